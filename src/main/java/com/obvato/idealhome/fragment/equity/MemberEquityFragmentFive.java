/*
 * Lists the member-equity entries from argument "memberEqBeanList4" in an ExpandableListView and
 * handles taps on them. initViews builds the adapter, and setListeners installs the group click
 * handler; both use listView, so initViews must come first. setMemberEquities can later swap in a
 * new list and a fresh adapter. Type "0" taps post a voucher claim through VoucherRequestTask,
 * type "1" taps open MemLVWebActivity, and other types let the list expand or collapse. The
 * claimPending flag is set by the click handler and cleared when the task finishes, so no second
 * claim is sent while one is in flight, and the task reads selectedView and selectedPosition from
 * the fragment to update the tapped row.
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

/**
 * 会员权益列表，数据取自参数 memberEqBeanList4
 */
public class MemberEquityFragmentFive extends BaseFragment {
    private View rootView;
    private ExpandableListView listView;
    private ExpandableListView unusedListView;
    private MemberEqAdapter adapter;
    private boolean clickConsumed;
    private int selectedPosition;
    private View selectedView;
    /**
     * True from the moment a claim is sent until its task reaches onTargetPostExecute. While it is
     * true, claim taps send nothing but are still consumed.
     */
    private boolean claimPending;
    private VoucherSuccessDialog resultDialog;

    /**
     * Starts empty and is replaced by the argument list in initViews or by setMemberEquities.
     */
    private List<MemberEqBean> memberEqBeans=new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.list_member_equityv2,container,false);
        return rootView;
    }

    @Override
    protected void initViews() {
        listView = (ExpandableListView) rootView.findViewById(R.id.lv_hot_favorable);
        listView.setGroupIndicator(null);
        resultDialog = new VoucherSuccessDialog(getContext());
        Bundle bundle=getArguments();
        // Arguments are required here. The list under this key becomes memberEqBeans, which click
        // handling indexes by groupPosition.
        memberEqBeans=bundle.getParcelableArrayList("memberEqBeanList4");
        adapter=new MemberEqAdapter(getContext());
        adapter.setItems(memberEqBeans);
        listView.setAdapter(adapter);
    }

    @Override
    protected void setListeners() {
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The role is read on each tap. Roles "0" and "1" get neither a claim nor the web
                // page, though the tap is still consumed.
                String role= BaseApplication.useBean.getUserInfoBean().getRole();
                // Reset so that an action type other than "0", "1" or "2" returns false.
                clickConsumed=false;
                if(memberEqBeans.get(groupPosition).getActionType().equals("0")){
                    if(!role.equals("0")&&!role.equals("1")){
                        // Both checks must pass: status "1" and no claim in flight. For example,
                        // with two quick taps on rows 1 and 3, the first sets claimPending and
                        // sends row 1's equityid, and the second finds claimPending true and sends
                        // nothing.
                        if(memberEqBeans.get(groupPosition).getStatus().equals("1")&&!claimPending){
                            // Set before the request starts, so a tap that arrives before the
                            // response is refused.
                            claimPending=true;
                            selectedView=v;
                            // Saved so the async result can update this row. A claim clicked
                            // before the first returns is ignored.
                            selectedPosition=groupPosition;
                            requestVoucher(memberEqBeans.get(groupPosition).getEquityid());
                        }
                    }
                    // Returning true keeps ExpandableListView from toggling this group.
                    clickConsumed=true;
                }else if(memberEqBeans.get(groupPosition).getActionType().equals("1")){
                    if(!role.equals("0")&&!role.equals("1")){
                        Intent intent = new Intent(getActivity(), MemLVWebActivity.class);
                        Bundle bundle = new Bundle();
                        // The entry's action URL is passed to MemLVWebActivity under "url".
                        bundle.putString("url", memberEqBeans.get(groupPosition).getActionUrl());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    clickConsumed=true;
                }else if(memberEqBeans.get(groupPosition).getActionType().equals("2")){
                    // Returning false lets ExpandableListView expand or collapse the group as
                    // usual.
                    clickConsumed=false;
                }
                return clickConsumed;
            }
        });
    }

    //替换数据源并重新设置适配器
    public void setMemberEquities(List<MemberEqBean> memberEquities) {
        // From now on, click handling indexes this list, so it must match the new adapter's rows.
        // listView must already exist, so initViews has to have run.
        memberEqBeans=memberEquities;
        adapter = new MemberEqAdapter(getActivity());
        adapter.setItems(memberEquities);
        listView.setAdapter(adapter);
    }

    private void requestVoucher(String pid){
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("pid", pid);
        String postUrl = ServerConfig.getApiV5Url() + "community/getVoucher";
        // The task holds nothing about the row itself; it reads selectedView and selectedPosition
        // when it finishes.
        new VoucherRequestTask(getActivity()).execute(postUrl, params);
    }

    /**
     * 领取代金券请求
     */
    public class VoucherRequestTask extends BaseAsyncTask<Object, Integer, String,Context> {
        /**
         * Set only when the POST throws IOException; post-execute checks it first.
         */
        private IOException ioError;

        public VoucherRequestTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context host, Object... params) {
            Object url = params[0];
            Map<String, String> param = (Map<String, String>) params[1];
            // Stays "" when the POST fails.
            String result = "";
            try {
                result = HttpUtils2.post(getActivity(), url.toString(), param);
                // The request is logged only after a POST that did not throw.
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
                ioError = e;
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context host, String result) {
            super.onTargetPostExecute(host, result);
            // Cleared before any other handling, so a failure, an unparsable reply or an event
            // other than "0000" all let the next claim tap send a request.
            claimPending=false;
            if (ioError != null) {
                // On a network failure the exception text is shown as a toast and the row is left
                // unchanged.
                UiUtils.showToast(host, ioError.toString());
                return;
            }
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                //事件码 0000 表示领取成功
                if ("0000".equals(jsonResult.getEvent())) {
                    // selectedView still holds the row tapped for this claim, because claimPending
                    // blocked the only path that reassigns it. Its tag is expected to be a
                    // MemberEqAdapter.GetViewHolder.
                    MemberEqAdapter.GetViewHolder holder=(MemberEqAdapter.GetViewHolder)selectedView.getTag();
                    holder.maskView.setVisibility(View.VISIBLE);
                    holder.statusImage.setImageResource(R.mipmap.zy_ylq);
                    // Status "0" makes later taps on this entry skip the claim.
                    memberEqBeans.get(selectedPosition).setStatus("0");
                    resultDialog.show();
                }
            } catch (Exception e) {
                // Parse failures and an unexpected or missing row tag end here with a toast of the
                // message.
                e.printStackTrace();
                UiUtils.showToast(host, e.getMessage());
            }
        }
    }


}
