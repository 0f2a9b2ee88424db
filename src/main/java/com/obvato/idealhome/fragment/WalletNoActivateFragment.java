/*
 * Offers a single button that opens ActivateWalletActivity: the layout is inflated once and kept
 * in rootView, and the button is bound again on each onCreateView call.
 */
package com.obvato.idealhome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.ActivateWalletActivity;
import com.obvato.idealhome.base.BaseSupportFragment;

public class WalletNoActivateFragment extends BaseSupportFragment {
    @BindView(R.id.btn_wallet_activate_no_go)
    Button btnWalletActivateNoGo;

    View rootView;

    public static WalletNoActivateFragment newInstance() {
        return new WalletNoActivateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Later onCreateView calls skip inflation and only bind again, so the fields point at the
        // reused views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wallet_activate_no, null);
        }
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The binder calls this through a debouncing listener, so quick repeat taps are filtered
     * before an activity is started.
     */
    @OnClick(R.id.btn_wallet_activate_no_go)
    public void onClick() {
        startActivity(new Intent(getActivity(), ActivateWalletActivity.class));
    }
}
