/*
 * Shows one information item passed in through the launching intent's extras and, for items whose
 * urlType is "1", opens its link in BannerWbActivity when the content text is tapped.
 * ButterKnife.bind in onCreate fills the view fields. initViews then reads the extras into fields
 * that onClick later uses to build the link, so onClick depends on initViews having run first,
 * because it reads urlType and the url fields. A tap on the back view finishes the activity.
 */
package com.obvato.idealhome.activity.home.infor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.home.BannerWbActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

public class InforDetailsActivity extends BaseActivity {
    private String title;
    private String initListener;
    private String content;

    @BindView(R.id.tv_biaoti)
    TextView tvBiaoti;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_neirou)
    TextView tvNeirou;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    private String url;
    private String urlType;
    private String host;
    private String userName;
    private String userId;
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_infor_details);
        // The view fields stay null until this call, and initViews writes to them.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {

        tvTabTitle.setText("");
        // The intent must carry extras that include urlType, because urlType.equals below
        // dereferences it directly.
        Bundle bundle = getIntent().getExtras();
        content = bundle.getString("content");
        initListener = bundle.getString(" ");
        title = bundle.getString("title");
        urlType = bundle.getString("urlType");
        // Only urlType "1" loads the link fields and gives tv_neirou a selectable background. For
        // any other type, url, host and the user fields stay null.
        if (urlType.equals("1")) {
            url = bundle.getString("url");
            host = bundle.getString("host");
            userName = bundle.getString("userName");
            userId = bundle.getString("userId");
            productId = bundle.getString("productId");
            tvNeirou.setBackgroundResource(R.drawable.bg_common_item_selector);
        }


        tvBiaoti.setText(title);
        tvTime.setText(initListener);
        // The eight leading spaces indent the first line of the content text.
        tvNeirou.setText("        " + content);
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_tab_back,R.id.tv_neirou})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_neirou:
                // The link opens only for urlType "1" and a non-empty url.
                if (urlType.equals("1")) {
                    if (!TextUtils.isEmpty(url)) {
                        // The result has the form
                        // url?token=T&host=h&villageId=c&userId=i&userName=n&productId=p. A null
                        // token or field is appended as the text null.
                        StringBuffer stringBuffer = new StringBuffer();
                        stringBuffer.append(url);
                        stringBuffer.append("?");
                        stringBuffer.append("token=");
                        stringBuffer.append("" + UserSession.getInstance(appContext).getSavedToken());
                        stringBuffer.append("&host=");
                        stringBuffer.append(host);
                        stringBuffer.append("&villageId=");
                        // villageId comes from the community_id preference and is empty when that
                        // preference is unset.
                        stringBuffer.append(PrefsUtils.getString(appContext, "community_id",""));
                        stringBuffer.append("&userId=");
                        stringBuffer.append(userId);
                        stringBuffer.append("&userName=");
                        stringBuffer.append(userName);
                        stringBuffer.append("&productId=");
                        stringBuffer.append(productId);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        bundle.putString("url", stringBuffer.toString());
                        bundle.putString("hide", "1");
                        openActivity(BannerWbActivity.class, bundle);
                    }
                } else {
                    if (urlType.equals("2")) {
                        if (!TextUtils.isEmpty(url)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", title);
                            bundle.putString("url", url);
                            bundle.putString("hide", "1");
                        }
                    }
                }
                break;
        }
    }
}
