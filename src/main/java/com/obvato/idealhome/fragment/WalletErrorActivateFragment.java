/*
 * Shows why the wallet cannot be used: the layout is inflated once and kept in rootView, the views
 * are bound, and the wallet status from the user bean in BaseApplication chooses the message in
 * the single TextView.
 */
package com.obvato.idealhome.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvato.idealhome.R;
import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.base.BaseSupportFragment;

public class WalletErrorActivateFragment extends BaseSupportFragment {
    @BindView(R.id.tv_wallet_activate_error_show)
    TextView tvWalletActivateErrorShow;

    View rootView;

    public static WalletErrorActivateFragment newInstance() {
        return new WalletErrorActivateFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView outlives view recreation, so only the first onCreateView call inflates the
        // layout.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_wallet_activate_error, null);
            ButterKnife.bind(this, rootView);
        }
        ButterKnife.bind(this,rootView);
        // walletStatus must not be null: a switch on a null String throws NullPointerException
        // before any case is tested.
        String walletStatus = BaseApplication.useBean.getUserInfoBean().getWalletStatus();//0：不可用，3:冻结，4：挂失，5：禁用, 6:补办

        // Each listed status sets its own message; any other value, for example "1", sets an empty
        // text, so a message from an earlier status does not stay on the reused view.
        switch (walletStatus) {
            case "0":
                tvWalletActivateErrorShow.setText("您的钱包不可用");
                break;
            case "3":
                tvWalletActivateErrorShow.setText("您的钱包已冻结");
                break;
            case "4":
                tvWalletActivateErrorShow.setText("您的钱包已挂失");
                break;
            case "5":
                tvWalletActivateErrorShow.setText("您的钱包已禁用");
                break;
            case "6":
                tvWalletActivateErrorShow.setText("您的钱包已补办");
                break;
            default:
                tvWalletActivateErrorShow.setText("");
                break;
        }
        return rootView;
    }
}
