/*
 * Collects a resident's name, ID document type, ID number and relationship to the owner for a
 * chosen house, then submits them and moves on according to the server's answer. initViews reads
 * the name, city, address, house bean and list of existing house members from the launching
 * intent. When a name is known it calls refreshHouseState, which matches that name (and the
 * session phone number) against the members to prefill and lock fields. The confirm button checks
 * the input and writes it into houseBean, then either calls idCardValidate first (identity card
 * type) or goes straight to selfSubmitUserInfo. onSuccess reduces each response to a numbered
 * message, and messageHandler acts on it on the main thread: a toast, a dialog, the next activity,
 * or the follow-up submit after a passed ID check.
 */
package com.obvato.idealhome.activity.Register;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.selectSite.AuditSucceActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV5Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.dialog.DoubleSelectDialog;
import com.obvato.idealhome.activity.idvalidate.selectSite.dialog.MatchingDialog;
import com.obvato.idealhome.activity.idvalidate.selectSite.dialog.SelectListener;
import com.obvato.idealhome.activity.me.dwellmessage.dialog.WheelDatePickerDialog;
import com.obvato.idealhome.activity.me.info.listener.TextResultListener;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.GetHouseMesBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UpSeleHouseBean;
import com.obvato.idealhome.bean.TokenBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.dialog.RelationSelectDialog;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.materialspinner.MaterialSpinner;
import com.obvato.idealhome.view.materialspinner.SpinnerHelper;
import com.google.gson.Gson;
import com.brabevel.common.basepage.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户信息提交界面
 */
public class UserMessageActivity extends BaseActivity {

    private LinearLayout idRootView;
    private TextView nameLabel;
    private TextView idTypeLabel;
    private TextView idNoLabel;
    private TextView timeText;
    private TextView relationLabel;
    private TextView relationText;
    private TextView nameInput;
    private EditText idNoInput;
    private MaterialSpinner idTypeSpinner;
    private RelativeLayout timeLayout;
    private TextView certificatesPrompt;
    private LinearLayout certificatesLayout;
    private TextView tipsText;
    private Button confirmButton;

    /**
     * Parses the date picker's result text, which must be in the form "2030-01-31"; text that
     * fails to parse leaves timeText unchanged.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Pixel sizes read from dimension resources in initViews.
     */
    private int wheelPadding;
    private int textSizeLarge;
    private int itemSpaceLarge;

    private SpinnerHelper spinnerHelper;
    /**
     * Recreated each time message 2 is handled; its listener dismisses through this field, so the
     * field must hold the instance currently shown.
     */
    private DoubleSelectDialog duplicateDialog;
    private RelationSelectDialog relationDialog;//选择关系弹出框
    /**
     * Its callback parses the picked date and, only on success, shows it in timeText.
     */
    private WheelDatePickerDialog datePicker;

    private RequestHelper loadingDialog;// 加载框
    /**
     * Order matters: the spinner's selected index is looked up in this list, and the confirm click
     * maps the resulting text, not the index, to the idType code.
     */
    private List<String> idTypeOptions = new ArrayList<String>(); //证件类型
    /**
     * The relation dialog's callback indexes into this same list, so its entries must stay in the
     * order the dialog shows them; refreshHouseState replaces the contents when a matched member
     * is not the owner.
     */
    private List<String> relationOptions = new ArrayList<String>(); //关系
    /**
     * Reused for the "1" prefill hint in refreshHouseState and the server-message dialog of
     * message 3.
     */
    private MatchingDialog hintDialog;

    /**
     * Filled in by the confirm click, sent with Gson as the "data" parameter, and handed on to
     * NewApplyDtV5Activity.
     */
    private UpSeleHouseBean houseBean;// 选择房屋提交用户信息的对象
    private String userName;
    private String city;
    /**
     * Existing members of the house from the intent. It is searched by name in refreshHouseState
     * and in the 6008 branch of onSuccess.
     */
    private List<GetHouseMesBean> houseList = new ArrayList<GetHouseMesBean>();
    /**
     * Last parsed response; messages 2, 3 and 7 read its msg, so it is set before those messages
     * are sent.
     */
    private JsonResult jsonResult;
    private String extraText;
    private Context context;

    /**
     * Becomes 15 or 18 only when a member's stored ID has that length; otherwise it keeps its
     * previous value, so it stays 0 until such a match.
     */
    private int idNoLength = 0;// 证件号码长度
    /**
     * Index into houseList of the last member matched by name, used for the masked-ID prompt.
     */
    private int matchedIndex; // 匹配房子的位置
    /**
     * The "type1" intent extra, forwarded unchanged to NewApplyDtV5Activity.
     */
    private String userType;
    private int dataFlag = 0;

    private boolean needInit = true;
    /**
     * Filled only on a successful submit (event "0000"); message 9 reads its laba fields.
     */
    private TokenBean verifyResult; // 返回的结果结构体
    /**
     * Stays 0 when the list is non-empty but no member's name matches; it is forwarded as the
     * "ifData" extra.
     */
    private int ifData = 0;// 1 有匹配的房屋成员，2 没有任何房屋成员
    /**
     * Text view inside tipPopup, set by showTip before the popup is shown.
     */
    private TextView tipText;
    PopupWindow tipPopup; // 提示框

    /**
     * Sets the layout and title and registers this activity in BaseApplication's and
     * ActivityStack's lists; onDestroy removes it from both.
     */
    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_user_msg);
        setHeadTitle("个人信息");
        BaseApplication.addActivity(this);
        ActivityStack.addOtherActivity(this);
    }

    /**
     * Binds views, reads the intent extras, builds the popup, spinner and relation dialog,
     * prefills from a known name, and only then attaches listeners.
     */
    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        nameLabel = (TextView) findViewById(R.id.item_name_tv1_input_msg);
        // Several included rows reuse the ids tv_input_msg, ms_input_msg and et_input_msg, so each
        // lookup goes through its parent row first.
        idTypeLabel = (TextView) findViewById(R.id.item_type_id).findViewById(R.id.tv_input_msg);
        idNoLabel = (TextView) findViewById(R.id.item_id).findViewById(R.id.tv_input_msg);
        relationLabel = (TextView) findViewById(R.id.tv_sfgx);
        idRootView = (LinearLayout) findViewById(R.id.item_id).findViewById(R.id.item_root_view);
        nameInput = (TextView) findViewById(R.id.item_name_tv2_input_msg);
        idTypeSpinner = (MaterialSpinner) findViewById(R.id.item_type_id).findViewById(R.id.ms_input_msg);
        idNoInput = (EditText) findViewById(R.id.item_id).findViewById(R.id.et_input_msg);
        relationText = (TextView) findViewById(R.id.tv_select_relation);
        timeText = (TextView) findViewById(R.id.tv_time_msg);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time_msg);
        certificatesPrompt = (TextView) findViewById(R.id.tv_certificates_prompt);
        certificatesLayout = (LinearLayout) findViewById(R.id.ll_certificates_prompt);

        // Both stay disabled until refreshHouseState runs, which happens when a name arrives in
        // the intent or after at least two characters are typed.
        idTypeSpinner.setEnabled(false);
        idNoInput.setEnabled(false);
        nameInput.setSingleLine(true);
        idNoInput.setSingleLine(true);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        confirmButton = (Button) findViewById(R.id.btn_confirm);

        nameLabel.setText("姓名");
        idTypeLabel.setText("证件类型");
        idNoLabel.setText("证件号码");
        relationLabel.setText("身份关系");

        tipsText.setText("提醒：以上信息由");
        nameInput.setHint("您的真实姓名");
        idNoInput.setHint("居住成员证件号码");
        timeText.setText("请选择到期日期");

        // Keys read here: "type1", "city", "name" and "getAddressName"; the address text is
        // required for the span below.
        Bundle b = this.getIntent().getExtras();
        userType = b.getString("type1");
        city = b.getString("city");
        userName = b.getString("name");
        String addressName = b.getString("getAddressName");

        // The address is coloured blue over its full length and placed between the two halves of
        // the tip, so the text reads prefix, address, suffix.
        SpannableString spanText = new SpannableString(addressName);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.text_common_blue)), 0, addressName.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsText.append(spanText);
        tipsText.append("物业登记使用，请仔细填写、核对，如有疑问请致电物业管理处。");

        houseBean = (UpSeleHouseBean) getIntent().getSerializableExtra(
                "upSeleHouseBean");
        houseList = (List<GetHouseMesBean>) getIntent().getSerializableExtra(
                "getHouseMesList");

        View inflate = LayoutInflater.from(context).inflate(
                R.layout.pop_tv, null);
        tipText = (TextView) inflate.findViewById(R.id.tv_pop);
        // The popup is created once and is not focusable, so showing it does not take focus from
        // the inputs.
        if (tipPopup == null) {
            tipPopup = new PopupWindow(inflate,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, false);
        }
        tipPopup.setBackgroundDrawable(getResources().getDrawable(
                R.mipmap.bg_pop_tips));

        loadingDialog = new RequestHelper(this);

        wheelPadding = getResources().getDimensionPixelSize(
                R.dimen.WheelPadding);
        textSizeLarge = getResources().getDimensionPixelSize(
                R.dimen.TextSizeLarge);
        itemSpaceLarge = getResources().getDimensionPixelSize(
                R.dimen.ItemSpaceLarge);

        // Spinner display order; the confirm click turns these into codes 1, 2, 4, 3 respectively,
        // so the codes do not follow list position.
        idTypeOptions.add("身份证");
        idTypeOptions.add("外籍护照");
        idTypeOptions.add("港澳居民来往大陆通行证");
        idTypeOptions.add("军官类证件");
        idTypeSpinner.setItems(idTypeOptions);

        // Full option set shown until refreshHouseState narrows it for a matched non-owner.
        relationOptions.add("业主本人");
        relationOptions.add("业主配偶");
        relationOptions.add("业主直系亲属");
        relationOptions.add("业主亲戚朋友");
        relationOptions.add("业主的租客");
        relationOptions.add("业主的家庭工人");
        relationOptions.add("示例地产员工");
        relationOptions.add("外部合作单位员工");
        relationOptions.add("其他");
        relationText.setText("请选择身份关系");

        // Disabled until refreshHouseState enables it; while disabled, that method resets the text
        // to the placeholder.
        relationText.setEnabled(false);
        // The callback shows the chosen entry in a darker colour; the confirm click treats the
        // unchanged placeholder text as "not chosen".
        relationDialog = new RelationSelectDialog(this, "选择关系",
                relationOptions, new ResultCallback() {
            @Override
            public void onResult(int index) {
                relationText.setText(relationOptions.get(index).toString());
                relationText.setTextColor(Color.parseColor("#666666"));
            }
        });

        // A name from the intent locks the name field in grey and runs the match at once; with no
        // name the match waits for typing.
        if (!TextUtils.isEmpty(userName.toString())) {
            nameInput.setEnabled(false);
            nameInput.setTextColor(Color.rgb(153, 153, 153));
            nameInput.setText(userName);
            refreshHouseState();
        }
        // Listeners are attached after the prefill above, so the setText calls made during that
        // first match do not trigger the text watchers.
        setListeners();
    }

    // 显示提示框
    private void showTip(String text) {
        // Shows the popup just below the ID type spinner, raised by 10 pixels.
        tipText.setText(text);
        tipPopup.showAsDropDown(idTypeSpinner, 0, -10);
    }

    // 显示证件输入框和键盘
    private void showKeyboard() {
        // Makes the ID field focusable and focused before the keyboard is requested for it.
        idNoInput.setFocusable(true);
        idNoInput.setFocusableInTouchMode(true);
        idNoInput.requestFocus();
        // The keyboard is requested after 200 ms on the timer's thread, and the timer cancels
        // itself inside its one run.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            public void run() {
                keyboardTimer.cancel();
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(idNoInput, 0);
            }
        }, 200);
    }

    @Override
    protected void onSuccess(String response, String requestUrl) {
        super.onSuccess(response, requestUrl);
        try {
            // 提交业主等信息
            String submitUserInfo = ServerConfig.getApiUrl() + "user/selfSubmitUserInfo";
            // Matched by exact string, so the URL here must be built the same way as in the
            // getRequest calls.
            if (submitUserInfo.equals(requestUrl)) {
                if (TextUtils.isEmpty(response)) {
                    Message message = Message.obtain();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                } else {
                    jsonResult = JSON.parseObject(response, JsonResult.class);
                    if (jsonResult == null) {
                        Message message = Message.obtain();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    } else {
                        String event = jsonResult.getEvent();
                        // 成功
                        if ("0000".equals(event)) {
                            // getData returns an untyped value, so it is written back to JSON and
                            // read again as a TokenBean.
                            String temp = JSON.toJSONString(jsonResult.getData());
                            verifyResult = JSON.parseObject(temp, TokenBean.class);
                            Message message = Message.obtain();
                            message.what = 9;
                            messageHandler.sendMessage(message);
                        } else {
                            if ("6008".equals(event)) {
                                // On "6008", the first member whose name equals the trimmed typed
                                // name leads to message 2 (both branches send 2), and the return
                                // ends the method after that first match.
                                for (int i = 0; i < houseList.size(); i++) {
                                    if (nameInput.getText().toString().trim().equals(houseList.get(i).getName())) {
                                        if (houseList.get(i).getIdNo().length() != 15
                                                && !houseList.get(i).getIdNo().equals(idNoInput.getText().toString().trim())
                                                || !nameInput.getText().toString().trim().equals(houseList.get(i).getName())) {
                                            Message message = Message.obtain();
                                            message.what = 2;
                                            messageHandler.sendMessage(message);
                                        } else {
                                            Message message = Message.obtain();
                                            message.what = 2;
                                            messageHandler.sendMessage(message);
                                        }
                                        return;
                                    }

                                }
                                // No member has the typed name: message 8 opens the next
                                // application screen directly, without the dialog of message 2.
                                Message message = Message.obtain();
                                message.what = 8;
                                messageHandler.sendMessage(message);
                            } else {
                                Message message = Message.obtain();
                                message.what = 3;
                                messageHandler.sendMessage(message);
                            }
                        }
                    }
                }

            }

            // 身份证校验
            String validateIdNum = ServerConfig.getApiUrl() + "user/idCardValidate";
            // Response to the identity card check sent by the confirm click.
            if (validateIdNum.equals(requestUrl)) {
                if (TextUtils.isEmpty(response)) {
                    Message message = Message.obtain();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                } else {
                    jsonResult = JSON.parseObject(response, JsonResult.class);
                    if (jsonResult == null) {
                        Message message = Message.obtain();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    } else {
                        String event = jsonResult.getEvent();
                        // 成功
                        if ("0000".equals(event)) {
                            // Message 6 continues with the actual submit; the loading dialog stays
                            // visible in between.
                            Message message = Message.obtain();
                            message.what = 6;
                            messageHandler.sendMessage(message);
                        } else {
                            Message message = Message.obtain();
                            message.what = 7;
                            messageHandler.sendMessage(message);
                        }

                    }
                }

            }
        } catch (Exception e) {
            // Any exception while parsing or dispatching either response hides the loading dialog
            // and ends in this toast.
            loadingDialog.hideLoading();
            ToastUtils.showShortToast(context, "提交失败");
        }
    }

    /**
     * Passes failures to BaseActivity; nothing else is done here.
     */
    @Override
    protected void onFailure(String response, String requestUrl) {
        super.onFailure(response, requestUrl);
    }

    /**
     * Built with no Looper argument during construction, so it runs on the main thread and every
     * UI change for a response happens there.
     */
    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Empty or unparsable response.
                case 1: // 请求失败
                    loadingDialog.hideLoading();
                    ToastUtils.showShortToast(context, "请求失败");
                    break;
                // Duplicate-member case: the dialog shows the server message and offers to
                // continue to NewApplyDtV5Activity or to stay and edit.
                case 2:
                    loadingDialog.hideLoading();
                    duplicateDialog = new DoubleSelectDialog(
                            UserMessageActivity.this, jsonResult.getMsg(),
                            new SelectListener() {
                                @Override
                                public void onNext() {
                                    // Dismissed before the next screen starts; this activity is
                                    // not finished, so back returns here.
                                    duplicateDialog.dismiss();
                                    Intent intent = new Intent(context,
                                            NewApplyDtV5Activity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("upSeleHouseBean",
                                            houseBean);
                                    bundle.putSerializable("getHouseMesList",
                                            (ArrayList<GetHouseMesBean>) houseList);
                                    bundle.putString("idType",
                                            houseBean.getIdType());
                                    bundle.putString("type1", userType);
                                    bundle.putInt("ifData", ifData);
                                    intent.putExtras(bundle);
                                    startActivity(intent);

                                }

                                @Override
                                public void onModify() {
                                    duplicateDialog.dismiss();
                                }
                            });
                    duplicateDialog.show();

                    break;
                // Any other submit event: the server's message is shown in a MatchingDialog with
                // type "0".
                case 3:
                    hintDialog = new MatchingDialog(
                            UserMessageActivity.this, "0",
                            jsonResult.getMsg());
                    hintDialog.show();
                    loadingDialog.hideLoading();
                    break;
                // Fixed toasts for too many failed matches (4) and for no match (5).
                case 4:
                    loadingDialog.hideLoading();
                    ToastUtils
                            .showShortToast(
                                    context,
                                    "你提交的信息，物业没有与之匹配的数据且错误次数超过(3次)请重新提交照片认证");
                    break;
                case 5:
                    loadingDialog.hideLoading();
                    ToastUtils.showShortToast(context, "你提交的信息，物业没有与之匹配的数据。请重新确认");
                    break;
                // ID check passed: a fresh parameter map carries houseBean as JSON to the submit
                // endpoint, whose response comes back through onSuccess.
                case 6: {
                    Map<String, String> idNoMap = null;

                    idNoMap = ApiRequestParams
                            .buildParams(getApplicationContext());
                    idNoMap.put("data", new Gson().toJson(houseBean));

                    if (loadingDialog.checkNetwork()) {
                        getRequest(ServerConfig.getApiUrl()
                                + "user/selfSubmitUserInfo", idNoMap);
                    }
                    break;
                }
                // ID check failed: the server's message is shown and input stays editable.
                case 7:
                    ToastUtils.showShortToast(context, jsonResult.getMsg());
                    loadingDialog.hideLoading();
                    break;
                // Opens NewApplyDtV5Activity with the house bean, member list, ID type, user type
                // and ifData.
                case 8: {
                    loadingDialog.hideLoading();
                    Intent intent = new Intent(context, NewApplyDtV5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("upSeleHouseBean", houseBean);
                    bundle.putSerializable("getHouseMesList",
                            (ArrayList<GetHouseMesBean>) houseList);
                    bundle.putString("idType", houseBean.getIdType());
                    bundle.putString("type1", userType);
                    bundle.putInt("ifData", ifData);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                }
                // Submit succeeded: the laba message, score and type are passed only when the
                // message is non-empty, together with city, name and ID number; finishing removes
                // this screen from the back stack.
                case 9:
                    try {
                        if (loadingDialog != null) {
                            loadingDialog.hideLoading();
                        }
                        Bundle bundle1 = new Bundle();
                        Intent intent1 = new Intent(context,
                                AuditSucceActivity.class);
                        if (verifyResult != null && verifyResult.getLaba() != null && !TextUtils.isEmpty(verifyResult.getLaba().getMessage())) {
                            bundle1.putString("message", verifyResult.getLaba().getMessage());
                            bundle1.putString("score", verifyResult.getLaba().getScore());
                            bundle1.putString("type", verifyResult.getLaba().getType());
                        }
                        bundle1.putString("city", city);
                        bundle1.putString("name", nameInput.getText().toString().trim());
                        bundle1.putString("idNo", idNoInput.getText().toString().trim());
                        intent1.putExtras(bundle1);
                        startActivity(intent1);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(context, "提交失败2");
                    }
                    break;
                // Same screen and extras as message 8.
                case 16: {
                    loadingDialog.hideLoading();
                    Intent intent1 = new Intent(context, NewApplyDtV5Activity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("upSeleHouseBean", houseBean);
                    bundle.putSerializable("getHouseMesList",
                            (ArrayList<GetHouseMesBean>) houseList);
                    bundle.putString("idType", houseBean.getIdType());
                    bundle.putString("type1", userType);
                    bundle.putInt("ifData", ifData);
                    intent1.putExtras(bundle);
                    startActivity(intent1);
                    break;
                }
                default:
                    break;
            }
        }

        ;

    };

    // 监听事件
    private void setListeners() {

        // 下拉框选择
        idTypeSpinner
                .setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    // Choosing any ID type dismisses the tip popup.
                    @Override
                    public void onItemSelected(MaterialSpinner view,
                                               int position, long id, Object item) {
                        if (tipPopup != null) {
                            tipPopup.dismiss();
                        }
                    }
                });

        // 姓名输入
        nameInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // At two or more characters the whole member match reruns on every change; typing a
            // three-character name runs it twice, at the second and third character.
            public void afterTextChanged(Editable s) {
                if (s.length() >= 2) {
                    refreshHouseState();
                }
            }
        });

        // 身份证
        idNoInput.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            // Any change to the ID number enables confirm once the name is non-blank; this watcher
            // only ever enables the button.
            public void afterTextChanged(Editable s) {
                if (idNoInput.getText().toString().length() == 0) {
                    if (idNoInput.getText().toString().length() > 0) {
                        if (tipPopup != null) {
                            tipPopup.dismiss();
                        }
                    }
                }
                if (!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    confirmButton.setEnabled(true);
                }
            }
        });

        /**
         * 确认按钮
         */
        confirmButton.setOnClickListener(new View.OnClickListener() {
            // Checks in order: an identity card needs exactly 18 characters, a relation must be
            // chosen, and the name must be non-blank and not one character. The first failed check
            // shows its toast and stops.
            @Override
            public void onClick(View v) {

                String str2 = idTypeOptions
                        .get(idTypeSpinner.getSelectedIndex());
                // 校验身份证情况
                if ("身份证".equals(str2)) {
                    // 必须输入18位身份证
                    if (idNoInput.getText().toString().length() != 18) {
                        ToastUtils.showShortToast(context, "身份证号码必须为18位");
                        return;
                    }

                }
                if ("请选择身份关系".equals(relationText.getText().toString()
                        .trim())) {
                    ToastUtils.showShortToast(context, "请选择身份关系");
                    return;
                }
                // 如果没有姓名
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    ToastUtils.showShortToast(context, "请输入您的姓名");
                    return;
                } else if (nameInput.getText().toString().length() == 1) {
                    ToastUtils.showShortToast(context, "请输入合法的姓名");
                    return;
                }

                // Only after every check passes is houseBean changed, so a rejected click leaves
                // it as it was.
                houseBean.setName(nameInput.getText().toString().trim());
                houseBean.setIdNo(idNoInput.getText().toString().trim());

                // Maps the displayed type to its code; an unknown text leaves idType unchanged.
                switch (idTypeOptions.get(idTypeSpinner.getSelectedIndex())) {
                    case "身份证":
                        houseBean.setIdType("1");
                        break;
                    case "外籍护照":
                        houseBean.setIdType("2");
                        break;
                    case "军官类证件":
                        houseBean.setIdType("3");
                        break;
                    case "港澳居民来往大陆通行证":
                        houseBean.setIdType("4");
                        break;
                    default:
                        break;
                }
                // The display text is stored as relationDesc, and the text also picks the code.
                // Spouse, direct relative and relative/friend all give "1"; domestic worker,
                // outside partner staff and other give "3"; tenant gives "2"; the company staff
                // entry gives "5"; the owner gives "0".
                houseBean.setRelationDesc(relationText.getText().toString()
                        .trim());
                switch (relationText.getText().toString().trim()) {
                    case "业主本人":
                        houseBean.setRelation("0");
                        break;
                    case "业主配偶":
                        houseBean.setRelation("1");
                        break;
                    case "业主直系亲属":
                        houseBean.setRelation("1");
                        break;
                    case "业主亲戚朋友":
                        houseBean.setRelation("1");
                        break;
                    case "业主的租客":
                        houseBean.setRelation("2");
                        break;
                    case "业主的家庭工人":
                        houseBean.setRelation("3");
                        break;
                    case "示例地产员工":
                        houseBean.setRelation("5");
                        break;
                    case "外部合作单位员工":
                        houseBean.setRelation("3");
                        break;
                    case "其他":
                        houseBean.setRelation("3");
                        break;
                    default:
                        break;
                }

                // 身份证校验
                if ("身份证".equals(idTypeOptions.get(idTypeSpinner
                        .getSelectedIndex()))) {
                    Map<String, String> idNoMap = null;
                    idNoMap = ApiRequestParams
                            .buildParams(getApplicationContext());
                    idNoMap.put("idNo", idNoInput.getText().toString().trim());
                    // The loading dialog appears only when the network check passes, so no request
                    // is pending without it.
                    if (loadingDialog.checkNetwork()) {
                        loadingDialog.showLoading();
                        getRequest(ServerConfig.getApiUrl()
                                + "user/idCardValidate", idNoMap);
                    }
                } else {
                    // 提交数据
                    Map<String, String> map = null;
                    map = ApiRequestParams
                            .buildParams(getApplicationContext());
                    map.put("data", new Gson().toJson(houseBean));

                    if (loadingDialog.checkNetwork()) {
                        loadingDialog.showLoading();
                        getRequest(ServerConfig.getApiUrl()
                                + "user/selfSubmitUserInfo", map);
                    }
                }

            }
        });

        // 设置日期
        datePicker = new WheelDatePickerDialog(this, new TextResultListener() {
            @Override
            public void onResult(String s) {
                try {
                    Calendar endDateCal = Calendar.getInstance();
                    Calendar nowDate = Calendar.getInstance();
                    Date dt1 = dateFormat.parse(s);
                    endDateCal.setTime(dt1);
                    timeText.setText(s);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // 选择关系
        relationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                relationDialog.show();
            }
        });

    }

    /**
     * Unregisters from EventBus only if registered, then removes this activity from both activity
     * lists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        BaseApplication.destroyActivityByActivityName(this);
        ActivityStack.removeOtherActivity(this);
    }

    // 判断具体房屋的状态
    private void refreshHouseState() {
        // Runs when a name is known: it enables the ID inputs and relation choice, matches the
        // name against the house members, and then updates the ID prompt and the confirm button.
        idTypeSpinner.setEnabled(true);
        // 输入证件号码
        idNoInput.setEnabled(true);

        // Only the first call, or one after an owner lock, resets the relation text; later calls
        // keep the user's choice.
        if (!relationText.isEnabled()) {
            relationText.setText("请选择身份关系");
        }
        relationText.setEnabled(true);
        // An empty member list sets ifData to 2 and skips matching.
        if (houseList.size() != 0) {
            // 是否有匹配该主办人的房子
            for (int i = 0; i < houseList.size(); i++) {
                // 姓名与手机号都匹配
                if (nameInput.getText().toString().trim()
                        .equals(houseList.get(i).getName())
                        && UserSession.getInstance(getApplicationContext())
                        .getUserInfoBean().getPhoneNumber()
                        .equals(houseList.get(i).getCellphone())) {
                    // Name and session phone both match. Later matches overwrite matchedIndex,
                    // except that an owner match here breaks out of the loop.
                    matchedIndex = i;
                    // A stored 18-character ID shows the "1" hint dialog and copies that ID into
                    // the input; a 15-character ID only records the length.
                    if (houseList.get(i).getIdNo().length() == 15) {
                        idNoLength = 15;
                    } else if (houseList.get(i).getIdNo().length() == 18) {
                        idNoLength = 18;
                        hintDialog = new MatchingDialog(UserMessageActivity.this,
                                "1");
                        hintDialog.show();
                        if (UserSession.getInstance(UserMessageActivity.this)
                                .getUserInfoBean().getPhoneNumber()
                                .equals(houseList.get(i).getCellphone())) {
                            idNoInput.setText(houseList.get(i).getIdNo()
                                    .toString());
                        }
                    }

                    // A null relation leaves the relation controls as they are; "0" locks them to
                    // owner, and any other value reopens the choice without the owner entry.
                    if (houseList.get(matchedIndex).getRelation() != null) {
                        if ("0".equals(houseList.get(matchedIndex).getRelation())) {
                            relationText.setText("业主本人");
                            relationText.setTextColor(Color
                                    .parseColor("#666666"));
                            relationText.setEnabled(false);
                            ifData = 1;
                            break;
                        } else {
                            relationText.setText("请选择身份关系");
                            relationText.setEnabled(true);
                            // The shared list is refilled without the owner entry and a new dialog
                            // is built on it, so the callback's index matches the shortened list.
                            relationOptions.clear();
                            relationOptions.add("业主配偶");
                            relationOptions.add("业主直系亲属");
                            relationOptions.add("业主亲戚朋友");
                            relationOptions.add("业主的租客");
                            relationOptions.add("业主的家庭工人");
                            relationOptions.add("示例地产员工");
                            relationOptions.add("外部合作单位员工");
                            relationOptions.add("其他");
                            relationDialog = new RelationSelectDialog(this,
                                    "选择关系", relationOptions, new ResultCallback() {
                                @Override
                                public void onResult(int index) {
                                    relationText.setText(relationOptions
                                            .get(index));
                                    relationText.setTextColor(Color
                                            .parseColor("#666666"));
                                }
                            });
                            ifData = 1;
                        }
                    }
                    // 姓名匹配但手机号不同
                } else if (nameInput.getText().toString().trim()
                        .equals(houseList.get(i).getName())
                        && !UserSession.getInstance(this).getUserInfoBean()
                        .getPhoneNumber()
                        .equals(houseList.get(i).getCellphone())) {
                    // Name matches but the phone differs: the same relation handling applies,
                    // without the ID prefill or hint, and the loop goes on, so a later member can
                    // still overwrite this one.
                    if (houseList.get(i).getIdNo().length() == 15) {
                        idNoLength = 15;
                    } else if (houseList.get(i).getIdNo().length() == 18) {
                        idNoLength = 18;
                    }
                    matchedIndex = i;
                    if (houseList.get(matchedIndex).getRelation() != null) {
                        if ("0".equals(houseList.get(matchedIndex).getRelation())) {
                            relationText.setText("业主本人");
                            relationText.setTextColor(Color
                                    .parseColor("#666666"));
                            relationText.setEnabled(false);
                            ifData = 1;
                        } else {
                            relationText.setText("请选择身份关系");
                            relationText.setEnabled(true);
                            relationOptions.clear();
                            relationOptions.add("业主配偶");
                            relationOptions.add("业主直系亲属");
                            relationOptions.add("业主亲戚朋友");
                            relationOptions.add("业主的租客");
                            relationOptions.add("业主的家庭工人");
                            relationOptions.add("示例地产员工");
                            relationOptions.add("外部合作单位员工");
                            relationOptions.add("其他");
                            relationDialog = new RelationSelectDialog(this,
                                    "选择关系", relationOptions, new ResultCallback() {
                                @Override
                                public void onResult(int index) {
                                    relationText.setText(relationOptions
                                            .get(index));
                                    relationText.setTextColor(Color
                                            .parseColor("#666666"));
                                }
                            });
                            ifData = 1;
                        }
                    }
                }
            }
        } else {
            // 没有任何房屋成员信息
            ifData = 2;
        }
        // With an identity card type, an empty ID field and a matched stored 18-character ID, the
        // prompt shows that ID masked; for 15 or 0 the prompt is not changed.
        if ("身份证".equals(idTypeOptions.get(idTypeSpinner.getSelectedIndex()))) {
            if (idNoInput.getText().toString().length() == 0) {
                if (idNoLength != 15) {
                    if (idNoLength != 0) {
                        if (idNoLength == 18) {
                            certificatesPrompt
                                    .setText("您预留的身份证为"
                                            + StringUtils.maskIdCard(houseList
                                            .get(matchedIndex).getIdNo()));
                        }
                    }
                }
            }
        }

        // 检验身份证或者其他
        if ("身份证".equals(idTypeOptions.get(idTypeSpinner.getSelectedIndex()))) {
            // 输入正确的身份证号码才可点击确认
            if (idNoInput.getText().toString().length() == 18) {
                // For an identity card, confirm is enabled only once 18 characters are present,
                // for example after the prefill from a stored ID.
                confirmButton.setEnabled(true);
            }
        } else {
            // For other ID types, any non-blank ID number enables confirm.
            if (!TextUtils.isEmpty(idNoInput.getText().toString().trim())) {
                confirmButton.setEnabled(true);
            }
        }
    }
}
