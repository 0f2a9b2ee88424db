package com.obvato.idealhome.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.AddNewVisitorActivity;
import com.obvato.idealhome.view.checkbox.SmoothCheckBox;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Add or change a visitor: the visitor's details and plate number. */
@RunWith(RobolectricTestRunner.class)
public class AddVisitorTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Visits visits;

    @Before
    public void setUp() throws Exception {
        visits = new Visits();
        visits.logIn(app);
    }

    @After
    public void tearDown() {
        visits.stop();
    }

    /** Opened as the invite screen does: type 1 new, type 2 change the visitor at a position. */
    private AddNewVisitorActivity open(int type, Object visitor) {
        Intent intent = new Intent(app, AddNewVisitorActivity.class).putExtra("type", type).putExtra("position", 0);
        if (visitor != null) {
            intent.putExtra("visitor", (java.io.Serializable) visitor);
        }
        return Robolectric.buildActivity(AddNewVisitorActivity.class, intent).setup().get();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an entry of the province or letter list: row and column (1-5) of the five-wide grid. */
    private static void pick(int row, int column) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_abb);
        View line = list.getAdapter().getView(row, null, list);
        line.findViewById(new int[]{R.id.tv_abb_1, R.id.tv_abb_2, R.id.tv_abb_3, R.id.tv_abb_4, R.id.tv_abb_5}[column - 1]).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPlateIsPutTogetherFromProvinceLetterAndNumber() {
        AddNewVisitorActivity screen = open(1, null);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_lpn).getVisibility());
        assertTrue(((SmoothCheckBox) screen.findViewById(R.id.smooth_checkbox_v)).isChecked());

        click(screen.getWindow().getDecorView(), R.id.ll_lpn);
        Dialog plate = ShadowDialog.getLatestDialog();
        click(plate.getWindow().getDecorView(), R.id.tv_province);
        pick(0, 1);
        click(plate.getWindow().getDecorView(), R.id.tv_letter);
        pick(0, 2);
        ((EditText) plate.findViewById(R.id.et_car_number)).setText("12345");
        click(plate.getWindow().getDecorView(), R.id.tv_ok);

        assertEquals("京B12345", text(screen.getWindow().getDecorView(), R.id.et_lpn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_type_lpn).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_lpn).getVisibility());
    }

    @Test
    public void specialPlatesAreTypedWholeAndMayNotBeEmpty() {
        AddNewVisitorActivity screen = open(1, null);
        click(screen.getWindow().getDecorView(), R.id.ll_lpn);
        Dialog plate = ShadowDialog.getLatestDialog();
        click(plate.getWindow().getDecorView(), R.id.tv_province);
        pick(6, 2); // the 32nd entry: special plates
        assertFalse(plate.isShowing());

        Dialog whole = ShadowDialog.getLatestDialog();
        click(whole.getWindow().getDecorView(), R.id.tv_ok);
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(whole.isShowing());
        ((EditText) whole.findViewById(R.id.et_car_number)).setText("港A1234");
        click(whole.getWindow().getDecorView(), R.id.tv_ok);
        assertEquals("港A1234", text(screen.getWindow().getDecorView(), R.id.et_lpn));
    }

    @Test
    public void changingAVisitorShowsTheirDetailsAndThePlateCanBeRemoved() {
        AddNewVisitorActivity screen = open(2, Visits.visitor("Alice", "13900000011", "粤B11111", "0"));
        View root = screen.getWindow().getDecorView();
        assertEquals("Alice", text(root, R.id.et_name));
        assertEquals("粤B11111", text(root, R.id.et_lpn));
        assertTrue(((SmoothCheckBox) screen.findViewById(R.id.smooth_checkbox_w)).isChecked());

        click(root, R.id.iv_del);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_ok);
        assertEquals("", text(root, R.id.et_lpn));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_lpn).getVisibility());
    }

    @Test
    public void theNameCheckRefusesTheVisitor() {
        // the name pattern is one of the code's blanked strings: an empty pattern that no name matches
        AddNewVisitorActivity screen = open(1, null);
        ((EditText) screen.findViewById(R.id.et_name)).setText("Alice");
        ((EditText) screen.findViewById(R.id.et_phone_number)).setText("13900000011");
        click(screen.getWindow().getDecorView(), R.id.next_step);

        assertEquals("姓名格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
