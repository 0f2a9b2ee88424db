/*
 * Success screen shown after a recharge, displaying the amount that RechargeActivity passes as the
 * "amt" extra. Both the back and done controls post a DreamLifeEvent with code 51 on the default
 * EventBus and then finish, so subscribers are notified whichever way the screen is left.
 */
package com.obvato.idealhome.activity.wallet.recharge;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.event.DreamLifeEvent;

import org.greenrobot.eventbus.EventBus;

public class RechargeSuccessActivity extends BaseActivity {

	@BindView(R.id.tv_tab_back) TextView tvTabBack;
	@BindView(R.id.tv_tab_title) TextView tvTabTitle;
	@BindView(R.id.iv_me_fozen_res_img) ImageView ivMeFozenResImg;
	@BindView(R.id.tv_me_fozen_res_t1) TextView tvMeFozenResT1;
	@BindView(R.id.tv_me_fozen_res_t2) TextView tvMeFozenResT2;
	@BindView(R.id.btn_me_fozen_done) Button btnMeFozenDone;
	private String defaultAmount = "0.00";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_recandcash_result);
	}

	@Override
	protected void initViews() {
		tvTabTitle.setText("充值成功");
		// Without an "amt" extra, getStringExtra returns null and TextView shows empty text.
		tvMeFozenResT2.setText(getIntent().getStringExtra("amt"));
	}

	@Override
	protected void initData() {

	}

	@OnClick({R.id.tv_tab_back, R.id.btn_me_fozen_done})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_tab_back:
				// The event is posted before finish so it is sent while this screen is still
				// closing.
				EventBus.getDefault().post(new DreamLifeEvent("", 51, "", ""));
				finish();
				break;
			case R.id.btn_me_fozen_done:
				EventBus.getDefault().post(new DreamLifeEvent("", 51, "", ""));
				finish();
				break;
		}
	}

}
