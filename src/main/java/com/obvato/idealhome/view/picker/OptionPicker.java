package com.obvato.idealhome.view.picker;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog listing text options under a title, with an optional cancel row. Tapping an option tells
 * the listener; sizes are in dp or sp and colours are resource ids, all set through PickerBuilder.
 */
public class OptionPicker extends Dialog {

    private final List<String> items = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    private OptionPicker(final PickerBuilder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_option_picker);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        getWindow().setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * builder.widthRatio),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView titleText = (TextView) findViewById(R.id.tv_option_title);
        titleText.setText(builder.title);
        style(titleText, builder.titleHeight, builder.titleSize, builder.titleColor);
        TextView cancelText = (TextView) findViewById(R.id.tv_option_cancel);
        cancelText.setText(builder.cancelText);
        style(cancelText, builder.cancelHeight, builder.cancelSize, builder.cancelColor);
        cancelText.setVisibility(builder.showCancel ? View.VISIBLE : View.GONE);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        adapter = new ArrayAdapter<String>(getContext(), R.layout.item_option_picker, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                style(row, builder.itemHeight, builder.itemTextSize, builder.itemTextColor);
                return row;
            }
        };
        ListView listView = (ListView) findViewById(R.id.lv_option_items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (builder.listener != null) {
                    builder.listener.onItemPicked(OptionPicker.this, view, position, items.get(position));
                }
            }
        });
    }

    /** Unset values (0) keep the layout's own. */
    private void style(TextView view, int heightDp, int sizeSp, int colorRes) {
        if (heightDp > 0) {
            view.setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                    getContext().getResources().getDisplayMetrics()));
        }
        if (sizeSp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
        if (colorRes != 0) {
            view.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
    }

    public void setData(List<String> data) {
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();
    }

    public static class PickerBuilder {
        private final Context context;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean showCancel;
        private String title;
        private String cancelText;
        private int titleHeight, titleSize, titleColor;
        private int cancelHeight, cancelSize, cancelColor;
        private int itemHeight, itemTextSize, itemTextColor;
        private float widthRatio = 0.9f;
        private PickerCallbacks.OnItemPickedListener<OptionPicker, String> listener;

        public PickerBuilder(Context context) {
            this.context = context;
        }

        public PickerBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PickerBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public PickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public PickerBuilder setTitleHeight(int dp) {
            this.titleHeight = dp;
            return this;
        }

        public PickerBuilder setTitleSize(int sp) {
            this.titleSize = sp;
            return this;
        }

        public PickerBuilder setTitleColor(int colorRes) {
            this.titleColor = colorRes;
            return this;
        }

        public PickerBuilder setItemHeight(int dp) {
            this.itemHeight = dp;
            return this;
        }

        public PickerBuilder setItemTextSize(int sp) {
            this.itemTextSize = sp;
            return this;
        }

        public PickerBuilder setItemTextColor(int colorRes) {
            this.itemTextColor = colorRes;
            return this;
        }

        public PickerBuilder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public PickerBuilder setCancelHeight(int dp) {
            this.cancelHeight = dp;
            return this;
        }

        public PickerBuilder setCancelSize(int sp) {
            this.cancelSize = sp;
            return this;
        }

        public PickerBuilder setCancelColor(int colorRes) {
            this.cancelColor = colorRes;
            return this;
        }

        public PickerBuilder setShowCancel(boolean show) {
            this.showCancel = show;
            return this;
        }

        public PickerBuilder setWidthRatio(float ratio) {
            this.widthRatio = ratio;
            return this;
        }

        public PickerBuilder setOnItemPickedListener(PickerCallbacks.OnItemPickedListener<OptionPicker, String> listener) {
            this.listener = listener;
            return this;
        }

        public OptionPicker build() {
            return new OptionPicker(this);
        }
    }
}
