/*
 * Hosts two courier tabs in a ViewPager, backed by the PostCourierFragment and
 * SearchCourierFragment instances created in initViews. The activity registers itself with
 * BaseApplication while it is alive.
 */
package com.obvato.idealhome.activity.courier;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.FragmentTitlePagerAdapter;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.fragment.PostCourierFragment;
import com.obvato.idealhome.fragment.SearchCourierFragment;
import com.brabevel.common.basepage.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CourierServiceActivity extends BaseActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentTitlePagerAdapter pagerAdapter;
    /**
     * fragments and titles are parallel lists: index 0 holds the post fragment and index 1 the
     * search fragment, and FragmentTitlePagerAdapter receives both.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courier_main);
        // Registered here and removed again in onDestroy.
        BaseApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.destroyActivityByActivityName(this);
    }

    @Override
    protected void init() {
        super.init();
        super.setHeadTitle("");
    }

    @Override
    protected void initViews() {
        super.initViews();
        titles.add("");
        titles.add("");

        fragments.add(PostCourierFragment.newInstance());
        fragments.add(SearchCourierFragment.newInstance());

        tabLayout = (TabLayout) findViewById(R.id.tl_courier);
        viewPager = (ViewPager) findViewById(R.id.vp_courier);
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
        pagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager(), fragments, titles);
        // With two pages, an offscreen limit of 1 keeps the other page alive whichever one is
        // showing.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tab row from the adapter, replacing the two tabs added
        // above.
        tabLayout.setupWithViewPager(viewPager);  // 将Tablayout和ViewPager关联起来
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
    }
}
