package com.zenratia.multi.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** Test helpers: follow the app from one screen to the next, and write and read image files. */
public final class Screens {

    /** Starts the app as the launcher does: the manifest's MAIN/LAUNCHER entry. */
    public static HomeActivity launch() {
        // setPackage limits the query to this app, so exactly one launcher entry must come back,
        // and it must be HomeActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        assertEquals(1, entries.size());
        assertEquals(HomeActivity.class.getName(), entries.get(0).activityInfo.name);
        // setup runs create through resume and makes the window visible, so views are laid out and
        // clickable.
        return Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
    }

    /** The app as the Play Store installs it, which the ad screens check before loading ads. */
    public static void installedByThePlayStore() {
        Context app = RuntimeEnvironment.getApplication();
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");
    }

    /** Home, then Screenshots: the screenshot list. */
    public static ActivityController<CaptureImageActivity> openList() {
        HomeActivity home = launch();
        home.findViewById(R.id.screenshots).performClick();
        return start(home, CaptureImageActivity.class);
    }

    /** The cell of the list's grid at the position, as the screen lays it out. */
    public static View cell(CaptureImageActivity list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = list.findViewById(R.id.gridView);
        // getChildAt counts from the first visible row. A position that is off screen gives null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /** The screen that the given one just opened, started from its intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return start(from, type).get();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so a second call reads the one after.
     * It fails when nothing was started or another screen was.
     */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Clicks the view under root that shows the text. */
    public static void click(View root, String text) {
        View found = find(root, text);
        assertNotNull(text, found);
        found.performClick();
    }

    /** A finger's touch on the middle of the word that root shows: it goes to what lies under it. */
    public static void tap(View root, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        View word = find(root, text);
        assertNotNull(text, word);
        int[] at = new int[2];
        word.getLocationInWindow(at);
        float x = at[0] + word.getWidth() / 2f;
        float y = at[1] + word.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events go to the root at the word's window point, so a view lying over the word
            // gets them instead.
            root.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Depth first; the first match wins. The text is compared char by char, whatever its
        // spans.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Robolectric gives each test new storage, but AppHelper keeps the first test's store path. */
    public static File emptyStore() {
        // Only files directly in the store are deleted. A subfolder stays, and then the store's
        // own delete fails.
        File store = new File(AppHelper.STORE_DIRECTORY);
        File[] files = store.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        store.delete();
        return store;
    }

    public static File png(File file, int width, int height, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(file)) {
            // ARGB_8888 and lossless PNG keep colours exact, so tests can compare pixels with
            // Color constants.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Bitmap read(File file) {
        // Gives null when the file is missing or is not an image.
        return BitmapFactory.decodeFile(file.getAbsolutePath());
    }
}
