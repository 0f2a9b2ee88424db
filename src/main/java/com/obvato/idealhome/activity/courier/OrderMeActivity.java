/*
 * Lists the user's courier orders and opens one in detail when tapped. initViews creates the
 * loading helper and the RecyclerView layout, then calls loadOrders, which posts to
 * courier/getCourierOnlineOrders. onSuccess parses a JsonResult; when the event is "0000" it turns
 * data into OrderHistoryBean items, binds them to a CommonRecyclerAdapter and toggles the
 * empty-state text. A tap passes the tapped item as "order_info" to OrderMeDetailActivity.
 */
package com.obvato.idealhome.activity.courier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.OrderHistoryBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.adapter.recyclerview.base.RecyclerViewHolder;
import com.obvato.idealhome.core.adapter.recyclerview.CommonRecyclerAdapter;
import com.obvato.idealhome.core.adapter.recyclerview.RecyclerItemClick;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.brabevel.common.basepage.BaseActivity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OrderMeActivity extends BaseActivity {
    private Context context;
    private RecyclerView orderList;
    private TextView emptyView;
    private RequestHelper loadingDialog;
    /**
     * Kept as a field so the click handler reads the same list the adapter shows, indexed by
     * adapter position.
     */
    private List<OrderHistoryBean> orders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_order_me);

        BaseApplication.addActivity(this);
    }

    @Override
    protected void init() {
        super.init();
        setHeadTitle("快递预约记录");
        BaseApplication.destroyActivityByActivityName(this);
    }

    /**
     * @Desc 初始化页面控件
     */
    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new RequestHelper(this);
        orderList = (RecyclerView) findViewById(R.id.rv_order_me);
        emptyView = (TextView) findViewById(R.id.tv_no_data);

        orderList.setLayoutManager(new LinearLayoutManager(context));
        // The request starts only after orderList and emptyView are found, because the response
        // fills them.
        loadOrders();
    }

    /**
     * 从服务器加载我的订单
     */
    private void loadOrders() {
        String url = ServerConfig.getApiUrl() + "courier/getCourierOnlineOrders";
        Map<String, String> params = ApiRequestParams.buildParams(this);
        postRequest(url, params);
    }

    @Override
    protected void onSuccess(String result, String url) {
        super.onSuccess(result, url);

        // A null response only hides the loading indicator. The list and the empty view are left
        // untouched.
        if (null == result) {
            if (loadingDialog.isLoadingShowing()) {
                loadingDialog.hideLoading();
            }
            return;
        }
        try {
            JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
            // Any event other than "0000" returns at once. The finally block still hides the
            // loading indicator.
            if(!"0000".equals(jsonResult.getEvent())) {
                return;
            }

            // 预约记录
            orders = JSON.parseArray(JSON.toJSONString(jsonResult.getData())
                    , OrderHistoryBean.class);
            // data is turned back into JSON text so it can be parsed as a list of
            // OrderHistoryBean.
            if (orders != null) {
                CommonRecyclerAdapter<OrderHistoryBean> adapter =
                        new CommonRecyclerAdapter<OrderHistoryBean>(context, R.layout.item_order_me, orders) {
                            @Override
                            protected void convert(RecyclerViewHolder holder, OrderHistoryBean obj, int position) {
                                holder.setText(R.id.tv_order_number, obj.getOrderCode());
                                // Type "1" shows 寄件, and every other value, null included, shows
                                // 无.
                                if("1".equals(obj.getType())) {
                                    holder.setText(R.id.tv_order_type, "寄件");
                                } else {
                                    holder.setText(R.id.tv_order_type, "无");
                                }
                                holder.setText(R.id.tv_order_status, obj.getCreateTime());
                                holder.setText(R.id.tv_name, obj.getName());
                                holder.setText(R.id.tv_address, obj.getAddress());
                            }
                        };
                orderList.setAdapter(adapter);
                adapter.setOnItemClickListener(new RecyclerItemClick.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                        Intent intent = new Intent(OrderMeActivity.this, OrderMeDetailActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail screen reads this item back under the same "order_info" key.
                        bundle.putSerializable("order_info", (Serializable) orders.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    @Override
                    public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                        return false;
                    }
                });
            }

            // The empty text shows only for a non-null, empty list. A null list hides it.
            if (orders != null && orders.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any exception while parsing or binding ends here with a generic server-error toast.
            ToastUtils.showShortToast(context, "服务器异常");
        } finally {
            // The finally block hides loading on every path, including the early return for a
            // non-"0000" event.
            if (loadingDialog.isLoadingShowing()) {
                loadingDialog.hideLoading();
            }
        }

    }

    @Override
    protected void onFailure(String reason, String url) {
        super.onFailure(reason, url);
        // Unlike onSuccess, the loading indicator is hidden here without first checking whether it
        // is showing.
        loadingDialog.hideLoading();
        ToastUtils.showShortToast(context, "网络不好");
    }
}
