/*
 * Shows the user's wallet card number as a payment code. initViews reads the number from
 * UserSession; if it is empty, a toast is shown and the activity finishes. Otherwise it draws a
 * one-dimensional barcode as wide as the screen with the number below it in groups of four, and a
 * square QR code built with the zy_logo bitmap as its logo. Clicking the back view finishes the
 * activity.
 */
package com.obvato.idealhome.activity.wallet;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.callback.OnCompleteCallback;
import com.obvato.idealhome.activity.wallet.dialog.WalletDataHelper;
import com.obvato.idealhome.activity.wallet.popup.BankCardSelectPopup;
import com.obvato.idealhome.activity.wallet.popup.PayDetailPopup;
import com.obvato.idealhome.base.BaseActivity;
import com.obvato.idealhome.utils.DensityUtils;
import com.obvato.idealhome.utils.QrBarcodeUtils;
import com.obvato.idealhome.utils.ToastUtils;
import com.obvato.idealhome.utils.UserSession;

public class PayBarcodeActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.one_dim_barcode)
    ImageView oneDimBarcode;
    @BindView(R.id.one_dim_barcode_num)
    TextView oneDimBarcodeNum;
    @BindView(R.id.two_dim_barcode)
    ImageView twoDimBarcode;


    private BankCardSelectPopup payPopup;
    private WalletDataHelper walletDataHelper;
    private PayDetailPopup barcodeRefresher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_pay_barcode);
    }

    @Override
    protected void initViews() {
        WindowManager windowManager = (WindowManager) this.getSystemService(Context
                .WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // Width in pixels: the barcode spans all of it, and the QR side is this width minus 165
        // dp.
        int screenWidth = display.getWidth();

        String userBankCard = UserSession.getInstance(this).getUserInfoBean().getWalletCardNo();
        if (TextUtils.isEmpty(userBankCard)) {
            ToastUtils.showShortToast(appContext, "未绑定银行卡，请到钱包绑定");
            this.finish();
        } else if (userBankCard != null && !"".equals(userBankCard)) {

            // 一维码部分
            int oneDimHeightDp = DensityUtils.dp2px(appContext, 85);
            Bitmap barCodeBitmap = QrBarcodeUtils.createBarcodeWithText(appContext, userBankCard, screenWidth,
                    oneDimHeightDp, false);
            oneDimBarcode.setImageBitmap(barCodeBitmap);
            // 一维码下文字提示
            String barcodeTips = formatCardNo(userBankCard);
            oneDimBarcodeNum.setText(barcodeTips);


            // 二维码部分
            int haveBankCardQrLength = screenWidth - DensityUtils.dp2px(appContext, 165);
            Bitmap qrBitmap = QrBarcodeUtils.createQrCodeWithLogo(userBankCard, haveBankCardQrLength, haveBankCardQrLength,
                    BitmapFactory.decodeResource(getResources(), R.mipmap.zy_logo));
            twoDimBarcode.setImageBitmap(qrBitmap);
        } else {
            ToastUtils.showShortToast(appContext, "银行卡号为空");
            this.finish();
        }

    }

    /**
     * Cuts the number into groups of four characters joined by single spaces, then trims the
     * trailing space: "1234567890123456789" becomes "1234 5678 9012 3456 789", and an empty string
     * gives "".
     */
    private String formatCardNo(String bankCard) {
        int length = bankCard.length();
        Double maxLen = Math.ceil(length / 4);
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < bankCard.length(); i += 4) {
            int index2 = i + 4;
            String newStr = "";
            // The last group can be shorter than four, as with the final 3 characters of a
            // 19-character number.
            if (index2 >= length) {
                newStr = bankCard.substring(i, length) + " ";
            } else {
                newStr = bankCard.substring(i, index2) + " ";
            }
            str.append(newStr);
        }
        return str.toString().trim();
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Shows a BankCardSelectPopup at the bottom centre of the me_info_main view, with a completion
     * callback that does nothing.
     */
    private void showPayPopup() {
        payPopup = new BankCardSelectPopup(PayBarcodeActivity.this,
                new OnCompleteCallback() {
                    @Override
                    public void onComplete() {

                    }
                });
        payPopup.showAtLocation((View) findViewById(R.id.me_info_main),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
