package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.verify.Applicant.click;
import static com.obvato.idealhome.verify.Applicant.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV4Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewNameDtActivity;
import com.obvato.idealhome.activity.me.dwellmessage.ProposerDataActivity;
import com.obvato.idealhome.activity.ocr.CamerasV2Activity;
import com.obvato.idealhome.bean.AddDwellBean;
import com.obvato.idealhome.bean.UpDwellHouseBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Job 14: the owner adds a family member with ID photos (NewApplyDtV4) and, the scan not recognised, types name and number in. */
@RunWith(RobolectricTestRunner.class)
public class FamilyDocumentsTest {

    private Applicant applicant;

    @Before
    public void setUp() throws Exception {
        applicant = new Applicant();
        shadowOf(applicant.app).grantPermissions(Manifest.permission.CAMERA);
        Map<String, Object> house = new LinkedHashMap<>();
        house.put("houseid", "H002");
        house.put("userRole", "0");
        applicant.member.user.houses.add(house);
    }

    @After
    public void tearDown() {
        applicant.stop();
    }

    @Test
    public void withoutARecognisedCardThePhotoFormWillNotGoOn() throws Exception {
        Intent form = new Intent(applicant.app, ProposerDataActivity.class).putExtra("type", "4").putExtra("houseId", "H002");
        ProposerDataActivity proposer = Applicant.open(form);
        ((EditText) proposer.findViewById(R.id.et_people_relation)).setText("13900000009");
        click(proposer.findViewById(R.id.tv_next_step));
        Intent photosIntent = next(proposer);
        assertEquals(NewApplyDtV4Activity.class.getName(), photosIntent.getComponent().getClassName());
        assertEquals("13900000009", photosIntent.getStringExtra("etPeopleRelation"));

        NewApplyDtV4Activity photos = Applicant.open(photosIntent);
        click(photos.findViewById(R.id.iv_credential_front1));
        assertEquals(CamerasV2Activity.class.getName(), next(photos).getComponent().getClassName());
        // the scanner answered "not recognised": no photo came back
        click(photos.findViewById(R.id.next_step));
        assertEquals("请上传证件正面照", ShadowToast.getTextOfLatestToast());
    }

    /** The name-and-number form as NewApplyDtV4Activity opens it for a family member (type1 "4"). */
    private NewNameDtActivity nameForm(String phone) throws Exception {
        UpDwellHouseBean person = new UpDwellHouseBean();
        person.setRelation("1");
        person.setPhoneNumber(phone);
        person.setIdType("1");
        person.setIdCardFrontUrl(applicant.member.server.url() + "/files/front.jpg");
        person.setIdCardReverseUrl(applicant.member.server.url() + "/files/back.jpg");
        List<UpDwellHouseBean> people = new ArrayList<>();
        people.add(person);
        AddDwellBean bean = new AddDwellBean();
        bean.setRoomId("H002");
        bean.setUpDwellHouseList(people);
        Intent intent = new Intent(applicant.app, NewNameDtActivity.class)
                .putExtra("addDwellBean", bean).putExtra("type", "2").putExtra("type1", "4");
        return Applicant.open(intent);
    }

    @Test
    public void nameAndNumberTypedInAreSubmittedForTheRoom() throws Exception {
        NewNameDtActivity names = nameForm("13900000009");
        click(names.findViewById(R.id.next_step));
        assertEquals("请填写您的姓名，必须与身份证件一致", ShadowToast.getTextOfLatestToast());

        ((EditText) names.findViewById(R.id.tv_newapp_name)).setText("王芳");
        ((TextView) names.findViewById(R.id.tv_newapp_identity_number)).setText("440106198809092176");
        click(names.findViewById(R.id.next_step));
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> members = applicant.member.server.store.records("houseMember");
        assertTrue(members.stream().anyMatch(m -> "王芳".equals(m.get("name")) && "H002".equals(m.get("houseId"))));
    }

    @Test
    public void aPhoneNumberTheServerRefusesLeavesTheFormOpen() throws Exception {
        NewNameDtActivity names = nameForm("12345");
        ((EditText) names.findViewById(R.id.tv_newapp_name)).setText("王芳");
        ((TextView) names.findViewById(R.id.tv_newapp_identity_number)).setText("440106198809092176");
        click(names.findViewById(R.id.next_step));
        await(() -> "居住人资料不完整".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(names.findViewById(R.id.next_step).isEnabled());
    }
}
