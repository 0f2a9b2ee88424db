package com.obvato.idealhome.equity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.BsbxActivity;
import com.obvato.idealhome.activity.home.DiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import stub.server.Store;

/** Job 39: the old web pages — the community's web repair form (BsbxActivity) and a home privilege's page. */
@RunWith(RobolectricTestRunner.class)
public class OldWebPagesTest extends EquityFixture {

    @Test
    public void theRepairFormOpensFilledInAndCallsTheAppBack() throws Exception {
        Store.User member = server.store.user(PHONE);
        String form = server.store.setting("bsbx.url.C001", null); // the form of the member's community
        member.info.put("bsbxUrl", form);
        member.info.put("houseName", "3栋1单元503");
        logIn(PHONE, "3");

        BsbxActivity page = open(BsbxActivity.class, new Intent(app, BsbxActivity.class));
        WebView web = (WebView) page.findViewById(R.id.wv_community_bsbx);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(form + "?appid=DF13800000001&address=3栋1单元503&linkName=Test Resident13800000001&community="));
        assertTrue(post(form).contains("报事报修"));

        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method back = bridge.getClass().getMethod("back");
        back.setAccessible(true);
        back.invoke(bridge);
        assertTrue(page.isFinishing());
    }

    @Test
    public void noFormLoadsNothingAndThePrivilegePageCloses() throws Exception {
        server.store.user(PHONE).info.put("bsbxUrl", "null");
        logIn(PHONE, "3");
        BsbxActivity page = open(BsbxActivity.class, new Intent(app, BsbxActivity.class));
        assertNull(shadowOf((WebView) page.findViewById(R.id.wv_community_bsbx)).getLastLoadedUrl());

        DiscountActivity privilege = open(DiscountActivity.class, new Intent(app, DiscountActivity.class));
        assertEquals("", ((TextView) privilege.findViewById(R.id.tv_tab_title)).getText().toString());
        privilege.findViewById(R.id.tv_tab_back).performClick();
        assertTrue(privilege.isFinishing());
    }
}
