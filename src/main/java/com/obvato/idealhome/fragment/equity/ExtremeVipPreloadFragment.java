/*
 * Builds a tabbed pager of seven equity pages from a MemberEqBean list in the arguments, and keeps
 * every page alive at once through the offscreen limit. onCreateView inflates the layout and looks
 * up the TabLayout and ViewPager. onViewCreated wires pages, titles, adapter and custom tab views,
 * then calls groupBeansByType and setPageArguments, in that order. The grouping step splits the
 * beans by type "1" to "6" into six lists of copies made by copyBean. setPageArguments gives the
 * first page every bean and each later page one type's list.
 */
package com.obvato.idealhome.fragment.equity;

import android.os.Bundle;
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

public class ExtremeVipPreloadFragment extends Fragment{
    private View rootView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Order matters: index k is the page shown for tab k and the title at tabTitles index k.
     */
    private List<Fragment> fragments;
    private List<String> tabTitles;
    private EquityPagerAdapter2 pagerAdapter;

    /**
     * Built together with this fragment, so each onViewCreated reuses these same page objects when
     * it hands them to the adapter and sets their arguments.
     */
    private MemberEquityFragment pageOne = new MemberEquityFragment();
    private MemberEquityFragmentTwo pageTwo = new MemberEquityFragmentTwo();
    private MemberEquityFragmentThree pageThree = new MemberEquityFragmentThree();
    private MemberEquityFragmentFour pageFour = new MemberEquityFragmentFour();
    private MemberEquityFragmentFive pageFive = new MemberEquityFragmentFive();
    private PremiumExperienceFragment pageSix = new PremiumExperienceFragment();
    private PremiumExperienceSecondFragment pageSeven = new PremiumExperienceSecondFragment();

    /**
     * Overwritten in onViewCreated with the argument list; every later step reads that list.
     */
    private List<MemberEqBean> memberEqBeans = new ArrayList<>();
    /**
     * type1Beans through type6Beans collect copies for pages two to seven and are refilled by
     * groupBeansByType.
     */
    private List<MemberEqBean> type1Beans= new ArrayList<>();
    private List<MemberEqBean> type2Beans= new ArrayList<>();
    private List<MemberEqBean> type3Beans= new ArrayList<>();
    private List<MemberEqBean> type4Beans= new ArrayList<>();
    private List<MemberEqBean> type5Beans = new ArrayList<>();
    private List<MemberEqBean> type6Beans = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is passed for layout params only; the view is not attached here, since the
        // fragment manager does that.
        rootView = inflater.inflate(R.layout.fragment_home_equity_extreme_vip, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_community_activity_title);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_community_activity_pager);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // The caller must supply a parcelable list under memberEqBeanList; a null list here makes
        // groupBeansByType throw on size().
        memberEqBeans = getArguments().getParcelableArrayList("memberEqBeanList");
        fragments.add(pageOne);
        fragments.add(pageTwo);
        fragments.add(pageThree);
        fragments.add(pageFour);
        fragments.add(pageFive);
        fragments.add(pageSix);
        fragments.add(pageSeven);

        tabTitles = new ArrayList<>();
        tabTitles.add("所有特权");
        tabTitles.add("银行VIP");
        tabTitles.add("出行服务");
        tabTitles.add("酒店折扣");
        tabTitles.add("其他服务");
        tabTitles.add("高端体验");
        tabTitles.add("高端体验");

        // A limit of 6 keeps up to six pages on each side of the current one alive; with seven
        // pages that covers every page from any position, so all seven are created and kept
        // instead of built on swipe.
        viewPager.setOffscreenPageLimit(6);

        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(3)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(4)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(5)));
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(6)));


        // getChildFragmentManager ties the pages' lifecycle to this fragment rather than to the
        // activity.
        pagerAdapter = new EquityPagerAdapter2(getChildFragmentManager(), fragments, tabTitles, getActivity());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);



        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Set after setupWithViewPager, which repopulates the tabs from the adapter and would
            // discard views attached earlier.
            tabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }
        groupBeansByType();
        // Must run before the pager adds its pages, because Fragment.setArguments refuses an
        // active fragment.
        setPageArguments();
    }

    private void setPageArguments() {
        Bundle bundle = new Bundle();
        // The full list goes to page one under the key it arrived with; the cast works because
        // getParcelableArrayList returns an ArrayList.
        bundle.putSerializable("memberEqBeanList",(Serializable) memberEqBeans);
        pageOne.setArguments(bundle);

        Bundle bundle1 = new Bundle();
        // List N is stored under memberEqBeanList plus N and given to page N+1, e.g. type 3 beans
        // go to pageFour as memberEqBeanList3.
        bundle1.putSerializable("memberEqBeanList1",(Serializable) type1Beans);
        pageTwo.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putSerializable("memberEqBeanList2",(Serializable) type2Beans);
        pageThree.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putSerializable("memberEqBeanList3",(Serializable)type3Beans);
        pageFour.setArguments(bundle3);

        Bundle bundle4 = new Bundle();
        bundle4.putSerializable("memberEqBeanList4",(Serializable)type4Beans);
        pageFive.setArguments(bundle4);

        Bundle bundle5 = new Bundle();
        bundle5.putSerializable("memberEqBeanList5",(Serializable)type5Beans);
        pageSix.setArguments(bundle5);

        Bundle bundle6 = new Bundle();
        bundle6.putSerializable("memberEqBeanList6",(Serializable)type6Beans);
        pageSeven.setArguments(bundle6);
    }

    /**
     * 将6种不同权益的实体类区分开放到对应的显示的list中
     */
    private void groupBeansByType() {
        MemberEqBean bean;
        // Emptying the lists first means a repeated onViewCreated rebuilds them instead of
        // appending duplicates.
        type1Beans.clear();
        type2Beans.clear();
        type3Beans.clear();
        type4Beans.clear();
        type5Beans.clear();
        type6Beans.clear();
        // The loop leaves through the break at i == size; for an empty list the size test skips
        // the body entirely, and for three beans it reads indexes 0 to 2.
        for (int i = 0; memberEqBeans.size() > 0; i++) {
            if (i == memberEqBeans.size())
                break;
            // Only the exact strings "1" to "6" are routed; any other value is dropped here, and a
            // null type throws NullPointerException in the switch.
            switch (memberEqBeans.get(i).getType()) {
                case "1":
                    // Each match gets a fresh bean, so edits to a page's list items do not touch
                    // memberEqBeans.
                    bean = new MemberEqBean();
                    copyBean(bean, i);
                    type1Beans.add(bean);
                    break;
                case "2":
                    bean = new MemberEqBean();
                    copyBean(bean, i);
                    type2Beans.add(bean);
                    break;
                case "3":
                    bean = new MemberEqBean();
                    copyBean(bean, i);
                    type3Beans.add(bean);
                    break;
                case "4":
                    bean = new MemberEqBean();
                    copyBean(bean, i);
                    type4Beans.add(bean);
                    break;
                case "5":
                    bean = new MemberEqBean();
                    copyBean(bean, i);
                    type5Beans.add(bean);
                    break;
                case "6":
                    bean = new MemberEqBean();
                    copyBean(bean, i);
                    type6Beans.add(bean);
                    break;
                default:
                    break;
            }
        }
    }

    private void copyBean(MemberEqBean bean, int i) {
        // Field-by-field copy from memberEqBeans at index i into the new bean; the type field is
        // not copied.
        bean.setEquityid(memberEqBeans.get(i).getEquityid());
        bean.setStatus(memberEqBeans.get(i).getStatus());
        bean.setName(memberEqBeans.get(i).getName());
        bean.setTitle(memberEqBeans.get(i).getTitle());
        bean.setEffectTime(memberEqBeans.get(i).getEffectTime());
        bean.setExpireTime(memberEqBeans.get(i).getExpireTime());
        bean.setImg(memberEqBeans.get(i).getImg());

        bean.setTitle(memberEqBeans.get(i).getTitle());
        bean.setRank(memberEqBeans.get(i).getRank());
        bean.setActionType(memberEqBeans.get(i).getActionType());
        bean.setActionUrl(memberEqBeans.get(i).getActionUrl());
        bean.setDesc(memberEqBeans.get(i).getDesc());
    }
}
