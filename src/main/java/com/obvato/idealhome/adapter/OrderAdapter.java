/*
 * Shows orders, each row with its id, a status label, title, reservation time and an image, plus a
 * cancel control shown only for status "0". setOrders replaces the list and triggers a redraw.
 * getView reuses row views through a holder kept in the tag and rebinds every field on each call.
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.OrderBean;
import com.brabevel.common.utils.ImageLoader;

import java.util.List;

/**
 * 订单数据列表数据适配器
 */

public class OrderAdapter extends BaseAdapter {

    /**
     * Null until setOrders is called, so data must be set before the list asks for its count.
     */
    private List<OrderBean> orders;
    private LayoutInflater inflater;

    private Context context;

    public OrderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderViewHolder holder;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_me_orders_me, null);

            holder.orderIdView = (TextView) convertView.findViewById(R.id.tv_orders_id);
            holder.cancelView = (TextView) convertView.findViewById(R.id.tv_cancel_orders);

            holder.stateView = (TextView) convertView.findViewById(R.id.tv_orders_state);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_orders_tiltl);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_orders_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_orders_me);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        holder.orderIdView.setText("订单编号："+orders.get(position).getOrderId());
        // The cancel control is hidden first on every bind, so a reused row that showed a pending
        // order does not keep it.
        holder.cancelView.setVisibility(View.GONE);
        // Status codes map as follows: "0" is in progress with cancel shown, "1" is accepted and
        // "2" is completed.
        if(orders.get(position).getStatus().equals("0")){
            holder.stateView.setText("处理中");
            holder.cancelView.setVisibility(View.VISIBLE);
        }
        else if(orders.get(position).getStatus().equals("1")){
            holder.stateView.setText("已受理");
        }else if(orders.get(position).getStatus().equals("2")){
            holder.stateView.setText("已完成");

        }
        holder.titleView.setText(orders.get(position).getTitle());
        holder.timeView.setText(orders.get(position).getReservationTime());

        // TextUtils.isEmpty is true for both null and "", so either case shows the placeholder
        // without calling the image loader.
        if (!TextUtils.isEmpty(orders.get(position).getImage()))
            ImageLoader.loadImageWithPlaceholder(context, orders.get(position).getImage(), holder.imageView, R.mipmap.place_holder_image);
        else
            holder.imageView.setImageResource(R.mipmap.place_holder_image);
        return convertView;
    }

    class OrderViewHolder {

        TextView orderIdView;
        TextView cancelView;
        TextView stateView;
        TextView titleView;
        TextView timeView;
        ImageView imageView;
    }
}
