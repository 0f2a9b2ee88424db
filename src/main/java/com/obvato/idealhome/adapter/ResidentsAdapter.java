/*
 * Lists household residents with a name, a phone, a delete icon and an edit icon on each row. One
 * click listener class serves both icons: it switches on the tapped view's id and calls onEdit or
 * onDelete with the row position. The resident list is set and read through a plain setter and
 * getter, and setting it does not redraw the list.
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
import com.obvato.idealhome.bean.Residents;

import java.util.List;

/**
 * 新增家庭成员信息列表界面数据适配器
 */

public class ResidentsAdapter extends BaseAdapter {

    /**
     * Null until setResidents is called, so the list must be set before the view asks for its
     * count.
     */
    private List<Residents> residents;
    private LayoutInflater inflater;

    private OnResidentActionListener listener;

    public ResidentsAdapter(Context context, OnResidentActionListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public interface OnResidentActionListener {
        void onDelete(int position);

        void onEdit(int position);
    }

    /**
     * Returns the list held by the adapter, not a copy, so edits to it change what is shown after
     * the next redraw.
     */
    public List<Residents> getResidents() {
        return residents;
    }

    /**
     * Does not call notifyDataSetChanged; the caller has to do that after replacing the list.
     */
    public void setResidents(List<Residents> residents) {
        this.residents = residents;
    }

    @Override
    public int getCount() {
        return residents.size();
    }

    @Override
    public Object getItem(int position) {
        return residents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ResidentViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ResidentViewHolder();
            convertView = inflater.inflate(R.layout.activity_add_nc_information_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone_number);
            viewHolder.dustbinView = (ImageView) convertView.findViewById(R.id.iv_dustbin);
            viewHolder.editView = (ImageView) convertView.findViewById(R.id.iv_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ResidentViewHolder) convertView.getTag();
        }
        Residents resident = residents.get(position);
        viewHolder.nameView.setText(resident.getName());
        viewHolder.phoneView.setText(resident.getPhoneNumber());
        // Both icons get the same listener type, and the view id tells them apart on click.
        viewHolder.dustbinView.setOnClickListener(new ResidentButtonClickListener(position));
        viewHolder.editView.setOnClickListener(new ResidentButtonClickListener(position));
        return convertView;
    }

    private class ResidentViewHolder {
        TextView nameView;

        TextView phoneView;

        ImageView dustbinView;

        ImageView editView;
    }

    class ResidentButtonClickListener implements View.OnClickListener {
        int position;

        public ResidentButtonClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // Ids other than the two icons fall through and do nothing.
            switch (view.getId()) {
                case R.id.iv_edit:
                    listener.onEdit(position);
                    break;
                case R.id.iv_dustbin:
                    listener.onDelete(position);
                    break;
            }
        }
    }
}
