/*
 * Shows a list of zone names and reports a tap on a name to ZoneItemListener with the string
 * itself rather than its position. The click listener is attached to the text view inside each row
 * and re-created on every bind, so a recycled row reports its current item.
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

/**
 * 选择所在小区的列表适配器
 */

public class ZoneSelectAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    private LayoutInflater inflater;
    private ZoneItemListener listener;

    public ZoneSelectAdapter(Context context, List<String> items, ZoneItemListener listener) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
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
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_home_record_zon, null);
            holder = new LabelViewHolder();
            convertView.setTag(holder);
            holder.labelText = (TextView) convertView.findViewById(R.id.groupItemzon);
        }
        else{
            holder = (LabelViewHolder) convertView.getTag();
        }
        holder.labelText.setText(items.get(position));
        // Each bind replaces the listener, so the position it holds matches the text just set.
        holder.labelText.setOnClickListener(new ItemClickListener(position));
        return convertView;
    }

    static class LabelViewHolder{

        TextView labelText;
    }


    private class ItemClickListener implements View.OnClickListener {

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // The item is read from the list by the stored position at click time, so it follows
            // the list's contents at that moment.
            listener.onItemClick(items.get(position));
        }
    }

    public interface ZoneItemListener{

        void onItemClick(String item);
    }
}
