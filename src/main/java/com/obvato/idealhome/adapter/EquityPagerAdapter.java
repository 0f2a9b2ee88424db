/*
 * Supplies a fixed list of fragments to a pager and builds a custom view for each tab. getItem and
 * getCount come straight from the fragment list. getTabView pairs the title at the same index with
 * a background image: a bundled drawable for the first tab and a URL loaded through ImageLoader
 * for the rest.
 */
package com.obvato.idealhome.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.brabevel.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EquityPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private Context context;

    private int[] tabIcons = {R.mipmap.hyqy_sytq, R.mipmap.hyqy_gfzk, R.mipmap.hyqy_sjth, R.mipmap.hyqy_jdzk, R.mipmap.hyqy_wyfw,
            R.mipmap.hyqy_yhvip, R.mipmap.hyqy_qtfw};// 7个选项卡的背景

    public EquityPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context, List<String> imageUrls) {
        super(fm);
        this.imageUrls = imageUrls;
        this.fragments = fragments;
        this.titles = titles;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public CharSequence getPageTitle(int position) {

        // No title is returned here; the tab text is set in getTabView.
        return null;
    }

    private int currentPage;

    public View getTabView(final int position) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_equity_v2, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_tilt);
        tv.setText(titles.toArray()[position].toString());
        ImageView ivBack = (ImageView) v.findViewById(R.id.iv_background);
        if (position == 0) {
            // The first tab always shows the first bundled drawable and never reads
            // imageUrls.get(0), so the URL list only needs entries for positions 1 and up.
            com.bumptech.glide.Glide.with(context).load(Integer.valueOf(tabIcons[0])).asBitmap().into(ivBack);
        } else {
            ImageLoader.loadImage(context, imageUrls.get(position), ivBack);
        }
        return v;
    }

    /**
     * Declared last, but its initializer runs before the constructor body, so the list passed to
     * the constructor replaces this empty one.
     */
    private List<String> imageUrls = new ArrayList<>();
}
