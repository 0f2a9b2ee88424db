/*
 * Shows an externally supplied list of orders, with an empty-state message about completed orders.
 * onViewCreated wires a ListView to an OrdersAdapter over an empty list and opens
 * OrdersDetailsActivity with the tapped order's id. The host pushes data in through setOrders,
 * which relies on the views and adapter created in onViewCreated, so it is only valid after that
 * callback.
 */
package com.obvato.idealhome.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.orders.OrdersDetailsActivity;
import com.obvato.idealhome.adapter.OrdersAdapter;
import com.obvato.idealhome.bean.OrderBean;
import com.obvato.idealhome.fragment.CommunityTelListFragment;
import com.obvato.idealhome.fragment.CommunityTelPanelFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>已完成订单</p>
 */

public class CompletedOrdersFragment extends Fragment {
    private List<OrderBean> orders = new ArrayList<>();
    private OrdersAdapter adapter;
    private CommunityTelPanelFragment helper = new CommunityTelPanelFragment();
    private CommunityTelListFragment loader;
    private List<Fragment> fragments;
    private ListView listView;
    private TextView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_list,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.lv_common_list);
        emptyView  = (TextView) view.findViewById(R.id.tv_new_information);
        adapter = new OrdersAdapter(getActivity());
        // The adapter starts on the empty field list, and is later repointed by setOrders rather
        // than rebuilt.
        adapter.setOrders(orders);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), OrdersDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The lookup uses this fragment's list, which is the same reference handed to the
                // adapter in setOrders, so row positions line up with orders.
                bundle.putString("id", orders.get(position).getOrderId());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    /**
     * An empty list makes the "no completed orders for now" text visible, and any other size hides
     * it. The list is stored by reference and shared with the adapter, and passing null fails at
     * size().
     */
    public void setOrders(List<OrderBean> orders){
        this.orders = orders;
        if(orders.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("您暂时没有已完成的订单");
        } else {
            emptyView.setVisibility(View.GONE);
        }
        adapter.setOrders(orders);
    }
}
