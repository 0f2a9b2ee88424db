package com.obvato.idealhome.courier;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.courier.AddPRAddress;
import com.obvato.idealhome.activity.courier.PtRcAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Courier address book: the sender addresses, another made the default, one changed, one deleted. */
@RunWith(RobolectricTestRunner.class)
public class CourierAddressBookTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        member.logIn(app);
    }

    @After
    public void tearDown() {
        member.stop();
    }

    private static View row(Activity screen, int list, int position) {
        RecyclerView rows = (RecyclerView) screen.findViewById(list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int count(Activity screen, int list) {
        return ((RecyclerView) screen.findViewById(list)).getAdapter().getItemCount();
    }

    private Map<String, Object> stored(String addressId) {
        for (Map<String, Object> address : member.server.store.records("courierAddress")) {
            if (address.get("addressId").equals(addressId)) {
                return address;
            }
        }
        return null;
    }

    @Test
    public void defaultIsMovedAnAddressChangedAndOneDeleted() throws Exception {
        Intent intent = new Intent(app, PtRcAddressActivity.class).putExtra("address_type", "0").putExtra("title", "寄件人地址簿");
        PtRcAddressActivity book = Robolectric.buildActivity(PtRcAddressActivity.class, intent).setup().get();
        await(() -> count(book, R.id.rv_door_cus) == 1);
        assertEquals(1, count(book, R.id.rv_door_addr));
        assertEquals("+添加寄件人", ((TextView) book.findViewById(R.id.tv_add_address)).getText().toString());
        assertEquals(View.VISIBLE, row(book, R.id.rv_door_addr, 0).findViewById(R.id.tv_default_door).getVisibility());

        click(row(book, R.id.rv_door_cus, 0).findViewById(R.id.ll_default_address));
        await(() -> "1".equals(stored("CA2").get("isDefault")));
        await(() -> row(book, R.id.rv_door_addr, 0).findViewById(R.id.rl_default_address).getVisibility() == View.VISIBLE);
        assertEquals("0", stored("CA1").get("isDefault"));
        assertEquals(View.VISIBLE, row(book, R.id.rv_door_cus, 0).findViewById(R.id.tv_default_door).getVisibility());

        click(row(book, R.id.rv_door_cus, 0).findViewById(R.id.tv_edit));
        Intent edit = shadowOf(book).getNextStartedActivityForResult().intent;
        AddPRAddress form = Robolectric.buildActivity(AddPRAddress.class, edit).setup().get();
        assertEquals("广东省广州市白云区", ((TextView) form.findViewById(R.id.tv_area)).getText().toString());
        ((EditText) form.findViewById(R.id.tv_detail_address)).setText("白云大道200号");
        click(form.findViewById(com.brabevel.common.R.id.right_btn));
        await(form::isFinishing);
        shadowOf(book).receiveResult(edit, shadowOf(form).getResultCode(), null);
        await(() -> text(row(book, R.id.rv_door_cus, 0), R.id.tv_address).equals("广东省广州市白云区白云大道200号"));

        click(row(book, R.id.rv_door_cus, 0).findViewById(R.id.tv_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        await(() -> count(book, R.id.rv_door_cus) == 0);
        assertEquals(null, stored("CA2"));
        assertEquals(View.VISIBLE, book.findViewById(R.id.sv_address).getVisibility()); // the door address stays
    }

    @Test
    public void aNewAddressNeedsItsFieldsAndTheBookItsKind() throws Exception {
        AddPRAddress form = Robolectric.buildActivity(AddPRAddress.class,
                new Intent(app, AddPRAddress.class).putExtra("address_type", "1")).setup().get();
        ((EditText) form.findViewById(R.id.et_name)).setText("钱八");
        click(form.findViewById(com.brabevel.common.R.id.right_btn));
        assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!form.isFinishing());

        Robolectric.buildActivity(PtRcAddressActivity.class, new Intent(app, PtRcAddressActivity.class)).setup();
        assertEquals("地址类型为空", ShadowToast.getTextOfLatestToast());
    }
}
