/*
 * Shows a user's orders, each row with order number, status, title, reservation time, an image and
 * a cancel button. setOrders replaces the list and redraws, and getView binds each row through a
 * holder stored in the view's tag. A click on a row's cancel button passes that row's position to
 * the OrderCancelListener, leaving the caller to look the order up and act on it.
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

public class OrderListAdapter extends BaseAdapter {

    /**
     * Null until setOrders is called, so setOrders must come before the list is drawn.
     */
    private List<OrderBean> orders;
    private LayoutInflater inflater;
    private OrderCancelListener listener;
    private Context context;

    public OrderListAdapter(Context context, OrderCancelListener listener) {
        inflater = LayoutInflater.from(context);
        this.listener = listener;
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
        if(null == convertView){
            holder = new OrderViewHolder();
            convertView = inflater.inflate(R.layout.item_me_orders_me, null);
            holder.orderIdText = (TextView) convertView.findViewById(R.id.tv_orders_id);
            holder.cancelButton = (TextView) convertView.findViewById(R.id.tv_cancel_orders);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_orders_state);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_orders_tiltl);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_orders_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_orders_me);
            convertView.setTag(holder);
        }else{
            holder = (OrderViewHolder) convertView.getTag();
        }

        // The prefix reads "Order number:" and is followed by the order id.
        holder.orderIdText.setText("订单编号：" + orders.get(position).getOrderId());
        // Status codes map to text: "0" processing, "1" accepted, "2" completed, "3" cancelled.
        // Only "0" shows the cancel button; the others hide it with GONE so it takes no space in
        // the row.
        if(orders.get(position).getStatus().equals("0")){
            holder.statusText.setText("处理中");
            holder.cancelButton.setVisibility(View.VISIBLE);

        }else if(orders.get(position).getStatus().equals("1")){
            holder.statusText.setText("已受理");
            holder.cancelButton.setVisibility(View.GONE);
        }else if(orders.get(position).getStatus().equals("2")){
            holder.statusText.setText("已完成");
            holder.cancelButton.setVisibility(View.GONE);
        }else if(orders.get(position).getStatus().equals("3")){
            holder.statusText.setText("已取消");
            holder.cancelButton.setVisibility(View.GONE);
        }
        holder.titleText.setText(orders.get(position).getTitle());
        holder.timeText.setText(orders.get(position).getReservationTime());
        // A non-empty image URL is loaded with the placeholder given to the loader, while an empty
        // or null one sets the placeholder directly, so a recycled row without an image does not
        // keep the previous order's picture.
        if(!TextUtils.isEmpty(orders.get(position).getImage()))
            ImageLoader.loadImageWithPlaceholder(context, orders.get(position).getImage(), holder.imageView, R.mipmap.place_holder_image);
        else
            holder.imageView.setImageResource(R.mipmap.place_holder_image);
        // A new listener on each bind ties the button to this row's current position, replacing
        // the one set when the view held another row.
        holder.cancelButton.setOnClickListener(new CancelClickListener(position));
        return convertView;
    }


    class OrderViewHolder{

        TextView orderIdText;
        TextView statusText;
        TextView titleText;
        TextView timeText;
        TextView cancelButton;
        ImageView imageView;
    }

    private class CancelClickListener implements View.OnClickListener{

        private int position;

        public CancelClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            listener.onCancel(position);
        }
    }

    /**
     * 接口，订单列表中点击取消按钮后回调
     */
    public interface OrderCancelListener{

        void onCancel(int position);
    }
}
