/*
 * Drives the clue news page inside a Robolectric host activity against a StubServer on port 8089,
 * seeded from the clue_news.json resource. The tests check the personal hot count, the hot and
 * newest lists, the newest-list tabs, the notices, opening a detail page, RxBus-triggered reloads
 * and pull-to-refresh. Each test edits server.data() before or after open() to shape what the page
 * fetches next. open() stores the fragment's root view in page, which ids() and pullDown() search,
 * so open() must run before either. Async loads are awaited with Await.until polling view state,
 * and tearDown frees the port for the next test.
 */
package com.norrenia.pscms.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ds.app.Await;
import com.ds.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.pscms.R;
import com.norrenia.pscms.model.ReportCueDetailBean;
import com.sun.net.httpserver.HttpServer;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ReportClueNewsFragmentTest {
    private Application app;
    private StubServer server;
    /**
     * Root view of the fragment from the latest open(); ids() and pullDown() search only this
     * view, so reassigning it points their lookups at another page.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The \\A delimiter makes Scanner return the whole stream as one token, the full JSON
        // text; try-with-resources closes the stream after the server is built.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("clue_news.json")) {
            server = new StubServer(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), 8089).start();
        }
    }

    @After
    public void tearDown() {
        // server is null when setUp failed before start, or when a test stopped it itself, as
        // emptyUserInfoReplyKeepsThePrompt does.
        if (server != null) server.stop();
    }

    @Test
    public void showsHotCountHotListNewestByTabAndNotices() throws Exception {
        // Saves a login for user id 1 with token t1 so the page also requests this user's own hot
        // count.
        AppUserManager.getInstance().saveLogin("t1", 1);
        open();
        TextView mine = page.findViewById(R.id.cue_tv_my_achiv_hot);
        ViewFlipper notices = page.findViewById(R.id.cue_flipper_notice);
        // Waits for all four async results (the count text, both lists and the notice flipper);
        // asserting earlier would race the requests.
        Await.until(() -> mine.getText().toString().startsWith("已有") && ids(R.id.cue_recycler_hot).size() > 0
                && ids(R.id.cue_recycler_new).size() > 0 && notices.getChildCount() > 0);
        assertEquals("已有2条爆料上热门 >", mine.getText().toString());
        assertEquals(Arrays.asList(6L, 5L, 4L, 3L, 2L), ids(R.id.cue_recycler_hot));
        assertEquals(Arrays.asList(7L, 6L, 5L, 4L, 3L, 2L, 1L), ids(R.id.cue_recycler_new));
        // The two tabs split the seven clues into odd and even ids; a clue added later with quoted
        // false lands in the new_cue_no tab.
        page.findViewById(R.id.new_cue_get).performClick();
        assertEquals(Arrays.asList(7L, 5L, 3L, 1L), ids(R.id.cue_recycler_new));
        page.findViewById(R.id.new_cue_no).performClick();
        assertEquals(Arrays.asList(6L, 4L, 2L), ids(R.id.cue_recycler_new));
        assertEquals(2, notices.getChildCount());
        assertEquals("公告一", ((TextView) notices.getChildAt(0)).getText().toString());

        // Idles the main looper so the RecyclerView lays out its rows; otherwise
        // findViewHolderForAdapterPosition(0) can return null.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) page.findViewById(R.id.cue_recycler_hot)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the first hot row (id 6) starts the host activity again, naming the detail
        // fragment and passing the id as a string inside the args bundle.
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(ReportClueNewsDetailFragment.class.getName(), detail.getStringExtra("fragment"));
        assertEquals("6", detail.getBundleExtra("args").getString("id"));
    }

    @Test
    public void guestWithNoCluesOrNoticesSeesPlaceholderAndMustLogIn() throws Exception {
        // Empty arrays replace the seeded clues and notices before open(), and no login is saved,
        // so the page runs as a guest with nothing to list.
        server.data().add("clues", new JsonArray());
        server.data().add("clue_notices", new JsonArray());
        open();
        ViewFlipper notices = page.findViewById(R.id.cue_flipper_notice);
        View hot = page.findViewById(R.id.cue_ll_hot);
        // With no clues the hot section is GONE, and the flipper still gets one placeholder child.
        Await.until(() -> notices.getChildCount() > 0 && hot.getVisibility() == View.GONE);
        assertEquals(1, notices.getChildCount());
        assertEquals("暂无公告", ((TextView) notices.getChildAt(0)).getText().toString());

        // As a guest, tapping the achievement row only shows a toast and starts no activity.
        page.findViewById(R.id.cue_ll_my_achiv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void intentNamingThePageReloadsNewestIntoChosenTab() throws Exception {
        open();
        // Waits for all seven clues before switching tabs, so the click acts on a loaded list.
        Await.until(() -> ids(R.id.cue_recycler_new).size() == 7);
        page.findViewById(R.id.new_cue_no).performClick();
        // The new clue exists only on the server until the page refetches.
        server.data().getAsJsonArray("clues").add(clue(8, false, false, 2));
        // new Intent(String) sets the action, and an action equal to the fragment's class name
        // makes the page reload; the list keeps the chosen tab, giving 8, 6, 4, 2.
        RxBus.getInstance().post(new Intent(ReportClueNewsFragment.class.getName()));
        Await.until(() -> ids(R.id.cue_recycler_new).size() == 4);
        assertEquals(Arrays.asList(8L, 6L, 4L, 2L), ids(R.id.cue_recycler_new));
    }

    @Test
    public void pullDownReloadsAllFourAndSpinnerStopsWithTheLastAnswer() throws Exception {
        AppUserManager.getInstance().saveLogin("t1", 1);
        open();
        ViewFlipper notices = page.findViewById(R.id.cue_flipper_notice);
        TextView mine = page.findViewById(R.id.cue_tv_my_achiv_hot);
        Await.until(() -> notices.getChildCount() == 2 && mine.getText().toString().startsWith("已有")
                && ids(R.id.cue_recycler_hot).size() > 0 && ids(R.id.cue_recycler_new).size() == 7);
        // Clue 8 is quoted, hot and owned by user 1, so it raises the count from 2 to 3 and heads
        // both lists; with the third notice, one pull must refresh all four sources.
        server.data().getAsJsonArray("clues").add(clue(8, true, true, 1));
        JsonObject notice = new JsonObject();
        notice.addProperty("title", "公告三");
        server.data().getAsJsonArray("clue_notices").add(notice);
        PtrFrameLayout frame = pullDown();
        assertEquals("已有3条爆料上热门 >", mine.getText().toString());
        assertEquals(8L, (long) ids(R.id.cue_recycler_hot).get(0));
        assertEquals(8L, (long) ids(R.id.cue_recycler_new).get(0));
        assertEquals(3, notices.getChildCount());
        // pullDown also returns on its 5 s timeout, so this check shows the spinner actually
        // stopped.
        assertTrue(!frame.isRefreshing());
    }

    @Test
    public void closedPageNoLongerReloadsOnTheIntent() throws Exception {
        ActivityController<DefaultFragmentActivity> first = open();
        View old = page;
        Await.until(() -> ids(R.id.cue_recycler_new).size() == 7);
        // Driving the first host through destroy ends that page; the next open() makes page point
        // at a second instance.
        first.pause().stop().destroy();
        open();
        Await.until(() -> ids(R.id.cue_recycler_new).size() == 7);
        server.data().getAsJsonArray("clues").add(clue(8, false, false, 2));
        RxBus.getInstance().post(new Intent(ReportClueNewsFragment.class.getName()));
        // Only the live page is awaited here; the sleep and idle then give any late delivery to
        // the destroyed page time to arrive before its list is checked at 7.
        Await.until(() -> ids(R.id.cue_recycler_new).size() == 8);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        page = old;
        assertEquals(7, ids(R.id.cue_recycler_new).size());
    }

    @Test
    public void emptyUserInfoReplyKeepsThePrompt() throws Exception {
        // The stub is replaced on the same port; setting server to null keeps tearDown from
        // stopping it twice.
        server.stop();
        server = null;
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 8089), 0);
        // Every path answers status 200 with no body, since length -1 means no response body, so
        // each request of the page gets an empty reply.
        empty.createContext("/", e -> {
            e.sendResponseHeaders(200, -1);
            e.close();
        });
        empty.start();
        try {
            AppUserManager.getInstance().saveLogin("t1", 1);
            open();
            TextView mine = page.findViewById(R.id.cue_tv_my_achiv_hot);
            String before = mine.getText().toString();
            // Even with empty replies the pull must end with the spinner stopped, and the
            // hot-count text stays as it was.
            assertTrue(!pullDown().isRefreshing());
            assertEquals(before, mine.getText().toString());
        } finally {
            // Stopped in finally with zero delay so the port is freed even when an assertion
            // fails.
            empty.stop(0);
        }
    }

    /**
     * setup() runs the host through create, start and resume; the fragment extra names the class
     * to place in R.id.fragment_container, and the controller is returned so a test can drive
     * later lifecycle steps.
     */
    private ActivityController<DefaultFragmentActivity> open() {
        Intent intent = new Intent(app, DefaultFragmentActivity.class).putExtra("fragment", ReportClueNewsFragment.class.getName());
        ActivityController<DefaultFragmentActivity> host = Robolectric.buildActivity(DefaultFragmentActivity.class, intent).setup();
        page = host.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView();
        return host;
    }

    /** Pulls the page down and runs the main looper until the spinner stops (or 5 s pass). */
    private PtrFrameLayout pullDown() throws InterruptedException {
        // Walks up from a view inside the page to the PtrFrameLayout that wraps it.
        View content = page.findViewById(R.id.cue_ll_my_achiv);
        while (!(content instanceof PtrFrameLayout)) {
            content = (View) content.getParent();
        }
        PtrFrameLayout frame = (PtrFrameLayout) content;
        frame.autoRefresh(true, true);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 5000;
        // Runs one queued main-looper task at a time so replies posted back to the main thread get
        // delivered; when the queue is empty it sleeps 10 ms to let background requests finish.
        while (frame.isRefreshing() && System.currentTimeMillis() < deadline) {
            if (looper.isIdle()) Thread.sleep(10);
            else looper.runOneTask();
        }
        return frame;
    }

    /**
     * Builds a clue in the shape the stub serves: the title is the prefix plus the id, with the
     * quoted and hot flags and the owner user_id; created_at appends the id as a single digit, so
     * only ids 1 to 9 keep its format, and a higher id sorts as newer.
     */
    private static JsonObject clue(long id, boolean quoted, boolean hot, long userId) {
        JsonObject clue = new JsonObject();
        clue.addProperty("id", id);
        clue.addProperty("title", "线索" + id);
        clue.addProperty("quoted", quoted);
        clue.addProperty("hot", hot);
        clue.addProperty("user_id", userId);
        clue.addProperty("created_at", "2024-05-0" + id + " 08:00");
        return clue;
    }

    @SuppressWarnings("unchecked")
    private List<Long> ids(int recyclerId) {
        List<Long> ids = new ArrayList<>();
        RecyclerView recycler = page.findViewById(recyclerId);
        for (ReportCueDetailBean bean : ((BaseQuickAdapter<ReportCueDetailBean, ?>) recycler.getAdapter()).getData()) {
            ids.add(bean.getId());
        }
        return ids;
    }
}
