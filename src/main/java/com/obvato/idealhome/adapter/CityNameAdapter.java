/*
 * Feeds a list widget with one row per GainCtiy1Bean, and each row shows that bean's node name.
 * The caller passes the list through setCities, which also asks the widget to redraw. The count,
 * item and row lookups all read that same list, so setCities must run before the widget first
 * queries the adapter.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.GainCtiy1Bean;

import java.util.List;

public class CityNameAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List cities;
    private List<GainCtiy1Bean> cityList;

    public CityNameAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list reference without copying it, so later changes the caller makes to
     * that list appear at the next redraw.
     */
    public void setCities(List<GainCtiy1Bean> cityList) {
        this.cityList = cityList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cityList.size();
    }

    @Override
    public Object getItem(int position) {
        return cityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item IDs are just row positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its holder as a tag, so the view lookup is done only
        // once, right after a fresh inflate.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_select_city_name,null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.nameView = (TextView)convertView.findViewById(R.id.tv_select_city_name);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        holder.nameView.setText(cityList.get(position).getNodeName());

        return convertView;
    }

    static class ViewHolder{
        TextView nameView;
    }
}
