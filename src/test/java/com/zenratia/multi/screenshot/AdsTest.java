package com.zenratia.multi.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static ActivityController<Activity_Help> openHelp() {
        HomeActivity home = Screens.launch();
        home.findViewById(R.id.help).performClick();
        ActivityController<Activity_Help> help = Screens.start(home, Activity_Help.class);
        shadowOf(Looper.getMainLooper()).idle();
        return help;
    }

    private static void assertSlotHiddenAndBackLeaves(Activity_Help help) {
        assertEquals(View.INVISIBLE, help.findViewById(R.id.ad_layout).getVisibility());
        assertNull(help.admob_interstitial);
        help.onBackPressed();
        assertTrue(help.isFinishing());
    }

    @Test
    public void noAdsOfflineOrOutsideThePlayStore() {
        assertSlotHiddenAndBackLeaves(openHelp().get());

        Screens.installedByThePlayStore();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        assertSlotHiddenAndBackLeaves(openHelp().get());
    }

    @Test
    public void playStoreOutsideTheEeaShowsTheBannerAndTheInterstitialOnBack() {
        Screens.installedByThePlayStore();
        Activity_Help help = openHelp().get();
        View slot = help.findViewById(R.id.ad_layout);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("Ad stand-in", ((TextView) slot.findViewById(R.id.native_ad_title)).getText().toString());
        assertNull(help.interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class));
        assertTrue(help.admob_interstitial.isLoaded());

        help.onBackPressed();
        assertFalse(help.admob_interstitial.isLoaded());
        assertTrue(help.isFinishing());
    }

    @Test
    public void aSecondResumeFillsTheShownBannerAgain() {
        Screens.installedByThePlayStore();
        List<ActivityController<? extends Activity>> screens = Arrays.asList(openHelp(),
                Robolectric.buildActivity(FolderActivity.class).setup(),
                Robolectric.buildActivity(ImageDisplayScreen.class).setup());
        for (ActivityController<? extends Activity> screen : screens) {
            ViewGroup slot = screen.get().findViewById(R.id.ad_layout);
            ((TextView) slot.findViewById(R.id.native_ad_title)).setText("");
            screen.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, slot.getChildCount());
            assertEquals(screen.get().getLocalClassName(), "Ad stand-in",
                    ((TextView) slot.findViewById(R.id.native_ad_title)).getText().toString());
        }
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void eeaAsksForConsentAndThenLoadsTheChosenAds() {
        Screens.installedByThePlayStore();
        ActivityController<Activity_Help> help = openHelp();
        assertNull(help.get().admob_interstitial);
        AlertDialog consent = ShadowAlertDialog.getLatestAlertDialog();
        consent.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false));
        assertTrue(FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false));

        help.pause().resume();
        assertEquals(View.VISIBLE, help.get().findViewById(R.id.ad_layout).getVisibility());
        assertEquals("1", help.get().interstitial_adRequest.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void removedAdsKeepTheSlotHidden() {
        Screens.installedByThePlayStore();
        HomeActivity home = Screens.launch();
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        home.findViewById(R.id.help).performClick();
        Activity_Help help = Screens.next(home, Activity_Help.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, help.findViewById(R.id.ad_layout).getVisibility());
    }
}
