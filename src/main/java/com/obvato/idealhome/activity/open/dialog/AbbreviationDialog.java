/*
 * Shows a centered, dimmed list of abbreviation strings taken from a string-array resource and
 * reports the user's choice through InputCallback. onCreate sets the layout, then initView sizes
 * the window and binds an AbbreviationAdapter. The adapter is given this dialog as its click
 * listener, so row taps arrive in onClick. Each tap either confirms through onConfirm or hands the
 * tapped text to onInput, and the dialog then closes.
 */
package com.obvato.idealhome.activity.open.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.InputCallback;
import com.obvato.idealhome.adapter.AbbreviationAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbbreviationDialog extends Dialog implements View.OnClickListener {
    private InputCallback listener;
    private Context context;
    private List<String> abbreviations = new ArrayList<>();
    private AbbreviationAdapter adapter;
    private ListView listView;

    public AbbreviationDialog(Context context, InputCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_abbreviation_list);
        initView();
    }

    private void initView() {
        this.setCancelable(true);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.gravity = Gravity.CENTER;
        p.dimAmount = 0.5f;
        // The window is the screen width minus 100 pixels, so a 1080-pixel screen gives 980 and
        // leaves a 50-pixel margin on each side once centered.
        int display_width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() - 100;
        p.width = display_width;
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white_stroke);
        abbreviations = Arrays.asList(context.getResources().getStringArray(R.array.abbreviation));
        // Passing this dialog as the adapter's OnClickListener is how row taps reach onClick.
        adapter = new AbbreviationAdapter(context, abbreviations, listener,this);
        listView = (ListView) findViewById(R.id.lv_abb);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The cast runs before the switch, so every view wired to this listener must be a
        // TextView, including the tv_others entry.
        TextView tv = (TextView) v;
        switch (v.getId()) {
            // For tv_others only onConfirm is called; its text is never read or passed to onInput.
            case R.id.tv_others:
                listener.onConfirm();
                break;
            default:
                String flex = tv.getText().toString();
                listener.onInput(flex);
        }
        dismiss();
    }
}
