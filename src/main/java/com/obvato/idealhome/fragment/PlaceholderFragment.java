/*
 * Empty fragment; its public no-argument constructor lets the framework recreate it.
 */
package com.obvato.idealhome.fragment;

import android.support.v4.app.Fragment;

public class PlaceholderFragment extends Fragment {
    public PlaceholderFragment() {
    }
}
