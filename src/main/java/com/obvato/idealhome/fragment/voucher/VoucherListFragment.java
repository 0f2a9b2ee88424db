/*
 * Lists vouchers (Equity items) as groups of an ExpandableListView and lets the user claim them.
 * onCreateView inflates the layout, initViews wires the list, empty text, success dialog and
 * CouponListAdapter, and setListeners registers the group-click rule; updateVouchers provides the
 * data afterwards. A type "0" voucher with status "1" clicked by role "3" goes to requestVoucher,
 * which runs a VoucherRequestTask: runInBackground posts the claim, and onTargetPostExecute, on
 * event "0000", posts an EquityEvent and shows the dialog. The adapter's action button is handled
 * by ItemClickListener, which opens GoodsDataActivity instead of claiming.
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

/**
 * Lists vouchers as groups of an ExpandableListView. A group click either claims the voucher in
 * place or lets the row expand, depending on its action type and the user's role.
 */
public class VoucherListFragment extends BaseFragment {
    /**
     * Stored by onCreateView; initViews searches it for child views, so onCreateView must come
     * first.
     */
    private View rootView;
    private ExpandableListView listView;
    /**
     * updateVouchers shows it with placeholder text when the list is empty and hides it otherwise.
     */
    private TextView emptyText;
    /**
     * Created once in initViews; VoucherRequestTask shows it only for a reply with event "0000".
     */
    private VoucherSuccessDialog dialog;

    /**
     * Written only when a group click sends a claim, holding that row's view and position.
     */
    private View clickedView;
    private int clickedIndex;
    /**
     * Value of the latest group click, reset at its start and returned to ExpandableListView.
     */
    private boolean consumed;

    /**
     * Empty at first so the adapter has a list before updateVouchers; updateVouchers replaces the
     * reference, and every click handler indexes the list it currently holds.
     */
    private List<Equity> vouchers = new ArrayList<>();
    private CouponListAdapter adapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_member_equityv2, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        // These ids are in list_member_equityv2, so rootView must already be inflated.
        listView = (ExpandableListView) rootView.findViewById(R.id.lv_hot_favorable);
        emptyText = rootView.findViewById(R.id.tv_new_information);
        // A null indicator removes the default expand arrow on each group.
        listView.setGroupIndicator(null);
        dialog = new VoucherSuccessDialog(getContext());
        // The listener takes the adapter's action-button clicks; group clicks go through
        // setListeners instead.
        adapter = new CouponListAdapter(getActivity(), new ItemClickListener());
        adapter.setItems(vouchers);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int position, long id) {
                // 用户状态："3" 已认证，"2" 审核中
                String role = UserSession.getInstance(getActivity()).getRole();
                // Reset so the previous click's result cannot carry into this one.
                consumed = false;
                // Returning true consumes the click and the group does not expand; false lets
                // ExpandableListView expand it. Type "0" always consumes, whether or not a claim
                // is sent. role and the action type must be non-null or this throws.
                if (vouchers.get(position).getActionType().equals("0")) {// 立即领取类型代金券先关闭展开监听处理
                    //领取处理
                    if (role.equals("3")) {
                        // Only status "1" triggers a claim; other statuses are consumed without a
                        // message. Example: role "3", type "0", status "0" returns true, no
                        // request, no toast.
                        if (vouchers.get(position).getStatus().equals("1")) {
                            clickedView = v;
                            clickedIndex = position;
                            requestVoucher(vouchers.get(position).getEquityid());
                        }
                    } else {
                        if (role.equals("2")) {
                            ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                        } else {
                            ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                        }
                    }
                    consumed = true;
                } else {
                    // Type "1" expands for every role; type "2" expands only when role is "3".
                    // Any other type leaves consumed false, so the group toggles.
                    if (vouchers.get(position).getActionType().equals("1")) {
                        consumed = false; //打开展开
                    } else if (vouchers.get(position).getActionType().equals("2")) {
                        if (!role.equals("3")) {
                            consumed = true; //不进行展开；
                            if (role.equals("2")) {
                                ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                            } else {
                                ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                            }
                        } else {
                            consumed = false; //打开展开
                        }
                    }
                }
                // Example: role "2" clicking a type "2" voucher gets the review toast and true, so
                // the row stays collapsed; role "3" gets false and the row opens.
                return consumed;
            }
        });
    }

    /**
     * Installs a new list. It relies on emptyText and adapter from initViews; a null list throws
     * at size().
     */
    public void updateVouchers(List<Equity> list) {
        this.vouchers = list;
        if (list.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("此项暂未有卡券");
        } else {
            emptyText.setVisibility(View.GONE);
        }
        // The adapter holds the same list object, so positions from later clicks match the
        // displayed rows.
        adapter.setItems(this.vouchers);

    }

    /**
     * Claims one voucher id. Argument order is fixed: runInBackground reads params[0] as the url
     * and params[1] as the map.
     */
    private void requestVoucher(String pid) {
        // Shared request params are built first, then pid is put in, overwriting any pid already
        // there.
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("pid", pid);
        String url = ServerConfig.getApiV5Url() + "community/getVoucher";
        new VoucherRequestTask(getActivity()).execute(url, params);
    }

    /**
     * Handles the row's action button. Users with role "3" and a voucher with status "1" open
     * GoodsDataActivity with the equityid as productId; other statuses do nothing.
     */
    private class ItemClickListener implements CouponListAdapter.CouponActionListener {

        @Override
        public void onActionClick(int index) {
            // A null role throws here, as in the group-click handler.
            String role = UserSession.getInstance(getActivity()).getRole();
            if (!role.equals("3")) {
                if (role.equals("2")) {
                    ToastUtils.showShortToast(getContext(), "您的资料正在审核中，审核通过即可领取");
                } else {
                    ToastUtils.showShortToast(getContext(), "请登录并实名认证，即可领取");
                }
            } else {
                // index is a position in vouchers, so it has to match the list the adapter shows.
                if (vouchers.get(index).getStatus().equals("1")) {
                    Intent intent = new Intent(getActivity(), GoodsDataActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("productId", vouchers.get(index).getEquityid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * requestVoucher creates one per claim, targeting the activity; it performs the POST and then
     * handles the response.
     */
    public class VoucherRequestTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public VoucherRequestTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context ctx, Object... params) {
            // Arguments follow requestVoucher's order: url, then the request map.
            String url = params[0].toString();
            Map<String, String> paramsMap = (Map<String, String>) params[1];
            // Remains empty if postRequest throws IOException, and that empty string is passed on
            // to onTargetPostExecute.
            String responseString = "";
            try {
                responseString = HttpUtils2.postRequest(VoucherListFragment.this.getActivity(), url, paramsMap);
                // Runs only once postRequest has returned without throwing, with the same url
                // object.
                RequestUtils.cancelRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseString;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            // The base class processes the result first, then this override parses it.
            super.onTargetPostExecute(target, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if (jsonResult == null) {
                    UiUtils.showToast(target, "领取失败，请检查网络后重试");
                    return;
                }
                String event = jsonResult.getEvent();
                // Only event "0000" is success; any other value, null included, ends quietly with
                // no toast and no dialog.
                if ("0000".equals(event)) {
                    // Sent on the default EventBus to any registered EquityEvent subscribers,
                    // after which the dialog built in initViews opens.
                    EventBus.getDefault().post(new EquityEvent("0"));
                    dialog.show();
                }

            } catch (Exception e) {
                // Parse failures end here and toast the exception text; an empty response is
                // reported as a failed claim above.
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }

}
