/*
 * A focusable dropdown popup, 200 dp wide and as tall as its content, that offers two rows: park
 * fee and history. Tapping a row calls the matching FilterActionListener method and then closes
 * the popup, so the listener runs while the popup is still showing. The caller supplies the
 * listener and must pass a non-null one, since clicks call it directly.
 */
package com.obvato.idealhome.activity.open.c;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.open.b.FilterActionListener;
import com.obvato.idealhome.utils.DensityUtils;

public class FilterPopup extends PopupWindow implements View.OnClickListener {
    private FilterActionListener listener;
    private View popupView;

    public FilterPopup(Context context, FilterActionListener listener) {
        this.listener = listener;

        popupView = LayoutInflater.from(context).inflate(R.layout.popup_window_filter_info, null);
        LinearLayout llResourceEntrance = (LinearLayout) popupView.findViewById(R.id.ll_park_fee);
        LinearLayout llHistoryRecord = (LinearLayout) popupView.findViewById(R.id.ll_history_record);
        llResourceEntrance.setOnClickListener(this);
        llHistoryRecord.setOnClickListener(this);

        this.setContentView(popupView);
        // The width is 200 dp converted to pixels by DensityUtils, and the height follows the
        // inflated layout.
        this.setWidth(DensityUtils.dp2px(context, 200.0F));
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // A focusable popup takes key and touch focus, so the back key closes it.
        this.setFocusable(true);
        this.update();
    }

    @Override
    public void onClick(View view) {
        int resourceId = view.getId();
        // Clicks with any id other than the two rows fall through and do nothing.
        switch (resourceId) {
            case R.id.ll_park_fee:
                listener.onParkFeeClick();
                dismiss();
                break;

            case R.id.ll_history_record:
                listener.onHistoryClick();
                dismiss();
                break;
        }
    }
}
