/*
 * Tests the fast-pass helper against fast-server.json on port 8089: the upload permission check by
 * token, and the quality picker popup that loads image and video presets, stores the chosen ones
 * on the helper and starts the upload screen. The tests read and set the helper's token and
 * configs directly, and the picker test clears the picture config first so the unchosen state can
 * be checked.
 */
package com.norrenia.fasttransfer.widgets;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.Await;
import com.ds.stubserver.StubServer;
import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.fasttransfer.R;
import com.norrenia.fasttransfer.ui.activity.FileUploadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FastPassTest {
    private StubServer server;
    private final ImageTextFastPassInitHelper helper = ImageTextFastPassInitHelper.createImageTextFastPassInitHelper();

    @Before
    public void startServer() throws Exception {
        InputStream in = getClass().getResourceAsStream("/fast-server.json");
        server = new StubServer(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), 8089).start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Sets the token the check sends, then waits for the callback; an unknown token must still
     * answer false rather than leave the result unset.
     */
    private Boolean permission(String token) throws InterruptedException {
        helper.setCurrentToken(token);
        AtomicReference<Boolean> result = new AtomicReference<>();
        helper.checkUserPermission(result::set);
        Await.until(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void permissionCheckOverTheAppStartedHelper() throws Exception {
        // The helper's base url is the local server, so its requests reach the JSON loaded above.
        assertEquals("http://127.0.0.1:8089/", helper.getBaseUrl());
        assertTrue(permission("t-editor"));
        assertFalse(permission("t-reader"));
        assertFalse(permission("unknown"));
    }

    /**
     * RecyclerView adds its rows only on layout, so the popup is measured and laid out at 1080 by
     * 1920 before its children are read.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 1920);
    }

    private static boolean selected(RecyclerView list, int i) {
        // Rows are TextViews whose selected state marks the chosen preset.
        return ((TextView) list.getChildAt(i)).isSelected();
    }

    @Test
    public void pickerLoadsChoosesAndPasses() throws Exception {
        helper.setPictureConfig(null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PassQualityChoosePopupWindow window = new PassQualityChoosePopupWindow(activity);
        window.show(activity.getWindow().getDecorView());
        RecyclerView images = window.popContainer.findViewById(R.id.image_quality_recycler);
        RecyclerView videos = window.popContainer.findViewById(R.id.video_quality_recycler);
        Await.until(() -> images.getAdapter().getItemCount() == 2 && videos.getAdapter().getItemCount() == 2);
        layout(window.popContainer);
        assertTrue(selected(images, 0));
        assertFalse(selected(images, 1));
        assertTrue(selected(videos, 0));
        assertEquals("720P", ((TextView) videos.getChildAt(0)).getText().toString());
        // Before any tap the first presets show as selected while the helper's picture config
        // stays null; the limits 5 and 300 come from the server.
        assertNull(helper.getPictureConfig());
        assertEquals(5, helper.getClient_upload_video_duration_min());
        assertEquals(300, helper.getClient_upload_video_duration_max());

        // A tap moves the selection and writes the chosen preset to the helper; laying out again
        // rebinds the rows with it.
        images.getChildAt(1).performClick();
        layout(window.popContainer);
        assertFalse(selected(images, 0));
        assertTrue(selected(images, 1));
        assertEquals("高清", helper.getPictureConfig().getName());
        videos.getChildAt(1).performClick();
        assertEquals("1080P", helper.getVideoConfig().getName());

        // Tapping the root outside the panel dismisses the popup without starting anything.
        window.popContainer.findViewById(R.id.popup_root_view).performClick();
        assertFalse(window.popupWindow.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        window.show(activity.getWindow().getDecorView());
        // The pass button dismisses the popup and starts FileUploadActivity with type 0.
        window.popContainer.findViewById(R.id.quality_choose_pass_btn).performClick();
        assertFalse(window.popupWindow.isShowing());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileUploadActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("type", -1));

        FileUploadActivity upload = Robolectric.buildActivity(FileUploadActivity.class, started).setup().get();
        // The helper tracks the newest activity as its top one, and exitApp finishes it.
        assertSame(upload, helper.getTopActivity());
        helper.exitApp();
        assertTrue(upload.isFinishing());
    }
}
