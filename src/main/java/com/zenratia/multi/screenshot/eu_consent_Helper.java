package com.zenratia.multi.screenshot;

/**
 * Ad unit ids. These are placeholders: the ad SDKs are stand-ins (stubs/) that load no real ads.
 */
public class eu_consent_Helper {

    public static final String fb_native_banner_id = "placeholder_fb_native_banner_id";
    public static final String admob_interstial_ad_id = "placeholder_admob_interstitial_id";
}
