/*
 * Shows the community name of each CommunityBean as a row in a selection list. getView creates a
 * row and its holder only when the list view has none to recycle, and stores the holder in the
 * row's tag. Later calls read it back, so the lookup by id runs once per row view.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.CommunityBean;

import java.util.List;

public class CommunityAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor, so it must not be null, and any change to it shows
     * after notifyDataSetChanged.
     */
    private List<CommunityBean> communities;
    private Context context;

    public CommunityAdapter(Context context,List<CommunityBean> communities) {
        this.context = context;
        this.communities = communities;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return communities.size();
    }

    @Override
    public Object getItem(int position) {
        return communities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommunityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city_name, null);
            holder = new CommunityViewHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_select_city_name);

        } else {
            holder = (CommunityViewHolder) convertView.getTag();
        }

        // Each item needs a non-null community name, since toString is called on it.
        holder.nameText.setText(communities.get(position).getCommunityName().toString());
        return convertView;
    }

    static class CommunityViewHolder {
        TextView nameText;
    }
}
