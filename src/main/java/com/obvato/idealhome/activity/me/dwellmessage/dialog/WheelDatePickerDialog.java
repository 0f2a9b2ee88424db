/*
 * Presents a wheel picker near the bottom of the screen and, on confirm, parses the picked date
 * and accepts it only inside a window around today that depends on the date type. The constructor
 * inflates a root layout that holds a container and two buttons. setContentView places the
 * caller's view into that container and, for a WheelPicker, tracks the selected date and locks
 * confirm while the wheel scrolls. An accepted date goes to the TextResultListener and closes the
 * dialog, while a refused one shows a toast and keeps it open. setDateType must be called before
 * confirm to choose the rule set.
 */
package com.obvato.idealhome.activity.me.dwellmessage.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.info.listener.TextResultListener;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.view.wheelpicker.core.AbstractWheelPicker;
import com.obvato.idealhome.view.wheelpicker.core.WheelPicker;

import java.util.Calendar;

/**
 * 滚轮日期
 */
public class WheelDatePickerDialog extends Dialog implements View.OnClickListener {

    /**
     * This field is set only when the view passed to setContentView is a WheelPicker.
     */
    private WheelPicker wheelPicker;
    private ViewGroup containerLayout;
    private View rootView;
    /**
     * selectedDate is written by the wheel's selection listener and read on confirm, and it stays
     * null until the wheel reports a selection. A dateType of "2" selects the open-day rules, and
     * any other value selects the move-in rules.
     */
    private String selectedDate, dateType;
    private Button obtainButton, cancelButton;
    //当月天数
    private int daysInMonth;
    //回调
    TextResultListener callback;

    public WheelDatePickerDialog(Context context, TextResultListener listener) {
        super(context);
        // The feature is requested here, before any content is set, because Android refuses it
        // once content exists. The transparent background lets the inflated layout define the
        // visible edges.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(true);
        // Clearing the container on dismiss lets the same view be added again by a later
        // setContentView. A view that still has a parent cannot be added to another parent.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                containerLayout.removeAllViews();
            }
        });
        // The root is inflated with no parent and reaches the window only when setContentView
        // passes it to the dialog.
        rootView = getLayoutInflater().inflate(R.layout.wheel_picker_dialog, null);
        containerLayout = (ViewGroup) rootView.findViewById(R.id.main_dialog_container);
        obtainButton = (Button) rootView.findViewById(R.id.btn_obtain);
        obtainButton.setOnClickListener(this);
        cancelButton = (Button) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        this.callback = listener;
    }

    public void setDateType(String status) {
        this.dateType = status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // With bottom gravity, y = 50 lifts the dialog 50 pixels above the bottom edge, and x = 0
        // keeps it horizontally centered.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.mystyle);
        lp.alpha = 0.9f; // 透明度
        lp.width = windowManager.getDefaultDisplay().getWidth() - 100;
        lp.x = 0;
        lp.y = 50;
        window.setAttributes(lp);
    }

    @Override
    public void setContentView(View dialogContent) {
        // Any view is accepted, but only a WheelPicker gets the listeners. Other content is shown
        // without ever updating selectedDate.
        if (dialogContent instanceof WheelPicker) {
            wheelPicker = (WheelPicker) dialogContent;
            wheelPicker.setOnWheelChangeListener(new AbstractWheelPicker.OnWheelChangeListener() {

                @Override
                public void onWheelScrollStateChanged(int position) {
                    // A nonzero scroll state means the wheel is still moving, so confirm stays
                    // disabled until the state returns to 0 and the reported date is final.
                    if (position != 0) {
                        obtainButton.setEnabled(false);
                    } else {
                        obtainButton.setEnabled(true);
                    }
                }

                @Override
                public void onWheelSelected(int position, String date) {
                    selectedDate = date;
                }
            });
        }
        containerLayout.addView(dialogContent);
        // The dialog always shows rootView, and the caller's view sits inside its container.
        super.setContentView(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_obtain:
                // Parsing expects a four-digit year, then a month and a day of one or two digits,
                // separated by '-'. A null selectedDate fails here, before any check runs. For
                // "2024-3-15", index 6 holds '-', so the month is 3 and the day is 15. For
                // "2024-11-5", index 6 holds '1', so the month is 11 and the day is read from
                // index 8, giving 5.
                int year = Integer.parseInt(selectedDate.substring(0, 4));
                int month, day ;
                if("-".equals(selectedDate.substring(6, 7))){
                    month = Integer.parseInt(selectedDate.substring(5, 6));
                    day = Integer.parseInt(selectedDate.substring(7, selectedDate.length()));
                }else{
                    month = Integer.parseInt(selectedDate.substring(5, 7));
                    day = Integer.parseInt(selectedDate.substring(8, selectedDate.length()));
                }
                // Calendar.MONTH is zero-based, so every comparison below adds 1 to match the
                // parsed month.
                Calendar calendar = Calendar.getInstance();

                // This must run before the checks that read daysInMonth. The expression
                // daysInMonth - (daysInMonth - day) reduces to day; for example, 30 - (30 - 12) =
                // 12.
                setDaysInMonth(year, month);

                if ("2".equals(dateType)) {//免费开放日

                    // Next year passes with no month or day check; other years outside this one
                    // and two years ahead are refused.
                    if (year == (calendar.get(Calendar.YEAR)+2)) {

                        // For the year two ahead, later months are refused and earlier months
                        // pass. In the same month, the day must be on or before today's day
                        // number.
                        if (month > (calendar.get(Calendar.MONTH) + 1)) {
                            ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 2) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        } else if (month == calendar.get(Calendar.MONTH) + 1) {
                            if (calendar.get(calendar.DATE) >= (daysInMonth - (daysInMonth - day))) {
                                callback.onResult(selectedDate);
                                dismiss();
                            } else {
                                ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 2) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                            }
                        } else {
                            callback.onResult(selectedDate);
                            dismiss();
                        }
                    } else if (year == (calendar.get(Calendar.YEAR) )) {

                        // In the current year, earlier months are refused and later months pass.
                        // In the current month, the day must be today or later.
                        if (month < (calendar.get(Calendar.MONTH) + 1)) {
                            ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 2) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        } else if (month == (calendar.get(Calendar.MONTH) + 1)) {

                            if (calendar.get(calendar.DATE) <= (daysInMonth - (daysInMonth - day))) {
                                callback.onResult(selectedDate);
                                dismiss();
                            } else {
                                ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 2) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                            }
                        } else {
                            callback.onResult(selectedDate);
                            dismiss();
                        }
                    } else if (year == (calendar.get(Calendar.YEAR) + 1)) {
                        callback.onResult(selectedDate);
                        dismiss();
                    } else {
                        // This branch handles any year before the current one or more than two
                        // years ahead.
                        ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 2) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                    }

                } else {//入住
                    // Window is six months from today. The condition holds when the current month
                    // is 7 or later, so the end month falls in next year.
                    int number = 6 ;
                    if (number > (12 - (calendar.get(Calendar.MONTH) + 1))) {//当前月加指定日期月大于当前年

                        // With today as September 15, the end month is 9 + 1 - 6 - 1 + 1 = 3, so
                        // next year's March 10 passes and March 20 is refused. Next year's
                        // February passes, and April is refused.
                        if (year == (calendar.get(Calendar.YEAR) + 1)) {
                            if (month == (calendar.get(Calendar.MONTH) + 1 - number)) {
                                if (day <= calendar.get(Calendar.DATE)) {
                                    callback.onResult(selectedDate);
                                    dismiss();
                                } else {
                                    ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 1) + "年" + (calendar.get(Calendar.MONTH) + 1 - number) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                                }
                            } else if (month > (calendar.get(Calendar.MONTH) + 1 - number)) {
                                ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 1) + "年" + (calendar.get(Calendar.MONTH) + 1 - number) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                            } else if (month < (calendar.get(Calendar.MONTH) + 1 - number)) {
                                callback.onResult(selectedDate);
                                dismiss();
                            }
                        } else if (year == (calendar.get(Calendar.YEAR) )) {
                            // In the current year, the window starts today, so earlier months are
                            // refused. Any year other than this one or next matches neither
                            // branch, so nothing happens: no toast appears and the dialog stays
                            // open.
                            if (month < (calendar.get(Calendar.MONTH) + 1)) {
                                ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 1) + "年" + (calendar.get(Calendar.MONTH) + 1 - number) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                            } else if (month == (calendar.get(Calendar.MONTH) + 1)) {
                                if (day >= calendar.get(Calendar.DAY_OF_MONTH)) {
                                    callback.onResult(selectedDate);
                                    dismiss();
                                } else {
                                    ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR) + 1) + "年" + (calendar.get(Calendar.MONTH) + 1 - number) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                                }
                            } else {
                                callback.onResult(selectedDate);
                                dismiss();
                            }

                        }
                    } else {//当前月加指定日期月小于等于当前年

                        // The current month is June or earlier, so the window stays within one year.
                        // For example, today March 10 accepts March 10 through September 10.
                        if (year == calendar.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) + 1 <= month && month <= calendar.get(Calendar.MONTH) + 1 + number) {

                            // In the first month, the day must be on or after today's. In the last
                            // month, it must be on or before today's, and the months between pass.
                            // With today as June 20, June 25 and December 20 pass, and December 21
                            // is refused.
                            if ((calendar.get(Calendar.MONTH) + 1) == month) {
                                if (day >= calendar.get(Calendar.DAY_OF_MONTH)) {
                                    callback.onResult(selectedDate);
                                    dismiss();
                                } else {
                                    ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR)) + "年" + (calendar.get(Calendar.MONTH) + 1 + number) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                                }
                            } else if ((calendar.get(Calendar.MONTH) + 1 + number) == month) {
                                if (day <= calendar.get(Calendar.DAY_OF_MONTH)) {
                                    callback.onResult(selectedDate);
                                    dismiss();
                                } else {
                                    ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR)) + "年" + (calendar.get(Calendar.MONTH) + 1 + number) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                                }
                            } else {
                                callback.onResult(selectedDate);
                                dismiss();
                            }

                        } else {
                            // This branch covers a year other than the current one, or a month
                            // outside the current month to six months ahead.
                            ToastUtils.showShortToast(getContext(), "请选择今天至" + (calendar.get(Calendar.YEAR)) + "年" + (calendar.get(Calendar.MONTH) + 1 + number) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日");
                        }
                    }
                }
                break;
            case R.id.btn_cancel:
                // Cancel dismisses without calling back, and the dismiss listener then empties the
                // container.
                dismiss();
                break;
        }

    }

    //判断闰年
    public void setDaysInMonth(int year, int month) {
        // A year is treated as leap when it is divisible by 400, or by 4 but not by 100. For
        // example, 2000 and 2024 take the first branch, and 1900 and 2023 take the second.
        if ((year % 100 == 0 && year % 400 == 0) || (year % 100 != 0 && year % 4 == 0)) {
            System.out.print(year + " is leap year");
            // A month outside 1 to 12 matches no case, so daysInMonth keeps its previous value,
            // which is 0 before the first call.
            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    daysInMonth = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    daysInMonth = 30;
                    break;
                case 2:
                    daysInMonth = 28;
                    break;

                default:
                    break;
            }
        } else {

            switch (month) {
                case 1:
                case 3:
                case 5:
                case 7:
                case 8:
                case 10:
                case 12:
                    daysInMonth = 31;
                    break;
                case 4:
                case 6:
                case 9:
                case 11:
                    daysInMonth = 30;
                    break;
                case 2:
                    daysInMonth = 29;
                    break;
                default:
                    break;
            }
            System.out.print(year + " is not leap year");
        }
    }

}
