/*
 * Lets the user enter or edit a delivery address (receiver, phone, province/city/district and
 * detail) and submit it to the server. initViews sets the header and, when the launching intent
 * carries extras, pre-fills the fields and the address id that switches the request from create to
 * update. onClick routes the header buttons and the area field; the area picker writes its choice
 * into tvArea and areaParts, which seeds the next picker. submitAddress validates the input and
 * posts it through HttpUtils, whose callback reports through handler messages that hide the
 * loading dialog and, on success, post an EventCode and close the screen.
 */
package com.obvato.idealhome.activity.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.KeyboardUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.ValidateUtils;
import com.obvato.idealhome.view.citypicker.widget.CityPicker;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AddNewAddressActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.tv_receiver)
    EditText tvReceiver;
    @BindView(R.id.tv_phone_number)
    EditText tvPhoneNumber;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_detail_address)
    EditText tvDetailAddress;
    private Context context;
    private RequestHelper loadingDialog;
    /**
     * Last picker result; null until the user confirms a selection. If it holds fewer than three
     * entries, the picker falls back to the default region.
     */
    private String[] areaParts = null;
    /**
     * Null or empty means a new address; a non-empty value is sent as addressId and changes the
     * success toast.
     */
    private String addressId;
    private String areaText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("新建收货地址");
        tvTabRight.setText("保存");

        // context and loadingDialog are first set here, so onClick, submitAddress and the handler
        // rely on initViews having run.
        context = this;
        loadingDialog = new RequestHelper(context);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getString with a default returns "" for missing keys, so no field gets null. "ssq"
            // fills the area field as one string, but areaParts stays null, so the picker still
            // opens at the default region.
            addressId = bundle.getString("address_id", "");
            tvReceiver.setText(bundle.getString("recipients",""));
            tvPhoneNumber.setText(bundle.getString("contact",""));
            tvArea.setText(bundle.getString("ssq",""));
            tvDetailAddress.setText(bundle.getString("address_detail",""));
        }

    }

    @Override
    protected void initData() {
    }


    @OnClick({R.id.tv_tab_back, R.id.tv_tab_right, R.id.tv_area})
    public void onClick(View view) {
        switch (view.getId()) {
            //地区选择
            case R.id.tv_area:
                // Example: before any selection areaParts is null, so the picker opens at
                // 广东省/广州市/白云区; after a choice, the next opening starts at that choice.
                if (areaParts == null || areaParts.length < 3) {
                    showAreaPicker("广东省", "广州市", "白云区");
                } else {
                    showAreaPicker(areaParts);
                }
                // Hides the soft keyboard so it does not sit over the picker.
                KeyboardUtils.hideSoftInput(tvPhoneNumber, context);
                break;
            //提交地址
            case R.id.tv_tab_right:
                submitAddress();
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    /**
     * 显示地区选择弹框
     */
    private void showAreaPicker(String... defaultArea) {
        // defaultArea must hold at least three entries, since indexes 0 to 2 are read as province,
        // city and district.
        final CityPicker cityPicker = new CityPicker.CityPickerBuilder(this).textSize(20)
                .confirmTextColor("#000000")
                .cancelTextColor("#000000")
                .province(defaultArea[0])
                .city(defaultArea[1])
                .district(defaultArea[2])
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .visibleItemsCount(7)
                .itemPadding(10)
                .build();

        cityPicker.setCityPickerListener(new CityPicker.CityPickerListener() {
            @Override
            public void onSelected(String... strings) {
                // Index 3 is read below, so the picker must deliver at least four strings;
                // areaParts keeps the whole array for the next opening.
                areaParts = strings;
                String province = strings[0];
                String city = strings[1];
                String district = strings[2];
                String code = strings[3];

                // The shown text joins the names with no separator, e.g. 广东省广州市白云区, and this text
                // is what submitAddress sends as the area.
                tvArea.setText(new StringBuffer().append(province).append(city).append(district));
                areaText=new StringBuffer().append(province).append(";").append(city).append(";").append(district).toString();
            }
        });

        cityPicker.show();
    }

    /**
     * 提交地址
     */
    private void submitAddress() {
        //收件人姓名
        String receiverName = tvReceiver.getText().toString();
        // Removing spaces before the check rejects names made only of spaces; tabs and other
        // whitespace are not removed.
        if (TextUtils.isEmpty(receiverName.replaceAll(" ", ""))) {
            ToastUtils.showShortToast(context, "收件人姓名不能为空");
            return;
        }
        //收件人手机号
        String receiverPhone = tvPhoneNumber.getText().toString();
        if (!ValidateUtils.isMobileNumber(receiverPhone)) {
            ToastUtils.showShortToast(context, "手机号格式不合法");
            return;
        }
        //省市区
        String area = tvArea.getText().toString();
        // area is whatever tvArea shows: the picker text or the "ssq" extra.
        if (TextUtils.isEmpty(area.replaceAll(" ", ""))) {
            ToastUtils.showShortToast(context, "省市区不能为空");
            return;
        }
        //详细地址
        String detailAddress = tvDetailAddress.getText().toString();
        if (TextUtils.isEmpty(detailAddress.replaceAll(" ", ""))) {
            ToastUtils.showShortToast(context, "详细地址不能为空");
            return;
        }
        String requestUrl = ServerConfig.getApiUrl() + "address/addAddress";
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("recipients", receiverName);
        params.put("contact", receiverPhone);
        // Area and detail travel in one field split by a semicolon, e.g. "广东省广州市白云区;3号楼".
        params.put("address", area + ";" + detailAddress);

        // With an id the request carries addressId; without one it carries default=0 instead.
        if (!TextUtils.isEmpty(addressId)) {
            params.put("addressId", addressId);
        } else {
            params.put("default", "0");
        }

        // The dialog is shown before the request and hidden only by the handler, so every callback
        // path sends message 16 or 21.
        loadingDialog.showLoading();
        HttpUtils.request(requestUrl, params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onFailure(Request call, Exception e) {
                Message message = Message.obtain();
                message.what = 21;
                handler.sendMessage(message);
                ToastUtils.showShortToast(context, "服务器异常");
            }

            @Override
            public void onResponse(JsonResult response) {
                Message message = Message.obtain();
                if (response != null) {
                    // Only the event "0000" counts as success; any other event, or a null
                    // response, takes the same path as a failure.
                    if ("0000".equals(response.getEvent())) {
                        message.what = 16;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(context, "服务器异常");
                        message.what = 21;
                        handler.sendMessage(message);
                    }
                } else {
                    ToastUtils.showShortToast(context, "服务器异常");
                    message.what = 21;
                    handler.sendMessage(message);
                }
            }
        });
    }

    /**
     * Callbacks pass results to this Handler, created with the activity on the constructing
     * thread's looper, so the dialog, toasts, EventBus post and finish run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Success: the toast depends on addressId, EventCode(3) goes to the default
                // EventBus for its subscribers, and the dialog is hidden before the screen closes.
                case 16:
                    if (TextUtils.isEmpty(addressId)) {
                        ToastUtils.showShortToast(context, "新增成功");
                    } else {
                        ToastUtils.showShortToast(context, "更新成功");
                    }
                    EventBus.getDefault().post(new EventCode(3));
                    loadingDialog.hideLoading();
                    finish();
                    break;
                // Failure: only hide the dialog and keep the screen open so the user can submit
                // again.
                case 21:
                    loadingDialog.hideLoading();
                    break;
            }
        }
    };
}
