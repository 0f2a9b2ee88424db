package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.verify.Applicant.NAME;
import static com.obvato.idealhome.verify.Applicant.click;
import static com.obvato.idealhome.verify.Applicant.next;
import static com.obvato.idealhome.verify.Applicant.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.Register.MemberMessageActivity;
import com.obvato.idealhome.activity.Register.RegisterCompletedActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV5Activity;
import com.obvato.idealhome.bean.GetHouseMesBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The owner adds a family member to the house (name, phone, ID number, relation). */
@RunWith(RobolectricTestRunner.class)
public class FamilyMemberTest {

    private Applicant applicant;

    @Before
    public void setUp() throws Exception {
        applicant = new Applicant();
    }

    @After
    public void tearDown() {
        applicant.stop();
    }

    /** The add-family form: room H002 picked on the house form, and the owner's name. */
    private MemberMessageActivity memberForm() throws Exception {
        SelectHouseActivity form = applicant.houseForm("3");
        applicant.pickRoom(form, form.findViewById(R.id.ll_select_site_shengshi), 1);
        ((EditText) form.findViewById(R.id.et_idvalidata_name)).setText(NAME);
        click(form.findViewById(R.id.next_know));
        Intent member = next(form);
        assertEquals(MemberMessageActivity.class.getName(), member.getComponent().getClassName());
        return Applicant.open(member);
    }

    private static EditText field(MemberMessageActivity form, int row) {
        return form.findViewById(row).findViewById(R.id.et_input_msg);
    }

    /** Types the member's details, chooses 业主配偶 as the relation and confirms. */
    private static void fillIn(MemberMessageActivity form, String name, String phone, String idNo) {
        field(form, R.id.item_name).setText(name);
        if (phone != null) {
            field(form, R.id.item_phone).setText(phone);
            field(form, R.id.item_id).setText(idNo);
        }
        click(form.findViewById(R.id.tv_select_relation));
        ListView relations = ShadowDialog.getLatestDialog().findViewById(R.id.lv_relation_select);
        for (int i = 0; i < relations.getAdapter().getCount(); i++) {
            if ("业主配偶".equals(String.valueOf(relations.getAdapter().getItem(i)))) {
                relations.performItemClick(null, i, i);
            }
        }
        click(form.findViewById(R.id.btn_confirm));
    }

    @Test
    public void aMemberThePropertyRegisteredIsAddedAtOnce() throws Exception {
        MemberMessageActivity form = memberForm();
        // the registered member's phone and ID number are filled in from the property's record
        fillIn(form, "李娜", null, null);
        assertEquals("13800000012", field(form, R.id.item_phone).getText().toString());
        assertEquals("业主配偶", text(form, R.id.tv_select_relation));

        Intent done = next(form);
        assertEquals(RegisterCompletedActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(1, done.getIntExtra("type", 0));
        assertEquals("李娜", done.getStringExtra("name"));
        List<Map<String, Object>> verified = applicant.member.server.store.records("verified");
        assertEquals("13800000012", verified.get(0).get("phone"));
        assertEquals("H002", verified.get(0).get("roomId"));
        assertEquals("1", verified.get(0).get("relation"));
    }

    /** The approval screen gets the invite link; it is shared as text, WeChat is not installed. */
    @Test
    public void theApprovalScreenSharesTheInviteLink() throws Exception {
        MemberMessageActivity form = memberForm();
        fillIn(form, "李娜", null, null);
        RegisterCompletedActivity done = Applicant.open(next(form));
        assertEquals("认证审核已通过", text(done, R.id.tv_title));
        Requests.settle();

        click(done.findViewById(R.id.tv_dx));
        Intent share = next(done).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(applicant.member.server.url() + "/files/"));
        click(done.findViewById(R.id.tv_wx));
        assertEquals("未安装微信，不支持分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberThePropertyHasNoRecordOfGoesOnToThePhotos() throws Exception {
        MemberMessageActivity form = memberForm();
        fillIn(form, "赵六", "13900000001", "440106198809092176");

        Intent photos = next(form);
        assertEquals(NewApplyDtV5Activity.class.getName(), photos.getComponent().getClassName());
        assertEquals("3", photos.getStringExtra("type1"));
        assertEquals("1", photos.getStringExtra("idType"));
        assertEquals("13900000001", photos.getStringExtra("phone"));
        assertTrue(applicant.member.server.store.records("verified").isEmpty());
    }

    @Test
    public void onlyAMobileNumberIsTaken() throws Exception {
        MemberMessageActivity form = memberForm();
        fillIn(form, "赵六", "2345", "440106198809092176");
        await(() -> ShadowToast.showedToast("请输入合法手机号码"));
        Requests.settle();
        assertNull(shadowOf(form.getApplication()).getNextStartedActivity());
    }

    /** The owner of H002 picks H001, where the property registered only 张伟: not its owner, he gets no member form. */
    @Test
    public void noMemberIsAddedToARoomTheUserIsNotRegisteredOn() throws Exception {
        SelectHouseActivity form = applicant.houseForm("3");
        applicant.pickRoom(form, form.findViewById(R.id.ll_select_site_shengshi), 0);
        ((EditText) form.findViewById(R.id.et_idvalidata_name)).setText(NAME);
        click(form.findViewById(R.id.next_know));
        await(() -> form.findViewById(R.id.next_know).getVisibility() == View.GONE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(form.getApplication()).getNextStartedActivity());
    }

    /** H001 picked on the house form, then H002 on its row: the people looked up are H002's. */
    @Test
    public void theRoomPickedLastIsTheOneLookedUp() throws Exception {
        SelectHouseActivity form = applicant.houseForm("3");
        applicant.pickRoom(form, form.findViewById(R.id.ll_select_site_shengshi), 0);
        ListView houses = form.findViewById(R.id.tv_add_house);
        applicant.pickRoom(form, houses.getAdapter().getView(0, null, houses).findViewById(R.id.ll_select_site_shengshi), 1);
        ((EditText) form.findViewById(R.id.et_idvalidata_name)).setText(NAME);
        click(form.findViewById(R.id.next_know));
        Intent member = next(form);
        assertEquals(MemberMessageActivity.class.getName(), member.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<GetHouseMesBean> people = (List<GetHouseMesBean>) member.getSerializableExtra("getHouseMesList");
        assertEquals(NAME, people.get(0).getName());
        assertEquals("李娜", people.get(1).getName());
    }
}
