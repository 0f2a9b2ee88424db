/*
 * Collects photos of an identity document for a household member application, uploads them, and
 * passes the image URLs and any fields read from the card to NewNameDtActivity. The user picks a
 * document type in the spinner and taps the front or back image. The click handlers set side and
 * start a camera activity, and its result comes back as a CamEventType on the EventBus. onCamEvent
 * saves the pictures to the cache, fills fileMap and calls uploadIdCardImages, whose callback
 * stores the returned URLs and sends messageHandler a message to show the picture. On next step,
 * onClick checks that the needed URLs are present, and handleIdType copies them into
 * dwellHouseBean or upSeleHouseBean before the next screen starts.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.ImageUrlBean;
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
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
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

/*
 * 申请注册资料
 */

public class NewApplyDtV4Activity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.sp_community)
    MaterialSpinner spCommunity;
    //选择身份类型返回的值
    private String identityTypeName;
    @BindView(R.id.iv_credential_front1)
    ImageView ivCredentialFront1;
    @BindView(R.id.iv_credential_verso2)
    ImageView ivCredentialVerso2;
    @BindView(R.id.next_step)
    TextView nextStep;
    /**
     * "1" means the front of the document and "2" the back. The click listeners set it before a
     * camera starts. The upload callbacks and messageHandler read it later to decide which URL
     * field to fill and which ImageView to show the picture in.
     */
    private String side = null;
    //正反面照片地址
    private String picPath, reversePicPath;
    /**
     * Cache path of the back-side picture saved in event case "3". Message FIVE shows it in the
     * front view when side is "1".
     */
    private String reverseCroppedPath;
    //图片URL
    private String frontImageUrl = null;
    /**
     * Set by the upload callbacks and cleared to "" whenever the document type changes or a reset
     * event arrives. onClick treats an empty value as "back photo missing".
     */
    private String backImageUrl = null;
    /**
     * Head crop URL returned by the front-side ID card upload. handleIdType copies it only for
     * document type 1.
     */
    private String headImageUrl = null;
    private String relation = "";
    //证件类型
    private String idType = null;
    private LabaBean labaBean = new LabaBean();
    /**
     * Backs the spinner items. Its order is set in initViews, so the spinner index must be looked
     * up here to get the document name.
     */
    private List<String> identityTypes = new ArrayList<>();
    /**
     * "1" is the ID card, "2" the foreign passport, "3" the Hong Kong, Macao and Taiwan travel
     * permit, and "4" the military officer certificate. The spinner listener sets it from the
     * picked name.
     */
    private String identityType = "1";
    /**
     * "1" sends image taps to openCardCamera, the scanning camera. Any other value starts
     * CameraActivit instead. It is assigned in initViews and nowhere else.
     */
    private String identityKind = null;
    /**
     * Request code given to requestPermissions for the camera permission.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 81;
    //房屋信息
    private List<UpSeleHouseBean> houseList = new ArrayList<>();
    private List<UpDwellHouseBean> dwellHouseBeans = new ArrayList<>();
    /**
     * Created in initViews only for entry types "4" and "5". handleIdType fills it with the one
     * bean it has built.
     */
    private List<UpDwellHouseBean> dwellHouseList;
    /**
     * Parsed from the upload response. Index 0 is read first, and index 1 is read when a field of
     * index 0 is null.
     */
    private List<ImageUrlBean> imageUrlBeans = new ArrayList<>();
    //发送的bean类
    private AddDwellBean addDwellBean = new AddDwellBean();
    /**
     * Filled from OCR events in onCamEvent (case "1" for the front, case "3" for the back), then
     * copied into the outgoing bean by handleIdType for document type 1.
     */
    private String address, validDateTime, validDateTimeBegin, validDateTimeEnd, nation, sex, idNo, birth, house, userName, secondName, unusedName;
    private String devCode = ApiKeys.appKey;
    /**
     * imageType comes from the event's type1 and chooses which derived path messageHandler
     * displays. cutImagePath and picPathAgainst are set in event case "1".
     */
    private String imageType, cutImagePath, picPathAgainst;
    /**
     * True until an event of type "2" (a plain photo) arrives. It chooses between the scan-result
     * branch and the single-URL branch of the upload callback.
     */
    private Boolean firstUpload = true;
    //手机号
    private String peopleRelation;
    /**
     * mode is set to "2" in initViews. houseId and entryType come from the intent. memberId is
     * read by EditSuperUserTask when it posts its event.
     */
    private String mode, houseId, memberId, entryType, entryType1, validTime, secondaryId;
    /**
     * what code of the message that shows the back-side picture after a successful back upload.
     */
    private static final int FIVE = 5;
    private OpenedRedPacketDialog openedRedPacketDialog;
    private UpSeleHouseBean upSeleHouseBean;
    /**
     * A new instance is created on each handleIdType call. The spinner listener clears its name
     * and idNo when the ID card is picked again under entry type "4".
     */
    private UpDwellHouseBean dwellHouseBean;
    private RequestHelper requestHelper;
    private GoogleApiClient googleApiClient;

    private PhotoSelectDialog photoSelectDialog;
    private ImagePicker imagePicker;
    /**
     * Set by the image picker's camera launcher to the file the camera will write into.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidata_identity_verify_v2);
        // Binding has to come before any view access, such as the tvTabRight text set a few lines
        // down.
        ButterKnife.bind(this);
        // Registration lets onCamEvent receive camera and reset events. onDestroy unregisters it
        // to match.
        EventBus.getDefault().register(this);
        ActivityStack.addActivity(this);
        tvTabRight.setText("退出");
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请资料");
        tvTabRight.setText("退出");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Used as the outgoing bean for every entry type other than "4", and cleared by the reset
        // events in that case.
        upSeleHouseBean = (UpSeleHouseBean) getIntent().getSerializableExtra("upSeleHouseBean");
        // The "type1" extra. It chooses which bean handleIdType fills and what the exit button
        // does. "4" and "5" need the relation, phone and house id read below.
        entryType = bundle.getString("type1");
        if ("4".equals(entryType) || "5".equals(entryType)) {
            dwellHouseList = new ArrayList<>();
            relation = bundle.getString("relation");
            peopleRelation = bundle.getString("etPeopleRelation");
            houseId = getIntent().getStringExtra("houseId");
        }
        mode = "2";
        requestHelper = new RequestHelper(this);
        // handleIdType copies this into the first dwell entry when relation is "2" or "3" under
        // entry type "4".
        validTime = bundle.getString("validTime");
        openedRedPacketDialog = new OpenedRedPacketDialog(NewApplyDtV4Activity.this);
        // Each branch lists all four document names, rotated so that the current type comes first
        // at index 0. With identityType at its starting value "1", the ID card is first and
        // identityKind becomes "1", which routes image taps to the scanning camera.
        if (identityType.equals("1")) {
            identityTypes.clear();
            identityTypes.add("身份证");
            identityTypes.add("外籍护照");
            identityTypes.add("港澳台居民来往通行证");
            identityTypes.add("军官类证件");
            spCommunity.setItems(identityTypes);
            identityKind = "1";
        } else if (identityType.equals("2")) {
            identityTypes.clear();
            identityTypes.add("外籍护照");
            identityTypes.add("港澳台居民来往通行证");
            identityTypes.add("军官类证件");
            identityTypes.add("身份证");
            spCommunity.setItems(identityTypes);
            identityKind = "2";
        } else if (identityType.equals("3")) {
            identityTypes.clear();
            identityTypes.add("港澳台居民来往通行证");
            identityTypes.add("军官类证件");
            identityTypes.add("身份证");
            identityTypes.add("外籍护照");
            spCommunity.setItems(identityTypes);
            identityKind = "2";
        } else if (identityType.equals("4")) {
            identityTypes.clear();
            identityTypes.add("军官类证件");
            identityTypes.add("身份证");
            identityTypes.add("外籍护照");
            identityTypes.add("港澳台居民来往通行证");
            spCommunity.setItems(identityTypes);
            identityKind = "2";
        }
        // The picker is used by event case "3" to compress the back picture before it is saved and
        // uploaded.
        imagePicker = createImagePicker();
    }

    @Override
    protected void initData() {
        spCommunity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner materialSpinner, int i, long l, Object o) {
                // Position i indexes identityTypes, so the mapping below follows the rotated order
                // built in initViews.
                identityTypeName = identityTypes.get(i).toString();
                if (identityTypeName.equals("身份证")) {
                    identityType = "1";
                    // Each choice loads the layout for that document type and clears all three
                    // image URLs, so photos uploaded for another type can't pass the next-step
                    // check.
                    setContentView(R.layout.activity_idvalidata_identity_verify_v2);
                    frontImageUrl = "";
                    backImageUrl = "";
                    headImageUrl = "";
                    // For the ID card, the name and ID number read earlier are cleared from the
                    // list entry or from dwellHouseBean, depending on entry type, so stale OCR
                    // values are not sent on.
                    if (!"4".equals(entryType)) {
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
                } else if (identityTypeName.equals("外籍护照")) {
                    identityType = "2";
                    setContentView(R.layout.activity_idvalidata_identity_foreign);
                    frontImageUrl = "";
                    backImageUrl = "";
                    headImageUrl = "";
                } else if (identityTypeName.equals("港澳台居民来往通行证")) {
                    identityType = "3";
                    setContentView(R.layout.activity_idvalidata_identity_hk_macao);
                    frontImageUrl = "";
                    backImageUrl = "";
                    headImageUrl = "";
                } else if (identityTypeName.equals("军官类证件")) {
                    identityType = "4";
                    setContentView(R.layout.activity_idvalidata_identity_soldier);
                    frontImageUrl = "";
                    backImageUrl = "";
                    headImageUrl = "";
                }
            }
        });
        ivCredentialFront1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With identityKind "1" the scanning camera is used and side is set first, because
                // openCardCamera passes side as the "type" extra.
                if (identityKind.equals("1")) {
                    side = "1";
                    openCardCamera();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                        // requestPermissions only shows the system prompt and returns at once.
                        // isCameraAvailable then tests the camera directly, so the activity starts
                        // only if the camera can be opened at this moment.
                        requestCameraPermission();
                        if (isCameraAvailable()) {
                            side = "1";
                            // CameraActivit is told which face to take through the "type" extra.
                            // Its result comes back as a CamEventType event.
                            Intent intent = new Intent(appContext, CameraActivit.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", side);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            if (!isCameraAvailable()) {
                                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                            }
                        }
                    } else {
                        if (isCameraAvailable()) {
                            side = "1";
                            Intent intent = new Intent(appContext, CameraActivit.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", side);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            if (!isCameraAvailable()) {
                                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                            }
                        }
                    }
                }
            }
        });
        // The back-image listener is set only when the item selected at this point is the ID card
        // or the foreign passport. The two permit types use just the front image.
        if (identityTypes.get(spCommunity.getSelectedIndex()).toString().equals("身份证") || identityTypes.get(spCommunity.getSelectedIndex())
                .toString().equals("外籍护照")) {
            ivCredentialVerso2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (identityKind.equals("1")) {
                        side = "2";
                        openCardCamera();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                            requestCameraPermission();
                            if (isCameraAvailable()) {
                                side = "2";
                                Intent intent = new Intent(appContext, CameraActivit.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", side);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                if (!isCameraAvailable()) {
                                    ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                                }
                            }
                        } else {
                            if (isCameraAvailable()) {
                                side = "2";
                                Intent intent = new Intent(appContext, CameraActivit.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type", side);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                if (!isCameraAvailable()) {
                                    ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    @OnClick({R.id.next_step, R.id.tv_tab_right, R.id.tv_tab_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                // The ID card and the foreign passport need both a front and a back URL. The
                // travel permit and the military certificate need only the front one. Each case
                // then calls handleIdType with its own code, and the permit maps to 4 while the
                // military certificate maps to 3.
                if (identityTypes.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {//身份证
                    if (TextUtils.isEmpty(frontImageUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件正面照");
                        return;
                    } else if (TextUtils.isEmpty(backImageUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件反面照");
                        return;
                    } else if (!TextUtils.isEmpty(frontImageUrl) && !TextUtils.isEmpty(backImageUrl)) {
                        handleIdType(1);
                        return;
                    }
                } else if (identityTypes.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {//外籍护照
                    if (TextUtils.isEmpty(frontImageUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件正面照");
                        return;
                    } else if (TextUtils.isEmpty(backImageUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件反面照");
                        return;
                    } else if (!TextUtils.isEmpty(frontImageUrl) && !TextUtils.isEmpty(backImageUrl)) {
                        handleIdType(2);
                        return;
                    }
                } else if (identityTypes.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证")) {
                    if (TextUtils.isEmpty(frontImageUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件照");
                        return;
                    } else {
                        handleIdType(4);
                        return;
                    }
                } else if (identityTypes.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")) {
                    if (TextUtils.isEmpty(frontImageUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件照");
                        return;
                    } else {
                        handleIdType(3);
                        return;
                    }
                }
                break;
            case R.id.tv_tab_right:
                // Exit depends on entryType: "1" opens TestMainActivity and then clears the stack,
                // "2" clears the whole stack, "4" and "5" close the other activities, and ""
                // clears the stack without calling finish. A null entryType matches no branch, and
                // the tap does nothing.
                if ("1".equals(entryType)) {
                    openActivity(TestMainActivity.class);
                    finish();
                    ActivityStack.finishAllActivities();
                } else if ("2".equals(entryType)) {
                    ActivityStack.finishAllActivities();
                    finish();
                } else if ("4".equals(entryType) || "5".equals(entryType)) {
                    ActivityStack.finishOtherActivities();
                    finish();
                } else if ("".equals(entryType)) {
                    ActivityStack.finishAllActivities();
                }
                break;
            case R.id.tv_tab_back:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Shows uploaded pictures and hides the loading indicator. The upload callbacks send messages
     * here instead of touching the views themselves, so the view work runs on the thread this
     * Handler was created on.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // what 3 announces a finished submission to other screens through HoAddperEvent
                // before closing the stack.
                case 3://提交成功
                    EventBus.getDefault().post(new HoAddperEvent("1"));
                    ToastUtils.showShortToast(appContext, "提交成功");
                    ActivityStack.finishAllActivities();
                    finish();
                    break;
                // Front or first-side scan result. side picks the ImageView. With imageType "1"
                // the precomputed cutImagePath is shown. With "2" the cropped name is built from
                // picPathAgainst, so "/x/card.jpg" becomes "/x/cardCut.jpg", which needs a
                // four-character extension. Both outer branches show the same pictures whether or
                // not backImageUrl is set.
                case 4:
                    if (TextUtils.isEmpty(backImageUrl)) {
                        if ("1".equals(side)) {
                            if ("1".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(cutImagePath),
                                        ivCredentialFront1, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(imageType)) {
                                // substring(0, length - 4) strips ".jpg" and the last four
                                // characters are appended again after "Cut". A path shorter than
                                // four characters would throw StringIndexOutOfBoundsException.
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPathAgainst
                                                .substring(0, picPathAgainst.length() - 4) + "Cut" +
                                                picPathAgainst.substring(picPathAgainst.length() - 4,
                                                        picPathAgainst.length())),
                                        ivCredentialFront1, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            }
                        } else {
                            if ("1".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(cutImagePath),
                                        ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPathAgainst
                                                .substring(0, picPathAgainst.length() - 4) + "Cut" +
                                                picPathAgainst.substring(picPathAgainst.length() - 4,
                                                        picPathAgainst.length())),
                                        ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            }
                        }
                    } else {
                        if ("1".equals(side)) {
                            if ("1".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(cutImagePath),
                                        ivCredentialFront1, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPathAgainst
                                                .substring(0, picPathAgainst.length() - 4) + "Cut" +
                                                picPathAgainst.substring(picPathAgainst.length() - 4,
                                                        picPathAgainst.length())),
                                        ivCredentialFront1, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            }
                        } else {
                            if ("1".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(cutImagePath),
                                        ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPathAgainst
                                                .substring(0, picPathAgainst.length() - 4) + "Cut" +
                                                picPathAgainst.substring(picPathAgainst.length() - 4,
                                                        picPathAgainst.length())),
                                        ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            }
                        }
                    }
                    requestHelper.hideLoading();
                    break;
                // Back scan result. With side "1" the cached back picture goes into the front
                // view. Otherwise imageType chooses whether the "Cut" version of reversePicPath
                // ("1") or of picPath ("2") goes into the back view.
                case FIVE:
                    if (TextUtils.isEmpty(frontImageUrl) && TextUtils.isEmpty(headImageUrl)) {
                        if ("1".equals(side)) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(reverseCroppedPath),
                                    ivCredentialFront1, DensityUtils.dp2px(appContext, 178),
                                    DensityUtils.dp2px(appContext, 122));
                        } else {
                            if ("1".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(reversePicPath
                                                .substring(0, reversePicPath.length() - 4) + "Cut" +
                                                reversePicPath.substring(reversePicPath.length() - 4,
                                                        reversePicPath.length())),
                                        ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath
                                                .substring(0, picPath.length() - 4) + "Cut" +
                                                picPath.substring(picPath.length() - 4, picPath.length())),
                                        ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            }
                        }
                    } else {
                        if ("1".equals(side)) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(reverseCroppedPath),
                                    ivCredentialFront1, DensityUtils.dp2px(appContext, 178),
                                    DensityUtils.dp2px(appContext, 122));
                        } else {
                            if ("1".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(reversePicPath
                                                .substring(0, reversePicPath.length() - 4) + "Cut" +
                                                reversePicPath.substring(reversePicPath.length() - 4,
                                                        reversePicPath.length())),
                                        ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            } else if ("2".equals(imageType)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath
                                                .substring(0, picPath.length() - 4) + "Cut" +
                                                picPath.substring(picPath.length() - 4, picPath.length())),
                                        ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                        DensityUtils.dp2px(appContext, 122));
                            }
                        }
                    }
                    requestHelper.hideLoading();
                    break;
                // Plain photo result (firstUpload false). The uncropped picPath is shown in the
                // view chosen by side.
                case 6:
                    if ("1".equals(side)) {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath),
                                ivCredentialFront1, DensityUtils.dp2px(appContext, 178),
                                DensityUtils.dp2px(appContext, 122));
                        requestHelper.hideLoading();
                    } else {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath),
                                ivCredentialVerso2, DensityUtils.dp2px(appContext, 178),
                                DensityUtils.dp2px(appContext, 122));
                        requestHelper.hideLoading();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared between onCamEvent and uploadIdCardImages. Keys are the upload file names such as
     * "idCardFront.jpg", so a later put with the same key replaces the earlier file.
     */
    private Map<String, File> fileMap = new HashMap<>();

    /**
     * Shows the loading indicator and uploads fileMap with the common request parameters plus type
     * "1". The callback stores the returned URLs and asks messageHandler to show the picture.
     * Failure, a null result or an event other than "0000" only shows a toast and hides the
     * indicator.
     */
    private void uploadIdCardImages(Map<String, File> fileMap) {
        requestHelper.showLoading();
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("type", "1");
        FileUploader fileUploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                requestHelper.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult result) {
                if (result == null) {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                    requestHelper.hideLoading();
                } else {
                    // Only event "0000" is handled here. Any other event code leaves the URLs as
                    // they were, sends no message and hides the loading indicator.
                    if (result.getEvent().equals("0000")) {
                        // The result is written to JSON and parsed back twice, so that the generic
                        // data object can be read as GetResult and its urls as a list of
                        // ImageUrlBean.
                        String data = JSON.toJSONString(result);
                        JsonResult js = JSON.parseObject(data, JsonResult.class);
                        data = JSON.toJSONString(js.getData());
                        GetResult getResult = JSON.parseObject(data, GetResult.class);
                        String d = JSON.toJSONString(getResult.getUrls());
                        imageUrlBeans = JSON.parseArray(d, ImageUrlBean.class);
                        if (firstUpload) {
                            if ("1".equals(side)) {
                                // The front upload fails only when entry 0 has neither a head URL
                                // nor a front URL.
                                if (TextUtils.isEmpty(imageUrlBeans.get(0).getCardHeadImgUrl()) &&
                                        TextUtils.isEmpty(imageUrlBeans.get(0).getIdCardFrontUrl())) {
                                    ToastUtils.showShortToast(appContext, "上传失败");
                                } else {
                                    // Each URL is taken from entry 0 and falls back to entry 1
                                    // when entry 0 lacks it. For a response of [{front "u1"},
                                    // {head "u2"}], frontImageUrl becomes "u1" from entry 0 and
                                    // headImageUrl becomes "u2" from entry 1. A single-entry list
                                    // with one field null would make get(1) throw.
                                    if (imageUrlBeans.get(0).getIdCardFrontUrl() != null) {
                                        frontImageUrl = imageUrlBeans.get(0).getIdCardFrontUrl();
                                    } else {
                                        frontImageUrl = imageUrlBeans.get(1).getIdCardFrontUrl();
                                    }
                                    if (imageUrlBeans.get(0).getCardHeadImgUrl() != null) {
                                        headImageUrl = imageUrlBeans.get(0).getCardHeadImgUrl();
                                    } else {
                                        headImageUrl = imageUrlBeans.get(1).getCardHeadImgUrl();
                                    }
                                    Message message = Message.obtain();
                                    message.what = 4;
                                    messageHandler.sendMessage(message);
                                }
                            } else {
                                // The back upload counts as successful only when entry 0 carries a
                                // non-empty reverse URL.
                                if (!TextUtils.isEmpty(imageUrlBeans.get(0).getIdCardReverseUrl())) {
                                    backImageUrl = imageUrlBeans.get(0).getIdCardReverseUrl();
                                    Message message = Message.obtain();
                                    message.what = FIVE;
                                    messageHandler.sendMessage(message);
                                } else {
                                    ToastUtils.showShortToast(appContext, "上传失败");
                                }
                            }
                        } else {
                            // "1".endsWith(side) is true for side "1" and also for an empty side.
                            // Any other value stores the reverse URL instead.
                            if ("1".endsWith(side)) {
                                frontImageUrl = imageUrlBeans.get(0).getIdCardFrontUrl();
                            } else {
                                backImageUrl = imageUrlBeans.get(0).getIdCardReverseUrl();
                            }
                            Message message = Message.obtain();
                            message.what = 6;
                            messageHandler.sendMessage(message);
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                        requestHelper.hideLoading();
                    }
                }
            }
        });
        fileUploader.uploadUserIdCardFilesV2(fileMap, params);
    }

    /**
     * Uploads one file, keyed by its own file name, with only type "1" as a parameter. The first
     * returned URL is stored as the front or back URL according to side.
     */
    private void uploadSingleFile(String file) {
        Map<String, File> files = new HashMap<>();
        File f = new File(file);
        files.put(f.getName(), f);
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        FileUploader fileUploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                requestHelper.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult result) {
                if (result == null) {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新拍照");
                    requestHelper.hideLoading();
                } else {
                    if (result.getEvent().equals("0000")) {
                        FileUploadBean jsonResult = JSON.parseObject(JSON.toJSONString(result.getData()),
                                FileUploadBean.class);
                        // An empty URL list shows a failure toast but leaves both URL fields as
                        // they were.
                        if (jsonResult.getUrls().size() > 0) {
                            if (side.equals("1")) {
                                frontImageUrl = jsonResult.getUrls().get(0);
                            } else {
                                backImageUrl = jsonResult.getUrls().get(0);
                            }
                        } else {
                            ToastUtils.showShortToast(appContext, "上传失败");
                        }
                        requestHelper.hideLoading();
                    }
                }
            }
        });
        fileUploader.uploadFiles(files, params);
    }

    /**
     * Starts CamerasV2Activity with the face to scan in "type" and the app key in "devcode". If
     * the camera can't be opened, it shows a toast asking the user to enable the camera permission
     * in system settings.
     */
    private void openCardCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            if (isCameraAvailable()) {
                Intent intent = new Intent(appContext, CamerasV2Activity.class);
                // nMainId comes from saved preferences and defaults to 2 when none is stored.
                intent.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
                intent.putExtra("devcode", devCode);
                intent.putExtra("type", side);
                intent.putExtra("flag", 0);
                intent.putExtra("buttonPhoto", "0");
                startActivity(intent);
            } else {
                if (!isCameraAvailable()) {
                    ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                }
            }
        } else {
            if (isCameraAvailable()) {
                Intent intent = new Intent(appContext, CamerasV2Activity.class);
                intent.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
                intent.putExtra("devcode", devCode);
                intent.putExtra("type", side);
                intent.putExtra("flag", 0);
                intent.putExtra("buttonPhoto", "0");
                startActivity(intent);
            } else {
                if (!isCameraAvailable()) {
                    ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                }
            }
        }
    }

    /**
     * Builds the ImagePicker with a launcher that starts camera, gallery and crop screens from
     * this activity, so their results come back to it.
     */
    private ImagePicker createImagePicker() {
        ImagePicker picker = new ImagePicker(new ImagePicker.ImageIntentLauncher() {
            @Override
            public void startCameraActivity(Intent intent, int requestCode, File f) {
                NewApplyDtV4Activity.this.startActivityForResult(intent, requestCode);
                // Remembers the file the camera was asked to write, so that the result can be
                // matched to it later.
                cameraFile = f;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                NewApplyDtV4Activity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void startCropActivity(Intent intent, int requestCode) {
                NewApplyDtV4Activity.this.startActivityForResult(intent, requestCode);
            }
        });
        return picker;
    }

    //编辑业主
    private void editSuperUser(String memberId, String peopleName, String relation, String et_number,
                               String idNo, String idCardFrontUrl, String idCardReverseUrl) {
        // Posts the member's details and both image URLs through EditSuperUserTask. The given
        // memberId is sent as "roomId".
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("roomId", memberId);
        params.put("name", peopleName);
        params.put("relation", relation);
        params.put("phoneNumber", et_number);
        params.put("idNo", idNo);
        params.put("idCardFrontUrl", idCardFrontUrl);
        params.put("idCardReverseUrl", idCardReverseUrl);
        // The endpoint path is appended to the configured API base URL.
        String url = ServerConfig.getApiUrl() + "user/editTimeSuperUserInfo ";
        EditSuperUserTask editSuperUserTask = new EditSuperUserTask(this);
        editSuperUserTask.execute(url, params);
    }

    /**
     * Posts the form off the UI thread and reports the server message when the request completes.
     */
    public class EditSuperUserTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public EditSuperUserTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // params[0] is the URL and params[1] the form map, in the order editSuperUser passes
            // them to execute.
            Object url = params[0];
            String body = "";
            try {
                body = HttpUtils2.post(NewApplyDtV4Activity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.log(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An IOException leaves body as "", and the parse in onTargetPostExecute then ends in
            // its catch block.
            return body;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // Any server message is shown as a toast. Only event "0000" announces the edit and
                // closes the screen. A parse error shows the exception message instead.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                UiUtils.showToast(NewApplyDtV4Activity.this, jsonResult.getMsg());
                if ("0000".equals(jsonResult.getEvent())) {
                    String number = UserSession.getInstance(NewApplyDtV4Activity.this).getUserInfoBean()
                            .getPhoneNumber();
                    // memberId here is the activity field, not the argument given to
                    // editSuperUser. The event carries it with the logged-in user's phone number.
                    EventBus.getDefault().post(new CamEventType("2", memberId, number));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }
    }

    /**
     * Receives camera results and reset requests on the main thread. Types "1" and "3" are the
     * front and back scan results, "2" is a plain photo, and "88" to "91" reset the screen for one
     * document type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCamEvent(CamEventType camEventType) {
        switch (camEventType.getType()) {
            // Front scan. The OCR fields are kept for handleIdType, then the front and head
            // pictures are uploaded together. The uploaded front file comes from picPathAgainst,
            // while picPath is used only to derive cutImagePath.
            case "1":
                requestHelper.showLoading();
                userName = camEventType.getmNames();
                idNo = camEventType.getmIdentityNumber();
                picPath = camEventType.getmPicPathString();
                sex = camEventType.getSex();
                nation = camEventType.getNation();
                birth = camEventType.getBirth();
                house = camEventType.getHouse();
                if (userName != null && secondName != null) {

                }
                // A null picture path means nothing is uploaded. The loading indicator shown above
                // is then hidden again.
                if (picPath != null) {
                    if ("1".equals(camEventType.getType1())) {
                        // For picPath "/x/card.jpg", cutImagePath becomes "/x/cardCut.jpg". It is
                        // recomputed only when type1 is "1", which is also the imageType for which
                        // messageHandler reads it.
                        cutImagePath = picPath.substring(0, picPath.length() - 4) + "Cut" +
                                picPath.substring(picPath.length() - 4, picPath.length());
                    }
                    // Clearing the map first makes this upload carry only the two new files.
                    fileMap.clear();
                    picPathAgainst = camEventType.getPicPathAgainstString();
                    String savePath1 = ImageCache.saveCacheImage(picPathAgainst, "1");
                    File file1 = new File(savePath1);
                    fileMap.put("idCardFront.jpg", file1);
                    File file = new File(camEventType.getHeadPathString());
                    fileMap.put("cardHeadImg.jpg", file);
                    imageType = camEventType.getType1();
                    uploadIdCardImages(fileMap);//图片上传
                } else {
                    requestHelper.hideLoading();
                }
                break;
            // Plain photo. Setting firstUpload to false sends later upload results down the
            // single-URL branch. fileMap is not cleared here, so files put by earlier events are
            // uploaded again with this one.
            case "2":
                requestHelper.showLoading();
                picPath = camEventType.getmPicPathString();
                if (picPath != null) {
                    firstUpload = false;
                    if ("1".equals(side)) {
                        String savePath1 = ImageCache.saveCacheImage(picPath, "1");
                        File file1 = new File(savePath1);
                        fileMap.put("idCardFront.jpg", file1);
                        uploadIdCardImages(fileMap);//图片上传
                    } else if ("2".equals(side)) {
                        String savePath2 = ImageCache.saveCacheImage(picPath, "2");
                        File file2 = new File(savePath2);
                        fileMap.put("idCardReverse.jpg", file2);
                        uploadIdCardImages(fileMap);//图片上传
                    }
                }
                break;
            // Back scan. getmNames carries the address and getmIdentityNumber the validity text.
            // No loading indicator is shown here, because uploadIdCardImages shows it itself.
            case "3":
                address = camEventType.getmNames();
                validDateTime = camEventType.getmIdentityNumber();
                picPath = camEventType.getmPicPathString();
                validDateTimeBegin = camEventType.getValidDateTimeBegin();
                validDateTimeEnd = camEventType.getValidDateTimeEnd();
                if (picPath != null) {
                    // The uncompressed picture is cached for display under reverseCroppedPath. A
                    // compressed copy is cached separately and is the one uploaded as
                    // "idCardReverse.jpg".
                    reverseCroppedPath = ImageCache.saveCacheImage(picPath, "2");
                    reversePicPath = camEventType.getPicPathAgainstString();
                    fileMap.clear();
                    String filePath = ImageCache.saveCacheImage(imagePicker.compressImage(picPath).getBitmap(), "2");
                    File file = new File(filePath);
                    fileMap.put("idCardReverse.jpg", file);
                    imageType = camEventType.getType1();
                    uploadIdCardImages(fileMap);//图片上传
                }
                break;
            // Each reset clears the three URLs and loads the layout for one document type. It also
            // clears name, birth, sex and ID number on the bean the next step would send.
            case "88"://刷新
                backImageUrl = "";
                frontImageUrl = "";
                headImageUrl = "";
                setContentView(R.layout.activity_idvalidata_identity_verify_v2);
                // Under entry type "4", this expects getUpDwellHouseList() to return a list with
                // at least one entry, as handleIdType sets it.
                if ("4".equals(entryType)) {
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
            case "89"://刷新
                setContentView(R.layout.activity_idvalidata_identity_foreign);
                backImageUrl = "";
                frontImageUrl = "";
                headImageUrl = "";
                if ("4".equals(entryType)) {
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
            case "90"://刷新
                setContentView(R.layout.activity_idvalidata_identity_soldier);
                backImageUrl = "";
                frontImageUrl = "";
                headImageUrl = "";
                if ("4".equals(entryType)) {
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
            case "91"://刷新
                setContentView(R.layout.activity_idvalidata_identity_hk_macao);
                backImageUrl = "";
                frontImageUrl = "";
                headImageUrl = "";
                if ("4".equals(entryType)) {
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

    /**
     * Unregistering stops EventBus from delivering camera events to a destroyed activity, matching
     * the register call in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BaseApplication.removeActivity(this);
    }

    /**
     * Below Android 6.0 the intent starts only if the camera opens. On 6.0 and above this only
     * asks for the permission and does not start the intent.
     */
    public void launchCamera(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            requestCameraPermission();
        } else {
            if (isCameraAvailable()) {
                startActivity(intent);
            } else {
                if (!isCameraAvailable()) {
                    ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                }
            }
        }
    }

    /**
     * 判断相机是否可用
     */
    public static boolean isCameraAvailable() {
        // Tests the camera by opening it and writing its own parameters back. Any exception,
        // including a denied permission or a camera held elsewhere, returns false.
        Camera camera = null;
        boolean isCanUse = true;
        try {
            camera = Camera.open();
            Camera.Parameters mParameters = camera.getParameters();
            camera.setParameters(mParameters);
        } catch (Exception e) {
            isCanUse = false;
        }
        if (camera != null) {
            // The camera is released in every case where it was opened, so the camera screen that
            // starts next can open it.
            camera.release();
        }
        return isCanUse;
    }

    /**
     * 获取Camera权限
     */
    @TargetApi(23)
    private void requestCameraPermission() {
        // The dialog appears only when the permission is not yet granted. The answer arrives later
        // under request code 81.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }


    //证件类型点击下一步时的分类
    private void handleIdType(int type) {
        // Builds the outgoing data for the chosen document code (1 ID card, 2 passport, 3
        // military, 4 permit) and starts NewNameDtActivity. Entry types "4" and "5" fill a new
        // dwellHouseBean with the relation and phone. Other types fill upSeleHouseBean.
        dwellHouseBean = new UpDwellHouseBean();
        if ("4".equals(entryType) || "5".equals(entryType)) {
            addDwellBean.setRoomId(houseId);
            dwellHouseBean.setRelation(relation);
            // OCR name and ID number are copied only if at least one of them is non-empty, so an
            // earlier value in upSeleHouseBean is kept when the scan gave neither.
            if (!TextUtils.isEmpty(idNo) || !TextUtils.isEmpty(userName)) {
                dwellHouseBean.setIdNo(idNo);
                dwellHouseBean.setName(userName);
            }
            dwellHouseBean.setPhoneNumber(peopleRelation);
        } else {
            if (!TextUtils.isEmpty(idNo) || !TextUtils.isEmpty(userName)) {
                upSeleHouseBean.setIdNo(idNo);
                upSeleHouseBean.setName(userName);
            }
        }
        // Only type 1 copies the head URL, the back-side OCR fields and the personal details.
        // Types 2 to 4 copy the image URLs alone, and then clear any name or ID number set above.
        switch (type) {
            case 1: //1, 身份证
                idType = "1";
                if ("4".equals(entryType) || "5".equals(entryType)) {
                    dwellHouseBean.setIdType(idType);
                    dwellHouseBean.setIdCardFrontUrl(frontImageUrl);
                    dwellHouseBean.setIdCardReverseUrl(backImageUrl);
                    dwellHouseBean.setCardHeadImgUrl(headImageUrl);
                    dwellHouseBean.setAddress(address);
                    dwellHouseBean.setValidDateTime(validDateTime);
                    dwellHouseBean.setValidDateTimeBegin(validDateTimeBegin);
                    dwellHouseBean.setValidDateTimeEnd(validDateTimeEnd);
                    dwellHouseBean.setBirth(birth);
                    dwellHouseBean.setSex(sex);
                    dwellHouseBean.setNation(nation);
                    dwellHouseBean.setHouse(house);
                } else {
                    upSeleHouseBean.setIdType(idType);
                    upSeleHouseBean.setIdCardFrontUrl(frontImageUrl);
                    upSeleHouseBean.setIdCardReverseUrl(backImageUrl);
                    upSeleHouseBean.setCardHeadImgUrl(headImageUrl);
                    upSeleHouseBean.setAddress(address);
                    upSeleHouseBean.setValidDateTime(validDateTime);
                    upSeleHouseBean.setValidDateTimeBegin(validDateTimeBegin);
                    upSeleHouseBean.setValidDateTimeEnd(validDateTimeEnd);
                    upSeleHouseBean.setBirth(birth);
                    upSeleHouseBean.setSex(sex);
                    upSeleHouseBean.setNation(nation);
                    upSeleHouseBean.setHouse(house);
                }

                break;
            case 2: //2, 外籍护照
                idType = "2";
                if ("4".equals(entryType) || "5".equals(entryType)) {
                    dwellHouseBean.setIdType(idType);
                    dwellHouseBean.setIdCardFrontUrl(frontImageUrl);
                    dwellHouseBean.setIdCardReverseUrl(backImageUrl);
                    // Name and ID number are both cleared when either one is set, so an ID card
                    // read never travels with a passport.
                    if (!TextUtils.isEmpty(dwellHouseBean.getName()) || !TextUtils.isEmpty(dwellHouseBean.getIdNo())) {
                        dwellHouseBean.setName("");
                        dwellHouseBean.setIdNo("");
                    }
                } else {
                    upSeleHouseBean.setIdType(idType);
                    upSeleHouseBean.setIdCardFrontUrl(frontImageUrl);
                    upSeleHouseBean.setIdCardReverseUrl(backImageUrl);
                    if (!TextUtils.isEmpty(upSeleHouseBean.getName()) || !TextUtils.isEmpty(upSeleHouseBean.getIdNo())) {
                        upSeleHouseBean.setName("");
                        upSeleHouseBean.setIdNo("");
                    }
                }


                break;
            case 3: //3，军官证
                idType = "3";
                if ("4".equals(entryType) || "5".equals(entryType)) {
                    dwellHouseBean.setIdType(idType);
                    dwellHouseBean.setIdCardFrontUrl(frontImageUrl);
                    if (!TextUtils.isEmpty(dwellHouseBean.getName()) || !TextUtils.isEmpty(dwellHouseBean.getIdNo())) {
                        dwellHouseBean.setName("");
                        dwellHouseBean.setIdNo("");
                    }
                } else {
                    upSeleHouseBean.setIdType(idType);
                    upSeleHouseBean.setIdCardFrontUrl(frontImageUrl);
                    if (!TextUtils.isEmpty(upSeleHouseBean.getName()) || !TextUtils.isEmpty(upSeleHouseBean.getIdNo())) {
                        upSeleHouseBean.setName("");
                        upSeleHouseBean.setIdNo("");
                    }
                }

                break;
            case 4: //4, 港澳台居民来往通行证
                idType = "4";
                if ("4".equals(entryType) || "5".equals(entryType)) {
                    dwellHouseBean.setIdType(idType);
                    dwellHouseBean.setIdCardFrontUrl(frontImageUrl);
                    if (!TextUtils.isEmpty(dwellHouseBean.getName()) || !TextUtils.isEmpty(dwellHouseBean.getIdNo())) {
                        dwellHouseBean.setName("");
                        dwellHouseBean.setIdNo("");
                    }
                } else {
                    upSeleHouseBean.setIdType(idType);
                    upSeleHouseBean.setIdCardFrontUrl(frontImageUrl);
                    if (!TextUtils.isEmpty(upSeleHouseBean.getName()) || !TextUtils.isEmpty(upSeleHouseBean.getIdNo())) {
                        upSeleHouseBean.setName("");
                        upSeleHouseBean.setIdNo("");
                    }
                }

                break;
            default:
                break;
        }
        // Only entry type "4" sends the list-based addDwellBean with type "2". Every other entry
        // type, "5" included, takes the else branch and sends upSeleHouseBean with type "1".
        if ("4".equals(entryType)) {
            // removeAll on itself empties the list, so each call leaves exactly one bean in it.
            dwellHouseList.removeAll(dwellHouseList);
            dwellHouseList.add(dwellHouseBean);
            addDwellBean.setUpDwellHouseList(dwellHouseList);
            // The validity extra read in initViews is attached only for relation "2" or "3".
            if ("2".equals(relation) || "3".equals(relation)) {
                addDwellBean.getUpDwellHouseList().get(0).setValidTime(validTime);
            }
            Map<String, String> params = new HashMap<>();
            params.put("stage", "上传“证件图片(正)”“证件图片(反)” 填写“姓名”“证件号”点击 确定");
            params.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
            TCAgent.onEvent(appContext, "添加家庭成员", "申请资料", params);
            Analytics.onEvent(appContext, "添加家庭成员", "申请资料", params);
            Intent intent = new Intent(appContext, NewNameDtActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("addDwellBean", addDwellBean);
            bundle.putString("type", "2");
            bundle.putString("type1", entryType);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            // The next screen is not opened while an upload is still showing its loading
            // indicator, so it can't start before the URLs arrive.
            if (!requestHelper.isLoadingShowing()) {
                Intent intent = new Intent(appContext, NewNameDtActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("upSeleHouseBean", upSeleHouseBean);
                bundle.putString("type", "1");
                bundle.putString("type1", entryType);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

}
