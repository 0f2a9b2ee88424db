/*
 * Lists equity vouchers in an ExpandableListView and routes each tap by the user's role and the
 * voucher's action type and status. The view is inflated in onCreateView and wired to a single
 * adapter in initViews; setListeners uses that listView, so it depends on initViews having run.
 * setVouchers later swaps in the data. Claimable rows go through requestVoucher to
 * VoucherRequestTask, which posts to the getVoucher endpoint, broadcasts an EquityEvent on success
 * and shows the success dialog. The adapter's per-row button is handled by ItemClickListener,
 * which navigates to the goods screen.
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

public class EquityListFragment extends BaseFragment {
    private View rootView;
    private ExpandableListView listView;
    private TextView emptyText;

    private CouponListAdapter adapter;

    private ExpandableListView secondListView;
    /**
     * Initialised to an empty list, so taps and the adapter have something to index before
     * setVouchers supplies real data.
     */
    private List<Equity> vouchers = new ArrayList<>();
    /**
     * Created once in initViews and shown again on each successful claim.
     */
    private VoucherSuccessDialog redeemDialog;

    /**
     * Filled with the tapped group's view and index right before a claim request goes out.
     */
    private View clickedView;
    private int clickedPosition;
    /**
     * Outcome of the most recent group click; it starts each click at false and is what
     * onGroupClick returns.
     */
    private boolean handled;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is not attached here because the fragment attaches what is returned; rootView
        // is kept for initViews to find child views.
        rootView = inflater.inflate(R.layout.list_member_equityv2, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {


        listView = (ExpandableListView) rootView.findViewById(R.id.lv_hot_favorable);
        emptyText = (TextView) rootView.findViewById(R.id.tv_new_information);
        // Passing null removes the default expand and collapse arrow from group rows.
        listView.setGroupIndicator(null);
        redeemDialog = new VoucherSuccessDialog(getContext());

        // One adapter for the fragment's lifetime, built over the empty starting list; setVouchers
        // feeds it later data through setItems.
        adapter = new CouponListAdapter(this.getActivity(), new ItemClickListener());
        adapter.setItems(vouchers);
        listView.setAdapter(adapter);


    }

    @Override
    protected void setListeners() {
        // The boolean from onGroupClick decides expansion: true consumes the tap and keeps the
        // group as it is, false lets the list toggle it.
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                //角色"3"为已实名认证，"2"为资料审核中
                String role=UserSession.getInstance(EquityListFragment.this.getActivity()).getRole();
                handled = false;
                //直接领取的卡券
                if (vouchers.get(i).getActionType().equals("0")) {
                    // Only a verified user with a status "1" voucher triggers a claim; other
                    // statuses are ignored, and other roles are told why they cannot claim.
                    if (role.equals("3")) {
                        if (vouchers.get(i).getStatus().equals("1")) {
                            // Captured before the claim request, which finishes asynchronously.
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
                    // Applies to every action type "0" tap, so those rows never expand.
                    handled = true;

                }
                else {
                        // Type "1" always expands. Type "2" expands for role "3", but for other
                        // roles it toasts and consumes the tap. Unknown types fall through with
                        // handled false and expand.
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

                // Example: actionType "0" with role "3" but status "2" sends nothing and still
                // returns true.
                return handled;

            }
        });


    }

    /**
     * Needs initViews to have run, since emptyText and adapter are used. The given list replaces
     * the field that onGroupClick and onActionClick index.
     */
    public void setVouchers(List<Equity> vouchers) {
        this.vouchers = vouchers;
        // Size zero shows the empty-state text; anything else hides it again.
        if(vouchers.size()==0){emptyText.setVisibility(View.VISIBLE);emptyText.setText("此项暂未有卡券");}else{ emptyText.setVisibility(View.GONE);}
        // Hands the adapter the same reference stored in the field, so row positions line up with
        // the handlers' lookups.
        adapter.setItems(this.vouchers);
    }

    //卡券按钮点击事件
    private class ItemClickListener implements CouponListAdapter.CouponActionListener {
        /**
         * Called for the action button of the row at position. For role "3" with status "1" it
         * starts GoodsDataActivity, passing equityid under "productId"; it never sends a claim.
         */
        @Override
        public void onActionClick(int position) {
            String role=UserSession.getInstance(EquityListFragment.this.getActivity()).getRole();
            if (role.equals("3")) {
                if (vouchers.get(position).getStatus().equals("1")) {//判断状态，跳转页面
                    Intent intent = new Intent(getActivity(), GoodsDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", vouchers.get(position).getEquityid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            } else {
                // Picks the toast by role: "2" gets the under-review message, any other role the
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
     * The claim request is the common API parameters plus "pid"; url and params are passed to
     * execute in the order runInBackground expects.
     */
    private void requestVoucher(String pid) {
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("pid", pid);
        String url = ServerConfig.getApiV5Url() + "community/getVoucher";
        new EquityListFragment.VoucherRequestTask(getActivity()).execute(url, params);
    }

    /**
     * Performs one claim: runInBackground sends the post, and onTargetPostExecute reacts to the
     * reply using the Context given at construction.
     */
    public class VoucherRequestTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public VoucherRequestTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // An IOException leaves this empty string as the result instead of null.
            String result = "";
            try {
                // Reads the URL from params[0] and the map from params[1], matching the execute
                // call in requestVoucher.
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
                // A null parse result shows the retry-later toast and stops; unparsable text
                // throws and lands in the catch below.
                JsonResult r = JSON.parseObject(s, JsonResult.class);
                if (r == null) {
                    UiUtils.showToast(context, "领取失败，请稍后重试");
                    return;
                }
                // Success is event "0000" only: EquityEvent("0") goes out on the default EventBus
                // and then the dialog appears. Other codes show nothing.
                if ("0000".equals(r.getEvent())) {
                    EventBus.getDefault().post(new EquityEvent("0"));
                    redeemDialog.show();
                }
            } catch (Exception e) {
                // Parse or UI errors are shown to the user as the exception message.
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }

    }

}
