/*
 * A support-library fragment that adds a typed findView helper; its onCreate only calls through.
 */
package com.obvato.idealhome.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

public class BaseSupportFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public <T extends View> T findView(View view, int resId) {
        // The cast is unchecked, so the wrong view type fails with ClassCastException at the
        // caller.
        T viewx = (T) view.findViewById(resId);
        return viewx;
    }
}
