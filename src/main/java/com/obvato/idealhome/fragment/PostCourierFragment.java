/*
 * Runs the screen for booking a courier pickup. When its view is created it posts a request for
 * send info, and onSuccess uses the reply to build the quantity and pay-type pickers and to fill
 * the sender with the first default address. Clicks open the company search (request 16), the
 * pickup time screen (17) and the two address books (18), and onActivityResult stores what each
 * returns in fields. The next-step button runs submitOrder, which checks those fields in a fixed
 * order and then posts the order. Both requests share one loading dialog, and onSuccess tells the
 * replies apart by a substring of the request URL.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.courier.DeliverySuccessActivity;
import com.obvato.idealhome.activity.courier.ExpectTimeActivity;
import com.obvato.idealhome.activity.courier.OrderMeActivity;
import com.obvato.idealhome.activity.courier.PtRcAddressActivity;
import com.obvato.idealhome.activity.courier.SearchCompanyActivity;
import com.obvato.idealhome.bean.CourierInfoBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.PostOrderAddressBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.picker.OptionPicker;
import com.obvato.idealhome.view.picker.PickerCallbacks;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;
import com.brabevel.common.basepage.BaseNetFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Replies to postRequest come back through the overridden onSuccess and onFailure together with
 * the URL that was posted, which is how the send-info reply and the order reply are routed to
 * different branches.
 */
public class PostCourierFragment extends BaseNetFragment implements View.OnClickListener {

    /**
     * Inflated only while null, so if the fragment instance is kept and its view is created again,
     * the same inflated tree is returned and the widgets keep their state.
     */
    private View rootView;

    private TextView senderAddressView;
    private TextView senderContactButton;
    private TextView receiverAddressView;
    private TextView receiverContactButton;
    private TextView timeView;
    private TextView companyNameView;
    private TextView quantityView;
    private TextView payTypeView;
    private TextView nextStepButton;
    private TextView searchHistoryButton;

    // 商品信息的输入控件
    private EditText goodsNameEdit;
    private EditText remarkEdit;


    /**
     * Both pickers stay null until a send-info reply carries a non-empty list for them, so onClick
     * checks for null and a tap made before then does nothing.
     */
    private OptionPicker quantityPicker;
    private OptionPicker payTypePicker;
    /**
     * Holds the host activity, captured in onCreateView, and is used for toasts and intents.
     */
    private Context context;

    /**
     * Shown when the send-info reply has a default address and hidden when it has none; choosing a
     * sender from the address book in onActivityResult does not change its visibility.
     */
    private LinearLayout senderLayout;

    /**
     * 寄件人上门取件的期望开始时间 和 期望结束时间
     */
    private String expectStartTime = null;
    /**
     * Both times stay null until ExpectTimeActivity returns a result under request code 17.
     */
    private String expectEndTime = null;

    private TextView senderNameView;
    private TextView senderPhoneView;
    private TextView receiverNameView;
    private TextView receiverPhoneView;

    /** 数据加载辅助类 */
    private RequestHelper loadingHelper;



    /**
     * 创建寄件页面
     */
    public static PostCourierFragment newInstance() {
        // Takes no arguments; everything the screen shows is loaded from the server after its view
        // is created.
        return new PostCourierFragment();
    }


    /**
     * 寄件页面的地址使用 PostOrderAddressBean 这个类的对象来封装
     * 用户选中的 寄件人地址和 收件人地址
     */
    private PostOrderAddressBean senderAddress;
    /**
     * receiverAddress is set only from the address book, while senderAddress can also come from
     * the default address in the send-info reply.
     */
    private PostOrderAddressBean receiverAddress;


    /**
     * 保存有关用户寄件的基本信息，例如可选的上门时间、包裹数量、
     * 支付方式和默认寄件人地址
     */
    private CourierInfoBean courierInfo;

    /**
     * 用户选中的快递公司
     */
    private LogisticCompanyBean selectedCompany;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_post_courier, container, false);
        }
        // The context is taken from getActivity on each view creation, so it always points at the
        // current host.
        context = getActivity();

        // A new helper is created each time the view is created, and it is the one that
        // submitOrder, loadCourierInfo and the reply callbacks show and hide.
        loadingHelper = new RequestHelper(getActivity());

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs on every view creation, so views are bound again and the send-info
        // request is posted again each time.
        initViews();
    }


    /**
     * Looks widgets up on the cached rootView rather than on the view passed to onViewCreated;
     * both refer to the same tree because onCreateView returns rootView.
     */
    private void initViews() {

        senderNameView = (TextView) rootView.findViewById(R.id.tv_name);
        senderPhoneView = (TextView) rootView.findViewById(R.id.tv_phone_number);

        senderAddressView = (TextView) rootView.findViewById(R.id.tv_sent_address);
        senderContactButton = (TextView) rootView.findViewById(R.id.tv_contact_sent);

        receiverAddressView = (TextView) rootView.findViewById(R.id.tv_receiver_address);
        receiverContactButton = (TextView) rootView.findViewById(R.id.tv_contact_receiver);

        timeView = (TextView) rootView.findViewById(R.id.tv_time);
        companyNameView = (TextView) rootView.findViewById(R.id.tv_company_name);
        quantityView = (TextView) rootView.findViewById(R.id.tv_number);
        payTypeView = (TextView) rootView.findViewById(R.id.tv_pay_type);

        goodsNameEdit = (EditText) rootView.findViewById(R.id.et_goods);
        remarkEdit = (EditText) rootView.findViewById(R.id.et_content);

        nextStepButton = (TextView) rootView.findViewById(R.id.next_step);
        searchHistoryButton = (TextView) rootView.findViewById(R.id.tv_search_history);

        receiverNameView = (TextView) rootView.findViewById(R.id.tv_receiver_name);
        receiverPhoneView = (TextView) rootView.findViewById(R.id.tv_receiver_phone_number);

        senderLayout = (LinearLayout) rootView.findViewById(R.id.ll_sender);

        senderContactButton.setOnClickListener(this);
        receiverContactButton.setOnClickListener(this);
        timeView.setOnClickListener(this);
        companyNameView.setOnClickListener(this);
        quantityView.setOnClickListener(this);
        payTypeView.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        searchHistoryButton.setOnClickListener(this);

        // Runs after all widgets are bound because onSuccess writes to the sender views and
        // builds the pickers from this response.
        loadCourierInfo();

    }

    @Override
    public void onClick(View v) {
        // Both address books share request code 18, and the "address_type" extra ("0" for sender,
        // "1" for receiver) is what onActivityResult later reads to decide which side to fill.
        switch (v.getId()) {
            case R.id.tv_contact_sent:
                Intent getSenderAddressIntent = new Intent(context, PtRcAddressActivity.class);
                Bundle senderBundle = new Bundle();
                senderBundle.putString("address_type", "0");
                senderBundle.putString("title", "寄件人地址簿");
                // Passes the id of the address chosen so far, or an empty string when none has
                // been chosen yet.
                senderBundle.putString("address_id", senderAddress == null ? "" : senderAddress.getAddressId());
                getSenderAddressIntent.putExtras(senderBundle);
                startActivityForResult(getSenderAddressIntent, 18);
                break;
            case R.id.tv_contact_receiver:
                Intent getReceiverAddressIntent = new Intent(context, PtRcAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("address_type", "1");
                bundle.putString("title", "收件人地址簿");
                bundle.putString("address_id", receiverAddress == null ? "" : receiverAddress.getAddressId());
                getReceiverAddressIntent.putExtras(bundle);
                startActivityForResult(getReceiverAddressIntent, 18);
                break;
            case R.id.tv_time:
                // The time screen is built from courierInfo's date list, so it is blocked with the
                // same toast both when the network check fails and when the send-info reply has
                // not been parsed yet.
                if (!loadingHelper.checkNetwork() || courierInfo == null) {
                    ToastUtils.showShortToast(context, "网络不好");
                    return;
                }
                Intent intent = new Intent(getActivity(), ExpectTimeActivity.class);
                Bundle timeBundle = new Bundle();
                // The date list is passed as a fastjson string, because a Bundle cannot hold the
                // list object directly.
                timeBundle.putString("date_list", JSON.toJSONString(courierInfo.getDateList()));
                intent.putExtras(timeBundle);
                startActivityForResult(intent, 17);
                break;
            case R.id.tv_search_history:
                startActivity(new Intent(getActivity(), OrderMeActivity.class));
                break;

            case R.id.tv_number:
                if (quantityPicker != null) {
                    quantityPicker.show();
                }
                break;
            case R.id.tv_pay_type:
                if (payTypePicker != null) {
                    payTypePicker.show();
                }
                break;
            case R.id.next_step:
                // Clicking next step only checks and posts; the screen changes only when the order
                // reply succeeds in onSuccess.
                submitOrder();
                break;
            case R.id.tv_company_name:
                Intent searchCompanyIntent = new Intent(context, SearchCompanyActivity.class);
                Bundle searchBundle = new Bundle();
                searchBundle.putString("search_type", "4");
                searchCompanyIntent.putExtras(searchBundle);
                // Whatever the search screen returns is read in onActivityResult under request
                // code 16.
                startActivityForResult(searchCompanyIntent, 16);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that carries data is applied, whatever its
        // code.
        if (data == null) return;
        Bundle bundle = data.getExtras();
        if (requestCode == 16) {
            // The company is read under the key "picked_city", and the field is overwritten even
            // when that value is null, which clears an earlier choice while the old name stays on
            // screen.
            selectedCompany = (LogisticCompanyBean) bundle.getSerializable("picked_city");
            if (selectedCompany != null) {
                companyNameView.setText(selectedCompany.getLogisticName());
            }
        } else if (requestCode == 17) {
            // The readable text goes only to the view, while the start and end values are kept
            // apart because submitOrder sends them as StartDate and EndDate.
            String time = bundle.getString("time");
            timeView.setText(time);
            expectStartTime = bundle.getString("segment_start");
            expectEndTime = bundle.getString("segment_end");
        } else if (requestCode == 18) {
            // Defaults to an empty string, so a result with no type matches neither branch and
            // changes nothing.
            String addressType = bundle.getString("address_type", "");
            PostOrderAddressBean address = (PostOrderAddressBean) bundle.getSerializable("address");
            // The name and phone views may have been hidden by an empty default address in
            // onSuccess, so they are shown again before being filled.
            if ("0".equals(addressType)) { // 寄件人地址
                if (senderNameView.getVisibility() == View.GONE) {
                    senderNameView.setVisibility(View.VISIBLE);
                }

                if (senderPhoneView.getVisibility() == View.GONE) {
                    senderPhoneView.setVisibility(View.VISIBLE);
                }
                // Replaces any sender copied from the default address in onSuccess, and the id it
                // carries is what the next address-book call passes back.
                senderAddress = address;
                senderNameView.setText(address.getName());
                senderPhoneView.setText(address.getPhone());

                senderAddressView.setText(address.getFullAddress());
            } else if ("1".equals(addressType)) { // 收件人地址
                receiverAddress = address;
                receiverAddressView.setText(address.getFullAddress());
                if (receiverNameView.getVisibility() == View.GONE) {
                    receiverNameView.setVisibility(View.VISIBLE);
                }
                if (receiverPhoneView.getVisibility() == View.GONE) {
                    receiverPhoneView.setVisibility(View.VISIBLE);
                }
                receiverNameView.setText(address.getName());
                receiverPhoneView.setText(address.getPhone());
            }
        }
    }


    /**
     * 加载快递信息
     */
    private void loadCourierInfo() {
        // The reply is matched in onSuccess by the "courier/sendCourierInfo" part of this URL, so
        // both places must change together.
        String url = ServerConfig.getApiUrl() + "courier/sendCourierInfo";
        Map<String,String> params = ApiRequestParams.buildParams(getActivity());
        // Shown before posting and hidden in onSuccess's finally block or in onFailure.
        loadingHelper.showLoading();
        postRequest(url, params);
    }

    /**
     * 上传订单信息
     */
    private void submitOrder() {

        // 判空处理
        if (senderAddress == null) {
            // The checks run from top to bottom and each one returns on failure, so only the first
            // missing field is reported; for example, a missing receiver and no company produce
            // only the receiver toast.
            ToastUtils.showShortToast(context, "寄件人信息不能为空");
            return;
        }
        // 判空
        String senderName = senderAddress.getName();
        String senderPhone = senderAddress.getPhone();
        // getAddress is the detailed street part sent to the server, unlike getFullAddress, which
        // is used only for display.
        String senderDetailedAddress = senderAddress.getAddress();
        String senderProvince = senderAddress.getProvinceName();
        String senderCity = senderAddress.getCityName();
        // The village name is what the server receives as the area, under SenderExpAreaName.
        String senderRegion = senderAddress.getVillageName();

        if (TextUtils.isEmpty(senderName)) {
            ToastUtils.showShortToast(context, "寄件人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(senderPhone)) {
            ToastUtils.showShortToast(context, "寄件人电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(senderDetailedAddress)) {
            ToastUtils.showShortToast(context, "寄件人地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(senderProvince)) {
            ToastUtils.showShortToast(context, "寄件人省份不能为空");
            return;
        }
        if (TextUtils.isEmpty(senderCity)) {
            ToastUtils.showShortToast(context, "寄件人所在城市不能为空");
            return;
        }
        if (TextUtils.isEmpty(senderRegion)) {
            ToastUtils.showShortToast(context, "寄件人所在区不能为空");
            return;
        }

        if (receiverAddress == null) {
            ToastUtils.showShortToast(context, "收件人信息不能为空");
            return;
        }
        // 判空
        String receiverName = receiverAddress.getName();
        String receiverPhone = receiverAddress.getPhone();
        String receiverDetailedAddress = receiverAddress.getAddress();
        String receiverProvince = receiverAddress.getProvinceName();
        String receiverCity = receiverAddress.getCityName();
        String receiverRegion = receiverAddress.getVillageName();

        if (TextUtils.isEmpty(receiverName)) {
            ToastUtils.showShortToast(context, "收件人姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(receiverPhone)) {
            ToastUtils.showShortToast(context, "收件人电话不能为空");
            return;
        }
        if (TextUtils.isEmpty(receiverDetailedAddress)) {
            ToastUtils.showShortToast(context, "收件人地址不能为空");
            return;
        }
        if (TextUtils.isEmpty(receiverProvince)) {
            ToastUtils.showShortToast(context, "收件人省份不能为空");
            return;
        }
        if (TextUtils.isEmpty(receiverCity)) {
            ToastUtils.showShortToast(context, "收件人所在城市不能为空");
            return;
        }
        if (TextUtils.isEmpty(receiverRegion)) {
            ToastUtils.showShortToast(context, "收件人所在区不能为空");
            return;
        }


        // This rejects only when both times are empty; if the time screen returned only a start,
        // the check passes and EndDate is sent empty.
        if (TextUtils.isEmpty(expectStartTime) && TextUtils.isEmpty(expectEndTime)) {
            ToastUtils.showShortToast(context, "期望上门取件时间不能为空");
            return;
        }

        String startDate = expectStartTime;
        String endDate = expectEndTime;



        if (selectedCompany == null) {
            ToastUtils.showShortToast(context, "快递公司不能为空");
            return;
        }

        // A company object is not enough on its own; its logistic code is what is sent as
        // ShipperCode and must not be empty.
        String shipperCode = selectedCompany.getLogisticCode();
        if (TextUtils.isEmpty(shipperCode)) {
            ToastUtils.showShortToast(context, "快递公司不能为空");
            return;
        }

        // Read back from the displayed text, which only the quantity picker's callback sets, so it
        // stays empty until an item has been picked.
        String quantity = quantityView.getText().toString();
        if (TextUtils.isEmpty(quantity)) {
            ToastUtils.showShortToast(context, "包裹数量不能为空");
            return;
        }

        String payType = payTypeView.getText().toString();
        if (TextUtils.isEmpty(payType)) {
            ToastUtils.showShortToast(context, "支付方式不能为空");
            return;
        }
        // The picker shows labels, but the server expects codes: "现付" becomes "1" and "到付" becomes
        // "2", the reverse of the mapping in onSuccess. Any other text is sent unchanged.
        if ("现付".equals(payType)) {
            payType = "1";
        } else if ("到付".equals(payType)) {
            payType = "2";
        }
        // The goods name is required, while the remark below is optional.
        String goodsName = goodsNameEdit.getText().toString();

        if (TextUtils.isEmpty(goodsName)) {
            ToastUtils.showShortToast(context, "商品名称不能为空");
            return;
        }
        String remark = remarkEdit.getText().toString();

        String url = ServerConfig.getApiUrl() + "courier/orderOnline";
        // Starts from the common request parameters and adds the order fields under the names the
        // server expects.
        Map<String,String> params = ApiRequestParams.buildParams(getActivity());
        params.put("SenderName", senderName);
        params.put("SenderPhone", senderPhone);
        params.put("SenderAddress", senderDetailedAddress);
        params.put("SenderProvinceName", senderProvince);
        params.put("SenderCityName", senderCity);
        params.put("SenderExpAreaName", senderRegion);

        params.put("ReceiverName", receiverName);
        params.put("ReceiverPhone", receiverPhone);
        params.put("ReceiverAddress", receiverDetailedAddress);
        params.put("ReceiverProvinceName", receiverProvince);
        params.put("ReceiverCityName", receiverCity);
        params.put("ReceiverExpAreaName", receiverRegion);
        params.put("StartDate", startDate);
        params.put("EndDate", endDate);
        params.put("ShipperCode", shipperCode);
        params.put("Quantity", quantity);
        params.put("PayType", payType);
        params.put("GoodsName", goodsName);
        // An empty remark is left out of the request instead of being sent as an empty value.
        if (!TextUtils.isEmpty(remark)) {
            params.put("Remark", remark);
        }
        loadingHelper.showLoading();
        postRequest(url, params);
    }

    @Override
    protected void onSuccess(String ret, String url) {
        super.onSuccess(ret, url);
        // A null reply only hides the loading dialog and returns, with no message to the user.
        if (ret == null) {
            if (loadingHelper.isLoadingShowing()) {
                loadingHelper.hideLoading();
            }
            return;
        }

        try {
            // Any exception thrown while parsing or handling the reply, including a null result
            // object, is caught below and shown as the "网络不好" toast.
            JsonResult result = JSON.parseObject(ret, JsonResult.class);
            String code = result.getEvent();
            String msg = result.getMsg();
            // "0000" is the only event code treated as success; any other code shows the server's
            // message, and the finally block still hides the loading dialog after this return.
            if (!"0000".equals(code)) {
                ToastUtils.showShortToast(context, msg);
                return;
            }

            if (url.contains("courier/sendCourierInfo")) {
                // The data field is serialized back to JSON and parsed again so that fastjson can
                // turn the generic value into a CourierInfoBean.
                String courierInfoBean = JSON.toJSONString(result.getData());
                courierInfo = JSON.parseObject(courierInfoBean, CourierInfoBean.class);

                if ((courierInfo.getQuantity() != null) && (courierInfo.getQuantity().size() > 0)) {
                    showQuantityPicker(courierInfo.getQuantity());
                }
                if ((courierInfo.getPayType() != null) && (courierInfo.getPayType().size() > 0)) {
                    // Only codes "1" and "2" become labels and any other code is dropped; for
                    // example ["1", "3"] yields just ["现付"], and if every code is dropped the
                    // picker is built with an empty list.
                    List<String> data = new ArrayList<>();
                    for (String payType : courierInfo.getPayType()) {
                        switch (payType) {
                            case "1":
                                data.add("现付");
                                break;
                            case "2":
                                data.add("到付");
                                break;
                        }
                    }
                    showPayTypePicker(data);
                }
                // Only the first default address is used, and it is copied field by field into a
                // new PostOrderAddressBean, including its id, so that submitOrder and the address
                // book both see it as the chosen sender.
                if (courierInfo.getDefaultAddress().size() > 0) {
                    senderNameView.setText(courierInfo.getDefaultAddress().get(0).getName());
                    senderPhoneView.setText(courierInfo.getDefaultAddress().get(0).getPhone());

                    senderAddressView.setText(courierInfo.getDefaultAddress().get(0).getFullAddress());

                    senderAddress = new PostOrderAddressBean();
                    senderAddress.setName(courierInfo.getDefaultAddress().get(0).getName());
                    senderAddress.setPhone(courierInfo.getDefaultAddress().get(0).getPhone());
                    senderAddress.setAddress(courierInfo.getDefaultAddress().get(0).getAddress());
                    senderAddress.setProvinceName(courierInfo.getDefaultAddress().get(0).getProvinceName());
                    senderAddress.setCityName(courierInfo.getDefaultAddress().get(0).getCityName());
                    senderAddress.setVillageName(courierInfo.getDefaultAddress().get(0).getVillageName());
                    senderAddress.setAddressId(courierInfo.getDefaultAddress().get(0).getAddressId());

                    senderLayout.setVisibility(View.VISIBLE);
                } else {

                    // With no default address, the sender name and phone are cleared and hidden,
                    // and onActivityResult shows them again once a sender is picked.
                    senderNameView.setVisibility(View.GONE);
                    senderPhoneView.setVisibility(View.GONE);

                    senderNameView.setText("");
                    senderPhoneView.setText("");

                    senderLayout.setVisibility(View.GONE);

                    senderAddressView.setText("从哪里寄");
                    senderAddressView.setText("寄件地址");
                }
            } else if (url.contains("courier/orderOnline")) { // 上传寄单信息时
                // A successful order opens the success screen and then finishes the host activity,
                // so this screen is not returned to.
                startActivity(new Intent(getActivity(), DeliverySuccessActivity.class));
                // 关闭当前页面
                getActivity().finish();
            }
        } catch (Exception e) {
            ToastUtils.showShortToast(context, "网络不好");
        } finally {
            // The finally block runs on every path through the try, including the early return on
            // a non-success code, so the dialog is hidden whatever happens.
            if (loadingHelper.isLoadingShowing()) {
                loadingHelper.hideLoading();
            }
        }
    }

    /**
     * Handles failed requests for either URL and shows no message of its own.
     */
    @Override
    protected void onFailure(String error, String url) {
        super.onFailure(error, url);
        // Hides the loading dialog without checking whether it is showing, unlike onSuccess.
        loadingHelper.hideLoading();
    }

    /**
     * 选择包裹数量
     */
    private void showQuantityPicker(List<String> data) {
        // Building a picker replaces the earlier one, so each send-info reply gives a fresh picker
        // with the latest list.
        quantityPicker = new OptionPicker.PickerBuilder(getActivity())
                .setCanceledOnTouchOutside(true)
                .setTitleHeight(50)
                .setTitle("请选择")
                .setTitleSize(14)
                .setTitleColor(R.color.colorPrimary)
                .setItemHeight(40)
                .setWidthRatio(0.9f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(14)
                .setCancelText("取消")
                .setOnItemPickedListener(new PickerCallbacks.OnItemPickedListener<OptionPicker, String>() {
                    @Override
                    public void onItemPicked(OptionPicker picker, View view, final int position, final String item) {
                        // The picked text is the only thing that fills quantityView, and
                        // submitOrder sends that text unchanged as Quantity.
                        quantityView.setText(item);
                        picker.dismiss();
                    }
                })
                .setShowCancel(true)
                .build();
        // The list is set after build, and showing the picker is left to the quantity click in
        // onClick.
        quantityPicker.setData(data);
    }

    /**
     * 选择支付方式
     */
    private void showPayTypePicker(List<String> data) {
        payTypePicker = new OptionPicker.PickerBuilder(getActivity())
                .setCanceledOnTouchOutside(true)
                .setTitleHeight(50)
                .setTitle("请选择")
                .setTitleSize(14)
                .setTitleColor(R.color.colorPrimary)
                .setItemHeight(40)
                .setWidthRatio(0.9f)
                .setItemTextColor(R.color.colorPrimaryDark)
                .setItemTextSize(14)
                .setCancelText("取消")
                .setOnItemPickedListener(new PickerCallbacks.OnItemPickedListener<OptionPicker, String>() {
                    @Override
                    public void onItemPicked(OptionPicker picker, View view, final int position, final String item) {
                        // The view shows the label ("现付" or "到付"), which submitOrder turns back
                        // into the server code before sending.
                        payTypeView.setText(item);
                        picker.dismiss();
                    }
                })
                .setShowCancel(true)
                .build();
        // Called only with the label list built in onSuccess, never with the raw codes.
        payTypePicker.setData(data);
    }
}
