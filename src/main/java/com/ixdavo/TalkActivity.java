/*
 * Full-screen call screen for the talk session whose state lives in the static talk and audio
 * classes. It plays a looping ring or ringback tone, lets the user answer, hang up, unlock or open
 * settings, and sizes a SurfaceView for talk to render into. Static fields keep call state across
 * screen instances and back the static helpers startRingtone, cancelRinging and closeTalk.
 * onCreate wires the buttons and starts the tone, onStart and onResume hand the sized surface to
 * talk, onStop detaches it, and closeTalk ends the call.
 */
package com.ixdavo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdavo.smarthome.util.AppContextHelper;
import com.ixdavo.v700.audio;
import com.ixdavo.v700.talk;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.OpenDoorSettingActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.UserInformationBean;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkActivity extends Activity {
    /**
     * Set in onCreate and nulled by closeTalk; onStop resets call state only when this is null.
     */
    public static TalkActivity instance = null;
    private static SurfaceView surfaceView = null;
    private TextView addressText;
    private TextView setupText;
    private ImageView answerButton;
    private LinearLayout closeButton;
    private LinearLayout unlockButton;
    private static LinearLayout waitingLayout;
    private static ImageView circleOne;
    private static ImageView circleTwo;
    private static Map<String, Integer> sizeCache = null;
    private static MediaPlayer ringPlayer = null;
    public static Intent pendingIntent = null;
    /**
     * Only cancelRinging sets 1, after which startRingtone refuses to play; onStop returns it to 0
     * once the call is closed.
     */
    private static int talkState = 0; // 0-init,1-answer
    private UserInformationBean.DataBean.HouseinfolistBean houseInfo;

    private Map<String, Integer> screenSize = null;                    // dimension
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talk_layout);
        if (!AppContextHelper.isVideoCalling) {
        }

        Window win = getWindow();
        // Lets the screen show over the lock screen, wake the display and keep it on.
        win.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );

        instance = this;
        surfaceView = (SurfaceView) findViewById(R.id.talkSurfaceView);
        this.addressText = (TextView) findViewById(R.id.tv_house_address);
        this.setupText = (TextView) findViewById(R.id.tv_setup);

        waitingLayout = (LinearLayout)findViewById(R.id.ll_waiting);
        circleOne = (ImageView)findViewById(R.id.iv_circle_1);
        circleTwo = (ImageView)findViewById(R.id.iv_circle_2);

        Animation playAnimationOne = AnimationUtils.loadAnimation(this, R.anim.rotation_360);
        Animation playAnimationTwo = AnimationUtils.loadAnimation(this, R.anim.rotation_360);

        circleOne.startAnimation(playAnimationOne);
        circleTwo.startAnimation(playAnimationTwo);
        UserSession session = new UserSession(this);
        List<UserInformationBean.DataBean.HouseinfolistBean> houseInfoList = session.getHouseInfoList();
        // houseInfo is set only when the list is non-empty, using the entry at
        // BaseApplication.cloudTalkPosition. Otherwise the address stays blank and the settings
        // link does nothing.
        if(houseInfoList.size() > 0){
            houseInfo = houseInfoList.get(BaseApplication.cloudTalkPosition);
            addressText.setText(houseInfo.getHouseAddressName());
        }
        setupText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (houseInfo == null) return;
                Intent intent = new Intent(TalkActivity.this, OpenDoorSettingActivity.class);
                intent.putExtra("address", houseInfo.getHouseAddressName());
                intent.putExtra("house_info", houseInfo);
                // The call ends and this screen finishes before settings opens, so no session
                // keeps running behind it.
                closeTalk();
                finish();
                startActivity(intent);
            }
        });
        answerButton = (ImageView) findViewById(R.id.talk_answer);
        answerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // While ringing, this button answers: it marks the call as talking, silences the
                // tone, requests a start and starts audio. In any other status the same button
                // hangs up.
                if (talk.mStatus == talk.sRinging) {
                    talk.mStatus = talk.sTalking;
                    stopRingtone();
                    talk.request("/talk/start", null);
                    audio.start();
                } else {
                    talk.request("/talk/stop", null);
                    TalkActivity.closeTalk();
                    finish();
                }
            }
        });

        unlockButton = (LinearLayout) findViewById(R.id.talk_unlock);
        unlockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The unlock request does not wait for a result; the toast only says that opening
                // is in progress.
                talk.request("/talk/open", null);
                ToastUtils.showShortToast(TalkActivity.this, "正在开门中，如门任未开，可点击[开门]");
            }
        });

        closeButton = (LinearLayout) findViewById(R.id.talk_close);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TalkActivity.closeTalk();
                finish();
            }
        });

        // Ringing and ringback both start a tone; startRingtone chooses the file from
        // talk.talk_mode.
        if (talk.mStatus == talk.sRinging) {
            startRingtone();
        } else if (talk.mStatus == talk.sRingback) {
            startRingtone();
        }
    }

    private void applySurfaceSize(Map<String, Integer> size) {
        ViewGroup.LayoutParams Lp = surfaceView.getLayoutParams();
        // The map must hold both keys, or unboxing a null value throws.
        Lp.width = size.get("width");
        Lp.height = size.get("height");
        surfaceView.setLayoutParams(Lp);
    }

    static public boolean startRingtone() {
        // Any earlier player is stopped before the talkState check. So after cancelRinging, a call
        // here still silences old audio and then returns false.
        stopRingtone();
        try {
            if (talkState == 1) return false;

            ringPlayer = new MediaPlayer();
            ringPlayer.setLooping(true);
            AssetFileDescriptor afd = null;
            // Mode 1 plays ringback.wav and every other mode plays ring4.wav, both read from the
            // service's assets.
            if (talk.talk_mode == 1) {
                afd = AppContextHelper.mService.getAssets().openFd("ringback.wav");
            } else {
                afd = AppContextHelper.mService.getAssets().openFd("ring4.wav");
            }
            try {
                ringPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            } finally {
                afd.close();
            }
            ringPlayer.prepare();
            ringPlayer.start();

            // Three seconds after playback starts, the spinner stops and the waiting panel hides.
            // The Handler uses the calling thread's looper and the views set by the latest
            // onCreate.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    circleOne.clearAnimation();
                    circleTwo.clearAnimation();
                    waitingLayout.setVisibility(View.GONE);
                }
            }, 3000);

            return true;
        } catch (Exception e) {
            // Any failure, such as a missing asset, is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    static public void stopRingtone() {
        // Does nothing when there is no player; otherwise it stops, releases and clears the player
        // so the next start builds a new one.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (!AppContextHelper.isVideoCalling) {
            // finish() does not return early, so the sizing below still runs.
            finish();
        }

        // computeSize caches its map, so every later call reuses the first measured size.
        screenSize = computeSize(this);

        // The render rectangle and the view get the same size, so the picture fills the surface.
        talk.setRect(0, 0, screenSize.get("width"), screenSize.get("height"));
        applySurfaceSize(screenSize);
        talk.setSurfaceView(surfaceView);
    }

    @Override
    public void onStop() {
        super.onStop();
        talk.stopSurfaceView();

        // State is reset only after closeTalk nulled instance. A screen that is merely hidden
        // keeps pendingIntent, so the service won't launch a second one.
        if (instance == null) {
            pendingIntent = null;
            talkState = 0;
            talk.talk_mode = 0;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplies the size and the surface because onStop detached rendering; right after
        // onStart this repeats its work.
        if (AppContextHelper.isVideoCalling) {     // 已通话
            screenSize = computeSize(this);
            talk.setRect(0, 0, screenSize.get("width"), screenSize.get("height"));
            applySurfaceSize(screenSize);
            talk.setSurfaceView(surfaceView);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is kept from the default handling, so it cannot dismiss the call screen; the
        // buttons end the call instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) return false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public
    void onDestroy() {
        super.onDestroy();
    }

    /**
     * Height keeps a 352:240 ratio to the screen width, so 1080 px wide gives 1080*240/352 = 736
     * after integer division. The first result is cached in sizeCache, and this class never clears
     * it.
     */
    static public Map<String, Integer> computeSize(Context context) {
        if (sizeCache == null) {
            sizeCache = new HashMap<String, Integer>();
            int w = getScreenSize(context)[0];
            int h = w * 240 / 352;// h = w * height / width
            sizeCache.put("width", w);
            sizeCache.put("height", h);
        }
        return sizeCache;
    }

    static public int[] getScreenSize(Context context) {
        return new int[]{context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels};
    }

    /**
     * Marks the call as answered and blocks the caller for 200 ms, then stops the tone and starts
     * audio; an interrupt only shortens the wait.
     */
    static public void cancelRinging() {
        talkState = 1;

        try {
            Thread.sleep(200);
        } catch (InterruptedException e) { // java.lang.InterruptedException: sleep interrupted
        }

        stopRingtone();
        audio.start();
    }

    /**
     * instance is nulled before finish(), so onStop sees null and resets call state. pendingIntent
     * is then dropped, so a new call can open the screen.
     */
    static public void closeTalk() {
        if (instance != null) {
            TalkActivity activity = instance;
            instance = null;
            activity.finish();
        }

        pendingIntent = null;
        stopRingtone();
        talk.stop();
    }
}
