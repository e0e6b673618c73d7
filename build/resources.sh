#!/usr/bin/env bash
# Run by Maven before compiling (generate-sources), after the AARs are copied into target/aars.
# Debian's aapt makes R for the app and for every library package, and the resource package that
# Robolectric reads; each AAR's classes go into target/classes, where the compiler and the tests
# see them; Robolectric finds the manifest and the resources through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target=$top/target
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

res=(-S src/main/res)
packages=()
for file in "$target"/aars/*.aar; do
    aar=${file%.aar}/
    mkdir -p "$aar" && (cd "$aar" && jar xf "$file")
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    if [ -f "$aar/AndroidManifest.xml" ]; then
        packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)")
    fi
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.zenratia.multi.screenshot
PROPS
