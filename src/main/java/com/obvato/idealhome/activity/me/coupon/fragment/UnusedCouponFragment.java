/*
 * Shows the unused-coupon tab and lets the user act on an entry. The list is fetched from the
 * voucher endpoint with status "3" when the view is created, and again whenever a CouponEvent
 * arrives over EventBus. Each successful load replaces the shared coupons list, rebinds the
 * adapter and posts a CouponManEvent tagged "1" with the count. Taps come back through
 * CouponActionListener, which indexes that same list to show a verification-code dialog or open a
 * web page.
 */
package com.obvato.idealhome.activity.me.coupon.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.obvato.idealhome.activity.home.equityV2.MemLVWebActivity;
import com.obvato.idealhome.adapter.KaquanExpandableAdapter;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseSupportFragment;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.CouponEvent;
import com.obvato.idealhome.event.CouponManEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 未使用优惠券
 */
public class UnusedCouponFragment extends BaseSupportFragment {
    private ExpandableListView listView;
    private TextView emptyView;
    /**
     * Shared by the adapter and CouponActionListener. Tap positions index this list, so each load
     * assigns it and hands the same instance to the adapter, keeping positions and entries
     * aligned.
     */
    private List<KaquanBean> coupons = new ArrayList<>();
    private KaquanExpandableAdapter adapter;
    /**
     * Created after the first load starts; the tap handler fills and shows it, and onCouponEvent
     * dismisses it.
     */
    VerificationCodeDialog verificationDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.common_expandlist, container, false);
        // Registered here and unregistered in onDestroyView, so events arrive only while a view
        // exists. A recreated view can register again only because of that unregister, since
        // EventBus throws on a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.lv_common_list);
        emptyView = view.findViewById(R.id.tv_new_information);
        // Passing null removes the default expand/collapse arrow beside each group.
        listView.setGroupIndicator(null);
        adapter = new KaquanExpandableAdapter(getActivity(), new CouponActionListener());
        // Binds the initial empty list; entries appear only after the task started by loadCoupons
        // completes.
        adapter.setKaquans(coupons);
        listView.setAdapter(adapter);
        loadCoupons();
        verificationDialog = new VerificationCodeDialog(getActivity());
    }

    /**
     * MAIN delivers on the UI thread, which this handler needs because it touches the dialog and
     * shows a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponEvent event) {
        loadCoupons();
        verificationDialog.dismiss();
        ToastUtils.showShortToast(getActivity(),"核销成功");
    }

    private void loadCoupons() {
        Map<String, String> params = ApiRequestParams.buildParams(getContext());
        // Status "3" selects this tab's entries; the sibling tabs use "2" and "4" on the same
        // endpoint.
        params.put("status", "3");
        String url = ServerConfig.getApiUrl() + "my/allVoucher";
        // Argument order (url, params) must match how runInBackground reads params[0] and
        // params[1].
        new UnusedCouponTask(getActivity()).execute(url, params);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so each view lifetime holds exactly one
        // registration.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * A non-static inner class, so its reply handler can write the fragment's coupons field that
     * CouponActionListener reads.
     */
    public class UnusedCouponTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public UnusedCouponTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // On IOException the task returns "" so onTargetPostExecute still runs; the displayed list
            // is left unchanged.
            String returnStr = "";
            try {
                String url = params[0].toString();
                // Unchecked cast; params[1] must be the Map from loadCoupons.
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
                // Only event code "0000" changes anything; other codes leave the list untouched
                // and show no message.
                if ("0000".equals(jsonResult.getEvent())) {
                    // The JSON round trip converts the untyped data into GetResult, then its list
                    // into KaquanBean objects.
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    coupons = JSON.parseArray(JSON.toJSONString(getResult.getList()), KaquanBean.class);
                    // Tagged "1" for this tab with the new count, e.g. ("1", 0) when nothing is
                    // left to use.
                    EventBus.getDefault().post(new CouponManEvent("1", coupons.size()));
                    adapter.setKaquans(coupons);
                    // A non-empty list is shown; zero entries hide it and show the empty-state
                    // text instead.
                    if (coupons.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setText("暂无未使用优惠券");
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                // Parse failures also land here, such as an empty reply or a missing data or list
                // field. They show the network toast and keep the old entries, so taps still index
                // the previous list.
                e.printStackTrace();
                UiUtils.showToast(context, "网络不好，请重新连接网络");
            }
        }

    }

    /**
     * 优惠券点击："1" 显示核销码，"2" 打开链接页面
     */
    private class CouponActionListener implements KaquanExpandableAdapter.OnCouponClickListener {

        /**
         * The position comes from the adapter and indexes coupons; couponCode chooses the action.
         */
        @Override
        public void onCouponClick(int position, String couponCode) {
            // Code "1" loads this entry's verification code into the dialog before showing it.
            if ("1".equals(couponCode)) {
                verificationDialog.setNumber(coupons.get(position).getVerifCode());
                verificationDialog.show();
            } else if ("2".equals(couponCode)) {
                Intent itn = new Intent(getActivity(), MemLVWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", coupons.get(position).getUrl());
                itn.putExtras(bundle);
                startActivity(itn);
            }

        }
    }
}
