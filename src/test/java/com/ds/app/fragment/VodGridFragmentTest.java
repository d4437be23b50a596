/*
 * Robolectric tests for VodGridFragment, which lays out the children of one column as banners in a
 * list header and as cells in a three-per-row grid. show() seeds the shared column manager with
 * the fixed COLUMNS tree, then attaches a new fragment to a bare activity, so it must run first in
 * every test. After each tap, opened() takes the intent the tap started from that activity and
 * builds the host activity, which yields the fragment the user would land on.
 */
package com.ds.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ds.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.lzcms.liveroom.adapter.BaseGridListAdapter;
import com.norrenia.lzcms.liveroom.fragment.BaseAndroidWebFragment;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VodGridFragmentTest {
    /**
     * Gson's lenient parsing accepts the unquoted keys and single quotes. With key "" the tests
     * get the 'vod' column's children, and with "none" they get nothing. The assertions treat the
     * two entries whose list_type is 'normal' (B1, B2) as banners and the other four as cells.
     */
    private static final String COLUMNS = "[{id:1,key:'home',dlist:[{id:2,key:'x'}]},{id:3,key:'vod',machine_code:'vod',dlist:["
            + "{id:10,name:'B2',key:'x',list_type:'normal',sort:2},{id:11,name:'G1',key:'x'},"
            + "{id:12,name:'B1',key:'news_topic',list_type:'normal',sort:1},{id:13,name:'G2',key:'parent_column',list_type:'bianmin'},"
            + "{id:14,name:'G3',key:'x'},{id:15,name:'G4',key:'x',list_type:''}]}]";

    private AppCompatActivity activity;
    private VodGridFragment fragment;

    private void show(String key) {
        // The TypeToken keeps the generic element type, so each entry becomes a ColumnCmsEntry and
        // not a map.
        List<ColumnCmsEntry> columns = new Gson().fromJson(COLUMNS, new TypeToken<List<ColumnCmsEntry>>() { }.getType());
        // The manager is a singleton shared by all tests, so it is filled before the fragment is
        // created and builds its view from it.
        ColumnBasicListManager.getInstance().set_columnList(columns);
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = VodGridFragment.newInstance(key);
        // commitNow runs the transaction at once, so fragment.list exists when show() returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** Starts the activity the tap asked for and returns the fragment it hosts. */
    private Fragment opened() {
        // getNextStartedActivity removes the intent it returns, so each tap must be followed by
        // exactly one call to opened().
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhiteTopBarActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the host through create, start and resume; idling the main looper then
        // runs the posted fragment transaction that fills fragment_container.
        WhiteTopBarActivity host = Robolectric.buildActivity(WhiteTopBarActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void splitsBannersFromCellsAndOpensTappedColumn() {
        show("");
        // Because the list has a header view, its adapter is a HeaderViewListAdapter, and position
        // 0 is that header.
        HeaderViewListAdapter wrapper = (HeaderViewListAdapter) fragment.list.getAdapter();
        BaseGridListAdapter<ColumnCmsEntry> grid = (BaseGridListAdapter<ColumnCmsEntry>) wrapper.getWrappedAdapter();
        // banners sorted by sort, each followed by a gap
        LinearLayout header = (LinearLayout) wrapper.getView(0, null, fragment.list);
        // Two banners, each followed by a gap view, make four children, so the banners sit at
        // indices 0 and 2.
        assertEquals(4, header.getChildCount());
        assertEquals("B1", ((ColumnCmsEntry) header.getChildAt(0).getTag(R.id.vod_top_id)).getName());
        assertEquals("B2", ((ColumnCmsEntry) header.getChildAt(2).getTag(R.id.vod_top_id)).getName());
        // four cells in the order given: two rows of three, the last two cells hidden
        assertEquals(2, grid.getCount());
        ViewGroup row = (ViewGroup) grid.getView(1, null, fragment.list);
        assertEquals("G4", ((TextView) row.getChildAt(0).findViewById(R.id.tv_host_name)).getText().toString());
        assertEquals(View.INVISIBLE, row.getChildAt(1).getVisibility());

        // G4 has id 15, and that id reaches the opened HeadLinePtrFragment as its "id" argument.
        row.getChildAt(0).performClick();
        Fragment page = opened();
        assertTrue(page instanceof HeadLinePtrFragment);
        assertEquals(15, page.getArguments().getLong("id"));

        // a parent_column cell and a news_topic banner open the special topic's web page
        ((ViewGroup) grid.getView(0, null, fragment.list)).getChildAt(1).performClick();
        page = opened();
        assertEquals("http://127.0.0.1:8089/m/specials/13",
                shadowOf((android.webkit.WebView) ((ViewGroup) page.getView()).getChildAt(0)).getLastLoadedUrl());
        // Header child 0 is B1, with key news_topic and id 12, so its page gets the special-topic
        // URL as an argument.
        header.getChildAt(0).performClick();
        assertEquals("http://127.0.0.1:8089/m/specials/12",
                opened().getArguments().getString(BaseAndroidWebFragment.WEB_URL));
    }

    @Test
    public void unknownKeyShowsEmptyState() {
        show("none");
        // Child 1 of the fragment's root view is the empty-state view.
        View empty = ((ViewGroup) fragment.getView()).getChildAt(1);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Subtracting the header count from the wrapped count leaves the number of grid rows,
        // which is 0 here.
        assertEquals(0, fragment.list.getAdapter().getCount() - fragment.list.getHeaderViewsCount());
    }
}
