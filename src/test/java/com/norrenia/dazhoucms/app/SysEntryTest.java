/*
 * Checks three entry points of the app under Robolectric: the push-notice popup, the WeChat pay
 * callback and the file provider used for upload files. Each test builds its activity or provider
 * call against the running application, then inspects what was started, toasted or served back.
 */
package com.norrenia.dazhoucms.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.ds.app.BuildConfig;
import com.norrenia.core.CoreApp;
import com.norrenia.dazhoucms.app.aliapi.AliPopupPushActivity;
import com.norrenia.dazhoucms.app.wxapi.WXPayEntryActivity;
import com.norrenia.tms.ui.main.TmsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SysEntryTest {
    /**
     * The Robolectric application shared by every test; intents, toasts and content queries below
     * all go through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the popup with the notice's url extra and returns what it started; the popup must
     * already be finishing after create, so a popup that stayed open fails here before any intent
     * is checked.
     */
    private Intent openNotice(String extra) {
        Intent notice = new Intent(app, AliPopupPushActivity.class).putExtra("url", extra);
        Activity popup = Robolectric.buildActivity(AliPopupPushActivity.class, notice).create().get();
        assertTrue(popup.isFinishing());
        return shadowOf(popup).getNextStartedActivity();
    }

    @Test
    public void pushNoticeStartsMainWhenDeadAndFrontsTopWhenAlive() {
        // With no main activity built yet, the notice starts TmsMainActivity itself and passes the
        // url on.
        Intent started = openNotice("n1");
        assertEquals(TmsMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("n1", started.getStringExtra("url"));

        // Once a main activity exists, the second notice must bring that activity forward with
        // REORDER_TO_FRONT and still carry its own url, n2 rather than n1.
        Activity running = Robolectric.buildActivity(TmsMainActivity.class).create().get();
        started = openNotice("n2");
        assertEquals(running.getClass().getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
        assertEquals("n2", started.getStringExtra("url"));

        // With CoreApp's static instance set to null, isAppAlive reports false, whatever
        // activities were built above.
        ReflectionHelpers.setStaticField(CoreApp.class, "instance", null);
        assertFalse(new AliPopupPushActivity().isAppAlive());
    }

    @Test
    public void payEntryAnswersUnpaidEvenWhenWeChatSaysOk() {
        // Error code 0 is WeChat's success code, yet the test expects the unfinished-payment toast
        // and the activity to close at once.
        Intent resp = new Intent(app, WXPayEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0);
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class, resp).create().get();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void cameraCacheFilesGetContentUris() throws Exception {
        // getUriForFile throws for a file outside the provider's configured paths, so each pass of
        // the loop proves its directory is shared under this authority.
        String authority = BuildConfig.APPLICATION_ID + ".fileprovider";
        File external = app.getExternalFilesDir("client_upload");
        // The same client_upload name is used under both the external files dir and the internal
        // cache dir; both must map to content uris.
        for (File dir : new File[]{external, new File(app.getCacheDir(), "client_upload")}) {
            dir.mkdirs();
            File photo = new File(dir, "cover_1.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // One byte is written, so the SIZE column below must read 1.
                out.write(7);
            }
            Uri uri = FileProvider.getUriForFile(app, authority, photo);
            assertEquals("content", uri.getScheme());
            assertEquals(authority, uri.getAuthority());
            // The query goes back through the provider to the file, so a size of 1 shows the uri
            // resolves to the photo just written.
            try (Cursor c = app.getContentResolver().query(uri, null, null, null, null)) {
                assertTrue(c.moveToFirst());
                assertEquals(1, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
            }
        }
    }
}
