package com.obvato.idealhome.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.wallet.PayBarcodeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The payment code: the wallet's card number as a bar code and a QR code. */
@RunWith(RobolectricTestRunner.class)
public class PayBarcodeTest {

    private Wallet wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new Wallet("13800000001");
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private static String decode(PayBarcodeActivity screen, int id) throws Exception {
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    public void bothCodesCarryTheWalletsCard() throws Exception {
        wallet.active("0.00").logIn();
        PayBarcodeActivity screen = wallet.open(PayBarcodeActivity.class);
        assertEquals("6222 0200 0000 0001", wallet.text(screen, R.id.one_dim_barcode_num));
        assertEquals("6222020000000001", decode(screen, R.id.one_dim_barcode));
        assertEquals("6222020000000001", decode(screen, R.id.two_dim_barcode));
    }

    @Test
    public void noCardNoCode() throws Exception {
        wallet.user.info.put("walletCardNo", "");
        wallet.logIn();
        PayBarcodeActivity screen = wallet.open(PayBarcodeActivity.class);
        assertEquals("未绑定银行卡，请到钱包绑定", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
