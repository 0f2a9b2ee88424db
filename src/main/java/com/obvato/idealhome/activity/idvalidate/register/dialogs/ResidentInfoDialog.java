/*
 * Builds a dialog for entering or editing one person's details: mode 1 starts a blank record, and
 * mode 2 fills the form from the given Residents. setData must run before the dialog is first
 * shown, since onCreate passes its callback to the photo picker and refreshViews, run on every
 * onStart, reads mode, personType, resident and the image paths. Tapping a credential image opens
 * the picker for side 0 or 1. setCredentialImage shows a chosen local file, and setCredentialUrl
 * records the uploaded URL on the resident. submit checks the form and passes phone, ID number and
 * position to the presenter, and onSaveResult closes the dialog only on success.
 */
package com.obvato.idealhome.activity.idvalidate.register.dialogs;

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
import com.obvato.idealhome.bean.Residents;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.ImageLoader;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;
import com.jaredrummler.materialspinner.MaterialSpinner;

/**
 * 物业认证--->注册---->添加或编辑业主信息
 */

public class ResidentInfoDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private MaterialSpinner familyRoleSpinner;

    private EditText nameEdit, phoneEdit, credentialNumberEdit;

    private SmoothCheckBox femaleCheckBox, maleCheckBox;

    private ImageView addPhoneIcon;

    private MaterialSpinner voucherTypeSpinner;

    private ImageView credentialFrontImage, credentialVersoImage;

    private ImageView closeIcon;

    private TextView okText;

    private LinearLayout roleTypeLayout; //personType为2时显示家庭成员角色选择

    /**
     * Built in initViews with the callback held at that moment, so a callback passed to setData
     * later does not reach it.
     */
    private PhotoSelectDialog photoDialog;

    private int mode; // "1"表示“添加”,"2"表示“查看/修改”

    private int personType;

    private String frontImagePath;// 证件正面的照片路径（本地路径）

    private String versoImagePath;// 证件反面的照片路径（本地路径）

    /**
     * Stays -1 unless setSelectedIndex is called; it is only passed on to the photo picker and to
     * onResidentSelected.
     */
    private int selectedIndex = -1;

    /**
     * submit, setCredentialUrl and onSaveResult all write to or report whichever object is current
     * here.
     */
    private Residents resident;

    private PhotoSelectCallback callback;

    private RegisterCallback presenter;

    private int position;

    public ResidentInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Call before show(); mode 2 needs a non-null resident, as refreshViews reads its fields
     * directly.
     */
    public void setData(int mode, int personType, int position, Residents resident, PhotoSelectCallback callback, RegisterCallback presenter) {
        this.mode = mode;
        this.personType = personType;
        this.position = position;
        this.resident = resident;
        this.callback = callback;
        this.presenter = presenter;
    }

    /**
     * Local file paths decoded for display in mode 2. A path that cannot be decoded makes
     * BitmapFactory return null, which is what ImageLoader then receives.
     */
    public void setImagePaths(String front, String verso) {
        this.frontImagePath = front;
        this.versoImagePath = verso;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the framework only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_nc_add_info);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on each show, so reopening the same instance reapplies the mode and, in mode 1,
        // clears the form.
        refreshViews();
    }

    private void initViews() {
        closeIcon = (ImageView) this.findViewById(R.id.iv_close_dialog);
        familyRoleSpinner = (MaterialSpinner) this.findViewById(R.id.sp_family_role);
        nameEdit = (EditText) this.findViewById(R.id.et_name);
        femaleCheckBox = (SmoothCheckBox) this.findViewById(R.id.smooth_checkbox_f);
        maleCheckBox = (SmoothCheckBox) this.findViewById(R.id.smooth_checkbox_m);
        addPhoneIcon = (ImageView) this.findViewById(R.id.iv_add_phone_number);
        phoneEdit = (EditText) this.findViewById(R.id.et_phone_number);
        voucherTypeSpinner = (MaterialSpinner) this.findViewById(R.id.et_voucher_type);
        credentialNumberEdit = (EditText) this.findViewById(R.id.et_credential_number);
        credentialFrontImage = (ImageView) this.findViewById(R.id.iv_credential_front);
        credentialVersoImage = (ImageView) this.findViewById(R.id.iv_credential_verso);
        okText = (TextView) this.findViewById(R.id.tv_ok);
        roleTypeLayout = (LinearLayout) this.findViewById(R.id.ll_role_type);
        photoDialog = new PhotoSelectDialog(context, callback);

        setCancelable(false);
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.CENTER; //居中显示
        WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        params.width = mWindowManager.getDefaultDisplay().getWidth() - 100; //设置宽度
        mWindow.setAttributes(params);//设置属性
        mWindow.setBackgroundDrawableResource(R.drawable.border_corner_white);//设置背景

        closeIcon.setOnClickListener(this);
        okText.setOnClickListener(this);
        credentialFrontImage.setOnClickListener(this);
        credentialVersoImage.setOnClickListener(this);

        // The two gender boxes act as a pair: checking one unchecks the other. Unchecking one
        // leaves both clear, which getGender reads as 0.
        femaleCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
                if (isChecked) {
                    if (maleCheckBox.isChecked()) {
                        maleCheckBox.setChecked(false);
                    }
                }
            }
        });

        maleCheckBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean isChecked) {
                if (isChecked) {
                    if (femaleCheckBox.isChecked()) {
                        femaleCheckBox.setChecked(false);
                    }
                }
            }
        });
        addPhoneIcon.setOnClickListener(this);
    }

    /**
     * 根据mode的值刷新表示层
     */
    private void refreshViews() {
        if (personType == 2) {
            roleTypeLayout.setVisibility(View.VISIBLE);
            // Takes the first six entries of the family_role array, which must therefore hold at
            // least six items.
            String[] familyRole = new String[]{context.getResources().getStringArray(R.array.family_role)[0], context.getResources().getStringArray(R.array.family_role)[1], context.getResources().getStringArray(R.array.family_role)[2], context.getResources().getStringArray(R.array.family_role)[3],
                    context.getResources().getStringArray(R.array.family_role)[4], context.getResources().getStringArray(R.array.family_role)[5]};
            familyRoleSpinner.setItems(familyRole);
        } else {
            roleTypeLayout.setVisibility(View.GONE);
        }
        String[] credentialType = context.getResources().getStringArray(R.array.voucher_type);
        voucherTypeSpinner.setItems(credentialType);

        // In mode 1 the resident is replaced by a fresh object, dropping any URLs recorded
        // earlier, so submit demands both photos again.
        if (mode == 1) {
            //添加
            resident = new Residents();
            if (personType == 2) {
                familyRoleSpinner.setSelectedIndex(0);
            }
            nameEdit.setText("");
            // Female is the default each time the form is reset.
            femaleCheckBox.setChecked(true);
            phoneEdit.setText("");
            voucherTypeSpinner.setSelectedIndex(0);
            credentialNumberEdit.setText("");
            //添加时图片默认为“添加照片”
            ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_txzl_add_photo), credentialFrontImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_txzl_add_photo), credentialVersoImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        } else if (mode == 2) {
            //查看/修改
            if (personType == 2) {
                //家庭成员角色类型选择显示
                familyRoleSpinner.setSelectedIndex(toRoleIndex(resident.getRelation()));
            }
            nameEdit.setText(resident.getName());
            phoneEdit.setText(resident.getPhoneNumber());
            credentialNumberEdit.setText(resident.getIdNo());
            // Shows the local files from setImagePaths; this does not touch the resident's
            // uploaded URLs, which are what submit checks.
            ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontImagePath), credentialFrontImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            ImageLoader.displayBitmap(BitmapFactory.decodeFile(versoImagePath), credentialVersoImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close_dialog:
                dismiss();
                break;
            case R.id.iv_credential_front:
                // The first argument tells the picker which side is being chosen, 0 for front and
                // 1 for reverse, the same convention as uploadType in this class.
                photoDialog.setPosition(0, personType, mode, selectedIndex);
                photoDialog.show();
                break;
            case R.id.iv_credential_verso:
                photoDialog.setPosition(1, personType, mode, selectedIndex);
                photoDialog.show();
                break;
            case R.id.tv_ok:
                submit();
                break;
            case R.id.iv_add_phone_number:
                // This icon does not close the dialog itself; it only notifies the callback.
                callback.onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a spinner index to a stored relation code: 0 gives 1, 1 gives 5, and indexes 2 to 5
     * give 0.
     */
    private int toRelationCode(int role) {
        switch (role) {
            case 0:
                return 1;
            case 1:
                return 5;
        }
        return 0;
    }

    /**
     * Reverse of toRelationCode for its two mapped values: code 5 selects index 1, and any other
     * code, including 1 and 0, selects index 0.
     */
    private int toRoleIndex(int relationCode) {
        switch (relationCode) {
            case 5:
                return 1;
        }
        return 0;
    }

    /**
     * Shifts relation codes 2 to 8 down by one to roles 1 to 7, and any other code, such as 1,
     * gives 0. This makes it the exact inverse of toRelationCodeFromRole over roles 0 to 7.
     */
    private int toSpinnerRole(int relation) {
        switch (relation) {
            case 2:
                return 1;
            case 3:
                return 2;
            case 4:
                return 3;
            case 5:
                return 4;
            case 6:
                return 5;
            case 7:
                return 6;
            case 8:
                return 7;
        }
        return 0;
    }

    /**
     * Maps roles 1 to 7 to codes 2 to 8, and any other value to 1, so role 0 becomes code 1.
     */
    private int toRelationCodeFromRole(int personType) {
        switch (personType) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            case 7:
                return 8;
        }
        return 1;
    }

    /**
     * Gives 1 when the female box is checked and 0 otherwise, including when neither box is
     * checked.
     */
    private int getGender() {
        if (femaleCheckBox.isChecked()) {
            return 1;
        }
        return 0;
    }

    /**
     * 信息填写完后，提交信息
     */
    private void submit() {
        if (this.personType == 2) {
            // The relation is written before any check, so it stays on the resident even when a
            // later check rejects the form.
            resident.setRelation(toRelationCode(familyRoleSpinner.getSelectedIndex()));
        }

        // Each field is copied into the resident only after its own check passes. The first
        // failing check shows one toast and stops, so a rejected form can leave earlier fields
        // updated.
        String residentName = nameEdit.getText().toString();
        if (TextUtils.isEmpty(residentName)) {
            ToastUtils.showShortToast(context, "姓名不能为空");
            return;
        }
        resident.setName(residentName);
        String phone = phoneEdit.getText().toString();
        if (!UiUtils.isPhoneNumber(phone)) {
            ToastUtils.showShortToast(context, "手机号格式不正确");
            return;
        }
        resident.setPhoneNumber(phone);

        String credentialNumber = credentialNumberEdit.getText().toString();
        if (TextUtils.isEmpty(credentialNumber)) {
            ToastUtils.showShortToast(context, "证件号不能为空");
            return;
        }
        resident.setIdNo(credentialNumber);
        // Checks the uploaded URL from setCredentialUrl, not the local path, so a photo that is
        // shown but has no recorded URL still fails here.
        if (TextUtils.isEmpty(resident.getIdCardFrontUrl())) {
            ToastUtils.showShortToast(context, "证件正面照片重新上传");
            return;
        }

        if (TextUtils.isEmpty(resident.getIdCardReverseUrl())) {
            ToastUtils.showShortToast(context, "证件反面照片重新上传");
            return;
        }

        // The resident itself is not passed; onSaveResult is where this dialog handles the save
        // outcome.
        presenter.onResult(phone, credentialNumber, position);
    }

    /**
     * uploadType为0：证件照片正面
     * uploadType为1：证件照片反面
     * 为证件照片添加图片路径
     */
    public void setCredentialImage(String path, int uploadType) {
        if (uploadType == 0) {
            this.frontImagePath = path;
            // Does not change the resident's URL; the image stays decoded from the local file
            // until setCredentialUrl is given an empty URL for this side.
            ImageLoader.displayBitmap(BitmapFactory.decodeFile(frontImagePath), credentialFrontImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        } else if (uploadType == 1) {
            versoImagePath = path;
            ImageLoader.displayBitmap(BitmapFactory.decodeFile(versoImagePath), credentialVersoImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        }
    }

    /**
     * uploadType为0：证件照片正面
     * uploadType为1：证件照片反面
     * 保存证件照片的url，url为空时恢复默认图片
     */
    public void setCredentialUrl(String url, int uploadType) {
        // An empty or null URL is still stored, so submit rejects that side until a non-empty URL
        // arrives.
        if (uploadType == 0) {
            resident.setIdCardFrontUrl(url);
            if (TextUtils.isEmpty(url)) {
                ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_txzl_add_photo), credentialFrontImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            }
        } else if (uploadType == 1) {
            resident.setIdCardReverseUrl(url);
            if (TextUtils.isEmpty(url)) {
                ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_txzl_add_photo), credentialVersoImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            }
        }
    }

    /**
     * 处理保存Resident信息的结果
     */
    public void onSaveResult(String msg, boolean result) {
        // On failure the dialog stays open with the form intact so the user can retry.
        if (!result) {
            ToastUtils.showShortToast(context, msg);
        } else {
            // Reports the same resident object, with the mode and index given at setup, before
            // closing.
            callback.onResidentSelected(resident, mode, selectedIndex, personType);
            dismiss();
        }
    }

    /**
     * Needs onCreate to have run, since phoneEdit is bound there. In mode 1, a value set before
     * onStart is cleared by refreshViews.
     */
    public void setPhoneNumber(String phone) {
        phoneEdit.setText(phone);
    }
}
