package com.obvato.idealhome.me;

import static com.obvato.idealhome.me.Owner.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.activity.me.fozen.FozenCheckActivity;
import com.obvato.idealhome.activity.me.fozen.FozenConfirmActivity;
import com.obvato.idealhome.activity.me.fozen.FozenResultActivity;
import com.obvato.idealhome.activity.me.fozen.HaveNewActivity;
import com.obvato.idealhome.activity.wallet.main.WalletErrorActivity;
import com.obvato.idealhome.fragment.WalletErrorActivateFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Freeze and thaw the wallet, report its card lost and get a new one (the settings screen opens these with type 1/2/3). */
@RunWith(RobolectricTestRunner.class)
public class WalletFreezeTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Owner owner;

    @Before
    public void setUp() throws Exception {
        owner = new Owner();
        owner.logIn(app);
        owner.activate(app);
    }

    @After
    public void tearDown() throws Exception {
        owner.stop();
    }

    private static String text(Activity page) {
        return ((TextView) page.findViewById(R.id.tv_wallet_activate_error_show)).getText().toString();
    }

    /** The identity step of the given type; answers the confirm screen it opens, or null when it opens none. */
    private Activity check(int type, String name, String idNo) throws Exception {
        FozenCheckActivity screen = owner.open(FozenCheckActivity.class, new Intent(app, FozenCheckActivity.class).putExtra("type", type));
        ((EditText) screen.findViewById(R.id.et_me_fozen_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_me_fozen_num)).setText(idNo);
        click(screen.findViewById(R.id.btn_me_fozen_check_next));
        return shadowOf(app).peekNextStartedActivity() == null ? null : owner.next();
    }

    @Test
    public void frozenWalletThawsOnlyFiveMinutesLater() throws Exception {
        Activity confirm = check(1, Owner.NAME, Owner.ID_NO);
        assertEquals(FozenConfirmActivity.class, confirm.getClass());
        assertEquals("立即冻结", ((TextView) confirm.findViewById(R.id.btn_me_fozen_conf_next)).getText().toString());
        click(confirm.findViewById(R.id.btn_me_fozen_conf_next));
        assertEquals("3", owner.user.info.get("walletStatus"));
        Activity result = owner.next();
        assertEquals(FozenResultActivity.class, result.getClass());
        assertEquals("账户钱包冻结成功", ((TextView) result.findViewById(R.id.tv_me_fozen_res_t1)).getText().toString());
        // done: the app loads his info again, and the wallet pages (and the fragment twin) say why it can't be used
        click(result.findViewById(R.id.btn_me_fozen_done));
        assertEquals("您的钱包已冻结", text(owner.open(WalletErrorActivity.class, new Intent(app, WalletErrorActivity.class))));
        FragmentActivity host = owner.open(FragmentActivity.class, new Intent(app, FragmentActivity.class));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, WalletErrorActivateFragment.newInstance()).commitNow();
        assertEquals("您的钱包已冻结", text(host));

        Activity thaw = check(2, Owner.NAME, Owner.ID_NO);
        click(thaw.findViewById(R.id.btn_me_fozen_conf_next));
        assertEquals("冻结钱包后要5分钟才可以解冻", ShadowToast.getTextOfLatestToast());
        assertEquals("3", owner.user.info.get("walletStatus"));

        Map<String, Object> frozen = owner.server.store.records("walletFrozen").get(0);
        frozen.put("time", (Long) frozen.get("time") - 6 * 60 * 1000);
        click(thaw.findViewById(R.id.btn_me_fozen_conf_next));
        assertEquals("2", owner.user.info.get("walletStatus"));
        assertEquals("账户解冻账成功", ((TextView) owner.next().findViewById(R.id.tv_me_fozen_res_t1)).getText().toString());
    }

    @Test
    public void wrongIdentityGoesNoFurther() throws Exception {
        assertNull(check(1, Owner.NAME, "440305199001011234"));
        assertEquals("信息输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(check(1, "", Owner.ID_NO));
        assertEquals("您的信息未填写完整", ShadowToast.getTextOfLatestToast());
        assertEquals("2", owner.user.info.get("walletStatus"));
    }

    @Test
    public void lostCardIsReplacedByANewNumber() throws Exception {
        Activity confirm = check(3, Owner.NAME, Owner.ID_NO);
        assertEquals("确定补卡", ((TextView) confirm.findViewById(R.id.btn_me_fozen_conf_next)).getText().toString());
        click(confirm.findViewById(R.id.btn_me_fozen_conf_next));
        assertEquals(HaveNewActivity.class, owner.next().getClass());
        assertEquals("6", owner.user.info.get("walletStatus"));
        assertNotEquals("6222020000000001", owner.user.info.get("walletCardNo"));
    }
}
