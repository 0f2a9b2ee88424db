/*
 * Shows a car's lock switch and its notify-member label, and sends every user change of the switch
 * to the server. initViews reads the house, plate, member, state and car values from the intent
 * extras, closes the screen when the house ID or plate is empty, and sets the switch from
 * "is_open". initData attaches the listener that turns each toggle into a setLockState request.
 * The HTTP callback only posts a code to handler, which on failure flips the switch back under the
 * revertingLock guard, and on success may show the confirm dialog and posts a CarGuardEvent.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.dialog.ConfirmDialog;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.CarGuardEvent;
import com.obvato.idealhome.event.NotifyMemberEvent;
import com.obvato.idealhome.utils.HttpUtils;
import com.brabevel.common.widget.LoadingDialog;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LockCarActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.ll_lock)
    LinearLayout llLock;
    @BindView(R.id.sb_text)
    SwitchButton sbText;
    @BindView(R.id.ll_notify)
    LinearLayout llNotify;
    @BindView(R.id.tv_member)
    TextView tvMember;

    private String houseId;
    private String carNum;
    private ConfirmDialog confirmDialog;
    private LoadingDialog loadingDialog;
    private Context context;
    /**
     * Mirrors the switch, true meaning the lock is on; the success branch of handler reads it to
     * decide whether to show confirmDialog.
     */
    private boolean lockEnabled;

    private String carId;

    /**
     * Only the value "2" lets the notify row open its settings screen.
     */
    private String authStatus;

    private UserSession userManager;
    private UserInformationBean.DataBean.UserInfoBean userInfo;

    private String notifyMember;

    private String isOpen;

    /**
     * True only while handler flips the switch back, so the checked-change listener skips that
     * change instead of sending it to the server as a new request.
     */
    private boolean revertingLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_car);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        userManager = UserSession.getInstance(appContext);
        userInfo = userManager.getUserInfo();
        // The lock row shows only when Ap0002 is exactly "1"; any other value, including null,
        // hides it.
        if ("1".equals(userInfo.getAp0002())) {
            llLock.setVisibility(View.VISIBLE);
        } else {
            llLock.setVisibility(View.GONE);
        }
        tvTabTitle.setText("车辆授权信息");
        confirmDialog = new ConfirmDialog(this);
        context = this;
        loadingDialog = new LoadingDialog(context);
        Bundle extras = getIntent().getExtras();
        // Without extras every field read here stays null, so both empty checks below fire.
        if (extras != null) {
            houseId = extras.getString("house_id", "");
            carNum = extras.getString("car_num", "");
            notifyMember = extras.getString("notify_member", "");
            isOpen = extras.getString("is_open", "0");
            authStatus = extras.getString("authorization_status", "0");//2=已授权
            carId = extras.getString("car_id", "0");
        }
        if (TextUtils.isEmpty(houseId)) {
            ToastUtils.showShortToast(appContext, "房屋ID为空");
            // finish() only schedules the close; the rest of initViews still runs with the empty
            // value.
            finish();
        }
        if (TextUtils.isEmpty(carNum)) {
            ToastUtils.showShortToast(appContext, "车牌号为空");
            finish();
        }

        tvMember.setText(notifyMember);

        // Any is_open value other than "0" or "1" leaves the switch at its layout default and
        // lockEnabled false.
        if ("0".equals(isOpen)) {
            sbText.setChecked(false);
            lockEnabled = false;
        } else if ("1".equals(isOpen)) {
            sbText.setChecked(true);
            lockEnabled = true;
        }
    }

    @Override
    protected void initData() {
        // A setChecked call made before this listener is attached sends no request; after that,
        // every change, whether from the user or from code, reaches the server unless
        // revertingLock is set.
        sbText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (revertingLock) {
                    return;
                }
                // Example: turning the switch on calls setLockState("1") and sets lockEnabled to
                // true at once, before any reply arrives; a failed reply later reverts both.
                if (isChecked) {
                    setLockState("1");
                    lockEnabled = true;
                } else {
                    setLockState("0");
                    lockEnabled = false;
                }
            }
        });
    }

    @OnClick({R.id.ll_notify, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.ll_notify:
                // Only an authorized car opens CarPIORecordNotifyActivity with the house ID, plate
                // and car ID; every other status just gets a toast.
                if ("2".equals(authStatus)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("house_id", houseId);
                    bundle.putString("car_num", carNum);
                    bundle.putString("car_id", carId);
                    openActivity(CarPIORecordNotifyActivity.class, bundle);
                } else {
                    ToastUtils.showShortToast(appContext, "已授权车辆才可操作此功能");
                }
                break;
        }
    }

    // 16: request finished, 18: lock state changed successfully
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    loadingDialog.dismissDialog();
                    // The flip undoes the earlier toggle: a switch turned on whose request failed
                    // goes back off. The guard is set around setChecked so the listener, which
                    // runs for this change, returns early instead of sending a second request.
                    revertingLock = true;
                    sbText.setChecked(!sbText.isChecked());
                    revertingLock = false;
                    // Reread from the switch so lockEnabled matches the reverted state.
                    lockEnabled = sbText.isChecked();
                    break;
                case 18:
                    loadingDialog.dismissDialog();
                    // The confirm dialog appears only after the lock was turned on; turning it off
                    // succeeds with just the event.
                    if (lockEnabled) {
                        confirmDialog.show();
                    }
                    EventBus.getDefault().post(new CarGuardEvent());
                    break;
            }
        }
    };

    private void setLockState(String state) {
        // Besides the common parameters from ApiRequestParams, the request carries house ID,
        // plate, car ID and the wanted state, "1" for on and "0" for off.
        String url = ServerConfig.getApiV5Url() + "carPermission/openOrCloseDisarming";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("houseId", houseId);
        params.put("carNum", carNum);
        params.put("carId", carId);
        params.put("isOpen", state);
        // The loading dialog stays up until handler gets 16 or 18; each branch of the callback
        // below sends exactly one of them.
        loadingDialog.show();
        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                Message message = Message.obtain();
                message.what = 16;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(JsonResult response) {
                if (response != null) {
                    String event = response.getEvent();
                    Message msg = Message.obtain();
                    // Only event "0000" counts as success; any other code shows the server's
                    // message and reverts the switch.
                    if ("0000".equals(event)) {
                        msg.what = 18;
                    } else {
                        msg.what = 16;
                        ToastUtils.showShortToast(appContext, response.getMsg());
                    }
                    handler.sendMessage(msg);
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                    Message message = Message.obtain();
                    message.what = 16;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Runs on the main thread, so the label can be updated directly with the members carried by
     * the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyMemberEvent(NotifyMemberEvent event) {
        tvMember.setText(event.getMembers());
    }
}
