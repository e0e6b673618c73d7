// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: a plain listener
// for an interstitial's load and close.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
