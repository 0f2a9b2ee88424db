/*
 * Shows a fixed tip layout, inflating it once and returning the same cached view from later
 * onCreateView calls.
 */
package com.obvato.idealhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvato.idealhome.R;

public class NoDoorTipFragment extends Fragment {
    private View rootView;

    public static NoDoorTipFragment newInstance(){
        return  new NoDoorTipFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching to it, and only when no cached view
        // exists yet, so the same view instance is reused.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_no_door_tip,container,false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
