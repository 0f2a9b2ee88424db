package com.obvato.idealhome.account;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.Requests;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectCtiyV205Activity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectCtiyV2Activity;
import com.obvato.idealhome.activity.idvalidate.moreHouseV2.SelectRoodV2Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.SelecCity2Activity;
import com.obvato.idealhome.activity.idvalidate.selectSite.SelectCityActivity;
import com.obvato.idealhome.bean.GainCtiy1Bean;
import com.obvato.idealhome.bean.GainCtiy2Bean;
import com.obvato.idealhome.bean.GainCtiy3Bean;
import com.obvato.idealhome.bean.GainCtiy4Bean;
import com.obvato.idealhome.bean.GainCtiy5Bean;
import com.obvato.idealhome.bean.GainCtiy6Bean;
import com.obvato.idealhome.bean.GetRoodBean;
import com.obvato.idealhome.config.ServerConfig;
import com.obvato.idealhome.event.SelectRoodEvent;
import com.obvato.idealhome.utils.ApiRequestParams;
import com.obvato.idealhome.utils.HttpUtils2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Pick province, city, district, street and community, then a house of the community. Also the legacy pickers. */
@RunWith(RobolectricTestRunner.class)
public class AddressPickerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<SelectRoodEvent> picked = new ArrayList<>();
    private Member member;

    public class Picked {
        @Subscribe
        public void onPicked(SelectRoodEvent event) {
            picked.add(event);
        }
    }

    private final Picked subscriber = new Picked();

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(subscriber);
        member.stop();
    }

    /** address/cityComnunity as the house form turns it into the picker's first list (down to the communities). */
    private ArrayList<GainCtiy1Bean> provinces() throws Exception {
        JSONArray list = new JSONObject(HttpUtils2.post(app, ServerConfig.getApiUrl() + "address/cityComnunity",
                ApiRequestParams.buildParams(app))).getJSONObject("data").getJSONArray("list");
        ArrayList<GainCtiy1Bean> provinces = new ArrayList<>();
        for (JSONObject p : items(list)) {
            GainCtiy1Bean province = new GainCtiy1Bean();
            province.setNodeName(p.getString("nodeName"));
            ArrayList<GainCtiy2Bean> cities = new ArrayList<>();
            for (JSONObject c : items(p.getJSONArray("list"))) {
                GainCtiy2Bean city = new GainCtiy2Bean();
                city.setNodeName(c.getString("nodeName"));
                ArrayList<GainCtiy3Bean> districts = new ArrayList<>();
                for (JSONObject d : items(c.getJSONArray("list"))) {
                    GainCtiy3Bean district = new GainCtiy3Bean();
                    district.setNodeName(d.getString("nodeName"));
                    ArrayList<GainCtiy4Bean> streets = new ArrayList<>();
                    for (JSONObject s : items(d.getJSONArray("list"))) {
                        GainCtiy4Bean street = new GainCtiy4Bean();
                        street.setNodeName(s.getString("nodeName"));
                        ArrayList<GainCtiy5Bean> communities = new ArrayList<>();
                        for (JSONObject m : items(s.getJSONArray("list"))) {
                            communities.add(community(m.getString("nodeid"), m.getString("nodeName")));
                        }
                        street.setDistrictBeen5(communities);
                        streets.add(street);
                    }
                    district.setDistrictBeen4(streets);
                    districts.add(district);
                }
                city.setDistrictBeen3(districts);
                cities.add(city);
            }
            province.setDistrictBeen2(cities);
            provinces.add(province);
        }
        return provinces;
    }

    private static List<JSONObject> items(JSONArray array) throws Exception {
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static GainCtiy5Bean community(String id, String name) {
        GainCtiy5Bean community = new GainCtiy5Bean();
        community.setNodeid(id);
        community.setNodeName(name);
        community.setDistrictBeen6(new ArrayList<GainCtiy6Bean>());
        return community;
    }

    /** Taps row `position` of the screen's list and answers the screen it opens. */
    private Intent pick(Activity screen, int position) throws Exception {
        ListView list = (ListView) screen.findViewById(R.id.lv_idvaldata_select_city);
        list.performItemClick(null, position, position);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        return shadowOf(screen).getNextStartedActivity();
    }

    private Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void pickedHouseIsPostedAndThePickerCloses() throws Exception {
        Activity first = open(new Intent(app, SelectCtiyV2Activity.class).putExtra("gainCtiy1BeanList", provinces()));
        Activity city = open(pick(first, 0));
        Activity district = open(pick(city, 0));
        Activity street = open(pick(district, 0));
        Activity community = open(pick(street, 0));
        assertEquals("粤海街道", ((android.widget.TextView) community.findViewById(R.id.tv_idvaldate_select_city)).getText().toString());
        Activity houses = open(pick(community, 0));
        assertTrue(houses instanceof SelectRoodV2Activity);

        ListView list = (ListView) houses.findViewById(R.id.lv_idvaldata_select_city);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("3栋1单元503", ((GetRoodBean) list.getAdapter().getItem(1)).getAreaName());
        list.performItemClick(null, 1, 1);
        assertEquals(1, picked.size());
        SelectRoodEvent event = picked.get(0);
        assertEquals(32, event.getEvent());
        assertEquals("H002", event.getIds());
        assertEquals("幸福小区", event.getCommunity());
        assertEquals("深圳市", event.getCity());
        assertTrue(first.isFinishing() && community.isFinishing() && houses.isFinishing());
    }

    @Test
    public void communityTheServerNoLongerHasOpensNoHouses() throws Exception {
        ArrayList<GainCtiy5Bean> communities = new ArrayList<>();
        communities.add(community("C999", "旧小区"));
        Activity screen = open(new Intent(app, SelectCtiyV205Activity.class).putExtra("gainCtiy5BeanList", communities).putExtra("name", "粤海街道"));
        ((ListView) screen.findViewById(R.id.lv_idvaldata_select_city)).performItemClick(null, 0, 0);
        await(() -> ShadowToast.showedToast("网络不好，请重新连接网络"));
        Requests.settle();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(picked.isEmpty());
    }

    /** A picker level, shown as Android shows a screen started for a result; its list loaded. */
    private ActivityController<? extends Activity> level(Intent intent) throws Exception {
        ActivityController<? extends Activity> level = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        Requests.settle();
        return level;
    }

    /** What Android does when the screen above closes: the result comes back and the screen restarts. */
    private static Intent comeBack(ActivityController<? extends Activity> level, Intent started, int code, Intent data) {
        shadowOf(level.get()).receiveResult(started, code, data);
        level.pause().stop().restart();
        assertTrue(level.get().isFinishing());
        return shadowOf(level.get()).getResultIntent();
    }

    @Test
    public void legacyPickersGoFromTheLocatedCityDownToTheRoom() throws Exception {
        // nothing in the code opens these pickers: run by an Intent. By province first: a wrong city, backed out of
        ActivityController<? extends Activity> byProvince = level(new Intent(app, SelecCity2Activity.class).putExtra("id", "广东省").putExtra("name", "广东省"));
        assertEquals(2, ((ListView) byProvince.get().findViewById(R.id.lv_idvaldata_select_city)).getAdapter().getCount());
        Intent wrongCity = pick(byProvince.get(), 1);
        ActivityController<? extends Activity> communities = level(wrongCity);
        assertEquals(1, ((ListView) communities.get().findViewById(R.id.lv_idvaldata_select_city)).getAdapter().getCount());
        communities.get().findViewById(R.id.tv_tab_back).performClick();
        shadowOf(byProvince.get()).receiveResult(wrongCity, Activity.RESULT_CANCELED, null);
        byProvince.pause().stop().restart();
        assertFalse(byProvince.get().isFinishing());

        // then by location (the stand-in's default place, Shenzhen): its city, community, building, unit and room 503
        ActivityController<? extends Activity> city = level(new Intent(app, SelectCityActivity.class));
        assertEquals("深圳市", ((android.widget.TextView) city.get().findViewById(R.id.tv_idvaldate_select_city)).getText().toString());
        city.get().findViewById(R.id.ll_idvaldate_select_city).performClick();
        List<ActivityController<? extends Activity>> levels = new ArrayList<>();
        List<Intent> started = new ArrayList<>();
        levels.add(city);
        started.add(shadowOf(city.get()).getNextStartedActivity());
        for (int depth = 0; depth < 3; depth++) {
            levels.add(level(started.get(depth)));
            started.add(pick(levels.get(depth + 1).get(), 0));
        }
        Activity rooms = level(started.get(3)).get();
        ((ListView) rooms.findViewById(R.id.lv_idvaldata_select_city)).performItemClick(null, 1, 1);
        Intent result = shadowOf(rooms).getResultIntent();
        for (int depth = 3; depth >= 0; depth--) {
            result = comeBack(levels.get(depth), started.get(depth), Activity.RESULT_OK, result);
        }
        assertEquals("H002", result.getStringExtra("id"));
        assertEquals("C001", result.getStringExtra("communityId"));
        assertEquals("幸福小区", result.getStringExtra("communityName"));
        assertEquals("广东省", result.getStringExtra("province"));
    }
}
