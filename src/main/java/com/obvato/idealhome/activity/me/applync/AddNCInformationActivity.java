/*
 * Collects the property owners and family members of a room. Footer buttons and row actions open
 * AddNCInfoDialog, whose callbacks add or edit Residents, start a camera or gallery photo pick, or
 * start a contact pick that fills in a phone number. Each resident list has a front and a verso
 * photo-path list that must stay index-aligned through add, edit and delete. Picked photos are
 * cached, shown in the dialog and uploaded, and the returned URL reaches the dialog through
 * handler. Back returns all lists in a RegisterAddUserInfoState with result 129; next step posts
 * the residents and then finishes with result 130.
 */
package com.obvato.idealhome.activity.me.applync;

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
import com.obvato.idealhome.activity.me.applync.photo.AddNCInfoDialog;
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
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddNCInformationActivity extends BaseActivity implements RegisterCallback {

    /**
     * onResult runs its duplicate checks only for this type. MODE_ADD and MODE_EDIT tell the
     * dialog callbacks whether to append a resident or replace one.
     */
    private static final int TYPE_VALIDATE = 0;
    private static final int MODE_ADD = 1;
    private static final int MODE_EDIT = 2;
    /**
     * Request code for the READ_CONTACTS permission prompt.
     */
    private static final int REQUEST_CONTACTS = 82;

    private AddNCInfoDialog residentDialog;
    private ImagePicker photoPicker;
    private File photoFile;
    /**
     * The same handler is passed to every setData call, so all dialog events arrive in
     * ResidentInfoHandler.
     */
    private ResidentInfoHandler residentCallback = new ResidentInfoHandler();
    /**
     * Context of the photo pick in progress. onSourceSelected stores it and onActivityResult reads
     * it when the image returns: side 0 is front and 1 is verso, person type 1 is owner and 2 is
     * family, plus the mode and the row being edited.
     */
    private int imageSide;
    private int personType;
    private int operationType;
    private int itemPosition;
    /**
     * Photo paths taken in add mode, held until the resident is confirmed so the photo lists stay
     * aligned with the resident lists.
     */
    private String pendingFrontImage = "";
    private String pendingVersoImage = "";

    /**
     * Taken from the "room_id" extra, defaulting to "", and sent with the submitted residents.
     */
    private String roomId;

    private View ownerFooterView;
    private View memberFooterView;
    /**
     * Tracks whether ownerFooterView is attached, so that the footer is added or removed only
     * once. It starts true because initViews attaches the footer.
     */
    private Boolean ownerFooterShown = true;

    /**
     * These fields are filled by AddNCInformationActivity$$ViewBinder, which also routes the back
     * and next-step clicks to onClick.
     */
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.lv_owners)
    ListView lvOwners;
    @BindView(R.id.lv_members)
    ListView lvMembers;
    @BindView(R.id.next_step)
    TextView nextStep;

    private ResidentsAdapter ownerAdapter;
    private ResidentsAdapter memberAdapter;

    /**
     * owners[i] pairs with ownerFrontImages[i] and ownerVersoImages[i], and familyMembers[i] pairs
     * the same way with the family photo lists. Every add and delete touches all three lists
     * together.
     */
    private List<Residents> owners = new ArrayList<>();
    private List<Residents> familyMembers = new ArrayList<>();
    private List<String> ownerFrontImages = new ArrayList<>();
    private List<String> ownerVersoImages = new ArrayList<>();
    private List<String> familyFrontImages = new ArrayList<>();
    private List<String> familyVersoImages = new ArrayList<>();

    /**
     * Either restored from the "user_info_status" extra or created fresh, and returned to the
     * caller when the user goes back.
     */
    private RegisterAddUserInfoState userInfoState;
    private int registerType;
    private RegisterBean registerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_owner_add_info);

    }

    @Override
    protected void initViews() {

        tvTabTitle.setText("添加资料");

        // Both footers are inflated without a parent and attached to their lists further down.
        ownerFooterView = LayoutInflater.from(appContext).inflate(R.layout.activity_add_nc_information_footer, null);
        TextView ownerFooterTitle = (TextView) ownerFooterView.findViewById(R.id.tv_footer_title);
        ownerFooterTitle.setText("添加房产持有人");
        ImageView ownerFooterImage = (ImageView) ownerFooterView.findViewById(R.id.iv_plus);
        ownerFooterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Owners are capped at 2. With 0 or 1 owner the dialog opens in add mode with
                // empty photo slots, and the pending paths are reset so a previous add's photos
                // are not attached to the new resident. With 2 owners a toast refuses.
                if (owners.size() < 2) {
                    residentDialog.setData(MODE_ADD, 1, 0, null, residentCallback, AddNCInformationActivity.this);
                    residentDialog.setPhotoPaths("", "");
                    pendingFrontImage = "";
                    pendingVersoImage = "";
                    residentDialog.show();
                } else {
                    ToastUtils.showShortToast(appContext, "最多添加2位房产持有人");
                }
            }
        });
        ownerAdapter = new ResidentsAdapter(this, new ResidentsAdapter.OnResidentActionListener() {
            @Override
            public void onDelete(int position) {
                // Removes the row from all three owner lists so they stay aligned. If there were 2
                // owners and the footer was hidden, deleting one leaves 1 and re-attaches the
                // footer.
                owners.remove(position);
                ownerFrontImages.remove(position);
                ownerVersoImages.remove(position);
                ownerAdapter.notifyDataSetChanged();

                if (owners.size() < 2 && !ownerFooterShown) {
                    lvOwners.addFooterView(ownerFooterView);
                    ownerFooterShown = true;
                }
            }

            @Override
            public void onEdit(int position) {
                // Opens the dialog in edit mode on this owner with its current photo paths. The
                // owner path passes 1 as the second argument and the family path passes 2, the
                // same values ResidentInfoHandler and onActivityResult use to choose the owner or
                // family lists.
                residentDialog.setData(MODE_EDIT, 1, 1, owners.get(position), residentCallback, AddNCInformationActivity.this);
                residentDialog.setPhotoPosition(position);
                residentDialog.setPhotoPaths(ownerFrontImages.get(position), ownerVersoImages.get(position));
                residentDialog.show();
            }
        });
        ownerAdapter.setResidents(owners);
        // addFooterView is called before setAdapter, which older Android versions require.
        lvOwners.addFooterView(ownerFooterView);
        lvOwners.setAdapter(ownerAdapter);

        memberFooterView = LayoutInflater.from(appContext).inflate(R.layout.activity_add_nc_information_footer, null);
        TextView memberFooterTitle = (TextView) memberFooterView.findViewById(R.id.tv_footer_title);
        memberFooterTitle.setText("添加家人");
        ImageView memberFooterImage = (ImageView) memberFooterView.findViewById(R.id.iv_plus);
        memberFooterImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Family members have no count limit, unlike owners.
                residentDialog.setData(MODE_ADD, 2, 0, null, residentCallback, AddNCInformationActivity.this);
                residentDialog.setPhotoPaths("", "");
                pendingFrontImage = "";
                pendingVersoImage = "";
                residentDialog.show();
            }
        });
        memberAdapter = new ResidentsAdapter(this, new ResidentsAdapter.OnResidentActionListener() {
            @Override
            public void onDelete(int position) {
                // Removes the row from all three family lists so they stay aligned. There is no
                // footer logic because the family footer is never removed.
                familyMembers.remove(position);
                familyFrontImages.remove(position);
                familyVersoImages.remove(position);
                memberAdapter.notifyDataSetChanged();
            }

            @Override
            public void onEdit(int position) {
                residentDialog.setData(MODE_EDIT, 2, 1, familyMembers.get(position), residentCallback, AddNCInformationActivity.this);
                residentDialog.setPhotoPosition(position);
                residentDialog.setPhotoPaths(familyFrontImages.get(position), familyVersoImages.get(position));
                residentDialog.show();
            }
        });
        memberAdapter.setResidents(familyMembers);
        lvMembers.addFooterView(memberFooterView);
        lvMembers.setAdapter(memberAdapter);

        // The dialog is created after the listeners that use it. Those listeners only run on user
        // clicks, by which time this field is set.
        residentDialog = new AddNCInfoDialog(this);
        photoPicker = createPhotoPicker();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            userInfoState = (RegisterAddUserInfoState) bundle.getSerializable("user_info_status");
            registerType = bundle.getInt("type");
            registerBean = (RegisterBean) bundle.getSerializable("register_bean");
            // A passed-in state replaces all six lists and is handed to the adapters, so each
            // adapter and field share one list object. The delete and edit listeners read the
            // fields when they run, so they see the restored lists.
            if (userInfoState != null) {
                owners = userInfoState.getOwnerList();
                familyMembers = userInfoState.getFamilyList();
                ownerFrontImages = userInfoState.getOwnerFrontList();
                ownerVersoImages = userInfoState.getOwnerVersoList();
                familyFrontImages = userInfoState.getFamilyFrontList();
                familyVersoImages = userInfoState.getFamilyVersoList();

                ownerAdapter.setResidents(owners);
                ownerAdapter.notifyDataSetChanged();
                memberAdapter.setResidents(familyMembers);
                memberAdapter.notifyDataSetChanged();
            } else {
                userInfoState = new RegisterAddUserInfoState();
            }

            roomId = bundle.getString("room_id", "");
        }
        // The permission is requested here because picking a contact later reads the contacts
        // provider.
        requestContactsPermission();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestContactsPermission() {
        // The prompt is shown only while READ_CONTACTS is not granted.
        int hasContactsPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS);
        if (hasContactsPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有读取联系人权限，去申请读取联系人权限。
            // 第二个参数：是一个字符串数组，里面写的是你要申请的权限 可以申请多个权限，这里只申请一个
            // 第三个参数：requestCode 是对权限的一个标识，用在回调方法中用于判断是那个权限的申请
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Next step submits the residents; back first puts the current lists into the activity result.
     */
    @OnClick({R.id.next_step, R.id.tv_tab_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step:
                submitUserInfo();
                break;
            case R.id.tv_tab_back:
                saveAndFinish();
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Every launch goes through this activity's startActivityForResult, so camera and gallery
     * results come back in onActivityResult.
     */
    private ImagePicker createPhotoPicker() {
        return new ImagePicker(new ImagePicker.ImageIntentLauncher() {
            @Override
            public void startCameraActivity(Intent intent, int requestCode, File photoFile) {
                AddNCInformationActivity.this.startActivityForResult(intent, requestCode);
                // The camera writes to photoFile, which the camera result case reads back.
                AddNCInformationActivity.this.photoFile = photoFile;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                AddNCInformationActivity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void startCropActivity(Intent intent, int requestCode) {
                AddNCInformationActivity.this.startActivityForResult(intent, requestCode);
            }
        });
    }

    @Override
    public void onResult(String name, String idNumber, int type) {
        if (type == TYPE_VALIDATE) {
            for (Residents resident : owners) {
                if (resident.getPhoneNumber().equals(name)) {
                    residentDialog.onSubmitResult("手机号不能重复", false);
                    return;
                }
            }
            for (Residents resident : familyMembers) {
                if (resident.getPhoneNumber().equals(name)) {
                    residentDialog.onSubmitResult("手机号不能重复", false);
                    return;
                }
            }
            for (Residents resident : owners) {
                if (resident.getIdNo().equals(idNumber)) {
                    residentDialog.onSubmitResult("证件号不能重复", false);
                    return;
                }
            }
            for (Residents resident : familyMembers) {
                if (resident.getIdNo().equals(idNumber)) {
                    residentDialog.onSubmitResult("证件号不能重复", false);
                    return;
                }
            }
            residentDialog.onSubmitResult("验证通过", true);
        } else if (type == 1) {
            residentDialog.onSubmitResult("验证通过", true);
        }
    }

    /**
     * Receives AddNCInfoDialog's events: a confirmed resident, a chosen photo source, and
     * onCancel, which starts a contact pick.
     */
    private class ResidentInfoHandler implements PhotoSelectCallback {

        @Override
        public void onResidentSelected(Residents info, int mode, int itemPosition, int dialogType) {
            if (dialogType == 1) {
                // Add mode appends the resident together with the pending photo paths, so the
                // three lists grow together and stay aligned.
                if (mode == MODE_ADD) {
                    owners.add(info);
                    ownerFrontImages.add(pendingFrontImage);
                    ownerVersoImages.add(pendingVersoImage);
                } else if (mode == MODE_EDIT) {
                    // Edit replaces only the resident; onActivityResult has already replaced its
                    // photos in place.
                    owners.set(itemPosition, info);
                }
                ownerAdapter.notifyDataSetChanged();
            } else if (dialogType == 2) {
                if (mode == MODE_ADD) {
                    familyMembers.add(info);
                    familyFrontImages.add(pendingFrontImage);
                    familyVersoImages.add(pendingVersoImage);
                } else if (mode == MODE_EDIT) {
                    familyMembers.set(itemPosition, info);
                }
                memberAdapter.notifyDataSetChanged();
            }
            // This runs after every confirm. When the second owner is added, the count reaches 2
            // and the footer is removed, so no third owner can be started.
            if (owners.size() >= 2 && ownerFooterShown) {
                lvOwners.removeFooterView(ownerFooterView);
                ownerFooterShown = false;
            }
        }

        @Override
        public void onSourceSelected(int index, int imageSide, int dialogType, int mode, int imposition) {
            // Stored here because the picked image returns later, in onActivityResult, which needs
            // this context to route the path.
            AddNCInformationActivity.this.imageSide = imageSide;
            AddNCInformationActivity.this.personType = dialogType;
            AddNCInformationActivity.this.operationType = mode;
            AddNCInformationActivity.this.itemPosition = imposition;
            // Index 0 starts the camera and 1 the gallery; any other index does nothing.
            if (index == 0) {
                photoPicker.startCamera();
            } else if (index == 1) {
                photoPicker.startGalleryPick();
            }
        }

        @Override
        public void onCancel() {
            // The chosen contact comes back in onActivityResult as request 131, which fills the
            // dialog's phone number.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(intent, 131);
        }
    }


    private static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String contactNumber = null;

        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    // The capture is compressed and then copied into the image cache. The cached
                    // path is what is shown, uploaded and stored in the photo lists.
                    String photoPath = photoPicker.compressImage(photoFile.getAbsolutePath()).getFilePath();
                    photoPath = ImageCache.saveCacheImage(photoPath, null);
                    residentDialog.setPhotoPath(photoPath, imageSide);

                    uploadImage(photoPath);
                    // In add mode the path is held until the resident is confirmed; in edit mode it
                    // replaces the entry at itemPosition. Side 0 goes to the front list and side 1
                    // to the verso list.
                    if (this.personType == 1) {
                        if (operationType == MODE_ADD) {
                            if (imageSide == 0) {
                                pendingFrontImage = photoPath;
                            } else if (imageSide == 1) {
                                pendingVersoImage = photoPath;
                            }
                        } else if (operationType == MODE_EDIT) {
                            if (imageSide == 0) {
                                ownerFrontImages.set(this.itemPosition, photoPath);
                            } else if (imageSide == 1) {
                                ownerVersoImages.set(this.itemPosition, photoPath);
                            }
                        }
                    } else if (personType == 2) {
                        if (operationType == MODE_ADD) {
                            if (imageSide == 0) {
                                pendingFrontImage = photoPath;
                            } else if (imageSide == 1) {
                                pendingVersoImage = photoPath;
                            }
                        } else if (operationType == MODE_EDIT) {
                            if (imageSide == 0) {
                                familyFrontImages.set(this.itemPosition, photoPath);
                            } else if (imageSide == 1) {
                                familyVersoImages.set(this.itemPosition, photoPath);
                            }
                        }
                    }
                }
                break;
            case 101:
                if (data != null) {
                    Uri imageUri = data.getData();
                    // The gallery URI is resolved to a file path before caching; the routing below
                    // matches the camera case.
                    String path = ImagePicker.getPath(imageUri, this);
                    String photoPath = ImageCache.saveCacheImage(path, null);
                    uploadImage(photoPath);
                    residentDialog.setPhotoPath(photoPath, imageSide);

                    if (this.personType == 1) {
                        if (operationType == MODE_ADD) {
                            if (imageSide == 0) {
                                pendingFrontImage = photoPath;
                            } else if (imageSide == 1) {
                                pendingVersoImage = photoPath;
                            }
                        } else if (operationType == MODE_EDIT) {
                            if (imageSide == 0) {
                                ownerFrontImages.set(this.itemPosition, photoPath);
                            } else if (imageSide == 1) {
                                ownerVersoImages.set(this.itemPosition, photoPath);
                            }
                        }
                    } else if (personType == 2) {
                        if (operationType == MODE_ADD) {
                            if (imageSide == 0) {
                                pendingFrontImage = photoPath;
                            } else if (imageSide == 1) {
                                pendingVersoImage = photoPath;
                            }
                        } else if (operationType == MODE_EDIT) {
                            if (imageSide == 0) {
                                familyFrontImages.set(this.itemPosition, photoPath);
                            } else if (imageSide == 1) {
                                familyVersoImages.set(this.itemPosition, photoPath);
                            }
                        }
                    }
                }
                break;
            case 102:
                Bundle extras = data != null ? data.getExtras() : null;
                if (extras != null) {
                    Bitmap photo = extras.getParcelable("data");
                }
                break;
            case 128:
                finishWithResult();
                break;
            case 130:
                finishWithResult();
                break;
            case 131:
                if (data != null) {
                    ContentResolver reContentResolverol = getContentResolver();
                    Uri contactData = data.getData();

                    // Reads the picked contact's row, takes its id and queries its phone rows. The
                    // loop keeps the last number, so with several numbers the last row wins, and
                    // with none fillPhoneNumber receives null.
                    Cursor cursor = managedQuery(contactData, null, null, null, null);
                    cursor.moveToFirst();
                    String username = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                    Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{username},
                            null);
                    while (phone.moveToNext()) {
                        contactNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    phone.close();
                    residentDialog.fillPhoneNumber(contactNumber);
                }
                break;
            default:
                break;
        }
    }

    private void finishWithResult() {
        // Result 130 is returned without data, both after the completion screen returns and for
        // request 128.
        setResult(130);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The hardware back key saves the lists the same way as the back tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns result 129 with the state under "user_info_status", the same key initViews reads, so
     * reopening with this extra restores the lists.
     */
    private void saveAndFinish() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info_status", userInfoState);
        saveListsToState();

        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(129, intent);
        finish();
    }

    /**
     * Stores the current list objects in the state so initViews can restore them from the extra.
     */
    private void saveListsToState() {
        userInfoState.setOwnerList(owners);
        userInfoState.setFamilyList(familyMembers);
        userInfoState.setOwnerFrontList(ownerFrontImages);
        userInfoState.setOwnerVersoList(ownerVersoImages);
        userInfoState.setFamilyFrontList(familyFrontImages);
        userInfoState.setFamilyVersoList(familyVersoImages);
    }


    /**
     * Sends all residents in one request. The success path goes through handler to the completion
     * screen, whose return finishes this activity with result 130.
     */
    private void submitUserInfo() {
        List<Residents> residentsList = new ArrayList<>();

        String url = ServerConfig.getApiUrl() + "user/submitUserInfo";
        RegisterBean requestBean = new RegisterBean();
        requestBean.setRoomId(roomId);
        // With no owners and no family members, a toast is shown and no request is sent.
        if (owners.size() != 0 || familyMembers.size() != 0) {
            if (owners.size() > 0) {
                residentsList.addAll(owners);
            }
            if (familyMembers.size() > 0) {
                residentsList.addAll(familyMembers);
            }
            // Owners come first and family members after them in the submitted residents list.
            requestBean.getResidents().clear();
            requestBean.getResidents().addAll(residentsList);

            Gson gson = new Gson();

            Map<String, String> params = ApiRequestParams.buildParams(appContext);
            // The whole bean goes as JSON in "data", added to the base parameters from
            // ApiRequestParams.
            params.put("data", gson.toJson(requestBean));
            HttpUtils.post(url, params, new HttpUtils.HttpCallback<JsonResult>() {
                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showShortToast(AddNCInformationActivity.this.appContext, "网络不好，请重新连接网络");
                }

                @Override
                public void onSuccess(JsonResult jsonResult) {
                    if (jsonResult != null) {
                        // Event "0000" counts as success and posts message 18; any other event
                        // shows the server's message.
                        if (jsonResult.getEvent().equals("0000")) {
                            Message msg = Message.obtain();
                            msg.what = 18;
                            handler.sendMessage(msg);
                        } else {
                            ToastUtils.showShortToast(AddNCInformationActivity.this.appContext, jsonResult.getMsg());
                        }

                    } else {
                        ToastUtils.showShortToast(AddNCInformationActivity.this.appContext, "服务器异常");
                    }
                }
            });

        } else {
            ToastUtils.showShortToast(appContext, "信息不允许为空");
        }
    }


    private void uploadImage(String photoPath) {
        // Uploads the single file keyed by its own name, with text parameter "type" set to "1".
        Map<String, File> fileParams = new HashMap<>();
        File file = new File(photoPath);
        fileParams.put(file.getName(), file);

        Map<String, String> textParams = new HashMap<>();
        textParams.put("type", "1");
        // imageSide is captured now because another onSourceSelected may overwrite the field
        // before the upload returns.
        final int uploadSide = imageSide;

        FileUploader uploader = new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(AddNCInformationActivity.this.appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult jsonResult) {
                if (jsonResult != null) {
                    Message msg = Message.obtain();
                    msg.arg1 = uploadSide;
                    Bundle bundle = new Bundle();
                    // A success with at least one URL sends the first URL; a success with an empty
                    // URL list sends nothing. Any other event sends an empty path and shows a
                    // failure toast.
                    if (jsonResult.getEvent().equals("0000")) {
                        FileUploadBean fileUploadBean = JSON.parseObject(JSON.toJSONString(jsonResult.getData()), FileUploadBean.class);
                        if (fileUploadBean.getUrls().size() > 0) {
                            bundle.putString("path", fileUploadBean.getUrls().get(0));
                            msg.setData(bundle);
                            msg.what = 16;
                            handler.sendMessage(msg);
                        }
                    } else {
                        bundle.putString("path", "");
                        msg.setData(bundle);
                        msg.what = 16;
                        handler.sendMessage(msg);
                        ToastUtils.showShortToast(AddNCInformationActivity.this.appContext, "上传失败");
                    }

                } else {
                    ToastUtils.showShortToast(AddNCInformationActivity.this.appContext, "服务器异常");
                }
            }
        });
        uploader.uploadFiles(fileParams, textParams);
    }

    /**
     * Callbacks post here so their UI work runs on the looper of the thread that built the
     * activity. Message 18 opens the completion screen and message 16 passes an uploaded URL to
     * the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 18:
                    // Request code 130 makes the completion screen's return reach
                    // onActivityResult, which finishes with result 130.
                    openActivityForResult(ApplyNCompleteActivity.class, null, 130);
                    break;
                case 16:
                    Bundle bundle = msg.getData();
                    String photoPath = bundle.getString("path");
                    // Uses imageSide as it was when the upload started, carried in arg1.
                    residentDialog.setPhotoUrl(photoPath, msg.arg1);
                    break;
            }
        }

    };
}
