/*
 * Shows a caller-supplied list of ImageViews as pager pages, adding each view to the container
 * when its page is created and removing it when destroyed. Since every item reports POSITION_NONE,
 * addImage and removeImage make the pager rebuild all pages from the current list.
 */
package com.obvato.idealhome.core;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * viewpager适配器
 * <p/>
 */
public class ImagePagerAdapter extends PagerAdapter{

    /**
     * Held by reference, so the caller's list and this adapter share the same pages.
     */
    private List<ImageView> images;

    public ImagePagerAdapter(List<ImageView> images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	container.addView(images.get(position), 0);
        return images.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	container.removeView((View) object);
    }
    
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    
    public void addImage(ImageView image){
        images.add(image);
        notifyDataSetChanged();
    }
    
    public void removeImage(ImageView image){
        images.remove(image);
        notifyDataSetChanged();
    }
}
