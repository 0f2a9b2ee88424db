/*
 * Collects photos of an identity document, uploads them, and submits the resulting image urls and
 * recognised fields in one of two ways: as a family-member record (submitType "3",
 * addSleHouseBean) or as the user's own record (selectedHouse). Tapping an image view sets side
 * and opens a camera screen, and results arrive as CamEventType posts delivered to onCamEvent,
 * which passes the files to uploadIdCardImages. Upload callbacks store frontUrl, reverseUrl and
 * headUrl and message the handler, which draws previews and hides the loading dialog. Next step
 * checks the urls, submitIdType fills the bean, and an async task posts it, with its outcome
 * routed through handler codes.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.Register.ApproveSucceedActivity;
import com.obvato.idealhome.activity.Register.RegisterCompletedActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.register.dialogs.PhotoSelectDialog;
import com.obvato.idealhome.activity.idvalidate.selectSite.dialog.CloseListener;
import com.obvato.idealhome.activity.idvalidate.selectSite.dialog.UnregisteredOwnerDialog;
import com.obvato.idealhome.activity.ocr.CameraActivit;
import com.obvato.idealhome.activity.ocr.CamerasV2Activity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.AddSleHouseBean;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.GetHouseMesBean;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LabaBean;
import com.obvato.idealhome.bean.UpDwellHouseBean;
import com.obvato.idealhome.bean.UpSeleHouseBean;
import com.obvato.idealhome.bean.ImageUrlBean;
import com.obvato.idealhome.bean.TokenBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.ImageCache;
import com.obvato.idealhome.core.ImagePicker;
import com.obvato.idealhome.event.CamEventType;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ConfigPrefs;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.ApiKeys;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ImageLoader;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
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

//新申请资料页面
public class NewApplyDtV5Activity extends BaseActivity  {
    /**
     * Bound by ButterKnife.bind in onCreate and again in rebindViews; every layout this screen
     * sets must contain all nine bound ids, since binding a missing required view fails.
     */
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
    @BindView(R.id.tv_certificate_describe)
    TextView tv_certificate_describe;
    @BindView(R.id.tv_certificate_type)
    TextView tv_certificate_type;
    /**
     * Created in initViews; it routes its launches through this screen, and case "3" of onCamEvent
     * uses it to compress the back photo before upload.
     */
    private ImagePicker photoPicker;
    /**
     * Must be set before a camera screen is opened: the upload callbacks and several handler cases
     * read it to decide which url to fill and which image view shows the preview.
     */
    private String side = null;//判断是正面（人像面）还是反面（国徽面）
    /**
     * Stays empty until an upload for the front succeeds; next step refuses to submit while it is
     * empty, and a document-type switch clears it again.
     */
    private String frontUrl = null;//记录身份证正面照片
    private String reverseUrl = null;//记录身份证反面照片
    private String headUrl = null;//记录证件头像照片
    /**
     * Created in initViews; it shows and hides the loading indicator and performs the network
     * check before each submission.
     */
    private RequestHelper loadingDialog;
    private String relation = "";
    private String idTypeCode = null;
    private LabaBean labaBean = new LabaBean();
    //转发过来的数据
    private Bundle intentExtras;
    /**
     * Read from the intent; in submitIdType the values 0, 1 and 2, together with the selected
     * house's relation, decide whether UnregisteredOwnerDialog is shown before submitting.
     */
    private int ifData;
    private String nation;

    /**
     * Spinner entries, rebuilt in initViews with the document type that matches the intent idType
     * first; the spinner is disabled so the user cannot move the selection, and every check of the
     * chosen type reads certTypes at the spinner's selected index.
     */
    private List<String> certTypes=new ArrayList<>();
    /**
     * Mapped from the intent idType: "1" gives "1", "2" gives "2", "4" gives "3" and "3" gives
     * "4".
     */
    private String idTypeValue = "1";
    /**
     * Set to "1" only for intent idType "1", which sends image taps to openCameraActivity; "2"
     * sends them to CameraActivit after the permission request and camera probe.
     */
    private String idTypeFlag=null;
    private List<UpSeleHouseBean> houseList = new ArrayList<>();
    private List<GetHouseMesBean> houseMesList = new ArrayList<>();
    /**
     * Becomes 1 when submitIdType finds a house record with the selected house's name; while it is
     * 0 that path shows the confirmation dialog instead of submitting directly.
     */
    private int sameNameFound = 0;
    private List<UpDwellHouseBean> dwellHouses;
    private List<UpDwellHouseBean> dwellHouseList = new ArrayList<>();
    private List<ImageUrlBean> uploadUrls= new ArrayList<>();
    private AddSleHouseBean addSleHouseBean = new AddSleHouseBean();
    /**
     * Comes from the "type1" extra; "3" routes submission through addSleHouseBean and the family
     * endpoint, any other value through selectedHouse and the self endpoint, and the value also
     * decides what the exit button does.
     */
    private String submitType;

    private String sex;

    /**
     * Copied from the camera event's type1; "1" or "2" selects which cropped file path the handler
     * decodes for the preview.
     */
    private String picType;

    /**
     * Validity dates from the back-side event, copied into the bean only for the identity card
     * type.
     */
    private String validBeginDate;
    private String validEndDate;

    /**
     * Kept in a field so its close callback can dismiss it before submitting.
     */
    private UnregisteredOwnerDialog houseConfirmDialog;

    private String identityNumber;
    private String ownerName;
    private File cameraFile;
    private PhotoSelectDialog registerDataHolder;
    private String picPath;    //记录图片路径
    /**
     * Chooses between the two-file and single-file branches of the upload callback in
     * uploadIdCardImages.
     */
    private Boolean isFirstUpload=true;
    private String backPicPath;
    private TokenBean submitResult;
    private String userName;
    private String backPicPathAgainst;
    private String frontPicPathAgainst;
    /**
     * Front picture path with "Cut" inserted before its last four characters, e.g. "/x/a.jpg"
     * becomes "/x/aCut.jpg"; set only when the event's type1 is "1".
     */
    private String frontCutPath;
    private String frontPath;
    private String backPath;
    private String pendingPath;
    private String pendingUploadName;
    private String peopleRelation;
    private String sourceType;
    private String phone;
    private String name;
    private String house;
    private String birth;
    private OpenedRedPacketDialog openHelper;
    private UpSeleHouseBean selectedHouse;
    private String houseId;
    private GoogleApiClient googleApiClient;
    /**
     * Passed as the devcode extra to CamerasV2Activity.
     */
    private String devCode = ApiKeys.DEV_CODE;
    //待上传的证件图片
    private Map<String, File> uploadFiles = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry extras; every later read of intentExtras assumes it is non-null.
        intentExtras = getIntent().getExtras();
        // Each of the idType values "1", "2", "4" and "3" has its own layout; any other value sets
        // no layout, and the required-view binding below then cannot find its views.
        if ("1".equals(intentExtras.getString("idType"))) {
            setContentView(R.layout.activity_idvalidata_identity_verify_v2);
        } else if ("2".equals(intentExtras.getString("idType"))) {
            setContentView(R.layout.activity_idvalidata_identity_foreign);
        } else if ("4".equals(intentExtras.getString("idType"))) {
            setContentView(R.layout.activity_idvalidata_identity_hk_macao);
        }else if ("3".equals(intentExtras.getString("idType"))) {
            setContentView(R.layout.activity_idvalidata_identity_soldier);
        }
        ifData = intentExtras.getInt("ifData");
        // Unchecked cast of a serializable extra; the list is only walked in submitIdType, when
        // ifData is 1 and the relation matches.
        houseMesList = (List<GetHouseMesBean>) getIntent().getSerializableExtra("getHouseMesList");

        // Binding must follow setContentView, because it looks the views up in the layout just
        // set.
        ButterKnife.bind(this);

        // Registration lets onCamEvent receive camera results; onDestroy unregisters so that the
        // finished activity is no longer called.
        EventBus.getDefault().register(this);
        ActivityStack.addActivity(this);
        tvTabRight.setText("退出");

        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请资料");
        tvTabRight.setText("退出");
        spCommunity.setEnabled(false);
        // name and phone are forwarded to RegisterCompletedActivity by handler code 16.
        name = intentExtras.getString("name");
        phone = intentExtras.getString("phone");

        submitType = intentExtras.getString("type1");
        // Types "4" and "5" also carry relation, the people relation and a house id.
        if ("4".equals(submitType) || "5".equals(submitType)) {
            dwellHouses = new ArrayList<>();
            relation = intentExtras.getString("relation");
            peopleRelation = intentExtras.getString("etPeopleRelation");
            houseId = getIntent().getStringExtra("houseId");
        }
        // Only one of addSleHouseBean or selectedHouse is taken from the intent here; submitIdType
        // and the layout-switch events later write to that same one, chosen by the same submitType
        // test.
        if ("3".equals(submitType)) {
                addSleHouseBean = (AddSleHouseBean) getIntent().getSerializableExtra("addSleHouseBean");
                if ("1".equals(addSleHouseBean.getIdType())) {

                    tv_certificate_describe.setText("请拿出居住成员二代身份证拍摄(只接受原件)");
                }
        }else {
            selectedHouse = (UpSeleHouseBean) getIntent().getSerializableExtra("upSeleHouseBean");
        }
        sourceType = "2";
        loadingDialog = new RequestHelper(this);

        openHelper =new OpenedRedPacketDialog(this);

        // Each branch clears the three urls and builds certTypes with the current document type
        // first; for example idType "4" yields idTypeValue "3", a list headed by the permit entry,
        // and idTypeFlag "2".
        if("1".equals(intentExtras.getString("idType"))){
            idTypeValue = "1";
            frontUrl = "";
            reverseUrl = "";
            headUrl = "";

            certTypes.clear();
            certTypes.add("身份证");
            certTypes.add("外籍护照");
            certTypes.add("港澳台居民来往通行证");
            certTypes.add("军官类证件");
            spCommunity.setItems(certTypes);
            idTypeFlag="1";
        }else if("2".equals(intentExtras.getString("idType"))){
            idTypeValue = "2";
            frontUrl = "";
            reverseUrl = "";
            headUrl = "";

            certTypes.clear();
            certTypes.add("外籍护照");
            certTypes.add("港澳台居民来往通行证");
            certTypes.add("军官类证件");
            certTypes.add("身份证");
            spCommunity.setItems(certTypes);
            idTypeFlag="2";
        }else if("4".equals(intentExtras.getString("idType"))){
            idTypeValue = "3";
            frontUrl = "";
            reverseUrl = "";
            headUrl = "";

            certTypes.clear();
            certTypes.add("港澳台居民来往通行证");
            certTypes.add("军官类证件");
            certTypes.add("身份证");
            certTypes.add("外籍护照");
            spCommunity.setItems(certTypes);
            idTypeFlag="2";
        }else if("3".equals(intentExtras.getString("idType"))){
            idTypeValue = "4";
            frontUrl = "";
            reverseUrl = "";
            headUrl = "";

            certTypes.clear();
            certTypes.add("军官类证件");
            certTypes.add("身份证");
            certTypes.add("外籍护照");
            certTypes.add("港澳台居民来往通行证");
            spCommunity.setItems(certTypes);
            idTypeFlag="2";
        }

        //创建photoPicker
        photoPicker = createPhotoPicker();
    }

    @Override
    protected void initData() {
        // For the front image tap, idTypeFlag "1" opens CamerasV2Activity through
        // openCameraActivity. Otherwise, on API 23 and later, the camera permission is requested
        // and CameraActivit opens if the camera probe succeeds. side is set to "1" before each
        // start so the returning event and upload are applied to the front.
        ivCredentialFront1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // idTypeFlag is assigned in initViews, and this listener relies on that having
                // happened before the first tap.
                if(idTypeFlag.equals("1")){
                    side = "1";
                    openCameraActivity();


                }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//请求拍摄权限
                    // requestPermissions returns at once without waiting for the user, so the
                    // camera probe on the next line decides the outcome of this tap.
                    requestCameraPermission();
                    if(isCameraAvailable()) {
                        side = "1";
                        Intent intent = new Intent(appContext, CameraActivit.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", side);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if(!isCameraAvailable()) {
                        ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                    }
                } else if(isCameraAvailable()) {
                    side = "1";
                    Intent intent = new Intent(appContext, CameraActivit.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", side);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(!isCameraAvailable()) {
                    ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                }
            }
        });

        // The back image listener is attached only when the selected type is the identity card or
        // the foreign passport; the other two types use only the front image, matching the checks
        // in onClick.
        if(certTypes.get(spCommunity.getSelectedIndex()).toString().equals("身份证")||certTypes.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
            ivCredentialVerso2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the front tap with side "2", so the result is applied to the back.
                    if(idTypeFlag.equals("1")){
                        side = "2";
                        openCameraActivity();
                    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        //请求拍摄权限
                        requestCameraPermission();
                        if(isCameraAvailable()) {
                            side = "2";
                            Intent intent = new Intent(appContext, CameraActivit.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", side);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }else if(!isCameraAvailable()) {
                            ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                        }
                    } else if(isCameraAvailable()) {
                        side = "2";
                        Intent intent = new Intent(appContext, CameraActivit.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", side);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }else if(!isCameraAvailable()) {
                        ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                    }
                }
            });}

    }

    @OnClick({R.id.next_step, R.id.tv_tab_right,R.id.tv_tab_back})
    public void onClick(View v) {
        switch (v.getId()) {
            // The identity card and the passport need both frontUrl and reverseUrl, while the
            // permit and the officer document need only frontUrl. The label then picks the code
            // passed on: identity card 1, passport 2, officer document 3, permit 4.
            case R.id.next_step:
                //提交信息
                //身份证信息
                if(certTypes.get(spCommunity.getSelectedIndex()).toString().equals("身份证")){
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件正面照");
                        return;
                    }
                    if (TextUtils.isEmpty(reverseUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件反面照");
                        return;
                    }
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(reverseUrl)) {
                        submitIdType(1);
                    }
                } else if(certTypes.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")){
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件正面照");
                        return;
                    }
                    if (TextUtils.isEmpty(reverseUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件反面照");
                        return;
                    }
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(reverseUrl)) {
                        submitIdType(2);
                    }
                }else if(certTypes.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证")){
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件照");
                        return;
                    }
                    submitIdType(4);
                }else if(certTypes.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")){
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件照");
                        return;
                    }
                    submitIdType(3);
                }
                break;
            // Exit depends on submitType. "1" opens TestMainActivity, finishes and calls
            // ActivityStack.finishAll. "2" to "5" call finishAllActivities and finish. An empty
            // string only calls finishAll, and any other value, including null, does nothing.
            case R.id.tv_tab_right:
                if ("1".equals(submitType)) {
                    openActivity(TestMainActivity.class);
                    finish();
                    ActivityStack.finishAll();
                } else if ("2".equals(submitType) || "3".equals(submitType)) {
                    ActivityStack.finishAllActivities();
                    finish();
                } else if ("4".equals(submitType) || "5".equals(submitType)) {
                    ActivityStack.finishAllActivities();
                    finish();
                } else if ("".equals(submitType)) {
                    ActivityStack.finishAll();
                }
                break;

            // Back closes only this screen.
            case R.id.tv_tab_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 上传证件图片
     *
     * @param files
     */
    private void uploadIdCardImages(Map<String, File> files) {
        //正在加载
        loadingDialog.showLoading();

        // Common parameters from the shared builder plus type "1".
        Map<String, String> requestParams = ApiRequestParams.buildParams(getApplicationContext());
        requestParams.put("type", "1");

        // Every failing path hides the loading dialog here, while success paths leave that to the
        // handler case they message.
        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult response) {
                if (response!=null) {
                    // "0000" is the success event code checked by every response handler in this
                    // class.
                    if (response.getEvent().equals("0000")) {
                        // The response is round-tripped through JSON text to turn the loosely
                        // typed data into a GetResult and then a list of ImageUrlBean.
                        JsonResult mResult = JSON.parseObject(JSON.toJSONString(response), JsonResult.class);
                        GetResult mGetResult = JSON.parseObject(JSON.toJSONString(mResult.getData()), GetResult.class);
                        uploadUrls = JSON.parseArray(JSON.toJSONString(mGetResult.getUrls()), ImageUrlBean.class);
                        //上传完成
                        if (isFirstUpload) {
                            // A two-file batch (front with head, from event "1") may return its
                            // urls in either element, so each url is taken from element 0 when
                            // present, else from element 1. The front upload fails only when
                            // element 0 has neither a head url nor a front url. Example: element 0
                            // holds only the head url and element 1 the front url, giving headUrl
                            // from element 0 and frontUrl from element 1.
                            if ("1".equals(side)) {
                                //解析数据
                                if (TextUtils.isEmpty((uploadUrls.get(0)).getCardHeadImgUrl()) && TextUtils.isEmpty((uploadUrls.get(0)).getIdCardFrontUrl())) {
                                    ToastUtils.showShortToast(appContext, "上传失败");
                                    loadingDialog.hideLoading();
                                } else {
                                    if ((uploadUrls.get(0)).getIdCardFrontUrl()!=null){
                                        frontUrl = (uploadUrls.get(0)).getIdCardFrontUrl();
                                    } else {
                                        frontUrl = (uploadUrls.get(1)).getIdCardFrontUrl();
                                    }

                                    if ((uploadUrls.get(0)).getCardHeadImgUrl()!=null) {
                                        headUrl = (uploadUrls.get(0)).getCardHeadImgUrl();
                                    } else {
                                        headUrl=(uploadUrls.get(1)).getCardHeadImgUrl();
                                    }
                                    // Code 4 makes the handler draw the front preview and hide the
                                    // loading dialog.
                                    Message msg = Message.obtain();
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                }
                            } else {
                                // For the back, the reverse url comes from the first of elements 0
                                // and 1 that has a non-empty one; code 5 then draws the back
                                // preview.
                                if (!TextUtils.isEmpty((uploadUrls.get(0)).getIdCardReverseUrl())) {
                                    reverseUrl = (uploadUrls.get(0)).getIdCardReverseUrl();
                                    Message msg = Message.obtain();
                                    msg.what = 5;
                                    handler.sendMessage(msg);
                                } else if(!TextUtils.isEmpty((uploadUrls.get(1)).getIdCardReverseUrl())){
                                    reverseUrl = (uploadUrls.get(1)).getIdCardReverseUrl();
                                    Message msg = Message.obtain();
                                    msg.what = 5;
                                    handler.sendMessage(msg);
                                }else{
                                    ToastUtils.showShortToast(appContext, "上传失败");
                                    loadingDialog.hideLoading();
                                }
                            }
                        } else {
                            //只上传一张时
                            if ("1".endsWith(side)) {
                                // The single-image branch reads only element 0, into frontUrl for
                                // side "1" and into reverseUrl otherwise; code 6 then draws the
                                // raw photo.
                                frontUrl = (uploadUrls.get(0)).getIdCardFrontUrl();
                            } else {
                                reverseUrl = (uploadUrls.get(0)).getIdCardReverseUrl();
                            }
                            Message msg = Message.obtain();
                            msg.what = 6;
                            handler.sendMessage(msg);
                        }


                    } else {
                        ToastUtils.showShortToast(appContext, "上传失败");
                        loadingDialog.hideLoading();
                    }
                }else {

                    ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                    loadingDialog.hideLoading();
                }

            }
        }).uploadUserIdCardFilesV2(files, requestParams);
    }


    /**
     * 上传单张图片
     *
     * @param filePath
     */
    private void uploadSingleImage(String filePath) {
        // One file keyed by its own name, with only type "1" as parameters rather than the shared
        // builder's set.
        Map<String, File> files = new HashMap<>();
        File file = new File(filePath);
        files.put(file.getName(), file);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("type", "1");

        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult response) {
                if (response!=null){
                if (response.getEvent().equals("0000")) {
                    FileUploadBean result = JSON.parseObject(JSON.toJSONString(response.getData()), FileUploadBean.class);
                    // The first returned url goes to the side being shot; an empty list keeps the
                    // old url and only shows a toast.
                    if (result.getUrls().size()>0){
                        if (side.equals("1")) {
                            frontUrl = result.getUrls().get(0);
                        } else {
                            reverseUrl = result.getUrls().get(0);
                        }
                    } else {
                        ToastUtils.showShortToast(appContext, "上传失败");
                    }
                    loadingDialog.hideLoading();
                }}else {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新拍照");
                    loadingDialog.hideLoading();
                }
            }
        }).uploadFiles(files, requestParams);
    }


    private void openCameraActivity() {
        // Both branches launch the same CamerasV2Activity intent after the camera probe, and
        // neither requests the permission here. Extras pass nMainId from preferences (2 when
        // unset), devCode, side as type, flag 0 and buttonPhoto "0".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isCameraAvailable()) {
                Intent intent = new Intent(appContext,
                        CamerasV2Activity.class);
                intent.putExtra("nMainId", ConfigPrefs.getInt(
                        getApplicationContext(), "nMainId", 2));
                intent.putExtra("devcode", devCode);
                intent.putExtra("type", side);
                intent.putExtra("flag", 0);
                intent.putExtra("buttonPhoto", "0");
                startActivity(intent);
            } else if (!isCameraAvailable()) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        } else if (isCameraAvailable()) {
            Intent intent = new Intent(appContext,
                    CamerasV2Activity.class);
            intent.putExtra("nMainId", ConfigPrefs.getInt(
                    getApplicationContext(), "nMainId", 2));
            intent.putExtra("devcode", devCode);
            intent.putExtra("type", side);
            intent.putExtra("flag", 0);
            intent.putExtra("buttonPhoto", "0");
            startActivity(intent);
        } else if (!isCameraAvailable()) {
            ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
        }
    }


    /**
     * 创建图像选择器
     */
    private ImagePicker createPhotoPicker() {
        // Adapts the picker's three launch hooks onto this activity's startActivityForResult; the
        // camera hook also records in cameraFile the file it was given.
        ImagePicker imagePicker = new ImagePicker(new ImagePicker.ImageIntentLauncher() {
            @Override
            public void startCameraActivity(Intent cameraIntent,
                                            int requestCode, File imageFile) {
                NewApplyDtV5Activity.this.startActivityForResult(cameraIntent, requestCode);
                cameraFile = imageFile;
            }

            @Override
            public void startActivityForResult(Intent requestIntent,
                                               int requestCode) {
                NewApplyDtV5Activity.this.startActivityForResult(requestIntent, requestCode);
            }

            @Override
            public void startCropActivity(Intent cropIntent, int requestCode) {
                NewApplyDtV5Activity.this.startActivityForResult(cropIntent, requestCode);
            }
        });
        return imagePicker;
    }


    /**
     * Puts room, name, relation, phone, id number and both image urls into the common parameters,
     * and hands the url and the map, in that order, to EditTimeUserTask.
     */
    private void submitSuperUserInfo(String roomId, String userName, String userRelation, String phoneNumber, String idNo, String cardFrontUrl, String cardReverseUrl) {

        //获取参数
        Map<String, String> requestParams = ApiRequestParams.buildParams(getApplicationContext());
        requestParams.put("roomId", roomId);
        requestParams.put("name", userName);
        requestParams.put("relation", userRelation);
        requestParams.put("phoneNumber", phoneNumber);
        requestParams.put("idNo", idNo);
        requestParams.put("idCardFrontUrl", cardFrontUrl);
        requestParams.put("idCardReverseUrl", cardReverseUrl);

        //进行网络请求
        String url = ServerConfig.getApiUrl() + "user/editTimeSuperUserInfo ";
        EditTimeUserTask GeRZ = new EditTimeUserTask(NewApplyDtV5Activity.this);
        GeRZ.execute(url, requestParams);
    }

    //准备修改超级用户
    public class EditTimeUserTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public EditTimeUserTask(Context context) {
            super(context);

        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // params[0] is the url and params[1] the parameter map; an IOException leaves the
            // response empty, which onTargetPostExecute cannot turn into a result, so its catch
            // shows the error instead.
            Object url = params[0];
            String response = "";
            try {
                response = HttpUtils2.post(NewApplyDtV5Activity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // The server message is shown for any parsed response. On "0000" a type "2"
                // CamEventType with userName and the session phone is posted and this screen
                // finishes; this activity is itself subscribed to CamEventType while registered.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                UiUtils.showToast(NewApplyDtV5Activity.this, jsonResult.getMsg());
                if ("0000".equals(jsonResult.getEvent())) {
                    //获取用户的基本信息
                    String phoneNumber = UserSession.getInstance(NewApplyDtV5Activity.this).getUserInfoBean().getPhoneNumber();
                    EventBus.getDefault().post(new CamEventType("2", userName, phoneNumber));
                    NewApplyDtV5Activity.this.finish();


                }

            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCamEvent(CamEventType event) {
        // Type "1" carries a front picture and a head picture, "2" a single photo of the current
        // side, and "3" a back picture with name, number and validity dates. "88" to "91" switch
        // the document layout.
        String type = event.getType();
        switch (type) {
            case "1":
                //正在加载
                loadingDialog.showLoading();
                //解析data
                picPath = event.getmPicPathString();
                sex = event.getSex();
                nation = event.getNation();
                birth = event.getBirth();
                house = event.getHouse();
                if (picPath != null) {
                    // For type1 "1" the cropped preview path is derived by inserting "Cut" before
                    // the four-character extension, e.g. "p/img.jpg" gives "p/imgCut.jpg".
                    if ("1".equals(event.getType1())){
                    frontCutPath=picPath.substring(0, picPath.length()-4)+"Cut"+picPath.substring(picPath.length()-4,picPath.length());
                    }
                    //上传
                    uploadFiles.clear();
                    frontPicPathAgainst = event.getPicPathAgainstString();
                    // The front file comes from the event's second path, not picPath. Both files
                    // go through ImageCache.saveCacheImage under the part names idCardFront.jpg
                    // and cardHeadImg.jpg, and the two go up in one request, handled by the
                    // first-upload branch of uploadIdCardImages while isFirstUpload is still true.
                    String cacheurl = ImageCache.saveCacheImage(frontPicPathAgainst, "1");
                    File graphical = new File(cacheurl);
                    uploadFiles.put("idCardFront.jpg", graphical);

                    String headPathString = event.getHeadPathString();
                    String cacheStar = ImageCache.saveCacheImage(headPathString, "3");
                    File headPicString = new File(cacheStar);
                    uploadFiles.put("cardHeadImg.jpg", headPicString);
                    picType = event.getType1();
                    uploadIdCardImages(uploadFiles);
                }
                break;
            case "2":
                //正在加载
                loadingDialog.showLoading();
                picPath = event.getmPicPathString();
                // A non-null path switches isFirstUpload off for good, so this and every later
                // upload result goes through the single-image branch and code 6.
                if (picPath != null) {
                    //说明只上传一张
                    isFirstUpload = false;
                    uploadFiles.clear();
                    // The side chosen by the last image tap decides the part name and the cache
                    // argument; with side neither "1" nor "2" nothing is uploaded.
                    if ("1".equals(side)) { //判断是身份证正面
                        //上传
                        String cachedPath = ImageCache.saveCacheImage(picPath, "1");
                        File file = new File(cachedPath);
                        uploadFiles.put("idCardFront.jpg", file);
                        uploadIdCardImages(uploadFiles);
                    } else if ("2".equals(side)) {
                        String cachedPath = ImageCache.saveCacheImage(picPath, "2");
                        File file = new File(cachedPath);
                        //上传
                        uploadFiles.put("idCardReverse.jpg", file);
                        uploadIdCardImages(uploadFiles);
                    }
                }
                break;
            // The owner name, id number and validity dates read here are kept for submitIdType,
            // which copies them into the bean only for the identity card type.
            case "3":
                //识别反面返回
                ownerName = event.getmNames();
                identityNumber = event.getmIdentityNumber();
                picPath = event.getmPicPathString();
                validBeginDate = event.getValidDateTimeBegin();
                validEndDate = event.getValidDateTimeEnd();

                if (picPath != null) {
                    // backPicPath keeps a cached copy of the uncompressed photo for the side "1"
                    // preview in code 5, while the uploaded file is a cached copy of the
                    // compressed one.
                    backPicPath = ImageCache.saveCacheImage(picPath, "2");
                    backPicPathAgainst = event.getPicPathAgainstString();
                    uploadFiles.clear();
                    String cachedPath = ImageCache.saveCacheImage(photoPicker.compressImage(picPath).getFilePath(), "2");
                    File graphical = new File(cachedPath);
                    uploadFiles.put("idCardReverse.jpg", graphical);
                    picType = event.getType1();
                    uploadIdCardImages(uploadFiles);
                }
                break;
            // Types "88" to "91" swap in another document layout. The old views are gone, so
            // rebindViews binds again and reattaches the taps. The three urls are cleared so no
            // earlier upload is submitted with the new type, and birth and sex are blanked on
            // whichever bean submitType selects. certTypes keeps the order built in initViews.
            case "88":
                reverseUrl = "";
                frontUrl = "";
                headUrl = "";
                setContentView(R.layout.activity_idvalidata_identity_verify_v2);
                rebindViews();
                if ("3".equals(submitType)) {
                    addSleHouseBean.setBirth("");
                    addSleHouseBean.setSex("");
                }else{
                    selectedHouse.setBirth("");
                    selectedHouse.setSex("");
                }

                break;
            case "89":
                setContentView(R.layout.activity_idvalidata_identity_foreign);
                rebindViews();
                reverseUrl = "";
                frontUrl = "";
                headUrl = "";
                if ("3".equals(submitType)) {
                    addSleHouseBean.setBirth("");
                    addSleHouseBean.setSex("");
                }else{
                    selectedHouse.setBirth("");
                    selectedHouse.setSex("");
                }

                break;
            case "90":
                setContentView(R.layout.activity_idvalidata_identity_soldier);
                rebindViews();
                reverseUrl = "";
                frontUrl = "";
                headUrl = "";
                if ("3".equals(submitType)) {
                    addSleHouseBean.setBirth("");
                    addSleHouseBean.setSex("");
                }else{
                    selectedHouse.setBirth("");
                    selectedHouse.setSex("");
                }

                break;
            case "91":
                setContentView(R.layout.activity_idvalidata_identity_hk_macao);
                rebindViews();
                reverseUrl = "";
                frontUrl = "";
                headUrl = "";
                if ("3".equals(submitType)) {
                    addSleHouseBean.setBirth("");
                    addSleHouseBean.setSex("");
                } else {
                    selectedHouse.setBirth("");
                    selectedHouse.setSex("");
                }
                break;
            default:
                break;
        }
    }


    /**
     * Repeats the binding from onCreate and the view setup from initViews on the new layout, then
     * calls initData so the new image views get tap listeners.
     */
    private void rebindViews() {
        ButterKnife.bind(this);
        tvTabTitle.setText("申请资料");
        tvTabRight.setText("退出");
        spCommunity.setEnabled(false);
        spCommunity.setItems(certTypes);
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering balances the register in onCreate, so later CamEventType posts no longer
        // reach this finished screen.
        EventBus.getDefault().unregister(NewApplyDtV5Activity.this);

        BaseApplication.removeActivity(this);

    }


    /**
     * On API 23 and later this only asks for the camera permission and does not start the intent;
     * below that it starts the intent when the camera probe succeeds.
     */
    public void startCameraIntent(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestCameraPermission();
        } else if (isCameraAvailable()) {
            startActivity(intent);
        } else if (!isCameraAvailable()) {
            ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
        }
    }

    /**
     * 检查摄像头是否可用
     */

    public static boolean isCameraAvailable() {
        // Probes by opening the default camera and writing its parameters back; any exception,
        // including the null-pointer one when open finds no camera, gives false. The camera is
        // released in both cases so the camera screen opened next can open it.
        boolean isSuccess = true;
        Camera c = null;
        try {
            c = Camera.open();
            Camera.Parameters params = c.getParameters();
            c.setParameters(params);//设置相机参数
        } catch (Exception e) {
            isSuccess = false;
        }
        if (c != null) {
            c.release();
        }
        return isSuccess;
    }

    private static final int CAMERA_PERMISSION_REQUEST = 81;

    @TargetApi(23)
    private void requestCameraPermission() {
        // Asks only when the permission is not yet granted; the user's answer arrives later,
        // asynchronously.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_PERMISSION_REQUEST);
        }
    }

    private void submitIdType(int idType){

        // Code 1 (identity card) copies the image urls, the head url and all recognised fields; 2
        // (passport) both image urls; 3 and 4 only the front url. Each goes to addSleHouseBean
        // when submitType is "3", otherwise to selectedHouse.
        switch(idType){
            case 1:
                idTypeCode="1";
                if ("3".equals(submitType)) {
                    addSleHouseBean.setIdType(idTypeCode);
                    addSleHouseBean.setIdCardFrontUrl(frontUrl);
                    addSleHouseBean.setIdCardReverseUrl(reverseUrl);
                    addSleHouseBean.setCardHeadImgUrl(headUrl);
                    addSleHouseBean.setAddress(ownerName);
                    addSleHouseBean.setValidDateTime(identityNumber);
                    addSleHouseBean.setValidDateTimeBegin(validBeginDate);
                    addSleHouseBean.setValidDateTimeEnd(validEndDate);
                    addSleHouseBean.setBirth(birth);
                    addSleHouseBean.setSex(sex);
                    addSleHouseBean.setNation(nation);
                    addSleHouseBean.setHouse(house);
                } else {
                    selectedHouse.setIdType(idTypeCode);
                    selectedHouse.setIdCardFrontUrl(frontUrl);
                    selectedHouse.setIdCardReverseUrl(reverseUrl);
                    selectedHouse.setCardHeadImgUrl(headUrl);
                    selectedHouse.setAddress(ownerName);
                    selectedHouse.setValidDateTime(identityNumber);
                    selectedHouse.setValidDateTimeBegin(validBeginDate);
                    selectedHouse.setValidDateTimeEnd(validEndDate);
                    selectedHouse.setBirth(birth);
                    selectedHouse.setSex(sex);
                    selectedHouse.setNation(nation);
                    selectedHouse.setHouse(house);
                }
                break;
            case 2:
                idTypeCode="2";
                if ("3".equals(submitType)) {
                    addSleHouseBean.setIdType(idTypeCode);
                    addSleHouseBean.setIdCardFrontUrl(frontUrl);
                    addSleHouseBean.setIdCardReverseUrl(reverseUrl);
                } else {
                    selectedHouse.setIdType(idTypeCode);
                    selectedHouse.setIdCardFrontUrl(frontUrl);
                    selectedHouse.setIdCardReverseUrl(reverseUrl);
                }
                break;
            case 3:
                idTypeCode="3";
                if ("3".equals(submitType)) {
                    addSleHouseBean.setIdType(idTypeCode);
                    addSleHouseBean.setIdCardFrontUrl(frontUrl);
                } else {
                    selectedHouse.setIdType(idTypeCode);
                    selectedHouse.setIdCardFrontUrl(frontUrl);
                }
                break;

            case 4:
                idTypeCode = "4";
                if ("3".equals(submitType)) {
                    addSleHouseBean.setIdType(idTypeCode);
                    addSleHouseBean.setIdCardFrontUrl(frontUrl);
                } else {
                    selectedHouse.setIdType(idTypeCode);
                    selectedHouse.setIdCardFrontUrl(frontUrl);
                }
                break;
            default:
                break;
        }

        // On the family path, an analytics event carrying the stage text and the session user's
        // phone is sent to both trackers, then the family record is submitted if the network check
        // passes.
        if ("3".equals(submitType)) {
            //统计事件
            Map<String, String> map = new HashMap<>();
            if (!"2".equals(relation) && "3".equals(relation)) {
                map.put("stage", "上传“证件图片(正)”“证件图片(反)” 填写“姓名”“证件号”点击 确定");
            } else {
                map.put("stage", "上传“证件图片(正)”“证件图片(反)” 填写“姓名”“证件号”点击 确定");
            }
            // This local phone is the logged-in user's and shadows the phone field read from the
            // intent.
            String phone = UserSession.getInstance(this).getUserInfoBean().getPhoneNumber();
            map.put("mobile", phone);
            TCAgent.onEvent(appContext, "添加家庭成员", "申请资料", map);

            Analytics.onEvent(appContext, "添加家庭成员", "申请资料", map);

            // Submission goes ahead only when the network is up; offline it only shows a toast.
            if (loadingDialog.checkNetwork()) {
                // Loading is shown before the request so that handler code 16 or 7 has something
                // to hide.
                loadingDialog.showLoading();
                submitFamilyInfo();
            }

        } else {
            // On the self path, relation "0" with ifData 2 or 0 shows UnregisteredOwnerDialog with
            // the selected house's name, and submission starts only from its close callback.
            if (ifData == 2&&"0".equals(selectedHouse.getRelation())) {
                houseConfirmDialog = new UnregisteredOwnerDialog(this, selectedHouse.getName(), new CloseListener() {
                    @Override
                    public void onClose() {
                        if (loadingDialog.checkNetwork()) {
                            loadingDialog.showLoading();
                            houseConfirmDialog.dismiss();
                            submitSelfInfo();
                        }
                    }
                });
                // Touches outside do not dismiss the dialog, so the user leaves it through its own
                // controls.
                houseConfirmDialog.setCanceledOnTouchOutside(false);
                houseConfirmDialog.show();
            }else if( ifData == 0&&"0".equals(selectedHouse.getRelation())){
                houseConfirmDialog = new UnregisteredOwnerDialog(this, selectedHouse.getName(), new CloseListener() {
                    @Override
                    public void onClose() {
                        if (loadingDialog.checkNetwork()) {
                            loadingDialog.showLoading();
                            houseConfirmDialog.dismiss();
                            submitSelfInfo();
                        }
                    }
                });
                houseConfirmDialog.setCanceledOnTouchOutside(false);
                houseConfirmDialog.show();
            } else {
                // With ifData 1 and the relation equal to the escaped string, houseMesList is
                // searched for the selected name; with no match the dialog is shown and the method
                // returns before the direct submission below.
                if (ifData == 1 && "\u4e1a\u4e3b\u672c\u4eba".equals(selectedHouse.getRelation())) {
                    for (int i = 0; i < houseMesList.size(); i++) {
                        String str = selectedHouse.getName();
                        // The comparison uses String.equals, so it is exact and case-sensitive;
                        // the loop stops at the first match.
                        if (str.equals(houseMesList.get(i).getName())) {
                            sameNameFound = 1;
                            break;
                        }
                    }
                    if(sameNameFound==0){

                        houseConfirmDialog = new UnregisteredOwnerDialog(this, selectedHouse.getName(), new CloseListener() {
                            @Override
                            public void onClose() {
                                if (loadingDialog.checkNetwork()) {
                                    loadingDialog.showLoading();
                                    houseConfirmDialog.dismiss();
                                    submitSelfInfo();
                                }
                            }
                        });
                        houseConfirmDialog.setCanceledOnTouchOutside(false);
                        houseConfirmDialog.show();
                        return;

                    }
                }
                // Reached when no owner confirmation is needed. Submits directly, under the same
                // network rule as above.
                if (loadingDialog.checkNetwork()) {
                    loadingDialog.showLoading();
                    submitSelfInfo();
                }
            }
        }

    }


    private void submitFamilyInfo() {
        //获取参数
        Map<String, String> requestParams = ApiRequestParams.buildParams(getApplicationContext());
        // Gson turns the whole family bean into one JSON string sent as the single "data"
        // parameter.
        requestParams.put("data", new Gson().toJson(addSleHouseBean));      //将对象解析成json字符串

        String userInfo = ServerConfig.getApiV5Url() + "user/submitOwnerFamilyInfo";
        new FamilySubmitTask(this).execute(userInfo, requestParams);
    }

    public class FamilySubmitTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public FamilySubmitTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {

            // Same post-and-log sequence as EditTimeUserTask, with the same empty result on
            // IOException.
            Object url = params[0];
            String response = "";
            try {
                response = HttpUtils2.post(NewApplyDtV5Activity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            // Success gives code 16, which opens the completion screen. A failing event or any
            // exception, including one from the empty response left by a failed post, gives code
            // 7, which only hides the loading dialog.
            super.onTargetPostExecute(context, result);

            JsonResult jsonResult;
            try {
                jsonResult = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {
                    Message msg = Message.obtain();
                    msg.what = 16;
                    handler.sendMessage(msg);

                } else {
                    //请求失败
                    Toast.makeText(context, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
                    Message msg = Message.obtain();
                    msg.what = 7;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();

                Message msg = Message.obtain();
                msg.what = 7;
                handler.sendMessage(msg);

            }
        }
    }


    private void submitSelfInfo() {

        //获取参数
        Map<String, String> requestParams = ApiRequestParams.buildParams(getApplicationContext());
        // Same request shape as the family submission, but the serialized bean is selectedHouse
        // and the endpoint is the self one.
        requestParams.put("data", new Gson().toJson(selectedHouse));

        //开始请求
        String userInfo = ServerConfig.getApiV5Url() + "user/selfSubmitUserInfo";
        new SelfSubmitTask(this).execute(userInfo, requestParams);
    }


    public class SelfSubmitTask extends BaseAsyncTask<Object, Integer, String, Context> {


        public SelfSubmitTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {

            Object url = params[0];
            String response = "";
            try {
                response = HttpUtils2.post(NewApplyDtV5Activity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);

            JsonResult jsonResult;

            try {
                jsonResult = JSON.parseObject(result, JsonResult.class);
                // submitResult is kept in a field because handler code 9 reads the laba message
                // and score from it; when laba is null, code 8 is used instead.
                if ("0000".equals(jsonResult.getEvent())) {
                    //解析json数据
                    submitResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), TokenBean.class);

                    if (submitResult.getLaba() == null) {
                        Message msg = Message.obtain();
                        msg.what = 8;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 9;
                        handler.sendMessage(msg);
                    }
                } else {
                    //请求失败
                    Toast.makeText(context, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();

                    Message msg = Message.obtain();
                    msg.what = 7;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();

                Message msg = Message.obtain();
                msg.what = 7;
                handler.sendMessage(msg);

            }
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so every code below runs
     * there. Codes 4, 5 and 6 draw previews, 7 hides loading, 8, 9 and 16 open result screens, and
     * 3 posts a house event.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Posts an HoAddperEvent with "1", shows a toast, calls finishAllActivities and
                // finishes.
                case 3:
                    EventBus.getDefault().post(new HoAddperEvent("1"));
                    ToastUtils.showShortToast(appContext, "提交成功");
                    ActivityStack.finishAllActivities();
                    finish();
                    break;
                case 4:
                    // The target view follows side and the file follows picType: "1" decodes
                    // frontCutPath, "2" decodes frontPicPathAgainst with "Cut" inserted before its
                    // extension. Previews are scaled to 178 by 122 dp converted to pixels.
                    if (TextUtils.isEmpty(reverseUrl)) {
                        if ("1".equals(side)) {
                            if ("1".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontCutPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }else if("2".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontPicPathAgainst.substring(0, frontPicPathAgainst.length() - 4) + "Cut" + frontPicPathAgainst.substring(frontPicPathAgainst.length() - 4, frontPicPathAgainst.length())), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        } else {
                            if ("1".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontCutPath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }else if("2".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontPicPathAgainst.substring(0, frontPicPathAgainst.length() - 4) + "Cut" + frontPicPathAgainst.substring(frontPicPathAgainst.length() - 4, frontPicPathAgainst.length())), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        }
                    } else {
                        if ("1".equals(side)) {
                            if ("1".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontCutPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }else if("2".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontPicPathAgainst.substring(0, frontPicPathAgainst.length() - 4) + "Cut" + frontPicPathAgainst.substring(frontPicPathAgainst.length() - 4, frontPicPathAgainst.length())), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        } else {
                            if ("1".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontCutPath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }else if("2".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontPicPathAgainst.substring(0, frontPicPathAgainst.length() - 4) + "Cut" + frontPicPathAgainst.substring(frontPicPathAgainst.length() - 4, frontPicPathAgainst.length())), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }
                        }
                    }
                    loadingDialog.hideLoading();
                    break;
                case 5:
                    // For side "1" the cached back copy is drawn into the front view. Otherwise
                    // picType "1" uses backPicPathAgainst and "2" uses picPath, each with "Cut"
                    // inserted before the extension.
                    if (TextUtils.isEmpty(frontUrl) && TextUtils.isEmpty(headUrl)) {
                        if ("1".equals(side)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(backPicPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));

                        } else {
                            if ("1".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(backPicPathAgainst.substring(0, backPicPathAgainst.length() - 4) + "Cut" + backPicPathAgainst.substring(backPicPathAgainst.length() - 4, backPicPathAgainst.length())), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }else if("2".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath.substring(0, picPath.length() - 4) + "Cut" + picPath.substring(picPath.length() - 4, picPath.length())), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }

                        }
                    } else {
                        if ("1".equals(side)) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(backPicPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));

                        } else {
                            if ("1".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(backPicPathAgainst.substring(0, backPicPathAgainst.length() - 4) + "Cut" + backPicPathAgainst.substring(backPicPathAgainst.length() - 4, backPicPathAgainst.length())), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }else if("2".equals(picType)){
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath.substring(0, picPath.length() - 4) + "Cut" + picPath.substring(picPath.length() - 4, picPath.length())), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                            }

                        }
                    }
                    loadingDialog.hideLoading();
                    break;
                case 6:
                    //单张图片上传识别时，回调显示上传的单张图片
                    if ("1".equals(side)) {
                        // Single photos are drawn from the raw picPath, without the cropped
                        // variant.
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                        loadingDialog.hideLoading();
                    } else {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                        loadingDialog.hideLoading();
                    }
                    break;
                case 7:
                    loadingDialog.hideLoading();
                    break;
                // Own-record success without laba: ApproveSucceedActivity opens with type "1",
                // then this screen finishes and finishAllActivities is called.
                case 8:
                    ToastUtils.showShortToast(appContext, "提交成功");
                    loadingDialog.hideLoading();
                    //新申请成功
                    Bundle bundle = new Bundle();

                    Intent intent = new Intent(appContext, ApproveSucceedActivity.class);
                    bundle.putString("type", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    ActivityStack.finishAllActivities();
                    break;
                // Success with laba: ApproveSucceedActivity also receives the message and score
                // from submitResult, with type "0".
                case 9:
                    //显示获得语句
                    ToastUtils.showShortToast(appContext, "提交成功");
                    loadingDialog.hideLoading();

                    Bundle bundle1 = new Bundle();
                    Intent intent1 = new Intent(appContext, ApproveSucceedActivity.class);
                    bundle1.putString("message", submitResult.getLaba().getMessage());
                    bundle1.putString("score", submitResult.getLaba().getScore());
                    bundle1.putString("type", "0");
                    intent1.putExtras(bundle1);
                    startActivity(intent1);
                    finish();
                    ActivityStack.finishAllActivities();
                    break;

                // Family success: RegisterCompletedActivity receives type "0" and the name and
                // phone read from the intent in initViews.
                case 16:
                    loadingDialog.hideLoading();
                    Intent addIntent = new Intent(appContext, RegisterCompletedActivity.class);
                    addIntent.putExtra("type", "0");
                    addIntent.putExtra("name", name);
                    addIntent.putExtra("phone", phone);
                    startActivity(addIntent);
                    ToastUtils.showShortToast(NewApplyDtV5Activity.this, "提交成功");
                    ActivityStack.finishAllActivities();
                    finish();

                    break;

                default:
                    break;

            }
        }
    };
}
