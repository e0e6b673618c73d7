package com.zenratia.multi.screenshot.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the help card coming into focus while the pager scrolls: its elevation goes toward the
 * base elevation times CardAdapter.MAX_ELEVATION_FACTOR and it grows a little, while the card
 * leaving goes back to the base elevation and size.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float MAX_ENLARGEMENT = 0.05f;

    private final CardAdapter mAdapter;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void transformPage(View page, float position) {
    }

    /**
     * Between pages position and position + 1, positionOffset is how far focus has moved to the
     * second; every other card is at rest.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        float baseElevation = mAdapter.getBaseElevation();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            CardView card = mAdapter.getCardViewAt(i);
            if (card == null) {
                continue;
            }
            float focus = i == position ? 1 - positionOffset : i == position + 1 ? positionOffset : 0;
            card.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * focus);
            card.setScaleX(1 + MAX_ENLARGEMENT * focus);
            card.setScaleY(1 + MAX_ENLARGEMENT * focus);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
