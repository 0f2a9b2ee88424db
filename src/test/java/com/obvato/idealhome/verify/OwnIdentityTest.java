package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.verify.Applicant.ID_NO;
import static com.obvato.idealhome.verify.Applicant.NAME;
import static com.obvato.idealhome.verify.Applicant.click;
import static com.obvato.idealhome.verify.Applicant.next;
import static com.obvato.idealhome.verify.Applicant.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.Register.UserMessageActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.AuditSucceActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV5Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.VipBasisJurActivity;
import com.obvato.idealhome.bean.UpSeleHouseBean;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Store;

/** Submit one's own identity for the house (name, ID type and number, relation). */
@RunWith(RobolectricTestRunner.class)
public class OwnIdentityTest {

    private Applicant applicant;

    @Before
    public void setUp() throws Exception {
        applicant = new Applicant();
    }

    @After
    public void tearDown() {
        applicant.stop();
    }

    /** The identity form as the house form opens it for room H002 and the applicant's own name. */
    static UserMessageActivity identityForm(Applicant applicant) throws Exception {
        SelectHouseActivity form = applicant.houseForm("2");
        applicant.pickRoom(form, form.findViewById(R.id.ll_select_site_shengshi), 1);
        ((EditText) form.findViewById(R.id.et_idvalidata_name)).setText(NAME);
        click(form.findViewById(R.id.next_know));
        return Applicant.open(next(form));
    }

    static void confirm(UserMessageActivity identity, String idNo) {
        EditText number = identity.findViewById(R.id.item_id).findViewById(R.id.et_input_msg);
        number.setText(idNo);
        click(identity.findViewById(R.id.btn_confirm));
    }

    @Test
    public void theRegisteredOwnerIsVerifiedAtOnce() throws Exception {
        UserMessageActivity identity = identityForm(applicant);
        // the owner's own record: relation fixed, ID number filled in
        assertEquals("业主本人", text(identity, R.id.tv_select_relation));
        assertEquals(ID_NO, ((EditText) identity.findViewById(R.id.item_id).findViewById(R.id.et_input_msg)).getText().toString());

        click(identity.findViewById(R.id.btn_confirm));
        Intent landing = next(identity);
        assertEquals(AuditSucceActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(NAME, landing.getStringExtra("name"));
        assertEquals(ID_NO, landing.getStringExtra("idNo"));
        assertTrue(identity.isFinishing());

        Store.User user = applicant.member.user;
        assertEquals("3", user.info.get("role"));
        assertEquals("H002", user.houses.get(0).get("houseid"));
        assertEquals("0", user.houses.get(0).get("userRole"));
    }

    @Test
    public void anIdNumberThatFailsTheCheckIsRefused() throws Exception {
        UserMessageActivity identity = identityForm(applicant);
        confirm(identity, "4403051990010112");
        assertEquals("身份证号码必须为18位", ShadowToast.getTextOfLatestToast());

        confirm(identity, "440305199001011235");
        await(() -> ShadowToast.showedToast("身份证号码不正确，请核对"));
        Requests.settle();
        assertNull(shadowOf(identity.getApplication()).getNextStartedActivity());
        assertEquals("1", applicant.member.user.info.get("role"));
        assertTrue(applicant.member.server.store.records("verified").isEmpty());
    }

    @Test
    public void anIdentityThePropertyHasNoRecordOfGoesOnToThePhotos() throws Exception {
        UserMessageActivity identity = identityForm(applicant);
        confirm(identity, "440106198809092176");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_next) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_next));

        Intent photos = next(identity);
        assertEquals(NewApplyDtV5Activity.class.getName(), photos.getComponent().getClassName());
        assertEquals("1", photos.getStringExtra("idType"));
        assertEquals(1, photos.getIntExtra("ifData", 0));
        UpSeleHouseBean application = (UpSeleHouseBean) photos.getSerializableExtra("upSeleHouseBean");
        assertEquals("440106198809092176", application.getIdNo());
        assertEquals("0", application.getRelation());
        assertEquals("1", applicant.member.user.info.get("role"));
    }

    /** The success screen shows the house and the masked identity, and leads on to the main tabs or a new door. */
    @Test
    public void theSuccessScreenShowsTheMaskedIdentityAndLeadsOn() throws Exception {
        UserMessageActivity identity = identityForm(applicant);
        click(identity.findViewById(R.id.btn_confirm));
        AuditSucceActivity landing = Applicant.open(next(identity));
        assertEquals("*est Resident", text(landing, R.id.tv_select_site_district));
        assertEquals("**************123X", text(landing, R.id.tv_select_site_floor));
        await(() -> "3".equals(UserSession.getInstance(landing).getRole()));

        click(landing.findViewById(R.id.tv_add_house));
        Intent door = next(landing);
        assertEquals("com.obvato.idealhome.activity.me.door.DoorControlV2Activity", door.getComponent().getClassName());
        assertEquals("1", door.getStringExtra("type"));
        assertTrue(landing.isFinishing());
    }

    /** The screen the "verification approved" push opens: the house and masked identity, then the main tabs. */
    @Test
    public void theApprovalPushScreenReloadsTheUserAndGoesToTheMainTabs() throws Exception {
        UserMessageActivity identity = identityForm(applicant);
        click(identity.findViewById(R.id.btn_confirm));
        next(identity);
        applicant.member.logIn(applicant.app);
        VipBasisJurActivity landing = Applicant.open(new Intent(applicant.app, VipBasisJurActivity.class).putExtra("houseName", "幸福小区3栋1单元503"));
        assertEquals("幸福小区3栋1单元503", text(landing, R.id.tv_select_site_city));
        assertEquals("**************123X", text(landing, R.id.tv_select_site_floor));

        click(landing.findViewById(R.id.tv_select_site_go));
        assertEquals(TestMainActivity.class.getName(), next(landing).getComponent().getClassName());
        assertTrue(landing.isFinishing());
    }
}
