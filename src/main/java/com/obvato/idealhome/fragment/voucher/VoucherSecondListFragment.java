/*
 * Shows voucher entries in an ExpandableListView and lets the user claim or open them, depending
 * on the role read from UserSession. setVouchers passes the list to a new CouponListAdapter and
 * switches an empty-state text. The group click listener and VoucherClickListener both look up
 * entries in that same list by position. A group click with actionType "0" from role "3" on status
 * "1" calls requestVoucher, which runs GetVoucherTask; the task keeps any IOException and, on a
 * "0000" event, posts an EquityEvent and shows the success dialog. onCreateView must precede
 * initViews, and initViews must precede setListeners and setVouchers, which use its views.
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
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.Equity;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.EquityEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Group clicks claim a voucher, toggle the group or show a toast, depending on actionType, status
 * and role.
 */
public class VoucherSecondListFragment extends BaseFragment {
    private ExpandableListView listView;
    private CouponListAdapter adapter;
    private ExpandableListView secondaryList;
    private View rootView;
    /**
     * Holds the list given to setVouchers by reference; click positions index into it directly, so
     * its order must match the adapter's groups.
     */
    private List<Equity> vouchers = new ArrayList<Equity>();
    private View clickedView;
    private TextView emptyText;
    private int selectedGroup;
    /**
     * Kept as a field because the anonymous listener writes it; each click starts by setting it to
     * false.
     */
    private boolean clickConsumed;
    /**
     * Created once in initViews and shown again on every successful claim.
     */
    private VoucherSuccessDialog successDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_member_equityv2, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        // Depends on rootView from onCreateView, so onCreateView must have run first.
        listView = (ExpandableListView) rootView.findViewById(R.id.lv_hot_favorable);
        emptyText = (TextView) rootView.findViewById(R.id.tv_new_information);
        // null removes the default expand/collapse arrow beside each group.
        listView.setGroupIndicator(null);
        successDialog = new VoucherSuccessDialog(getContext());
    }

    @Override
    protected void setListeners() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int position, long l) {
                // Fetched fresh on every click. Example: role "2" tapping an actionType "0"
                // voucher gets one toast, a role other than "2" or "3" gets the other, and no
                // request is sent for either.
                String role = UserSession.getInstance(getActivity()).getRole();
                clickConsumed = false;
                // actionType "0" is always consumed; the claim is sent only for role "3" and
                // status "1".
                if(vouchers.get(position).getActionType().equals("0")) {
                    if (!role.equals("3")) {
                        if (role.equals("2")) {
                            ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                        } else {
                            ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                        }
                    } else {
                        if (vouchers.get(position).getStatus().equals("1")) {
                            clickedView = view;
                            selectedGroup = position;
                            requestVoucher(vouchers.get(position).getEquityid());
                        }
                    }
                    // true marks the click as handled, so ExpandableListView does not expand or
                    // collapse the group; role "3" with a status other than "1" therefore sees no
                    // effect at all.
                    clickConsumed = true;
                } else if(vouchers.get(position).getActionType().equals("1")) {
                    // false leaves expanding and collapsing to ExpandableListView, whatever the
                    // role.
                    clickConsumed = false;
                } else if(vouchers.get(position).getActionType().equals("2")) {
                    // For actionType "2" the group toggles only for role "3"; other roles get a
                    // toast instead.
                    if (!role.equals("3")) {
                        clickConsumed = true;
                        if (role.equals("2")) {
                            ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                        } else {
                            ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                        }
                    } else {
                        clickConsumed = false;
                    }
                }
                // Any other actionType leaves clickConsumed false, so the group toggles.
                return clickConsumed;
            }
        });
    }

    /**
     * Needs initViews to have run, since it touches emptyText and listView; a null list throws at
     * size(). Every call creates a fresh adapter that replaces the old one.
     */
    public void setVouchers(List<Equity> vouchers) {
        this.vouchers = vouchers;
        if(vouchers.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("此项暂未有卡券");
        } else {
            emptyText.setVisibility(View.GONE);
        }
        // The listener reads the vouchers field when clicked, so it always uses the list stored by
        // the latest call.
        adapter = new CouponListAdapter(getActivity(), new VoucherClickListener());
        adapter.setItems(vouchers);
        listView.setAdapter(adapter);
    }

    /**
     * Receives action callbacks from CouponListAdapter, separate from the group clicks handled in
     * setListeners.
     */
    private class VoucherClickListener implements CouponListAdapter.CouponActionListener {

        /**
         * With role "3" and status "1", opens GoodsDataActivity with the equity id as
         * "productId"; other roles get a toast.
         */
        @Override
        public void onActionClick(int position) {
            String role = UserSession.getInstance(getActivity()).getRole();
            if (!role.equals("3")){
                if (role.equals("2")){
                    ToastUtils.showShortToast(getContext(),"您的资料正在审核中，审核通过即可领取");
                }else {
                    ToastUtils.showShortToast(getContext(),"请登录并实名认证，即可领取");
                }
            }else {
                // Role "3" with a status other than "1" does nothing and shows no toast.
                if(vouchers.get(position).getStatus().equals("1")){
                    Intent intent = new Intent(getActivity(), GoodsDataActivity.class);
                    Bundle b = new Bundle();
                    b.putString("productId",vouchers.get(position).getEquityid());
                    intent.putExtras(b);
                    startActivity(intent);
                }
            }
        }
    }

    private void requestVoucher(String equityid) {
        // Begins with the shared request parameters and adds the equity id as "pid".
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("pid", equityid);
        String url = ServerConfig.getApiV5Url() + "community/getVoucher";
        GetVoucherTask async = new GetVoucherTask(getActivity());
        // runInBackground reads params[0] as the URL and params[1] as the map, so keep this
        // order.
        async.execute(url, params);
    }

    /**
     * Sends the claim in runInBackground and reacts in onTargetPostExecute; the activity passed in
     * becomes the target for toasts.
     */
    public class GetVoucherTask extends BaseAsyncTask<Object, Integer, String, Context> {
        /**
         * Set only when the request throws IOException; onTargetPostExecute checks this instead of
         * the result text. A new task is built for each claim, so it starts as null every time.
         */
        private IOException error;

        public GetVoucherTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            String url = params[0].toString();
            Map<String, String> map = (Map<String, String>) params[1];
            // Left as "" when the request throws; in that case error is set and the text is not
            // parsed.
            String result = "";
            try {
                result = HttpUtils2.request(getActivity(), url, map);
                // Reached only when the request returned without throwing.
                RequestUtils.cancel(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
                // Keeping the exception lets onTargetPostExecute show its message on the UI side.
                error = e;
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);
            // Only a caught IOException stops here; a result that arrived empty or null without an
            // exception goes on to parsing.
            if (error != null) {
                // Falls back to toString when the exception has no message, so the toast text is
                // not null.
                UiUtils.showToast(target, error.getMessage() != null ? error.getMessage() : error.toString());
                return;
            }
            try {
                JsonResult response = JSON.parseObject(result, JsonResult.class);
                // Only event "0000" is success; other events are dropped without a message. The
                // literal comes first so a null event does not throw.
                if ("0000".equals(response.getEvent())) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EquityEvent("0"));
                    successDialog.show();
                }
            } catch (Exception e) {
                // Parse errors and exceptions raised on the success path are shown as a toast of
                // the exception message.
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }
}
