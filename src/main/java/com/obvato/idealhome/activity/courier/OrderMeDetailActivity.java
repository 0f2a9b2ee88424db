/*
 * Shows the details of one courier order. initViews reads the OrderHistoryBean passed as
 * "order_info". If it is missing, the screen shows a toast and finishes; otherwise
 * requestOrderDetail posts its order code as "orderId" to courier/getCourierOrderDetail. onSuccess
 * parses the reply into an OrderDetailBean and fills the text views. The activity adds itself to
 * BaseApplication's tracking on create and removes itself on destroy.
 */
package com.obvato.idealhome.activity.courier;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.OrderHistoryBean;
import com.obvato.idealhome.bean.OrderDetailBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.brabevel.common.basepage.BaseActivity;

import java.util.Map;

public class OrderMeDetailActivity extends BaseActivity {
    private Context context;
    private OrderHistoryBean order;
    private TextView orderNumberView;
    private TextView senderView;
    private TextView receiverView;
    private TextView typeView;
    private TextView timeView;
    private TextView quantityView;
    private TextView payTypeView;
    private TextView goodsView;
    private TextView remarkView;
    private RequestHelper loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_order_me_detail);

        BaseApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.destroyActivityByActivityName(this);
    }

    @Override
    protected void init() {
        super.init();
        setHeadTitle("订单详情");
    }

    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new RequestHelper(context);
        orderNumberView = (TextView) findViewById(R.id.tv_order_number);
        senderView = (TextView) findViewById(R.id.tv_sender);
        receiverView = (TextView) findViewById(R.id.tv_receiver);
        typeView = (TextView) findViewById(R.id.tv_type);
        timeView = (TextView) findViewById(R.id.tv_time);
        quantityView = (TextView) findViewById(R.id.tv_number);
        payTypeView = (TextView) findViewById(R.id.tv_pay_type);
        goodsView = (TextView) findViewById(R.id.tv_goods);
        remarkView = (TextView) findViewById(R.id.tv_remark);

        Bundle bundle = getIntent().getExtras();
        // The bundle is checked first so that getSerializable is never called on null.
        order = null != bundle ? (OrderHistoryBean) bundle.getSerializable("order_info") : null;

        if(null == bundle || null == order) {
            ToastUtils.showShortToast(context, "暂无数据");
            // With no order, the screen closes and no detail request is sent.
            finish();
        } else {
            // The list item's order code serves as the request's orderId.
            requestOrderDetail(order.getOrderCode());
        }
    }

    private void requestOrderDetail(String orderId) {
        String url = ServerConfig.getApiUrl() + "courier/getCourierOrderDetail";
        Map<String, String> mapParams = ApiRequestParams.buildParams(this);
        mapParams.put("orderId", orderId);
        postRequest(url, mapParams);
    }

    @Override
    protected void onSuccess(String result, String url) {
        super.onSuccess(result, url);
        // A null response only hides the loading indicator and leaves every field as laid out.
        if (null == result) {
            if (loadingDialog.isLoadingShowing()) {
                loadingDialog.hideLoading();
            }
            return;
        }
        try {
            JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
            // A non-"0000" event shows the server's msg as a toast. The finally block still hides
            // the loading indicator.
            if(!"0000".equals(jsonResult.getEvent())) {
                ToastUtils.showShortToast(context, jsonResult.getMsg());
                return;
            }

            OrderDetailBean detail = JSON.parseObject(JSON.toJSONString(jsonResult.getData())
                    , OrderDetailBean.class);

            orderNumberView.setText(detail.getOrderCode());
            senderView.setText(detail.getSenderName());
            receiverView.setText(detail.getReceiverName());
            typeView.setText(detail.getLogisticName());
            // The time window is shown as start and end joined by " - ", for example "10:00 -
            // 12:00".
            timeView.setText(detail.getStartTime() + " - " + detail.getEndTime());
            // The quantity gets the unit 件 appended, so a quantity of 3 shows as "3件".
            quantityView.setText(detail.getQuantity() + "件");
            // Pay type "1" is 现付 and "2" is 到付, as booked. Any other value, including null, shows 无.
            if("1".equals(detail.getPayType())) {
                payTypeView.setText("现付");
            } else if("2".equals(detail.getPayType())) {
                payTypeView.setText("到付");
            } else {
                payTypeView.setText("无");
            }
            goodsView.setText(detail.getGoodsName());
            remarkView.setText(detail.getRemark());
        } catch (Exception e) {
            // Any exception while parsing or filling views, such as a null detail, ends here with
            // a server-error toast.
            ToastUtils.showShortToast(context, "服务器异常");
        } finally {
            // Loading is hidden on every path out of the try block, including the early return.
            if (loadingDialog.isLoadingShowing()) {
                loadingDialog.hideLoading();
            }
        }
    }

    @Override
    protected void onFailure(String reason, String url) {
        super.onFailure(reason, url);
    }
}
