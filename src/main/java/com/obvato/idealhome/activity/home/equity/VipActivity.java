/*
 * Shows the details of one member right as pages in a ViewPager with a circle indicator, and lets
 * the next view open MemberEquityV2Activity for the right's type. initViews needs both the title
 * and rightId extras and finishes the screen otherwise; with both present it requests the right's
 * details. The success callback stores the parsed list in details and posts message 20 to handler,
 * whose handleMessage builds one fragment per detail, attaches the pager adapter and indicator,
 * and records the first detail's type. Until that message is handled with at least one detail, the
 * next view only shows a toast.
 */
package com.obvato.idealhome.activity.home.equity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.home.equityV2.MemberEquityV2Activity;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.bean.VipChoiceNessBeanDetail;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.core.JsonParser;
import com.obvato.idealhome.core.loopingviewpager.indicator.CircleIndicator;
import com.obvato.idealhome.fragment.VipActDetailFragment;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VipActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.vp_vip_act)
    ViewPager vpVipAct;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.tv_next)
    TextView tvNext;
    private List<VipActDetailFragment> fragments = new ArrayList<>();
    private List<VipChoiceNessBeanDetail> details = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_act);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        String rightId = getIntent().getStringExtra("rightId");
        String title = getIntent().getStringExtra("title");

        if (!TextUtils.isEmpty(title)) {
            // Every "#" is removed from the title before display, e.g. "#VIP#" becomes "VIP".
            tvTabTitle.setText(title.replace("#", ""));
            // The rightId check is nested inside the title check, so a missing title finishes the
            // screen before rightId is looked at.
            if (!TextUtils.isEmpty(rightId)) {
                loadDetail(rightId);
            } else {
                ToastUtils.showShortToast(appContext, "详情获取异常, id为空");
                finish();
            }
        } else {
            ToastUtils.showShortToast(appContext, "标题为空");
            finish();
        }


    }

    @Override
    protected void initData() {

    }

    private void loadDetail(String rightId) {
        String url = ServerConfig.getApiV5Url() + "right/rightDetail";
        // buildParams supplies the common request parameters, and rightId is added to that same
        // map.
        Map<String, String> params = ApiRequestParams.buildParams(appContext);
        params.put("rightId", rightId);

        HttpUtils.request(url, params, new HttpUtils.HttpCallback<JsonResult>() {

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast(appContext, "网络不好，请重新连接网络");
            }

            @Override
            public void onSuccess(JsonResult res) {
                if (res != null) {
                    // Only the event code "0000" counts as success; any other code shows the
                    // server's message and leaves the pager empty.
                    if (res.getEvent().equals("0000")) {
                        details.clear();
                        // details is replaced by the parsed "list" array rather than filled, so
                        // the clear above only empties the previous list object.
                        details = JsonParser.parseNamedArray("list", res.getData(), VipChoiceNessBeanDetail.class);
                        // The pages are built in handler, not in this callback; 20 is the what
                        // value handleMessage matches.
                        Message msg = Message.obtain();
                        msg.what = 20;
                        handler.sendMessage(msg);
                    } else {
                        ToastUtils.showShortToast(appContext, res.getMsg());
                    }
                } else {
                    ToastUtils.showShortToast(appContext, "服务器异常");
                }
            }
        });
    }

    /**
     * Stays empty until the details load; onClick treats an empty value as having no type and does
     * not navigate.
     */
    private String detailType = "";

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20:

                    // One VipActDetailFragment per detail, in list order, so page i shows
                    // details.get(i).
                    for (VipChoiceNessBeanDetail detail : details) {
                        VipActDetailFragment fragment = VipActDetailFragment.newInstance(detail);
                        fragments.add(fragment);
                    }

                    // The adapter reads the fragments list directly, so it is set only after the
                    // loop has filled that list.
                    VipPagerAdapter vipPagerAdapter = new VipPagerAdapter(getSupportFragmentManager());
                    vpVipAct.setAdapter(vipPagerAdapter);
                    // Attached after setAdapter, so the pager already has its adapter when the
                    // indicator is given it.
                    indicator.setViewPager(vpVipAct);
                    // An empty result still sets an empty adapter and leaves detailType empty.
                    if (details.size() == 0) {
                        ToastUtils.showShortToast(appContext, "暂无详情信息");
                    } else {
                        // Only the first detail's type is used by the next view, whichever page is
                        // showing.
                        detailType = details.get(0).getType();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.tv_tab_back, R.id.tv_next})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_back:
                finish();
                break;
            case R.id.tv_next:
                // E.g. if the first detail's type is "2", tapping next passes a bundle with type
                // "2" to openActivity for MemberEquityV2Activity.
                if (!TextUtils.isEmpty(detailType)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", detailType);
                    openActivity(MemberEquityV2Activity.class, bundle);
                } else {
                    ToastUtils.showShortToast(appContext, "类型为空，不支持跳转");
                }
                break;
        }
    }


    /**
     * FragmentPagerAdapter keeps the fragments it has attached and calls getItem only for
     * positions it has not built yet; each page is taken from the fragments list by its position.
     */
    private class VipPagerAdapter extends FragmentPagerAdapter {

        public VipPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
