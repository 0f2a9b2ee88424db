/*
 * Collects an applicant's identity document, then submits it as an owner application, an owner
 * edit or an added household member. The document type comes from a spinner, and the name and
 * number come from input or OCR results. One or more photos are uploaded and their returned URLs
 * are kept in frontUrl, reverseUrl and headImgUrl. Photos arrive through onActivityResult for
 * camera and gallery picks, or as CamEventType events on EventBus; photoSide decides which side
 * each one fills. onClick on the next-step button validates fields and URLs, and applyIdType
 * copies them onto houseBean or dwellHouse according to entryType and starts the request. Replies
 * end on the handler messages or the AsyncTask callbacks, which show a dialog, post an event or
 * close screens.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.bean.AddDwellBean;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LabaBean;
import com.obvato.idealhome.bean.TokenBean;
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
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.google.gson.Gson;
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

public class NewApplyDtActivity extends BaseHandlerActivity {
    //申请资料
    private static final int REQUEST_CAMERA_PERMISSION = 81;

    /**
     * Request code checked in onActivityResult for a picture taken while credentialMode is "1".
     */
    private static final int REQUEST_CAPTURE = 0;

    /**
     * Request code for a gallery pick; onActivityResult handles it only when credentialMode is not
     * "1" and the result is RESULT_OK.
     */
    private static final int REQUEST_ALBUM = 1;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.sp_community)
    MaterialSpinner spCommunity;
    @BindView(R.id.iv_credential_front1)
    ImageView ivCredentialFront1;
    @BindView(R.id.iv_credential_verso2)
    ImageView ivCredentialVerso2;
    //下一步按钮
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_verify_name)
    EditText tvVerifyName;
    @BindView(R.id.tv_verify_papers_number)
    EditText tvVerifyPapersNumber;
    /**
     * "1" means the front image, and any other value means the reverse. It is set before a capture
     * starts and read again when the image or upload reply returns.
     */
    private String photoSide = null;
    /**
     * Server URL of the uploaded front photo; null or empty means no upload yet, which onClick
     * treats as missing.
     */
    private String frontUrl = null;
    private String reverseUrl = null;
    /**
     * Head-crop URL, filled only by the two-file upload in uploadImages and sent only for ID-card
     * applications.
     */
    private String headImgUrl = null;
    private String relation = "";
    private String selectedItem;
    private String idType = null;
    private String name;
    private String phoneNumber;
    private String idNumber;
    /**
     * Parsed reply of submitSuperUserInfo; it is set before handler message 1 is sent and read
     * when that message is handled.
     */
    private TokenBean applyResult;
    private LabaBean labaBean = new LabaBean();
    private List<String> options = new ArrayList<>();
    private RequestHelper loadingDialog;
    private ImagePicker photoPicker;
    private PhotoSelectDialog registerHelper;
    private OpenedRedPacketDialog resultDialog;
    private File photoFile;
    /**
     * Numbers the document type as 1 ID card, 2 foreign passport, 3 travel permit and 4 military
     * ID. It sets the spinner order in initViews and is updated on each spinner selection.
     */
    private String credentialType = "1";
    /**
     * Set to "2" in initViews; any other value sends the next-step tap into the owner-edit branch.
     */
    private String mode;

    /**
     * Entry marker read from the "type1" extra: "4" and "5" are household-member entries, and "1",
     * "2" and "" choose how the exit tab closes screens.
     */
    private String entryType;

    //证件类型唯一标识
    private String credentialMode = null;

    //更新小区信息
    private UpSeleHouseBean houseBean;

    //更新家庭成员信息
    private List<UpDwellHouseBean> dwellHouseList;
    /**
     * Household member built anew by each applyIdType call and wrapped into addDwellBean for
     * submission.
     */
    private UpDwellHouseBean dwellHouse;
    private String roomId;
    private String roomFlag;
    private String peopleRelation;
    private String houseId;

    private List<UpSeleHouseBean> houseList = new ArrayList<>();
    private List<UpDwellHouseBean> dwellHouseBeans = new ArrayList<>();
    private AddDwellBean addDwellBean = new AddDwellBean();


    /**
     * App key handed to the scan screen as its "devcode" extra.
     */
    private String devCode = ApiKeys.appKey;
    //选择置顶张数照片
    private Map<String, File> photoFiles = new HashMap<>();
    //身份证ocr识别需要的参数
    private String personName;
    private String identityNumber;
    private String picPath;
    private String sex;
    private String nation;
    private String birth;
    private String house;
    private String validBegin;
    private String validEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up every annotated
        // view in it and fails if one is missing.
        setContentView(R.layout.activity_idvalidata_identity_verify);
        ButterKnife.bind(this);
        // Registration lets onCamEvent receive scan results; onDestroy unregisters so the finished
        // activity gets no more events.
        EventBus.getDefault().register(this);
        tvTabRight.setText("退出");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请资料");
        tvTabRight.setText("退出");
        Bundle bundle = getIntent().getExtras();

        //接值，小区，房号
        houseBean = (UpSeleHouseBean) getIntent().getSerializableExtra("upSeleHouseBean");

        /**
         * 这个值用来判定入口，如果为4则是添加家庭成员
         */
        entryType = bundle.getString("type1");

        // 添加家庭成员，接值关系
        if ("4".equals(entryType) || "5".equals(entryType)) {
            // The list exists only for household entries, and applyIdType uses it only when
            // entryType is "4".
            dwellHouseList = new ArrayList<UpDwellHouseBean>();
            relation = bundle.getString("relation");
            peopleRelation = bundle.getString("etPeopleRelation");
            houseId = getIntent().getStringExtra("houseId");
        }


        // Fixed to "2" here, so next step runs the application checks rather than the owner-edit
        // branch.
        mode = "2";

        loadingDialog = new RequestHelper(this);
        resultDialog = new OpenedRedPacketDialog(this);

        // 初始化控件和变量
        if (credentialType.equals("1")) {
            options.clear();
            options.add("身份证");
            options.add("外籍护照");
            options.add("港澳台居民来往通行证");
            options.add("军官类证件");
            spCommunity.setItems(options);
            credentialMode = "1";
        } else if (credentialType.equals("2")) {
            options.clear();
            options.add("外籍护照");
            options.add("港澳台居民来往通行证");
            options.add("军官类证件");
            options.add("身份证");
            spCommunity.setItems(options);
            credentialMode = "2";
        } else if (credentialType.equals("3")) {
            options.clear();
            options.add("港澳台居民来往通行证");
            options.add("军官类证件");
            options.add("身份证");
            options.add("外籍护照");
            spCommunity.setItems(options);
            credentialMode = "2";
        } else if (credentialType.equals("4")) {
            options.clear();
            options.add("军官类证件");
            options.add("身份证");
            options.add("外籍护照");
            options.add("港澳台居民来往通行证");
            spCommunity.setItems(options);
            credentialMode = "2";
        }
        // The picker sends its camera and crop launches back through this activity and records
        // photoFile, which onActivityResult later compresses.
        photoPicker = createPhotoPicker();

    }


    @Override
    protected void initData() {
        // 下拉菜单，选择证件点击事件
        spCommunity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // The label is read from options by position, so the spinner must show the options
                // list in the same order.
                selectedItem = options.get(position).toString();

                // Each branch stores the type number, swaps in that type's layout and clears all
                // three URLs. A photo uploaded for the earlier type therefore cannot be submitted
                // with the new one; the empty strings fail the isEmpty checks in onClick.
                if (selectedItem.equals("身份证")) {
                    credentialType = "1";
                    setContentView(R.layout.activity_idvalidata_identity_verify);

                    //设置证件照的完整路径部分值
                    frontUrl = "";
                    reverseUrl = "";
                    headImgUrl = "";
                } else if (selectedItem.equals("外籍护照")) {
                    credentialType = "2";
                    setContentView(R.layout.activity_idvalidata_identity_foreign);

                    //设置证件照的完整路径部分值
                    frontUrl = "";
                    reverseUrl = "";
                    headImgUrl = "";
                } else if (selectedItem.equals("港澳台居民来往通行证")) {
                    credentialType = "3";
                    setContentView(R.layout.activity_idvalidata_identity_hk_macao);
                    //设置证件照的完整路径部分值
                    frontUrl = "";
                    reverseUrl = "";
                    headImgUrl = "";
                } else if (selectedItem.equals("军官类证件")) {
                    credentialType = "4";
                    setContentView(R.layout.activity_idvalidata_identity_soldier);
                    //设置证件照的完整路径部分值
                    frontUrl = "";
                    reverseUrl = "";
                    headImgUrl = "";
                }
            }
        });

        // 弹窗取消后进入审核界面
        resultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                String uname = tvVerifyName.getText().toString().trim();

                openActivity(AuditDataActivity.class);
                finish();
            }
        });


        /** 正面图 */
        ivCredentialFront1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ID cards go to the scanning screen. Other types probe the camera with
                // initHandler and open the plain camera screen. On Android 6.0 and later,
                // requestPermissions returns before the user answers, so the probe runs with
                // whatever permission is granted at that moment. When the probe fails, a toast
                // asks the user to enable the camera in system settings.
                if (credentialMode.equals("1")) {
                    photoSide = "1";
                    openCameraPreview();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestCameraPermission();
                    if (initHandler()) {
                        openActivity(CameraActivit.class);
                        photoSide = "1";
                    } else if (!initHandler()) {
                        ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                    }
                } else { // SDK_INT < 23
                    if (initHandler()) {
                        openActivity(CameraActivit.class);
                        photoSide = "1";
                    } else if (!initHandler()) {
                        ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                    }
                }
            }
        });

        // The reverse-image tap is wired only when the first selected type is ID card or foreign
        // passport, the two types whose validation needs a reverse photo. The check runs once
        // here, not on each selection.
        if (options.get(spCommunity.getSelectedIndex()).toString().equals("身份证") || options.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
            /** 反面图 */
            ivCredentialVerso2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (credentialMode.equals("1")) {
                        photoSide = "2";
                        openCameraPreview();
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        requestCameraPermission();
                        if (initHandler()) {
                            openActivity(CameraActivit.class);
                            photoSide = "2";
                        } else if (!initHandler()) {
                            ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                        }
                    } else { // SDK_INT < 23
                        if (initHandler()) {
                            openActivity(CameraActivit.class);
                            photoSide = "2";
                        } else if (!initHandler()) {
                            ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                        }
                    }
                }
            });
        }

    }


    private void enableNextStep() {
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_blue_bg);
    }

    private void disableNextStep() {
        nextStep.setEnabled(false);
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    @OnClick({R.id.next_step, R.id.tv_tab_right, R.id.tv_tab_back})
    public void onClick(View view) {
        switch (view.getId()) {
            /* 下一步 */
            case R.id.next_step:
                // The button is disabled at once so a second tap cannot submit twice. Every
                // failing check re-enables it; a path that starts a request leaves it disabled
                // until the reply.
                nextStep.setEnabled(false);
                name = tvVerifyName.getText().toString().trim();
                // The phone number comes from the logged-in session, not from a field on this
                // screen, so the empty-phone message appears only if the session has none.
                phoneNumber = UserSession.getInstance(this).getUserInfoBean().getPhoneNumber();
                idNumber = tvVerifyPapersNumber.getText().toString().trim();
                if (mode.equals("2")) {
                    // ID card and foreign passport need both the front and the reverse URL; the
                    // travel permit and military ID need only the front.
                    if (options.get(spCommunity.getSelectedIndex()).toString().equals("身份证") || options.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
                        if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(reverseUrl) && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(name)) {
                            if (UiUtils.isPhoneNumber(phoneNumber)) {
                                // The number passed to applyIdType is not credentialType. The ID
                                // card sends 1 and the passport 2, but the travel permit sends 4
                                // and the military ID 3. For example, picking the permit sets
                                // credentialType "3" yet submits idType "4".
                                if (options.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                    applyIdType(1);
                                } else if (options.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
                                    applyIdType(2);
                                } else if (options.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证")) {
                                    applyIdType(4);
                                } else if (options.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")) {
                                    applyIdType(3);
                                }
                            } else {
                                ToastUtils.showShortToast(appContext, "您的手机号码格式不正确");
                                nextStep.setEnabled(true);
                            }
                        } else {
                            // Checks run in a fixed order of phone, name, number, front photo and
                            // reverse photo, and only the first missing item is reported.
                            if (TextUtils.isEmpty(phoneNumber)) {
                                ToastUtils.showShortToast(appContext, "您的手机号码未填写");
                                nextStep.setEnabled(true);
                            } else if (TextUtils.isEmpty(name)) {
                                ToastUtils.showShortToast(appContext, "您的姓名未填写");
                                nextStep.setEnabled(true);
                            } else if (TextUtils.isEmpty(idNumber)) {
                                ToastUtils.showShortToast(appContext, "您的证件号码未填写");
                                nextStep.setEnabled(true);
                            } else if (TextUtils.isEmpty(frontUrl)) {
                                if (options.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                    ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新扫描");
                                    nextStep.setEnabled(true);
                                } else {
                                    ToastUtils.showShortToast(appContext, "反面照片不清晰(或未上传)，请重新拍照");
                                    nextStep.setEnabled(true);
                                }
                            } else if (TextUtils.isEmpty(reverseUrl)) {
                                if (options.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                    nextStep.setEnabled(true);
                                    ToastUtils.showShortToast(appContext, "反面照片不清晰(或未上传)，请重新扫描");
                                } else {
                                    ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新拍照");
                                    nextStep.setEnabled(true);
                                }
                            }
                        }
                    } else if (options.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证") || options.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")) {
                        if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(name)) {
                            if (UiUtils.isPhoneNumber(phoneNumber)) {
                                if (options.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证")) {
                                    applyIdType(4);
                                } else if (options.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")) {
                                    applyIdType(3);
                                }
                            } else {
                                ToastUtils.showShortToast(appContext, "您的手机号码格式不正确");
                                nextStep.setEnabled(true);
                            }
                        } else {
                            if (TextUtils.isEmpty(phoneNumber)) {
                                ToastUtils.showShortToast(appContext, "您的手机号码未填写");
                                nextStep.setEnabled(true);
                            } else if (TextUtils.isEmpty(name)) {
                                ToastUtils.showShortToast(appContext, "您的姓名未填写");
                                nextStep.setEnabled(true);
                            } else if (TextUtils.isEmpty(idNumber)) {
                                ToastUtils.showShortToast(appContext, "您的证件号码未填写");
                                nextStep.setEnabled(true);
                            } else if (TextUtils.isEmpty(frontUrl)) {
                                ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新拍照");
                                nextStep.setEnabled(true);
                            }
                        }
                    }
                } else {
                    // Owner-edit path: roomFlag "0" is sent to the server as the relation field,
                    // and roomId must already be set or validation stops at the isEmpty checks.
                    roomFlag = "0";
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(reverseUrl) && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(idNumber) && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(roomFlag) && !TextUtils.isEmpty(name)) {
                        if (UiUtils.isPhoneNumber(phoneNumber)) {
                            submitEditedInfo(roomId, name, roomFlag, phoneNumber, idNumber, frontUrl, reverseUrl);
                        } else {
                            ToastUtils.showShortToast(appContext, "您的手机号码格式不正确");
                            nextStep.setEnabled(true);
                        }
                    } else {
                        if (TextUtils.isEmpty(phoneNumber)) {
                            ToastUtils.showShortToast(appContext, "您的手机号码未填写");
                            nextStep.setEnabled(true);
                        } else if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShortToast(appContext, "您的姓名未填写");
                            nextStep.setEnabled(true);
                        } else if (TextUtils.isEmpty(idNumber)) {
                            ToastUtils.showShortToast(appContext, "您的身份证号码未填写");
                            nextStep.setEnabled(true);
                        } else if (TextUtils.isEmpty(frontUrl)) {
                            if (options.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                nextStep.setEnabled(true);
                                ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新扫描");
                            } else {
                                ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新拍照");
                                nextStep.setEnabled(true);
                            }
                        } else if (TextUtils.isEmpty(reverseUrl)) {
                            if (options.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                nextStep.setEnabled(true);
                                ToastUtils.showShortToast(appContext, "反面照片不清晰(或未上传)，请重新扫描");
                            } else {
                                ToastUtils.showShortToast(appContext, "反面照片不清晰(或未上传)，请重新拍照");
                                nextStep.setEnabled(true);
                            }
                        }
                    }
                }
                break;

            /* 退出当前界面 */

            case R.id.tv_tab_right:
                // Exit behaviour depends on the entry. "1" opens the main screen before finishing
                // every activity, "2" finishes all, and "4" or "5" keep only this screen and then
                // close it. An empty entryType finishes all; any other value, null included, does
                // nothing.
                if ("1".equals(entryType)) {
                    openActivity(TestMainActivity.class);
                    this.finish();
                    ActivityStack.finishAllActivities();

                } else if ("2".equals(entryType)) {
                    ActivityStack.finishAllActivities();
                    this.finish();
                } else if ("4".equals(entryType) || "5".equals(entryType)) {
                    ActivityStack.finishOtherActivities();
                    this.finish();
                } else if ("".equals(entryType)) {
                    ActivityStack.finishAllActivities();
                }
                break;
            case R.id.tv_tab_back:
                this.finish();
                break;
        }
    }

    // 拍照或选图的结果回调函数
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Scan mode ("1") handles only a REQUEST_CAPTURE result and reads the image from the
        // returned data without checking resultCode. The other mode accepts only RESULT_OK and
        // reads the file recorded in photoFile.
        if (credentialMode.equals("1")) {
            switch (requestCode) {
                case REQUEST_CAPTURE:
                    if (data != null) {
                        String path = ImagePicker.getPath(data.getData(), this);
                        // The picked image is copied into the image cache first, so the upload and
                        // the preview both use the cached copy.
                        String filePath = ImageCache.saveCacheImage(path, null);

                        /* ***** 上传图片 **** */
                        uploadImage(filePath);

                        if (photoSide.equals("1")) {
                            // The preview is drawn at 108 by 72 dp, converted to pixels for this
                            // device's density.
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(filePath), ivCredentialFront1, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        } else {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(filePath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        }
                    }
                    break;
            }
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_ALBUM:
                        String path = photoFile.getAbsolutePath();
                        ImagePicker.CompressedImage compressResult = photoPicker.compressImage(path);
                        String filePath = ImageCache.saveCacheImage(compressResult.getFilePath(), null);


                        /* ******  上传图片 ****** */
                        uploadImage(filePath);

                        if (photoSide.equals("1")) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(filePath), ivCredentialFront1, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        } else {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(filePath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        }
                        break;
                    // Request code 100 is handled like the album code: the file in photoFile is
                    // compressed, cached, uploaded and shown.
                    case 100:
                        ImagePicker.CompressedImage compressResult1 = photoPicker.compressImage(photoFile.getAbsolutePath());
                        String filePath1 = ImageCache.saveCacheImage(compressResult1.getFilePath(), null);


                        /* ***** 上传图片 ***** */
                        uploadImage(filePath1);

                        if (photoSide.equals("1")) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(filePath1), ivCredentialFront1, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        } else {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(filePath1), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Uploads several files in one request with form field type "1". The reply fills frontUrl and
     * headImgUrl for the front side, or reverseUrl for the reverse. Every failure path shows a
     * toast and hides the loading view.
     */
    private void uploadImages(Map<String, File> photoFiles) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        FileUploader uploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult result) {
                if (result != null) {
                    String event = result.getEvent();
                    if (event.equals("0000")) {
                        Object object = result.getData();
                        FileUploadBean uploadBean = JSON.parseObject(JSON.toJSONString(object), FileUploadBean.class);
                        if (uploadBean.getUrls().size() > 0) {
                            // When photoSide is "1" a single URL is the front image; otherwise the
                            // server returns two URLs, the front image and the head image, in
                            // either order. The first character
                            // of StringUtils.cutString(url, 5) decides which is which: "c" makes
                            // the first URL the front image and the second the head image, and
                            // anything else swaps them.
                            if (photoSide.equals("1")) {
                                //上传多张图片的时候
                                String name = StringUtils.cutString(uploadBean.getUrls().get(0), 5);
                                // The first character of the cut string is compared with "c" only
                                // when two URLs came back.
                                CharSequence key = name.subSequence(0, 1);
                                if (uploadBean.getUrls().size() == 1) {
                                    frontUrl = uploadBean.getUrls().get(0);
                                } else if (key.equals("c")) {
                                    frontUrl = uploadBean.getUrls().get(0);
                                    headImgUrl = uploadBean.getUrls().get(1);
                                } else {
                                    headImgUrl = uploadBean.getUrls().get(0);
                                    frontUrl = uploadBean.getUrls().get(1);
                                }
                            } else {
                                // For the reverse side only the first returned URL is kept, even
                                // if the server returned more.
                                reverseUrl = uploadBean.getUrls().get(0);
                            }
                            loadingDialog.hideLoading();

                        } else {
                            // 上传失败时提示用户
                            ToastUtils.showShortToast(appContext, "上传失败");
                            loadingDialog.hideLoading();
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                        loadingDialog.hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                    loadingDialog.hideLoading();
                }
            }
        });
        uploader.uploadFiles(photoFiles, params);
    }

    /**
     * 上传一张图片
     */

    private void uploadImage(String fileName) {
        // Wraps the single file in a one-entry map keyed by its file name, the form the uploader
        // takes.
        Map<String, File> photoFiles = new HashMap<>();
        File fil = new File(fileName);
        photoFiles.put(fil.getName(), fil);

        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "1");
        FileUploader uploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult result) {
                if (result != null) {
                    String event = result.getEvent();
                    if (event.equals("0000")) {
                        Object object = result.getData();
                        FileUploadBean uploadBean = JSON.parseObject(JSON.toJSONString(object), FileUploadBean.class);
                        if (uploadBean.getUrls().size() > 0) {
                            // photoSide is read when the reply arrives, not when the upload
                            // starts. If the user taps the other side in between, the URL is
                            // stored for that side.
                            if (photoSide.equals("1")) {
                                frontUrl = uploadBean.getUrls().get(0);
                            } else {
                                reverseUrl = uploadBean.getUrls().get(0);
                            }

                        } else {
                            // 上传失败时提示用户
                            ToastUtils.showShortToast(appContext, "上传失败");
                        }
                        // The loading view is hidden after a success and after an empty URL list
                        // alike.
                        loadingDialog.hideLoading();
                    } else {
                        ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                        loadingDialog.hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新拍照");
                    loadingDialog.hideLoading();
                }
            }
        });
        uploader.upload(photoFiles, params);
    }

    /**
     * 拍照选取图片dialog显示
     */
    public void showImageSourceDialog(Context context, boolean single) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("图片来源");
        builder.setNegativeButton("取消", null);
        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {

            int requestCode;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent pistureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The capture comes back with REQUEST_CAPTURE, and onActivityResult
                        // handles it only in scan mode ("1").
                        requestCode = REQUEST_CAPTURE;
                        photoSide = "1";
                        pistureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg")));
                        startActivityForResult(pistureIntent, requestCode);
                        break;
                    case 1:
                        photoSide = "1";
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        photoPicker.startGalleryPick();
                        // The gallery result returns with REQUEST_ALBUM, which onActivityResult
                        // handles only outside scan mode.
                        requestCode = REQUEST_ALBUM;
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, requestCode);
                        break;
                }
            }
        });

        builder.create().show();
    }

    //摄像头可用时打开扫描界面
    private void openCameraPreview() {
        // Both SDK branches do the same thing: probe the camera, then start the scan screen with
        // nMainId from preferences (default 2), the app key, the current photoSide and flag 0. The
        // screen is started with startActivity, so no onActivityResult call follows; images reach
        // this activity only through onCamEvent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (initHandler()) {
                Intent intent = new Intent(appContext, CamerasV2Activity.class);
                intent.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
                intent.putExtra("devcode", devCode);
                intent.putExtra("type", photoSide);
                intent.putExtra("flag", 0);
                startActivity(intent);
            } else if (!initHandler()) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        } else { // SDK_INT < 23
            if (initHandler()) {
                Intent intent = new Intent(appContext, CamerasV2Activity.class);
                intent.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
                intent.putExtra("devcode", devCode);
                intent.putExtra("type", photoSide);
                intent.putExtra("flag", 0);
                startActivity(intent);
            } else if (!initHandler()) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        }
    }

    /**
     * 扫描拍照选取图片dialog显示
     */
    public void showScanSourceDialog(Context context, boolean single, String phoneNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("图片来源");
        builder.setNegativeButton("取消", null);
        // photoSide is not changed here, so the scan fills whichever side was selected last. The
        // single and phoneNumber parameters are not read.
        builder.setItems(new String[]{"扫描拍照"}, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        Intent intent = new Intent(appContext, CamerasV2Activity.class);
                        intent.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
                        intent.putExtra("devcode", devCode);
                        intent.putExtra("type", photoSide);
                        intent.putExtra("flag", 0);
                        startActivity(intent);
                        break;
                }
            }
        });

        builder.create().show();
    }

    /**
     * Adapts ImagePicker's launch requests to this activity. startCameraActivity also stores the
     * target file in photoFile, which onActivityResult needs to find the picture.
     */
    private ImagePicker createPhotoPicker() {
        return new ImagePicker(new ImagePicker.ImageIntentLauncher() {

            public void startCameraActivity(Intent intent, int requestCode, File photoFileIn) {
                NewApplyDtActivity.this.startActivityForResult(intent, requestCode);
                photoFile = photoFileIn;
            }

            public void startActivityForResult(Intent intent, int requestCode) {
                NewApplyDtActivity.this.startActivityForResult(intent, requestCode);
            }

            public void startCropActivity(Intent intent, int requestCode) {
                NewApplyDtActivity.this.startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Message 1 means the application succeeded with reward data, so the dialog is filled from
        // applyResult and shown; cancelling it leads to the audit screen. Message 2 is success
        // without that data and goes straight to the audit screen, closing all activities.
        switch (msg.what) {
            case 1:
                loadingDialog.hideLoading();
                resultDialog.setData("凤凰会", "2", applyResult.getLaba().getMessage(), applyResult.getLaba().getScore(), applyResult.getLaba().getType());
                resultDialog.show();
                break;
            case 2:
                loadingDialog.hideLoading();
                openActivity(AuditDataActivity.class); //跳转界面
                ActivityStack.finishAllActivities();
                finish();
                break;
            case 3:
                // 提交成功，通知上个界面刷新
                EventBus.getDefault().post(new HoAddperEvent("1"));
                ToastUtils.showShortToast(appContext, "提交成功");
                ActivityStack.finishAllActivities();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 申请资料请求
     */
    private void submitSuperUserInfo() {
        // Serializes the whole houseBean, as filled by applyIdType, into the "data" field on top
        // of the common request parameters.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        String json = new Gson().toJson(houseBean);
        params.put("data", json);


        HttpUtils.post(ServerConfig.getApiUrl() + "user/submitSuperUserInfo2", params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                loadingDialog.hideLoading();
                nextStep.setEnabled(true);
            }

            @Override
            public void onResponse(JsonResult result) {
                if (result != null) {
                    String event = result.getEvent();
                    if ("0000".equals(event)) {
                        applyResult = JSON.parseObject(JSON.toJSONString(result.getData()), TokenBean.class);
                        // A reply whose data carries reward information takes handler message 1;
                        // otherwise message 2. Both end on the handler, which hides the loading
                        // view.
                        if (applyResult.getLaba() != null) {
                            handler.sendEmptyMessage(1);
                        } else {
                            // 发送到页面去
                            handler.sendEmptyMessage(2);
                        }

                    } else if ("6009".equals(event)) {
                        ToastUtils.showShortToast(appContext, "身份信息验证过期");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else if ("6010".equals(event)) {
                        ToastUtils.showShortToast(appContext, "服务异常");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else if ("6011".equals(event)) {
                        ToastUtils.showShortToast(appContext, "账号因用户原因暂停使用");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else if ("5006".equals(event)) {
                        ToastUtils.showShortToast(appContext, "未知错误");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                        // 该访客已存在
                    } else if ("7103".equals(event)) {
                        ToastUtils.showShortToast(appContext, "该访客已存在");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                        // 您填写的证件号已存在
                    } else if ("6008".equals(event)) {
                        ToastUtils.showShortToast(appContext, "您填写的证件号已存在");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    } else {
                        ToastUtils.showShortToast(appContext, result.getMsg());
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    }
                }
            }
        });
    }


    /**
     * 重新编辑业主信息
     */
    private void submitEditedInfo(String roomId, String name, String relation, String phonenumber, final String idNo,
                                  String idCardFrontUrl, String idCardReverseUrl) {

        // Sends the owner's details as separate form fields; the relation parameter carries
        // roomFlag from onClick. The request runs on EditInfoTask off the main thread.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("roomId", roomId);
        params.put("name", name);
        params.put("relation", relation);
        params.put("phoneNumber", phonenumber);
        params.put("idNo", idNo);
        params.put("idCardFrontUrl", idCardFrontUrl);
        params.put("idCardReverseUrl", idCardReverseUrl);
        String url = ServerConfig.getApiUrl() + "user/editTimeSuperUserInfo ";
        new NewApplyDtActivity.EditInfoTask(this).execute(url, params);
    }

    /**
     * Delivered on the main thread, so the handler can update views directly. Type "1" is an
     * ID-card scan, "2" a single plain image and "3" a scan that also carries validity dates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCamEvent(CamEventType event) {
        switch (event.getType()) {
            case ("1"):
                loadingDialog.showLoading();

                String names = event.getmNames();
                String iNumber = event.getmIdentityNumber();
                picPath = event.getmPicPathString();
                String picPathAgainst;

                sex = event.getSex();
                nation = event.getNation();
                birth = event.getBirth();
                house = event.getHouse();

                // Name and number are filled into the fields only when both were read; a partial
                // scan leaves what the user typed.
                if (names != null && iNumber != null) {
                    tvVerifyName.setText(names);
                    tvVerifyPapersNumber.setText(iNumber);
                }
                if (picPath != null) {
                    // The cropped-preview path is built only when type1 is "1" and is read only in
                    // the matching branches. "Cut" goes in before the last four characters, so
                    // "/d/front.jpg" becomes "/d/frontCut.jpg".
                    String pathF = null;
                    if ("1".equals(event.getType1())) {
                        pathF = picPath.substring(0, picPath.length() - 4) + "Cut" + picPath.substring(picPath.length() - 4, picPath.length());
                    }
                    photoFiles.clear();
                    picPathAgainst = ImageCache.saveCacheImage(event.getPicPathAgainstString(), "1");
                    File fil = new File(picPathAgainst);
                    File fil1 = new File(event.getHeadPathString());

                    // Both the cached scan image and the head crop go up in one request, and
                    // uploadImages then sorts the returned URLs into frontUrl and headImgUrl.
                    photoFiles.put(fil.getName(), fil);
                    photoFiles.put(fil1.getName(), fil1);
                    uploadImages(photoFiles);

                    if (photoSide.equals("1")) {
                        if ("1".equals(event.getType1())) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(pathF), ivCredentialFront1, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));

                        } else if ("2".equals(event.getType1())) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(event.getPicPathAgainstString().substring(0, event.getPicPathAgainstString().length() - 4) + "Cut" + event.getPicPathAgainstString().substring(event.getPicPathAgainstString().length() - 4, event.getPicPathAgainstString().length())), ivCredentialFront1, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        }
                    } else {
                        if ("1".equals(event.getType1())) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(pathF), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));

                        } else if ("2".equals(event.getType1())) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(event.getPicPathAgainstString().substring(0, event.getPicPathAgainstString().length() - 4) + "Cut" + event.getPicPathAgainstString().substring(event.getPicPathAgainstString().length() - 4, event.getPicPathAgainstString().length())), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        }
                    }
                }
                break;
            case ("2"):
                loadingDialog.showLoading();
                //类型反面
                picPath = event.getmPicPathString();
                if (picPath != null) {
                    String fileName = ImageCache.saveCacheImage(picPath, null);
                    // A single image goes up through uploadImage, which fills only frontUrl or
                    // reverseUrl according to photoSide.
                    uploadImage(fileName);
                    if (photoSide == "1") {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(fileName), ivCredentialFront1, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                    } else {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(fileName), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                    }
                }
                break;

            case ("3"):
                loadingDialog.showLoading();

                // These values are kept for applyIdType, which copies them onto the bean only for
                // ID-card applications.
                personName = event.getmNames();
                identityNumber = event.getmIdentityNumber();
                picPath = event.getmPicPathString();

                validBegin = event.getValidDateTimeBegin();
                validEnd = event.getValidDateTimeEnd();
                if (picPath != null) {
                    String path = picPath;
                    picPathAgainst = ImageCache.saveCacheImage(picPath, "2");
                    photoFiles.clear();
                    File fil = new File(picPathAgainst);
                    photoFiles.put(fil.getName(), fil);
                    uploadImages(photoFiles);
                    if (photoSide.equals("1")) {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPathAgainst), ivCredentialFront1, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));

                    } else {
                        if ("1".equals(event.getType1())) {
                            // Drops the last ten characters and appends "bCut.jpg". For example,
                            // "/d/pic123456.jpg" becomes "/d/picbCut.jpg".
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(path.substring(0, path.length() - 10) + "bCut.jpg"), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));

                        } else if ("2".equals(event.getType1())) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(path.substring(0, path.length() - 4) + "Cut" + path.substring(path.length() - 4, path.length())), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108F), DensityUtils.dp2px(appContext, 72F));
                        }
                    }
                }
                break;

            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered after super.onDestroy so that no scan event reaches views that are being
        // torn down.
        EventBus.getDefault().unregister(this);
        BaseApplication.removeActivity(this);
    }

    /**
     * On Android 6.0 and later this only asks for the camera permission and does not start the
     * intent. Below that, the intent starts only if the camera probe succeeds.
     */
    public void startCameraIfAllowed(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        } else { // SDK_INT < 23
            if (initHandler()) {
                startActivity(intent);
            } else if (!initHandler()) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        }
    }

    // 尝试打开摄像头，判断摄像头是否可用
    public static boolean initHandler() {
        boolean isOpen = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {
            isOpen = false;
        }
        if (camera != null) {
            camera.release();
        }
        return isOpen;
    }

    @TargetApi(23)
    private void requestCameraPermission() {
        // The prompt appears only while the permission is not granted; the answer is reported with
        // request code 81.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
        }
    }


    //判断身份证类型，并进行页面跳转
    private void applyIdType(int applyType) {
        // A fresh member object per call keeps details from an earlier attempt out of this one.
        dwellHouse = new UpDwellHouseBean();
        // Household entries fill dwellHouse and the member's room; all others write onto
        // houseBean, which must have come in with the intent.
        if ("4".equals(entryType) || "5".equals(entryType)) {
            //接口新加字段
            addDwellBean.setRoomId(houseId);

            //添加到集合中
            dwellHouse.setRelation(relation);
            dwellHouse.setIdNo(idNumber);
            dwellHouse.setName(name);
            // 联系方式
            dwellHouse.setPhoneNumber(peopleRelation);

        } else {

            houseBean.setIdNo(idNumber);
            houseBean.setName(name);

        }
        // applyType decides how much is copied. ID cards (1) carry front, reverse and head URLs
        // plus the OCR fields, and passports (2) carry front and reverse. Types 3 and 4 carry only
        // the front URL.
        switch (applyType) {
            case 1:
                if ("4".equals(entryType) || "5".equals(entryType)) {
                    idType = "1";
                    dwellHouse.setIdType(idType);
                    dwellHouse.setIdCardFrontUrl(frontUrl);
                    dwellHouse.setIdCardReverseUrl(reverseUrl);
                    dwellHouse.setCardHeadImgUrl(headImgUrl);

                    dwellHouse.setAddress(personName);
                    dwellHouse.setValidDateTime(identityNumber);
                    dwellHouse.setValidDateTimeBegin(validBegin);
                    dwellHouse.setValidDateTimeEnd(validEnd);
                    dwellHouse.setBirth(birth);
                    dwellHouse.setSex(sex);
                    dwellHouse.setNation(nation);
                    dwellHouse.setHouse(house);
                } else {
                    idType = "1";
                    houseBean.setIdType(idType);
                    houseBean.setIdCardFrontUrl(frontUrl);
                    houseBean.setIdCardReverseUrl(reverseUrl);
                    houseBean.setCardHeadImgUrl(headImgUrl);

                    houseBean.setAddress(personName);
                    houseBean.setValidDateTime(identityNumber);
                    houseBean.setValidDateTimeBegin(validBegin);
                    houseBean.setValidDateTimeEnd(validEnd);
                    houseBean.setBirth(birth);
                    houseBean.setSex(sex);
                    houseBean.setNation(nation);
                    houseBean.setHouse(house);
                }
                break;
            case 2:
                if ("4".equals(entryType) || "5".equals(entryType)) {
                    idType = "2";
                    dwellHouse.setIdType(idType);
                    dwellHouse.setIdCardFrontUrl(frontUrl);
                    dwellHouse.setIdCardReverseUrl(reverseUrl);
                } else {
                    idType = "2";
                    houseBean.setIdType(idType);
                    houseBean.setIdCardFrontUrl(frontUrl);
                    houseBean.setIdCardReverseUrl(reverseUrl);
                }
                break;
            case 3:
                if ("4".equals(entryType) || "5".equals(entryType)) {
                    idType = "3";
                    dwellHouse.setIdType(idType);
                    dwellHouse.setIdCardFrontUrl(frontUrl);

                } else {
                    idType = "3";
                    houseBean.setIdType(idType);
                    houseBean.setIdCardFrontUrl(frontUrl);
                }
                break;
            case 4:
                if ("4".equals(entryType) || "5".equals(entryType)) {
                    idType = "4";
                    dwellHouse.setIdType(idType);
                    dwellHouse.setIdCardFrontUrl(frontUrl);
                } else {
                    idType = "4";
                    houseBean.setIdType(idType);
                    houseBean.setIdCardFrontUrl(frontUrl);

                }
                break;
            default:
                break;
        }

        // 添加家庭成员，跳转到界面
        if ("4".equals(entryType)) {
            // Emptying the list first means the request carries exactly the one member being
            // added, even after a retry.
            dwellHouseList.removeAll(dwellHouseList);
            dwellHouseList.add(dwellHouse);
            //提交请求
            addDwellBean.setUpDwellHouseList(dwellHouseList);

            Map<String, String> map = new HashMap<String, String>();
            map.put("stage", "上传“证件图片(正)”“证件图片(反)” 填写“姓名”“证件号”点击 确定");
            //客户手机号码
            map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
            // The same stage and phone map is reported to both analytics services before the
            // request starts.
            TCAgent.onEvent(appContext, "添加家庭成员", "申请资料", map);
            Analytics.onEvent(appContext, "添加家庭成员", "申请资料", map);

            submitPeopleInfo();

        } else {
            //提交业主信息
            if (loadingDialog.checkNetwork()) {
                loadingDialog.showLoading();
                submitSuperUserInfo();
            }
        }

    }

    /**
     * 添加家庭成员
     */
    private void submitPeopleInfo() {
        // Shows the loading view, then sends addDwellBean as JSON in "data" to the V5 endpoint
        // through SubmitPeopleTask.
        Map<String, String> params = ApiRequestParams.buildParams(this);
        loadingDialog.showLoading();
        String url = ServerConfig.getApiV5Url() + "user/submitPeopleInfo";
        String json = new Gson().toJson(addDwellBean);
        params.put("data", json);
        new NewApplyDtActivity.SubmitPeopleTask(this).execute(url, params);
    }

    /**
     * 编辑业主信息
     */
    public class EditInfoTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public EditInfoTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // params holds the URL first and the parameter map second, in the order
            // submitEditedInfo passes them. An IOException leaves an empty result for the
            // post-execute step.
            Object url = params[0];
            String result = "";
            try {
                result = HttpUtils2.post(NewApplyDtActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.record(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // An empty or unparsable result fails inside this try and is reported as a toast
                // with the exception's message. The server message is shown whatever the outcome.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                UiUtils.showToast(NewApplyDtActivity.this, jsonResult.getMsg());
                String event = jsonResult.getEvent();// 0000 成功
                if ("0000".equals(event)) {
                    String uname = tvVerifyName.getText().toString().trim();
                    String uphone = UserSession.getInstance(NewApplyDtActivity.this).getUserInfoBean().getPhoneNumber();

                    // On success an event carrying the typed name and the session phone is posted
                    // before the screen closes.
                    EventBus.getDefault().post(new CamEventType("2", uname, uphone));
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }
    }

    /**
     * 添加家庭住户信息
     */
    public class SubmitPeopleTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public SubmitPeopleTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            Object url = params[0];
            String result = "";
            try {
                result = HttpUtils2.post(NewApplyDtActivity.this, url.toString(), (Map) params[1]);
                RequestUtils.record(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                String event = jsonResult.getEvent();
                // Any non-success code hides the loading view, re-enables the button and shows the
                // server's message.
                if (!"0000".equals(event)) {
                    loadingDialog.hideLoading();
                    nextStep.setEnabled(true);
                    ToastUtils.showShortToast(appContext, jsonResult.getMsg());
                } else {
                    handler.sendEmptyMessage(3);
                    loadingDialog.hideLoading();
                }
            } catch (Exception e) {
                // Any parse failure, including the empty result left by a failed post, is reported
                // as a network problem and re-enables the button.
                e.printStackTrace();
                loadingDialog.hideLoading();
                nextStep.setEnabled(true);
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }
        }
    }

}
