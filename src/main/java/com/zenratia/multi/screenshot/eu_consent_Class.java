package com.zenratia.multi.screenshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * The network check and the consent question that the ad screens run before loading ads.
 */
public class eu_consent_Class {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /**
     * Asks whether ads may be personalised and stores the answer; the screens read it on their
     * next resume.
     */
    public static void DoConsentProcess(Context context, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Ads")
                .setMessage("This app is kept free by ads. May they be chosen by your interests?")
                .setCancelable(false)
                .setPositiveButton("Personalised ads", (dialog, which) -> storeConsent(false))
                .setNegativeButton("Non-personalised ads", (dialog, which) -> storeConsent(true))
                .show();
    }

    private static void storeConsent(boolean nonPersonalised) {
        FastSave.getInstance().saveBoolean("ADS_CONSENT_SET", true);
        FastSave.getInstance().saveBoolean("SHOW_NON_PERSONALIZE_ADS", nonPersonalised);
    }
}
