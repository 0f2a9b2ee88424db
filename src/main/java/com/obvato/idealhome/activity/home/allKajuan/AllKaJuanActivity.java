/*
 * Shows the claimable coupons for the user's community and lets the user claim one. initViews
 * builds the dialogs and adapter. If the launching intent carries a non-empty id and the network
 * check passes, it shows a loading indicator and requests the list for the community id stored in
 * preferences. A claim tap, from the adapter's receive callback or from a list row, is routed by
 * the session role: 0 opens login, 1 and 2 show an info dialog, and 3 claims the coupon if any are
 * left. ClaimVoucherTask reports the outcome and, on success, posts an AllKaJuanEvent and reloads
 * the list.
 */
package com.obvato.idealhome.activity.home.allKajuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.home.equityV2.dialog.NoSurplusDialog;
import com.obvato.idealhome.activity.home.equityV2.dialog.VoucherSuccessDialog;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.adapter.CouponExpandableAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.dialog.confirm.ActionListener;
import com.obvato.idealhome.event.AllKaJuanEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.CommonDialog;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 领取中心
 */
public class AllKaJuanActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.lv_all_ka_juan)
    ExpandableListView lvAllKaJuan;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    /**
     * The intent's id only decides whether the first load happens; the list itself is requested
     * with the community id from preferences.
     */
    private String communityId;
    /**
     * Created only when role is "1" or "2", the only roles whose click handlers show it.
     */
    private CommonDialog infoDialog;
    private VoucherSuccessDialog claimSuccessDialog;
    private NoSurplusDialog noSurplusDialog;

    /**
     * Supplies the role string that decides what a claim tap does.
     */
    private UserSession authManager;
    /**
     * Provides the network check and the loading indicator shown during the first list load.
     */
    private RequestHelper communityManager;


    /**
     * Each successful list load replaces this list. The claim handlers index into it by position,
     * and it is the same list handed to the adapter.
     */
    private List<KaquanBean> coupons = new ArrayList<>();
    private CouponExpandableAdapter couponAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_all_kajuan);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        tvTabTitle.setText("领券中心");
        tvTabRight.setText("去用券");

        claimSuccessDialog = new VoucherSuccessDialog(this);

        createInfoDialog();

        noSurplusDialog = new NoSurplusDialog(this);

        communityManager = new RequestHelper(this);
        authManager = UserSession.getInstance(appContext);

        couponAdapter = new CouponExpandableAdapter(appContext, new CouponItemClickListener());
        // Passing null removes the default expand/collapse indicator from group rows.
        lvAllKaJuan.setGroupIndicator(null);
        // Assumes the starting intent has an extras bundle; without one, getExtras() returns null
        // and this line throws.
        communityId = this.getIntent().getExtras().getString("id");

        // With an empty id nothing is requested, and the list never gets an adapter.
        if (!TextUtils.isEmpty(communityId)) {
            if (communityManager.checkNetwork()) {
                communityManager.showLoading();
                // An empty stored community id still sends the request, only without the
                // communityid parameter.
                loadCoupons(PrefsUtils.getString(appContext, "community_id", ""));
            }
        }

        Map<String, Object> sendMap = new HashMap<>();
        sendMap.put("pageName", "领券中心");
        // Records a page-view analytics event that carries the page name.
        TCAgent.onEvent(appContext, "页面浏览", "页面名", sendMap);
    }

    @Override
    protected void initData() {

        // Tapping a row uses the same role routing as CouponItemClickListener.onReceive.
        lvAllKaJuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A role outside 0 to 3 matches no case, and the tap does nothing.
                switch (authManager.getRole()) {
                    case "0":
                        startActivity(new Intent(appContext, UserLoginActivity.class));
                        break;
                    case "1":
                        if (infoDialog == null) createInfoDialog();
                        infoDialog.show();
                        break;
                    case "2":
                        if (infoDialog == null) createInfoDialog();
                        infoDialog.show();
                        break;
                    case "3":
                        KaquanBean coupon = coupons.get(position);
                        // surplusCount is parsed as an integer: for example "2" gives 2 and sends
                        // a claim, while "0" shows the no-stock dialog.
                        int surplus = Integer.valueOf(coupon.getSurplusCount());
                        if (surplus > 0) {
                            claimVoucher(coupon.getId().toString());
                        } else {
                            noSurplusDialog.show();
                        }
                        break;
                }

            }
        });

    }

    @OnClick({R.id.tv_tab_back, R.id.tv_tab_right})
    public void onClick(View view) {
        // Both header buttons share this handler: back closes the screen and the right button
        // opens coupon management.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_tab_right:
                openActivity(CouponMannageActivity.class);
                break;
        }
    }

    private void createInfoDialog() {
        // The role is read again here, so the dialog reflects the role at the time it is built,
        // not when it is shown.
        if ("1".equals(UserSession.getInstance(this).getRole())) {
            DialogType info1 = new DialogType();
            info1.setContent("功能未开通，请先完成\n住户实名认证");
            info1.setContentColor(R.color.red);
            infoDialog = new CommonDialog(this, info1);
            // Confirming opens SelectHouseActivity with type1 set to 2; cancelling does nothing.
            infoDialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
                @Override
                public void onConfirm() {
                    //前往添加房子
                    Intent intent2 = new Intent(AllKaJuanActivity.this, SelectHouseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type1", "2");
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                }

                @Override
                public void onCancel() {

                }
            });

        } else if ("2".equals(UserSession.getInstance(this).getRole())) {
            DialogType info1 = new DialogType();
            info1.setContent("非常抱歉\n\n该功能暂时无法使用\n\n您的资料正在审核中\n\n请耐心等待");
            info1.setContentColor(R.color.red);
            info1.setOkBtnText("知道了");
            // For role 2 no button listener is attached here, so the dialog only shows its message
            // and the 知道了 button.
            infoDialog = new CommonDialog(this, info1);
        }
    }

    private void claimVoucher(String voucherId) {
        final Map<String, String> map = ApiRequestParams.buildParams(appContext);
        // pid carries the id of the coupon picked in a claim handler.
        map.put("pid", voucherId);

        String url = ServerConfig.getApiUrl() + "community/getVoucher";
        // ClaimVoucherTask.onTargetPostExecute handles the result when the request completes.
        ClaimVoucherTask conflictTask = new ClaimVoucherTask(appContext);
        conflictTask.execute(url, map);
    }

    private void loadCoupons(String communityId) {
        final Map<String, String> map = ApiRequestParams.buildParams(appContext);

        // When the id is blank, communityid is left out, not sent empty.
        if (!TextUtils.isEmpty(communityId)) {
            map.put("communityid", communityId);
        }
        String url = ServerConfig.getApiUrl() + "member/discountCouponList";
        CouponListTask couponTask = new CouponListTask(appContext);
        couponTask.execute(url, map);
    }

    /**
     * Fetches the coupon list in the background and, on event 0000, replaces coupons and the
     * adapter's data.
     */
    public class CouponListTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public CouponListTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... objs) {
            String url = objs[0].toString();
            String result = "";
            try {
                // An IOException leaves result empty; parsing then fails inside the catch block,
                // and the current list stays unchanged.
                result = HttpUtils2.request(appContext, url, (Map) objs[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            // The indicator is hidden before parsing, so it clears even when parsing throws.
            communityManager.hideLoading();
            try {
                JsonResult ret = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(ret.getEvent())) {
                    // This is cleared only after the event check passes, so a failed response
                    // never empties the list on screen.
                    coupons.clear();
                    String dataStr = JSON.toJSONString(ret.getData());
                    // data is written back to JSON text to get a GetResult, and its list is
                    // written out again and parsed into KaquanBean objects.
                    GetResult apiResult = JSON.parseObject(dataStr, GetResult.class);

                    String couponStr = JSON.toJSONString(apiResult.getList());
                    coupons = JSON.parseArray(couponStr, KaquanBean.class);

                    couponAdapter.setCoupons(coupons);
                    // The adapter is attached again on every successful load, which also makes the
                    // list appear after the first one.
                    lvAllKaJuan.setAdapter(couponAdapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private class SelectHouseDialogListener implements ActionListener {

        @Override
        public void onAction() {
            Intent intent = new Intent(appContext, SelectHouseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type1", "2");
            intent.putExtras(intent);
            startActivity(intent);
        }

    }

    /**
     * Receives the adapter's claim callback with the tapped coupon's position, which is used as an
     * index into coupons.
     */
    private class CouponItemClickListener implements CouponExpandableAdapter.OnReceiveClickListener {

        @Override
        public void onReceive(int position) {

            switch (authManager.getRole()) {
                case "0":
                    startActivity(new Intent(appContext, UserLoginActivity.class));
                    break;
                case "1":
                    if (infoDialog == null) createInfoDialog();
                    infoDialog.show();
                    break;
                case "2":
                    if (infoDialog == null) createInfoDialog();
                    infoDialog.show();
                    break;
                case "3":
                    KaquanBean coupon = coupons.get(position);
                    int surplus = Integer.valueOf(coupon.getSurplusCount());
                    if (surplus > 0) {
                        claimVoucher(coupon.getId().toString());
                    } else {
                        noSurplusDialog.show();
                    }
                    break;
            }
        }

    }

    /**
     * Claims one coupon and reports the result; only a successful claim refreshes the list.
     */
    public class ClaimVoucherTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public ClaimVoucherTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... objs) {
            String url = objs[0].toString();
            String result = "";
            try {
                result = HttpUtils2.request(appContext, url, (Map) objs[1]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult ret = JSON.parseObject(result, JsonResult.class);
                // Event 0922 is tested before the general failure branch, so it gets its own toast
                // instead of 领取失败.
                if (ret != null && "0922".equals(ret.getEvent())) {
                    Toast.makeText(context, "您已领取", Toast.LENGTH_SHORT).show();
                } else if (ret == null || !"0000".equals(ret.getEvent())) {
                    ToastUtils.showShortToast(appContext, "领取失败");
                } else {
                    claimSuccessDialog.show();
                    // Tells EventBus subscribers that a coupon was claimed, using an
                    // AllKaJuanEvent with value 1.
                    EventBus.getDefault().post(new AllKaJuanEvent("1"));
                    // The reload uses the stored community id; when that is blank, the user sees
                    // 获取社区失败 and the list is not refreshed.
                    if (!TextUtils.isEmpty(PrefsUtils.getString(appContext, "community_id", ""))) {
                        loadCoupons(PrefsUtils.getString(appContext, "community_id", ""));
                    } else {
                        ToastUtils.showShortToast(appContext, "获取社区失败");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


}
