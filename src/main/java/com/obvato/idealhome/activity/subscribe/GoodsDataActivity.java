/*
 * Shows one product's details and starts its purchase. initViews reads productId from the intent,
 * makes the banner square to the screen width and keeps both action buttons disabled. It then runs
 * ProductInfoTask when the network is up, or renders a cached copy when it is not. The task parses
 * the reply into goodsList and messages handler: 1 renders the first item and caches the reply
 * under productId, 2 falls back to the cache. The selection popup and the submit button share
 * selectedPosition and quantity, and both lead to GoodsIndentActivity with the list, position,
 * quantity, itemId and productId.
 */
package com.obvato.idealhome.activity.subscribe;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.subscribe.popup.GoodsSelectPopup;
import com.obvato.idealhome.activity.subscribe.popup.ProductSpecHolder;
import com.obvato.idealhome.adapter.GoodsImageAdapter;
import com.obvato.idealhome.adapter.LoopingPagerAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GetResult;
import com.obvato.idealhome.bean.GoodsDataBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.loopingviewpager.indicator.CircleIndicator;
import com.obvato.idealhome.core.loopingviewpager.viewpager.LoopViewPager;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DataCache;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 商品详情
public class GoodsDataActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.viewpager)
    LoopViewPager looperViewpager;// 轮播图
    @BindView(R.id.indicator)
    CircleIndicator circleIndicator;// indicator 小圆点
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner; // 轮播图的view
    @BindView(R.id.tv_goods_data_type_name)
    TextView tvGoodsDataTypeName;
    @BindView(R.id.tv_goods_data_type)
    TextView tvGoodsDataType; // 商品的类型
    @BindView(R.id.LL_select_goods)
    RelativeLayout LLSelectGoods; // 选择商品
    @BindView(R.id.tv_goods_data_tltie)
    TextView tvGoodsDataTltie; // 商品的标题
    @BindView(R.id.tv_goods_data_price)
    TextView tvGoodsDataPrice; // 商品的价格
    @BindView(R.id.tv_goods_data_discount)
    TextView tvGoodsDataDiscount; // 商品的 折扣
    @BindView(R.id.tv_goods_data_discountInfo)
    TextView tvGoodsDataDiscountInfo; // 商品的折扣信息
    @BindView(R.id.rv_goods_data)
    ListView rvGoodsData; // 商品详情长图
    @BindView(R.id.tv_goods_data_content)
    TextView tvGoodsDataContent;
    @BindView(R.id.ll_li_ji_yuyue)
    LinearLayout llLiJiYuyue;
    @BindView(R.id.ll_submit_order)
    LinearLayout llSubmitOrder; // 提交订单 立即购买
    /**
     * descriptionAdapter is created only when data is first rendered, and the selection callback
     * later refills it through setItems. This works because both buttons that open the popup are
     * enabled in that same render.
     */
    private GoodsImageAdapter descriptionAdapter;
    private LoopingPagerAdapter bannerAdapter;
    private ProductSpecHolder specHolder;
    private GoodsSelectPopup selectPopup;

    /**
     * Variants of the product, replaced whole by each parse. Index 0 is rendered first, and
     * selectedPosition indexes into this list.
     */
    private List<GoodsDataBean> goodsList = new ArrayList<>();
    /**
     * Screen width in pixels, set in initViews. It is used both as the banner height and as the
     * width passed to the description image adapter.
     */
    private int bannerWidth;
    private String productId;
    /**
     * Last parsed server reply. It stays null when the data came only from the cache, and the
     * submit button requires its event to be 0000.
     */
    private JsonResult jsonResult;
    /**
     * Parsed data of the last successful reply; handler case 1 stores it in dataCache.
     */
    private GetResult result;
    private int displayWidth;
    private DataCache dataCache;
    private RequestHelper networkUtils;

    /**
     * Created with the activity on the main thread, so its messages run there and may touch views.
     * ProductInfoTask sends 1 when goodsList holds a fresh non-empty list and 2 when the request
     * failed and the cached copy should be shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The task sends 1 only for a non-empty list, so get(0) exists. If the first item
                // has no screenshots, nothing is rendered, the buttons stay disabled and the reply
                // is not cached.
                case 1: // 请求成功返回的数据
                    // 创建adapter 循环的广告图
                    if (goodsList.get(0).getScreenShot().size() > 0) {
                        bannerAdapter = new LoopingPagerAdapter(goodsList.get(0).getScreenShot().size());
                        bannerAdapter.setItems(goodsList.get(0).getScreenShot());
                        looperViewpager.setAdapter(bannerAdapter);
                        circleIndicator.setViewPager(looperViewpager);
                        tvGoodsDataTltie.setText(goodsList.get(0).getTitle()); // 商品名称
                        tvGoodsDataContent.setText(goodsList.get(0).getContent()); // 描述
                        tvGoodsDataPrice.setText("¥ "+goodsList.get(0).getDiscount()); // 现在的价格
                        tvGoodsDataDiscount.setText("价格："+"¥ "+goodsList.get(0).getPrice()); // 之前的价格
                        tvGoodsDataDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 折扣线
                        tvGoodsDataDiscountInfo.setText(goodsList.get(0).getDiscountInfo());
                        tvGoodsDataType.setText(goodsList.get(0).getTitle());
                        tvTabTitle.setFocusable(true);// 获取光标防止抢焦点
                        tvTabTitle.setFocusableInTouchMode(true);
                        tvTabTitle.requestFocus();

                        // 加载商品详情长图
                        descriptionAdapter = new GoodsImageAdapter(appContext, goodsList.get(0).getDescriptionShot(), bannerWidth);
                        rvGoodsData.setAdapter(descriptionAdapter);
                        // 动态设置listView的高度
                        ListViewHelper.setListViewHeight(rvGoodsData);

                        // 设置按钮状态
                        llSubmitOrder.setEnabled(true);
                        LLSelectGoods.setEnabled(true);

                        // Caches the whole parsed reply under productId with 3600 as its time
                        // argument, so a later offline start or failed request can rebuild
                        // goodsList from it.
                        dataCache.put(productId, result, 3600);

                    }
                    break;
                case 2: // 缓存的数据
                    // Same fallback as the offline branch in initViews: the cached object is
                    // serialized and parsed again so the items come back as GoodsDataBean objects.
                    // Nothing is shown when there is no entry for productId.
                    GetResult fromCache = (GetResult) dataCache.getAsObject(productId);
                    if (fromCache != null) {
                        goodsList = JSON.parseArray(JSON.toJSONString(fromCache.getItem()), GoodsDataBean.class);
                        showGoodsData();
                    }
                    break;
            }

        }
    };

    /**
     * Chosen variant index and quantity, starting at the first variant and "1". They seed each new
     * popup so it reopens at the last choice, and GoodsSelectCallback updates them.
     */
    private int selectedPosition = 0;
    private String quantity = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_goods_data);
        ActivityStack.addActivity(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("商品详情");
        networkUtils = new RequestHelper(this);
        // The launching intent must carry extras with a productId string. That value is both the
        // request parameter and the cache key.
        productId = getIntent().getExtras().getString("productId");
        // Both buttons stay disabled until a render succeeds, because their handlers index into
        // goodsList and reuse descriptionAdapter.
        llSubmitOrder.setEnabled(false);
        LLSelectGoods.setEnabled(false);
        //获取屏幕的宽度
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        bannerWidth = wm.getDefaultDisplay().getWidth();
        // 让轮播图的高度等于屏幕的宽度，正方形
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlBanner.getLayoutParams(); //取控件rlBanner当前的布局参数
        // The cast requires rlBanner's parent to be a LinearLayout. Example: on a screen 1080
        // pixels wide, the banner becomes 1080 by 1080.
        linearParams.height = bannerWidth;// 设置高度
        rlBanner.setLayoutParams(linearParams); //使设置好的布局参数应用到控件rlBanner中

        // 获取缓存进行判断
        dataCache = DataCache.get(appContext);

        // Online, rendering waits for the task. Offline, only the cache is used and jsonResult
        // stays null.
        if (networkUtils.checkNetwork()) {
            // 请求产品详情数据
            requestProductInfo();
        } else {
            GetResult fromCache = (GetResult) dataCache.getAsObject(productId);
            if (fromCache != null) {
                goodsList = JSON.parseArray(JSON.toJSONString(fromCache.getItem()), GoodsDataBean.class);
                // 显示数据
                showGoodsData();
            }
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Shared handler for the three bound clickable views, dispatched by view id.
     */
    @OnClick({R.id.tv_tab_back, R.id.LL_select_goods, R.id.ll_submit_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.LL_select_goods:
                // 选择商品规格
                selectPopup = new GoodsSelectPopup(GoodsDataActivity.this, goodsList, new GoodsSelectCallback(),selectedPosition,quantity);
                // The popup gets the current position and quantity and reports back through a new
                // GoodsSelectCallback. It is shown at the bottom centre of the window that holds
                // ll_li_ji_yuyue.
                selectPopup.showAtLocation((View) findViewById(R.id.ll_li_ji_yuyue), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.ll_submit_order:
                // 跳转订单提交，关联到 订单提交界面
                if (networkUtils.checkNetwork() && jsonResult != null && "0000".equals(jsonResult.getEvent())) { // 网络请求状态成功，且能正确获得数据
                    String enable = goodsList.get(selectedPosition).getEnable();
                    // Only a variant whose enable is "1" goes straight to the order screen. Any
                    // other value reopens the selection popup so that another variant can be
                    // chosen.
                    if ("1".equals(enable)) {
                        Intent goodsIndentIntent = new Intent(appContext, GoodsIndentActivity.class);
                        Bundle goodsIndentBundle = new Bundle();

                        // The cast requires the list and its GoodsDataBean elements to be
                        // Serializable so they can go into the Bundle.
                        goodsIndentBundle.putSerializable("goodsDataBean", (Serializable) goodsList);
                        goodsIndentBundle.putInt("positionGoods", selectedPosition);
                        goodsIndentBundle.putString("num", quantity);
                        goodsIndentBundle.putString("itemId", goodsList.get(selectedPosition).getItemId());
                        goodsIndentBundle.putString("productId", productId);
                        goodsIndentIntent.putExtras(goodsIndentBundle);
                        startActivity(goodsIndentIntent);
                    } else {
                        selectPopup = new GoodsSelectPopup(GoodsDataActivity.this, goodsList, new GoodsSelectCallback(),selectedPosition,quantity);
                        selectPopup.showAtLocation((View) findViewById(R.id.ll_li_ji_yuyue), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                } else {
                    ToastUtils.showShortToast(appContext,"不好意思，您的网络不给力哦");
                }

                break;
        }

    }

    // 请求商品详情
    private void requestProductInfo() {
        // The task receives the URL as params[0] and the parameter map as params[1], the order in
        // which runInBackground reads them.
        String url = ServerConfig.getApiUrl() + "productInfo";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("productId", productId);

        new ProductInfoTask(GoodsDataActivity.this).execute(url, params);
    }


    /**
     * Does nothing. The submit button's listener calls it right after onClick(View), so removing
     * it means removing that call as well.
     */
    @OnClick(R.id.ll_submit_order)
    public void onClick() {
    }

    /**
     * 计算出屏幕尺寸
     */
    private void loadDisplaySize() {
        // Stores the display width in pixels in displayWidth.
        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        displayWidth = point.x;
    }

    /**
     * Receives the popup's choices and keeps selectedPosition and quantity in step with them.
     */
    private class GoodsSelectCallback implements GoodsSelectPopup.GoodsSelectListener {
        @Override
        public void onSelectionChanged(int positionGoods, String num) {
            quantity = num;
            selectedPosition = positionGoods;
            // 切换商品规格时 重新加载商图片、商品名称、价格等
            // 创建adapter 循环的广告图
            bannerAdapter = new LoopingPagerAdapter(goodsList.get(positionGoods).getScreenShot().size());
            bannerAdapter.setItems(goodsList.get(positionGoods).getScreenShot());
            looperViewpager.setAdapter(bannerAdapter);
            circleIndicator.setViewPager(looperViewpager);
            tvGoodsDataTltie.setText(goodsList.get(positionGoods).getTitle()); // 商品名称
            tvGoodsDataContent.setText(goodsList.get(positionGoods).getContent()); // 描述
            tvGoodsDataPrice.setText("¥ "+goodsList.get(positionGoods).getDiscount()); // 现在的价格
            tvGoodsDataDiscount.setText("价格："+"¥ "+goodsList.get(positionGoods).getPrice()); // 之前的价格
            tvGoodsDataDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 折扣线
            tvGoodsDataDiscountInfo.setText(goodsList.get(positionGoods).getDiscountInfo());
            // 加载商品详情长图
            descriptionAdapter.setItems(goodsList.get(positionGoods).getDescriptionShot());
            tvGoodsDataType.setText(goodsList.get(positionGoods).getTitle()); // 商品类型
        }

        @Override
        public void onPay(int positionGoods, String num) {
            // Launches the order screen with the same extras as the submit button, but skips that
            // button's network, reply and enable checks.
            quantity = num;
            selectedPosition = positionGoods;
            // 跳转订单提交
            Intent goodsIndentIntent = new Intent(appContext, GoodsIndentActivity.class);
            Bundle goodsIndentBundle = new Bundle();

            goodsIndentBundle.putSerializable("goodsDataBean", (Serializable) goodsList);
            goodsIndentBundle.putInt("positionGoods", selectedPosition);
            goodsIndentBundle.putString("num", quantity);
            goodsIndentBundle.putString("itemId", goodsList.get(selectedPosition).getItemId());
            goodsIndentBundle.putString("productId", productId);
            goodsIndentIntent.putExtras(goodsIndentBundle);
            startActivity(goodsIndentIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the ActivityStack registration made in onCreate.
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }


    /**
     * Runs the product request off the main thread. onTargetPostExecute then turns the reply into
     * goodsList and a handler message.
     */
    public class ProductInfoTask extends BaseAsyncTask<Object, Integer, String, Context> {


        public ProductInfoTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context context, Object... params) {
            // params[0] is the URL and params[1] is the parameter map. RequestUtils.finishRequest
            // runs only when the post did not throw.
            String url = params[0].toString();
            // Stays empty on IOException. An empty reply parses to null, so it ends in the
            // no-reply branch, which shows the cached copy.
            String result = "";
            try {
                result = HttpUtils2.post(GoodsDataActivity.this, url, (Map<String, String>) params[1]);
                RequestUtils.finishRequest(params[0]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onTargetPostExecute(Context context, String result) {
            super.onTargetPostExecute(context, result);
            try {
                // Three outcomes: no reply shows the network toast and falls back to the cache; a
                // non-0000 event shows the server's message and falls back to the cache; 0000
                // parses the data. Any exception, such as malformed JSON, only shows its message
                // and sends no message, so the screen keeps what it showed.
                jsonResult = JSON.parseObject(result, JsonResult.class);
                if (jsonResult == null) { // 没有返回数据
                    UiUtils.showToast(context, "不好意思，您的网络不给力哦");
                    handler.sendEmptyMessage(2);
                } else if (!"0000".equals(jsonResult.getEvent())) { // 请求失败
                    UiUtils.showToast(context, jsonResult.getMsg());
                    Message message = Message.obtain();
                    message.what = 2;
                    handler.sendMessage(message);
                } else {
                    // 请求成功
                    // 解析商品数据
                    Object data = jsonResult.getData();
                    // data is serialized to JSON and parsed again to get typed GetResult and
                    // GoodsDataBean objects.
                    String jsonString = JSON.toJSONString(data);
                    GetResult getResult = JSON.parseObject(jsonString, GetResult.class);
                    GoodsDataActivity.this.result = getResult;
                    goodsList = JSON.parseArray(JSON.toJSONString(GoodsDataActivity.this.result.getItem()), GoodsDataBean.class); // 商品列表
                    // goodsList has already been replaced at this point. An empty list sends no
                    // message, which leaves the screen unrendered and the buttons disabled.
                    if (goodsList.size() != 0) {
                        Message message = Message.obtain();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(context, e.getMessage());
            }
        }
    }

    /**
     * Sets the opacity of the whole window, from 0 (fully transparent) to 1 (opaque).
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lps = getWindow().getAttributes();
        lps.alpha = alpha;
        getWindow().setAttributes(lps);
    }


    /**
     * Renders item 0 the same way handler case 1 does, but without caching; the cache paths call
     * it. goodsList must be non-empty when it is called.
     */
    public void showGoodsData() {
        // 创建adapter 循环的广告图
        if (goodsList.get(0).getScreenShot().size() > 0) {
            bannerAdapter = new LoopingPagerAdapter(goodsList.get(0).getScreenShot().size());
            bannerAdapter.setItems(goodsList.get(0).getScreenShot());
            looperViewpager.setAdapter(bannerAdapter);
            circleIndicator.setViewPager(looperViewpager);
            tvGoodsDataTltie.setText(goodsList.get(0).getTitle()); // 商品名称
            tvGoodsDataContent.setText(goodsList.get(0).getContent()); // 描述
            tvGoodsDataPrice.setText("¥ "+goodsList.get(0).getDiscount()); // 现在的价格
            tvGoodsDataDiscount.setText("价格："+"¥ "+goodsList.get(0).getPrice()); // 之前的价格
            tvGoodsDataDiscount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 折扣线
            tvGoodsDataDiscountInfo.setText(goodsList.get(0).getDiscountInfo());
            tvGoodsDataType.setText(goodsList.get(0).getTitle());
            tvTabTitle.setFocusable(true);// 获取光标防止抢焦点
            tvTabTitle.setFocusableInTouchMode(true);
            tvTabTitle.requestFocus();

            // 加载商品详情长图
            descriptionAdapter = new GoodsImageAdapter(appContext, goodsList.get(0).getDescriptionShot(), bannerWidth);
            rvGoodsData.setAdapter(descriptionAdapter);
            // 动态设置listView的高度
            ListViewHelper.setListViewHeight(rvGoodsData);

            // 设置按钮状态
            llSubmitOrder.setEnabled(true);
            LLSelectGoods.setEnabled(true);

        }


    }
}
