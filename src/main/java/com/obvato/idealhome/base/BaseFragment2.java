/*
 * A plain framework Fragment with a public no-argument constructor and nothing else added.
 */
package com.obvato.idealhome.base;

import android.app.Fragment;

public class BaseFragment2 extends Fragment {

    public BaseFragment2() {
        super();
    }

}
