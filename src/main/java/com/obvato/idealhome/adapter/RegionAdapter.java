/*
 * Turns a list of RegionBean into list rows that show each region's name. Data comes from the
 * constructor and is read by position in getCount, getItem and getView. getView reuses rows
 * offered by the list view by taking their holder from the tag, and inflates a fresh row only when
 * none is offered.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.RegionBean;

import java.util.List;

public class RegionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Kept by reference and must be non-null, and changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private List<RegionBean> regions;
    private Context context;

    public RegionAdapter(Context context, List<RegionBean> regions) {
        this.context = context;
        this.regions = regions;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city_name, null);
            holder = new RegionViewHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_select_city_name);

        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }

        // toString is called on the region name, so each name must be non-null.
        holder.nameText.setText(regions.get(position).getName().toString());
        return convertView;
    }

    static class RegionViewHolder {
        TextView nameText;
    }
}
