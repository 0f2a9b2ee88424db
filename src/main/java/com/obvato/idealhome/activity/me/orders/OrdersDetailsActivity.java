/*
 * Shows one order's details and lets the user cancel a pending appointment. initViews takes the
 * order id from the intent extras and posts it to dealer/orderDetail through LoadOrderTask. On a
 * "0000" event the parsed OrderDetail replaces the shared field, and message 1 to the handler
 * fills the views according to orderType and status. The cancel view posts to the cancel endpoint
 * through CancelOrderTask, and on success message 2 reloads the detail. Each reload after the
 * first also posts an OrdersEvent("3") on EventBus.
 */
package com.obvato.idealhome.activity.me.orders;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.OrderDetail;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.OrdersEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.brabevel.common.utils.ImageLoader;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单详情界面
 */

public class OrdersDetailsActivity extends BaseHandlerActivity {

    @BindView(R.id.imageView1)
    TextView imageView1;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.imageView2)
    ImageView imageView2;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_orderId)
    TextView tvOrderId;
    @BindView(R.id.tv_reservationTime)
    TextView tvReservationTime;
    @BindView(R.id.tv_createTime)
    TextView tvCreateTime;
    @BindView(R.id.iv_orders_me)
    ImageView ivOrdersMe;

    @BindView(R.id.ll_shouli_ren)
    LinearLayout llShouliRen;
    @BindView(R.id.tv_server_name)
    TextView tvServerName;
    @BindView(R.id.tv_server_phone)
    TextView tvServerPhone;
    @BindView(R.id.tvv_server_time)
    TextView tvvServerTime;

    @BindView(R.id.tv_else_explain)
    TextView tvElseExplain;
    @BindView(R.id.ll_else_explain)
    LinearLayout llElseExplain;
    @BindView(R.id.tv_quxiao_yuyue)
    TextView tvQuxiaoYuyue;
    @BindView(R.id.tv_statusMsg)
    TextView tvStatusMsg;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.imageView)
    ImageView imageView;

    /**
     * Set once from the extras and reused by both the cancel request and the reload after
     * cancelling.
     */
    private String orderId;
    /**
     * Starts as an empty OrderDetail and is replaced whole by LoadOrderTask on each successful
     * load. onHandleMessage reads only this field.
     */
    private OrderDetail orderDetail=new OrderDetail();
    /**
     * Counts displays so that only later loads post the OrdersEvent. It goes from 1 to 2 on the
     * first display and then stays at 2.
     */
    private int loadCount=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_order_details);
        // Binding must follow setContentView, because every bound view is required and a missing
        // one throws.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // This requires the launching intent to carry extras with the string key "id".
        Bundle bundle = getIntent().getExtras();
        orderId=bundle.getString("id");
        loadOrderDetail(bundle.getString("id"));
        tvTabTitle.setText("订单详情");
    }

    @Override
    protected void initData() {

    }

    /**
     * buildParams supplies the shared request parameters, to which orderId is added. The task
     * reads its arguments by position, so the URL must come first and the map second.
     */
    private void loadOrderDetail(String id) {
        Map<String, String> params = ApiRequestParams.buildParams(this);
        params.put("orderId", id);
        String url = ServerConfig.getApiUrl() + "dealer/orderDetail";
        new LoadOrderTask(this).execute(url, params);
    }

    /**
     * Both ids reach this method through the binder's debounced listeners, so each id needs a case
     * here.
     */
    @OnClick({R.id.tv_quxiao_yuyue, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_quxiao_yuyue:
                cancelAppointment(orderId);
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }

    }

    /**
     * Message 1 means a freshly parsed orderDetail is ready to display. Message 2 means a cancel
     * succeeded and the detail must be fetched again.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                tvCreateTime.setText("订单创建时间：" + orderDetail.getCreateTime());
                tvReservationTime.setText("预约时间：" + orderDetail.getReservationTime());
                tvTitle.setText(orderDetail.getTitle());
                tvPhone.setText(orderDetail.getPhone());
                // A null or empty address shows just the label rather than appending the text
                // "null".
                if (TextUtils.isEmpty(orderDetail.getAddress())){
                    tvAddress.setText("收货地址：");
                }else {
                    tvAddress.setText("收货地址："+orderDetail.getAddress());
                }
                tvUserName.setText(orderDetail.getUserName());
                tvStatusMsg.setText(orderDetail.getStatusMsg());
                tvOrderId.setText("订单编号：" + orderDetail.getOrderId());
                // For orderType "0" the service-person block appears only when status is "1" or
                // "2", and the remark is shown with a label prefix. For "1" the remark is shown as
                // is. Any other type leaves both sections as they already were.
                if ("0".equals(orderDetail.getOrderType())) {
                    if (orderDetail.getStatus().equals("1")||orderDetail.getStatus().equals("2")) {
                        llShouliRen.setVisibility(View.VISIBLE);
                        tvServerName.setText("服务人员：" + orderDetail.getServer());
                        tvServerPhone.setText(orderDetail.getPhone());
                        tvvServerTime.setText("服务时间：" + orderDetail.getServerTime());
                    }
                    // Only null hides the block; an empty remark still shows it with just the
                    // label.
                    if (orderDetail.getRemark() != null) {
                        llElseExplain.setVisibility(View.VISIBLE);
                        tvElseExplain.setText("购房项目：" + orderDetail.getRemark());
                    } else {
                        llElseExplain.setVisibility(View.GONE);
                    }
                } else if ("1".equals(orderDetail.getOrderType())) {
                    llElseExplain.setVisibility(View.VISIBLE);
                    tvElseExplain.setText(orderDetail.getRemark());
                }
                // The cancel view is offered only while status is "0", so it is hidden again
                // whenever a reload returns any other status.
                if (orderDetail.getStatus().equals("0")){
                    tvQuxiaoYuyue.setVisibility(View.VISIBLE);
                }else {
                    tvQuxiaoYuyue.setVisibility(View.GONE);
                }
               // 首次加载不发送事件，之后每次重新加载都发送
               if(loadCount==1){
                   loadCount++;
               }else {
                   EventBus.getDefault().post(new OrdersEvent("3"));
               }
                // With no image URL the image view keeps whatever it showed before.
                if(!TextUtils.isEmpty(orderDetail.getImgUrl())){
                ImageLoader.loadImageWithPlaceholder(appContext, orderDetail.getImgUrl(),ivOrdersMe, R.mipmap.place_holder_image);
                }

                break;
            case 2:
                loadOrderDetail(orderId);
                break;
        }
    }

    /**
     * The parameter shadows the field, and onClick always passes the field, so both refer to the
     * same order.
     */
    private void cancelAppointment(String orderId) {
        Map<String, String> params = ApiRequestParams.buildParams(this);
        params.put("orderId", orderId);
        String url = ServerConfig.getApiUrl() + "order/appointment/cancelOrder2";
        new CancelOrderTask(this).execute(url, params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This is an inner class so it can replace the activity's orderDetail and post to its handler.
     */
    public class LoadOrderTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public LoadOrderTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // The URL in params[0] serves as both the request address and the tag later passed to
            // RequestUtils.cancel.
            Object tag = params[0];
            // The empty default means an IOException returns "", which onTargetPostExecute reports
            // as a network error.
            String jsonStr = "";
            try {
                jsonStr = HttpUtils2.post(OrdersDetailsActivity.this, tag.toString(), (Map<String, String>) params[1]);
                RequestUtils.cancel(tag);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onTargetPostExecute(Context context, String json) {
            super.onTargetPostExecute(context, json);
            if (TextUtils.isEmpty(json)) {
                UiUtils.showToast(context, "网络错误");
                return;
            }
            try {
                // A response whose event is anything but "0000" is ignored without feedback. A
                // parse failure shows the exception message as a toast.
                com.obvato.idealhome.bean.JsonResult ret = com.alibaba.fastjson.JSON.parseObject(json, com.obvato.idealhome.bean.JsonResult.class);
                if ("0000".equals(ret.getEvent())) {
                    // getData is written back to JSON and parsed again to turn it into an
                    // OrderDetail.
                    orderDetail = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(ret.getData()),OrderDetail.class);
                    // The views are filled through handler message 1 rather than directly here.
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }

    }

    /**
     * This mirrors LoadOrderTask and differs only in what it does on success.
     */
    public class CancelOrderTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public CancelOrderTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object tag = params[0];
            String jsonStr = "";
            try {
                jsonStr = HttpUtils2.post(OrdersDetailsActivity.this, tag.toString(), (Map<String, String>) params[1]);
                RequestUtils.cancel(tag);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return jsonStr;
        }

        @Override
        protected void onTargetPostExecute(Context context, String json) {
            super.onTargetPostExecute(context, json);
            try {
                if (TextUtils.isEmpty(json)) {
                    UiUtils.showToast(context, "网络错误");
                    return;
                }
                com.obvato.idealhome.bean.JsonResult ret = com.alibaba.fastjson.JSON.parseObject(json, com.obvato.idealhome.bean.JsonResult.class);
                if ("0000".equals(ret.getEvent())) {
                    // Success triggers a full reload instead of editing orderDetail locally, so
                    // the displayed status comes from the server.
                    handler.sendEmptyMessage(2);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }

    }
}
