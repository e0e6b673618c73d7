/*
 * Lists the PNG screenshots found in AppHelper.STORE_DIRECTORY in a grid, starts a screen-capture
 * session that runs ServiceFloating, and passes the listed images on to StichActivity. onResume
 * rescans the directory and rebinds the grid and both buttons each time. The configure button asks
 * MediaProjectionManager for capture permission, and onActivityResult stores the granted
 * projection in HomeActivity.sMediaProjection before starting the service; onDestroy stops that
 * service if it is running. The join button, given at least two images, opens a dialog that saves
 * the checked radio id and copies imageItems to AppHelper.finalarray, then leaves through an
 * optional AdMob interstitial. IsBack decides where BackScreen goes: a fresh HomeActivity after
 * back, StichActivity after join.
 */
package com.zenratia.multi.screenshot;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenratia.multi.screenshot.adapter.CaptureImageAdapter;
import com.zenratia.multi.screenshot.classes.captureImageItem;
import com.zenratia.multi.screenshot.crop.CropImage;
import com.zenratia.multi.screenshot.service.ServiceFloating;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The Activity is used to display images which are captured using screenshot
 */
public class CaptureImageActivity extends AppCompatActivity {


    /**
     * Request code for the screen-capture permission prompt; crop results use the literal 3
     * instead.
     */
    private static final int REQUEST_CODE = 100;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    private CaptureImageAdapter customGridAdapter;
    private GridView gridView;
    Display display;
    ImageView join, capture;
    /**
     * Static, so other classes can read them: the display size in pixels from the latest onCreate.
     * getResizedBitmap uses width both to pick its sample size and as the side of its target
     * square.
     */
    public static int width, height;
    String mfile;
    public static CaptureImageActivity galleryactivity;
    File destination;
    private ArrayList<captureImageItem> imageItems = new ArrayList<>();
    Animation viewPush;
    boolean isPresent;
    /**
     * Static reference to the most recently resumed instance, passed to
     * eu_consent_Class.DoConsentProcess.
     */
    public static Activity activity;
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;
    TextView textTitle;
    Typeface typeface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            galleryactivity = this;
            viewPush = AnimationUtils.loadAnimation(this, R.anim.viewpush);
            setContentView(R.layout.activity_capture);
            // Installs a VM policy with no detections enabled, replacing whatever policy was
            // active for the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            android.support.v7.app.ActionBar bar = getSupportActionBar();
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle("Screenshot List");
            display = getWindowManager().getDefaultDisplay();
            height = display.getHeight();
            width = display.getWidth();
            destination = new File(AppHelper.STORE_DIRECTORY);
            // Looked up here, so a list recreated while the capture prompt showed has it too.
            mProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // The preferences file "My pref" keeps the dialog's last radio choice under the key
            // "Selected stiched".
            settings = getSharedPreferences("My pref", MODE_PRIVATE);
            editor = settings.edit();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Rebuilds imageItems from scratch. When the directory is missing, or listFiles returns null,
     * the list stays empty. Otherwise it holds one item per PNG file in the order listFiles
     * returns them, which Java does not guarantee to be sorted.
     */
    private void getData() {
        try {
            imageItems = new ArrayList<>();
            File[] files = null;
            if (destination.exists()) {
                files = destination.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // The lower-casing makes the match case-insensitive, so "a.PNG" is listed
                        // while ".jpg" files are not.
                        return name.toLowerCase().endsWith(".png");
                    }
                });
            }
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                imageItems.add(new captureImageItem("image",
                        files[i].getAbsolutePath()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports true when any running service's class name equals the given class's fully qualified
     * name.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Leaving this screen for good ends the floating capture service if it is still running.
        if (isMyServiceRunning(ServiceFloating.class)) {
            stopService(new Intent(CaptureImageActivity.this, ServiceFloating.class));
        }
        super.onDestroy();
    }

    /**
     * Keeps the chosen path in mfile so onActivityResult can use it after the crop returns; the
     * request code 3 marks the crop result.
     */
    public void startCropImage(int position) {
        mfile = imageItems.get(position).getImagePath();
        Intent intent = new Intent(CaptureImageActivity.this, CropImage.class);
        intent.putExtra("image-path", mfile);
        intent.putExtra("scale", true);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        // Only RESULT_OK is handled, so a cancelled crop or a refused capture permission does
        // nothing here.
        switch (resultCode) {
            case Activity.RESULT_OK:
                String path = null;
                switch (requestCode) {
                    case 3:
                        path = data.getStringExtra("image-path");
                        if (path == null) {
                            return;
                        }
                        // The returned path is only checked for null; the resize and the grid
                        // refresh work from mfile.
                        getResizedBitmap(mfile);
                        customGridAdapter.notifyDataSetChanged();

                        break;
                    case REQUEST_CODE:
                        // The result code and intent from the permission prompt are what
                        // getMediaProjection needs. The projection is kept statically on
                        // HomeActivity, where other classes can reach it, and a null projection
                        // stops ServiceFloating instead.
                        HomeActivity.sMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
                        if (HomeActivity.sMediaProjection != null) {
                            try {
                                startService(new Intent(CaptureImageActivity.this, ServiceFloating.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (isMyServiceRunning(ServiceFloating.class)) {
                                stopService(new Intent(CaptureImageActivity.this, ServiceFloating.class));
                            }
                        }
                        break;
                }
                break;
        }

    }

    private static final SimpleDateFormat sdf = new SimpleDateFormat("MMM dd hh:mm aaa");
    private MediaProjectionManager mProjectionManager;

    /**
     * Decodes in two passes: the first reads only the bounds, and the second decodes with a sample
     * size. The result is then scaled to fit a width-by-width square while keeping its aspect
     * ratio. For example, a 1440×2560 image on a 1080-wide screen gives scale max(1, 2) = 2 and a
     * 720×1280 decode. The fit factor is 1080/1280 = 0.84375, giving 607×1080. Any exception
     * returns null.
     */
    private Bitmap getResizedBitmap(String imagePath) {

        try {
            InputStream is = new FileInputStream(imagePath);

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            int widthorg = options.outWidth;
            int heightorg = options.outHeight;
            is = new FileInputStream(imagePath);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            // both dimensions are scaled against the screen width
            int scale = Math.max(widthorg / width, heightorg / width);
            options2.inSampleSize = scale;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options2);
            is.close();
            float[] values = new float[9];
            Matrix m = new Matrix();
            RectF rect = new RectF();
            rect.set(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            RectF rect2 = new RectF();
            // Target box is a square whose side is the screen width, so tall images end up at most
            // width pixels high.
            rect2.set(0, 0, width, width);
            m.setRectToRect(rect, rect2,
                    Matrix.ScaleToFit.CENTER);
            // With CENTER fitting the two scale factors are equal.
            m.getValues(values);

            // Casting truncates, so 720 × 0.84375 = 607.5 becomes 607 pixels wide.
            return Bitmap.createScaledBitmap(bitmap,
                    (int) (bitmap.getWidth() * values[Matrix.MSCALE_X]),
                    (int) (bitmap.getHeight() * values[Matrix.MSCALE_Y]), true);
        } catch (Exception e) {

            return null;
        }

    }

    /**
     * Set to true by onBackPressed and to false by the dialog's OK. BackScreen reads it directly
     * or after the interstitial closes, choosing home or StichActivity.
     */
    boolean IsBack = false;

    private void configureDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        dialog.setContentView(
                R.layout.config_dialog);
        Button ok = dialog.findViewById(R.id.ok);
        RadioGroup rg = dialog.findViewById(R.id.myRadioGroup);
        RadioButton vbutton = dialog.findViewById(R.id.vstich);
        RadioButton hbutton = dialog.findViewById(R.id.hstich);
        // Checks vstich only when the saved id equals R.id.vstich; any other value, including the
        // default 0 on first use, checks hstich.
        if (settings.getInt("Selected stiched", 0) == R.id.vstich) {
            vbutton.setChecked(true);
            hbutton.setChecked(false);
        } else {
            vbutton.setChecked(false);
            hbutton.setChecked(true);
        }
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int checkedId = rg.getCheckedRadioButtonId();
                // Persists the checked button's view id itself, which the next dialog compares
                // against R.id.vstich.
                editor.putInt("Selected stiched", checkedId);
                editor.commit();
                dialog.dismiss();

                // Hands over the whole list from the last scan through the static
                // AppHelper.finalarray.
                AppHelper.finalarray = imageItems;
                // Makes BackScreen go on to StichActivity, whether it runs at once or after the
                // interstitial closes.
                IsBack=false;

                if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                    ShowInterstitialAd();
                } else {
                    BackScreen();
                }
            }
        });

        rg.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group,
                                                 int checkedId) {
                        View radioButton = rg.findViewById(checkedId);
                        int index = rg.indexOfChild(radioButton);
                    }
                });
        dialog.show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Must be set before ShowInterstitialAd, because BackScreen may run synchronously from it.
        IsBack = true;
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Rescans on every resume, so files added while the activity was paused appear on
            // return.
            getData();
            gridView = findViewById(R.id.gridView);
            join = findViewById(R.id.join);
            capture = findViewById(R.id.configure);
            TextView textWarn = findViewById(R.id.textWarn);
            join.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(viewPush);
                    // Joining needs at least two images; with fewer, only a toast is shown.
                    if (imageItems.size() >= 2) {
                        configureDialog();

                    } else {
                        Toast.makeText(CaptureImageActivity.this, "Please select more " +
                                "than one image", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            capture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.startAnimation(viewPush);
                    AppHelper.captureflag = true;
                    // The prompt's answer arrives in onActivityResult under REQUEST_CODE.
                    startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
                }
            });
            // A new adapter is built on each resume that finds images; with none, the grid is
            // hidden and the warning text shown instead.
            if (imageItems.size() > 0) {
                textWarn.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                customGridAdapter = new CaptureImageAdapter(CaptureImageActivity.this, R.layout.row_grid, imageItems);
                gridView.setAdapter(customGridAdapter);
            } else {
                gridView.setVisibility(View.GONE);
                textWarn.setVisibility(View.VISIBLE);
            }
            activity = this;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdMobConsent();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Loads the interstitial only when REMOVE_ADS is false, eu_consent_Class.isOnline returns true
     * and GOOGLE_PLAY_STORE_USERS_ONLY is set. EEA_USER users also need ADS_CONSENT_SET, and
     * without it the consent process starts. Every other path does nothing, so ShowInterstitialAd
     * later finds no ad.
     */
    private void AdMobConsent() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadAd();
                        }
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadAd();
                    }
                }
            }
        }
    }

    /**
     * With SHOW_NON_PERSONALIZE_ADS set, the request carries the AdMob adapter extra "npa" = "1"
     * for non-personalized ads. Each resume replaces the InterstitialAd with a new one.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad runs BackScreen, so the IsBack value set before showing it
                    // picks the destination.
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a created and fully loaded interstitial, BackScreen runs immediately, so neither
     * back nor join ever waits on the ad.
     */
    private void ShowInterstitialAd() {
        if (admob_interstitial != null) {
            if (admob_interstitial.isLoaded()) {
                admob_interstitial.show();
            } else {
                BackScreen();
            }
        } else {
            BackScreen();
        }
    }

    /**
     * Starts StichActivity without finishing this screen, so back from there returns to this list;
     * the zero animations suppress the transition.
     */
    protected void StichScreen(){
        startActivity(new Intent(CaptureImageActivity.this,StichActivity.class));
        overridePendingTransition(0, 0);
    }

    private void BackScreen() {
        // On back, any existing HomeActivity is finished and a fresh one started before this
        // screen closes, so the home screen is rebuilt rather than resumed.
        if (IsBack) {
            if (HomeActivity.homeactivity != null) {
                HomeActivity.homeactivity.finish();
            }
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            StichScreen();
        }
    }
}
