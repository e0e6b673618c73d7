package com.zenratia.multi.screenshot;

import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.appizona.yehiahd.fastsave.FastSave;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The launcher screen: opens the screenshot list, Your Work and Help.
 */
public class HomeActivity extends AppCompatActivity {

    public static HomeActivity homeactivity;
    /**
     * The screen-capture grant, kept by CaptureImageActivity and used by ServiceFloating.
     */
    public static MediaProjection sMediaProjection;

    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ",
            "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL",
            "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeactivity = this;
        FastSave.init(getApplicationContext());
        storeAdFlags();
        setContentView(R.layout.activity_home);
        findViewById(R.id.screenshots).setOnClickListener(
                v -> startActivity(new Intent(this, CaptureImageActivity.class)));
        findViewById(R.id.your_work).setOnClickListener(v -> {
            AppHelper.is_come_from_folder = true;
            startActivity(new Intent(this, FolderActivity.class));
        });
        findViewById(R.id.help).setOnClickListener(
                v -> startActivity(new Intent(this, Activity_Help.class)));
    }

    @SuppressWarnings("deprecation")
    private void storeAdFlags() {
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        FastSave.getInstance().saveBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", "com.android.vending".equals(installer));
        FastSave.getInstance().saveBoolean("EEA_USER", EEA_COUNTRIES.contains(Locale.getDefault().getCountry()));
    }
}
