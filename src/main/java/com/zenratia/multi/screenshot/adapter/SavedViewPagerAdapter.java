/*
 * Supplies the tabs of a fragment pager: position 0 builds a VlistActivity fragment and every
 * other position builds an HlistActivity, while titles and tab count come from the constructor
 * arguments.
 */
package com.zenratia.multi.screenshot.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenratia.multi.screenshot.HlistActivity;
import com.zenratia.multi.screenshot.VlistActivity;

public class SavedViewPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence[] Itemlabel;
    int NumbOfTabs;


    /**
     * Itemlabel needs at least mNumbOfTabs entries, because getPageTitle indexes it by position
     * and a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public SavedViewPagerAdapter(FragmentManager fm, CharSequence mItemlabel[], int mNumbOfTabs) {

        super(fm);

        this.Itemlabel = mItemlabel;
        this.NumbOfTabs = mNumbOfTabs;

    }

    @Override
    public Fragment getItem(int position) {

        // A fresh fragment is created on each call, and the state-saving pager base class decides
        // when to call this.
        if (position == 0) {
            return new VlistActivity();
        } else {
            return new HlistActivity();
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        return Itemlabel[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

}
