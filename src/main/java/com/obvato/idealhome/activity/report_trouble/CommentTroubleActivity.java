/*
 * Lets the user rate a handled report on attitude, efficiency and quality and add an optional
 * remark, then posts it for the order id passed in the launching intent. The three bars start at
 * five stars and share one listener that stores each new rating by view id. On submit the remark
 * must be 200 characters or fewer after trimming; a reply counts as accepted only when its event
 * is "0000" and its data result is "1", after which the screen returns RESULT_OK and closes.
 */
package com.obvato.idealhome.activity.report_trouble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.ReportTroubleConfirmBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.RatingBar;
import com.brabevel.common.basepage.BaseActivity;
import com.brabevel.common.utils.JSONHelper;
import com.brabevel.common.utils.StringUtils;

import java.util.Map;

public class CommentTroubleActivity extends BaseActivity implements RatingBar.OnRatingChangeListener {


    /**
     * Defaults match the initial setStar(5), so a bar the user never touches is submitted as 5.
     */
    private float attitudeScore = 5;
    private float efficiencyScore = 5;
    private float qualityScore = 5;

    private com.obvato.idealhome.view.RatingBar attitudeBar;
    private com.obvato.idealhome.view.RatingBar efficiencyBar;
    private com.obvato.idealhome.view.RatingBar qualityBar;
    private EditText contentEdit;

    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_trouble);
        setHeadTitle("评价");
    }

    @Override
    protected void initViews() {
        super.initViews();
        context = this;
        contentEdit = (EditText) findViewById(R.id.edit_text);
        attitudeBar = (com.obvato.idealhome.view.RatingBar) findViewById(R.id.rating_bar_1);
        efficiencyBar = (com.obvato.idealhome.view.RatingBar) findViewById(R.id.rating_bar_2);
        qualityBar = (com.obvato.idealhome.view.RatingBar) findViewById(R.id.rating_bar_3);

        attitudeBar.setStar(5);
        efficiencyBar.setStar(5);
        qualityBar.setStar(5);

        attitudeBar.setOnRatingChangeListener(this);
        efficiencyBar.setOnRatingChangeListener(this);
        qualityBar.setOnRatingChangeListener(this);

        findViewById(R.id.submit_btn).setOnClickListener(this);
    }

    @Override
    public void onRatingChanged(View ratingBar, float rating) {
        // One listener serves all three bars; the view id decides which score is updated.
        switch (ratingBar.getId()) {
            case R.id.rating_bar_1:
                attitudeScore = rating;
                break;

            case R.id.rating_bar_2:
                efficiencyScore = rating;
                break;
            case R.id.rating_bar_3:
                qualityScore = rating;
                break;
        }
    }

    @Override
    protected boolean isLoadingOnRequest() {
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Length is measured after trimming, e.g. 195 characters plus 10 trailing spaces still
        // passes.
        if (contentEdit.getText().toString().trim().length() > 200) {
            ToastUtils.showShortToast(context, "超字数啦，评价内容最多200个字哦");
        } else {
            showLoading("正在提交...");
            Map<String, String> params = ApiRequestParams.buildParams(context);
            // The record id comes from the "order_id" extra of the launching intent.
            params.put("recordId", getIntent().getStringExtra("order_id"));
            // The cast drops any fraction, e.g. 3.5 stars is sent as "3".
            params.put("serviceAttitude", (int) (attitudeScore) + "");
            params.put("serviceEfficiency", (int) (efficiencyScore) + "");
            params.put("serviceQuality", (int) (qualityScore) + "");
            params.put("remark", contentEdit.getText().toString().trim() + "");
            postRequest(ServerConfig.getApiV5Url() + "rest/crmFeedBackInfoJoin/evaluateFeedBack", params);
        }
    }

    @Override
    protected void onSuccess(String r, String url) {
        super.onSuccess(r, url);
        if (StringUtils.isEmpty(r)) {
            ToastUtils.showShortToast(context, "提交失败");
        } else {
            ReportTroubleConfirmBean result = JSONHelper.getObject(r, ReportTroubleConfirmBean.class);
            if (result == null) {
                ToastUtils.showShortToast(context, "提交失败");
            } else {
                // A non-"0000" event shows data's message field; an accepted event still needs
                // result "1", otherwise data's msg field is shown.
                if (!result.getEvent().equals("0000")) {
                    ToastUtils.showShortToast(context, "提交失败，" + result.getData().getMessage());
                } else {
                    if (!result.getData().getResult().equals("1")) {
                        ToastUtils.showShortToast(context, "提交失败，" + result.getData().getMsg());
                    } else {
                        ToastUtils.showShortToast(context, "提交成功");
                        // Only a fully accepted rating returns RESULT_OK.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onFailure(String r, String url) {
        super.onFailure(r, url);
        ToastUtils.showShortToast(context, "提交失败");
    }
}
