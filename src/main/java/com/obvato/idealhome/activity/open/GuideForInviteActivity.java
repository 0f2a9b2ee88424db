/*
 * Shows a static invite guide made of a back button, a title and one fixed image. initViews relies
 * on the views bound in onCreate, and a tap on the back view finishes the activity.
 */
package com.obvato.idealhome.activity.open;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;

public class GuideForInviteActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.iv_guide)
    ImageView ivGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_guide);
        // Must follow setContentView, because the views are looked up in the layout it inflates.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        ivGuide.setImageResource(R.mipmap.ic_invite_introduce);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
