/*
 * Shows a single list screen: onCreateView inflates common_list, and once that view exists
 * onViewCreated finds its ListView and gives it a CommonListAdapter built from the host activity.
 */
package com.obvato.idealhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.CommonListAdapter;

public class CommonListFragment extends Fragment {

    private ListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from adding the view to container, because the fragment
        // manager attaches the returned view itself.
        return inflater.inflate(R.layout.common_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lookup runs here, not in onCreateView, so it searches the view that onCreateView
        // already returned.
        listView = (ListView) view.findViewById(R.id.lv_common_list);

        CommonListAdapter commonListAdapter = new CommonListAdapter(this.getActivity());
        this.listView.setAdapter(commonListAdapter);
    }
}
