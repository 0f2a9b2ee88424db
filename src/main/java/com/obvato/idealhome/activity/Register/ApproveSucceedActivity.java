/*
 * Shows the screen reached after a successful approval and sends the user back to TestMainActivity
 * from every exit. onCreate wires the views, optionally reveals the reward block from intent
 * extras, registers with EventBus and, when RequestHelper reports a network, shows a loading
 * indicator and calls fetchUserInfo. onUserInfoEvent receives UserInformationBean on the main
 * thread, hides that indicator and toasts the server message for any event code other than "0000".
 * The close button, the confirm button, onBackPressed and the back key in onKeyDown each start
 * TestMainActivity with setSwitchFragm set to true and then finish this activity.
 */
package com.obvato.idealhome.activity.Register;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.basepage.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApproveSucceedActivity extends BaseActivity {

    /**
     * Provides the network check and the loading indicator; the indicator is shown just before
     * fetchUserInfo and hidden only in onUserInfoEvent.
     */
    private RequestHelper loadingDialog;
    /**
     * Obtained through getInstance rather than constructed here, and asked for user info at the
     * end of onCreate.
     */
    private UserSession approveHelper;
    private LoginManager activityHelper;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approce_succeed);
        // Paired with destroyActivityByActivityName in onDestroy, which removes this activity from
        // the same application-level list.
        BaseApplication.addActivity(this);
        // Registered before fetchUserInfo is called, so a UserInformationBean posted after the
        // request can reach onUserInfoEvent.
        EventBus.getDefault().register(this);

        setHeadTitle("上传证件照");

        sudView = (TextView) findViewById(R.id.tv_sud);
        titleView = (TextView) findViewById(R.id.tv_title);
        typeView = (TextView) findViewById(R.id.tv_type);
        openTypeView = (TextView) findViewById(R.id.tv_open_type);
        integralView = (TextView) findViewById(R.id.tv_integral);
        redPacketLayout = (LinearLayout) findViewById(R.id.ll_hb);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        titleView.setText("凤凰会");
        typeView.setVisibility(View.GONE);
        hideBackButton();

        loadingDialog = new RequestHelper(this);
        approveHelper = UserSession.getInstance(this);
        activityHelper = new LoginManager(this);

        Bundle bundle = getIntent().getExtras();
        // Without extras, redPacketLayout keeps whatever visibility the layout file gives it.
        if (bundle != null) {
            //红包启动
            String result = bundle.getString("type");
            // Comparing from the literal side keeps a missing type extra from failing: null falls
            // to the else branch and hides the block, and only the exact string "0" fills it with
            // the message and score extras.
            if ("0".equals(result)) {
                redPacketLayout.setVisibility(View.VISIBLE);
                openTypeView.setText(bundle.getString("message"));
                integralView.setText(bundle.getString("score"));
            } else {
                redPacketLayout.setVisibility(View.GONE);
            }
        }

        setRightButton("关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same navigation as the confirm button, onBackPressed and onKeyDown; a change to
                // where the user lands has to be made in all four places.
                Intent intent1 = new Intent(getApplicationContext(), TestMainActivity.class);
                intent1.putExtra("setSwitchFragm", true);
                startActivity(intent1);
                ApproveSucceedActivity.this.finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getApplicationContext(), TestMainActivity.class);
                intent1.putExtra("setSwitchFragm", true);
                startActivity(intent1);
                ApproveSucceedActivity.this.finish();
            }
        });

        // With no network nothing is requested and no indicator is shown, so onUserInfoEvent has
        // nothing to hide.
        if (loadingDialog.checkNetwork()) {
            loadingDialog.showLoading();
            approveHelper.fetchUserInfo();
        }
    }

    private TextView sudView;
    private TextView titleView;
    private TextView typeView;
    private TextView openTypeView;
    private TextView integralView;
    private LinearLayout redPacketLayout;
    private Button confirmButton;

    /**
     * MAIN delivery lets this handler touch the loading view and show toasts directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInformationBean event) {
        loadingDialog.hideLoading();
        // A null event code also differs from "0000", so it too leads to the message toast.
        if (!"0000".equals(event.getEvent())) {
            ToastUtils.showShortToast(getApplicationContext(), event.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent1 = new Intent(getApplicationContext(), TestMainActivity.class);
        intent1.putExtra("setSwitchFragm", true);
        startActivity(intent1);
        this.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here and returns true without calling super, navigating the same
        // way as onBackPressed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), TestMainActivity.class);
            intent.putExtra("setSwitchFragm", true);
            startActivity(intent);
            ApproveSucceedActivity.this.finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        EventBus.getDefault().unregister(this);

        BaseApplication.destroyActivityByActivityName(this);
    }
}
