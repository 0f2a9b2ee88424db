package com.obvato.idealhome.door;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.FeedBackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** Feedback with a photo from the album; what the screen checks and what the server refuses. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Resident resident;
    private List<Map<String, Object>> sent;

    @Before
    public void setUp() throws Exception {
        resident = new Resident();
        sent = resident.server.store.records("feedback");
    }

    @After
    public void tearDown() {
        resident.stop();
    }

    private FeedBackActivity open(String text) {
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class, new Intent(app, FeedBackActivity.class))
                .setup().get();
        ((EditText) screen.findViewById(R.id.edit_text)).setText(text);
        return screen;
    }

    @Test
    public void feedbackWithAnAlbumPhotoIsUploadedAndSent() throws Exception {
        resident.logIn(app);
        FeedBackActivity screen = open("The east door did not open");
        screen.findViewById(R.id.add_img).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.select_layout).getVisibility());
        screen.findViewById(R.id.tv_from_album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(app.getCacheDir(), "door.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        screen.findViewById(R.id.btn).performClick();
        await(screen::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> feedback = sent.get(0);
        assertEquals("The east door did not open", feedback.get("text"));
        String url = feedback.get("pictures").toString().replaceAll("^\\[\"|\"]$", "");
        assertTrue(url.startsWith(resident.server.url() + "/files/"));
        assertEquals(5, new java.net.URL(url).openStream().readAllBytes().length);
    }

    @Test
    public void aPhotoChosenBeforeTheScreenIsRecreatedIsStillSent() throws Exception {
        resident.logIn(app);
        ActivityController<FeedBackActivity> controller = Robolectric.buildActivity(FeedBackActivity.class,
                new Intent(app, FeedBackActivity.class)).setup();
        FeedBackActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.edit_text)).setText("The lift door is stuck");
        screen.findViewById(R.id.add_img).performClick();
        screen.findViewById(R.id.tv_from_album).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "lift.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xff, (byte) 0xd8, 1, 2, 3});
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        screen = controller.recreate().get(); // e.g. the phone is turned
        screen.findViewById(R.id.btn).performClick();
        await(screen::isFinishing);
        assertTrue(sent.get(0).get("pictures").toString().startsWith("[\"" + resident.server.url() + "/files/"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        resident.logIn(app);
        open("  ").findViewById(R.id.btn).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        Requests.settle();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void refusedFeedbackKeepsTheScreenOpen() throws Exception {
        FeedBackActivity screen = open("Sent without a session");
        screen.findViewById(R.id.btn).performClick();
        await(() -> "提交失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertTrue(sent.isEmpty());
    }
}
