/*
 * Builds ViewPager pages that each show one ad image. Every position gets a new full-size
 * ImageView, the AdBean's image is loaded into it with a placeholder, and a tap reports that
 * position to the LoopingPageListener. The page count is held apart from the ad list: the
 * constructor sets it and increaseCount and decreaseCount move it, so setAds must supply at least
 * count ads before the pager builds pages.
 */
package com.obvato.idealhome.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.AdBean;
import com.obvato.idealhome.core.loopingviewpager.listener.LoopingPageListener;
import com.brabevel.common.utils.ImageLoader;

import java.util.List;

public class AdPagerAdapter extends PagerAdapter {

    private List<AdBean> ads;
    /**
     * Page count reported to the ViewPager. After construction it changes only through
     * increaseCount and decreaseCount, never from ads.size().
     */
    private int count;
    private LoopingPageListener listener;

    public AdPagerAdapter() {
        // ads has not been assigned yet when this runs, so this constructor always starts with
        // count 0.
        count = ads == null ? 0 : ads.size();
    }

    public AdPagerAdapter(int count, LoopingPageListener listener) {
        this.count = count;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as its key, so reference equality matches a
        // page to its view.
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
        ImageLoader.loadImageWithPlaceholder(container.getContext(), ads.get(position).getAdImage(), imageView, R.mipmap.place_holder_image);
        imageView.setOnClickListener(new AdClickListener(position));
        // MATCH_PARENT makes the image fill the page, and FIT_XY stretches the bitmap to that
        // size.
        container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    public void increaseCount() {
        count++;
        // notifyDataSetChanged makes the pager re-read getCount after the change.
        notifyDataSetChanged();
    }

    public void decreaseCount() {
        count--;
        // Clamps at zero: with count 0 the decrement gives -1, which is reset to 0.
        count = count < 0 ? 0 : count;
        notifyDataSetChanged();
    }

    public void setAds(List<AdBean> ads) {
        this.ads = ads;
    }

    private class AdClickListener implements View.OnClickListener {
        private int position;

        private AdClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            listener.onPageClick(position);
        }
    }
}
