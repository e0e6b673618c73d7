/*
 * Shows a help screen as a swipeable deck of cards, each pairing the drawable at one index of
 * scrnshot with the drawable at the same index of step. On every resume it reads FastSave flags to
 * decide between showing a Facebook Audience Network native banner while preloading an AdMob
 * interstitial, or hiding the ad area. Leaving the screen by the back key or the up arrow goes
 * through onBackPressed. That method shows the interstitial if one is loaded and otherwise
 * finishes at once, and closing the interstitial also finishes through BackScreen. The static
 * activity field, set in onResume, is the context the ad callbacks pass to the SDK.
 */
package com.zenratia.multi.screenshot;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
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
import com.zenratia.multi.screenshot.adapter.CardPagerAdapter;
import com.zenratia.multi.screenshot.adapter.ShadowTransformer;
import com.zenratia.multi.screenshot.classes.CardItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The click handler reattaches the same adapter and transformer, which makes the pager rebuild its
 * page views.
 */
public class Activity_Help extends AppCompatActivity implements View.OnClickListener {

    /**
     * Inflated native banner unit, created once and reused by every later ad load; it is added to
     * fb_ad_layout only the first time an ad arrives.
     */
    private LinearLayout mAdView;
    LayoutInflater fb_inflater;
    private CardPagerAdapter mCardAdapter;
    AdChoicesView mAdChoicesView;
    /**
     * Guards against adding mAdView to fb_ad_layout a second time, which Android rejects with an
     * IllegalStateException because the view already has a parent.
     */
    private boolean isAdViewAdded;
    private ShadowTransformer mCardShadowTransformer;
    private ViewPager mViewPager;
    NativeBannerAd fb_banner_ad_view;
    private RelativeLayout fb_ad_layout, mAdChoicesContainer;
    InterstitialAd admob_interstitial;
    AdRequest interstitial_adRequest;
    /**
     * Parallel arrays of 15 drawables each, paired by index in onCreate, so step must be at least
     * as long as scrnshot or the loop throws before the adapter is set.
     */
    int[] scrnshot = new int[]{R.drawable.load_1, R.drawable.load_2, R.drawable.load_3, R.drawable.load_4, R.drawable.load_5,
            R.drawable.load_6, R.drawable.load_7, R.drawable.load_8, R.drawable.load_9, R.drawable.load_10, R.drawable.load_11,
            R.drawable.load_12, R.drawable.load_13, R.drawable.load_14,R.drawable.load_15};
    int[] step = new int[]{R.drawable.s1, R.drawable.s2, R.drawable.s3, R.drawable.s4, R.drawable.s5,
            R.drawable.s6, R.drawable.s7, R.drawable.s8, R.drawable.s9, R.drawable.s10, R.drawable.s11, R.drawable.s12,R.drawable.s13,R.drawable.s14,R.drawable.s15};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getSupportActionBar returns null when the theme has no action bar; that and any other
        // setup failure is printed and swallowed, leaving the screen only partly built.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activty_help);
            android.support.v7.app.ActionBar bar = getSupportActionBar();
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle("Help");
            mViewPager = findViewById(R.id.viewPager);
            mCardAdapter = new CardPagerAdapter();
            // Each index yields one card; for example i = 0 gives CardItem(load_1, s1) and i = 14
            // gives CardItem(load_15, s15).
            for (int i = 0; i < scrnshot.length; i++) {
                mCardAdapter.addCardItem(new CardItem(scrnshot[i], step[i]));
            }
            mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
            mViewPager.setAdapter(mCardAdapter);
            // Passing false keeps the normal drawing order of pages while the transformer restyles
            // them during scrolling.
            mViewPager.setPageTransformer(false, mCardShadowTransformer);
            // Keeps three pages on each side of the current one alive, so up to seven card views
            // exist at once instead of being recreated while swiping.
            mViewPager.setOffscreenPageLimit(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        mViewPager.setAdapter(mCardAdapter);
        mViewPager.setPageTransformer(false, mCardShadowTransformer);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the up arrow through onBackPressed so it gets the same interstitial-then-finish
        // handling as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Static reference to the most recently resumed instance; the ad listener uses it to build the
     * AdChoicesView and to bind the ad views.
     */
    public static Activity activity;
    @Override
    public void onResume() {
        try {
            super.onResume();
            activity = this;
            // onResume already runs on the UI thread, so runOnUiThread executes AdMobConsent
            // immediately instead of posting it.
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
     * Ads load only when REMOVE_ADS is false, eu_consent_Class.isOnline returns true and
     * GOOGLE_PLAY_STORE_USERS_ONLY is true. An EEA_USER also needs ADS_CONSENT_SET; without it the
     * consent process runs instead and the ad layout is left as it is. Every other path hides the
     * ad layout.
     */
    private void AdMobConsent() {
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
        // INVISIBLE rather than GONE, so the ad area keeps its space and the pager does not shift.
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
        // Each call creates a new NativeBannerAd and replaces the field, so only the newest
        // request can pass the check in onAdLoaded.
        fb_banner_ad_view = new NativeBannerAd(Activity_Help.this, eu_consent_Helper.fb_native_banner_id);
        fb_banner_ad_view.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores results from an ad object that a later LoadFBNativeBannerAd call has
                // already replaced.
                if (fb_banner_ad_view == null || fb_banner_ad_view != ad) {
                    return;
                }
                if (!isAdViewAdded) {
                    isAdViewAdded = true;
                    fb_ad_layout.addView(mAdView);
                }
                // Clears any earlier registration before NativeBannerInflateAd registers mAdView
                // for this ad.
                fb_banner_ad_view.unregisterView();
                // The AdChoicesView is built once, from the first loaded ad, and kept at index 0
                // of its container; the container is then hidden on every load.
                if (mAdChoicesView == null) {
                    mAdChoicesView = new AdChoicesView(activity, fb_banner_ad_view, true);
                    mAdChoicesContainer.addView(mAdChoicesView, 0);
                }
                mAdChoicesContainer.setVisibility(View.GONE);
                NativeBannerInflateAd(fb_banner_ad_view, mAdView, activity);
                fb_banner_ad_view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            v.getId();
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
        // MediaCacheFlag.ALL asks the SDK to cache all of the ad's media before reporting it as
        // loaded.
        fb_banner_ad_view.loadAd(NativeAdBase.MediaCacheFlag.ALL);
    }

    /**
     * Copies the ad's text into the inflated unit and registers adView with the icon view as the
     * icon target and only the call-to-action button as clickable. The button becomes INVISIBLE
     * rather than GONE when the ad has no call to action, so the row keeps its layout.
     */
    private void NativeBannerInflateAd(NativeBannerAd nativeBannerAd, View adView, Context mContext) {
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * With SHOW_NON_PERSONALIZE_ADS set, the request carries the AdMob adapter extra "npa" = "1",
     * which asks for non-personalized ads. Each resume creates a new InterstitialAd that replaces
     * the previous one.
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
                    // Closing the interstitial completes the exit that onBackPressed started.
                    BackScreen();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            ShowInterstitialAd();
        } else {
            BackScreen();
        }
    }

    /**
     * Finishes at once when no interstitial was created, because ads were never loaded, or when it
     * has not finished loading, so back is never left waiting on the ad.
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

    private void BackScreen() {
        finish();
        // Zero for both animations makes the finish happen with no transition.
        overridePendingTransition(0, 0);
    }
}
