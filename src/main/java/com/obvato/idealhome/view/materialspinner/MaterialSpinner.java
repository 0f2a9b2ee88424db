package com.obvato.idealhome.view.materialspinner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's own spelling of the MaterialSpinner library widget (com.jaredrummler:material-spinner),
 * whose listener is handed this class rather than the library's.
 */
public class MaterialSpinner extends com.jaredrummler.materialspinner.MaterialSpinner {

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setOnItemSelectedListener(final OnItemSelectedListener<T> listener) {
        super.setOnItemSelectedListener(new com.jaredrummler.materialspinner.MaterialSpinner.OnItemSelectedListener<T>() {
            @Override
            public void onItemSelected(com.jaredrummler.materialspinner.MaterialSpinner view, int position, long id, T item) {
                listener.onItemSelected(MaterialSpinner.this, position, id, item);
            }
        });
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }
}
