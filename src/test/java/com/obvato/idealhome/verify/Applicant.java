package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jaredrummler.materialspinner.MaterialSpinner;
import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.Register.UserMessageActivity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.time.Duration;

import wintone.idcard.android.RecogService;

/**
 * Test helper: the stub server and its seeded member 13800000001 ("Test Resident", not verified yet, registered by
 * the property as owner of room H002), logged in; opens the house form as the app does and picks rooms with the
 * app's own address pickers. Rooms of 幸福小区 in pick order: H001 3栋1单元502, H002 3栋1单元503, H003 5栋2单元1201.
 */
final class Applicant {

    static final String NAME = "Test Resident";
    static final String ID_NO = "44030519900101123X";

    final Application app = RuntimeEnvironment.getApplication();
    final Member member;

    Applicant() throws Exception {
        member = new Member("13800000001");
        member.logIn(app);
    }

    void stop() {
        member.stop();
    }

    /** The house form as the main tabs (type1 2), the new-door button (88) or the add-family entry (3) open it. */
    SelectHouseActivity houseForm(String type1) throws Exception {
        Intent intent = new Intent(app, SelectHouseActivity.class).putExtra("type1", type1);
        SelectHouseActivity form = Robolectric.buildActivity(SelectHouseActivity.class, intent).setup().get();
        Requests.settle();
        return form;
    }

    /** Taps a site view of a screen and walks the pickers down to 幸福小区, then taps the room at `room`. */
    void pickRoom(Activity screen, View site, int room) throws Exception {
        click(site);
        Activity picker = open(next(screen));
        for (int level = 0; level < 5; level++) {
            picker = open(pick(picker, 0));
        }
        ((ListView) picker.findViewById(R.id.lv_idvaldata_select_city)).performItemClick(null, room, room);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The identity form with a document type (spinner index) and number confirmed, the property having no record of
     * them: answers the intent it opens the photo screen (NewApplyDtV5Activity) with.
     */
    Intent photoScreen(int idTypeIndex, String number) throws Exception {
        UserMessageActivity identity = OwnIdentityTest.identityForm(this);
        ((MaterialSpinner) identity.findViewById(R.id.item_type_id).findViewById(R.id.ms_input_msg)).setSelectedIndex(idTypeIndex);
        OwnIdentityTest.confirm(identity, number);
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_next) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select_next));
        return next(identity);
    }

    /**
     * Taps a photo view that opens the ID-card scanner (CamerasV2Activity) and captures by hand: Android binds the
     * recogniser and brings up the preview, the capture button shows after 15 s and takes the next frame, and "next"
     * hands the picture back; the screen's upload then runs. Answers the intent that opened the scanner.
     */
    Intent scan(Activity photos, int view) throws Exception {
        click(photos.findViewById(view));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecogService.class),
                Robolectric.setupService(RecogService.class).onBind(null));
        Intent intent = next(photos);
        Activity scanner = open(intent);
        showSurface(scanner);
        captureByHand(scanner, "camera");
        click(scanner.findViewById(R.id.ib_next_step));
        Requests.settle();
        return intent;
    }

    /** On a scanner whose preview is up: feeds a blank frame, waits 15 s for the capture button, taps it, feeds the next frame. */
    static void captureByHand(Activity scanner, String cameraField) throws Exception {
        Field field = scanner.getClass().getDeclaredField(cameraField);
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        click(scanner.findViewById(R.id.imbtn_takepic_2));
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a photo view that opens the plain camera (CameraActivit) and takes the picture; the upload then runs. */
    void photo(Activity photos, int view) throws Exception {
        click(photos.findViewById(view));
        Activity camera = open(next(photos));
        showSurface(camera);
        click(camera.findViewById(R.id.imbtn_takepic_2));
        Requests.settle();
    }

    /** What Android does for a camera screen: the preview surface comes up. */
    static SurfaceHolder showSurface(Activity screen) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) screen.findViewById(R.id.surfaceViwe)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 1920, 1080);
        shadowOf(Looper.getMainLooper()).idle();
        return holder;
    }

    private static Intent pick(Activity screen, int position) throws Exception {
        ((ListView) screen.findViewById(R.id.lv_idvaldata_select_city)).performItemClick(null, position, position);
        return next(screen);
    }

    /** The screen the intent names, created and shown as Android would. */
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        @SuppressWarnings("unchecked")
        T screen = (T) Robolectric.buildActivity(type, intent).setup().get();
        return screen;
    }

    /** Waits for the screen to start another one and answers its intent. */
    static Intent next(Activity screen) throws Exception {
        Application app = screen.getApplication();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    static void click(View view) {
        Member.click(view);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
