/*
 * Shows a fixed set of four service module icons sized from the screen width. onCreateViewHolder
 * and onBindViewHolder delegate to createIconHolder and bindIcon, which set each icon's size,
 * margins, background and image. The width is a fixed share of the screen, and the first and last
 * items get wider outer margins than the middle ones. A click listener, if one was set before
 * binding, receives the tapped row view and its current position.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvato.idealhome.R;
import com.brabevel.common.utils.DisplayUtils;

/**
 * 功能描述：模块图片列表适配器
 */
public class ServiceIconAdapter extends RecyclerView.Adapter {


    // 列表项点击监听器
    private ServiceIconAdapter.ItemClickListener itemClickListener;

   // 模块图标
    private int[] iconResIds = {
            R.mipmap.ic_item_benefit,
            R.mipmap.ic_item_rights,
            R.mipmap.ic_item_property,
            R.mipmap.ic_item_service_guide,
    };
    private Context context;
    /**
     * Read once in the constructor, so later changes in screen width are not picked up.
     */
    private int screenWidth;

    public ServiceIconAdapter(Context context) {
        this.context = context;
        screenWidth = DisplayUtils.getScreenWidth(context);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createIconHolder(parent, viewType);
    }

    public IconViewHolder createIconHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.item_img, viewGroup, false);
        return new IconViewHolder(layoutView);
    }

    public void bindIcon(final IconViewHolder holder, int position) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The width is 210/750 of the screen in integer math; for example, 1080 * 210 / 750 gives
        // 302 pixels.
        params.width =  (screenWidth * 210)/750 ;

        params.height = DisplayUtils.dip2px(context, 69f);
        // This is half of 10dp; if dip2px returns 30, the margin is 15, so the first item gets 60
        // on its left and the last item gets 60 on its right.
        int margin = DisplayUtils.dip2px(context, 10f) / 2;
        int pos = holder.getAdapterPosition();

        if (pos == 0) {
            // 第一个item
            params.setMargins(margin * 4, 0, margin, 0);
        } else if (pos == iconResIds.length - 1) {
            // 最后一个
            params.setMargins(margin, 0, margin * 4, 0);
        } else {
            params.setMargins(margin, 0, margin, 0);
        }
        holder.iconView.setLayoutParams(params);
          holder.iconView.setBackgroundResource(R.drawable.bg_base_corner);
        holder.iconView.setImageResource(iconResIds[position]);
        // The click handler is attached only when a listener was set before this bind, so setting
        // one later leaves rows already bound without it.
        if (itemClickListener != null) {
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at click time, so it matches the holder's current place
                    // in the adapter.
                    int position = holder.getAdapterPosition();
                    itemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder heroViewHolder = (IconViewHolder) holder;
        bindIcon(heroViewHolder, position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the icon array, so adding a resource there adds an item.
        return iconResIds.length;
    }

    // 列表项点击事件
    public interface ItemClickListener {

        void onItemClick(View view, int position);
    }

    /***
     * 模块图片列表数据holder
     */
    class IconViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;

        public IconViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
