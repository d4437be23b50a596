/*
 * Drives the main activity on the JSON from stubs/server-data.json, served on port 8089, and
 * checks the pages its column tabs open: the home list, a column with child columns, and a
 * horizontal_column column built by ColumnFragmentManager. Setup waits until the main tab bar
 * holds tabs, since they arrive from the server after the activity is set up. Tests move between
 * pages with select, which idles the main looper so the page is attached before it is fetched.
 * Lists fill asynchronously, so every count is waited for with Await.until rather than read at
 * once.
 */
package com.norrenia.dazhoucms.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ds.app.Await;
import com.ds.app.R;
import com.ds.app.fragment.HeadLinePtrFragment;
import com.ds.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norrenia.cms.ui.fragment.CmsContentDetailFragment;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.dazhoucms.app.business.ColumnFragmentManager;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.tms.ui.main.TmsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The pages that the main screen's columns open, as the app joins them, on the README's data. */
@RunWith(RobolectricTestRunner.class)
public class ColumnPagesTest {
    private StubServer server;
    private TmsMainActivity activity;

    @Before
    public void startApp() throws Exception {
        // The path is resolved against the working directory, not the classpath, so the tests must
        // run from the module root.
        server = new StubServer(new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), StandardCharsets.UTF_8), 8089).start();
        activity = Robolectric.buildActivity(TmsMainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        Await.until(() -> tabs.getTabCount() > 0);
    }

    @After
    public void stopServer() {
        // Frees port 8089 for the next test's server.
        server.stop();
    }

    /** Selects the tab of the pager in view and returns its page. */
    private static Fragment select(View view, int tab) {
        ViewPager pager = view.findViewById(R.id.main_view_pager);
        // Passing false skips the scroll animation; idling the looper then runs the pending
        // fragment transactions.
        pager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        // instantiateItem hands back the page the adapter already holds for that position, so the
        // caller gets the fragment just shown.
        return (Fragment) pager.getAdapter().instantiateItem(pager, tab);
    }

    private static List<String> tabTitles(View view) {
        TabLayout tabs = view.findViewById(R.id.main_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into the string null instead of throwing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void homeTabListsItsColumnAndOpensTheDetail() throws Exception {
        // Page 0 of the main pager is the home list; the next line also requires it to be a
        // HeadLinePtrFragment.
        CultureListFragment home = (CultureListFragment) select(activity.getWindow().getDecorView(), 0);
        assertTrue(home instanceof HeadLinePtrFragment);
        Await.until(() -> home.adapter.getCount() == 2);
        ListView list = ((PullToRefreshListView) home.getView()).getRefreshableView();
        View row = home.adapter.getView(0, null, list);
        System.out.println("首页 shows: " + ((TextView) row.findViewById(R.id.clolumn_title)).getText());
        assertEquals("全市秋粮收购过半", ((TextView) row.findViewById(R.id.clolumn_title)).getText().toString());

        // Positions count the list's header views, so header count plus 1 taps the second entry,
        // whose content id is 112.
        list.performItemClick(list, list.getHeaderViewsCount() + 1, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The detail page is named by class in the fragment extra, with the content id inside the
        // args bundle.
        assertEquals(CmsContentDetailFragment.class.getName(), intent.getStringExtra("fragment"));
        assertEquals(112, intent.getBundleExtra("args").getLong(CmsContentDetailFragment.ID));

        // a far tab drops the list's view; shown again, it lists its column from the first page
        select(activity.getWindow().getDecorView(), 3);
        select(activity.getWindow().getDecorView(), 0);
        // The wait is on the same fragment object, so its adapter must refill in place to exactly
        // 2; page one appended twice would give 4 and never match.
        Await.until(() -> home.adapter.getCount() == 2);
    }

    @Test
    public void childColumnsShowAsTabs() throws Exception {
        // Tab 5 is the culture column, whose page holds its own tab bar and pager.
        Fragment culture = select(activity.getWindow().getDecorView(), 5);
        assertTrue(culture instanceof NewsCultureFragment);
        System.out.println("文化 tabs: " + tabTitles(culture.getView()));
        // tabTitles and select search the culture page's view, so they find its inner tab bar and
        // pager, not the main ones with the same ids.
        assertEquals(Arrays.asList("非遗", "王老师"), tabTitles(culture.getView()));
        CultureListFragment plain = (CultureListFragment) select(culture.getView(), 0);
        Await.until(() -> plain.adapter.getCount() == 3);
        // The second child is an author column; its grid page lists two entries and shows the
        // author's name in its header.
        CultureGridInfoFragment author = (CultureGridInfoFragment) select(culture.getView(), 1);
        Await.until(() -> author.adapter.getCount() == 2);
        assertEquals("王老师", ((TextView) author.getView().findViewById(R.id.item_user_name)).getText().toString());

        // a horizontal_column column shows its child columns, each with the page the home gives it
        ColumnCmsEntry column = new Gson().fromJson("{id:7,name:'专题',key:'news',list_type:'horizontal_column',"
                + "dlist:[{id:71,name:'两会',key:'zhuanti',sort:2},{id:72,name:'要闻',key:'other',sort:1}]}", ColumnCmsEntry.class);
        // The column goes into the singleton column list, which stays changed for the rest of the
        // run.
        ColumnBasicListManager.getInstance().get_columnList().add(column);
        Fragment pager = ColumnFragmentManager.getInstance().getScrollItemByCategory(column).getFragment();
        // commitNow attaches the page synchronously, so its view and tabs exist on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pager).commitNow();
        // Children come out by sort: 要闻 with sort 1 precedes 两会 with sort 2, though it is listed
        // second.
        assertEquals(Arrays.asList("要闻", "两会"), tabTitles(pager.getView()));
        // The zhuanti child at position 1 gets the special-topic list page.
        assertTrue(select(pager.getView(), 1) instanceof SpecialTopicListFragment);
    }
}
