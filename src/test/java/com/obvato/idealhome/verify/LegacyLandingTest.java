package com.obvato.idealhome.verify;

import static com.obvato.idealhome.verify.Applicant.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.TestMainActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.RegisterSuccActivity;
import com.obvato.idealhome.activity.idvalidate.selectSite.SucceedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The legacy success screens lead back to the main tabs or close. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLandingTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void registeredScreenGoesToTheMainTabsOnlyForKnownEntries() {
        RegisterSuccActivity done = Robolectric.buildActivity(RegisterSuccActivity.class,
                new Intent(app, RegisterSuccActivity.class).putExtra("a", "2")).setup().get();
        click(done.findViewById(R.id.next_step));
        assertEquals(TestMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(done.isFinishing());

        RegisterSuccActivity other = Robolectric.buildActivity(RegisterSuccActivity.class,
                new Intent(app, RegisterSuccActivity.class).putExtra("a", "9")).setup().get();
        click(other.findViewById(R.id.next_step));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(other.isFinishing());
    }

    @Test
    public void verifiedScreenCloses() {
        SucceedActivity done = Robolectric.buildActivity(SucceedActivity.class, new Intent(app, SucceedActivity.class)).setup().get();
        click(done.findViewById(R.id.tv_verify_next_step));
        assertTrue(done.isFinishing());
    }
}
