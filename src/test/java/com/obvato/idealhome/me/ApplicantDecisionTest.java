package com.obvato.idealhome.me;

import static com.obvato.idealhome.me.Owner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.dwellmessage.AffirmVerifiedActivity;
import com.obvato.idealhome.activity.me.dwellmessage.DisposeActivity;
import com.obvato.idealhome.activity.me.dwellmessage.DwellAccreditActivity;
import com.obvato.idealhome.activity.me.dwellmessage.DwellDeadlineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import stub.server.Store;

/** The owner authorises or refuses an applicant, or handles one: approve, end date, refuse, other identity. */
@RunWith(RobolectricTestRunner.class)
public class ApplicantDecisionTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Owner owner;
    private Store.User tenant;
    private Map<String, Object> apply;

    @Before
    public void setUp() throws Exception {
        owner = new Owner();
        owner.logIn(app);
        tenant = owner.server.store.addUser("13900000031", "secret123", "周明");
        apply = owner.applicant("A1", "13900000031", "周明", "2", "业主的租客");
    }

    @After
    public void tearDown() throws Exception {
        owner.stop();
    }

    /** The authorisation page as the residents list opens it for the applicant. */
    private DwellAccreditActivity accredit(Map<String, Object> apply) throws Exception {
        Bundle extras = new Bundle();
        extras.putString("name", (String) apply.get("name"));
        extras.putString("phone", (String) apply.get("phone"));
        extras.putString("house", "幸福小区3栋1单元503");
        extras.putString("idno", (String) apply.get("idNo"));
        extras.putString("desc", (String) apply.get("desc"));
        extras.putString("houseId", (String) apply.get("houseId"));
        extras.putString("memberId", (String) apply.get("id"));
        return owner.open(DwellAccreditActivity.class, new Intent(app, DwellAccreditActivity.class).putExtras(extras));
    }

    private Activity dispose(String identity) throws Exception {
        Intent intent = new Intent(app, DisposeActivity.class).putExtra("name", "周明").putExtra("identity", identity)
                .putExtra("houseId", "H002").putExtra("memberId", "A1");
        return owner.open(DisposeActivity.class, intent);
    }

    @Test
    public void ownerAuthorisesOneApplicantAndRefusesAnother() throws Exception {
        DwellAccreditActivity screen = accredit(apply);
        click(screen.findViewById(R.id.tv_proposer_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_no_close));
        assertTrue(screen.isFinishing());
        assertEquals("1", apply.get("status"));
        assertEquals("H002", tenant.houses.get(0).get("houseid"));

        Map<String, Object> other = owner.applicant("A2", "13900000032", "吴芳", "1", "");
        screen = accredit(other);
        click(screen.findViewById(R.id.tv_proposer_confirm));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_home_audit_no_close));
        assertEquals("请选择与业主关系", ShadowToast.getTextOfLatestToast());
        click(screen.findViewById(R.id.tv_proposer_refuse));
        Dialog reasons = ShadowDialog.getLatestDialog();
        ((ListView) reasons.findViewById(R.id.lv_option_items)).performItemClick(null, 1, 0);
        com.obvato.idealhome.Requests.settle();
        assertEquals("2", other.get("status"));
        assertEquals("不适合给申请人授权开门等功能", other.get("reason"));
    }

    @Test
    public void tenantIsLetInUntilTheChosenDate() throws Exception {
        click(dispose("租客").findViewById(R.id.rl_affirm_verified));
        Activity deadline = owner.next();
        assertEquals(DwellDeadlineActivity.class, deadline.getClass());
        click(deadline.findViewById(R.id.btn_me_fozen_done));
        assertEquals("请选择到期日期", ShadowToast.getTextOfLatestToast());

        click(deadline.findViewById(R.id.ll_select_data));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_obtain));
        click(deadline.findViewById(R.id.btn_me_fozen_done));
        assertEquals("1", apply.get("status"));
        assertEquals(LocalDate.now(), LocalDate.parse((String) apply.get("validTime")));
        assertEquals(AffirmVerifiedActivity.class, owner.next().getClass());
    }

    @Test
    public void applicantIsRefusedOrLetInAsFamily() throws Exception {
        click(dispose("租客").findViewById(R.id.rl_turn_down_apply_for));
        click(owner.next().findViewById(R.id.rl_me_dwell_not_door));
        assertEquals("2", apply.get("status"));
        assertEquals("始终无人开门", apply.get("reason"));

        Map<String, Object> other = owner.applicant("A2", "13900000032", "吴芳", "3", "");
        Activity screen = owner.open(DisposeActivity.class, new Intent(app, DisposeActivity.class).putExtra("name", "吴芳")
                .putExtra("identity", "其他").putExtra("houseId", "H002").putExtra("memberId", "A2"));
        click(screen.findViewById(R.id.rl_untrue_change_identity));
        click(owner.next().findViewById(R.id.rl_me_dwell_alteration_kinsfolk));
        assertEquals("1", other.get("status"));
        assertEquals("1", other.get("relation"));
    }

    @Test
    public void onlyTheOwnerDecidesAndOnlyOnce() throws Exception {
        click(dispose("直系亲属").findViewById(R.id.rl_affirm_verified));
        assertEquals("1", apply.get("status"));
        assertNotNull(owner.next());
        click(dispose("直系亲属").findViewById(R.id.rl_affirm_verified));
        assertEquals("该申请不存在或已处理", ShadowToast.getTextOfLatestToast());

        apply = owner.applicant("A3", "13900000033", "郑强", "1", "");
        apply.put("houseId", "H001"); // 张伟's room
        owner.user.houses.add(Owner.house(owner.user, "H001", "幸福小区3栋1单元502", "1"));
        Activity screen = owner.open(DisposeActivity.class, new Intent(app, DisposeActivity.class).putExtra("name", "郑强")
                .putExtra("identity", "直系亲属").putExtra("houseId", "H001").putExtra("memberId", "A3"));
        click(screen.findViewById(R.id.rl_affirm_verified));
        assertEquals("只有业主可以管理居住成员", ShadowToast.getTextOfLatestToast());
        assertEquals("0", apply.get("status"));
    }
}
