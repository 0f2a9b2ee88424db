package com.obvato.idealhome.core;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/** An SMS code is sent (the server prints it), then checked as the password-recovery screen does. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCodeApiTest {

    private static final String PHONE = "13700000002";

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0).start();
        AppConstants.BASE_URL = server.url() + "/";
        ServerConfig.HOST_URL = server.url();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends a code through VerifyCodeApi and reads it off the server's console. */
    private String sendCode() throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            new VerifyCodeApi(app).sendVerifyCode(PHONE);
            await(() -> printed.toString().contains(PHONE));
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile(PHONE + ": (\\d{6})").matcher(printed.toString("UTF-8"));
        code.find();
        return code.group(1);
    }

    private JsonResult check(String code) throws Exception {
        Map<String, String> params = ApiRequestParams.buildParams(app);
        params.put("phoneNumber", PHONE);
        params.put("verifyCode", code);
        List<JsonResult> answers = new ArrayList<>();
        HttpUtils.postAsync(ServerConfig.getApiUrl() + "common/checkVerifyCode", params, new HttpUtils.HttpCallback<JsonResult>() {
            @Override
            public void onResponse(JsonResult result) {
                answers.add(result);
            }
        });
        await(() -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void sentCodePassesTheCheck() throws Exception {
        assertEquals("0000", check(sendCode()).getEvent());
    }

    @Test
    public void wrongOrReusedCodeFails() throws Exception {
        String code = sendCode();
        String wrong = code.equals("000000") ? "000001" : "000000";

        assertEquals("验证码错误", check(wrong).getMsg());
        assertEquals("0000", check(code).getEvent());
        JsonResult reused = check(code);
        assertEquals("0005", reused.getEvent());
        assertEquals("请先获取验证码", reused.getMsg());
    }

    @Test
    public void expiredCodeFails() throws Exception {
        server.store.smsTtlMillis = 0;
        String code = sendCode();
        Thread.sleep(5);

        JsonResult result = check(code);
        assertEquals("0005", result.getEvent());
        assertEquals("验证码已过期", result.getMsg());
    }
}
