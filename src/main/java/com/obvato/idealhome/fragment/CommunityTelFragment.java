/*
 * Shows a list of CommunityTelBean entries and places a phone call when one is tapped.
 * onCreateView inflates the common_list layout, initViews finds its ListView, and setListeners
 * attaches the tap handler. setTelList then binds the data through a CommunityTelListAdapter, and
 * both that adapter and the tap handler read the list from the latest setTelList call.
 */
package com.obvato.idealhome.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.adapter.CommunityTelListAdapter;
import com.obvato.idealhome.base.BaseFragment;
import com.obvato.idealhome.bean.CommunityTelBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityTelFragment extends BaseFragment {

    /**
     * Replaced by reference in setTelList, and the tap handler indexes into whatever list is held
     * here.
     */
    private List<CommunityTelBean> telList = new ArrayList<>();
    private View rootView;
    private ListView listView;
    private CommunityTelListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_list, container, false);
        return rootView;
    }

    @Override
    protected void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv_common_list);
    }

    @Override
    protected void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes telList, and its phone is appended to a tel: uri, so
                // a phone of 12345 yields tel:12345. ACTION_CALL then dials that number directly
                // instead of only opening the dialer.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telList.get(position).getPhone()));
                startActivity(intent);
            }
        });
    }

    public void setTelList(List<CommunityTelBean> telList) {
        this.telList = telList;
        adapter = new CommunityTelListAdapter(getActivity(), telList);
        listView.setAdapter(adapter);
    }
}
