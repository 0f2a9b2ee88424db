/*
 * Shows a list of equity vouchers in an ExpandableListView and decides what a tap does from the
 * user's role and the voucher's state. onCreateView inflates the layout and initViews binds the
 * views to an adapter over the vouchers list. setListeners then installs the group-click rule, and
 * it needs the listView set by initViews, so it must run after it. Tapping a directly claimable
 * row sends a claim through requestVoucher and VoucherRequestTask; on success that broadcasts an
 * EquityEvent and shows the shared success dialog. The adapter's action button goes through
 * ItemClickListener, which opens the goods detail screen instead of claiming.
 */
package com.obvato.idealhome.fragment.voucher;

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
import com.obvato.idealhome.activity.home.equityV2.dialog.VoucherSuccessDialog;
import com.obvato.idealhome.activity.subscribe.GoodsDataActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseFragment;
import com.obvato.idealhome.bean.Equity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.EquityEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EquityCardFragment extends BaseFragment {
    private View rootView;
    private ExpandableListView listView;
    private TextView emptyText;

    private CouponListAdapter adapter;

    private ExpandableListView secondListView;
    /**
     * Starts empty rather than null so the adapter and both click handlers have a list before
     * setVouchers replaces it; both handlers index into it by row position.
     */
    private List<Equity> vouchers = new ArrayList<>();
    /**
     * Built once in initViews and reused for every successful claim.
     */
    private VoucherSuccessDialog redeemDialog;

    /**
     * Set to the tapped group's view and index just before a claim request is sent.
     */
    private View clickedView;
    private int clickedPosition;
    /**
     * Result of the latest group click; it is reset to false at the start of each click and
     * returned to the list view.
     */
    private boolean handled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view;
        // rootView is kept for the lookups in initViews.
        rootView = inflater.inflate(R.layout.list_member_equityv2, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {


        listView = (ExpandableListView) rootView.findViewById(R.id.lv_hot_favorable);
        emptyText = (TextView) rootView.findViewById(R.id.tv_new_information);
        // A null indicator hides the default expand arrow on every group row.
        listView.setGroupIndicator(null);
        redeemDialog = new VoucherSuccessDialog(getContext());

        // The adapter is created once over the current, initially empty, list; later data reaches
        // this same instance through setItems in setVouchers.
        adapter = new CouponListAdapter(this.getActivity(), new ItemClickListener());
        adapter.setItems(vouchers);
        listView.setAdapter(adapter);


    }

    @Override
    protected void setListeners() {
        // Returning true from onGroupClick consumes the tap, so the group neither expands nor
        // collapses; returning false lets ExpandableListView toggle it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                //角色"3"为已实名认证，"2"为资料审核中
                String role=UserSession.getInstance(EquityCardFragment.this.getActivity()).getRole();
                handled = false;
                //直接领取的卡券
                if (vouchers.get(i).getActionType().equals("0")) {
                    // For action type "0", a verified user triggers a claim only when the status
                    // is "1"; other statuses do nothing, and other roles get a toast.
                    if (role.equals("3")) {
                        if (vouchers.get(i).getStatus().equals("1")) {
                            // Recorded before the asynchronous claim starts, matching position i
                            // in vouchers.
                            clickedView = view;
                            clickedPosition = i;
                            requestVoucher(vouchers.get(i).getEquityid());
                        }
                    } else {
                        if(role.equals("2")){
                            ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                        }else {
                            ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                        }
                    }
                    // Set after either branch, so a "0" row never expands whatever the role or
                    // status.
                    handled = true;

                }
                else {
                        // Action type "1" expands for everyone. Type "2" expands only for role
                        // "3"; otherwise it shows the matching toast and consumes the tap. Any
                        // other type leaves handled false, so it expands like "1".
                        if (vouchers.get(i).getActionType().equals( "1")) {
                            handled = false;
                        } else if (vouchers.get(i).getActionType().equals( "2")) {
                            if (role.equals("3")) {
                                handled = false;
                            }else {
                                handled = true;
                                if(role.equals("2")){
                                    ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                                }else {
                                    ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                                }
                            }
                        }
                }

                // Example: actionType "2" with role "2" shows the review toast and returns true,
                // so the row stays closed.
                return handled;

            }
        });


    }

    /**
     * Must be called after initViews, because it uses emptyText and adapter; the given list
     * becomes the field that both click handlers index.
     */
    public void setVouchers(List<Equity> vouchers) {
        this.vouchers = vouchers;
        // An empty list shows the placeholder text and any other size hides it, so refreshing from
        // empty to non-empty clears it.
        if(vouchers.size()==0){emptyText.setVisibility(View.VISIBLE);emptyText.setText("此项暂未有卡券");}else{ emptyText.setVisibility(View.GONE);}
        // Hands the adapter the same reference as the field, so adapter rows and click positions
        // come from the same data.
        adapter.setItems(this.vouchers);
    }

    //卡券按钮点击事件
    private class ItemClickListener implements CouponListAdapter.CouponActionListener {
        /**
         * Handles the row's action button at position. It never claims: for a verified user with
         * status "1" it opens GoodsDataActivity with the voucher's equityid as "productId", and
         * other statuses do nothing.
         */
        @Override
        public void onActionClick(int position) {
            String role=UserSession.getInstance(EquityCardFragment.this.getActivity()).getRole();
            if (role.equals("3")) {
                if (vouchers.get(position).getStatus().equals("1")) {//判断状态，跳转页面
                    Intent intent = new Intent(getActivity(), GoodsDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", vouchers.get(position).getEquityid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            } else {
                // Role "2" gets the review-pending toast; any other unverified role gets the
                // log-in-and-verify toast.
                if(role.equals("2")){
                    ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                }else {
                    ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                }

            }

        }
    }


    /**
     * Builds the shared request parameters, adds the voucher id as "pid" and starts the claim
     * task; the execute arguments must stay in the order url then params because runInBackground
     * reads them by index.
     */
    private void requestVoucher(String pid) {
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("pid", pid);
        String url = ServerConfig.getApiV5Url() + "community/getVoucher";
        new VoucherRequestTask(getActivity()).execute(url, params);
    }

    /**
     * Carries one claim: runInBackground posts it, and onTargetPostExecute interprets the reply
     * with the Context passed to the constructor.
     */
    public class VoucherRequestTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public VoucherRequestTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // Starts as an empty string, so an IOException yields "" rather than null for
            // onTargetPostExecute.
            String result = "";
            try {
                // params[0] is the URL and params[1] the parameter map from requestVoucher; the
                // unchecked cast depends on that order.
                result = HttpUtils2.post(getActivity(), params[0].toString(), (Map<String, String>) params[1]);
                RequestUtils.log(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String s) {
            super.onTargetPostExecute(context, s);
            try {
                // A null parse result shows the network failure toast and stops; malformed JSON
                // throws instead and is caught below.
                JsonResult r = JSON.parseObject(s, JsonResult.class);
                if (r == null) {
                    UiUtils.showToast(context, "领取失败，请检查网络");
                    return;
                }
                // Only event "0000" counts as success: it posts EquityEvent("0") for subscribers
                // and then shows the reused dialog. Any other event code ends without feedback.
                if ("0000".equals(r.getEvent())) {
                    EventBus.getDefault().post(new EquityEvent("0"));
                    redeemDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }

    }

}
