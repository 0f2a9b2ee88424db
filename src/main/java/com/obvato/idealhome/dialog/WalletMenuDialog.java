/*
 * Shows a bottom-anchored menu dialog whose rows report a numeric choice to a MenuListener and
 * then close it. onCreate drops the title bar, inflates the layout and calls initViews, which
 * sizes the window and wires the dj, jd and cz rows to onClick. Those rows map to 1, 2 and 4
 * respectively.
 */
package com.obvato.idealhome.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.obvato.idealhome.R;
import com.obvato.idealhome.dialog.confirm.MenuListener;

public class WalletMenuDialog extends Dialog implements View.OnClickListener {
    
    private LinearLayout djLayout;
    private LinearLayout jdLayout;
    private LinearLayout payLayout;
    private LinearLayout czLayout;
    private MenuListener listener;
    
    public WalletMenuDialog(Context context, MenuListener listener) {
        
        super(context);
        this.listener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wallet_v2_menu);
        initViews();
    }
    
    private void initViews() {
        
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Anchored to the bottom edge with the full screen width less 10 pixels, e.g. 1080 gives
        // 1070, and a half-dimmed background behind it.
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.5f;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        lp.width = wm.getDefaultDisplay().getWidth() - 10;
        dialogWindow.setAttributes(lp);
        
        djLayout = (LinearLayout) findViewById(R.id.ll_wallet_menu_dj);
        djLayout.setOnClickListener(this);
        jdLayout = (LinearLayout) findViewById(R.id.ll_wallet_menu_jd);
        jdLayout.setOnClickListener(this);
        czLayout = (LinearLayout) findViewById(R.id.ll_wallet_menu_cz);
        czLayout.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        
        // Each branch reports to the listener before dismissing, so the callback runs while the
        // dialog is still showing; any other id falls to default and does nothing.
        switch (v.getId()) {
        case R.id.ll_wallet_menu_dj:
            listener.onMenuSelected(1);
            WalletMenuDialog.this.dismiss();
            break;
        
        case R.id.ll_wallet_menu_jd:
            listener.onMenuSelected(2);
            WalletMenuDialog.this.dismiss();
            break;
        
        case R.id.ll_wallet_menu_cz:
            listener.onMenuSelected(4);
            WalletMenuDialog.this.dismiss();
            break;
        default:
            break;
        }
    }
    
    
}
