package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.bill.BankBillActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

/** The monthly bill: this month's lines, newest first, and another month from the picker. */
@RunWith(RobolectricTestRunner.class)
public class BillTest {

    private Wallet wallet;
    private final LocalDateTime now = LocalDateTime.now();

    @Before
    public void setUp() throws Exception {
        wallet = new Wallet("13800000002");
        wallet.logIn();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    /** A line the wallet keeps for a balance change (the server adds one for each). */
    private void line(LocalDateTime at, String amt, String desc) {
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("owner", "13800000002");
        line.put("dateTime", at.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        line.put("amt", amt);
        line.put("desc", desc);
        wallet.store.records("walletBill").add(line);
    }

    private static RecyclerView rows(BankBillActivity screen, int count) throws Exception {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.rl_consumption_record);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static String cell(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void thisMonthsLinesNewestFirst() throws Exception {
        LocalDateTime earlier = now.withDayOfMonth(1).withHour(9).withMinute(5);
        line(earlier, "+200.00", "充值 中国建设银行");
        line(earlier.plusMinutes(1), "-12.50", "转账给Test Resident");
        line(earlier.minusYears(1), "-5.00", "停车费 粤B12345");
        BankBillActivity screen = wallet.open(BankBillActivity.class);
        assertEquals(now.format(DateTimeFormatter.ofPattern("yyyy年MM月")), wallet.text(screen, R.id.tv_bill_data));
        RecyclerView list = rows(screen, 2);
        assertEquals("-12.50", cell(list, 0, R.id.tv_integralMsg));
        assertEquals("转账给Test Resident", cell(list, 0, R.id.tv_location));
        assertEquals(earlier.format(DateTimeFormatter.ofPattern("MM-dd")), cell(list, 1, R.id.tv_day));
        assertEquals("09:05", cell(list, 1, R.id.tv_data));
    }

    @Test
    public void aMonthFromThePicker() throws Exception {
        LocalDateTime january = now.withMonth(1).withDayOfMonth(2);
        line(january, "+8.00", "收到Test Resident的转账");
        BankBillActivity screen = wallet.open(BankBillActivity.class);
        rows(screen, 0); // this month's (empty) list first: a later reply would replace the picked month's
        click(screen.findViewById(R.id.tv_bill_time));
        ListView months = (ListView) shadowOf(wallet.app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_bank_time);
        assertEquals(now.getMonthValue(), months.getCount());
        int last = months.getCount() - 1;
        months.performItemClick(months.getAdapter().getView(last, null, months), last, last);
        assertEquals(now.getYear() + "年01月", wallet.text(screen, R.id.tv_bill_data));
        assertEquals("+8.00", cell(rows(screen, 1), 0, R.id.tv_integralMsg));
    }
}
