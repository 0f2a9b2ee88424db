/*
 * Builds and submits an order for one goods item. initViews reads the goods list, position,
 * quantity and ids from the intent extras, fills prices and item details, creates four time
 * pickers and the project spinner, then starts the address fetch; initData must follow it, because
 * it attaches selection listeners to those pickers. Tapping the time row parses the item's
 * condition string and shows one picker chosen by that string's second character; submit checks
 * the chosen time text and project, then sends the order. The background tasks report back through
 * messageHandler (1 address loaded, 2 order accepted, 3 failure), and OrderSiteEvent updates the
 * address. The shared fields isSelectedTimePast, weekDay and current* are written by helper
 * methods and read right after by picker callbacks, so the call order in each callback matters.
 */
package com.obvato.idealhome.activity.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.order.ReceiverAddressActivity;
import com.obvato.idealhome.activity.subscribe.bean.OrderSiteBean;
import com.obvato.idealhome.activity.subscribe.bean.OrderSiteListBean;
import com.obvato.idealhome.activity.subscribe.bean.SubmitIndentBean;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.GoodsDataBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.OrderSiteEvent;
import com.obvato.idealhome.utils.ActivityStack;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestHelper;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;
import com.obvato.idealhome.view.strongPickerView.TimePickerView;
import com.obvato.idealhome.view.strongPickerView.wheel.listener.OnTimeChangeListener;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.brabevel.common.utils.ImageLoader;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsIndentActivity extends BaseActivity {
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    //指定位置
    private int goodsPosition;
    //购买数量
    private String quantity;
    //商品条目id
    private String itemId;
    //商品产品id
    private String productId;
    //联系人姓名
    @BindView(R.id.tv_goods_indent_name)
    TextView tvGoodsIndentName;
    //联系人电话
    @BindView(R.id.tv_goods_indent_phone)
    TextView tvGoodsIndentPhone;
    //联系人default地址
    @BindView(R.id.tv_tv_goods_indent_default_site)
    TextView tvTvGoodsIndentDefaultSite;
    //商品图片
    @BindView(R.id.sdv_goods_data_icon)
    ImageView sdvGoodsDataIcon;
    //商品标题
    @BindView(R.id.tv_goods_indent_commodity_title)
    TextView tvGoodsIndentCommodityTitle;
    //商品详情
    @BindView(R.id.tv_goods_indent_commodity_details)
    TextView tvGoodsIndentCommodityDetails;
    //商品数量
    @BindView(R.id.tv_goods_indent_commodity_number)
    TextView tvGoodsIndentCommodityNumber;
    //商品优惠单价
    @BindView(R.id.tv_goods_indent_default_money)
    TextView tvGoodsIndentDefaultMoney;
    @BindView(R.id.rl_tv_goods_indent_delivery_frame)
    RelativeLayout rlTvGoodsIndentDeliveryFrame;
    @BindView(R.id.tv_goods_indent_subscribe_time)
    TextView tvGoodsIndentSubscribeTime;
    @BindView(R.id.rl_tv_goods_indent_subscribe_frame)
    RelativeLayout rlTvGoodsIndentSubscribeFrame;
    @BindView(R.id.tv_order_money)
    TextView tvOrderMoney;
    @BindView(R.id.tv_order_freight)
    TextView tvOrderFreight;
    @BindView(R.id.tv_order_member)
    TextView tvOrderMember;
    @BindView(R.id.tv_server_time)
    TextView tvServerTime;
    @BindView(R.id.ll_submit_subscribe)
    LinearLayout llSubmitSubscribe;
    //修改地址
    @BindView(R.id.rl_door_change)
    RelativeLayout rlDoorChange;
    @BindView(R.id.tv_privilege_type)
    TextView tvPrivilegeType;
    @BindView(R.id.tv_attention_matter)
    TextView tvAttentionMatter;
    /**
     * Year-month-day-hour picker used when the condition's second character is "1"; its select
     * listener checks the date against a window of about one month from today.
     */
    private TimePickerView subscribeTimePicker;
    /**
     * Hour-minute picker used when the condition's second character is "2"; its change listener
     * resets Saturday and Sunday choices to now.
     */
    private TimePickerView hourMinutePicker;
    /**
     * Year-month-day-hour picker used when the second and fourth condition characters are both
     * "0"; its change listener only keeps times that are today and not before the current minute.
     */
    private TimePickerView dateTimePicker;
    /**
     * Picker used when the second condition character is "0" and the fourth is "1"; it is kept to
     * today within serviceStartHour to serviceEndHour.
     */
    private TimePickerView serviceTimePicker;
    //弹出来的时间选择器是不是早于当前时间，是则 true 否则 false
    private boolean isSelectedTimePast;
    /**
     * One Chinese weekday character written by updateWeekDay and put into picker titles after "周";
     * empty until the first call.
     */
    private String weekDay = "";
    private String defaultAddress;
    @BindView(R.id.et_remark_leave)
    EditText etRemarkLeave;
    /**
     * Replaced in initViews by the serializable "goodsDataBean" extra; goodsPosition indexes into
     * it.
     */
    private List<GoodsDataBean> goodsDataList = new ArrayList<>();
    //添加地址返回来的地址id
    private String addressId;
    @BindView(R.id.textView8)
    TextView textView8;
    private GoogleApiClient googleApiClient;
    /**
     * Set by SubmitOrderTask just before it posts message 2, which reads it.
     */
    private SubmitIndentBean submitIndent;
    /**
     * quantity times the item's discount as integers; shown as the total and passed to the success
     * page as "money".
     */
    private int discountedPrice;
    /**
     * Checks the network and shows or hides the loading indicator around submitOrder.
     */
    private RequestHelper loadingDialog;
    @BindView(R.id.rl_picture_frame)
    RelativeLayout rlPictureFrame;
    @BindView(R.id.rl_tv_goods_indent_name_frame)
    RelativeLayout rlTvGoodsIndentNameFrame;
    @BindView(R.id.rl_goods_indent_subscribe_time_select)
    RelativeLayout tvGoodsIndentSubscribeTimeSelect;
    /**
     * currentYear through currentMinute are a snapshot taken by updateCurrentTime, with the month
     * 1-12; they stay stale until it is called again.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int currentHour;
    private int currentMinute;
    @BindView(R.id.ll_sign_house_project)
    LinearLayout llSignHouseProject;
    @BindView(R.id.sp_me_site)
    Spinner spMeSite;
    //收货地址列表
    private List<OrderSiteListBean> siteList = new ArrayList<>();
    //签约房源项目
    private List<String> projectList = new ArrayList<>();
    private List<String> pendingProjects = new ArrayList<>();
    private int pendingHour;
    /**
     * The condition string without its last character, set when the time row is tapped; the
     * service-time toasts show it from index 5 on.
     */
    private String serviceTime;
    /**
     * Hours parsed from the condition in onClick and used by checkServiceTime as an inclusive
     * range.
     */
    private int serviceStartHour;
    private int serviceEndHour;
    /**
     * Text of the spinner's current item and sent as "project"; null until the spinner reports a
     * selection.
     */
    private String selectedProject;
    /**
     * Counts onItemSelected calls; call number 1 (the second) triggers the swap to the list
     * without the prompt item.
     */
    private int spinnerSelectCount = 0;
    private int selectionCount = 0;
    @BindView(R.id.v_subscribe_goods)
    View vSubscribeGoods;
    @BindView(R.id.tv_goods_indent_delivery_tilte)
    TextView tvGoodsIndentDeliveryTilte;
    @BindView(R.id.tv_goods_indent_delivery_arrows)
    TextView tvGoodsIndentDeliveryArrows;
    @BindView(R.id.tv_tv_goods_indent_arrows)
    TextView tvTvGoodsIndentArrows;
    @BindView(R.id.tv_goods_indent_delivery_way)
    TextView tvGoodsIndentDeliveryWay;
    @BindView(R.id.tv_goods_indent_subscribe_tilte)
    TextView tvGoodsIndentSubscribeTilte;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks every bound view up in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_goods_indent);
        ButterKnife.bind(this);
        // Registration lets onOrderSiteEvent receive address changes made on the address screen.
        EventBus.getDefault().register(this);
        // Added to the stack so a successful submit can close this screen along with the others
        // through ActivityStack.finishAllActivities; onDestroy removes it.
        ActivityStack.addActivity(this);
        googleApiClient = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initViews() {
        tvTabTitle.setText("订单");
        // The launching intent must carry extras positionGoods, num, itemId, productId and a
        // serializable goodsDataBean list, or the reads below fail.
        Bundle extras = getIntent().getExtras();
        //准备 试用中心的基本数据，调用接口并将数据传入页面
        goodsDataList = (ArrayList) getIntent().getSerializableExtra("goodsDataBean");
        //商品的具体位置
        goodsPosition = extras.getInt("positionGoods");
        quantity = extras.getString("num");
        itemId = extras.getString("itemId");
        productId = extras.getString("productId");
        loadingDialog = new RequestHelper(this);
        //数量*每个商品的单价
        int p = Integer.parseInt(quantity);
        int totalPrice = p * Integer.parseInt(goodsDataList.get(goodsPosition).getPrice());
        // price is the quantity parsed a second time, not the item price.
        int price = Integer.parseInt(quantity);
        discountedPrice = price * Integer.parseInt(goodsDataList.get(goodsPosition).getDiscount());
        //商品图片
        ImageLoader.loadImageWithPlaceholder(appContext, goodsDataList.get(goodsPosition).getScreenShot().get(0).toString(), sdvGoodsDataIcon, R.mipmap.place_holder_image);
        //商品标题
        tvGoodsIndentCommodityTitle.setText(goodsDataList.get(goodsPosition).getTitle());
        //商品详情
        tvGoodsIndentCommodityDetails.setText(goodsDataList.get(goodsPosition).getContent());
        //商品数量
        tvGoodsIndentCommodityNumber.setText("数量：× " + quantity);
        //商品优惠单价
        tvGoodsIndentDefaultMoney.setText("¥ " + goodsDataList.get(goodsPosition).getDiscount());
        //商品售价
        tvOrderMoney.setText("¥ " + totalPrice);
        //优惠后总价
        tvServerTime.setText("¥ " + discountedPrice);
        //商品注意事项
        tvAttentionMatter.setText("注意事项：" + goodsDataList.get(goodsPosition).getRemind());
        //商品优惠类型
        tvPrivilegeType.setText("优惠类型：" + goodsDataList.get(goodsPosition).getDiscountType());
        //优惠金额
        tvOrderMember.setText("- ¥ " + String.valueOf(totalPrice - discountedPrice));

        // Each change is checked against the current minute of today; anything else puts the
        // picker back to now, so only times later today can be kept.
        dateTimePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY_HOUR, new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(String mDateTime, String date, String time, int newYear, int newMonth, int newDay, int newHour, int newMinute) {
                // Sets weekDay from the picker's date text before the title is built.
                updateWeekDay(date);
                checkSameDayMinute(newYear, newMonth, newDay, newHour, newMinute);
                if (isSelectedTimePast == true) {//不能早于当前时间
                    dateTimePicker.setTime(new Date());
                } else {
                    dateTimePicker.setTitle(date + "(周" + weekDay + ") " + time);
                }
            }
        });
        // The weekend test uses weekDay from the picker's date, so a Saturday or Sunday is reset
        // to now before the same-day minute check runs.
        hourMinutePicker = new TimePickerView(this, TimePickerView.Type.HOURS_MINS, new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(String mDateTime, String date, String time, int newYear, int newMonth, int newDay, int newHour, int newMinute) {
                updateWeekDay(date);
                //周六或周日则重置为当前时间
                if ("六".equals(weekDay) || "日".equals(weekDay)) {
                    hourMinutePicker.setTime(new Date());
                } else {
                    checkSameDayMinute(newYear, newMonth, newDay, newHour, newMinute);
                    if (isSelectedTimePast == true) {
                        hourMinutePicker.setTime(new Date());
                    } else {
                        hourMinutePicker.setTitle(date + "(周" + weekDay + ") " + time);
                    }
                }
            }
        });
        // Only dateTimePicker is configured here; the other pickers get their range, start time
        // and title in onClick before they are shown.
        dateTimePicker.setTime(new Date());
        dateTimePicker.setCyclic(false);
        dateTimePicker.setCancelable(true);
        // Allows any later hour in the picker's year range; a past choice refreshes current* and
        // shows today at the current whole hour.
        subscribeTimePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY_HOUR, new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(String mDateTime, String date, String time, int newYear, int newMonth, int newDay, int newHour, int newMinute) {
                // Date text is built from the numbers without zero padding, for example
                // "2024-3-5", which updateWeekDay's yyyy-MM-dd parse still accepts.
                updateWeekDay(newYear + "-" + newMonth + "-" + newDay);
                checkYearMonthDayHour(newYear, newMonth, newDay, newHour, newMinute);
                if (isSelectedTimePast == true) {//不能早于当前时间
                    updateCurrentTime();
                    subscribeTimePicker.setTime(new Date());
                    subscribeTimePicker.setTitle(currentYear + "-" + currentMonth + "-" + currentDay + "(周" + weekDay + ") " + currentHour + ":00");
                } else {
                    // Takes the date part of mDateTime up to its first space, so mDateTime must
                    // contain a space.
                    subscribeTimePicker.setTitle(mDateTime.substring(0, mDateTime.indexOf(" ")) + "(周" + weekDay + ") " + newHour + ":00");
                }
            }
        });
        // A rejected hour is pulled back into today's service window: to serviceStartHour when
        // that hour has not passed, otherwise to now. Both cases show the service-time toast.
        serviceTimePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY_HOUR, new OnTimeChangeListener() {
            @Override
            public void onTimeChanged(String mDateTime, String date, String time, int newYear, int newMonth, int newDay, int newHour, int newMinute) {
                updateWeekDay(newYear + "-" + newMonth + "-" + newDay);
                checkServiceTime(newYear, newMonth, newDay, newHour, newMinute);
                if (isSelectedTimePast == true) {//不能早于当前时间
                    // currentHour is the snapshot taken when the time row was tapped, not a fresh
                    // reading.
                    if (serviceStartHour >= currentHour) {
                        ToastUtils.showShortToast(appContext, "服务时间：当天" + serviceTime.substring(5, serviceTime.length()));
                        // currentMonth is 1-12, so 1 is subtracted for the picker's month
                        // argument, as in onClick.
                        serviceTimePicker.setSelectedTime(currentYear, currentMonth - 1, currentDay, serviceStartHour, 0 );
                    } else {
                        ToastUtils.showShortToast(appContext, "服务时间：当天" + serviceTime.substring(5, serviceTime.length()));
                        serviceTimePicker.setTime(new Date());
                    }
                } else {
                    serviceTimePicker.setTitle(mDateTime.substring(0, mDateTime.indexOf(" ")) + "(周" + weekDay + ") " + newHour + ":00");
                }
            }
        });
        //处理签约房源
        //判断是不是新居活试用中心,1是签约房源 0试用中心
        if ("1".equals(goodsDataList.get(0).getType())) {
            llSignHouseProject.setVisibility(View.VISIBLE);
            vSubscribeGoods.setVisibility(View.VISIBLE);
            // The prompt at index 0 makes the spinner's first automatic selection land on a
            // non-project item; submit refuses it unless no projects exist.
            projectList.add("请选择您莅临过的项目");
            if (goodsDataList.get(goodsPosition).getProject().size() != 0) {
                for (int i = 0; i < goodsDataList.get(goodsPosition).getProject().size(); i++) {
                    projectList.add(goodsDataList.get(goodsPosition).getProject().get(i));
                }
            }
            // Only the prompt is present, so the spinner is shown with the other item layout and
            // disabled, and submit accepts the prompt as the project.
            if (projectList.size() == 1) {
                ArrayAdapter<String> spAdapter = new ArrayAdapter(appContext, R.layout.spinner_item_goods_hui, projectList);
                spMeSite.setAdapter(spAdapter);
                spMeSite.setEnabled(false);
            } else {
                ArrayAdapter<String> spAdapter = new ArrayAdapter(appContext, R.layout.spinner_item_goods, projectList);
                spMeSite.setAdapter(spAdapter);
            }
        } else if ("0".equals(goodsDataList.get(0).getType())) {
            //试用中心隐藏该栏目
            llSignHouseProject.setVisibility(View.GONE);
            vSubscribeGoods.setVisibility(View.GONE);
        }

        // The address arrives later through message 1; until then addressId stays null.
        fetchAddress();
    }

    @Override
    protected void initData() {
        // Unlike the subscribe and service pickers, neither this listener nor hourMinutePicker's
        // calls dismiss.
        dateTimePicker.setOnDateSelectListener(new TimePickerView.OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date) {
                // This picker writes yyyy-MM-dd HH without minutes, hourMinutePicker writes HH:mm and
                // the other two append :00. The text is sent as deliveryDate exactly as shown.
                tvGoodsIndentSubscribeTime.setText(formatDate(date));
            }
        });
        // Accepts the picked date only when it falls in a window around today that depends on the
        // length of the current month; the text is set and the picker dismissed only on
        // acceptance, otherwise a toast is shown. It uses the current* snapshot from the tap that
        // opened the picker.
        subscribeTimePicker.setOnDateSelectListener(new TimePickerView.OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date) {
                // Local copy shadowing the field; it is assigned inside the December test.
                int currentMonth;
                String selectDate = formatDate(date);
                //requestDate 预约的时间
                int requestYear = Integer.parseInt(selectDate.substring(0, 4));
                int requestMonth = Integer.parseInt(selectDate.substring(5, 7));
                int requestDay = Integer.parseInt(selectDate.substring(8, 10));
                // In December any day of this December or of January next year is accepted; the
                // day is not compared in this branch.
                if (12 == (currentMonth = GoodsIndentActivity.this.currentMonth)) {
                    // A month other than December or January only adds a toast; the two checks
                    // after it still run.
                    if (requestMonth != currentMonth && requestMonth != 1) {
                        ToastUtils.showShortToast(appContext, "请选择今天至明年1月-" + (31 - GoodsIndentActivity.this.currentDay));
                    }
                    if (requestMonth == GoodsIndentActivity.this.currentMonth) {
                        if (requestYear == GoodsIndentActivity.this.currentYear) {
                            tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                            subscribeTimePicker.dismiss();
                        } else {
                            ToastUtils.showShortToast(appContext, "请选择今天至明年1月-" + (31 - GoodsIndentActivity.this.currentDay));
                        }
                    }
                    if (requestMonth == 1) {
                        if (requestYear == GoodsIndentActivity.this.currentYear + 1) {
                            tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                            subscribeTimePicker.dismiss();
                        } else {
                            ToastUtils.showShortToast(appContext, "请选择今天至明年1月-" + (31 - GoodsIndentActivity.this.currentDay));
                        }
                    }
                } else {
                    //当月是1，3，5，7，8，10，12月
                    if (GoodsIndentActivity.this.currentMonth == 1 || GoodsIndentActivity.this.currentMonth == 3 || GoodsIndentActivity.this.currentMonth == 5 || GoodsIndentActivity.this.currentMonth == 7 || GoodsIndentActivity.this.currentMonth == 8 || GoodsIndentActivity.this.currentMonth == 10 || GoodsIndentActivity.this.currentMonth == 12) {
                        // In 31-day months, value is the number of days left after today, so 31 -
                        // value is today's day number. For example, if today is the 20th, value is
                        // 11. A date in the current month is accepted from day 20 on. A date in
                        // the following month is accepted only up to day 20. Any date in
                        // next year is refused. The toast names day 30 - value, here 19, of the
                        // following month.
                        int value = 31 - GoodsIndentActivity.this.currentDay;
                        if (requestMonth == GoodsIndentActivity.this.currentMonth) {
                            if (requestYear == GoodsIndentActivity.this.currentYear + 1) {
                                ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                            } else {
                                if (requestDay >= 31 - value) {
                                    tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                                    subscribeTimePicker.dismiss();
                                } else {
                                    ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                }
                            }
                        } else {
                            if (requestYear == GoodsIndentActivity.this.currentYear + 1) {
                                ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                            } else {
                                if (requestMonth == GoodsIndentActivity.this.currentMonth + 1 && requestDay <= 31 - value) {
                                    tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                                    subscribeTimePicker.dismiss();
                                } else {
                                    ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                }
                            }
                        }
                    } else {
                        //当月是4，6，9，11月
                        if (GoodsIndentActivity.this.currentMonth == 4 || GoodsIndentActivity.this.currentMonth == 6 || GoodsIndentActivity.this.currentMonth == 9 || GoodsIndentActivity.this.currentMonth == 11) {
                            // This is the same rule for 30-day months, with value = 30 -
                            // currentDay, so 30 - value is today's day number. For example, if
                            // today is the 12th, value is 18. The current month accepts day 12 and
                            // later, the following month accepts day 12 or earlier, and the
                            // toast names day 12 of the following month.
                            int value = 30 - GoodsIndentActivity.this.currentDay;
                            if (requestMonth == GoodsIndentActivity.this.currentMonth) {
                                if (requestYear == GoodsIndentActivity.this.currentYear + 1) {
                                    ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                } else {
                                    if (requestDay >= 30 - value) {
                                        tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                                        subscribeTimePicker.dismiss();
                                    } else {
                                        ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                    }
                                }
                            } else {
                                if (requestYear == GoodsIndentActivity.this.currentYear + 1) {
                                    ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                } else {
                                    if (requestMonth == GoodsIndentActivity.this.currentMonth + 1 && requestDay <= 30 - value) {
                                        tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                                        subscribeTimePicker.dismiss();
                                    } else {
                                        ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                    }
                                }
                            }
                        } else {
                            //当月是2月
                            if (GoodsIndentActivity.this.currentMonth == 2) {
                                // February follows the 29-day pattern: value = 29 - currentDay.
                                // For example, on February 10 value is 19, so February days 10 and
                                // later and March days 10 and earlier are accepted, and the toast
                                // names day 11 of month 3.
                                int value = 29 - GoodsIndentActivity.this.currentDay;
                                if (requestMonth == GoodsIndentActivity.this.currentMonth) {
                                    if (requestYear == GoodsIndentActivity.this.currentYear + 1) {
                                        ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                    } else {
                                        if (requestDay >= 29 - value) {
                                            tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                                            subscribeTimePicker.dismiss();
                                        } else {
                                            ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                        }
                                    }
                                } else {
                                    if (requestYear == GoodsIndentActivity.this.currentYear + 1) {
                                        ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                    } else {
                                        if (requestMonth == GoodsIndentActivity.this.currentMonth + 1 && requestDay <= 29 - value) {
                                            tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                                            subscribeTimePicker.dismiss();
                                        } else {
                                            ToastUtils.showShortToast(appContext, "请选择" + (GoodsIndentActivity.this.currentMonth + 1) + "月" + (30 - value) + "日前的任一日期");
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }
        });
        // No extra check here; the change listener has already kept the hour inside today's
        // service window.
        serviceTimePicker.setOnDateSelectListener(new TimePickerView.OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date) {
                tvGoodsIndentSubscribeTime.setText(formatDate(date) + ":00");
                serviceTimePicker.dismiss();
            }
        });
        hourMinutePicker.setOnDateSelectListener(new TimePickerView.OnDateSelectListener() {
            @Override
            public void onDateSelect(Date date) {
                // The only picker text with minutes; a new formatter with the default locale is
                // built on each selection.
                tvGoodsIndentSubscribeTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
            }
        });
        // A Spinner reports its initial selection as well, so call 0 is the automatic pick of the
        // prompt and call 1 is the user's first choice. For example, with ["prompt","A","B"],
        // picking B at position 2 installs ["A","B"] and selects position 1, which is still B.
        // Later calls only record the selected text.
        spMeSite.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                //第一次由用户选择时改为不含提示项的项目列表
                if (spinnerSelectCount == 1) {
                    ArrayAdapter<String> spAdapter = new ArrayAdapter(appContext, R.layout.spinner_item_goods, goodsDataList.get(goodsPosition).getProject());
                    spMeSite.setAdapter(spAdapter);
                    // position - 1 makes up for the removed prompt at index 0.
                    spMeSite.setSelection(position - 1);
                    selectedProject = spMeSite.getSelectedItem().toString();
                }
                selectedProject = spMeSite.getSelectedItem().toString();
                spinnerSelectCount++;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @OnClick({R.id.tv_tab_back, R.id.rl_door_change, R.id.rl_goods_indent_subscribe_time_select, R.id.ll_submit_subscribe})
    public void onClick(View view) {
        // Each clickable view bound by the view binder arrives here, and the id chooses the
        // action.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                GoodsIndentActivity.this.finish();
                break;
            case R.id.rl_door_change://跳转地址管理，修改地址 信息
                // The product and current address ids are passed on; a changed address comes back
                // through OrderSiteEvent.
                Intent receiverAddress = new Intent(appContext, ReceiverAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("product_id", productId);
                bundle.putString("address_id", addressId);
                receiverAddress.putExtras(bundle);
                startActivity(receiverAddress);
                break;
            case R.id.rl_goods_indent_subscribe_time_select:
                // Fixed positions in the condition string, after its last character is dropped,
                // set how a time is picked: index 1 chooses the picker mode, index 3 the time
                // period, and the hours come from index 5 up to the first colon and from the two
                // characters five to three places from the end.
                String condition = goodsDataList.get(goodsPosition).getCondition();
                // An empty condition would make this substring fail.
                String trimcondition = condition.substring(0, condition.length() - 1);
                serviceTime = trimcondition;
                String before2 = trimcondition.substring(1, 2);
                String timePeriod = trimcondition.substring(3, 4);
                if ("0".equals(before2)) {
                    // Mode "0" with period "0" shows the unrestricted dateTimePicker, titled with
                    // the current time.
                    if ("0".equals(trimcondition.substring(3,4))){
                        updateCurrentTime();
                        updateWeekDay(currentYear + "-" + currentMonth + "-" + currentDay);
                        dateTimePicker.setTitle(currentYear + "-" + currentMonth + "-" + currentDay + "(周" + weekDay + ") " + currentHour + ":" + currentMinute);
                        dateTimePicker.show();
                    }else {
                        if ("1".equals(timePeriod)) {//限定时段服务，默认显示在服务开始时间
                            // Only the first two characters before the first colon are used, and a
                            // leading "0" is dropped; for "09", serviceStartHour becomes 9.
                            String serverDate = trimcondition.substring(5, trimcondition.indexOf(":"));
                            if ("0".equals(serverDate.substring(0, 1))) {
                                serverDate = serverDate.substring(1, 2);
                                serviceStartHour = Integer.parseInt(serverDate);
                            } else {
                                serverDate = serverDate.substring(0, 2);
                                serviceStartHour = Integer.parseInt(serverDate);
                            }

                            // These two characters are the hour of a trailing HH:mm, read the same
                            // way for serviceEndHour.
                            String timePeriod4 = trimcondition.substring(trimcondition.length() - 5, trimcondition.length() - 3);
                            if ("0".equals(timePeriod4.substring(0, 1))) {
                                timePeriod4 = timePeriod4.substring(1, 2);
                                serviceEndHour = Integer.parseInt(timePeriod4);
                            } else {
                                timePeriod4 = timePeriod4.substring(0, 2);
                                serviceEndHour = Integer.parseInt(timePeriod4);
                            }
                            updateCurrentTime();
                            // Once the end hour is reached, no picker opens; the toast shows the
                            // last 11 characters of the condition and asks for a booking tomorrow.
                            if (serviceEndHour <= currentHour) {
                                ToastUtils.showShortToast(appContext, "服务时间:当天" + trimcondition.substring(trimcondition.length() - 11, trimcondition.length()) + "，请明天进行预约");
                            } else {
                                //只能选择今年
                                Calendar calendar = Calendar.getInstance();
                                int year = calendar.get(Calendar.YEAR);
                                // Limited to the current year, and checkServiceTime limits it
                                // further to today.
                                serviceTimePicker.setRange(year, year);

                                // For a 9 to 18 window, at 8 o'clock the picker starts at 9:00
                                // today; at 14 o'clock it starts at now.
                                if (serviceStartHour >= currentHour) {//当前时间小于预定时间，可预约今天的时间为serviceStartHour
                                    serviceTimePicker.setSelectedTime(currentYear, currentMonth - 1, currentDay, serviceStartHour, 0);
                                } else {//否则从当前时间开始
                                    serviceTimePicker.setTime(new Date());
                                }
                                serviceTimePicker.setCyclic(false);
                                serviceTimePicker.setCancelable(true);
                                //时间选择器上方显示当前时间
                                updateWeekDay(currentYear + "-" + currentMonth + "-" + currentDay);
                                serviceTimePicker.setTitle(currentYear + "-" + currentMonth + "-" + currentDay + "(周" + weekDay + ") " + currentHour + ":00");
                                serviceTimePicker.show();
                                ToastUtils.showShortToast(appContext, "服务时间：当天" + trimcondition.substring(5, trimcondition.length()));
                            }
                        }
                    }
                } else if ("1".equals(before2)) {
                    //可选范围为今年至明年
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    subscribeTimePicker.setRange(year, year + 1);
                    subscribeTimePicker.setCyclic(false);
                    subscribeTimePicker.setCancelable(true);
                    //显示当天当地时间
                    updateCurrentTime();
                    subscribeTimePicker.setTime(new Date());
                    updateWeekDay(currentYear + "-" + currentMonth + "-" + currentDay);
                    subscribeTimePicker.setTitle(currentYear + "-" + currentMonth + "-" + currentDay + "(周" + weekDay + ") " + currentHour + ":00");
                    subscribeTimePicker.show();
                } else if ("2".equals(before2)) {
                    //可选范围为今年至明年
                    Calendar calendar = Calendar.getInstance();
                    int year = calendar.get(Calendar.YEAR);
                    hourMinutePicker.setRange(year, year + 1);
                    hourMinutePicker.setTime(new Date());
                    hourMinutePicker.setCyclic(false);
                    hourMinutePicker.setCancelable(true);
                    //时间选择器上方显示当前时间
                    updateCurrentTime();
                    updateWeekDay(currentYear + "-" + currentMonth + "-" + currentDay);
                    hourMinutePicker.setTitle(currentYear + "-" + currentMonth + "-" + currentDay + "(周" + weekDay + ") " + currentHour + ":" + currentMinute);
                    hourMinutePicker.show();
                }
                break;
            case R.id.ll_submit_subscribe:
                // The time text must no longer equal this prompt literal, which stays until a
                // picker writes a time.
                if ("请选择服务时间".equals(tvGoodsIndentSubscribeTime.getText().toString().trim())) {
                    ToastUtils.showShortToast(appContext, "请选择预约服务时间");
                } else {
                    //0为试用中心，1为新居
                    if ("0".equals(goodsDataList.get(goodsPosition).getType().toString())) {
                        if (loadingDialog.checkNetwork()) {
                            loadingDialog.showLoading();
                            //发起网络请求
                            submitOrder();
                        }
                    } else if ("1".equals(goodsDataList.get(goodsPosition).getType().toString())) {
                        // The prompt is still selected: accepted only when the list holds just the
                        // prompt, which is when the spinner was disabled.
                        if ("请选择您莅临过的项目".equals(selectedProject)) {
                            if (projectList.size() == 1) {
                                if (loadingDialog.checkNetwork()) {
                                    loadingDialog.showLoading();
                                    //发起网络请求
                                    submitOrder();
                                }
                            } else {
                                ToastUtils.showShortToast(appContext, "请选择签约购房项目");
                            }
                        } else {
                            if (loadingDialog.checkNetwork()) {
                                loadingDialog.showLoading();
                                //发起网络请求
                                submitOrder();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * 从服务器获取收货地址
     */
    private void fetchAddress() {
        String url = ServerConfig.getApiUrl() + "address/getUserAddress";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("productId", productId);
        new FetchAddressTask(this).execute(url, params);
    }

    /**
     * 提交订单至服务器
     */
    private void submitOrder() {
        String url = ServerConfig.getApiUrl() + "transaction/submitOrder";
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("productId", productId);
        params.put("itemId", goodsDataList.get(goodsPosition).getItemId());
        params.put("num", quantity);
        params.put("deliveryDate", tvGoodsIndentSubscribeTime.getText().toString().trim());
        params.put("memo", etRemarkLeave.getText().toString().trim());
        params.put("addressId", addressId);
        //签约房源传入项目
        params.put("project", selectedProject);
        new SubmitOrderTask(this).execute(url, params);
    }

    /**
     * 使用Handler接收Message并更新到视图上
     */
    Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1://联系地址显示
                    // An empty list leaves the contact views unchanged and addressId null;
                    // otherwise the first entry fills name, address, phone and addressId.
                    if (siteList.size() != 0) {
                        defaultAddress = siteList.get(0).getAddress();
                        tvGoodsIndentName.setText(siteList.get(0).getRecipients());
                        tvTvGoodsIndentDefaultSite.setText(defaultAddress);
                        tvGoodsIndentPhone.setText(siteList.get(0).getContact());
                        addressId = siteList.get(0).getAddressId();
                    }
                    break;
                case 2://提交跳转至提交成功页面
                    // The loading indicator is hidden before leaving. The success page gets
                    // discountedPrice and the server's order fields, then every stacked activity
                    // and this one are finished.
                    loadingDialog.hideLoading();
                    Intent intent = new Intent(appContext, SubmitSucceedActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("money", discountedPrice);
                    bundle.putString("orderDesc", submitIndent.getOrderDesc());
                    bundle.putString("orderState", submitIndent.getOrderState());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    //关闭栈中所有Activity
                    ActivityStack.finishAllActivities();
                    //提交成功后关闭当前页面
                    GoodsIndentActivity.this.finish();
                    break;
                // Failure result: only the loading indicator is hidden; any message was already
                // shown by the task.
                case 3:
                    loadingDialog.hideLoading();
                    break;

            }
        }
    };

    /*
     * 获取收货地址AsyncTask
     */
    public class FetchAddressTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public FetchAddressTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            String resultString = "";
            try {
                resultString = HttpUtils2.request(GoodsIndentActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return resultString;
        }

        @Override
        protected void onTargetPostExecute(Context target, String response) {
            super.onTargetPostExecute(target, response);
            try {
                JsonResult json = JSON.parseObject(response, JsonResult.class);
                if (!"0000".equals(json.getEvent())) {
                    ToastUtils.showShortToast(appContext, "获取地址失败");
                } else {
                    // The data field is written back to JSON and parsed again to turn it into a
                    // typed OrderSiteBean, and the list is converted the same way.
                    OrderSiteBean bean = JSON.parseObject(JSON.toJSONString(json.getData()), OrderSiteBean.class);
                    JSON.toJSONString(bean.getCustomAddress());
                    siteList = JSON.parseArray(JSON.toJSONString(bean.getList()), OrderSiteListBean.class);
                    // The views are filled by posting message 1 rather than directly here.
                    Message msg = Message.obtain();
                    msg.what = 1;
                    messageHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
            }
        }
    }

    /*
     * 提交订单AsyncTask
     */
    public class SubmitOrderTask extends BaseAsyncTask<Object, Integer, String, Context> {
        public SubmitOrderTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            String resultString = "";
            try {
                resultString = HttpUtils2.request(GoodsIndentActivity.this, url.toString(), (Map<String, String>) params[1]);
                RequestUtils.logRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
                // Message 3 is posted at once, and the empty string still goes on to
                // onTargetPostExecute.
                Message msg = Message.obtain();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }
            return resultString;
        }

        @Override
        protected void onTargetPostExecute(Context target, String response) {
            super.onTargetPostExecute(target, response);
            try {
                JsonResult json = JSON.parseObject(response, JsonResult.class);
                if (!"0000".equals(json.getEvent())) {
                    // The server's own msg text is shown for a non-"0000" event.
                    UiUtils.showToast(target, json.getMsg());
                    Message msg = Message.obtain();
                    msg.what = 3;
                    messageHandler.sendMessage(msg);
                } else {
                    // submitIndent must be set before message 2 is posted, because the handler
                    // reads it.
                    submitIndent = JSON.parseObject(JSON.toJSONString(json.getData()), SubmitIndentBean.class);
                    Message msg = Message.obtain();
                    msg.what = 2;
                    messageHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                UiUtils.showToast(target, e.getMessage());
                Message msg = Message.obtain();
                msg.what = 3;
                messageHandler.sendMessage(msg);
            }
        }
    }

    //格式化Date类型对象
    public static String formatDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH");
        return dateFormat.format(date);
    }

    /**
     * EventBus订阅方法，用于接收地址变更
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderSiteEvent(OrderSiteEvent event) {
        switch (event.getType()) {
            case "1":
                addressId = event.getAddressId();
                defaultAddress = event.getAddress();
                tvTvGoodsIndentDefaultSite.setText(defaultAddress);
                break;
        }
    }

    /**
     * Writes isSelectedTimePast from the device clock read into locals that shadow the current*
     * fields. A later year is not past; in the same year a different month decides alone; in the
     * same month both the day and the hour must be at least today's. The minutes are not compared.
     */
    private void checkYearMonthDayHour(int newYear, int newMonth, int newDay, int newHour, int newMinute) {
        Time time = new Time();
        time.setToNow();
        int currentYear = time.year;
        int currentMonth = (time.month + 1);
        int currentDay = time.monthDay;
        int currentHour = time.hour;
        int currentMinute = time.minute;
        if (currentYear < newYear) {
            isSelectedTimePast = false;
        } else if (currentYear == newYear) {
            if (currentMonth == newMonth) {//月相等继续比较 newDay
                if (currentDay <= newDay) {//继续比较 newHour
                    if (currentHour <= newHour) {
                        isSelectedTimePast = false;
                    } else {//比较小时
                        isSelectedTimePast = true;
                    }
                } else {//比较天
                    isSelectedTimePast = true;
                }
            } else {//比较月份
                if (currentMonth <= newMonth) {
                    isSelectedTimePast = false;
                } else {
                    isSelectedTimePast = true;
                }
            }
        } else {
            isSelectedTimePast = true;
        }
    }

    /**
     * Only a time on the current day at or after the current minute counts as not past. Time.month
     * is 0-11, so 1 is added to it here, as in checkYearMonthDayHour and checkServiceTime.
     */
    private void checkSameDayMinute(int newYear, int newMonth, int newDay, int newHour, int newMinute) {
        // Locals shadow the current* fields, so this check leaves the fields unchanged; code that
        // later reads them calls updateCurrentTime itself.
        Time time = new Time();
        time.setToNow();
        int currentYear = time.year;
        int currentMonth = (time.month + 1);
        int currentDay = time.monthDay;
        int currentHour = time.hour;
        int currentMinute = time.minute;
        if (currentYear == newYear) {//年相等继续比较 newMonth
            if (currentMonth == newMonth) {//月相等继续比较 newDay
                if (currentDay == newDay) {//日相等继续比较 newHour
                    if (currentHour <= newHour) {//继续比较 newMinute
                        if (currentMinute <= newMinute) {
                            isSelectedTimePast = false;
                        } else {//比较分钟
                            isSelectedTimePast = true;
                        }
                    } else {//比较小时
                        isSelectedTimePast = true;
                    }
                } else {//比较天
                    isSelectedTimePast = true;
                }
            } else {//比较月份
                isSelectedTimePast = true;
            }
        } else {
            isSelectedTimePast = true;
        }
    }

    /**
     * Not past only when the choice is today, its hour is within serviceStartHour to
     * serviceEndHour inclusive, and the hour is not before the current hour. With a 9 to 18 window
     * at 10 o'clock, today at 10 passes, while 19, 8 or any other day is past. It needs the hours
     * set in onClick first.
     */
    private void checkServiceTime(int newYear, int newMonth, int newDay, int newHour, int newMinute) {
        Time time = new Time();
        time.setToNow();
        int currentYear = time.year;
        int currentMonth = (time.month + 1);
        int currentDay = time.monthDay;
        int currentHour = time.hour;
        int currentMinute = time.minute;
        if (currentYear == newYear) {//年相等继续比较 newMonth
            if (currentMonth == newMonth) {//月相等继续比较 newDay
                if (currentDay == newDay) {//日相等继续比较 newHour
                    if (serviceStartHour <= newHour && newHour <= serviceEndHour) {//在服务时段内
                        if (currentHour <= newHour) {
                            isSelectedTimePast = false;
                        } else {//比较小时
                            isSelectedTimePast = true;
                        }
                    } else {//不在服务时段内
                        isSelectedTimePast = true;
                    }
                } else {//比较天
                    isSelectedTimePast = true;
                }
            } else {//比较月份
                isSelectedTimePast = true;
            }
        } else {
            isSelectedTimePast = true;
        }
    }

    @Override
    protected void onDestroy() {
        //关闭Activity时将其移出栈
        ActivityStack.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 更新当前时间（系统时间）
     */
    private void updateCurrentTime() {
        Time time = new Time();
        time.setToNow();
        currentYear = time.year;
        currentMonth = (time.month + 1);
        currentDay = time.monthDay;
        currentHour = time.hour;
        currentMinute = time.minute;
    }

    /*
     * 根据日期字符串更新星期
     * @param dateString 时间字符串 格式为 yyyy-MM-dd
     */
    private void updateWeekDay(String dateString) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(dateString));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            weekDay = "日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {
            weekDay = "一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {
            weekDay = "二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {
            weekDay = "三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            weekDay = "四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {
            weekDay = "五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
            weekDay = "六";
        }
    }
}
