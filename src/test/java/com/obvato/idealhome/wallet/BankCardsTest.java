package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.bound.BankCheckActivity;
import com.obvato.idealhome.activity.wallet.bound.MyBankCardActivity;
import com.obvato.idealhome.event.DreamLifeEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My bank cards (the wallet's own card is the main one), unbinding, and adding one. */
@RunWith(RobolectricTestRunner.class)
public class BankCardsTest {

    private Wallet wallet;
    private MyBankCardActivity screen;

    @Before
    public void setUp() throws Exception {
        wallet = new Wallet("13800000001");
        wallet.active("0.00").logIn();
        wallet.bound("6258071234567890", "中国工商银行");
        wallet.bound("6227001234567890", "中国建设银行");
        screen = wallet.open(MyBankCardActivity.class);
        rows(3);
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private RecyclerView rows(int count) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_bank_card);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Taps a card and confirms unbinding in the sheet that opens. */
    private void unbind(int row) throws Exception {
        click(rows(wallet.store.records("bankCard").size() + 1).getChildAt(row));
        Dialog sheet = ShadowDialog.getLatestDialog();
        click(sheet.findViewById(R.id.ll_relieve_bound));
    }

    @Test
    public void debitCardNeedsThePayPasswordCreditCardDoesNot() throws Exception {
        RecyclerView list = rows(3);
        assertEquals("中国建设银行", ((TextView) list.getChildAt(0).findViewById(R.id.tv_wallet_bank_card_name)).getText().toString());
        assertEquals("**** **** **** 0001", ((TextView) list.getChildAt(2).findViewById(R.id.tv_wallet_bank_end)).getText().toString());

        unbind(0);
        wallet.password("111111");
        await(() -> ShadowToast.showedToast("支付密码错误，请重新输入"));
        assertEquals(2, wallet.store.records("bankCard").size());
        unbind(0);
        wallet.password("246810");
        await(() -> ShadowToast.showedToast("解绑成功"));
        rows(2);

        unbind(0);
        await(() -> wallet.store.records("bankCard").isEmpty());
        rows(1);
    }

    @Test
    public void theMainCardStaysAndAddingOpensTheBindScreen() throws Exception {
        click(rows(3).getChildAt(2));
        assertEquals("主卡不能解除绑定", ShadowToast.getTextOfLatestToast());

        click(screen.findViewById(R.id.ll_add_bank_card));
        assertEquals(BankCheckActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // once a card is bound there, the bind screen tells this list (event 61) and it loads again
        wallet.bound("6222021234567890", "中国工商银行");
        EventBus.getDefault().post(new DreamLifeEvent("", 61, "", ""));
        rows(4);
    }
}
