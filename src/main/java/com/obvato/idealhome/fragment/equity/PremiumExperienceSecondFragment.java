/*
 * Shows the type "6" privileges in an ExpandableListView, where a tap either claims a voucher,
 * opens a web page or expands the row. initViews reads the list under "memberEqBeanList6" and
 * binds a MemberEqAdapter. setListeners attaches to the list view set there, so it needs initViews
 * first. A claim goes through VoucherRequestTask. On a "0000" answer the task marks the row as
 * claimed, sets the bean's status to "0" and shows tipDialog.
 */
package com.obvato.idealhome.fragment.equity;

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
import com.obvato.idealhome.activity.home.equityV2.MemLVWebActivity;
import com.obvato.idealhome.activity.home.equityV2.dialog.VoucherSuccessDialog;
import com.obvato.idealhome.adapter.MemberEqAdapter;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseFragment;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.MemberEqBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.fragment.voucher.CouponListAdapter;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PremiumExperienceSecondFragment extends BaseFragment {

    /**
     * listView comes from initViews and is used by the click listener, updateMembers and the
     * task's row update.
     */
    private ExpandableListView listView, secondaryListView;
    /**
     * Position i in the list view maps to memberBeans.get(i); reassigned in initViews and by
     * updateMembers.
     */
    private List<MemberEqBean> memberBeans = new ArrayList<>();
    private MemberEqAdapter adapter;
    /**
     * true consumes the group click, so the row does not toggle; false lets ExpandableListView
     * expand or collapse it.
     */
    private boolean clickHandled;
    private VoucherSuccessDialog tipDialog;
    private View rootView, clickedView;
    /**
     * Written just before requestVoucher so that method can take the clicked bean for the task.
     */
    private int clickedGroupIndex;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.list_member_equityv2, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        listView = (ExpandableListView) rootView.findViewById(R.id.lv_hot_favorable);
        listView.setGroupIndicator(null);
        // One dialog instance, reused for every successful claim.
        tipDialog = new VoucherSuccessDialog(getContext());
        // Reads the key EquityTabsFragment uses for its type "6" list.
        memberBeans = getArguments().getParcelableArrayList("memberEqBeanList6");
        adapter = new MemberEqAdapter(getContext());
        adapter.setItems(memberBeans);
        listView.setAdapter(adapter);


    }

    @Override
    protected void setListeners() {
        listView.setOnGroupClickListener(
                new ExpandableListView.OnGroupClickListener()
                {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent,
                                                View view, int groupPosition,//group的下标
                                                long id)
                    {
                        // Roles "0" and "1" trigger no claim and no web page, yet their clicks on
                        // action "0" and "1" rows are still consumed.
                        String role = BaseApplication.useBean.getUserInfoBean().getRole();
                        clickHandled = false;
                        // Example: actionType "0", role "3" and status "1" requests the voucher;
                        // with status "0" the click is swallowed and the row stays closed.
                        if (memberBeans.get(groupPosition).getActionType().equals("0")) {
                            if (!role.equals("0") && !role.equals("1")) {

                                if (memberBeans.get(groupPosition).getStatus().equals("1")) {
                                    // Kept until the request starts; the task holds its own bean,
                                    // so a second claim does not redirect the first result.
                                    clickedView = view;
                                    clickedGroupIndex = groupPosition;
                                    requestVoucher(memberBeans.get(groupPosition).getEquityid());
                                }
                            }
                            clickHandled = true;
                        } else if (memberBeans.get(groupPosition).getActionType().equals("1")) {
                            if (!role.equals("0") && !role.equals("1")) {


                                // The row's actionUrl is passed to MemLVWebActivity under the
                                // "url" extra.
                                Intent intent = new Intent(getActivity(), MemLVWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("url", memberBeans.get(groupPosition).getActionUrl());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                            clickHandled = true;
                        } else if (memberBeans.get(groupPosition).getActionType().equals("2")) {
                            // false here lets the list open or close the group.
                            clickHandled = false;
                        }

                        // Any other action type leaves clickHandled false, so the group toggles.
                        return clickHandled;
                    }
                }
        );

    }


    /**
     * Swaps in a new list and adapter, and needs listView from initViews. A pending claim still
     * holds its own bean; if that bean is not in the new list, indexOf returns -1 and only the
     * status is updated.
     */
    public void updateMembers(List<MemberEqBean> nowList) {
        this.memberBeans = nowList;
        adapter = new MemberEqAdapter(getActivity());
        adapter.setItems(nowList);
        listView.setAdapter(adapter);

    }

    /**
     * The url and map go in this order because runInBackground reads them as params[0] and
     * params[1].
     */
    private void requestVoucher(String productId) {
        // Common request fields come from buildParams; the product id goes under "pid".
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("pid", productId);
        String url = ServerConfig.getApiV5Url() + "community/getVoucher";
        VoucherRequestTask task = new VoucherRequestTask(getActivity());
        // Assigned before execute, so the result handler knows which bean it is for.
        task.claimedBean = memberBeans.get(clickedGroupIndex);
        task.execute(url, params);
        
    }

    /**
     * Posts the claim in runInBackground and applies the answer in onTargetPostExecute. The result
     * is the response body; an IOException is kept in networkError instead of the result.
     */
    public class VoucherRequestTask extends BaseAsyncTask<Object, Integer, String, Context> {
        /**
         * The clicked bean; its index in the current memberBeans locates the row to mark.
         */
        private MemberEqBean claimedBean;
        private IOException networkError;

        public VoucherRequestTask(Context mInstence) {
            super(mInstence);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            @SuppressWarnings("unchecked")
            Map<String, String> paramsMap = (Map<String, String>) params[1];
            String response = "";
            // On IOException the response stays "" and recordRequest is skipped. The exception is
            // kept so onTargetPostExecute can show it.
            try {
                response = HttpUtils2.post(PremiumExperienceSecondFragment.this.getActivity(), url.toString(), paramsMap);
                RequestUtils.recordRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
                networkError = e;
            }

            return response;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);
            // A network failure shows its message and returns before parsing the empty response.
            if (networkError != null) {
                UiUtils.showToast(target, networkError.getMessage());
                return;
            }
            try {
                JsonResult resultBean = JSON.parseObject(result, JsonResult.class);
                // "0000" marks a successful claim. The constant comes first, so a null event skips
                // the update. The clicked row's tag must be a MemberEqAdapter.GetViewHolder; any
                // other tag throws into the catch.
                if ("0000".equals(resultBean.getEvent())) {

                    // 这里更改优惠券状态，设置为已领取
                    // 根据给的view的tag找到viewholder
                    int groupIndex = memberBeans.indexOf(claimedBean);
                    // Skips the row update when the bean is no longer in memberBeans.
                    if (groupIndex >= 0) {
                        // Flat positions include the children of expanded groups above. Example:
                        // group 0 expanded to three children puts group 2 at flat position 5.
                        int flatPosition = listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(groupIndex));
                        // The child index is relative to the first visible row: flat 5 with first
                        // visible 3 gives child 2. An off-screen row gives null and is skipped.
                        View rowView = listView.getChildAt(flatPosition - listView.getFirstVisiblePosition());
                        if (rowView != null) {
                            MemberEqAdapter.GetViewHolder viewHolder = (MemberEqAdapter.GetViewHolder) rowView.getTag();
                            viewHolder.maskView.setVisibility(View.VISIBLE);
                            viewHolder.statusImage.setImageResource(R.mipmap.zy_ylq);
                        }
                    }

                    // Updated even without a visible row, so the next click on this bean fails the
                    // status "1" check and starts no second claim.
                    claimedBean.setStatus("0");
                    tipDialog.show();

                }
            } catch (Exception e) {

                e.printStackTrace();
                // Parse errors, or a null parse result reaching getEvent, are reported here as a
                // toast.
                UiUtils.showToast(target, e.getMessage());
            }


        }



    }




}
