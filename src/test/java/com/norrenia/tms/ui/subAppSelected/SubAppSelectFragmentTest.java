/*
 * Tests the sub-area switch screen. It is opened in WhiteTopBarActivity by class name, a row is
 * tapped and the confirm dialog answered. The tests then check the session domain, base URLs,
 * stored site and app id, the restart intent and, for a logged-in user, the token exchange against
 * the stub server on port 8089, which is seeded from subapp-data.json. setUp and tearDown reset
 * the API session and the build name so each test starts from the same site. tap() is the shared
 * driver, and it returns the started activity only when the dialog is confirmed.
 */
package com.norrenia.tms.ui.subAppSelected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.app.Await;
import com.ds.http.manage.RxUrlManager;
import com.ds.stubserver.StubServer;
import com.norrenia.core.base.activity.WhiteTopBarActivity;
import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.api_config.TMSSubAppChangeHelper;
import com.norrenia.core.global_config.app_config.AppBuildManager;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.tms.R;
import com.norrenia.tms.ui.main.TmsMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class SubAppSelectFragmentTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        String json = new Scanner(getClass().getClassLoader().getResourceAsStream("subapp-data.json"), "UTF-8").useDelimiter("\\A").next();
        // Retries every 200 ms until start() succeeds and server is set; after 120 s the
        // BindException is rethrown, and any other exception ends setUp at once.
        for (long end = System.currentTimeMillis() + 120000; server == null; Thread.sleep(200)) {
            try {
                server = new StubServer(json, 8089).start();
            } catch (java.net.BindException e) { // port 8089 is shared with other test runs
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        app = RuntimeEnvironment.getApplication();
        // Drops any site chosen by an earlier test, so the session starts on the default domain.
        AppApiManager.getInstance().resetSession();
    }

    @After
    public void tearDown() {
        server.stop();
        // Undoes the build name change made by the last test, so it does not carry into later
        // tests.
        AppBuildManager.getInstance().setBuildApk("dazhou");
        AppApiManager.getInstance().resetSession();
    }

    /** Opens the screen by class name, taps row `row` and answers the dialog; returns the restart intent (or null). */
    private Intent tap(int row, boolean sure) throws InterruptedException {
        // A bare Activity serves only as the launcher: startAct records its intent there, and that
        // intent is used to build the WhiteTopBarActivity under test.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        WhiteTopBarActivity.startAct(from, SubAppSelectFragment.class.getName(), "切换地区", null, null);
        WhiteTopBarActivity act = Robolectric.buildActivity(WhiteTopBarActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        SubAppSelectFragment fragment = (SubAppSelectFragment) act.getSupportFragmentManager().findFragmentById(com.ds.app.R.id.fragment_container);
        RecyclerView list = fragment.getView().findViewById(R.id.subapp_list);
        // Each poll forces measure and layout so bound rows become child views; two children means
        // the list data has loaded.
        Await.until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.getChildCount() == 2;
        });
        list.getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is a DialogFragment registered under the empty tag in the fragment's
        // child manager.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("")).getDialog();
        assertEquals("是否切换到" + fragment.subApps.get(row).getName(), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(sure ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The one-element array lets the lambda store its result; on cancel nothing is awaited and
        // null is returned.
        Intent[] started = new Intent[1];
        if (sure) {
            // getNextStartedActivity removes the intent it returns, so each started intent is seen
            // once.
            Await.until(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        }
        return started[0];
    }

    /** Signs in as the login module would: the saved user and the shared client's token. */
    private static void signIn(String token, long id) {
        AppUserManager.getInstance().saveLogin(token, id);
        ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().setCurrentToken(token);
    }

    private String stored(String key) {
        // Reads the site prefs file; returns null when the key was never written.
        return app.getSharedPreferences(AppApiManager.SITE_PREFS, Context.MODE_PRIVATE).getString(key, null);
    }

    @Test
    public void confirmingASubAreaSwitchesTheSiteAndRestartsTheMainActivity() throws Exception {
        assertNull(tap(1, false));
        assertEquals("http://127.0.0.1:8089", AppApiManager.getInstance().getmSession().getDomain());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Confirming row 1 restarts the main activity in a fresh task, points the cms base URL and
        // RxUrlManager's empty key at localhost and stores the sub app's id.
        Intent restart = tap(1, true);
        assertEquals(TmsMainActivity.class.getName(), restart.getComponent().getClassName());
        // Exact equality, so no flags other than these two may be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertEquals("http://localhost:8089", AppApiManager.getInstance().getmSession().getBaseUrl("cms"));
        assertEquals("http://localhost:8089", RxUrlManager.getInstance().getUrlByKey(""));
        assertEquals("xuanhan-app", stored(TMSSubAppChangeHelper.KEY_APP_ID));
    }

    @Test
    public void aLoggedInSwitchExchangesTheTicketFirstAndAFailedExchangeSignsOut() throws Exception {
        // Logged in with tk-main, the switch trades the token for a ticket issued by the stub and
        // stored on its second user; the user id stays 7.
        signIn("tk-main", 7);
        tap(1, true);
        String ticket = AppUserManager.getInstance().getCurrentToken();
        assertTrue(ticket.startsWith("xuanhan-"));
        assertEquals(7, AppUserManager.getInstance().getLoginUserId());
        assertEquals(ticket, server.data().getAsJsonArray("users").get(1).getAsJsonObject().get("token").getAsString());
        assertEquals("http://localhost:8089", AppApiManager.getInstance().getmSession().getDomain());
        // the app's HTTP client goes on with the ticket on the new site
        assertEquals(ticket, ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().getCurrentToken());
        assertEquals("http://localhost:8089/", ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().getBaseUrl());

        // An unknown token makes the exchange fail, so the token is cleared to empty, yet the
        // switch to localhost still goes through.
        signIn("tk-unknown", 8);
        tap(1, true);
        assertEquals("", AppUserManager.getInstance().getCurrentToken());
        assertEquals("http://localhost:8089", AppApiManager.getInstance().getmSession().getDomain());
    }

    @Test
    public void theMainAppsOwnSiteGoesBackToTheDomainExceptOnLincangBuilds() throws Exception {
        // Starts from the sub site; any started intent is drained so tap()'s wait sees only the
        // one from the switch.
        TMSSubAppChangeHelper.getInstance().updateApp("http://localhost:8089", "xuanhan-app");
        shadowOf(app).getNextStartedActivity();
        tap(0, true);
        // Row 0 is the main app: by default the stored site becomes the DOMAIN_NAME resource and
        // the app id tms_app_id.
        assertEquals(app.getString(com.ds.app.R.string.DOMAIN_NAME), stored(AppApiManager.KEY_SITE));
        assertEquals("http://127.0.0.1:8089", AppApiManager.getInstance().getmSession().getDomain());
        assertEquals(app.getString(R.string.tms_app_id), stored(TMSSubAppChangeHelper.KEY_APP_ID));

        AppBuildManager.getInstance().setBuildApk("lincang");
        tap(0, true);
        assertEquals("main-key", stored(TMSSubAppChangeHelper.KEY_APP_ID));
        assertEquals("http://127.0.0.1:8089", stored(AppApiManager.KEY_SITE));
    }
}
