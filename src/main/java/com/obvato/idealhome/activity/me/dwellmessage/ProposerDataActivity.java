/*
 * Collects a family member's relation to the home and phone number, plus an expiry date for
 * relation codes "2" and "3". It forwards them with the incoming extras to NewApplyDtV4Activity.
 * The spinner listener, the phone text watcher and the date dialog callback each recompute whether
 * the next-step button is enabled. All three read the shared relationType and the text in tvTime.
 * initViews and initData use the fields bound in onCreate, so they rely on running after
 * ButterKnife.bind. The activity joins both ActivityStack lists on create and leaves them on
 * destroy.
 */
package com.obvato.idealhome.activity.me.dwellmessage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV4Activity;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.WheelDatePickerDialog;
import com.obvato.idealhome.activity.me.info.listener.TextResultListener;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.wheelpicker.widget.curved.WheelDatePicker;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Description: 申请人资料
 */
public class ProposerDataActivity extends BaseActivity{
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.ms_people_relation)
    MaterialSpinner msPeopleRelation; //房屋关系
    @BindView(R.id.et_people_relation)
    EditText etPeopleRelation; //联系方式
    @BindView(R.id.tv_next_step)
    TextView tvNextStep;//下一步
    @BindView(R.id.tv_time)
    TextView tvTime;//年月日
    @BindView(R.id.ll_select_data)
    LinearLayout llSelectData;//选择日期
    /**
     * String code of the selected spinner position; it chooses the date rules and is sent as the
     * "relation" extra.
     */
    private String relationType;//关系类型
    private String applyType; //申请类型
    //选择日期
    private WheelDatePickerDialog datePickerDialog;
    /**
     * The order of these options gives the spinner positions that the selection listener maps to
     * relation codes.
     */
    private ArrayList<String> relationOptions =  new ArrayList<>();
    /**
     * Used only to check that a date from the dialog parses as year-month-day.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Pixel sizes read once in initViews and applied to every new date picker.
     */
    private int wheelPadding, textSizeLarge, itemSpaceLarge;
    private int inputLength;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_dwell_proposer_data);
        // Registering in both lists lets the exit button's finishOtherActivities close this
        // screen; onDestroy undoes both registrations.
        ActivityStack.addActivity(this);
        ActivityStack.addOtherActivity(this);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("家人资料");
        tvTabRight.setText("退出");
        relationOptions.add("业主");
        relationOptions.add("直系亲属");
        relationOptions.add("租客");
        relationOptions.add("其他");
        wheelPadding = getResources().getDimensionPixelSize(R.dimen.WheelPadding);
        textSizeLarge = getResources().getDimensionPixelSize(R.dimen.TextSizeLarge);
        itemSpaceLarge = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        // The "type" extra is passed on unchanged as "type1" when moving to the next step.
        applyType = getIntent().getExtras().getString("type");
        msPeopleRelation.setItems(relationOptions);
        // Starts at "0" to match the first option, which the spinner shows before any selection is
        // made.
        relationType = "0";
        // Callback for the chosen date; if the text fails to parse, the ParseException is printed
        // and the label and button stay as they were.
        datePickerDialog = new WheelDatePickerDialog(this, new TextResultListener() {
            @Override
            public void onResult(String dateResult) {
                try {
                    Calendar calendarBirthday = Calendar.getInstance();
                    Calendar.getInstance();
                    calendarBirthday.setTime(dateFormat.parse(dateResult));
                    //添加之后的状态
                    tvTime.setText(dateResult);
                    // A yellow, bold label marks that a real date has replaced the placeholder.
                    tvTime.setTextColor(Color.rgb(255, 218, 68));
                    tvTime.getPaint().setFakeBoldText(true);
                    // A date has just been chosen, so only the phone length decides the button
                    // state here.
                    if(etPeopleRelation.getText().length()==11){
                        enableNextStep();
                    }else{
                        disableNextStep();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        //房屋关系选择
        msPeopleRelation.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Positions 0 and 1 hide the date row and depend only on the phone length;
                // positions 2 and 3 show it and disable the button until a date is chosen.
                if(position==0){
                    relationType = "0";
                    llSelectData.setVisibility(View.GONE);
                    // Resets to the placeholder, which afterTextChanged compares against to tell
                    // whether a date has been chosen.
                    tvTime.setText("请选择到期日期");
                    if(etPeopleRelation.getText().length()==11){
                        enableNextStep();
                    }else{
                        disableNextStep();
                    }
                }else if(position==1){
                    relationType = "1";
                    llSelectData.setVisibility(View.GONE);
                    tvTime.setText("请选择到期日期");
                    if(etPeopleRelation.getText().length()==11){
                        enableNextStep();
                    }else{
                        disableNextStep();
                    }
                }else if (position==2){
                    relationType = "2";
                    llSelectData.setVisibility(View.VISIBLE);
                    tvTime.setText("请选择到期日期");
                    // The date label was just reset to the placeholder, so the button stays off
                    // whatever the phone length.
                    disableNextStep();
                }else if (position==3){
                    relationType = "3";
                    llSelectData.setVisibility(View.VISIBLE);
                    tvTime.setText("请选择到期日期");
                    disableNextStep();
                }else if (position==4){
                    relationType = "5";
                }
            }
        });
        //监听手机号变化
        etPeopleRelation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only at exactly 11 characters, and for codes "2" and "3"
                // only once a date is set. For example, with code "2", 11 digits and the
                // placeholder still shown, it stays disabled until the date callback enables it.
                if(!TextUtils.isEmpty(s.toString())){
                    inputLength = s.length();
                    if(inputLength==11){
                        if("2".equals(relationType)||"3".equals(relationType)){
                            String trim = tvTime.getText().toString().trim();
                            // This string must match the placeholder set in the spinner listener
                            // exactly, or a missing date would count as chosen.
                            if("请选择到期日期".equals(trim)){
                                disableNextStep();
                            }else{
                                enableNextStep();
                            }
                        }else{
                            enableNextStep();
                        }
                    }else{
                        disableNextStep();
                    }
                }else{
                    disableNextStep();
                }
            }
        });
    }

    @OnClick({R.id.tv_tab_right, R.id.ll_select_data, R.id.tv_next_step, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            //退出按钮
            case R.id.tv_tab_right:
                // Finishes every activity registered through addOtherActivity, this one included.
                ActivityStack.finishOtherActivities();
                break;
            //选择时间
            case R.id.ll_select_data:
                // A fresh picker is built on each tap and set as the dialog's content, styled with
                // the sizes read in initViews.
                WheelDatePicker wheelDatePicker = new WheelDatePicker(this);
                wheelDatePicker.setPadding(wheelPadding, 0, wheelPadding, 0);
                //滚轮背景颜色
                wheelDatePicker.setBackgroundColor(ContextCompat.getColor(appContext, R.color.white_FFFFFF));
                //滚轮文字颜色
                wheelDatePicker.setTextColor(ContextCompat.getColor(appContext, R.color.colorSecondary));
                //滚轮选中文字颜色
                wheelDatePicker.setCurrentTextColor(ContextCompat.getColor(appContext, R.color.colorRoutine));
                //设置年、月、日类型文字颜色
                wheelDatePicker.setLabelColor(ContextCompat.getColor(appContext, R.color.colorRoutine));
                wheelDatePicker.setTextSize(textSizeLarge);
                wheelDatePicker.setItemSpace(itemSpaceLarge);
                Calendar calendar = Calendar.getInstance();
                //设置可选年份选项
                if("2".equals(relationType)){
                    //最大显示到当前年份之后第二年
                    wheelDatePicker.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR)+2);
                }else if("3".equals(relationType)){
                    // Calendar.MONTH is zero-based, so month runs from 1 to 12. In month 7, 12-7=5
                    // is at most 6, so next year is allowed. In month 3, 9 exceeds 6, so only the
                    // current year is offered.
                    int month = calendar.get(Calendar.MONTH) + 1;
                    //本年剩余不超过6个月时可选到下一年
                    if(6 >= 12-month){
                        wheelDatePicker.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR)+1);
                    }else{
                        wheelDatePicker.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR));
                    }
                }
                // The picker opens on today's date, with the month again shifted to 1-based.
                wheelDatePicker.setSelectedDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,calendar.get(Calendar.DATE));
                datePickerDialog.setContentView(wheelDatePicker);
                datePickerDialog.setDateType(relationType);
                datePickerDialog.show();
                break;
            //下一步按钮
            case R.id.tv_next_step:
                // The analytics event goes to both TCAgent and Analytics on every tap, before the
                // number is validated, and carries the session user's phone number.
                Map map = new HashMap<>();
                map.put("stage","填写“家庭角色”“手机号”点击 下一步");
                map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
                TCAgent.onEvent(appContext, "添加家庭成员","申请人资料", map);
                Analytics.onEvent(appContext, "添加家庭成员","申请人资料", map);
                String s = etPeopleRelation.getText().toString().trim();
                boolean phoneNumber = UiUtils.isPhoneNumber(s);
                // If the number fails isPhoneNumber, the field is cleared, and the text watcher
                // then sees empty input and disables the button.
                if(phoneNumber){
                    Intent intent = new Intent(ProposerDataActivity.this,NewApplyDtV4Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type1",applyType);
                    bundle.putString("relation",relationType);
                    bundle.putString("etPeopleRelation",etPeopleRelation.getText().toString().trim());
                    // houseId is read from the incoming intent and forwarded unchanged.
                    bundle.putString("houseId",getIntent().getStringExtra("houseId"));
                    // For codes "0" and "1" the date row is hidden, so this sends the placeholder
                    // text.
                    bundle.putString("validTime",tvTime.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    ToastUtils.showShortToast(appContext,"您填写的手机号码不合法，请重新填写");
                    etPeopleRelation.setText("");
                }
                break;
            //返回按钮
            case R.id.tv_tab_back:
                finish();
                break;
            default:
                break;
        }
    }

    //改变按钮颜色
    private void enableNextStep() {
        //设置可以点击
        tvNextStep.setEnabled(true);
        //设置背景
        tvNextStep.setBackgroundResource(R.drawable.border_corner_orange_bg);
    }
    /**
     * Counterpart of enableNextStep: grey background and no clicks.
     */
    private void disableNextStep() {
        //设置背景，不可点击
        tvNextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
        tvNextStep.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the default EventBus and undoes both ActivityStack registrations from
        // onCreate before the base class tears down.
        EventBus.getDefault().unregister(this);
        ActivityStack.removeActivity(this);
        ActivityStack.removeOtherActivity(this);
        super.onDestroy();
    }
}
