/*
 * Callback for a color tap, carrying the tapped view, color and name.
 */
package com.zenratia.multi.screenshot.colorpicker;

import android.view.View;

public interface ColorListener {

    void OnColorClick(View v,int color, String color_name);
}
