package com.obvato.idealhome.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.dialog.DialogType;
import com.obvato.idealhome.view.paypwd.PayPasswordDialog;
import com.obvato.idealhome.view.paypwd.PayPasswordListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The pay-password panel and the common prompt, shown over an activity. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final List<String> heard = new ArrayList<>();

    private PayPasswordDialog showPayPassword() {
        PayPasswordDialog dialog = new PayPasswordDialog(activity, new PayPasswordListener() {
            @Override
            public void onPasswordEntered(String password) {
                heard.add(password);
            }
        });
        dialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** Taps the keypad key showing label. */
    private static void tap(PayPasswordDialog dialog, String label) {
        ViewGroup keypad = (ViewGroup) dialog.getContentView().findViewById(R.id.gl_pay_keypad);
        for (int i = 0; i < keypad.getChildCount(); i++) {
            if (label.equals(((TextView) keypad.getChildAt(i)).getText().toString())) {
                keypad.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no key " + label);
    }

    @Test
    public void sixDigitsReachTheListener() {
        PayPasswordDialog dialog = showPayPassword();
        for (String digit : "908172".split("")) {
            tap(dialog, digit);
        }
        assertEquals(1, heard.size());
        assertEquals("908172", heard.get(0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void deleteTakesBackADigitAndFiveDigitsAreNotEnough() {
        PayPasswordDialog dialog = showPayPassword();
        for (String key : new String[]{"1", "2", "删除", "3", "4", "5", "6"}) {
            tap(dialog, key);
        }
        assertTrue(heard.isEmpty());
        ViewGroup boxes = (ViewGroup) dialog.getContentView().findViewById(R.id.ll_pay_pwd_boxes);
        assertEquals("●", ((TextView) boxes.getChildAt(4)).getText().toString());
        assertEquals("", ((TextView) boxes.getChildAt(5)).getText().toString());
        tap(dialog, "7");
        assertEquals("134567", heard.get(0));
        dialog.getContentView().findViewById(R.id.iv_pay_close).performClick();
        assertFalse(dialog.isShowing());
    }

    private CommonDialog showCommon(DialogType type) {
        CommonDialog dialog = new CommonDialog(activity, type);
        dialog.setDialogButtonListener(new CommonDialog.DialogButtonListener() {
            @Override
            public void onConfirm() {
                heard.add("confirm");
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void commonDialogShowsItsTypeAndEachButtonClosesIt() {
        DialogType type = new DialogType();
        type.setSecondTitle("下线通知");
        type.setContent("请重新登录");
        type.setContentColor(R.color.green_pay);
        type.setCancelBtnText("去查看");
        CommonDialog dialog = showCommon(type);
        TextView content = (TextView) dialog.findViewById(R.id.tv_dialog_content);
        assertEquals("请重新登录", content.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.green_pay), content.getCurrentTextColor());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());

        dialog.findViewById(R.id.btn_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        showCommon(type).findViewById(R.id.btn_dialog_ok).performClick();
        assertEquals("[cancel, confirm]", heard.toString());
    }

    @Test
    public void commonDialogWithoutCancelTextHasOnlyOkAndNeedsNoListener() {
        DialogType type = new DialogType();
        type.setContent("非常抱歉");
        CommonDialog dialog = new CommonDialog(activity, type);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_dialog_cancel).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_dialog_title).getVisibility());
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(dialog.isShowing());

        new CommonDialog(activity, null).show();
    }
}
