/*
 * Shows a list of strings, one per row, reusing rows through a holder kept as the view's tag.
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

public class RecordZoneAdapter extends BaseAdapter {
	private Context context;
	private List<String> items;

	public RecordZoneAdapter(Context context, List<String> list) {
		this.context = context;
		items = list;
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
		RecordZoneViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_record_zon, null);
			holder = new RecordZoneViewHolder();
			// Tagging before the lookup works because the tag holds the holder object, which gets
			// its text view on the next line.
			convertView.setTag(holder);
			holder.textView = (TextView) convertView.findViewById(R.id.groupItemzon);
		} else {
			holder = (RecordZoneViewHolder) convertView.getTag();
		}
		// Set on every call, so a reused row always shows the string for its current position.
		holder.textView.setText(items.get(position));

		return convertView;
	}

	static class RecordZoneViewHolder {
		TextView textView;
	}
}
