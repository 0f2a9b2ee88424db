/*
 * Lets the user create or edit a courier address and submit it to the server. When the launching
 * intent carries an address bean, onCreate fills the form and the stored province, city and
 * district names from it. submitAddress later sends an update carrying that bean's addressId;
 * without a bean it sends an add request. The area field is filled through a city picker, and the
 * name and phone fields can be filled from a picked phone contact. On a success event the activity
 * sets result code 34 and finishes.
 */
package com.obvato.idealhome.activity.courier;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.PostOrderAddressBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.citypicker.widget.CityPicker;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.brabevel.common.basepage.BaseActivity;

import java.util.ArrayList;
import java.util.Map;

public class AddPRAddress extends BaseActivity implements PermissionListener {

    private Context context;

    private EditText nameInput;
    private LinearLayout contactButton;
    private EditText phoneInput;

    private TextView areaInput;

    private EditText addressInput;
    private RequestHelper loadingDialog;
    /**
     * Holds the last chosen or prefilled area as province, city and district, and is passed back
     * to the picker as its starting selection.
     */
    private String[] areaValues = null;
    private String provinceName;
    private String cityName;
    private String villageName;

    private PostOrderAddressBean address;

    /**
     * Comes from the address_type extra. The values 0 and 1 select the tag sent with the address;
     * any other value sends no tag.
     */
    private String addressType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_pr);
        context = this;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            address = (PostOrderAddressBean) extras.getSerializable("address");
            if (null != address) {
                // These views are looked up in initViews, so this prefill needs initViews to have
                // run before this point.
                nameInput.setText(address.getName());
                phoneInput.setText(address.getPhone());

                areaInput.setText(address.getProvinceName() + address.getCityName() + address.getVillageName());
                addressInput.setText(address.getAddress());

                areaValues = new String[]{address.getProvinceName(), address.getCityName() , address.getVillageName()};
                //设置默认的省市区
                provinceName = address.getProvinceName();
                cityName = address.getCityName();
                villageName = address.getVillageName();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity registers with BaseApplication in init and removes itself here.
        BaseApplication.destroyActivityByActivityName(this);
    }

    @Override
    protected void init() {
        BaseApplication.addActivity(this);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            super.setHeadTitle(extras.getString("title", ""));
            addressType = extras.getString("address_type", "");

            if ("0".equals(addressType)) {
                super.setHeadTitle("");
            } else if ("1".equals(addressType)) {
                super.setHeadTitle("");
            } else {
                super.setHeadTitle("");
            }
        } else {
            super.setHeadTitle("");
        }
        super.setRightButton("", new SubmitClickListener());
        super.init();
    }

    @Override
    protected void initViews() {
        super.initViews();

        loadingDialog = new RequestHelper(this);
        nameInput = (EditText) findViewById(R.id.et_name);
        contactButton = (LinearLayout) findViewById(R.id.ll_contract);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        areaInput = (TextView) findViewById(R.id.tv_area);
        addressInput = (EditText) findViewById(R.id.tv_detail_address);


        contactButton.setOnClickListener(this);
        areaInput.setOnClickListener(this);
        // READ_CONTACTS is requested when the form is set up. The grant and deny callbacks are
        // empty, so reading a contact without the grant is handled only by the catch in
        // onActivityResult.
        new TedPermission(this).setPermissionListener(this)
                .setPermissions(new String[]{Manifest.permission.READ_CONTACTS}).check();

    }

    // 提交地址
    private void submitAddress() {
        String userName = nameInput.getText().toString();
        String mobile = phoneInput.getText().toString();
        String area = areaInput.getText().toString();
        String detailAddress = addressInput.getText().toString();
        String url;
        // Fields are checked in the order name, phone, area, detail address, and only the first
        // empty one is reported. Nothing is sent until all four are filled.
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showShortToast(context, "姓名不能为空");
        } else if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShortToast(context, "电话不能为空");
        } else if (TextUtils.isEmpty(area)) {
            ToastUtils.showShortToast(context, "省份不能为空");
        } else if (TextUtils.isEmpty(detailAddress)) {
            ToastUtils.showShortToast(context, "详细地址不能为空");
        } else {
            Map<String, String> param = ApiRequestParams.buildParams(this);
            // A null address means a new entry; an edited address also sends its addressId to the
            // update endpoint.
            if (null == address) {
                url = ServerConfig.getApiUrl() + "courier/addUserAddress";
            } else {
                url = ServerConfig.getApiUrl() + "courier/updateUserAddress";
                param.put("addressId", address.getAddressId());
            }
            param.put("name", userName);
            param.put("phone", mobile);
            if ("0".equals(addressType)) {
                param.put("tag", "0");
            } else if ("1".equals(addressType)) {
                param.put("tag", "1");
            }

            // These names come from the prefilled address or the last picker selection, not from
            // the area text itself.
            param.put("provinceName", provinceName);
            param.put("cityName", cityName);
            param.put("villageName", villageName);
            param.put("address", detailAddress);
            // The loading dialog shown here is hidden again in onSuccess or onFailure.
            loadingDialog.showLoading();
            postRequest(url, param);
        }
    }

    @Override
    protected void onSuccess(String s, String info) {
        super.onSuccess(s, info);
        // A null reply only hides the dialog.
        if (null == s) {
            if (loadingDialog.isLoadingShowing()) {
                loadingDialog.hideLoading();
            }
            return;
        }
        try {
            JsonResult jsonResult = JSON.parseObject(s, JsonResult.class);
            String event = jsonResult.getEvent();
            // A non-0000 event returns without a message, but the finally block still hides the
            // dialog.
            if (!"0000".equals(event)) {
                return;
            }
            if (null == address) {
                ToastUtils.showShortToast(context, "");
            } else {
                ToastUtils.showShortToast(context, "");
            }
            // Result code 34 is set only on the success path, right before finishing.
            this.setResult(34);
            finish();
        } catch (Exception e) {
            ToastUtils.showShortToast(context, "");
        } finally {
            if (loadingDialog.isLoadingShowing()) {
                loadingDialog.hideLoading();
            }
        }
    }

    @Override
    protected void onFailure(String s, String info) {
        super.onFailure(s, info);
        loadingDialog.hideLoading();
        ToastUtils.showShortToast(context, "");
    }

    @Override
    public void onPermissionGranted() {

    }

    @Override
    public void onPermissionDenied(ArrayList<String> arrayList) {

    }

    @Override
    public void onClick (View v) {
        switch (v.getId()) {
            case R.id.ll_contract: //跳转到手机通讯录
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(intent, 131);
                break;
            case R.id.tv_area:
                // A stored area with at least three parts becomes the picker's preselection.
                // Otherwise three placeholder values are passed, so showCityPicker can read
                // indexes 0 to 2.
                if (null != areaValues && areaValues.length >= 3) {
                    showCityPicker(areaValues);
                } else {
                    showCityPicker("", "", "");
                }
                break;
        }
    }

    /**
     * Expects at least three values, province, city and district, which are read by index.
     */
    private void showCityPicker(String... selectedAreaValue) {
        final CityPicker.CityPickerBuilder cityPickerBuilder = new CityPicker.CityPickerBuilder(this)
                .textSize(20)
                .title("")
                .titleBackgroundColor("")
                .province(selectedAreaValue[0])
                .city(selectedAreaValue[1])
                .district(selectedAreaValue[2])
                .textColor(Color.parseColor(""))
                .provinceCyclic(true)
                .cityCyclic(true)
                .districtCyclic(true)
                .visibleItemsCount(7)
                .itemPadding(10);


        final CityPicker cityPicker = cityPickerBuilder.build();
        cityPicker.setCityPickerListener(new CityPicker.CityPickerListener() {

            @Override
            public void onSelected(String... cityIds) {
                // The listener reads cityIds[3], so the picker must deliver at least four values.
                // The area text shows only the first three, joined without separators: for
                // example, province A, city B and district C give ABC.
                areaValues = cityIds;
                provinceName = cityIds[0];
                cityName = cityIds[1];
                villageName = cityIds[2];
                String districtName = cityIds[3];
                areaInput.setText(new StringBuffer().append(provinceName).append(cityName).append(villageName).toString());
            }
        });
        cityPicker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 131 matches the request code used when opening the contact picker in onClick.
            case 131:
                if (null != data) {
                    try {
                        ContentResolver reContentResolverol = getContentResolver();
                        Uri contactData = data.getData();
                        Cursor cursor = managedQuery(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        String contactId = cursor.getString(cursor.getColumnIndex(""));
                        Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
                        // Each phone row of the contact overwrites the phone field, so when a
                        // contact has several numbers, the last one read stays. Dashes are
                        // stripped from it.
                        while (phone.moveToNext()) {
                            String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            usernumber = usernumber.replaceAll("", "").replace("-", "");
                            phoneInput.setText(usernumber);
                        }
                        // Spaces are removed from the display name before it fills the name field.
                        String username = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)).replace(" ", "");
                        nameInput.setText(username);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShortToast(context, "权限未开启，无法解析数据");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A named listener for the header's right button that only delegates to submitAddress.
     */
    private class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            submitAddress();
        }
    }
}
