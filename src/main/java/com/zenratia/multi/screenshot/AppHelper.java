package com.zenratia.multi.screenshot;

import android.graphics.Bitmap;
import android.os.Environment;

import com.zenratia.multi.screenshot.classes.captureImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Values the screens share: the captures folder, the images handed to the stitch step, and the
 * titles of the Your Work tabs.
 */
public class AppHelper {

    public static final String STORE_DIRECTORY = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/ScreenshotProjection/Screenshots/";
    public static ArrayList<captureImageItem> finalarray = new ArrayList<>();
    public static boolean captureflag;
    public static final CharSequence[] array_web_tabs_title = {"VList", "HList"};
    public static final int web_total_tabs = 2;
    /**
     * True when ImageDisplayScreen was opened from Your Work, whose back leaves without an ad.
     */
    public static boolean is_come_from_folder;

    /**
     * Saves the bitmap as a PNG named by the prefix and the time, in the folder (made when
     * missing), and returns the file.
     */
    public static File saveTimeStampedPng(Bitmap bitmap, File folder, String prefix) {
        folder.mkdirs();
        File file = new File(folder, prefix + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".png");
        writePng(bitmap, file.getPath());
        return file;
    }

    /**
     * Writes the bitmap to the path as a PNG; false when the file could not be written.
     */
    public static boolean writePng(Bitmap bitmap, String path) {
        try (OutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
