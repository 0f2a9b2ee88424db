/*
 * Collects the details for registering a car plate against a house, checks them and posts them to
 * the server, then opens a result screen. The activity reads the house from its launch extras and
 * fills two spinners from string arrays. It receives the car brand, series and parking spot
 * through EventBus events that write into its string fields. Plate text comes from two dialogs
 * that hand off to each other. A credential photo from camera or gallery is compressed and
 * uploaded, and the returned URL is kept in certificate. Pressing confirm runs the checks in
 * onClick; submit then builds the parameter map and PlateRecognizeTask posts it off the main
 * thread.
 */
package com.obvato.idealhome.activity.car.upgrade.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.car.upgrade.UpgradeCarBrandActivity;
import com.obvato.idealhome.activity.car.upgrade.UpgradeResultActivity;
import com.obvato.idealhome.activity.car.upgrade.dialog.ConfirmDialog2;
import com.obvato.idealhome.activity.car.upgrade.dialog.MessageDialog;
import com.obvato.idealhome.activity.me.info.listener.PhotoPickListener;
import com.obvato.idealhome.activity.me.info.popup.PhotoPickPopupWindow;
import com.obvato.idealhome.activity.open.dialog.PlateInputDialog;
import com.obvato.idealhome.activity.open.dialog.PlateNumberDialog;
import com.obvato.idealhome.activity.open.b.ShareContentListener;
import com.obvato.idealhome.activity.open.b.TextInputListener;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.CarBrandBean;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LabaBean;
import com.obvato.idealhome.bean.NodeBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.ImageCache;
import com.obvato.idealhome.core.ImagePicker;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.core.media.photo.PhotoPicker;
import com.obvato.idealhome.event.CarGuardEvent;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.event.UpgradeCarCustomEvent;
import com.obvato.idealhome.event.UpgradeCarEvent;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.KeyboardUtils;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 新版登记车牌
 * </pre>
 */

public class CarActivity extends BaseActivity implements PhotoPicker.ResultCallback {

    @BindView(R.id.ed_car_upgrade_main_v2_info)
    EditText edInfo;

    @BindView(R.id.tv_car_upgrade_main_v2_house)
    TextView msHouse;

    @BindView(R.id.tv_car_upgrade_main_v2_brand)
    TextView tvBrand;

    @BindView(R.id.tv_car_upgrade_main_v2_carno)
    TextView tvCarno;

    @BindView(R.id.ll_car_upgrade_main_v2_identity_all)
    LinearLayout llIdentityAll;

    @BindView(R.id.tv_car_upgrade_main_v2_nature)
    MaterialSpinner msNature;

    @BindView(R.id.tv_car_upgrade_main_v2_identity)
    MaterialSpinner msIdentity;

    @BindView(R.id.et_car_upgrade_main_v2_identity_name)
    EditText etIdentityName;

    @BindView(R.id.et_car_owner)
    EditText etCarOwner;

    @BindView(R.id.iv_scan_credential)
    ImageView ivScanCredential;

    @BindView(R.id.tv_car_upgrade_main_v2_info)
    TextView tvInfo;

    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    //车位信息
    private NodeBean node;

    //房屋id
    private String houseId = "";
    //房屋名称
    private String houseName = "";
    //车位id
    private String parkSeat = "";
    //品牌
    private String brand = "";
    //型号
    private String series = "";

    //车牌性质选项
    private String[] natureItems;
    /**
     * 车位持有人选项
     */
    private String[] ownerItems;

    /**
     * Shows the server's msg when a submission is refused.
     */
    private MessageDialog messageDialog;
    /**
     * Asks before submitting without an uploaded credential; its ConfirmHandler calls submit.
     */
    private ConfirmDialog2 confirmDialog;

    /**
     * Segmented plate editor that takes province, letter and number parts; its answers go to
     * ProvinceInputHandler.
     */
    private PlateInputDialog carNumberDialog;
    /**
     * Loading overlay shown for the submit and for the image upload; each of those paths ends by
     * calling hideLoading.
     */
    private RequestHelper loadingDialog;

    /**
     * Single-field plate editor whose answers go to SingleInputHandler.
     */
    private PlateNumberDialog plateDialog;

    //车辆品牌对象
    CarBrandBean carBrand;

    /**
     * URL returned by a successful credential upload. It stays null until then, and while it is
     * empty the confirm button goes through confirmDialog instead of submitting directly.
     */
    private String certificate = null;
    /**
     * Local path of the latest compressed credential image, read again by the handler to show a
     * preview.
     */
    private String imagePath = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_upgrade_main_v2);
        // Registered here and unregistered in onDestroy, so the @Subscribe methods below receive
        // events only while this screen exists.
        EventBus.getDefault().register(this);

        // Both plate dialogs are built once here. Their listeners open each other, so both must
        // exist before either is shown.
        carNumberDialog = new PlateInputDialog(this);
        carNumberDialog.setListener(new ProvinceInputHandler());
        plateDialog = new PlateNumberDialog(this, new SingleInputHandler());
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
    }

    @Override
    protected void initData() {
    }

    /**
     * May be null, so every use of userInfo below is guarded.
     */
    private UserSession userManager;

    private UserInformationBean.DataBean.UserInfoBean userInfo;

    @Override
    protected void initViews() {
        userManager = UserSession.getInstance(appContext);
        if (userManager != null) {
            userInfo = userManager.getUserInfoBean();
        }
        tvTabTitle.setText("");
        tvTabRight.setText("");

        // House id and name come from the launch extras; without extras the empty defaults stay.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            houseId = bundle.getString("house_id");
            houseName = bundle.getString("house_name");
        }
        msHouse.setText(houseName);
        if (userInfo != null) {
            etIdentityName.setText(userInfo.getRealName());
        }

        // getNatureType sends the selected index of this spinner as the type, so reordering this
        // array changes the value sent.
        natureItems = getResources().getStringArray(R.array.rent_type);
        msNature.setItems(natureItems);
        //监听车牌性质spinner
        msNature.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                String nature = natureItems[position];
                if (!"".equals(nature) && !"".equals(nature)) {
                    if ("".equals(nature) || "".equals(nature)) {
                        msIdentity.setClickable(true);
                        llIdentityAll.setVisibility(View.VISIBLE);
                        tvInfo.setVisibility(View.VISIBLE);
                        edInfo.setVisibility(View.GONE);
                    }
                } else {
                    //没有车位就隐藏掉车位信息
                    llIdentityAll.setVisibility(View.GONE);
                    tvInfo.setVisibility(View.GONE);
                    edInfo.setVisibility(View.VISIBLE);
                }
            }
        });
        // In the listener below and in submit, index 0 of this array means the user is the spot
        // holder.
        ownerItems = appContext.getResources().getStringArray(R.array.parking_owner);
        msIdentity.setItems(ownerItems);
        msIdentity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // At index 0 the name field is hidden but still filled with the user's real name,
                // so the holder-name check in onClick passes without typing. Other choices show
                // the field empty for manual entry.
                if (position == 0) {
                    etIdentityName.setVisibility(View.INVISIBLE);
                    if (userInfo != null) {
                        etIdentityName.setText(userInfo.getRealName());
                    }
                } else {
                    etIdentityName.setVisibility(View.VISIBLE);
                    etIdentityName.setText("");
                }
            }
        });
        messageDialog = new MessageDialog(this);
        confirmDialog = new ConfirmDialog2(this, new ConfirmHandler());
        loadingDialog = new RequestHelper(this);

        // The picker must exist before the popup, whose two buttons call straight into it.
        photoPicker = initPhotoPicker();
        infoPopup = new PhotoPickPopupWindow(this, new PhotoPickListener() {
            @Override
            public void onPhotograph() {
                photoPicker.startCamera();
            }

            @Override
            public void onAlbumSelected() {
                photoPicker.startGalleryPick();
            }
        });
        // Page-view analytics; the mobile number is added only when user info was loaded.
        Map<String, String> map = new HashMap<>();
        map.put("pageName", "");
        if (userInfo != null) {
            map.put("mobile", userInfo.getPhoneNumber());
        }
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext, "", "", map);
    }

    @OnClick({R.id.tv_car_upgrade_main_v2_info,R.id.iv_scan_credential, R.id.tv_car_upgrade_main_v2_carno, R.id.tv_car_upgrade_main_v2_brand, R.id.btn_car_upgrade_main_v2_ok,R.id.tv_tab_right,R.id.tv_tab_back})
    public void onClick(View view) {
        // One handler for every click bound in the view binder, dispatched by view id.
        switch (view.getId()) {
            case R.id.tv_car_upgrade_main_v2_brand:
                Bundle bundle = new Bundle();
                // brand and series are set only by the two brand event handlers below, not by this
                // click.
                bundle.putInt("load_type", 2);
                openActivity(UpgradeCarBrandActivity.class, bundle);
                break;
            case R.id.tv_car_upgrade_main_v2_info:
                Bundle bundle1 = new Bundle();
                // The parking screen gets the house id; parkSeat itself is set only by
                // onDreamLifeEvent.
                bundle1.putString("houseId", houseId);
                openActivity(ParkingActivity.class, bundle1);
                break;
            case R.id.tv_car_upgrade_main_v2_carno:

                String carNo = tvCarno.getText().toString();
                // A 7-character plate is split for the segmented dialog: for ABCDEFG the province
                // is A, the letter B and the number CDEFG. Which dialog reopens depends on a test
                // of the first two characters.
                if (carNo.length() == 7) {
                    String province = carNo.substring(0, 1);
                    String alphabet = carNo.substring(1, 2);
                    String plateNo = carNo.substring(2, carNo.length());
                    String africa = carNo.substring(0, 2);
                    if (africa.matches("")) {
                        carNumberDialog.setPlate(province, alphabet, plateNo);
                        carNumberDialog.show();
                    } else {
                        plateDialog.setPlateNumber(carNo);
                        plateDialog.show();
                    }
                } else if (TextUtils.isEmpty(carNo)) {
                    carNumberDialog.setPlate("", "", "");
                    carNumberDialog.show();
                } else {
                    plateDialog.setPlateNumber(carNo);
                    plateDialog.show();
                }
                break;
            case R.id.btn_car_upgrade_main_v2_ok:
                // Checks run in order, and the first failure shows its message and stops. Nature
                // types 0 and 1, the first two spinner entries, need a spot picked on the parking
                // screen and a holder name; other types skip both checks.
                if (("0".equals(getNatureType()) || "1".equals(getNatureType())) && "".equals(parkSeat)) {
                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                } else if (("0".equals(getNatureType()) || "1".equals(getNatureType())) && TextUtils.isEmpty(etIdentityName.getText())) {
                    Toast.makeText(appContext, "未填写车位持有人", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(etCarOwner.getText().toString().replaceAll(" ", ""))) {
                    ToastUtils.showShortToast(appContext, "车主姓名不能为空");
                } else if (TextUtils.isEmpty(tvCarno.getText())) {
                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(brand) || TextUtils.isEmpty(series)) {
                    ToastUtils.showShortToast(appContext, "品牌型号不能为空");
                } else if(TextUtils.isEmpty(certificate)){
                    confirmDialog.show();
                }else{
                    submit();
                }
                break;
            case R.id.iv_scan_credential:
                // The keyboard is hidden before the photo popup is anchored at the bottom of the
                // layout root.
                KeyboardUtils.hideSoftInput(etCarOwner, appContext);
                infoPopup.showAtLocation((View) findViewById(R.id.me_info_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 10);
                break;
            case R.id.tv_tab_right:
                // The right tab both closes this screen and posts EventCode(1) for other
                // subscribers.
                finish();
                EventBus.getDefault().post(new EventCode(1));
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeCarEvent(UpgradeCarEvent event) {
        // Stores the brand object and the two node names. If either name is empty both are
        // cleared; for example, a brand with an empty series leaves the label blank and the
        // confirm check fails.
        carBrand = event.getBrand();
        brand = event.getBrand().getNodename();
        series = event.getSeries().getNodename();
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(series)) {
            tvBrand.setText(event.getBrand().getNodename() + "--" + event.getSeries().getNodename());
        } else {
            brand = "";
            series = "";
            tvBrand.setText("");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDreamLifeEvent(DreamLifeEvent event) {
        // Only code 32 is handled: eventData is the spot whose node id becomes parkSeat, and
        // eventData2's name is put in front of it in the label.
        switch (event.event) {
            //车位信息
            case 32:
                NodeBean node2 = (NodeBean) event.eventData2;
                node = (NodeBean) event.eventData;
                tvInfo.setText(node2.getNodename() + node.getNodename());
                parkSeat = node.getNodeid();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeCarCustomEvent(UpgradeCarCustomEvent event) {
        // Same rule as onUpgradeCarEvent, for plain brand and series strings; no CarBrandBean is
        // stored.
        brand = event.getBrand();
        series = event.getSeries();
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(series)) {
            tvBrand.setText(event.getBrand() + "--" + event.getSeries());
        } else {
            brand = "";
            series = "";
            tvBrand.setText("");
        }
    }

    /**
     * 车牌性质
     *
     * @return the nature type
     */
    private String getNatureType() {
        // The index becomes the type string; for example, the second entry gives "1".
        return String.valueOf(msNature.getSelectedIndex());
    }


    private void submit() {
        // Starts from the common request parameters and adds the form values.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("roomid", houseId);
        params.put("type", getNatureType());
        params.put("carNumber", tvCarno.getText().toString());
        // Types 0 and 1 send the spot id chosen on the parking screen; other types send the
        // trimmed free text.
        if (("0".equals(getNatureType()) || "1".equals(getNatureType()))) {
            params.put("parkSeat", parkSeat);
        } else {
            params.put("parkSeat", edInfo.getText().toString().trim());
        }
        // Holder index 0 sends relationship 1 with no ownername; any other choice sends 0 plus the
        // typed name.
        if (msIdentity.getSelectedIndex() == 0) {
            params.put("relationship", "1");
        } else {
            params.put("relationship", "0");
            params.put("ownername", etIdentityName.getText().toString().trim());
        }
        params.put("brand", brand);
        params.put("model", series);
        params.put("carOwner", etCarOwner.getText().toString());
        // certificate is sent only after a successful upload; when the confirm dialog was accepted
        // without one, the key is left out.
        if(!TextUtils.isEmpty(certificate)){
            params.put("certificate", certificate);
        }
        String url = ServerConfig.getApiV5Url() + "";
        // Shown before the analytics call and the task start; PlateRecognizeTask hides it when the
        // reply is handled.
        loadingDialog.showLoading();

        //自定义点击事件统计
        Map<String, String> map = new HashMap<>();
        map.put("stage", "");
        if (userInfo != null) {
            map.put("mobile", userInfo.getPhoneNumber());
        }
        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext, "", "", map);
        // The url and the map are passed by position and read back as params[0] and params[1].
        new PlateRecognizeTask(this).execute(url, params);

    }

    /**
     * Runs the submit POST in the background and handles the reply in onTargetPostExecute.
     */
    public class PlateRecognizeTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public PlateRecognizeTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            String url = params[0].toString();
            String json = "";
            // An IOException is printed, and the empty string is returned in place of a reply.
            try {
                json = HttpUtils2.post(CarActivity.this, url, (Map<String, String>) params[1]);
                //网络请求日志
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);
            try {
                JsonResult json = JSON.parseObject(result, JsonResult.class);
                // "0000" is the success code, also checked in uploadImage. On success the laba
                // object is parsed from data and passed, with the house, to the result screen.
                if ("0000".equals(json.getEvent())) {
                    LabaBean laba = (LabaBean) JsonParser.parseNamedObject("laba", json.getData(), LabaBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("laba", laba);
                    bundle.putString("", tvCarno.getText().toString());
                    bundle.putSerializable("house_id", houseId);
                    bundle.putString("house_name", houseName);
                    openActivity(UpgradeResultActivity.class, bundle);
                    // Posted after the result screen is opened and before this screen finishes.
                    EventBus.getDefault().post(new CarGuardEvent());
                    finish();
                } else {
                    messageDialog.setMessage(json.getMsg());
                    messageDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
            // Outside the try, so the loading overlay is hidden on success, on refusal and on
            // exception.
            loadingDialog.hideLoading();
        }
    }

    /**
     * The type Single input handler.
     */
    private class SingleInputHandler implements TextInputListener {

        @Override
        public void onTextInput(String text) {
            // Text from the single-field dialog becomes the plate exactly as typed.
            tvCarno.setText(text);
            //自定义点击事件统计
            Map<String, String> map = new HashMap<>();
            map.put("stage", "");
            if (userInfo != null) {
                map.put("mobile", userInfo.getPhoneNumber());
            }
            TCAgent.onEvent(appContext, "", "", map);
            Analytics.onEvent(appContext, "", "", map);
        }

        @Override
        public void onClear() {
            // Clearing switches to the segmented dialog.
            carNumberDialog.show();
        }

    }

    /**
     * The type Province input handler.
     */
    private class ProvinceInputHandler implements ShareContentListener {

        @Override
        public void onShareContent(String province, String alphabet, String plateNo) {
            // Only the plateNo argument is written to the plate label.
            tvCarno.setText(plateNo);
            //自定义点击事件统计
            Map<String, String> map = new HashMap<>();
            map.put("stage", "");
            if (userInfo != null) {
                map.put("mobile", userInfo.getPhoneNumber());
            }
            TCAgent.onEvent(appContext, "", "", map);
            Analytics.onEvent(appContext, "", "", map);
        }

        @Override
        public void onShareCancel() {
            // Cancelling switches back to the single-field dialog.
            plateDialog.show();
        }

    }

    private class ConfirmHandler implements ConfirmDialog2.ConfirmListener {
        @Override
        public void onConfirm() {
            // Accepting submits with no certificate parameter.
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it the bus would keep this destroyed activity
        // and still deliver events to it.
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
    }

    /**
     * Assigned by initPhotoPicker; the popup buttons and onActivityResult call it.
     */
    private static ImagePicker photoPicker;
    /**
     * Rebuilt on every camera or gallery launch in initPhotoPicker; activity results and
     * permission replies are forwarded to it.
     */
    private PhotoPicker cropper;
    private static File cameraFile;
    /**
     * Saved in onWait and handed back in onRequestPermissionsResult, so the picker can resume its
     * pending call.
     */
    private InvokeParam invokeParam;

    private PhotoPickPopupWindow infoPopup;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission reply is translated into a type and passed to the picker together with
        // the pending invocation.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, cropper);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker sees every result first; the request codes below are handled after it.
        cropper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                // For code 100 with RESULT_OK, the camera file is compressed, cached and uploaded.
                if (resultCode == Activity.RESULT_OK) {
                    imagePath = photoPicker.compressImage(cameraFile.getAbsolutePath()).getFilePath();
                    //存储压缩后图片的地址
                    String compressImagePath = ImageCache.saveCacheImage(imagePath, null);
                    uploadImage(compressImagePath);
                }
                break;
            case 101:
                // For code 101 the returned URI is resolved to a path, then compressed and cached.
                // If caching yields no path, the user is told to try again.
                if (data != null) {
                    String selectedImagePath = ImagePicker.getPath(data.getData(), this);
                    imagePath = photoPicker.compressImage(selectedImagePath).getFilePath();
                    //存储压缩后图片的地址
                    imagePath = ImageCache.saveCacheImage(imagePath, null);
                    if (imagePath != null) {
                        uploadImage(imagePath);
                    } else {
                        ToastUtils.showShortToast(appContext, "识别不成功，请重新拍照");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Created on the thread that builds the activity, so the upload callbacks reach the UI through
     * it. Message 16 only hides loading; 20 also previews imagePath at 164 by 110 dp.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 16:
                    loadingDialog.hideLoading();
                    break;
                case 20:
                    ImageLoader.displayBitmap(BitmapFactory.decodeFile(imagePath), ivScanCredential, DensityUtils.dp2px(appContext, 164.0F), DensityUtils.dp2px(appContext, 110.0F));
                    loadingDialog.hideLoading();
                    break;
            }
        }
    };

    private ImagePicker initPhotoPicker() {
        photoPicker = new ImagePicker(new ImagePicker.ImageIntentLauncher() {
            @Override
            public void startCameraActivity(Intent intent, int requestCode, File outFile) {
                // Each launch writes to a new time-stamped file under wtimage on external storage,
                // creating the folder when it is missing.
                File imageFile = new File(Environment.getExternalStorageDirectory(), "/wtimage/" + System.currentTimeMillis() + ".jpg");
                // 创建文件
                if (!imageFile.getParentFile().exists()) {
                    imageFile.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(imageFile);// 获取文件的Uri
                // A new picker with crop and compression is built for each launch, and this
                // activity receives its onSuccess, onFail, onCancel and onWait.
                cropper = new PhotoPicker.Builder()
                        .setActivity(CarActivity.this)
                        .setResultListener(CarActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutputUri(imageUri)
                        .build();
                cropper.pickFromCaptureWithCrop();
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                File imageFile = new File(Environment.getExternalStorageDirectory(), "/wtimage/" + System.currentTimeMillis() + ".jpg");
                // 创建文件
                if (!imageFile.getParentFile().exists()) {
                    imageFile.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(imageFile);// 获取文件的Uri
                cropper = new PhotoPicker.Builder()
                        .setActivity(CarActivity.this)
                        .setResultListener(CarActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutputUri(imageUri)
                        .build();
                cropper.pickFromGalleryWithCrop();
            }

            @Override
            public void startCropActivity(Intent intent, int requestCode) {
                // Crop requests reuse the picker built by the last launch.
                CarActivity.this.cropper.pickFromGalleryWithCrop();
            }
        });
        return photoPicker;
    }

    @Override
    public void onSuccess(TResult result) {
        // The compressed path from the picker is what gets uploaded and later previewed.
        imagePath = result.getImage().getCompressPath();
        uploadImage(imagePath);
    }

    @Override
    public void onFail(TResult result, String msg) {
        ToastUtils.showShortToast(appContext, msg);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWait(InvokeParam invokeParam) {
        this.invokeParam = invokeParam;
    }

    /**
     * Uploads one file, keyed by its file name, with type 1 in the parameters.
     */
    private void uploadImage(String filePath) {
        Map<String, File> fileMap = new HashMap<>();
        File tempScanFile = new File(filePath);
        fileMap.put(tempScanFile.getName(), tempScanFile);
        Map<String, String> params = ApiRequestParams.buildParams(appContext);

        params.put("type", "1");
        loadingDialog.showLoading();
        FileUploader fileUploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                android.os.Message msg = android.os.Message.obtain();
                msg.what = 16;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(JsonResult result) {
                android.os.Message msg = android.os.Message.obtain();
                if (result != null) {
                    // On the success code with at least one URL, the first URL becomes certificate
                    // and message 20 shows the preview. The early return skips the hide-only
                    // message below.
                    if (result.getEvent().equals("0000")) {
                        FileUploadBean fileUpload = JSON.parseObject(JSON.toJSONString(result.getData()), FileUploadBean.class);
                        if (fileUpload.getUrls().size() > 0) {
                            certificate = fileUpload.getUrls().get(0);
                            msg.what = 20;//成功
                            handler.sendMessage(msg);
                            return;
                        } else {
                            ToastUtils.showShortToast(appContext, "");
                        }
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "");
                }
                // Every other outcome, including a non-success code, only hides the loading
                // overlay.
                msg.what = 16;
                handler.sendMessage(msg);
            }
        });
        fileUploader.uploadFiles(fileMap, params);
    }
}
