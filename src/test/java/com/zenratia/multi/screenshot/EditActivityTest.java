package com.zenratia.multi.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import de.hdodenhof.circleimageview.CircleImageView;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {

    private static final int GREEN = -11751600;
    private File image;
    private EditActivity edit;

    @Before
    public void openEditFromTheList() throws Exception {
        image = Screens.png(new File(Screens.emptyStore(), "a.png"), 40, 40, Color.WHITE);
        CaptureImageActivity list = Screens.openList().get();
        Screens.tap(Screens.cell(list, 0), "Edit");
        edit = Screens.next(list, EditActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Dialog openChooser() {
        edit.findViewById(R.id.colour).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        return chooser;
    }

    @Test
    public void pickedColourDrawsAStrokeThatSaveKeeps() {
        Dialog chooser = openChooser();
        GridView swatches = chooser.findViewById(R.id.colorpicker_grid);
        assertEquals(20, swatches.getAdapter().getCount());
        View green = swatches.getAdapter().getView(9, null, swatches);
        assertEquals(new PorterDuffColorFilter(GREEN, PorterDuff.Mode.SRC_ATOP),
                ((CircleImageView) green.findViewById(R.id.colorpicker_row_img_color)).getColorFilter());
        swatches.performItemClick(green, 9, 0);
        assertFalse(chooser.isShowing());

        // A stroke across the middle of the image.
        View canvas = edit.findViewById(R.id.draw_view);
        float middle = canvas.getHeight() / 2f;
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, middle, 0));
        canvas.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, canvas.getWidth(), middle, 0));
        edit.findViewById(R.id.save).performClick();

        Bitmap saved = Screens.read(image);
        assertEquals(GREEN, saved.getPixel(20, 20));
        assertEquals(Color.WHITE, saved.getPixel(20, 5));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void closingTheChooserWithoutAPickKeepsThePen() {
        int pen = edit.drawView.pen.getColor();
        Dialog chooser = openChooser();
        chooser.findViewById(R.id.colorpicker_rel_close).performClick();
        assertFalse(chooser.isShowing());
        assertEquals(pen, edit.drawView.pen.getColor());
    }
}
