package com.brabevel.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabevel.common.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The library's state widgets (switch, loading dialog, loading/error view, alert) on a page. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static int resIdOf(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void pageSwitchesLoadsAndRetries() {
        SwitchButton sw = new SwitchButton(activity);
        root.addView(sw);
        List<Boolean> asked = new ArrayList<>();
        sw.setOnSwitchListener((s, to) -> {
            asked.add(to);
            return false;
        });
        sw.setSwitchWithTexts(false, new String[] {"关", "开"});
        sw.getChildAt(0).performClick();
        idle(300);
        assertTrue(sw.isChecked());
        assertEquals("[true]", asked.toString());
        assertEquals(R.mipmap.bg_switch_on, resIdOf(sw.findViewById(R.id.view_switch_bg)));
        assertEquals(R.mipmap.dot_selected, resIdOf(sw.findViewById(R.id.view_switch_image)));
        assertEquals("开", ((TextView) sw.findViewById(R.id.view_switch_text)).getText().toString());

        LoadingDialog loading = new LoadingDialog(activity, "提交中");
        loading.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        assertEquals("提交中", ((TextView) shown.findViewById(R.id.msg_tv)).getText().toString());
        loading.dismiss();
        assertFalse(loading.isShowing());

        Progressly progress = new Progressly(activity);
        root.addView(progress);
        int[] refreshed = {0};
        progress.setOnRefreshClickListener(() -> refreshed[0]++);
        progress.showProgressOnly();
        assertEquals(View.VISIBLE, progress.findViewById(R.id.progress_lin).getVisibility());
        progress.showDataError();
        assertEquals(View.GONE, progress.findViewById(R.id.progress_lin).getVisibility());
        assertEquals(activity.getString(R.string.progress_text_data_error),
                ((TextView) progress.findViewById(R.id.null_text)).getText().toString());
        progress.findViewById(R.id.null_layout).performClick();
        assertEquals(1, refreshed[0]);
    }

    @Test
    public void headBarKeepsItsBarBelowTheStatusBar() {
        HeadBar bar = new HeadBar(activity);
        root.addView(bar);
        idle(0);
        int statusBar = com.brabevel.common.utils.DisplayUtils.getStatusBarHeight(activity);
        assertTrue(statusBar > 0);
        assertEquals(statusBar, bar.findViewById(R.id.root_view).getTop());
        bar.hideStatusBar();
        idle(0);
        assertEquals(0, bar.findViewById(R.id.root_view).getTop());
    }

    @Test
    public void switchChangesOnlyWhenAllowedAndEnabled() {
        SwitchButton sw = new SwitchButton(activity);
        root.addView(sw);
        boolean[] veto = {true};
        sw.setOnSwitchListener((s, to) -> veto[0]);
        sw.getChildAt(0).performClick();
        assertFalse(sw.isChecked());

        veto[0] = false;
        sw.toggleSwitch(true);
        assertTrue(sw.isChecked());
        sw.setEnable(false);
        sw.getChildAt(0).performClick();
        assertTrue(sw.isChecked());
    }

    @Test
    public void retryTextPicksNetworkOrDataErrorByConnection() {
        Progressly progress = new Progressly(activity);
        root.addView(progress);
        TextView errorText = progress.findViewById(R.id.null_text);
        String retry = activity.getString(R.string.load_again);

        progress.showProgressWithWarning(true, retry);
        assertEquals(activity.getString(R.string.progress_text_data_error), errorText.getText().toString());
        assertEquals(View.VISIBLE, progress.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        progress.showProgressWithWarning(true, retry);
        assertEquals(activity.getString(R.string.progress_text_net_error), errorText.getText().toString());

        progress.showProgressWithWarning(true, "暂无记录");
        assertEquals("暂无记录", ((TextView) progress.findViewById(R.id.warm_text)).getText().toString());
        assertEquals(View.VISIBLE, progress.findViewById(R.id.warm_text).getVisibility());
        assertEquals(View.GONE, progress.findViewById(R.id.null_layout).getVisibility());
        progress.showProgressWithWarning(false, retry);
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void alertShowsOnlyNamedButtonsAndCannotBeCancelled() {
        int[] clicked = {0};
        WidgetUtils.showAlertDialog(activity, "退出登录？", "确定", (d, which) -> clicked[0] = which);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定", ok.getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
    }
}
