/*
 * Pairs a fixed list of fragments with custom tab views for a ViewPager. The pager takes its pages
 * from getItem and getCount. getPageTitle returns null, so tab text comes only from createTabView.
 * That method inflates a tab layout with the title at the same index and one of seven icon
 * resources. A position must be valid in the titles list and in the seven icons, or the lookup
 * throws.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;

import java.util.List;

public class EquityPagerAdapter2 extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;
    private Context context;
    /**
     * Indexed by tab position, so a position of 7 or higher throws ArrayIndexOutOfBoundsException
     * in createTabView.
     */
    private int[] icons = {R.mipmap.hyqy_sytq, R.mipmap.hyqy_gfzk, R.mipmap.hyqy_sjth, R.mipmap.hyqy_jdzk, R.mipmap.hyqy_wyfw, R.mipmap.hyqy_yhvip, R.mipmap.hyqy_qtfw};

    public EquityPagerAdapter2(FragmentManager fm, List<Fragment> fragments, List<String> titles, Context context) {
        super(fm);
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

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_equity_v2, null);
        TextView text = (TextView) view.findViewById(R.id.tv_tilt);
        // The title is read from an array copy of the list, and its toString is shown, so a null
        // element throws here.
        text.setText(titles.toArray()[position].toString());
        ImageView image = (ImageView) view.findViewById(R.id.iv_background);
        image.setImageResource(icons[position]);
        return view;
    }
}
