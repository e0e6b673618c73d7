package com.zenratia.multi.screenshot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.zenratia.multi.screenshot.classes.captureImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins the images of AppHelper.finalarray into one, top to bottom or left to right as chosen in
 * the join dialog, saves it in the Vertical or Horizontal folder and shows it.
 */
public class StichActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean vertical = getSharedPreferences("My pref", MODE_PRIVATE).getInt("Selected stiched", 0) == R.id.vstich;
        List<Bitmap> images = new ArrayList<>();
        for (captureImageItem item : AppHelper.finalarray) {
            images.add(BitmapFactory.decodeFile(item.getImagePath()));
        }
        File folder = new File(Environment.getExternalStorageDirectory(),
                "ScreenshotProjection/" + (vertical ? "Vertical" : "Horizontal"));
        File file = AppHelper.saveTimeStampedPng(stitch(images, vertical), folder, "");
        AppHelper.is_come_from_folder = false;
        startActivity(new Intent(this, ImageDisplayScreen.class).putExtra("imgPath", file.getAbsolutePath()));
        finish();
    }

    /**
     * Top to bottom: as wide as the widest image, the heights added; left to right: as tall as
     * the tallest, the widths added.
     */
    static Bitmap stitch(List<Bitmap> images, boolean vertical) {
        int width = 0;
        int height = 0;
        for (Bitmap image : images) {
            width = vertical ? Math.max(width, image.getWidth()) : width + image.getWidth();
            height = vertical ? height + image.getHeight() : Math.max(height, image.getHeight());
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int offset = 0;
        for (Bitmap image : images) {
            canvas.drawBitmap(image, vertical ? 0 : offset, vertical ? offset : 0, null);
            offset += vertical ? image.getHeight() : image.getWidth();
        }
        return result;
    }
}
