// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: a plain
// interstitial: loadAd makes it loaded, and show() stands for the user seeing and closing it, so
// the listener's onAdClosed runs.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Never calls onAdLoaded, unlike the real SDK.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onAdClosed();
        }
    }
}
