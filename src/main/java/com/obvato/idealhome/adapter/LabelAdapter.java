/*
 * Fills a list with plain text labels, one string per row. The list starts empty, so the adapter
 * can be shown before setItems supplies data. setItems swaps in the caller's list and asks the
 * list view to redraw. Rows reuse their inflated views through a holder stored in each view's tag.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表适配器
 */

public class LabelAdapter extends BaseAdapter {

    private List<String> items;
    private LayoutInflater inflater;
    private Context context;

    public LabelAdapter(Context context) {
        // Starting with an empty list lets getCount return 0 when the view asks before any data
        // arrives.
        items = new ArrayList<>();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the caller's list by reference, so later edits to it appear on the next redraw.
     */
    public void setItems(List<String> items) {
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
        LabelViewHolder holder;
        // Inflates only when no reusable row is offered; otherwise the cached text view comes back
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_relation_select, null);
            holder = new LabelViewHolder();
            convertView.setTag(holder);
            holder.labelView = (TextView) convertView.findViewById(R.id.tv_item_relation_select);
        } else {
            holder = (LabelViewHolder) convertView.getTag();
        }
        holder.labelView.setText(items.get(position).toString());
        return convertView;
    }

   static class LabelViewHolder {
        TextView labelView;
    }
}
