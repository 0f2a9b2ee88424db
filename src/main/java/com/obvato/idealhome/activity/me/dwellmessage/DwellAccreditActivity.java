/*
 * Lets the user approve or refuse a resident member's application and record that member's
 * relation to the owner. initViews fills in the applicant's details from the intent extras and
 * builds one picker of refusal reasons and one of relations. Picking a reason sends a refusal at
 * once. The confirm button instead opens a dialog whose callback sends an approval, and only after
 * a relation has been chosen. Both paths go through requestAuthorization, which sends
 * house/authorization through the base class's getRequest. onSuccess posts HoAddperEvent("1") on
 * the default EventBus and finishes the screen when the event code is "0000". Throughout, the
 * relation label's prompt text serves as the marker that no relation has been chosen yet.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.AuditResultDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.confirm.CancelListener;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.picker.OptionPicker;
import com.obvato.idealhome.view.picker.PickerCallbacks;
import com.brabevel.common.basepage.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 居住成员 添加授权页
 */
public class DwellAccreditActivity extends BaseActivity {
    /**
     * confirmDialog is rebuilt on every confirm tap, while noticeDialog is built once in
     * initViews; both report back through AccreditDialogListener.
     */
    private AuditResultDialog confirmDialog;
    private AuditResultDialog noticeDialog;
    private TextView refuseView;
    private TextView confirmView;
    private TextView noticeView;
    private RequestHelper loadingDialog;

    private TextView nameView;
    private TextView houseView;
    private TextView phoneView;
    private TextView idnoView;
    private TextView relationView;
    private RelativeLayout relationLayout;

    /**
     * Kept so requestAuthorization can read houseId and memberId when a request is sent; it is
     * null when the activity was started without extras.
     */
    private Bundle extras;
    private OptionPicker refusePicker;
    private OptionPicker relationPicker;
    private List<String> refuseItems = new ArrayList<String>();
    private List<String> relationItems = new ArrayList<String>();

    // "3": 确认授权对话框, "4": 提示对话框
    private String dialogType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dwell_accredit);
        BaseApplication.addActivity(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameView = (TextView) findViewById(R.id.tv_proposer_name);
        idnoView = (TextView) findViewById(R.id.tv_proposer_idno);
        phoneView = (TextView) findViewById(R.id.tv_proposer_phone);
        houseView = (TextView) findViewById(R.id.tv_proposer_house);

        relationView = (TextView) findViewById(R.id.tv_proposer_relation);
        relationLayout = (RelativeLayout) findViewById(R.id.rl_proposer_relation);

        refuseView = (TextView) findViewById(R.id.tv_proposer_refuse);
        confirmView = (TextView) findViewById(R.id.tv_proposer_confirm);
        noticeView = (TextView) findViewById(R.id.tv_accredit_notice);

        setHeadTitle("居住成员授权");
        loadingDialog = new RequestHelper(this);

        extras = getIntent().getExtras();
        if (extras != null) {
            nameView.setText(extras.getString("name"));
            phoneView.setText(extras.getString("phone"));
            houseView.setText(extras.getString("house"));
            idnoView.setText(extras.getString("idno"));
            // An empty or missing "desc" shows the prompt text. requestAuthorization and
            // AccreditDialogListener compare the label against that prompt to tell that no
            // relation has been chosen.
            if (!TextUtils.isEmpty(extras.getString("desc"))) {
                relationView.setText(extras.getString("desc"));
            } else {
                relationView.setText("请选择与业主关系");
            }

        }

        // The picker returns a position, and the listener maps it back into this list, so the
        // refuseContent sent is exactly the label the user saw.
        refuseItems.add("申请人不是该房屋的住户");
        refuseItems.add("不适合给申请人授权开门等功能");
        refusePicker = new OptionPicker.PickerBuilder(this)
                .setCancelable(true)
                .setItemHeight(50)
                .setTitle("请选择")
                .setTitleSize(14)
                .setTitleColor(R.color.colorPrimary)
                .setTitleHeight(40)
                .setWidthRatio(0.9f)
                .setCancelColor(R.color.colorPrimaryDark)
                .setCancelSize(14)
                .setCancelText("取消")
                .setOnItemPickedListener(new PickerCallbacks.OnItemPickedListener<OptionPicker, String>() {
                    @Override
                    public void onItemPicked(OptionPicker inputPicker, View view, int position, String adapter) {
                        // With no network nothing is sent, but the picker is still dismissed.
                        // Picking position 1, for example, sends type "1" with refuseContent
                        // "不适合给申请人授权开门等功能".
                        if (loadingDialog.checkNetwork()) {
                            loadingDialog.showLoading();
                            requestAuthorization("1", refuseItems.get(position).toString());
                        }
                        inputPicker.dismiss();
                    }
                })
                .setShowCancel(true)
                .build();
        refusePicker.setData(refuseItems);

        // The chosen item's text is sent as memberDesc exactly as written; the list itself is
        // never sent.
        relationItems.add("业主配偶");
        relationItems.add("业主直系亲属");
        relationItems.add("业主亲戚朋友");
        relationItems.add("业主的租客");
        relationItems.add("业主的家庭工人");
        relationItems.add("其他");
        relationPicker = new OptionPicker.PickerBuilder(this)
                .setCancelable(true)
                .setItemHeight(50)
                .setTitle("请选择")
                .setTitleSize(14)
                .setTitleColor(R.color.colorPrimary)
                .setTitleHeight(40)
                .setWidthRatio(0.9f)
                .setCancelColor(R.color.colorPrimaryDark)
                .setCancelSize(14)
                .setCancelText("取消")
                .setOnItemPickedListener(new PickerCallbacks.OnItemPickedListener<OptionPicker, String>() {
                    @Override
                    public void onItemPicked(OptionPicker inputPicker, View view, int position, String adapter) {
                        // Picking a relation only updates the label; nothing reaches the server
                        // until the user refuses or confirms.
                        relationView.setText(relationItems.get(position).toString());
                        inputPicker.dismiss();
                    }
                })
                .setShowCancel(true)
                .build();
        relationPicker.setData(relationItems);

        // Built once with type "4"; AccreditDialogListener dismisses it when dialogType is "4".
        noticeDialog = new AuditResultDialog(this, new AccreditDialogListener(), "4", "");

        relationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relationPicker.show();
            }
        });
        refuseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refusePicker.show();
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // dialogType must be set before the dialog is shown, because
                // AccreditDialogListener is shared by both dialogs and reads this field to decide
                // what its callback does.
                dialogType = "3";
                confirmDialog = new AuditResultDialog(DwellAccreditActivity.this, new AccreditDialogListener(), "3", "");
                confirmDialog.show();
            }
        });
        noticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogType = "4";
                noticeDialog.show();
            }
        });
    }

    /**
     * 居住成员授权
     */
    private void requestAuthorization(String type, String str) {
        // Starts from the common parameters built by ApiRequestParams and reads houseId and
        // memberId from extras, so it assumes the activity was started with both.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("type", type);
        params.put("houseId", extras.getString("houseId"));
        params.put("memberId", extras.getString("memberId"));
        // Type "1" is the refusal path: refuseContent is always added, and memberDesc only when a
        // relation was picked. Any other type, here "0" from the confirm dialog, always sends the
        // label text as memberDesc.
        if ("1".equals(type)) {
            params.put("refuseContent", str);
            // The label is trimmed before the comparison, so the prompt text is still recognised
            // if it carries surrounding spaces.
            if (!"请选择与业主关系".equals(relationView.getText().toString().trim())) {
                params.put("memberDesc", relationView.getText().toString().trim());
            }
        } else {
            params.put("memberDesc", relationView.getText().toString().trim());
        }

        String url = ServerConfig.getApiUrl() + "house/authorization";
        getRequest(url, params);
    }

    @Override
    protected void onSuccess(String result, String url) {
        super.onSuccess(result, url);
        // A null result is reported as a network problem. Every branch hides the loading indicator
        // that was shown before the request was sent.
        if (null == result) {
            ToastUtils.showShortToast(getApplicationContext(), "请检查网络是否顺畅");
            loadingDialog.hideLoading();
        } else {
            JsonResult js = JSON.parseObject(result, JsonResult.class);
            // Subscribers to HoAddperEvent are notified before this screen finishes. Any other
            // event code keeps the screen open and shows the server's msg as a toast.
            if ("0000".equals(js.getEvent())) {
                refusePicker.dismiss();
                org.greenrobot.eventbus.EventBus.getDefault().post(new HoAddperEvent("1"));
                loadingDialog.hideLoading();
                finish();
            } else {
                ToastUtils.showShortToast(getApplicationContext(), js.getMsg());
                loadingDialog.hideLoading();
            }
        }
    }

    /**
     * One callback serves both dialogs. It branches on dialogType rather than on which dialog
     * fired, so it acts on whichever dialog was opened most recently.
     */
    private class AccreditDialogListener implements CancelListener {
        @Override
        public void onCancel() {
            if ("3".equals(dialogType)) {//提交申请
                // Approval is stopped locally while the label still shows the prompt text, so type
                // "0" is never sent without a chosen relation.
                if ("请选择与业主关系".equals(relationView.getText().toString().trim())) {
                    ToastUtils.showShortToast(getApplicationContext(), "请选择与业主关系");
                } else {
                    if (loadingDialog.checkNetwork()) {
                        loadingDialog.showLoading();
                        requestAuthorization("0", "");
                    }
                }

            } else if ("4".equals(dialogType)) {//提示
                noticeDialog.dismiss();
            }
        }
    }

}
