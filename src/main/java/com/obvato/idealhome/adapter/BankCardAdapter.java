/*
 * Supplies a fixed number of rows built from the bank card row layout, each holding an icon, a
 * title, a content line and a SmoothCheckBox. The row count does not depend on any data. getView
 * only creates or recycles rows through the tagged holder and does not put values into their
 * views.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;

public class BankCardAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    public BankCardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Fixed at three, so the list shows three rows no matter what else changes.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // No item backs a row, so getItem returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = inflater.inflate(R.layout.select_bank_card_item, null);
            holder.brandIcon = (ImageView) convertView
                    .findViewById(R.id.iv_brand);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.statusCheckBox =  (SmoothCheckBox)convertView.findViewById(R.id.sc_check_status);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }

        return convertView;
    }

    /**
     * Caches the row's four views once per inflated row so recycled rows skip the lookups by id.
     */
    class BankCardViewHolder {
        ImageView brandIcon;
        TextView titleText;
        TextView contentText;
        SmoothCheckBox statusCheckBox;
    }
}
