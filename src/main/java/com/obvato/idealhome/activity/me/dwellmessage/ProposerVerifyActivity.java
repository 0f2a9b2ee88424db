/*
 * Shows the activity_me_dwell_dispose layout and binds its title, name, relation and three row
 * views. initViews and initData are empty, so the screen shows only what the layout defines; no
 * text or click handling is set here.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class ProposerVerifyActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_affirm_title)
    TextView tvAffirmTitle;
    @BindView(R.id.tv_me_dwll_dispose_name)
    TextView tvMeDwllDisposeName;
    @BindView(R.id.tv_me_dwll_dispose_relation)
    TextView tvMeDwllDisposeRelation;
    @BindView(R.id.rl_affirm_verified)
    RelativeLayout rlAffirmVerified;
    @BindView(R.id.rl_untrue_change_identity)
    RelativeLayout rlUntrueChangeIdentity;
    @BindView(R.id.rl_turn_down_apply_for)
    RelativeLayout rlTurnDownApplyFor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the eight required views
        // in it.
        setContentView(R.layout.activity_me_dwell_dispose);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
