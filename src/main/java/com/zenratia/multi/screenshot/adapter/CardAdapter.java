/*
 * Lets callers reach each page's CardView, its base elevation and the page count.
 */
package com.zenratia.multi.screenshot.adapter;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 3;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
