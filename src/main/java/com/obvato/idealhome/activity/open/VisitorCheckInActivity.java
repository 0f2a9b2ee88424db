/*
 * Lets a user invite visitors to one of their houses for a date range. initViews builds the popups
 * and dialogs, fills both dates with today, and takes the house from the intent extras. It decides
 * whether the next-step button may be used from the house's voice key and the user's invite role.
 * Visitors come from a selection popup or from AddNewVisitorActivity results, and the list height
 * is recalculated after each change. On next step the input is validated and posted as JSON, and
 * the HTTP callback reports through handler messages 16, 18 or 19, each of which re-enables the
 * button; on success a check-in dialog is shown whose next step closes the screen.
 */
package com.obvato.idealhome.activity.open;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.dialog.DatePickDialog;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.activity.open.dialog.VisitorCheckinDialog;
import com.obvato.idealhome.activity.open.b.FilterActionListener;
import com.obvato.idealhome.activity.open.b.HouseSelectListener;
import com.obvato.idealhome.activity.open.b.TextBindingListener;
import com.obvato.idealhome.activity.open.b.VisitorDialogListener;
import com.obvato.idealhome.activity.open.c.FilterPopup;
import com.obvato.idealhome.activity.open.c.HouseSelectPopup;
import com.obvato.idealhome.activity.open.c.VisitorSelectionPopup;
import com.obvato.idealhome.adapter.VisitorListAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.VisitorBean;
import com.obvato.idealhome.bean.VisitorInviteRequest;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.ValidateUtils;
import com.obvato.idealhome.view.wheelpicker.widget.curved.WheelDatePicker;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 访客签到页面
 */
public class VisitorCheckInActivity extends BaseActivity {

    @BindView(R.id.rl_me_top)
    RelativeLayout rlMeTop;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_visitor_address)
    TextView tvVisitorAddress;
    @BindView(R.id.tv_add_update_info)
    TextView tvAddUpdateInfo;
    @BindView(R.id.elv_visitors)
    ListView elvVisitor;
    @BindView(R.id.tv_validity_date)
    TextView tvValidityDate;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.ll_introduce)
    LinearLayout llIntroduce;
    /**
     * Shown after a successful invite or when the red packet dialog is cancelled; its next step
     * finishes the activity.
     */
    private VisitorCheckinDialog visitorCheckinDialog;

    private OpenedRedPacketDialog openedRedPacketDialog;
    private FilterPopup filterPopup;
    private HouseSelectPopup houseSelectPopup;
    private DatePickDialog datePickDialog;

    /**
     * One pattern is used for showing, parsing and comparing both dates, so only the calendar day
     * matters anywhere on this screen.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private VisitorListAdapter visitorListAdapter;
    private VisitorSelectionPopup visitorSelectionPopup;
    private RequestHelper requestHelper;
    private UserSession userSession;
    private String houseId;
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    /**
     * The visitors to invite. The list is handed to the adapter and the selection popup, replaced
     * wholesale when the popup confirms a selection, and appended to when a new visitor comes back
     * from AddNewVisitorActivity.
     */
    private List<VisitorBean> visitors = new ArrayList<>();
    /**
     * Set from the chosen house; false blocks submission in onClick even when the role check has
     * enabled the button.
     */
    private boolean hasVoiceKey = false;
    private String houseName = "";
    /**
     * Pixel sizes read once in initViews and applied to every date picker that showDatePicker
     * builds.
     */
    private int wheelPadding;
    private int textSize;
    private int itemSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_check_in);
        // Page tracking starts here for both analytics libraries and ends in onDestroy, so the
        // calls must stay paired.
        TCAgent.onPageStart(this, "");
        Analytics.trackPageStart(this, "");
    }

    @Override
    protected void initViews() {
        userSession = UserSession.getInstance(this);
        userInfo = userSession.getUserInfoBean();
        tvTabTitle.setText("");

        wheelPadding = getResources().getDimensionPixelSize(R.dimen.WheelPadding);
        textSize = getResources().getDimensionPixelSize(R.dimen.TextSizeLarge);
        itemSpace = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);

        visitorCheckinDialog = new VisitorCheckinDialog(this);
        visitorCheckinDialog.setNextStepCallback(new FinishListener());

        filterPopup = new FilterPopup(appContext, new CarMenuListener());

        requestHelper = new RequestHelper(this);
        // This only warns; the network is checked again before submitting.
        if (!requestHelper.checkNetwork()) {
            ToastUtils.showShortToast(appContext, "");
        }
        // ListRefreshListener resizes the list whenever the adapter reports a change.
        visitorListAdapter = new VisitorListAdapter(appContext, visitors, new ListRefreshListener());
        elvVisitor.setAdapter(visitorListAdapter);
        List<UserInformationBean.DataBean.HouseinfolistBean> houseInfoList = userSession.getHouseInfoList();

        houseSelectPopup = new HouseSelectPopup(appContext, houseInfoList, new HouseSelectListener() {
            @Override
            public void onHouseSelected(UserInformationBean.DataBean.HouseinfolistBean selectedHouse) {

                // && binds tighter than ||, so a house qualifies in one of two ways. Either it has
                // a legacy voice key whose code and key are both non-null and not the text "null",
                // or it has at least one entry in the new voice key list. For example, a null
                // voice key with a new list of size 1 gives true.
                hasVoiceKey = selectedHouse.getVoiceKey() != null && selectedHouse.getVoiceKey().getCode() != null && !"null".equals(selectedHouse.getVoiceKey().getCode()) && selectedHouse.getVoiceKey().getKey() != null && !"null".equals(selectedHouse.getVoiceKey().getKey()) || selectedHouse.getNewVoiceKey().size() > 0;
                tvVisitorAddress.setText(selectedHouse.getHouseAddressName());
                houseId = selectedHouse.getHouseid();
                // The role check may disable the button for this house, and it enables the button
                // again only for a permitted role.
                updateNextStepByRole(selectedHouse);
            }
        });
        // Both dates start at today, so the validity shown at first is 1 day.
        tvStartTime.setText(dateFormat.format(new Date()));
        tvEndTime.setText(dateFormat.format(new Date()));
        tvValidityDate.setText(calculateValidity());

        // A house passed in by the caller sets the selection. Without extras houseId stays null
        // and the loop below matches no house, so hasVoiceKey stays false until a house is picked.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            houseId = extras.getString("house_id");
            houseName = extras.getString("house_name");
            tvVisitorAddress.setText(houseName);
        }
        if (houseInfoList != null) {

            for (UserInformationBean.DataBean.HouseinfolistBean b : houseInfoList) {
                // Only the first house with the matching id is used.
                if (b.getHouseid().equals(houseId)) {
                    hasVoiceKey = b.getVoiceKey() != null && b.getVoiceKey().getCode() != null && !"null".equals(b.getVoiceKey().getCode()) && b.getVoiceKey().getKey() != null && !"null".equals(b.getVoiceKey().getKey()) || b.getNewVoiceKey().size() > 0;
                    updateNextStepByRole(b);
                    break;
                }
            }
        }
        visitorSelectionPopup = new VisitorSelectionPopup(this, new VisitorDialogListener() {
            @Override
            public void onAddNewVisitor() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("stage", "");
                map.put("mobile", userInfo.getPhoneNumber());
                TCAgent.onEvent(appContext, "", "", map);
                Analytics.trackEvent(appContext, "", "", map);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // Request code 128. The result is handled by result code 129 in onActivityResult,
                // where type 1 means a new visitor.
                openActivityForResult(AddNewVisitorActivity.class, bundle, 128);
            }

            @Override
            public void onVisitorsConfirmed(List<VisitorBean> selectedVisitors) {
                // The confirmed list replaces the field, so later appends in onActivityResult go
                // into this list.
                visitors = selectedVisitors;
                visitorListAdapter.setVisitors(visitors);
                // Focus is moved to the header before the list height is recalculated; the same
                // calls repeat after every change to the list.
                rlMeTop.setFocusable(true);
                rlMeTop.setFocusableInTouchMode(true);
                rlMeTop.requestFocus();
                ListViewHelper.setListViewHeight(elvVisitor);
            }

            @Override
            public void onVisitorUpdated(VisitorBean visitor, int position) {
                Bundle bundle = new Bundle();
                // Type 2 marks an edit, and the position comes back in the result so the popup can
                // replace that entry.
                bundle.putInt("type", 2);
                bundle.putInt("position", position);
                bundle.putSerializable("visitor", visitor);
                openActivityForResult(AddNewVisitorActivity.class, bundle, 128);
            }
        }, visitors);
        visitorSelectionPopup.setSelectedVisitors(visitors);
        openedRedPacketDialog = new OpenedRedPacketDialog(this);
        // Cancelling the red packet dialog leads on to the check-in dialog.
        openedRedPacketDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                visitorCheckinDialog.show();
            }
        });


        Map<String, String> map = new HashMap<String, String>();
        map.put("pageName", "");
        map.put("mobile", userInfo.getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.trackEvent(appContext, "", "", map);
    }

    private void updateNextStepByRole(UserInformationBean.DataBean.HouseinfolistBean selectedHouse) {
        // An empty invite role string leaves the button as it is. The membership test is a
        // substring match, so an invite role of "1,2" admits a house role of "2".
        if (selectedHouse != null && userInfo.getVisitorInviteRole().length() > 0) {
            if (userInfo.getVisitorInviteRole().contains(selectedHouse.getUserRole())) {
                nextStep.setEnabled(true);
                nextStep.setBackgroundColor(ContextCompat.getColor(appContext, R.color.yellow_FFDA44));
            } else {
                ToastUtils.showShortToast(appContext, "您在该房屋的角色不能邀请访客");
                nextStep.setEnabled(false);
                nextStep.setBackgroundColor(ContextCompat.getColor(appContext, R.color.gray_AAAAAA));
            }
        }
    }

    @Override
    protected void initData() {
        // Every date chosen in the picker is written to the TextView the picker was opened for,
        // and the validity is recalculated. More than 7 days only warns here; validateAndSubmit is
        // where it is rejected.
        datePickDialog = new DatePickDialog(this, new TextBindingListener() {
            @Override
            public void bindText(String text, TextView tv) {
                tv.setText(text);
                String validityDate = calculateValidity();
                tvValidityDate.setText(validityDate);
                if (ValidateUtils.isNumeric(validityDate) && Integer.valueOf(validityDate) > 7) {
                    ToastUtils.showShortToast(appContext, "邀请访客有效期最长为7天，请重新选择");
                }
            }
        });
    }

    /**
     * Returns the inclusive day count from start to end as text. It returns "/" when either field
     * is empty or when start is after end. A parse failure leaves that calendar at the current
     * time.
     */
    private String calculateValidity() {
        String startText = tvStartTime.getText().toString();
        String endTimeText = tvEndTime.getText().toString();
        if (TextUtils.isEmpty(startText) || TextUtils.isEmpty(endTimeText)) {
            return "/";
        }
        String result;
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        try {
            startCal.setTime(dateFormat.parse(startText));
            endCal.setTime(dateFormat.parse(endTimeText));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (startCal.after(endCal)) {
            ToastUtils.showShortToast(this, "结束时间不能小于开始时间");
            result = "/";
        } else {
            // The count is the day-of-year difference plus one full year length for each year
            // crossed. For example, a start on day 364 of a 365-day year and an end on day 2 of
            // the next year give year 1 and day 2 - 364 = -362; adding 365 gives 3, so the result
            // is 4.
            int year = endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR);
            int day = endCal.get(Calendar.DAY_OF_YEAR) - startCal.get(Calendar.DAY_OF_YEAR);
            for (int i = 0; i < year; i++) {
                // add the length of the year being left before moving to the next one
                day += startCal.getActualMaximum(Calendar.DAY_OF_YEAR);
                startCal.set(Calendar.YEAR, startCal.get(Calendar.YEAR) + 1);
            }
            // The + 1 counts both end days, so equal dates give "1".
            result = String.valueOf(day + 1);
        }
        return result;
    }

    @OnClick({R.id.next_step, R.id.tv_tab_back, R.id.tv_visitor_address,
            R.id.tv_add_update_info, R.id.tv_start_time, R.id.tv_end_time, R.id.ll_introduce})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_right:
                showFilterPopup(view);
                break;
            case R.id.tv_tab_back:
                finish();
                break;
            //房屋地址
            case R.id.tv_visitor_address:
                // Both popups are anchored at the bottom of the root me_info_main view.
                houseSelectPopup.showAtLocation((View) findViewById(R.id.me_info_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            //添加/修改访客
            case R.id.tv_add_update_info:
                // The popup is refreshed before being shown so it matches the current visitors.
                visitorSelectionPopup.refreshVisitorList();
                visitorSelectionPopup.showAtLocation((View) findViewById(R.id.me_info_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_start_time:
                showDatePicker(tvStartTime);
                break;
            case R.id.tv_end_time:
                showDatePicker(tvEndTime);
                break;
            //下一步提交
            case R.id.next_step:
                // Each early exit here leaves the button enabled, so the user can try again.
                if (!requestHelper.checkNetwork()) {
                    ToastUtils.showShortToast(appContext, "");
                    break;
                }
                if (!hasVoiceKey) {
                    ToastUtils.showShortToast(appContext, "房产钥匙为空，不能邀请访客");
                    break;
                }
                // The button is disabled before validation so repeated taps cannot submit twice.
                // Every early return in validateAndSubmit and every handler message enables it
                // again.
                disableNextStep();
                validateAndSubmit();
                break;
            case R.id.ll_introduce:
                openActivity(GuideForInviteActivity.class);
                break;
            default:
                break;
        }
    }

    private void enableNextStep() {
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }

    private void disableNextStep() {
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
        nextStep.setEnabled(false);
    }

    /**
     * Receives the outcome of the invite request: 16 for an event code of "0000", 18 for a failed
     * request, and 19 for any other event code. All three restore the button and hide the loading
     * indicator that was shown before the post.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:
                    enableNextStep();
                    requestHelper.hideLoading();
                    if (!isFinishing()) { // the screen was left while the invite was sent
                        visitorCheckinDialog.show();
                    }
                    break;
                case 18:
                    enableNextStep();
                    requestHelper.hideLoading();
                    break;
                case 19:
                    enableNextStep();
                    requestHelper.hideLoading();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a new picker on every call, preselected to the date already shown in tv.
     */
    private void showDatePicker(TextView tv) {
        WheelDatePicker wheelDatePicker = new WheelDatePicker(this);
        wheelDatePicker.setPadding(wheelPadding, 0, wheelPadding, 0);
        wheelDatePicker.setBackgroundColor(ContextCompat.getColor(appContext, R.color.white_FFFFFF));
        wheelDatePicker.setTextColor(ContextCompat.getColor(appContext, R.color.colorSecondary));
        wheelDatePicker.setCurrentTextColor(ContextCompat.getColor(appContext, R.color.colorRoutine));
        wheelDatePicker.setLabelColor(ContextCompat.getColor(appContext, R.color.colorRoutine));
        wheelDatePicker.setTextSize(textSize);
        wheelDatePicker.setItemSpace(itemSpace);
        Calendar calendar = Calendar.getInstance();

        try {
            // If the text does not parse, the picker opens on today.
            calendar.setTime(dateFormat.parse(tv.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar months count from 0, so 1 is added for the picker.
        wheelDatePicker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // The dialog is given the TextView so the chosen date is written back to the field that
        // opened it.
        datePickDialog.setTarget(tv);
        datePickDialog.setContentView(wheelDatePicker);
        datePickDialog.show();
    }

    private void showFilterPopup(View view) {
        filterPopup.setBackgroundDrawable(new BitmapDrawable());
        //设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
        filterPopup.showAsDropDown(view, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 129 with data is handled; the request code is not checked.
        if (data != null) {
            Bundle bundle;
            int position;
            VisitorBean selectedVisitor;
            int type;
            switch (resultCode) {

                case 129:

                    bundle = data.getExtras();
                    // Type 1 appends the new visitor to the list and hands the list to the
                    // adapter; type 2 passes the edited visitor and its original position to the
                    // popup.
                    type = bundle.getInt("type");
                    position = bundle.getInt("position");
                    selectedVisitor = (VisitorBean) bundle.getSerializable("new_visitor");
                    if (type == 1) {
                        visitors.add(selectedVisitor);
                        visitorListAdapter.setVisitors(visitors);
                    } else if (type == 2) {
                        visitorSelectionPopup.updateVisitor(selectedVisitor, position);
                    }
                    rlMeTop.setFocusable(true);
                    rlMeTop.setFocusableInTouchMode(true);
                    rlMeTop.requestFocus();
                    ListViewHelper.setListViewHeight(elvVisitor);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 确认提交进行访客时间校验，以及网络请求，及异常提示
     */
    private void validateAndSubmit() {
        // The checks run in order. Each failure shows one message, re-enables the button and
        // returns before any request is made.
        if (visitors.size() == 0) {
            ToastUtils.showShortToast(appContext, "");
            enableNextStep();
            return;
        }

        String startText = tvStartTime.getText().toString();
        String endText = tvEndTime.getText().toString();

        if (TextUtils.isEmpty(startText)) {
            ToastUtils.showShortToast(appContext, "开始时间不能为空");
            enableNextStep();
            return;
        }
        if (TextUtils.isEmpty(endText)) {
            ToastUtils.showShortToast(appContext, "结束时间不能为空");
            enableNextStep();
            return;
        }
        Calendar startCal = Calendar.getInstance();
        Calendar endCal = Calendar.getInstance();
        Calendar nowCal = Calendar.getInstance();
        try {
            startCal.setTime(dateFormat.parse(startText));
            endCal.setTime(dateFormat.parse(endText));
            // Today is formatted and parsed back so that nowCal sits at midnight, which makes a
            // start or end of today valid.
            String now = dateFormat.format(new Date());
            nowCal.setTime(dateFormat.parse(now));
        } catch (ParseException e) {
            ToastUtils.showShortToast(this, "时间格式错误");
            e.printStackTrace();
            enableNextStep();
            return;
        }
        if (startCal.after(endCal)) {
            ToastUtils.showShortToast(this, "结束时间不能小于开始时间");
            enableNextStep();
            return;
        }
        // Calendar.compareTo returns -1 only when the start falls before today.
        if (startCal.compareTo(nowCal) == -1) {
            ToastUtils.showShortToast(this, "开始时间不能小于当前时间");
            enableNextStep();
            return;
        }
        if (endCal.compareTo(nowCal) == -1) {
            ToastUtils.showShortToast(this, "结束时间不能小于当前时间");
            enableNextStep();
            return;
        }
        // By this point both dates parse and start is not after end, so calculateValidity returns
        // a number here.
        if (Integer.valueOf(calculateValidity()) > 7) {
            ToastUtils.showShortToast(appContext, "邀请访客有效期最长为7天，请重新选择");
            enableNextStep();
            return;
        }
        String url = ServerConfig.getApiUrl() + "visitor/visitorInvite";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        VisitorInviteRequest request = new VisitorInviteRequest();
        request.getVisitorList().clear();
        request.setHouseId(houseId);
        request.setVisitorList(visitors);
        request.setStartDateTime(tvStartTime.getText().toString());
        request.setEndDateTime(tvEndTime.getText().toString());

        // The whole request is sent as one JSON string under data, added to the common parameters.
        // It holds the house id, the visitor list and both dates.
        params.put("data", JSON.toJSONString(request));
        // The handler hides the loading indicator for each outcome.
        requestHelper.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("stage", "");
        map.put("startDateTime", startText);
        map.put("endDateTime", endText);
        map.put("houseId", houseId);
        map.put("visitorList", JSON.toJSONString(request));
        map.put("mobile", userInfo.getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.trackEvent(appContext, "", "", map);
        // The callbacks pass results to the handler as messages rather than touching the button
        // directly.
        HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request request, Exception exception) {
                Message message = Message.obtain();
                message.what = 18;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(JsonResult in) {
                String responseCode = in.getEvent();
                Message message = Message.obtain();
                // Only the event code "0000" counts as success; any other code shows the server's
                // msg text.
                if (responseCode.equals("0000")) {
                    message.what = 16;
                    handler.sendMessage(message);
                } else {
                    message.what = 19;
                    handler.sendMessage(message);
                    ToastUtils.showShortToast(appContext, in.getMsg());
                }
            }
        });

    }

    /**
     * Handles the filter popup's menu actions; each one opens another screen.
     */
    private class CarMenuListener implements FilterActionListener {

        @Override
        public void onParkFeeClick() {
            openActivity(CarCostActivity.class);
        }

        @Override
        public void onHistoryClick() {
            openActivity(CarHistoriesActivity.class);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the visitor popup is open, back closes it and consumes the key instead of leaving
        // the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && visitorSelectionPopup.isShowing()) {
            visitorSelectionPopup.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The adapter calls this after it changes the list; it moves focus to the header and resizes
     * the list to fit.
     */
    public class ListRefreshListener implements VisitorListAdapter.VisitorChangeListener {
        @Override
        public void onChanged() {
            rlMeTop.setFocusable(true);
            rlMeTop.setFocusableInTouchMode(true);
            rlMeTop.requestFocus();
            ListViewHelper.setListViewHeight(elvVisitor);
        }
    }


    /**
     * Closes the screen from the check-in dialog's next step.
     */
    private class FinishListener implements VisitorCheckinDialog.NextStepCallback {
        @Override
        public void onNextStep() {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Ends the page tracking started in onCreate.
        TCAgent.onPageEnd(appContext, "");
        Analytics.trackPageEnd(appContext, "");
    }
}
