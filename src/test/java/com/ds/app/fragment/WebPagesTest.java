/*
 * Tests two web fragments: WebCommodityFragment, which builds its URL from an ID argument, and
 * TitledWebPage, a minimal WebHeaderFragment subclass with a title bar. show() attaches a fragment
 * to a bare activity and returns its WebView. visit() fills the shadow WebView's history, so that
 * back presses and the back icon first step through that history and let the activity finish only
 * once none is left.
 */
package com.ds.app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.ds.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private static final String M = "http://127.0.0.1:8089/m";

    /**
     * getTitle supplies the top bar text, and initData supplies the URL to load.
     */
    public static class TitledWebPage extends WebHeaderFragment {
        @Override
        protected String getTitle() {
            return "Notice";
        }

        @Override
        protected void initData() {
            setUrl(M + "/notice");
        }
    }

    private AppCompatActivity activity;

    private WebView show(Fragment fragment) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // When no child fragment sits in fragment_container, the WebView is taken as the first
        // child of the page's own view.
        Fragment web = fragment.getChildFragmentManager().findFragmentById(R.id.fragment_container);
        return (WebView) ((ViewGroup) (web == null ? fragment : web).getView()).getChildAt(0);
    }

    /** The pages the user went through, as the WebView's history records them. */
    private static void visit(WebView web, String... urls) {
        for (String url : urls) {
            // The history only records entries here. With two entries, one back step lands on the
            // first URL, and the next back step, with nothing left to go back to, finishes the
            // activity.
            shadowOf(web).pushEntryToHistory(url);
        }
    }

    @Test
    public void commodityPageLoadsItsUrlAndBackKeyStepsBackFirst() {
        WebCommodityFragment page = new WebCommodityFragment();
        Bundle args = new Bundle();
        args.putLong(WebCommodityFragment.ID, 7);
        page.setArguments(args);
        WebView web = show(page);
        assertEquals(M + "/eshop/commodities/7", shadowOf(web).getLastLoadedUrl());

        visit(web, M + "/eshop/commodities/7", M + "/eshop/cart");
        // The back press goes to the WebView before the activity, so the activity stays open while
        // history remains.
        activity.onBackPressed();
        assertEquals(M + "/eshop/commodities/7", web.copyBackForwardList().getCurrentItem().getUrl());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // With no arguments the ID falls back to 0, which the URL ends with.
        assertEquals(M + "/eshop/commodities/0", shadowOf(show(new WebCommodityFragment())).getLastLoadedUrl());
    }

    @Test
    public void headerPageShowsTitleLoadsUrlAndBackIconStepsBack() {
        TitledWebPage page = new TitledWebPage();
        // Before it is attached the page has no WebView, so goBack reports false.
        assertFalse(page.goBack());
        WebView web = show(page);
        assertEquals("Notice", ((TextView) page.getView().findViewById(R.id.text_top_title)).getText().toString());
        assertEquals(M + "/notice", shadowOf(web).getLastLoadedUrl());
        // A freshly loaded page has no history entries, so there is still nothing to go back to.
        assertFalse(page.goBack());

        visit(web, M + "/notice", M + "/notice/2");
        page.getView().findViewById(R.id.icon_back).performClick();
        assertEquals(M + "/notice", web.copyBackForwardList().getCurrentItem().getUrl());
        assertFalse(activity.isFinishing());
        page.getView().findViewById(R.id.icon_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
