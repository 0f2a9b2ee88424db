/*
 * Serves a ViewPager from a prebuilt list of ImageViews supplied through setViews. The view at
 * each position is attached when the pager asks for it, and taps report that position if a
 * LoopingPageListener was given. The page count is independent of the view list and moves with
 * increaseCount and decreaseCount, so the list must hold at least count views.
 */
package com.obvato.idealhome.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvato.idealhome.core.loopingviewpager.listener.LoopingPageListener;

import java.util.List;

public class ImageListPagerAdapter extends PagerAdapter {

    private List<ImageView> views;
    private int count ;
    private LoopingPageListener listener;

    public ImageListPagerAdapter(int count) {
        this.count = count;
    }

    public ImageListPagerAdapter(int count, LoopingPageListener listener) {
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

        // Detaches the view from this container first, because addView throws
        // IllegalStateException for a view that already has a parent, as can happen when a
        // prebuilt view is attached again.
        container.removeView(views.get(position));
        container.addView(views.get(position), ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        // With the count-only constructor listener stays null and no click listener is attached.
        if (listener != null) {
            views.get(position).setOnClickListener(new PageClickListener(position));
        }

        // The view doubles as the page key that isViewFromObject checks.
        return views.get(position);
    }

    public void increaseCount() {
        count++;
        notifyDataSetChanged();
    }

    public void decreaseCount() {
        count--;
        // Clamps at zero so getCount never reports a negative size.
        count = count < 0 ? 0 : count;
        notifyDataSetChanged();
    }

    public void setViews(List<ImageView> views) {
        this.views = views;
    }

    private class PageClickListener implements View.OnClickListener {
        private int position;

        private PageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            listener.onPageClick(position);
        }
    }
}
