package com.zenratia.multi.screenshot.classes;

public class CardItem {

    private int mTextResource;
    private int step;
    private int mTitleResource;

    /**
     * Both values are stored as given; getText returns the resource id, not the text itself.
     */
    public CardItem(int textResource,int step) {
        mTextResource = textResource;
        this.step = step;

    }


    public int getText() {
        return mTextResource;
    }


    public int getstep() {
        return step;
    }
}
