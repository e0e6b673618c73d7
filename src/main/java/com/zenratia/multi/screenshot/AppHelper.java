package com.zenratia.multi.screenshot;

import android.os.Environment;

import com.zenratia.multi.screenshot.classes.captureImageItem;

import java.util.ArrayList;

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
}
