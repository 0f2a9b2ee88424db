/*
 * A bottom-anchored dialog that lists strings under a title and reports which row was tapped. The
 * rows are handed to a LabelAdapter that is created in onCreate. A tap passes the row position to
 * the ResultCallback and then dismisses the dialog. updateItems swaps both the list and the
 * callback, but it can only run after onCreate, because the adapter does not exist before that.
 */
package com.obvato.idealhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.Register.ResultCallback;
import com.obvato.idealhome.adapter.LabelAdapter;
import com.obvato.idealhome.dialog.confirm.SelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 与业主关系列表
 */

public class RelationSelectDialog extends Dialog {

    /**
     * The constructor overwrites this empty list with the caller's list, which may be null.
     */
    private List<String> items = new ArrayList<>();
    private ListView listView;
    private LabelAdapter adapter;
    private TextView titleView;
    private ResultCallback callback;
    private SelectionListener selectionListener;

    private String title;

    private Context context;

    public RelationSelectDialog(Context context, String title, List<String> items, ResultCallback callback) {
        super(context);
        this.context = context;
        this.items = items;
        this.title = title;
        this.callback = callback;
    }

    /**
     * 更新items
     */
    public void updateItems(List<String> items, ResultCallback callback) {
        this.items = items;
        this.callback = callback;
        // Calling this before the dialog is created fails, because the adapter is still null.
        adapter.setItems(items);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_relation_select);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        // Anchors the dialog to the bottom of the window with half-strength dimming behind it.
        params.dimAmount = 0.5f;

        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The width is the display width minus 100 px, so a 1080 px display gives 980 px.
        params.width = manager.getDefaultDisplay().getWidth() - 100;
        window.setAttributes(params);
        adapter = new LabelAdapter(context);
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(title);
        listView = (ListView) findViewById(R.id.lv_relation_select);
        // The items are set on the adapter before it is attached to the list.
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is an index into the current items list; the callback at tap time
                // is whichever one updateItems last set.
                callback.onResult(position);
                dismiss();
            }
        });
    }
}
