package com.obvato.idealhome.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.obvato.idealhome.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dialog built from a host layout, sized by the builder's ratio of the screen, at the builder's window alpha. */
@RunWith(RobolectricTestRunner.class)
public class ViewDialogTest {

    @Test
    public void hostFillsDialogAndWidthFollowsRatio() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final int[] started = {0};
        ViewDialog dialog = new ViewDialog.Builder(activity).setWidthRatio(0.5f).setAlpha(0.8f).setHost(new DialogHost() {
            @Override
            public int getLayoutId() {
                return R.layout.item_relation_select;
            }

            @Override
            public void onDialogCreated(ViewDialog dialog) {
                dialog.setText(R.id.tv_item_relation_select, "Owner");
            }

            @Override
            public void onDialogStarted(ViewDialog dialog) {
                started[0]++;
            }
        }).create();

        dialog.show();
        dialog.dismiss();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Owner", ((TextView) dialog.findView(R.id.tv_item_relation_select)).getText().toString());
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels / 2, dialog.getWindow().getAttributes().width);
        assertEquals(0.8f, dialog.getWindow().getAttributes().alpha, 0f);
        assertEquals(2, started[0]);
    }
}
