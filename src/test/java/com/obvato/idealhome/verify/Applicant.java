package com.obvato.idealhome.verify;

import static com.brabevel.common.LocalServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectHouseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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
