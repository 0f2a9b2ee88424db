/*
 * Collects photos of one identity document and submits them with the applicant's data, choosing
 * the layout, the option order and the required sides from the incoming idType extra. Capture
 * starts from the image click listeners, either through the camera helper or through CamEventType
 * events on the EventBus; both routes fill fileMap and call uploadImages, whose callback stores
 * the returned URLs in frontUrl and reverseUrl and posts a code to handler to show the photo. The
 * next-step click checks those URLs, and saveAndSubmit copies them into the bean for the flow
 * (AddSleHouseBean when type1 is "3", otherwise UpSeleHouseBean). A background task then posts
 * that bean, and its outcome returns as handler codes that open a result screen or just hide the
 * loading dialog.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.AddSleHouseBean;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.ImageUrlBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.LabaBean;
import com.obvato.idealhome.bean.TokenBean;
import com.obvato.idealhome.bean.UpDwellHouseBean;
import com.obvato.idealhome.bean.UpSeleHouseBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.ImageCache;
import com.obvato.idealhome.core.ImagePicker;
import com.obvato.idealhome.core.media.photo.PhotoPicker;
import com.obvato.idealhome.event.CamEventType;
import com.obvato.idealhome.event.HoAddperEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;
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
 * 申请资料：按所选证件类型上传证件照并提交
 */
public class NewApplyDtV6Activity extends BaseActivity implements PhotoPicker.ResultCallback {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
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
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_certificate_describe)
    TextView tv_certificate_describe;
    @BindView(R.id.tv_certificate_type)
    TextView tv_certificate_type;
    private static final int MAX_RETRY_COUNT = 5;
    private Bundle extras;
    private RequestHelper loadingDialog;
    /**
     * "1" means the front side and "2" the reverse side; it is set before a capture starts and
     * read again when the upload returns, to choose which URL field and which image view to
     * update.
     */
    private String currentSide = null;
    /**
     * Empty or null means no upload for that side yet; onClick treats both the same through
     * TextUtils.isEmpty.
     */
    private String frontUrl = null;
    private String reverseUrl = null;
    private String headImgUrl = null;
    private String relation = "";    //家庭成员的关系
    private String flowType;        //流程的类型
    private String idType = null;
    private LabaBean laba = new LabaBean();
    private List<String> options = new ArrayList<>();
    private String idTypeCode = "1";
    /**
     * "1" only for the ID card, whose front and reverse clicks go through openCamera without
     * asking for permission first; every other document type uses "2" and the permission-request
     * path.
     */
    private String uiType = null;
    private String name;
    private String peopleRelation;
    private String phone;
    private String houseId;
    private TokenBean submitResult;
    private	List<UpSeleHouseBean> upSeleHouseList = new ArrayList<>();	
    private List<UpDwellHouseBean> upDwellHouseList = new ArrayList<>();
    private List<ImageUrlBean> urlBeans = new ArrayList<>();
    private UpSeleHouseBean upSeleHouse;
    private AddSleHouseBean addSleHouse = new AddSleHouseBean();
    private int counter = 0;

    /**
     * Created together with the activity on the main thread, so its cases run there even when
     * runInBackground sends code 7 from a worker thread. Codes 4, 5 and 6 follow an upload; 7
     * marks a failure; 8, 9 and 16 follow a successful submit.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // Posts HoAddperEvent with "1" for other subscribers, then closes the stacked
                    // activities and this one.
                    EventBus.getDefault().post(new com.obvato.idealhome.event.HoAddperEvent("1"));
                    ToastUtils.showShortToast(appContext, "提交成功");
                    ActivityStack.finishOtherActivities();
                    finish();
                    break;
                case 4:
                   
                    // Code 4 follows a front upload that returned a URL; the photo is decoded from
                    // the local path and shown at 178 by 122 dp, and the loading dialog opened by
                    // uploadImages is hidden.
                    if (frontImagePath != null) {
                        Bitmap orignBitmap = BitmapFactory.decodeFile(frontImagePath);
                        ImageLoader.displayBitmap(orignBitmap, ivCredentialFront1,
                                DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                    }
                    loadingDialog.hideLoading();
                    break;
                case 5:
                    // Code 5 is the reverse-side counterpart of code 4 and uses reverseImagePath
                    // and ivCredentialVerso2.
                    if (reverseImagePath != null) {
                        Bitmap orignBitmap = BitmapFactory.decodeFile(reverseImagePath);
                        ImageLoader.displayBitmap(orignBitmap, ivCredentialVerso2,
                                DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                    }
                    loadingDialog.hideLoading();
                    break;
                case 6:
                    // Code 6 follows uploads started by CamEventType "2"; currentSide picks which
                    // stored path to decode and which image view to fill, with any value other
                    // than "1" treated as the reverse side.
                    if ("1".equals(currentSide)) {
                        Bitmap orignBitmap = BitmapFactory.decodeFile(frontImagePath);
                        ImageLoader.displayBitmap(orignBitmap, ivCredentialFront1,
                                DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                        loadingDialog.hideLoading();
                    } else {
                        Bitmap orignBitmap = BitmapFactory.decodeFile(reverseImagePath);
                        ImageLoader.displayBitmap(orignBitmap, ivCredentialVerso2,
                                DensityUtils.dp2px(appContext, 178), DensityUtils.dp2px(appContext, 122));
                        loadingDialog.hideLoading();
                    }
                    break;
                case 7:
                    // Code 7 is the common failure signal from both submit tasks; it only closes
                    // the loading dialog, so the user stays on this screen and can retry.
                    loadingDialog.hideLoading();
                    break;
                // Sent only when submitResult has a laba. It passes the laba message and score
                // with type "0".
                case 8:
                    ToastUtils.showShortToast(appContext, "提交成功");
                    loadingDialog.hideLoading();
                    Bundle data = new Bundle();
                    Intent intent = new Intent(appContext, ApproveSucceedActivity.class);
                    data.putString("message",submitResult.getLaba().getMessage());
                    data.putString("score",submitResult.getLaba().getScore());
                    data.putString("type", "0");
                    intent.putExtras(data);
                    startActivity(intent);
                    finish();
                    ActivityStack.finishOtherActivities();
                    break;
                // Sent when the result data is empty or has no laba. It uses type "1" and carries the
                // score only if both submitResult and laba exist.
                case 9:
                    ToastUtils.showShortToast(appContext, "提交成功");
                    loadingDialog.hideLoading();
                    Bundle data1 = new Bundle();
                    Intent intent1 = new Intent(appContext, ApproveSucceedActivity.class);
                    // 没有返回数据时不带积分信息
                    if (submitResult != null && submitResult.getLaba() != null) {
                        data1.putString("message",submitResult.getLaba().getMessage());
                        data1.putString("score",submitResult.getLaba().getScore());
                    }
                    data1.putString("type", "1");
                    intent1.putExtras(data1);
                    startActivity(intent1);
                    finish();
                    ActivityStack.finishOtherActivities();
                    break;

                // Code 16 follows a successful family-member submit; the result screen receives
                // type "0" and the name and phone read from the extras in initData.
                case 16:
                    loadingDialog.hideLoading();
                    Intent intent2 = new Intent(appContext, RegisterCompletedActivity.class);
                    intent2.putExtra("type", "0");
                    intent2.putExtra("name", name);
                    intent2.putExtra("phone", phone);
                    startActivity(intent2);
                    ToastUtils.showShortToast(NewApplyDtV6Activity.this, "提交成功");
                    ActivityStack.finishOtherActivities();
                    finish();
                    break;
            }
        }
    };
    /**
     * Local path of the last captured front photo, set in onSuccess and decoded by handler codes 4
     * and 6.
     */
    private String frontImagePath;
    /**
     * Keyed by the part name sent to the server, such as idCardFront.jpg, and reused across
     * uploads; only CamEventType "1" and "3" clear it first.
     */
    private Map<String, File> fileMap = new HashMap<String, File>();
    private File tempFile;
    private String address;
    private String validDateTime;
    private String frontCutPathUnused;
    private String frontCutPath;
    private String presetCode;
    private String unusedNote;
    private String unusedLabel;
    private String unusedHint;
    private String sex;
    private String nation;
    private String birth;
    private String house;
    private String unusedTitle;
    private String unusedRemark;
    private String picPath;
    private String picPathAgainst;
    private GoogleApiClient googleClient;
    private String reversePicPath;
    /**
     * Starts true and is set to false only by CamEventType "2"; it chooses between the two-bean
     * URL lookup with codes 4 and 5 and the single-bean lookup with code 6.
     */
    private Boolean isUploadingFront = true;
    private String reverseImagePath;
    private String reverseCutPath;
    private String validDateTimeBegin;
    private String validDateTimeEnd;
    private PhotoPicker cameraHelper;
    /**
     * Static, so it is shared by every instance of this activity and keeps its value after an
     * instance is destroyed.
     */
    private static File cameraFile;
    private ImagePicker takePhotoHelper;
    private String picType;
    private PhotoSelectDialog dataHelper;
    private OpenedRedPacketDialog openHelper;
    private List<UpDwellHouseBean> dwellHouseList;
    private String idCardNo;
    private InvokeParam invokeParam;
    private static final int CAMERA_REQUEST_CODE = 0x51;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before ButterKnife.bind, because the bound ids are looked up in
        // it. idType "1" is the ID card, "2" the foreign passport, "3" the officer card and "4"
        // the Hong Kong/Macao/Taiwan pass.
        extras = getIntent().getExtras();
        //选择证件照类型
        if("1".equals(extras.getString("idType"))){
        	//选择是身份证
        	setContentView(R.layout.activity_idvalidata_identity_verify_v2);
        	
        }else if("2".equals(extras.getString("idType"))){
        	//选择是外国护照
        	setContentView(R.layout.activity_idvalidata_identity_foreign);
        	          
        }else if("4".equals(extras.getString("idType"))){
        	//选择是港澳台居民来往通行证
        	setContentView(R.layout.activity_idvalidata_identity_hk_macao);
        	
        }else if("3".equals(extras.getString("idType"))){
        	//选择是军官证
        	setContentView(R.layout.activity_idvalidata_identity_soldier);
       }

        ButterKnife.bind(this);
        // Registration lets onCamEvent receive capture results; onDestroy undoes it.
        EventBus.getDefault().register(this);
        ActivityStack.addOtherActivity(this);
        tvTabRight.setText("退出");
        googleClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    protected void initData() {
        tvTabTitle.setText("申请资料");
        tvTabRight.setText("退出");
        //设置spinner为不可点击
        spCommunity.setEnabled(false);
        // type1 selects the flow: "3" submits a family member through AddSleHouseBean, other
        // values submit the user's own data through UpSeleHouseBean, and "4" or "5" also read
        // relation data.
        flowType = extras.getString("type1");
        name = extras.getString("name");
        phone = extras.getString("phone");
        if ("4".equals(flowType) || "5".equals(flowType)) {
            dwellHouseList = new ArrayList<>();
            relation = extras.getString("relation");
            peopleRelation = extras.getString("etPeopleRelation");
            houseId = getIntent().getStringExtra("houseId");
        }
        /*
         * 根据流程的类型判断传递的是那种BEAN
         */
         if("3".equals(flowType))
         {
        	 // The bean arrives as a Serializable extra and is filled in further by saveAndSubmit
        	 // before it is serialized and sent.
        	 addSleHouse  = (AddSleHouseBean) getIntent().getSerializableExtra("addSleHouseBean");
        	 if("1".equals(addSleHouse.getIdType())){
        		 //选择的是身份证
        		 tv_certificate_describe.setText("请拿出居住成员二代身份证拍摄(只接受原件)");
        	 }
        	  	
         }else{
        	 upSeleHouse  = (UpSeleHouseBean) getIntent().getSerializableExtra("upSeleHouseBean");
        	
         }
        
        presetCode = "2";
        loadingDialog = new RequestHelper(this);
        openHelper = new OpenedRedPacketDialog(this);
        //选择的证件照类型是身份证
        if("1".equals(extras.getString("idType"))){
        	//选择是身份证
        	idTypeCode = "1";
        	// 移除身份证正反面
        	frontUrl = "";
        	reverseUrl = "";
        	// 移除证件头像
        	headImgUrl = "";
        	
        	  options.clear();
              options.add("身份证");
              options.add("外籍护照");
              options.add("港澳台居民来往通行证");
              options.add("军官类证件");
              spCommunity.setItems(options);
              uiType = "1";
        	
        }else if("2".equals(extras.getString("idType"))){
        	//选择是外国护照
        	idTypeCode = "2";
        	// 移除身份证正反面
        	frontUrl = "";
        	reverseUrl = "";
        	// 移除证件头像
        	headImgUrl = "";
        	
        	options.clear();
            options.add("外籍护照");
            options.add("港澳台居民来往通行证");
            options.add("军官类证件");
            options.add("身份证");
            spCommunity.setItems(options);
            uiType = "2";
        	
        }else if("4".equals(extras.getString("idType"))){
        	//选择是港澳台居民来往通行证
        	idTypeCode = "3";
        	// 移除身份证正反面
        	frontUrl = "";
        	reverseUrl = "";
        	// 移除证件头像
        	headImgUrl = "";
        	
        	options.clear();
            options.add("港澳台居民来往通行证");
            options.add("军官类证件");
            options.add("身份证");
            options.add("外籍护照");
            spCommunity.setItems(options);
            uiType = "2";
            
        	
        }else if("3".equals(extras.getString("idType"))){
        	//选择是军官证件
        	   idTypeCode = "4";
               // 移除身份证正反面
               frontUrl = "";
               reverseUrl = "";
               // 移除证件头像
               headImgUrl = "";

               options.clear();
               options.add("军官类证件");
               options.add("身份证");
               options.add("外籍护照");
               options.add("港澳台居民来往通行证");
               spCommunity.setItems(options);
               uiType = "2";
        }
        
        // This also assigns takePhotoHelper, which CamEventType "3" uses to compress
        // the reverse image.
        takePhotoHelper = createTakePhotoHelper();
        // Attaches the image click listeners; rebindViews calls it again after each layout swap
        // because the old listeners stay on the discarded views.
        initListener();
    }

    @Override
    protected void initViews() {
    }

    protected void initListener() {
    	
        ivCredentialFront1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For the ID card the helper is rebuilt with the front file name, then openCamera
                // launches capture.
                if (uiType.equals("1")) {
                    currentSide = "1";
                    initCameraHelper("idCardFront");
                    openCamera();
                } else {
                	/*
                	 * 表示手机版本在23以上的版本
                	 */
                	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { 
                		  requestCameraPermission();
                          if (isCameraAvailable()) {
                              currentSide = "1";
                              initCameraHelper("idCardFront");
                              cameraHelper.pickFromCapture();
                          } else if (!isCameraAvailable()) {
                              ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                          }
                	   
		                } else {
		                    if (isCameraAvailable()) {
		                        currentSide = "1";
		                        initCameraHelper("idCardFront");
		                        cameraHelper.pickFromCapture();
		                    } else if (!isCameraAvailable()) {
		                        ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
		                    }
		                }
                    }

            }
        });

        // Only two-sided documents get a reverse-photo listener. Example: idType "3" puts the
        // officer card first, so ivCredentialVerso2 stays without a click handler and no reverse
        // URL is ever needed.
        if(options.get(spCommunity.getSelectedIndex()).toString().equals("身份证")||options.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")){
            ivCredentialVerso2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (uiType.equals("1")) {
                    	// 身份证才有的
                        currentSide = "2";
                        initCameraHelper("idCardReverse");
                        openCamera();
                    } else {
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                requestCameraPermission();
                                if (isCameraAvailable()) {
                                    currentSide = "2";
                                    initCameraHelper("idCardReverse");
                                    cameraHelper.pickFromCapture();
                                } else if (!isCameraAvailable()) {
                                    ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                                }
                            } else {
                                if (isCameraAvailable()) {
                                    currentSide = "2";
                                    initCameraHelper("idCardReverse");
                                    cameraHelper.pickFromCapture();
                                } else if (!isCameraAvailable()) {
                                    ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
                                }
                            }
                        }

                }
            });
        }
    }

    @OnClick({2131755637, 2131755059, 2131755526})
    public void onClick(View view) {
        // Receives the clicks forwarded by the view binder for the next-step, exit and back views.
        switch (view.getId()) {
        //下一步
            case R.id.next_step:
                // Before submitting, every side the type needs must have an uploaded URL: the ID
                // card and the passport need both sides, the other types only the front. Example:
                // a passport with frontUrl set and reverseUrl empty shows the reverse-photo
                // message and stops at the break.
                if (options.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                	
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件正面照");
                        break;
                    }
                    if (TextUtils.isEmpty(reverseUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件反面照");
                        break;
                    }
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(reverseUrl)) {
                        saveAndSubmit(1);
                    }
                } else if (options.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件正面照");
                        break;
                    }
                    if (TextUtils.isEmpty(reverseUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件反面照");
                        break;
                    }
                    if (!TextUtils.isEmpty(frontUrl) && !TextUtils.isEmpty(reverseUrl)) {
                        saveAndSubmit(2);
                    }
                } else if (options.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证")) {
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件照");
                        break;
                    }
                    // The argument becomes the submitted idType: ID card 1, passport 2, officer
                    // card 3, pass 4, matching the idType extra values read in onCreate.
                    saveAndSubmit(4);
                } else if (options.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")) {
                    if (TextUtils.isEmpty(frontUrl)) {
                        ToastUtils.showShortToast(appContext, "请上传证件照");
                        break;
                    }
                    saveAndSubmit(3);
                }

                break;
            // Exit depends on the flow: "1" opens the main screen and finishes all activities,
            // "2", "4" and "5" close the stacked activities and this one, "" finishes all. Any
            // other value, including "3" or null, matches no branch and does nothing.
            case R.id.tv_tab_right:
                if ("1".equals(flowType)) {
                    openActivity(TestMainActivity.class);
                    finish();
                    ActivityStack.finishAllActivities();
                } else if ("2".equals(flowType)) {
                    ActivityStack.finishOtherActivities();
                    finish();
                } else if ("4".equals(flowType) || "5".equals(flowType)) {
		                  ActivityStack.finishOtherActivities();
		                  finish();
                } else if ("".equals(flowType)) {
                    ActivityStack.finishAllActivities();
                }
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    /**
     * 发送照片的请求
     * @param fileMap
     */
    private void uploadImages(Map<String, File> fileMap) {
        // The dialog opened here is closed by handler codes 4, 5 and 6 or by the failure branches
        // below.
        loadingDialog.showLoading();
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("type", "1");
        // Both callbacks only set fields and post handler codes; displaying the photo is left to
        // handleMessage.
        FileUploader uploader = new FileUploader(new FileUploader.UploadCallback() {

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                loadingDialog.hideLoading();
            }

            @Override
            public void onSuccess(JsonResult result) {
                if (result == null) {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                    loadingDialog.hideLoading();
                    return;
                }

                // "0000" is the server's success code; any other event shows the retry message.
                if (result.getEvent().equals("0000")) {    // 0000成功
                    // The result is turned back into JSON so that the nested data and its urls
                    // list can be parsed into typed beans.
                    JsonResult jsonResult = JSON.parseObject(JSON.toJSONString(result), JsonResult.class);
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), GetResult.class);
                    urlBeans = JSON.parseArray(JSON.toJSONString(getResult.getUrls()), ImageUrlBean.class);

                    if (isUploadingFront) {
                    	//判断是否是正面
                        if ("1".equals(currentSide)) {
                            // The front URL may sit in the first or the second returned entry.
                            // Example: entries [{front: ""}, {front: "u"}] give frontUrl "u" and
                            // code 4; if both are empty only the failure message is shown.
                            if (!TextUtils.isEmpty(urlBeans.get(0).getIdCardFrontUrl())
                                    || (urlBeans.size() > 1 && !TextUtils.isEmpty(urlBeans.get(1).getIdCardFrontUrl()))) {
                                if(!TextUtils.isEmpty(urlBeans.get(0).getIdCardFrontUrl())){
                                    frontUrl = urlBeans.get(0).getIdCardFrontUrl();	
                                } else {
                                	   frontUrl = urlBeans.get(1).getIdCardFrontUrl();
                                }
                              
                                Message msg = Message.obtain();
                                msg.what = 4;
                                handler.sendMessage(msg);

                            } else {
                                ToastUtils.showShortToast(appContext, "上传失败");
                            }
                        } else {
                            // Same lookup for the reverse side: the first entry is tried, then the
                            // second.
                            if (!TextUtils.isEmpty(urlBeans.get(0).getIdCardReverseUrl())) {
                                reverseUrl = urlBeans.get(0).getIdCardReverseUrl();
                                Message msg = Message.obtain();
                                msg.what = 5;
                                handler.sendMessage(msg);
                            }else if (!TextUtils.isEmpty(urlBeans.get(1).getIdCardReverseUrl())) {
                                reverseUrl = urlBeans.get(1).getIdCardReverseUrl();
                                Message msg = Message.obtain();
                                msg.what = 5;
                                handler.sendMessage(msg);
                            }else {
                                ToastUtils.showShortToast(appContext, "上传失败");
                            }
                        }
                    } else {
                        // Uploads started by CamEventType "2" read only the first entry and always
                        // post code 6, even when the URL is empty.
                        if ("1".endsWith(currentSide)) {
                            frontUrl = urlBeans.get(0).getIdCardFrontUrl();
                        } else {
                            reverseUrl = urlBeans.get(0).getIdCardReverseUrl();
                        }
                        Message msg = Message.obtain();
                        msg.what = 6;
                        handler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                    loadingDialog.hideLoading();
                }
            }
        });
        uploader.uploadUserIdCardFilesV2(fileMap, params);
    }

    /**
     * 照相
     */
    private void openCamera() {
        // Expects cameraHelper to have been built by initCameraHelper just before. Capture starts
        // when a test open of the camera succeeds; otherwise the user is told to enable the
        // permission in system settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isCameraAvailable()) {
                cameraHelper.pickFromCapture();
            } else if (!isCameraAvailable()) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        } else {
            if (isCameraAvailable()) {
                cameraHelper.pickFromCapture();
            } else if (!isCameraAvailable()) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        }
    }

    /**
     * 接收拍摄后传回来的图片
     * @param type
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCamEvent(CamEventType type) {
        // Capture results from the scanning screens arrive as CamEventType on the main thread; the
        // type string selects front scan "1", plain photo "2", reverse scan "3", or a document
        // switch "88" to "91".
        switch (type.getType()) {
            case "1":
                // Front scan: besides the photos the event carries sex, nation, birth and house,
                // which saveAndSubmit copies into the bean for the ID card.
                loadingDialog.showLoading();
                picPath = type.getmPicPathString();
                sex = type.getSex();
                nation = type.getNation();
                birth = type.getBirth();
                house = type.getHouse();
                if (picPath != null) {
                    if ("1".equals(type.getType1())) {
                        // Inserts "Cut" before the last four characters, the extension; example:
                        // "/a/card.jpg" becomes "/a/cardCut.jpg".
                        frontCutPath = picPath.substring(0, picPath.length() - 4) + "Cut" + picPath.substring(picPath.length() - 4, picPath.length());
                    }
                    // Cleared so that only this scan's front and head images are sent.
                    fileMap.clear();
                    picPathAgainst = type.getPicPathAgainstString();
                    String path = ImageCache.saveCacheImage(picPathAgainst, "1");
                    File file = new File(path);
                    fileMap.put("idCardFront.jpg", file);
                    //headPath
                    File headFile = new File(type.getHeadPathString());
                    // The head image goes with the front image as a second part, cardHeadImg.jpg.
                    fileMap.put("cardHeadImg.jpg", headFile);

                    picType = type.getType1();
                    uploadImages(fileMap);
                }
                break;

            case "2":
                loadingDialog.showLoading();
                picPath = type.getmPicPathString();
                if (picPath != null) {
                    // Switches the upload callback to the single-bean lookup with code 6. fileMap
                    // is not cleared here, so a file put there by an earlier upload is sent again
                    // with this one.
                    isUploadingFront = false;
                    if ("1".equals(currentSide)) {
                        String frontUrlPath = ImageCache.saveCacheImage(picPath, "1");
                        File file = new File(frontUrlPath);
                        fileMap.put("idCardFront.jpg", file);
                        uploadImages(fileMap);
                    } else if ("2".equals(currentSide)) {
                        String reverseUrlPath = ImageCache.saveCacheImage(picPath, "2");
                        File file = new File(reverseUrlPath);
                        fileMap.put("idCardReverse.jpg", file);
                        uploadImages(fileMap);
                    }
                }
                break;
            case "3":
                // Reverse scan: stores address, validDateTime and the validity range from the
                // event for saveAndSubmit.
                address = type.getmNames();
                validDateTime = type.getmIdentityNumber();
                picPath = type.getmPicPathString();
                validDateTimeBegin = type.getValidDateTimeBegin();
                validDateTimeEnd = type.getValidDateTimeEnd();
                if (picPath != null) {
                    reverseCutPath = ImageCache.saveCacheImage(picPath, "2");
                    reversePicPath = type.getPicPathAgainstString();
                    fileMap.clear();
                    // The photo is compressed through takePhotoHelper, cached as side "2" and
                    // uploaded as idCardReverse.jpg.
                    String path = ImageCache.saveCacheImage(takePhotoHelper.compressImage(picPath).getFilePath(), "2");
                    File file = new File(path);
                    fileMap.put("idCardReverse.jpg", file);
                    picType = type.getType1();
                    uploadImages(fileMap);
                }
                break;
             
             // 如果选择的那张照片是身份证
            case "88":
                // Switching to another document type drops both uploaded URLs and the birth and
                // sex on the bean, so nothing from the earlier document is submitted.
                reverseUrl = "";
                frontUrl = "";
                headImgUrl = "";
    		    // options and uiType are left as initData set them, so onClick and the front-image
    		    // listener keep using the type chosen at start.
    		    setContentView(R.layout.activity_idvalidata_identity_verify_v2);
                rebindViews();
                if("3".equals(flowType)){
                    addSleHouse.setBirth("");
                    addSleHouse.setSex("");
                    
                }else{
                	upSeleHouse.setBirth("");
                	upSeleHouse.setSex("");
                }
                break;
                
                //如果选择的那张照片是外国护照
            case "89":
               setContentView(R.layout.activity_idvalidata_identity_foreign);
                rebindViews();
                reverseUrl = "";
                frontUrl = "";
                headImgUrl = "";
                if("3".equals(flowType)){
                    addSleHouse.setBirth("");
                    addSleHouse.setSex("");
                    
                }else{
                	upSeleHouse.setBirth("");
                	upSeleHouse.setSex("");
                }
                break;
                //如果选择的那张照片是军官证
            case "90":
           	 	setContentView(R.layout.activity_idvalidata_identity_soldier);
                rebindViews();
                reverseUrl = "";
                frontUrl = "";
                headImgUrl = "";
                if("3".equals(flowType)){
                    addSleHouse.setBirth("");
                    addSleHouse.setSex("");
                    
                }else{
                	upSeleHouse.setBirth("");
                	upSeleHouse.setSex("");
                }
                break;

                //如果选择的那张照片是港澳台居民来往通行证
            case "91":
            	  setContentView(R.layout.activity_idvalidata_identity_hk_macao);
                rebindViews();
                reverseUrl = "";
                frontUrl = "";
                headImgUrl = "";
                if("3".equals(flowType)){
                    addSleHouse.setBirth("");
                    addSleHouse.setSex("");
                    
                }else{
                	upSeleHouse.setBirth("");
                	upSeleHouse.setSex("");
                }
                break;
                
                
        }
    }

    private void rebindViews() {
        // After setContentView the old view fields point at discarded views, so binding again and
        // restoring titles, spinner items and listeners is needed.
        ButterKnife.bind(this);
        tvTabTitle.setText("申请资料");
        tvTabRight.setText("退出");
        spCommunity.setEnabled(false);
        spCommunity.setItems(options);
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this instance once it is destroyed.
        EventBus.getDefault().unregister(this);
        BaseApplication.removeActivity(this);
    }

    // 调用摄像头前检测摄像头权限
    public void startCameraOrFail(Intent intent) {
    	// On API 23 and later this only asks for the permission and does not start the intent; the
    	// intent is started only on older versions, and only when the camera test succeeds.
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestCameraPermission();
        } else {
            if(isCameraAvailable()) {
                startActivity(intent);
            } else if(!isCameraAvailable()) {
                ToastUtils.showShortToast(appContext, "请在手机的系统设置，打开本app的摄像头权限");
            }
        }
    }

    /**
     * Check if the camera can be opened.
     */
    public static boolean isCameraAvailable() {
        // Probes access by opening the default camera and writing its parameters back; any
        // exception, including a denied permission, yields false.
        Camera camera = null;
        boolean opened = false;
        try {
            // Camera.open returns null on devices without a back-facing camera, so the following
            // getParameters throws and the result is false.
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            camera.setParameters(parameters);
            opened = true;
        } catch (Exception e) {
            opened = false;
        }
        if (camera != null) {
            // The probe releases the camera so that the capture activity can open it afterwards.
            camera.release();
        }
        return opened;
    }
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission(){
        // Asks only when the permission is not yet granted; the answer arrives later in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * 提交的时候先判断证件照的类型
     * 
     * @param ivCredentialType
     */
    private void saveAndSubmit(int ivCredentialType) {
    	//身份证
        switch (ivCredentialType) {
            // Only the ID card carries the scanned details (address, validity, birth, sex, nation,
            // house) into the bean; the other types send just their photo URLs.
            case 1:
                idType = "1";
                if("3".equals(flowType)){
                	        addSleHouse.setIdType(idType);
                	        addSleHouse.setIdCardFrontUrl(frontUrl);
                            addSleHouse.setIdCardReverseUrl(reverseUrl);
                            addSleHouse.setCardHeadImgUrl(headImgUrl);
                            addSleHouse.setAddress(address);
                            addSleHouse.setValidDateTime(validDateTime);
                            addSleHouse.setValidDateTimeBegin(validDateTimeBegin);
                            addSleHouse.setValidDateTimeEnd(validDateTimeEnd);
                            addSleHouse.setBirth(birth);
                            addSleHouse.setSex(sex);
                            addSleHouse.setNation(nation);
                            addSleHouse.setHouse(house);
                            
                }else{
                	upSeleHouse.setIdType(idType);
                	upSeleHouse.setIdCardFrontUrl(frontUrl);
                	upSeleHouse.setIdCardReverseUrl(reverseUrl);
                	upSeleHouse.setCardHeadImgUrl(headImgUrl);
                	upSeleHouse.setAddress(address);
                	upSeleHouse.setValidDateTime(validDateTime);
                	upSeleHouse.setValidDateTimeBegin(validDateTimeBegin);
                	upSeleHouse.setValidDateTimeEnd(validDateTimeEnd);
                	upSeleHouse.setBirth(birth);
                	upSeleHouse.setSex(sex);
                	upSeleHouse.setNation(nation);
                	upSeleHouse.setHouse(house);
                }
               
                
                break;
            // Passport: type and both side URLs only.
            case 2:
                idType = "2";
                if("3".equals(flowType)){
               	     addSleHouse.setIdType(idType);
               	     addSleHouse.setIdCardFrontUrl(frontUrl);
               	     addSleHouse.setIdCardReverseUrl(reverseUrl);
                            
                }else{
                	upSeleHouse.setIdType(idType);
                	upSeleHouse.setIdCardFrontUrl(frontUrl);
                	upSeleHouse.setIdCardReverseUrl(reverseUrl);
                }
                break;
            // Officer card and pass are single-sided, so only the front URL is set.
            case 3:
                idType = "3";
                if("3".equals(flowType)){
            	        addSleHouse.setIdType(idType);
                        addSleHouse.setIdCardFrontUrl(frontUrl);          
                }else{
                	upSeleHouse.setIdType(idType);
                	upSeleHouse.setIdCardFrontUrl(frontUrl);
                }
               
                break;
            case 4:
                idType = "4";
                
                if("3".equals(flowType)){
            	        addSleHouse.setIdType(idType);
                        addSleHouse.setIdCardFrontUrl(frontUrl);       
                }else{
                	upSeleHouse.setIdType(idType);
                	upSeleHouse.setIdCardFrontUrl(frontUrl);
                }
                break;
        }
       
        // The family-member flow also logs an analytics event with the user's phone number before
        // submitting.
        if("3".equals(flowType)){
           
            if(!"2".equals(relation)){
            		
            }else if("3".equals(relation)){  
            }
           
            Map<String, String> map = new HashMap<>();
        	map.put("stage", "上传“证件图片(正)”“证件图片(反)” 填写“姓名”“证件号”点击 确定");
        	map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        	TCAgent.onEvent(this.appContext, "添加家庭成员", "申请资料", map);
        	Analytics.logEvent(this.appContext, "添加家庭成员", "申请资料",map);
            // Loading is shown and the request started only when checkNetwork passes; otherwise
            // nothing is sent.
            if (loadingDialog.checkNetwork()) {
                loadingDialog.showLoading();
                submitFamilyInfo();
            }
        
        }else{
        	 if (loadingDialog.checkNetwork()) {
                 loadingDialog.showLoading();
                 submitSelfInfo();
             }
        }
    }

    /**
     * 提交家庭成员信息
     */
    private void submitFamilyInfo() {
    	
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        // The whole bean is sent as one JSON string in the data parameter, next to the common
        // parameters from ApiRequestParams.
        params.put("data", new Gson().toJson(addSleHouse));
        String url = ServerConfig.getApiV5Url() + "user/submitOwnerFamilyInfo";
        new FamilySubmitTask(this).execute(url, params);
        
    }

    //提交自己的信息
    private void submitSelfInfo() {
    	
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("data", new Gson().toJson(upSeleHouse));
        String url = ServerConfig.getApiV5Url() + "user/selfSubmitUserInfo";
        // The task reads the URL as its first argument and the parameter map as its second.
        new SelfSubmitTask(this).execute(url, params);
    }

    //------------拍照
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Capture and crop results go to cameraHelper, which reports back through onSuccess,
        // onFail or onCancel.
        cameraHelper.onActivityResult(requestCode, resultCode, intent);
    }

    private ImagePicker createTakePhotoHelper() {
        // Every launch request from ImagePicker becomes startActivityForResult on this activity;
        // the camera variant also keeps the target file in the static cameraFile.
        takePhotoHelper = new ImagePicker(new ImagePicker.ImageIntentLauncher() {

            @Override
            public void startCameraActivity(Intent intent, int requestCode, File cameraFile) {
                NewApplyDtV6Activity.cameraFile = cameraFile;
                NewApplyDtV6Activity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                NewApplyDtV6Activity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void startCropActivity(Intent intent, int requestCode) {
                NewApplyDtV6Activity.this.startActivityForResult(intent, requestCode);
            }
        });

        return takePhotoHelper;
    }

    /**
     * POSTs the user's own data; success leads to handler code 8 or 9, and any failure to code 7.
     */
    public class SelfSubmitTask extends BaseAsyncTask<Object, Integer, String, Context> {


        public SelfSubmitTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context host, Object... params) {
            String apiUrl = params[0].toString();
            String responseData = "";
            try {
                // On IOException responseData stays "", and parsing that in onTargetPostExecute
                // ends in the catch, which sends code 7 again.
                responseData = HttpUtils2.postRequest(NewApplyDtV6Activity.this,
                        apiUrl, (Map<String, String>) params[1]);

                RequestUtils.recordRequest(apiUrl);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = 7;
                handler.sendMessage(msg);
            }
            return responseData;
        }

        @Override
        protected void onTargetPostExecute(Context host, String result) {
            super.onTargetPostExecute(host, result);
            try {
                // Any parse error or missing field falls to the catch, which sends code 7 so the
                // loading dialog is closed.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {     //0000代表成功
                
                    // Data without a laba leads to code 9 (no score). Otherwise code 8 receives the
                    // laba values.
                    submitResult = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), TokenBean.class);
                    if (submitResult != null && submitResult.getLaba() != null) {
                            Message msg = Message.obtain();
                            msg.what = 8;
                            handler.sendMessage(msg);
                      
                    } else {
                        Message msg = Message.obtain();
                        msg.what = 9;
                        handler.sendMessage(msg);
                    }

                } else {               //提交失败
                    // The server's own message is shown before the loading dialog is closed.
                    Toast.makeText(host, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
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
     * Same request and error handling as SelfSubmitTask, but for the family-member data; success
     * sends code 16 without reading the response data.
     */
    public class FamilySubmitTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public FamilySubmitTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context host, Object... params) {
            String apiUrl = params[0].toString();
            String responseData = "";
            try {
                responseData = HttpUtils2.postRequest(NewApplyDtV6Activity.this,
                        apiUrl, (Map<String, String>) params[1]);

                RequestUtils.recordRequest(apiUrl);
            } catch (IOException e) {
                e.printStackTrace();
                Message msg = Message.obtain();
                msg.what = 7;
                handler.sendMessage(msg);
            }
            return responseData;
        }

        @Override
        protected void onTargetPostExecute(Context host, String result) {
            super.onTargetPostExecute(host, result);
            try {
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                if ("0000".equals(jsonResult.getEvent())) {     //0000代表成功
                    Message msg = Message.obtain();
                    msg.what = 16;
                    handler.sendMessage(msg);

                } else {               //提交失败
                    Toast.makeText(host, jsonResult.getMsg(), Toast.LENGTH_SHORT).show();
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

    private void initCameraHelper(String imageName) {
        // Each side has a fixed file under wtimage in external storage, so a new capture of a side
        // reuses the same file name; the parent folder is created when missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/wtimage/" + imageName + ".jpg");
        if (!file.getParentFile().exists())
            file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);
        // Built with crop and compression on and this activity as the result listener, so results
        // arrive in onSuccess and onFail.
        cameraHelper = new PhotoPicker.Builder()
                .setActivity(this)
                .setResultListener(this)
                .setCrop(true)
                .setCompress(true)
                .setOutputUri(imageUri)
                .build();
    }

    @Override
    public void onSuccess(TResult result) {
        // currentSide, set before capture, decides the part name. fileMap is not cleared, so after
        // both sides are taken each upload sends both files.
        if ("1".equals(currentSide)) {
        	// 获取打开原图的路径名称
            frontImagePath = result.getImage().getOriginalPath();
            File file = new File(frontImagePath);
            fileMap.put("idCardFront.jpg", file);
            uploadImages(fileMap);
           
        } else if ("2".equals(currentSide)) {
            reverseImagePath = result.getImage().getOriginalPath();
            File file = new File(reverseImagePath);
            fileMap.put("idCardReverse.jpg", file);
            uploadImages(fileMap);
        }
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
        // Kept so that onRequestPermissionsResult can pass it back to PermissionManager together
        // with cameraHelper.
        this.invokeParam = invokeParam;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = null;
        type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager receives the saved invokeParam and cameraHelper to handle the outcome
        // of the camera permission request.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, cameraHelper);
    }





}
