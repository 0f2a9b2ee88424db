/*
 * Shows the signed-in user's member header and a list of equity entries, each of which opens
 * DetailsEquityActivity when tapped. initViews reads the user info from UserSession and decides
 * per value which header views to show: the score is hidden when it is "0", the member label is
 * hidden when the type is empty, and the name falls back to a fixed text with no avatar load when
 * the real name is empty. The list is filled with twelve generated labels and sized to its content
 * by ListViewHelper.
 */
package com.obvato.idealhome.activity.home.equity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.MemberEquityAdapter;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.ListViewHelper;
import com.obvato.idealhome.utils.UserSession;
import com.brabevel.common.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MemberEquityActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_normal_avatar)
    ImageView tvNormalAvatar;
    @BindView(R.id.lv_member_equity)
    ListView lvMemberEquity;
    @BindView(R.id.tv_integral_number)
    TextView tvIntegralNumber;

    @BindView(R.id.ll_integral_number)
    LinearLayout LLIntegralNumber;
    @BindView(R.id.tv_member)
    TextView tvMember;
    private MemberEquityAdapter adapter;
    private List<String> items = new ArrayList<>();
    private Context context;
    private UserSession userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_member_equity);
        ButterKnife.bind(this);
    }

    @Override
    protected void initViews() {
        // appContext is inherited from BaseActivity; each header lookup below goes through this
        // session instance.
        userManager = UserSession.getInstance(appContext);
        tvTabTitle.setText("会员权益");
        // The score line appears only for a score other than "0", shown as the score followed by a
        // suffix, e.g. "120" plus the suffix character.
        if (userManager.getUserInfoBean().getVipScore().equals("0")) {
            tvIntegralNumber.setVisibility(View.GONE);
        } else {
            tvIntegralNumber.setVisibility(View.VISIBLE);
            tvIntegralNumber.setText(userManager.getUserInfoBean().getVipScore() + "分");
        }
        if (userManager.getUserInfoBean().getVipType().equals("")) {
            tvMember.setVisibility(View.GONE);
        } else {
            String vipType = userManager.getUserInfoBean().getVipType();
            // Only the codes "0" to "3" set a label; any other non-empty code leaves tvMember with
            // the visibility and text the layout gives it.
            if ("0".equals(vipType)) {
                tvMember.setVisibility(View.VISIBLE);
                tvMember.setText("尊享卡会员");
            } else if ("1".equals(vipType)) {
                tvMember.setVisibility(View.VISIBLE);
                tvMember.setText("银卡会员");
            } else if ("2".equals(vipType)) {
                tvMember.setVisibility(View.VISIBLE);
                tvMember.setText("金卡会员");
            } else if ("3".equals(vipType)) {
                tvMember.setVisibility(View.VISIBLE);
                tvMember.setText("铂金卡会员");
            }
        }
        // Making the title focusable in touch mode and requesting focus puts focus on the title
        // when the screen opens.
        tvTabTitle.setFocusable(true);
        tvTabTitle.setFocusableInTouchMode(true);
        tvTabTitle.requestFocus();
        if (TextUtils.isEmpty(userManager.getUserInfoBean().getRealName())) {
            tvName.setText("星河俱乐部");
        } else {
            tvName.setText(userManager.getUserInfoBean().getRealName());
            // The avatar is loaded only when a real name exists; otherwise the ImageView keeps
            // what the layout gives it.
            ImageLoader.loadTransformedImageWithSize(appContext, userManager.getUserInfoBean().getAvator(), tvNormalAvatar, R.mipmap.wd_logo_);
        }

        // Rebuilt on each initViews call, giving the labels NO:0 through NO:11.
        items = new ArrayList<>();
        for(int i = 0 ;i < 12 ; i++){
            items.add("NO:" + i);
        }
        adapter = new MemberEquityAdapter(getApplicationContext(), items);
        // With the divider removed, rows are drawn with no separator between them.
        lvMemberEquity.setDivider(null);
        lvMemberEquity.setAdapter(adapter);
        lvMemberEquity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same detail screen; position and id are not passed on.
                startActivity(new Intent(getApplicationContext(), DetailsEquityActivity.class));
            }
        });
        // Called after setAdapter, so the adapter's rows exist when the height is set.
        ListViewHelper.setListViewHeight(lvMemberEquity);
    }

    @Override
    protected void initData() {

    }


    @OnClick(R.id.tv_tab_back)
    public void onClick() {
        finish();
    }
}
