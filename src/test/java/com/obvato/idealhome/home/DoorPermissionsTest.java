package com.obvato.idealhome.home;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.me.door.DoorControlV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import stub.server.Store;
import stub.server.StubServer;

/** Managing door permissions (the Me tab's "guard" opens it): the doors listed, withdrawing a waiting application. */
@RunWith(RobolectricTestRunner.class)
public class DoorPermissionsTest {

    private StubServer server;
    private Store.User user;
    private ActivityController<DoorControlV2Activity> page;
    private RecyclerView doors;
    private RecyclerView waiting;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
        Resident.logIn(server);
        user = server.store.user(Resident.PHONE);
        user.info.put("houseid", "H1");
        Map<String, Object> second = new LinkedHashMap<>();
        second.put("houseid", "H2");
        second.put("houseAddressName", "2栋1单元202");
        second.put("communityId", "C001");
        user.houses.add(second);
        Map<String, Object> application = new LinkedHashMap<>();
        application.put("phone", Resident.PHONE);
        application.put("roomId", "H003");
        server.store.records("roomApplication").add(application);

        page = Robolectric.buildActivity(DoorControlV2Activity.class, new Intent(HomeTab.app(), DoorControlV2Activity.class)).setup();
        doors = page.get().findViewById(R.id.rv_me_door);
        waiting = page.get().findViewById(R.id.rv_me_door2);
        await(() -> doors.getAdapter() != null && doors.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        page.pause().stop().destroy();
        server.stop();
    }

    /** The row at that position, laid out as the list shows it. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getChildAt(position);
    }

    @Test
    public void listsDoorsAndWithdrawsWaitingApplication() throws Exception {
        assertEquals(1, waiting.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.tv_tab_right).getVisibility());
        assertEquals("2栋1单元202", ((TextView) row(doors, 1).findViewById(R.id.tv_door_else_address)).getText().toString());
        assertEquals("幸福小区5栋2单元1201", ((TextView) row(waiting, 0).findViewById(R.id.tv_door_else_address)).getText().toString());

        withdraw();
        assertEquals(0, waiting.getAdapter().getItemCount());
        assertEquals(0, server.store.records("roomApplication").size());
    }

    @Test
    public void applicationDecidedMeanwhileStaysAndUserIsTold() throws Exception {
        server.store.records("roomApplication").clear(); // the property decided it meanwhile
        withdraw();
        assertEquals("没有待审核的门禁申请", ShadowToast.getTextOfLatestToast());
        assertEquals(1, waiting.getAdapter().getItemCount());
    }

    /** Swipes the waiting application's row open, taps its delete button and confirms. */
    private void withdraw() throws Exception {
        ViewGroup swipeRow = (ViewGroup) row(waiting, 0);
        ((ViewGroup) swipeRow.getChildAt(2)).getChildAt(0).performClick(); // the right menu's delete button
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_me_dwll_delete).performClick();
        Requests.settle();
        shadowOf(Looper.getMainLooper()).idle();
    }

}
