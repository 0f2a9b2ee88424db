package com.obvato.idealhome.equity;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.community.BsbxActivity;
import com.obvato.idealhome.activity.home.DiscountActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.utils.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/** The old web pages — the community's web repair form (BsbxActivity) and a home privilege's page. */
@RunWith(RobolectricTestRunner.class)
public class OldWebPagesTest extends EquityFixture {

    /** Opens the screen the app started last, as Android would. */
    private Activity next() throws Exception {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        Activity screen = open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        Requests.settle();
        return screen;
    }

    /** The member verifies himself on the app's screens as the registered owner of 幸福小区 3栋1单元503 (H002, community C001). */
    private void verifyAsOwner() throws Exception {
        logIn(PHONE, "1");
        Activity form = open(SelectHouseActivity.class, new Intent(app, SelectHouseActivity.class).putExtra("type1", "2"));
        Requests.settle();
        form.findViewById(R.id.ll_select_site_shengshi).performClick();
        for (int level = 0; level < 6; level++) { // province, city, district, street, community, then the room
            ((ListView) next().findViewById(R.id.lv_idvaldata_select_city)).performItemClick(null, level / 5, level / 5);
        }
        ((EditText) form.findViewById(R.id.et_idvalidata_name)).setText("Test Resident");
        form.findViewById(R.id.next_know).performClick();
        next().findViewById(R.id.btn_confirm).performClick();
        next(); // the success screen, which loads the member's info again
        await(() -> "3".equals(UserSession.getInstance(app).getRole()));
    }

    @Test
    public void theRepairFormOfTheMembersCommunityOpensFilledInAndCallsTheAppBack() throws Exception {
        BaseApplication.COMUNITYIDID = ""; // as the app starts: no earlier test's community
        verifyAsOwner(); // the success screen loads the member's info, as the app keeps it
        await(() -> "C001".equals(BaseApplication.COMUNITYIDID));

        BsbxActivity page = open(BsbxActivity.class, new Intent(app, BsbxActivity.class));
        WebView web = (WebView) page.findViewById(R.id.wv_community_bsbx);
        String form = server.store.setting("bsbx.url.C001", null); // the form OldEquityRoutes publishes for C001
        assertEquals(form + "?appid=DF13800000001&address=幸福小区3栋1单元503&linkName=Test Resident13800000001&community=C001",
                shadowOf(web).getLastLoadedUrl());
        assertTrue(post(form).contains("报事报修"));

        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method back = bridge.getClass().getMethod("back");
        back.setAccessible(true);
        back.invoke(bridge);
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePrivilegePageCloses() throws Exception {
        logIn(PHONE, "1");
        DiscountActivity privilege = open(DiscountActivity.class, new Intent(app, DiscountActivity.class));
        assertEquals("", ((TextView) privilege.findViewById(R.id.tv_tab_title)).getText().toString());
        privilege.findViewById(R.id.tv_tab_back).performClick();
        assertTrue(privilege.isFinishing());
    }
}
