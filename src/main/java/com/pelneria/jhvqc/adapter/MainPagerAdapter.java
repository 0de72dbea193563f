/*
 * Serves the given fragment list to a ViewPager: position n is fragments.get(n), and the page
 * count is the list size.
 */
package com.pelneria.jhvqc.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelneria.jhvqc.base.BaseFragment;

import java.util.List;

/**
 * The main screen's pages, one fragment per tab.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied; its order fixes which fragment each tab shows.
     */
    private final List<BaseFragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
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
