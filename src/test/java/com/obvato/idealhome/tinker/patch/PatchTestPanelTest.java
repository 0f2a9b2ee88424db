package com.obvato.idealhome.tinker.patch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.obvato.idealhome.R;
import com.obvato.idealhome.TestActivity;
import com.obvato.idealhome.activity.TestMainActivity;
import com.tencent.tinker.lib.tinker.Tinker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The patch test panel hands a patch file from storage to Tinker and enters the app. */
@RunWith(RobolectricTestRunner.class)
public class PatchTestPanelTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void eachButtonHandsItsPatchToTinkerThenEnterOpensTheMainTabs() {
        TestActivity panel = Robolectric.buildActivity(TestActivity.class, new Intent(app, TestActivity.class)).setup().get();
        String storage = Environment.getExternalStorageDirectory().getAbsolutePath();
        panel.findViewById(R.id.load_2).performClick();
        assertEquals(new File(storage + "/patch_2.apk"), Tinker.with(app).getReceivedPatch());
        panel.findViewById(R.id.load_3).performClick();
        assertEquals(new File(storage + "/patch_3.apk"), Tinker.with(app).getReceivedPatch());

        panel.findViewById(R.id.enter_btn).performClick();
        assertEquals(TestMainActivity.class.getName(), shadowOf(panel).getNextStartedActivity().getComponent().getClassName());
        assertTrue(panel.isFinishing());
    }
}
