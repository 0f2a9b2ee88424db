/*
 * Lets the user choose an expected pickup time and hands it back to the caller through setResult.
 * init reads the "date_list" extra into DateBreadCrumb slots and sorts them by type "1", "2" or
 * "3" into three groups. The groups are shown in an expandable list that keeps only one group open
 * at a time. The "within 4 hours" checkbox and a chosen slot exclude each other: checking the box
 * runs clearSelection, and the adapter's onReset callback unchecks the box. The confirm click
 * builds the "time", "segment_start" and "segment_end" extras and finishes with RESULT_OK. init
 * uses expandList, which initViews assigns, so initViews must run before it.
 */
package com.obvato.idealhome.activity.courier;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.TimeSegmentExpandableAdapter;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.bean.DateBreadCrumb;
import com.obvato.idealhome.bean.DateSegment;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.DateTimeUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.CExpandList;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;
import com.brabevel.common.basepage.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 期望上门时间
 */
public class ExpectTimeActivity extends BaseActivity {
    private CExpandList expandList;
    private TextView addAddressView;
    private SmoothCheckBox checkBox;
    private LinearLayout withinLayout;

    private List<DateBreadCrumb> dateCrumbs;
    private TimeSegmentExpandableAdapter adapter;
    private List<DateSegment> segments;
    /**
     * The slot last reported by the adapter callback. It is null when nothing is chosen and after
     * clearSelection.
     */
    private  DateBreadCrumb selectedCrumb;

    private String  selectedDateText = null;

    /**
     * @Desc 界面初始化入口
     * @param savedInstanceState 参数实体
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init fills segments and clearSelection walks it, so it is created here before the base
        // setup runs.
        segments = new ArrayList<>();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_expect_timer);

        BaseApplication.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.destroyActivityByActivityName(this);
    }

    /**
     * @Desc 界面初始化
     */
    @Override
    protected void init() {
        super.init();

        setHeadTitle("期望上门时间");

        Bundle bundle = getIntent().getExtras();
        if(null != bundle) {
            // Without extras, dateCrumbs stays null. The sorting loop is then skipped and all
            // three groups stay empty.
            this.dateCrumbs = JSON.parseArray(bundle.getString("date_list"), DateBreadCrumb.class);
        }

        DateSegment segmentOne = new DateSegment();
        DateSegment segmentTwo = new DateSegment();
        DateSegment segmentThree = new DateSegment();
        segmentOne.setSegmentName("今天");
        segmentTwo.setSegmentName("明天");
        // The third group's label is today plus two days, formatted as month and day.
        segmentThree.setSegmentName(DateTimeUtils.format(DateTimeUtils.addDays(new Date(), 2), "MM月dd日"));

        if(null != dateCrumbs) {
            for (DateBreadCrumb crumb : dateCrumbs) {
                // Flags are cleared so that no slot shows as preselected when the screen opens.
                crumb.setSelect(false);
                // The type chooses the day group. Crumbs with any type other than "1", "2" or "3"
                // are left out of every group.
                if("1".equals(crumb.getType())) {
                    segmentOne.getDateBreadCrumbList().add(crumb);
                } else if("2".equals(crumb.getType())) {
                    segmentTwo.getDateBreadCrumbList().add(crumb);
                } else if("3".equals(crumb.getType())) {
                    segmentThree.getDateBreadCrumbList().add(crumb);
                }
            }
        }

        segments.add(segmentOne);
        segments.add(segmentTwo);
        segments.add(segmentThree);

        adapter = new TimeSegmentExpandableAdapter(segments, new CrumbSelectionListener());

        expandList.setAdapter(adapter);
        expandList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Every group except the one just opened is collapsed, so at most one group is
                // expanded.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        expandList.collapseGroup(i);
                    }
                }
            }
        });

    }

    /**
     * The adapter reports through this listener: a chosen slot is stored in selectedCrumb, and a
     * reset unchecks the 4-hour box so both options never look active together.
     */
    private class CrumbSelectionListener implements BreadCrumbCallback {
        @Override
        public void onDateSelected(DateBreadCrumb dateCrumb) {
            selectedCrumb = dateCrumb;
        }

        @Override
        public void onReset() {
            checkBox.setChecked(false);
        }
    }
    /**
     * @Desc 界面初始化
     */
    @Override
    protected void initViews() {
        super.initViews();

        expandList = (CExpandList) findViewById(R.id.elv_expect_time);
        addAddressView = (TextView) findViewById(R.id.tv_add_address);
        expandList.setGroupIndicator(null);


        checkBox = (SmoothCheckBox) findViewById(R.id.scb_within_f);
        withinLayout = (LinearLayout) findViewById(R.id.ll_within_f);

        // The box starts checked, so confirming without choosing a slot returns the 4-hour window.
        checkBox.setChecked(true);
        checkBox.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
                // Only checking the box clears slot selections. Unchecking it leaves them as they
                // are.
                if(isChecked) {
                    clearSelection();
                }
            }
        });
        withinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is cleared here directly instead of relying on the checkbox
                // listener, then the box is checked.
                clearSelection();
                checkBox.setChecked(true);
            }
        });

        addAddressView.setOnClickListener(this);
    }

    /**
     * @Desc 获取快递公司列表
     *
     */
    private void loadLogisticCompanies() {
        //api地址
        String url = ServerConfig.getApiUrl() + "courier/getLogisticCompanys";

        Map<String, String> mapParams = ApiRequestParams.buildParams(this);

        // logisticType "1" is added to the common parameters from ApiRequestParams before the
        // post.
        mapParams.put("logisticType", "1");

        postRequest(url, mapParams);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
    }

    @Override
    protected void onFailure(String url, String reason) {
        super.onFailure(url, reason);
    }

    /**
     * Unsets every slot flag, forgets selectedCrumb and collapses all groups.
     */
    private void clearSelection() {
        selectedCrumb = null;
        for(DateSegment segment: segments) {
            for(DateBreadCrumb crumb: segment.getDateBreadCrumbList()) {
                crumb.setSelect(false);
            }
        }
        // All groups are collapsed as well, so no emptied slot list stays open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandList.collapseGroup(i);
        }
    }

    /**
     * @Desc 界面控件的点击事件
     * @param v 将要点击的控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_address:
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                String date = null;
                // The checkbox wins over any stored slot. At 14:30 it gives segment_start "<today>
                // 14:30" and segment_end "<today> 18:30", with time "4小时内".
                if(checkBox.isChecked()) {
                    date = "4小时内";
                    bundle.putString("segment_start"
                            , DateTimeUtils.format(new Date(), "yyyy-MM-dd HH:mm"));
                    bundle.putString("segment_end"
                            , DateTimeUtils.format(DateTimeUtils.addHours(new Date(), 4), "yyyy-MM-dd HH:mm"));
                } else if(null != selectedCrumb) {
                    // The crumb type sets the day offset: "1" is today, "2" is +1 day, "3" is +2
                    // days. Type "2" with dateStr "09:00-11:00" gives time "<tomorrow>
                    // 09:00-11:00", segment_start "<tomorrow> 09:00" and segment_end "<tomorrow>
                    // 11:00".
                    if("1".equals(selectedCrumb.getType())) {
                        date = DateTimeUtils.format(new Date(), "yyyy-MM-dd") + " " + selectedCrumb.getDateStr();
                        putSegmentRange(bundle, selectedCrumb.getDateStr()
                                , DateTimeUtils.format(new Date(), "yyyy-MM-dd"));
                    } else if("2".equals(selectedCrumb.getType())) {
                        date = DateTimeUtils.format(DateTimeUtils.addDays(new Date(), 1), "yyyy-MM-dd") + " " + selectedCrumb.getDateStr();
                        putSegmentRange(bundle, selectedCrumb.getDateStr()
                                , DateTimeUtils.format(DateTimeUtils.addDays(new Date(), 1), "yyyy-MM-dd"));
                    } else if("3".equals(selectedCrumb.getType())) {
                        date = DateTimeUtils.format(DateTimeUtils.addDays(new Date(), 2), "yyyy-MM-dd") + " " + selectedCrumb.getDateStr();
                        putSegmentRange(bundle, selectedCrumb.getDateStr()
                                , DateTimeUtils.format(DateTimeUtils.addDays(new Date(), 2), "yyyy-MM-dd"));
                    }
                } else {
                    ToastUtils.showShortToast(this, "请选择时间");
                }
                // date is still empty when nothing was chosen or when the crumb type is unknown.
                // The screen then stays open and returns no result.
                if (TextUtils.isEmpty(date)) {
                    ToastUtils.showShortToast(this, "请选择时间");
                    break;
                }
                bundle.putString("time", date);
                intent.putExtras(bundle);
                // The caller gets time, plus the segment keys when they could be derived, under
                // RESULT_OK.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Splits a "start-end" slot string on "-" and prefixes both parts with day. If there is no
     * hyphen, or the split gives fewer than two parts, no segment keys are added and the caller
     * still returns "time". Parts after the second are ignored, and spaces around the hyphen are
     * kept in the values.
     */
    private void putSegmentRange(Bundle bundle, String timeRange, String day) {
        if (timeRange.contains("-")) {
            List<String> startTimeList = Arrays.asList(timeRange.split("-"));
            if (startTimeList.size() > 1) {
                bundle.putString("segment_start", day + " " + startTimeList.get(0));
                bundle.putString("segment_end", day + " " + startTimeList.get(1));
            }
        }
    }
}
