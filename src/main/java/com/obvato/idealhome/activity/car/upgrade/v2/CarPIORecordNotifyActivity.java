/*
 * Lets the user pick which members of a house are notified about a car's parking in/out records.
 * initViews reads house_id, car_num and car_id from the intent extras and closes the screen if
 * either of the first two is empty; otherwise requestMemberList fetches the members. The right tab
 * submits the chosen member ids through submitNotice, and the back tab closes the screen. Both
 * network callbacks only post message codes to handler, which updates the adapter, hides the
 * loading dialog and, after a successful save, posts events carrying the chosen names before
 * finishing. The members list is shared by the callbacks, the adapter and the id and name
 * builders.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.dialog.PioSuccessDialog;
import com.obvato.idealhome.adapter.CarMemberAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.HouseMember;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.event.CarGuardEvent;
import com.obvato.idealhome.event.NotifyMemberEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.SpaceItemDecoration;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe：车辆停进出记录通知用户
 */

public class CarPIORecordNotifyActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;

    @BindView(R.id.rv_notify_member)
    RecyclerView rvNotifyMember;

    private CarMemberAdapter memberAdapter;

    private String houseId;
    private String carNum;

    /**
     * Replaced wholesale when the member list loads. getMemberIds and getMemberNames read the
     * isNotice flag of its entries to decide who is chosen.
     */
    private List<HouseMember> members = new ArrayList<>();
    /**
     * Copies of checked members, kept unique by member id by MemberSelectListener.
     */
    private List<HouseMember> selectedMembers = new ArrayList<>();

    private Context context;

    private RequestHelper loadingDialog;

    private PioSuccessDialog successDialog;

    /**
     * Stays null when the activity starts without extras; with extras but no car_id it becomes
     * "0".
     */
    private String carId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pio_notify);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        context = this;
        loadingDialog = new RequestHelper(context);
        tvTabBack.setText("取消");
        tvTabRight.setText("确定");
        tvTabTitle.setText("选择通知用户");
        // The adapter is built around the initial empty list and receives the loaded list later,
        // through setMembers in handler.
        memberAdapter = new CarMemberAdapter(members, new MemberSelectListener());
        rvNotifyMember.setLayoutManager(new LinearLayoutManager(this));
        rvNotifyMember.addItemDecoration(new SpaceItemDecoration());
        rvNotifyMember.setAdapter(memberAdapter);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            houseId = extras.getString("house_id", "");
            carNum = extras.getString("car_num", "");
            carId = extras.getString("car_id","0");
        }
        // Both checks run before any request, because houseId and carNum are sent to both
        // endpoints. The return stops requestMemberList from running after finish.
        if (TextUtils.isEmpty(houseId)) {
            ToastUtils.showShortToast(appContext, "房屋ID为空");
            finish();
            return;
        }
        if (TextUtils.isEmpty(carNum)) {
            ToastUtils.showShortToast(appContext, "车牌号为空");
            finish();
            return;
        }
        requestMemberList();
    }

    @Override
    protected void initData() {

    }

    @OnClick(
            {
                    R.id.tv_tab_right,
                    R.id.tv_tab_back
            }
    )
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_right:
                //提交通知用户
                submitNotice();
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    private void requestMemberList() {
        String baseUrl = ServerConfig.getApiV5Url() + "house/getMemberList";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("houseId", houseId);
        params.put("carNum", carNum);
        params.put("carId",carId);
        // The loading dialog is shown before the call, and every outcome posts a message whose
        // handling hides it again.
        loadingDialog.showLoading();
        HttpUtils.request(baseUrl, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                Message msg = Message.obtain();
                msg.what = 0x00000010;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(JsonResult j) {
                if (j != null) {
                    String event = j.getEvent();
                    Message msg = Message.obtain();
                    // Only event "0000" counts as success. memberList is parsed from the data into
                    // members before 0x83 is posted, so handler sees the new list.
                    if ("0000".equals(event)) {
                        members = JsonParser.parseNamedArray("memberList", j.getData(), HouseMember.class);
                        msg.what = 0x00000083;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(appContext, j.getMsg());
                        msg.what = 0x00000010;
                        handler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                    Message msg = Message.obtain();
                    msg.what = 0x00000010;
                    handler.sendMessage(msg);
                }
            }
        });
    }


    private void submitNotice() {
        String baseUrl = ServerConfig.getApiV5Url() + "carPermission/saveNoticeUser";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("houseId", houseId);
        params.put("carNum", carNum);
        // userId is the comma-joined id list from getMemberIds, or empty when no member is
        // flagged.
        params.put("userId", getMemberIds());
        params.put("carId",carId);
        loadingDialog.showLoading();
        HttpUtils.request(baseUrl, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                Message msg = Message.obtain();
                msg.what = 0x00000010;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(JsonResult j) {
                if (j != null) {
                    String event = j.getEvent();
                    Message msg = Message.obtain();
                    if ("0000".equals(event)) {
                        msg.what = 0x00000012;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(appContext, j.getMsg());
                        msg.what = 0x00000010;
                        handler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                    Message msg = Message.obtain();
                    msg.what = 0x00000010;
                    handler.sendMessage(msg);
                }
            }
        });
    }

    private String getMemberIds() {
        StringBuffer sb = new StringBuffer();
        for (HouseMember member : members) {
            if ("1".equals(member.getIsNotice())) {
                sb.append(member.getMemberId());
                sb.append(",");
            }
        }
        // Trims the trailing comma: ids 5 and 7 give "5,7," which becomes "5,7". With no flagged
        // member the buffer is empty, and "" is returned without calling substring.
        return sb.toString().length() == 0 ? "" : sb.toString().substring(0, sb.toString().lastIndexOf(","));
    }

    /**
     * Same joining as getMemberIds but with member names; the result is carried by
     * NotifyMemberEvent after a successful save.
     */
    private String getMemberNames() {
        StringBuffer sb = new StringBuffer();
        for (HouseMember member : members) {
            if ("1".equals(member.getIsNotice())) {
                sb.append(member.getMemberName());
                sb.append(",");
            }
        }
        return sb.toString().length() == 0 ? "" : sb.toString().substring(0, sb.toString().lastIndexOf(","));
    }

    /**
     * Receives the adapter's check changes as positions in members and mirrors them in
     * selectedMembers.
     */
    private class MemberSelectListener implements CarMemberAdapter.MemberCheckCallback {

        @Override
        public void onMemberChecked(int position) {
            // Returns early when a member with the same id is already present, so repeated checks
            // add no duplicate.
            for (HouseMember m : selectedMembers) {
                if (m.getMemberId().equals(members.get(position).getMemberId())) {
                    return;
                }
            }
            // Stores a fresh object with isNotice set to "1", not the list entry itself.
            HouseMember member = new HouseMember();
            member.setIsNotice("1");
            member.setMemberId(members.get(position).getMemberId());
            member.setMemberName(members.get(position).getMemberName());
            member.setMemberType(members.get(position).getMemberType());
            selectedMembers.add(member);
        }

        @Override
        public void onMemberUnchecked(int position) {

            for (HouseMember m : selectedMembers) {
                if (m.getMemberId().equals(members.get(position).getMemberId())) {
                    // The break leaves the for-each right after remove, so the loop never advances
                    // its iterator over the changed list.
                    selectedMembers.remove(m);
                    break;
                }
            }

        }
    }

    // 0x83: member list loaded, 0x10: request ended without result, 0x12: notice users saved
    Handler handler = new Handler() {
        // A Handler built without a Looper uses the looper of the thread that creates the
        // activity, so this switch runs there and is where views and dialogs are changed.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x00000083:
                    // Passes the list that the callback assigned to members just before posting
                    // 0x83.
                    memberAdapter.setMembers(members);
                    loadingDialog.hideLoading();
                    successDialog = new PioSuccessDialog(CarPIORecordNotifyActivity.this);
                    successDialog.show();
                    break;
                case 0x00000010:
                    loadingDialog.hideLoading();
                    break;
                case 0x00000012:
                    loadingDialog.hideLoading();
                    ToastUtils.showShortToast(appContext, "提交成功");
                    // Names are read from members at this point, so they follow the isNotice flags
                    // of the loaded entries.
                    EventBus.getDefault().post(new NotifyMemberEvent(getMemberNames()));
                    EventBus.getDefault().post(new CarGuardEvent());
                    finish();
                    break;
                default:
                    break;
            }

        }
    };
}
