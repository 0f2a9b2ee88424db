package com.obvato.idealhome.equity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.home.equity.DetailsEquityActivity;
import com.obvato.idealhome.activity.home.equity.MemberEquityActivity;
import com.obvato.idealhome.activity.home.equity.VipActivity;
import com.obvato.idealhome.activity.home.equityV2.MemberEquityV2Activity;
import com.obvato.idealhome.fragment.VipActDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** The old rights screens — the member's rights and their detail, and a right's detail pages (VipActivity). */
@RunWith(RobolectricTestRunner.class)
public class OldRightsTest extends EquityFixture {

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theMembersRightsOpenTheirDetails() throws Exception {
        Store.User member = server.store.user(PHONE);
        member.info.put("vipType", "2");
        logIn(PHONE, "3");

        MemberEquityActivity rights = open(MemberEquityActivity.class, new Intent(app, MemberEquityActivity.class));
        assertEquals("30分", text(rights, R.id.tv_integral_number)); // the seeded points history sums to 30
        assertEquals("金卡会员", text(rights, R.id.tv_member));
        assertEquals("Test Resident", text(rights, R.id.tv_name));
        ListView list = (ListView) rights.findViewById(R.id.lv_member_equity);
        assertEquals(12, list.getAdapter().getCount());

        list.performItemClick(null, 3, 3);
        Intent next = shadowOf(rights).getNextStartedActivity();
        assertEquals(DetailsEquityActivity.class.getName(), next.getComponent().getClassName());
        DetailsEquityActivity detail = open(DetailsEquityActivity.class, next);
        assertEquals("权益详情", text(detail, R.id.tv_tab_title));
        detail.findViewById(R.id.tv_tab_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void noPointsAndNoLevelHideTheirLabels() throws Exception {
        logIn("13900000009", "3"); // a new member: 0 points, no card level

        MemberEquityActivity rights = open(MemberEquityActivity.class, new Intent(app, MemberEquityActivity.class));

        assertEquals(View.GONE, rights.findViewById(R.id.tv_integral_number).getVisibility());
        assertEquals(View.GONE, rights.findViewById(R.id.tv_member).getVisibility());
    }

    private VipActivity openRight(String rightId, String title) throws Exception {
        Intent intent = new Intent(app, VipActivity.class).putExtra("title", title);
        if (rightId != null) {
            intent.putExtra("rightId", rightId);
        }
        VipActivity screen = open(VipActivity.class, intent);
        Requests.settle();
        return screen;
    }

    @Test
    public void aRightsDetailPagesLeadToItsRightsTab() throws Exception {
        VipActivity screen = openRight("5", "#会员#体检");

        assertEquals("会员体检", text(screen, R.id.tv_tab_title));
        ViewPager pages = (ViewPager) screen.findViewById(R.id.vp_vip_act);
        assertEquals(2, pages.getAdapter().getCount());
        VipActDetailFragment first = (VipActDetailFragment) screen.getSupportFragmentManager().getFragments().get(0);
        assertEquals("社区健康中心为实名会员提供一次免费体检",
                ((TextView) first.getView().findViewById(R.id.tv_introduction)).getText().toString());

        screen.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberEquityV2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("type")); // right 5 is of the third rights tab
    }

    @Test
    public void aRightWithoutIdDetailsOrRecordIsRefused() throws Exception {
        VipActivity noId = openRight(null, "会员体检");
        assertEquals("详情获取异常, id为空", ShadowToast.getTextOfLatestToast());
        assertTrue(noId.isFinishing());

        openRight("99", "会员体检");
        assertEquals("没有这项权益", ShadowToast.getTextOfLatestToast());

        VipActivity noPages = openRight("3", "上门洗车"); // a right with no detail pages
        assertEquals("暂无详情信息", ShadowToast.getTextOfLatestToast());
        noPages.findViewById(R.id.tv_next).performClick();
        assertEquals("类型为空，不支持跳转", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(noPages).getNextStartedActivity());
    }
}
