/*
 * Shows one image file, named by path in the launching intent, and lets the user delete or share
 * it before returning to HomeActivity. The imagePath set in onCreate is what onDelete and onShare
 * act on. Each onResume stores this screen in the static activity field and then checks stored
 * flags to decide whether to show a Facebook native banner and preload an AdMob interstitial. On
 * back press, that interstitial is shown if it has loaded, and closing it leads home; every other
 * path goes home directly.
 */
package com.zenratia.multi.screenshot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appizona.yehiahd.fastsave.FastSave;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.irozon.alertview.AlertActionStyle;
import com.irozon.alertview.AlertStyle;
import com.irozon.alertview.AlertView;
import com.irozon.alertview.objects.AlertAction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDisplayScreen extends AppCompatActivity {
    /**
     * Log tag used only by onShare's failure message.
     */
    private static final String TAG = "KM";
    private ImageView imageView;
    String imagePath;
    /**
     * Static reference to the resumed screen, assigned in onResume before AdMobConsent runs, and
     * passed to the consent process, AdChoicesView and the ad binder.
     */
    public static Activity activity;
    LinearLayout home;

    private RelativeLayout fb_ad_layout;
    LayoutInflater fb_inflater;
    private LinearLayout mAdView;
    AdChoicesView mAdChoicesView;
    private RelativeLayout mAdChoicesContainer;
    /**
     * Set once the inflated ad view is attached to fb_ad_layout, so later loads do not add the
     * same view a second time.
     */
    private boolean isAdViewAdded;
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;
    NativeBannerAd fb_banner_ad_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_image_display_screen);
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            imageView = findViewById(R.id.imageview_showimage);
            home = findViewById(R.id.home);
            // The path comes from the "imgPath" extra; decodeFile returns null for a missing or
            // undecodable file, which leaves the ImageView empty.
            imagePath = getIntent().getStringExtra("imgPath");
            Bitmap bmp = BitmapFactory.decodeFile(imagePath);
            imageView.setImageBitmap(bmp);
            imageView.invalidate();
            home.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HomeScreen();
                }
            });
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Invoked from the layout's click attribute; the yes action returns home whether or not the
     * file was deleted, and the toast appears only on success.
     */
    public void onDelete(View view) {

        AlertView alert = new AlertView("Delete", "Do you want to delete this image?", AlertStyle.DIALOG);
        alert.addAction(new AlertAction("Yes", AlertActionStyle.DEFAULT, action -> {
            File file = new File(imagePath);
            if (file.delete()) {
                Toast.makeText(ImageDisplayScreen.this, "Creation deleted.", Toast.LENGTH_SHORT).show();

            }
            BackScreen();

        }));
        alert.addAction(new AlertAction("No", AlertActionStyle.NEGATIVE, action -> {

        }));
        alert.show(this);

    }

    public void onShare(View view) {
        try {
            Uri uri = Uri.fromFile(new File(imagePath));
            startShareDialog(uri);
        } catch (Exception e) {
            Log.v(TAG, "Error sharing photo");
        }
    }

    /**
     * Builds a plain ACTION_SEND intent with the image as EXTRA_STREAM and empty subject and text,
     * then lets the user pick a target app.
     */
    private void startShareDialog(Uri Result) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "");
        shareIntent.putExtra(Intent.EXTRA_STREAM, Result);
        startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    // Ads
    @Override
    public void onResume() {
        try {
            super.onResume();
            activity = ImageDisplayScreen.this;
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
     * Decides between loading ads and hiding the ad area. Ads load only when REMOVE_ADS is false,
     * the device is online and GOOGLE_PLAY_STORE_USERS_ONLY is true. For example, an EEA user with
     * ADS_CONSENT_SET false gets neither ad; instead the consent process starts.
     */
    private void AdMobConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            Hide_Ad_Layout();
        } else {
            if (eu_consent_Class.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                            LoadFBNativeBannerAd();
                            LoadAd();
                        } else {
                            Hide_Ad_Layout();
                        }
                    } else {
                        eu_consent_Class.DoConsentProcess(this, activity);
                    }
                } else {
                    if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USERS_ONLY", false)) {
                        LoadFBNativeBannerAd();
                        LoadAd();
                    } else {
                        Hide_Ad_Layout();
                    }
                }
            } else {
                Hide_Ad_Layout();
            }
        }
    }

    /**
     * INVISIBLE keeps the ad area's space in the layout rather than collapsing it.
     */
    private void Hide_Ad_Layout() {
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.INVISIBLE);
    }

    private void LoadFBNativeBannerAd() {
        fb_ad_layout = findViewById(R.id.ad_layout);
        fb_ad_layout.setVisibility(View.VISIBLE);
        fb_inflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated on the first load only; later loads bind their ad to the same shown view.
        if (mAdView == null) {
            mAdView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);
            mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);
        }
        // A new ad object is created on every resume; the listener below compares against this
        // field so that callbacks from earlier ads are ignored.
        fb_banner_ad_view = new NativeBannerAd(this, eu_consent_Helper.fb_native_banner_id);

        fb_banner_ad_view.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad can't be loaded
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Drops callbacks for any ad other than the one currently held in
                // fb_banner_ad_view.
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    return;
                }
                if (!isAdViewAdded) {
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);

                }
                // Unregister last ad
                fb_banner_ad_view.unregisterView();
                if (mAdChoicesView == null) {
                    // Created once, tied to the first loaded ad, and inserted at index 0 of its
                    // container; later loads reuse it.
                    mAdChoicesView = new AdChoicesView(activity, fb_banner_ad_view, true);
                    mAdChoicesContainer.addView(mAdChoicesView, 0);
                }
                // Hide the AdChoices container
                mAdChoicesContainer.setVisibility(View.GONE);
                // Bind the ad assets to the ad view
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, activity);
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            view.getId();
                        }
                        // Returning false leaves the touch unconsumed, so normal ad click handling
                        // still runs.
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);

    }

    /**
     * Copies the ad's texts into the inflated unit's views and registers the unit with the ad,
     * using the icon view for the ad icon.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd, View adView, Context context) {
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the same
        // without a call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Only the call-to-action button is clickable
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Builds the interstitial request, adding the standard AdMob "npa" extra for non-personalized
     * ads when SHOW_NON_PERSONALIZE_ADS is set, then starts loading. The result is kept in
     * admob_interstitial for ShowInterstitialAd.
     */
    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
                interstitial_adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);
            // The listener is attached after loadAd is called; only onAdClosed acts, sending the
            // user home once the ad shown from the back press is dismissed.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // When AppHelper.is_come_from_folder is set, back goes home with no ad, whatever the ad
        // flags say.
        if (AppHelper.is_come_from_folder) {
            BackScreen();
        } else {
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                ShowInterstitialAd();
            } else {
                BackScreen();
            }
        }

    }

    /**
     * Falls through to BackScreen whenever there is no loaded interstitial. When one is shown,
     * navigation waits for its onAdClosed.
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
     * Opens HomeActivity and finishes this screen; overridePendingTransition(0, 0) comes after the
     * start and finish so neither transition is animated.
     */
    private void BackScreen() {
        Intent i = new Intent(ImageDisplayScreen.this, HomeActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Does the same navigation as BackScreen; it is reached from the home view's click listener
     * set in onCreate.
     */
    private void HomeScreen() {
        Intent i = new Intent(ImageDisplayScreen.this, HomeActivity.class);
        startActivity(i);
        finish();
        overridePendingTransition(0, 0);
    }

}
