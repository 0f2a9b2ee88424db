/*
 * Shows one coupon passed in through the intent and lets the user claim it. init reads the coupon,
 * fills the labels and decides whether the claim button can be pressed. A press reaches
 * receiveCoupon, which branches on the role stored in UserSession: it opens login, prompts for
 * residence verification, shows a notice, or posts a claim request. The claim result comes back
 * through onSuccess, which on event "0000" shows a success dialog, posts EventCode(20) on the
 * EventBus and offers a jump to CouponMannageActivity.
 */
package com.obvato.idealhome.activity.me.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.bean.BaseResponse;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.CommonDialog;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.JSONHelper;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券详情页
 */

public class CouponDetailActivity extends BaseActivity {

    private Context mContext;
    private TextView tvCommunity;
    private TextView tvPrice;
    private TextView tvStore;
    private TextView tvCouponType;
    private Button btnObtain;
    private TextView tvCondition;
    private TextView tvDate;
    private TextView tvDetail;
    /**
     * Coupon read from the "tick_detail" extra in init; receiveCoupon later uses its surplus count
     * and id, so init must have run before any click.
     */
    private KaquanBean mCoupon;
    /**
     * Reassigned on each role prompt and on each successful claim, so it holds only the most
     * recently created dialog.
     */
    private CommonDialog mDialog;
    /**
     * Built on the first claim attempt by a role outside "0", "1" and "2" and reused afterwards,
     * so its content is fixed by that first construction.
     */
    private CommonDialog mSoldOutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        // Guarded because EventBus throws when the same instance is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Override
    protected void init() {
        super.init();
        setHeadTitle("");

        tvCommunity = (TextView) findViewById(R.id.tv_community);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvStore = (TextView) findViewById(R.id.tv_store);
        tvCouponType = (TextView) findViewById(R.id.tv_coupon_type);
        btnObtain = (Button) findViewById(R.id.btn_obtain);
        tvCondition = (TextView) findViewById(R.id.tv_condition);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDetail = (TextView) findViewById(R.id.tv_detail);

        mContext = this;

        // getExtras returns null when the intent carries no extras, and a missing "tick_detail"
        // leaves mCoupon null; either way the reads below fail, so callers must pass the coupon
        // under that key.
        Bundle bundle = getIntent().getExtras();
        mCoupon = (KaquanBean) bundle.getSerializable("tick_detail");

        tvCommunity.setText(new UserSession(this).getUserInfoBean().getCommunityName());
        tvPrice.setText(mCoupon.getMoney());
        tvStore.setText(mCoupon.getMerchantName());
        // Only types "0", "1" and "2" touch this label; any other value leaves the text the layout
        // gave it.
        if ("0".equals((mCoupon).getType())) {
            tvCouponType.setText("");
        } else if ("1".equals((mCoupon).getType())) {
            tvCouponType.setText("");

        } else if ("2".equals((mCoupon).getType())) {
            tvCouponType.setText("");

        }
        tvCondition.setText(mCoupon.getQualification());
        tvDate.setText(mCoupon.getDate());
        tvDetail.setText(mCoupon.getDetail());

        btnObtain.setOnClickListener(this);
        // Status "1" and "2" both disable the button with the disabled background; every other
        // status, null included, enables it.
        if ("1".equals((mCoupon).getStatus())) {
            btnObtain.setText("");
            btnObtain.setBackground(ContextCompat.getDrawable(this, R.drawable.border_corner_sign_in_disable));
            btnObtain.setEnabled(false);
        } else if ("2".equals((mCoupon).getStatus())) {
            btnObtain.setText("");
            btnObtain.setBackground(ContextCompat.getDrawable(this, R.drawable.border_corner_sign_in_disable));
            btnObtain.setEnabled(false);
        } else {
            btnObtain.setText("");
            btnObtain.setBackground(ContextCompat.getDrawable(this, R.drawable.border_corner_sign_in));
            btnObtain.setEnabled(true);
        }

        // Runs after the status check so a sold-out coupon ends disabled whatever its status: a
        // surplus of "0" or "-3" disables, "5" keeps the status result. Integer.valueOf throws
        // NumberFormatException for null or non-numeric text, so the surplus count must be a
        // decimal integer string.
        if (Integer.valueOf((mCoupon).getSurplusCount()) <= 0) {
            btnObtain.setText("");
            btnObtain.setBackground(ContextCompat.getDrawable(this, R.drawable.border_corner_sign_in_disable));
            btnObtain.setEnabled(false);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the claim button is handled; clicks from other view ids do nothing.
        switch (view.getId()) {
            case R.id.btn_obtain://领取
                receiveCoupon();
                break;
        }
    }

    /**
     * 领取优惠券
     */
    public void receiveCoupon() {
        // Each branch reads the role from a new UserSession; role "0" sends the user to login and
        // no request is made.
        if ("0".equals((new UserSession(CouponDetailActivity.this).getUserInfoBean().getRole()))) {//未登录
            startActivity(new Intent(mContext, UserLoginActivity.class));
        } else if ("1".equals((new UserSession(CouponDetailActivity.this).getUserInfoBean().getRole()))) {//未住户认证
            // Role "1": confirming the prompt opens SelectHouseActivity with "type1" set to "2",
            // while the cancel callback does nothing.
            final DialogType type = new DialogType();
            type.setContent("功能未开通，请先完成\n住户实名认证");
            type.setContentColor(R.color.red);
            mDialog = new CommonDialog(mContext, type);
            mDialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(mContext, SelectHouseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type1", "2");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }


                @Override
                public void onCancel() {

                }
            });
            mDialog.show();
        } else if ("2".equals((new UserSession(CouponDetailActivity.this).getUserInfoBean().getRole()))) {
            // Role "2" only shows a notice dialog with no button listener and sends no request.
            final DialogType type = new DialogType();
            type.setContent("");
            type.setContentColor(R.color.red);

            mDialog = new CommonDialog(mContext, type);
            mDialog.show();
        } else {
            // Any other role claims the coupon. The sold-out dialog is shown when the surplus
            // count is zero or below, and the getVoucher request is posted in both cases; its
            // answer arrives in onSuccess.
            final DialogType type = new DialogType();
            type.setContent("非常抱歉\n\n您来晚了，此券已被领完");
            type.setOkBtnText("");

            if (mSoldOutDialog == null) {
                mSoldOutDialog = new CommonDialog(this, type);
            }
            if (Integer.valueOf((mCoupon).getSurplusCount()) <= 0) {
                mSoldOutDialog.show();
            }

            // Starts from the map ApiRequestParams builds for this context and adds the coupon id
            // as "pid".
            Map<String, String> params = ApiRequestParams.buildParams(mContext);
            params.put("pid", mCoupon.getId());
            postRequest(ServerConfig.getApiV5Url() + "community/getVoucher", params);
        }
    }

    /**
     * Handles the claim response: nothing happens when JSONHelper yields null, event "0000" counts
     * as success, and any other event shows the server message as a short toast.
     */
    @Override
    protected void onSuccess(final String requestCode, String response) {
        super.onSuccess(requestCode, response);
        BaseResponse mEntity = null;
        mEntity = JSONHelper.getObject(requestCode, BaseResponse.class);
        if (mEntity != null) {
            if (mEntity.getEvent().equals("0000")) {//请求成功

                final DialogType type = new DialogType();
                type.setTopImgRes(R.mipmap.sy_lqdjq);
                type.setContent("恭喜您，已领取成功\n代金券稍后会放入您的卡券中心");
                type.setContentColor(R.color.red);
                type.setCancelBtnText("");
                type.setOkBtnText("");
                type.setCancelBg(R.drawable.bg_dialog_right_btn);

                mDialog = new CommonDialog(mContext, type);
                // Only the cancel button acts: it opens CouponMannageActivity and finishes this
                // page, so going back does not return to the claimed coupon.
                mDialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
                    @Override
                    public void onConfirm() {

                    }

                    @Override
                    public void onCancel() {
                        final Intent intent = new Intent();
                        intent.setClass(mContext, CouponMannageActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
                mDialog.show();
                // Tells EventBus subscribers that a claim succeeded, using code 20.
                EventBus.getDefault().post(new EventCode(20));
            } else {
                ToastUtils.showShortToast(mContext, "" + mEntity.getMessage().toString());
            }
        }

    }

    /**
     * Adds nothing to the base failure handling, so a failed claim leaves the button and dialogs
     * unchanged.
     */
    @Override
    protected void onFailure(String requestCode, String msg) {
        super.onFailure(requestCode, msg);
    }
}
