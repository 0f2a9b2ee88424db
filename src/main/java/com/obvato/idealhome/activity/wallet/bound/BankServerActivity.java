/*
 * Shows one bank card's name and number, taken from the launching intent, and lets the user unbind
 * it through a confirmation dialog at the bottom of the screen. onCreate sets the layout and binds
 * the views, and initViews fills the texts from the intent extras. Tapping the right tab opens
 * showUnbindDialog. Confirming posts the number shown in tvWalletBankEnd to purse/unbinding
 * through UnbindBankTask and then finishes the activity at once, without waiting for the reply.
 * The task reports a network error or the server's message as a toast.
 */
package com.obvato.idealhome.activity.wallet.bound;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.R;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.base.BaseAsyncTask;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.HttpUtils2;
import com.obvato.idealhome.utils.RequestUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UiUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BankServerActivity extends BaseActivity {

    @BindView(R.id.tv_tab_back)
    TextView tvTabBack;
    @BindView(R.id.tv_tab_title)
    TextView tvTabTitle;
    @BindView(R.id.tv_tab_right)
    TextView tvTabRight;
    @BindView(R.id.iv_wallwt_bank)
    ImageView ivWallwtBank;
    @BindView(R.id.tv_wallet_bank_end)
    TextView tvWalletBankEnd;
    @BindView(R.id.tv_wallet_bank_card_name)
    TextView tvWalletBankCardName;
    @BindView(R.id.tv_wallet_bank_card_number)
    TextView tvWalletBankCardNumber;


    private Context context;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, which looks up the views inside
        // it.
        setContentView(R.layout.activity_wallet_bank_serve);
        ButterKnife.bind(this);

    }

    @Override
    protected void initViews() {
        tvTabRight.setText("管理");
        tvTabTitle.setText("银行卡服务");

        // The launching intent must carry extras; getExtras returns null when there are none, and
        // the next lines would then throw.
        Bundle bundle = getIntent().getExtras();
        tvWalletBankCardName.setText(bundle.getString("name"));
        // The "number" extra is shown here, and this view's text is later read back as the card
        // number to unbind.
        tvWalletBankEnd.setText(bundle.getString("number"));

    }

    @Override
    protected void initData() {

    }

    /**
     * Back finishes the activity, the right tab opens the unbind dialog, and any other id is
     * ignored.
     */
    @OnClick({R.id.tv_tab_back, R.id.tv_tab_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_right:
                showUnbindDialog(BankServerActivity.this);
                break;
            case R.id.tv_tab_back:
                finish();
                break;
        }
    }

    /**解绑提示框*/
    public Dialog showUnbindDialog(Context context) {
        // Window attributes are set before show, and the width is set after show so the panel
        // spans the screen at the bottom.
        final Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = dialog.getWindow();

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.5f; // 背景半透明度
        win.setAttributes(lp);
        win.setBackgroundDrawableResource(R.drawable.border_corner_white);
        win.setContentView(R.layout.dialog_relieve_bound);
        dialog.show();

        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp2 = dialog.getWindow()
                .getAttributes();
        // Makes the dialog as wide as the default display.
        lp2.width = display.getWidth();
        dialog.getWindow().setAttributes(lp2);

        win.findViewById(R.id.ll_relieve_bound).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The trimmed on-screen number is the only value sent to the server.
                        String bankCardNo = tvWalletBankEnd.getText().toString().trim();
                        unbindBankCard(bankCardNo);
                        dialog.dismiss();
                        // Finishes right after starting the request; the task's result toast still
                        // runs when the request completes.
                        finish();
                    }
                });
        win.findViewById(R.id.ll_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ToastUtils.showShortToast(appContext,"取消");
                        dialog.dismiss();
                    }
                });


        return dialog;
    }

    /**
     * Sends a single form field, bankCardNo, to the unbinding endpoint under the configured API
     * base URL.
     */
    private void unbindBankCard(String cardNum) {
        Map<String, String> params = new HashMap<>();
        params.put("bankCardNo",cardNum);
        String url = ServerConfig.getApiUrl() + "purse/unbinding";
        // runInBackground expects the URL in params[0] and the form map in params[1].
        new UnbindBankTask(BankServerActivity.this).execute(url, params);
    }

    public class UnbindBankTask extends
            BaseAsyncTask<Object, Integer, String, Context> {

        /**
         * Set on the background thread when the post fails and checked in onTargetPostExecute.
         */
        private IOException error;

        public UnbindBankTask(Context target) {
            super(target);
        }

        @Override
        protected String runInBackground(Context target, Object... params) {
            Object url = params[0];
            String resultString = "";
            // On an IOException the result stays empty and error is recorded instead.
            try {
                resultString = HttpUtils2.post(BankServerActivity.this, url.toString(),
                        (Map<String, String>) params[1]);
                // The URL serves as the request tag to cancel once the post returns.
                RequestUtils.cancelRequest(url);
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            }

            return resultString;
        }

        @Override
        protected void onTargetPostExecute(Context target, String result) {
            super.onTargetPostExecute(target, result);
            // A network failure shows the exception text and skips parsing.
            if (error != null) {
                UiUtils.showToast(target, error.toString());
                return;
            }
            // A parse or field-access failure is caught below and shown as a toast with the
            // exception message.
            try {
                JsonResult jsonResult = JSON.parseObject(result,
                        JsonResult.class);
                UiUtils.showToast(BankServerActivity.this, jsonResult
                        .getMsg());
                if ("0000".equals(jsonResult.getEvent())) {

                }
            } catch (Exception e) {
                e.printStackTrace();

                UiUtils.showToast(target, e.getMessage());
            }
        }
    }

}
