/*
 * Screen that shows audit data: on setup it sets the title, hides four text views, shows a loading
 * indicator and requests user info with a callback that only dismisses that indicator. Leaving the
 * screen through the back label, the next button or the hardware back key triggers another
 * user-info fetch, and its callback posts a message whose handler hides loading, opens
 * TestMainActivity and finishes this activity. A text reply from a fetch only hides loading, so
 * the user stays on this screen. The activity is registered with ActivityStack when it is created.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.obvato.idealhome.event.NoticeEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.RequestHelper;

import org.greenrobot.eventbus.EventBus;

public class AuditDataActivity extends BaseActivity {
    @BindView(R.id.tv_001)
    TextView tv001;
    @BindView(R.id.tv_002)
    TextView tv002;
    @BindView(R.id.tv_003)
    TextView tv003;
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.textView6)
    TextView textView6;
    @BindView(R.id.textView4)
    TextView textView4;
    @BindView(R.id.next_know)
    TextView nextKnow;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.textView7)
    TextView textView7;

    /**
     * loadingDialog is created in initViews and performs both the loading display and the
     * user-info fetches.
     */
    private String auditTitle, auditKind;
    private RequestHelper loadingDialog;
    String relation,dataType;
    /**
     * The callbacks post messages here so that UI work runs on the main-thread looper this handler
     * is created on: 0x0012 navigates, 0x0020 only hides loading, and 0x0010 posts
     * NoticeEvent("1") to the default EventBus.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x0010 :
                    EventBus.getDefault().post(new NoticeEvent("1"));
                    break;
                case 0x0012 :
                    loadingDialog.hideLoading();
                    openActivity(TestMainActivity.class);
                    finish();
                    break;
                case 0x0020:
                    loadingDialog.hideLoading();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_select_audit_data);
        ButterKnife.bind(this);
        ActivityStack.addActivity(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("审核资料");

        relation = "本人";

        loadingDialog = new RequestHelper(this);

        //判断是本人申请还是代办申请
        if (relation.equals("本人")) {
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            textView7.setVisibility(View.GONE);
        } else {
            textView4.setVisibility(View.GONE);
            textView5.setVisibility(View.GONE);
            textView6.setVisibility(View.GONE);
            textView7.setVisibility(View.GONE);
        }
        // Loading is shown before the first fetch; DismissCallback hides it either directly on a
        // text reply or through message 0x0020 when a value arrives.
        loadingDialog.showLoading();
        loadingDialog.fetchUserInfo("1", new DismissCallback());
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.textView4, R.id.next_know})

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                // Unlike next_know, the back label fetches without showing loading first, and it
                // navigates only after the fetch delivers a value.
                loadingDialog.fetchUserInfo("1", new NavigateCallback());
                break;
            case R.id.textView4:
                break;
            case R.id.next_know:
                loadingDialog.showLoading();
                loadingDialog.fetchUserInfo("1", new NavigateCallback());
                break;


        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the first key-down of a back press is handled, so holding the key does not start
        // repeated fetches. Returning true consumes the key, so the default back handling does not
        // close the screen; the screen closes only through NavigateCallback.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            loadingDialog.fetchUserInfo("1", new NavigateCallback());
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    /**
     * Callback for the initial fetch: it ends the loading state and never navigates.
     */
    private class DismissCallback implements ReadyCallback {

        @Override
        public void onValue(Object data) {
            Message message = Message.obtain();
            message.what = 0x0020;
            handler.sendMessage(message);
        }

        @Override
        public void onText(String info) {
            loadingDialog.hideLoading();
        }

        @Override
        public void onReady() {

        }
    }

    /**
     * Callback for the leave actions: a value moves on to TestMainActivity through message 0x0012,
     * and a text reply only hides loading.
     */
    private class NavigateCallback implements ReadyCallback {
        @Override
        public void onReady() {
        }

        @Override
        public void onValue(Object data) {
            Message message = Message.obtain();
            message.what = 0x0012;
            handler.sendMessage(message);
        }

        @Override
        public void onText(String info) {
            loadingDialog.hideLoading();
        }

    }

}
