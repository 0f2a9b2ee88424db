/*
 * Community-amenities home screen: it logs page start, page end and an open event to two analytics
 * services. It also starts either the community phone screen or the guide screen from tapped
 * images. onCreate binds the layout and reports page start. initViews sets the title, reads the
 * required "communityId" extra and logs an event that includes the user's phone number. onClick
 * routes the back, phone and guide taps by view id, and onDestroy reports page end after base
 * teardown.
 */
package com.obvato.idealhome.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.analytics.Analytics;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.TelephoneActivity;
import com.obvato.idealhome.activity.home.tenementGuide.TenGuideActivity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.UserSession;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 社区配套主页
 */
public class GuideActivity extends BaseActivity {
    @BindView(R.id.iv_community_phone)
    ImageView ivCommunityPhone;
    @BindView(R.id.iv_guide)
    ImageView ivGuide;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    private Context context;
    /**
     * Filled from the launching Intent in initViews and passed on to the telephone screen.
     */
    private String communityId = "";
    Map<String, String> params = new HashMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);
        TCAgent.onPageStart(context, "");
        Analytics.onPageStart(context, "");
    }

    @Override
    protected void initViews() {
        tvTabTitle.setText("");
        // Used as the Context for intents and analytics calls after this point.
        context = this;
        // The launching Intent must carry extras, because this bundle is read without a null
        // check.
        Bundle bundle = getIntent().getExtras();
        communityId = bundle.getString("communityId");
        // The event parameters carry a page name and the logged-in user's phone number from the
        // session.
        Map<String, String> params = new HashMap<>();
        params.put("pageName", "");
        params.put("mobile", UserSession.getInstance(this).getUserInfoBean().getPhoneNumber());
        TCAgent.onEvent(context, "", "", params);
        Analytics.onEvent(context, "", "", params);
    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_tab_back, R.id.iv_community_phone, R.id.iv_guide})
    public void onClick(View view) {
        // Each id matches one of the three views bound to this method. Any other id falls through
        // and does nothing.
        switch (view.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.iv_community_phone: //社区电话
                Intent intent = new Intent(context, TelephoneActivity.class);
                Bundle bundle = new Bundle();
                // The telephone screen receives the community id under the same "communityId" key
                // this screen read it from.
                bundle.putString("communityId", communityId);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.iv_guide://首席管家
                openActivity(TenGuideActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the onPageStart calls in onCreate, so both analytics services see the page end
        // as well.
        TCAgent.onPageEnd(context, "");
        Analytics.onPageEnd(context, "");
    }
}
