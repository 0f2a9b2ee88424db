package com.obvato.idealhome.view.bsbx;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.bean.ServiceTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog of up to three service-type wheels, each level taken from the provider for the
 * levels chosen above it; a level with no items has no wheel. Confirm closes the dialog and hands
 * the chosen types (null for a missing level) to the listener.
 */
public class ServiceTypePicker extends Dialog implements WheelView.OnItemSelectedListener, View.OnClickListener {

    private final ServiceTypeProvider provider;
    private final TextView titleText, confirmText;
    private final WheelView firstWheel, secondWheel, thirdWheel;
    private List<ServiceTypeBean> firstItems, secondItems, thirdItems;
    private OnServiceTypeSelectedListener listener;

    public ServiceTypePicker(Context context, ServiceTypeProvider provider) {
        super(context);
        this.provider = provider;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wheel_picker);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText = (TextView) findViewById(R.id.tv_picker_title);
        confirmText = (TextView) findViewById(R.id.tv_picker_confirm);
        confirmText.setOnClickListener(this);
        findViewById(R.id.tv_picker_cancel).setOnClickListener(this);
        ViewGroup wheels = (ViewGroup) findViewById(R.id.ll_picker_wheels);
        firstWheel = newWheel(wheels);
        secondWheel = newWheel(wheels);
        thirdWheel = newWheel(wheels);
        firstItems = fill(firstWheel, provider.getFirstLevelItems());
        refreshSecondLevel();
    }

    private WheelView newWheel(ViewGroup parent) {
        WheelView wheel = new WheelView(getContext());
        wheel.setOnItemSelectedListener(this);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    private List<ServiceTypeBean> fill(WheelView wheel, List<ServiceTypeBean> items) {
        List<String> names = new ArrayList<>();
        if (items != null) {
            for (ServiceTypeBean item : items) {
                names.add(item.getServiceName());
            }
        }
        wheel.setItems(names);
        wheel.setVisibility(names.isEmpty() ? View.GONE : View.VISIBLE);
        return items;
    }

    private static ServiceTypeBean chosen(WheelView wheel, List<ServiceTypeBean> items) {
        return items == null || items.isEmpty() ? null : items.get(wheel.getSelectedIndex());
    }

    private void refreshSecondLevel() {
        secondItems = fill(secondWheel, provider.isSecondLevelEnabled()
                ? provider.getSecondLevelItems(firstWheel.getSelectedIndex()) : null);
        refreshThirdLevel();
    }

    private void refreshThirdLevel() {
        thirdItems = fill(thirdWheel, chosen(secondWheel, secondItems) == null ? null
                : provider.getThirdLevelItems(firstWheel.getSelectedIndex(), secondWheel.getSelectedIndex()));
    }

    public void setDefaultPosition(int first, int second) {
        firstWheel.setSelectedIndex(first);
        refreshSecondLevel();
        secondWheel.setSelectedIndex(second);
        refreshThirdLevel();
    }

    public void setConfig(WheelView.WheelViewConfig config) {
        firstWheel.setConfig(config);
        secondWheel.setConfig(config);
        thirdWheel.setConfig(config);
    }

    public void setTextSize(int sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getContext().getResources().getDisplayMetrics());
        firstWheel.setTextSize(px);
        secondWheel.setTextSize(px);
        thirdWheel.setTextSize(px);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    public void setConfirmText(String text) {
        confirmText.setText(text);
    }

    public void setConfirmTextColor(int color) {
        confirmText.setTextColor(color);
    }

    public void setOnServiceTypeSelectedListener(OnServiceTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(WheelView wheel, int index) {
        if (wheel == firstWheel) {
            refreshSecondLevel();
        } else if (wheel == secondWheel) {
            refreshThirdLevel();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_picker_confirm && listener != null) {
            listener.onSelected(chosen(firstWheel, firstItems), chosen(secondWheel, secondItems), chosen(thirdWheel, thirdItems));
        }
    }

    /** Where the picker's items come from; positions are those chosen on the wheels above. */
    public interface ServiceTypeProvider {
        boolean isSecondLevelEnabled();

        List<ServiceTypeBean> getFirstLevelItems();

        List<ServiceTypeBean> getSecondLevelItems(int firstLevelPosition);

        List<ServiceTypeBean> getThirdLevelItems(int firstLevelPosition, int secondLevelPosition);
    }

    public interface OnServiceTypeSelectedListener {
        void onSelected(ServiceTypeBean firstLevel, ServiceTypeBean secondLevel, ServiceTypeBean thirdLevel);
    }
}
