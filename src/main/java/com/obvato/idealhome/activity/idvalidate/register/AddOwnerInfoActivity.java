/*
 * Collects the people for a registration: up to two property owners and any number of family
 * members, each with front and back ID image paths kept in lists parallel to the residents. A
 * single ResidentInfoDialog adds or edits one person at a time and reports back through
 * ResidentDialogCallback, while onResult checks phone and ID numbers for duplicates. Camera or
 * gallery images come back in onActivityResult, are cached and uploaded, and the resulting URL
 * reaches the dialog through the handler. Submitting posts owners then members inside
 * registerBean; going back instead hands the lists to the caller as result 129 for a later
 * restore.
 */
package com.obvato.idealhome.activity.idvalidate.register;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.register.callback.PhotoSelectCallback;
import com.obvato.idealhome.activity.idvalidate.register.callback.RegisterCallback;
import com.obvato.idealhome.activity.idvalidate.register.dialogs.ResidentInfoDialog;
import com.obvato.idealhome.adapter.ResidentsAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.RegisterBean;
import com.obvato.idealhome.bean.Residents;
import com.obvato.idealhome.bean.state.RegisterAddUserInfoState;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.ImageCache;
import com.obvato.idealhome.core.ImagePicker;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddOwnerInfoActivity extends BaseActivity implements RegisterCallback {
	@BindView(R.id.tv_tab_back) TextView tvTabBack;
	@BindView(R.id.tv_tab_title) TextView tvTabTitle;
	@BindView(R.id.lv_owners) ListView lvOwners;
	@BindView(R.id.lv_members) ListView lvMembers;
	@BindView(R.id.next_step) TextView nextStep;
	private View ownerFooterView;
	private View memberFooterView;
	private ResidentsAdapter ownerAdapter;
	private ResidentsAdapter memberAdapter;
	/**
	 * One callback instance is shared by every opening of the dialog; it reads the current values
	 * of owners, members and the pending paths.
	 */
	private ResidentDialogCallback residentCallback = new ResidentDialogCallback();
	private ResidentInfoDialog addResidentDialog;
	/**
	 * Tracks whether the owner footer is attached, so adding and removing it stay paired as the
	 * owner count crosses two.
	 */
	private Boolean ownerFooterAdded =true;
	private ImagePicker imagePicker;
	private List<Residents> owners = new ArrayList<Residents>();
	private List<Residents> members = new ArrayList<Residents>();
	/**
	 * Index i of each path list belongs to index i of owners or members; every add and delete
	 * touches all three lists together.
	 */
	private List<String> ownerFrontPaths = new ArrayList<String>();
	private List<String> ownerBackPaths = new ArrayList<String>();
	private List<String> memberFrontPaths = new ArrayList<String>();
	private List<String> memberBackPaths = new ArrayList<String>();
	/**
	 * Image paths for a person still being added; they are appended to the path lists only once
	 * that person is saved, and are reset to empty whenever the add dialog opens.
	 */
	private String pendingFrontPath = "";
	private String pendingBackPath = "";
	private RegisterAddUserInfoState userInfoState;
	private RegisterBean registerBean;
	/**
	 * Which image side, person kind, action and row the last image request was for; set in
	 * onSourceSelected and read when its result arrives in onActivityResult.
	 */
	private int imageSide;
	private int  personType;
	private int actionType;
	private int itemIndex;
	/**
	 * Target file of the last camera capture, set when the camera is launched and read by request
	 * 100.
	 */
	private File imageFile;
	private int type;
	/**
	 * Result type from the dialog that asks for the full duplicate check in onResult.
	 */
	private static final int VALIDATE_DUPLICATE = 0;
    private static final int OWNER_TYPE =1;
    private static final int FAMILY_TYPE =2;
    private static final int REQUEST_CODE_READ_CONTACTS = 82;
    /**
     * Only the second entry is used, as the phone column read in request 131.
     */
    private static final String[] CONTACT_PROJECTION = {"display_name", "data1", "contact_id"};


    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_owner_add_info);
	}

	@Override
	protected void initViews() {
		tvTabTitle.setText("添加资料");  
		ownerFooterView = LayoutInflater.from(appContext).inflate(R.layout.activity_add_nc_information_footer, null);
        TextView tvOwnerFooter=(TextView) ownerFooterView.findViewById(R.id.tv_footer_title);
        tvOwnerFooter.setText("添加房产持有人");
        ImageView ivOwnerPlus = (ImageView) ownerFooterView.findViewById(R.id.iv_plus);
		   ivOwnerPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // The plus button refuses a third owner; together with the footer removal in
                // onResidentSelected this keeps owners at two or fewer.
                if (owners.size() < 2){
                    addResidentDialog.setData(1, OWNER_TYPE, 0, null, residentCallback,AddOwnerInfoActivity.this);
                    addResidentDialog.setImagePaths("","");
                    // Clearing the pending paths here keeps images from an earlier, abandoned add
                    // from being attached to this new person.
                    pendingFrontPath = "";
                    pendingBackPath = "";
                    addResidentDialog.show();
                }else {
                    ToastUtils.showShortToast(appContext,"最多添加2位房产持有人");
                }

			}
		});
        // The listener bodies reach owners, the path lists and addResidentDialog through the
        // activity's fields at click time, so the dialog created later and any restore below are
        // already in effect by then.
        ownerAdapter = new ResidentsAdapter(this,new ResidentsAdapter.OnResidentActionListener()  {
			@Override
			public void onDelete(int index) {
				// Removing the same index from the resident list and both path lists keeps them
				// aligned; once fewer than two owners remain, the footer returns so another can be
				// added. Example: deleting one of two owners leaves one, and the footer is
				// re-added.
				owners.remove(index);
				ownerFrontPaths.remove(index);
			    ownerBackPaths.remove(index);
				ownerAdapter.notifyDataSetChanged();
				if(owners.size() < 2 && ownerFooterAdded == false){
					lvOwners.addFooterView(ownerFooterView);
					ownerFooterAdded = true;
				}
			}

			@Override
			public void onEdit(int index) {
				// Editing shows the row's stored image paths; new images for this row are written
				// straight into the path lists by index in onActivityResult.
				addResidentDialog.setData(2, OWNER_TYPE, 1, owners.get(index),residentCallback,AddOwnerInfoActivity.this);
				       addResidentDialog.setSelectedIndex(index);
				       addResidentDialog.setImagePaths(ownerFrontPaths.get(index), ownerBackPaths.get(index));
			           addResidentDialog.show();
			}
		});
        ownerAdapter.setResidents(owners);
		lvOwners.addFooterView(ownerFooterView);
		lvOwners.setAdapter(ownerAdapter);
	    memberFooterView= LayoutInflater.from(appContext).inflate(R.layout.activity_add_nc_information_footer, null);	
	    TextView tvMemberFooter=(TextView) memberFooterView.findViewById(R.id.tv_footer_title);
	    tvMemberFooter.setText("添加家人");
	    ImageView ivMemberPlus = (ImageView) memberFooterView.findViewById(R.id.iv_plus);
	    ivMemberPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
                // Family members have no count limit, so unlike the owner footer this one is never
                // removed.
                addResidentDialog.setData(1, FAMILY_TYPE, 0, null, residentCallback,AddOwnerInfoActivity.this);
                addResidentDialog.setImagePaths("","");
                pendingFrontPath = "";
                pendingBackPath = "";
                addResidentDialog.show();
			}
		});
	    memberAdapter = new ResidentsAdapter(this,new ResidentsAdapter.OnResidentActionListener()  {
			@Override
			public void onDelete(int index) {
				members.remove(index);
    			memberFrontPaths.remove(index);
	            memberBackPaths.remove(index);
				memberAdapter.notifyDataSetChanged();

			}

			@Override
			public void onEdit(int index) {
				  addResidentDialog.setData(2, FAMILY_TYPE, 1, members.get(index),residentCallback,AddOwnerInfoActivity.this);
				  addResidentDialog.setSelectedIndex(index);
				  addResidentDialog.setImagePaths(memberFrontPaths.get(index),memberBackPaths.get(index));
     		      addResidentDialog.show();			}
		});
	    memberAdapter.setResidents(members);
		lvMembers.addFooterView(memberFooterView);
		lvMembers.setAdapter(memberAdapter);
		addResidentDialog = new ResidentInfoDialog(this);
		imagePicker = createImagePicker();
		Bundle bundle = getIntent().getExtras();
		if(bundle != null)
		{
			// Restoring a state returned earlier through saveStateAndFinish replaces all six lists
			// and rebinds both adapters to them.
			userInfoState = (RegisterAddUserInfoState)bundle.getSerializable("user_info_status");
			type = bundle.getInt("type");
			registerBean = (RegisterBean)bundle.getSerializable("register_bean");
			if(userInfoState != null)
			{
				owners = userInfoState.getOwnerList();
		    	members = userInfoState.getFamilyList();
		    	ownerFrontPaths=userInfoState.getOwnerFrontList();
		    	ownerBackPaths=userInfoState.getOwnerVersoList();
		    	memberFrontPaths=userInfoState.getFamilyFrontList();
		    	memberBackPaths=userInfoState.getFamilyVersoList();
			    ownerAdapter.setResidents(owners);
			    ownerAdapter.notifyDataSetChanged();
			    memberAdapter.setResidents(members);
			    memberAdapter.notifyDataSetChanged();
			}
			else
			{
				userInfoState = new RegisterAddUserInfoState();
			}
		}
		// If READ_CONTACTS is missing it is requested with code 82; nothing here waits for the
		// answer.
		checkContactPermission();
	}

	@TargetApi(Build.VERSION_CODES.M)
	private void checkContactPermission() {
		//判断是否有通讯录权限
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
			//申请权限
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CODE_READ_CONTACTS);
		}
	}

	@Override
	protected void initData() {
		
	}
	
	@OnClick({R.id.tv_tab_back, R.id.next_step})
	public void onClick(View v) {
		// Back saves the lists and returns result 129 to the caller; next submits everything to
		// the server.
		switch (v.getId()) {
		case R.id.tv_tab_back:
			saveStateAndFinish();
			finish();
			break;
		case R.id.next_step:
			submitUserInfo();
			break;
		default:
			break;

		}
	}
	
	 private ImagePicker createImagePicker() {
		  return new ImagePicker(new ImagePicker.ImageIntentLauncher() {
			@Override
			public void startCameraActivity(Intent intent, int requestCode, File file) {
				// The capture file is remembered because request 100 reads the image from it, not
				// from the returned intent.
				AddOwnerInfoActivity.this.startActivityForResult(intent, requestCode);
				imageFile = file;
			}

			@Override
			public void startActivityForResult(Intent intent, int requestCode) {
				AddOwnerInfoActivity.this.startActivityForResult(intent, requestCode);
			}

			@Override
			public void startCropActivity(Intent intent, int requestCode) {
				AddOwnerInfoActivity.this.startActivityForResult(intent, requestCode);
			}
		});
	}

	@Override
	public void onResult(String number, String idNo, int type) {
		// For the full check the phone number is compared against every owner and member before
		// any ID number is, so a person matching on both gets the phone message. Type 1 passes
		// without any comparison, and any other type gets no reply. Example: a number equal to a
		// member's number is rejected even if the ID is new.
		if(type == VALIDATE_DUPLICATE)
        {
			for(Residents owner : owners)
			{
				if(owner.getPhoneNumber().equals(number))
				{
					addResidentDialog.onSaveResult("手机号不能重复", false);
					return;
				}
			}
			for(Residents family : members)
			{
				if(family.getPhoneNumber().equals(number))
				{
					addResidentDialog.onSaveResult("手机号不能重复", false);
					return;
				}
			}

			for(Residents owner : owners)
			{
				if(owner.getIdNo().equals(idNo))
				{
					addResidentDialog.onSaveResult("证件号不能重复", false);
					return;
				}
			}

			for(Residents family : members)
			{
				if(family.getIdNo().equals(idNo))
				{
					addResidentDialog.onSaveResult("证件号不能重复", false);
					return;
				}
			}

			addResidentDialog.onSaveResult("验证通过", true);
		}
		else if(type == 1)
        {
			addResidentDialog.onSaveResult("验证通过", true);
		}
	}

	private class ResidentDialogCallback implements PhotoSelectCallback {

		@Override
		public void onResidentSelected(Residents resident, int action,int index,int usertype) {
            // usertype 1 is an owner and 2 a family member; action 1 appends the resident with the
            // pending paths, while action 2 replaces only the resident at index, since edited
            // images were already set by index.
            if (usertype == 1){
                if (action ==1){
                    owners.add(resident);
                    ownerFrontPaths.add(pendingFrontPath);
                    ownerBackPaths.add(pendingBackPath);
                } else if (action == 2){
                    owners.set(index, resident);
                }
                ownerAdapter.notifyDataSetChanged();
            }else if (usertype == 2){
                if (action == 1){
                    members.add(resident);
                    memberFrontPaths.add(pendingFrontPath);
                    memberBackPaths.add(pendingBackPath);
                } else if (action == 2){
                    members.set(index,resident);
                }
                memberAdapter.notifyDataSetChanged();
            }

            // Reaching two owners detaches the owner footer so no third can be added, and onDelete
            // puts it back. Example: with one owner, adding a second makes the size 2 and removes
            // the footer.
            if(owners.size() >= 2 && ownerFooterAdded == true)
            {
                lvOwners.removeFooterView(ownerFooterView);
                ownerFooterAdded = false;
            }
		}

		@Override
		public void onSourceSelected(int source, int picSide,int person,int action,int index) {
			// The request's context is stored in fields because the picked image only arrives
			// later in onActivityResult. Source 0 opens the camera and 1 the gallery; other values
			// do nothing.
			imageSide = picSide;
			personType= person;
			actionType = action;
			itemIndex = index;
			if (source == 0) {
				imagePicker.startCamera();
			}else if (source == 1) {
				imagePicker.startGalleryPick();
			}
		}

		// 从通讯录选择联系人
		@Override
		public void onCancel() {
			Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
			// The picked contact comes back as request 131, where its phone number is filled into
			// the dialog.
			startActivityForResult(intent, 131);

		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String imagePath = null;
		switch (requestCode) {
		// The image is compressed, cached, shown in the dialog and uploaded. Its cached path is
		// then recorded. When adding, the path is held until the person is saved and is then
		// appended with the other side, so the lists stay aligned with the residents.
		case 100: {//拍照
			// Only a successful capture is processed, and the image is read from the file stored
			// when the camera launched.
			if (resultCode == RESULT_OK) {
				Bitmap imageBitmap = imagePicker.compressImage(imageFile.getAbsolutePath()).getBitmap();
				imagePath = ImageCache.saveCacheImage(imageBitmap, null);
				addResidentDialog.setCredentialImage(imagePath,imageSide);
				uploadImage(imagePath);
				if(personType == 1) {
					if (actionType == 1){ //添加持有人
						 if (imageSide == 0) {
						    pendingFrontPath = imagePath;
                            }else if(imageSide == 1) {
                            pendingBackPath = imagePath;
                            }
                    }else if (actionType == 2){ //编辑持有人
                         if (imageSide == 0) {
                             ownerFrontPaths.set(itemIndex,imagePath);
                         }else if(imageSide == 1) {
                             ownerBackPaths.set(itemIndex,imagePath);
                        }
                     }
				}else if (personType == 2){
					if (actionType == 1){
						if (imageSide == 0) {
							pendingFrontPath = imagePath;
						}else if(imageSide == 1) {
							pendingBackPath = imagePath;
						}
					}else if (actionType == 2){
						if (imageSide == 0) {
							memberFrontPaths.set(itemIndex,imagePath);
						}else if(imageSide == 1) {
							memberBackPaths.set(itemIndex,imagePath);
						}
					}
				}
			}
			break;
		}
		case 101:{//相册
				// Gallery picks are handled whenever data is present; the path recorded and
				// uploaded is the one returned by the cache, not the gallery path.
				if (data != null) {
					imagePath = ImagePicker.getPath(data.getData(), this);
					imagePath = ImageCache.saveCacheImage(imagePath, null);
					uploadImage(imagePath);
					addResidentDialog.setCredentialImage(imagePath,imageSide);
					if(personType == 1) {
						if (actionType == 1){ //添加持有人
							if (imageSide == 0) {
								pendingFrontPath = imagePath;
							}else if(imageSide == 1) {
								pendingBackPath = imagePath;
							}
						}else if (actionType == 2){ //编辑持有人
							if (imageSide == 0 ) {
								ownerFrontPaths.set(itemIndex,imagePath);
							}else if(imageSide == 1 ) {
								ownerBackPaths.set(itemIndex,imagePath);
							}
						}
					}else if (personType == 2){
						if (actionType == 1){
							if (imageSide == 0) {
								pendingFrontPath = imagePath;
							}else if(imageSide == 1) {
								pendingBackPath = imagePath;
							}
						}else if (actionType == 2){
							if (imageSide == 0) {
								memberFrontPaths.set(itemIndex,imagePath);
							}else if(imageSide == 1) {
								memberBackPaths.set(itemIndex,imagePath);
							}
						}
					}
				}
				break;
		}
		case 102: {//剪裁
			Bundle extras = data.getExtras();
			if (extras != null) {
				android.graphics.Bitmap bm = extras.getParcelable("data");
			}
		    break;
		}
		case 128:{

                    // Returning from the success screen, whatever its result code, ends this
                    // screen with result 130.
                    finishWithResult();

			break;
		}
			case 131 :{
				if (data != null) {
					ContentResolver reContentResolverol = getContentResolver();
					Uri contactData = data.getData();
					// The picked contact's _ID is read and its phone rows are queried by that id;
					// the loop keeps the last row's number, and with no rows null is passed to the
					// dialog.
					Cursor cursor = managedQuery(contactData, null, null, null, null);
					cursor.moveToFirst();
					String contactid = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
					Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
							null,
							ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
							new String[]{contactid},
							null);
					String phoneNumber=null;
					while (phone.moveToNext()) {
						phoneNumber = phone.getString(phone.getColumnIndex(CONTACT_PROJECTION[1]));
					}
					phone.close();
					addResidentDialog.setPhoneNumber(phoneNumber);
				   }
				break;
			}

		}
	}

	private void finishWithResult(){
		setResult(130);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key stores the lists and sets result 129 before the default handling runs.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			saveStateAndFinish();
	    } 
	    return super.onKeyDown(keyCode, event);
	}

	private void saveStateAndFinish() {
		Bundle bundle = new Bundle();
		// The state goes back under the same key initViews reads, so reopening with it restores
		// owners, members and their image paths.
		bundle.putSerializable("user_info_status", userInfoState);
		saveListsToState();
		Intent intent = new Intent();
		intent.putExtras(bundle);
		setResult(129, intent);
		finish();
	}

	private void saveListsToState() {
		userInfoState.setOwnerList(owners);
		userInfoState.setFamilyList(members);
		userInfoState.setOwnerFrontList(ownerFrontPaths);
		userInfoState.setOwnerVersoList(ownerBackPaths);
		userInfoState.setFamilyFrontList(memberFrontPaths);
		userInfoState.setFamilyVersoList(memberBackPaths);
	}
	
	private void submitUserInfo()
	{
		List<Residents> tempList =new ArrayList<Residents>();
		String url = ServerConfig.getApiUrl() + "user/submitUserInfo";

		// At least one owner is required. Residents are sent owners first, then members, replacing
		// whatever registerBean already held, and the whole bean is serialised by Gson into the
		// single data parameter.
		if(owners.size() > 0)
		{
			tempList.addAll(owners);
			if(members.size() > 0)
			{
				tempList.addAll(members);
			}
			registerBean.getResidents().clear();
			registerBean.getResidents().addAll(tempList);
			final Gson gson = new Gson();
			Map<String, String> params = new HashMap<String, String>();
			params.put("data", gson.toJson(registerBean));
			HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {

				@Override
				public void onFailure(Request request, Exception e) {
					ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
				}

				@Override
				public void onSuccess(JsonResult result) {
					if (result != null) {
						// Event 0000 is the success code; the navigation is posted through the
						// handler so it runs on the thread the handler was built on.
						if (result.getEvent().equals("0000")) {
							Message message = Message.obtain();
							message.what = 18;
							handler.sendMessage(message);
						} else {
							ToastUtils.showShortToast(appContext, result.getMsg());
						}
					} else {
						ToastUtils.showShortToast(appContext, "服务器异常");
					}
				}
			});
		}
		else
		{
			ToastUtils.showShortToast(appContext, "业主资料不能为空");
		}
	}
	
	/**
	 * Created while the activity is constructed, so it is tied to that thread's looper; message 18
	 * opens the success screen and 16 carries an uploaded image URL to the dialog.
	 */
	Handler handler = new Handler()
	{
		 @Override
		 public void handleMessage(Message msg) 
		 {  
			 switch (msg.what) {
			 case 18: {
				 Bundle extras = new Bundle();
				 extras.putInt("type", type);
				 Intent startIntent = new Intent();
				 startIntent.putExtras(extras);
				 // The type from the starting intent is passed on, and the success screen's return
				 // arrives as request 128.
				 openActivityForResult(RegisterSubSuccessActivity.class, extras, 128);
				 break;
			 }
			 case 16: {  
				 Bundle bundle = msg.getData();
				 // The side is the one recorded when the upload began.
				 addResidentDialog.setCredentialUrl(bundle.getString("path"),msg.arg1);
				 break;  
			 }  			 
			 }  
		 }  
	};
	
	private void uploadImage(String path) {
        // One file is sent, keyed by its own name, with a fixed type parameter of 1.
        Map<String, File> fileMap = new HashMap<String, File>();
        File file = new File(path);
        fileMap.put(file.getName(), file);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", String.valueOf(1));
        // Copied now because imageSide may change to the other side before this upload's response
        // arrives.
        final int side = imageSide;
        FileUploader uploader = new FileUploader(new FileUploader.UploadCallback()
        {
        	  @Override
        	  public void onFailure(Request request, Exception e) {
        		  ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
        	  }

        	   @Override
        	   public void onSuccess(JsonResult result) {
        	    	if(result != null)
        	    	{
        	    		Message message = Message.obtain();
        	    		message.arg1 = side;
        	    		Bundle bundle =new Bundle();
        	    		if(result.getEvent().equals("0000"))
        	    		{	
        	    			FileUploadBean fileUploadBean = JSON.parseObject(JSON.toJSONString(result.getData()),
        	    					FileUploadBean.class);	
        	    			// An empty URL list sends nothing, so the dialog is left as it was.
        	    			if(fileUploadBean.getUrls().size() > 0)
        	    			{

        	    				bundle.putString("path", fileUploadBean.getUrls().get(0));
        	    				message.setData(bundle);
        	    				message.what = 16;
        	    				handler.sendMessage(message);
        	    			}
        	    		}
        	    		else
        	    		{
							// Any non-success event still reports to the dialog, with an empty
							// path for the side that was uploaded.
							bundle.putString("path","");
							message.setData(bundle);
							message.what = 16;
							handler.sendMessage(message);
							ToastUtils.showShortToast(appContext, "上传失败");

        	    		}
        	    	} else 
        	    	{
        	    		ToastUtils.showShortToast(appContext, "服务器异常");
        	    	}
        	    }      	  
        });
        uploader.uploadFiles(fileMap, paramsMap);
    }
}
