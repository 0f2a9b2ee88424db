package com.obvato.idealhome.me;

import static com.obvato.idealhome.me.Owner.click;
import static com.obvato.idealhome.me.Owner.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.applydopermission.AddPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Apply for a door permission by address (the old page; its only opener, DoorControlActivity, is itself unreached). */
@RunWith(RobolectricTestRunner.class)
public class DoorApplicationTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Owner owner;
    private AddPermissionActivity screen;

    @Before
    public void setUp() throws Exception {
        owner = new Owner();
        owner.logIn(app);
        screen = owner.open(AddPermissionActivity.class, new Intent(app, AddPermissionActivity.class));
        // 广东省 / 深圳市 / 幸福小区 / 3栋 / 1单元 (the seed's address.1; rooms 502 = H001 of 张伟, 503 = H002, the user's own)
        pick(spinner(R.id.sp_province), 1);
        pick(spinner(R.id.sp_city), 1);
        pick(spinner(R.id.sp_community), 1);
        pick(spinner(R.id.sp_block), 1);
        pick(spinner(R.id.sp_block_number), 1);
    }

    @After
    public void tearDown() throws Exception {
        owner.stop();
    }

    private MaterialSpinner spinner(int id) {
        return (MaterialSpinner) screen.findViewById(id);
    }

    @Test
    public void roomIsAppliedForOnceAndItsOwnerIsAsked() throws Exception {
        assertEquals(2, spinner(R.id.sp_room_number).getItems().size());
        assertEquals("502", spinner(R.id.sp_room_number).getText().toString());
        click(screen.findViewById(R.id.next_step));
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tip_content)).getText().toString();
        assertTrue(message, message.startsWith("已为您名下的房产：广东省深圳市幸福小区3栋1单元502，提交了电子门禁的申请。"));
        assertEquals("H001", owner.server.store.records("roomApplication").get(0).get("roomId"));
        Map<String, Object> apply = owner.server.store.records("houseApply").get(0);
        assertEquals("13800000011", apply.get("ownerPhone"));
        assertEquals(Owner.PHONE, apply.get("phone"));

        click(screen.findViewById(R.id.next_step));
        assertEquals("您已申请该房屋的门禁，请等待物业审核", ShadowToast.getTextOfLatestToast());
        assertEquals(1, owner.server.store.records("roomApplication").size());
    }

    @Test
    public void ownRoomIsNotAppliedFor() throws Exception {
        pick(spinner(R.id.sp_room_number), 1);
        click(screen.findViewById(R.id.next_step));
        assertEquals("您已拥有该房屋的门禁", ShadowToast.getTextOfLatestToast());
        assertEquals(0, owner.server.store.records("roomApplication").size());
    }
}
