package com.obvato.idealhome.visitor;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvato.idealhome.Newcomer;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.CarCostActivity;
import com.obvato.idealhome.activity.open.VisitorCheckInActivity;
import com.obvato.idealhome.activity.wallet.ActivateWalletActivity;
import com.obvato.idealhome.activity.wallet.PaySuccessActivity;
import com.obvato.idealhome.activity.wallet.bound.BankCheckActivity;
import com.obvato.idealhome.activity.wallet.bound.MyBankCardActivity;
import com.obvato.idealhome.activity.wallet.bound.XyCarkActivity;
import com.obvato.idealhome.activity.wallet.main.WalleActiActivity;
import com.obvato.idealhome.activity.wallet.main.WalletNoActivateActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.Store;

/**
 * From the launcher: the member verified through the app as the owner of H002 (the seed's fee: 粤B66666, 5.00)
 * activates the wallet whose card the seed gives him, then pays the fee from the wallet balance or with a card
 * (a debit card with the pay password, a credit card with the SMS code sent to its phone; billing: the bank declines
 * unless a test accepts).
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingFeeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream out = System.out;
    // the activation screen's 120-second SMS countdown would hold up every AsyncTask queued behind it on the serial executor
    private final ExecutorService tasks = Executors.newCachedThreadPool();
    private Newcomer newcomer;
    private Activity main;
    private Store.User user;
    private CarCostActivity screen;

    @Before
    public void setUp() throws Exception {
        newcomer = new Newcomer();
        System.setOut(new PrintStream(console, true, "UTF-8"));
        main = newcomer.verified();
        user = newcomer.server.store.user("13800000001");
        ShadowPausedAsyncTask.overrideExecutor(tasks::execute);
        activate();
    }

    @After
    public void tearDown() throws Exception {
        System.setOut(out);
        tasks.shutdownNow();
        newcomer.stop();
    }

    /** The SMS code the server printed for the phone (it prints issued codes in place of sending them). */
    private String smsCode(String phone) throws Exception {
        await(() -> console.toString().contains("SMS code for " + phone));
        Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(console.toString("UTF-8"));
        code.find();
        return code.group(1);
    }

    /** The wallet's page for a card not yet activated (nothing in the app opens it), its activation: SMS code, pay password 112233. */
    private void activate() throws Exception {
        Activity page = newcomer.next(new Intent(app, WalletNoActivateActivity.class));
        click(page.findViewById(R.id.btn_wallet_activate_no_go));
        Activity activation = newcomer.next(newcomer.started(ActivateWalletActivity.class.getName()));
        click(activation.findViewById(R.id.btu_wallte_activate_yard_code));
        ((EditText) activation.findViewById(R.id.et_wallte_activate_yard_code)).setText(smsCode("13800000001"));
        ((EditText) activation.findViewById(R.id.et_wallte_activate_pwd)).setText("112233");
        click(activation.findViewById(R.id.btn_wallet_avtivate_check_next));
        await(activation::isFinishing);
    }

    /** Back on the door tab the app loads his info again (the wallet now in use); the home tab's 邀请访客, its menu's 停车缴费. */
    private void open() throws Exception {
        newcomer.tab(0);
        newcomer.tab(1);
        newcomer.tab(0);
        click(main.findViewById(R.id.invite_visitors_btn));
        Activity invite = newcomer.next(newcomer.started(VisitorCheckInActivity.class.getName()));
        click(invite.findViewById(R.id.tv_tab_right));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_park_fee));
        screen = newcomer.next(newcomer.started(CarCostActivity.class.getName()));
        await(() -> list().getAdapter().getItemCount() == 1);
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

    /** Picks the first card of the payment-method sheet (bound cards first, then the wallet's own card, its balance last). */
    private void chooseFirstCard(View sheet) {
        click(sheet.findViewById(R.id.ll_pay_detail_type));
        RecyclerView cards = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_bank);
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 1920);
        click(cards.getChildAt(0).findViewById(R.id.ll_wallet_my_card_all));
    }

    private Intent paidScreen() throws Exception {
        return newcomer.started(PaySuccessActivity.class.getName());
    }

    @Test
    public void theActivatedWalletPaysTheFeeWithItsPayPassword() throws Exception {
        open();
        assertEquals("粤B66666", ((TextView) list().getChildAt(0).findViewById(R.id.tv_car_cost_carnumber)).getText().toString());
        assertEquals("5.00", ((TextView) list().getChildAt(0).findViewById(R.id.tv_car_cost_count)).getText().toString());

        click(pay(0).findViewById(R.id.next_step));
        password("112233");
        assertEquals("5.00", paidScreen().getStringExtra("amount"));
        assertEquals("25.00", user.info.get("walletBalance"));
        int gray = ContextCompat.getColor(app, R.color.gray_5d5d5d);
        await(() -> status(0).getCurrentTextColor() == gray);
    }

    @Test
    public void aWrongPasswordOrTooLittleBalancePaysNothing() throws Exception {
        open();
        click(pay(0).findViewById(R.id.next_step));
        password("246810"); // the seed's, which activation replaced
        await(() -> "支付密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        user.info.put("walletBalance", "4.00"); // spent meanwhile
        click(pay(0).findViewById(R.id.next_step));
        password("112233");
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("4.00", user.info.get("walletBalance"));
        assertEquals(0, newcomer.server.store.records("parkingPaid").size());
    }

    /** The wallet's own card (a debit card) pays with the pay password. */
    @Test
    public void aDebitCardPaymentIsDeclinedUntilTheBankAccepts() throws Exception {
        open();
        View sheet = pay(0);
        chooseFirstCard(sheet);
        click(sheet.findViewById(R.id.next_step));
        password("112233");
        await(() -> "银行扣款未成功，请更换支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, newcomer.server.store.records("parkingPaid").size());

        newcomer.server.store.putSetting("bank.accept", "1"); // only a test may make the bank pay
        click(pay(0).findViewById(R.id.next_step));
        password("112233");
        paidScreen();
        assertEquals("30.00", user.info.get("walletBalance"));
        assertEquals("2", newcomer.server.store.records("parkingPaid").get(0).get("type"));
    }

    /** The pay pad shown again after a wrong pay password pays with the card that was chosen, not from the balance. */
    @Test
    public void aDebitCardPaymentRetriedAfterAWrongPasswordStaysOnTheCard() throws Exception {
        open();
        View sheet = pay(0);
        chooseFirstCard(sheet);
        click(sheet.findViewById(R.id.next_step));
        password("246810"); // the seed's, which activation replaced
        await(() -> "支付密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        password("112233");
        await(() -> "银行扣款未成功，请更换支付方式".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("30.00", user.info.get("walletBalance"));
        assertEquals(0, newcomer.server.store.records("parkingPaid").size());
    }

    /** Paid from the balance or by card while the device is offline: the member is told the network is poor. */
    @Test
    public void aFeePaidOfflineSaysTheNetworkIsPoor() throws Exception {
        open();
        newcomer.server.stop(); // the device goes offline
        click(pay(0).findViewById(R.id.next_step));
        password("112233");
        await(() -> "网络不好，请重新连接网络".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        View sheet = pay(0);
        chooseFirstCard(sheet);
        click(sheet.findViewById(R.id.next_step));
        await(() -> ShadowToast.shownToastCount() > toasts && "网络不好，请重新连接网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** On the bank card form: a credit card, then the bank's page (it loads, then tells the app it succeeded). */
    private void bindCreditCard() throws Exception {
        Activity bind = newcomer.next(newcomer.started(BankCheckActivity.class.getName()));
        ((EditText) bind.findViewById(R.id.et_wallet_bank_number)).setText("6258071234567890");
        ((EditText) bind.findViewById(R.id.et_wallet_bank_phone)).setText("13800000009");
        await(() -> ((TextView) bind.findViewById(R.id.tv_wallet_bank_check_show)).getText().length() > 0);
        click(bind.findViewById(R.id.btn_wallet_bank_check_next));
        Activity bank = newcomer.next(newcomer.started(XyCarkActivity.class.getName()));
        WebView page = bank.findViewById(R.id.wv_wallet_xycard);
        new URL(shadowOf(page).getLastLoadedUrl()).openStream().close();
        Object bridge = shadowOf(page).getJavascriptInterface("android");
        Method back = bridge.getClass().getDeclaredMethod("back", int.class);
        back.setAccessible(true);
        back.invoke(bridge, 1);
        await(bank::isFinishing);
    }

    /** A new card from the fee's payment sheet is opened on the bank's page and pays the fee at once. */
    @Test
    public void aNewCreditCardFromTheSheetPaysTheFeeAsItIsBound() throws Exception {
        newcomer.server.store.putSetting("bank.accept", "1"); // only a test may make the bank pay
        open();
        click(pay(0).findViewById(R.id.ll_pay_detail_type));
        click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.ll_new_card));
        bindCreditCard();
        assertEquals("3", newcomer.server.store.records("parkingPaid").get(0).get("type"));
    }

    /** A credit card, bound from the wallet home activation leads to (the bank's page accepts), pays with an SMS code. */
    @Test
    public void aCreditCardPaysWithTheSmsCodeSentToTheCardsPhone() throws Exception {
        newcomer.server.store.putSetting("bank.accept", "1"); // only a test may make the bank pay
        Activity home = newcomer.next(newcomer.started(WalleActiActivity.class.getName()));
        click(home.findViewById(R.id.rl_wallet_bank));
        click(newcomer.next(newcomer.started(MyBankCardActivity.class.getName())).findViewById(R.id.ll_add_bank_card));
        bindCreditCard();

        open();
        View sheet = pay(0);
        chooseFirstCard(sheet);
        click(sheet.findViewById(R.id.next_step));
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog codeDialog = ShadowDialog.getLatestDialog();
        click(codeDialog.findViewById(R.id.tv_wallet_v2_dialog_pay_code_get));
        ((EditText) codeDialog.findViewById(R.id.et_wallet_v2_dialog_pay_code_input)).setText("000000");
        click(codeDialog.findViewById(R.id.iv_wallet_v2_dialog_pay_code_ok));
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        click(pay(0).findViewById(R.id.next_step));
        await(() -> ShadowDialog.getLatestDialog() != codeDialog && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog again = ShadowDialog.getLatestDialog();
        ((EditText) again.findViewById(R.id.et_wallet_v2_dialog_pay_code_input)).setText(smsCode("13800000009"));
        click(again.findViewById(R.id.iv_wallet_v2_dialog_pay_code_ok));
        paidScreen();
        assertEquals("3", newcomer.server.store.records("parkingPaid").get(0).get("type"));
    }

}
