/*
 * Builds ViewPager banner pages from ComActBean items. Each position gets a new full-size
 * ImageView showing the first URL in that item's image list, loaded with a placeholder, and a tap
 * reports the position to the LoopingPageListener. The page count is set by the caller and moved
 * with increaseCount and decreaseCount independently of items, so setItems must supply at least
 * count items before pages are built.
 */
package com.obvato.idealhome.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.ComActBean;
import com.obvato.idealhome.core.loopingviewpager.listener.LoopingPageListener;
import com.brabevel.common.utils.ImageLoader;

import java.util.List;
import java.util.Random;

public class BannerPagerAdapter extends PagerAdapter {

    private final Random random = new Random();
    /**
     * Page count the pager sees; setItems does not change it.
     */
    private int count;
    private LoopingPageListener listener;
    private  List<ComActBean> items;

    public BannerPagerAdapter() {
        // items is still null at this point, so this constructor always starts with count 0.
        count = items == null ? 0 : items.size();
    }

    public BannerPagerAdapter(int count, LoopingPageListener listener) {
        this.count = count;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the first image URL of each item is used, so every item needs a non-empty
        // getImageurl() list.
        ImageLoader.loadImageWithPlaceholder(container.getContext(),items.get(position).getImageurl().get(0),imageView,
                R.mipmap.place_holder_image);
        imageView.setOnClickListener(new ItemClickListener(position));
        container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    public void increaseCount() {
        count++;
        // notifyDataSetChanged makes the pager re-read getCount.
        notifyDataSetChanged();
    }

    public void decreaseCount() {
        count--;
        // Keeps count from going below zero, e.g. 0 becomes -1 and is reset to 0.
        count = count < 0 ? 0 : count;
        notifyDataSetChanged();
    }

    /**
     * Captures the position at creation so each page reports its own index.
     */
    private class ItemClickListener implements View.OnClickListener {
        private int position;

        private ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            listener.onPageClick(position);
        }
    }

    public List<ComActBean> getItems() {
        return items;
    }

    public void setItems(List<ComActBean> items) {
        this.items = items;
    }
}
