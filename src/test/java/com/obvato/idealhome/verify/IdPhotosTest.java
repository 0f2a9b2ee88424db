package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.verify.Applicant.click;
import static com.obvato.idealhome.verify.Applicant.next;
import static com.obvato.idealhome.verify.Applicant.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.Register.ApproveSucceedActivity;
import com.obvato.idealhome.activity.Register.UserMessageActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.NewApplyDtV5Activity;
import com.obvato.idealhome.activity.ocr.CameraActivit;
import com.obvato.idealhome.activity.ocr.CamerasV2Activity;
import com.obvato.idealhome.activity.ocr.ShowResultActivity;
import com.obvato.idealhome.utils.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import wintone.idcard.android.RecogService;

/** Jobs 19-21: photograph the ID document, upload it and finish the application; the ID-card scanner; the result. */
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
        UserMessageActivity identity = OwnIdentityTest.identityForm(applicant);
        ((MaterialSpinner) identity.findViewById(R.id.item_type_id).findViewById(R.id.ms_input_msg)).setSelectedIndex(idTypeIndex);
        OwnIdentityTest.confirm(identity, number);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_next) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_next));
        return Applicant.open(next(identity));
    }

    /** What Android does for a camera screen: the preview surface comes up. */
    private static SurfaceHolder showSurface(Activity screen) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.surfaceViwe)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1920, 1080);
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    @Test
    public void aPhotoOfThePermitIsUploadedAndTheApplicationSubmitted() throws Exception {
        // the Hong Kong/Macao permit (third ID type) needs one photo
        NewApplyDtV5Activity photos = photoForm(2, "H12345678");
        click(photos.findViewById(R.id.next_step));
        assertEquals("请上传证件照", ShadowToast.getTextOfLatestToast());

        click(photos.findViewById(R.id.iv_credential_front1));
        CameraActivit camera = Applicant.open(next(photos));
        showSurface(camera);
        click(camera.findViewById(R.id.imbtn_takepic_2));
        assertTrue(camera.isFinishing());
        Requests.settle();

        click(photos.findViewById(R.id.next_step));
        Intent submitted = next(photos);
        assertEquals(ApproveSucceedActivity.class.getName(), submitted.getComponent().getClassName());
        assertEquals("1", submitted.getStringExtra("type"));
        List<Map<String, Object>> applications = applicant.member.server.store.records("application");
        assertEquals(1, applications.size());
        assertEquals("4", applications.get(0).get("idType"));
        assertEquals("H12345678", applications.get(0).get("idNo"));
        assertTrue(String.valueOf(applications.get(0).get("idCardFrontUrl")).startsWith(applicant.member.server.url() + "/files/"));

        // job 21: the submitted screen, the user now awaiting review
        ApproveSucceedActivity done = Applicant.open(submitted);
        await(() -> "2".equals(UserSession.getInstance(done).getRole()));
        assertEquals(View.GONE, done.findViewById(R.id.ll_hb).getVisibility());
        click(done.findViewById(R.id.btn_confirm));
        Intent main = next(done);
        assertEquals(TestMainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("setSwitchFragm", false));
    }

    @Test
    public void theScannerRecognisesNothingAndSaysSo() throws Exception {
        NewApplyDtV5Activity photos = photoForm(0, "440106198809092176");
        click(photos.findViewById(R.id.iv_credential_front1));
        Intent scan = next(photos);
        assertEquals(CamerasV2Activity.class.getName(), scan.getComponent().getClassName());
        assertEquals("1", scan.getStringExtra("type"));

        // Android binds the scanner's recognition service as the SDK declares it
        shadowOf(applicant.app).setComponentNameAndServiceForBindService(new ComponentName(applicant.app, RecogService.class),
                Robolectric.setupService(RecogService.class).onBind(null));
        CamerasV2Activity scanner = Applicant.open(scan);
        showSurface(scanner);
        Field field = CamerasV2Activity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];

        // frames with no card in them: nothing happens until the capture button shows (15 s)
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(scanner.isFinishing());
        View capture = scanner.findViewById(R.id.imbtn_takepic_2);
        assertEquals(View.GONE, capture.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, capture.getVisibility());

        click(capture);
        shadowOf(camera).invokePreviewCallback(frame);
        Intent result = next(scanner);
        assertEquals(ShowResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(scanner.isFinishing());

        ShowResultActivity shown = Applicant.open(result);
        assertEquals("未能识别证件，返回值：0", text(shown, R.id.et_recogPicture));
        click(shown.findViewById(R.id.btn_repeat_takePic));
        assertEquals(CamerasV2Activity.class.getName(), next(shown).getComponent().getClassName());
    }
}
