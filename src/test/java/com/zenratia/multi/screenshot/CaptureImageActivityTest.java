package com.zenratia.multi.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CaptureImageActivityTest {

    private File store;

    @Before
    public void emptyTheStore() {
        store = Screens.emptyStore();
    }

    private static CaptureImageActivity openList() {
        return Screens.openList().get();
    }

    @Test
    public void listsThePngsOfTheStoreFolder() throws Exception {
        CaptureImageActivity empty = openList();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.textWarn).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.gridView).getVisibility());

        Screens.png(new File(store, "a.png"), 10, 10, Color.RED);
        Screens.png(new File(store, "b.png"), 10, 10, Color.BLUE);
        CaptureImageActivity list = openList();
        GridView grid = list.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.textWarn).getVisibility());
    }

    @Test
    public void deleteAsksAndYesRemovesTheFileAndItsCell() throws Exception {
        File a = Screens.png(new File(store, "a.png"), 10, 10, Color.RED);
        CaptureImageActivity list = openList();
        GridView grid = list.findViewById(R.id.gridView);

        Screens.tap(Screens.cell(list, 0), "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.btno).performClick();
        assertTrue(a.exists());
        assertEquals(1, grid.getAdapter().getCount());

        Screens.tap(Screens.cell(list, 0), "Delete");
        ShadowDialog.getLatestDialog().findViewById(R.id.btyes).performClick();
        assertFalse(a.exists());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullSizeOpensTheImageScreenOnThatFile() throws Exception {
        File a = Screens.png(new File(store, "a.png"), 10, 10, Color.RED);
        CaptureImageActivity list = openList();
        Screens.tap(Screens.cell(list, 0), "View");
        assertEquals(a.getAbsolutePath(), shadowOf(list).getNextStartedActivity().getStringExtra("imgPath"));
    }

    @Test
    public void joinNeedsTwoImagesThenAsksTheDirection() throws Exception {
        Screens.png(new File(store, "a.png"), 10, 10, Color.RED);
        CaptureImageActivity list = openList();
        Screens.tap(list.getWindow().getDecorView(), "Join");
        assertEquals("Please select more than one image", ShadowToast.getTextOfLatestToast());

        Screens.png(new File(store, "b.png"), 10, 10, Color.BLUE);
        list = openList();
        Screens.tap(list.getWindow().getDecorView(), "Join");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.myRadioGroup).isShown());
    }

    @Test
    public void upArrowLeavesForHomeWithAndWithoutAds() {
        for (boolean ads : new boolean[] {false, true}) {
            if (ads) {
                Screens.installedByThePlayStore();
            }
            CaptureImageActivity list = openList();
            assertEquals(ads, list.admob_interstitial != null && list.admob_interstitial.isLoaded());
            shadowOf(list).clickMenuItem(android.R.id.home);
            assertTrue(list.isFinishing());
            Screens.next(list, HomeActivity.class);
            assertFalse(ads && list.admob_interstitial.isLoaded());
        }
    }
}
