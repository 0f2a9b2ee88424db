/*
 * Shows a list of houses, one address name per row, inside a selection popup and reports the house
 * the user taps. The owner supplies the list through setHouses, which also redraws the list.
 * getView binds each row's address text and attaches a click handler that remembers the row
 * position. A tap closes the popup first and then hands the tapped house bean to the selection
 * listener, so the listener runs with the popup already dismissed.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.HouseSelectListener;
import com.obvato.idealhome.activity.open.c.HouseSelectPopup;
import com.obvato.idealhome.bean.UserInformationBean;

import java.util.List;

/**
 * 选择房屋列表数据适配器
 */

public class HouseSelectAdapter extends BaseAdapter {

    /**
     * Null until setHouses is called, so data must be set before the list asks this adapter for
     * its count.
     */
    private List<UserInformationBean.DataBean.HouseinfolistBean> houses;
    private LayoutInflater inflater;
    // 房屋选择监听器
    private HouseSelectListener listener;

    /**
     * Each row click closes this popup before the listener is told which house was chosen.
     */
    HouseSelectPopup popup;

    public HouseSelectAdapter(Context context, HouseSelectListener listener, HouseSelectPopup popup) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.popup = popup;
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to it show up on the next
     * redraw.
     */
    public void setHouses(List<UserInformationBean.DataBean.HouseinfolistBean> houses) {
        this.houses = houses;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houses.size();
    }

    @Override
    public Object getItem(int position) {
        return houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseViewHolder holder;
        // A null convertView means no row is being reused, so the layout is inflated once and its
        // text view is cached in a holder kept in the view's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.popup_select_house, null);
            holder = new HouseViewHolder();
            holder.houseNameView = (TextView) convertView.findViewById(R.id.tv_house_name);
            convertView.setTag(holder);
        } else {
            holder = (HouseViewHolder) convertView.getTag();
        }

        holder.houseNameView.setText(houses.get(position).getHouseAddressName());
        // A new listener is set on every bind, so a reused row reports the position it shows now
        // and not the one it showed before.
        holder.houseNameView.setOnClickListener(new HouseClickListener(position));
        return convertView;
    }

    private class HouseViewHolder {

        TextView houseNameView;
    }

    private class HouseClickListener implements View.OnClickListener {
        // 选中房屋的index
        private int position;

        public HouseClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            popup.dismiss();
            // Reads the list at click time, so the bean comes from whatever list was last set.
            listener.onHouseSelected(houses.get(position));
        }
    }
}
