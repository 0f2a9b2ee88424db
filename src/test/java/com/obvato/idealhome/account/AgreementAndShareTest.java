package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.Register.RegisterCompletedActivity;
import com.obvato.idealhome.activity.idvalidate.register.AppAgreementActivity;
import com.obvato.idealhome.activity.idvalidate.register.dialogs.ReadNoticeDialog;
import com.obvato.idealhome.activity.me.share.ShareWXActivity;
import com.obvato.idealhome.bean.InviteBean;
import com.obvato.idealhome.view.scan.image.BitmapLuminanceSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The user agreement page, the "application submitted" page and the invite page with their share link. */
@RunWith(RobolectricTestRunner.class)
public class AgreementAndShareTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
    }

    @After
    public void tearDown() {
        member.stop();
    }

    private static String page(String url) throws Exception {
        return new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void agreementPageIsShownAndBackCloses() {
        AppAgreementActivity screen = Robolectric.buildActivity(AppAgreementActivity.class, new Intent(app, AppAgreementActivity.class)).setup().get();
        WebView page = (WebView) screen.findViewById(R.id.wv_community_bsbx);
        assertEquals("https://apptest.portal.example/wap/page/user_manul.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        click(screen.findViewById(R.id.tv_tab_back));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void submittedApplicationSharesTheInviteLink() throws Exception {
        member.logIn(app);
        Intent intent = new Intent(app, RegisterCompletedActivity.class).putExtra("type", 0).putExtra("name", "王小明").putExtra("phone", "13900000001");
        RegisterCompletedActivity screen = Robolectric.buildActivity(RegisterCompletedActivity.class, intent).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.tv_instruction)).getText().toString().contains("[王小明]下载安装"));
        click(screen.findViewById(R.id.tv_wx));
        assertEquals("未安装微信，不支持分享", ShadowToast.getTextOfLatestToast());

        Requests.settle();
        click(screen.findViewById(R.id.tv_dx));
        Intent share = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link.startsWith(member.server.url() + "/files/"));
        assertTrue(page(link).contains("邀请码 13800000001"));
    }

    @Test
    public void withoutALoginThereIsNoLinkToShare() throws Exception {
        Intent intent = new Intent(app, RegisterCompletedActivity.class).putExtra("type", 1).putExtra("name", "王小明").putExtra("phone", "13900000001");
        RegisterCompletedActivity screen = Robolectric.buildActivity(RegisterCompletedActivity.class, intent).setup().get();
        assertEquals("认证审核已通过", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        Requests.settle();
        click(screen.findViewById(R.id.tv_dx));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theTermsNoticeCountsDownEachTimeItIsShown() throws Exception {
        AppAgreementActivity screen = Robolectric.buildActivity(AppAgreementActivity.class, new Intent(app, AppAgreementActivity.class)).setup().get();
        for (int shown = 0; shown < 2; shown++) {
            ReadNoticeDialog notice = new ReadNoticeDialog(screen, 1);
            notice.show();
            TextView read = (TextView) notice.findViewById(R.id.tx_countdown);
            await(() -> read.getText().length() > 0); // the first tick
            assertEquals("我已阅读（5s）", read.getText().toString());
            assertFalse(shadowOf(notice).isCancelable());
            await(() -> "我已阅读".equals(read.getText().toString())); // six seconds on
            assertTrue(shadowOf(notice).isCancelable());
            click(read);
            assertFalse(notice.isShowing());
        }
    }

    @Test
    public void invitePageWithoutALinkRefusesToShare() throws Exception {
        ShareWXActivity screen = Robolectric.buildActivity(ShareWXActivity.class, new Intent(app, ShareWXActivity.class)).setup().get();
        Requests.settle();
        click(screen.findViewById(R.id.iv_friend_community));
        assertEquals("获取不到二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void invitePageShowsTheLinkAsQrCodeAndTheInvitedPeople() throws Exception {
        member.logIn(app);
        ShareWXActivity screen = Robolectric.buildActivity(ShareWXActivity.class, new Intent(app, ShareWXActivity.class)).setup().get();
        TextView people = (TextView) screen.findViewById(R.id.tv_invite_friend_number);
        ImageView qr = (ImageView) screen.findViewById(R.id.iv_er_weima);
        await(() -> "2".equals(people.getText().toString()) && qr.getDrawable() != null);
        assertEquals("20", ((TextView) screen.findViewById(R.id.tv_tv_invite_integral_number)).getText().toString());
        ListView records = (ListView) screen.findViewById(R.id.lv_invite_number_integral);
        assertEquals("陈丽", ((InviteBean) records.getAdapter().getItem(1)).getName());

        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        // read as the generated code it is: the default search for its corners misses a few codes (the link is random)
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(code))),
                java.util.Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertTrue(page(link).contains("邀请码 13800000001"));

        click(screen.findViewById(R.id.iv_friend_pyq));
        assertEquals("未安装微信，不支持分享", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.iv_friend_community));
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(link, browser.getDataString());
    }
}
