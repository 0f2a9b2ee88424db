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
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.dealer.DealerAuthActivity;
import com.obvato.idealhome.activity.dealer.SelectDealerAddActivity;
import com.obvato.idealhome.activity.me.info.InfoEntranceActivity;
import com.obvato.idealhome.bean.CityBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** Apply to become a merchant with the shop's community and a licence photo. */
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
        return fill(Robolectric.buildActivity(DealerAuthActivity.class, new Intent(app, DealerAuthActivity.class)).setup().get());
    }

    /** From the main screen: the home tab's profile, then its merchant row (a member who never applied is status 0). */
    private DealerAuthActivity openFromHome() throws Exception {
        TestMainActivity main = Robolectric.buildActivity(TestMainActivity.class, new Intent(app, TestMainActivity.class)).setup().get();
        Requests.settle();
        click(main.findViewById(R.id.user_info_layout));
        InfoEntranceActivity info = Robolectric.buildActivity(InfoEntranceActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        click(info.findViewById(R.id.ll_me_bussies));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DealerAuthActivity.class.getName(), next.getComponent().getClassName());
        return fill(Robolectric.buildActivity(DealerAuthActivity.class, next).setup().get());
    }

    private DealerAuthActivity fill(DealerAuthActivity screen) {
        ((EditText) screen.findViewById(R.id.et_dealer_auth_shopname)).setText("鲜花小铺");
        ((EditText) screen.findViewById(R.id.et_address_detail)).setText("幸福小区南门12号");
        return screen;
    }

    /** Picks the community: the picker lists those of the located province (the seed's three, all in 广东省). */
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
    public void memberAppliesFromTheProfileWithLicenceAndCommunity() throws Exception {
        DealerAuthActivity screen = openFromHome();
        community(screen, "香蜜花园");
        assertEquals("香蜜花园", ((EditText) screen.findViewById(R.id.et_community)).getText().toString());
        click(screen.findViewById(R.id.tv_dealer_auth_ok));
        assertEquals("营业执照不能为空", ShadowToast.getTextOfLatestToast());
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
    public void aPhotoPickedWhileTheFormIsRecreatedLeavesItOpen() throws Exception {
        ActivityController<DealerAuthActivity> form = Robolectric.buildActivity(DealerAuthActivity.class, new Intent(app, DealerAuthActivity.class)).setup();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(form.get().findViewById(R.id.iv_credential_front1));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_from_album));
        Intent pick = shadowOf(form.get()).getNextStartedActivity();
        form.recreate(); // turned while the album is open
        shadowOf(form.get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(app.getCacheDir(), "licence.png"))));
        DealerAuthActivity screen = fill(form.get());
        community(screen, "幸福小区");
        licence(screen);
        click(screen.findViewById(R.id.tv_dealer_auth_ok));
        await(screen::isFinishing);
        assertEquals(1, applications.size());
    }

    @Test
    public void incompleteOrRepeatedApplicationIsNotTaken() throws Exception {
        DealerAuthActivity screen = open();
        click(screen.findViewById(R.id.tv_dealer_auth_ok));
        assertEquals("所属小区商圈未填写", ShadowToast.getTextOfLatestToast());
        community(screen, "幸福小区");
        licence(screen);
        DealerAuthActivity again = open(); // a second form, filled before the first is sent
        community(again, "幸福小区");
        licence(again);
        click(screen.findViewById(R.id.tv_dealer_auth_ok));
        await(screen::isFinishing);
        click(again.findViewById(R.id.tv_dealer_auth_ok));
        Requests.settle();
        assertFalse(again.isFinishing());
        assertEquals(1, applications.size());
    }
}
