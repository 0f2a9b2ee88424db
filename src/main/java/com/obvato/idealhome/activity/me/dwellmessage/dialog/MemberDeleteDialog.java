/*
 * Confirms deleting a member, shown by name, in a centered, dimmed dialog. The constructor stores
 * the name, callback and status. initViews, run from onCreate, sizes the window, writes the name
 * into two text views and uses the status to show or hide one layout section. The delete button
 * runs the callback's start and then dismisses, while cancel only dismisses.
 */
package com.obvato.idealhome.activity.me.dwellmessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.community.callback.Callback;

/**
 * 成员删除提示框
 */
public class MemberDeleteDialog extends Dialog implements View.OnClickListener {

    private TextView nameText, namesText;
    private TextView deleteButton, cancelButton;
    private Callback listener;
    private String name;
    private String status;
    private LinearLayout memberLayout;

    public MemberDeleteDialog(Context context, Callback listener, String name, String status) {
        super(context);
        this.name = name;
        this.listener = listener;
        this.status = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_me_dwll_member);
        initViews();
    }

    private void initViews() {

        Window m = getWindow();
        WindowManager.LayoutParams p = m.getAttributes();
        p.gravity = Gravity.CENTER;
        //背景昏暗度0-1，0为全透明，1为全黑
        p.dimAmount = 0.5f;

        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();
        p.width = d.getWidth() - 100;
        m.setAttributes(p);

        memberLayout = (LinearLayout) findViewById(R.id.ll_jzcy);
        nameText = (TextView) findViewById(R.id.tv_me_dwll_name);
        nameText.setText(name);
        deleteButton = (TextView) findViewById(R.id.tv_dialog_me_dwll_delete);
        deleteButton.setOnClickListener(this);
        cancelButton = (TextView) findViewById(R.id.tv_dialog_me_dwll_cancel);
        cancelButton.setOnClickListener(this);
        namesText = (TextView) findViewById(R.id.tv_me_dwll_names);
        // The same name goes into both name views, and nothing else in this class changes either
        // of them.
        namesText.setText(name);
        // "1" shows the section and "2" hides it. Any other status, null included, keeps whatever
        // visibility the layout declares.
        if("1".equals(status)){
            memberLayout.setVisibility(View.VISIBLE);
        }else if("2".equals(status)){
            memberLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_dialog_me_dwll_delete:
                // The callback runs before dismiss, so if it throws, the dialog stays open and the
                // deletion prompt remains on screen.
                listener.start();
                dismiss();
                break;
            case R.id.tv_dialog_me_dwll_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

}
