/*
 * Shows a number as text together with a square QR code generated from it, in a centred, untitled
 * dialog. A caller sets the number before the dialog is shown. onCreate then sizes the window and
 * finds the two views. onStart, which runs on every show, fills in the text and builds a fresh
 * bitmap from the current number.
 */
package com.obvato.idealhome.activity.home.equity.ticket;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.utils.QrBarcodeUtils;
import com.obvato.idealhome.utils.DensityUtils;

public class VerificationCodeDialog extends Dialog {

    /**
     * Kept so onStart can reach the window service and convert dp to pixels.
     */
    private Context context;

    private TextView numberView;

    private ImageView barcodeView;

    private String number;

    public VerificationCodeDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Must be called before show(), because onStart reads this value to build both the label and
     * the code bitmap.
     */
    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_dis_ticket);
        initViews();
    }

    private void initViews() {
        setCancelable(true);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        // Integer division happens first, so a 1082-pixel-wide display gives 1082/4 = 270, then
        // 270*3 = 810 pixels.
        lp.width = d.getWidth() / 4 * 3;//宽度
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.drawable.border_corner_white);
        this.numberView = (TextView) findViewById(R.id.tv_number);
        this.barcodeView = (ImageView) findViewById(R.id.iv_barcode);
    }

    @Override
    protected void onStart() {
        super.onStart();
        numberView.setText(number);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The code's side length is the full display width less 180dp converted by
        // DensityUtils.dp2px. For example, if that margin converts to 540 on a 1080-pixel display,
        // the bitmap is 540 by 540.
        int standardWidth = wm.getDefaultDisplay().getWidth() - DensityUtils.dp2px(context, 180.0F);
        Bitmap bitmap = QrBarcodeUtils.createQrCodeWithMargin(number, standardWidth, standardWidth);
        barcodeView.setImageBitmap(bitmap);
    }
}
