/*
 * Shows the expired-coupon tab. Once the view exists, a background task posts the voucher endpoint
 * with status "2", and the reply is parsed into KaquanBean entries. The entries are handed to the
 * expandable adapter, and the screen switches between the list and an empty-state text. Each
 * successful load also posts a CouponManEvent tagged "2" with the entry count over EventBus. Taps
 * on entries go to a listener that does nothing.
 */
package com.obvato.idealhome.activity.me.coupon.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.home.equity.ticket.VerificationCodeDialog;
import com.obvato.idealhome.adapter.KaquanExpandableAdapter;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseSupportFragment;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.CouponManEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 已过期优惠券
 */
public class ExpiredCouponFragment extends BaseSupportFragment {
    VerificationCodeDialog verificationDialog;
    private ExpandableListView listView;
    private TextView emptyView;
    /**
     * Starts empty so the adapter has a list before the first reply arrives. Each successful load
     * replaces this list rather than mutating it.
     */
    private List<KaquanBean> coupons = new ArrayList<>();
    private KaquanExpandableAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_expandlist, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.lv_common_list);
        emptyView = view.findViewById(R.id.tv_new_information);
        // Passing null removes the default expand/collapse arrow drawn beside each group.
        listView.setGroupIndicator(null);
        adapter = new KaquanExpandableAdapter(getActivity(), new EmptyCouponListener());
        // Binds the initial empty list; real entries only appear once onTargetPostExecute runs for
        // the task started below.
        adapter.setKaquans(coupons);
        listView.setAdapter(adapter);
        loadCoupons();
        verificationDialog = new VerificationCodeDialog(getActivity());
    }

    /**
     * Refetches from the server and does not read the passed list, so the screen shows whatever
     * the endpoint returns at that moment.
     */
    public void refreshCoupons(List<KaquanBean> coupons) {
        loadCoupons();
    }

    private void loadCoupons() {
        Map<String, String> params = ApiRequestParams.buildParams(getContext());
        // Status "2" selects this tab's entries; the sibling fragments call the same endpoint with
        // "3" and "4".
        params.put("status", "2");
        String url = ServerConfig.getApiUrl() + "my/allVoucher";
        // Argument order (url, params) must match how runInBackground reads params[0] and
        // params[1].
        new ExpiredCouponTask(getActivity()).execute(url, params);
    }

    /**
     * A non-static inner class, so the reply handler can reach the fragment's list, adapter and
     * views directly.
     */
    public class ExpiredCouponTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public ExpiredCouponTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // On IOException the task returns "" so onTargetPostExecute still runs; the displayed list
            // is left unchanged.
            String returnStr = "";
            try {
                String url = params[0].toString();
                // Unchecked cast; params[1] must be the Map built in loadCoupons, or this throws
                // ClassCastException, which the IOException catch does not handle.
                Map<String, String> map = (Map<String, String>) params[1];
                returnStr = HttpUtils2.post(getActivity(), url, map);
            } catch (IOException e) {
                e.printStackTrace();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UiUtils.showToast(context, "网络不好，请重新连接网络");
                    }
                });
            }
            return returnStr;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                // Only event code "0000" updates the screen; any other code leaves the list and
                // views as they were and shows no message.
                if ("0000".equals(jsonResult.getEvent())) {
                    // Serialising the loosely typed data back to JSON and reparsing it yields a
                    // GetResult; the same round trip turns its list into KaquanBean objects.
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    coupons = JSON.parseArray(JSON.toJSONString(getResult.getList()), KaquanBean.class);
                    // The count is broadcast before the views change, e.g. three entries post
                    // ("2", 3) and zero entries post ("2", 0).
                    EventBus.getDefault().post(new CouponManEvent("2", coupons.size()));
                    adapter.setKaquans(coupons);
                    // A non-empty list is shown; with zero entries the list is hidden and the
                    // empty-state text is set and shown in its place.
                    if (coupons.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setText("暂无已过期优惠券");
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any failure while parsing or reading the reply lands here, such as an empty
                // reply or a missing data or list field. It shows the network toast and keeps the
                // previously displayed entries.
                e.printStackTrace();
                UiUtils.showToast(context, "网络不好，请重新连接网络");
            }
        }

    }

    /**
     * 此界面不需要优惠券点击事件
     */
    private class EmptyCouponListener implements KaquanExpandableAdapter.OnCouponClickListener {

        /**
         * Taps in this tab have no effect, whatever position or code the adapter passes.
         */
        @Override
        public void onCouponClick(int position, String couponCode) {
        }
    }
}
