package com.brabevel.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.common.LocalServer;
import com.brabevel.common.R;
import com.brabevel.common.log.BrabevelLog;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

/** The library's utilities on real files, preferences, JSON text and images. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static class Notice {
        String title;
        int count;
        Date at;
    }

    private static int resIdOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cacheFilesSettingsJsonAndPictures() throws Exception {
        File dir = new File(app.getCacheDir(), "box");
        File src = new File(app.getCacheDir(), "src.bin");
        byte[] bytes = new byte[250_000];
        new Random(1).nextBytes(bytes);
        Files.write(src.toPath(), bytes);
        File copy = new File(dir, "sub/copy.bin");
        assertTrue(FileUtil.copyFile(src, copy));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        assertEquals("244.14 KB", FileUtil.formatFileSize(FileUtil.getFolderSize(dir)));
        FileUtil.deleteFiles(dir.getPath(), false);
        assertTrue(dir.isDirectory());
        assertEquals(0, dir.listFiles().length);

        PreferenceUtil.putString(app, "mode", "2");
        assertEquals("2", PreferenceUtil.getString(app, "mode"));

        Notice notice = JSONHelper.getObject("{\"title\":\"停水\",\"count\":2,\"at\":\"/Date(1000+0800)/\"}", Notice.class);
        assertEquals("停水", notice.title);
        assertEquals(2, notice.count);
        assertEquals(1000, notice.at.getTime());
        assertEquals("停水", new JSONObject(JSONHelper.getStringFromObject(notice)).getString("title"));

        byte[] png = Files.readAllBytes(new File("src/main/res/mipmap-xhdpi/ic_net_error.png").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            ImageView image = new ImageView(app);
            image.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            ImageLoader.loadImage(app, "http://127.0.0.1:" + server.getAddress().getPort() + "/pic.png", image);
            assertEquals(R.mipmap.place_holder_image, resIdOf(image));
            LocalServer.await(() -> image.getDrawable() instanceof GlideDrawable);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedPictureShowsTheErrorImage() throws Exception {
        try (LocalServer server = new LocalServer()) {
            ImageView image = new ImageView(app);
            image.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            ImageLoader.loadImageWithPlaceholders(app, server.url("/fail"), image, R.mipmap.dot_unselected, R.mipmap.ic_data_error);
            assertEquals(R.mipmap.dot_unselected, resIdOf(image));
            LocalServer.await(() -> resIdOf(image) == R.mipmap.ic_data_error);
        }
    }

    @Test
    public void fileEdgeCases() throws Exception {
        File dir = new File(app.getCacheDir(), "edges");
        dir.mkdirs();
        File missing = new File(dir, "missing.txt");
        assertFalse(FileUtil.copyFile(missing, new File(dir, "out.txt")));
        assertFalse(FileUtil.copyFile(null, missing));

        File photo = new File(dir, "photo.jpg");
        FileUtil.stringToFile("picture", photo.getPath());
        File back = new File(dir, "back.jpg");
        FileUtil.base64ToFile(FileUtil.fileToBase64(photo.getPath()), back.getPath());
        assertEquals("picture", new String(Files.readAllBytes(back.toPath())));
        assertNull(FileUtil.saveBitmap(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), dir.getPath(), "photo.jpg"));
        assertEquals(0, FileUtil.getFolderSize(photo));

        assertEquals("a.b/photo.tar", FileUtil.removeExtension("a.b/photo.tar.gz"));
        assertEquals("photo", FileUtil.removeExtension("photo"));
        assertEquals("500.0 字节", FileUtil.formatFileSize(500));
        assertEquals("1.50 KB", FileUtil.formatFileSize(1536));
        assertEquals("3.00 MB", FileUtil.formatFileSize(3 * 1024 * 1024));
        assertEquals("5.00GB", FileUtil.formatFileSize(5.0 * 1024 * 1024 * 1024));
        assertEquals("2.00TB", FileUtil.formatFileSize(2.0 * 1024 * 1024 * 1024 * 1024));

        FileUtil.deleteRecursively(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void jsonListsSkipBrokenElementsAndFieldsKeepTheirType() throws Exception {
        List<Notice> list = JSONHelper.getList(
                "[{\"title\":\"a\"},{\"title\":\"b\",\"at\":\"soon\"},{\"title\":\"c\",\"at\":\"/Date(5)/\"}]", Notice.class);
        assertEquals(2, list.size());
        assertEquals("c", list.get(1).title);
        assertEquals(5, list.get(1).at.getTime());
        assertTrue(JSONHelper.getList("{\"title\":\"a\"}", Notice.class).isEmpty());
        assertNull(JSONHelper.getObject("not json", Notice.class));
        assertEquals("a", JSONHelper.getObject("{\"title\":\"a\"}".getBytes("UTF-8"), Notice.class).title);

        String reply = "{\"code\":\"200\",\"count\":7,\"data\":{\"id\":1}}";
        assertEquals("200", JSONHelper.getField(reply, "code", 0));
        assertEquals(7, JSONHelper.getField(reply, "count", 1));
        assertNull(JSONHelper.getField(reply, "absent", 0));
        Map map = JSONHelper.toMap(new JSONObject(reply));
        assertEquals("7", map.get("count"));
        assertEquals("{\"id\":1}", map.get("data"));
    }

    @Test
    public void preferencesKeepTypesAndFilesApart() {
        PreferenceUtil.putValue(app, "last", 42L);
        PreferenceUtil.putValue(app, "on", true);
        assertEquals(42L, PreferenceUtil.getValue(app, "last", 0L));
        assertEquals(true, PreferenceUtil.getValue(app, "on", false));
        assertNull(PreferenceUtil.getValue(app, "ratio", 0.5d));

        assertEquals("第一次刷新", PreferenceUtil.getFreshTime(app, "home"));
        PreferenceUtil.putFreshTime(app, "home", "10:00");
        PreferenceUtil.putIndexPageString(app, "home", "cached");
        assertNull(PreferenceUtil.getStringValue(app, "home"));
        assertEquals("cached", PreferenceUtil.getIndexPageString(app, "home"));
        PreferenceUtil.clearPreferences(app, PreferenceUtil.KEY_FRESH_TIME);
        assertEquals("第一次刷新", PreferenceUtil.getFreshTime(app, "home"));
        assertEquals("cached", PreferenceUtil.getIndexPageString(app, "home"));
        assertEquals(42L, PreferenceUtil.getValue(app, "last", 0L));
    }

    @Test
    public void snackbarClearsATranslucentNavigationBar() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        Snackbar plain = SnackbarUtil.showSnackbarAboveNavBar(root, "已保存");
        assertEquals(0, plain.getView().getPaddingBottom());

        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        Snackbar raised = SnackbarUtil.showSnackbarAboveNavBar(root, "已保存");
        int navBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
        assertTrue(navBar > 0);
        assertEquals(navBar, raised.getView().getPaddingBottom());
        TextView text = raised.getView().findViewById(R.id.snackbar_text);
        assertEquals("已保存", text.getText().toString());
        assertEquals(0xFFFFFFFF, text.getCurrentTextColor());
    }

    @Test
    public void logStaysSilentUntilEnabled() {
        try {
            BrabevelLog.error("hidden");
            assertTrue(ShadowLog.getLogsForTag("brabevel").isEmpty());
            BrabevelLog.setEnabled(true);
            BrabevelLog.log("shown");
            assertEquals(Log.INFO, ShadowLog.getLogsForTag("brabevel").get(0).type);
        } finally {
            BrabevelLog.setEnabled(false);
        }
    }
}
