package com.obvato.idealhome.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.TestMainActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Test helper: the app from its main screen (where the start page leads), going on by the Intents its screens start. */
final class AppScreens {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    TestMainActivity main() throws Exception {
        return open(TestMainActivity.class, new Intent(app, TestMainActivity.class));
    }

    /** Selects a main tab (0 home, 1 door, 2 me) as a tap on its indicator does (Robolectric's TabHost keeps the indicators itself). */
    void tab(TestMainActivity main, int index) throws Exception {
        main.tabHost.setCurrentTab(index);
        Requests.settle();
    }

    /** The last started screen of that class (others started before it are passed over), or fails. */
    Intent started(Class<? extends Activity> screen) {
        return started(screen.getName());
    }

    Intent started(String screen) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (screen.equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        if (found == null) {
            throw new AssertionError(screen + " not started");
        }
        return found;
    }

    /** Opens the screen the app started last of that class, as Android would. */
    <T extends Activity> T next(Class<T> screen) throws Exception {
        return open(screen, started(screen));
    }

    /** The same for a screen this test does not name as a class. */
    Activity next(String screen) throws Exception {
        return open(Class.forName(screen).asSubclass(Activity.class), started(screen));
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        Requests.settle();
        return controller.get();
    }

    /**
     * Destroys the opened screens (stopping their countdowns), last first. The home tab stays subscribed to EventBus
     * after its screen is gone (the app never leaves it): a fresh EventBus keeps it from answering the next test's events.
     */
    void close() throws Exception {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }
}
