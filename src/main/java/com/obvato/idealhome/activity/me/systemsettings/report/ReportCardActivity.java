/*
 * Shows the first step of reporting an account: the user enters the account phone number, and the
 * next button is enabled only while the field has text. On a next click, the trimmed text must
 * pass UiUtils.isPhoneNumber before it is put in a Bundle and handed to ReportCardCheckActivity.
 * Page start and end and an event carrying the session user's phone number are sent to both
 * TCAgent and Analytics. initViews and initData are BaseActivity hooks that use the views bound in
 * onCreate.
 */
package com.obvato.idealhome.activity.me.systemsettings.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class ReportCardActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.ed_me_setting_report_account)
    EditText edMeSettingReportAccount;
    @BindView(R.id.btn_me_setting_report_account_next)
    Button btnMeSettingReportAccountNext;

    /**
     * Trimmed text of the account field, refreshed on each next click and passed on to the check
     * screen.
     */
    private String accountNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_setting_reportcard);
        // Binding must follow setContentView, because ButterKnife looks the views up in the
        // inflated layout; before this line every view field is null.
        ButterKnife.bind(this);
        // Page start here is paired with the page end calls in onDestroy.
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        Map<String, String> map = new HashMap<>();
        map.put("", "");
        // The event map carries the phone number read from the session's user info, so that user
        // info must be present when this runs.
        map.put("", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext, "", "", map);
    }

    @Override
    protected void initData() {
        // The button tracks the field: afterTextChanged enables it for any non-empty text and
        // disables it once the field is cleared.
        edMeSettingReportAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    enableNextButton();
                } else {
                    disableNextButton();
                }
            }
        });
    }

    /**
     * One handler serves both views and picks the branch by view id; the generated ViewBinder
     * wires the same two ids to it.
     */
    @OnClick({R.id.btn_me_setting_report_account_next, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_me_setting_report_account_next:
                // Trimming means text of only spaces, which still enables the button, becomes
                // empty and is rejected by the check below.
                accountNumber = edMeSettingReportAccount.getText().toString().trim();

                if (TextUtils.isEmpty(accountNumber)) { //账户手机号为空
                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only text that isPhoneNumber accepts moves on; it rides in the intent extras,
                // which the check screen reads back from getIntent().getExtras().
                if (UiUtils.isPhoneNumber(accountNumber)) {
                    Bundle bundle = new Bundle();
                    Intent ok_IntentCheckout = new Intent(appContext, ReportCardCheckActivity.class);
                    bundle.putString("", accountNumber);
                    ok_IntentCheckout.putExtras(bundle);
                    startActivity(ok_IntentCheckout);
                } else if (!UiUtils.isPhoneNumber(accountNumber)) {
                    // Any other text shows a short toast, and the user stays on this screen.
                    ToastUtils.showShortToast(appContext, "");
                }
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    /**
     * Enabling and disabling also swap the background drawable, yellow for active and gray for
     * inactive.
     */
    private void enableNextButton() {
        btnMeSettingReportAccountNext.setEnabled(true);
        btnMeSettingReportAccountNext.setBackgroundResource(R.drawable.border_corner_yellow_bg);
    }

    private void disableNextButton() {
        btnMeSettingReportAccountNext.setBackgroundResource(R.drawable.border_corner_gray_bg);
        btnMeSettingReportAccountNext.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // The tracked page is closed before super.onDestroy, matching the start calls made in
        // onCreate.
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
        super.onDestroy();
    }
}
