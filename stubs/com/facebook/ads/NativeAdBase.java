// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), an ad service that is not
// rebuilt here: a plain native ad with placeholder texts that say they come from
// the stand-in; loadAd hands the listener onAdLoaded at once.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class NativeAdBase implements Ad {

    public enum MediaCacheFlag {
        ALL
    }

    private NativeAdListener listener;

    protected NativeAdBase(Context context, String placementId) {
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Calls onAdLoaded at once; the real SDK loads asynchronously and can report onError.
     */
    public void loadAd(MediaCacheFlag flag) {
        if (listener != null) {
            listener.onAdLoaded(this);
        }
    }

    public String getAdCallToAction() {
        return "Stand-in";
    }

    public boolean hasCallToAction() {
        return true;
    }

    public String getAdvertiserName() {
        return "Ad stand-in";
    }

    public String getAdSocialContext() {
        return "Placeholder text from the ad stand-in";
    }

    public String getSponsoredTranslation() {
        return "Sponsored (stand-in)";
    }

    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    public void setOnTouchListener(View.OnTouchListener listener) {
    }
}
