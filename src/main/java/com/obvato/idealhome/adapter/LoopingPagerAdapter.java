/*
 * Pager adapter whose page count is kept apart from its image list. The count comes from a
 * constructor, addPage and removePage, while setItems supplies the URLs. instantiateItem builds
 * one full-size ImageView per page, loads the URL at that index and adds the view to the
 * container. That view is itself the page key that isViewFromObject and destroyItem rely on.
 */
package com.obvato.idealhome.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.core.loopingviewpager.listener.LoopingPageListener;
import com.brabevel.common.utils.ImageLoader;

import java.util.List;

public class LoopingPagerAdapter extends PagerAdapter {

    private int pageCount;
    private List items;
    private LoopingPageListener pageListener;

    public LoopingPagerAdapter(){
        // items has not been assigned yet when this runs, so this constructor always starts with
        // zero pages.
        this.pageCount = items == null ? 0 : items.size();
    }

    public LoopingPagerAdapter(int pageCount){
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imageView = new ImageView(container.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Needs setItems to have supplied at least pageCount entries, since page n reads
        // items.get(n).
        ImageLoader.loadImageWithPlaceholder(container.getContext(), items.get(position).toString(), imageView, R.mipmap.place_holder_image);

        imageView.setOnClickListener(new LoopingPageClickListener(position));
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    public void addPage(){
        this.pageCount++;
        notifyDataSetChanged();
    }

    public void removePage(){
        this.pageCount--;
        // Clamped so that repeated removals stop at zero pages instead of going negative.
        pageCount = pageCount < 0 ? 0 : pageCount;
        notifyDataSetChanged();
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private class LoopingPageClickListener implements View.OnClickListener {
        private int position;

        private LoopingPageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

        }
    }
}
