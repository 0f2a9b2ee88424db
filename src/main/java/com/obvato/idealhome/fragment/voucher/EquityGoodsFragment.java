/*
 * Lists equities in an ExpandableListView and decides, per tap, whether to claim a voucher, show a
 * toast or let the list toggle the group, based on the entry's action type and status and the
 * session role. A claim goes through requestVoucher to VoucherTask, which posts to
 * community/getVoucher in the background and, on a "0000" event, posts EquityEvent("0") on the
 * default EventBus and shows the success dialog. Taps on an entry's action control reach
 * GoodsItemListener and open GoodsDataActivity. setEquities sets the adapter on groupList, so it
 * must run after initViews has found that view.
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

public class EquityGoodsFragment extends BaseFragment {
    private View rootView;

    private ExpandableListView groupList;
    private ExpandableListView secondaryList;
    private CouponListAdapter adapter;
    /**
     * Replaced by setEquities with the caller's list; the click handlers index it with adapter
     * positions, so it must stay the list the adapter was given.
     */
    private List<Equity> equities = new ArrayList<>();
    private VoucherSuccessDialog exchangeDialog;
    /**
     * Return value of the latest group click: true tells ExpandableListView the tap is handled, so
     * the group is not expanded or collapsed.
     */
    private boolean consumeClick;
    private View clickedView;
    private int clickedPosition;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_member_equityv2, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        groupList = (ExpandableListView) rootView.findViewById(R.id.lv_hot_favorable);
        groupList.setGroupIndicator(null);
        exchangeDialog = new VoucherSuccessDialog(getContext());
    }

    @Override
    protected void setListeners() {
        groupList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The role is read on every tap, so a role change in the session applies without
                // rebuilding the list.
                String myRole = UserSession.getInstance(getActivity()).getRole();
                // Reset first so an action type other than "0", "1" or "2" returns false and the
                // list handles the tap itself.
                consumeClick = false;

                // Action type "0" claims from the row: only role "3" with status "1" sends a
                // request, role "2" and every other role get their own toast. The tap is consumed
                // in each case, e.g. role "3" with status "0" sends nothing yet still returns
                // true.
                if (equities.get(groupPosition).getActionType().equals("0")) {
                    if (!myRole.equals("3")) {
                        if (myRole.equals("2"))
                            ToastUtils.showShortToast(getContext(), "\u60a8\u7684\u8d44\u6599\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u5ba1\u6838\u901a\u8fc7\u5373\u53ef\u9886\u53d6");
                        else
                            ToastUtils.showShortToast(getContext(), "\u8bf7\u767b\u5f55\u5e76\u5b9e\u540d\u8ba4\u8bc1\uff0c\u5373\u53ef\u9886\u53d6");
                    } else {
                        if (equities.get(groupPosition).getStatus().equals("1")){
                            clickedView = v;
                            clickedPosition = groupPosition;
                            requestVoucher(equities.get(groupPosition).getEquityid());
                        }
                    }
                    consumeClick = true;
                } else if (equities.get(groupPosition).getActionType().equals("1")) {
                    consumeClick = false;
                } else if (equities.get(groupPosition).getActionType().equals("2")) {
                    if (!myRole.equals("3")) {
                        consumeClick = true;
                        if (myRole.equals("2"))
                            ToastUtils.showShortToast(getContext(), "\u60a8\u7684\u8d44\u6599\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u5ba1\u6838\u901a\u8fc7\u5373\u53ef\u9886\u53d6");
                        else
                            ToastUtils.showShortToast(getContext(), "\u8bf7\u767b\u5f55\u5e76\u5b9e\u540d\u8ba4\u8bc1\uff0c\u5373\u53ef\u9886\u53d6");
                    } else
                        consumeClick = false;
                }
                return consumeClick;
            }
        });
    }

    /**
     * Builds a new adapter on each call, wired to GoodsItemListener, so the list and the click
     * handlers work on the same items.
     */
    public void setEquities(List<Equity> equities) {
        this.equities = equities;
        adapter = new CouponListAdapter(getActivity(), new GoodsItemListener());
        adapter.setItems(equities);
        groupList.setAdapter(adapter);
    }

    private void requestVoucher(String pid) {
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("pid", pid);
        String url = ServerConfig.getApiV5Url() + "community/getVoucher";
        VoucherTask task = new VoucherTask(getActivity());
        // The URL goes first and the parameter map second, the order runInBackground reads them
        // in.
        task.execute(url, params);
    }

    /**
     * Applies the same role gate as group clicks to the adapter's action control; role "3" with
     * status "1" opens the goods screen for that entry.
     */
    private class GoodsItemListener implements CouponListAdapter.CouponActionListener {

        @Override
        public void onActionClick(int position) {
            String myRole = UserSession.getInstance(getActivity()).getRole();

            if (!myRole.equals("3")) {
                if (myRole.equals("2"))
                    ToastUtils.showShortToast(getContext(), "\u60a8\u7684\u8d44\u6599\u6b63\u5728\u5ba1\u6838\u4e2d\uff0c\u5ba1\u6838\u901a\u8fc7\u5373\u53ef\u9886\u53d6");
                else
                    ToastUtils.showShortToast(getContext(), "\u8bf7\u767b\u5f55\u5e76\u5b9e\u540d\u8ba4\u8bc1\uff0c\u5373\u53ef\u9886\u53d6");
            } else {
                // 跳转到商品界面
                if (equities.get(position).getStatus().equals("1")){
                    Intent intent = new Intent(getActivity(), GoodsDataActivity.class);
                    Bundle bundle = new Bundle();
                    // The equity id is what GoodsDataActivity receives under "productId".
                    bundle.putString("productId",equities.get(position).getEquityid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    }

    public class VoucherTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public VoucherTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            // Stays empty when the request throws an IOException, and that empty string is what
            // onTargetPostExecute then parses.
            String result = "";
            try {
                result = HttpUtils2.request(getActivity(), url.toString(), (Map<String, String>) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // A null parse result ends with a failure toast and no event or dialog.
                JsonResult jr = JSON.parseObject(result, JsonResult.class);
                if (jr == null) {
                    UiUtils.showToast(context, "网络异常，领取失败，请稍后重试");
                    return;
                }
                // Compared constant-first so a missing event does not throw; any event other than
                // "0000" ends with no feedback. The EquityEvent is posted before the dialog opens.
                if ("0000".equals(jr.getEvent())) {
                    EventBus.getDefault().post(new EquityEvent("0"));
                    exchangeDialog.show();
                }
            } catch (Exception e) {
                // Any exception from parsing or the success path is printed and its message shown
                // as a toast.
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }
    }
}
