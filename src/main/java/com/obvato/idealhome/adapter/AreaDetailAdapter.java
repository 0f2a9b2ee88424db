/*
 * Lists the area name of each CommunityDetailBean in a selectable list row. The caller's list is
 * kept by reference from the constructor. getView binds one row per position: it creates a row and
 * its holder on first use, and pulls the holder back out of the tag when the list view hands in a
 * recycled row.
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

public class AreaDetailAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * The constructor overwrites this empty list, so size and order come from the caller's list,
     * and edits to it appear once notifyDataSetChanged runs.
     */
    private List<CommunityDetailBean> details = new ArrayList<>();
    private Context context;
    private List unusedList;

    public AreaDetailAdapter(Context context,List<CommunityDetailBean> details) {
        this.context = context;
        this.details = details;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return details.size();
    }

    @Override
    public Object getItem(int position) {
        return details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaDetailViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city_name, null);
            holder = new AreaDetailViewHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_select_city_name);

        } else {
            holder = (AreaDetailViewHolder) convertView.getTag();
        }

        // Each bind overwrites the text, so a reused row does not keep the previous item's name.
        holder.nameText.setText(details.get(position).getAreaName());
        return convertView;
    }

    static class AreaDetailViewHolder {
        TextView nameText;
    }
}
