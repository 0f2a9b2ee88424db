package com.obvato.idealhome.home;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.UserLoginActivity;
import com.obvato.idealhome.activity.community.CommonWebviewActivity;
import com.obvato.idealhome.activity.home.BannerWbActivity;
import com.obvato.idealhome.activity.me.coupon.CouponMannageActivity;
import com.obvato.idealhome.activity.wallet.MipcaActivityCaptureActivity;
import com.obvato.idealhome.bean.KaquanBean;
import com.obvato.idealhome.event.DreamLifeEvent;
import com.obvato.idealhome.fragment.HomeFragment;
import com.obvato.idealhome.utils.LoginManager;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.QrBarcodeUtils;
import com.obvato.idealhome.utils.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stub.server.StubServer;

/** The home tab (banners, ads, coupon cards, unread dot), switching community, scanning and claiming a home coupon. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    private StubServer server;
    private ActivityController<TestMainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    static Object field(Object target, String name) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    private HomeFragment openHome() throws Exception {
        main = HomeTab.openMain();
        return HomeTab.home(main.get());
    }

    private static View header(HomeFragment home, int id) throws Exception {
        return ((View) field(home, "headerView")).findViewById(id);
    }

    @SuppressWarnings("unchecked")
    private static List<KaquanBean> cards(HomeFragment home) throws Exception {
        return (List<KaquanBean>) field(home, "coupons");
    }

    private static String dialogContent() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_content)).getText().toString();
    }

    @Test
    public void ownerSeesBannersAdsCouponCardsAndUnreadDot() throws Exception {
        Resident.logIn(server);
        HomeFragment home = openHome();

        assertEquals(2, ((List<?>) field(home, "bannerAds")).size());
        assertEquals(" /2", ((TextView) header(home, R.id.total_item_tv)).getText().toString()); // C001's rights ads
        RecyclerView cards = (RecyclerView) header(home, R.id.ticket_recycler_view);
        assertEquals(5, cards.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.iv_message_red).getVisibility());

        home.onShortcutClick(1); // the second banner
        Requests.settle();
        assertEquals("物业缴费优惠", HomeTab.started(BannerWbActivity.class).getStringExtra("title"));
        assertEquals("2001", server.store.records("adClick").get(0).get("busiCode"));
    }

    @Test
    public void theHomeTabStopsHearingEventsWhileAnotherTabIsShownAndHearsThemAgainBack() throws Exception {
        Resident.logIn(server);
        HomeFragment home = openHome();
        main.get().tabHost.setCurrentTab(2);
        Requests.settle();
        assertFalse(EventBus.getDefault().isRegistered(home)); // its view is gone: nothing keeps it or runs its handlers

        main.get().tabHost.setCurrentTab(0);
        Requests.settle();
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.iv_message_red).getVisibility());
        EventBus.getDefault().post(new DreamLifeEvent("", 77, "", "")); // as logging out in the settings does
        assertEquals(View.GONE, home.getView().findViewById(R.id.iv_message_red).getVisibility());
    }

    @Test
    public void ownerClaimsCouponCardOnceAndSoldOutCardIsRefused() throws Exception {
        Resident.logIn(server);
        HomeFragment home = openHome();
        assertEquals("0", cards(home).get(0).getStatus());

        home.onGetClick(0);
        Requests.settle();
        assertEquals("恭喜您，已领取成功\n代金券稍后会放入您的卡券中心", dialogContent());
        assertEquals("1", cards(home).get(0).getStatus()); // the list came again from the server
        assertEquals("99", cards(home).get(0).getSurplusCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
        HomeTab.started(CouponMannageActivity.class);

        assertEquals("0", cards(home).get(3).getSurplusCount());
        home.onGetClick(3);
        Requests.settle();
        assertEquals("非常抱歉\n\n您来晚了，此券已被领完", dialogContent());
    }

    @Test
    public void unverifiedUserIsAskedToVerifyAndGuestToLogIn() throws Exception {
        HomeFragment home = openHome();
        home.onGetClick(0);
        HomeTab.started(UserLoginActivity.class);
        assertEquals(View.GONE, home.getView().findViewById(R.id.iv_message_red).getVisibility());
        main.pause().stop().destroy();

        server.store.user(Resident.PHONE).info.put("role", "1");
        new LoginManager(HomeTab.app()).login(Resident.PHONE, "secret123");
        await(() -> "1".equals(UserSession.getInstance(HomeTab.app()).getRole()));
        home = openHome();
        home.onGetClick(0);
        Requests.settle();
        assertEquals("功能未开通，请先完成\n住户实名认证", dialogContent());
        assertEquals("0", cards(home).get(0).getStatus()); // nothing claimed
    }

    /** The device's media store: the file behind a picked image (its DATA column). */
    public static class Album extends ContentProvider {
        static File picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{picked.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The scanner picks the image from the album; the image's file holds the bitmap. */
    private static void pick(MipcaActivityCaptureActivity scanner, Bitmap image) throws Exception {
        Album.picked = new File(scanner.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(Album.picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        scanner.findViewById(R.id.button_function).performClick();
        Intent album = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    @Test
    public void codeScannedFromAnAlbumImageOpensItsVendorPage() throws Exception {
        new LoginManager(HomeTab.app()).login(Resident.PHONE, "secret123");
        await(() -> "1".equals(UserSession.getInstance(HomeTab.app()).getRole()));
        HomeFragment home = openHome();
        home.getView().findViewById(R.id.scan_img).performClick();
        Intent scan = HomeTab.started(MipcaActivityCaptureActivity.class);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Robolectric.buildContentProvider(Album.class).create("media");
        ActivityController<MipcaActivityCaptureActivity> scanner = Robolectric.buildActivity(MipcaActivityCaptureActivity.class, scan).setup();

        Bitmap blank = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pick(scanner.get(), blank);
        await(() -> "Scan failed!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scanner.get().isFinishing());

        pick(scanner.get(), QrBarcodeUtils.createQrCodeWithMargin("XG01-P0001-000123", 300, 300));
        await(scanner.get()::isFinishing);
        shadowOf(main.get()).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner.get()).getResultIntent());
        String url = HomeTab.started(CommonWebviewActivity.class).getStringExtra("url");
        assertEquals(server.url() + "/vendor/XG01-P0001-000123", url);
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("精品水果礼盒") && page.contains("000123"));
        scanner.pause().stop().destroy();
    }

    @Test
    public void guestSwitchesCommunityAndHomeReloadsForIt() throws Exception {
        HomeFragment home = openHome();
        TextView community = home.getView().findViewById(R.id.community_tv);
        assertEquals(" /1", ((TextView) header(home, R.id.total_item_tv)).getText().toString()); // no community: the ads for all
        community.performClick();
        PopupWindow popup = (PopupWindow) field(home, "communityPopup");
        assertTrue(popup.isShowing());
        ViewGroup choices = (ViewGroup) popup.getContentView();
        assertEquals(3, choices.getChildCount());
        assertEquals("幸福小区", ((TextView) choices.getChildAt(0)).getText().toString());

        choices.getChildAt(0).performClick();
        Requests.settle();
        assertFalse(popup.isShowing());
        assertEquals("幸福小区", community.getText().toString());
        assertEquals("C001", PrefsUtils.getString(HomeTab.app(), "community_id"));
        assertEquals(" /2", ((TextView) header(home, R.id.total_item_tv)).getText().toString()); // reloaded for C001
    }
}
