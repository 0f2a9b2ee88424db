/*
 * Collects identity-document data for an application: the user picks a document type, captures
 * front and back images, and types a name and document number. Images arrive either through
 * onActivityResult (camera or gallery intents) or as CamEventType events from the scanning camera
 * screen; each image is uploaded, and the returned URLs are kept in frontUrl, reverseUrl and
 * headUrl. The next-step click checks those URLs, the typed fields and the session phone number,
 * copies them into houseBean and posts it through submitUserInfo. A successful reply is passed to
 * the base handler, and onHandleMessage then opens the follow-up screen or a result dialog. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy, so scan results reach
 * it only while it exists.
 */
package com.obvato.idealhome.activity.idvalidate.selectSite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.register.dialogs.PhotoSelectDialog;
import com.obvato.idealhome.activity.me.dwellmessage.HoAddperActivity;
import com.obvato.idealhome.activity.ocr.CameraActivit;
import com.obvato.idealhome.activity.ocr.CamerasV2Activity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.base.BaseHandlerActivity;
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

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewApplyDtV2Activity extends BaseHandlerActivity {

    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.sp_community)
    MaterialSpinner spCommunity;//选择证件
    @BindView(R.id.iv_credential_front1)
    ImageView ivCredentialFront1;//正面照
    @BindView(R.id.iv_credential_verso2)
    ImageView ivCredentialVerso2;//反面照

    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.tv_verify_name)
    EditText tvVerifyName;//姓名
    @BindView(R.id.tv_verify_papers_number)
    EditText tvVerifyPapersNumber;//证件号码

    /**
     * Serves both as the network check before a submission and as the loading indicator shown
     * around uploads and requests.
     */
    private RequestHelper loadingDialog;
    /**
     * Taken from the launching intent's upSeleHouseBean extra; submitUserInfo serializes it with
     * Gson as the data parameter, and onHandleMessage forwards it to HoAddperActivity.
     */
    private UpSeleHouseBean houseBean;
    /**
     * Receives the id number, name and phone only on the entryType "4" path of next-step;
     * submitUserInfo posts houseBean, not this bean.
     */
    private UpDwellHouseBean dwellBean = new UpDwellHouseBean();
    private OpenedRedPacketDialog resultDialog;
    /**
     * Set from a successful submitUserInfo reply; whether its laba is null decides if handler
     * message 1 or 2 is sent.
     */
    private TokenBean superUserInfo;
    private String selectedCredentialName;//选中的证件名称
    /**
     * Read from the extras key type1; it decides what the exit tab closes and where the screen
     * goes after a successful submission.
     */
    private String entryType;//从何种渠道入口进入
    private String mode;//模式
    private File cameraFile;
    /**
     * "1" for the front, "2" for the back; set when an image is requested and read later, when the
     * image or the asynchronous upload reply arrives, to pick the URL field and the ImageView that
     * receive it.
     */
    private String imageSide = null;
    /**
     * Next-step requires these to be non-empty, and picking any document type in the spinner
     * resets all three to "", which forces new uploads for the new type.
     */
    private String frontUrl = null; //正面照片的url
    private String reverseUrl = null; //反面照片的url
    private String headUrl = null; //身份证头像的url
    /**
     * Text read from the ID card by the scanning camera: address and validity from a back scan
     * (event type 3), sex, nation, birth and house from a front scan (type 1); next-step copies
     * them into houseBean only for the ID card.
     */
    private String address = null;
    private String validDateTime = null;
    private String nation = null;
    private String sex = null;
    private String birth = null;
    private String house = null;
    private String validBegin = null;
    private String validEnd = null;
    /**
     * Of these codes, onActivityResult handles REQUEST_CAPTURE in capture mode 1 and REQUEST_PICK,
     * together with the literal 100, in any other mode.
     */
    private static final int REQUEST_CAPTURE = 0;
    private static final int REQUEST_PICK = 1;
    private static final int REQUEST_SCAN = 2;
    private static final int REQUEST_CROP = 3;
    private static final int REQUEST_EXTRA = 5;
    private LabaBean labaBean = new LabaBean();
    /**
     * Spinner items in display order; spinner positions index straight into this list, so its
     * order decides which type sits at position 0.
     */
    private List<String> credentialNames = new ArrayList<String>();
    private ImagePicker imagePicker;
    /**
     * Starts at "1", so initViews builds the list with the ID card first; the spinner listener
     * updates it only after the list has been built.
     */
    private String credentialCode = "1";
    /**
     * "1" sends image taps to the scanning camera and makes onActivityResult use its capture
     * branch; "2" sends taps to CameraActivit and uses the RESULT_OK branch.
     */
    private String captureMode = null;
    private String picPath;
    /**
     * Read only by the next-step branch taken when mode is not "2", which passes it with relation
     * to submitEditInfo.
     */
    private String roomId;//房间id
    private String relation;//与业主的关系
    private List<UpSeleHouseBean> houseList = new ArrayList<UpSeleHouseBean>();
    private PhotoSelectDialog registerHelper;
    /**
     * Passed as the devcode extra every time the scanning camera is launched.
     */
    private String devCode = ApiKeys.appKey;
    // 上传的图片路径
    private Map<String, File> fileMap = new HashMap<String, File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idvalidata_identity_verify);
        // ButterKnife must bind before any view field is touched, which is why the tab text is set
        // after it.
        ButterKnife.bind(this);
        // Registering here pairs with the unregister in onDestroy and lets onCamEvent receive
        // results from the camera screen.
        EventBus.getDefault().register(this);
        tvTabRight.setText("退出");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("申请资料");
        tvTabRight.setText("退出");

        Bundle bundle = getIntent().getExtras();
        // Both values come from the intent; getExtras must return a bundle, otherwise reading
        // type1 below throws a NullPointerException.
        houseBean = (UpSeleHouseBean) getIntent().getSerializableExtra("upSeleHouseBean");
        entryType = bundle.getString("type1");
        // mode is fixed at "2" here and not assigned elsewhere in this class, so next-step takes
        // the submitUserInfo path.
        mode = "2";
        loadingDialog = new RequestHelper(this);
        resultDialog = new OpenedRedPacketDialog(this);

        //证件名称列表
        if (credentialCode.equals("1")) {
            credentialNames.clear();
            credentialNames.add("身份证");
            credentialNames.add("外籍护照");
            credentialNames.add("港澳台居民来往通行证");
            credentialNames.add("军官类证件");
            spCommunity.setItems(credentialNames);
            captureMode = "1";
        } else if (credentialCode.equals("2")) {
            credentialNames.clear();
            credentialNames.add("外籍护照");
            credentialNames.add("港澳台居民来往通行证");
            credentialNames.add("军官类证件");
            credentialNames.add("身份证");
            spCommunity.setItems(credentialNames);
            captureMode = "2";
        } else if (credentialCode.equals("3")) {
            credentialNames.clear();
            credentialNames.add("港澳台居民来往通行证");
            credentialNames.add("军官类证件");
            credentialNames.add("身份证");
            credentialNames.add("外籍护照");
            spCommunity.setItems(credentialNames);
            captureMode = "2";
        } else if (credentialCode.equals("4")) {
            credentialNames.clear();
            credentialNames.add("军官类证件");
            credentialNames.add("身份证");
            credentialNames.add("外籍护照");
            credentialNames.add("港澳台居民来往通行证");
            spCommunity.setItems(credentialNames);
            captureMode = "2";
        }
        // The picker starts its intents through this activity and hands over the camera output
        // file, which onActivityResult later compresses.
        imagePicker = createImagePicker();
    }

    @Override
    protected void initData() {
        spCommunity.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, Object item) {
                // Maps the chosen name back to a type code and swaps in that type's layout.
                // Clearing the three URLs makes next-step reject images uploaded under the
                // previous type. captureMode is left as initViews set it.
                selectedCredentialName = credentialNames.get(position).toString();
                if (selectedCredentialName.equals("身份证")) {
                    credentialCode = "1";
                    setContentView(R.layout.activity_idvalidata_identity_verify);
                    //清空其他上传证件
                    frontUrl = "";
                    reverseUrl = "";
                    headUrl = "";
                } else if (selectedCredentialName.equals("外籍护照")) {
                    credentialCode = "2";
                    setContentView(R.layout.activity_idvalidata_identity_foreign);
                    //清空其他上传证件
                    frontUrl = "";
                    reverseUrl = "";
                    headUrl = "";
                } else if (selectedCredentialName.equals("港澳台居民来往通行证")) {
                    credentialCode = "3";
                    setContentView(R.layout.activity_idvalidata_identity_hk_macao);
                    //清空其他上传证件
                    frontUrl = "";
                    reverseUrl = "";
                    headUrl = "";
                } else if (selectedCredentialName.equals("军官类证件")) {
                    credentialCode = "4";
                    setContentView(R.layout.activity_idvalidata_identity_soldier);
                    //清空其他上传证件
                    frontUrl = "";
                    reverseUrl = "";
                    headUrl = "";
                }
            }
        });
        // Cancelling the result dialog shown after a rewarded submission opens AuditDataActivity
        // and closes this screen.
        resultDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                String name = tvVerifyName.getText().toString().trim();
                openActivity(AuditDataActivity.class);
                NewApplyDtV2Activity.this.finish();
            }
        });

        // Front-image tap: capture mode "1" opens the scanning camera with flag 1, any other mode
        // opens CameraActivit; either way imageSide becomes "1" so the returning image is routed
        // to the front.
        ivCredentialFront1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (captureMode.equals("1")) {
                    imageSide = "1";
                    startCameraActivity(1);
                } else {
                    openActivity(CameraActivit.class);
                    imageSide = "1";
                }
            }
        });

        //当选择身份证和外籍护照的时候
        if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("身份证") ||
                credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
            ivCredentialVerso2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (captureMode.equals("1")) {
                        imageSide = "2";
                        startCameraActivity(2);
                    } else {
                        openActivity(CameraActivit.class);
                        imageSide = "2";
                    }
                }
            });
        }
    }

    /**
     * Enabled state and background colour change together, blue when the button can be used and
     * gray when it cannot.
     */
    private void enableNextStep() {
        nextStep.setEnabled(true);
        nextStep.setBackgroundResource(R.drawable.border_corner_blue_bg);
    }

    private void disableNextStep() {
        nextStep.setEnabled(false);
        nextStep.setBackgroundResource(R.drawable.border_corner_gray_bg);
    }

    @OnClick(value = {R.id.next_step, R.id.tv_tab_back, R.id.tv_tab_right})
    public void onClick(View view) {
        // Handles the three views bound with onClick: back finishes, the right tab exits,
        // next-step validates and submits.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_tab_right://退出
                // entryType "1" opens TestMainActivity before clearing the activity stack, "2"
                // clears the stack and finishes, "" only clears the stack; any other value, null
                // included, does nothing.
                if ("1".equals(entryType)) {
                    openActivity(TestMainActivity.class);
                    finish();
                    ActivityStack.finishAllActivities();
                } else if ("2".equals(entryType)) {
                    ActivityStack.finishAllActivities();
                    finish();
                } else if ("".equals(entryType)) {
                    ActivityStack.finishAllActivities();
                }
                break;
            case R.id.next_step:
                // The button stays disabled for the whole submission so repeated taps don't send
                // twice; each early return, and each failure callback of the request, turns it
                // back on.
                nextStep.setEnabled(false);
                String inputName = tvVerifyName.getText().toString().trim();
                // The phone number comes from the stored session, not from a field on this screen.
                String phoneNumber = UserSession.getInstance(NewApplyDtV2Activity.this).getUserInfoBean().getPhoneNumber();
                String idCardNum = tvVerifyPapersNumber.getText().toString().trim();

                // ID card and foreign passport need both a front and a back URL; the two other
                // types need only the front.
                if (mode.equals("2")) {
                    //证件为身份证 或者为外籍护照 的时候,正反面的图片都在这
                    if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("身份证") ||
                            credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
                        // The combined test passes only when every value is present; inside it the
                        // checks run in the order phone, name, number, front, back, and only the
                        // first missing item is reported.
                        if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(reverseUrl) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(idCardNum) || TextUtils.isEmpty(inputName)) {
                            if (TextUtils.isEmpty(phoneNumber)) {
                                ToastUtils.showShortToast(appContext, "您的手机号码未填写");
                                nextStep.setEnabled(true);
                                return;
                            }
                            if (TextUtils.isEmpty(inputName)) {
                                ToastUtils.showShortToast(appContext, "您的姓名未填写");
                                nextStep.setEnabled(true);
                                return;
                            }
                            if (TextUtils.isEmpty(idCardNum)) {
                                ToastUtils.showShortToast(appContext, "您的证件号码未填写");
                                nextStep.setEnabled(true);
                                return;
                            }
                            if (TextUtils.isEmpty(frontUrl)) {
                                if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                    ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新扫描");
                                    nextStep.setEnabled(true);
                                } else {
                                    ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新拍照");
                                    nextStep.setEnabled(true);
                                }
                                return;
                            }
                            if (TextUtils.isEmpty(reverseUrl)) {
                                if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                    nextStep.setEnabled(true);
                                    ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新扫描");
                                } else {
                                    ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新拍照");
                                    nextStep.setEnabled(true);
                                }
                                return;
                            }
                        } else {
                            // The phone format is checked only after every value is present.
                            // Example: name and number typed, both URLs set, a valid phone and the
                            // ID card selected give houseBean id type "1" with front, back and
                            // head URLs.
                            if (UiUtils.isPhoneNumber(phoneNumber)) {//手机号码格式是否正确
                                // For entryType "4" the name and number go into dwellBean instead
                                // of houseBean, while the type and URLs below still go into
                                // houseBean.
                                if ("4".equals(entryType)) {
                                    dwellBean.setIdNo(idCardNum);
                                    dwellBean.setName(inputName);
                                    dwellBean.setPhoneNumber(phoneNumber);
                                } else {
                                    houseBean.setIdNo(idCardNum);
                                    houseBean.setName(inputName);
                                }
                                // Id type codes sent: ID card 1, foreign passport 2, military ID
                                // 3, Hong Kong/Macao/Taiwan permit 4, an order that differs from
                                // credentialCode's 3 and 4.
                                if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                    houseBean.setIdType("1");//证件类型
                                    houseBean.setIdCardFrontUrl(frontUrl);
                                    houseBean.setIdCardReverseUrl(reverseUrl);
                                    houseBean.setCardHeadImgUrl(headUrl);
                                } else if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("外籍护照")) {
                                    houseBean.setIdType("2");//证件类型
                                    houseBean.setIdCardFrontUrl(frontUrl);
                                    houseBean.setIdCardReverseUrl(reverseUrl);
                                } else if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证")) {
                                    houseBean.setIdType("4");//证件类型
                                    houseBean.setIdCardFrontUrl(frontUrl);
                                } else if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")) {
                                    houseBean.setIdType("3");//证件类型
                                    houseBean.setIdCardFrontUrl(frontUrl);
                                }

                                // The ID card also needs the back-scan address and validity; if
                                // either is missing the user is asked to rescan the back. The
                                // scanned text fields are copied just before submitting.
                                if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                    if (!TextUtils.isEmpty(address) && !TextUtils.isEmpty(validDateTime)) {
                                        // Without network only the button is re-enabled, and the
                                        // loading view is never shown.
                                        if (loadingDialog.checkNetwork()) {
                                            loadingDialog.showLoading();
                                            houseBean.setAddress(address);
                                            houseBean.setValidDateTime(validDateTime);
                                            houseBean.setValidDateTimeBegin(validBegin);
                                            houseBean.setValidDateTimeEnd(validEnd);
                                            houseBean.setBirth(birth);
                                            houseBean.setSex(sex);
                                            houseBean.setNation(nation);
                                            houseBean.setHouse(house);
                                            submitUserInfo();
                                        } else {
                                            nextStep.setEnabled(true);
                                        }
                                    } else {
                                        ToastUtils.showShortToast(appContext, "反面照片不清晰(或未上传)，请重新扫描");
                                        nextStep.setEnabled(true);
                                    }
                                } else {
                                    if (loadingDialog.checkNetwork()) {
                                        loadingDialog.showLoading();
                                        submitUserInfo();
                                    } else {
                                        nextStep.setEnabled(true);
                                    }
                                }
                            } else {
                                ToastUtils.showShortToast(appContext, "您的手机号码格式不正确");
                                nextStep.setEnabled(true);
                                return;
                            }
                        }
                    } else {//证件为港澳台证件、军官证时,只有一张图片正面
                        // Single-image types (Hong Kong/Macao/Taiwan permit, military ID) need
                        // only frontUrl besides the typed fields.
                        if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(idCardNum) || TextUtils.isEmpty(inputName)) {
                            if (TextUtils.isEmpty(phoneNumber)) {
                                ToastUtils.showShortToast(appContext, "您的手机号码未填写");
                                nextStep.setEnabled(true);
                                return;
                            }
                            if (TextUtils.isEmpty(inputName)) {
                                ToastUtils.showShortToast(appContext, "您的姓名未填写");
                                nextStep.setEnabled(true);
                                return;
                            }
                            if (TextUtils.isEmpty(idCardNum)) {
                                ToastUtils.showShortToast(appContext, "您的证件号码未填写");
                                nextStep.setEnabled(true);
                                return;
                            }
                            if (TextUtils.isEmpty(frontUrl)) {
                                ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新拍照");
                                nextStep.setEnabled(true);
                            }
                        } else {
                            if (UiUtils.isPhoneNumber(phoneNumber)) {//手机号码格式是否正确
                                // These types always write into houseBean, whatever entryType is.
                                houseBean.setIdNo(idCardNum);
                                houseBean.setName(inputName);
                                if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("港澳台居民来往通行证")) {
                                    houseBean.setIdType("4");//证件类型
                                    houseBean.setIdCardFrontUrl(frontUrl);
                                } else if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("军官类证件")) {
                                    houseBean.setIdType("3");//证件类型
                                    houseBean.setIdCardFrontUrl(frontUrl);
                                }
                                if (loadingDialog.checkNetwork()) {
                                    loadingDialog.showLoading();
                                    submitUserInfo();
                                } else {
                                    nextStep.setEnabled(true);
                                }
                            } else {
                                ToastUtils.showShortToast(appContext, "您的手机号码格式不正确");
                                nextStep.setEnabled(true);
                                return;
                            }
                        }
                    }
                } else {
                    // This branch fixes relation at "0", additionally needs roomId, and sends the
                    // values one by one through submitEditInfo instead of posting houseBean.
                    relation = "0";
                    if (TextUtils.isEmpty(frontUrl) || TextUtils.isEmpty(reverseUrl) || TextUtils.isEmpty(phoneNumber) ||
                            TextUtils.isEmpty(idCardNum) || TextUtils.isEmpty(roomId) || TextUtils.isEmpty(relation) || TextUtils.isEmpty(inputName)) {
                        if (TextUtils.isEmpty(phoneNumber)) {
                            ToastUtils.showShortToast(appContext, "您的手机号码未填写");
                            nextStep.setEnabled(true);
                            return;
                        }
                        if (TextUtils.isEmpty(inputName)) {
                            ToastUtils.showShortToast(appContext, "您的姓名未填写");
                            nextStep.setEnabled(true);
                            return;
                        }
                        if (TextUtils.isEmpty(idCardNum)) {
                            ToastUtils.showShortToast(appContext, "您的身份证号码未填写");
                            nextStep.setEnabled(true);
                            return;
                        }
                        if (TextUtils.isEmpty(frontUrl)) {
                            if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                nextStep.setEnabled(true);
                                ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新扫描");
                            } else {
                                ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新拍照");
                                nextStep.setEnabled(true);
                            }
                            return;
                        }
                        if (TextUtils.isEmpty(reverseUrl)) {
                            if (credentialNames.get(spCommunity.getSelectedIndex()).toString().equals("身份证")) {
                                nextStep.setEnabled(true);
                                ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新扫描");
                            } else {
                                ToastUtils.showShortToast(appContext, "正面照片不清晰(或未上传)，请重新拍照");
                                nextStep.setEnabled(true);
                            }
                            return;
                        }
                    } else {
                        if (UiUtils.isPhoneNumber(phoneNumber)) {//手机号码格式是否正确
                            submitEditInfo(roomId, inputName, relation, phoneNumber, idCardNum, frontUrl, reverseUrl);
                        } else {
                            ToastUtils.showShortToast(appContext, "您的手机号码格式不正确");
                            nextStep.setEnabled(true);
                            return;
                        }
                    }
                }
                break;
        }
    }

    //拍照后返回的图片路径在这里接收
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Capture mode "1" handles only REQUEST_CAPTURE and ignores resultCode; with non-null data
        // it caches the image at the returned URI's path, uploads it and previews it at 108 by 72
        // dp on the side given by imageSide.
        if (captureMode.equals("1")) {
            switch (requestCode) {
                case REQUEST_CAPTURE:
                    if (data != null) {
                        String picPath = ImageCache.saveCacheImage(ImagePicker.getPath(data.getData(), NewApplyDtV2Activity.this), null);
                        uploadFile(picPath);
                        if (imageSide.equals("1")) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                        } else {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                        }
                    }
                    break;
            }
        } else {
            // Other modes need RESULT_OK. REQUEST_PICK and 100 both ignore the intent data and
            // compress the file the picker stored in cameraFile, so the picker's
            // startCameraActivity callback must have run first.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case REQUEST_PICK:
                        String picPath = ImageCache.saveCacheImage(imagePicker.compressImage(cameraFile.getAbsolutePath()).getFilePath(), null);
                        uploadFile(picPath);
                        if (imageSide.equals("1")) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                        } else {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                        }
                        break;
                    case 100:
                        picPath = ImageCache.saveCacheImage(imagePicker.compressImage(cameraFile.getAbsolutePath()).getFilePath(), null);
                        uploadFile(picPath);
                        if (imageSide.equals("1")) {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath), ivCredentialFront1, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                        } else {
                            ImageLoader.displayBitmap(BitmapFactory.decodeFile(picPath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                        }
                        break;
                }

            }
        }


    }

    /**
     * 上传图片
     */
    private void uploadFiles(Map<String, File> fileMap) {
        // Uploads a scanned image set through uploadIdCardFiles with type "1". On event "0000"
        // with at least one URL, a back scan stores the first URL in reverseUrl. A front scan
        // reads two URLs and orders them by whether the first character of
        // StringUtils.cutString(url, 5) is "c". Every outcome hides the loading view.
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put("type", "1");

        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    String returnMsg = jsonResult.getEvent();
                    if (returnMsg.equals("0000")) {
                        FileUploadBean fileUploadBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), FileUploadBean.class);
                        if (fileUploadBean.getUrls().size() > 0) {
                            if (imageSide.equals("1")) {//正面
                                if (StringUtils.cutString(fileUploadBean.getUrls().get(0), 5).subSequence(0, 1).equals("c")) {
                                    frontUrl = fileUploadBean.getUrls().get(0);
                                    headUrl = fileUploadBean.getUrls().get(1);
                                } else {
                                    headUrl = fileUploadBean.getUrls().get(0);
                                    frontUrl = fileUploadBean.getUrls().get(1);
                                }
                            } else {
                                reverseUrl = fileUploadBean.getUrls().get(0);
                            }
                            loadingDialog.hideLoading();
                        } else {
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

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                loadingDialog.hideLoading();
            }
        }).uploadIdCardFiles(fileMap, textMap);
    }

    private void uploadFile(String picPath) {
        // Single-image upload keyed by the file name. On event "0000" with a URL, the first URL
        // goes to frontUrl or reverseUrl by imageSide; a failure only shows a message and leaves
        // the old URL in place, so next-step's empty check still catches a side that was never
        // uploaded.
        Map<String, File> fileMap = new HashMap<String, File>();
        File pictureFile = new File(picPath);
        fileMap.put(pictureFile.getName(), pictureFile);
        Map<String, String> textMap = new HashMap<String, String>();
        textMap.put("type", "1");

        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    String returnMsg = jsonResult.getEvent();
                    if (returnMsg.equals("0000")) {
                        FileUploadBean fileUploadBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), FileUploadBean.class);
                        if (fileUploadBean.getUrls().size() > 0) {
                            if (imageSide.equals("1")) {
                                frontUrl = fileUploadBean.getUrls().get(0);
                            } else {
                                reverseUrl = fileUploadBean.getUrls().get(0);
                            }
                        } else {
                            ToastUtils.showShortToast(appContext, "上传失败");
                        }
                        loadingDialog.hideLoading();

                    } else {
                        ToastUtils.showShortToast(appContext, "上传失败，请重新拍照");
                        loadingDialog.hideLoading();
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "上传失败，请重新拍照");
                    loadingDialog.hideLoading();
                }
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "上传失败，请重新扫描（或拍照）");
                loadingDialog.hideLoading();
            }
        }).uploadFiles(fileMap, textMap);
    }

    /**
     * 上传身份证照片选择对话框
     */
    public void showImageSourceDialog(Context context, final boolean allowEmpty) {
        // Both choices mark the image as the front. The camera choice writes to image.jpg in
        // external storage and returns with REQUEST_CAPTURE; the gallery choice calls
        // imagePicker.startGalleryPick and also starts its own ACTION_GET_CONTENT with
        // REQUEST_PICK.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("图片来源");

        builder.setNegativeButton("取消", null);

        builder.setItems(new String[]{"拍照", "相册"}, new DialogInterface.OnClickListener() {
            int requestCode;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://拍照
                        Intent photoPicker = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        requestCode = REQUEST_CAPTURE;
                        imageSide = "1";
                        photoPicker.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "image.jpg")));
                        startActivityForResult(photoPicker, requestCode);
                        break;
                    case 1://相册选择
                        imageSide = "1";
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        imagePicker.startGalleryPick();
                        requestCode = REQUEST_PICK;
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        startActivityForResult(intent, requestCode);
                        break;
                }
            }
        });

        builder.create().show();
    }

    private void startCameraActivity(int flag) {
        // Launches the scanning camera with nMainId from preferences (default 2), the dev code,
        // imageSide as type and the given flag. It is started without a request code, so
        // onActivityResult receives nothing from it.
        Intent intent3 = new Intent(appContext, CamerasV2Activity.class);
        intent3.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
        intent3.putExtra("devcode", devCode);
        intent3.putExtra("type", imageSide);
        intent3.putExtra("flag", flag);
        startActivity(intent3);
    }

    public void showScanDialog(Context context, final boolean allowEmpty, final int requestCode) {
        // Does the same launch as startCameraActivity behind a one-item dialog, passing
        // requestCode as the flag.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("图片来源");
        builder.setNegativeButton("取消", null);
        builder.setItems(new String[]{"扫描拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0://扫描
                        Intent intent3 = new Intent(appContext, CamerasV2Activity.class);
                        intent3.putExtra("nMainId", ConfigPrefs.getInt(getApplicationContext(), "nMainId", 2));
                        intent3.putExtra("devcode", devCode);
                        intent3.putExtra("type", imageSide);
                        intent3.putExtra("flag", requestCode);
                        startActivity(intent3);
                        break;
                }
            }
        });
        builder.create().show();
    }

    private ImagePicker createImagePicker() {
        return new ImagePicker(new ImagePicker.ImageIntentLauncher() {

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                NewApplyDtV2Activity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void startCameraActivity(Intent intent, int requestCode, File cameraFile) {
                NewApplyDtV2Activity.this.startActivityForResult(intent, requestCode);
                NewApplyDtV2Activity.this.cameraFile = cameraFile;
            }

            @Override
            public void startCropActivity(Intent intent, int requestCode) {
                NewApplyDtV2Activity.this.startActivityForResult(intent, requestCode);
            }

        });
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // Message 1 follows a reply that carried laba and message 2 one without it. For entryType
        // "4" both open HoAddperActivity with houseBean. Otherwise 1 shows the result dialog with
        // the laba message, score and type, and 2 opens AuditDataActivity and clears the stack.
        // The loading view is hidden first in every case.
        switch (msg.what) {
            case 1:
                if ("4".equals(entryType)) {
                    Intent intent = new Intent(NewApplyDtV2Activity.this, HoAddperActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("upSeleHouseBean", houseBean);
                    intent.putExtras(bundle);
                    loadingDialog.hideLoading();
                    startActivity(intent);
                } else {
                    loadingDialog.hideLoading();


                    resultDialog.setData("凤凰会", "2", superUserInfo.getLaba().getMessage(), superUserInfo.getLaba().getScore(),
                            superUserInfo.getLaba().getType());
                    resultDialog.show();

                }
                break;
            case 2:
                if ("4".equals(entryType)) {
                    Intent intent = new Intent(NewApplyDtV2Activity.this, HoAddperActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("upSeleHouseBean", houseBean);
                    intent.putExtras(bundle);
                    loadingDialog.hideLoading();
                    startActivity(intent);
                } else {
                    loadingDialog.hideLoading();

                    openActivity(AuditDataActivity.class);
                    ActivityStack.finishAllActivities();
                    finish();
                }
                break;
        }
    }

    public void initHandler() {

    }

    /**
     * 验证用户信息
     */
    private void submitUserInfo() {
        // Posts houseBean as Gson JSON in the data parameter, alongside the common request
        // parameters. On "0000" the reply data becomes superUserInfo and the outcome goes through
        // the handler, so navigation happens in onHandleMessage; any other code, a null reply or a
        // network failure shows a message, hides loading and re-enables next-step.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("data", new Gson().toJson(houseBean));
        HttpUtils.post(ServerConfig.getApiUrl() + "user/submitSuperUserInfo2", params,
                new HttpUtils.HttpCallback<JsonResult>() {
                    @Override
                    public void onSuccess(JsonResult jsonResult) {
                        if (jsonResult != null) {
                            String returnMsg = jsonResult.getEvent();
                            if ("0000".equals(returnMsg)) {
                                superUserInfo = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), TokenBean.class);
                                if (superUserInfo.getLaba() != null) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    handler.sendEmptyMessage(2);
                                }
                            } else if ("6009".equals(returnMsg)) {
                                ToastUtils.showShortToast(appContext, "身份信息验证过期");
                                loadingDialog.hideLoading();
                                nextStep.setEnabled(true);
                            } else if ("6010".equals(returnMsg)) {
                                ToastUtils.showShortToast(appContext, "服务异常");
                                loadingDialog.hideLoading();
                                nextStep.setEnabled(true);
                            } else if ("6011".equals(returnMsg)) {
                                ToastUtils.showShortToast(appContext, "账号因用户原因暂停使用");
                                loadingDialog.hideLoading();
                                nextStep.setEnabled(true);
                            } else if ("5006".equals(returnMsg)) {
                                ToastUtils.showShortToast(appContext, "未知错误");
                                loadingDialog.hideLoading();
                                nextStep.setEnabled(true);
                            } else if ("7103".equals(returnMsg)) {
                                ToastUtils.showShortToast(appContext, "该访客已存在");
                                loadingDialog.hideLoading();
                                nextStep.setEnabled(true);
                            } else if ("6008".equals(returnMsg)) {
                                ToastUtils.showShortToast(appContext, "您填写的证件号已存在");
                                loadingDialog.hideLoading();
                                nextStep.setEnabled(true);
                            } else {
                                ToastUtils.showShortToast(appContext, "未知错误");
                                loadingDialog.hideLoading();
                                nextStep.setEnabled(true);
                            }
                        } else {
                            ToastUtils.showShortToast(appContext, "未知错误");
                            loadingDialog.hideLoading();
                            nextStep.setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
                        loadingDialog.hideLoading();
                        nextStep.setEnabled(true);
                    }
                });
    }

    private void submitEditInfo(String roomId, String name, String relation, String phoneNumber, String idNo, String frontUrl, String reverseUrl) {
        // Sends each value as its own form parameter; SubmitTask expects the URL and the map as
        // its two arguments, in that order.
        Map<String, String> params = ApiRequestParams.buildParams(getApplicationContext());
        params.put("roomId", roomId);
        params.put("name", name);
        params.put("relation", relation);
        params.put("phoneNumber", phoneNumber);
        params.put("idNo", idNo);
        params.put("idCardFrontUrl", frontUrl);
        params.put("idCardReverseUrl", reverseUrl);
        String url = ServerConfig.getApiUrl() + "user/editTimeSuperUserInfo ";
        new SubmitTask(NewApplyDtV2Activity.this).execute(url, params);
    }

    public class SubmitTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public SubmitTask(Context context) {
            super(context);

        }

        @Override
        protected String runInBackground(Context context, Object... args) {
            // args[0] is the URL and args[1] the parameter map; if the post throws IOException the
            // result stays "".
            Object url = args[0];
            String result = "";
            try {
                result = HttpUtils2.post(NewApplyDtV2Activity.this, url.toString(), (Map<String, String>) args[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // An empty or unparseable reply throws inside the try, and its message is shown as
                // a toast. On "0000" a type "2" CamEventType with the name and session phone is
                // posted and the screen finishes.
                JsonResult jsonResult = JSON.parseObject(result, JsonResult.class);
                UiUtils.showToast(NewApplyDtV2Activity.this, jsonResult.getMsg());
                if ("0000".equals(jsonResult.getEvent())) {
                    String name = tvVerifyName.getText().toString().trim();
                    String phoneNumber = UserSession.getInstance(NewApplyDtV2Activity.this).getUserInfoBean().getPhoneNumber();
                    EventBus.getDefault().post(new CamEventType("2", name, phoneNumber));
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCamEvent(CamEventType mCamEventType) {
        // Handles results from the scanning camera: type "1" is a front scan, "2" a plain photo,
        // "3" a back scan.
        String type = mCamEventType.getType();
        switch (type) {
            case "1"://正面
                // A front scan is accepted only when judgeName is 姓名 and house is non-empty; it
                // fills the name and number fields and keeps sex, nation, birth and house for
                // submission.
                if (!"姓名".equals(mCamEventType.getJudgeName())) {
                    ToastUtils.showShortToast(appContext, "请扫描(或拍照)身份证正面");
                } else {
                    if (!TextUtils.isEmpty(mCamEventType.getHouse())) {
                        loadingDialog.showLoading();
                        String mName = mCamEventType.getmNames();
                        String mIdentityNumber = mCamEventType.getmIdentityNumber();
                        picPath = mCamEventType.getmPicPathString();
                        sex = mCamEventType.getSex();
                        nation = mCamEventType.getNation();
                        birth = mCamEventType.getBirth();
                        house = mCamEventType.getHouse();
                        String headImageUrl = null;

                        if (mName != null && mIdentityNumber != null) {
                            tvVerifyName.setText(mName);
                            tvVerifyPapersNumber.setText(mIdentityNumber);
                        }

                        if (picPath != null) {

                            if ("1".equals(mCamEventType.getType1())) {
                                // The preview path inserts Cut before the last four characters,
                                // e.g. /x/a.jpg becomes /x/aCut.jpg; a path shorter than four
                                // characters would throw.
                                headImageUrl = picPath.
                                        substring(0, picPath.length() - 4) + "Cut" +
                                        picPath.substring(picPath.length() - 4, picPath.length());
                            }

                            // The cached scan (saved with tag "1") and the head image are uploaded
                            // together, so uploadFiles gets the two URLs it splits into frontUrl
                            // and headUrl.
                            fileMap.clear();
                            String savePath = ImageCache.saveCacheImage(mCamEventType.getPicPathAgainstString(), "1");
                            File pictureFile = new File(savePath);
                            fileMap.put(pictureFile.getName(), pictureFile);
                            File headFile = new File(mCamEventType.getHeadPathString());
                            fileMap.put(headFile.getName(), headFile);
                            uploadFiles(fileMap);

                            // The preview shows the Cut image: for type1 "1" built from picPath
                            // above, for type1 "2" built the same way from the against-side path.
                            if (imageSide.equals("1")) {
                                if ("1".equals(mCamEventType.getType1())) {
                                    ImageLoader.displayBitmap(BitmapFactory.decodeFile(headImageUrl), ivCredentialFront1, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                                } else if ("2".equals(mCamEventType.getType1())) {
                                    headImageUrl = mCamEventType.getPicPathAgainstString().
                                            substring(0, mCamEventType.getPicPathAgainstString().length() - 4) + "Cut" +
                                            mCamEventType.getPicPathAgainstString().substring(mCamEventType.getPicPathAgainstString().length() - 4,
                                                    mCamEventType.getPicPathAgainstString().length());
                                    ImageLoader.displayBitmap(BitmapFactory.decodeFile(headImageUrl), ivCredentialFront1, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                                }
                            } else {
                                if ("1".equals(mCamEventType.getType1())) {
                                    ImageLoader.displayBitmap(BitmapFactory.decodeFile(headImageUrl), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                                } else if ("2".equals(mCamEventType.getType1())) {
                                    headImageUrl = mCamEventType.getPicPathAgainstString().
                                            substring(0, mCamEventType.getPicPathAgainstString().length() - 4) + "Cut" +
                                            mCamEventType.getPicPathAgainstString().substring(mCamEventType.getPicPathAgainstString().length() - 4,
                                                    mCamEventType.getPicPathAgainstString().length());
                                    ImageLoader.displayBitmap(BitmapFactory.decodeFile(headImageUrl), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                                }
                            }
                        }
                    }
                }
                break;
            case "2"://图片
                // A plain photo is cached, uploaded on its own through uploadFile and previewed at
                // 108 by 72 dp.
                loadingDialog.showLoading();
                picPath = mCamEventType.getmPicPathString();
                if (picPath != null) {
                    String savePath = ImageCache.saveCacheImage(picPath, null);
                    uploadFile(savePath);
                    if (imageSide == "1") {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(savePath), ivCredentialFront1, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                    } else {
                        ImageLoader.displayBitmap(BitmapFactory.decodeFile(savePath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                    }
                }
                break;
            case "3":
                String iHouse = mCamEventType.getHouse();
                // A back scan is rejected when judgeName is 姓名, the marker a front scan carries;
                // it goes on only when house is empty and takes address and validity from the
                // event's name and number slots.
                if ("姓名".equals(mCamEventType.getJudgeName())) {
                    ToastUtils.showShortToast(appContext, "请扫描(或拍照)身份证反面");
                } else {
                    if (TextUtils.isEmpty(iHouse)) {
                        loadingDialog.showLoading();
                        address = mCamEventType.getmNames();
                        validDateTime = mCamEventType.getmIdentityNumber();
                        picPath = mCamEventType.getmPicPathString();
                        validBegin = mCamEventType.getValidDateTimeBegin();
                        validEnd = mCamEventType.getValidDateTimeEnd();

                        if (picPath != null) {
                            // The back image is cached with tag "2" and uploaded alone, so
                            // uploadFiles takes its first URL as reverseUrl.
                            String savePath = ImageCache.saveCacheImage(picPath, "2");
                            fileMap.clear();
                            File pictureFile = new File(savePath);
                            fileMap.put(pictureFile.getName(), pictureFile);
                            uploadFiles(fileMap);

                            if (imageSide.equals("1")) {
                                ImageLoader.displayBitmap(BitmapFactory.decodeFile(savePath), ivCredentialFront1, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                            } else {
                                if ("1".equals(mCamEventType.getType1())) {
                                    // For type1 "1" the last ten characters are replaced:
                                    // /x/12345a.jpg becomes /x/bCut.jpg; the path needs at least
                                    // ten characters.
                                    savePath = picPath.substring(0, picPath.length() - 10) + "bCut.jpg";
                                    ImageLoader.displayBitmap(BitmapFactory.decodeFile(savePath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                                } else if ("2".equals(mCamEventType.getType1())) {
                                    savePath = picPath.substring(0, picPath.length() - 4) + "Cut" +
                                            picPath.substring(picPath.length() - 4, picPath.length());
                                    ImageLoader.displayBitmap(BitmapFactory.decodeFile(savePath), ivCredentialVerso2, DensityUtils.dp2px(appContext, 108.0F), DensityUtils.dp2px(appContext, 72.0F));
                                }
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in onCreate so the event bus stops delivering to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        BaseApplication.removeActivity(this);
    }
}
