package com.obvato.idealhome.dealer;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.dealer.DealerAuthActivity;
import com.obvato.idealhome.activity.dealer.SelectDealerAddActivity;
import com.obvato.idealhome.bean.CityBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Job 106: apply to become a merchant with the shop's community and a licence photo. */
@RunWith(RobolectricTestRunner.class)
public class DealerApplyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;
    private List<Map<String, Object>> applications;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        member.logIn(app);
        applications = member.server.store.records("dealerApply");
    }

    @After
    public void tearDown() {
        member.stop();
    }

    private DealerAuthActivity open() {
        DealerAuthActivity screen = Robolectric.buildActivity(DealerAuthActivity.class, new Intent(app, DealerAuthActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_dealer_auth_shopname)).setText("鲜花小铺");
        ((EditText) screen.findViewById(R.id.et_address_detail)).setText("幸福小区南门12号");
        return screen;
    }

    /** Picks the community: no location here, so the picker lists every community. */
    private void community(DealerAuthActivity screen, String name) throws Exception {
        click(screen.findViewById(R.id.et_community));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectDealerAddActivity.class.getName(), next.getComponent().getClassName());
        SelectDealerAddActivity picker = Robolectric.buildActivity(SelectDealerAddActivity.class, next).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.lv_idvaldata_select_city);
        await(() -> list.getAdapter().getCount() == 3);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CityBean) list.getAdapter().getItem(i)).getDisplayName().equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        assertTrue(picker.isFinishing());
    }

    /** The licence photo, picked from the album in the photo panel; it is uploaded at once. */
    private void licence(DealerAuthActivity screen) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(screen.findViewById(R.id.iv_credential_front1));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_from_album));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(app.getCacheDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Requests.settle();
    }

    @Test
    public void applicationWithLicenceAndCommunityIsSubmitted() throws Exception {
        DealerAuthActivity screen = open();
        community(screen, "香蜜花园");
        assertEquals("香蜜花园", ((EditText) screen.findViewById(R.id.et_community)).getText().toString());
        licence(screen);
        click(screen.findViewById(R.id.tv_dealer_auth_ok));
        await(screen::isFinishing);

        Map<String, Object> application = applications.get(0);
        assertEquals("鲜花小铺", application.get("shopName"));
        assertEquals("C002", application.get("communityid"));
        assertTrue(application.get("ShopImageYYZZ").toString().startsWith(member.server.url() + "/files/"));
        assertEquals("1", member.user.info.get("dealerStatus"));
    }

    @Test
    public void incompleteOrRepeatedApplicationIsNotTaken() throws Exception {
        DealerAuthActivity screen = open();
        click(screen.findViewById(R.id.tv_dealer_auth_ok));
        assertEquals("所属小区商圈未填写", ShadowToast.getTextOfLatestToast());
        community(screen, "幸福小区");
        click(screen.findViewById(R.id.tv_dealer_auth_ok));
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());

        member.user.info.put("dealerStatus", "1");
        licence(screen);
        click(screen.findViewById(R.id.tv_dealer_auth_ok));
        await(() -> "".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(applications.isEmpty());
    }
}
