package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.verify.Applicant.click;
import static com.obvato.idealhome.verify.Applicant.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.Register.ApproveSucceedActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.AuditDataActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV2Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV3Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV4Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV6Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewNameDtActivity;
import com.obvato.idealhome.activity.me.dwellmessage.HoAddperActivity;
import com.obvato.idealhome.activity.me.dwellmessage.ProposerDataActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/**
 * The legacy owner-info editors. Nothing in the app opens V1-V3 and V6 any more: they run by an Intent with
 * what the identity form hands the photo screen; V4 runs from the family-member form. ID photos (scanned, or
 * photographed), name and number, then the submission and the audit screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyDocumentsTest {

    /** A valid ID number the property has no record of for the member: the identity form asks for photos. */
    private static final String ID_NO = "440106198809092176";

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

    /** The editor, opened with the intent the identity form gives the photo screen for that document. */
    private Activity editor(Class<? extends Activity> type, int idTypeIndex, String number) throws Exception {
        Intent photoScreen = applicant.photoScreen(idTypeIndex, number);
        return Applicant.open(photoScreen.setComponent(new ComponentName(applicant.app, type)));
    }

    /** The member's own application the editor submitted, with its photos on the server. */
    private Map<String, Object> application(String... photos) {
        List<Map<String, Object>> applications = applicant.member.server.store.records("application");
        assertEquals(1, applications.size());
        for (String photo : photos) {
            assertTrue(photo, String.valueOf(applications.get(0).get(photo)).startsWith(applicant.member.server.url() + "/files/"));
        }
        return applications.get(0);
    }

    @Test
    public void aFamilyMemberWithScannedIdPhotosIsAddedToTheRoom() throws Exception {
        Intent form = new Intent(applicant.app, ProposerDataActivity.class).putExtra("type", "4").putExtra("houseId", "H002");
        ProposerDataActivity proposer = Applicant.open(form);
        ((EditText) proposer.findViewById(R.id.et_people_relation)).setText("13900000009");
        click(proposer.findViewById(R.id.tv_next_step));
        Intent photosIntent = next(proposer);
        assertEquals(NewApplyDtV4Activity.class.getName(), photosIntent.getComponent().getClassName());
        NewApplyDtV4Activity photos = Applicant.open(photosIntent);
        click(photos.findViewById(R.id.next_step));
        assertEquals("请上传证件正面照", ShadowToast.getTextOfLatestToast());
        applicant.scan(photos, R.id.iv_credential_front1);
        applicant.scan(photos, R.id.iv_credential_verso2);
        click(photos.findViewById(R.id.next_step));

        // the scan read no field: the member types name and number
        NewNameDtActivity names = Applicant.open(next(photos));
        click(names.findViewById(R.id.next_step));
        assertEquals("请填写您的姓名，必须与身份证件一致", ShadowToast.getTextOfLatestToast());
        ((EditText) names.findViewById(R.id.tv_newapp_name)).setText("王芳");
        ((TextView) names.findViewById(R.id.tv_newapp_identity_number)).setText(ID_NO);
        click(names.findViewById(R.id.next_step));
        await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> members = applicant.member.server.store.records("houseMember");
        assertTrue(members.stream().anyMatch(m -> "王芳".equals(m.get("name")) && "H002".equals(m.get("houseId"))
                && "13900000009".equals(m.get("phone"))));
    }

    @Test
    public void theOwnerEditorTakesTheScannedCardAndTheTypedNumberThenShowsTheAudit() throws Exception {
        Activity editor = editor(NewApplyDtActivity.class, 0, ID_NO);
        applicant.scan(editor, R.id.iv_credential_front1);
        applicant.scan(editor, R.id.iv_credential_verso2);
        ((TextView) editor.findViewById(R.id.tv_verify_name)).setText(Applicant.NAME);
        click(editor.findViewById(R.id.next_step));
        assertEquals("您的证件号码未填写", ShadowToast.getTextOfLatestToast());
        ((TextView) editor.findViewById(R.id.tv_verify_papers_number)).setText(ID_NO);
        click(editor.findViewById(R.id.next_step));

        AuditDataActivity audit = Applicant.open(next(editor));
        assertEquals(ID_NO, application("idCardFrontUrl", "idCardReverseUrl", "cardHeadImgUrl").get("idNo"));
        Requests.settle();
        click(audit.findViewById(R.id.next_know));
        assertEquals(TestMainActivity.class.getName(), next(audit).getComponent().getClassName());
    }

    @Test
    public void editorV2TakesAPhotoOfThePermitAndTheTypedIdentity() throws Exception {
        Activity editor = editor(NewApplyDtV2Activity.class, 2, "H12345678");
        MaterialSpinner types = editor.findViewById(R.id.sp_community);
        types.expand();
        types.getListView().performItemClick(null, 1, 1); // the list leaves out the chosen 身份证: row 1 is 港澳台
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) editor.findViewById(R.id.tv_verify_name)).setText(Applicant.NAME);
        ((TextView) editor.findViewById(R.id.tv_verify_papers_number)).setText("H12345678");
        click(editor.findViewById(R.id.next_step));
        assertEquals("正面照片不清晰(或未上传)，请重新拍照", ShadowToast.getTextOfLatestToast());
        applicant.photo(editor, R.id.iv_credential_front1);
        click(editor.findViewById(R.id.next_step));

        assertEquals(AuditDataActivity.class.getName(), next(editor).getComponent().getClassName());
        assertEquals("4", application("idCardFrontUrl").get("idType"));
    }

    /** Entry 4, the household's own: a passport's two photos and the typed identity go in, then the household screen opens. */
    @Test
    public void editorV2ForTheHouseholdTakesThePassportPhotos() throws Exception {
        Intent photoScreen = applicant.photoScreen(1, "E12345678").putExtra("type1", "4");
        Activity editor = Applicant.open(photoScreen.setComponent(new ComponentName(applicant.app, NewApplyDtV2Activity.class)));
        MaterialSpinner types = editor.findViewById(R.id.sp_community);
        types.expand();
        types.getListView().performItemClick(null, 0, 0); // the list leaves out the chosen 身份证: row 0 is 外籍护照
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) editor.findViewById(R.id.tv_verify_name)).setText(Applicant.NAME);
        ((TextView) editor.findViewById(R.id.tv_verify_papers_number)).setText("E12345678");
        applicant.photo(editor, R.id.iv_credential_front1);
        applicant.photo(editor, R.id.iv_credential_verso2);
        click(editor.findViewById(R.id.next_step));

        assertEquals(HoAddperActivity.class.getName(), next(editor).getComponent().getClassName());
        assertEquals("2", application("idCardFrontUrl", "idCardReverseUrl").get("idType"));
    }

    @Test
    public void editorV2ScansTheIdCardFrontAsTheFront() throws Exception {
        Activity editor = editor(NewApplyDtV2Activity.class, 0, ID_NO);
        assertEquals("1", applicant.scan(editor, R.id.iv_credential_front1).getStringExtra("type"));
        // the OCR stand-in recognises no field, so the front check refuses the capture
        assertEquals("请扫描(或拍照)身份证正面", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editorV3HandsTheScannedCardToTheNameForm() throws Exception {
        Activity editor = editor(NewApplyDtV3Activity.class, 0, ID_NO);
        applicant.scan(editor, R.id.iv_credential_front1);
        click(editor.findViewById(R.id.next_step));
        assertEquals("请上传证件反面照", ShadowToast.getTextOfLatestToast());
        applicant.scan(editor, R.id.iv_credential_verso2);
        click(editor.findViewById(R.id.next_step));

        // the name form shows what the identity form took; the member confirms it
        NewNameDtActivity names = Applicant.open(next(editor));
        assertEquals(ID_NO, ((TextView) names.findViewById(R.id.tv_newapp_identity_number)).getText().toString());
        click(names.findViewById(R.id.next_step));
        assertEquals(AuditDataActivity.class.getName(), next(names).getComponent().getClassName());
        assertEquals(Applicant.NAME, application("idCardFrontUrl", "idCardReverseUrl").get("name"));
    }

    /** The system camera as Android runs it for the editor: it writes a picture where asked and returns OK. */
    private void capture(Activity editor, int view) throws Exception {
        click(editor.findViewById(view));
        Intent camera = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(applicant.app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File file = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Requests.settle();
    }

    /** Android's media scanner, which a camera intent with a file to write asks for that file's address. */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return answer;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void editorV6TakesCameraPhotosAndSubmits() throws Exception {
        shadowOf(applicant.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MediaScanner scanner = new MediaScanner();
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        scanner.attachInfo(applicant.app, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, scanner);

        Activity editor = editor(NewApplyDtV6Activity.class, 0, ID_NO);
        capture(editor, R.id.iv_credential_front1);
        click(editor.findViewById(R.id.next_step));
        assertEquals("请上传证件反面照", ShadowToast.getTextOfLatestToast());
        capture(editor, R.id.iv_credential_verso2);
        click(editor.findViewById(R.id.next_step));

        assertEquals(ApproveSucceedActivity.class.getName(), next(editor).getComponent().getClassName());
        assertEquals(ID_NO, application("idCardFrontUrl", "idCardReverseUrl").get("idNo"));
    }
}
