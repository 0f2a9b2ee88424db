package com.obvato.idealhome.dealer;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.dealer.DealerDetActivity;
import com.obvato.idealhome.activity.dealer.DealerHistoryActivity;
import com.obvato.idealhome.activity.dealer.DealerMainActivity;
import com.obvato.idealhome.activity.wallet.MipcaActivityCaptureActivity;
import com.obvato.idealhome.bean.DealerRecord;
import com.obvato.idealhome.utils.QrBarcodeUtils;
import com.obvato.idealhome.view.scan.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/** A merchant redeems a customer's coupon code (typed or scanned) and looks at past check-ins by day. */
@RunWith(RobolectricTestRunner.class)
public class DealerCheckInTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000002");
    }

    @After
    public void tearDown() {
        member.stop();
    }

    /** The scanner reads `text` from a camera preview frame (NV21: its Y plane is the grey image) and returns it. */
    private Intent scan(Intent intent, String text) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<MipcaActivityCaptureActivity> controller = Robolectric.buildActivity(MipcaActivityCaptureActivity.class, intent).setup();
        MipcaActivityCaptureActivity scanner = controller.get();
        SurfaceView preview = (SurfaceView) scanner.findViewById(R.id.preview_view);
        scanner.surfaceCreated(preview.getHolder());
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Size size = camera.getParameters().getPreviewSize();
        Bitmap code = QrBarcodeUtils.createQrCodeWithMargin(text, size.height, size.height);
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                frame[y * size.width + x] = (byte) (x < size.height && code.getPixel(x, y) == Color.BLACK ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        await(scanner::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        controller.pause().stop().destroy();
        return result;
    }

    @Test
    public void scannedCodeIsRedeemedOnceAndListedForToday() throws Exception {
        member.logIn(app);
        DealerMainActivity screen = Robolectric.buildActivity(DealerMainActivity.class, new Intent(app, DealerMainActivity.class)).setup().get();
        assertEquals("鲜果铺", ((TextView) screen.findViewById(R.id.tv_dealer_name)).getText().toString());
        click(screen.findViewById(R.id.iv_dealer_code_scan));
        Intent scanIntent = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(scanIntent, Activity.RESULT_OK, scan(scanIntent, "880012345678"));
        EditText code = (EditText) screen.findViewById(R.id.et_dealer_code_input);
        assertEquals("880012345678", code.getText().toString());

        click(screen.findViewById(R.id.btn_dealer_code_check));
        ListView today = (ListView) screen.findViewById(R.id.lv_dealer_main_list);
        await(() -> today.getAdapter() != null);
        assertTrue(ShadowToast.showedToast("核销成功"));
        assertEquals("", code.getText().toString());
        assertEquals("13800000001", ((DealerRecord) today.getAdapter().getItem(0)).getPhone());
        assertEquals("1张优惠券", ((TextView) screen.findViewById(R.id.tv_dealer_bot_count)).getText().toString());
        assertEquals("总额：￥15", ((TextView) screen.findViewById(R.id.tv_dealer_bot_money)).getText().toString());

        code.setText("880012345678");
        click(screen.findViewById(R.id.btn_dealer_code_check));
        await(() -> ShadowToast.showedToast("该优惠券已核销"));
        code.setText("");
        click(screen.findViewById(R.id.btn_dealer_code_check));
        assertEquals("您未输入优惠券编码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void merchantUnderReviewCannotRedeem() throws Exception {
        member.user.info.put("dealerStatus", "1");
        member.logIn(app);
        DealerMainActivity screen = Robolectric.buildActivity(DealerMainActivity.class,
                new Intent(app, DealerMainActivity.class).putExtra("dealer_id", "880012345679")).setup().get();
        click(screen.findViewById(R.id.btn_dealer_code_check));
        await(() -> ShadowToast.showedToast("您还不是认证商户"));
    }

    @Test
    public void historyByMonthOpensTheDayWithItsCheckIns() throws Exception {
        member.logIn(app);
        DealerHistoryActivity history = Robolectric.buildActivity(DealerHistoryActivity.class, new Intent(app, DealerHistoryActivity.class)).setup().get();
        ListView months = (ListView) history.findViewById(R.id.lv_dealer_his_list);
        await(() -> months.getAdapter() != null);
        android.view.View may = months.getAdapter().getView(1, null, months);
        assertEquals("2024-05", ((TextView) may.findViewById(R.id.tv_dealer_item_his_fis_moth)).getText().toString());
        assertEquals("2张", ((TextView) may.findViewById(R.id.tv_dealer_item_his_fis_count)).getText().toString());
        assertEquals("￥28.5", ((TextView) may.findViewById(R.id.tv_dealer_item_his_fis_sum)).getText().toString());

        android.widget.GridView days = (android.widget.GridView) may.findViewById(R.id.gv_category_secondary_child);
        click(days.getAdapter().getView(5, null, days).findViewById(R.id.ll_dealer_his_sec_all));
        Intent next = shadowOf(history).getNextStartedActivity();
        assertEquals("2024-05-06", next.getStringExtra("data"));
        DealerDetActivity day = Robolectric.buildActivity(DealerDetActivity.class, next).setup().get();
        ListView list = (ListView) day.findViewById(R.id.lv_dealer_det_list);
        await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("28.5元", ((TextView) day.findViewById(R.id.tv_dealer_det_top_moeny)).getText().toString());
    }

    @Test
    public void historyNeedsALogin() throws Exception {
        Robolectric.buildActivity(DealerHistoryActivity.class, new Intent(app, DealerHistoryActivity.class)).setup();
        await(() -> ShadowToast.showedToast("获取数据失败"));
    }
}
