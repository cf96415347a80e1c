/*
 * Feeds a ViewPager a fixed list of Fragment instances, returning the same object for each
 * position and the list size as the page count.
 */
package com.seldania.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器
 */
public class SeldaNiaPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public SeldaNiaPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // The list must be non-null here, since its size is read directly with no null check.
        return list.size();
    }
}
