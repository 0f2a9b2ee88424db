/*
 * Binds a list of strings to rows that each hold a text label and a check box. Check states are
 * kept per position in a map rather than in the views. getView reads that map on every bind, so a
 * recycled row shows the state of its new position. The mode given at construction decides whether
 * the check box is shown.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvato.idealhome.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckableListAdapter extends BaseAdapter {
    private List<String> items = new ArrayList<String>();
    private Context context;
    private CheckBox checkBox;
    private int mode;

    /**
     * Keyed by row index from 0 to items.size() - 1. Only the three-argument constructor creates
     * and fills it, and getView reads it for every position it binds.
     */
    public Map<Integer, Boolean> checkedStates;
    public Map<Integer, Integer> visibilities;

    public CheckableListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }
    public CheckableListAdapter(Context context, List<String> items, int mode) {
        this.context = context;
        this.items = items;
        this.mode = mode;

        // The maps are filled for the list's size at construction time, so items added to the list
        // later have no entry in either map.
        checkedStates = new HashMap<Integer, Boolean>();
        visibilities = new HashMap<Integer, Integer>();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.put(i, false);
            visibilities.put(i, View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {
        CheckableHolder holder;
        if(view == null){
            holder = new CheckableHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_home_information, null);
            holder.details = (TextView) view.findViewById(R.id.tv_details);
            checkBox = (CheckBox) view.findViewById(R.id.cb_check);
            holder.checkBox = checkBox;
            checkBox.setChecked(checkedStates.get(i));
            // Visibility is set only when a row is first inflated. A mode other than 1 or 2 leaves
            // whatever visibility the layout declares.
            if (mode == 1) {
                checkBox.setVisibility(View.INVISIBLE);
            } else if (mode == 2) {
                checkBox.setVisibility(View.VISIBLE);
            }
            view.setTag(holder);
        } else {
            holder = (CheckableHolder) view.getTag();
        }
        holder.details.setText(items.get(i));
        // This is reapplied on every bind, including recycled rows, so the box reflects
        // checkedStates for position i and not the row's previous item.
        holder.checkBox.setChecked(checkedStates.get(i));
        return view;
    }

    public static class CheckableHolder {
        TextView details;
        CheckBox checkBox;
    }
}
