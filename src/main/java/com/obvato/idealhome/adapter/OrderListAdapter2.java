/*
 * Shows orders in a list, each row with an order id, a status label, a title, a reservation time,
 * an image and a cancel action. getView reuses rows through an OrderViewHolder kept in the view's
 * tag and rebinds every field. It also attaches a CancelClickListener that reports the row's
 * position to the OnOrderCancelListener given to the constructor. Orders arrive only through
 * setOrders, which must run before the list asks for a count, because getCount calls size() on the
 * field without a null check.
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
import com.brabevel.common.utils.ImageUtils;

import java.util.List;

/**
 * 带status
 *
 */

public class OrderListAdapter2 extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<OrderBean> orders;
    private OnOrderCancelListener cancelListener;


    public OrderListAdapter2(Context context, OnOrderCancelListener cancelListener) {
        this.inflater = LayoutInflater.from(context);
        this.cancelListener = cancelListener;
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
        OrderViewHolder holder = null;
        if (convertView == null) {
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_me_orders_me, null);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.tv_orders_id);
            holder.cancelText = (TextView) convertView.findViewById(R.id.tv_cancel_orders);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_orders_state);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_orders_tiltl);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_orders_time);
            holder.orderImage = (ImageView) convertView.findViewById(R.id.iv_orders_me);
            convertView.setTag(holder);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        holder.orderIdText.setText("订单编号：" + orders.get(position).getOrderId());

        // The cancel action is hidden first and shown only for status "0", so a row recycled from
        // a pending order does not keep its cancel link. Statuses "1" and "2" set their own
        // labels. Any other status leaves a recycled row's earlier state text, and a null status
        // throws on equals.
        holder.cancelText.setVisibility(View.GONE);
        if (orders.get(position).getStatus().equals("0")) {
            holder.stateText.setText("处理中");
            holder.cancelText.setVisibility(View.VISIBLE);
        } else if (orders.get(position).getStatus().equals("1")) {
            holder.stateText.setText("已受理");
        } else if (orders.get(position).getStatus().equals("2")) {
            holder.stateText.setText("已完成");
        }

        // A new listener is attached on every bind, so the callback receives the position
        // currently shown, not the one the row was created for. Only the position is passed, so
        // the receiver must look the order up in the same list.
        holder.cancelText.setOnClickListener(new CancelClickListener(position));

        holder.titleText.setText(orders.get(position).getTitle());
        holder.timeText.setText(orders.get(position).getReservationTime());
        // A null or empty image string skips the loader and shows the placeholder directly. Any
        // other value is loaded by ImageUtils with the same placeholder.
        if (!TextUtils.isEmpty(orders.get(position).getImage())) {
            ImageUtils.loadImage(context, orders.get(position).getImage(), holder.orderImage, R.mipmap.place_holder_image);

        } else {
            holder.orderImage.setImageResource(R.mipmap.place_holder_image);
        }
        return convertView;
    }

    class OrderViewHolder {
        TextView orderIdText;
        TextView cancelText;
        TextView stateText;
        TextView titleText;
        TextView timeText;
        ImageView orderImage;
    }

    private class CancelClickListener implements View.OnClickListener {
        private int position;

        public CancelClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // cancelListener comes from the constructor and is called without a null check.
            cancelListener.onCancel(position);
        }
    }

    public interface OnOrderCancelListener {
        void onCancel(int position);
    }
}
