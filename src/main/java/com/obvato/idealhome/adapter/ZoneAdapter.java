/*
 * Shows a list of plain strings, one per row, in the single text view of the zone item layout. The
 * list passed to the constructor is kept as it is and read on each count and bind.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;

import java.util.List;

public class ZoneAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;


    public ZoneAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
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
        LabelViewHolder holder;
        // New rows are inflated and given a holder in their tag; recycled rows reuse the holder,
        // so findViewById runs once per inflated view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_record_zon, null);
            holder = new LabelViewHolder();
            convertView.setTag(holder);
            holder.labelText = (TextView) convertView.findViewById(R.id.groupItemzon);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }
        holder.labelText.setText(items.get(position));
        return convertView;
    }

    static class LabelViewHolder {

        TextView labelText;
    }
}
