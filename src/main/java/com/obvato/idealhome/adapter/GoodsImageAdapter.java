/*
 * Fills a list or grid with images loaded from a list of URLs, each forced to the same height
 * given at construction. getView reuses rows through a holder and resets the image height on every
 * bind. It then loads the URL at that position, showing a placeholder until the image arrives.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvato.idealhome.R;
import com.brabevel.common.utils.ImageLoader;

import java.util.List;

public class GoodsImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    private int imageHeight;

    public GoodsImageAdapter(Context context, List urls, int imageHeight){
        this.context = context;
        // The raw list may hold any element type; getView turns each element into a URL string
        // with toString.
        this.items = urls;
        this.imageHeight = imageHeight;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the whole list and redraws; the image height stays the one from the constructor.
     */
    public void setItems(List urls) {
        this.items = urls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsImageViewHolder holder = null;
        if (convertView == null){
            holder = new GoodsImageViewHolder();
            convertView = inflater.inflate(R.layout.item_goods_data_recycler, null);

            holder.imageView = (ImageView)convertView.findViewById(R.id.sdv_item_goods_data_background);

            convertView.setTag(holder);
        }else {
            holder = (GoodsImageViewHolder)convertView.getTag();
        }

        // The cast requires the image view's parent in the row layout to be a LinearLayout; any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)holder.imageView.getLayoutParams();
        lp.height = imageHeight;
        holder.imageView.setLayoutParams(lp);

        ImageLoader.loadImageWithPlaceholder(context, items.get(position).toString(), holder.imageView, R.mipmap.place_holder_image);

        return convertView;
    }

    public final class GoodsImageViewHolder{
        public ImageView imageView;
    }
}
