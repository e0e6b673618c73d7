/*
 * Shows the saved-work screen: a two-tab strip kept in step with a fragment pager, plus ads chosen
 * by stored flags. Each onResume runs AdMobConsent, which reads FastSave booleans and then hides
 * the ad layout, hands off to eu_consent_Class, or loads both a native banner and an interstitial.
 * The back arrow and the back key both go through onBackPressed, which shows a loaded interstitial
 * first when ads are on. Closing that interstitial, or having none ready, ends in BackScreen. The
 * static activity field is set on resume and reused as the context for the banner's AdChoices view
 * and inflation.
 */
package com.zenratia.multi.screenshot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.zenratia.multi.screenshot.adapter.SavedViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends AppCompatActivity {

    ViewPager tab_pager;
    TabLayout tabLayout;
    SavedViewPagerAdapter tab_pager_adapter;
    /**
     * Static reference set in onResume; the ad callbacks use it as their context, so it points to
     * the most recently resumed instance.
     */
    public static Activity activity;

    //AdMob Interstitial Ad
    InterstitialAd admob_interstitial;

    /**
     * Rebuilt by each LoadAd call, with or without the non-personalized extras.
     */
    AdRequest interstitial_adRequest;

    //Facebook Native Banner Ad Integration Code Starts Below..

    private RelativeLayout fb_ad_layout;
    LayoutInflater fb_inflater;
    private RelativeLayout mAdChoicesContainer;
    AdChoicesView mAdChoicesView;
    NativeBannerAd fb_banner_ad_view;
    private LinearLayout mAdView;
    /**
     * Set once the inflated banner view is attached to fb_ad_layout, so later loads (one per
     * onResume) don't add the same view again; adding a view that already has a parent throws
     * IllegalStateException.
     */
    private boolean isAdViewAdded;

    //Facebook Native Banner Ad Integration Code Ends Above..

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All layout setup runs inside setview's try, so an exception there is printed and the
        // activity stays open with whatever was built before it.
        setview();

    }

    private void setview() {
        try {
            setContentView(R.layout.activity_folder);
            setUpActionbar();
            setActionbarTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpActionbar() {
        // getSupportActionBar returns null when the theme has no action bar; the exception from
        // the next line is caught in setview and also skips the tab setup.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Your Work");
    }

    private void setActionbarTab() {
        tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("VList"));
        tabLayout.addTab(tabLayout.newTab().setText("HList"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tab_pager = findViewById(R.id.fragment_pager);
        // The pager takes its titles and page count from AppHelper, separately from the two tabs
        // added above, so tab count and page count are set in two places.
        tab_pager_adapter = new SavedViewPagerAdapter(getSupportFragmentManager(), AppHelper.array_web_tabs_title, AppHelper.web_total_tabs);
        tab_pager.setAdapter(tab_pager_adapter);
        // Syncing runs both ways: swipes move the tab indicator here, and tab taps move the pager
        // in the listener below.
        tab_pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow takes the same ad-then-finish path as the back key; the call still falls
        // through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        try {
            super.onResume();
            // Set before the ad logic runs, since the consent process and the banner callbacks use
            // this static reference.
            activity = this;
            // onResume already runs on the main thread, so runOnUiThread executes AdMobConsent
            // right away rather than posting it.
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

    private void AdMobConsent() {
        // Ads load only when REMOVE_ADS is false, the device is online and
        // GOOGLE_PLAY_STORE_USERS_ONLY is true; an EEA_USER must also have ADS_CONSENT_SET,
        // otherwise the consent process runs and nothing loads now. Every other case hides the ad
        // layout, and unset flags read as false. Example: EEA_USER true with ADS_CONSENT_SET false
        // goes to DoConsentProcess whatever the other flag says.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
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
        } else {
            Hide_Ad_Layout();
        }
    }

    private void Hide_Ad_Layout() {
        fb_ad_layout = findViewById(R.id.ad_layout);
        // INVISIBLE rather than GONE, so the container keeps its space in the layout.
        fb_ad_layout.setVisibility(View.INVISIBLE);
    }

    private void LoadFBNativeBannerAd() {

        fb_ad_layout = findViewById(R.id.ad_layout);

        fb_ad_layout.setVisibility(View.VISIBLE);

        //Facebook Native Banner Ad Integration Code Starts Below..

        fb_inflater = (LayoutInflater) getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with attachToRoot false, on the first load only; the view is added to
        // fb_ad_layout in onAdLoaded, once an ad is ready, and later loads bind to the same view.
        if (mAdView == null) {
            mAdView = (LinearLayout) fb_inflater.inflate(R.layout.fb_native_banner_ad_unit, fb_ad_layout, false);

            mAdChoicesContainer = mAdView.findViewById(R.id.ad_choices_container);
        }

        // A new NativeBannerAd replaces the field on every call, so a response to an older request
        // fails the identity check in onAdLoaded.
        fb_banner_ad_view = new NativeBannerAd(FolderActivity.this, eu_consent_Helper.fb_native_banner_id);

        fb_banner_ad_view.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Drops a loaded ad that is not the current request, such as a slow response from
                // an earlier resume.
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    return;
                }
                // Add the Ad view into the ad container.
                if (!isAdViewAdded) {
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);
                }

                // Re-register the ad view and add AdChoicesView if needed.
                fb_banner_ad_view.unregisterView();

                // Add the AdChoices icon
                if (mAdChoicesView == null) {
                    // Created with the first loaded ad and kept at index 0 of its container; later
                    // ads reuse it.
                    mAdChoicesView = new AdChoicesView(FolderActivity.activity,
                            fb_banner_ad_view, true);
                    mAdChoicesContainer.addView(mAdChoicesView, 0);
                }
                // Hide the AdChoices icon
                mAdChoicesContainer.setVisibility(View.GONE);

                // Fills the texts and registers the click target on the shared mAdView.
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, FolderActivity.activity);

                // The listener returns false, so touches still reach the ad's own handling.
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            view.getId();
                        }
                        return false;
                    }
                });
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd, View adView, Context mContext) {

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        // Only the call-to-action button is registered as clickable; the icon view is passed
        // separately as the ad's icon.
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    //Facebook Native Banner Ad Integration Code Ends Above..

    private void LoadAd() {
        try {
            Bundle extras = new Bundle();
            // The "npa" = "1" network extra asks AdMob for non-personalized ads; it is attached
            // only when SHOW_NON_PERSONALIZE_ADS is set.
            extras.putString("npa", "1");

            if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS",false)) {
                interstitial_adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            } else {
                interstitial_adRequest = new AdRequest.Builder().build();
            }

            // A new interstitial is made on every LoadAd, that is on every resume with ads
            // enabled, replacing the previous one.
            admob_interstitial = new InterstitialAd(this);
            admob_interstitial.setAdUnitId(eu_consent_Helper.admob_interstial_ad_id);
            admob_interstitial.loadAd(interstitial_adRequest);

            // The listener is set after loadAd is called; onAdClosed calling BackScreen is what
            // finishes a back press that showed the ad.
            admob_interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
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
        // With REMOVE_ADS false a back press may open an interstitial instead of leaving, and the
        // screen closes only after the ad is dismissed.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }

    }

    private void ShowInterstitialAd() {
        // admob_interstitial stays null when LoadAd never ran (ads hidden, offline or consent
        // pending), so the screen simply closes.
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

    private void BackScreen() {
        finish();
        // Zero animation ids suppress the exit transition.
        overridePendingTransition(0, 0);
    }

}
