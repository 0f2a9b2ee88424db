/*
 * Shows telephone entries in a list, with each row giving one entry's name and phone number.
 * setItems swaps in a new list and triggers a redraw. getCount, getItem and getView all read that
 * list, so setItems has to run before the list widget first asks for a count.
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

public class CommunityTelAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommunityTelBean> items;

    public CommunityTelAdapter(Context context) {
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
        // The position doubles as the ID, so IDs are not stable across list updates.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each row is inflated once and its two text views are cached in a holder stored as the
        // row's tag; a recycled row reuses that holder and only gets new text.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_community_telephone,null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_community_telephone_item_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_community_telephone_item_phone);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both texts are rewritten on every bind because a recycled row still shows the previous
        // entry.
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
