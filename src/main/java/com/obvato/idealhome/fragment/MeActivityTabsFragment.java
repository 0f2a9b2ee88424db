/*
 * Shows three list pages in a ViewPager under a TabLayout. The fragment and title lists are built
 * in the same order, so each index pairs a page with its title. The pager adapter uses the child
 * fragment manager, so the pages live inside this fragment. setupWithViewPager then links tab
 * selection and swiping.
 */
package com.obvato.idealhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.FragmentTitlePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MeActivityTabsFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;
    private List<Fragment> fragments;
    private List<String> titles;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_community_act_me, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_me_activity_title);
        viewPager = view.findViewById(R.id.vp_me_activity_pager);

        CommonListFragment fragment1 = new CommonListFragment();
        CommonListFragment fragment2 = new CommonListFragment();
        CommonListFragment fragment3 = new CommonListFragment();
        fragments = new ArrayList<>();
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");

        // The later setupWithViewPager call removes these tabs and rebuilds them from the
        // adapter's page titles.
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));

        pagerAdapter = new FragmentTitlePagerAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Fixed mode gives each of the three tabs an equal share of the width, with no scrolling.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
