/*
 * Backs a list with the list of RegionBean given to the constructor. getView creates the row and a
 * holder on first use, and stores the holder as the row's tag. On recycled rows it reads the
 * holder back, so only setText runs per bind.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Lists RegionBean names in the shared city name row layout.
 */
public class Region2Adapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * The constructor overwrites this, so the caller's list, not this empty one, decides the row
     * count.
     */
    private List<RegionBean> regions = new ArrayList<>();
    private Context context;

    public Region2Adapter(Context context,List<RegionBean> regions) {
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
        // The position is used as the id, so the id is not tied to a particular region.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Region2ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city_name, null);
            holder = new Region2ViewHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_select_city_name);

        } else {
            holder = (Region2ViewHolder) convertView.getTag();
        }

        // Each region needs a non-null name, since toString is called on it.
        holder.nameText.setText(regions.get(position).getName().toString());
        return convertView;
    }

    static class Region2ViewHolder {
        TextView nameText;
    }
}
