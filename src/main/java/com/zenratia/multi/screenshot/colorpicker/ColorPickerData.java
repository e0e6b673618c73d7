/*
 * Mutable record of one palette entry: id, display name and color int.
 */
package com.zenratia.multi.screenshot.colorpicker;

public class ColorPickerData {

    public int color_id = 0;
    public String color_name = "";
    public int color = 0;

}
