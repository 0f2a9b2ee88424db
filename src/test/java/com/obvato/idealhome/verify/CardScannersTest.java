package com.obvato.idealhome.verify;

import static com.obvato.idealhome.verify.Applicant.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.ocr.CamerasV5Activity;
import com.obvato.idealhome.activity.ocr.CamerasV6Activity;
import com.obvato.idealhome.event.CamEventType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import wintone.idcard.android.RecogService;

/** The two other ID-card scanners open on the camera and capture by hand. */
@RunWith(RobolectricTestRunner.class)
public class CardScannersTest {

    /** Opens the scanner by Intent, brings up its preview, feeds a blank frame, waits 15 s and taps capture. */
    private Activity capture(Class<? extends Activity> type, String cameraField) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecogService.class),
                Robolectric.setupService(RecogService.class).onBind(null));
        Intent intent = new Intent(app, type).putExtra("nMainId", 2).putExtra("type", "1");
        Activity scanner = Robolectric.buildActivity(type, intent).setup().get();
        Applicant.showSurface(scanner);
        Applicant.captureByHand(scanner, cameraField);
        return scanner;
    }

    /** Takes the scanners' results as the photo screens do. */
    public static class Photos {
        final List<CamEventType> taken = new ArrayList<>();

        @Subscribe
        public void onCamEvent(CamEventType event) {
            taken.add(event);
        }
    }

    @Test
    public void scannerV6HandsThePictureBackWithNoFieldRead() throws Exception {
        Requests.resetEventBus();
        Photos photos = new Photos();
        EventBus.getDefault().register(photos);
        Activity scanner = capture(CamerasV6Activity.class, "camera");
        assertFalse(scanner.isFinishing());
        click(scanner.findViewById(R.id.ib_next_step));
        assertTrue(scanner.isFinishing());
        EventBus.getDefault().unregister(photos);

        CamEventType front = photos.taken.get(0);
        assertEquals("1", front.getType());
        assertNull(front.getmNames());
        assertTrue(new File(front.getPicPathAgainstString()).length() > 0);
        assertTrue(new File(front.getHeadPathString()).length() > 0);
    }

    @Test
    public void scannerV5HandsThePictureBackAndCloses() throws Exception {
        Requests.resetEventBus();
        Photos photos = new Photos();
        EventBus.getDefault().register(photos);
        Activity scanner = capture(CamerasV5Activity.class, "mCamera");
        EventBus.getDefault().unregister(photos);
        assertTrue(scanner.isFinishing());
        CamEventType front = photos.taken.get(0);
        assertEquals("1", front.getType()); // an ID card's front, the side the Intent asks for
        assertTrue(new File(front.getPicPathAgainstString()).length() > 0);
    }
}
