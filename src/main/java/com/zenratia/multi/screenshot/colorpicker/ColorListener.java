package com.zenratia.multi.screenshot.colorpicker;

import android.view.View;

public interface ColorListener {

    /**
     * The parameter named color_id actually carries the ARGB color value, as the dialog passes it.
     */
    void OnColorClick(View v,int color_id, String color_name);
}
