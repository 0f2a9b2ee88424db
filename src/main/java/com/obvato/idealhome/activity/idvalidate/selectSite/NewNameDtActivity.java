/*
 * Shows a real-name check screen where the user confirms or enters a name and identity number,
 * then submits them to the server. initViews reads the entry type from the intent. For type "4" it
 * fills the form from the first entry of an AddDwellBean, otherwise from an UpSeleHouseBean, and
 * the same type later decides which bean is edited and which submission runs. submitUserInfo posts
 * through HttpUtils callbacks and submitPeopleInfo through SubmitPeopleTask; both report back
 * through messageHandler, which hides the loading view and then shows a reward dialog, opens the
 * audit page or closes the activity stack. The back key and the back tab post a CamEventType
 * chosen by ID type before finishing.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.AddDwellBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.TokenBean;
import com.obvato.idealhome.bean.UpDwellHouseBean;
import com.obvato.idealhome.bean.UpSeleHouseBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.CamEventType;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class NewNameDtActivity extends BaseActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_newapp_name)
    EditText tvNewappName;
    @BindView(R.id.tv_newapp_identity_number)
    TextView tvNewappIdentityNumber;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.tv_hint_examine)
    TextView tvHintExamine;
    /**
     * Holds the intent extra "type1". A value of "4" selects the AddDwellBean path everywhere in
     * this class and any other value the UpSeleHouseBean path; the right tab also reacts to "1",
     * "2", "5" and an empty value.
     */
    private String entryType;
    /**
     * Set only when entryType is not "4". onClick edits it in place before submitUserInfo
     * serializes the whole bean.
     */
    private UpSeleHouseBean upSeleHouse;
    /**
     * Set only when entryType is "4". Only the first element of its house list is read or edited.
     */
    private AddDwellBean addDwellBean;
    /**
     * Checks the network before each submission and shows or hides the loading view around it.
     */
    private RequestHelper loadingDialog;
    /**
     * Reward dialog shown for message 25. Its cancel listener, set in initData, continues to the
     * audit page.
     */
    private OpenedRedPacketDialog resultDialog;
    /**
     * Parsed data of the last successful submitUserInfo reply, stored before message 25 is sent
     * and read by that case to fill the reward dialog.
     */
    private TokenBean submitResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks up the views by id
        // in it.
        setContentView(R.layout.activity_idvalidata_new_name_data);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        loadingDialog = new RequestHelper(this);
        resultDialog = new OpenedRedPacketDialog(this);
        entryType = getIntent().getStringExtra("type1");
        tvTabRight.setText("退出");
        tvTabTitle.setText("实名认证");
        if ("4".equals(entryType)) {
            addDwellBean = (AddDwellBean) getIntent().getSerializableExtra("addDwellBean");
            // The intent must carry a bean whose house list has at least one entry. Each non-empty
            // stored value pre-fills its field, and an empty one leaves the field as laid out.
            if (!TextUtils.isEmpty(addDwellBean.getUpDwellHouseList().get(0).getName())) {
                tvNewappName.setText(addDwellBean.getUpDwellHouseList().get(0).getName());
            }
            if (!TextUtils.isEmpty(addDwellBean.getUpDwellHouseList().get(0).getIdNo())) {
                tvNewappIdentityNumber.setText(addDwellBean.getUpDwellHouseList().get(0).getIdNo());
            }
            // ID type "1" gets the check-your-entries hint, and any other ID type gets the fill-in
            // hint.
            if ("1".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                tvHintExamine.setText("请检查姓名、证件号");
            } else {
                tvHintExamine.setText("请填写姓名、证件号");
            }
        } else {
            // Any type other than "4", including a missing extra, reads the UpSeleHouseBean extra
            // instead.
            upSeleHouse = (UpSeleHouseBean) getIntent().getSerializableExtra("upSeleHouseBean");
            if (!TextUtils.isEmpty(upSeleHouse.getName())) {
                tvNewappName.setText(upSeleHouse.getName());
            }
            if (!TextUtils.isEmpty(upSeleHouse.getIdNo())) {
                tvNewappIdentityNumber.setText(upSeleHouse.getIdNo());
            }
            if ("1".equals(upSeleHouse.getIdType())) {
                tvHintExamine.setText("请检查姓名证件号");
            } else {
                tvHintExamine.setText("请填写姓名证件号");
            }
        }
    }

    @Override
    protected void initData() {
        // Cancelling the reward dialog opens the audit page and finishes this screen, so a reward
        // (message 25) ends at the same page as message 24.
        resultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                String name = tvNewappName.getText().toString().trim();
                openActivity(AuditDataActivity.class);
                finish();
            }
        });
    }

    @OnClick({R.id.next_step, R.id.tv_tab_right, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next_step:
                // The name is checked before the ID number, so only the first missing field is
                // reported. Both values are trimmed, so input of only whitespace counts as empty.
                if (TextUtils.isEmpty(tvNewappName.getText().toString().trim())) {
                    ToastUtils.showShortToast(appContext, "请填写您的姓名，必须与身份证件一致");
                } else if (TextUtils.isEmpty(tvNewappIdentityNumber.getText().toString().trim())) {
                    ToastUtils.showShortToast(appContext, "请填写您的证件号，必须与身份证件一致");
                } else {
                    // The button is disabled before submitting so repeated taps cannot send the
                    // form twice. messageHandler and the server-error branches turn it back on.
                    nextStep.setEnabled(false);
                    if ("4".equals(entryType)) {
                        // The trimmed values are written into the bean itself, because the whole
                        // bean is serialized as the request's "data" parameter.
                        addDwellBean.getUpDwellHouseList().get(0).setName(tvNewappName.getText().toString().trim());
                        addDwellBean.getUpDwellHouseList().get(0).setIdNo(tvNewappIdentityNumber.getText().toString().trim());
                        if (loadingDialog.checkNetwork()) {
                            loadingDialog.showLoading();
                            submitPeopleInfo();
                        }
                    } else {
                        upSeleHouse.setName(tvNewappName.getText().toString().trim());
                        upSeleHouse.setIdNo(tvNewappIdentityNumber.getText().toString().trim());
                        if (loadingDialog.checkNetwork()) {
                            loadingDialog.showLoading();
                            submitUserInfo();
                        }
                    }
                }


                break;
            case R.id.tv_tab_right:
                // The right tab closes the flow according to the entry type. "1" opens
                // TestMainActivity before clearing the stack, "2" clears everything, and "4" or
                // "5" calls finishOtherActivities. An empty type only calls finishAllActivities. A
                // null or unlisted type matches no branch, so the tap does nothing.
                if ("1".equals(entryType)) {
                    openActivity(TestMainActivity.class);
                    finish();
                    ActivityStack.finishAllActivities();
                } else if ("2".equals(entryType)) {
                    ActivityStack.finishAllActivities();
                    finish();
                } else if ("4".equals(entryType) || "5".equals(entryType)) {
                    ActivityStack.finishOtherActivities();
                    finish();
                } else if ("".equals(entryType)) {
                    ActivityStack.finishAllActivities();
                }
                break;
            case R.id.tv_tab_back:
                // The stored ID types "1" to "4" map to CamEventType codes "88" to "91" in the
                // same order, and each one then finishes the extra activities and this screen. Any
                // other ID type matches no branch, so the screen stays open.
                if ("4".equals(entryType)) {
                    if ("1".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                        EventBus.getDefault().post(new CamEventType("88", "", ""));
                        ActivityStack.finishExtraActivities();
                        finish();
                    } else if ("2".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                        EventBus.getDefault().post(new CamEventType("89", "", ""));
                        ActivityStack.finishExtraActivities();
                        finish();
                    } else if ("3".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                        EventBus.getDefault().post(new CamEventType("90", "", ""));
                        ActivityStack.finishExtraActivities();
                        finish();
                    } else if ("4".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                        EventBus.getDefault().post(new CamEventType("91", "", ""));
                        ActivityStack.finishExtraActivities();
                        finish();
                    }
                } else {
                    if ("1".equals(upSeleHouse.getIdType())) {
                        EventBus.getDefault().post(new CamEventType("88", "", ""));
                        ActivityStack.finishExtraActivities();
                        finish();
                    } else if ("2".equals(upSeleHouse.getIdType())) {
                        EventBus.getDefault().post(new CamEventType("89", "", ""));
                        ActivityStack.finishExtraActivities();
                        finish();
                    } else if ("3".equals(upSeleHouse.getIdType())) {
                        EventBus.getDefault().post(new CamEventType("90", "", ""));
                        ActivityStack.finishExtraActivities();
                        finish();
                    } else if ("4".equals(upSeleHouse.getIdType())) {
                        EventBus.getDefault().post(new CamEventType("91", "", ""));
                        ActivityStack.finishExtraActivities();
                        finish();
                    }
                }
                break;
        }
    }

    /**
     * 提交超级用户信息
     */
    private void submitUserInfo() {
        // Common request parameters come from ApiRequestParams, and the whole UpSeleHouseBean is
        // added as JSON under "data".
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("data", new Gson().toJson(upSeleHouse));
        // Uses ServerConfig.getApiUrl, while submitPeopleInfo uses getApiV5Url.
        HttpUtils.postAsync(ServerConfig.getApiUrl() + "user/submitSuperUserInfo2", params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                // The button and loading view are reset through messageHandler (message 4), so the
                // change runs on the activity's main thread.
                messageHandler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(JsonResult result) {
                if (result != null) {
                    String code = result.getEvent();
                    // Only "0000" counts as success. The reply data is turned back into JSON text
                    // and parsed as a TokenBean. A non-null laba then selects message 25 (reward
                    // dialog), and a null one selects message 24 (audit page).
                    if ("0000".equals(code)) {
                        submitResult = JSON.parseObject(JSON.toJSONString(result.getData()), TokenBean.class);
                        if (submitResult.getLaba() != null) {
                            Message msg = Message.obtain();
                            msg.what = 25;
                            messageHandler.sendMessage(msg);
                        } else {
                            Message msg = Message.obtain();
                            msg.what = 24;
                            messageHandler.sendMessage(msg);
                        }
                    } else if ("6009".equals(code)) {
                        ToastUtils.showShortToast(appContext, "身份信息验证过期");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else if ("6010".equals(code)) {
                        ToastUtils.showShortToast(appContext, "服务异常");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else if ("6011".equals(code)) {
                        ToastUtils.showShortToast(appContext, "账号因用户原因暂停使用");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else if ("5006".equals(code)) {
                        ToastUtils.showShortToast(appContext, "未知错误");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else if ("7103".equals(code)) {
                        ToastUtils.showShortToast(appContext, "该访客已存在");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else if ("6008".equals(code)) {
                        ToastUtils.showShortToast(appContext, "您填写的证件号已存在");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else {
                        ToastUtils.showShortToast(appContext, result.getMsg());
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    }

                }
            }
        });
    }


    /**
     * Created on the activity's thread, so every case runs on the main thread. Message 3 is a
     * successful submitPeopleInfo, 4 is a network or parse failure, and 24 and 25 are successful
     * submitUserInfo replies without and with a reward.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Posts the name read back from the bean, which onClick set to the submitted
                    // value, then closes the whole activity stack.
                    EventBus.getDefault().post(new HoAddperEvent("1", addDwellBean.getUpDwellHouseList().get(0).getName()));
                    loadingDialog.hideLoading();
                    ToastUtils.showShortToast(appContext, "提交成功");
                    ActivityStack.finishAllActivities();
                    finish();
                    break;
                case 4:
                    nextStep.setEnabled(true);
                    loadingDialog.hideLoading();
                    break;
                case 24:
                    nextStep.setEnabled(true);
                    loadingDialog.hideLoading();
                    // The audit page is opened before finishAllActivities and finish run.
                    openActivity(AuditDataActivity.class);//审核页
                    ActivityStack.finishAllActivities();
                    finish();
                    break;
                case 25:
                    nextStep.setEnabled(true);
                    loadingDialog.hideLoading();
                    // submitResult was assigned before message 25 was sent, so getLaba() is
                    // non-null here.
                    resultDialog.setData("示例俱乐部", "2", submitResult.getLaba().getMessage(), submitResult.getLaba().getScore(), submitResult.getLaba().getType());
                    resultDialog.show();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * 提交人员信息
     */
    private void submitPeopleInfo() {
        // Parameters are built with the activity as context here, while submitUserInfo uses the
        // application context. The bean already holds the name and ID that onClick copied into it.
        Map<String, String> params = ApiRequestParams.buildParams(this);
        String url = ServerConfig.getApiV5Url() + "user/submitPeopleInfo";
        params.put("data", new Gson().toJson(addDwellBean));

        // The URL and parameter map are passed in this order, and runInBackground reads them by
        // position.
        new SubmitPeopleTask(this).execute(url, params);
    }


    public class SubmitPeopleTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public SubmitPeopleTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String data = "";
            try {
                data = HttpUtils2.post(NewNameDtActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.log(url);

            } catch (IOException e) {
                e.printStackTrace();
                messageHandler.sendEmptyMessage(4);
            }
            return data;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult res = JSON.parseObject(result, JsonResult.class);
                if (!"0000".equals(res.getEvent())) {
                    loadingDialog.hideLoading();
                    nextStep.setEnabled(true);
                    ToastUtils.showShortToast(appContext, res.getMsg());
                } else {
                    messageHandler.sendEmptyMessage(3);
                }

            } catch (Exception e) {
                e.printStackTrace();
                messageHandler.sendEmptyMessage(4);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key repeats the back tab's logic, so the event code follows the same ID-type
        // mapping. The method still returns super.onKeyDown, so default back handling also runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("4".equals(entryType)) {
                if ("1".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                    EventBus.getDefault().post(new CamEventType("88", "", ""));
                    ActivityStack.finishExtraActivities();
                    finish();
                } else if ("2".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                    EventBus.getDefault().post(new CamEventType("89", "", ""));
                    ActivityStack.finishExtraActivities();
                    finish();
                } else if ("3".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                    EventBus.getDefault().post(new CamEventType("90", "", ""));
                    ActivityStack.finishExtraActivities();
                    finish();
                } else if ("4".equals(addDwellBean.getUpDwellHouseList().get(0).getIdType())) {
                    EventBus.getDefault().post(new CamEventType("91", "", ""));
                    ActivityStack.finishExtraActivities();
                    finish();
                }
            } else {
                if ("1".equals(upSeleHouse.getIdType())) {
                    EventBus.getDefault().post(new CamEventType("88", "", ""));
                    ActivityStack.finishExtraActivities();
                    finish();
                } else if ("2".equals(upSeleHouse.getIdType())) {
                    EventBus.getDefault().post(new CamEventType("89", "", ""));
                    ActivityStack.finishExtraActivities();
                    finish();
                } else if ("3".equals(upSeleHouse.getIdType())) {
                    EventBus.getDefault().post(new CamEventType("90", "", ""));
                    ActivityStack.finishExtraActivities();
                    finish();
                } else if ("4".equals(upSeleHouse.getIdType())) {
                    EventBus.getDefault().post(new CamEventType("91", "", ""));
                    ActivityStack.finishExtraActivities();
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
