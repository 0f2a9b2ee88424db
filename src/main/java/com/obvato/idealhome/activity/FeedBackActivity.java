/*
 * Feedback form screen. The user types text and may attach one photo, from the camera or the
 * gallery, through a slide-up selection panel. Submitting posts the text with device details
 * (brand and model, OS release, microphone state, music volume) to the feedback endpoint. With a
 * photo attached, uploadImage first uploads it through FileUploader and then posts its returned
 * URL in the "pictures" field. A RequestHelper loading indicator covers the request, and
 * onSuccess/onFailure hide it and report the result. The typed text and the image path survive
 * instance-state save and restore.
 */
package com.obvato.idealhome.activity;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.BaseResponse;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.squareup.okhttp.Request;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.utils.ImageLoader;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.PhotoUtil.CompressConfig;
import com.brabevel.common.utils.PhotoUtil.TakePhotoFragmentActivity;
import com.brabevel.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈界面
 *
 */
public class FeedBackActivity extends TakePhotoFragmentActivity implements PermissionListener {

    private EditText editText;
    private ImageView addImage;
    private Button submitButton;
    LinearLayout selectLayout;
    /**
     * Local path of the chosen or captured photo. Submit checks it to decide whether to upload
     * first.
     */
    private String imagePath;
    Animation bottomInAnim;
    Animation bottomOutAnim;
    private Context context;
    private AudioManager audioManager;

    /**
     * Shows and hides the loading indicator around the upload and submit requests.
     */
    private RequestHelper loadingDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = this;
        setHeadTitle("意见反馈");
        // Asks for storage, camera and audio-settings permissions at start-up; the results come
        // back to onPermissionGranted and onPermissionDenied.
        new TedPermission(this).setPermissionListener(this)
                .setPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA",
                        "android.permission.MODIFY_AUDIO_SETTINGS")
                .check();
    }



    @Override
    protected void initViews() {
        super.initViews();
        loadingDialog = new RequestHelper(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        bottomInAnim = AnimationUtils.loadAnimation(this,R.anim.bottom_in);
        bottomOutAnim = AnimationUtils.loadAnimation(this,R.anim.bottom_out);
        selectLayout = (LinearLayout) findViewById(R.id.select_layout);
        editText = (EditText) findViewById(R.id.edit_text);
        addImage = (ImageView)findViewById(R.id.add_img);
        submitButton = (Button) findViewById(R.id.btn);
        // This activity is the click listener for the add-image, submit, camera and album views,
        // so onClick below dispatches on the view id.
        addImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        findViewById(R.id.tv_photograph).setOnClickListener(this);
        findViewById(R.id.tv_from_album).setOnClickListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled as soon as the text is not empty, spaces included; the click
                // handler below checks the trimmed text again.
                if(StringUtils.isNotEmpty(editText.getText().toString())){
                    submitButton.setEnabled(true);
                }else{
                    submitButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // A fresh capture target under external storage, "/temp/<current millis>.jpg", is computed
        // on every click, and only the camera case uses it. Only its parent directory is created
        // here.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        switch (v.getId()){
            case R.id.tv_cancel:
                hideSelectPanel();
                break;
            case R.id.tv_from_album:
                // Gallery picks are compressed to at most 300 * 1024 = 307200 bytes and 800
                // pixels.
                getTakePhoto().enableCompress(
                        new CompressConfig.Builder()
                                .setMaxSize(300 * 1024)
                                .setMaxPixel(800)
                                .create(),false).pickFromGallery();
                break;
            case R.id.tv_photograph:
                // Camera shots use the same compression settings and are written to the temp file
                // URI built above.
                getTakePhoto().enableCompress(
                        new CompressConfig.Builder()
                                .setMaxSize(300 * 1024)
                                .setMaxPixel(800)
                                .create(),false).pickFromCapture(imageUri);
                break;
            case R.id.add_img:
                showSelectPanel();
                break;
            case R.id.btn:
                // Text made only of spaces gives a toast instead of a request.
                if (StringUtils.isNotEmpty(editText.getText().toString().trim())){
                    loadingDialog.showLoading();
                    // With an attached photo the post is deferred until uploadImage gets the image
                    // URL; without one the form is posted now with an empty "pictures" value.
                    if(StringUtils.isNotEmpty(imagePath)){
                        uploadImage(imagePath);
                    }else {
                        Map<String, String> map = ApiRequestParams.buildParams(context);
                        map.put("text", editText.getText().toString());
                        map.put("pictures", "");
                        map.put("deviceVersion", DisplayUtils.getDeviceBrand() +"  "+Build.MODEL);
                        map.put("systemVersion",  Build.VERSION.RELEASE + "");
                        // The value is "0" when the microphone is muted, otherwise "1".
                        map.put("microphone", audioManager.isMicrophoneMute() ? "0" : "1");
                        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Volume is current/max rounded to two decimals; for example 7 of 15 gives
                        // 0.4667 * 100 = 46.67, rounded to 47, divided by 100, sent as "0.47".
                        map.put("volume", Math.round((float)currentVolume / (float)maxVolume * 100f) / 100f +"");
                        postRequest(ServerConfig.getApiUrl() + "feedbackQuestion/sendFeedbackQuestion", map);
                    }
                }else{
                    ToastUtils.showShortToast(context,"请输入反馈内容");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void takeSuccess(String imagePath) {
        super.takeSuccess(imagePath);
        try{
            this.imagePath = imagePath;
            ImageLoader.loadImage(this, this.imagePath, addImage);
        }catch(Exception e){
            ToastUtils.showShortToast(context,"图片路径有误或不存在，请重新选择");
        }

    }

    @Override
    public void takeFail(String errorMsg) {
        super.takeFail(errorMsg);
    }

    /**
     * Hides submit while the camera/album panel slides in from the bottom; hideSelectPanel below
     * restores it.
     */
    private void showSelectPanel() {
        submitButton.setVisibility(View.GONE);
        selectLayout.setVisibility(View.VISIBLE);
        selectLayout.startAnimation(bottomInAnim);
    }

    private void hideSelectPanel() {
        submitButton.setVisibility(View.VISIBLE);
        selectLayout.setVisibility(View.GONE);
        selectLayout.startAnimation(bottomOutAnim);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result;
        if(!isHideKeyboardOnTouch()) {
            result = super.dispatchTouchEvent(ev);
        } else if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 按下时，如果选择面板显示，则收起面板
            if (selectLayout.isShown())
                hideSelectPanel();
            result = super.dispatchTouchEvent(ev);
        }else {
            // window 未处理时交给 onTouchEvent(ev)
            result = getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
        }
        return result;
    }


    //权限请求回调,请求权限已授予
    @Override
    public void onPermissionGranted() {
    }

    //权限请求回调,请求部分权限已拒绝
    @Override
    public void onPermissionDenied(ArrayList<String> deniedPermissions) {
        // One long toast for each denied camera or storage permission; a denied
        // MODIFY_AUDIO_SETTINGS gets no message.
        for (String permission : deniedPermissions){
            if (permission.indexOf("CAMERA") != -1){
                ToastUtils.showLongToast(this,getString(R.string.permission_denied_warn_head)
                        + " '相机' " +
                        getString(R.string.permission_denied_warn_foot));
            }else if (permission.indexOf("WRITE_EXTERNAL_STORAGE") != -1){
                ToastUtils.showLongToast(this,getString(R.string.permission_denied_warn_head)
                        + " '读写手机存储' " +
                        getString(R.string.permission_denied_warn_foot));
            }
        }
    }

    @Override
    protected void onSuccess(String requestId, String result) {
        super.onSuccess(requestId, result);
        loadingDialog.hideLoading();
        try{
            BaseResponse response = JSONHelper.getObject(requestId,BaseResponse.class);
            if (response.getEvent().equals("0000")){
                ToastUtils.showShortToast(context,"提交成功");
                finish();
            }else {
                ToastUtils.showShortToast(context,"提交失败,请稍后再试");
            }
        }catch (Exception e){
            ToastUtils.showShortToast(context,"提交失败");
        }

    }

    @Override
    protected void onFailure(String requestId, String result) {
        super.onFailure(requestId, result);
        loadingDialog.hideLoading();
        ToastUtils.showShortToast(context,"提交失败");

    }

    /**
     * 图片上传
     * @param path 图片路径
     */
    private void uploadImage(String path) {
        final Map<String, File> filesMap = new HashMap<>();
        File file = new File(path);
        filesMap.put(file.getName(), file);
        Map<String, String> extMap = new HashMap<>();
        extMap.put("type", "1");
        FileUploader uploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(JsonResult jsonResult) {
                // A null result shows a retake-photo toast.
                if (jsonResult != null) {
                    // The payload is converted with fastjson by serializing the data object and
                    // parsing it as FileUploadBean; only the first returned URL is used.
                    if (jsonResult.getEvent().equals("0000")) {
                        FileUploadBean photos = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), FileUploadBean.class);
                        if (photos.getUrls().size() > 0) {
                            uploadedUrl = photos.getUrls().get(0);

                           Map<String, String>     map = ApiRequestParams.buildParams(context);
                            map.put("text", editText.getText().toString());
                            // The URL is sent as a one-element JSON array string, for example
                            // ["u"].
                            map.put("pictures", "[\"" + uploadedUrl + "\"]");
                            map.put("deviceVersion", DisplayUtils.getDeviceBrand() +"  "+Build.MODEL);
                            map.put("systemVersion",  Build.VERSION.RELEASE + "");
                            map.put("microphone", audioManager.isMicrophoneMute() ? "0" : "1");
                            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                            map.put("volume", Math.round((float)currentVolume / (float)maxVolume * 100f) / 100f +"");
                            postRequest(ServerConfig.getApiUrl() + "feedbackQuestion/sendFeedbackQuestion", map);

                        } else {
                            ToastUtils.showShortToast(context, "上传失败");
                        }
                        // The indicator is hidden right after the feedback post is sent, so it
                        // does not stay up until that post finishes.
                        loadingDialog.hideLoading();
                    } else {
                        // A non-"0000" upload event stops here without a toast or a post.
                        loadingDialog.hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(context, "上传失败，请重新拍照");
                    loadingDialog.hideLoading();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                // Transport failure of the upload; the feedback post is never sent in this case.
                ToastUtils.showShortToast(context,"上传失败，请重新扫描（或拍照）");
                loadingDialog.hideLoading();
            }
        });
        uploader.uploadFiles(filesMap, extMap);
    }

    /**
     * First URL returned by the latest successful upload, as sent in "pictures".
     */
    private String uploadedUrl = null;
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the typed text and photo path so that a recreated activity, for example after the
        // camera app, keeps the form.
        outState.putString("INPUT_CONTENT",editText.getText().toString());
        outState.putString("IMAGE_PATH",imagePath);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The fields are restored before super; the preview is reloaded only when a non-empty
        // image path was saved.
        editText.setText(""+savedInstanceState.getString("INPUT_CONTENT"));
        if (StringUtils.isNotEmpty(savedInstanceState.getString("IMAGE_PATH"))){
            imagePath = savedInstanceState.getString("IMAGE_PATH");
            ImageLoader.loadImage(this, imagePath, addImage);
        }

        super.onRestoreInstanceState(savedInstanceState);
    }
}
