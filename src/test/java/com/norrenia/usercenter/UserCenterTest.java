/*
 * Exercises user-center screens and popups under Robolectric: the share page's QR code and share
 * sheet, the follows page tabs, the contact sheet, and the notice popup's labels, callbacks and
 * dismissal. Pages are hosted in DefaultFragmentActivity through open(). Popups are reached
 * through the shadow application's latest PopupWindow, so each step reads whatever popup the last
 * action showed.
 */
package com.norrenia.usercenter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.norrenia.core.base.activity.DefaultFragmentActivity;
import com.norrenia.core.widget.procamera.LocationNoticePopupWindow;
import com.norrenia.core.widget.usercenter.ContactInformationPop;
import com.norrenia.serviceaccounts.ui.ServiceAccountFocusFragment;
import com.norrenia.usercenter.ui.fragment.attentionfans.MutiAttentionFragment;
import com.norrenia.usercenter.ui.fragment.share.ShareAppFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * setup() brings the host to resumed, so the returned fragment already has its view.
     */
    private static Fragment open(Class<? extends Fragment> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultFragmentActivity.class)
                .putExtra("fragment", page.getName());
        Activity activity = Robolectric.buildActivity(DefaultFragmentActivity.class, intent).setup().get();
        return ((DefaultFragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Returns the most recently shown popup; showing another one replaces it.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sharePageShowsDownloadQrAndOpensShareSheet() throws Exception {
        View page = open(ShareAppFragment.class).getView();
        ImageView qr = page.findViewById(R.id.qr_code_imgV);
        // Polls up to 10 s, idling the main looper, until the page sets the QR drawable.
        long deadline = System.currentTimeMillis() + 10000;
        while (qr.getDrawable() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(qr.getDrawable());
        // Expects the page to have saved the QR image in the cache directory with a qr_ prefix;
        // files[0] is the first match.
        File[] files = RuntimeEnvironment.getApplication().getCacheDir().listFiles((d, n) -> n.startsWith("qr_"));
        Bitmap bitmap = BitmapFactory.decodeFile(files[0].getPath());
        // Copies the ARGB pixels into ZXing's luminance source and decodes them; the text must be
        // the download URL on the stub address.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("http://127.0.0.1:8089/m/cms/download", text);

        page.findViewById(R.id.share_btn).performClick();
        PopupWindow sheet = latestPopup();
        assertTrue(sheet.isShowing());
        View content = sheet.getContentView();
        // The sheet shows only the share row; delete and report stay hidden on this page.
        assertEquals(View.VISIBLE, content.findViewById(R.id.share_layout).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.share_delete).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.share_report).getVisibility());
        // Picking a channel closes the sheet, and the toast ends with the same URL the QR encodes.
        content.findViewById(R.id.share_wechat).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(text));
    }

    @Test
    public void followsPageHasTwoTitledTabs() {
        View page = open(MutiAttentionFragment.class).getView();
        // The tab strip's first child holds one TextView per tab.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) page.findViewById(R.id.fragment_tab_layout)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("我的关注", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("服务号", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = page.findViewById(R.id.user_view_pager);
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1) instanceof ServiceAccountFocusFragment);
        // Clicking the second tab moves the pager to page 1, the service-account list.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void contactSheetHidesEmptyRowCopiesAndDialsOnlyWithPermission() {
        // A plain Fragment is hosted only to get a live window to anchor the popup and dim.
        Activity activity = Robolectric.buildActivity(DefaultFragmentActivity.class, new Intent()
                .putExtra("fragment", Fragment.class.getName())).setup().get();
        View anchor = activity.getWindow().getDecorView();
        // The empty email argument hides the email row while the phone row shows; showing the
        // sheet dims the window to alpha 0.5.
        new ContactInformationPop(activity, anchor, "0818-2345678", "").showContactInformation();
        PopupWindow sheet = latestPopup();
        View content = sheet.getContentView();
        assertTrue(sheet.isShowing());
        assertEquals(0.5f, activity.getWindow().getAttributes().alpha, 0.001f);
        assertEquals(View.VISIBLE, content.findViewById(R.id.phone_ll).getVisibility());
        assertEquals(View.GONE, content.findViewById(R.id.email_ll).getVisibility());

        content.findViewById(R.id.phone_copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("0818-2345678", clipboard.getText().toString());
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());

        // The call icon first shows a separate notice popup; confirming it without CALL_PHONE
        // toasts and starts nothing.
        content.findViewById(R.id.call_imgV).performClick();
        PopupWindow notice = latestPopup();
        assertNotSame(sheet, notice);
        notice.getContentView().findViewById(R.id.pop_notice_sure).performClick();
        assertEquals("没有打电话权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once granted, the same notice's confirm starts a tel: intent, and a second tap on the
        // call icon starts ACTION_DIAL without showing a new popup, since the latest popup is
        // still that notice.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        notice.getContentView().findViewById(R.id.pop_notice_sure).performClick();
        assertEquals("tel:0818-2345678", shadowOf(activity).getNextStartedActivity().getDataString());
        content.findViewById(R.id.call_imgV).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertSame(notice, latestPopup());

        // Closing the sheet restores full window alpha.
        content.findViewById(R.id.close_imgV).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(1f, activity.getWindow().getAttributes().alpha, 0.001f);
    }

    @Test
    public void noticeLabelsAndButtonsFollowTheRules() {
        ActivityController<DefaultFragmentActivity> controller = Robolectric.buildActivity(DefaultFragmentActivity.class,
                new Intent().putExtra("fragment", Fragment.class.getName())).setup();
        Activity activity = controller.get();
        LocationNoticePopupWindow pop = new LocationNoticePopupWindow(activity, activity.getWindow().getDecorView());
        // calls[0] counts confirm clicks and calls[1] counts cancel clicks.
        int[] calls = new int[2];
        pop.setOnPopItemClickListener(() -> calls[0]++);
        pop.setOnPopItemCancelClickListener(() -> calls[1]++);

        // Here a null cancel label hides the cancel button, and an empty confirm label falls back
        // to the default text.
        pop.initPop("开启定位？", null, "");
        View content = latestPopup().getContentView();
        assertEquals("开启定位？", ((TextView) content.findViewById(R.id.pop_notice_content)).getText().toString());
        assertEquals(View.GONE, content.findViewById(R.id.pop_notice_cancle).getVisibility());
        assertEquals("确定", ((TextView) content.findViewById(R.id.pop_notice_sure)).getText().toString());
        pop.setContentLayout();
        // setContentLayout must give content_ll a 200 dp bottom margin; the expected pixels are
        // 200 times the display density, rounded.
        assertEquals(Math.round(200 * activity.getResources().getDisplayMetrics().density),
                ((LinearLayout.LayoutParams) content.findViewById(R.id.content_ll).getLayoutParams()).bottomMargin);
        // Confirm runs the listener but leaves the popup shown until popDisMiss.
        content.findViewById(R.id.pop_notice_sure).performClick();
        assertEquals(1, calls[0]);
        assertFalse(pop.isDismiss());
        pop.popDisMiss();
        assertTrue(pop.isDismiss());

        // The no-argument form shows the default delete prompt with the cancel button visible.
        pop.initPop();
        content = latestPopup().getContentView();
        assertEquals("确定删除吗？", ((TextView) content.findViewById(R.id.pop_notice_content)).getText().toString());
        TextView cancel = content.findViewById(R.id.pop_notice_cancle);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        assertEquals("取消", cancel.getText().toString());
        // A null confirm label hides the confirm button, and the cancel button shows the given
        // text.
        pop.initPop("", "以后再说", null);
        content = latestPopup().getContentView();
        assertEquals(View.GONE, content.findViewById(R.id.pop_notice_sure).getVisibility());
        cancel = content.findViewById(R.id.pop_notice_cancle);
        assertEquals("以后再说", cancel.getText().toString());
        // Cancel dismisses the popup and runs only the cancel listener, so the confirm count stays
        // at 1.
        cancel.performClick();
        assertTrue(pop.isDismiss());
        assertEquals(1, calls[1]);
        assertEquals(1, calls[0]);

        pop.initPop();
        assertFalse(pop.isDismiss());
        // Destroying the host activity dismisses a popup that is still showing.
        controller.pause().stop().destroy();
        assertTrue(pop.isDismiss());
    }
}
