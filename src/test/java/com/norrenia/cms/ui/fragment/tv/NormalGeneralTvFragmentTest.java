/*
 * Tests NormalGeneralTvFragment inside Host, an AbsVideoScreenSwitchActivity that adds the page
 * for column 3. A StubServer serves tv-data.json, whose "columns" member also seeds the column
 * manager. setUp waits until the shared player's shadow VideoView has a path, the ad film first.
 * Tests advance playback by calling the shadow's prepared, completion and error listeners
 * directly, and they read reports from the DataCollection and AdModule log tags. The page stops
 * the player on a 50 ms timer once it is hidden, so tearDown and the recreate test keep the looper
 * running long enough for that timer to fire.
 */
package com.norrenia.cms.ui.fragment.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.Await;
import com.ds.stubserver.StubServer;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.norrenia.cms.R;
import com.norrenia.core.base.activity.AbsVideoScreenSwitchActivity;
import com.norrenia.core.base.adapter.CommonFragmentPagerAdapter;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.rx.RxBus;
import com.norrenia.modulecommon.cms.model.ColumnCmsEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class NormalGeneralTvFragmentTest {
    public static class Host extends AbsVideoScreenSwitchActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme has to be set before super.onCreate so that the views created next are
            // styled with it.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.fragment_container);
            setContentView(container);
            // On recreate the fragment manager restores the old page by itself, and adding another
            // here would give two pages.
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, NormalGeneralTvFragment.newInstance(3)).commitNow();
            }
        }
    }

    private StubServer server;
    private ActivityController<Host> controller;
    private Host host;
    private NormalGeneralTvFragment page;
    private ShadowVideoView video;

    @Before
    public void setUp() throws Exception {
        String data = new Scanner(getClass().getClassLoader().getResourceAsStream("tv-data.json"), "UTF-8").useDelimiter("\\A").next();
        server = new StubServer(data, 8089).start();
        AppApiManager.getInstance().loadSettings();
        // Only the "columns" member of the data is turned into the ColumnCmsEntry list, and the
        // TypeToken keeps the element type.
        ColumnBasicListManager.getInstance().set_columnList(new Gson().fromJson(JsonParser.parseString(data).getAsJsonObject().get("columns"),
                new TypeToken<ArrayList<ColumnCmsEntry>>() {}.getType()));
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        page = (NormalGeneralTvFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        video = shadowOf(host.getVideoPlayer().getmVideoView());
        // The first path the page sets is the ad film, so this wait means the channel data has
        // loaded.
        Await.until(() -> video.getVideoPath() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        server.stop();
        // A test may already have paused the activity, so it is paused only if it is still
        // resumed.
        if (host.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            controller.pause();
        }
        // the page stops the player 50 ms after it is hidden, while its view is still there
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        controller.stop().destroy();
    }

    @Test
    public void twoChannelsShowTheStripAndTheFirstChannelPlaysAfterItsAdFilm() {
        assertEquals(View.VISIBLE, page.titleRecyclerContentLl.getVisibility());
        // Two channels fill the strip, and the first one's name is shown.
        assertEquals(2, page.recyclerContent.getAdapter().getItemCount());
        assertEquals("综合频道", page.textName.getText().toString());
        // vod column, the known extra column (99 is unknown), program list, chat in the channel's room
        String[] titles = {"新闻联播", "纪录片", "节目单", "边看边聊"};
        assertEquals(titles.length, page.tabLayout.getTabCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], page.tabLayout.getTabAt(i).getText().toString());
        }
        // With four tabs, the tab layout is set to scroll.
        assertEquals(TabLayout.MODE_SCROLLABLE, page.tabLayout.getTabMode());
        // The fourth tab, the chat, gets the channel's chat id, 501, as its "chatId" argument.
        TvChatFragment chat = (TvChatFragment) ((CommonFragmentPagerAdapter) page.pagerContent.getAdapter()).getItem(3);
        assertEquals(501, chat.requireArguments().getLong("chatId"));

        // The activity's shared player is moved into the page's videoContainer.
        assertSame(host.getVideoPlayer(), page.videoContainer.getChildAt(0));
        assertEquals("http://127.0.0.1:8089/media/ad.mp4", video.getVideoPath());
        // a tap on the ad film reports the click and opens the ad's link
        host.getVideoPlayer().performClick();
        assertEquals("click id=1 adId=9 style=STYLE_TVLIVE_HEADER", ShadowLog.getLogsForTag("AdModule").get(0).msg);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("com.norrenia.core.common_components.web.VoteWebFragment", web.getStringExtra("fragment"));
        assertEquals("http://127.0.0.1:8089/m/ad/9", web.getBundleExtra("args").getString("BaseAndroidWebFragment_web_url"));

        // While the ad is prepared the play button shows. When the ad completes, the channel
        // stream loads, and preparing that stream hides the button.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.VISIBLE, page.liveYvPlayBtn.getVisibility());
        video.getOnCompletionListener().onCompletion(null);
        assertEquals("http://127.0.0.1:8089/media/a.m3u8", video.getVideoPath());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, page.liveYvPlayBtn.getVisibility());
    }

    @Test
    public void aChannelWithoutLiveIdPlaysItsLinkAndAutoplayZeroWaitsForTheButton() throws Exception {
        // Position 1 is the second channel, which has no live id, so its link is played. The path
        // changes only after its data loads, hence the wait.
        page.recyclerContent.findViewHolderForAdapterPosition(1).itemView.performClick();
        Await.until(() -> "http://127.0.0.1:8089/media/b.m3u8".equals(video.getVideoPath()));
        assertEquals("公共频道", page.textName.getText().toString());
        assertEquals(View.GONE, page.tabLayout.getVisibility());
        // its one tab is its own replay column, not the first channel's page at that place
        Fragment shown = (Fragment) page.pagerContent.getAdapter().instantiateItem(page.pagerContent, 0);
        assertEquals(22, shown.requireArguments().getLong("type"));
        video.getOnPreparedListener().onPrepared(null);
        // With autoplay 0, preparing the stream leaves it paused and shows the button.
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(View.VISIBLE, page.liveYvPlayBtn.getVisibility());

        // A button tap followed by a prepare starts playback and hides the button.
        page.liveYvPlayBtn.performClick();
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, page.liveYvPlayBtn.getVisibility());

        // a program picked on the bus plays at once, autoplay or not
        RxBus.getInstance().post(new Intent("com.norrenia.lscms.app.util.ACTION_TV_CHECK").putExtra("programListUrl", "http://127.0.0.1:8089/media/p.m3u8"));
        // RxBus delivers on the main looper, so it is idled before the path is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1:8089/media/p.m3u8", video.getVideoPath());
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // A playback error shows the button again and shows the "播放失败" toast.
        video.getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, page.liveYvPlayBtn.getVisibility());
        assertEquals("播放失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void playReportsEveryMinuteAndTheLastOnHide() throws Exception {
        // Completing the ad and preparing the live stream start the play that is reported.
        video.getOnCompletionListener().onCompletion(null);
        video.getOnPreparedListener().onPrepared(null);
        ShadowLog.clear();
        // Advancing the fake clock by 120 s fires the one-minute report twice, each with
        // duration=60 and status=TRUE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(2, ShadowLog.getLogsForTag("DataCollection").size());
        assertTrue(ShadowLog.getLogsForTag("DataCollection").get(1).msg.startsWith("tvPlay type=Live user=0 id=301 title=综合频道 duration=60 status=TRUE"));

        // Hiding the page triggers one last report with status=FALSE once the 50 ms timer runs.
        controller.pause();
        Await.until(() -> ShadowLog.getLogsForTag("DataCollection").size() == 3);
        assertTrue(ShadowLog.getLogsForTag("DataCollection").get(2).msg.contains("status=FALSE endTime=20"));
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        // No more reports after another 120 s shows that the minute timer stopped along with the
        // player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(3, ShadowLog.getLogsForTag("DataCollection").size());
    }

    @Test
    public void turningTheDeviceStillClosesThePlaybackReport() throws Exception {
        video.getOnCompletionListener().onCompletion(null);
        video.getOnPreparedListener().onPrepared(null);
        ShadowLog.clear();
        // recreate destroys the old page, and Host adds no new one because a saved state exists.
        controller.recreate();
        host = controller.get();
        // the old page's 50 ms timer fires after its view is gone
        Await.until(() -> ShadowLog.getLogsForTag("DataCollection").stream().anyMatch(log -> log.msg.contains("status=FALSE endTime=20")));
    }

    @Test
    public void theProgramListShowsTheLivesProgramsAndATapPlaysOne() throws Exception {
        // The third tab is the program list, which loads the live programs from the stub.
        page.tabLayout.getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) ((CommonFragmentPagerAdapter) page.pagerContent.getAdapter()).getItem(2).getView();
        // The rows appear only after the program request returns.
        Await.until(() -> list.getChildCount() == 2);
        String shown = "";
        for (int i = 0; i < list.getChildCount(); i++) {
            shown += ((TextView) list.getChildAt(i).findViewById(R.id.tv_program_time)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.tv_program_title)).getText() + "; ";
        }
        assertEquals("08:00 早间新闻; 19:00 晚间新闻; ", shown);

        // Tapping the second row, the 19:00 program, plays that program's own stream.
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("节目单 shows: " + shown + "a tap on the second plays " + video.getVideoPath());
        assertEquals("http://127.0.0.1:8089/media/p19.m3u8", video.getVideoPath());
    }
}
