/*
 * Confirmation screen for a wallet freeze, wallet unfreeze or card replacement request, chosen by
 * the type extra and using the name and ID number passed from the check screen. refreshView runs
 * on every onResume. It fills the title, image, two texts and button label for the type and shows
 * the user's formatted phone number. Pressing the button shows the loading dialog and sends one
 * request, with the name and ID passed through DesPayloadEncryptor.encryptPayload. The matching
 * task dismisses the dialog when it finishes, and on event 0000 it opens the next screen and
 * closes this one.
 */
package com.obvato.idealhome.activity.me.fozen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DesPayloadEncryptor;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.widget.LoadingDialog;

import java.io.IOException;
import java.util.Map;

public class FozenConfirmActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tv_tab_title;
    @BindView(R.id.iv_me_fozen_conf_img)
    ImageView ivPhoto;
    @BindView(R.id.tv_me_fozen_conf_t1)
    TextView t1;
    @BindView(R.id.tv_me_fozen_conf_t2)
    TextView t2;
    @BindView(R.id.btn_me_fozen_conf_next)
    TextView btnNext;
    @BindView(R.id.tv_me_fozen_conf_phonenum)
    TextView tvPhoneNum;
    @BindView(R.id.tv_me_fozen_conf_next_hide)
    TextView tvMeFozenConfNextHide;

    int type = 1;//1冻结钱包 2解冻钱包 3申请补卡
    /**
     * Read from the name extra; getStringExtra gives null when the extra is absent, and that value
     * is sent as it is.
     */
    String name;
    /**
     * Read from the id extra, with the same null behaviour as name.
     */
    String idNo;
    /**
     * Each request method shows this dialog and the matching task's post-execute dismisses it, so
     * it must be created in initViews before any button press.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_fozenwallet_confirm);
        ButterKnife.bind(this);
        // A missing type extra falls back to 1, which is a freeze.
        type = getIntent().getIntExtra("type", 1);
        name = getIntent().getStringExtra("name");
        idNo = getIntent().getStringExtra("id");


    }

    @Override
    protected void onResume() {
        // Refreshing on every resume keeps the phone number in step with the current UserSession.
        refreshView();
        super.onResume();
    }


    @Override
    protected void initViews() {
        loadingDialog = new LoadingDialog(this);
    }

    void refreshView() {

        // The phone number comes from the session's user info and is formatted by StringUtils
        // before display.
        tvPhoneNum.setText(StringUtils.formatPhoneNumber(UserSession.getInstance(this).getUserInfoBean().getPhoneNumber()));
        // As in confNextChicked, any type other than 1 or 2 is shown as a card replacement, so the
        // text on screen always matches the request the button sends.
        if (type == 1) {
            tv_tab_title.setText("冻结钱包");
            ivPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.wo_dj_ksdj));
            t1.setText("快速冻结账户钱包");
            t2.setText("冻结成功后钱包功能暂时无法使用");
            btnNext.setText("立即冻结");
            // Only the freeze branch makes this view visible, and no branch hides it again.
            tvMeFozenConfNextHide.setVisibility(View.VISIBLE);
        } else if (2 == type) {
            tv_tab_title.setText("解冻钱包");
            ivPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.wo_jd_ksjd));
            t1.setText("快速解冻账户钱包");
            t2.setText("解冻成功后钱包功能恢复使用");
            btnNext.setText("立即解冻");
        } else {
            tv_tab_title.setText("申请补卡");
            ivPhoto.setImageDrawable(getResources().getDrawable(R.mipmap.ic_bbxk_sqbk));
            t1.setText("您正在申请补卡");
            t2.setText("原卡将作废（除门禁功能）");
            btnNext.setText("确定补卡");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * 点击确认按钮，按类型冻结、解冻或补卡
     */
    @OnClick(R.id.btn_me_fozen_conf_next)
    void confNextChicked() {
        // Uses the same branch order as refreshView; for example, type 2 shows the unfreeze text
        // and calls thawPurse.
        if (1 == type) {
            freezePurse(name, idNo);
        } else if (2 == type) {
            thawPurse(name, idNo);
        } else {
            makeUpCard(name, idNo);
        }
    }

    /**
     * 冻结钱包
     */
    private void freezePurse(String name, String id) {
        // Shown before the request starts; FreezePurseTask dismisses it in onTargetPostExecute.
        loadingDialog.show();
        
        Map<String, String> paramsMap = ApiRequestParams.buildParams(getApplicationContext());
        // The name and ID pass through DesPayloadEncryptor.encryptPayload before they are put into
        // the request map.
        paramsMap.put("realName", DesPayloadEncryptor.encryptPayload(name));
        paramsMap.put("idNo",DesPayloadEncryptor.encryptPayload(id));
        String ur = ServerConfig.getApiUrl() + "purse/frozenPurse";
        FreezePurseTask task = new FreezePurseTask(this);
        task.execute(ur, paramsMap);
    }


    /**
     * 解冻钱包
     */
    private void thawPurse(String name, String id) {
        // Dismissed by ThawPurseTask once the response arrives.
        loadingDialog.show();
        
        Map<String, String> paramsMap = ApiRequestParams.buildParams(getApplicationContext());
        paramsMap.put("realName", DesPayloadEncryptor.encryptPayload(name));
        paramsMap.put("idNo", DesPayloadEncryptor.encryptPayload(id));
        String ur = ServerConfig.getApiUrl() + "purse/thawPurse";
        ThawPurseTask task = new ThawPurseTask(this);
        task.execute(ur, paramsMap);
    }

    /**
     * 申请补卡接口
     */
    private void makeUpCard(String name, String id) {
        // Dismissed by MakeUpCardTask once the response arrives.
        loadingDialog.show();
        
        Map<String, String> paramsMap = ApiRequestParams.buildParams(getApplicationContext());
        paramsMap.put("realName", DesPayloadEncryptor.encryptPayload(name));
        paramsMap.put("idNo", DesPayloadEncryptor.encryptPayload(id));
        String ur = ServerConfig.getApiUrl() + "user/makingUpCard";
        MakeUpCardTask task = new MakeUpCardTask(this);
        task.execute(ur, paramsMap);
    }


    /**
     * 冻结钱包接口
     */
    public class FreezePurseTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public FreezePurseTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            // Unchecked cast that relies on freezePurse passing the map as the second argument
            // after the URL.
            Map<String, String> paramsMap = (Map<String, String>) params[1];
            // If the request throws IOException, this empty string is what onTargetPostExecute
            // receives.
            String responseJson = "";
            try {
                responseJson = HttpUtils2.request(FozenConfirmActivity.this, url.toString(),
                        paramsMap);
                RequestUtils.onRequestFinished(url);
                return responseJson;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseJson;
        }

        @Override
        protected void onTargetPostExecute(Context target, String responseStr) {
            super.onTargetPostExecute(target, responseStr);
            try {
                // Dismissed before parsing, so the dialog closes whether the response succeeds,
                // fails or cannot be parsed.
                loadingDialog.dismissDialog();

                JsonResult js = JSON.parseObject(responseStr, JsonResult.class);
                // A null result is reported as a network error instead of being dereferenced
                // below.
                if (js == null) {
                    UiUtils.showToast(target, "网络异常，请稍后再试");
                    return;
                }

                // Event 0000 means success, 1024 means the request was too frequent, and 9999
                // means a service error. Any other code leaves the screen unchanged and shows no
                // message.
                if ("0000".equals(js.getEvent())) {
                    startActivity(new Intent(FozenConfirmActivity.this, FozenResultActivity.class)
                            .putExtra("type", "1"));
                    finish();
                } else if("1024".equals(js.getEvent())){
                    Toast.makeText(target, "您的操作过于频繁，请稍后再试", Toast.LENGTH_SHORT).show();
                } else if("9999".equals(js.getEvent())){
                    Toast.makeText(target, "服务异常", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }


    /**
     * 解冻钱包接口
     */
    public class ThawPurseTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public ThawPurseTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            Map<String, String> paramsMap = (Map<String, String>) params[1];
            String responseJson = "";
            try {
                responseJson = HttpUtils2.request(FozenConfirmActivity.this, url.toString(),
                        paramsMap);
                RequestUtils.onRequestFinished(url);
                return responseJson;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseJson;
        }

        @Override
        protected void onTargetPostExecute(Context target, String responseStr) {
            super.onTargetPostExecute(target, responseStr);
            try {
                // Dismissed first so the dialog never stays open after a response, whatever its
                // content.
                loadingDialog.dismissDialog();

                JsonResult js = JSON.parseObject(responseStr, JsonResult.class);
                if (js == null) {
                    UiUtils.showToast(target, "网络异常，请稍后再试");
                    return;
                }

                // Event 0000 opens the result screen, 1014 shows a message saying an unfreeze is
                // allowed only five minutes after a freeze, and 9999 reports a service error.
                // Other codes show nothing.
                if ("0000".equals(js.getEvent())) {
                    startActivity(new Intent(FozenConfirmActivity.this, FozenResultActivity.class)
                            .putExtra("type", 2));
                    finish();
                } else if ("1014".equals(js.getEvent())) {
                    Toast.makeText(target, "冻结钱包后要5分钟才可以解冻", Toast.LENGTH_SHORT).show();
                } else if ("9999".equals(js.getEvent())) {
                    Toast.makeText(target, "服务异常", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }


    /**
     * 申请补卡接口
     */
    public class MakeUpCardTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public MakeUpCardTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            Map<String, String> paramsMap = (Map<String, String>) params[1];
            String responseJson = "";
            try {
                responseJson = HttpUtils2.request(FozenConfirmActivity.this, url.toString(),
                        paramsMap);
                RequestUtils.onRequestFinished(url);
                return responseJson;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return responseJson;
        }

        @Override
        protected void onTargetPostExecute(Context target, String responseStr) {
            super.onTargetPostExecute(target, responseStr);
            try {
                // Dismissed before parsing, as in the other two tasks.
                loadingDialog.dismissDialog();
                JsonResult js = JSON.parseObject(responseStr, JsonResult.class);
                if (js == null) {
                    UiUtils.showToast(target, "网络异常，请稍后再试");
                    return;
                }
                // Only event 0000 is acted on. Any other code leaves the user on this screen with
                // no message.
                if ("0000".equals(js.getEvent())) {
                    // On success this task moves to HaveNewActivity instead of the result screen
                    // used by freeze and unfreeze.
                    startActivity(new Intent(FozenConfirmActivity.this, HaveNewActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }


    /**
     * 返回
     */
    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        // Closes this screen without sending any request.
        finish();
    }
}
