/*
 * Checks the host list of column 5 against hosts-data.json on port 8089, hosted in a plain
 * AppCompatActivity. The fragment's root holds a PtrFrameLayout whose first child is the ListView,
 * and pull drives that frame with DOWN, MOVE and UP events. The first test pages forward,
 * refreshes, taps a host and follows the intent into HostPersonInfoActivity; the second shows that
 * a page whose request failed is requested again rather than skipped.
 */
package com.norrenia.dazhoucms.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.app.Await;
import com.bumptech.glide.request.Request;
import com.ds.stubserver.StubServer;
import com.norrenia.dazhoucms.app.R;
import com.norrenia.dazhoucms.app.act.HostPersonInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;

import in.srain.cube.views.ptr.PtrFrameLayout;

@RunWith(RobolectricTestRunner.class)
public class HostListFragmentTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        InputStream in = getClass().getClassLoader().getResourceAsStream("hosts-data.json");
        server = new StubServer(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), 8089).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A fromY above toY drags up, used here to load more at the last row; the reverse drags down
     * for a refresh at the top.
     */
    private static void pull(PtrFrameLayout frame, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Opens column 5's host list in the activity and gives its pull frame, which holds the list. */
    private static PtrFrameLayout open(AppCompatActivity activity) {
        HostListFragment fragment = new HostListFragment();
        Bundle args = new Bundle();
        args.putLong(HostListFragment.KEY_HOST_COLUMN_ID, 5);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // open relies on the pull frame being child 0 of the fragment's root view.
        return (PtrFrameLayout) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    @Test
    public void loadsPagesAppendsOnPullUpRefreshesAndOpensTappedHostsPage() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PtrFrameLayout frame = open(activity);
        ListView list = (ListView) frame.getChildAt(0);

        Await.until(() -> list.getAdapter().getCount() == 20);
        // Glide keeps its load Request as the ImageView's tag, so the tag tells when the picture
        // has finished loading.
        ImageView row = list.getChildAt(0).findViewById(R.id.item_host_image);
        // a row shows its host's picture from the server, not the transparent error
        Await.until(() -> ((Request) row.getTag()).isComplete());
        // The list is scrolled to its last loaded row first, so the drag up that follows asks for
        // the next page.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        pull(frame, 600, 100);
        // page 2 holds the column's last two hosts; the other column's host is left out
        Await.until(() -> list.getAdapter().getCount() == 22);
        // Index 20 is the first row of page two, host 121.
        assertEquals(121L, ((com.norrenia.dazhoucms.app.model.IHostData) list.getAdapter().getItem(20)).getHostId());
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A drag down from the top refreshes back to page one's 20 rows.
        pull(frame, 100, 600);
        Await.until(() -> list.getAdapter().getCount() == 20);

        // This list has no header offset, so position 2 is the third host, id 103.
        list.performItemClick(list, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HostPersonInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(103L, intent.getLongExtra("HostPersonInfoActivity_host_id", 0));

        // The page is built from the captured intent, so the host id extra is all it gets; it
        // loads the name and picture itself.
        HostPersonInfoActivity page = Robolectric.buildActivity(HostPersonInfoActivity.class, intent).setup().get();
        TextView name = page.findViewById(R.id.host_info_name);
        ImageView picture = page.findViewById(R.id.host_info_image);
        Await.until(() -> name.getText().length() > 0 && ((Request) picture.getTag()).isComplete());
        System.out.println("host page shows: name " + name.getText() + ", picture " + picture.getDrawable());
        assertEquals("h3", name.getText().toString());
    }

    @Test
    public void loadMoreAsksAgainForAFailedPage() throws Exception {
        PtrFrameLayout frame = open(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        ListView list = (ListView) frame.getChildAt(0);
        Await.until(() -> list.getAdapter().getCount() == 20);
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
        pull(frame, 600, 100);
        // The failed request must end the refreshing state before the server returns.
        Await.until(() -> !frame.isRefreshing());
        // Restarted from the stopped server's data on the same port.
        server = new StubServer(server.data().toString(), 8089).start();
        pull(frame, 600, 100);
        // the failed page 2 comes now, not page 3
        Await.until(() -> list.getAdapter().getCount() == 22);
    }
}
