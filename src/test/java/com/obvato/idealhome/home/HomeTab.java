package com.obvato.idealhome.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.fragment.HomeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: the main tabs opened as the start path opens them (tab 0 is the home tab), and the screens the
 * home tab starts.
 */
final class HomeTab {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private HomeTab() {
    }

    static ActivityController<TestMainActivity> openMain() throws Exception {
        ActivityController<TestMainActivity> main = Robolectric.buildActivity(TestMainActivity.class,
                new Intent(app(), TestMainActivity.class)).setup();
        Requests.settle();
        return main;
    }

    static HomeFragment home(TestMainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** The next started activity of that class (others may come first), or fails. */
    static Intent started(Class<?> screen) {
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }
}
