/*
 * Edits one visitor (name, phone, optional plate and a two-option pay type) and hands it back to
 * the calling screen. initViews reads the type, position and optional visitor from the extras,
 * prefills the form for an edit, and chooses between the plate row and the add-plate row. Three
 * dialogs drive plate entry and clearing, reporting back through the inner listener classes to
 * showPlateNumber or resetPlateInput. submitVisitor validates the form, fills the VisitorBean,
 * finishes with it as the result for type 1 or 2, and logs analytics events.
 */
package com.obvato.idealhome.activity.open;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.callback.Callback;
import com.obvato.idealhome.activity.open.dialog.DeleteConfirmDialog;
import com.obvato.idealhome.activity.open.dialog.PlateInputDialog;
import com.obvato.idealhome.activity.open.dialog.PlateNumberDialog;
import com.obvato.idealhome.activity.open.b.ShareContentListener;
import com.obvato.idealhome.activity.open.b.TextInputListener;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.bean.VisitorBean;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

public class AddNewVisitorActivity extends BaseActivity {
	@BindView(R.id.tv_tab_back)
	TextView tvTabBack;
	@BindView(R.id.tv_tab_title)
	TextView tvTabTitle;
	@BindView(R.id.et_name)
	EditText etName;
	@BindView(R.id.et_phone_number)
	EditText etPhoneNumber;
	@BindView(R.id.ll_lpn)
	LinearLayout llLpn;
	@BindView(R.id.next_step)
	TextView nextStep;
	@BindView(R.id.ll_type_lpn)
	LinearLayout llTypeLpn;
	@BindView(R.id.et_lpn)
	TextView etLpn;
	@BindView(R.id.iv_del)
	ImageView ivDel;
	@BindView(R.id.smooth_checkbox_w)
	SmoothCheckBox smoothCheckBoxW;
	@BindView(R.id.smooth_checkbox_v)
	SmoothCheckBox smoothCheckBoxV;
	@BindView(R.id.iv_plus_contact)
	ImageView ivPlusContacts;
	@BindView(R.id.pay_type)
	LinearLayout llPayType;

	private VisitorBean visitor;
	private PlateNumberDialog selectionDialog;
	private DeleteConfirmDialog deleteDialog;
	private PlateInputDialog plateDialog;
	/**
	 * 1：新增；2：修改
	 */
	private int visitType;
	/**
	 * Index of the visitor in the caller's list, -1 when the extra is absent; it is passed back
	 * unchanged in the result.
	 */
	private int visitorPosition;
	private UserSession userInfoHelper;
	private UserInformationBean.DataBean.UserInfoBean userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_visitor);
		
	}

	@Override
	protected void initViews() {
		userInfoHelper = UserSession.getInstance(appContext);
		if (userInfoHelper != null){
			userInfo = userInfoHelper.getUserInfoBean();
		}
		tvTabTitle.setText("");
		// Without a key listener the plate field takes no keyboard input, so the plate changes
		// only through the dialogs.
		etLpn.setKeyListener (null);
		Bundle bundle = getIntent().getExtras();
		// getExtras() must not be null here; the caller has to supply at least the type extra.
		visitType = bundle.getInt("type");
		visitorPosition = bundle.getInt("position",-1);
		if (visitType == 2){//修改
			visitor =  (VisitorBean) bundle.getSerializable("visitor");
			if (visitor != null){
				llTypeLpn.setVisibility(View.VISIBLE);
				etName.setText(visitor.getName());
				etPhoneNumber.setText(visitor.getPhoneNumber());
				etLpn.setText(visitor.getCarNumber());
				// Pay type "0" ticks box W and "1" ticks box V; any other value leaves both as the
				// layout set them.
				if (visitor.getPayType().equals("0")){
					smoothCheckBoxW.setChecked(true);
				}else if (visitor.getPayType().equals("1")){
					smoothCheckBoxV.setChecked(true);
				}

			}else {
				llTypeLpn.setVisibility(View.GONE);
			}
		} else {//新增
			smoothCheckBoxV.setChecked(true);
			llTypeLpn.setVisibility(View.GONE);
		}
		// Visibility is settled here from the field's text, whatever the branch above chose: an
		// empty plate shows the add row, and a filled one shows the plate row.
		if (TextUtils.isEmpty(etLpn.getText().toString())) {
			llTypeLpn.setVisibility(View.GONE);
			llLpn.setVisibility(View.VISIBLE);
			etLpn.setText("");
		} else {
			llTypeLpn.setVisibility(View.VISIBLE);
			llLpn.setVisibility(View.GONE);
		}
		plateDialog = new PlateInputDialog(this);
		plateDialog.setListener(new PlateDialogListener());
		selectionDialog = new PlateNumberDialog(this, new PlateInputListener());
		deleteDialog = new DeleteConfirmDialog(this, new ResetListener());
		// Ap0005 equal to "0" hides the pay-type row; any other value, including null, shows it.
		if ("0".equals(userInfo.getAp0005())) {
			llPayType.setVisibility(View.GONE);
		} else {
			llPayType.setVisibility(View.VISIBLE);
		}
	}


	@Override
	protected void initData() {
		// Each handler sets the pair to opposite states based on the clicked box's current state,
		// so after any click exactly one of W and V is checked.
		smoothCheckBoxW.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (smoothCheckBoxW.isChecked()) {
					smoothCheckBoxV.setChecked(true);
					smoothCheckBoxW.setChecked(false);
				} else {
					smoothCheckBoxV.setChecked(false);
					smoothCheckBoxW.setChecked(true);
				}
			}
		});
		smoothCheckBoxV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (smoothCheckBoxV.isChecked()) {
					smoothCheckBoxW.setChecked(true);
					smoothCheckBoxV.setChecked(false);
				} else {
					smoothCheckBoxW.setChecked(false);
					smoothCheckBoxV.setChecked(true);
				}
			}
		});

	}

	@OnClick({R.id.next_step, R.id.iv_plus_contact, R.id.iv_del,
			R.id.ll_lpn, R.id.tv_tab_back})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.next_step:
				//录入访客信息
				submitVisitor();
				break;
			case R.id.iv_plus_contact:
				//测试包是否允许录音权限
				checkRecordAudioPermission();
				//引入手机联系列表
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				startActivityForResult(intent, 0x83);
				break;
			case R.id.iv_del:
				deleteDialog.show();
				break;
			case R.id.ll_lpn:
				//车牌输入
				String carNo = etLpn.getText().toString();
				String letter = "";
				String number = "";
				if (!TextUtils.isEmpty(carNo)) {
					letter = carNo.substring(0, 1);
					number = carNo.substring(1, 2);
				}
				plateDialog.setPlate(letter, number,"");
				plateDialog.show();
				break;
			case R.id.tv_tab_back:
				finish();
				break;
		}
	}

	private void showPlateNumber(String lpn) {
		//车牌展示
		etLpn.setText(lpn);
		llTypeLpn.setVisibility(View.VISIBLE);
		llLpn.setVisibility(View.GONE);
	}

	/**
	 * Runs when the delete dialog confirms; for an edited visitor it also re-ticks the box
	 * matching the stored pay type.
	 */
	private void resetPlateInput() {
		//取消所有车牌
		etLpn.setText("");
		llTypeLpn.setVisibility(View.GONE);
		llLpn.setVisibility(View.VISIBLE);
		if (visitor != null){
			if (visitor.getPayType().equals("0")){
				smoothCheckBoxW.setChecked(true);
			}else if (visitor.getPayType().equals("1")){
				smoothCheckBoxV.setChecked(true);
			}
		}
	}

	private void submitVisitor() {
		String name = etName.getText().toString();
		String phoneNumber = etPhoneNumber.getText().toString();
		String carNumber = etLpn.getText().toString();
		String payType;
		if (smoothCheckBoxW.isChecked()) {
			payType = "0";
		} else {
			payType = "1";
		}
		// The checks run in order: a name of only spaces is rejected first, and the first failure
		// shows its toast and stops the save.
		if (TextUtils.isEmpty(name.replaceAll(" ", ""))) {
			ToastUtils.showShortToast(appContext, "姓名格式不正确");
		} else if(!name.matches("")){
			ToastUtils.showShortToast(appContext, "姓名格式不正确");
		}
		else if (!UiUtils.isPhoneNumber(phoneNumber)) {
			ToastUtils.showShortToast(appContext, "请输入正确的手机号");
		} else {
			// An edit reuses the bean passed in, so fields not set below keep their values; a new
			// entry starts from a fresh bean.
			if (visitor == null) {//新增
				visitor = new VisitorBean();
			}
			if(TextUtils.isEmpty(carNumber)){
				visitor.setCarNumber("");
			}
			else
				visitor.setCarNumber(carNumber);
			visitor.setName(name);
			visitor.setPhoneNumber(phoneNumber);
			visitor.setPayType(payType);

			visitor.setVisitorId("");
			// A type other than 1 or 2 returns nothing and leaves the screen open, though the
			// analytics below still run.
			if (visitType == 1) {//新增
				returnVisitorResult();
			} else if (visitType == 2) {//修改
				returnVisitorResult();
			}
			Map<String, String> property = new HashMap<>();
			property.put("stage", "");
			property.put("phoneNumber", phoneNumber);
			property.put("payType", String.valueOf(visitType));
			property.put("name", name);
			property.put("carNumber", carNumber);
			property.put("mobile", userInfo.getPhoneNumber());
			TCAgent.onEvent(appContext, "", "", property);
			Analytics.onEvent(appContext, "", "", property);
		}
	}


	//返回录入后数据
	private void returnVisitorResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("new_visitor", visitor);
		// The type extra is the constant 1 stored as a serialized Integer, for new and edited
		// visitors alike.
		bundle.putSerializable("type", 1);
		bundle.putInt("position", visitorPosition);
		intent.putExtras(bundle);
		AddNewVisitorActivity.this.setResult(0x81, intent);
		AddNewVisitorActivity.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Matches the request code used when the contact picker is launched from the
			// add-contact icon.
			case 0x83:
				if (data != null) {
					try {
						ContentResolver reContentResolverol = getContentResolver();
						Uri contactData = data.getData();
						@SuppressWarnings("deprecation")
						Cursor cursor = managedQuery(contactData, null, null, null, null);
						cursor.moveToFirst();
						String contactId = cursor.getString(cursor.getColumnIndex(""));
						// 取得电话号码
						Cursor phone = reContentResolverol.query(
								Phone.CONTENT_URI, null, Phone.CONTACT_ID
										+ " = " + contactId, null, null);
						// Each phone row is written to the field in turn, so a contact with
						// several numbers ends up showing the last one.
						while (phone.moveToNext()) {
							String phoneNumber = phone
									.getString(phone
											.getColumnIndex(Phone.NUMBER));
							phoneNumber = phoneNumber.replaceAll("", "");
							phoneNumber = phoneNumber.replace("-","");
							etPhoneNumber.setText(phoneNumber);
						}
						String contactName = cursor
								.getString(cursor
										.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
						contactName = contactName.replace(" ","");
						etName.setText(contactName);
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtils.showShortToast(appContext,"权限未开启，无法解析数据");
					}
				}
				break;
		}
	}

	//是否允许录音
	private boolean checkRecordAudioPermission() {
		getPackageManager();
		boolean permission;
		permission = (PackageManager.PERMISSION_GRANTED ==
				checkCallingOrSelfPermission("android.permission.RECORD_AUDIO"));
		if (permission) {
			return true;
		}
		return false;
	}

	/**
	 * Receives the plate input dialog's outcome: a confirmed plate is shown, and cancelling opens
	 * the selection dialog instead.
	 */
	private class PlateDialogListener implements ShareContentListener {

		@Override
		public void onShareContent(String name, String number, String lpn) {
			showPlateNumber(lpn);
		}

		@Override
		public void onShareCancel() {
			selectionDialog.show();
		}
	}

	/**
	 * Receives the selection dialog's outcome: chosen text is shown as the plate, and clearing
	 * reopens the input dialog, so the two dialogs hand off to each other.
	 */
	private class PlateInputListener implements TextInputListener {

		@Override
		public void onTextInput(String text) {
			showPlateNumber(text);
		}

		@Override
		public void onClear() {
			plateDialog.show();
		}

	}

	/**
	 * Delete-confirm callback; only confirmation resets the plate, and cancelling does nothing.
	 */
	private class ResetListener implements Callback {

		@Override
		public void start() {
			resetPlateInput();
		}

		@Override
		public void cancel() {
		}
	}

}
