package com.obvato.idealhome.report_trouble;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.Resident;
import com.obvato.idealhome.activity.report_trouble.AddBsbxTaskActivity;
import com.obvato.idealhome.activity.report_trouble.CommentTroubleActivity;
import com.obvato.idealhome.activity.report_trouble.PictureBrowseActivity;
import com.obvato.idealhome.activity.report_trouble.PreviewImgActivity;
import com.obvato.idealhome.activity.report_trouble.ReportTroubleListActivity;
import com.obvato.idealhome.activity.report_trouble.ReportTroubleProgressActivity;
import com.obvato.idealhome.bean.JsonResult;
import com.obvato.idealhome.core.FileUploader;
import com.obvato.idealhome.core.dialog.ViewDialog;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.squareup.okhttp.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stub.server.StubServer;

/** Repair reports — file one with photos and a service type, list and cancel, follow it, rate it. */
@RunWith(RobolectricTestRunner.class)
public class RepairReportsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Resident.startServer();
        Resident.logIn(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Requests.settle();
        return activity;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Files a report as the add screen does (its upload, its parameters), with optional photos. */
    private void file(String remarks, String serviceId, File... photos) throws Exception {
        Map<String, String> params = ApiRequestParams.buildParams(app);
        params.put("remarks", remarks);
        params.put("address", Resident.ADDRESS);
        params.put("projectId", "C001");
        params.put("serviceId", serviceId);
        params.put("type", "1");
        Map<String, File> files = new HashMap<>();
        for (File photo : photos) {
            files.put(photo.getName(), photo);
        }
        List<String> events = new ArrayList<>();
        new FileUploader(new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(JsonResult result) {
                events.add(result.getEvent());
            }

            @Override
            public void onFailure(Request request, Exception e) {
                events.add(e.toString());
            }
        }).uploadFeedbackOrder(files, params);
        await(() -> !events.isEmpty());
        assertEquals("0000", events.get(0));
    }

    /** The property staff take a report in hand (2) or finish it (3). */
    private void staff(String orderId, String stateId, String step) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/crm/handleFeedBackOrder").openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("key=" + server.store.setting("crm.key", null) + "&orderId=" + orderId + "&stateId=" + stateId
                    + "&operateName=" + URLEncoder.encode(step, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"0000\""));
    }

    private File photo(String name) throws Exception {
        File file = new File(app.getCacheDir(), name);
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        return file;
    }

    private static ListView rows(ReportTroubleListActivity list) {
        return list.getPullListView().getRefreshableView();
    }

    private static View row(ReportTroubleListActivity list, int position) {
        return rows(list).getAdapter().getView(position + rows(list).getHeaderViewsCount(), null, rows(list));
    }

    /** Adds a photo on the add screen, picked from the album. */
    private void pickPhoto(AddBsbxTaskActivity add, String name) throws Exception {
        add.findViewById(R.id.iv_base).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_from_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(name))));
        idle();
    }

    private AddBsbxTaskActivity openAddScreen() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        AddBsbxTaskActivity add = open(AddBsbxTaskActivity.class, new Intent(app, AddBsbxTaskActivity.class));
        await(() -> "请选择您要维修的项目".equals(text(add.getWindow().getDecorView(), R.id.tv_type)));
        return add;
    }

    @Test
    public void fileAReportWithAPhotoAndAServiceType() throws Exception {
        AddBsbxTaskActivity add = openAddScreen();
        assertEquals(Resident.ADDRESS, text(add.getWindow().getDecorView(), R.id.tv_address));

        pickPhoto(add, "pipe.png");
        add.findViewById(R.id.tv_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_confirm).performClick();
        assertEquals("水电维修-水管漏水", text(add.getWindow().getDecorView(), R.id.tv_type));
        ((EditText) add.findViewById(R.id.et_content)).setText("厨房水管漏水");
        add.findViewById(R.id.next_step).performClick();

        await(() -> ShadowDialog.getLatestDialog() instanceof ViewDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertTrue(add.isFinishing());

        ReportTroubleListActivity list = open(ReportTroubleListActivity.class, new Intent(app, ReportTroubleListActivity.class));
        assertEquals(1, rows(list).getAdapter().getCount() - rows(list).getHeaderViewsCount() - rows(list).getFooterViewsCount());
        assertEquals("水电维修-水管漏水", text(row(list, 0), R.id.type_title_tv));
        assertEquals(Resident.ADDRESS, text(row(list, 0), R.id.address_tv));
        assertEquals("未完成", text(row(list, 0), R.id.state_tv));
    }

    @Test
    public void theAddScreenChecksItsFieldsAndDropsPhotosDeletedInThePreview() throws Exception {
        AddBsbxTaskActivity add = openAddScreen();
        add.findViewById(R.id.next_step).performClick();
        assertEquals("请简要描述您的问题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_content)).setText("门禁刷卡无反应");
        add.findViewById(R.id.next_step).performClick();
        assertEquals("请选择您要维修的项目", ShadowToast.getTextOfLatestToast());

        pickPhoto(add, "door1.png");
        pickPhoto(add, "door2.png");
        ViewGroup photos = (ViewGroup) add.findViewById(R.id.flow_layout);
        assertEquals(3, photos.getChildCount());
        photos.getChildAt(1).performClick();
        Intent previewIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(0, previewIntent.getIntExtra("index", -1));
        PreviewImgActivity preview = open(PreviewImgActivity.class, previewIntent);
        assertEquals("1 / 2", text(preview.getWindow().getDecorView(), R.id.tv_tab_number));
        preview.findViewById(R.id.tv_tab_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("1 / 1", text(preview.getWindow().getDecorView(), R.id.tv_tab_number));
        idle();
        preview.findViewById(R.id.tv_tab_back).performClick();
        shadowOf(add).receiveResult(previewIntent, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());

        assertEquals(2, photos.getChildCount());
        assertEquals(0, photos.getChildAt(1).getTag());
        add.findViewById(R.id.tv_type).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picker_confirm).performClick();
        add.findViewById(R.id.next_step).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof ViewDialog);
        ReportTroubleProgressActivity progress = open(ReportTroubleProgressActivity.class,
                new Intent(app, ReportTroubleProgressActivity.class).putExtra("order_id", "1"));
        await(() -> progress.findViewById(R.id.img_1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, progress.findViewById(R.id.img_2).getVisibility());
    }

    @Test
    public void listReportsNewestFirstAndCancelOne() throws Exception {
        file("楼道灯不亮", "1002");
        file("电梯异响", "2001");
        staff("1", "3", "已维修完成");
        ReportTroubleListActivity list = open(ReportTroubleListActivity.class, new Intent(app, ReportTroubleListActivity.class));
        assertEquals("公共设施-电梯故障", text(row(list, 0), R.id.type_title_tv));
        assertEquals("未完成", text(row(list, 0), R.id.state_tv));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.cancel_tv).getVisibility());
        assertEquals("已完成", text(row(list, 1), R.id.state_tv));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.comment_tv).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.cancel_tv).getVisibility());

        row(list, 0).findViewById(R.id.cancel_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Requests.settle();
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Requests.settle();
        assertEquals("已取消", text(row(list, 0), R.id.state_tv));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.cancel_tips).getVisibility());
    }

    @Test
    public void aReportTheStaffFinishedMeanwhileCannotBeCancelled() throws Exception {
        file("水龙头滴水", "1001");
        ReportTroubleListActivity list = open(ReportTroubleListActivity.class, new Intent(app, ReportTroubleListActivity.class));
        staff("1", "3", "已维修完成");

        row(list, 0).findViewById(R.id.cancel_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Requests.settle();

        assertEquals("取消报事失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoReportsTheEmptyHintShows() throws Exception {
        ReportTroubleListActivity list = open(ReportTroubleListActivity.class, new Intent(app, ReportTroubleListActivity.class));

        assertEquals(View.VISIBLE, list.findViewById(R.id.error_tv).getVisibility());
    }

    @Test
    public void followAReportsProgressAndViewItsPhoto() throws Exception {
        file("卫生间漏水", "1001", photo("leak.png"));
        staff("1", "2", "维修师傅已接单");
        ReportTroubleListActivity list = open(ReportTroubleListActivity.class, new Intent(app, ReportTroubleListActivity.class));
        rows(list).performItemClick(row(list, 0), rows(list).getHeaderViewsCount(), 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals("1", detail.getStringExtra("order_id"));

        ReportTroubleProgressActivity progress = open(ReportTroubleProgressActivity.class, detail);
        View screen = progress.getWindow().getDecorView();
        await(() -> text(screen, R.id.describe_tv).equals("卫生间漏水"));
        assertTrue(text(screen, R.id.number_detail_tv).startsWith("BX"));
        LinearLayout steps = (LinearLayout) progress.findViewById(R.id.progress_layout);
        assertEquals(2, steps.getChildCount());
        TextView latest = (TextView) steps.getChildAt(0).findViewById(R.id.progress_detail);
        assertEquals("维修师傅已接单", latest.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.text_common_blue), latest.getCurrentTextColor());

        progress.findViewById(R.id.img_1).performClick();
        PictureBrowseActivity browse = open(PictureBrowseActivity.class, shadowOf(progress).getNextStartedActivity());
        assertEquals(1, ((android.support.v4.view.ViewPager) browse.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void anUnknownReportShowsTheRetryView() throws Exception {
        ReportTroubleProgressActivity progress = open(ReportTroubleProgressActivity.class,
                new Intent(app, ReportTroubleProgressActivity.class).putExtra("order_id", "99"));

        assertEquals(View.VISIBLE, progress.findViewById(R.id.error_tv).getVisibility());
    }

    @Test
    public void rateAFinishedReport() throws Exception {
        file("单元门锁坏了", "2002");
        staff("1", "3", "已更换门锁");
        ReportTroubleListActivity list = open(ReportTroubleListActivity.class, new Intent(app, ReportTroubleListActivity.class));
        row(list, 0).findViewById(R.id.comment_tv).performClick();
        ShadowActivity.IntentForResult rate = shadowOf(list).getNextStartedActivityForResult();

        CommentTroubleActivity comment = open(CommentTroubleActivity.class, rate.intent);
        ((ViewGroup) comment.findViewById(R.id.rating_bar_2)).getChildAt(2).performClick();
        ((EditText) comment.findViewById(R.id.edit_text)).setText("很及时");
        comment.findViewById(R.id.submit_btn).performClick();
        Requests.settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());

        shadowOf(list).receiveResult(rate.intent, Activity.RESULT_OK, new Intent());
        Requests.settle();
        assertEquals("已评价", text(row(list, 0), R.id.state_tv));
    }

    @Test
    public void ratingIsRefusedForUnfinishedReportsAndOverLongRemarks() throws Exception {
        file("垃圾未清理", "2001");
        Intent intent = new Intent(app, CommentTroubleActivity.class).putExtra("order_id", "1");
        CommentTroubleActivity comment = open(CommentTroubleActivity.class, intent);

        comment.findViewById(R.id.submit_btn).performClick();
        Requests.settle();
        assertEquals("提交失败，该事件尚未完成或已评价", ShadowToast.getTextOfLatestToast());

        staff("1", "3", "已清理");
        ((EditText) comment.findViewById(R.id.edit_text)).setText(new String(new char[201]).replace('\0', '差'));
        comment.findViewById(R.id.submit_btn).performClick();
        Requests.settle();
        assertEquals("超字数啦，评价内容最多200个字哦", ShadowToast.getTextOfLatestToast());
        assertEquals(false, comment.isFinishing());
    }
}
