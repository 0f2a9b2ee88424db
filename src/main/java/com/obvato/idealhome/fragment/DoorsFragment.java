/*
 * Shows one door of a house with an open-door button, the community name, and back and forward
 * arrows whose images mark the first or last of several doors. The house, position and count
 * arrive through the argument Bundle built in newInstance, are read in onCreateView, and drive the
 * views set up in onViewCreated. Tapping the button starts two rotating animations and posts an
 * OpenDoorEvent on the default EventBus. The spin continues until an EventCode with code 4 arrives
 * on the main thread. The fragment registers with the bus in onCreateView and unregisters in
 * onDestroy.
 */
package com.obvato.idealhome.fragment;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.HouseInfoBean;
import com.obvato.idealhome.config.EventCode;
import com.obvato.idealhome.event.OpenDoorEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 单房产
 */

public class DoorsFragment extends Fragment {

    private static final String TAG = "DoorsFragment";
    private View rootView;
    private Context context;

    //1------------------开门--------------------//
    @BindView(R.id.rl_open_door)
    RelativeLayout rlOpenDoor;

    @BindView(R.id.iv_open_door_point)
    ImageView ivOpenDoorPoint;

    @BindView(R.id.iv_open_door_inner)
    ImageView ivOpenDoorInner;


    /**
     * Code and key come from the house's voice key bean; they are copied once in onCreateView and
     * sent with every OpenDoorEvent.
     */
    private String voiceCode;

    private String voiceKey;

    /**
     * Loaded in onViewCreated, so openTheDoor relies on the view having been created first.
     */
    private Animation pointAnimation;

    private Animation innerAnimation;


    //2------------------小区门禁系统--------------------//

    @BindView(R.id.tv_community)
    TextView tvCommunity;


    private HouseInfoBean houseInfo;

    /**
     * Zero-based index of this door among doorCount doors; together they pick which arrow images
     * are shown.
     */
    private int doorCount;
    private int doorPosition;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_forward)
    ImageView ivForward;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // These reads assume the fragment was built through newInstance with a house whose voice
        // key bean is set.
        Bundle arguments = getArguments();
        houseInfo = (HouseInfoBean) arguments.getSerializable("house_info");
        doorPosition = arguments.getInt("door_position");
        doorCount = arguments.getInt("door_size");

        voiceCode = houseInfo.getVoiceKeyBean().getCode();
        voiceKey = houseInfo.getVoiceKeyBean().getKey();

        // The inflated tree is cached in rootView and reused if the view is recreated; ButterKnife
        // then binds again to that same tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_door_v3, container, false);
        }

        context = getActivity();
        ButterKnife.bind(this, rootView);
        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //小区名字

        if(houseInfo != null){
            tvCommunity.setText(houseInfo.getHouseAddressName());
        }

        // Dims the button to half opacity while pressed and restores it on release or cancel.
        // Returning false leaves the event unconsumed, so the click listener still fires.
        rlOpenDoor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {//Android中MotionEvent事件分为
                    case MotionEvent.ACTION_DOWN://1按压
                        rlOpenDoor.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP://2抬起
                        rlOpenDoor.setAlpha(1f);
                        break;
                    case MotionEvent.ACTION_CANCEL://3取消（跳出该按钮所占区域）
                        rlOpenDoor.setAlpha(1f);
                        break;
                }
                return false;

            }
        });

        // Position 0 gets the first-door pair, position doorCount-1 the last-door pair, and any
        // other position the middle pair. With 3 doors, 0, 2 and 1 map to those three cases. With
        // a single door, position 0 matches the first branch, so the last-door branch is not
        // reached.
        if (doorPosition == 0) {
            ivBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_km_arrow_l));
            ivForward.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_km_arrow_r_black));
        } else if (doorPosition == (doorCount - 1)) {
            ivBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_km_arrow_l_black));
            ivForward.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_km_arrow_r));
        } else {
            ivBack.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_km_arrow_l_black));
            ivForward.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_km_arrow_r_black));
        }

        // Both spins get a linear interpolator so they rotate at constant speed instead of easing
        // in and out.
        pointAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation);
        innerAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation_30);

        LinearInterpolator lin = new LinearInterpolator();
        pointAnimation.setInterpolator(lin);
        innerAnimation.setInterpolator(lin);
    }


    @Override
    public void onDestroy() {
        // Unregistering in onDestroy rather than onDestroyView keeps the subscription across view
        // recreations that reuse rootView.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * These keys must match the ones read in onCreateView.
     */
    public static DoorsFragment newInstance(HouseInfoBean houseInfo, int doorPosition, int doorCount) {
        DoorsFragment doorsFragment = new DoorsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("house_info", houseInfo);
        bundle.putInt("door_position", doorPosition);
        bundle.putInt("door_size", doorCount);
        doorsFragment.setArguments(bundle);
        return doorsFragment;
    }


    /**
     * Both animations start before the event is posted, so the spin shows while OpenDoorEvent is
     * handled; they stop only on the EventCode below.
     */
    @OnClick(R.id.rl_open_door)
    public void openTheDoor() {
        ivOpenDoorPoint.startAnimation(pointAnimation);
        ivOpenDoorInner.startAnimation(innerAnimation);
        EventBus.getDefault().post(new OpenDoorEvent(voiceCode, voiceKey, houseInfo.getHouseid()));
    }

    /**
     * Delivered on the main thread because it touches views; codes other than 4 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCodeEvent(EventCode eventCode) {

        switch (eventCode.getCode()) {
            case 4:
                ivOpenDoorPoint.clearAnimation();
                ivOpenDoorInner.clearAnimation();
                break;
        }
    }


}
