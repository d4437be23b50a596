/*
 * Tests CmsContentBottomView, the bar of like, share, comment and collect controls on a content
 * detail page, against a StubServer fed from culture-data.json. setUp seeds the columns from the
 * server data, loads the settings and signs in. It then opens content 900 through
 * NewsDatailHelper, builds the started WhiteTopBarActivity and waits until the bar has loaded its
 * collected state. server.data() is the stub's live JSON, so tests count the likes, collects and
 * comments that requests have stored there.
 */
package com.norrenia.cms.widget.cmsdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ds.app.Await;
import com.ds.app.R;
import com.ds.app.business.NewsDatailHelper;
import com.ds.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.common_components.cms.ColumnBasicListManager;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.modulecommon.cms.model.ContentCmsEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class CmsContentBottomViewTest {
    private StubServer server;
    private CmsContentBottomView bar;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(new Scanner(getClass().getClassLoader().getResourceAsStream("culture-data.json"), "UTF-8")
                .useDelimiter("\\A").next(), 8089).start();
        // The columns come from the same JSON the stub serves, so the page and the server agree.
        ColumnBasicListManager.getInstance().set_columnList(new Gson().fromJson(server.data().get("columns"),
                new TypeToken<java.util.List<com.norrenia.modulecommon.cms.model.ColumnCmsEntry>>() { }.getType()));
        AppApiManager.getInstance().loadSettings();
        // signed in after the app started: the shared client's token holder learns it too
        AppUserManager.getInstance().saveLogin("t1", 1);
        // Both are set before the detail page is opened, so its first requests already run signed
        // in.
        ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().setCurrentToken("t1");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // goDetail starts the detail activity, and the next line reads its intent.
        new NewsDatailHelper(activity).goDetail(new Gson().fromJson("{id:900,title:'竹编'}", ContentCmsEntry.class));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WhiteTopBarActivity page = Robolectric.buildActivity(WhiteTopBarActivity.class, intent).setup().get();
        bar = page.findViewById(R.id.cms_detail_bottom);
        // isCollect turns true only when the server's collected state arrives, so the counts below
        // are loaded by then.
        Await.until(() -> bar.isCollect);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(TextView view) {
        // A hidden count reads as "", so a count the bar hides compares as empty.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private int stored(String key) {
        // The size of an array in the stub's data shows how many items requests have stored.
        return server.data().getAsJsonArray(key).size();
    }

    @Test
    public void likeTogglesCountAndStateAndCollectFollowsTheServer() throws Exception {
        // The initial counts as the bar shows them, including the share count shown as "99+", with
        // the liked colour and the selected favourite icon.
        assertEquals("2", text(bar.priseNumberTxt));
        assertEquals(0xFF7B4FD6, bar.priseNumberTxt.getCurrentTextColor());
        assertEquals("99+", text(bar.shareNumberTxt));
        assertEquals("1", text(bar.commentNumberTxt));
        assertEquals("1", text(bar.favoriteNumberTxt));
        assertEquals(R.drawable.icon_cms_detail_favorite_select, shadowOf(bar.imgFavorite.getDrawable()).getCreatedFromResId());

        // Each tap flips attitude_state. From 1 to 0 the count drops from 2 to 1 and the colour
        // changes; tapping again restores both and stores a second like.
        bar.imgPrise.performClick();
        Await.until(() -> bar.cmsInfoEntry.getAttitude_state() == 0);
        assertEquals("1", text(bar.priseNumberTxt));
        assertEquals(0xFF666666, bar.priseNumberTxt.getCurrentTextColor());
        assertEquals(1, stored("likes"));
        bar.imgPrise.performClick();
        Await.until(() -> bar.cmsInfoEntry.getAttitude_state() == 1);
        assertEquals("2", text(bar.priseNumberTxt));
        assertEquals(2, stored("likes"));

        // Removing the collect hides its count, swaps the icon and empties the stored collects.
        bar.imgFavorite.performClick();
        Await.until(() -> !bar.isCollect);
        assertEquals("", text(bar.favoriteNumberTxt));
        assertEquals(R.drawable.icon_cms_detail_favorite, shadowOf(bar.imgFavorite.getDrawable()).getCreatedFromResId());
        assertEquals(0, stored("collects"));
        // This toast's text is read from its custom view.
        assertEquals("取消收藏成功", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        bar.imgShare.performClick();
        // Share opens a popup window instead of starting an activity.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void emptyCommentSendsNothingAndARealOneIsStoredAndCounted() throws Exception {
        bar.tvComment.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An empty comment is refused with a toast, and the dialog stays open.
        dialog.findViewById(R.id.comment_send).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("编得真好");
        dialog.findViewById(R.id.comment_send).performClick();
        // The dialog closes at once, while the count changes only after the request returns.
        assertFalse(dialog.isShowing());
        Await.until(() -> "2".equals(text(bar.commentNumberTxt)));
        JsonArray comments = server.data().getAsJsonArray("comments");
        assertEquals(2, comments.size());
        assertEquals("编得真好", comments.get(1).getAsJsonObject().get("text").getAsString());
        // the column reviews comments first
        assertEquals("评论成功，等待审核", ShadowToast.getTextOfLatestToast());
    }
}
