/*
 * Renders the area name of each CommunityDetailBean into the shared city name row for a pick list.
 * Rows are recycled through the holder pattern. The first getView for a row view inflates it and
 * caches its TextView in the tag, and later calls only swap the text.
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

import java.util.List;

public class CommunityDetailAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * The caller's list is used as is, and getCount, getItem and getView all index into it by
     * position.
     */
    private List<CommunityDetailBean> details;
    private Context context;

    public CommunityDetailAdapter(Context context,List<CommunityDetailBean> details) {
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
        CommunityDetailViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city_name, null);
            holder = new CommunityDetailViewHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_select_city_name);

        } else {
            holder = (CommunityDetailViewHolder) convertView.getTag();
        }

        // A null area name makes this throw, because toString is called on it.
        holder.nameText.setText(details.get(position).getAreaName().toString());
        return convertView;
    }

    static class CommunityDetailViewHolder {
        TextView nameText;
    }
}
