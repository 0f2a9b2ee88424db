/*
 * Shows a success screen that leads to TestMainActivity. The next-step button does this only when
 * the intent's "a" extra is "1" or "2", while the back key does it for any value.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.base.BaseActivity;

public class RegisterSuccActivity extends BaseActivity {


    @BindView(R.id.next_step)
    TextView nextStep;
    /**
     * Holds the extra "a" read in initViews. Only "1" and "2" make the next-step button act.
     */
    private String entryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidate_register_succ);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // The screen must be started with extras, because getExtras() is used without a null
        // check.
        entryType = getIntent().getExtras().getString("a");

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.next_step)
    public void onClick() {
        if("1".equals(entryType)){
            openActivity(TestMainActivity.class);
            finish();

        }else if("2".equals(entryType)){
            openActivity(TestMainActivity.class);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down of a press acts, and held-key repeats fall through to the
            // default handling.
            if (event.getRepeatCount() == 0) {
                if("1".equals(entryType)){
                    openActivity(TestMainActivity.class);
                    finish();

                }else{
                    openActivity(TestMainActivity.class);
                    finish();
                }
                // Returning true consumes the back press, so the default handler does not act on
                // it as well.
                handled = true;
            }
        }
        if (handled) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
