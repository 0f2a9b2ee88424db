/*
 * Screen where the user submits a new phone number, an SMS verification code and a password to the
 * common/reportloss endpoint. Text watchers on the three fields switch the get-code and next-step
 * buttons between enabled with an orange background and disabled with a grey one as the inputs
 * fill in. viewClick routes taps: get-code sends a code request for a valid number and starts a
 * 120-second timer that relabels the button; next-step validates the form and posts it. A success
 * reply is posted to resultHandler, which stops the timer and closes the screen. requestHelper is
 * created in initViews and must exist before any click is handled.
 */
package com.obvato.idealhome.activity.idvalidate.relieveReport;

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
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.squareup.okhttp.Request;

import java.util.Map;
import java.util.regex.Pattern;

public class ReNewAccountActivity extends BaseActivity {


  @BindView(R.id.tv_tab_back)
  TextView              tvTabBack;
  @BindView(R.id.et_phone_number)
  EditText              etRegisterPhoneNumber;
  @BindView(R.id.et_verification_code)
  EditText              etRegisterVerificationCode;
  @BindView(R.id.et_password)
  EditText              etRegisterPassword;
  @BindView(R.id.tx_get_verification_code)
  TextView              btObtainVerificationCode;
  @BindView(R.id.tv_tab_title)
  TextView              tvTabTitle;
  @BindView(R.id.next_step)
  TextView              nextStep;
  private OpenedRedPacketDialog openHelper;
  /**
   * Only read by cancelCountdownTask, which checks it for null before cancelling it.
   */
  private CountdownTask         countdownTask;
  /**
   * False while a CountdownTask runs and true again when it finishes; the phone watcher only
   * re-enables the get-code button while it is true.
   */
  private boolean               inputEnabled = true;
  private RequestHelper requestHelper;

  /**
   * Receives the success message from submitAccountRenewal; 0x10 is the only what value acted on,
   * and any other value is ignored.
   */
  Handler resultHandler = new Handler() {


    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0x10://成功
          // The countdown is stopped before finishing so that onTick no longer updates the button
          // of a closed screen.
          verificationTimer.cancel();
          ToastUtils.showShortToast(appContext, "解除成功");
          finish();
          break;
        default:
          break;
      }
    }
  };


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_idvalidate_register);
  }

  @OnClick({R.id.next_step, R.id.tx_get_verification_code, R.id.tv_tab_back})
  public void viewClick(View v) {
    switch (v.getId()) {


      case R.id.tx_get_verification_code://获取验证码


        // When checkNetwork returns false, no request is sent and no timer starts.
        if (requestHelper.checkNetwork()) {
          String    phone     = etRegisterPhoneNumber.getText().toString();
          boolean   isPhone   = UiUtils.isPhoneNumber(phone);
          if (isPhone) {
            requestHelper.sendRequest(phone);
            // The timer starts right after the request is sent, without waiting for its result;
            // its first tick disables the button.
            verificationTimer.start();
          }else{
            ToastUtils.showShortToast(appContext,"手机号码不合法");
          }
        }

        break;
      case R.id.tv_tab_back:
        verificationTimer.cancel();
        finish();
        break;
      case R.id.next_step://提交新账户

        if (requestHelper.checkNetwork()) {
          submitAccountRenewal();
        }
        break;
    }
  }

  /**
   * Counts 120000 ms in 1000 ms steps; onTick shows whole seconds left (45300 ms left gives 45),
   * and onFinish restores the enabled orange button and its label.
   */
  private CountDownTimer verificationTimer = new CountDownTimer(120000, 1000) {
    @Override
    public void onTick(long millisUntilFinished) {
      btObtainVerificationCode.setEnabled(false);
      btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
      btObtainVerificationCode.setText("重新发送(" + millisUntilFinished / 1000 + ")");

    }

    @Override
    public void onFinish() {
      btObtainVerificationCode.setEnabled(true);
      btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
      btObtainVerificationCode.setText("获取验证码");

    }
  };

  @Override
  protected void initViews() {
    tvTabTitle.setText("提交新账户");
    // viewClick uses requestHelper for both the network check and the code request, so it must be
    // set here before any tap.
    requestHelper = new RequestHelper(appContext);
  }

  @Override
  protected void initData() {
    etRegisterPhoneNumber.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence query, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Empty text, or a running countdown, disables both buttons. Otherwise exactly 11
        // characters enables get-code, and next-step too once the code and password are filled.
        // Any other length disables only get-code and leaves next-step unchanged.
        if (!TextUtils.isEmpty(s.toString())&&inputEnabled){
          if (s.length() == 11&&inputEnabled){
            enableGetCodeButton();
            if (!TextUtils.isEmpty(etRegisterVerificationCode.getText().toString())&&!TextUtils.isEmpty(etRegisterPassword.getText().toString())){
              enableNextStep();
            }
          }else{
            disableGetCodeButton();
          }
        }else{
          disableGetCodeButton();
          disableNextStep();
        }
      }
    });
    etRegisterVerificationCode.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence query, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Next-step is enabled only when all three fields hold text; clearing this field disables
        // it.
        if (!TextUtils.isEmpty(s.toString())){
          if (!TextUtils.isEmpty(etRegisterPhoneNumber.getText().toString())&&!TextUtils.isEmpty(etRegisterPassword.getText().toString())){
            enableNextStep();
          }
        }else{
          disableNextStep();
        }
      }
    });
    etRegisterPassword.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence query, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Same rule as the code field: next-step needs all three fields filled, and clearing the
        // password disables it.
        if (!TextUtils.isEmpty(s.toString())){
          if (!TextUtils.isEmpty(etRegisterPhoneNumber.getText().toString())&&!TextUtils.isEmpty(etRegisterVerificationCode.getText().toString())){
            enableNextStep();
          }
        }else{
          disableNextStep();
        }
      }
    });
  }

  private void enableGetCodeButton() {
    btObtainVerificationCode.setEnabled(true);
    btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_orange_bg);
  }

  private void disableGetCodeButton() {
    btObtainVerificationCode.setEnabled(false);
    btObtainVerificationCode.setBackgroundResource(R.drawable.border_corner_gray_bg);
  }

  private void enableNextStep(){
    nextStep.setEnabled(true);
    nextStep.setBackgroundResource(R.drawable.border_corner_orange_bg);
  }

  private void disableNextStep(){
    nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
    nextStep.setEnabled(false);
  }
  /**
   * 提交账户解挂
   */
  public void submitAccountRenewal() {
    String   url      = ServerConfig.getApiUrl() + "common/reportloss";
    String newphone= etRegisterPhoneNumber.getText().toString();
    String verifycode=etRegisterVerificationCode.getText().toString();
    String password = etRegisterPassword.getText().toString();
    // Only the phone and password are validated; the verification code is sent as typed, even when
    // empty.
    boolean goNextStep = validateInput(newphone, password);
    if(goNextStep) {
      // Starts from the common parameters that ApiRequestParams builds for the app context, then
      // adds the three form values.
      Map<String, String> params = ApiRequestParams.buildParams(appContext);
      params.put("newPhone", newphone);
      params.put("verifyCode",verifycode);
      params.put("password", password);
      HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {
        @Override
        public void onFailure(Request request, Exception exception) {

          ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
        }

        @Override
        public void onSuccess(JsonResult result) {

          if (result != null) {
            // Only the event string 0000 is handled as success; any other event shows the server's
            // message in a toast.
            if (result.getEvent().equals("0000")) {
              // Message.obtain takes a message from the shared pool; its what value 0x10 matches
              // the case in resultHandler.
              Message message = Message.obtain();
              message.what = 0x10;
              resultHandler.sendMessage(message);
            } else {
              ToastUtils.showShortToast(appContext, result.getMsg());
            }
          } else {
            ToastUtils.showShortToast(appContext, "服务器异常");
          }
        }
      });
    }
  }

  private boolean validateInput(String phone,  String password) {
    boolean pass = false;
    // Checks run in order, phone before password, and only the first failure shows a toast; the
    // method returns true only when both pass.
    if (!UiUtils.isPhoneNumber(phone)) {
      ToastUtils.showShortToast(appContext, "手机号格式不正确");
    }
    else if (!Pattern.compile("^[^\\s]{6,20}$").matcher(password).matches()) {
      // The pattern accepts 6 to 20 characters with no whitespace: abc123 passes, while abc 12 or
      // a 5-character password fails.
      ToastUtils.showShortToast(appContext, "密码要求6-20位且非空格");
    } else {
      pass = true;
    }
    return pass;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a result code of 130 closes this screen; any other code is ignored.
    switch (resultCode) {
      case 130:
        finish();
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // 返回键直接关闭退出
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      // Back cancels any running countdown task and the timer before finishing, and returns true
      // so the default back handling does not also run.
      cancelCountdownTask();
      verificationTimer.cancel();
      finish();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }


  /**
   * Counts down from the value given to execute, publishing each second so the button label
   * updates on the UI thread; while it runs, inputEnabled is false and the get-code button is off.
   */
  private class CountdownTask extends AsyncTask<Integer, Integer, String> {

    @Override
    protected String doInBackground(Integer... params) {
      return runCountdown(params);
    }

    @Override
    protected void onPostExecute(String result) {
      onCountdownFinished(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
      updateCountdownText(values);
    }

    @Override
    protected void onPreExecute() {
      inputEnabled = false;
      disableGetCodeButton();
    }

    /**
     * 倒数
     */
    protected String runCountdown(Integer... params) {
      // Cancellation is checked once, at the start. With a start value of 3, the loop publishes 3,
      // 2, 1 and 0, sleeping one second after each. An interrupt during a sleep lands in the catch
      // and ends the loop early.
      if (!isCancelled()) {
        int countdown = params[0];
        while (countdown >= 0) {
          try {
            publishProgress(countdown);
            Thread.sleep(1000);
            countdown--;
          } catch (Exception e) {
            e.printStackTrace();
            break;
          }
        }
        return "SUCCESS";
      } else {
        return "CANCEL";
      }
    }

    /**
     * 完成
     */
    protected void onCountdownFinished(String result) {
      // Turns the watcher-driven button updates back on and re-enables get-code, whatever the
      // result string is.
      inputEnabled = true;
      enableGetCodeButton();
    }

    @Override
    protected void onCancelled() {
      super.onCancelled();
      enableGetCodeButton();
    }


    protected void updateCountdownText(Integer... params) {
      int countdown = params[0];
      // Zero shows the plain resend label; any other value adds the seconds, so 5 gives the label
      // followed by (5s).
      if (countdown == 0) {
        btObtainVerificationCode.setText("重新发送");
      } else {
        btObtainVerificationCode.setText("重新发送(" + String.valueOf(countdown) + "s)");
      }
    }
  }

  private void cancelCountdownTask() {
    // Only a task in the RUNNING state is cancelled; cancel(true) also interrupts its thread if
    // that thread is sleeping.
    if ((countdownTask != null) && (countdownTask.getStatus() == AsyncTask.Status.RUNNING)) {
      countdownTask.cancel(true);
    }
  }
  /**
   * Pairs a text with a count; both fields are read and written only through the getters and
   * setters.
   */
  private class TextCountHolder {
    String text;
    int    count;

    public String getText() {
      return text;
    }

    public void setText(String text) {
      this.text = text;
    }

    public int getCount() {
      return count;
    }

    public void setCount(int count) {
      this.count = count;
    }
  }
}
