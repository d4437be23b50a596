/*
 * Robolectric tests for NormalGeneralRadioFragment, hosted in DefaultFragmentActivity with column
 * 4 and data served by a StubServer from radio-data.json. setUp loads the settings, clears the
 * column list, registers media info for the three stream URLs and records every created player. It
 * then waits until the pager has an adapter, which marks the end of the column load. Tests drive
 * playback through the home router's float player, RxBus intents and page clicks, and they read
 * what is playing from the newest shadow player. tearDown dismisses the router's float view as
 * well as destroying the activity, so one test's playing state does not carry into the next.
 */
package com.norrenia.cms.ui.fragment.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.ds.app.Await;
import com.ds.app.R;
import com.ds.stubserver.StubServer;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.modulecommon.RouteCenter;
import com.norrenia.modulecommon.router.IHomeRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class NormalGeneralRadioFragmentTest {
    private static final String A = "http://127.0.0.1:8089/a/";
    private StubServer server;
    private ActivityController<DefaultFragmentActivity> controller;
    private NormalGeneralRadioFragment page;
    private IHomeRouter router;
    /**
     * Players are added in creation order, so the last entry is the current one.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        String data = new Scanner(getClass().getClassLoader().getResourceAsStream("radio-data.json"), "UTF-8").useDelimiter("\\A").next();
        server = new StubServer(data, 8089).start();
        // Settings come from the stub, so they can only load after the server has started.
        AppApiManager.getInstance().loadSettings();
        ColumnBasicListManager.getInstance().set_columnList(null);
        for (String url : new String[]{"7.m3u8", "42.mp3", "43.mp3"}) {
            // ShadowMediaPlayer only prepares data sources it has media info for. Each one gets a
            // duration of 3600000 ms (one hour) and a preparation delay of 0.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(A + url), new ShadowMediaPlayer.MediaInfo(3600000, 0));
        }
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        router = RouteCenter.homeRouter();
        controller = open();
        page = (NormalGeneralRadioFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The adapter is set on the main thread once the column response is handled, and Await
        // idles the looper until that happens.
        Await.until(() -> page.pagerContent.getAdapter() != null);
    }

    private static ActivityController<DefaultFragmentActivity> open() {
        Bundle args = new Bundle();
        // The fragment takes its column from the "columnId" entry of the args bundle, which
        // DefaultFragmentActivity passes along from the "args" extra.
        args.putLong("columnId", 4);
        return Robolectric.buildActivity(DefaultFragmentActivity.class, new Intent(RuntimeEnvironment.getApplication(), DefaultFragmentActivity.class)
                .putExtra("fragment", NormalGeneralRadioFragment.class.getName()).putExtra("args", args)).setup();
    }

    @After
    public void tearDown() {
        server.stop();
        // The float view belongs to the router and outlives the activity, so it is dismissed
        // separately.
        router.dismissInnerRadioView();
        controller.pause().stop().destroy();
    }

    private void assertPlaying(String file) {
        assertEquals(DataSource.toDataSource(A + file), players.get(players.size() - 1).getDataSource());
    }

    private void click(int id) {
        controller.get().findViewById(id).performClick();
        // Idling after the click runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadedColumnFillsTheStripAndTheFloatPlayerGetsEveryChannel() throws Exception {
        // The three channels fill the strip, the first channel's name shows, and autoplay has
        // already started channel 41's stream.
        assertEquals(3, page.recyclerContent.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, page.titleRecyclerContentLl.getVisibility());
        assertEquals("城市之声", page.textName.getText().toString());
        PagerAdapter tabs = page.pagerContent.getAdapter();
        assertEquals("音频点播 节目单 边听边聊", tabs.getPageTitle(0) + " " + tabs.getPageTitle(1) + " " + tabs.getPageTitle(2));
        // The third tab, the chat, gets the channel's chat id as its "chatId" argument.
        assertEquals(501, ((FragmentPagerAdapter) tabs).getItem(2).getArguments().getLong("chatId"));
        assertEquals(41, router.getAudioPlayingId());
        assertTrue(router.isMainTabFloatViewPlaying());
        assertPlaying("7.m3u8");

        // the float player holds the whole list: next plays channel 42 (live without URL: link_url)
        click(R.id.float_radio_next);
        // After the switch to channel 42, the tab strip is hidden.
        assertEquals(View.GONE, page.tabLayout.getVisibility());
        assertEquals(42, router.getAudioPlayingId());
        assertPlaying("42.mp3");
        assertEquals("交通广播", page.textName.getText().toString());
        click(R.id.float_radio_next);
        assertPlaying("43.mp3");
        assertEquals("音乐广播", page.textName.getText().toString());
    }

    @Test
    public void autoplayOffShowsThePlayButtonWhoseClickStartsOnce() throws Exception {
        ShadowLog.clear();
        // Position 2 is channel 43. The DataCollection log shows the visit to 41 with status FALSE
        // and to 43 with status TRUE, while the float player stays stopped and the play button
        // shows.
        page.recyclerContent.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(router.isMainTabFloatViewPlaying());
        assertNull(controller.get().findViewById(R.id.float_radio_title));
        assertEquals(View.VISIBLE, page.imagePlay.getVisibility());
        String visits = ShadowLog.getLogsForTag("DataCollection").toString();
        assertTrue(visits, visits.contains("id=41 title=城市之声 url= status=FALSE") && visits.contains("id=43 title=音乐广播 url= status=TRUE"));

        // The play button starts channel 43 and hides itself.
        page.imagePlay.performClick();
        assertEquals(43, router.getAudioPlayingId());
        assertPlaying("43.mp3");
        assertEquals(View.GONE, page.imagePlay.getVisibility());

        // closing the float player brings the play button back
        click(R.id.float_radio_close);
        assertFalse(router.isMainTabFloatViewPlaying());
        assertEquals(View.VISIBLE, page.imagePlay.getVisibility());

        // the click allowed one start only: showing the page again does not restart it
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(router.isMainTabFloatViewPlaying());
        assertEquals(View.VISIBLE, page.imagePlay.getVisibility());
    }

    @Test
    public void aNullListOrChannelsNotYetLoadedDoNotBreakThePage() throws Exception {
        // A null list with an empty second list leaves the strip empty, and a play click then has
        // no channel to start and must not throw.
        page.getContentAndLiveUrlSucceed(null, new ArrayList<>());
        assertEquals(0, page.recyclerContent.getAdapter().getItemCount());
        page.imagePlay.performClick();

        // channels that did not load: the new page passes over an audio check and still hears a close
        server.stop();
        ShadowToast.reset();
        NormalGeneralRadioFragment empty = (NormalGeneralRadioFragment) open().get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Await.until(() -> ShadowToast.getLatestToast() != null);
        // The audio check arrives while no channels are loaded. The play button is then hidden so
        // that the close event's effect, showing it again, can be seen.
        RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.ACTION_AUDIO_CHECK"));
        empty.imagePlay.setVisibility(View.GONE);
        RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.ACTION_AUDIO_CLOSE"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, empty.imagePlay.getVisibility());
    }
}
