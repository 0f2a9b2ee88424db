/*
 * Shows a centred, non-cancelable dialog for entering one resident's details: optional family
 * role, name, sex, phone, ID type and number, and front and back ID photos. The host calls
 * setData, plus setPhotoPaths when editing, before showing it. onCreate builds the views and a
 * PhotoSelectDialog, and onStart refills the fields every time the dialog appears. Tapping a photo
 * opens the selector, and the host then reports the local file through setPhotoPath and the
 * uploaded id through setPhotoUrl. Confirm validates the inputs into the Residents object and
 * hands phone, ID number and type to the submit callback, and the outcome comes back through
 * onSubmitResult.
 */
package com.obvato.idealhome.activity.me.applync.photo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.register.callback.PhotoSelectCallback;
import com.obvato.idealhome.activity.idvalidate.register.callback.RegisterCallback;
import com.obvato.idealhome.activity.idvalidate.register.dialogs.PhotoSelectDialog;
import com.obvato.idealhome.bean.Residents;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;
import com.jaredrummler.materialspinner.MaterialSpinner;

public class AddNCInfoDialog extends Dialog implements View.OnClickListener {
    // 关闭
    private ImageView closeButton;
    // 角色选择
    private MaterialSpinner familyRoleSpinner;
    // 姓名输入
    private EditText nameInput;
    // 性别
    private SmoothCheckBox femaleCheckBox, maleCheckBox;
    // 手机号
    private ImageView addPhoneButton;
    /**
     * Checked with UiUtils.isPhoneNumber on submit, and fillPhoneNumber can also set it from
     * outside.
     */
    private EditText phoneInput;
    // 证件类型选择
    private MaterialSpinner voucherTypeSpinner;
    // 证件号输入
    private EditText idNumberInput;
    // 证件照选择
    private ImageView frontPhotoView, backPhotoView;
    /**
     * Local file paths of the two ID photos: the edit-mode refill decodes them, and setPhotoPath
     * replaces one at a time.
     */
    private String frontPhotoPath, backPhotoPath;
    // 确定
    private TextView confirmButton;
    // 上下文
    private Context context;
    // 监听事件
    private PhotoSelectCallback listener;
    // 角色布局
    private LinearLayout roleTypeLayout;
    // 照片选择弹窗
    private PhotoSelectDialog photoDialog;

    // 1:新增 2:编辑
    private int mode;
    // 添加人还是申请数据
    private int personType;
    // 证件类型
    private int certificateType;
    // 住户信息
    private Residents resident;
    // 点击拍照的位置
    private int photoPosition = -1;

    // 提交回调
    private RegisterCallback submitListener;

    /**
     * Keeps the context for resources and toasts, but setData still has to be called before the
     * dialog is shown.
     */
    public AddNCInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Call this before the first show: onCreate hands listener to the PhotoSelectDialog it
     * creates, and fillData reads mode, personType and resident.
     */
    public void setData(int mode, int personType, int certificateType, Residents residents, PhotoSelectCallback listener,
                        RegisterCallback submitListener){
        this.mode = mode;
        this.personType = personType;
        this.certificateType = certificateType;
        this.resident = residents;
        this.listener = listener;
        this.submitListener = submitListener;
    }

    public void setPhotoPaths(String frontPhotoPath, String backPhotoPath){
        this.frontPhotoPath = frontPhotoPath;
        this.backPhotoPath = backPhotoPath;
    }

    /**
     * Passed unchanged to the photo selector and to onResidentSelected, and it is -1 until set.
     */
    public void setPhotoPosition(int photoPosition){
        this.photoPosition = photoPosition;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_nc_add_info);

        // initViews runs only once, while the field contents are filled in onStart so they are
        // refreshed on each show.
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refilling here instead of in onCreate resets the dialog in mode 1 and reloads it in mode
        // 2 on every show.
        fillData();
    }

    private void initViews(){
        closeButton = (ImageView) findViewById(R.id.iv_close_dialog);
        familyRoleSpinner = (MaterialSpinner) findViewById(R.id.sp_family_role);
        // 姓名输入
        nameInput = (EditText) findViewById(R.id.et_name);
        // 性别选择
        femaleCheckBox = (SmoothCheckBox) findViewById(R.id.smooth_checkbox_f);
        maleCheckBox = (SmoothCheckBox) findViewById(R.id.smooth_checkbox_m);
        // 手机号
        addPhoneButton = (ImageView) findViewById(R.id.iv_add_phone_number);
        phoneInput = (EditText) findViewById(R.id.et_phone_number);
        // 证件类型
        voucherTypeSpinner = (MaterialSpinner) findViewById(R.id.et_voucher_type);
        // 证件号输入
        idNumberInput = (EditText) findViewById(R.id.et_credential_number);
        // 证件照选择
        frontPhotoView = (ImageView) findViewById(R.id.iv_credential_front);
        backPhotoView = (ImageView) findViewById(R.id.iv_credential_verso);
        // 确定
        confirmButton = (TextView) findViewById(R.id.tv_ok);
        // 角色布局
        roleTypeLayout = (LinearLayout) findViewById(R.id.ll_role_type);
        // 拍照/选择照片弹窗
        photoDialog = new PhotoSelectDialog(context ,listener);

        // Not cancelable, so back presses and outside touches do not close it; only the close icon
        // or a successful submit dismisses it.
        this.setCancelable(false);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        WindowManager m = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        // The width is the display width in pixels minus 100, so a 1080-pixel display gives 980.
        lp.width = m.getDefaultDisplay().getWidth() - 100;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        frontPhotoView.setOnClickListener(this);
        backPhotoView.setOnClickListener(this);
        // Checking one box unchecks the other, but unchecking does not check the other, so both
        // boxes can end up clear.
        femaleCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if(isChecked && maleCheckBox.isChecked()){
                    maleCheckBox.setChecked(false);
                }
            }
        });
        maleCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                if(isChecked && femaleCheckBox.isChecked()){
                    femaleCheckBox.setChecked(false);
                }
            }
        });
        addPhoneButton.setOnClickListener(this);
    }

    private void fillData(){
        // 角色选择
        if(personType == 2){
            // The role row is shown only for personType 2; any other value hides it, and submit
            // then skips the role.
            roleTypeLayout.setVisibility(View.VISIBLE);
            // Takes entries 1 and 5 of family_role, which matches spinnerIndexToRelation mapping
            // index 0 to relation 1 and index 1 to relation 5.
            String[] arrayFamilyRole = {
                    context.getResources().getStringArray(R.array.family_role)[1],
                    context.getResources().getStringArray(R.array.family_role)[5]
            };
            familyRoleSpinner.setItems(arrayFamilyRole);
        }else{
            roleTypeLayout.setVisibility(View.GONE);
        }

        // 证件类型选择
        String[] arrayVoucher = context.getResources().getStringArray(R.array.voucher_type);
        // The ID type list is reset on every show. In mode 1 the code below replaces resident with
        // a new Residents, which drops earlier photo urls, so submit needs fresh uploads.
        voucherTypeSpinner.setItems(arrayVoucher);

        // mode:1>>新增;2>>编辑
        if(mode == 1){
            // 新增
            resident = new Residents();

            // 重置角色选择
            if (personType == 2) {
                familyRoleSpinner.setSelectedIndex(0);
            }

            // 重置姓名输入
            nameInput.setText("");
            // 重置性别
            femaleCheckBox.setChecked(true);

            // 重置手机号
            phoneInput.setText("");

            // 重置证件类型
            voucherTypeSpinner.setSelectedIndex(0);
            // 重置号码输入
            idNumberInput.setText("");
            // 重置照片
            ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_txzl_add_photo), frontPhotoView, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            // Both slots show the add-photo placeholder at 108 by 72 dp, converted to pixels.
            ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.ic_txzl_add_photo), backPhotoView, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        }else if (mode == 2){
            // 在原来的地址上修改
            // 角色选择
            if (personType == 2) {
                // relationToSpinnerIndex selects the second item for relation 5 and the first item
                // for anything else.
                familyRoleSpinner.setSelectedIndex(relationToSpinnerIndex(resident.getRelation()));
            }

            // 重置姓名输入
            nameInput.setText(resident.getName());

            // 重置手机号
            phoneInput.setText(resident.getPhoneNumber());

            // 重置证件号输入
            idNumberInput.setText(resident.getIdNo());
            // 重置照片
            ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontPhotoPath), frontPhotoView, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            // Edit mode shows the photos decoded from the paths set through setPhotoPaths, at the
            // same 108 by 72 dp size.
            ImageLoader.displayBitmap(BitmapFactory.decodeFile(backPhotoPath), backPhotoView, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        }
    }

    @Override
    public void onClick(View v) {
        // Each view that initViews gave this listener is routed here by its id.
        switch (v.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.iv_add_phone_number:
                listener.onCancel();
                break;
            case R.id.iv_credential_front:
                // 正面照片
                photoDialog.setPosition(0, personType, mode, photoPosition);
                photoDialog.show();
                break;
            case R.id.iv_credential_verso:
                // 反面照片
                photoDialog.setPosition(1, personType, mode, photoPosition);
                photoDialog.show();
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * Spinner index 0 gives relation 1 and index 1 gives relation 5; any other index gives 0.
     */
    private int spinnerIndexToRelation(int position) {
        int relation = 0;
        switch (position) {
            case 0:
                relation = 1;
                break;
            case 1:
                relation = 5;
                break;
        }
        return relation;
    }

    /**
     * Reverses spinnerIndexToRelation: only relation 5 maps to index 1, and every other value,
     * including 1 and 0, maps to index 0.
     */
    private int relationToSpinnerIndex(int relation) {
        int position = 0;
        switch (relation) {
            case 5:
                position = 1;
                break;
        }
        return position;
    }

    /**
     * Codes 2 to 8 map to code minus 1, so code 4 gives index 3; any other code, including 1,
     * gives index 0.
     */
    private int voucherCodeToIndex(int code) {
        int position = 0;
        switch (code) {
            case 2:
                position = 1;
                break;
            case 3:
                position = 2;
                break;
            case 4:
                position = 3;
                break;
            case 5:
                position = 4;
                break;
            case 6:
                position = 5;
                break;
            case 7:
                position = 6;
                break;
            case 8:
                position = 7;
                break;
        }
        return position;
    }

    /**
     * Reverses voucherCodeToIndex: indexes 1 to 7 give index plus 1, so index 3 gives code 4; any
     * other index gives code 1.
     */
    private int voucherIndexToCode(int position) {
        int code = 1;
        switch (position) {
            case 1:
                code = 2;
                break;
            case 2:
                code = 3;
                break;
            case 3:
                code = 4;
                break;
            case 4:
                code = 5;
                break;
            case 5:
                code = 6;
                break;
            case 6:
                code = 7;
                break;
            case 7:
                code = 8;
                break;
        }
        return code;
    }

    /**
     * Returns 1 when the female box is checked and 0 otherwise, which also covers both boxes
     * unchecked.
     */
    private int getSexCode(){
        if(femaleCheckBox.isChecked()){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * 提交
     */
    private void submit(){
        // 角色
        if(personType == 2){
            // 添加人
            resident.setRelation(spinnerIndexToRelation(familyRoleSpinner.getSelectedIndex()));
        }

        // 姓名
        String name = nameInput.getText().toString();
        // Checks run in the order name, phone, ID number, front photo, back photo. Each value is
        // written to resident as it passes, so a later failure leaves the earlier fields already
        // updated.
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShortToast(context, "姓名不能为空");
            return;
        }else{
            resident.setName(name);
        }

        // 电话
        String phone = phoneInput.getText().toString();
        // This is a format check, unlike the emptiness checks, so an empty phone number also fails
        // here.
        if(!UiUtils.isPhoneNumber(phone)){
            ToastUtils.showShortToast(context, "手机号格式不正确");
            return;
        }
        resident.setPhoneNumber(phone);

        // 证件号
        String nric = idNumberInput.getText().toString();
        if(TextUtils.isEmpty(nric)){
            ToastUtils.showShortToast(context, "证件号不能为空");
            return;
        }else{
            resident.setIdNo(nric);
        }

        // 是否照片上传（正面）
        if(TextUtils.isEmpty(resident.getIdCardFrontUrl())){
            // The url is set only through setPhotoUrl, so a photo that was picked but not yet
            // uploaded still fails this check.
            ToastUtils.showShortToast(context, "证件正面照片重新上传");
            return;
        }
        // 是否照片上传（反面）
        if (TextUtils.isEmpty(resident.getIdCardReverseUrl())){
            ToastUtils.showShortToast(context, "证件反面照片重新上传");
            return;
        }
        // Only phone, ID number and the certificateType given to setData are sent. The outcome
        // comes back through onSubmitResult, which is the only place that dismisses on success.
        submitListener.onResult(phone, nric, certificateType);
    }

    /**
     * 设置照片路径
     */
    public void setPhotoPath(String path, int position){
        // 获取到照片路径
        if(position == 0){
            // Position 0 is the front slot and 1 is the back slot, and any other value is ignored.
            frontPhotoPath = path;
            ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontPhotoPath), frontPhotoView, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        }else if(position == 1){
            backPhotoPath = path;
            ImageLoader.displayBitmap(BitmapFactory.decodeFile(backPhotoPath), backPhotoView, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        }
    }

    /**
     * 设置图片id
     * @param imageId 上传后的图片id，为空时恢复默认图片
     * @param position 0:正面 1:反面
     */
    public void setPhotoUrl(String imageId, int position){
        // 上传照片成功
        if(position == 0){
            // The id is stored even when empty, so an empty id clears the url, restores the
            // placeholder and makes submit reject until a new upload.
            resident.setIdCardFrontUrl(imageId);
            if(TextUtils.isEmpty(imageId)){
                ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_txzl_add_photo), frontPhotoView, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            }
        }else if(position == 1){
            resident.setIdCardReverseUrl(imageId);
            if(TextUtils.isEmpty(imageId)){
                ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.ic_txzl_add_photo), backPhotoView, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            }
        }
    }

    /**
     * 回调提交结果
     * @param message 信息结果
     * @param success 是否成功
     */
    public void onSubmitResult(String message, boolean success){
        // On failure the dialog stays open and shows the message. On success the filled resident
        // goes to the listener with mode, photoPosition and personType before the dialog is
        // dismissed.
        if(!success){
            ToastUtils.showShortToast(context, message);
        }else{
            listener.onResidentSelected(resident, mode, photoPosition, personType);
            dismiss();
        }
    }

    /**
     * 自动填充电话号码
     * @param number 电话号码
     */
    public void fillPhoneNumber(String number){
        // Overwrites whatever the user has already typed.
        phoneInput.setText(number);
    }
}
