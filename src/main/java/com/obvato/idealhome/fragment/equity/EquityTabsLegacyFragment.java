/*
 * Builds the same seven-page privilege tab strip on a plain support Fragment, without
 * BaseFragment's initViews and setListeners hooks. onCreateView inflates the layout and finds the
 * tab strip and pager. onViewCreated reads the bean list from "memberEqBeanList", binds pages and
 * titles through EquityPagerAdapter2 and replaces each tab's view. It then splits the beans by
 * type and sets every page's arguments from the split lists.
 */
package com.obvato.idealhome.fragment.equity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.EquityPagerAdapter2;
import com.obvato.idealhome.bean.MemberEqBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EquityTabsLegacyFragment extends Fragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Page order here fixes both the tab order and which list each page receives in
     * distributeArguments.
     */
    private List<Fragment> pageFragments;
    private EquityPagerAdapter2 pagerAdapter;
    private List<String> pageTitles;
    private View rootView;
    /**
     * Created with this fragment rather than in onViewCreated, so the same page objects are in the
     * adapter list and receive the bundles.
     */
    private MemberEquityFragment allPrivilegesPage = new MemberEquityFragment();
    private MemberEquityFragmentTwo bankVipPage = new MemberEquityFragmentTwo();
    private MemberEquityFragmentThree travelPage = new MemberEquityFragmentThree();
    private MemberEquityFragmentFour hotelPage = new MemberEquityFragmentFour();
    private MemberEquityFragmentFive otherServicePage = new MemberEquityFragmentFive();
    private PremiumExperienceFragment premiumPage = new PremiumExperienceFragment();
    private PremiumExperienceSecondFragment premiumPage2 = new PremiumExperienceSecondFragment();

    /**
     * Overwritten in onViewCreated by the argument list; it feeds both the first page and
     * splitMemberBeans.
     */
    private List<MemberEqBean> allMemberBeans = new ArrayList<>();
    /**
     * Category lists for type codes "1" to "6", refilled on each call to splitMemberBeans with
     * fresh copies.
     */
    private List<MemberEqBean> bankVipBeans = new ArrayList<>();
    private List<MemberEqBean> travelBeans = new ArrayList<>();
    private List<MemberEqBean> hotelBeans = new ArrayList<>();
    private List<MemberEqBean> otherServiceBeans = new ArrayList<>();
    private List<MemberEqBean> premiumBeans = new ArrayList<>();
    private List<MemberEqBean> premiumBeans2 = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The returned view is attached by the fragment manager, hence attachToRoot false.
        rootView = inflater.inflate(R.layout.fragment_home_equity_extreme_vip, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_community_activity_title);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_community_activity_pager);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        pageFragments = new ArrayList<>();
        // Requires the list under "memberEqBeanList"; a missing key leaves allMemberBeans null,
        // and the size check in splitMemberBeans then has nothing to read.
        allMemberBeans = getArguments().getParcelableArrayList("memberEqBeanList");
        pageFragments.add(allPrivilegesPage);
        pageFragments.add(bankVipPage);
        pageFragments.add(travelPage);
        pageFragments.add(hotelPage);
        pageFragments.add(otherServicePage);
        pageFragments.add(premiumPage);
        pageFragments.add(premiumPage2);

        pageTitles = new ArrayList<>();
        // One title per page, in page order; pages 5 and 6 use the same text.
        pageTitles.add("所有特权");
        pageTitles.add("银行VIP");
        pageTitles.add("出行服务");
        pageTitles.add("酒店折扣");
        pageTitles.add("其他服务");
        pageTitles.add("高端体验");
        pageTitles.add("高端体验");

        // Six pages on each side of the current one covers all seven, so none is torn down while
        // swiping.
        viewPager.setOffscreenPageLimit(6);
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(3)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(4)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(5)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(6)));
        pagerAdapter = new EquityPagerAdapter2(getChildFragmentManager(), pageFragments, pageTitles, getActivity());
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // 当数目大于4时，使用mode_scrollable标签；当数目少于4时，使用mode_fixed标签
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // 设置tabs
        for (int i = 0; i < tabLayout.getTabCount(); ++i) {
            // setupWithViewPager has just recreated the tabs from the adapter, so custom views are
            // set now; setting them earlier would put them on tabs that are replaced.
            View v = pagerAdapter.createTabView(i);
            tabLayout.getTabAt(i).setCustomView(v);
        }
        // Splitting comes before the bundles are built, so each page receives its filled category
        // list.
        splitMemberBeans();
        distributeArguments();

    }

    /**
     * Each page gets its own Bundle and key; the premium pages read "memberEqBeanList5" and
     * "memberEqBeanList6" in their initViews, so these keys and those reads must change together.
     * Only the first page sees every bean.
     */
    private void distributeArguments() {
        Bundle bundle = new Bundle();
        // The Serializable cast relies on the runtime type being ArrayList, which holds for the
        // argument list and the category lists.
        bundle.putSerializable("memberEqBeanList", (Serializable) allMemberBeans);
        allPrivilegesPage.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("memberEqBeanList1", (Serializable) bankVipBeans);
        bankVipPage.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("memberEqBeanList2", (Serializable) travelBeans);
        travelPage.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("memberEqBeanList3", (Serializable) hotelBeans);
        hotelPage.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("memberEqBeanList4", (Serializable) otherServiceBeans);
        otherServicePage.setArguments(bundle4);

        Bundle bundle5 = new Bundle();
        bundle5.putSerializable("memberEqBeanList5", (Serializable) premiumBeans);
        premiumPage.setArguments(bundle5);

        Bundle bundle6 = new Bundle();
        bundle6.putSerializable("memberEqBeanList6", (Serializable) premiumBeans2);
        premiumPage2.setArguments(bundle6);


    }

    /**
     * Empties the category lists, then copies each bean into the list for its type string.
     * Example: a list of types "2","2","6" leaves travelBeans with two copies and premiumBeans2
     * with one, and the other lists empty.
     */
    private void splitMemberBeans() {
        bankVipBeans.clear();
        travelBeans.clear();
        hotelBeans.clear();
        otherServiceBeans.clear();
        premiumBeans.clear();
        premiumBeans2.clear();
        // The loop only starts if the list is non-empty; the break ends it once i equals the size.
        for (int i = 0; allMemberBeans.size() > 0; i++) {
            if (i == allMemberBeans.size()) {
                break;
            }
            // Strings are compared by equals; a null type throws NullPointerException, and codes
            // other than "1" to "6" are dropped from every category.
            switch (allMemberBeans.get(i).getType()) {
                case "1" :
                    MemberEqBean memberEqBean = new MemberEqBean();
                    copyMemberBean(memberEqBean, i);
                    bankVipBeans.add(memberEqBean);
                    break;
                case "2" :
                    MemberEqBean memberEqBean1 = new MemberEqBean();
                    copyMemberBean(memberEqBean1, i);
                    travelBeans.add(memberEqBean1);
                    break;
                case "3" :
                    MemberEqBean memberEqBean2 = new MemberEqBean();
                    copyMemberBean(memberEqBean2, i);
                    hotelBeans.add(memberEqBean2);
                    break;
                case "4" :
                    MemberEqBean memberEqBean3 = new MemberEqBean();
                    copyMemberBean(memberEqBean3, i);
                    otherServiceBeans.add(memberEqBean3);
                    break;
                case "5" :
                    MemberEqBean memberEqBean4 = new MemberEqBean();
                    copyMemberBean(memberEqBean4, i);
                    premiumBeans.add(memberEqBean4);
                    break;
                case "6" :
                    MemberEqBean memberEqBean5 = new MemberEqBean();
                    copyMemberBean(memberEqBean5, i);
                    premiumBeans2.add(memberEqBean5);
                    break;
            }
        }
    }

    /**
     * Copies the listed fields of allMemberBeans.get(index) into a new bean; the type field is not
     * among them. Changes to the copy do not reach the original bean in allMemberBeans.
     */
    private void copyMemberBean(MemberEqBean memberEqBean, int index) {
        memberEqBean.setEquityid(allMemberBeans.get(index).getEquityid());
        memberEqBean.setStatus(allMemberBeans.get(index).getStatus());
        memberEqBean.setName(allMemberBeans.get(index).getName());
        memberEqBean.setTitle(allMemberBeans.get(index).getTitle());
        memberEqBean.setEffectTime(allMemberBeans.get(index).getEffectTime());
        memberEqBean.setExpireTime(allMemberBeans.get(index).getExpireTime());
        memberEqBean.setImg(allMemberBeans.get(index).getImg());
        memberEqBean.setTitle(allMemberBeans.get(index).getTitle());
        memberEqBean.setRank(allMemberBeans.get(index).getRank());
        memberEqBean.setActionType(allMemberBeans.get(index).getActionType());
        memberEqBean.setActionUrl(allMemberBeans.get(index).getActionUrl());
        memberEqBean.setDesc(allMemberBeans.get(index).getDesc());
    }
}
