/*
 * First password screen of both reset routes: the user types a new six-digit pay password, and as
 * soon as the field holds six characters the screen opens ResePayPawConfirmActivity and finishes.
 * The route type and the earlier values come from intent extras, read in onCreate and again in
 * initViews. The next screen's extras depend on type: "2" forwards oldpwd, and anything else
 * forwards realName and idNo. Both routes also forward type and the typed password as newPwd.
 */
package com.obvato.idealhome.activity.me.systemsettings.paypwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class ResePayPwdResetActivity extends BaseActivity {


    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ed_me_setting_paypwd_newpwd)
    EditText mMeSettingPaypawNwepaw;

    private CharSequence currentText;
    private int selectionEnd;
    private int selectionStart;
    private String pwdDraft;
    private String realName , idNo,oldPwd,type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting_paypwd_reset);
        type = this.getIntent().getStringExtra("type");
        oldPwd = this.getIntent().getStringExtra("oldpwd");
        realName = this.getIntent().getStringExtra("realName");
        idNo = this.getIntent().getStringExtra("idNo");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("重置支付密码");

        // Re-reads the same extras already taken in onCreate, overwriting the fields with equal
        // values.
        Bundle b = getIntent().getExtras();
        type = b.getString("type");
        oldPwd = b.getString("oldpwd");
        realName = b.getString("realName");
        idNo = b.getString("idNo");

    }

    @Override
    protected void initData() {
        mMeSettingPaypawNwepaw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                currentText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                selectionStart = mMeSettingPaypawNwepaw.getSelectionStart();
                selectionEnd = mMeSettingPaypawNwepaw.getSelectionEnd();
                String temp = s.toString();
                // Advancing happens without a button: typing the sixth digit of "123456" forwards
                // "123456" as newPwd, while fewer characters do nothing.
                if (temp.length() == 6){
                    //2-输入旧密码（修改支付密码） 其他-实名验证（忘记密码）
                      if("2".equals(type)){
                          Intent checkPayPwdIntent = new Intent(appContext, ResePayPawConfirmActivity.class);
                          Bundle b = new Bundle();
                          b.putString("type",type);
                          b.putString("newPwd",temp);
                          b.putString("oldpwd",oldPwd);
                          checkPayPwdIntent.putExtras(b);
                          startActivity(checkPayPwdIntent);
                          // Finishing means that pressing back on the confirm screen skips this
                          // one.
                          finish();
                      }else{
                          Intent checkPayPwdIntent = new Intent(appContext, ResePayPawConfirmActivity.class);
                          Bundle b = new Bundle();
                          b.putString("newPwd",temp);
                          b.putString("type", type);
                          b.putString("realName",realName);
                          b.putString("idNo",idNo);
                          checkPayPwdIntent.putExtras(b);
                          startActivity(checkPayPwdIntent);
                          finish();
                       }
                }


            }
        });}

}
