package com.obvato.idealhome.core;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.obvato.idealhome.bean.FileUploadBean;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.config.AppConstants;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** A picture is uploaded with FileUploader; the answered URL serves it back. */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> results = new ArrayList<>();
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

    private void upload(File picture) {
        Map<String, File> files = new HashMap<>();
        files.put(picture.getName(), picture);
        Map<String, String> params = ApiRequestParams.buildParams(app);
        params.put("type", "1");
        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(JsonResult result) {
                results.add(result);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                results.add(e);
            }
        }).uploadFiles(files, params);
    }

    @Test
    public void uploadedPictureIsServedAtItsUrl() throws Exception {
        File picture = new File(app.getCacheDir(), "photo.png");
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        Files.write(picture.toPath(), bytes);

        upload(picture);
        await(() -> !results.isEmpty());

        JsonResult result = (JsonResult) results.get(0);
        assertEquals("0000", result.getEvent());
        String url = JSON.parseObject(JSON.toJSONString(result.getData()), FileUploadBean.class).getUrls().get(0);
        assertTrue(url.endsWith("/photo.png"));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }

    @Test
    public void serverDownReportsFailure() throws Exception {
        File picture = new File(app.getCacheDir(), "photo.png");
        Files.write(picture.toPath(), new byte[]{1});
        server.stop();

        upload(picture);
        await(() -> !results.isEmpty());

        assertTrue(results.get(0) instanceof Exception);
    }
}
