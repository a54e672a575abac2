/*
 * getItem and getCount both read the list passed in, so page i is fragments.get(i). The adapter
 * holds that list itself, so changing it changes the pages, and FragmentPagerAdapter keeps the
 * fragments it has already added, by position.
 */
package com.brinotia.base.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of a ViewPager, one per tab fragment, in list order.
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {

    private final List<BaseTabFragment> fragments;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<BaseTabFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
