/*
 * Adapts a list of CityBean to single-text rows that show each city's display name, using a holder
 * cached in the view's tag. setCities must be called before the list asks for its count, because
 * getCount reads the list directly. setCities does not notify the view, so the caller refreshes it
 * after replacing the list.
 */
package com.obvato.idealhome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.CityBean;

import java.util.List;

public class CitySelectAdapter extends BaseAdapter {
    private List<CityBean> cities;

    public void setCities(List<CityBean> cities) {
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the CityBean at that position; getItemId is simply the position.
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        CityViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_city_name, null);
            holder = new CityViewHolder();
            // The tag is set before the TextView is found; because the tag holds the same holder
            // object, filling the holder afterwards still takes effect.
            convertView.setTag(holder);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_select_city_name);
        } else
            holder = (CityViewHolder) convertView.getTag();
        holder.nameView.setText(cities.get(i).getDisplayName());
        return convertView;
    }

    static class CityViewHolder {
        TextView nameView;

    }
}
