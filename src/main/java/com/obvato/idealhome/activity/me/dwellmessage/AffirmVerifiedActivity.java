/*
 * Shows a notice screen titled in initViews. Every way of leaving it, whether the back tab, the
 * done button or the hardware back key, posts HoAddperEvent("1") on the default EventBus and then
 * finishes. Listeners of that event therefore hear about this screen closing whichever exit the
 * user takes.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.event.HoAddperEvent;

import org.greenrobot.eventbus.EventBus;

public class AffirmVerifiedActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.btn_me_fozen_done)
    Button btnMeFozenDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwell_affirm_verified);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("温馨提示");
    }

    @Override
    protected void initData() {

    }


    /**
     * Both buttons share the same action, so either one posts the event and closes the screen.
     */
    @OnClick({R.id.tv_tab_back, R.id.btn_me_fozen_done})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                EventBus.getDefault().post(new HoAddperEvent("1"));
                finish();
                break;
            case R.id.btn_me_fozen_done:
                EventBus.getDefault().post(new HoAddperEvent("1"));
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press posts the event and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new HoAddperEvent("1"));
            finish();
        }

        // The event is posted and finish is called before super runs, and super's default back
        // handling still runs afterwards.
        return super.onKeyDown(keyCode, event);
    }
}
