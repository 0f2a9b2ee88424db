/*
 * Shows a date-and-time wheel picker anchored to the bottom of the screen, with the same structure
 * as the date-only picker. The constructor builds a fixed layout with confirm and cancel buttons,
 * and setContentView inserts the caller's wheel into it. A WheelPicker is observed so
 * selectedDateTime follows the last selection and confirm is blocked while the wheel moves.
 * Confirm sends the value and the TextView from setTarget to the TextBindingListener. Dismissal
 * clears the container, so each showing needs its wheel view added again.
 */
package com.obvato.idealhome.activity.open.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.TextBindingListener;
import com.obvato.idealhome.view.wheelpicker.core.AbstractWheelPicker;
import com.obvato.idealhome.view.wheelpicker.core.WheelPicker;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimePickerDialog extends Dialog implements View.OnClickListener {
    private WheelPicker wheelPicker;
    private View contentView;
    private Button obtainButton, cancelButton;
    private ViewGroup container;
    /**
     * Minute precision: parsing and reformatting drops seconds, and the result reads
     * year-month-day hour:minute in 24-hour form.
     */
    private DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Last value reported by the wheel, kept in the pattern above.
     */
    private String selectedDateTime;
    TextBindingListener callback;

    TextView target;

    public TextView getTarget() {
        return target;
    }

    public void setTarget(TextView target) {
        this.target = target;
    }

    public DateTimePickerDialog(Context context, TextBindingListener callback) {
        super(context);
        // Must be called before any content is set; setContentView may be called before onCreate,
        // so the request is made in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A color of 0 is fully transparent, so only the inflated layout's background is visible.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.setCanceledOnTouchOutside(true);//可以点击周围区域取消
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Emptying the container on every dismissal means the next setContentView call
                // starts from an empty container instead of stacking a second wheel.
                container.removeAllViews();
            }
        });
        this.contentView = this.getLayoutInflater().inflate(R.layout.wheel_picker_dialog, null);
        this.container = (ViewGroup) this.contentView.findViewById(R.id.main_dialog_container);
        this.obtainButton = (Button) this.contentView.findViewById(R.id.btn_obtain);
        this.obtainButton.setOnClickListener(this);
        this.cancelButton = (Button) this.contentView.findViewById(R.id.btn_cancel);
        this.cancelButton.setOnClickListener(this);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager m = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Window dialogWindow = this.getWindow();

        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
        p.alpha = 0.9f; // 透明度
        // The width is the screen width minus 100 pixels, for example 1080 becomes 980. y = 50
        // lifts the window 50 pixels above the bottom edge set by Gravity.BOTTOM.
        p.width = m.getDefaultDisplay().getWidth() - 100;
        p.x = 0;
        p.y = 50;
        dialogWindow.setAttributes(p);
    }

    @Override
    public void setContentView(View view) {
        // Only a WheelPicker gets the listener; any other view is shown but never changes
        // selectedDateTime or the confirm button's enabled state.
        if (view instanceof WheelPicker) {
            this.wheelPicker = (WheelPicker) view;
            this.wheelPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {
                @Override
                public void onWheelScrollStateChanged(int state) {
                    // only allow confirming while the wheel is idle
                    if (state != 0) {
                        obtainButton.setEnabled(false);
                    } else {
                        obtainButton.setEnabled(true);
                    }
                }

                @Override
                public void onWheelSelected(int position, String value) {
                    Calendar calendar = Calendar.getInstance();
                    try {
                        Date date = format.parse(value);
                        calendar.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // On a ParseException the calendar still holds the current time, so
                    // selectedDateTime falls back to now rather than to the previous selection.
                    selectedDateTime = format.format(calendar.getTime());
                }
            });
        }
        this.container.addView(view);
        super.setContentView(this.contentView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_obtain:
                // selectedDateTime stays null until the wheel reports a selection, so confirming
                // before any scroll passes the current time, which the wheel starts on. target must
                // be set through setTarget first.
                if (selectedDateTime == null) {
                    selectedDateTime = format.format(Calendar.getInstance().getTime());
                }
                callback.bindText(selectedDateTime, target);
                this.dismiss();
                break;
            case R.id.btn_cancel:
                // Cancel closes the dialog without calling the callback, so target is left
                // untouched.
                this.dismiss();
                break;
        }
    }
}
