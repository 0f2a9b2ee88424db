package com.obvato.idealhome.equity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.home.integral.EarnIntegralActivity;
import com.obvato.idealhome.bean.IntegralTask;
import com.obvato.idealhome.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The ways to earn points — the daily ones follow the server's point rules, then the activities. */
@RunWith(RobolectricTestRunner.class)
public class EarnPointsTest extends EquityFixture {

    private EarnIntegralActivity openTasks() throws Exception {
        EarnIntegralActivity screen = open(EarnIntegralActivity.class, new Intent(app, EarnIntegralActivity.class));
        Requests.settle();
        return screen;
    }

    private static String title(ListView list, int row) {
        return ((IntegralTask) list.getAdapter().getItem(row)).getTitle();
    }

    @Test
    public void theWaysToEarnPointsAreListed() throws Exception {
        logIn(PHONE, "3");
        EarnIntegralActivity screen = openTasks();

        assertEquals("30", ((TextView) screen.findViewById(R.id.tv_zhuangjifeng_number)).getText().toString());
        ListView daily = (ListView) screen.findViewById(R.id.lv_integral_activity);
        assertEquals(2, daily.getAdapter().getCount());
        assertEquals("每日签到", title(daily, 0));
        assertEquals("每天首次开门得5积分", ((IntegralTask) daily.getAdapter().getItem(1)).getText()); // seed door.openScore
        ListView activities = (ListView) screen.findViewById(R.id.rv_home_integral_earn_list);
        assertEquals(2, activities.getAdapter().getCount());
        assertEquals("邀请好友", title(activities, 1));
    }

    @Test
    public void anEndedSessionListsNothing() throws Exception {
        logIn(PHONE, "3");
        server.store.endSession(PrefsUtils.getString(app, "token"));

        EarnIntegralActivity screen = openTasks();

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ((ListView) screen.findViewById(R.id.lv_integral_activity)).getAdapter());
    }
}
