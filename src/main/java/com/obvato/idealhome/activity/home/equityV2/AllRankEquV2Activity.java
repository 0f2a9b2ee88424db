/*
 * Shows one of two member-level pages, chosen by the "type" intent extra. Type "1" shows a
 * description page that hides sDVBackground and only logs page analytics. Any other type hides
 * ivBackground, logs where the user came from and, when the network is available, fetches picture
 * info with VipRightTask. The task parses the reply into rankInfo and posts message 1.
 * onHandleMessage then resizes sDVBackground to the picture's aspect ratio and loads it. onDestroy
 * ends the same analytics page that initViews started.
 */
package com.obvato.idealhome.activity.home.equityV2;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseHandlerActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.FaHouseUrlInfo;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.UserSession;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.HttpUtils2;
import com.tendcloud.tenddata.TCAgent;
import com.brabevel.common.utils.ImageLoader;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AllRankEquV2Activity extends BaseHandlerActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.sdv_background)
    ImageView sDVBackground;
    @BindView(R.id.iv_background)
    ImageView ivBackground;
    /**
     * Shows and hides the loading indicator and checks connectivity before the request is made.
     */
    private RequestHelper loadingHelper;
    /**
     * Written by VipRightTask just before message 1 is posted, and read only while handling that
     * message.
     */
    private FaHouseUrlInfo rankInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_equity_v2_all_rank);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        loadingHelper = new RequestHelper(this);
        if ("1".equals(getIntent().getStringExtra("type"))) {
            tvTabTitle.setText("会员级别");
            sDVBackground.setVisibility(View.GONE);
            TCAgent.onPageStart(appContext, "会员等级说明");
            Analytics.onPageStart(appContext, "会员等级说明");
            // The same map is sent to both analytics services, so both record identical
            // attributes.
            Map map = new HashMap<>();
            map.put("pageName", "会员等级说明");
            map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
            TCAgent.onEvent(appContext, "页面浏览", "页面名", map);
            Analytics.onEvent(appContext, "页面浏览", "页面名", map);
        } else {
            tvTabTitle.setText("所有级别权益");
            TCAgent.onPageStart(appContext, "所有级别权益");
            Analytics.onPageStart(appContext, "所有级别权益");
            ivBackground.setVisibility(View.GONE);
            Map map = new HashMap<>();
            map.put("pageName", "所有级别权益");
            map.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
            // A role of "0" takes precedence over "type1". If none of the three cases matches, the
            // event is logged with no "from" key.
            if ("0".equals(UserSession.getInstance(this).getRole())) {
                map.put("from", "游客");
            } else if ("1".equals(getIntent().getStringExtra("type1"))) {
                map.put("from", "更多");
            } else if ("2".equals(getIntent().getStringExtra("type1"))) {
                map.put("from", "会员权益");
            }
            TCAgent.onEvent(appContext, "页面浏览", "页面名", map);
            Analytics.onEvent(appContext, "页面浏览", "页面名", map);
            // Without a network nothing is requested, so the picture stays empty and the loading
            // indicator is never shown.
            if (loadingHelper.checkNetwork()) {
                loadingHelper.showLoading();
                requestVipRightPic();
            }
        }
    }

    @Override
    protected void initData() {
        tvTabBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestVipRightPic() {
        // The URL goes at argument index 0 and the map at index 1, the order runInBackground reads
        // them in.
        Map<String, String> params = ApiRequestParams.buildParams(this);
        String url = ServerConfig.getApiV5Url() + "member/vipRightPic";
        VipRightTask task = new VipRightTask(this);
        task.execute(url, params);
    }

    @Override
    protected void onHandleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The spec is expected as "width*height". With a spec of "750*1334" and a
                // 1080-pixel-wide screen, the height becomes 1080*1334/750 = 1920, because
                // multiplying first keeps the integer division precise.
                if (!TextUtils.isEmpty(rankInfo.getUrl())) {
                    Display display = getWindowManager().getDefaultDisplay();
                    Point outSize = new Point();
                    display.getSize(outSize);
                    int screenHeight = outSize.y;
                    int screenWidth = outSize.x;
                    // Parses the text before the first "*" as the width and the text after it as
                    // the height.
                    int first = Integer.parseInt(rankInfo.getSpec().substring(0, rankInfo.getSpec().indexOf("*")));
                    int last = Integer.parseInt(rankInfo.getSpec().substring(rankInfo.getSpec().indexOf("*") + 1, rankInfo.getSpec().length()));
                    ViewGroup.LayoutParams imglp = sDVBackground.getLayoutParams();
                    imglp.height = screenWidth * last / first;
                    sDVBackground.setLayoutParams(imglp);
                }
                // Runs even when the URL is empty, so the placeholder image is shown at the view's
                // existing size.
                ImageLoader.loadImageWithPlaceholder(appContext, rankInfo.getUrl(), sDVBackground, R.mipmap.place_holder_image);
                loadingHelper.hideLoading();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Repeats the branch from initViews so each page start is paired with a matching end.
        if ("1".equals(getIntent().getStringExtra("type"))) {
            TCAgent.onPageEnd(appContext, "会员等级说明");
            Analytics.onPageEnd(appContext, "会员等级说明");
        } else {
            TCAgent.onPageEnd(appContext, "所有级别权益");
            Analytics.onPageEnd(appContext, "所有级别权益");
        }
        super.onDestroy();
    }

    /**
     * An inner class, so it can write rankInfo and post to the activity's handler directly.
     */
    public class VipRightTask extends BaseAsyncTask<Object, Integer, String, Context> {

        public VipRightTask(Context context) {
            super(context);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {

            // When the request throws IOException, this empty default is returned. Every failure
            // path in onTargetPostExecute then hides the loading indicator.
            String json = "";
            try {
                Object obj = params[0];
                // The unchecked cast relies on requestVipRightPic passing the parameter map
                // second.
                Map<String, String> mapParams = (Map<String, String>) params[1];
                json = HttpUtils2.request(AllRankEquV2Activity.this, obj.toString(), mapParams);
                RequestUtils.log(obj);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return json;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {

                JsonResult data = JSON.parseObject(result, JsonResult.class);
                // "0000" is treated as success. Any other event code ends loading without showing
                // a picture.
                if (!"0000".equals(data.getEvent())) {
                    loadingHelper.hideLoading();
                } else {
                    // Re-serialising the generic data and parsing it again turns it into a typed
                    // FaHouseUrlInfo.
                    rankInfo = JSON.parseObject(JSON.toJSONString(data.getData()), FaHouseUrlInfo.class);
                    // rankInfo is assigned before this send, so the handler sees it when it
                    // processes message 1.
                    handler.sendEmptyMessage(1);
                }
            } catch (Exception e) {
                loadingHelper.hideLoading();
                e.printStackTrace();
            }
        }
    }
}
