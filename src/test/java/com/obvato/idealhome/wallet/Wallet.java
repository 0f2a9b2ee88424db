package com.obvato.idealhome.wallet;

import static com.brabevel.common.LocalServer.await;
import static com.obvato.idealhome.account.Member.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.wallet.MipcaActivityCaptureActivity;
import com.obvato.idealhome.activity.wallet.main.WalletNoActivateActivity;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.QrBarcodeUtils;
import com.obvato.idealhome.view.scan.camera.CameraManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import stub.server.Store;

/**
 * Test helper: the stub server and a seeded member (13800000001, pay password 246810, his wallet's card 6222020000000001
 * come but not activated; 13800000002 holds an active wallet, card 6227000000000002), logged in as the app keeps it.
 * AsyncTasks run on threads of their own: the screens' 120-second SMS resend countdown would otherwise hold up every
 * request queued behind it on the serial executor.
 */
final class Wallet {

    final Application app = RuntimeEnvironment.getApplication();
    final Member member;
    final Store store;
    final Store.User user;
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private final AtomicInteger running = new AtomicInteger();
    private final ExecutorService tasks = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable);
        thread.setDaemon(true);
        return thread;
    });

    Wallet(String phone) throws Exception {
        member = new Member(phone);
        store = member.server.store;
        user = member.user;
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            running.incrementAndGet();
            tasks.execute(() -> {
                try {
                    task.run();
                } finally {
                    running.decrementAndGet();
                }
            });
        });
    }

    /** Activates the wallet whose card the seed gives him on its screens (SMS code, pay password 246810); this balance. */
    Wallet active(String balance) throws Exception {
        logIn();
        WalletNoActivateActivity page = open(WalletNoActivateActivity.class);
        click(page.findViewById(R.id.btn_wallet_activate_no_go));
        Activity screen = follow(page);
        click(screen.findViewById(R.id.btu_wallte_activate_yard_code));
        ((EditText) screen.findViewById(R.id.et_wallte_activate_yard_code)).setText(member.smsCode(user.phone));
        ((EditText) screen.findViewById(R.id.et_wallte_activate_pwd)).setText("246810");
        click(screen.findViewById(R.id.btn_wallet_avtivate_check_next));
        await(screen::isFinishing);
        shadowOf(screen).getNextStartedActivity(); // the wallet home it goes on to
        user.info.put("walletBalance", balance);
        return this;
    }

    /** Logs in (user/cacheInfo.do, read for the session and BaseApplication.useBean) in community C001. */
    Wallet logIn() throws Exception {
        user.info.put("communityId", "C001");
        PrefsUtils.putString(app, "community_id", "C001");
        member.logIn(app);
        return this;
    }

    /** A card bound at the bank (as AccountRoutes keeps it). */
    void bound(String cardNo, String bankName) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("owner", user.phone);
        card.put("bankCardNo", cardNo);
        card.put("bankName", bankName);
        card.put("phoneNumber", user.phone);
        card.put("main", "0");
        store.records("bankCard").add(card);
    }

    <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(app, screen));
    }

    <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen `from` started last, with its intent. */
    Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Types the digits on the pay-password pad once it shows. */
    void password(String digits) throws Exception {
        await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing()
                && shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gl_pay_keypad) != null);
        ViewGroup keypad = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gl_pay_keypad);
        for (char digit : digits.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                View key = keypad.getChildAt(i);
                if (key instanceof TextView && ((TextView) key).getText().toString().equals(String.valueOf(digit))) {
                    click(key);
                }
            }
        }
    }

    /** The scanner reads `text` from a camera preview frame (NV21: its Y plane is the grey image) and returns it. */
    Intent scan(Intent intent, String text) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityController<MipcaActivityCaptureActivity> controller = Robolectric.buildActivity(MipcaActivityCaptureActivity.class, intent).setup();
        MipcaActivityCaptureActivity scanner = controller.get();
        scanner.surfaceCreated(((SurfaceView) scanner.findViewById(R.id.preview_view)).getHolder());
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

    /** Waits until only `countdowns` AsyncTasks (SMS resend countdowns) still run, then lets the results reach the screen. */
    void settle(int countdowns) throws Exception {
        await(() -> running.get() <= countdowns);
        Requests.settle();
    }

    /** Ends the screens opened (they leave the app's EventBus) and the server. */
    void stop() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        tasks.shutdownNow();
        member.stop();
    }
}
