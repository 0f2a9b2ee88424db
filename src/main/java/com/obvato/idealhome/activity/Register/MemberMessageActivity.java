/*
 * Collects one household member's details and submits them to the server. The details are name,
 * phone, ID type, ID number and relation to the owner. initViews sets up labels and choice lists
 * and reads the owner's form bean and the members already entered from the launching Intent. It
 * keeps the other inputs disabled until the name has at least two characters, and a name that
 * matches an existing member prefills the phone and ID number and narrows or locks the relation
 * choice. On confirm, submitForm checks the ID and phone and copies the fields into houseBean; for
 * 身份证 it validates the ID number before posting the member data, and otherwise it posts the data
 * directly. onSuccess and onFailure turn each reply into a Message code, and the Handler uses that
 * code to choose a toast, a dialog or the next screen.
 */
package com.obvato.idealhome.activity.Register;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV5Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.dialog.MatchingDialog;
import com.obvato.idealhome.activity.idvalidate.selectSite.dialog.SelectListener;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.AddSleHouseBean;
import com.obvato.idealhome.bean.GetHouseMesBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.activity.Register.ResultCallback;
import com.obvato.idealhome.dialog.RelationSelectDialog;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.materialspinner.MaterialSpinner;
import com.google.gson.Gson;
import com.brabevel.common.basepage.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class MemberMessageActivity extends BaseActivity {
    /**
     * These names fill the ID type spinner. submitForm matches the selected text against its
     * switch cases, so any name added here also needs a case there to get an ID type code.
     */
    private List<String> idTypeNames = new ArrayList<>();
    private MaterialSpinner idTypeSpinner;
    private RelationSelectDialog relationDialog;
    private EditText nameEdit, phoneEdit, idNoEdit;
    /**
     * Set to 1 when a typed name matches an existing member and the relation picker is locked or
     * rebuilt.
     */
    private int relationLocked = 0;
    /**
     * Members already entered. initViews replaces this empty list with the "getHouseMesList"
     * extra, and the name watcher and onSuccess both scan it by name.
     */
    private List<GetHouseMesBean> houseList = new ArrayList<GetHouseMesBean>();
    /**
     * Replaced in initViews by the "addSleHouseBean" extra. submitForm writes this member's fields
     * into it, and it is sent as JSON in the "data" parameter and passed on to the next screen.
     */
    private AddSleHouseBean houseBean = new AddSleHouseBean();
    /**
     * Value of the "type1" extra, forwarded unchanged to NewApplyDtV5Activity.
     */
    private String sourceType;
    /**
     * Index into houseList of the member whose name last matched the typed name.
     */
    private int matchedIndex;
    private MatchingDialog idTipDialog;
    /**
     * Length of the matched member's ID number: 15 or 18 once set, 0 until a name matches.
     */
    private int idNoLength;
    /**
     * Last parsed server reply. onSuccess sets it before sending codes 3, 4 and 7, because the
     * Handler shows its message text for those codes.
     */
    private JsonResult result;
    private com.obvato.idealhome.activity.idvalidate.selectSite.dialog.DoubleSelectDialog resultDialog;
    private TextView nameLabel;
    private TextView phoneLabel;
    private TextView idTypeLabel;
    private TextView idNoLabel;
    private TextView relationLabel;
    private TextView inputMsgText;
    private EditText extraEdit;
    private EditText extraEdit2;
    private TextView tipsText;
    private Button confirmButton;
    private Context context;
    private RequestHelper loadingDialog;
    private String addressText;
    private com.obvato.idealhome.activity.me.dwellmessage.dialog.WheelDatePickerDialog dwellMessageHelper;
    private TextView timeText;
    private RelativeLayout timeLayout;
    private ImageView timeSelectIcon;
    private TextView relationText;
    /**
     * Pixel sizes read from dimension resources in initViews.
     */
    private int wheelPadding, textSizeLarge, itemSpaceLarge;
    private int pendingCode;
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Relation names shown by relationDialog. The dialog callback indexes this list by the clicked
     * position, and submitForm maps the chosen text to a relation code.
     */
    private List<String> relationNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_msg);
        // The activity is registered with both ActivityStack and BaseApplication so it can be
        // finished in bulk; onDestroy removes it from both.
        ActivityStack.addOtherActivity(MemberMessageActivity.this);
        BaseApplication.addActivity(MemberMessageActivity.this);
        setHeadTitle("填写居住成员信息");
    }

    @Override
    protected void initViews() {
        this.context = this;
        // Each form row reuses the same child ids. Finding the row container first and then the
        // child inside it picks that row's own label or editor.
        nameLabel = (TextView) findViewById(R.id.item_name)
                .findViewById(R.id.tv_input_msg);
        phoneLabel = (TextView) findViewById(R.id.item_phone)
                .findViewById(R.id.tv_input_msg);
        idTypeLabel = (TextView) findViewById(R.id.item_type_id)
                .findViewById(R.id.tv_input_msg);
        idNoLabel = (TextView) findViewById(R.id.item_id)
                .findViewById(R.id.tv_input_msg);
        relationLabel = (TextView) findViewById(R.id.tv_sfgx);
        inputMsgText = (TextView) findViewById(R.id.tv_input_msg);
        nameEdit = (EditText) findViewById(R.id.item_name)
                .findViewById(R.id.et_input_msg);
        phoneEdit = (EditText) findViewById(R.id.item_phone)
                .findViewById(R.id.et_input_msg);
        idTypeSpinner = (MaterialSpinner) findViewById(R.id.item_type_id)
                .findViewById(R.id.ms_input_msg);
        idNoEdit = (EditText) findViewById(R.id.item_id)
                .findViewById(R.id.et_input_msg);
        relationText = (TextView) findViewById(R.id.tv_select_relation);
        timeText = (TextView) findViewById(R.id.tv_time_msg);
        timeSelectIcon = (ImageView) findViewById(R.id.iv_time_select_msg);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        timeLayout = (RelativeLayout) findViewById(R.id.rl_time_msg);
        // The popup holds hint text shown under the ID type spinner by showTip. It is created
        // non-focusable, so the ID field keeps focus and the keyboard stays up while it shows.
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_tv, null);
        popupText = (TextView) popupView.findViewById(R.id.tv_pop);
        tipPopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        tipPopup.setBackgroundDrawable(getResources().getDrawable(R.mipmap.bg_pop_tips));

        /**控件初始化设置**/
        nameLabel.setText("姓名");
        nameEdit.setHint("居住成员真实姓名");
        phoneLabel.setText("手机号码");
        phoneLabel.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setHint("居住成员常用手机号码");
        timeText.setText("如租住到期日");
        idTypeLabel.setText("证件类型");
        idNoLabel.setText("证件号码");
        idNoEdit.setHint("居住成员证件号码");
        relationLabel.setText("身份关系");
        // The tip is built in three parts: this prefix, then the community name from the Intent in
        // blue, then the closing sentence appended after it.
        tipsText.setText("提醒："
                + "以上信息由");
        // Caps phone input at 11 characters, the exact length that submitForm requires.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        /**获取传过来的值**/
        Intent intent = getIntent();
        // getExtras is used without a null check, so the launching Intent must carry extras.
        Bundle bundle = intent.getExtras();
        sourceType = bundle.getString("type1");
        ToastUtils.showShortToast(context, "请先填写姓名");
        //填写的物业小区名
        String name = bundle.getString("getAddressName");
        if (!TextUtils.isEmpty(name)) {
            // The span covers the whole name, from 0 to its length. For example, a 6-character
            // name gets the range [0, 6) colored.
            SpannableString ss = new SpannableString(name);
            ss.setSpan(new ForegroundColorSpan(
                            getResources().getColor(R.color.text_common_blue)), 0,
                    name.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tipsText.append(ss);
        }
        tipsText.append("物业登记使用，请仔细填写、核对，如有疑问请致电物业管理处。");
        //填写的内容
        houseBean = (AddSleHouseBean) getIntent()
                .getSerializableExtra("addSleHouseBean");
        //获取已经填写的居住成员
        houseList = (List<GetHouseMesBean>) getIntent()
                .getSerializableExtra("getHouseMesList");


        wheelPadding = getResources().getDimensionPixelSize(R.dimen.WheelPadding);
        textSizeLarge = getResources().getDimensionPixelSize(R.dimen.TextSizeLarge);
        itemSpaceLarge = getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);
        // The order here sets the spinner positions. submitForm maps by text rather than position,
        // so the ID type codes don't follow this order.
        idTypeNames.add("身份证");
        idTypeNames.add("外籍护照");
        idTypeNames.add("港澳居民来往大陆通行证");
        idTypeNames.add("军官类证件");
        idTypeSpinner.setItems(idTypeNames);
        // Full relation list used before any name match. A match on a member whose relation is not
        // "0" rebuilds the list without 业主本人.
        relationNames.add("业主本人");
        relationNames.add("业主配偶");
        relationNames.add("业主直系亲属");
        relationNames.add("业主亲戚朋友");
        relationNames.add("业主的租客");
        relationNames.add("业主的家庭工人");
        relationNames.add("外部合作单位员工");
        relationNames.add("其他");
        relationText.setText("请选择身份关系");
        // The callback receives the clicked position and shows that entry. The gray color marks a
        // chosen value, in contrast to the prompt text.
        relationDialog = new RelationSelectDialog(this, "选择关系", relationNames, new ResultCallback() {
            @Override
            public void onResult(int which) {
                relationText.setText(relationNames.get(which).toString());
                relationText.setTextColor(Color.parseColor("#666666"));
            }
        });
        // The time row stays hidden, and the other inputs stay disabled until the name watcher
        // sees 2 or more characters.
        timeLayout.setVisibility(View.GONE);
        phoneEdit.setEnabled(false);
        idTypeSpinner.setEnabled(false);
        idNoEdit.setEnabled(false);
        relationText.setEnabled(false);
        timeSelectIcon.setEnabled(false);
        loadingDialog = new RequestHelper(this);

        //让姓名获得焦点
        nameEdit.setFocusable(true);
        nameEdit.setFocusableInTouchMode(true);
        nameEdit.requestFocus();
        // Shows the keyboard 200 ms later from a timer thread, which gives the focus request time
        // to take effect. The task cancels its timer, so it runs once.
        final Timer keyboardTimer = new Timer();
        keyboardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                keyboardTimer.cancel();
                InputMethodManager inputManager = (InputMethodManager) MemberMessageActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(nameEdit, 0);
            }
        }, 200);

        /**选择证件**/
        idTypeSpinner
                .setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(MaterialSpinner view,
                                               int position, long id, Object item) {
                        // Any spinner selection hides the tip popup.
                        if (tipPopup != null) {
                            tipPopup.dismiss();
                            if ("身份证".equals(idTypeNames
                                    .get(position))) {
                                if (idNoLength != 15 && idNoLength != 0) {
                                    if (idNoLength == 18) {
                                    }
                                }
                            }

                        }
                    }
                });
        //监听姓名控件
        nameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() >= 2) {
                    phoneEdit.setEnabled(true);
                    idTypeSpinner.setEnabled(true);
                    idNoEdit.setEnabled(true);
                    relationText.setEnabled(true);
                    timeSelectIcon.setEnabled(true);
                    if (houseList.size() != 0) {
                        for (int i = 0; i < houseList.size(); i++) {
                            //如果姓名相等
                            if (nameEdit.getText().toString()
                                    .trim().equals(houseList.get(i).getName())) {
                                // With a matching name, the index is recorded first so that the
                                // relation checks below read this member.
                                matchedIndex = i;
                                //记录身份证号码的位数
                                if (houseList.get(i).getIdNo().length() == 15) {
                                    idNoLength = 15;
                                } else if (houseList.get(i).getIdNo().length() == 18) {
                                    idTipDialog = new MatchingDialog(MemberMessageActivity.this, "1");
                                    idTipDialog.show();
                                    idNoLength = 18;
                                    //是18位的话就直接显示
                                    idNoEdit.setText(houseList.get(i).getIdNo()
                                            .toString());
                                }

                                if (!TextUtils.isEmpty(houseList.get(i).getName())) {
                                    //获取名字的长度，如果超过18就不显示
                                    if (houseList.get(i).getName().length() <= 18) {
                                        phoneEdit.setText(houseList.get(i).getCellphone());
                                    }
                                }
                                //如果id号码是18位直接显示
                                if ((houseList.get(i).getIdNo().length() == 18 && !TextUtils
                                        .isEmpty(houseList.get(i).getIdNo()))) {
                                    idNoEdit.setText(houseList.get(i).getIdNo());
                                }
                                //如果关联关系不为空
                                if (houseList.get(matchedIndex).getRelation() != null) {
                                    //如果关系等于业主本人,设置为不可编辑
                                    if ("0".equals(houseList.get(matchedIndex).getRelation())) {
                                        relationText.setText("业主本人");
                                        relationText.setTextColor(Color.parseColor("#666666"));
                                        relationText.setEnabled(false);
                                        relationLocked = 1;
                                    } else {
                                        relationNames.clear();
                                        relationNames.add("业主配偶");
                                        relationNames.add("业主直系亲属");
                                        relationNames.add("业主亲戚朋友");
                                        relationNames.add("业主的租客");
                                        relationNames.add("业主的家庭工人");
                                        relationNames.add("外部合作单位员工");
                                        relationNames.add("其他");
                                        relationDialog = new RelationSelectDialog(MemberMessageActivity.this, "选择关系", relationNames, new ResultCallback() {
                                            @Override
                                            public void onResult(int which) {
                                                relationText.setText(relationNames.get(which));
                                                relationText.setTextColor(Color.parseColor("#666666"));
                                            }
                                        });
                                        relationLocked = 1;
                                    }

                                }
                                //如果两个姓名相等，但是手机号不同
                            } else if (nameEdit.getText().toString()
                                    .trim().equals(houseList.get(i).getName()) && !UserSession.getInstance(getApplicationContext()).getUserInfoBean().getPhoneNumber().equals(houseList.get(i).getCellphone())) {
                                //对身份证里面的值进行判断
                                if (houseList.get(i).getIdNo().length() == 15) {
                                    idNoLength = 15;
                                } else if (houseList.get(i).getIdNo().length() == 18) {
                                    idNoLength = 18;
                                }
                                if ("0".equals(houseList.get(matchedIndex).getRelation())) {
                                    relationText.setText("业主本人");
                                    relationText.setTextColor(Color.parseColor("#666666"));
                                    relationText.setEnabled(false);
                                    relationLocked = 1;
                                } else {
                                    //如果匹配上了
                                    matchedIndex = i;
                                    relationNames.clear();
                                    relationNames.add("业主配偶");
                                    relationNames.add("业主直系亲属");
                                    relationNames.add("业主亲戚朋友");
                                    relationNames.add("业主的租客");
                                    relationNames.add("业主的家庭工人");
                                    relationNames.add("外部合作单位员工");
                                    relationNames.add("其他");
                                    relationDialog = new RelationSelectDialog(MemberMessageActivity.this, "选择关系", relationNames, new ResultCallback() {
                                        @Override
                                        public void onResult(int which) {
                                            relationText.setText(relationNames.get(which));
                                            relationText.setTextColor(Color.parseColor("#666666"));
                                        }
                                    });
                                    relationLocked = 1;
                                }
                            }
                        }
                        //如果状态正确的时候（身份证为18位或不为空时）
                        if ("身份证".equals(
                                idTypeNames.get(idTypeSpinner.getSelectedIndex()))) {
                            if (idNoEdit.getText().toString().length() == 18) {
                                confirmButton.setEnabled(true);
                            }
                        } else {
                            if (!TextUtils.isEmpty(idNoEdit.getText().toString().trim())) {
                                confirmButton.setEnabled(true);
                            }

                        }
                    }
                }
            }
        });
        phoneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the phone field re-runs the name check, which enables the phone field
                // only for names of 2 or more characters.
                checkNameAndEnable(phoneEdit);

            }
        });
        idNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the tip popup.
                if (hasFocus) {
                    if ("身份证".equals(
                            idTypeNames.get(idTypeSpinner.getSelectedIndex()))) {
                        if (idNoLength != 15 && idNoLength != 0) {
                            if (idNoLength == 18) {
                            }
                        }
                    }

                } else {
                    tipPopup.dismiss();
                }
            }
        });
        //监听身份证事件
        idNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (idNoEdit.getText().toString().length() == 0) {
                    if ("身份证".equals(
                            idTypeNames.get(idTypeSpinner.getSelectedIndex()))) {
                        if (idNoLength != 15 && idNoLength != 0) {
                            if (idNoLength == 18) {
                            }
                        }
                    }
                }
                if (idNoEdit.getText().toString().length() > 0) {
                    if (tipPopup != null)
                        tipPopup.dismiss();
                }
                if (!TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    confirmButton.setEnabled(true);
                }
            }
        });
        relationText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows whichever relation dialog was built last, the full list or the shortened
                // one from a name match.
                relationDialog.show();
            }
        });
        //确定按钮
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The network check and loading indicator come before submitForm. Each rejecting
                // branch in submitForm hides the loading indicator again.
                if (loadingDialog.checkNetwork()) {
                    loadingDialog.showLoading();
                    submitForm();
                }

            }
        });

    }

    //姓名合法时才允许编辑传入的输入框
    public void checkNameAndEnable(EditText phoneEdit) {
        // A blank or whitespace-only name gets the first toast and a single-character name the
        // second. Only names of 2 or more characters enable the field that was passed in.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtils.showShortToast(context, "请输入您的姓名");
        } else if (nameEdit.getText().toString().length() == 1) {
            ToastUtils.showShortToast(context, "您的姓名不合法");
        } else {
            phoneEdit.setEnabled(true);
        }
    }

    /**
     * 提交表单
     */
    public void submitForm() {
        // Checks run in this order: an 18-character ID for 身份证, then an 11-character phone
        // starting with "1", then a chosen relation. For example, 11 characters starting with "1"
        // pass the phone check, while 10 characters or a leading "2" fall to the invalid phone
        // toast.
        if ("身份证".equals(idTypeNames.get(idTypeSpinner.getSelectedIndex()))
                && idNoEdit.getText().toString().length() != 18) {
            loadingDialog.hideLoading();
            ToastUtils.showShortToast(context, "身份证号码必须为18位");
        } else if (11 == phoneEdit.getText().length()
                && "1".equals(phoneEdit.getText().toString().subSequence(0, 1))) {
            // The prompt text still showing means no relation has been picked.
            if ("请选择身份关系".equals(relationText.getText().toString().trim())) {
                ToastUtils.showShortToast(context, "请选择身份关系");
                loadingDialog.hideLoading();
            } else {
                //从控件取值
                houseBean.setIdNo(idNoEdit.getText().toString());
                houseBean.setName(nameEdit.getText().toString());
                houseBean.setCellphone(phoneEdit.getText().toString());
                // Relation codes: 业主本人 maps to "0"; spouse, direct relatives and relatives or
                // friends map to "1"; tenant maps to "2"; the remaining three map to "3". Text
                // matching no case leaves the bean's earlier relation in place.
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
                    case "外部合作单位员工":
                        houseBean.setRelation("3");
                        break;
                    case "其他":
                        houseBean.setRelation("3");
                        break;
                    default:
                        break;
                }
                // Codes are assigned by name, not by position: 港澳居民来往大陆通行证 at position 2 gets "4",
                // and 军官类证件 at position 3 gets "3".
                switch (idTypeNames.get(idTypeSpinner.getSelectedIndex())) {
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
                // Start and end times are always sent empty, and the time row stays hidden.
                houseBean.setStartTime("");
                houseBean.setEndTime("");
                houseBean.setRelationDesc(relationText.getText().toString().trim());
                // For 身份证, only idNo is sent to idCardValidate first. The member data is posted
                // later, from Handler case 6, once that call returns event "0000". Other ID types
                // post the member data directly.
                if ("身份证".equals(idTypeNames.get(idTypeSpinner.getSelectedIndex()))) {
                    Map<String, String> idCardValidateParams = ApiRequestParams.buildParams(getApplicationContext());
                    idCardValidateParams.put("idNo", idNoEdit.getText().toString().trim());
                    if (loadingDialog.checkNetwork()) {
                        loadingDialog.showLoading();
                        getRequest(ServerConfig.getApiUrl() + "user/idCardValidate", idCardValidateParams);
                    }
                } else {
                    Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
                    Gson gson = new Gson();
                    params.put("data", gson.toJson(houseBean));
                    if (loadingDialog.checkNetwork()) {
                        loadingDialog.showLoading();
                        getRequest(ServerConfig.getApiUrl() + "user/submitOwnerFamilyInfo", params);
                    }
                }
            }
        } else {
            //手机号不为11位或不以1开头
            loadingDialog.hideLoading();
            ToastUtils.showShortToast(context, "请输入合法手机号码");
        }
    }

    /***** 点击输入框后的浮动布局 ****/
    PopupWindow tipPopup;
    private TextView popupText;

    /**
     * Anchors the popup under the ID type spinner, raised by 10 pixels.
     */
    private void showTip(String text) {
        popupText.setText(text);
        tipPopup.showAsDropDown(idTypeSpinner, 0, -10);
    }

    @Override
    protected void onSuccess(String result, String url) {
        super.onSuccess(result, url);
        // Replies are routed by comparing url with the full endpoint URL, and other urls are
        // ignored here. A null result sends code 1. For idCardValidate, event "0000" sends 6 and
        // anything else sends 7.
        if ((ServerConfig.getApiUrl() + "user/idCardValidate").equals(url)) {
            if (result == null) {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                this.result = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(this.result.getEvent())) {
                    Message message = Message.obtain();
                    message.what = 6;
                    handler.sendMessage(message);
                } else {
                    Message message = Message.obtain();
                    message.what = 7;
                    handler.sendMessage(message);
                }
            }
        } else if ((ServerConfig.getApiUrl() + "user/submitOwnerFamilyInfo").equals(url)) {
            if (result == null) {
                Message message = Message.obtain();
                message.what = 1;
                handler.sendMessage(message);
            } else {
                this.result = JSON.parseObject(result, JsonResult.class);
                String eventCode = this.result.getEvent();
                // For the submit endpoint: "0000" sends 5, "6008" sends 4 or 8 depending on the
                // name check below, and any other event sends 3.
                if ("0000".equals(eventCode)) {
                    //跳转向注册完成页面
                    Message message = Message.obtain();
                    message.what = 5;
                    handler.sendMessage(message);
                } else if ("6008".equals(eventCode)) {
                    // Sends 4 when the typed name equals an existing member's name, returning so
                    // that only one message goes out. Otherwise the loop ends and 8 is sent.
                    for (int j = 0; j < houseList.size(); j++) {
                        if (nameEdit.getText().toString().trim().equals(houseList.get(j).getName())) {
                            Message message = Message.obtain();
                            message.what = 4;
                            handler.sendMessage(message);
                            return;
                        }
                    }
                    Message message = Message.obtain();
                    message.what = 8;
                    handler.sendMessage(message);

                } else {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }
            }
        }
    }

    @Override
    protected void onFailure(String result, String url) {
        super.onFailure(result, url);
        // Only a failure of the submit endpoint sends code 2, which hides the loading indicator.
        if ((ServerConfig.getApiUrl() + "user/submitOwnerFamilyInfo").equals(url)) {
            Message message = Message.obtain();
            message.what = 2;
            handler.sendMessage(message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregister is called only when this activity is a registered subscriber.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removes this activity from both lists it joined in onCreate.
        BaseApplication.destroyActivityByActivityName(MemberMessageActivity.this);
        ActivityStack.removeOtherActivity(MemberMessageActivity.this);
    }

    /**
     * The Handler is created with the activity, on the main thread, so handleMessage runs on the
     * UI thread and can update views for the network callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1://请求失败
                    loadingDialog.hideLoading();
                    ToastUtils.showShortToast(context, "请求失败");
                    break;
                case 2://连接失败
                    loadingDialog.hideLoading();
                    break;
                case 6://提交
                    // Posts the member data right after a successful ID check, with no second
                    // network check. The loading indicator from submitForm stays up until the
                    // submit reply arrives.
                    Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
                    Gson gson = new Gson();
                    params.put("data", gson.toJson(houseBean));
                    getRequest(ServerConfig.getApiUrl() + "user/submitOwnerFamilyInfo", params);
                    break;
                case 7://身份证验证失败
                    ToastUtils.showShortToast(context, result.getMsg());
                    loadingDialog.hideLoading();
                    break;
                case 3://提交失败
                    loadingDialog.hideLoading();
                    // Shows the server's message in a MatchingDialog created with "0".
                    idTipDialog = new MatchingDialog(MemberMessageActivity.this, "0", result.getMsg());
                    idTipDialog.show();
                    break;
                case 5://提交成功
                    loadingDialog.hideLoading();
                    // On success, opens the completion screen with type 1 plus the trimmed name
                    // and phone. It then finishes the other tracked activities and this one, so
                    // back does not return to this form.
                    Intent intent = new Intent(context, RegisterCompletedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("name", nameEdit.getText().toString().trim());
                    bundle.putString("phone", phoneEdit.getText().toString().trim());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    ActivityStack.finishOtherActivities();
                    finish();
                    break;
                case 4://与已有居住成员重名
                    loadingDialog.hideLoading();
                    // The dialog shows the server message and offers two paths. Continuing opens
                    // NewApplyDtV5Activity with the same extras as case 8; modifying just
                    // dismisses the dialog so the user can edit the form.
                    resultDialog = new com.obvato.idealhome.activity.idvalidate.selectSite.dialog.DoubleSelectDialog(MemberMessageActivity.this, result.getMsg(), new SelectListener() {

                        @Override
                        public void onNext() {
                            //继续此流程
                            resultDialog.dismiss();
                            Intent intent = new Intent(context, NewApplyDtV5Activity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("addSleHouseBean", houseBean);
                            // The cast requires houseList to be an ArrayList at runtime, which
                            // holds for the list read from the Intent extra.
                            bundle.putSerializable("getHouseMesList", (ArrayList<GetHouseMesBean>) houseList);
                            bundle.putString("idType", houseBean.getIdType());
                            bundle.putString("type1", sourceType);
                            bundle.putString("name", nameEdit.getText().toString().trim());
                            bundle.putString("phone", phoneEdit.getText().toString().trim());
                            intent.putExtras(bundle);
                            MemberMessageActivity.this.startActivity(intent);

                        }

                        @Override
                        public void onModify() {
                            //返回去修改
                            resultDialog.dismiss();

                        }
                    });
                    resultDialog.show();
                    break;
                case 8://未重名，继续申请
                    loadingDialog.hideLoading();
                    // Opens the next screen without finishing this one, so pressing back returns
                    // to the filled-in form.
                    Intent intent2 = new Intent(context, NewApplyDtV5Activity.class);
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("addSleHouseBean", houseBean);
                    bundle2.putSerializable("getHouseMesList", (ArrayList<GetHouseMesBean>) houseList);
                    bundle2.putString("idType", houseBean.getIdType());
                    bundle2.putString("type1", sourceType);
                    bundle2.putString("name", nameEdit.getText().toString().trim());
                    bundle2.putString("phone", phoneEdit.getText().toString().trim());
                    intent2.putExtras(bundle2);
                    MemberMessageActivity.this.startActivity(intent2);
                    break;
                default:
                    break;
            }
        }
    };

}
