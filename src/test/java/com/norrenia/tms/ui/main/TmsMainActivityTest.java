/*
 * Checks how the main screen turns columns into tabs and pages. One test starts TmsMainActivity
 * against a StubServer seeded from stubs/server-data.json and reads the tab titles. The others
 * parse column JSON with Gson and ask ColumnFragmentManager which fragment it builds for each
 * column key. page() is the shared helper that turns one JSON column into the fragment chosen for
 * it, so these cases need no server.
 */
package com.norrenia.tms.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.ds.app.fragment.HeadLinePtrFragment;
import com.ds.app.fragment.VodGridFragment;
import com.ds.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.norrenia.cms.ui.fragment.radio.NormalGeneralRadioFragment;
import com.norrenia.cms.ui.fragment.tv.NormalGeneralTvFragment;
import com.norrenia.dazhoucms.app.business.ColumnFragmentManager;
import com.norrenia.dazhoucms.app.fragment.ColumnsPagerFragment;
import com.norrenia.dazhoucms.app.fragment.HostListFragment;
import com.norrenia.dazhoucms.app.fragment.NewsCultureFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.tms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TmsMainActivityTest {

    /** Also the README's way to run the app: it prints what the main screen shows. */
    @Test
    public void appStartsAndShowsOneTabPerTopLevelColumn() throws Exception {
        // The path is resolved against the working directory of the test run, not the classpath.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8);
        StubServer server = new StubServer(data, 8089).start();
        try {
            ActivityController<TmsMainActivity> controller = Robolectric.buildActivity(TmsMainActivity.class).setup();
            TabLayout tabs = controller.get().findViewById(R.id.main_tab_layout);
            // Polls for up to 10 s, idling the main looper each round, until the column reply has
            // arrived and tabs exist; on timeout the title check below fails with an empty list.
            long deadline = System.currentTimeMillis() + 10_000;
            while (tabs.getTabCount() == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < tabs.getTabCount(); i++) {
                titles.add(String.valueOf(tabs.getTabAt(i).getText()));
            }
            System.out.println("Main screen tabs: " + titles);
            // The expected titles come from the stub data's columns, one tab each.
            assertEquals(Arrays.asList("首页", "点播", "电视", "广播", "主持人", "文化"), titles);
            controller.pause().stop().destroy();
        } finally {
            // Stopped in finally so port 8089 is released even when the assertion fails.
            server.stop();
        }
    }

    /**
     * Gson's fromJson(String) parses leniently, which lets the test literals use unquoted keys and
     * single-quoted strings; the scroll item built for the column then supplies the fragment.
     */
    private static Fragment page(String json) {
        ColumnCmsEntry column = new Gson().fromJson(json, ColumnCmsEntry.class);
        return ColumnFragmentManager.getInstance().getScrollItemByCategory(column).getFragment();
    }

    @Test
    public void columnKeysPickTheirPages() {
        assertTrue(page("{id:3,key:'livetv'}") instanceof NormalGeneralTvFragment);
        // The column id is passed to the page as the columnId argument.
        assertEquals(3, page("{id:3,key:'livetv'}").getArguments().getLong("columnId"));
        assertTrue(page("{id:4,key:'radio'}") instanceof NormalGeneralRadioFragment);
        // For parent_column the type field, not the key, picks the page: tv and radio reuse the
        // live pages, and news with a machine_code gives NewsCultureFragment.
        assertTrue(page("{id:6,key:'parent_column',type:'tv'}") instanceof NormalGeneralTvFragment);
        assertEquals(7, page("{id:7,key:'parent_column',type:'radio'}").getArguments().getLong("columnId"));
        assertTrue(page("{id:8,key:'parent_column',type:'news',machine_code:'c'}") instanceof NewsCultureFragment);
        // A vod column hands its machine_code to the page under the argument name key.
        assertEquals("v", page("{id:2,key:'vod',machine_code:'v'}").getArguments().getString("key"));
        assertTrue(page("{id:2,key:'video_parent_column'}") instanceof VodGridFragment);
        assertEquals(5, page("{id:5,key:'host'}").getArguments().getLong(HostListFragment.KEY_HOST_COLUMN_ID));
        // A home column is paged only when list_type is horizontal_column.
        assertTrue(page("{id:1,key:'home',list_type:'horizontal_column'}") instanceof ColumnsPagerFragment);
        // an unknown key falls back to the headline list of the column itself
        Fragment fallback = page("{id:40,key:'other',machine_code:'mc'}");
        assertTrue(fallback instanceof HeadLinePtrFragment);
        // The fallback takes the column's own id as id and its machine_code as list_code.
        assertEquals(40, fallback.getArguments().getLong("id"));
        assertEquals("mc", fallback.getArguments().getString("list_code"));
    }

    @Test
    public void homeColumnUsesItsListChildButKeepsTheHomeCode() {
        // The home column skips child 8 and uses child 9, the one whose machine_code is list, yet
        // passes its own code home as list_code; the news column with the same child passes the
        // child's code instead.
        Fragment home = page("{id:5,key:'home',machine_code:'home',dlist:[{id:8,machine_code:'x'},{id:9,machine_code:'list'}]}");
        Fragment news = page("{id:5,key:'news',machine_code:'news',dlist:[{id:9,machine_code:'list'}]}");
        assertTrue(home instanceof HeadLinePtrFragment && news instanceof HeadLinePtrFragment);
        assertEquals(9, home.getArguments().getLong("id"));
        assertEquals("home", home.getArguments().getString("list_code"));
        assertEquals(9, news.getArguments().getLong("id"));
        assertEquals("list", news.getArguments().getString("list_code"));
    }
}
