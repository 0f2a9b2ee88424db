/*
 * Drives the form for filing a repair or incident report: the user picks one of their houses, up
 * to two photos and a two-level service type, then uploads the description and images together.
 * Choosing a house fetches its village id, and the response handler then fetches that village's
 * service types, so the type picker only has data after both requests succeed. imagePaths,
 * imageFiles and imageViews are parallel lists kept index-aligned, and each thumbnail's tag holds
 * its current index. The photo picker, preview screen and upload report back through callbacks,
 * onActivityResult and a Handler.
 */
package com.obvato.idealhome.activity.report_trouble;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.info.listener.PhotoPickListener;
import com.obvato.idealhome.activity.me.info.popup.PhotoPickPopupWindow;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.ServiceTypeBean;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.VillageBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.core.dialog.DialogHost;
import com.obvato.idealhome.core.dialog.ViewDialog;
import com.obvato.idealhome.core.media.photo.PhotoPicker;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.KeyboardUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.picker.OptionPicker;
import com.obvato.idealhome.view.picker.PickerCallbacks;
import com.obvato.idealhome.view.bsbx.ServiceTypePicker;
import com.obvato.idealhome.view.bsbx.WheelView;
import com.obvato.idealhome.view.flowlayout.FlowLayout;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;
import com.squareup.okhttp.Request;
import com.brabevel.common.basepage.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布报事报修页
 * activity_add_bsbx_task
 *
 */
public class AddBsbxTaskActivity extends BaseActivity implements PhotoPicker.ResultCallback {
    private static final int MAX_IMAGE_COUNT = 2;   //最大图片数量


    private Context context;

    private PhotoPickPopupWindow photoPopup;        //选择图片的窗口

    private EditText descriptionEdit;          //描述问题输入框
    private FlowLayout imageContainer;      //问题图片容器
    private TextView nextStepButton;       //下一步按钮
    private TextView addressView;          //地址显示文本
    private TextView typeView;             //类型显示文本
    private ImageView addImageButton;      //添加照片按钮

    private OptionPicker houseAddressPicker; //地址选择
    private UserSession userInfoHelper;        //用户信息
    private List<String> houseAddresses;    //地址集合

    private PhotoPicker photoPicker;    //获取图片的对象

    /**
     * Saved by onWait when the photo library pauses for a runtime permission, so
     * onRequestPermissionsResult can hand it back and let the interrupted pick continue.
     */
    private InvokeParam invokeParam;

    /**
     * Same index in imagePaths, imageFiles and imageViews always means the same photo; every add
     * or removal touches all three together.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();//图片路径集合
    private ArrayList<File> imageFiles = new ArrayList<File>();//处理过的图片(File)

    /**
     * Compressed path of the most recently picked photo, set in onSuccess.
     */
    private String imagePath = null;//当前选择的图片

    private RequestHelper loadingHelper;    //加载框助手类

    private ViewDialog successDialog;

    /**
     * Stays null until a service-type response arrives; a successful response with no items, or a
     * failed event, leaves it empty, and showServiceTypePicker refuses to open in both cases.
     */
    private List<ServiceTypeBean> serviceTypes; //服务类型集合
    /**
     * Second-level item from the type picker; its service id is what gets submitted.
     */
    private ServiceTypeBean selectedServiceType; //选中的服务类型
    /**
     * Returned by getVillageIdByHouseId and sent both as projectId when loading service types and
     * as projectId on submit.
     */
    private String villageId;                   //社区id
    private List<ImageView> imageViews = new ArrayList<>();     //存放ImageView
    private List<String> pathList = new ArrayList<>();        //存放路径

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bsbx_task);
    }


    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        userInfoHelper = new UserSession(context);
        setHeadTitle("新增报事报修");

        loadingHelper = new RequestHelper(this);

        descriptionEdit = (EditText) findViewById(R.id.et_content);
        imageContainer = (FlowLayout) findViewById(R.id.flow_layout);
        addImageButton = (ImageView) findViewById(R.id.iv_base);

        addressView = (TextView) findViewById(R.id.tv_address);
        typeView = (TextView) findViewById(R.id.tv_type);

        nextStepButton = (TextView) findViewById(R.id.next_step);
        // Header back behaves like the hardware back key in onKeyDown: it reports RESULT_OK with
        // an empty intent and closes.
        getHeadBar().setBackBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
            }
        });
        addImageButton.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
        addressView.setOnClickListener(this);
        typeView.setOnClickListener(this);
        /**
         * 选择照片类型
         */
        photoPopup = new PhotoPickPopupWindow(this, new PhotoPickListener() {
            @Override
            public void onPhotograph() {
                // Each capture gets a new file named by the current milliseconds under wtimage on
                // external storage; the folder is created first because the picker writes its
                // cropped output to this Uri.
                File file = new File(Environment.getExternalStorageDirectory(), "/wtimage/"
                        + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);

                // A new picker is built for every pick and kept in the field because
                // onActivityResult and onRequestPermissionsResult must forward to the same
                // instance.
                photoPicker = new PhotoPicker.Builder()
                        .setActivity(AddBsbxTaskActivity.this)
                        .setResultListener(AddBsbxTaskActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutputUri(imageUri)
                        .build();
                photoPicker.pickFromCaptureWithCrop();

            }

            @Override
            public void onAlbumSelected() {
                // Same output-file setup as the camera path, but the source is the gallery.
                File file = new File(Environment.getExternalStorageDirectory(), "/wtimage/"
                        + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                Uri imageUri = Uri.fromFile(file);
                photoPicker = new PhotoPicker.Builder()
                        .setActivity(AddBsbxTaskActivity.this)
                        .setResultListener(AddBsbxTaskActivity.this)
                        .setCrop(true)
                        .setCompress(true)
                        .setOutputUri(imageUri)
                        .build();
                photoPicker.pickFromGalleryWithCrop();
            }
        });

        //加载房屋地址
        if (userInfoHelper.getHouseInfoList() != null && userInfoHelper.getHouseInfoList().size() > 0) {
            // The first house is the default; loading its village id here starts the chain that
            // fills the service types.
            addressView.setText(userInfoHelper.getHouseInfoList().get(0).getHouseAddressName());
            loadVillageId(userInfoHelper.getHouseInfoList().get(0).getHouseid());

            //取出所有地址
            houseAddresses = new ArrayList<>();
            // Addresses are added in house-list order, so a position chosen in the address picker
            // indexes straight back into getHouseInfoList.
            for (UserInformationBean.DataBean.HouseinfolistBean bean : userInfoHelper.getHouseInfoList()) {
                houseAddresses.add(bean.getHouseAddressName());
                // The picker is rebuilt on each pass; the one built on the last pass holds the
                // complete address list.
                i();
            }
        } else {
            // With no houses the address picker is never built and villageId stays empty, so
            // tapping the address is refused and submitting fails the village check.
            addressView.setText("无");
        }

        // Not cancelable, so the user has to leave through one of its two buttons.
        successDialog = new ViewDialog.Builder(context)
                .setCancelable(false)
                .setHost(new DialogHost() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_bsbx_submit_successful;
                    }

                    @Override
                    public void onDialogCreated(final ViewDialog dialog) {
                        dialog.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Closing resets the form for another report while keeping the
                                // chosen address, service type and village id.
                                descriptionEdit.setText("");
                                //删除所有图片
                                for (int i=0; i<imageViews.size(); i++) {
                                    imageContainer.removeView(imageViews.get(i));
                                }
                                imageViews.clear();
                                imagePaths.clear();
                                imageFiles.clear();
                                // No photos remain, so the add button is shown again.
                                addImageButton.setVisibility(View.VISIBLE);
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirming reports RESULT_OK and leaves the screen.
                                dialog.dismiss();
                                Intent it = new Intent();
                                setResult(RESULT_OK, it);
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onDialogStarted(ViewDialog dialog) {

                    }
                })
                .create();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_base:
                // Photos can still be added while fewer than two are shown; the add button hides
                // at two.
                if (imageViews.size() >= 2) {
                    ToastUtils.showShortToast(context, "图片已经达到上限2");
                } else {
                    // The photo source popup appears at the bottom centre of the root layout,
                    // raised 50 pixels.
                    photoPopup.showAtLocation((View) findViewById(R.id.add_bsbx_main),
                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 50);
                }
                break;

            case R.id.next_step:
                validateAndSubmit();
                break;

            case R.id.tv_address:
                KeyboardUtils.hideSoftInput(descriptionEdit, context);
                // "无" is the text set when the user has no houses, so it is treated the same as an
                // empty address.
                if (TextUtils.isEmpty(addressView.getText().toString()) || "无".equals(addressView.getText().toString())) {
                    ToastUtils.showShortToast(context, "暂无类型信息");
                } else {
                    houseAddressPicker.show();
                }
                break;
            case R.id.tv_type:
                KeyboardUtils.hideSoftInput(descriptionEdit, context);
                showServiceTypePicker();
                break;
        }
    }

    @Override
    public void onSuccess(TResult result) {
        // The compressed output path is used, so both the thumbnail and the uploaded file are the
        // compressed image.
        imagePath = result.getImage().getCompressPath();
        // Logs the file size in kilobytes, e.g. 250000 bytes / 1024 = 244.
        Log.e("MAIN", String.valueOf(new File(imagePath).length() / 1024L));
        addImageView(imagePath);
    }

    @Override
    public void onFail(TResult result, String msg) {
        ToastUtils.showShortToast(context, msg);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onWait(InvokeParam invokeParam) {
        this.invokeParam = invokeParam;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Turns the raw grant arrays into a permission result and passes it, with the paused
        // invokeParam, back to the photo picker.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, photoPicker);
    }

    /**
     * 加载服务类型
     * @param projectId
     */
    private void loadServiceTypes(String projectId) {

        // The path segment is also how onSuccess recognises this response.
        String url = ServerConfig.getApiUrl() + "rest/crmFeedBackInfoJoin/serviceTypeList";

        Map<String, String> params = ApiRequestParams.buildParams(context);
        // Called with the village id, not a house id.
        params.put("projectId", projectId);

        // The type view stays disabled until the response re-enables it in onSuccess.
        if (!loadingHelper.checkNetwork()) {
            ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
        } else {
            loadingHelper.showLoading();
            typeView.setEnabled(false);
            postRequest(url, params);
        }
    }

    /**
     * 加载社区id
     * @param houseId
     */
    private void loadVillageId(String houseId) {
        // Without a network nothing is sent and the previous villageId is kept.
        String url = ServerConfig.getApiUrl() + "newspaperReport/getVillageIdByHouseId";
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("houseId", houseId);
        if (loadingHelper.checkNetwork()) {
            // This loading indicator is also hidden in onSuccess, which then chains
            // straight on to loadServiceTypes.
            loadingHelper.showLoading();
            postRequest(url, params);
        }
    }

    /**
     * 验证并提交
     */
    private void validateAndSubmit() {

        // Checks run in order and only the first failure is shown; nothing is submitted unless all
        // pass.
        if (!loadingHelper.checkNetwork()) {
            ToastUtils.showShortToast(this, "网络不好，请重新连接网络");
        } else if (TextUtils.isEmpty(descriptionEdit.getText().toString().replaceAll(" ", ""))) {
            ToastUtils.showShortToast(this, "请简要描述您的问题");
        } else if (descriptionEdit.getText().toString().length() > 300) {
            ToastUtils.showShortToast(this, "请输入描述，300字以内");
        } else if (TextUtils.isEmpty(addressView.getText().toString())) {
            ToastUtils.showShortToast(this, "地址不能为空");
        } else if (TextUtils.isEmpty(typeView.getText().toString()) || selectedServiceType == null
                || "请选择您要维修的项目".equals(typeView.getText().toString())
                || "暂不提供此服务".equals(typeView.getText().toString())) {
            // The two placeholder texts set by onSuccess count as no choice, and a type must also
            // have come from the picker so selectedServiceType is set.
            ToastUtils.showShortToast(this, "请选择您要维修的项目");
        } else if (TextUtils.isEmpty(villageId)) {
            ToastUtils.showShortToast(this, "社区不能为空");
        } else {
            // The address sent is the displayed text, projectId is the village id, and type is
            // always "1".
            Map<String, String> params = ApiRequestParams.buildParams(context);
            params.put("remarks", descriptionEdit.getText().toString());
            params.put("address", addressView.getText().toString());
            params.put("projectId", villageId);
            params.put("serviceId", selectedServiceType.getServiceId());    //服务id
            params.put("type", "1");
            submitReport(params);
        }
    }

    /**
     * 请求成功回调，处理服务类型和社区id的结果
     *
     * @param r
     * @param url
     */
    @Override
    protected void onSuccess(String r, String url) {
        super.onSuccess(r, url);
        // A null body only hides the loading indicator; no state changes.
        if (r == null) {
            loadingHelper.hideLoading();
        } else {
            try {
                JsonResult result = JSON.parseObject(r, JsonResult.class);
                // "0000" is the success event; both requests share this handler and are told apart
                // by URL.
                if ("0000".equals(result.getEvent())) {
                    if (url.contains("rest/crmFeedBackInfoJoin/serviceTypeList")) {
                        // Service types come from the "items" array inside data.
                        serviceTypes = JsonParser.parseNamedArray("items", result.getData(), ServiceTypeBean.class);
                        typeView.setEnabled(true);
                        if (serviceTypes.size() > 0) {
                            // The placeholder text is what validateAndSubmit treats as not yet
                            // chosen.
                            typeView.setText("请选择您要维修的项目");
                        } else {
                            typeView.setText("暂不提供此服务");
                        }
                    } else if (url.contains("newspaperReport/getVillageIdByHouseId")) {
                        // Data is serialised back to JSON and parsed again to read the village id
                        // as a VillageBean.
                        villageId = JSON.parseObject(JSON.toJSONString(result.getData()), VillageBean.class).getVillageId();
                        // Chains straight on to loading that village's service types.
                        loadServiceTypes(villageId);
                    }
                } else {
                    // A failed service-type event empties any existing list and shows "not
                    // offered"; a failed village event changes nothing.
                    if (url.contains("rest/crmFeedBackInfoJoin/serviceTypeList")) {
                        if (serviceTypes != null) {
                            serviceTypes.clear();
                        }
                        typeView.setEnabled(true);
                        typeView.setText("暂不提供此服务");
                    }
                }
            } catch (Exception e) {
                // Any parse error or missing field lands here with a generic "service unavailable"
                // message.
                ToastUtils.showShortToast(this, "报事报修服务暂不可用，请稍后重试");
            } finally {
                // Runs for every non-null response, so the indicator is hidden on success, error
                // event and exception alike.
                loadingHelper.hideLoading();
            }
        }
    }

    /**
     * 请求失败回调
     *
     * @param r
     * @param url
     */
    @Override
    protected void onFailure(String r, String url) {
        super.onFailure(r, url);
        // Any failed request hides the indicator and shows a generic network message.
        loadingHelper.hideLoading();
        ToastUtils.showShortToast(this, "网络不好");
    }

    /**
     * 提交单子
     *
     * @param params
     */
    private void submitReport(Map<String, String> params) {
        //图片路径列表
        Map<String, File> files = new HashMap<String, File>();

        // Files are keyed by file name, so two files with the same name would collapse to one
        // entry.
        if (imageFiles != null && imageFiles.size() > 0) {
            for (File file : imageFiles) {
                files.put(file.getName(), file);
            }
        }

        // Hidden again only by the handler, when message 16 or 19 arrives.
        loadingHelper.showLoading();
        FileUploader fileUploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                // Every outcome ends in a message to the handler, which hides the loading
                // indicator.
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
                Message message = Message.obtain();
                message.what = 19;
                handler.sendMessage(message);
            }

            @Override
            public void onSuccess(JsonResult info) {
                Message message = Message.obtain();

                String event = info.getEvent();
                // "0000" leads to the success dialog; "0002" shows the server's own message; any
                // other event shows a generic network message.
                if (event.equals("0000")) {
                    message.what = 16;
                    handler.sendMessage(message);
                } else if (event.equals("0002")) {
                    ToastUtils.showShortToast(context, info.getMsg());
                    message.what = 19;
                    handler.sendMessage(message);
                } else {
                    ToastUtils.showShortToast(context, "网络不好");
                    message.what = 19;
                    handler.sendMessage(message);
                }
            }
        });

        fileUploader.uploadFeedbackOrder(files, params);
    }

    /**
     * Created while the activity is being built on the main thread, so the dialog and indicator
     * changes in handleMessage happen on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 16:        //提交成功
                    loadingHelper.hideLoading();
                    successDialog.show();
                    break;
                case 19:        //提交失败
                    loadingHelper.hideLoading();
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded first so camera, gallery and crop results reach the picker, which then calls
        // onSuccess, onFail or onCancel here.
        if (photoPicker != null)
            photoPicker.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 128 is the request code used when opening the image preview.
            case 128:
                Bundle pos = data.getExtras();
                if (pos != null) {
                    // "del_pos" holds the indices the user deleted in the preview.
                    ArrayList<Integer> p = pos.getIntegerArrayList("del_pos");
                    if (p != null && p.size() > 0) {//删除操作
                        // Each index is removed from the layout and all three lists at the same
                        // position, then tags are renumbered so each tag equals its view's new
                        // index; e.g. with two photos, deleting 0 moves the second to index 0 and
                        // its tag becomes 0.
                        for (int i : p) {
                            imageContainer.removeView(imageViews.get(i));
                            imagePaths.remove(i);
                            imageFiles.remove(i);
                            imageViews.remove(i);
                            for (int j=0; j<imageViews.size(); j++) {
                                imageViews.get(j).setTag(j);
                            }
                        }

                    }
                    // Shows the add button again once fewer than two photos remain.
                    updateImageButtonVisibility();
                }
                break;
        }
    }

    /**
     * 添加图片显示
     *
     * @param path
     */
    private void addImageView(final String path) {
        // Thumbnails are 50 dp squares, decoded from the full file and scaled to that size.
        ImageView imageView = new ImageView(context);

        imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 50.0F),
                DensityUtils.dp2px(context, 50.0F)));

        ImageLoader.displayBitmap(BitmapFactory.decodeFile(path), imageView, DensityUtils.dp2px(context, 50.0F),
                DensityUtils.dp2px(context, 50.0F));

        imageContainer.addView(imageView);
        // The list size before adding is the new photo's index: the first photo gets 0, the second
        // 1.
        imageView.setOnClickListener(new ImagePreviewClickListener(imagePaths.size()));
        // The preview reads the index from this tag, which is renumbered after deletions.
        imageView.setTag(imagePaths.size());

        imagePaths.add(path);
        imageFiles.add(new File(path));
        imageViews.add(imageView);

        updateImageButtonVisibility();
    }

    /**
     * The add button is hidden at two or more photos and shown below two.
     */
    private void updateImageButtonVisibility() {
        if (imageViews.size() >= 2) {
            addImageButton.setVisibility(View.GONE);
        } else {
            addImageButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the preview at the tapped photo's current index with all paths; deletions come back to
     * onActivityResult under code 128.
     */
    private class ImagePreviewClickListener implements View.OnClickListener {

        private int position;

        public ImagePreviewClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            ImageView imageView = (ImageView) v;
            // The tag, not the constructor argument, gives the index that is current after
            // deletions.
            int pos = (int) v.getTag();

            Intent intent = new Intent(AddBsbxTaskActivity.this, PreviewImgActivity.class);

            Bundle bundle1 = new Bundle();
            bundle1.putInt("index", pos);
            // The path list itself is sent so the preview indices match this screen's lists.
            bundle1.putStringArrayList("img_path", imagePaths);
            intent.putExtras(bundle1);
            startActivityForResult(intent, 128);
        }
    }

    /**
     * Builds the address picker; a picked position indexes getHouseInfoList because the addresses
     * were collected in that order.
     */
    private void i() {
        houseAddressPicker = new OptionPicker.PickerBuilder(context)
                .setCancelable(true)
                .setItemHeight(50)
                .setTitle("请选择")
                .setTitleSize(14)
                .setTitleColor(R.color.colorPrimary)
                .setCancelHeight(40)
                .setWidthRatio(0.9f)
                .setCancelColor(R.color.colorPrimaryDark)
                .setCancelSize(14)
                .setCancelText("取消")
                .setOnItemPickedListener(new PickerCallbacks.OnItemPickedListener<OptionPicker, String>() {
                    @Override
                    public void onItemPicked(OptionPicker picker, View v, int position, String item) {
                        addressView.setText(item);
                        // Changing the address reloads the village id, and its response reloads
                        // the service types for the new village.
                        loadVillageId(userInfoHelper.getHouseInfoList().get(position).getHouseid());
                        picker.dismiss();
                    }
                })
                .setShowCancel(true)
                .build();

        houseAddressPicker.setData(houseAddresses);
    }

    /**
     * 展示服务类型选择器
     */
    public void showServiceTypePicker() {

        // Null means no service-type response has been handled yet; an empty list means none are
        // offered; both show the same message.
        if (serviceTypes == null) {
            ToastUtils.showShortToast(context, "该小区暂不提供报事处理服务");
        } else if (serviceTypes != null && serviceTypes.size() == 0) {
            ToastUtils.showShortToast(context, "该小区暂不提供报事处理服务");
        } else {
            // Two levels only: top-level types with their child items; the third level is always
            // null.
            ServiceTypePicker.ServiceTypeProvider provider = new ServiceTypePicker.ServiceTypeProvider() {
                @Override
                public boolean isSecondLevelEnabled() {
                    return true;
                }

                @Override
                public List<ServiceTypeBean> getFirstLevelItems() {
                    return serviceTypes;
                }

                @Override
                public List<ServiceTypeBean> getSecondLevelItems(int firstLevelPosition) {
                    return serviceTypes.get(firstLevelPosition).getItems();
                }

                @Override
                public List<ServiceTypeBean> getThirdLevelItems(int firstLevelPosition, int secondLevelPosition) {
                    return null;
                }
            };
            ServiceTypePicker serviceTypePicker = new ServiceTypePicker(this, provider);
            // Opens on the first type and its first child.
            if (serviceTypes.size() > 0)
                serviceTypePicker.setDefaultPosition(0, 0);
            serviceTypePicker.setConfig(new WheelView.WheelViewConfig(0.0f));
            serviceTypePicker.setOnServiceTypeSelectedListener(new ServiceTypePicker.OnServiceTypeSelectedListener() {
                @Override
                public void onSelected(ServiceTypeBean firstLevel, ServiceTypeBean secondLevel, ServiceTypeBean thirdLevel) {
                    // Shown as "first-second"; only the second-level item is kept for submission.
                    typeView.setText(firstLevel.getServiceName() + "-" + secondLevel.getServiceName());
                    selectedServiceType = secondLevel;
                }
            });
            serviceTypePicker.setTitle("");
            serviceTypePicker.setConfirmText("完成");
            serviceTypePicker.setTextSize(15);
            serviceTypePicker.setConfirmTextColor(ContextCompat.getColor(context, R.color.blue_00a0e9));
            serviceTypePicker.show();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back reports RESULT_OK, closes and returns false; every other key returns true without
        // reaching the base class.
        boolean res = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                res = false;
                Intent it = new Intent();
                setResult(RESULT_OK, it);
                finish();
                break;
        }
        return res;
    }
}
