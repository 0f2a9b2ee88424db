package com.obvato.idealhome.verify;

import static com.obvato.idealhome.verify.Applicant.NAME;
import static com.obvato.idealhome.verify.Applicant.click;
import static com.obvato.idealhome.verify.Applicant.next;
import static com.obvato.idealhome.verify.Applicant.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.Register.UserMessageActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;
import com.obvato.idealhome.bean.GetHouseMesBean;
import com.obvato.idealhome.bean.UpSeleHouseBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.Json;

/** Start verification or add a house — pick the house, then give the owner's name or (new door) the relation. */
@RunWith(RobolectricTestRunner.class)
public class AddHouseTest {

    private Applicant applicant;

    @Before
    public void setUp() throws Exception {
        applicant = new Applicant();
    }

    @After
    public void tearDown() {
        applicant.stop();
    }

    @Test
    public void theHouseAndTheOwnersNameOpenTheIdentityFormWithThePeopleRegisteredThere() throws Exception {
        SelectHouseActivity form = applicant.houseForm("2");
        assertFalse(form.findViewById(R.id.next_know).isEnabled());
        applicant.pickRoom(form, form.findViewById(R.id.ll_select_site_shengshi), 1);
        assertEquals("深圳市", text(form, R.id.tv_select_site_city));
        assertEquals("幸福小区3栋1单元503", text(form, R.id.tv_select_site_district));
        assertTrue(form.findViewById(R.id.next_know).isEnabled());

        ((EditText) form.findViewById(R.id.et_idvalidata_name)).setText(NAME);
        click(form.findViewById(R.id.next_know));
        Intent identity = next(form);
        assertEquals(UserMessageActivity.class.getName(), identity.getComponent().getClassName());
        assertEquals(NAME, identity.getStringExtra("name"));
        assertEquals("2", identity.getStringExtra("type1"));
        assertEquals("H002", ((UpSeleHouseBean) identity.getSerializableExtra("upSeleHouseBean")).getRoomId());
        @SuppressWarnings("unchecked")
        List<GetHouseMesBean> people = (List<GetHouseMesBean>) identity.getSerializableExtra("getHouseMesList");
        assertEquals(2, people.size());
        assertEquals(NAME, people.get(0).getName());
        assertEquals("0", people.get(0).getRelation());
        assertEquals("李娜", people.get(1).getName());
    }

    /**
     * The new-door form (the door screen's "apply for a new door") sends nothing until a relation is chosen. Choosing
     * one stops in the code itself: it colours the choice with a colour named by one of its blanked strings.
     */
    @Test
    public void aNewDoorIsNotAppliedForWithoutARelation() throws Exception {
        SelectHouseActivity form = applicant.houseForm("88");
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_yufanchang_guanxi).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ll_idvalidata_more_name).getVisibility());
        applicant.pickRoom(form, form.findViewById(R.id.ll_select_site_shengshi), 0);
        assertTrue(form.findViewById(R.id.next_know).isEnabled());

        click(form.findViewById(R.id.next_know));
        Requests.settle();
        assertFalse(form.isFinishing());
        assertTrue(applicant.member.server.store.records("roomApplication").isEmpty());
    }

    /** A place the server sends without a child list (nothing under it yet) is left out; the houses still load. */
    @Test
    @SuppressWarnings("unchecked")
    public void aPlaceWithNoChildListLeavesTheOthersToPick() throws Exception {
        Map<String, Object> answer = (Map<String, Object>) Json.read(HttpUtils2.post(applicant.app,
                ServerConfig.getApiUrl() + "address/cityComnunity", ApiRequestParams.buildParams(applicant.app)));
        Map<String, Object> bare = new LinkedHashMap<>();
        bare.put("nodeid", "N0");
        bare.put("nodeName", "北京市");
        ((List<Object>) ((Map<String, Object>) answer.get("data")).get("list")).add(0, bare);
        applicant.member.server.route("address/cityComnunity", req -> answer);

        SelectHouseActivity form = applicant.houseForm("2");
        applicant.pickRoom(form, form.findViewById(R.id.ll_select_site_shengshi), 1);
        assertEquals("幸福小区3栋1单元503", text(form, R.id.tv_select_site_district));
    }
}
