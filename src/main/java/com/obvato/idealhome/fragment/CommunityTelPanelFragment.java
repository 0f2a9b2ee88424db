/*
 * Lists CommunityTelBean entries through a CommunityTelPhoneAdapter and starts a phone call for
 * whichever entry is tapped. The view comes from the common_list layout in onCreateView. initViews
 * finds the ListView, which both setListeners and setTelList use, so both depend on initViews
 * having run first. setTelList keeps the given list and binds a new adapter filled with it.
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
import com.obvato.idealhome.adapter.CommunityTelPhoneAdapter;
import com.obvato.idealhome.base.BaseFragment;
import com.obvato.idealhome.bean.CommunityTelBean;

import java.util.ArrayList;
import java.util.List;

public class CommunityTelPanelFragment extends BaseFragment {

    private View rootView;
    private List<CommunityTelBean> telList = new ArrayList<>();
    private ListView listView;
    private Bundle savedState;
    private CommunityTelPhoneAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.common_list, viewGroup, false);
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
                // position is used as an index into telList, the same list given to the adapter,
                // and its phone is appended to a tel: uri for ACTION_CALL.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telList.get(position).getPhone()));
                startActivity(intent);
            }
        });
    }

    public void setTelList(List<CommunityTelBean> telList) {
        this.telList = telList;
        adapter = new CommunityTelPhoneAdapter(getActivity());
        adapter.setItems(telList);
        listView.setAdapter(adapter);
    }
}
