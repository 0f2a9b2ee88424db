package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.obvato.idealhome.application.BaseApplication;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.PrefsUtils;
import com.obvato.idealhome.utils.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.Store;
import stub.server.StubServer;

/** Test helper: the stub server (the app pointed at it) and one of its seeded members, who can log in. */
public final class Member {

    public final StubServer server;
    public final Store.User user;
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream out = System.out;

    public Member(String phone) throws Exception {
        com.obvato.idealhome.Requests.resetEventBus();
        // ButterKnife's debounce flag is static: a tap an earlier test left pending would swallow this test's first tap
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        System.setOut(new PrintStream(console, true, "UTF-8"));
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
        user = server.store.user(phone);
    }

    /** Starts a session as login does and loads the user info the app keeps (user/cacheInfo.do). */
    public void logIn(Context context) throws Exception {
        UserSession session = UserSession.getInstance(context);
        session.clearUserInfo();
        String token = server.store.startSession(user);
        BaseApplication.token = token;
        PrefsUtils.putString(context, "token", token);
        session.fetchUserInfo();
        await(() -> session.loadUserInfo() != null);
    }

    /** The SMS code the server printed for the phone (it prints issued codes in place of sending them). */
    public String smsCode(String phone) throws Exception {
        await(() -> console.toString().contains("SMS code for " + phone));
        Matcher code = Pattern.compile("SMS code for " + phone + ": (\\d{6})").matcher(console.toString("UTF-8"));
        code.find();
        return code.group(1);
    }

    /** A tap; the main looper then runs, as ButterKnife's debounced listeners take the next tap only after that. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        System.setOut(out);
    }
}
