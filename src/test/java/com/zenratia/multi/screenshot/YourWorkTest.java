/*
 * Covers the saved-work screens. FolderActivity lists the images in the Vertical and Horizontal
 * folders in two tabs, a tap opens ImageDisplayScreen on that file, and that screen deletes the
 * file after a Yes in its dialog, shares it through a chooser, or returns home. The folder test
 * makes AsyncTask run in place so the lists are filled before they are read. The display tests
 * build ImageDisplayScreen directly from an intent that carries the path in "imgPath".
 */
package com.zenratia.multi.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YourWorkTest {

    /**
     * This is the folder whose Vertical and Horizontal subfolders StichActivityTest expects joined
     * images to land in.
     */
    private final File work = new File(Environment.getExternalStorageDirectory(), "ScreenshotProjection");

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsListTheVerticalAndHorizontalWorkAndOpenIt() throws Exception {
        File a = Screens.png(new File(work, "Vertical/a.png"), 10, 20, Color.RED);
        Screens.png(new File(work, "Horizontal/b.png"), 20, 10, Color.BLUE);
        // Replacing the AsyncTask executor with one that runs each task on the calling thread
        // makes the folder scan finish synchronously.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        HomeActivity home = Screens.launch();
        home.findViewById(R.id.your_work).performClick();
        FolderActivity folder = Screens.next(home, FolderActivity.class);
        // Idling lets the fragments attach and the RecyclerViews lay out their rows.
        idle();
        TabLayout tabs = folder.findViewById(R.id.tab_layout);
        assertEquals("VList", tabs.getTabAt(0).getText());
        assertEquals("HList", tabs.getTabAt(1).getText());

        // The first fragment is taken as the VList page and the second as the HList page, the same
        // order as the tabs.
        List<Fragment> pages = folder.getSupportFragmentManager().getFragments();
        RecyclerView vlist = pages.get(0).getView().findViewById(R.id.app_recycler_view);
        RecyclerView hlist = pages.get(1).getView().findViewById(R.id.app_recycler_view);
        assertEquals(1, vlist.getChildCount());
        // A row shows the file name without its extension, so a.png is listed as "a".
        assertEquals("a", ((TextView) vlist.getChildAt(0).findViewById(R.id.txt_item)).getText().toString());
        assertEquals(1, hlist.getChildCount());
        assertEquals("b", ((TextView) hlist.getChildAt(0).findViewById(R.id.txt_item)).getText().toString());

        vlist.getChildAt(0).findViewById(R.id.img_item).performClick();
        assertEquals(a.getAbsolutePath(), Screens.next(folder, ImageDisplayScreen.class).imagePath);
    }

    private static ImageDisplayScreen showImage(File image) {
        Intent show = new Intent(RuntimeEnvironment.getApplication(), ImageDisplayScreen.class)
                .putExtra("imgPath", image.getAbsolutePath());
        // Home is launched first, so the display screen starts with HomeActivity already created,
        // as it would be in the app.
        Screens.launch();
        return Robolectric.buildActivity(ImageDisplayScreen.class, show).setup().get();
    }

    @Test
    public void deleteAsksAndYesDeletesTheImageAndGoesHome() throws Exception {
        File image = Screens.png(new File(work, "Vertical/a.png"), 10, 20, Color.RED);
        ImageDisplayScreen screen = showImage(image);
        // Screens.click finds views by their shown text, so these steps depend on the button and
        // dialog labels.
        Screens.click(screen.getWindow().getDecorView(), "Delete");
        // Answering No must keep the file and leave the screen open.
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "No");
        assertTrue(image.exists());
        assertFalse(screen.isFinishing());

        Screens.click(screen.getWindow().getDecorView(), "Delete");
        Screens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        assertFalse(image.exists());
        assertEquals("Creation deleted.", ShadowToast.getTextOfLatestToast());
        // After a confirmed delete, the screen must start HomeActivity (Screens.next asserts the
        // class) and finish itself.
        Screens.next(screen, HomeActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void shareOffersTheImageAndHomeGoesHome() throws Exception {
        File image = Screens.png(new File(work, "Horizontal/b.png"), 20, 10, Color.BLUE);
        ImageDisplayScreen screen = showImage(image);
        Screens.click(screen.getWindow().getDecorView(), "Share");
        // Share must start a chooser that wraps the real send intent in EXTRA_INTENT.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The shared stream is a file URI of the shown image itself.
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The home button ends the same way as a delete: it starts HomeActivity and finishes this
        // screen.
        screen.findViewById(R.id.home).performClick();
        Screens.next(screen, HomeActivity.class);
        assertTrue(screen.isFinishing());
    }
}
