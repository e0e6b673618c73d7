/*
 * Pages a list of help cards in a ViewPager, each showing a page image and a step image taken from
 * CardItem resource ids. Cards are added with addCardItem before paging starts. instantiateItem
 * inflates the adapter layout and records the live CardView at its position, and destroyItem
 * clears that slot, so getCardViewAt returns null for pages that are not currently created.
 */
package com.zenratia.multi.screenshot.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenratia.multi.screenshot.R;
import com.zenratia.multi.screenshot.classes.CardItem;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<CardItem> mData;
    private List<CardView> mViews;
    private float mBaseElevation;

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem cardItem) {
        // A null placeholder keeps mViews the same length as mData, so instantiateItem and
        // destroyItem can set slots by index without growing the list.
        mViews.add(null);
        mData.add(cardItem);
    }

    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);

        // The base elevation is read from the first card whose elevation is non-zero and then
        // kept; the maximum is that times MAX_ELEVATION_FACTOR, e.g. a card elevation of 4 gives a
        // maximum of 12.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(CardItem item, View view) {
        ImageView imgpage = view.findViewById(R.id.img_help);
        ImageView imgstep = view.findViewById(R.id.tag);
        // The page image is applied as the view background and the step image as its source.
        imgpage.setBackgroundResource(item.getImage());
        imgstep.setImageResource(item.getstep());
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view as the page key, so an identity comparison
        // matches a page to its object.
        return view == object;
    }
}
