/*
 * Tests the crop screen reached from the screenshot list. Setup writes a 40×40 red PNG into an
 * emptied store, clicks the first grid cell, builds CropImage from the intent sent for a result,
 * and drags across the crop view. Saving must overwrite the file with the dragged part and return
 * RESULT_OK; passing that result back to the list must refresh its grid adapter. Cancelling must
 * return RESULT_CANCELED and leave the file unchanged.
 */
package com.zenratia.multi.screenshot.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.zenratia.multi.screenshot.CaptureImageActivity;
import com.zenratia.multi.screenshot.R;
import com.zenratia.multi.screenshot.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CropImageTest {

    private File image;
    private CaptureImageActivity list;
    private Intent request;
    private CropImage crop;

    @Before
    public void openCropFromTheList() throws Exception {
        image = Screens.png(new File(Screens.emptyStore(), "a.png"), 40, 40, Color.RED);
        list = Screens.openList().get();
        Screens.cell(list, 0).findViewById(R.id.image).performClick();
        // The request is kept so the save test can return the result to the list for this same
        // request.
        request = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(CropImage.class.getName(), request.getComponent().getClassName());
        crop = Robolectric.buildActivity(CropImage.class, request).setup().get();
        // Idling lets the crop view lay out, because the drag below uses its width and height.
        shadowOf(Looper.getMainLooper()).idle();
        // Drags over the left half of the image, from above it to below it.
        View view = crop.findViewById(R.id.crop_view);
        // The drag runs from the view's top-left corner to half its width at its full height, so
        // the rectangle covers the left half of the image from top to bottom.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, view.getHeight(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight(), 0));
    }

    @Test
    public void saveCropsTheFileToTheDraggedRectangle() {
        crop.findViewById(R.id.save).performClick();
        Bitmap cropped = Screens.read(image);
        // The left half of a 40×40 image is 20 wide and 40 tall.
        assertEquals(20, cropped.getWidth());
        assertEquals(40, cropped.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        boolean[] refreshed = {false};
        ((GridView) list.findViewById(R.id.gridView)).getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                refreshed[0] = true;
            }
        });
        // Returns the crop screen's own result intent to the list, paired with the request that
        // started it.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        assertTrue(refreshed[0]);
    }

    @Test
    public void cancelLeavesTheFileAlone() {
        crop.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        // The width is still 40, so the file was not cropped.
        assertEquals(40, Screens.read(image).getWidth());
    }
}
