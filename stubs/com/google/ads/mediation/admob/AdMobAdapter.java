// Stand-in for the Google Mobile Ads SDK, an ad service that is not rebuilt here: a plain
// adapter class, the key of the AdMob network extras in an AdRequest.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
