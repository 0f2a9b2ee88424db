/*
 * Shows a swipeable pager of the user's active houses behind an animated lock and door, and opens
 * the door of the selected house by playing audio keys. onCreateView filters the session's houses
 * into validHouseList, dropping any whose status is "0"; that list drives the pager pages, the
 * indicator dots, the key panel and the unlock calls through currentPosition. A tap on the lock
 * runs tryOpenDoor, which picks a path from the house's key version. Version 1 records and plays
 * tone keys in counted rounds that loop through uiHandler; version 2 hands the house's key list to
 * AudioSdkFacade and waits for a track result. Each path arms a countdown that shows the failure
 * dialog unless onOpenSuccess cancels it first; onOpenSuccess plays a sound, logs the opening to
 * the server and slides the doors out. EventBus events and a key refresh rebuild the house list,
 * and hiding the fragment, changing page or pausing stops whichever path is running.
 */
package com.obvato.idealhome.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.FeedBackActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseSupportFragment;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.dialog.DialogHost;
import com.obvato.idealhome.core.dialog.ViewDialog;
import com.obvato.idealhome.event.HBEvent;
import com.obvato.idealhome.event.OpenDoorEvent;
import com.obvato.idealhome.event.RefreshDoor;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;
import com.brabevel.common.utils.DensityUtils;
import com.brabevel.common.utils.DisplayUtils;
import com.brabevel.common.utils.PreferenceUtil;
import com.brabevel.common.widget.WrapContentViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;
import pl.droidsonroids.gif.MultiCallback;

public class OpenDoorFragmentV2 extends BaseSupportFragment {

    /**
     * Preference key for the first-entry guide image; message 101 reads it and then clears it.
     */
    private final String IS_FIRST_ENTER_KEY = "IS_FIRST_ENTER";
    @BindView(R.id.lock_ring_iv)
    ImageView lockRingIV;
    @BindView(R.id.key_iv)
    ImageView keyIV;
    @BindView(R.id.left_door_iv)
    ImageView leftImg;
    @BindView(R.id.right_door_iv)
    ImageView rightImg;
    @BindView(R.id.view_pager)
    WrapContentViewPager viewPager;
    @BindView(R.id.index_layout)
    LinearLayout indexLayout;
    @BindView(R.id.ll_no_key)
    LinearLayout llNoKey;
    @BindView(R.id.lock_layout)
    FrameLayout flLockLayout;
    @BindView(R.id.door_layout)
    FrameLayout doorLayout;
    @BindView(R.id.guide_img)
    GifImageView guideImg;

    /**
     * Loaded in onViewCreated. rotate30Anim chains into rotateReverse30Anim when it ends, and the
     * end of rightOutAnim resets the doors.
     */
    Animation rotateAnim;
    Animation rotate30Anim;
    Animation rotateReverse30Anim;
    Animation leftOutAnim;
    Animation rightOutAnim;
    @BindView(R.id.ll_no_door_tip)
    LinearLayout llNoDoorTip;
    @BindView(R.id.ll_has_door_tip)
    LinearLayout llHasDoorTip;

    private String houseId;
    private Context context;
    private View rootView;
    /**
     * True from startVoiceTransmit until the delayed step in stopPlayback. While it is true, a new
     * version-1 unlock is blocked, and so is an automatic retransmit from the recorder.
     */
    private boolean sending;

    /**
     * Set only by tryOpenDoor, to 1 or 2. onHiddenChanged and onPageSelected read it to decide
     * which path to stop; the key-choice dialog calls unlockWithKey without changing it.
     */
    private int keyVersion;
    /**
     * Set to true only by the recorder listener. It is cleared when an attempt starts and again
     * after each timeout finishes; both timeouts show the failure dialog while it is false.
     */
    private boolean doorOpened;
    private com.android.audiotransceive.audio.ToneKeyPlayer voicePlayer;
    /**
     * Static, so every instance of the fragment shares the last code and key written by
     * unlockWithKey(1) or by the permission result; playVoiceCode reads them.
     */
    private static String voiceCode;
    private static String voiceKey;
    private UserInformationBean.DataBean.UserInfoBean userInfo;
    private List<UserInformationBean.DataBean.HouseinfolistBean> houseList;
    private List<UserInformationBean.DataBean.HouseinfolistBean> validHouseList = new ArrayList<>();
    private DoorPagerAdapter pagerAdapter;
    private int currentPosition;
    private UserSession userManager;
    private AlertDialog alertDialog;
    /**
     * Round plan for the version-1 loop: playedCount counts finished rounds up to totalPlayCount.
     * resetPlayedCount jumps it to the total, so the next codeOne message ends the loop.
     */
    private int totalPlayCount;
    private int playedCount;
    private com.obvato.idealhome.core.dialog.ViewDialog failTipDialog;
    private com.obvato.idealhome.core.dialog.ViewDialog newKeyTipDialog;
    private boolean touchTriggered;
    private com.android.audiotransceive.audio.AudioRecorder recorder;
    private String lastCode;
    List<HouseDoorFragment> doorFragments = new ArrayList<>();
    private com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog carKeyDialog;
    List<com.eldedor.api.TrackInfo> carKeyList = new ArrayList<>();
    private OpenDoorEvent pendingDoorEvent;
    private RequestHelper progressDialog;

    private SoundPool soundPool;
    private int soundId;
    /**
     * Pause, in milliseconds, before stopPlayback stops the player and clears sending.
     */
    private final int delayMs = 500;
    /**
     * codeTwo and codeEight are the round counts for automatic and touch-started sends. The other
     * constants are uiHandler message ids; for example, codeOne (1) asks for the next round.
     */
    private final int codeTwo = 2;
    private final int codeEight = 8;
    private final int codeOne = 1;
    private final int codeTwoB = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;
    private final int codeSix = 6;
    private final int codeSeven = 7;
    private final int codeEightB = 8;
    private final int codeNine = 9;
    private final int codeTen = 10;

    public static OpenDoorFragmentV2 newInstance() {
        return new OpenDoorFragmentV2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page tracking started here is ended in onDestroyView.
        TCAgent.onPageStart(getActivity(), "");
        // The OPEN_ANIM flag asks for the guide animation; message 101 shows it and then resets
        // the flag.
        boolean b = PrefsUtils.getBoolean(getActivity(), "OPEN_ANIM", false);
        if (b) {
            uiHandler.sendEmptyMessage(101);
        }
    }

    /**
     * When the fragment is hidden, the attempt in progress is stopped, so its timer cannot later
     * show the failure dialog over another screen. Version 1 also ends its round loop; version 2
     * stops its audio.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (keyVersion == 1 || keyVersion == 2) {
                if (keyVersion == 1) {
                    voiceTimeout.cancel();
                    resetAnimations(0);
                    resetPlayedCount();
                } else if (keyVersion == 2) {
                    openTimeout.cancel();
                    resetAnimations(0);
                    stopCarAudio();
                }

            }
        }
    }

    /**
     * Runs only when the root view is first inflated. It keeps the activity as the context and
     * creates the loading helper that refreshKeys uses.
     */
    private void initContext() {
        context = getActivity();
        progressDialog = new RequestHelper(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Keeps only the session's houses whose status is not "0". onRefreshDoor, onEventCode(9)
        // and onUserInfoUpdate repeat the same filter.
        userManager = UserSession.getInstance(getActivity());
        if (userManager != null) {
            userInfo = userManager.getUserInfoBean();
            houseList = userManager.getHouseInfoList();
            if (houseList != null && houseList.size() > 0) {
                for (UserInformationBean.DataBean.HouseinfolistBean houseBean : houseList) {
                    if (!"0".equals(houseBean.getStatus())) {
                        validHouseList.add(houseBean);
                    }
                }
            }
        }
        // The inflated view is reused while rootView is set; onDestroyView sets it to null, so the
        // next creation inflates again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_open_door, container, false);
            initContext();
        }

        // Binding must come before any use of the bound fields. The EventBus registration made
        // here is undone in onDestroyView.
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);

        // Analytics event that carries the user's phone number when user info is available.
        Map params = new HashMap();
        params.put("pageName", "");
        if (userInfo != null) {
            params.put("mobile", userInfo.getPhoneNumber());
        }
        TCAgent.onEvent(context, "", "", params);
        com.obvato.analytics.Analytics.onEvent(context, "", "", params);
        // Both audio SDKs are initialised up front and their results are only logged, so a failure
        // does not stop the fragment; the version-1 path checks usability again in
        // startVoiceTransmit.
        com.android.audiotransceive.sdkcheck.CarduoSdkVerifier.verify(getActivity(), new com.android.audiotransceive.sdkcheck.VerifyCallback() {
            @Override
            public void onResult(Boolean success) {
                Log.d("DoorsFragmentV2", "老版本SDK声纹初始化" + (success ? "" : ""));
            }
        });
        com.eldedor.api.AudioSdkFacade.startPlayback(2,
                getActivity(), new com.eldedor.api.PlayerCallback() {
                    @Override
                    public void onResult(Boolean success) {
                        Log.d("DoorsFragmentV2", "新版本SDK声纹初始化" + (success ? "" : ""));
                    }
                });
        // A pool of up to 5 streams on the music stream; the door sound loaded here is played by
        // onOpenSuccess.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);

        soundId = soundPool.load(context, R.raw.door_open, 1);
        // Reward dialog, shown by message 24 when a door log returns a non-zero score.
        carKeyDialog = new com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog(getActivity());
        carKeyDialog.setData("", "1", "使用手机端开门", "1", "");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Builds one HouseDoorFragment per house, passing its index and the total, and switches
        // the tip panels on whether any house exists.
        super.onViewCreated(view, savedInstanceState);
        if (validHouseList != null) {
            if (validHouseList != null && validHouseList.size() > 0) {
                for (int i = 0; i < validHouseList.size(); i++) {
                    HouseDoorFragment houseDoorFragment = HouseDoorFragment.newInstance(validHouseList.get(i), i, validHouseList.size());
                    doorFragments.add(houseDoorFragment);
                }
                showHasDoorTip();
            } else {
                showNoDoorTip();
            }
        }
        // The adapter reads doorFragments directly, so later rebuilds only need
        // notifyDataSetChanged.
        pagerAdapter = new DoorPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (keyVersion == 1) {
                    voiceTimeout.cancel();
                    resetAnimations(0);
                    resetPlayedCount();
                } else if (keyVersion == 2) {
                    openTimeout.cancel();
                    resetAnimations(0);
                    stopCarAudio();
                }
                BaseApplication.openDoorPosition = position;
                currentPosition = position;
                updateIndicator(position);
                updateKeyVisibility(position);
                // Door colour cycles every three pages; for example, position 4 gives 4 % 3 = 1,
                // which loads the yellow images.
                if(position%3 == 0){
                    Glide.with(context).load(R.mipmap.bg_door_blue).into(leftImg);
                    Glide.with(context).load(R.mipmap.bg_door_blue).into(rightImg);
                }else if(position%3 == 1){
                    Glide.with(context).load(R.mipmap.bg_door_yeelow).into(leftImg);
                    Glide.with(context).load(R.mipmap.bg_door_yeelow).into(rightImg);
                }else if(position%3 == 2){
                    Glide.with(context).load(R.mipmap.bg_door_green).into(leftImg);
                    Glide.with(context).load(R.mipmap.bg_door_green).into(rightImg);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rotateAnim = AnimationUtils.loadAnimation(context, R.anim.rotation);
        rotate30Anim = AnimationUtils.loadAnimation(context, R.anim.rotation_30);
        rotateReverse30Anim = AnimationUtils.loadAnimation(context, R.anim.rotation_reverse_30);
        // Fill-after keeps the key at its turned angle; when that turn ends, the listener starts
        // the reverse turn so the key swings back.
        rotate30Anim.setFillAfter(true);
        rotateReverse30Anim.setFillAfter(true);
        leftOutAnim = AnimationUtils.loadAnimation(context, R.anim.left_out);
        rightOutAnim = AnimationUtils.loadAnimation(context, R.anim.right_out);
        rotate30Anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                keyIV.startAnimation(rotateReverse30Anim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        rightOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Once the doors have slid out, resetAnimations(1) clears the door, key and lock
                // animations, which puts the doors back for the next attempt.
                resetAnimations(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        LinearLayout.LayoutParams pagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
        // Pager height is a fifth of the screen height; for example, 1920 px gives 384 px. The top
        // margin equals the status bar height.
        pagerParams.height = dm.heightPixels / 5;
        int margin = DensityUtils.pxToDp(20, context);
        pagerParams.setMargins(margin, DisplayUtils.getStatusBarHeight(context), margin, 0);
        viewPager.setLayoutParams(pagerParams);
        if (validHouseList != null) {
            if (validHouseList.size() > 0) {
                // A limit of size - 1 keeps every house page alive; for example, 3 houses give 2.
                // ViewPager raises a value below 1 to 1, so a single house is unaffected.
                viewPager.setOffscreenPageLimit(validHouseList.size() - 1);
            }
        } else {
            viewPager.setOffscreenPageLimit(2);
        }
        viewPager.setPageMargin(30);
        updateIndicator(0);
        // onDialogStarted runs on every show. With more than one house, it names the house at
        // openDoorPosition and hints that the user can swipe; tv_ok dismisses the dialog and
        // retries tryOpenDoor.
        failTipDialog = new ViewDialog.Builder(getActivity())
                .setHost(new DialogHost() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_open_fail_tip;
                    }

                    @Override
                    public void onDialogStarted(final ViewDialog dialog) {
                        if (validHouseList.size() > 1) {
                            dialog.setVisible(R.id.ll_more_house, true);
                            dialog.setVisible(R.id.ll_one_house, false);
                            StringBuffer tipsBuffer = new StringBuffer();
                            tipsBuffer.append("1、您点击的是").append(validHouseList.get(BaseApplication.openDoorPosition).getHouseAddressName())
                                    .append(", 要开其他房屋可滑动切换");
                            dialog.setText(R.id.tv_house_name, tipsBuffer.toString());
                        } else {
                            dialog.setVisible(R.id.ll_more_house, false);
                            dialog.setVisible(R.id.ll_one_house, true);
                        }
                    }

                    @Override
                    public void onDialogCreated(final ViewDialog dialog) {
                        dialog.setOnClickListener(R.id.tv_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnClickListener(R.id.tv_ok, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                tryOpenDoor();
                            }
                        });
                        dialog.setOnClickListener(R.id.tv_feedback, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                            }
                        });
                    }
                }).create();
        // Lets the user choose the version-1 or version-2 key directly. It calls unlockWithKey
        // without tryOpenDoor's permission and volume checks, and it leaves keyVersion unchanged.
        newKeyTipDialog = new ViewDialog.Builder(getActivity())
                .setHost(new DialogHost() {
                    @Override
                    public int getLayoutId() {
                        return R.layout.dialog_magic_new_key_tip;
                    }

                    @Override
                    public void onDialogStarted(ViewDialog dialog) {

                    }

                    @Override
                    public void onDialogCreated(final ViewDialog dialog) {
                        dialog.setOnClickListener(R.id.tv_old_key, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unlockWithKey(1);
                                dialog.dismiss();
                            }
                        });
                        dialog.setOnClickListener(R.id.tv_new_key, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                unlockWithKey(2);
                                dialog.dismiss();
                            }
                        });
                    }
                }).create();
        // Posted so that it runs after the view is attached; it sets the key panel for the first
        // house.
        llNoKey.post(new Runnable() {
            @Override
            public void run() {
                updateKeyVisibility(0);
            }
        });
        // Touches on the door area feed the detector, so a fling there changes the pager page.
        gestureDetector = new GestureDetector(context, new FlingListener());
        doorLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * A missing record permission or a low volume only shows a toast and does not stop the
     * attempt. The volume check fires at 60% or below; for example, 9 of 15 gives 0.6. The house's
     * key version string "2" or "1" then selects the path, and any other value only shows a toast.
     */
    private void tryOpenDoor() {
        PackageManager pm = getActivity().getPackageManager();
        boolean permission = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission("android.permission.RECORD_AUDIO", getActivity().getPackageName()));
        if (!permission) {
            Toast.makeText(context, "请开启录音权限，否则收不到红包哦~.~", Toast.LENGTH_SHORT).show();
        }
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //音量大小
        int volume_a = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        //获取系统最大音量
        int volume_m = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float percentage = (float) volume_a / volume_m;
        if (percentage <= 0.6) {
            Toast.makeText(context, "请您将音量调高，开门感应会更灵敏", Toast.LENGTH_SHORT).show();
        }
        // Cleared so that a success from an earlier attempt cannot hide this attempt's failure
        // dialog when its timer finishes.
        doorOpened = false;
        if (validHouseList.get(currentPosition) != null) {
            if ("2".equals(validHouseList.get(currentPosition).getKeyVersion())) {
                keyVersion = 2;
                unlockWithKey(2);
            } else if ("1".equals(validHouseList.get(currentPosition).getKeyVersion())) {
                keyVersion = 1;
                unlockWithKey(1);
            } else {
                ToastUtils.showShortToast(context, "");
            }
        }
    }

    /**
     * Version 1 is ignored while sending is true. Version 2 is ignored while the lock layout is
     * disabled, which sendCarKeys does for as long as playback runs.
     */
    private void unlockWithKey(int version) {
        if (1 == version) {
            if (!sending) {
                lockRingIV.startAnimation(rotateAnim);
                keyIV.startAnimation(rotate30Anim);
                // With no voice key, calling voiceTimeout.onFinish() directly shows the failure
                // dialog at once, because tryOpenDoor has just cleared doorOpened; the timer
                // itself is never started.
                if (validHouseList.get(currentPosition).getVoiceKey() == null) {
                    voiceTimeout.onFinish();
                    resetAnimations(0);
                } else {
                    // Copies the key into the static fields that playVoiceCode reads on every
                    // round.
                    voiceCode = validHouseList.get(currentPosition).getVoiceKey().getCode();
                    voiceKey = validHouseList.get(currentPosition).getVoiceKey().getKey();
                    if (validHouseList.get(currentPosition) == null) {
                        voiceTimeout.onFinish();
                        resetAnimations(0);
                    } else {
                        houseId = validHouseList.get(currentPosition).getHouseid();
                        // The recorder is created first; startSending then turns it off and on
                        // again before the first round plays.
                        startRecording();
                        startSending();
                    }
                }
            }
        } else if (2 == version) {
            if (flLockLayout.isEnabled()) {
                com.eldedor.api.AudioSdkFacade.init(getActivity());
                lockRingIV.startAnimation(rotateAnim);
                keyIV.startAnimation(rotate30Anim);
                // Rebuilds carKeyList from the house's new-key entries, copying each entry's
                // fields into a TrackInfo for the SDK.
                carKeyList.clear();
                if (validHouseList.get(currentPosition).getNewVoiceKey().size() > 0) {
                    for (UserInformationBean.DataBean.HouseinfolistBean.NewVoiceKeyBean keys : validHouseList.get(currentPosition).getNewVoiceKey()) {
                        com.eldedor.api.TrackInfo trackInfo = new com.eldedor.api.TrackInfo();
                        trackInfo.setCode(keys.getCompanyCode());
                        trackInfo.setKey(keys.getDeviceCode());
                        trackInfo.setSeed(keys.getAudioPwd());
                        trackInfo.setCategory(keys.getStartTime());
                        trackInfo.setExpireTime(keys.getEndTime());
                        trackInfo.setTail(keys.getCode());
                        trackInfo.setNote(keys.getDeviceId());
                        carKeyList.add(trackInfo);
                    }
                    // The 9.5 s timer starts before playback; handleUnlockResult cancels it when a
                    // result matches one of the house's keys.
                    openTimeout.start();
                    sendCarKeys(carKeyList);
                    houseId = validHouseList.get(currentPosition).getHouseid();
                } else {
                    resetAnimations(0);
                    stopCarAudio();
                }
            }
        }
    }

    /**
     * Plays the track list in a loop, with 10 passed as the SDK's loop argument. Playback start
     * disables the lock so that a second tap is ignored; each track result re-enables it and
     * passes the SDK's state to handleUnlockResult on the UI thread.
     */
    private void sendCarKeys(List<com.eldedor.api.TrackInfo> trackInfoList) {
        com.eldedor.api.AudioSdkFacade.playLooped(getActivity(), trackInfoList,
                10, new com.eldedor.api.PlayStateListener() {
                    @Override
                    public void onPlayStarted() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                flLockLayout.setEnabled(false);
                            }
                        });
                    }

                    @Override
                    public void onTrackResult(final int code, final com.eldedor.api.TrackInfo trackInfo,
                                              final int state, final int data) {
                        // After the fragment is detached, getActivity() is null, so the result is
                        // dropped and the lock stays disabled.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    flLockLayout.setEnabled(true);
                                    handleUnlockResult(false, state, trackInfo, data);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Only state 1 can open the door, and only when the track's code, key and seed match one of
     * the current house's keys. doorType is then data as text; for example, data 2 gives "2"
     * together with the key's desc, and data -1 gives "-1" with no desc.
     */
    private void handleUnlockResult(boolean error, int code, com.eldedor.api.TrackInfo trackInfo, int data) {
        String msg = "" + (error ? "" : "");
        com.obvato.idealhome.bean.UserInformationBean.DataBean.HouseinfolistBean.NewVoiceKeyBean voiceKey = null;
        switch (code) {
            case 1:
                msg += "【开门成功】" + trackInfo.code;
                if (validHouseList.get(currentPosition).getNewVoiceKey().size() > 0) {
                    for (com.obvato.idealhome.bean.UserInformationBean.DataBean.HouseinfolistBean.NewVoiceKeyBean keys
                            : validHouseList.get(currentPosition).getNewVoiceKey()) {
                        if (keys.getCompanyCode().equals(trackInfo.getCode())
                                && keys.getDeviceCode().equals(trackInfo.getKey())
                                && keys.getAudioPwd().equals(trackInfo.getSeed())) {
                            voiceKey = keys;
                            break;
                        }
                    }
                } else {
                    return;
                }
                if (voiceKey != null) {
                    openTimeout.cancel();
                    houseId = validHouseList.get(currentPosition).getHouseid();
                    if (data == -1) {
                        onOpenSuccess(String.valueOf(data), "");
                    } else {
                        onOpenSuccess(String.valueOf(data), voiceKey.getDesc());
                    }
                } else {
                    return;
                }
                break;
            case 2:
                msg += "";
                break;
            case 3:
                msg += "";
                break;
            case 4:
                msg += "";
                break;
            case 5:
                msg += "";
                break;
            case 6:
                msg += "";
                break;
        }
        // Every state other than an early return ends the same way: the result is logged, the
        // animations are reset and the audio is stopped.
        Log.e("OPEN_RESULT", msg);
        resetAnimations(0);
        stopCarAudio();
    }

    /**
     * Used on every stop path, including page changes, hiding, pausing and the end of openTimeout.
     */
    private void stopCarAudio() {
        com.eldedor.api.AudioSdkFacade.release();
        com.eldedor.api.AudioSdkFacade.stop();
    }

    /**
     * Shows the no-key panel only when the old key is unusable (missing, or its code or key is
     * null or the literal "null") and the new key list is missing or empty. For example, an old
     * code of "null" with one new key still shows the lock.
     */
    private void updateKeyVisibility(int position) {
        if (validHouseList != null && validHouseList.size() > 0) {
            if ((validHouseList.get(position).getVoiceKey() == null
                    || validHouseList.get(position).getVoiceKey() != null
                    && (null == validHouseList.get(position).getVoiceKey().getCode()
                    || "null".equals(validHouseList.get(position).getVoiceKey().getCode())
                    || null == validHouseList.get(position).getVoiceKey().getKey()
                    || "null".equals(validHouseList.get(position).getVoiceKey().getKey())))
                    && (validHouseList.get(position).getNewVoiceKey() == null
                    || validHouseList.get(position).getNewVoiceKey().size() <= 0)) {
                llNoKey.setVisibility(View.VISIBLE);
                flLockLayout.setVisibility(View.GONE);
            } else {
                llNoKey.setVisibility(View.GONE);
                flLockLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared by the three clickable views through the ViewBinder listeners; the no-key branch
     * refreshes keys for the house at openDoorPosition.
     */
    @OnClick({R.id.lock_layout, R.id.ll_no_key, R.id.guide_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lock_layout:
                tryOpenDoor();
                break;
            case R.id.ll_no_key:
                if (!TextUtils.isEmpty(validHouseList.get(BaseApplication.openDoorPosition).getHouseid())) {
                    refreshKeys(validHouseList.get(BaseApplication.openDoorPosition).getHouseid());
                }
                break;
            case R.id.guide_img:
                guideImg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The loading indicator shown here is hidden by message 19 or 20 on every outcome. Success
     * ("0000") sends 19, which rebuilds the pages from the current validHouseList without reading
     * the session again.
     */
    private void refreshKeys(String houseId) {
        String uri = ServerConfig.getApiUrl() + "user/refreshKeys";
        final Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("houseId", houseId);
        progressDialog.showLoading();
        HttpUtils.post(uri, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onFailure(Request e, Exception ua) {
                ToastUtils.showShortToast(getActivity(), "");
                Message message = Message.obtain();
                message.what = 20;
                uiHandler.sendMessage(message);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("event").equals("0000")) {
                        Message message = Message.obtain();
                        message.what = 19;
                        uiHandler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(getActivity(), jsonObject.getString("message"));
                        Message message = Message.obtain();
                        message.what = 20;
                        uiHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(getActivity(), "");
                    Message message = Message.obtain();
                    message.what = 20;
                    uiHandler.sendMessage(message);
                }
            }
        });

    }

    /**
     * The list is cleared before it is refilled from the session, so repeated events do not add
     * the same houses twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDoor(RefreshDoor refreshDoor) {
        houseList = userManager.getHouseInfoList();
        validHouseList.clear();
        if (houseList != null && houseList.size() > 0) {
            for (UserInformationBean.DataBean.HouseinfolistBean houseBean : houseList) {
                if (!"0".equals(houseBean.getStatus())) {
                    validHouseList.add(houseBean);
                }
            }
        }
        refreshHouses();
    }

    /**
     * Version-2 timeout of 9.5 s; the ticks do nothing. It shows the failure dialog unless the
     * door opened, and while rotateAnim reports that it has not ended, it also resets the
     * animations and stops the SDK audio.
     */
    private CountDownTimer openTimeout = new CountDownTimer(9500, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (!doorOpened) {
                try {
                    if (failTipDialog != null) {
                        failTipDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            doorOpened = false;
            if (!rotateAnim.hasEnded()) {
                resetAnimations(0);
                stopCarAudio();
            }
        }
    };

    /**
     * Stops both audio paths whatever keyVersion is, so no playback or recording continues after
     * the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopCarAudio();
        stopPlayback();
    }

    /**
     * The EventBus unregistration pairs with the registration in onCreateView. The lists are
     * cleared so that the next onCreateView rebuilds them, and failTipDialog is set to null, which
     * makes the timers' null checks skip it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(getActivity(), "");
        com.obvato.analytics.Analytics.onPageEnd(getActivity(), "");
        failTipDialog = null;
        rootView = null;
        validHouseList.clear();
        doorFragments.clear();
    }

    /**
     * Treats any call within 5 s of the previous one as a repeat, and refreshes the stamp even
     * when the call is suppressed. For example, calls at 0, 3000 and 6000 ms: only the first
     * passes, because each gap is 3000 ms.
     */
    private synchronized boolean isDebounced() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastActionTime < 5000) {
            lastActionTime = System.currentTimeMillis();
            return true;
        }
        lastActionTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Each call creates a new recorder. Results are ignored when they repeat within the debounce
     * window or while the blocking alert is showing; a code equal to the stored voice code starts
     * an automatic two-round send, unless sending is already true.
     */
    private void startRecording() {
        recorder = new com.android.audiotransceive.audio.AudioRecorder(new com.android.audiotransceive.audio.AudioRecorder.ResultListener() {
            @Override
            public void onResult(String code) {
                if (!isDebounced()) {
                    Log.e("[@录音]-code", "=" + code);
                    if (alertDialog != null && alertDialog.isShowing()) {
                        Log.e("[@录音]-return", "alertShowing");
                    } else {
                        if (TextUtils.isEmpty(code)) {
                            Log.e("[@录音]-return", "code empty");
                        } else if (code.startsWith("")) {
                            if (("" + getVoiceCode()).equals(code)) {
                                if (!sending) {
                                    Log.e("[@录音]-开始自动发送", "-----------");
                                    startVoiceTransmit(false);
                                } else {
                                    Log.e("[@录音]A-return", "isSending");
                                }
                            } else {
                                uiHandler.sendEmptyMessage(codeFour);
                            }
                        } else {
                            if (code.equalsIgnoreCase(lastCode)) {
                                Log.e("", "value=" + lastCode);
                            } else {
                                if ("".equalsIgnoreCase(code)) {
                                    // Marks the door as opened, ends the round loop and posts
                                    // message 25, so that onOpenSuccess runs on the handler's
                                    // thread.
                                    doorOpened = true;
                                    Log.e("", "");
                                    resetPlayedCount();
                                    Message message = Message.obtain();
                                    message.what = 25;
                                    uiHandler.sendMessage(message);
                                }
                            }
                        }
                    }
                }
            }
        }, context);

        if (recorder != null) {
            recorder.start();
        }
    }

    /**
     * Ending the loop here as well means a pending codeOne message calls stopPlayback instead of
     * playing another round.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        resetPlayedCount();
    }

    /**
     * A touch-started send always plays 8 rounds.
     */
    private void startSending() {
        touchTriggered = false;
        startVoiceTransmit(true);
    }

    /**
     * If the SDK is unusable, the animations are reset and the failure dialog is shown. Otherwise,
     * 8 rounds (touch) or 2 (automatic) are written to both ToneTable.maxRetries and
     * totalPlayCount, the recorder is restarted, sending is set, message 1 plays the first round
     * at once, and the 9 s timer starts.
     */
    private void startVoiceTransmit(boolean touch) {
        boolean sdkUsable = com.android.audiotransceive.sdkcheck.CarduoSdkVerifier.isSdkUsable(context);
        Log.e("", "=" + sdkUsable);
        if (!sdkUsable) {
            resetAnimations(0);
            failTipDialog.show();
        } else {
            if (touch) {
                com.android.audiotransceive.audio.ToneTable.maxRetries = codeEight;
                totalPlayCount = codeEight;
            } else {
                com.android.audiotransceive.audio.ToneTable.maxRetries = codeTwo;
                totalPlayCount = codeTwo;
            }
            playedCount = 0;
            Log.e("", "");

            if (recorder != null) {
                Log.e("[@录音]-开始监听K", "");
                recorder.setEnabled(false);
                recorder.setEnabled(true);
            }

            sending = true;
            uiHandler.sendEmptyMessage(8);
            uiHandler.sendEmptyMessage(1);
            voiceTimeout.start();
        }
    }

    /**
     * Each round creates a new player and encodes on a new thread. RESULT_FINISH counts the round,
     * while RESULT_FAIL and RESULT_ILLEGAL_DATA end the loop and show the failure dialog. Every
     * result then posts codeOne, and any other result leaves the count unchanged, so the same
     * round plays again.
     */
    private void playVoiceCode() {
        voicePlayer = new com.android.audiotransceive.audio.ToneKeyPlayer(context);
        voicePlayer.play(voiceCode, voiceKey, new com.android.audiotransceive.audio.AudioRecorder.ResultListener() {
            @Override
            public void onResult(String result) {
                Log.e("----播放-code", "=" + result);
                if ("RESULT_FAIL".equals(result)) {
                    Log.e("", "");
                    resetPlayedCount();
                    uiHandler.sendEmptyMessage(codeFive);
                    doorOpened = false;
                } else if ("RESULT_FINISH".equals(result)) {
                    Log.e("", playedCount + "/" + totalPlayCount);
                    playedCount++;
                } else if ("RESULT_ILLEGAL_DATA".equals(result)) {
                    doorOpened = false;
                    Log.e("", "");
                    resetPlayedCount();
                    uiHandler.sendEmptyMessage(codeTen);
                }
                uiHandler.sendEmptyMessage(codeOne);
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (voicePlayer != null) {
                    Log.e("", playedCount + "/" + totalPlayCount);
                    voicePlayer.encodeAndPlay();
                }
            }
        }).start();
    }

    /**
     * Version-1 timeout of 9 s. Unlike openTimeout, it stops no audio; the round loop ends through
     * its own count.
     */
    private CountDownTimer voiceTimeout = new CountDownTimer(9000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (!doorOpened) {
                try {
                    if (failTipDialog != null) {
                        failTipDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            doorOpened = false;
        }
    };

    /**
     * For example, a total of 8 with 3 rounds played becomes 8/8, so the next codeOne message
     * calls stopPlayback.
     */
    private void resetPlayedCount() {
        Log.e("", "");
        playedCount = totalPlayCount;
    }

    /**
     * The recorder is released and the animations reset at once; 500 ms later the player stops and
     * sending is cleared. releaseRecorder has already set recorder to null, so the disable step
     * only reaches a recorder created during the delay.
     */
    private void stopPlayback() {
        releaseRecorder();
        resetAnimations(0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    Log.e("", "");
                    recorder.setEnabled(false);
                }

                if (voicePlayer != null) {
                    voicePlayer.stop();
                    voicePlayer = null;
                }

                sending = false;
                uiHandler.sendEmptyMessage(9);
                uiHandler.sendEmptyMessage(codeSix);
                Log.e("【----不在发送中----】", "【----不在发送中----】");
            }
        }, delayMs);
    }

    private String getVoiceCode() {
        return voiceCode;
    }

    private long lastActionTime;

    /**
     * Bound to the looper of the thread that creates the fragment. Message ids: 1 runs the round
     * loop, 2 and 3 show and dismiss the blocking alert, 5 and 10 show the failure dialog, 19 and
     * 20 report the refresh outcome, 24 shows the reward, 25 reports success, and 101 shows the
     * guide.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case codeOne:
                    Log.e("handler-1", playedCount + "/" + totalPlayCount + ",value=" + lastCode);
                    // For example, with a total of 2: count 0 plays at once, the first finish
                    // makes it 1 and the next round plays after 600 ms, and the second finish
                    // makes it 2, so this branch is skipped and stopPlayback runs.
                    if (playedCount < totalPlayCount) {
                        // Plays the next round after a short pause; the first one starts at once
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playVoiceCode();
                            }
                        }, playedCount == 0 ? 0 : 600);
                        break;
                    }
                    Log.e("handler-1", "");
                    stopPlayback();
                    break;
                case codeTwoB:
                    // Created once, and it cannot be cancelled by the user; while it shows, the
                    // recorder listener drops every result.
                    if (alertDialog == null) {
                        alertDialog = new AlertDialog.Builder(context).setMessage("").create();
                        alertDialog.setCanceledOnTouchOutside(false);
                        alertDialog.setCancelable(false);
                    }
                    alertDialog.show();
                    break;
                case codeThree:
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    break;
                case codeFive:
                    failTipDialog.show();
                    break;
                case codeSix:
                    Log.e("fromTouchEvent = false", "fromTouchEvent = false");
                    break;
                case codeTen:
                    failTipDialog.show();
                    break;
                case 19:
                    progressDialog.hideLoading();
                    refreshHouses();
                    break;
                case 20:
                    progressDialog.hideLoading();
                    break;
                case 24:
                    carKeyDialog.show();
                    EventBus.getDefault().post(new HBEvent(""));
                    break;
                case 25:
                    onOpenSuccess("", "");
                    break;
                case 101:
                    // Shown only when houses exist. The first entry shows the static guide image
                    // and clears the first-entry flag; later entries play the GIF for 2000 ms,
                    // then hide it, stop it and recycle it. OPEN_ANIM is reset in every case.
                    boolean isFirst = PreferenceUtil.getBoolean(context, IS_FIRST_ENTER_KEY, true);
                    if (validHouseList != null && validHouseList.size() != 0) {
                        if (isFirst) {
                            guideImg.setImageResource(R.mipmap.bg_guide);
                            guideImg.setVisibility(View.VISIBLE);
                            PreferenceUtil.putBoolean(context, IS_FIRST_ENTER_KEY, false);
                        } else {
                            guideImg.setVisibility(View.VISIBLE);
                            MultiCallback multiCallback = new MultiCallback();
                            final GifDrawable gifFromResource = GifDrawable.createFromResource(getResources(), R.drawable.gif_open_door);
                            guideImg.setImageDrawable(gifFromResource);

                            // The multi-callback is attached to the view so that each GIF frame
                            // invalidates guideImg and is drawn.
                            multiCallback.addView(guideImg);
                            gifFromResource.setCallback(multiCallback);
                            gifFromResource.start();
                            guideImg.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    guideImg.setVisibility(View.GONE);
                                    guideImg.setImageDrawable(null);
                                    gifFromResource.stop();
                                    gifFromResource.recycle();
                                }
                            }, 2000);
                        }
                    }
                    PrefsUtils.putBoolean(context, "OPEN_ANIM", false);
                    break;
            }
        }
    };

    /**
     * Rebuilds one page per house. Because the adapter returns POSITION_NONE, notifyDataSetChanged
     * drops and recreates every page. setCurrentItem(0) fires onPageSelected only when the pager
     * was on another page, and that callback then resets currentPosition.
     */
    private void refreshHouses() {

        if (validHouseList != null) {
            doorFragments.clear();
            if (validHouseList != null && validHouseList.size() > 0) {
                for (int i = 0; i < validHouseList.size(); i++) {
                    HouseDoorFragment houseDoorFragment = HouseDoorFragment.newInstance(validHouseList.get(i), i, validHouseList.size());
                    doorFragments.add(houseDoorFragment);
                }
                showHasDoorTip();
            } else {
                showNoDoorTip();
            }
        }
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(0);
        updateKeyVisibility(0);
        updateIndicator(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission is granted and nothing is sending, the stored pending event supplies
        // the code, key and house for a touch-started send.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!sending && pendingDoorEvent != null) {
                voiceCode = pendingDoorEvent.getvCode();
                voiceKey = pendingDoorEvent.getvKey();
                houseId = pendingDoorEvent.getHouseId();
                startSending();
            }
        } else {
            ToastUtils.showShortToast(context, "请开启录音权限");
        }
    }

    /**
     * Posts the opening with type "0"; doorType and desc are left out when they are empty. On
     * "0000" with a non-zero score, the score is added to the cached vipScore as integers, for
     * example "120" plus "5" gives "125", and message 24 shows the reward dialog and posts
     * HBEvent.
     */
    private void addDoorLog(String openType, String doorType, String desc) {
        String uri = ServerConfig.getApiUrl() + "doorLog/addDoorLog";
        final Map<String, String> params = ApiRequestParams.buildParams(context);
        if (userInfo != null) {
            params.put("userId", userInfo.getId());
        }

        params.put("houseId", houseId);
        params.put("type", openType);
        if (!TextUtils.isEmpty(doorType)) {
            params.put("doorType", doorType);
        }
        if (!TextUtils.isEmpty(desc)) {
            params.put("desc", desc);
        }
        Log.e("OPEN_HB", uri);
        Log.e("OPEN_HB", params.toString());

        HttpUtils.post(uri, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onFailure(Request e, Exception ua) {
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("event").equals("0000")) {
                        String score = jsonObject.getJSONObject("data").getString("score");
                        if (!score.equals("0")) {
                            if (userInfo != null) {
                                String vipScore = userInfo.getVipScore();
                                userInfo.setVipScore(String.valueOf(Integer.valueOf(vipScore) + Integer.valueOf(score)));
                            }
                            Message message = Message.obtain();
                            message.what = 24;
                            uiHandler.sendMessage(message);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Redraws one 30 x 6 px dot per house with 8 px side margins, blue for the current page and
     * white for the rest. For example, 3 houses with index 1 give white, blue, white.
     */
    private void updateIndicator(int currentIndex) {
        indexLayout.removeAllViews();
        if (validHouseList != null) {
            for (int i = 0; i < validHouseList.size(); i++) {
                View view = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(30, 6);
                params.setMargins(8, 0, 8, 0);
                view.setLayoutParams(params);
                if (currentIndex == i) {
                    view.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_round_blue));
                } else {
                    view.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_round_white));
                }
                indexLayout.addView(view);
            }
        }
    }

    /**
     * Cancels both timers so that neither shows the failure dialog. It then plays the door sound
     * (left volume 1, right 0.5, no loop, normal rate), logs the opening and starts the door
     * slide; the end of the right door's slide resets everything.
     */
    private void onOpenSuccess(String doorType, String desc) {
        voiceTimeout.cancel();
        openTimeout.cancel();
        soundPool.play(soundId, 1, 0.5f, 1, 0, 1);
        addDoorLog("0", doorType, desc);
        leftImg.startAnimation(leftOutAnim);
        rightImg.startAnimation(rightOutAnim);
    }

    /**
     * Type 0 clears only the lock ring and the key; type 1 also clears the doors. reset() lets
     * each animation start again from its beginning.
     */
    private void resetAnimations(int type) {
        keyIV.clearAnimation();
        lockRingIV.clearAnimation();
        rotateAnim.reset();
        rotate30Anim.reset();
        rotateReverse30Anim.reset();
        if (type == 1) {
            leftImg.clearAnimation();
            rightImg.clearAnimation();
            leftOutAnim.reset();
            rightOutAnim.reset();
        }
    }

    /**
     * Code 9 reloads the houses in the same way as the other refresh events. Code 19 tries to open
     * when any house has houseStatus "1", but tryOpenDoor acts on the page currently shown, not on
     * that house.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventCode(EventCode event) {
        if (9 == event.getCode()) {
            if (userManager != null) {
                houseList = userManager.getHouseInfoList();
                validHouseList.clear();
                if (houseList != null && houseList.size() > 0) {
                    for (UserInformationBean.DataBean.HouseinfolistBean houseBean : houseList) {
                        if (!"0".equals(houseBean.getStatus())) {
                            validHouseList.add(houseBean);
                        }
                    }
                }
                refreshHouses();
            }
        } else if (event.getCode() == 19) {
            boolean isDefault = false;
            if (userManager != null) {
                for (UserInformationBean.DataBean.HouseinfolistBean houseBean : houseList) {
                    if ("1".equals(houseBean.getHouseStatus())) {
                        isDefault = true;
                        break;
                    }
                }
            }
            if (isDefault) {
                tryOpenDoor();
            } else {
                ToastUtils.showShortToast(context, "抱歉，没有默认房产");
            }
        }
    }

    /**
     * A null bean is ignored; otherwise the houses are reloaded from the session and the pages
     * rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoUpdate(UserInformationBean bean) {
        if (bean == null) {
            return;
        }
        if (userManager != null) {
            houseList = userManager.getHouseInfoList();
            validHouseList.clear();
            if (houseList != null && houseList.size() > 0) {
                for (UserInformationBean.DataBean.HouseinfolistBean houseBean : houseList) {
                    if (!"0".equals(houseBean.getStatus())) {
                        validHouseList.add(houseBean);
                    }
                }
            }
            refreshHouses();
        }
    }

    /**
     * The two tip panels are always set in opposite states, so exactly one of them is visible.
     */
    private void showHasDoorTip() {
        llHasDoorTip.setVisibility(View.VISIBLE);
        llNoDoorTip.setVisibility(View.GONE);
    }

    private void showNoDoorTip() {
        llHasDoorTip.setVisibility(View.GONE);
        llNoDoorTip.setVisibility(View.VISIBLE);
    }

    /**
     * The pages come straight from doorFragments. Returning POSITION_NONE makes every existing
     * page count as removed, so each data change rebuilds all of them.
     */
    private class DoorPagerAdapter extends FragmentStatePagerAdapter {

        public DoorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentAt(position);
        }

        @Override
        public int getCount() {
            return doorFragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public HouseDoorFragment getFragmentAt(int position) {
            return doorFragments.get(position);
        }
    }

    /**
     * onDown returns true so that the detector keeps receiving the gesture and can report the
     * fling. A positive x offset (finger moving right) goes to the previous page, a negative one
     * to the next, and paging stays within bounds and needs more than one page.
     */
    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float offSetX = e2.getX() - e1.getX();
            if (doorFragments != null && doorFragments.size() > 1) {
                if (offSetX > 0) {//向右滑动
                    if (viewPager.getCurrentItem() > 0) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                    }
                } else {//向左滑动
                    if (viewPager.getCurrentItem() < doorFragments.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                    }
                }
            }
            return false;
        }
    }

    /**
     * Created in onViewCreated and fed by the door layout's touch listener.
     */
    GestureDetector gestureDetector;
}
