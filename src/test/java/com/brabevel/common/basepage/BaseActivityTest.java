package com.brabevel.common.basepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevel.common.LocalServer;
import com.brabevel.common.R;
import com.lzy.okhttputils.model.HttpParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class Page extends BaseActivity {
        final List<String> results = new ArrayList<>();
        int finished;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.progress_linely);
            setHeadTitle("标题");
        }

        @Override
        protected void onSuccess(String response, String url) {
            results.add("ok " + response);
        }

        @Override
        protected void onFailure(String response, String url) {
            results.add("fail " + response);
        }

        @Override
        protected void onRequestFinished() {
            finished++;
        }
    }

    @Test
    public void headBarShowsTitleRightButtonAndBackFinishes() {
        Page page = Robolectric.setupActivity(Page.class);
        assertEquals("标题", ((TextView) page.findViewById(R.id.title_view)).getText().toString());
        final boolean[] clicked = {false};
        page.setRightButton("保存", v -> clicked[0] = true);
        TextView right = page.findViewById(R.id.right_btn);
        assertEquals("保存", right.getText().toString());
        right.performClick();
        assertTrue(clicked[0]);
        page.findViewById(R.id.back_btn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void requestsReachOnSuccessOrOnFailure() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Page page = Robolectric.setupActivity(Page.class);
            page.postRequest(server.url("/echo"), Collections.singletonMap("name", "a b"));
            LocalServer.await(() -> page.results.size() == 1);
            assertEquals("ok POST null name=a%20b", page.results.get(0));

            page.getRequest(server.url("/echo?x=1"), Collections.singletonMap("name", "a b"));
            LocalServer.await(() -> page.results.size() == 2);
            assertEquals("ok GET x=1&name=a+b ", page.results.get(1));

            page.postRequest(server.url("/fail"), null);
            LocalServer.await(() -> page.results.size() == 3);
            assertEquals("fail 500", page.results.get(2));
            LocalServer.await(() -> page.finished == 3);
        }
    }

    @Test
    public void uploadAndDownloadMoveRealFiles() throws Exception {
        try (LocalServer server = new LocalServer()) {
            Page page = Robolectric.setupActivity(Page.class);
            File photo = new File(page.getCacheDir(), "photo.jpg");
            Files.write(photo.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
            HttpParams params = new HttpParams();
            params.put("note", "front");
            page.uploadFile(server.url("/echo"), photo, params);
            page.uploadFiles(server.url("/echo"), new File[] {photo}, null, null);
            LocalServer.await(() -> page.results.size() == 2);
            for (String result : page.results) {
                assertTrue(result, result.contains("picture bytes"));
            }
            assertTrue(page.results.toString(), String.join("", page.results).contains("name=\"image_1\""));

            File dir = new File(page.getCacheDir(), "downloads");
            page.downloadFile(server.url("/file"), "saved.txt", dir.getPath());
            LocalServer.await(() -> page.finished == 3);
            assertEquals(LocalServer.PAYLOAD,
                new String(Files.readAllBytes(new File(dir, "saved.txt").toPath()), StandardCharsets.UTF_8));
        }
    }
}
