/*
 * Lists equity vouchers in an ExpandableListView, but attaches no adapter until data arrives.
 * initViews only looks up views and creates the dialog, and setListeners depends on the listView
 * it finds. Each setVouchers call builds a new adapter and ItemClickListener and attaches them.
 * Group taps either claim a voucher through requestVoucher and VoucherRequestTask, which
 * broadcasts an EquityEvent and shows the dialog on success, or allow expansion depending on role
 * and action type. The row action button opens the goods screen through ItemClickListener.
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

public class EquityListLazyFragment extends BaseFragment {
    private View rootView;
    private ExpandableListView listView;
    private TextView emptyText;

    private CouponListAdapter adapter;

    private ExpandableListView secondListView;
    /**
     * Empty until setVouchers; both click handlers look up rows in whatever list this field
     * currently holds.
     */
    private List<Equity> vouchers = new ArrayList<>();
    /**
     * Made once in initViews and shown after each successful claim.
     */
    private VoucherSuccessDialog redeemDialog;

    /**
     * Stores the tapped group's view and index when a claim is requested.
     */
    private View clickedView;
    private int clickedPosition;
    /**
     * Holds the latest group-click result, cleared at the start of every click.
     */
    private boolean handled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment attaches the returned view; rootView is
        // kept for initViews.
        rootView = inflater.inflate(R.layout.list_member_equityv2, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {


        listView = (ExpandableListView) rootView.findViewById(R.id.lv_hot_favorable);
        emptyText = (TextView) rootView.findViewById(R.id.tv_new_information);
        // A null group indicator removes the default arrow from group rows.
        listView.setGroupIndicator(null);
        // No adapter is set here, so the list shows no rows until the first setVouchers call.
        redeemDialog = new VoucherSuccessDialog(getContext());



    }

    @Override
    protected void setListeners() {
        // Returning true from onGroupClick keeps the group as it is; false lets ExpandableListView
        // expand or collapse it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                //角色"3"为已实名认证，"2"为资料审核中
                String role=UserSession.getInstance(EquityListLazyFragment.this.getActivity()).getRole();
                handled = false;
                //直接领取的卡券
                if (vouchers.get(i).getActionType().equals("0")) {
                    // A verified user claims only a status "1" voucher; other statuses are silent,
                    // and non-verified roles get a toast.
                    if (role.equals("3")) {
                        if (vouchers.get(i).getStatus().equals("1")) {
                            // Saved before the asynchronous request is started.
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
                    // Action type "0" always consumes the tap, whatever happened above.
                    handled = true;

                }
                else {
                        // Type "1" expands freely; type "2" expands for role "3" and otherwise
                        // toasts and blocks expansion. Any other type keeps handled false and
                        // expands.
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

                // Example: actionType "1" returns false for any role, so the row toggles open.
                return handled;

            }
        });


    }

    /**
     * Requires initViews first for emptyText and listView. The given list becomes the field read
     * by both click handlers.
     */
    public void setVouchers(List<Equity> vouchers) {
        this.vouchers = vouchers;
        // Shows the empty-state text for zero items and hides it otherwise.
        if(vouchers.size()==0){emptyText.setVisibility(View.VISIBLE);emptyText.setText("此项暂未有卡券");}else{ emptyText.setVisibility(View.GONE);}
        // A fresh adapter and listener are built on every call and attached, replacing any
        // previous adapter, so positions always refer to the latest list.
        adapter = new CouponListAdapter(this.getActivity(), new ItemClickListener());
        adapter.setItems(vouchers);
        listView.setAdapter(adapter);
    }

    //卡券按钮点击事件
    private class ItemClickListener implements CouponListAdapter.CouponActionListener {
        /**
         * Handles the row's action button: role "3" with status "1" opens GoodsDataActivity with
         * equityid as "productId"; no claim is sent from here.
         */
        @Override
        public void onActionClick(int position) {
            String role=UserSession.getInstance(EquityListLazyFragment.this.getActivity()).getRole();
            if (role.equals("3")) {
                if (vouchers.get(position).getStatus().equals("1")) {//判断状态，跳转页面
                    Intent intent = new Intent(getActivity(), GoodsDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", vouchers.get(position).getEquityid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            } else {
                // Role "2" sees the review-pending message and every other role the
                // log-in-and-verify message.
                if(role.equals("2")){
                    ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                }else {
                    ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                }

            }

        }
    }


    /**
     * Adds the voucher id as "pid" to the shared parameters; url goes before params in execute
     * because runInBackground reads them by position.
     */
    private void requestVoucher(String pid) {
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("pid", pid);
        String url = ServerConfig.getApiV5Url() + "community/getVoucher";
        new VoucherRequestTask(getActivity()).execute(url, params);
    }

    /**
     * One claim request: runInBackground posts it, and onTargetPostExecute reads the reply with
     * the constructor's Context.
     */
    public class VoucherRequestTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public VoucherRequestTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // An IOException returns this empty string rather than null.
            String result = "";
            try {
                // params[0] is the URL and params[1] the parameter map; the cast depends on that
                // argument order.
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
                // No parsed result shows the check-network toast and stops; unparsable replies
                // throw and are caught below.
                JsonResult r = JSON.parseObject(s, JsonResult.class);
                if (r == null) {
                    UiUtils.showToast(context, "领取失败，请检查网络后重试");
                    return;
                }
                // Only "0000" is success: EquityEvent("0") is posted first, then the dialog is
                // shown. Other codes end without feedback.
                if ("0000".equals(r.getEvent())) {
                    EventBus.getDefault().post(new EquityEvent("0"));
                    redeemDialog.show();
                }
            } catch (Exception e) {
                // The exception's message is shown to the user as the error text.
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }

    }

}
