/*
 * Shows a house that has no door to open: the community name, back and forward arrows, and a
 * refresh-keys link. The link appears only when the house allows refresh and has no blue keys.
 * Tapping it sends the house id to the user/refreshKeys endpoint behind a loading indicator, and
 * the HTTP callbacks turn the outcome into Handler message 19 on success or 20 on failure. On 19
 * the user info is fetched again; when RefreshCallback reports a value, message 21 posts
 * RefreshDoor on the default EventBus.
 */
package com.obvato.idealhome.fragment;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.HouseInfoBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.callback.ReadyCallback;
import com.obvato.idealhome.event.RefreshDoor;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class NoDoorFragment extends Fragment {
    private View rootView;
    private TextView communityText;
    private TextView refreshKeyText;
    /**
     * Shows and hides the loading indicator and refetches user info after a successful refresh.
     */
    private RequestHelper loadingDialog;
    private HouseInfoBean houseInfo;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_forward)
    ImageView ivForward;

    private int doorCount;
    private int doorPosition;


    /**
     * Without arguments, onViewCreated leaves houseInfo null, the link keeps its layout
     * visibility, and position 0 selects the first-door arrows.
     */
    public static NoDoorFragment newInstance() {
        return new NoDoorFragment();
    }

    public static NoDoorFragment newInstance(HouseInfoBean houseInfo, int doorPosition, int doorCount) {
        NoDoorFragment context = new NoDoorFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("house_info", houseInfo);
        // Position and count are stored as boxed Integer values, which onViewCreated reads back
        // with getInt.
        bundle.putSerializable("door_position", doorPosition);
        bundle.putSerializable("door_size", doorCount);
        context.setArguments(bundle);
        return context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inflated once and reused, while the lookups and ButterKnife binding are
        // redone on each call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_no_door, container, false);
        }
        communityText = (TextView) rootView.findViewById(R.id.tv_community);

        refreshKeyText = (TextView) rootView.findViewById(R.id.tv_refresh_key);

        // A new helper is created on every onCreateView with the current activity.
        loadingDialog = new RequestHelper(getActivity());

        ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // Without arguments these fields keep their current values, which on a fresh instance are
        // null, 0 and 0.
        if (arguments != null) {
            houseInfo = (HouseInfoBean) arguments.getSerializable("house_info");
            communityText.setText(houseInfo.getHouseAddressName());

            doorPosition = arguments.getInt("door_position");
            doorCount = arguments.getInt("door_size");
        }


        refreshKeyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a house or with an empty house id, only a toast is shown and no request
                // is sent.
                if (houseInfo == null || TextUtils.isEmpty(houseInfo.getHouseid())) {
                    ToastUtils.showShortToast(getActivity(), "房产不存在");
                    return;
                }
                refreshKeys(houseInfo.getHouseid());
            }
        });

        if (houseInfo != null) {
            // Assumes the blue key list is non-null whenever houseInfo is set.
            updateRefreshVisibility(houseInfo.getRefresh(), houseInfo.getBlueKeyBeanList().size() > 0);
        }

        // Uses the same arrow choice as the door page: with 3 doors, position 0 gets the
        // first-door pair, 2 the last-door pair and 1 the middle pair.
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

    }

    //请求刷新

    private void refreshKeys(final String houseId) {
        // The request carries the common params from ApiRequestParams plus houseId. The loading
        // indicator shown here is hidden by the Handler on message 19 or 20.
        String url = ServerConfig.getApiUrl() + "user/refreshKeys";
        Map<String, String> params = ApiRequestParams.buildParams(getActivity());
        params.put("houseId", houseId);
        loadingDialog.showLoading();
        HttpUtils.sendRequest(url, params, new HttpUtils.HttpCallback<String>() {
            @Override
            public void onError(Request response, Exception error) {
                //向后台请求刷新失败
                ToastUtils.showShortToast(getActivity(), "刷新失败");
                // Every outcome is routed through the handler, so hideLoading runs in
                // handleMessage on the handler's thread.
                Message message = Message.obtain();
                message.what = 20;
                handler.sendMessage(message);
            }

            @Override
            public void onResponse(String stringResult) {
                try {
                    JSONObject jsonObject = new JSONObject(stringResult);
                    // Only an event value of "0000" counts as success; any other value shows the
                    // server's message and takes the failure path.
                    if (jsonObject.getString("event").equals("0000")) {
                        Message message = Message.obtain();
                        message.what = 19;
                        handler.sendMessage(message);
                    } else {
                        ToastUtils.showShortToast(getActivity(), jsonObject.getString("message"));
                        Message message = Message.obtain();
                        message.what = 20;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.showShortToast(getActivity(), "刷新失败");
                    Message message = Message.obtain();
                    message.what = 20;
                    handler.sendMessage(message);
                }

            }
        });
    }

    /**
     * With refresh "1" and no blue keys the link is shown; "1" with keys, or any other value
     * including null, hides it.
     */
    private void updateRefreshVisibility(String refresh, boolean isHasBlueKey) {
        if ("1".equals(refresh)) {
            if (isHasBlueKey) {
                refreshKeyText.setVisibility(View.GONE);
            } else {
                refreshKeyText.setVisibility(View.VISIBLE);
            }
        } else {
            refreshKeyText.setVisibility(View.GONE);
        }
    }

    /**
     * Created without a Looper argument, so it handles messages on the looper of the thread that
     * constructs the fragment.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 19:
                    // hideLoading follows the fetchUserInfo call directly; RefreshDoor is sent
                    // only once RefreshCallback.onValue posts message 21.
                    loadingDialog.fetchUserInfo("1", new RefreshCallback());
                    loadingDialog.hideLoading();
                    break;
                case 20:
                    loadingDialog.hideLoading();
                    break;
                case 21:
                    EventBus.getDefault().post(new RefreshDoor());
                    break;
            }
        }
    };

    /**
     * Only onValue reacts, posting 21 so RefreshDoor is sent from handleMessage; onText and
     * onReady do nothing.
     */
    private class RefreshCallback implements ReadyCallback {
        @Override
        public void onValue(Object value) {
            Message message = Message.obtain();
            message.what = 21;
            handler.sendMessage(message);
        }

        @Override
        public void onText(String text) {

        }

        @Override
        public void onReady() {

        }
    }

}
