/*
 * Shows the progress of one reported trouble order. init posts the order id from the "order_id"
 * intent extra to the feedBackOrderDetail endpoint, and onSuccess parses the JSON reply into a
 * ReportTroubleProgressBean. It fills in the order number, the remarks, up to three thumbnails and
 * one inflated row per schedule entry. An empty, unparseable or non-"0000" reply, or a failed
 * request, makes errorView visible, and tapping it hides it and sends the same request again.
 * imageInfos, built in onSuccess, is shared with the thumbnail taps, which open
 * PictureBrowseActivity at the tapped image's index.
 */
package com.obvato.idealhome.activity.report_trouble;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.ReportTroubleProgressBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.ImageLoader;
import com.brabevel.common.utils.StringUtils;
import com.brabevel.common.utils.pictureBrowse.ImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportTroubleProgressActivity extends BaseActivity {
    private Context context;
    private TextView orderNumberView;
    private TextView describeView;
    private ImageView image1View;
    private ImageView image2View;
    private ImageView image3View;
    private List<ImageInfo> imageInfos;
    private LinearLayout progressLayout;
    private TextView errorView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_trouble_progress);
    }

    @Override
    protected boolean isLoadingOnRequest() {
        return true;
    }

    @Override
    protected void init() {
        context = this;
        super.init();
        setHeadTitle("事件进度追踪");
        Map<String, String> params = ApiRequestParams.buildParams(context);
        // If the launching intent lacks "order_id", getStringExtra returns null and that null is
        // sent as orderId.
        params.put("orderId", getIntent().getStringExtra("order_id"));
        postRequest(ServerConfig.getApiV5Url() + "rest/crmFeedBackInfoJoin/feedBackOrderDetail", params);
    }

    @Override
    protected void initViews() {
        super.initViews();
        orderNumberView = (TextView) findViewById(R.id.number_detail_tv);
        describeView = (TextView) findViewById(R.id.describe_tv);
        errorView = (TextView) findViewById(R.id.error_tv);
        // The error text doubles as a retry button; see the error_tv case in onClick.
        errorView.setOnClickListener(this);

        image1View = (ImageView) findViewById(R.id.img_1);
        image2View = (ImageView) findViewById(R.id.img_2);
        image3View = (ImageView) findViewById(R.id.img_3);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

        image1View.setOnClickListener(this);
        image2View.setOnClickListener(this);
        image3View.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.img_1: {
                // The index matches the image view because onSuccess adds to imageInfos in the
                // same order it fills img_1, img_2 and img_3, and imageInfos stays null until a
                // successful reply has been parsed.
                startActivity(PictureBrowseActivity.newIntent(context, imageInfos, 0));
                break;
            }
            case R.id.img_2: {
                startActivity(PictureBrowseActivity.newIntent(context, imageInfos, 1));
                break;
            }
            case R.id.img_3: {
                startActivity(PictureBrowseActivity.newIntent(context, imageInfos, 2));
                break;
            }
            case R.id.error_tv: {
                // The error view is hidden first, and the repeated request shows it again through
                // onSuccess or onFailure if the request fails once more.
                errorView.setVisibility(View.GONE);
                Map<String, String> params = ApiRequestParams.buildParams(context);
                params.put("orderId", getIntent().getStringExtra("order_id"));
                postRequest(ServerConfig.getApiV5Url() + "rest/crmFeedBackInfoJoin/feedBackOrderDetail", params);
                break;
            }
            default: {
                break;
            }
        }
    }

    @Override
    protected void onSuccess(String result, String tag) {
        super.onSuccess(result, tag);
        // Three cases show the error view: an empty body, JSON that JSONHelper cannot turn into a
        // bean (null), or an event code other than "0000".
        if (StringUtils.isEmpty(result)) {
            errorView.setVisibility(View.VISIBLE);
        } else {
            ReportTroubleProgressBean reportTroubleProgressBean = JSONHelper.getObject(result, ReportTroubleProgressBean.class);
            if (reportTroubleProgressBean == null) {
                errorView.setVisibility(View.VISIBLE);
            } else {
                if (!reportTroubleProgressBean.getEvent().equals("0000")) {
                    errorView.setVisibility(View.VISIBLE);
                } else {
                    // Any value is turned into text, and a null field shows as empty text.
                    orderNumberView.setText(textOf(reportTroubleProgressBean.getData().getOrderNum()));
                    describeView.setText(textOf(reportTroubleProgressBean.getData().getRemarks()));
                    // The list is rebuilt on each successful reply so that its entries line up
                    // with this reply's paths only.
                    imageInfos = new ArrayList<>();
                    List<String> imagePathList = reportTroubleProgressBean.getData().getImagePathList();
                    // Up to three paths are used, one per fixed image view. For example, two paths
                    // give two ImageInfo entries and show img_1 and img_2, leaving img_3 as laid
                    // out, and a fourth path is ignored. The same drawable is passed as both
                    // placeholder arguments.
                    if (imagePathList.size() > 0) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setNetPath(imagePathList.get(0));
                        imageInfos.add(imageInfo);
                        image1View.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithPlaceholders(context, imagePathList.get(0), image1View,
                                R.mipmap.bg_loading_small_img, R.mipmap.bg_loading_small_img);
                    }
                    if (imagePathList.size() > 1) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setNetPath(imagePathList.get(1));
                        imageInfos.add(imageInfo);
                        image2View.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithPlaceholders(context, imagePathList.get(1), image2View,
                                R.mipmap.bg_loading_small_img, R.mipmap.bg_loading_small_img);
                    }
                    if (imagePathList.size() > 2) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setNetPath(imagePathList.get(2));
                        imageInfos.add(imageInfo);
                        image3View.setVisibility(View.VISIBLE);
                        ImageLoader.loadImageWithPlaceholders(context, imagePathList.get(2), image3View,
                                R.mipmap.bg_loading_small_img, R.mipmap.bg_loading_small_img);
                    }
                    List<ReportTroubleProgressBean.ReportData.ScheduleItem> scheduleItems = reportTroubleProgressBean.getData().getScheduleStr();
                    // One row per schedule item is appended to progressLayout, and only the first
                    // item (index 0) gets blue text and the current-step icon, while the rest get
                    // the passed-step icon. For example, three items give one current row followed
                    // by two passed rows.
                    if (scheduleItems.size() != 0) {
                        for (int i = 0; i < scheduleItems.size(); i++) {
                            View view = LayoutInflater.from(context).inflate(R.layout.item_report_progress, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.progress_img);
                            TextView detailView = (TextView) view.findViewById(R.id.progress_detail);
                            TextView timeView = (TextView) view.findViewById(R.id.progress_time);
                            detailView.setText(scheduleItems.get(i).getOperateName());
                            timeView.setText(scheduleItems.get(i).getOperateDate());
                            if (i == 0) {
                                detailView.setTextColor(ContextCompat.getColor(context, R.color.text_common_blue));
                                timeView.setTextColor(ContextCompat.getColor(context, R.color.text_common_blue));
                                imageView.setImageResource(R.mipmap.ic_progress_current);
                            } else {
                                imageView.setImageResource(R.mipmap.ic_progress_pass);
                            }
                            progressLayout.addView(view);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(String result, String tag) {
        super.onFailure(result, tag);
        // A failed request shows the tappable error view so the user can retry.
        errorView.setVisibility(View.VISIBLE);
    }

    private static String textOf(Object value) {
        // For example, an Integer 42 becomes "42".
        return value == null ? "" : String.valueOf(value);
    }
}
