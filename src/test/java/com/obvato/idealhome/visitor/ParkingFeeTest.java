package com.obvato.idealhome.visitor;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.CarCostActivity;
import com.obvato.idealhome.activity.wallet.PaySuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Job 56: pay the parking fee of a visitor's car from the wallet balance or with a bound card (billing). */
@RunWith(RobolectricTestRunner.class)
public class ParkingFeeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Visits visits;
    private CarCostActivity screen;

    @Before
    public void setUp() throws Exception {
        visits = new Visits();
        visits.user.info.put("walletStatus", "2");
        visits.user.info.put("walletBalance", "100.00");
        // a second car the resident pays for: half an hour, one started hour (orders: PK5 5.00, PK2 15.00)
        visits.server.store.putSetting("visitor.pass.5", "H001|1|Dave|13900000014|粤B22222|0|2024-06-10 08:00:00|2024-06-10 08:30:00");
    }

    @After
    public void tearDown() {
        visits.stop();
    }

    private void open() throws Exception {
        visits.logIn(app);
        screen = Robolectric.buildActivity(CarCostActivity.class).setup().get();
        await(() -> list().getAdapter().getItemCount() == 2);
    }

    private RecyclerView list() {
        RecyclerView list = screen.findViewById(R.id.rv_carcost_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private TextView status(int row) {
        return list().getChildAt(row).findViewById(R.id.tv_car_cost_payStatus);
    }

    /** Taps "pay" on a row once the cards are loaded; answers the payment sheet. */
    private View pay(int row) throws Exception {
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        await(() -> {
            status(row).performClick();
            return shadowOf(app).getLatestPopupWindow() != before;
        });
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the pay password on the number pad once it is showing. */
    private void password(String digits) throws Exception {
        await(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gl_pay_keypad) != null);
        ViewGroup keys = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gl_pay_keypad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keys.getChildCount(); i++) {
                if (((TextView) keys.getChildAt(i)).getText().toString().equals(String.valueOf(digit))) {
                    click(keys.getChildAt(i));
                }
            }
        }
    }

    /** Picks the first card of the payment-method sheet (bound cards first, the wallet last). */
    private void chooseFirstCard(View sheet) {
        click(sheet.findViewById(R.id.ll_pay_detail_type));
        RecyclerView cards = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_bank);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        click(cards.getChildAt(0).findViewById(R.id.ll_wallet_my_card_all));
    }

    private void bindCard(String cardNo) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("owner", visits.user.phone);
        card.put("bankCardNo", cardNo);
        card.put("bankName", "中国工商银行");
        card.put("phoneNumber", "13800000009");
        card.put("main", "0");
        visits.server.store.records("bankCard").add(card);
    }

    private Intent paidScreen() throws Exception {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void theWalletPaysAFeeWithThePayPassword() throws Exception {
        open();
        assertEquals("粤B12345", ((TextView) list().getChildAt(1).findViewById(R.id.tv_car_cost_carnumber)).getText().toString());
        assertEquals("15.00", ((TextView) list().getChildAt(1).findViewById(R.id.tv_car_cost_count)).getText().toString());

        click(pay(1).findViewById(R.id.next_step));
        password("246810");

        Intent paid = paidScreen();
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("15.00", paid.getStringExtra("amount"));
        assertEquals("85.00", visits.user.info.get("walletBalance"));
        int gray = ContextCompat.getColor(app, R.color.gray_5d5d5d);
        await(() -> status(1).getCurrentTextColor() == gray);
        assertEquals(ContextCompat.getColor(app, R.color.statisticsColor), status(0).getCurrentTextColor());
    }

    @Test
    public void aWrongPasswordOrTooLittleBalancePaysNothing() throws Exception {
        visits.user.info.put("walletBalance", "10.00");
        open();
        click(pay(0).findViewById(R.id.next_step));
        password("111111");
        await(() -> "支付密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        click(pay(1).findViewById(R.id.next_step));
        password("246810");
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("10.00", visits.user.info.get("walletBalance"));
        assertEquals(0, visits.server.store.records("parkingPaid").size());
    }

    @Test
    public void aDebitCardPaymentIsDeclinedUntilTheBankAccepts() throws Exception {
        bindCard("6222020000000001");
        open();
        View sheet = pay(1);
        chooseFirstCard(sheet);
        click(sheet.findViewById(R.id.next_step));
        password("246810");
        await(() -> "银行扣款未成功，请更换支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, visits.server.store.records("parkingPaid").size());

        visits.server.store.putSetting("bank.accept", "1"); // only a test may make the bank pay
        click(pay(1).findViewById(R.id.next_step));
        password("246810");
        assertEquals(PaySuccessActivity.class.getName(), paidScreen().getComponent().getClassName());
        assertEquals("100.00", visits.user.info.get("walletBalance"));
        assertEquals("2", visits.server.store.records("parkingPaid").get(0).get("type"));
    }

    @Test
    public void aCreditCardPaymentNeedsTheSmsCodeSentToTheCardsPhone() throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true, "UTF-8"));
        try {
            bindCard("6258070000000001");
            open();
            View sheet = pay(0);
            chooseFirstCard(sheet);
            click(sheet.findViewById(R.id.next_step));
            await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            android.app.Dialog codeDialog = ShadowDialog.getLatestDialog();
            click(codeDialog.findViewById(R.id.tv_wallet_v2_dialog_pay_code_get));
            await(() -> console.toString().contains("SMS code for 13800000009"));
            Matcher code = Pattern.compile("SMS code for 13800000009: (\\d{6})").matcher(console.toString("UTF-8"));
            code.find();

            ((EditText) codeDialog.findViewById(R.id.et_wallet_v2_dialog_pay_code_input)).setText(code.group(1));
            click(codeDialog.findViewById(R.id.iv_wallet_v2_dialog_pay_code_ok));
            await(() -> "银行扣款未成功，请更换支付方式".equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(app).peekNextStartedActivity());
        } finally {
            System.setOut(out);
        }
    }
}
