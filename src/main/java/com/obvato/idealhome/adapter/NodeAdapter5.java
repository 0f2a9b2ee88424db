/*
 * Binds GainCtiy5Bean node names to rows of a selection list. The list is set rather than passed
 * at construction: setNodes stores it and notifies the list view, which then calls getView for
 * each visible position. getView inflates the shared row only when nothing is recycled, and
 * otherwise takes the cached holder from the tag.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.GainCtiy5Bean;

import java.util.List;

public class NodeAdapter5 extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * Null after construction, so setNodes must run before the list asks for data.
     */
    private List<GainCtiy5Bean> nodes;
    private Context context;

    public NodeAdapter5(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setNodes(List<GainCtiy5Bean> nodes) {
        this.nodes = nodes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return nodes.size();
    }

    @Override
    public Object getItem(int position) {
        return nodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Index as id, so ids shift when items are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node5ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_select_city_name, null);
            holder = new Node5ViewHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_select_city_name);

        } else {
            holder = (Node5ViewHolder) convertView.getTag();
        }

        holder.nameText.setText(nodes.get(position).getNodeName());
        return convertView;
    }

    static class Node5ViewHolder {
        TextView nameText;
    }
}
