package com.obvato.idealhome.me;

import static com.obvato.idealhome.me.Owner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.applync.AddNCInformationActivity;
import com.obvato.idealhome.activity.me.applync.ApplyNCEntranceActivity;
import com.obvato.idealhome.activity.me.applync.ApplyNCompleteActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Apply for new resident cards for a house (nothing in the code opens the entry screen: run by an Intent). */
@RunWith(RobolectricTestRunner.class)
public class NewCardTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Owner owner;
    private AddNCInformationActivity form;

    @Before
    public void setUp() throws Exception {
        owner = new Owner();
        owner.user.houses.add(Owner.house(owner.user, "H003", "幸福小区5栋2单元1201", "0"));
        owner.logIn(app);
        ApplyNCEntranceActivity entrance = owner.open(ApplyNCEntranceActivity.class, new Intent(app, ApplyNCEntranceActivity.class));
        assertEquals("幸福小区3栋1单元503", ((TextView) entrance.findViewById(R.id.tv_detail_address)).getText().toString());
        click(entrance.findViewById(R.id.next_step));
        form = (AddNCInformationActivity) owner.next();
    }

    @After
    public void tearDown() throws Exception {
        owner.stop();
    }

    /** Picks an album photo for one side (0 front, 1 back) of the ID in the open dialog; the app uploads it at once. */
    private void photo(Dialog dialog, int side, String name) throws Exception {
        click(dialog.findViewById(side == 0 ? R.id.iv_credential_front : R.id.iv_credential_verso));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_from_album));
        Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
        File file = new File(app.getCacheDir(), name);
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        com.obvato.idealhome.Requests.settle();
    }

    /** Fills the resident dialog the list's "add" row opens; answers the dialog. */
    private Dialog resident(int list, String name, String phone, String idNo, boolean photos) throws Exception {
        ListView view = (ListView) form.findViewById(list);
        Owner.layOut(view);
        click(view.findViewById(R.id.iv_plus));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_phone_number)).setText(phone);
        ((EditText) dialog.findViewById(R.id.et_credential_number)).setText(idNo);
        if (photos) {
            photo(dialog, 0, name + "-front.jpg");
            photo(dialog, 1, name + "-back.jpg");
        }
        click(dialog.findViewById(R.id.tv_ok));
        return dialog;
    }

    @Test
    public void ownerAndFamilyMemberAreApplied() throws Exception {
        click(form.findViewById(R.id.next_step));
        assertEquals("信息不允许为空", ShadowToast.getTextOfLatestToast());
        resident(R.id.lv_owners, "Test Resident", "13800000001", Owner.ID_NO, true);
        resident(R.id.lv_members, "王小明", "13900000041", "440305201001011234", true);
        click(form.findViewById(R.id.next_step));

        assertEquals(ApplyNCompleteActivity.class.getName(), shadowOf(form).getNextStartedActivityForResult().intent.getComponent().getClassName());
        Map<String, Object> application = owner.server.store.records("cardApplication").get(0);
        assertEquals("H002", application.get("roomId"));
        List<?> residents = (List<?>) application.get("residents");
        assertEquals(2, residents.size());
        assertTrue(((Map<?, ?>) residents.get(1)).get("idCardReverseUrl").toString().startsWith(owner.server.url() + "/files/"));
    }

    @Test
    public void residentNeedsPhotosAndAPhoneOfHisOwn() throws Exception {
        Dialog dialog = resident(R.id.lv_owners, "Test Resident", "13800000001", Owner.ID_NO, false);
        assertEquals("证件正面照片重新上传", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        photo(dialog, 0, "front.jpg");
        photo(dialog, 1, "back.jpg");
        click(dialog.findViewById(R.id.tv_ok));

        dialog = resident(R.id.lv_members, "王小明", "13800000001", "440305201001011234", true);
        assertEquals("手机号不能重复", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, owner.server.store.records("cardApplication").size());
    }

    /** The camera app writes the front photo where the capture intent asks it to, as another app can. */
    @Test
    public void idPhotoTakenWithTheCameraIsApplied() throws Exception {
        Dialog dialog = resident(R.id.lv_owners, "Test Resident", "13800000001", Owner.ID_NO, false);
        click(dialog.findViewById(R.id.iv_credential_front));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_photograph));
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", out);
        }
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent());
        com.obvato.idealhome.Requests.settle();
        photo(dialog, 1, "back.jpg");
        click(dialog.findViewById(R.id.tv_ok));
        click(form.findViewById(R.id.next_step));

        Map<?, ?> resident = (Map<?, ?>) ((List<?>) owner.server.store.records("cardApplication").get(0).get("residents")).get(0);
        assertTrue(resident.get("idCardFrontUrl").toString().startsWith(owner.server.url() + "/files/"));
    }
}
