package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.verify.Applicant.click;
import static com.obvato.idealhome.verify.Applicant.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.Register.ApproveSucceedActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV5Activity;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Photograph the ID document (either side first), upload it and finish the application; the ID-card scanner; the result. */
@RunWith(RobolectricTestRunner.class)
public class IdPhotosTest {

    private Applicant applicant;

    @Before
    public void setUp() throws Exception {
        applicant = new Applicant();
        shadowOf(applicant.app).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        applicant.stop();
    }

    /** The photo screen as the identity form opens it when the property has no record of the identity. */
    private NewApplyDtV5Activity photoForm(int idTypeIndex, String number) throws Exception {
        return Applicant.open(applicant.photoScreen(idTypeIndex, number));
    }

    @Test
    public void aPhotoOfThePermitIsUploadedAndTheApplicationSubmitted() throws Exception {
        // the Hong Kong/Macao permit (third ID type) needs one photo
        NewApplyDtV5Activity photos = photoForm(2, "H12345678");
        click(photos.findViewById(R.id.next_step));
        assertEquals("请上传证件照", ShadowToast.getTextOfLatestToast());

        applicant.photo(photos, R.id.iv_credential_front1);
        click(photos.findViewById(R.id.next_step));
        Intent submitted = next(photos);
        assertEquals(ApproveSucceedActivity.class.getName(), submitted.getComponent().getClassName());
        assertEquals("1", submitted.getStringExtra("type"));
        List<Map<String, Object>> applications = applicant.member.server.store.records("application");
        assertEquals(1, applications.size());
        assertEquals("4", applications.get(0).get("idType"));
        assertEquals("H12345678", applications.get(0).get("idNo"));
        assertTrue(String.valueOf(applications.get(0).get("idCardFrontUrl")).startsWith(applicant.member.server.url() + "/files/"));

        // the submitted screen, the user now awaiting review
        ApproveSucceedActivity done = Applicant.open(submitted);
        await(() -> "2".equals(UserSession.getInstance(done).getRole()));
        assertEquals(View.GONE, done.findViewById(R.id.ll_hb).getVisibility());
        click(done.findViewById(R.id.btn_confirm));
        Intent main = next(done);
        assertEquals(TestMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("setSwitchFragm", false));
    }

    /** The application the photo screen submitted for the member, once it was sent (a background task). */
    private Map<String, Object> submitted(NewApplyDtV5Activity photos) throws Exception {
        click(photos.findViewById(R.id.next_step));
        assertEquals(ApproveSucceedActivity.class.getName(), next(photos).getComponent().getClassName());
        List<Map<String, Object>> applications = applicant.member.server.store.records("application");
        assertEquals(1, applications.size());
        return applications.get(0);
    }

    @Test
    public void theIdCardIsScannedBackFirstThenFrontAndSubmitted() throws Exception {
        NewApplyDtV5Activity photos = photoForm(0, "440106198809092176");
        applicant.scan(photos, R.id.iv_credential_verso2);
        click(photos.findViewById(R.id.next_step));
        assertEquals("请上传证件正面照", ShadowToast.getTextOfLatestToast());

        // the scanner recognises no field: it hands back the picture and its head crop, and the member typed the rest
        applicant.scan(photos, R.id.iv_credential_front1);
        Map<String, Object> application = submitted(photos);
        assertEquals("1", application.get("idType"));
        assertEquals("440106198809092176", application.get("idNo"));
        for (String photo : new String[]{"idCardFrontUrl", "idCardReverseUrl", "cardHeadImgUrl"}) {
            assertTrue(photo, String.valueOf(application.get(photo)).startsWith(applicant.member.server.url() + "/files/"));
        }
    }

    @Test
    public void thePassportPhotographedFrontThenBackIsSubmittedWithBothSides() throws Exception {
        NewApplyDtV5Activity photos = photoForm(1, "E12345678");
        applicant.photo(photos, R.id.iv_credential_front1);
        click(photos.findViewById(R.id.next_step));
        assertEquals("请上传证件反面照", ShadowToast.getTextOfLatestToast());

        applicant.photo(photos, R.id.iv_credential_verso2);
        Map<String, Object> application = submitted(photos);
        assertEquals("2", application.get("idType"));
        assertTrue(String.valueOf(application.get("idCardReverseUrl")).startsWith(applicant.member.server.url() + "/files/"));
        assertNotEquals(application.get("idCardFrontUrl"), application.get("idCardReverseUrl"));
    }
}
