/*
 * Tests the stitching screen, which joins the listed images into one saved picture and passes its
 * path to the next screen in the "imgPath" extra. The first test follows the user: two PNG files
 * in the store, the list's join dialog with the vertical choice, then StichActivity started from
 * the list. The second sets AppHelper.finalarray and the saved choice directly and builds
 * StichActivity on its own. Both check the result's size and one pixel from each source.
 */
package com.zenratia.multi.screenshot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.widget.RadioButton;

import com.zenratia.multi.screenshot.classes.captureImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StichActivityTest {

    @Test
    public void joinDialogStitchesTopToBottomAndShowsTheResult() throws Exception {
        // An empty store means the list shows exactly these two images.
        File store = Screens.emptyStore();
        Screens.png(new File(store, "a.png"), 20, 10, Color.RED);
        Screens.png(new File(store, "b.png"), 30, 15, Color.BLUE);
        CaptureImageActivity list = Screens.openList().get();
        list.findViewById(R.id.join).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(R.id.vstich)).setChecked(true);
        dialog.findViewById(R.id.ok).performClick();
        // The OK button must save the chosen radio button's id under "Selected stiched"; the
        // default 0 would show nothing was saved.
        assertEquals(R.id.vstich, list.getSharedPreferences("My pref", Context.MODE_PRIVATE).getInt("Selected stiched", 0));

        StichActivity stich = Screens.next(list, StichActivity.class);
        String path = shadowOf(stich).getNextStartedActivity().getStringExtra("imgPath");
        // Vertical results go to the Vertical folder under ScreenshotProjection on external
        // storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ScreenshotProjection/Vertical"), new File(path).getParentFile());
        Bitmap joined = Screens.read(new File(path));
        // Vertical join: the width is the wider source, max(20, 30) = 30, and the height is the
        // sum, 10 + 15 = 25.
        assertEquals(30, joined.getWidth());
        assertEquals(25, joined.getHeight());
        // The list's order is the file system's: the first image is on top.
        int top = AppHelper.finalarray.get(0).getImagePath().endsWith("a.png") ? Color.RED : Color.BLUE;
        // Row 2 is filled by whichever image is on top, and row 22 by the bottom one: rows 10 to
        // 24 if red is on top, rows 15 to 24 if blue is; x = 5 lies inside both widths.
        assertEquals(top, joined.getPixel(5, 2));
        assertEquals(top == Color.RED ? Color.BLUE : Color.RED, joined.getPixel(5, 22));
    }

    @Test
    public void horizontalJoinsLeftToRightIntoTheHorizontalFolder() throws Exception {
        File a = Screens.png(new File(Environment.getExternalStorageDirectory(), "a.png"), 20, 10, Color.RED);
        File b = Screens.png(new File(Environment.getExternalStorageDirectory(), "b.png"), 30, 15, Color.BLUE);
        AppHelper.finalarray = new ArrayList<>(Arrays.asList(
                new captureImageItem("image", a.getAbsolutePath()), new captureImageItem("image", b.getAbsolutePath())));
        // Commit writes synchronously, so the horizontal choice is stored before StichActivity is
        // built.
        Screens.launch().getSharedPreferences("My pref", Context.MODE_PRIVATE).edit().putInt("Selected stiched", R.id.hstich).commit();

        // Built without an intent, the activity works from the static list and the stored choice.
        StichActivity stich = Robolectric.buildActivity(StichActivity.class).setup().get();
        File joined = new File(shadowOf(stich).getNextStartedActivity().getStringExtra("imgPath"));
        assertEquals("Horizontal", joined.getParentFile().getName());
        Bitmap image = Screens.read(joined);
        // Horizontal join: the width is the sum, 20 + 30 = 50, and the height is the taller
        // source, 15.
        assertEquals(50, image.getWidth());
        assertEquals(15, image.getHeight());
        // (5, 5) lies inside red's 20 columns and 10 rows; (25, 12) lies in blue's columns 20 to
        // 49, so neither check depends on what fills the space under the shorter image.
        assertEquals(Color.RED, image.getPixel(5, 5));
        assertEquals(Color.BLUE, image.getPixel(25, 12));
    }
}
