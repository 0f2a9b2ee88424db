/*
 * Shows a bottom-anchored, dimmed menu with four rows for picking a mode. Tapping a row sends its
 * index from 0 to 3 to the SelectionListener, saves the same index as a string under the
 * preference key "mode" and closes the dialog. The listener runs before the preference is written,
 * so code inside the callback that reads "mode" still sees the previous value. The constructor's
 * Context is kept because PreferenceUtil needs it to write.
 */
package com.obvato.idealhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obvato.idealhome.R;
import com.obvato.idealhome.dialog.confirm.SelectionListener;
import com.brabevel.common.utils.PreferenceUtil;

public class ModeMenuDialog extends Dialog implements View.OnClickListener {

    private LinearLayout officialLayout;
    private LinearLayout testLayout;
    private LinearLayout developmentLayout;
    private LinearLayout reallyLayout;
    private SelectionListener listener;
    private Context context;


    public ModeMenuDialog(Context context, SelectionListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to happen before setContentView, because Android refuses window features once
        // content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_mode_menu);
        // Needs the layout above to be in place, because every row is looked up by id.
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom edge with half-strength dimming behind it.
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.5f;

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Only 10 px narrower than the display, so a 1080 px screen gives a 1070 px menu.
        params.width = manager.getDefaultDisplay().getWidth() - 10;
        window.setAttributes(params);

        officialLayout = (LinearLayout) findViewById(R.id.ll_mode_menu_official);
        officialLayout.setOnClickListener(this);

        testLayout = (LinearLayout) findViewById(R.id.ll_mode_menu_test);
        testLayout.setOnClickListener(this);

        developmentLayout = (LinearLayout) findViewById(R.id.ll_mode_menu_development);
        developmentLayout.setOnClickListener(this);

        reallyLayout = (LinearLayout) findViewById(R.id.ll_mode_menu_really);
        reallyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_mode_menu_official:
                // The number sent to the listener and the string saved below must stay the same
                // for each row.
                listener.onSelected(0);
                PreferenceUtil.putString(context, "mode", "0");
                dismiss();
                break;

            case R.id.ll_mode_menu_test:
                listener.onSelected(1);
                PreferenceUtil.putString(context, "mode", "1");
                dismiss();
                break;

            case R.id.ll_mode_menu_development:
                listener.onSelected(2);
                PreferenceUtil.putString(context, "mode", "2");
                dismiss();
                break;

            case R.id.ll_mode_menu_really:
                listener.onSelected(3);
                PreferenceUtil.putString(context, "mode", "3");
                dismiss();
                break;

            // Taps on views without a matching id do nothing and leave the dialog open.
            default:
        }
    }
}
