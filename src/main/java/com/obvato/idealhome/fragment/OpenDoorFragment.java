/*
 * Shows a pager with one page per house, three shortcut buttons, and runs an audio exchange that
 * opens doors. An OpenDoorEvent supplies the code and key. sendOpenRequest then sets how many
 * plays to make, and the handler's msgProgress message schedules playCodeAudio again and again
 * until sentCount reaches totalCount, after which finishSending closes the round. The
 * AudioRecorder started in onResume and stopped in onPause reports decoded codes: a code equal to
 * the current vCode starts an automatic round, and message 25 plays the door sound and uploads a
 * door log. If the server grants a non-zero score, message 24 shows a dialog. The state shared
 * across these steps is sentCount, totalCount, sending, the static vCode and vKey, and
 * BaseApplication.openDoorPosition.
 */
package com.obvato.idealhome.fragment;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.audiotransceive.audio.AudioRecorder;
import com.android.audiotransceive.audio.ToneKeyPlayer;
import com.android.audiotransceive.audio.ToneTable;
import com.android.audiotransceive.sdkcheck.AudioSdkVerifier;
import com.android.audiotransceive.sdkcheck.VerifyCallback;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.CarCostActivity;
import com.obvato.idealhome.activity.open.CarHistoriesActivity;
import com.obvato.idealhome.activity.open.VisitorCheckInActivity;
import com.obvato.idealhome.activity.open.dialog.OpenedRedPacketDialog;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseSupportFragment;
import com.obvato.idealhome.bean.HouseInfoBean;
import com.obvato.idealhome.bean.UserBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.HBEvent;
import com.obvato.idealhome.event.OpenDoorEvent;
import com.obvato.idealhome.event.RefreshDoor;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DataCache;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenDoorFragment extends BaseSupportFragment {

    /**
     * Request code passed to requestPermissions when onOpenDoorEvent finds RECORD_AUDIO not
     * granted.
     */
    private static final int REQUEST_CODE_RECORD_AUDIO = 0x51;
    /**
     * vCode and vKey are static, so they are shared by every instance. They are set from an
     * OpenDoorEvent and read by playCodeAudio and getVCode.
     */
    private static String vCode;
    private static String vKey;

    @BindView(R.id.tv_invite_visitor)
    TextView tvInviteVisitor;
    @BindView(R.id.tv_park_fee)
    TextView tvParkFee;
    @BindView(R.id.tv_visitor_record)
    TextView tvVisitorRecord;

    private Context context;
    private AudioRecorder recorder;

    //发送次数
    private int totalCount;
    /**
     * Counts plays that ended with RESULT_FINISH; resetSentCount sets it to totalCount so the next
     * msgProgress ends the round.
     */
    private int sentCount;
    /**
     * True from sendOpenRequest until the delayed runnable in finishSending; while set, a new
     * OpenDoorEvent or a matching recorded code does not start another round.
     */
    private boolean sending;
    private String expectedCode;
    private boolean fromTouchEvent;
    private ToneKeyPlayer player;
    private AlertDialog waitDialog;
    private RequestHelper loginChecker;
    private List<HouseInfoBean> houseInfos;
    private int originalVolume;
    private SoundPool soundPool;
    private int doorSoundId;
    /**
     * Time of the last recorder callback, read and updated by isRepeatTrigger.
     */
    private long lastTriggerTime;
    private DataCache cache;
    private String houseId;

    @BindView(R.id.vp_doors)
    ViewPager vpDoors;

    private DoorPagerAdapter pagerAdapter;
    private View rootView;
    OpenedRedPacketDialog openDoorDialog;

    public static OpenDoorFragment newInstance() {
        return new OpenDoorFragment();
    }

    /**
     * Pages shown by DoorPagerAdapter; rebuilt in onViewCreated and onRefreshDoor, and cleared in
     * onDestroyView.
     */
    List<Fragment> fragments = new ArrayList<Fragment>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(getActivity(), "");
    }

    private int pageIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is kept until onDestroyView nulls it, so the layout is inflated and initData
        // runs only once while the fragment keeps its view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_open_door_v2, container, false);
            initData();
        }
        ButterKnife.bind(this, rootView);
        // Registration is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageName", "");
        if (BaseApplication.useBean != null) map.put("mobile", BaseApplication.useBean.getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(context, "", "", map);
        Analytics.onEvent(context, "", "", map);
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The music stream volume is saved here; the maximum is queried but not stored.
        originalVolume = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        AudioSdkVerifier.verify(context, new VerifyCallback() {
            @Override
            public void onResult(Boolean valid) {
                Log.d("DoorsFragmentV2", "" + (valid ? "" : ""));
            }
        });
        // Pool of up to five music streams; doorSoundId is played when message 25 arrives.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        doorSoundId = soundPool.load(context, R.raw.door_open, 1); // in 2nd param u have to pass your desire ringtone
        openDoorDialog = new OpenedRedPacketDialog(getActivity());
        openDoorDialog.setData("", "1", "使用手机端开门", "1", "");
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (BaseApplication.useBean != null) {
            List<HouseInfoBean> houseList = BaseApplication.useBean.getHouseInfoBeanList();
            houseInfos = houseList;
            // One page per house: DoorsFragment if the house has keys, otherwise NoDoorFragment,
            // each given its index and the total. Three houses where only the second has no keys
            // give Doors, NoDoor, Doors. No houses give a single placeholder page, and a null user
            // bean leaves the list empty.
            if (houseList != null && houseList.size() > 0) {
                for (int i = 0; i < houseList.size(); i++) {
                    Fragment doorsFragment = null;
                    if (houseList.get(i).getBlueKeyBeanList().size() > 0) {
                        doorsFragment = DoorsFragment.newInstance(houseList.get(i), i, houseList.size());
                    } else {
                        doorsFragment = NoDoorFragment.newInstance(houseList.get(i), i, houseList.size());
                    }
                    fragments.add(doorsFragment);
                }
            } else {
                NoDoorFragment sbdoorsFragment = NoDoorFragment.newInstance();
                fragments.add(sbdoorsFragment);
            }
        }
        pagerAdapter = new DoorPagerAdapter(getChildFragmentManager());
        vpDoors.setAdapter(pagerAdapter);
        // Only onPageSelected acts, storing the page in BaseApplication.openDoorPosition; onClick
        // and inviteVisitor use it to index houseInfos.
        vpDoors.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                BaseApplication.openDoorPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit equal to the page count keeps every house page alive rather than recreating it
        // on swipe.
        vpDoors.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recording runs only while the fragment is resumed; onPause stops it.
        startRecording();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopRecording();
    }

    private void initData() {
        cache = DataCache.get(getActivity());
        context = getActivity();
        loginChecker = new RequestHelper(getActivity());
        // When online the house list comes from the application's user bean, and when offline from
        // the cached "useBean" object; onViewCreated later overwrites houseInfos whenever the user
        // bean is present.
        if (loginChecker.checkNetwork()) {
            if (BaseApplication.useBean != null) {
                houseInfos = BaseApplication.useBean.getHouseInfoBeanList();
            }
        } else {
            UserBean useBean = (UserBean) cache.getAsObject("useBean");
            if (useBean != null) houseInfos = useBean.getHouseInfoBeanList();
        }
    }


    @OnClick({ R.id.tv_invite_visitor, R.id.tv_park_fee, R.id.tv_visitor_record })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_invite_visitor:
                // When Ap0005 is "0" and houses exist, only a user whose role on the current
                // page's house is "0" may invite; in every other case inviteVisitor runs directly.
                if ("0".equals(BaseApplication.useBean.getUserInfoBean().getAp0005()) && houseInfos.size() > 0) {
                    if ("0".equals(houseInfos.get(BaseApplication.openDoorPosition).getUserRole()))
                        inviteVisitor();
                    else
                        ToastUtils.showShortToast(context, "仅业主可以操作此功能");
                } else {
                    inviteVisitor();
                }
                break;
            case R.id.tv_park_fee:
                Intent intentCost = new Intent(getActivity(), CarCostActivity.class);
                startActivity(intentCost);
                break;
            case R.id.tv_visitor_record:
                Intent intentRecord = new Intent(getActivity(), CarHistoriesActivity.class);
                startActivity(intentRecord);
                break;
            default:
                break;
        }
    }

    private void inviteVisitor() {
        List<HouseInfoBean> list = BaseApplication.useBean.getHouseInfoBeanList();
        // Inviting needs at least one house with a non-empty key list. The id and name passed on
        // come from houseInfos at the current page index, not from the list checked here.
        if (list.size() > 0) {
            boolean hasKey = false;
            for (HouseInfoBean infoBean : list) {
                if (infoBean.getBlueKeyBeanList().size() > 0) {
                    hasKey = true;
                    break;
                }
            }
            if (!hasKey) {
                ToastUtils.showShortToast(getContext(), "房产钥匙为空，不能邀请访客");
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("stage", "");
                if (BaseApplication.useBean != null) map.put("mobile", BaseApplication.useBean.getUserInfoBean().getPhoneNumber());
                TCAgent.onEvent(getActivity(), "", "", map);
                Analytics.onEvent(getActivity(), "", "", map);
                Bundle bundle = new Bundle();
                bundle.putString("house_id", houseInfos.get(BaseApplication.openDoorPosition).getHouseid());
                bundle.putString("house_name", houseInfos.get(BaseApplication.openDoorPosition).getHouseAddressName());
                Intent intent = new Intent(getActivity(), VisitorCheckInActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else {
            ToastUtils.showShortToast(getContext(), "房产信息为空，不能邀请访客");
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDoor(RefreshDoor refreshDoor) {
        if (BaseApplication.useBean != null) {
            // Rebuilds the pages the same way as onViewCreated. Because the adapter returns
            // POSITION_NONE, notifyDataSetChanged recreates every page, and the pager then moves
            // to the first page.
            fragments.clear();
            List<HouseInfoBean> houseList = BaseApplication.useBean.getHouseInfoBeanList();
            houseInfos = houseList;
            if (houseList != null && houseList.size() > 0) {
                for (int i = 0; i < houseList.size(); i++) {
                    Fragment doorsFragment = null;
                    if (houseList.get(i).getBlueKeyBeanList().size() > 0) {
                        doorsFragment = DoorsFragment.newInstance(houseList.get(i), i, houseList.size());
                    } else {
                        doorsFragment = NoDoorFragment.newInstance(houseList.get(i), i, houseList.size());
                    }
                    fragments.add(doorsFragment);
                }
            } else {
                NoDoorFragment sbdoorsFragment = NoDoorFragment.newInstance();
                fragments.add(sbdoorsFragment);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        vpDoors.setCurrentItem(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        TCAgent.onPageEnd(getActivity(), "");
        Analytics.onPageEnd(getActivity(), "");
        rootView = null;
        // Clearing here stops the next onViewCreated from appending a second set of pages to the
        // old ones.
        fragments.clear();
    }

    // 录音部分代码
    private void startRecording() {
        // A new recorder is built on each resume. Its callback ignores results that come within
        // the repeat window, while the wait dialog is showing, or when the code is empty. A code
        // equal to the current vCode starts an automatic two-play round unless one is running;
        // other codes post msgCodeMismatch.
        recorder = new AudioRecorder(new AudioRecorder.ResultListener() {

            @Override
            public void onResult(String code) {
                // isRepeatTrigger runs first, so even a callback that is dropped here restarts the
                // five-second window.
                if (!isRepeatTrigger()) {
                    Log.e("[@录音]-code", "=" + code);
                    if (waitDialog != null && waitDialog.isShowing()) {
                        Log.e("[@录音]-return", "alertShowing");
                        return;
                    }
                    if (TextUtils.isEmpty(code)) {
                        Log.e("[@录音]-return", "code empty");
                        return;
                    }
                    if (code.startsWith("")) {
                        // String concatenation turns a null vCode into the text "null", so this
                        // comparison does not throw before any event has set the code.
                        if (("" + getVCode()).equals(code)) {
                            if (!sending) {
                                Log.e("[@录音]-开始自动发送", "-----------");
                                sendOpenRequest(false);
                            } else {
                                Log.e("[@录音]A-return", "isSending");
                                return;
                            }
                        } else {
                            messageHandler.sendEmptyMessage(msgCodeMismatch);
                        }
                    } else if (code.equalsIgnoreCase(expectedCode)) {
                        Log.e("", "value=" + expectedCode);
                    } else if ("".equalsIgnoreCase(code)) {
                        Log.e("", "");
                        resetSentCount();
                        Message msg = Message.obtain();
                        msg.what = 25;
                        messageHandler.sendMessage(msg);
                    }

                }
            }

        }, context);
        if (recorder != null) recorder.start();
    }

    // code重复判断（5秒内）
    private synchronized boolean isRepeatTrigger() {
        if (System.currentTimeMillis() - lastTriggerTime < 5000) {
            lastTriggerTime = System.currentTimeMillis();
            return true;
        } else {
            lastTriggerTime = System.currentTimeMillis();
            return false;
        }

    }

    private void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        // Ending the count on pause makes any pending msgProgress call finishSending instead of
        // playing again.
        resetSentCount();
    }

    // 【录音点击】
    private void startOpenDoor() {
        // The manual path always asks for eight plays.
        fromTouchEvent = false;
        sendOpenRequest(true);
    }

    // 发送次数：手动8次，自动2次
    private void sendOpenRequest(boolean onManualOp) {
        // If the audio SDK is not usable nothing happens and sending stays false.
        boolean usable = AudioSdkVerifier.isSdkUsable2(context);
        Log.e("", "=" + usable);
        if (usable) {
            if (onManualOp) {
                // ToneTable.maxRetries is a static value set together with totalCount, so both
                // match for the round: 8 when manual, 2 when automatic.
                ToneTable.maxRetries = 8;
                totalCount = 8;
            } else {
                ToneTable.maxRetries = 2;
                totalCount = 2;
            }
            sentCount = 0;
            Log.e("", "");
            if (recorder != null) {
                Log.e("[@录音]-开始监听K", "");
                // Listening for K is switched off and then on, which restarts it for the new
                // round.
                recorder.setListenK(false);
                recorder.setListenK(true);
            }
            sending = true;
            messageHandler.sendEmptyMessage(msgSyncStart);
            // sentCount is 0 here, so msgProgress schedules the first play with no delay.
            messageHandler.sendEmptyMessage(msgProgress); // 播放code
        }
    }

    // 【播放code】
    private void playCodeAudio() {
        // Each play uses a new player. RESULT_FINISH adds one to sentCount, while RESULT_FAIL and
        // RESULT_ILLEGAL_DATA end the round through resetSentCount. Every result then posts
        // msgProgress. With totalCount 2 the sequence is: play at once, finish gives 1, play after
        // maxGapMs, finish gives 2, then finishSending.
        player = new ToneKeyPlayer(context);
        player.play(vCode, vKey, new AudioRecorder.ResultListener() {

            @Override
            public void onResult(String msg) { // RESULT_FINISH RESULT_ILLEGAL_DATA
                Log.e("----播放-code", "=" + msg);
                if ("RESULT_FAIL".equals(msg)) {
                    Log.e("", "");
                    resetSentCount();
                    messageHandler.sendEmptyMessage(msgSendFail);
                } else if ("RESULT_FINISH".equals(msg)) {

                    Log.e("", sentCount + "/" + totalCount);
                    sentCount++;
                } else if ("RESULT_ILLEGAL_DATA".equals(msg)) {
                    Log.e("", "");
                    resetSentCount();
                    messageHandler.sendEmptyMessage(msgIllegalData);
                }
                messageHandler.sendEmptyMessage(msgProgress);
            }

        });
        // encodeAndPlay runs on its own thread, so playback does not block the handler's thread;
        // the result comes back through the listener set above.
        new Thread(new Runnable() { // Begin playback

            @Override
            public void run() {
                if (player != null) {
                    Log.e("", sentCount + "/" + totalCount);
                    player.encodeAndPlay();
                }
            }
        }).start();
    }

    // 结束本轮发送
    private void resetSentCount() {
        Log.e("", "");
        // Setting the count equal to totalCount needs no extra flag: the next msgProgress fails
        // its sentCount check and calls finishSending.
        sentCount = totalCount;
    }

    /**
     * msgAlertOpen and msgShowWait are both 2, and msgSyncStart and msgStartSending are both 8, so
     * the handler treats each pair as one message.
     */
    private final int checkDelayMs = 500;
    private final int msgAlertOpen = 2;
    private final int msgSyncStart = 8;
    private final int msgProgress = 1;
    private final int msgShowWait = 2;
    private final int msgHideWait = 3;
    private final int msgCodeMismatch = 4;
    private final int msgSendFail = 5;
    private final int msgNotTouch = 6;
    private final int msgSyncEnd = 7;
    private final int msgStartSending = 8;
    private final int msgSendDone = 9;
    private final int msgIllegalData = 10;

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * the fragment, so every message below is handled on that thread.
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case msgShowWait:
                    // The wait dialog is created once on first use and cannot be dismissed by the
                    // user; msgHideWait only dismisses it.
                    if (waitDialog == null) {
                        waitDialog = new AlertDialog.Builder(context).setMessage("").create();
                        waitDialog.setCanceledOnTouchOutside(false);
                        waitDialog.setCancelable(false);
                    }
                    waitDialog.show();
                    break;
                case msgHideWait:
                    if (waitDialog != null) waitDialog.dismiss();
                    break;
                case msgProgress: // 【播放code】

                    Log.e("handler-1", sentCount + "/" + totalCount + ",value=" + expectedCode);
                    if (sentCount < totalCount) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                playCodeAudio();
                            }
                        }, sentCount == 0 ? 0 : ToneTable.maxGapMs); // 第一次立即播放，之后按间隔播放
                    } else {
                        Log.e("handler-1", "");
                        finishSending(); // 【收尾】
                    }
                    break;
                case msgNotTouch:
                    Log.e("fromTouchEvent = false", "fromTouchEvent = false");
                    break;
                // Posted from uploadDoorLog after the server returns a non-zero score; it shows
                // the prepared dialog and posts an HBEvent.
                case 24:
                    openDoorDialog.show();
                    EventBus.getDefault().post(new HBEvent(""));

                    break;
                case 25:
                    // Plays the loaded door sound at left volume 1 and right 0.5, priority 1, with
                    // no loop and normal rate, then uploads a log of type "0".
                    soundPool.play(doorSoundId, 1, 0.5f, 1, 0, 1f);
                    uploadDoorLog("0");
                    break;
                default:
                    break;
            }
        }
    };

    // 【收尾】
    private void finishSending() {
        // EventCode(4) is posted at once. After checkDelayMs (500 ms) listening for K is turned
        // off, the player is stopped and released, sending is cleared, and msgSendDone and
        // msgNotTouch are posted.
        EventBus.getDefault().post(new EventCode(4));
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (recorder != null) {
                    Log.e("", "");
                    recorder.setListenK(false); // 设置是否监听K声音
                }
                if (player != null) {
                    player.stop();
                    player = null;
                }
                sending = false;
                messageHandler.sendEmptyMessage(msgSendDone);
                messageHandler.sendEmptyMessage(msgNotTouch);
                Log.e("【----不在发送中----】", "【----不在发送中----】");
            }

        }, checkDelayMs);
    }

    // 读取code
    private String getVCode() {
        return vCode;
    }

    // ---------------------------快捷开门------------------------------
    private OpenDoorEvent event;

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOpenDoorEvent(OpenDoorEvent bindEvent) {
        // The event is stored so that onRequestPermissionsResult can start the round after
        // permission is granted. If a round is already sending, the event is only stored.
        event = bindEvent;
        if (!hasRecordPermission()) {
            requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO }, REQUEST_CODE_RECORD_AUDIO);
        } else if (!sending) {
            vCode = bindEvent.getvCode();
            vKey = bindEvent.getvKey();
            houseId = bindEvent.getHouseId();
            startOpenDoor();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean hasRecordPermission() {
        return (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, and a round starts only if none is sending and
        // an event was stored.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!sending && event != null) {
                vCode = event.getvCode();
                vKey = event.getvKey();
                houseId = event.getHouseId();
                startOpenDoor();
            }
        } else {
            ToastUtils.showShortToast(context, "请开启录音权限");
        }
    }

    private void uploadDoorLog(String doorLogType) {
        // Posts the common request parameters plus userId, houseId and type to doorLog/addDoorLog;
        // houseId is the one from the last OpenDoorEvent handled.
        String url = ServerConfig.getApiUrl() + "doorLog/addDoorLog";
        Map<String, String> params = ApiRequestParams.buildParams(context);
        params.put("userId", BaseApplication.useBean.getUserInfoBean().getId());
        params.put("houseId", houseId);
        params.put("type", doorLogType);
        HttpUtils.post(url, params, new HttpUtils.HttpCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showShortToast(context, "网络不好，请重新连接网络");
            }

            @Override
            public void onResponse(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On event "0000" a non-zero score is added to vipScore as whole numbers, so
                    // an old score of "120" and a returned "5" give "125". Any other event shows
                    // the server's message.
                    if (jsonObject.getString("event").equals("0000")) {
                        String score = jsonObject.getJSONObject("data").getString("score");
                        if (!score.equals("0")) {
                            String oldScore = BaseApplication.useBean.getUserInfoBean().getVipScore();
                            BaseApplication.useBean.getUserInfoBean().setVipScore(String.valueOf(Integer.valueOf(oldScore).intValue() + Integer.valueOf(score).intValue()));
                            Message msg = Message.obtain();
                            msg.what = 24;
                            messageHandler.sendMessage(msg);

                        }
                    } else {
                        ToastUtils.showShortToast(context, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Reads the fragment's shared pages list directly, so its count and items follow whatever
     * onViewCreated or onRefreshDoor last built.
     */
    private class DoorPagerAdapter extends FragmentStatePagerAdapter {

        public DoorPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every page makes notifyDataSetChanged drop and recreate
            // all pages, which onRefreshDoor needs because it replaces the list contents.
            return POSITION_NONE;
        }
    }
}
