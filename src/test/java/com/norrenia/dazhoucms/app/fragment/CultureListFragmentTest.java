/*
 * Exercises the culture list and grid pages against culture-data.json plus 25 generated contents
 * of column 61, served on port 8089. Each page is hosted alone in a plain AppCompatActivity by
 * show, which sets the column id, and is paged by drags built in pull: a drag up at the last row
 * asks for the next page, a drag down at the top reloads from page one. The counts imply pages of
 * 20, so 25 rows make a full first page and a five-row second page. Failure handling is checked by
 * stopping the server between pulls and restarting it from the same data.
 */
package com.norrenia.dazhoucms.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.app.Await;
import com.ds.app.R;
import com.ds.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norrenia.cms.ui.fragment.CmsContentDetailFragment;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.lzcms.liveroom.adapter.BaseListViewAdapter;
import com.norrenia.lzcms.liveroom.fragment.AbsListFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CultureListFragmentTest {
    private StubServer server;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // The \A delimiter makes next() return the whole resource as one token.
        JsonObject data = JsonParser.parseString(new Scanner(getClass().getClassLoader()
                .getResourceAsStream("culture-data.json"), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
        JsonArray contents = data.getAsJsonArray("contents");
        // Ids 1 to 25 all belong to column 61; only id 2 gets an empty summary and zero views, so
        // its optional fields can be checked as hidden.
        for (int i = 1; i <= 25; i++) {
            contents.add(JsonParser.parseString("{id:" + i + ",column_id:61,title:'t" + i + "',summary:'" + (i == 2 ? "" : "s")
                    + "',author_nickname:'a',publish_time:1700049600,view_count:" + (i == 2 ? 0 : 12) + "}"));
        }
        server = new StubServer(data.toString(), 8089).start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <F extends AbsListFragment> F show(F fragment, Bundle args) throws Exception {
        // Every page shown gets column 61 under type, over anything the caller put there.
        args.putLong("type", 61);
        fragment.setArguments(args);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow returns with the fragment's view created, so callers can read getView at once.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** A finger pulled over the list from y0 to y1 after it is scrolled to row. */
    private static void pull(AbsListFragment f, ListView list, int row, float y0, float y1) {
        // The list is first scrolled to the given row so the drag starts at its end or top; idling
        // lets that scroll settle before the touch.
        list.setSelection(row);
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        View v = f.getView();
        // Only DOWN and UP are sent, 300 ms apart, so the drag's direction comes from y0 against
        // y1.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 10, y1, 0));
    }

    @Test
    public void listLoadsPageOneAppendsPageTwoRefreshesAndOpensDetail() throws Exception {
        CultureListFragment f = show(new CultureListFragment(), new Bundle());
        ListView list = ((PullToRefreshListView) f.getView()).getRefreshableView();
        Await.until(() -> f.adapter.getCount() == 20);
        View row = f.adapter.getView(1, null, list);
        assertEquals("t2", ((TextView) row.findViewById(R.id.clolumn_title)).getText().toString());
        // Row index 1 is t2, whose empty summary and zero view count hide both views.
        assertEquals(View.GONE, row.findViewById(R.id.clolumn_describr_txt).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.view_tx).getVisibility());
        row = f.adapter.getView(0, null, list);
        // Row 0 has 12 views, shown with the 阅读 suffix; its publish_time, in seconds, shows as a
        // year-month-day date.
        assertEquals("12阅读", ((TextView) row.findViewById(R.id.view_tx)).getText().toString());
        assertEquals("2023-11-15", ((TextView) row.findViewById(R.id.time_tx)).getText().toString());

        // Dragging up from row 19 loads page two, adding ids 21 to 25 after the first 20.
        pull(f, list, 19, 600, 100);
        Await.until(() -> f.adapter.getCount() == 25);
        assertEquals("t21", f.adapter.getData().get(20).getTitle());
        // Dragging down from the top replaces the rows with page one, back to 20 rather than 45.
        pull(f, list, 0, 100, 600);
        Await.until(() -> f.adapter.getCount() == 20);

        // Header count plus 2 taps the third entry, content id 3.
        list.performItemClick(list, list.getHeaderViewsCount() + 2, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Detail pages open in WhiteTopBarActivity, with the fragment class and content id passed
        // as extras.
        assertEquals(WhiteTopBarActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(CmsContentDetailFragment.class.getName(), intent.getStringExtra("fragment"));
        assertEquals(3, intent.getBundleExtra("args").getLong(CmsContentDetailFragment.ID));
    }

    @Test
    public void gridHeaderShowsColumnAndWholeDescriptionAndPages() throws Exception {
        Bundle args = new Bundle();
        // The object argument feeds the grid's header: its name, its total_works and its
        // description.
        args.putSerializable("object", new Gson().fromJson("{id:61,name:'非遗',total_works:25,description:'长长的介绍'}", ColumnCmsEntry.class));
        CultureGridInfoFragment f = show(new CultureGridInfoFragment(), args);
        ListView list = ((PullToRefreshListView) f.getView()).getRefreshableView();
        Await.until(() -> f.adapter.getCount() == 20);
        assertEquals("非遗", ((TextView) list.findViewById(R.id.item_user_name)).getText().toString());
        // total_works 25 shows as the count sentence, independent of how many rows have loaded.
        assertEquals("一共25篇文章", ((TextView) list.findViewById(R.id.item_viewcount)).getText().toString());
        // Tapping the header content opens a popup whose first child holds the whole description.
        list.findViewById(R.id.item_content).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("长长的介绍", ((TextView) ((ViewGroup) popup.getContentView()).getChildAt(0)).getText().toString());

        // setSelection counts the header above the grid's 20 rows, so row 20 reaches the last one.
        pull(f, list, 20, 600, 100);
        Await.until(() -> f.adapter.getCount() == 25);
        assertEquals("t21", f.adapter.getData().get(20).getTitle());
    }

    /** A pull-up fails while the server is down; the next one, with the server back, appends page 2. */
    private void failedPageComesOnNextPullUp(AbsListFragment f, BaseListViewAdapter<ContentCmsEntry> adapter, int row) throws Exception {
        PullToRefreshListView view = (PullToRefreshListView) f.getView();
        Await.until(() -> adapter.getCount() == 20);
        // Stopping the server after page one makes the next pull-up's request fail.
        server.stop();
        pull(f, view.getRefreshableView(), row, 600, 100);
        // Waiting for the refresh to end ensures the failure has been handled before the server
        // comes back.
        Await.until(() -> !view.isRefreshing());
        // data() still returns the stopped server's JSON, so the new server serves the same
        // contents on the same port.
        server = new StubServer(server.data().toString(), 8089).start();
        pull(f, view.getRefreshableView(), row, 600, 100);
        // Reaching 25 with t21 at index 20 shows the failed page two was asked for again, not
        // skipped.
        Await.until(() -> adapter.getCount() == 25);
        assertEquals("t21", adapter.getData().get(20).getTitle());
    }

    @Test
    public void listAsksAgainForAFailedPage() throws Exception {
        CultureListFragment f = show(new CultureListFragment(), new Bundle());
        failedPageComesOnNextPullUp(f, f.adapter, 19);
    }

    @Test
    public void gridAsksAgainForAFailedPage() throws Exception {
        CultureGridInfoFragment f = show(new CultureGridInfoFragment(), new Bundle());
        failedPageComesOnNextPullUp(f, f.adapter, 20);
    }
}
