/*
 * Screen for changing the phone number bound to the signed-in user. The user types a new number,
 * requests a code, and then fills in the code and an ID number. Three text watchers enable the
 * get-code and next-step buttons only when the inputs allow it, and a two-minute CountDownTimer
 * locks get-code after each request. Next step posts the three values with base parameters to
 * user/changePhoneNumber. On a success event messageHandler refreshes the stored user info, opens
 * ReplaceMPNSuccessActivity and closes this screen.
 */
package com.obvato.idealhome.activity.me.info;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;

import java.util.Map;

/**
 * ClassName    : ReplaceMobPhoneNumActivity
 * PackageName  : com.obvato.idealhome.activity.me.info
 * Description  : 修改绑定手机号
 */
public class ReplaceMobPhoneNumActivity extends BaseActivity {
    /**
     * Created in initViews. viewClick uses it to read the currently bound number, and
     * messageHandler uses it to clear and refetch user info.
     */
    private UserSession userManager;

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tx_get_verification_code)
    TextView txGetVerificationCode;
    @BindView(R.id.et_phone_number)
    EditText etPhoneNumber;
    @BindView(R.id.et_verification_code)
    EditText etVerificationCode;
    @BindView(R.id.et_credential_number)
    EditText etCredentialNumber;
    @BindView(R.id.next_step)
    TextView txNextStep;

    /**
     * Created in initViews. viewClick uses it for the network check and to send a code to the
     * typed number.
     */
    private RequestHelper verifyCodeSender;

    /**
     * 用于异步维护验证码发送允许状态
     * */
    private boolean sendCodeAllowed=true;

    /**
     * 消息处理器
     * */
    Handler messageHandler = new Handler(){
        // A no-argument Handler binds to the looper of the thread building the activity, which is
        // the main thread. This method therefore runs on the UI thread whatever thread posted the
        // message. Only what 16, sent by submitPhoneChange on success, does anything.
        @Override public void handleMessage(Message msg){
            switch (msg.what){
                case 16:
                    // 删除保存的用户信息
                    userManager.clearUserInfo();
                    // 重新获取用户信息
                    userManager.fetchUserInfo();
                    // The cached user info is dropped and a refetch is started before the success
                    // page opens. finish then removes this form from the back stack.
                    startActivity(new Intent(ReplaceMobPhoneNumActivity.this,ReplaceMPNSuccessActivity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 重复验证码发送时的倒数时钟
     * */
    private CountdownTask countdownTask;

    /**
     * 获取验证码计时器
     * */
    private CountDownTimer verificationTimer = new CountDownTimer(2 * 60 * 1000,1000) {
        // Ticks every 1000 ms over 120000 ms, and the label shows whole seconds by integer
        // division, so 45800 ms shows 45. Each tick re-disables the button, which undoes any
        // enabling by the phone watcher within a second.
        @Override public void onTick(long millisUntilFinished){
            txGetVerificationCode.setEnabled(false);
            txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
            txGetVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        // Restores the button's enabled state and original label regardless of what the phone
        // field currently holds.
        @Override public void onFinish(){
            txGetVerificationCode.setEnabled(true);
            txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
            txGetVerificationCode.setText("获取验证码");
        }
    };

    /**
     * 消息回调
     * */
    private class ActionListener implements ReadyCallback{

        @Override
        public void onReady(){

        }

        @Override
        public void onText(String message){

        }

        /**
         * Posts a message with what 18 to messageHandler; the other two callbacks do nothing.
         */
        @Override
        public void onValue(Object value){
            Message msg = Message.obtain();
            msg.what = 18;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Only inflates the layout. The bound fields are filled by
     * ReplaceMobPhoneNumActivity$$ViewBinder.bind and configured in initViews and initData.
     */
    @Override protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info_replace_mp);
    }

    @Override protected void initViews(){
        tvTabTitle.setText("更换绑定手机");
        // Both helpers are built here from appContext, so initViews must run before any click
        // reaches viewClick.
        verifyCodeSender = new RequestHelper(appContext);
        userManager = new UserSession(appContext);
    }

    @Override protected void initData(){
        etPhoneNumber.addTextChangedListener(new TextWatcher(){
            @Override public void beforeTextChanged(CharSequence s,int start,int count,int after){}

            @Override public void onTextChanged(CharSequence s,int start,int before,int count){}

            @Override public void afterTextChanged(Editable s){
                // An empty field disables both buttons. So does a countdown in progress, which is
                // marked by sendCodeAllowed being false.
                if(TextUtils.isEmpty(s.toString()) || !sendCodeAllowed){
                    disableVerifyButton();
                    disableNextButton();
                }else{
                    // Only the raw length of 11 is checked here: typing the 11th digit enables
                    // get-code, while 10 digits leave it disabled. The real format check happens
                    // in viewClick. Next step is enabled only when the code and ID fields are also
                    // non-empty. Any length other than 11 disables get-code but leaves next step
                    // as it was.
                    if(s.length() == 11 && sendCodeAllowed){
                        // 允许获取验证码
                        enableVerifyButton();

                        // 电话号码、验证码、证件号码都已输入
                        if(!TextUtils.isEmpty(etVerificationCode.getText().toString()) && !TextUtils.isEmpty(etCredentialNumber.getText().toString()))
                            enableNextButton();
                    }else{
                        // 禁止获取验证码
                        disableVerifyButton();
                    }
                }
            }
        });

        etVerificationCode.addTextChangedListener(new TextWatcher(){
            @Override public void beforeTextChanged(CharSequence s,int start,int count,int after){}

            @Override public void onTextChanged(CharSequence s,int start,int before,int count){}

            @Override public void afterTextChanged(Editable s){
                // Next step needs all three fields non-empty. Phone length is not checked here,
                // because submitPhoneChange checks the format before posting. Clearing this field
                // disables next step.
                if(!TextUtils.isEmpty(s.toString())){
                    if(!TextUtils.isEmpty(etPhoneNumber.getText().toString()) && !TextUtils.isEmpty(etCredentialNumber.getText().toString()))
                        enableNextButton();
                }else
                    disableNextButton();
            }
        });

        etCredentialNumber.addTextChangedListener(new TextWatcher(){
            @Override public void beforeTextChanged(CharSequence s,int start,int count,int after){}

            @Override public void onTextChanged(CharSequence s,int start,int before,int count){}

            @Override public void afterTextChanged(Editable s){
                // Same rule as the code field, with the ID field as the trigger.
                if(!TextUtils.isEmpty(s.toString())){
                    if(!TextUtils.isEmpty(etPhoneNumber.getText().toString()) && !TextUtils.isEmpty(etVerificationCode.getText().toString()))
                        enableNextButton();
                }else
                    disableNextButton();
            }
        });
    }

    @OnClick({R.id.tv_tab_back,R.id.tx_get_verification_code,R.id.next_step})
    public void viewClick(View view){
        // One handler serves all three clickable views and dispatches by id. The binder attaches
        // it through a debouncing listener.
        switch (view.getId()){
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tx_get_verification_code:
                // A failed network check ends the click without any message from this code.
                if(!verifyCodeSender.checkNetwork())
                    break;

                if(!UiUtils.isPhoneNumber(etPhoneNumber.getText().toString())){
                    ToastUtils.showShortToast(appContext,"手机号格式不正确");
                    break;
                }

                // A request for the number already bound to the account is refused with a toast
                // before anything is sent. The comparison is exact string equality.
                UserInformationBean.DataBean.UserInfoBean user = userManager.getUserInfoBean();
                if(user.getPhoneNumber().equals(etPhoneNumber.getText().toString())){
                    ToastUtils.showShortToast(appContext,"手机号已被绑定");
                    break;
                }

                // 发送验证码
                verifyCodeSender.sendRequest(etPhoneNumber.getText().toString());
                // The two-minute lock starts as soon as the number is handed to the sender, not
                // after a reply.
                verificationTimer.start();
                break;
            case R.id.next_step:
                submitPhoneChange();
                break;
        }
    }

    /**
     * 发送修改绑定手机的请求
     * */
    private void submitPhoneChange(){
        // Only the phone format is rechecked here. The code and ID number are sent exactly as
        // typed, under verifyCode and idNo, on top of the common fields from buildParams.
        String addr = ServerConfig.getApiUrl() + "user/changePhoneNumber";
        String phone = etPhoneNumber.getText().toString();
        String verifyCode = etVerificationCode.getText().toString();
        String icNo = etCredentialNumber.getText().toString();

        if(!UiUtils.isPhoneNumber(phone)){
            ToastUtils.showShortToast(appContext,"手机号格式不正确");
            return;
        }

        Map<String,String> params = ApiRequestParams.buildParams(appContext);
        params.put("newPhone",phone);
        params.put("idNo",icNo);
        params.put("verifyCode",verifyCode);

        HttpUtils.post(addr,params,new HttpUtils.HttpCallback<JsonResult>(){
            @Override
            public void onFailure(Request call,Exception e){
                ToastUtils.showShortToast(appContext,"网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult response){
                if(response != null){
                    String event = response.getEvent();
                    // Event 0000 means success. It is handed to messageHandler so the navigation
                    // in handleMessage runs on the main thread. Recognised failure events get a
                    // fixed toast and any other event shows the server's message. A null response
                    // shows nothing.
                    if(event.equals("0000")){
                        Message msg = Message.obtain();
                        msg.what = 16;
                        messageHandler.sendMessage(msg);
                        return;
                    }
                    // 手机号已被绑定
                    if("6001".equals(event))
                        ToastUtils.showShortToast(appContext,"手机号已被绑定");
                        // 验证码已过期
                    else if("0005 ".equals(event))
                        ToastUtils.showShortToast(appContext,"验证码已过期");
                    else
                        ToastUtils.showShortToast(appContext,response.getMsg());
                }
            }
        });
    }

    /**
     * 解除验证码获取按钮禁用
     * */
    private void enableVerifyButton(){
        // Yellow is the enabled look used by the text watchers; the timer's onFinish uses the
        // orange background instead.
        txGetVerificationCode.setEnabled(true);
        txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_yellow_bg);

    }

    /**
     * 禁用验证码按钮
     * */
    private void disableVerifyButton(){
        txGetVerificationCode.setEnabled(false);
        txGetVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    /**
     * 启用下一步按钮
     * */
    private void enableNextButton(){
        txNextStep.setEnabled(true);
        txNextStep.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    private void disableNextButton(){
        // Counterpart of enableNextButton. It runs whenever any of the three fields becomes empty,
        // and also when the phone watcher sees a countdown in progress.
        txNextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
        txNextStep.setEnabled(false);
    }

    @Override protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode,resultCode,data);
        // Request code 128 returns result 129 to the caller with the typed number under
        // phone_number, without checking resultCode. It then stops any countdown and closes.
        switch (requestCode){
            case 128:
                Bundle bundle = new Bundle();
                bundle.putString("phone_number",etPhoneNumber.getText().toString());
                Intent data1 = new Intent();
                data1.putExtras(bundle);
                setResult(129,data1);
                ToastUtils.showShortToast(appContext,"更换成功");
                cancelCountdown();
                finish();
                break;
        }
    }

    @Override protected void onDestroy(){
        // Stopping the timer keeps its onTick and onFinish from updating views after the activity
        // is destroyed.
        verificationTimer.cancel();
        super.onDestroy();
    }

    @Override public boolean onKeyDown(int keyCode,KeyEvent event){
        boolean r = false;
        // Back is consumed by returning true, after the countdown task is stopped and the activity
        // finishes. Other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            cancelCountdown();
            finish();
            r = true;
        }else
            r = super.onKeyDown(keyCode,event);
        return r;
    }

    private void cancelCountdown(){
        // Only a task in the RUNNING state is cancelled; a null, pending or finished task is left
        // alone. cancel(true) interrupts the sleeping worker thread.
        if(countdownTask != null){
            if(countdownTask.getStatus() == AsyncTask.Status.RUNNING){
                countdownTask.cancel(true);
            }
        }
    }

    /**
     * Second-by-second countdown run off the main thread. onPreExecute blocks code requests
     * through sendCodeAllowed, each published second updates the get-code label, and both
     * completion and cancellation re-enable the button.
     */
    private class CountdownTask extends AsyncTask<Integer,Integer,String>{

        @Override
        protected String doInBackground(Integer...params){
            return countDown(params);
        }

        @Override
        protected void onPreExecute(){
            sendCodeAllowed = false;
            disableVerifyButton();
        }

        @Override
        protected void onProgressUpdate(Integer...values){
            showCountdownTick(values);
        }

        @Override
        protected void onPostExecute(String result){
            onCountdownFinished(result);
        }

        @Override
        protected void onCancelled(){
            super.onCancelled();
            enableVerifyButton();
        }

        /**
         * 执行倒计时
         * */
        protected String countDown(Integer...params){
            // A task cancelled before it started returns at once.
            if(isCancelled())
                return "CANCEL";

            int time = params[0];
            // Counts from params[0] down to 0 inclusive, so a start of 60 publishes 61 values over
            // about 61 seconds. An interrupt from cancel(true) lands in the catch and ends the
            // loop, and AsyncTask then calls onCancelled instead of onPostExecute.
            for(int i = time; i >= 0; i--){
                try{
                    publishProgress(i);
                    Thread.currentThread().sleep(1 * 1000);
                }catch (Exception e){
                    e.printStackTrace();
                    break;
                }
            }
            return "SUCCESS";
        }

        /**
         * 显示倒计时信息
         * */
        protected void showCountdownTick(Integer...params){
            // Zero shows the label without a number; any other value, such as 5, appears in
            // brackets after the label.
            int countdown = params[0];
            if(countdown == 0){
                txGetVerificationCode.setText("重新发送");
            }else{
                String second = String.valueOf(countdown);
                txGetVerificationCode.setText("重新发送(" + second + ")");
            }
        }

        /**
         * 重置重发验证码按钮
         * */
        protected void onCountdownFinished(String result){
            // Runs only when the task was not cancelled. Restoring sendCodeAllowed lets the phone
            // watcher enable the buttons again.
            sendCodeAllowed = true;
            enableVerifyButton();
        }
    }
}
