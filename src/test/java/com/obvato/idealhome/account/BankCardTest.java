package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.bound.BankCheckActivity;
import com.obvato.idealhome.activity.wallet.bound.XyCarkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/** Bind a bank card; the account area comes from the picker, the bank (billing) declines unless a test accepts. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;
    private List<Map<String, Object>> cards;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        member.logIn(app);
        cards = member.server.store.records("bankCard");
    }

    @After
    public void tearDown() {
        member.stop();
    }

    private BankCheckActivity open(String cardNo) throws Exception {
        BankCheckActivity screen = Robolectric.buildActivity(BankCheckActivity.class, new Intent(app, BankCheckActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_wallet_bank_number)).setText(cardNo);
        ((EditText) screen.findViewById(R.id.et_wallet_bank_phone)).setText("13800000001");
        TextView bank = (TextView) screen.findViewById(R.id.tv_wallet_bank_check_show);
        await(() -> bank.getText().length() > 0);
        return screen;
    }

    /** Taps the row showing `name` in the picker screen the intent opens; answers the screen. */
    private Activity tap(Intent intent, String name) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rl_wallet_bank_diqu_list);
        await(() -> list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = (TextView) list.getChildAt(i).findViewById(R.id.tv_item_parking_text);
            if (row.getText().toString().equals(name)) {
                click(row);
            }
        }
        return screen;
    }

    /** Types the pay password on the panel the screen shows. */
    private void payPassword(String digits) {
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        ViewGroup keypad = (ViewGroup) panel.getContentView().findViewById(R.id.gl_pay_keypad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                if (keypad.getChildAt(i) instanceof TextView && ((TextView) keypad.getChildAt(i)).getText().toString().equals(String.valueOf(digit))) {
                    click(keypad.getChildAt(i));
                }
            }
        }
    }

    @Test
    public void debitCardNeedsAnAreaAndIsBoundOnceTheBankAccepts() throws Exception {
        BankCheckActivity screen = open("6222021234567890");
        assertEquals("中国工商银行", ((TextView) screen.findViewById(R.id.tv_wallet_bank_check_show)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_wallet_bank_diqu_all).getVisibility());
        click(screen.findViewById(R.id.btn_wallet_bank_check_next));
        assertEquals("开户地区未选择", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.tv_wallet_bank_diqu));
        Activity provinces = tap(shadowOf(screen).getNextStartedActivity(), "广东省");
        Activity cities = tap(shadowOf(provinces).getNextStartedActivity(), "深圳市");
        Activity districts = tap(shadowOf(cities).getNextStartedActivity(), "南山区");
        assertEquals("广东省深圳市南山区", ((TextView) screen.findViewById(R.id.tv_wallet_bank_diqu)).getText().toString());
        assertTrue(provinces.isFinishing() && cities.isFinishing() && districts.isFinishing());

        click(screen.findViewById(R.id.btn_wallet_bank_check_next));
        payPassword("246810");
        await(() -> ShadowToast.showedToast("银行验证未通过，绑定失败"));
        assertTrue(cards.isEmpty());

        member.server.store.putSetting("bank.accept", "1");
        click(screen.findViewById(R.id.btn_wallet_bank_check_next));
        payPassword("246810");
        await(screen::isFinishing);
        assertTrue(ShadowToast.showedToast("綁定成功"));
        assertEquals("6222021234567890", cards.get(0).get("bankCardNo"));
        assertEquals("13800000001", cards.get(0).get("owner"));
    }

    @Test
    public void wrongPayPasswordAsksAgain() throws Exception {
        member.server.store.putSetting("bank.accept", "1");
        BankCheckActivity screen = open("6227001234567890");
        click(screen.findViewById(R.id.tv_wallet_bank_diqu));
        Activity provinces = tap(shadowOf(screen).getNextStartedActivity(), "北京市");
        tap(shadowOf(provinces).getNextStartedActivity(), "北京市");
        click(screen.findViewById(R.id.btn_wallet_bank_check_next));
        PopupWindow first = shadowOf(app).getLatestPopupWindow();
        payPassword("111111");
        await(() -> ShadowToast.showedToast("支付密码错误，请重新输入"));
        assertTrue(shadowOf(app).getLatestPopupWindow() != first);
        assertFalse(screen.isFinishing());
        assertTrue(cards.isEmpty());
    }

    @Test
    public void creditCardOpensTheUnionPayPageWhichTheBankDeclines() throws Exception {
        BankCheckActivity screen = open("6258071234567890");
        assertEquals(View.GONE, screen.findViewById(R.id.ll_wallet_bank_diqu_all).getVisibility());
        click(screen.findViewById(R.id.btn_wallet_bank_check_next));
        Intent next = shadowOf(screen).getNextStartedActivity();
        XyCarkActivity page = Robolectric.buildActivity(XyCarkActivity.class, next).setup().get();
        WebView web = (WebView) page.findViewById(R.id.wv_wallet_xycard);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith(member.server.url() + "/app/api/v2/unionPay/acp/tokenOpenFront?bankCard=6258071234567890&token="));
        assertTrue(new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8).contains("银行验证未通过"));

        // the bank's page reports the outcome through the "android" bridge: 0 = failed
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        Method back = bridge.getClass().getDeclaredMethod("back", int.class);
        back.setAccessible(true);
        back.invoke(bridge, 0);
        await(page::isFinishing);
        assertEquals("添加失败", ShadowToast.getTextOfLatestToast());
        assertTrue(cards.isEmpty());
    }

    /** The phone typed before the card number: the next step opens once the card is in. */
    @Test
    public void phoneTypedFirstStillOpensTheNextStep() throws Exception {
        BankCheckActivity screen = Robolectric.buildActivity(BankCheckActivity.class, new Intent(app, BankCheckActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.et_wallet_bank_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_wallet_bank_number)).setText("6222021234567890");
        TextView bank = (TextView) screen.findViewById(R.id.tv_wallet_bank_check_show);
        await(() -> bank.getText().length() > 0);
        assertTrue(screen.findViewById(R.id.btn_wallet_bank_check_next).isEnabled());
    }
}
