/*
 * Shows the area name of each GetRoodBean as a list row. setRoads stores a new list and calls
 * notifyDataSetChanged so the list view rebuilds its rows from it. getView reuses recycled rows
 * through a holder kept in the row's tag, and inflates the shared row layout only when none is
 * offered.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.GetRoodBean;

import java.util.List;

public class RoadAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Null until setRoads is called, and getCount reads it directly, so setRoads must run before
     * the adapter is attached.
     */
    private List<GetRoodBean> roads;
    private Context context;
    private List unusedList;

    public RoadAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setRoads(List<GetRoodBean> roads) {
        this.roads = roads;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return roads.size();
    }

    @Override
    public Object getItem(int position) {
        return roads.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoadViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city_name, null);
            holder = new RoadViewHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_select_city_name);

        } else {
            holder = (RoadViewHolder) convertView.getTag();
        }

        // Replaced on each bind, so a reused row shows only the current road's area name.
        holder.nameText.setText(roads.get(position).getAreaName());
        return convertView;
    }

    static class RoadViewHolder {
        TextView nameText;
    }
}
