package com.obvato.idealhome.courier;

import static com.brabevel.common.LocalServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.obvato.idealhome.R;
import com.obvato.idealhome.account.Member;
import com.obvato.idealhome.activity.courier.SearchCompanyActivity;
import com.obvato.idealhome.view.searchpicker.model.LogisticCompanyBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Courier company search: all companies by letter, a search by name picks one; an unknown name shows the empty hint. */
@RunWith(RobolectricTestRunner.class)
public class CourierCompanyTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Member member;

    @Before
    public void setUp() throws Exception {
        member = new Member("13800000001");
        member.logIn(app);
    }

    @After
    public void tearDown() {
        member.stop();
    }

    @Test
    public void searchByNamePicksTheCompany() throws Exception {
        Intent intent = new Intent(app, SearchCompanyActivity.class).putExtra("search_type", "1");
        SearchCompanyActivity screen = Robolectric.buildActivity(SearchCompanyActivity.class, intent).setup().get();
        ListView all = (ListView) screen.findViewById(R.id.listview_all_city);
        await(() -> all.getAdapter() != null);

        EditText search = (EditText) screen.findViewById(R.id.et_search);
        search.setText("京东");
        await(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        search.setText("中通");
        ListView results = (ListView) screen.findViewById(R.id.listview_search_result);
        await(() -> results.getAdapter().getCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.empty_view).getVisibility());
        results.performItemClick(null, 0, 0);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        LogisticCompanyBean picked = (LogisticCompanyBean) shadowOf(screen).getResultIntent().getSerializableExtra("picked_city");
        assertEquals("ZTO", picked.getLogisticCode());
    }

    @Test
    public void aSearchThatFindsNothingListsNoEarlierCompany() throws Exception {
        Intent intent = new Intent(app, SearchCompanyActivity.class).putExtra("search_type", "1");
        SearchCompanyActivity screen = Robolectric.buildActivity(SearchCompanyActivity.class, intent).setup().get();
        ListView all = (ListView) screen.findViewById(R.id.listview_all_city);
        await(() -> all.getAdapter() != null);
        EditText search = (EditText) screen.findViewById(R.id.et_search);
        search.setText("中通");
        ListView results = (ListView) screen.findViewById(R.id.listview_search_result);
        await(() -> results.getAdapter().getCount() == 1);

        search.setText("中通京东");
        await(() -> screen.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(0, results.getAdapter().getCount());
    }

    @Test
    public void withoutAKindTheScreenCloses() {
        Intent intent = new Intent(app, SearchCompanyActivity.class).putExtra("search_type", "");
        assertTrue(Robolectric.buildActivity(SearchCompanyActivity.class, intent).setup().get().isFinishing());
        assertEquals("无类型", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
