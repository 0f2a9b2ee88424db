package com.obvato.idealhome.equity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.home.integral.ExpendIntegralV2Activity;
import com.obvato.idealhome.activity.home.integral.IntegralRecordActivity;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The points mall opened already logged in, and the points history. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest extends EquityFixture {

    private ExpendIntegralV2Activity openMall() throws Exception {
        ExpendIntegralV2Activity mall = open(ExpendIntegralV2Activity.class,
                new Intent(app, ExpendIntegralV2Activity.class).putExtra("type", "3"));
        Requests.settle();
        return mall;
    }

    @Test
    public void theMallOpensLoggedInWithTheMembersPoints() throws Exception {
        logIn(PHONE, "3");
        ExpendIntegralV2Activity mall = openMall();

        String url = shadowOf((WebView) mall.findViewById(R.id.wv_community_bsbx)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.url()));
        assertTrue(post(url).contains("可用积分 30"));

        mall.findViewById(R.id.tv_tab_right).performClick();
        Intent history = shadowOf(mall).getNextStartedActivity();
        assertEquals(IntegralRecordActivity.class.getName(), history.getComponent().getClassName());
    }

    @Test
    public void anEndedSessionOpensNoMall() throws Exception {
        logIn(PHONE, "3");
        server.store.endSession(PrefsUtils.getString(app, "token"));

        ExpendIntegralV2Activity mall = openMall();

        assertNull(shadowOf((WebView) mall.findViewById(R.id.wv_community_bsbx)).getLastLoadedUrl());
    }

    @Test
    public void aMallThatCannotLogInSaysWhyAndStopsLoading() throws Exception {
        logIn(PHONE, "3");
        server.store.startSession(server.store.user(PHONE), "another phone"); // the member logs in there

        openMall();

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offlineTheMallStopsLoading() throws Exception {
        logIn(PHONE, "3");
        server.stop();

        openMall();

        assertEquals("网络不好，请重新连接网络", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theHistoryListsEarnedAndSpentPointsNewestFirst() throws Exception {
        logIn(PHONE, "3");
        post(ServerConfig.getApiV5Url() + "sign/signIn");
        IntegralRecordActivity activity = open(IntegralRecordActivity.class,
                new Intent(app, IntegralRecordActivity.class).putExtra("type", "3"));
        Requests.settle();

        assertEquals("40", ((TextView) activity.findViewById(R.id.tv_jifeng)).getText().toString());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_home_integral_record_list);
        assertEquals(3, list.getAdapter().getItemCount());
        View signed = row(list, 0);
        assertEquals("签到", ((TextView) signed.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("+10", ((TextView) signed.findViewById(R.id.tv_integralMsg)).getText().toString());
        View spent = row(list, 1);
        assertEquals("04-10", ((TextView) spent.findViewById(R.id.tv_day)).getText().toString());
        assertEquals("18:30", ((TextView) spent.findViewById(R.id.tv_data)).getText().toString());
        ImageView icon = (ImageView) spent.findViewById(R.id.im_icom);
        assertEquals(R.mipmap.hy_jfjl_jfdh, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void anEndedSessionShowsWhy() throws Exception {
        logIn(PHONE, "3");
        server.store.endSession(PrefsUtils.getString(app, "token"));

        IntegralRecordActivity activity = open(IntegralRecordActivity.class, new Intent(app, IntegralRecordActivity.class));
        Requests.settle();

        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) activity.findViewById(R.id.lv_home_integral_record_list)).getAdapter());
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
