/*
 * Puts telephone entries into list rows, each row showing a name and a phone number. A list handed
 * to setItems replaces the old one and triggers a redraw. Every count and row lookup reads that
 * list, so it must be set before the widget first draws.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.CommunityTelBean;

import java.util.List;

public class CommunityTelPhoneAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommunityTelBean> items;

    public CommunityTelPhoneAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CommunityTelBean> items){
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row positions serve as IDs, so an ID refers to whatever item sits at that position now.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a brand-new row pays for inflating and finding views; the holder kept in the tag
        // serves every later reuse.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_community_telephone,null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_community_telephone_item_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_community_telephone_item_phone);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each bind writes both texts afresh, because a recycled row would otherwise show stale
        // values.
        holder.nameView.setText(items.get(position).getName());
        holder.phoneView.setText(items.get(position).getPhone());

        return convertView;
    }

    class ViewHolder{
        TextView phoneView;
        TextView nameView;
        TextView extraView;
    }
}
