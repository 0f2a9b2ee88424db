/*
 * Binds telephone entries to list rows that show each entry's name and phone number. The list
 * comes in through the constructor, so the adapter can answer queries straight away. setItems
 * later swaps the list and asks the widget to redraw.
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

public class CommunityTelListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommunityTelBean> items;

    public CommunityTelListAdapter(Context context,List<CommunityTelBean> items) {
        inflater = LayoutInflater.from(context);
        // The list is held by reference, not copied. If this list is null, getCount fails until
        // setItems supplies one.
        this.items = items;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and its two text views are looked up only for a new row; recycled
        // rows get their cached holder back from the tag.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_community_telephone,null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_community_telephone_item_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_community_telephone_item_phone);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Name and phone are set on every bind so a reused row never keeps the text of an earlier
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
