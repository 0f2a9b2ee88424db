/*
 * Shows and edits the signed-in user's profile: avatar, phone number, birthday, real name, masked
 * ID number, and a business row whose text depends on dealer status. Profile values come from
 * UserSession. An avatar change goes through PhotoPickPopupWindow and PhotoPicker, then
 * FileUploader, then updateUserInfo, while a birthday change goes from WheelPickerDialog straight
 * to updateUserInfo. The network callbacks do not update views themselves; they post message 16,
 * 18 or 19 to handler, which starts the next request, updates the screen and hides the loading
 * dialog. On leaving, finishWithResult reports in resultType what changed.
 */
package com.obvato.idealhome.activity.me.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.dealer.DealerAuthActivity;
import com.obvato.idealhome.activity.me.info.listener.PhotoPickListener;
import com.obvato.idealhome.activity.me.info.listener.TextResultListener;
import com.obvato.idealhome.activity.me.info.popup.PhotoPickPopupWindow;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.ImageCache;
import com.obvato.idealhome.core.ImagePicker;
import com.obvato.idealhome.core.media.photo.PhotoPicker;
import com.obvato.idealhome.event.InformationEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.StringUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.wheelpicker.WheelPickerDialog;
import com.obvato.idealhome.view.wheelpicker.widget.curved.WheelDatePicker;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
import com.brabevel.common.utils.ImageLoader;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InfoEntranceActivity extends BaseActivity implements PhotoPicker.ResultCallback {
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    private PhotoPickPopupWindow avatarPopup;

    @BindView(R.id.et_phone_number)
    TextView etPhoneNumber;

    @BindView(R.id.et_birthday)
    TextView etBirthday;
    @BindView(R.id.et_reality_name)
    TextView etRealityName;

    @BindView(R.id.et_credential_number)
    TextView etCredentialNumber;
    /**
     * Used both to parse dates from the wheel picker and to show the saved birthday, for example
     * 1990-05-17.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @BindView(R.id.ll_birthday)
    LinearLayout llBirthday;
    @BindView(R.id.ll_phone_number)
    LinearLayout llPhoneNumber;
    @BindView(R.id.ll_me_bussies)
    LinearLayout llMeBussies;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;


    /**
     * Pixel sizes read once in initViews and applied to each new WheelDatePicker that
     * showBirthdayPicker builds.
     */
    private int wheelPadding;
    private int textSize;
    private int itemSpace;
    private WheelPickerDialog datePickerDialog;

    private UserSession userManager;
    /**
     * Local copy of the session profile; handler updates it in place, and the business click
     * replaces it with a freshly loaded one.
     */
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    private String avatarUrl;
    /**
     * Rebuilt on every avatar pick. onActivityResult and onRequestPermissionsResult hand their
     * results to whichever picker was built last, and onActivityResult skips this while it is
     * still null.
     */
    private PhotoPicker takePhoto;
    private String imagePath;
    private static File photoFile;
    private static ImagePicker compressor;

    @BindView(R.id.et_business_name)
    TextView etBussiesName;
    @BindView(R.id.iv_bussies_right)
    ImageView ivBussiesRight;
    @BindView(R.id.tv_business_shops)
    TextView etBusinessShops;
    @BindView(R.id.tv_business_flag_right)
    TextView tvBusinessFlagRight;
    @BindView(R.id.tv_business_flag_left)
    TextView tvBusinessFlagLeft;

    /**
     * Saved by onWait while the picker waits on a permission, then passed back to
     * PermissionManager in onRequestPermissionsResult so it can act on the pending request.
     */
    private InvokeParam invokeParam;
    /**
     * Birthday chosen in the picker, kept until the server accepts it so that handler message 18
     * can display it.
     */
    private String selectedBirthday;
    /**
     * Reported by finishWithResult under the key type. It is 0 by default, becomes 1 after an
     * avatar update succeeds, and becomes 2 after a return with request code 129.
     */
    private int resultType = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_info);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Without that pairing the bus would keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);

        TCAgent.onPageStart(appContext, "");
        Analytics.onPageStart(appContext, "");

        // Created in onCreate because uploadAvatar and handler call showLoading and hideLoading on
        // it.
        loadingDialog = new RequestHelper(this);

    }

    private RequestHelper loadingDialog;

    @Override
    protected void initViews() {

        userManager = UserSession.getInstance(appContext);
        userInfo = userManager.getUserInfoBean();

        /*埋点*/
        Map<String, String> map = new HashMap<>();
        map.put("pageName", "");
        // Assumes the session already holds a profile, since userInfo is dereferenced here without
        // a null check.
        map.put("mobile", userInfo.getPhoneNumber());

        TCAgent.onEvent(appContext, "", "", map);
        Analytics.onEvent(appContext, "", "", map);


        tvTabTitle.setText("");

        wheelPadding = this.getResources().getDimensionPixelSize(R.dimen.WheelPadding);
        textSize = this.getResources().getDimensionPixelSize(R.dimen.TextSizeLarge);
        itemSpace = this.getResources().getDimensionPixelSize(R.dimen.ItemSpaceLarge);

        // One dialog is reused for every birthday pick; showBirthdayPicker only swaps in a new
        // WheelDatePicker as its content.
        datePickerDialog = new WheelPickerDialog(this, new TextResultListener() {
            @Override
            public void onResult(String result) {
                try {
                    //判断当前选择的时间
                    Calendar ca1=Calendar.getInstance();
                    Calendar ca2=Calendar.getInstance();
                    // A date after the current moment is refused with a toast, for example
                    // tomorrow. Today's date parses to midnight, which is not after now, so it is
                    // accepted.
                    ca1.setTime(dateFormat.parse(result));
                    if(ca1.after(ca2)){
                        ToastUtils.showShortToast(appContext,"时间选择不合法");
                    }else {
                        selectedBirthday = result;
                        updateUserInfo(selectedBirthday, 1);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        if (!TextUtils.isEmpty(userInfo.getAvator())) {
            ImageLoader.loadTransformedImageWithSize(appContext, userInfo.getAvator(), ivAvatar, R.mipmap.wd_logo_);
        } else {
            ImageLoader.loadTransformedImageWithSize(appContext, "", ivAvatar, R.mipmap.wd_logo_);
        }
        etPhoneNumber.setText(StringUtils.formatPhoneNumber(userInfo.getPhoneNumber()));
        etBirthday.setText(userInfo.getBirthday());
        etRealityName.setText(userInfo.getRealName());

        // The ID number is shown masked. If maskIdCard throws, the unmasked number is shown
        // instead, and with no ID the field keeps its layout text.
        if (!TextUtils.isEmpty(userInfo.getIdNo())) {
            try {
                etCredentialNumber.setText(StringUtils.maskIdCard(userInfo.getIdNo()));
            } catch (Exception e) {
                etCredentialNumber.setText(userInfo.getIdNo());
                e.printStackTrace();
            }
        }

        updateBusinessStatus(userInfo.getDealerStatus());

        // Both choices target a new file under wtimage on external storage, named by the current
        // time in milliseconds, create the folder first if needed, and request crop and
        // compression. The outcome returns through this activity's onSuccess, onFail or onCancel.
        avatarPopup = new PhotoPickPopupWindow(this, new PhotoPickListener() {
            @Override
            public void onPhotograph() {

                File file = new File(Environment.getExternalStorageDirectory(), "/wtimage/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);

                takePhoto = new PhotoPicker.Builder()
                        .setActivity(InfoEntranceActivity.this)
                        .setResultListener(InfoEntranceActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutputUri(imageUri).build();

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
                        .setActivity(InfoEntranceActivity.this)
                        .setResultListener(InfoEntranceActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutputUri(imageUri).build();

                takePhoto.pickFromGalleryWithCrop();
            }
        });

        // The business row is shown only when the session role is 3.
        if("3".equals(userManager.getRole())){
            llMeBussies.setVisibility(View.VISIBLE);
        }else {
            llMeBussies.setVisibility(View.GONE);
        }

    }

    /**
     * Only statuses 1, 2 and 3 change the business views; 0 or any other value leaves them as they
     * are. For 2, the shop name and both flag views are shown unless the merchant name is exactly
     * the empty string, in which case they are hidden.
     */
    private void updateBusinessStatus(String dealerStatus) {
        if ("2".equals(dealerStatus)) {
            if (!"".equals(userInfo.getMerchantName())) {
                etBusinessShops.setVisibility(View.VISIBLE);
                tvBusinessFlagRight.setVisibility(View.VISIBLE);
                tvBusinessFlagLeft.setVisibility(View.VISIBLE);
                etBusinessShops.setText(userInfo.getMerchantName());
            } else {
                etBusinessShops.setVisibility(View.GONE);
                tvBusinessFlagRight.setVisibility(View.GONE);
                tvBusinessFlagLeft.setVisibility(View.GONE);
            }
            etBussiesName.setText("");
            ivBussiesRight.setVisibility(View.GONE);
        } else if ("1".equals(dealerStatus)) {
            etBussiesName.setText("");
            ivBussiesRight.setVisibility(View.GONE);
        } else if ("3".equals(dealerStatus)) {
            etBussiesName.setText("");
            ivBussiesRight.setVisibility(View.GONE);
        }
    }

    /**
     * All five ids reach here through the binder's debounced listeners, and the switch picks the
     * action by id.
     */
    @OnClick({R.id.iv_avatar, R.id.ll_phone_number, R.id.ll_birthday, R.id.ll_me_bussies, R.id.tv_tab_back})

    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Shows the pick popup at the bottom of me_info_main, horizontally centred and
                // raised 50 pixels.
                avatarPopup.showAtLocation((View) findViewById(R.id.me_info_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
                break;
            case R.id.ll_phone_number:
                this.openActivity(TipPhoneNumberActivity.class);
                break;

            case R.id.ll_birthday:
                showBirthdayPicker();
                break;

            case R.id.ll_me_bussies:
                // Reloads the profile before deciding, so a status changed elsewhere is used.
                // Statuses 0 and 3 open DealerAuthActivity, while 1 and 2 only show a toast.
                userInfo = userManager.loadUserInfo().getData().getUserInfo();
                updateBusinessStatus(userInfo.getDealerStatus());
                if ("0".equals(userInfo.getDealerStatus())) {
                    openActivity(DealerAuthActivity.class);
                } else if ("1".equals(userInfo.getDealerStatus())) {
                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                } else if ("2".equals(userInfo.getDealerStatus())) {
                    Toast.makeText(appContext, "", Toast.LENGTH_SHORT).show();
                } else if ("3".equals(userInfo.getDealerStatus())) {
                    openActivity(DealerAuthActivity.class);
                }
                break;

            case R.id.tv_tab_back:
                finishWithResult();
                break;
        }
    }

    @Override
    protected void initData() {

    }


    private void showBirthdayPicker() {

        final WheelDatePicker datePicker;
        datePicker = new WheelDatePicker(this);
        datePicker.setPadding(wheelPadding, 0, wheelPadding, 0);
        datePicker.setBackgroundColor(ContextCompat.getColor(appContext, R.color.white_FFFFFF));
        datePicker.setTextColor(ContextCompat.getColor(appContext, R.color.colorSecondary));
        datePicker.setCurrentTextColor(ContextCompat.getColor(appContext, R.color.colorRoutine));
        datePicker.setLabelColor(ContextCompat.getColor(appContext, R.color.colorRoutine));
        datePicker.setTextSize(textSize);
        datePicker.setItemSpace(itemSpace);
        Calendar c = Calendar.getInstance();
        // Preselects today. Calendar.MONTH is zero-based, so 1 is added: in May it returns 4 and
        // the picker receives 5.
        datePicker.setSelectedDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

        // Each call builds a new picker and replaces the dialog content, so the styling and
        // starting date are reset every time.
        datePickerDialog.setContentView(datePicker);
        datePickerDialog.show();
    }

    /**
     * 更新用户信息
     *
     * @param updateValue 更新值
     * @param updateType  更新类型 (0头像，1生日)
     */
    public void updateUserInfo(final String updateValue, int updateType) {

        // Both update kinds post to the same endpoint. updateType decides which single field is
        // added, and any other value sends only the base parameters.
        String url = ServerConfig.getApiUrl() + "user/updateMyInfo.do";

        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        if (updateType == 0) {
            // avatarUrl is stored before the request so that handler message 18 can display it
            // once the server confirms.
            avatarUrl = updateValue;
            params.put("herdPortraitUrl", updateValue);
        } else if (updateType == 1) {
            params.put("birthday", updateValue);
        }

        // UpdateInfoCallback carries updateType so the reply can tell handler which field to
        // refresh.
        HttpUtils.post(url, params, new UpdateInfoCallback(updateType));

    }

    @Override
    public void onSuccess(TResult result) {
        // Uses the compressed file written by the picker. The logged size is in kilobytes, so
        // 204800 bytes logs 200.
        imagePath = result.getImage().getCompressPath();
        android.util.Log.e("MAIN",String.valueOf(new File(imagePath).length()/1024));
        uploadAvatar(imagePath);

    }

    @Override
    public void onFail(TResult result, String msg) {
        // Picker failures only show the picker's message. The loading dialog is shown only in
        // uploadAvatar, so there is nothing to hide yet.
        ToastUtils.showShortToast(appContext, msg);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWait(InvokeParam invokeParam) {
        this.invokeParam = invokeParam;
    }

    private void uploadAvatar(final String imagePath) {
        Map<String, File> files = new HashMap<String, File>();
        File file = new File(imagePath);
        files.put(file.getName(), file);
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("type", "1");
        // The loading dialog stays up through both the upload and the profile update that follows.
        // Only handler messages 18 and 19 hide it.
        loadingDialog.showLoading();
        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                Message msg = Message.obtain();
                msg.what = 19;
                handler.sendMessage(msg);
            }

            @Override
            public void onSuccess(JsonResult result) {
                Message msg = Message.obtain();
                Bundle data = new Bundle();
                // On event 0000 the data is re-serialised and parsed as FileUploadBean, and only
                // the first URL is used. It goes to handler as message 16, under the key path.
                if (result.getEvent().equals("0000")) {
                    FileUploadBean uploadedFile = JSON.parseObject(JSON.toJSONString(result.getData()), FileUploadBean.class);
                    if (uploadedFile.getUrls().size() > 0) {
                        data.putString("path", uploadedFile.getUrls().get(0));
                        msg.setData(data);
                        msg.what = 16;
                        handler.sendMessage(msg);
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "");
                    msg.what = 19;
                    handler.sendMessage(msg);
                }
            }
        }).uploadFiles(files, params);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionManager interprets the grant result, then receives it together with the saved
        // invokeParam and the current picker.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, takePhoto);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passed to the picker first so its own capture and crop results are handled before the
        // request codes below.
        if (takePhoto != null) {
            takePhoto.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        switch (requestCode) {
            // Codes 100 and 101 compress through the static compressor and upload directly without
            // PhotoPicker. Code 101 also resolves the picked Uri to a path and saves a cached copy
            // before uploading it.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    ImagePicker.CompressedImage ci = compressor.compressImage(photoFile.getAbsolutePath());
                    uploadAvatar(ci.getFilePath());
                    imagePath = ci.getFilePath();
                }
                break;
            case 101:
                if (data != null && data.getData() != null) {
                    imagePath = ImagePicker.getPath(data.getData(), this);
                    ImagePicker.CompressedImage ci = compressor.compressImage(imagePath);
                    imagePath = ci.getFilePath();
                    uploadAvatar(ImageCache.saveCacheImage(imagePath, null));
                }
                break;
            case 102:
                bundle = data.getExtras();
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                }
                break;
            // Return from a screen that sends phone_number. The shown number is replaced and
            // resultType becomes 2.
            case 129:
                bundle = data.getExtras();
                if (bundle != null) {
                    etPhoneNumber.setText(bundle.getString("phone_number"));
                }
                resultType = 2;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key and the back tab both leave through finishWithResult, so either way the
        // caller gets the type extra.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("type", resultType);
        intent.putExtras(bundle);
        // Result code 129 is used rather than RESULT_OK, and the caller reads type from the
        // extras.
        this.setResult(129, intent);
        InfoEntranceActivity.this.finish();
    }

    /**
     * Created by the activity's field initialiser, so it is bound to that thread's looper.
     * handleMessage runs there whatever thread the upload and update callbacks use.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                // 19 means a request failed or was refused. Only the loading dialog is hidden, and
                // the screen stays unchanged.
                case 19:
                    loadingDialog.hideLoading();
                    break;
                // 16 means the upload finished. It starts the avatar update with the new URL and
                // leaves the loading dialog showing.
                case 16:
                    data = msg.getData();
                    String path = data.getString("path");
                    updateUserInfo(path, 0);
                    break;
                // 18 means the server accepted the update. arg1 is the update type from
                // UpdateInfoCallback: 0 for avatar, 1 for birthday.
                case 18:
                    if (msg.arg1 == 0) {
                        ImageLoader.loadTransformedImageWithSize(appContext, avatarUrl, ivAvatar, R.mipmap.wd_logo_);
                        userInfo.setAvator(avatarUrl);
                        resultType = 1;

                        // Asks the session to refresh its stored profile after the avatar change.
                        userManager.fetchUserInfo();
                    } else if (msg.arg1 == 1) {
                        Calendar calendar = Calendar.getInstance();
                        try {
                            // The chosen date is parsed and formatted again, so the text shown and
                            // stored has the yyyy-MM-dd form; 1990-5-7 would appear as 1990-05-07.
                            calendar.setTime(dateFormat.parse(selectedBirthday));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        etBirthday.setText(dateFormat.format(calendar.getTime()));
                        userInfo.setBirthday(dateFormat.format(calendar.getTime()));
                    }
                    loadingDialog.hideLoading();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the register in onCreate, and logs page end to both analytics
        // services.
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(appContext, "");
        Analytics.onPageEnd(appContext, "");
    }

    /**
     * Runs on the main thread. The dealer status comes from the session, but the shop text comes
     * from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInformationEvent(InformationEvent event) {
        updateBusinessStatus(userManager.getUserInfoBean().getDealerStatus());
        etBusinessShops.setText(event.getMerchantName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInformationBean userInfoBean) {
        // Rebuilds the business views from the session's current profile; the received bean itself
        // is not read.
        updateBusinessStatus(userManager.getUserInfoBean().getDealerStatus());
        etBusinessShops.setText(userManager.getUserInfoBean().getMerchantName());
    }

    class UpdateInfoCallback extends HttpUtils.HttpCallback<JsonResult> {
        /**
         * Update type for this request, 0 for avatar or 1 for birthday. It shadows the activity's
         * resultType, which this class leaves untouched.
         */
        private int resultType;

        public UpdateInfoCallback(int type) {
            this.resultType = type;
        }

        @Override
        public void onFailure(Request request, Exception e) {
            ToastUtils.showShortToast(appContext, "");
            Message msg = Message.obtain();
            msg.what = 19;
            handler.sendMessage(msg);
        }

        @Override
        public void onSuccess(JsonResult result) {
            String event = result.getEvent();
            Message msg = Message.obtain();
            // Only event 0000 counts as success. Anything else shows the server's message and
            // hides the loading dialog through message 19.
            if (event.equals("0000")) {
                msg.what = 18;
                msg.arg1 = resultType;
                handler.sendMessage(msg);
            } else {
                ToastUtils.showShortToast(appContext, result.getMsg());
                msg.what = 19;
                handler.sendMessage(msg);
            }
        }
    }
}
