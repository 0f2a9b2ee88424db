/*
 * Shows a list of plain strings, one per row, each in the single TextView of a spinner item
 * layout. getView inflates the layout for a new row and stores a DwellPersonViewHolder as its tag,
 * then reuses that holder when the row is recycled. The list is kept by reference and must not be
 * null, because getCount calls size() on it.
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

public class DwellPersonAdapter extends BaseAdapter {
    private Context context;
    private List<String> persons;

    public DwellPersonAdapter(Context context, List<String> persons) {
        this.context = context;
        this.persons = persons;
    }

    @Override
    public int getCount() {
        return persons.size();
    }

    @Override
    public Object getItem(int position) {
        return persons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DwellPersonViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the inflater does not apply the layout params
            // declared on the row's root in XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_me_accredit_spinner, null);
            holder = new DwellPersonViewHolder();
            convertView.setTag(holder);
            holder.dwellPersonText = (TextView) convertView.findViewById(R.id.tv_dwell_person);
        } else {
            holder = (DwellPersonViewHolder) convertView.getTag();
        }
        // Each call rewrites the text, so a recycled row never shows the string of its earlier
        // position.
        holder.dwellPersonText.setText(persons.get(position));
        return convertView;
    }

    static class DwellPersonViewHolder {
        TextView dwellPersonText;
    }
}
