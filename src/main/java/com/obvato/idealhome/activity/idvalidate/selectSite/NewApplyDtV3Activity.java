/*
 * Collects photos of an identity document: the user picks a document type in a spinner, taps the
 * front or back image to open a camera screen, and camera output arrives as CamEventType events on
 * onCamEvent. Those events start uploads through FileUploader, whose callbacks store the returned
 * URLs in frontUrl, backUrl and headImgUrl and post messages to messageHandler, which shows the
 * cropped image and hides the loading indicator. The next-step button checks the URLs the chosen
 * type requires, then saveIdAndNext copies scan data into upSeleHouseBean, or for type1 "4" into a
 * new UpDwellHouseBean inside addDwellBean, and starts NewNameDtActivity. EventBus registration in
 * onCreate is undone in onDestroy.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.register.dialogs.PhotoSelectDialog;
import com.obvato.idealhome.activity.ocr.CameraActivit;
import com.obvato.idealhome.activity.ocr.CamerasV2Activity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.AddDwellBean;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LabaBean;
import com.obvato.idealhome.bean.UpDwellHouseBean;
import com.obvato.idealhome.bean.UpSeleHouseBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.ImageCache;
import com.obvato.idealhome.core.ImagePicker;
import com.obvato.idealhome.event.CamEventType;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiKeys;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ConfigPrefs;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * type1 from the launching intent selects the exit behaviour in onClick and, when it is "4",
 * routes data into addDwellBean instead of upSeleHouseBean.
 */
public class NewApplyDtV3Activity extends BaseActivity {

    private String sourceType;
    private String house;
    private String address;
    private String nation;
    /**
     * "1" for the front image and "2" for the back; set by the image click handlers and read by
     * the upload callbacks and messageHandler to decide which URL field and which image view to
     * use.
     */
    private String cardSide = null;
    /**
     * Server URLs of uploaded images; null or empty means not yet uploaded, which the next-step
     * check rejects.
     */
    private String frontUrl = null;
    private String backUrl = null;
    private ImagePicker imagePicker;
    private RequestHelper requestHelper;
    private PhotoSelectDialog photoSelectDialog;
    private File captureFile;
    private String devCode;
    private UpDwellHouseBean dwellHouseBean;
    private UpSeleHouseBean upSeleHouseBean;
    /**
     * Filled only by the two-file front upload in uploadImages, which yields a card image and a
     * head image.
     */
    private String headImgUrl = null;
    private String automatic;
    /**
     * Stays empty unless type1 is "4" or "5", when it is read from the bundle; saveIdAndNext
     * compares it with "2" and "3" to decide whether validTime is attached.
     */
    private String relation = "";
    private String idType = null;
    private String birth;
    private String sex;
    private OpenedRedPacketDialog openedRedPacketDialog;
    private LabaBean labaBean = new LabaBean();
    /**
     * Order matters: initData and onClick look labels up by spCommunity.getSelectedIndex(), so the
     * label at an index must match the spinner's item at that index.
     */
    private List<String> spinnerItems = new ArrayList<String>();
    private String selectedCardType;
    private String identityType = "1"; // 1表示身份证，2表示外国护照，3表示港澳台居民来往通行证，4表示军官类证件
    /**
     * "1" sends image taps through openCameraPage to CamerasV2Activity; any other value sends them
     * straight to CameraActivit.
     */
    private String captureMode = null;
    private List<UpSeleHouseBean> upSeleHouseList = new ArrayList<>();
    private List<UpDwellHouseBean> newDwellHouseList = new ArrayList<>();
    private String type1;
    private String roomId;
    private AddDwellBean addDwellBean = new AddDwellBean();
    private String validDateTimeBegin;
    private String validDateTimeEnd;
    /**
     * Created only when type1 is "4" or "5"; saveIdAndNext fills it only for "4", so it must exist
     * before that path runs.
     */
    private List<UpDwellHouseBean> dwellHouseList;
    private String extraId;
    private String phoneNumber;
    /**
     * Passed to the camera screen as its "devcode" extra.
     */
    private String devcode = ApiKeys.appKey;
    /**
     * Request code for the runtime camera permission request.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 81;
    /**
     * Message code for a one-URL upload result in uploadImages; messageHandler shows the image
     * from the local path for that case.
     */
    private static final int MSG_BACK_UPLOADED = 5;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.sp_community)
    MaterialSpinner spCommunity;
    @BindView(R.id.iv_credential_front1)
    ImageView ivCredentialFront1;
    @BindView(R.id.iv_credential_verso2)
    ImageView ivCredentialVerso2;
    @BindView(R.id.next_step)
    TextView nextStep;
    private String validDateTime;
    private String validTime;
    private String defaultType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind so the annotated fields can be found in
        // it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidata_identity_verify_v2);
        ButterKnife.bind(this);
        // Registration lets onCamEvent receive camera results; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        ActivityStack.addActivity(this);
        tvTabRight.setText("退出");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请资料");
        tvTabRight.setText("退出");
        // The launching intent must carry extras: bundle is used unchecked below, and getExtras
        // returns null when there are none.
        Bundle bundle = getIntent().getExtras();
        upSeleHouseBean = (UpSeleHouseBean) getIntent().getSerializableExtra("upSeleHouseBean");
        type1 = bundle.getString("type1");
        // Only type1 "4" and "5" carry the relation, phone number and house ID needed to add a
        // household member.
        if ("4".equals(type1) || "5".equals(type1)) {
            dwellHouseList = new ArrayList<UpDwellHouseBean>();
            relation = bundle.getString("relation");
            phoneNumber = bundle.getString("etPeopleRelation");
            roomId = getIntent().getStringExtra("houseId");
        }
        defaultType = "2";
        requestHelper = new RequestHelper(this);
        validTime = bundle.getString("validTime");
        openedRedPacketDialog = new OpenedRedPacketDialog(this);
        // Each branch lists all four labels, rotated so the current type comes first, and sets
        // captureMode to "1" only for the ID card.
        if (identityType.equals("1")) {
            spinnerItems.clear();
            spinnerItems.add("身份证");
            spinnerItems.add("外籍护照");
            spinnerItems.add("港澳台居民来往通行证");
            spinnerItems.add("军官类证件");
            spCommunity.setItems(spinnerItems);
            captureMode = "1";
        } else if (identityType.equals("2")) {
            spinnerItems.clear();
            spinnerItems.add("外籍护照");
            spinnerItems.add("港澳台居民来往通行证");
            spinnerItems.add("军官类证件");
            spinnerItems.add("身份证");
            spCommunity.setItems(spinnerItems);
            captureMode = "2";
        } else if (identityType.equals("3")) {
            spinnerItems.clear();
            spinnerItems.add("港澳台居民来往通行证");
            spinnerItems.add("军官类证件");
            spinnerItems.add("身份证");
            spinnerItems.add("外籍护照");
            spCommunity.setItems(spinnerItems);
            captureMode = "2";
        } else if (identityType.equals("4")) {
            spinnerItems.clear();
            spinnerItems.add("军官类证件");
            spinnerItems.add("身份证");
            spinnerItems.add("外籍护照");
            spinnerItems.add("港澳台居民来往通行证");
            spCommunity.setItems(spinnerItems);
            captureMode = "2";
        }
        // Kept for onCamEvent case "3", which uses it to compress the back photo before upload.
        imagePicker = createImagePicker();

    }

    @Override
    protected void initData() {
        // 切换证件类型时更换布局并清空已上传的图片
        spCommunity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {

                // The label text decides the branch, so a label must match one of these strings
                // exactly or nothing changes; each branch sets identityType and the matching
                // layout and resets the three image URLs to empty.
                selectedCardType = spinnerItems.get(position).toString();
                if (selectedCardType.equals("身份证")) {
                    identityType = "1";
                    setContentView(R.layout.activity_idvalidata_identity_verify_v2);
                    frontUrl = "";
                    backUrl = "";
                    headImgUrl = "";
                    // For the ID card only, the name and number already collected are blanked: in
                    // the first entry of addDwellBean's list for flows other than "4", or in
                    // dwellHouseBean for "4".
                    if (!"4".equals(type1)) {
                        if (addDwellBean.getUpDwellHouseList() != null) {
                            addDwellBean.getUpDwellHouseList().get(0).setName("");
                            addDwellBean.getUpDwellHouseList().get(0).setIdNo("");
                        }
                    } else {
                        if (dwellHouseBean != null) {
                            dwellHouseBean.setName("");
                            dwellHouseBean.setIdNo("");
                        }
                    }
                } else if (selectedCardType.equals("外籍护照")) {
                    identityType = "2";
                    setContentView(R.layout.activity_idvalidata_identity_foreign);
                    frontUrl = "";
                    backUrl = "";
                    headImgUrl = "";
                } else if (selectedCardType.equals("港澳台居民来往通行证")) {
                    identityType = "3";
                    setContentView(R.layout.activity_idvalidata_identity_hk_macao);
                    frontUrl = "";
                    backUrl = "";
                    headImgUrl = "";
                } else if (selectedCardType.equals("军官类证件")) {
                    identityType = "4";
                    setContentView(R.layout.activity_idvalidata_identity_soldier);
                    frontUrl = "";
                    backUrl = "";
                    headImgUrl = "";
                }
            }

        });
        // 调用手机摄像头拍照
        ivCredentialFront1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ID card path sets cardSide before openCameraPage because that method passes
                // cardSide to the camera screen; the other path sets it after launching
                // CameraActivit.
                if (captureMode.equals("1")) {
                    cardSide = "1";
                    openCameraPage();
                } else {
                    // On Android 6.0 and later a permission request is made first, then
                    // isCameraAvailable probes by opening the camera; each comparison calls the
                    // probe again.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0动态获取摄像头权限
                        requestCameraPermission();
                        if (isCameraAvailable() == true) {
                            openActivity(CameraActivit.class);
                            cardSide = "1";
                        } else if (isCameraAvailable() == false) {
                            ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                        }
                    } else {
                        if (isCameraAvailable() == true) {
                            openActivity(CameraActivit.class);
                            cardSide = "1";
                        } else if (isCameraAvailable() == false) {
                            ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                        }
                    }
                }
            }
        });
        // The back-image listener is attached only if the ID card or passport label is selected
        // when initData runs; the other two types need only a front image, as the next-step check
        // shows.
        if (spinnerItems.get(spCommunity.getSelectedIndex()).toString().equals("身份证") || spinnerItems.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
            ivCredentialVerso2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (captureMode.equals("1")) {
                        cardSide = "2";
                        openCameraPage();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0动态获取摄像头权限
                            requestCameraPermission();
                            if (isCameraAvailable() == true) {
                                openActivity(CameraActivit.class);
                                cardSide = "2";
                            } else if (isCameraAvailable() == false) {
                                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                            }
                        } else {
                            if (isCameraAvailable() == true) {
                                openActivity(CameraActivit.class);
                                cardSide = "2";
                            } else if (isCameraAvailable() == false) {
                                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                            }
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.next_step, R.id.tv_tab_back, R.id.tv_tab_right})
    public void onClick(View view) {
        // Handles back, exit and next step; the three views are wired to this method by the
        // generated view binder.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_tab_right:
                // Exit depends on type1: "1" opens TestMainActivity and closes the stack, "2"
                // closes the stack, "4" and "5" close other activities and this one, an empty
                // string closes the stack, and any other value, null included, does nothing.
                if ("1".equals(type1)) {
                    openActivity(TestMainActivity.class);
                    finish();
                    ActivityStack.finishAllActivities();
                } else if ("2".equals(type1)) {
                    ActivityStack.finishAllActivities();
                    finish();
                } else if ("4".equals(type1) || "5".equals(type1)) {
                    ActivityStack.finishOtherActivities();
                    finish();
                } else if ("".equals(type1)) {
                    ActivityStack.finishAllActivities();
                }
                break;
            case R.id.next_step:
                // ID card and passport need both frontUrl and backUrl; the HK/Macao/Taiwan permit
                // and the military document need only frontUrl. The codes passed on (ID 1,
                // passport 2, military 3, permit 4) become idType in saveIdAndNext.
                if (spinnerItems.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件正面照");
                    } else if (TextUtils.isEmpty(backUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件反面照");
                    } else if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)) {
                        saveIdAndNext(1);
                    }
                } else if (spinnerItems.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件正面照");
                    } else if (TextUtils.isEmpty(backUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件反面照");
                    } else if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(backUrl)) {
                        saveIdAndNext(2);
                    }
                } else if (spinnerItems.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证")) {
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件照");
                    } else {
                        saveIdAndNext(4);
                    }
                } else if (spinnerItems.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")) {
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件照");
                    } else {
                        saveIdAndNext(3);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传图片.
     */
    private void uploadImages(Map<String, File> imageFiles) {
        // Loading stays visible on success because messageHandler hides it after showing the
        // image; each failure branch hides it here.
        requestHelper.showLoading();
        Map<String, String> requestParams = new HashMap<String, String>();
        // Sent as the "type" form field with every upload in this class.
        requestParams.put("type", "1");
        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                requestHelper.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    // Event "0000" is the only result treated as success.
                    if (jsonResult.getEvent().equals("0000")) {
                        FileUploadBean fileUploadBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), FileUploadBean.class);
                        // An empty URL list counts as failure; for the back side only the first
                        // URL is used and MSG_BACK_UPLOADED is posted.
                        if (fileUploadBean.getUrls().size() > 0) {
                            if ("1".equals(cardSide)) {
                                // One character taken from the first URL via
                                // StringUtils.cutString(url, 5) fixes the order. If it is "c",
                                // the first URL is the card image and the second the head image;
                                // otherwise the roles swap.
                                if (StringUtils.cutString(fileUploadBean.getUrls().get(0), 5).subSequence(0, 1).equals("c")) {
                                    // Message 4 makes messageHandler show the cropped front or
                                    // back image chosen by cardSide and cardType.
                                    Message message = Message.obtain();
                                    message.what = 4;
                                    messageHandler.sendMessage(message);
                                    frontUrl = fileUploadBean.getUrls().get(0);
                                    headImgUrl = fileUploadBean.getUrls().get(1);
                                } else {
                                    frontUrl = fileUploadBean.getUrls().get(1);
                                    headImgUrl = fileUploadBean.getUrls().get(0);
                                    Message message = Message.obtain();
                                    message.what = 4;
                                    messageHandler.sendMessage(message);
                                }
                            } else {
                                // Any cardSide other than "1" stores the single URL as backUrl.
                                backUrl = fileUploadBean.getUrls().get(0);
                                Message message = Message.obtain();
                                message.what = MSG_BACK_UPLOADED;
                                messageHandler.sendMessage(message);
                            }
                        } else {
                            ToastUtils.showShortToast(appContext, "上传失败");
                            requestHelper.hideLoading();
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                        requestHelper.hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                    requestHelper.hideLoading();
                }
            }
        }).uploadIdCardFiles(imageFiles, requestParams);
    }

    private void uploadImage(String imgPath) {
        // Uploads one file keyed by its name; the caller shows the loading indicator, and every
        // outcome here hides it.
        Map<String, File> imageFiles = new HashMap<String, File>();
        File imageFile = new File(imgPath);
        imageFiles.put(imageFile.getName(), imageFile);
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("type", "1");
        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                requestHelper.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    if (jsonResult.getEvent().equals("0000")) {
                        FileUploadBean fileUploadBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), FileUploadBean.class);
                        if (fileUploadBean.getUrls().size() > 0) {
                            // cardSide must be non-null here because equals is called on it; "1"
                            // stores frontUrl, anything else backUrl.
                            if (cardSide.equals("1")) {
                                frontUrl = fileUploadBean.getUrls().get(0);
                            } else {
                                backUrl = fileUploadBean.getUrls().get(0);
                            }
                        } else {
                            ToastUtils.showShortToast(appContext, "上传失败");
                        }
                        // Reached on success and on an empty URL list alike, so loading is hidden
                        // in both cases.
                        requestHelper.hideLoading();
                    } else {
                        ToastUtils.showShortToast(appContext, "上传失败，请重新拍照");
                        requestHelper.hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新拍照");
                    requestHelper.hideLoading();
                }
            }
        }).uploadFiles(imageFiles, requestParams);
    }

    /**
     * Created with no Looper argument, so it handles messages on the thread that builds the
     * activity, which lets handleMessage update views.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posts HoAddperEvent("1"), reports success and closes the whole activity stack
                // along with this one.
                case 3:
                    EventBus.getDefault().post(new HoAddperEvent("1"));
                    ToastUtils.showShortToast(appContext, "提交成功");
                    ActivityStack.finishAllActivities();
                    finish();
                    break;
                // The image shown does not depend on backUrl: both branches choose it the same way
                // from cardSide and cardType.
                case 4:
                    if (!TextUtils.isEmpty(backUrl)) {
                        if ("1".equals(cardSide)) {  // 正面
                            // cardType "1" shows croppedImagePath; "2" inserts "Cut" before the
                            // last four characters of reversePicPath, so "/d/p.jpg" becomes
                            // "/d/pCut.jpg".
                            if ("1".equals(cardType)) {
                                // The bitmap is sized to 178 by 122 dp, converted to pixels for
                                // the device.
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(croppedImagePath), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(cardType)) {
                                Bitmap bm = BitmapFactory.decodeFile(reversePicPath.substring(0, reversePicPath.length() - 4) + "Cut" + reversePicPath.substring(reversePicPath.length() - 4, reversePicPath.length()));
                                ImageLoader.displayBitmap(bm, ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        } else {
                            if ("1".equals(cardType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(croppedImagePath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(cardType)) {
                                Bitmap bm = BitmapFactory.decodeFile(reversePicPath.substring(0, reversePicPath.length() - 4) + "Cut" + reversePicPath.substring(reversePicPath.length() - 4, reversePicPath.length()));
                                ImageLoader.displayBitmap(bm, ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        }
                    } else {
                        if ("1".equals(cardSide)) {  // 正面
                            if ("1".equals(cardType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(croppedImagePath), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(cardType)) {
                                Bitmap bm = BitmapFactory.decodeFile(reversePicPath.substring(0, reversePicPath.length() - 4) + "Cut" + reversePicPath.substring(reversePicPath.length() - 4, reversePicPath.length()));
                                ImageLoader.displayBitmap(bm, ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        } else {
                            if ("1".equals(cardType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(croppedImagePath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(cardType)) {
                                Bitmap bm = BitmapFactory.decodeFile(reversePicPath.substring(0, reversePicPath.length() - 4) + "Cut" + reversePicPath.substring(reversePicPath.length() - 4, reversePicPath.length()));
                                ImageLoader.displayBitmap(bm, ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        }

                    }
                    requestHelper.hideLoading();
                    break;
                // The front side shows frontImagePath, the cached copy saved in onCamEvent case
                // "3".
                case MSG_BACK_UPLOADED:
                    if (!TextUtils.isEmpty(frontUrl) || !TextUtils.isEmpty(headImgUrl)) {
                        if ("1".equals(cardSide)) {
                            Bitmap bm = BitmapFactory.decodeFile(frontImagePath);
                            ImageLoader.displayBitmap(bm, ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                        } else {
                            // For the back with cardType "1", the last ten characters of picPath
                            // are replaced by "bCut.jpg", so "/s/img123456.jpg" becomes
                            // "/s/imgbCut.jpg"; cardType "2" inserts "Cut" before the extension.
                            if ("1".equals(cardType)) {
                                Bitmap bm = BitmapFactory.decodeFile(picPath.substring(0, picPath.length() - 10) + "bCut.jpg");
                                ImageLoader.displayBitmap(bm, ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(cardType)) {
                                Bitmap bm = BitmapFactory.decodeFile(picPath.substring(0, picPath.length() - 4) + "Cut" + picPath.substring(picPath.length() - 4, picPath.length()));
                                ImageLoader.displayBitmap(bm, ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        }
                    } else {
                        if ("1".equals(cardSide)) {
                            Bitmap bm = BitmapFactory.decodeFile(frontImagePath);
                            ImageLoader.displayBitmap(bm, ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                        }else if("1".equals(cardType)) {
                            Bitmap bm = BitmapFactory.decodeFile(picPath.substring(0, picPath.length() - 10) + "bCut.jpg");
                            ImageLoader.displayBitmap(bm, ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                        }else if("2".equals(cardType)) {
                            Bitmap bm = BitmapFactory.decodeFile(picPath.substring(0, picPath.length() - 4) + "Cut" + picPath.substring(picPath.length() - 4, picPath.length()));
                            ImageLoader.displayBitmap(bm, ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                        }
                    }
                    // Hides the loading indicator left visible by the successful upload.
                    requestHelper.hideLoading();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The caller must set cardSide first, because it is sent as the "type" extra that tells the
     * camera screen which side to capture.
     */
    private void openCameraPage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {// 6.0动态获取摄像头权限
            requestCameraPermission();
            if (isCameraAvailable() == true) {
                Intent intent = new Intent(appContext, CamerasV2Activity.class);
                // nMainId comes from ConfigPrefs and defaults to 2 when absent.
                intent.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
                intent.putExtra("devcode", devcode);
                intent.putExtra("type", cardSide);
                intent.putExtra("flag", 0);
                intent.putExtra("buttonPhoto", "0");
                // Started with startActivity, so no activity result returns here; this class reads
                // camera output only in onCamEvent.
                startActivity(intent);
            } else if (isCameraAvailable() == false) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        } else {
            if (isCameraAvailable() == true) {
                Intent intent = new Intent(appContext, CamerasV2Activity.class);
                intent.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
                intent.putExtra("devcode", devcode);
                intent.putExtra("type", cardSide);
                intent.putExtra("flag", 0);
                intent.putExtra("buttonPhoto", "0");
                startActivity(intent);
            } else if (isCameraAvailable() == false) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        }
    }

    /**
     * Set only when the event's type1 is "1", by inserting "Cut" before the extension of picPath;
     * messageHandler reads it for cardType "1".
     */
    private String croppedImagePath = null;
    private String frontImagePath;
    private String reversePicPath;
    private String name;
    private String idNo;
    private String secondaryName;
    private String picPath;
    /**
     * "1" or "2", copied from the event's type1; messageHandler uses it to pick the path scheme
     * for the image it shows.
     */
    private String cardType;

    /**
     * Reused for every upload and cleared before each fill; keys are file names, so two files with
     * the same name would leave only one entry.
     */
    private Map<String, File> imageFiles = new HashMap<String, File>();

    private ImagePicker createImagePicker() {
        // Each launcher callback forwards to this activity's startActivityForResult; the camera
        // variant also keeps the target file in captureFile.
        return new ImagePicker(new ImagePicker.ImageIntentLauncher() {

            @Override
            public void startCameraActivity(Intent intent, int requestCode, File file) {
                NewApplyDtV3Activity.this.startActivityForResult(intent, requestCode);
                captureFile = file;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                NewApplyDtV3Activity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void startCropActivity(Intent intent, int requestCode) {
                NewApplyDtV3Activity.this.startActivityForResult(intent, requestCode);
            }
        });
    }

    /**
     * Starts from the base parameters of ApiRequestParams; stringType is sent as roomId and
     * et_people_relation as phoneNumber.
     */
    private void submitUserInfo(String stringType, String getmNames, String relation, String et_people_relation, String getmIdentityNumber, String frontUrl, String backUrl) {
        Map<String, String> loginParams = ApiRequestParams.buildParams(getApplicationContext());
        loginParams.put("roomId", stringType);
        loginParams.put("name", getmNames);
        loginParams.put("relation", relation);
        loginParams.put("phoneNumber", et_people_relation);
        loginParams.put("idNo", getmIdentityNumber);
        loginParams.put("idCardFrontUrl", frontUrl);
        loginParams.put("idCardReverseUrl", backUrl);

        String updateUserInfoUrl = ServerConfig.getApiUrl() + "user/editTimeSuperUserInfo ";
        // The POST runs in the background task below, which handles the reply.
        new UpdateUserInfoTask(this).execute(updateUserInfoUrl, loginParams);
    }

    public class UpdateUserInfoTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public UpdateUserInfoTask(Context p) {
            super(p);
        }

        @Override
        protected String runInBackground(Context p, Object... params) {
            // params[0] is the URL and params[1] the field map, in the order submitUserInfo passes
            // them.
            Object url = params[0];
            @SuppressWarnings("unchecked")
            Map<String, String> paramsList = (Map<String, String>) params[1];
            // On IOException the empty string is returned, and the parse step below then deals
            // with it.
            String result = "";
            try {
                result = HttpUtils2.postRequest(NewApplyDtV3Activity.this, url.toString(), paramsList);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context p, String resultStr) {
            super.onTargetPostExecute(p, resultStr);
            // Any exception while parsing or handling the reply is caught and its message shown as
            // a toast.
            try {
                JsonResult resultJson = JSON.parseObject(resultStr, JsonResult.class);
                UiUtils.showToast(NewApplyDtV3Activity.this, resultJson.getMsg());
                // On "0000" a CamEventType of type "2" carrying extraId and the user's phone
                // number is posted, then this activity finishes.
                if ("0000".equals(resultJson.getEvent())) {
                    String userName = UserSession.getInstance(NewApplyDtV3Activity.this).getUserInfoBean().getPhoneNumber();
                    EventBus.getDefault().post(new CamEventType("2", extraId, userName));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(p, e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCamEvent(CamEventType event) {
        switch (event.getType()) {
            // Front scan of an ID card: stores the scanned identity fields, then uploads two
            // files, a cached copy of the "against" picture and the head image, whose URLs
            // uploadImages sorts into frontUrl and headImgUrl.
            case "1":
                requestHelper.showLoading();
                name = event.getmNames();
                idNo = event.getmIdentityNumber();
                picPath = event.getmPicPathString();
                sex = event.getSex();
                nation = event.getNation();
                birth = event.getBirth();
                house = event.getHouse();
                if (name != null && secondaryName != null) {
                }
                if (picPath != null) {
                    if ("1".equals(event.getType1())) {
                        // Inserts "Cut" before the last four characters, so "/d/a.jpg" becomes
                        // "/d/aCut.jpg".
                        croppedImagePath = picPath.substring(0, picPath.length() - 4) + "Cut" + picPath.substring(picPath.length() - 4, picPath.length());
                    }
                    // Cleared so files from an earlier upload are not sent again.
                    imageFiles.clear();
                    String cachedPath = ImageCache.saveCacheImage(event.getPicPathAgainstString(), "1");
                    File file1 = new File(cachedPath);
                    imageFiles.put(file1.getName(), file1);
                    File file2 = new File(event.getHeadPathString());
                    imageFiles.put(file2.getName(), file2);
                    cardType = event.getType1();
                    reversePicPath = event.getPicPathAgainstString();
                    uploadImages(imageFiles);
                }
                break;
            // Plain photo: a cached copy is uploaded as one file and shown locally at once, before
            // the upload returns.
            case "2":
                requestHelper.showLoading();
                picPath = event.getmPicPathString();
                if (picPath != null) {
                    String cachedPath = ImageCache.saveCacheImage(picPath, null);
                    uploadImage(cachedPath);
                    if (cardSide == "1") {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(cachedPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                    } else {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(cachedPath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                    }
                }
                break;
            // Back scan: stores address and validity dates, keeps a cached copy in frontImagePath
            // for display, and uploads a compressed cached copy alone, so the callback takes its
            // single URL.
            case "3":
                requestHelper.showLoading();
                address = event.getmNames();
                validDateTime = event.getmIdentityNumber();
                picPath = event.getmPicPathString();
                validDateTimeBegin = event.getValidDateTimeBegin();
                validDateTimeEnd = event.getValidDateTimeEnd();
                if (picPath != null) {
                    frontImagePath = ImageCache.saveCacheImage(picPath, "2");
                    imageFiles.clear();
                    String cachedPath = ImageCache.saveCacheImage(imagePicker.compressImage(picPath).getFilePath(), null);
                    File file1 = new File(cachedPath);
                    imageFiles.put(file1.getName(), file1);
                    cardType = event.getType1();
                    uploadImages(imageFiles);
                }
                break;
            // Each reset case clears the three URLs and reloads the layout for its type; for type1
            // "4" it blanks the first entry of addDwellBean's list, which must already exist,
            // otherwise upSeleHouseBean, which must have come with the intent.
            case "88"://默认重新扫描
                backUrl = "";
                frontUrl = "";
                headImgUrl = "";
                setContentView(R.layout.activity_idvalidata_identity_verify_v2);
                if ("4".equals(type1)) {
                    addDwellBean.getUpDwellHouseList().get(0).setName("");
                    addDwellBean.getUpDwellHouseList().get(0).setBirth("");
                    addDwellBean.getUpDwellHouseList().get(0).setSex("");
                    addDwellBean.getUpDwellHouseList().get(0).setIdNo("");
                } else {
                    upSeleHouseBean.setName("");
                    upSeleHouseBean.setIdNo("");
                    upSeleHouseBean.setBirth("");
                    upSeleHouseBean.setSex("");
                }
                break;
            case "89":// 外籍重新拍照
                setContentView(R.layout.activity_idvalidata_identity_foreign);
                backUrl = "";
                frontUrl = "";
                headImgUrl = "";
                if ("4".equals(type1)) {
                    addDwellBean.getUpDwellHouseList().get(0).setName("");
                    addDwellBean.getUpDwellHouseList().get(0).setBirth("");
                    addDwellBean.getUpDwellHouseList().get(0).setSex("");
                    addDwellBean.getUpDwellHouseList().get(0).setIdNo("");
                } else {
                    upSeleHouseBean.setName("");
                    upSeleHouseBean.setIdNo("");
                    upSeleHouseBean.setBirth("");
                    upSeleHouseBean.setSex("");
                }
                break;
            case "90":// 军官类重新拍照
                setContentView(R.layout.activity_idvalidata_identity_soldier);
                backUrl = "";
                frontUrl = "";
                headImgUrl = "";
                if ("4".equals(type1)) {
                    addDwellBean.getUpDwellHouseList().get(0).setName("");
                    addDwellBean.getUpDwellHouseList().get(0).setBirth("");
                    addDwellBean.getUpDwellHouseList().get(0).setSex("");
                    addDwellBean.getUpDwellHouseList().get(0).setIdNo("");
                } else {
                    upSeleHouseBean.setName("");
                    upSeleHouseBean.setIdNo("");
                    upSeleHouseBean.setBirth("");
                    upSeleHouseBean.setSex("");
                }
                break;
            case "91":// 港澳台重新拍照
                setContentView(R.layout.activity_idvalidata_identity_hk_macao);
                backUrl = "";
                frontUrl = "";
                headImgUrl = "";
                if ("4".equals(type1)) {
                    addDwellBean.getUpDwellHouseList().get(0).setName("");
                    addDwellBean.getUpDwellHouseList().get(0).setBirth("");
                    addDwellBean.getUpDwellHouseList().get(0).setSex("");
                    addDwellBean.getUpDwellHouseList().get(0).setIdNo("");
                } else {
                    upSeleHouseBean.setName("");
                    upSeleHouseBean.setIdNo("");
                    upSeleHouseBean.setBirth("");
                    upSeleHouseBean.setSex("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in onCreate; without it EventBus would keep
        // delivering camera events to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.removeActivity(this);
    }

    /**
     * On Android 6.0 and later this only requests the permission and does not start i; below that
     * it starts i only when the camera probe succeeds.
     */
    public void startCamera(Intent i) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 6.0动态获取摄像头权限
            requestCameraPermission();
        } else {
            if (isCameraAvailable() == true) {
                startActivity(i);
            } else if (isCameraAvailable() == false) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        }
    }

    /**
     * 判断是否有摄像头权限
     */
    public static boolean isCameraAvailable() {
        Camera mCamera = null;
        boolean isCameraAvailable = true;
        try {
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            isCameraAvailable = false;
        }
        if (mCamera != null) {
            mCamera.release();
        }
        return isCameraAvailable;
    }

    /**
     * 动态获取摄像头权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission() {
        int hasWriteContactsPermission = 0;
        hasWriteContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasWriteContactsPermission == PackageManager.PERMISSION_GRANTED) {
            return;
        }
        ActivityCompat.requestPermissions(NewApplyDtV3Activity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        return;
    }

    /**
     * 保存身份证信息并跳转下一页
     *
     * @param cardType 证件类别
     */
    private void saveIdAndNext(int cardType) {
        // A fresh dwellHouseBean is built on each call. Flows other than "4" write into
        // upSeleHouseBean; "4" writes into dwellHouseBean. Scanned name and number are
        // copied only if at least one is non-empty, so a missing scan keeps values already in
        // upSeleHouseBean.
        dwellHouseBean = new UpDwellHouseBean();
        if (!"4".equals(type1)) {
            if (!TextUtils.isEmpty(idNo) || !TextUtils.isEmpty(name)) {
                upSeleHouseBean.setIdNo(idNo);
                upSeleHouseBean.setName(name);
            }
        } else {
            addDwellBean.setRoomId(roomId);
            dwellHouseBean.setRelation(relation);
            if (!TextUtils.isEmpty(idNo) || !TextUtils.isEmpty(name)) {
                dwellHouseBean.setIdNo(idNo);
                dwellHouseBean.setName(name);
            }
            dwellHouseBean.setPhoneNumber(phoneNumber);
        }

        // The int code sets idType. The ID card copies every scanned field and all three URLs; the
        // passport copies both image URLs; the military document and the permit copy only the
        // front URL. The three non-ID types blank any name or number already set.
        switch (cardType) {
            case 1: // 本地身份证
                idType = "1";
                if (!"4".equals(type1)) {
                    upSeleHouseBean.setIdType(idType);
                    upSeleHouseBean.setIdCardFrontUrl(frontUrl);
                    upSeleHouseBean.setIdCardReverseUrl(backUrl);
                    upSeleHouseBean.setCardHeadImgUrl(headImgUrl);
                    upSeleHouseBean.setAddress(address);
                    upSeleHouseBean.setValidDateTime(validDateTime);
                    upSeleHouseBean.setValidDateTimeBegin(validDateTimeBegin);
                    upSeleHouseBean.setValidDateTimeEnd(validDateTimeEnd);
                    upSeleHouseBean.setBirth(birth);
                    upSeleHouseBean.setSex(sex);
                    upSeleHouseBean.setNation(nation);
                    upSeleHouseBean.setHouse(house);

                } else {
                    dwellHouseBean.setIdType(idType);
                    dwellHouseBean.setIdCardFrontUrl(frontUrl);
                    dwellHouseBean.setIdCardReverseUrl(backUrl);
                    dwellHouseBean.setCardHeadImgUrl(headImgUrl);
                    dwellHouseBean.setAddress(address);
                    dwellHouseBean.setValidDateTime(validDateTime);
                    dwellHouseBean.setValidDateTimeBegin(validDateTimeBegin);
                    dwellHouseBean.setValidDateTimeEnd(validDateTimeEnd);
                    dwellHouseBean.setBirth(birth);
                    dwellHouseBean.setSex(sex);
                    dwellHouseBean.setNation(nation);
                    dwellHouseBean.setHouse(house);

                }
                break;
            case 2:// 外籍
                idType = "2";
                if (!"4".equals(type1)) {
                    upSeleHouseBean.setIdType(idType);
                    upSeleHouseBean.setIdCardFrontUrl(frontUrl);
                    upSeleHouseBean.setIdCardReverseUrl(backUrl);
                    if (!TextUtils.isEmpty(upSeleHouseBean.getName()) || !TextUtils.isEmpty(upSeleHouseBean.getIdNo())) {
                        upSeleHouseBean.setName("");
                        upSeleHouseBean.setIdNo("");
                    }
                } else {
                    dwellHouseBean.setIdType(idType);
                    dwellHouseBean.setIdCardFrontUrl(frontUrl);
                    dwellHouseBean.setIdCardReverseUrl(backUrl);
                    // In the "4" flow dwellHouseBean is new on each call, so only values copied
                    // from the scan above can be blanked here.
                    if (!TextUtils.isEmpty(dwellHouseBean.getName()) || !TextUtils.isEmpty(dwellHouseBean.getIdNo())) {
                        dwellHouseBean.setName("");
                        dwellHouseBean.setIdNo("");
                    }
                }
                break;
            case 3: // 军官类
                idType = "3";
                if (!"4".equals(type1)) {
                    upSeleHouseBean.setIdType(idType);
                    upSeleHouseBean.setIdCardFrontUrl(frontUrl);
                    if (!TextUtils.isEmpty(upSeleHouseBean.getName()) || !TextUtils.isEmpty(upSeleHouseBean.getIdNo())) {
                        upSeleHouseBean.setName("");
                        upSeleHouseBean.setIdNo("");
                    }
                } else {
                    dwellHouseBean.setIdType(idType);
                    dwellHouseBean.setIdCardFrontUrl(frontUrl);
                    if (!TextUtils.isEmpty(dwellHouseBean.getName()) || !TextUtils.isEmpty(dwellHouseBean.getIdNo())) {
                        dwellHouseBean.setName("");
                        dwellHouseBean.setIdNo("");
                    }
                }
                break;
            case 4: // 港澳台
                idType = "4";
                if (!"4".equals(type1)) {
                    upSeleHouseBean.setIdType(idType);
                    upSeleHouseBean.setIdCardFrontUrl(frontUrl);
                    if (!TextUtils.isEmpty(upSeleHouseBean.getName()) || !TextUtils.isEmpty(upSeleHouseBean.getIdNo())) {
                        upSeleHouseBean.setName("");
                        upSeleHouseBean.setIdNo("");
                    }
                } else {
                    dwellHouseBean.setIdType(idType);
                    dwellHouseBean.setIdCardFrontUrl(frontUrl);
                    if (!TextUtils.isEmpty(dwellHouseBean.getName()) || !TextUtils.isEmpty(dwellHouseBean.getIdNo())) {
                        dwellHouseBean.setName("");
                        dwellHouseBean.setIdNo("");
                    }
                }
                break;
            default:
                break;
        }
        // The "4" flow replaces the list's contents with the single new bean and logs the step to
        // both analytics services; other flows continue only if requestHelper.checkNetwork passes.
        // Either way NewNameDtActivity starts, with "type" "2" for "4" and "1" otherwise, and this
        // activity stays open.
        if ("4".equals(type1)) {
            // Removing the list from itself empties it, so the stored list always holds exactly
            // the bean just built.
            dwellHouseList.removeAll(dwellHouseList);
            dwellHouseList.add(dwellHouseBean);
            addDwellBean.setUpDwellHouseList(dwellHouseList);
            // Relation "2" or "3" also attaches the validTime read from the intent in initViews.
            if ("2".equals(relation) || "3".equals(relation)) {
                addDwellBean.getUpDwellHouseList().get(0).setValidTime(validTime);
            }
            Map<String, String> dwellintent = new HashMap<>();
            // The stage text and the user's phone number are the event properties sent with the
            // analytics event.
            dwellintent.put("stage", "上传“证件图片(正)”“证件图片(反)” 填写“姓名”“证件号”点击 确定");
            dwellintent.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
            TCAgent.onEvent(appContext, "添加家庭成员", "申请资料", dwellintent);
            Analytics.trackEvent(appContext, "添加家庭成员", "申请资料", dwellintent);
            Intent intent = new Intent(appContext, NewNameDtActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("addDwellBean", addDwellBean);
            bundle.putString("type", "2");
            bundle.putString("type1", type1);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            if (requestHelper.checkNetwork()) {
                Intent intent = new Intent(appContext, NewNameDtActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("upSeleHouseBean", upSeleHouseBean);
                bundle.putString("type", "1");
                bundle.putString("type1", type1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

}
