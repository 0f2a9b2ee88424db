/*
 * Serves a fixed list of fragments to a ViewPager along with a parallel list of tab titles. The
 * page count comes from the fragment list alone.
 */
package com.obvato.idealhome.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The modulo lets a shorter title list wrap around: with 2 titles, page 3 gets
        // titles.get(1). An empty title list throws ArithmeticException here.
        return titles.get(position % titles.size());
    }

}
