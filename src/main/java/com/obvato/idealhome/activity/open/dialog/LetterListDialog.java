/*
 * Shows the same list layout and adapter as the abbreviation picker, filled from the letter string
 * array. Tapping any row sends its text to InputCallback.onInput and closes the dialog. No row is
 * handled specially, so onConfirm is never called from here.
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

public class LetterListDialog extends Dialog implements View.OnClickListener {
    private List<String> letters = new ArrayList<>();
    private Context context;
    private InputCallback listener;
    private AbbreviationAdapter adapter;
    private ListView listView;

    public LetterListDialog(Context context, InputCallback listener) {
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
        // The window is the screen width minus 100 pixels, centered and dimmed by half.
        int display_width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() - 100;
        p.width = display_width;
        dialogWindow.setAttributes(p);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white_stroke);
        letters = Arrays.asList(context.getResources().getStringArray(R.array.letter));
        // This dialog is handed to the adapter as the click listener, which routes row taps to
        // onClick.
        adapter = new AbbreviationAdapter(context, letters, listener,this);
        listView = (ListView) findViewById(R.id.lv_abb);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Every view wired to this listener must be a TextView, because the cast is unconditional.
        TextView tv = (TextView) v;
        String letter = tv.getText().toString();
        listener.onInput(letter);
        dismiss();
    }
}
