package com.zenratia.multi.screenshot.classes;

public class CardItem {

    private int mImageResource;
    private int step;
    private int mTitleResource;

    /**
     * Both values are stored as given; getImage returns the drawable resource id.
     */
    public CardItem(int imageResource,int step) {
        mImageResource = imageResource;
        this.step = step;

    }


    public int getImage() {
        return mImageResource;
    }


    public int getstep() {
        return step;
    }
}
