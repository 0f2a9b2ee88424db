/*
 * Collects a dealer's shop name, community, detailed address and business-license photo, uploads
 * the photo, then submits all four to the server. Tapping the front credential image opens a
 * popup; either choice builds a PhotoPicker that crops and compresses into a new file, and its
 * onSuccess passes the compressed path to uploadImage. The upload callbacks store the first
 * returned URL in businessLicenseUrl and post message 19 or 20 to resultHandler, which shows the
 * image and hides the loading dialog. The community arrives as a DealerEvent from
 * SelectDealerAddActivity, and submitDealerAuth sends nothing until all four values are present.
 */
package com.obvato.idealhome.activity.dealer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.info.listener.PhotoPickListener;
import com.obvato.idealhome.activity.me.info.popup.PhotoPickPopupWindow;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.CityBean;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.ImageCache;
import com.obvato.idealhome.core.ImagePicker;
import com.obvato.idealhome.core.media.photo.PhotoPicker;
import com.obvato.idealhome.event.DealerEvent;
import com.obvato.idealhome.event.InformationEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.KeyboardUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DealerAuthActivity extends BaseActivity implements PhotoPicker.ResultCallback, PermissionListener {
    /**
     * Shared by all instances: set by the camera launcher in createImagePicker and read in
     * onActivityResult for request code 100.
     */
    private static File photoFile;
    private static ImagePicker imagePicker;
    private static final String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
    private PhotoPickPopupWindow photoPopup;
    /**
     * Path of the most recently picked image; resultHandler decodes this path when an upload
     * succeeds.
     */
    private String currentImagePath = null;
    /**
     * Stays null until an upload returns at least one URL, and submitDealerAuth refuses to submit
     * while it is empty.
     */
    private String businessLicenseUrl;
    /**
     * Set only by onDealerCommunitySelected, so it stays null until the user picks a community on
     * the other screen.
     */
    private String communityId = null;
    private UserSession userSession;
    /**
     * Rebuilt on every popup choice; onActivityResult and onRequestPermissionsResult forward to
     * it, and it is null before the first choice.
     */
    private PhotoPicker takePhoto;
    /**
     * Saved from onWait and handed to PermissionManager when the permission result comes back.
     */
    private InvokeParam invokeParam;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.et_dealer_auth_shopname)
    EditText etDealerAuthShopname;
    @BindView(R.id.et_community)
    EditText etCommunity;
    @BindView(R.id.et_address_detail)
    EditText etAddressDetail;
    @BindView(R.id.tv_dealer_auth_ok)
    TextView tvDealerAuthOk;
    @BindView(R.id.iv_credential_front1)
    ImageView ivCredentialFront1;
    @BindView(R.id.iv_credential_verso2)
    ImageView ivCredentialVerso2;
    /**
     * Created in onCreate; uploadImage shows it and resultHandler hides it on both outcomes.
     */
    private RequestHelper loadingDialog;
    /**
     * 图片处理后的回调处理器
     */
    Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 19: //显示上传成功的图片
                    Bitmap bm = BitmapFactory.decodeFile(currentImagePath);
                    // Shows the bitmap in the front credential view, scaled to 108 by 72 dp
                    // converted to pixels for this screen.
                    ImageLoader.displayBitmap(bm, ivCredentialFront1, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                    loadingDialog.hideLoading();
                    break;
                // Used by every failure path, so the loading dialog closes even when no image is
                // shown.
                case 20:
                    loadingDialog.hideLoading();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dealer_auth);
        // Fields must be bound before anything reads them, and the EventBus registration lets
        // onDealerCommunitySelected receive the picked community.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");
        loadingDialog = new RequestHelper(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        // Stored in a static field that onActivityResult uses for request codes 100 and 101.
        imagePicker = createImagePicker();
        userSession = UserSession.getInstance(appContext);
        // Requests coarse location; the outcome arrives in onPermissionGranted or
        // onPermissionDenied.
        new TedPermission(this).setPermissionListener(this)
                .setPermissions(permissions)
                .check();
        Map paraMap = new HashMap<>();
        paraMap.put("pageName", "");
        // Reads the phone number from the session fetched just above, so userSession must be set
        // first.
        paraMap.put("mobile", userSession.getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(appContext, "", "", paraMap);
        Analytics.onEvent(appContext, "", "", paraMap);
        photoPopup = new PhotoPickPopupWindow(this, new PhotoPickListener() {
            @Override
            public void onPhotograph() {
                // The file name is the current time in milliseconds, so each pick writes a new
                // file; the parent folder is created if missing.
                File file = new File(Environment.getExternalStorageDirectory(), "/wtimage/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                // Camera capture with crop and compress; the result goes to onSuccess, onFail or
                // onCancel.
                takePhoto = new PhotoPicker.Builder()
                        .setActivity(DealerAuthActivity.this)
                        .setResultListener(DealerAuthActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutputUri(imageUri)
                        .build();
                takePhoto.pickFromCaptureWithCrop();
            }

            @Override
            public void onAlbumSelected() {
                File file = new File(Environment.getExternalStorageDirectory(), "/wtimage/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                takePhoto = new PhotoPicker.Builder()
                        .setActivity(DealerAuthActivity.this)
                        .setResultListener(DealerAuthActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutputUri(imageUri)
                        .build();
                // Same settings as the camera branch, but the image comes from the gallery.
                takePhoto.pickFromGalleryWithCrop();
            }
        });
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_tab_back, R.id.tv_dealer_auth_ok, R.id.et_community, R.id.iv_credential_front1})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_dealer_auth_ok:
                // Only the shop name is checked here; submitDealerAuth checks it again along with
                // the other three values.
                if (!TextUtils.isEmpty(etDealerAuthShopname.getText())) {
                    submitDealerAuth();
                } else {
                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.et_community://经销商小区圈
                // The selected community comes back through a DealerEvent, not through an activity
                // result.
                openActivity(SelectDealerAddActivity.class);
                break;
            case R.id.iv_credential_front1:
                // Hiding the keyboard first keeps it from covering the popup, which is anchored to
                // the bottom of the screen.
                KeyboardUtils.hideSoftInput(etAddressDetail, this);
                // Shown at the bottom centre, offset 50 px upward, over the view with id
                // me_info_main, which the layout must contain.
                photoPopup.showAtLocation((View) findViewById(R.id.me_info_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
                break;
            default:
                break;
        }
    }

    /**
     * 提交经销商信息
     */
    private void submitDealerAuth() {
        // Values are checked in form order and only the first missing one is reported; nothing is
        // sent until all four are present.
        if (TextUtils.isEmpty(etDealerAuthShopname.getText().toString())) {
            ToastUtils.showShortToast(appContext, "商户名称不能为空");
        } else if (TextUtils.isEmpty(communityId)) {
            ToastUtils.showShortToast(appContext, "所属小区商圈未填写");
        } else if (TextUtils.isEmpty(etAddressDetail.getText().toString())) {
            ToastUtils.showShortToast(appContext, "商户详细地址不能为空");
        } else if (TextUtils.isEmpty(businessLicenseUrl)) {
            ToastUtils.showShortToast(appContext, "营业执照不能为空");
        } else {
            // The common request parameters from ApiRequestParams get the four form values added,
            // and the request goes to the v5 API base plus the submit path.
            Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
            params.put("shopName", etDealerAuthShopname.getText().toString());//商户名称
            params.put("ShopImageYYZZ", businessLicenseUrl);//营业执照
            params.put("communityid", communityId);//小区id
            params.put("shopAddress", etAddressDetail.getText().toString());//详细地址
            String url = ServerConfig.getApiV5Url() + "user/submitDealerInfo";
            // The argument order matters: runInBackground reads index 0 as the URL and index 1 as
            // the parameter map.
            new SubmitDealerInfoTask(this).execute(url, params);
        }

    }


    @Override
    public void onSuccess(TResult result) {
        // The compressed path is stored before the upload starts, so resultHandler decodes this
        // file when the upload succeeds.
        currentImagePath = result.getImage().getCompressPath();
        uploadImage(currentImagePath);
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

    @Override
    public void onPermissionGranted() {
    }

    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        // Warns only when coarse location is among the denied permissions; the message is built
        // from two string resources.
        for (String s : deniedPermissions) {
            if (s.indexOf("ACCESS_COARSE_LOCATION") != -1) {
                ToastUtils.showLongToast(appContext, getString(R.string.permission_denied_warn_head) + "" + getString(R.string.permission_denied_warn_foot));
            }
        }
    }

    /**
     * Create an image picker
     */
    private ImagePicker createImagePicker() {
        // Every launch goes through this activity's startActivityForResult, so results return to
        // onActivityResult; the camera launch also records photoFile for request code 100.
        return new ImagePicker(new ImagePicker.ImageIntentLauncher() {

            @Override
            public void startCameraActivity(Intent intent, int requestCode, File photoFile) {

                DealerAuthActivity.this.startActivityForResult(intent, requestCode);
                DealerAuthActivity.photoFile = photoFile;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                DealerAuthActivity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void startCropActivity(Intent intent, int requestCode) {
                DealerAuthActivity.this.startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The saved invokeParam and takePhoto are passed along so a pick that waited for a
        // permission can continue.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, takePhoto);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to takePhoto first so its capture and crop flow finishes; the null check
        // covers the case where no popup choice has been made yet.
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // The ImagePicker request codes are handled only when the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    if (resultCode == RESULT_OK) {
                        // 对照片进行压缩处理，生成缓存
                        ImagePicker.CompressedImage compressedImage = imagePicker.compressImage(photoFile.getAbsolutePath());
                        // 拷贝到缓存目录保存
                        String cachePath = ImageCache.saveCacheImage(compressedImage.getFilePath(), null);
                        uploadImage(cachePath);
                        // Here the image shown after upload comes from the compressed file, not
                        // the cache copy that was uploaded.
                        currentImagePath = compressedImage.getFilePath();
                    }
                    break;

                // 获取相册中图片
                case 101:
                    if (data != null) {
                        // 把Uri转换为文件路径
                        currentImagePath = ImagePicker.getPath(data.getData(), this);
                        // 对图片进行压缩处理
                        ImagePicker.CompressedImage mCompressedImage = imagePicker.compressImage(currentImagePath);
                        // 拷贝到缓存目录保存
                        String cachePath = ImageCache.saveCacheImage(mCompressedImage.getFilePath(), null);
                        uploadImage(cachePath);
                        currentImagePath = cachePath;
                    }
                    break;

                case 102:
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap photo = bundle.getParcelable("data");
                    }
                    break;
            }
        }

    }

    /**
     * Uploads one file keyed by its own name, with the common parameters plus type "1", and shows
     * the loading dialog until a callback posts 19 or 20.
     */
    private void uploadImage(String cachePath) {

        Map<String, File> files = new HashMap<>();
        File myFile = new File(cachePath);
        files.put(myFile.getName(), myFile);

        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("type", "1");
        loadingDialog.showLoading();
        FileUploader fileUploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception ex) {
                // A network failure shows a toast and posts 20 so the loading dialog closes.
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                Message msg = Message.obtain();
                msg.what = 20;
                resultHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(JsonResult jr) {
                Message msg = Message.obtain();
                if (jr != null) {
                    // Only the event code "0000" counts as success; the untyped data is written
                    // back to JSON and parsed into a FileUploadBean to read its URL list.
                    if (jr.getEvent().equals("0000")) {
                        String jrResut = JSON.toJSONString(jr.getData());
                        FileUploadBean jrBean = JSON.parseObject(jrResut, FileUploadBean.class);
                        // Only the first returned URL is kept; an empty list leaves
                        // businessLicenseUrl unchanged and closes the loading dialog.
                        if (jrBean.getUrls().size() > 0) {
                            businessLicenseUrl = jrBean.getUrls().get(0);
                            msg.what = 19;
                            resultHandler.sendMessage(msg);
                        } else {
                            ToastUtils.showShortToast(appContext, "");
                            msg.what = 20;
                            resultHandler.sendMessage(msg);
                        }
                    } else {
                        // 上传失败时也要关闭加载框
                        msg.what = 20;
                        resultHandler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "");
                    msg.what = 20;
                    resultHandler.sendMessage(msg);
                }
            }
        });

        fileUploader.uploadFiles(files, params);
    }

    /**
     * Posts the dealer form in the background and handles the server reply on the target context.
     */
    public class SubmitDealerInfoTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public SubmitDealerInfoTask(Context t) {
            super(t);
        }

        @Override
        protected String runInBackground(Context c, Object... params) {
            String obj = params[0].toString();
            String jt = "";
            Map<String, String> map;
            try {
                map = (Map<String, String>) params[1];
                // An IOException is only logged, and the task still returns jt as it stands.
                jt = HttpUtils2.post(DealerAuthActivity.this, obj, map);
                RequestUtils.afterRequest(obj);

            } catch (IOException e) {
                e.printStackTrace();
            }
            return jt;
        }

        @Override
        protected void onTargetPostExecute(Context c, String result) {
            super.onTargetPostExecute(c, result);
            try {
                // Any parse or field-access exception is caught and shown as a toast, so a bad
                // reply never ends the activity.
                JsonResult j = JSON.parseObject(result, JsonResult.class);
                String retCode = j.getEvent();
                if ("0000".equals(retCode)) {
                    Toast.makeText(c, "", Toast.LENGTH_SHORT).show();
                    // On success the session's dealer status becomes "1", an InformationEvent is
                    // posted for other subscribers, and the screen closes.
                    userSession.getUserInfoBean().setDealerStatus("1");
                    EventBus.getDefault().post(new InformationEvent("1", ""));
                    finish();
                } else {
                    ToastUtils.showShortToast(appContext, "");

                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showShortToast(appContext, "");
            }
        }

    }

    /**
     * Runs on the main thread so it can set the community field's text; the stored node id is what
     * submitDealerAuth sends as communityid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDealerCommunitySelected(DealerEvent dealerCommunity) {
        CityBean dealerC = dealerCommunity.getDealerCommunity();
        etCommunity.setText(dealerC.getDisplayName());
        communityId = dealerC.getNodeid();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in onCreate, so the bus no longer holds the destroyed
        // activity or delivers events to it.
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
    }
}
