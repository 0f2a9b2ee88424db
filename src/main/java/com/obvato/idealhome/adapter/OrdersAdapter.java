/*
 * Renders orders as rows with an order id, status, title, reservation time and image. A cancel
 * label appears only on orders whose status is "0". setOrders swaps in the list and redraws;
 * because getCount reads the list directly, setOrders has to be called before the list first asks
 * for rows. Tapping the cancel label starts SelectCtiyV2Activity with the order id in the extras
 * under "id".
 */
package com.obvato.idealhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectCtiyV2Activity;
import com.obvato.idealhome.bean.OrderBean;
import com.brabevel.common.utils.ImageLoader;

import java.util.List;

public class OrdersAdapter extends BaseAdapter {
    private List<OrderBean> orders;
    private LayoutInflater inflater;
    private Context context;

    public OrdersAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires orders to have been set, since there is no null guard.
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        OrdersViewHolder holder;
        if (converView == null) {
            holder = new OrdersViewHolder();
            converView = inflater.inflate(R.layout.item_me_orders_me, null);
            holder.orderIdView = (TextView) converView.findViewById(R.id.tv_orders_id);
            holder.cancelView = (TextView) converView.findViewById(R.id.tv_cancel_orders);
            holder.statusView = (TextView) converView.findViewById(R.id.tv_orders_state);
            holder.titleView = (TextView) converView.findViewById(R.id.tv_orders_tiltl);
            holder.timeView = (TextView) converView.findViewById(R.id.tv_orders_time);
            holder.imageView = (ImageView) converView.findViewById(R.id.iv_orders_me);
            converView.setTag(holder);
        } else {
            holder = (OrdersViewHolder) converView.getTag();
        }
        holder.orderIdView.setText("订单编号：" + orders.get(position).getOrderId());
        // Cancel is hidden first on every bind so that a recycled row from a status "0" order does
        // not keep showing it; only status "0" shows it again.
        holder.cancelView.setVisibility(View.GONE);
        // getStatus must be non-null because equals is called on it. Statuses other than "0" to
        // "2" leave the previous status text in place.
        if (orders.get(position).getStatus().equals("0")) {
            holder.statusView.setText("处理中");
            holder.cancelView.setVisibility(View.VISIBLE);
        } else if (orders.get(position).getStatus().equals("1")) {
            holder.statusView.setText("已受理");
        } else if (orders.get(position).getStatus().equals("2")) {
            holder.statusView.setText("已完成");
        }
        holder.titleView.setText(orders.get(position).getTitle());
        holder.timeView.setText(orders.get(position).getReservationTime());

        // An empty or null image URL sets the placeholder resource directly, so a recycled row's
        // old image is replaced in both cases.
        if (!TextUtils.isEmpty(orders.get(position).getImage())) {
            ImageLoader.loadImageWithPlaceholder(context, orders.get(position).getImage(), holder.imageView, R.mipmap.place_holder_image);
        } else {
            holder.imageView.setImageResource(R.mipmap.place_holder_image);
        }
        // The listener captures the final position and reads orders.get(position) at click time,
        // from whichever list is current then.
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SelectCtiyV2Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", orders.get(position).getOrderId());
                intent.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a context that is not
                // an Activity, and FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the new task out of
                // the recent apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                context.startActivity(intent);
            }
        });
        return converView;
    }

    class OrdersViewHolder {
        TextView orderIdView;
        TextView statusView;
        TextView titleView;
        TextView timeView;
        TextView cancelView;
        ImageView imageView;
    }
}
