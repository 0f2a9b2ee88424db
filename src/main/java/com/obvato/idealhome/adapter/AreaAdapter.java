/*
 * Shows each CommunityDetailBean's area name as one row of a list, using the same row layout as
 * the other selection adapters. The list view calls getCount and getView, and getView inflates a
 * row only when no recycled row is offered. Otherwise it reuses the holder stored in that row's
 * tag.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.CommunityDetailBean;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * The constructor replaces this with its argument, so the adapter reads the caller's list
     * itself, and a null argument makes getCount throw.
     */
    private List<CommunityDetailBean> areas = new ArrayList<>();
    private Context context;

    public AreaAdapter(Context context,List<CommunityDetailBean> areas) {
        this.context = context;
        this.areas = areas;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so it does not follow an item when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city_name, null);
            holder = new AreaViewHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_select_city_name);

        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }

        holder.nameText.setText(areas.get(position).getAreaName().toString());
        return convertView;
    }

    static class AreaViewHolder {
        TextView nameText;
    }
}
