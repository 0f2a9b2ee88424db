/*
 * Collects a person's details in a dialog, starting blank in mode 1 and filling from the given
 * Residents in mode 2. personType 2 shows a family-role spinner with the first four family_role
 * entries. Any other type shows a temporary-card field instead, which personType 1 must fill.
 * setData must run before the first show, since onCreate hands its callback to the photo picker
 * and refreshViews, on every onStart, reads the stored state. Picking the front photo also fills
 * the name and ID fields; submit requires both local photo paths and hands phone, ID number and
 * position to the presenter, and onSaveResult closes the dialog on success.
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

public class VisitorInfoDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private MaterialSpinner familyRoleSpinner;

    private EditText nameEdit, phoneEdit, credentialNumberEdit;

    private SmoothCheckBox femaleCheckBox, maleCheckBox;

    /**
     * Exactly one of the two rows is visible: the role row for personType 2, the temporary-card
     * row for any other type.
     */
    private LinearLayout roleTypeLayout, temporaryLayout;

    private ImageView addPhoneIcon;

    private EditText temporaryNumberEdit;

    private MaterialSpinner voucherTypeSpinner;

    private ImageView credentialFrontImage, credentialVersoImage;

    private ImageView closeIcon;

    private TextView okText;

    private PhotoSelectDialog photoDialog;

    private int mode; // "1"表示“添加”,"2"表示“查看/修改”

    private int personType;

    /**
     * Local paths of the chosen photos; submit requires both, and mode 1 clears them on each
     * start.
     */
    private String frontImagePath, versoImagePath; // 证件正面和反面的照片路径

    private int selectedIndex = -1;

    /**
     * Replaced by a new object whenever the dialog starts in mode 1; submit, setCredentialUrl and
     * onSaveResult all use the current one.
     */
    private Residents resident;

    private PhotoSelectCallback callback;

    private RegisterCallback presenter;

    private int position;

    public VisitorInfoDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Call before show(); mode 2 reads the resident's fields without a null check.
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
     * In mode 2 these paths both display the images and satisfy submit's photo checks without
     * picking again.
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
        // Must precede setContentView, as the framework only accepts window features before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_visitor_add_info);
        initViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the mode on every show, so an add-mode instance reopens with an empty form and
        // no photos.
        refreshViews();
    }

    private void initViews() {
        closeIcon = (ImageView) this.findViewById(R.id.iv_close_dialog);
        familyRoleSpinner = (MaterialSpinner) this.findViewById(R.id.sp_family_role);
        nameEdit = (EditText) this.findViewById(R.id.et_name);
        addPhoneIcon = (ImageView) this.findViewById(R.id.iv_add_phone_number);
        phoneEdit = (EditText) this.findViewById(R.id.et_phone_number);
        temporaryNumberEdit = (EditText) this.findViewById(R.id.et_temporary_number);
        credentialNumberEdit = (EditText) this.findViewById(R.id.et_credential_number);
        credentialFrontImage = (ImageView) this.findViewById(R.id.iv_credential_front);
        credentialVersoImage = (ImageView) this.findViewById(R.id.iv_credential_verso);
        okText = (TextView) this.findViewById(R.id.tv_ok);
        roleTypeLayout = (LinearLayout) this.findViewById(R.id.ll_role_type);
        temporaryLayout = (LinearLayout) this.findViewById(R.id.ll_temporary);
        // Receives the callback held at this moment, so setData must be called before the first
        // show.
        photoDialog = new PhotoSelectDialog(context, callback);

        setCancelable(false);
        Window mWindow = this.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.gravity = Gravity.CENTER; //居中显示
        WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Dialog width is the display width less 100 pixels.
        params.width = mWindowManager.getDefaultDisplay().getWidth() - 100;
        mWindow.setAttributes(params);
        mWindow.setBackgroundDrawableResource(R.drawable.border_corner_white);

        closeIcon.setOnClickListener(this);
        okText.setOnClickListener(this);
        credentialFrontImage.setOnClickListener(this);
        credentialVersoImage.setOnClickListener(this);

        addPhoneIcon.setOnClickListener(this);
    }

    /**
     * 根据mode的值刷新表示层
     */
    private void refreshViews() {
        if (personType == 2) {
            roleTypeLayout.setVisibility(View.VISIBLE);
            temporaryLayout.setVisibility(View.GONE);
            // Needs the family_role array to hold at least four items.
            String[] familyRole = new String[]{context.getResources().getStringArray(R.array.family_role)[0], context.getResources().getStringArray(R.array.family_role)[1], context.getResources().getStringArray(R.array.family_role)[2], context.getResources().getStringArray(R.array.family_role)[3]};
            familyRoleSpinner.setItems(familyRole);
        } else {
            roleTypeLayout.setVisibility(View.GONE);
            temporaryLayout.setVisibility(View.VISIBLE);
        }
        String[] credentialType = context.getResources().getStringArray(R.array.voucher_type);

        if (mode == 1) {
            //添加
            resident = new Residents();
            // Clearing both paths means submit rejects the form until both sides are picked again.
            frontImagePath = null;
            versoImagePath = null;
            if (personType == 2) {
                familyRoleSpinner.setSelectedIndex(0);
            }
            nameEdit.setText("");
            phoneEdit.setText("");
            credentialNumberEdit.setText("");

            // Both image slots show the add-photo placeholder at 108 by 72 dp.
            ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_txzl_add_photo), credentialFrontImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
            ImageLoader.displayBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_txzl_add_photo), credentialVersoImage, DensityUtils.dp2px(context, 108), DensityUtils.dp2px(context, 72));
        } else if (mode == 2) {
            //查看/修改
            if (personType == 2) {
                familyRoleSpinner.setSelectedIndex(toRoleIndex(resident.getRelation()));
            }
            nameEdit.setText(resident.getName());
            phoneEdit.setText(resident.getPhoneNumber());
            credentialNumberEdit.setText(resident.getIdNo());
            // Images come from the paths given to setImagePaths, not from the resident's URLs.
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
                // Side 0 is the front and 1 the reverse, the same convention as uploadType below.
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
                // Only notifies the callback; the dialog itself stays open.
                callback.onCancel();
                break;
            default:
                break;
        }
    }

    /**
     * Spinner index to relation code: 1 to 3 map to themselves, and index 0, or any other, gives
     * 0.
     */
    private int toRelationCode(int role) {
        switch (role) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return 0;
    }

    /**
     * Inverse of toRelationCode: codes 1 to 3 select the same index, and anything else selects
     * index 0, so a stored 0 reopens on the first role.
     */
    private int toRoleIndex(int relationCode) {
        switch (relationCode) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
        }
        return 0;
    }

    /**
     * Relation codes 2 to 8 become 1 to 7, and any other code becomes 0. toRelationCodeFromRole
     * undoes it: for example, code 4 gives 3, and 3 gives back 4.
     */
    private int toSpinnerRole(int relationCode) {
        switch (relationCode) {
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
     * Roles 1 to 7 become codes 2 to 8; role 0 or any other value becomes 1.
     */
    private int toRelationCodeFromRole(int role) {
        switch (role) {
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
     * 信息填写完后，提交信息
     */
    private void submit() {
        if (personType == 2) {
            // Written before validation, so the relation stays set even when the form is rejected.
            resident.setRelation(toRelationCode(familyRoleSpinner.getSelectedIndex()));
        }

        // Checks run in screen order and stop at the first failure with one toast. Fields already
        // checked are written into the resident even if a later check fails.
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

        // Only personType 1 needs the temporary card number, and it is only checked for being
        // non-empty.
        if (personType == 1) {
            String temporaryNumber = temporaryNumberEdit.getText().toString();
            if (TextUtils.isEmpty(temporaryNumber)) {
                ToastUtils.showShortToast(context, "临时卡号不能为空");
                return;
            }
        }
        // The phone is stored only after the temporary-card check, so a missing card number leaves
        // the resident's phone unchanged.
        resident.setPhoneNumber(phone);

        String credentialNumber = credentialNumberEdit.getText().toString();
        if (TextUtils.isEmpty(credentialNumber)) {
            ToastUtils.showShortToast(context, "证件号不能为空");
            return;
        }

        resident.setIdNo(credentialNumber);

        // These photo checks use the local paths rather than the resident's URL fields, so they
        // pass once a file has been chosen for each side.
        if (TextUtils.isEmpty(frontImagePath)) {
            ToastUtils.showShortToast(context, "证件正面照片不能为空");
            return;
        }

        if (TextUtils.isEmpty(versoImagePath)) {
            ToastUtils.showShortToast(context, "证件反面照片不能为空");
            return;
        }

        // The resident is not passed; this dialog handles the outcome when onSaveResult is called.
        presenter.onResult(phone, credentialNumber, position);
    }

    /**
     * uploadType为0：证件照片正面（同时填入姓名和证件号）
     * uploadType为1：证件照片反面
     * 为证件照片添加图片路径
     */
    public void setCredentialImage(String path, int uploadType, String name, String credentialNumber) {
        // The front side also overwrites whatever the user typed in the name and ID fields with
        // the given values.
        if (uploadType == 0) {
            this.frontImagePath = path;
            nameEdit.setText(name);
            credentialNumberEdit.setText(credentialNumber);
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
        // Stores the URL on the resident even when empty; submit here does not read these URLs, so
        // only the placeholder image reacts.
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
        // On failure the form stays open and intact for another try.
        if (!result) {
            ToastUtils.showShortToast(context, msg);
        } else {
            // Hands back the current resident with the setup mode, index and personType, then
            // closes.
            callback.onResidentSelected(resident, this.mode, selectedIndex, personType);
            dismiss();
        }
    }

    /**
     * phoneEdit exists only after onCreate; in mode 1 the next onStart clears whatever is set
     * before it.
     */
    public void setPhoneNumber(String phone) {
        phoneEdit.setText(phone);
    }
}
