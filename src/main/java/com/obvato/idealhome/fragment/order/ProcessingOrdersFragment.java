/*
 * Lists in-progress orders, with a cancel action per row guarded by a network check and a loading
 * indicator. The adapter's cancel callback checks connectivity through RequestHelper, shows the
 * indicator, and passes the row's order id to cancelOrder. cancelOrder sends the request to the
 * cancelOrder2 endpoint through CancelOrderTask. On the reply, the task hides the indicator, and
 * on event code "0000" it posts OrdersEvent("1") on the default EventBus. Row taps open
 * OrdersDetailsActivity with the order id. setOrders supplies the list and toggles the empty-state
 * text, and it is valid only after onViewCreated.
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
import com.obvato.idealhome.adapter.OrderListAdapter2;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.OrderBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.OrdersEvent;
import com.obvato.idealhome.fragment.CommunityTelListFragment;
import com.obvato.idealhome.fragment.CommunityTelPanelFragment;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>处理中订单</p>
 */

public class ProcessingOrdersFragment extends Fragment {
    private List<OrderBean> orders = new ArrayList<>();
    private OrderListAdapter2 listAdapter;
    private CommunityTelPanelFragment helper = new CommunityTelPanelFragment();
    private CommunityTelListFragment loader;
    /**
     * Created in onViewCreated before the adapter, so any cancel callback from the adapter finds
     * it already assigned.
     */
    private RequestHelper loadingHelper;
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
        loadingHelper = new RequestHelper(getActivity());
        // The adapter is given a CancelCallback so that a row's cancel action comes back here with
        // its position.
        listAdapter = new OrderListAdapter2(getActivity(),new CancelCallback());
        listAdapter.setOrders(orders);
        listView.setAdapter(listAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent it = new Intent(getActivity(), OrdersDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Indexes the fragment's orders, the same reference the adapter displays, so the
                // detail screen receives the tapped order's id under "id".
                bundle.putString("id", orders.get(position).getOrderId());
                it.putExtras(bundle);
                startActivity(it);
            }
        });
    }

    /**
     * Combines the shared request parameters with the order id. The two execute arguments are read
     * back positionally as param[0] (url) and param[1] (the map) in runInBackground.
     */
    private void cancelOrder(String orderId){
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("orderId", orderId);
        String url = ServerConfig.getApiUrl()+"order/appointment/cancelOrder2";
        new CancelOrderTask(getActivity()).execute(url,params);
    }

    /**
     * Stores the list by reference and hands the same list to the adapter. An empty list reveals
     * the "no orders being processed" text, while any other size hides it.
     */
    public void setOrders(List<OrderBean> orders){
        this.orders = orders;
        if(orders.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText("您暂时没有处理中的订单");
        } else {
            emptyView.setVisibility(View.GONE);
        }
        listAdapter.setOrders(orders);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 取消订单回调
     */
    private class CancelCallback implements OrderListAdapter2.OnOrderCancelListener{

        @Override
        public void onCancel(int position) {
            // If checkNetwork returns false, the tap does nothing: no loading indicator is shown
            // and no request is sent.
            if(loadingHelper.checkNetwork()){
                // Shown before the request starts. onTargetPostExecute hides it on any reply or
                // when an exception is caught.
                loadingHelper.showLoading();
                // Position indexes the shared orders list, so the id belongs to the row whose
                // cancel action fired.
                cancelOrder(orders.get(position).getOrderId());
            }
        }
    }

    /**
     * Performs the cancel call on a background thread and handles the response on the result
     * callback. As an inner class it reaches loadingHelper and the fragment's activity.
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
                // The map cast is unchecked and depends on cancelOrder passing a Map<String,
                // String> second. onRequestFinished is reached only when the request returns
                // without throwing an IOException.
                result = HttpUtils2.request(ProcessingOrdersFragment.this.getActivity(), url.toString(), (Map<String, String>) param[1]);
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
                // A null result hides the indicator and shows the network toast. Parse failures
                // and other exceptions are handled in the catch block below.
                JsonResult result = JSON.parseObject(s, JsonResult.class);
                if (result == null) {
                    loadingHelper.hideLoading();
                    UiUtils.showToast(_activity, "网络异常，请稍后重试");
                    return;
                }
                // On success the event is posted before the indicator is hidden. Any other event
                // code hides the indicator without showing a message.
                if ("0000".equals(result.getEvent())) {
                    EventBus.getDefault().post(new OrdersEvent("1"));
                    //隐藏进度条
                    loadingHelper.hideLoading();
                } else {
                    loadingHelper.hideLoading();
                }
            } catch (Exception e) {
                e.printStackTrace();
                //隐藏进度条
                loadingHelper.hideLoading();
                UiUtils.showToast(_activity, e.getMessage());
            }
        }
    }
}
