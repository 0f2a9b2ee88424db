/*
 * Lists orders and lets the user cancel one from its row. The adapter calls back through
 * CancelCallback with a row position. cancelOrder turns that position's order id into a request to
 * the cancelOrder2 endpoint, run by CancelOrderTask off the main thread. When the reply's event
 * code is "0000", the task posts OrdersEvent("2") on the default EventBus; the displayed list is
 * not changed here. Row taps open OrdersDetailsActivity with the order id. setOrders works on
 * views and the adapter set up in onViewCreated, so it must follow that call.
 */
package com.obvato.idealhome.fragment.order;

import android.content.Context;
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

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.orders.OrdersDetailsActivity;
import com.obvato.idealhome.adapter.OrderListAdapter;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.OrderBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.OrdersEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PendingOrdersFragment extends Fragment {
    private List<OrderBean> orders = new ArrayList<>();
    private OrderListAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    private List<Fragment> fragments;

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
        // Handing the adapter a CancelCallback gives each row's cancel action a way back into this
        // fragment's cancelOrder, keyed by the row's position.
        adapter = new OrderListAdapter(getActivity(),new CancelCallback());
        adapter.setOrders(orders);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), OrdersDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Reads from the same list reference the adapter was given, so the position maps
                // to the tapped order.
                bundle.putString("id", orders.get(position).getOrderId());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    /**
     * Starts from the common parameters returned by ApiRequestParams and adds the order id. The
     * url and the map are passed as the task's two arguments in that order, matching how
     * runInBackground reads param[0] and param[1].
     */
    private void cancelOrder(String orderId){
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("orderId", orderId);
        String url = ServerConfig.getApiUrl()+"order/appointment/cancelOrder2";
        new CancelOrderTask(getActivity()).execute(url,params);
    }

    /**
     * Here the empty-state check runs before the field is reassigned. Both use the same argument,
     * so the outcome matches the other order fragments. The list is shared by reference with the
     * adapter, and null throws at size().
     */
    public void setOrders(List<OrderBean> orders){
        if(orders.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("您暂时没有订单");
        } else {
            emptyView.setVisibility(View.GONE);
        }
        this.orders = orders;
        adapter.setOrders(orders);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消订单回调
     */
    private class CancelCallback implements OrderListAdapter.OrderCancelListener{

        @Override
        public void onCancel(int position) {
            cancelOrder(orders.get(position).getOrderId());
        }
    }

    /**
     * Runs the cancel request in the background and interprets the JSON reply on the result
     * callback. It is declared as an inner class so it can reach the fragment's activity.
     */
    public class CancelOrderTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public CancelOrderTask(Context _activity) {
            super(_activity);
        }


        @Override
        protected String runInBackground(Context _activity, Object... param) {
            Object url = param[0];
            // Stays empty when the request throws, and onTargetPostExecute then parses that empty
            // string.
            String result = "";
            try {
                // Uses the fragment's activity rather than the _activity argument. The unchecked
                // cast depends on cancelOrder passing a Map<String, String> second.
                // onRequestFinished runs only when the request returns without an IOException.
                result = HttpUtils2.request(PendingOrdersFragment.this.getActivity(), url.toString(), (Map<String, String>) param[1]);
                RequestUtils.onRequestFinished(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context _activity, String s) {
            super.onTargetPostExecute(_activity, s);

            try {
                // A null parse result leads to the network toast. Malformed text or any other
                // exception in this block is caught below and its message is toasted instead.
                JsonResult result = JSON.parseObject(s, JsonResult.class);
                if (result == null) {
                    UiUtils.showToast(_activity, "网络异常，请稍后重试");
                    return;
                }
                // Only event code "0000" posts an event. Any other code ends here silently, with
                // no toast and no change to the list.
                if ("0000".equals(result.getEvent())) {
                    EventBus.getDefault().post(new OrdersEvent("2"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(_activity, e.getMessage());
            }
        }
    }
}
