/*
 * Shows the details of one shop. initViews reads the "shopid" intent extra and starts a
 * ShopDetailTask, which posts it to the shop/shopDetail endpoint in the background. When the
 * reply's event equals "0000", the task turns data into a GetResult and its list into Shop
 * objects, stores them in shopList and sends message 1 to messageHandler. The handler fills the
 * title, name, description and two images from the first shop. A click on the back view finishes
 * the activity.
 */
package com.obvato.idealhome.activity.wallet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.Shop;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.brabevel.common.utils.ImageLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeLVActivity extends BaseActivity {


    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_wallet_name)
    TextView tvWalletName;
    @BindView(R.id.tv_wallet_desc1)
    TextView tvWalletDesc;
    @BindView(R.id.sm_wallet_alumn)
    ImageView smWalletAlumn;
    @BindView(R.id.sm_wallet_icon)
    ImageView smWalletIcon;
    @BindView(R.id.tv_wallet_describe)
    TextView tvWalletDescribe;

    /**
     * Replaced as a whole by each successful parse; messageHandler reads only element 0.
     */
    private List<Shop> shopList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_hotel_details);
        // Binding has to follow setContentView, because the views are looked up in the layout that
        // call installs.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        String shopId = getIntent().getExtras().getString("shopid");
        loadShopDetail(shopId);
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        this.finish();
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there and may touch the views.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null or empty list leaves the views with whatever the layout already
                    // shows.
                    if (shopList == null || shopList.isEmpty()) {
                        break;
                    }
                    tvTabTitle.setText(shopList.get(0).getShopName());
                    tvWalletName.setText(shopList.get(0).getShopName());
                    tvWalletDescribe.setText(shopList.get(0).getDesc());
                    // A null album URL loads an empty path with zy_logo as placeholder, so the
                    // logo is shown instead of the generic placeholder image; the icon below
                    // follows the same rule.
                    if (shopList.get(0).getAlumnUrl() != null) {
                        ImageLoader.loadImageWithPlaceholder(appContext, shopList.get(0).getAlumnUrl(), smWalletAlumn, R.mipmap.place_holder_image);
                    } else {
                        ImageLoader.loadImageWithPlaceholder(appContext, "", smWalletAlumn, R.mipmap.zy_logo);
                    }
                    if (shopList.get(0).getIcon() != null) {
                        ImageLoader.loadImageWithPlaceholder(appContext, shopList.get(0).getIcon(), smWalletIcon, R.mipmap.place_holder_image);
                    } else {
                        ImageLoader.loadImageWithPlaceholder(appContext, "", smWalletIcon, R.mipmap.zy_logo);
                    }


                    break;
            }

        }
    };

    /*查询商家详情*/
    private void loadShopDetail(String shopId) {
        // The shop id joins the map from buildParams, and the whole map is later passed to
        // HttpUtils2.post as the request parameters.
        Map<String, String> headerMap = ApiRequestParams.buildParams(this);
        headerMap.put("shopid", shopId);
        String url = ServerConfig.getApiUrl() + "shop/shopDetail";
        // Arguments are positional: runInBackground reads the URL from index 0 and the map from
        // index 1.
        new ShopDetailTask(this).execute(url, headerMap);
    }

    public class ShopDetailTask extends BaseAsyncTask<Object, Integer, String,
            Context> {
        /**
         * Set only when the post throws; onTargetPostExecute checks it before parsing anything.
         */
        private IOException error;

        public ShopDetailTask(Context context) {
            super(context);
        }

        /**
         * Runs off the main thread; an IOException is kept so that onTargetPostExecute shows it
         * instead of parsing the empty result.
         */
        @Override
        protected String runInBackground(Context context, Object... args) {
            // Any object works here because only its toString is used as the URL; args[1] must be
            // the Map built by loadShopDetail, since the cast below is unchecked.
            Object url = args[0];
            String result = "";
            try {
                Map<String, String> paramsMap = (Map<String, String>) args[1];
                result = HttpUtils2.post(HomeLVActivity.this, url.toString(), paramsMap);
                // Reached only when post returned without throwing.
                RequestUtils.trace(url);
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            if (error != null) {
                UiUtils.showToast(context, error.getMessage());
                return;
            }
            try {
                JsonResult jsonResult = JSON.parseObject(result,
                        JsonResult.class);
                // The server message is toasted whatever the event code is.
                UiUtils.showToast(HomeLVActivity.this, jsonResult.getMsg());
                // Any other event leaves shopList and the views unchanged.
                if ("0000".equals(jsonResult.getEvent())) {
                    // data and its list arrive as generic JSON values, so each is serialized back
                    // to text and parsed again into the concrete type.
                    GetResult getResult = JSON.parseObject(JSON.toJSONString(jsonResult
                            .getData()), GetResult.class);
                    shopList = JSON.parseArray(JSON.toJSONString
                            (getResult.getList()), Shop.class);
                    /*更新UI*/
                    Message message = Message.obtain();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }
    }


}
