/*
 * Builds and shows a full-screen notice popup with a message and up to two buttons, placed at the
 * bottom of the window just above the navigation bar. The constructor only stores the context and
 * anchor view. initPop inflates the layout, wires the buttons, creates the PopupWindow and shows
 * it at once. Listeners can still be set after initPop, because the click and dismiss lambdas read
 * the listener fields when they fire. The cancel button closes the popup before calling its
 * listener, while the confirm button only calls its listener, so callers close the popup with
 * popDisMiss.
 */
package com.norrenia.core.widget.procamera;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrenia.core.R;
import com.norrenia.core.utils.PixelUtil;
import com.norrenia.core.utils.Util;

public class LocationNoticePopupWindow {

    public OnNoticePopClickListener clickListener;

    private Context mContext;
    private View view;
    private PopupWindow customPopWindow;
    private PopupWindow.OnDismissListener onDismissListener;
    public OnNoticePopClickListener cancelClickListener;
    private LinearLayout contentLl;
    private View locationView;

    public LocationNoticePopupWindow(Context mContext, View locationView) {
        this.mContext = mContext;
        this.locationView =locationView;
    }

    public void setOnPopItemClickListener(OnNoticePopClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnPopItemCancelClickListener(OnNoticePopClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }


    public void initPop() {
        initPop("");
    }

    /**
     * Has an effect only after initPop has inflated the layout, since contentLl is null before
     * that. It sets a 200dp bottom margin on the content block. The cast works only while
     * content_ll's parent is a LinearLayout.
     */
    public void setContentLayout() {
        if (contentLl != null) {
            ((LinearLayout.LayoutParams) contentLl.getLayoutParams()).setMargins(0, 0, 0, PixelUtil.dp2px(mContext, 200));
        }
    }


    /**
     * Each button label works three ways: null hides the button, an empty string keeps the
     * layout's default text, and any other text replaces it. For example, initPop("msg") passes ""
     * twice, so both buttons show with their layout labels.
     */
    public void initPop(String content, String cancelStr, String sureStr) {

        view = LayoutInflater.from(mContext).inflate(R.layout.pop_delete_notice, null);
        contentLl = view.findViewById(R.id.content_ll);
        TextView contentTextView = view.findViewById(R.id.pop_notice_content);
        TextView cancleTextView = view.findViewById(R.id.pop_notice_cancle);
        TextView sureTextView = view.findViewById(R.id.pop_notice_sure);

        if (!TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }

        if (cancelStr == null) {
            cancleTextView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(cancelStr)) {
            cancleTextView.setText(cancelStr);
        }

        if (sureStr == null) {
            sureTextView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(sureStr)) {
            sureTextView.setText(sureStr);
        }

        cancleTextView.setOnClickListener(v -> {
            if (customPopWindow != null) {
                customPopWindow.dismiss();
                // Clearing the field makes isDismiss report true and makes a later popDisMiss do
                // nothing.
                customPopWindow = null;
            }
            if (cancelClickListener != null) {
                cancelClickListener.sureClick();
            }
        });

        sureTextView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.sureClick();
            }
        });

        customPopWindow = new PopupWindow(view);
        customPopWindow.setOutsideTouchable(true);
        customPopWindow.setFocusable(true);
        customPopWindow.setClippingEnabled(false);
        customPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        customPopWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        customPopWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        customPopWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.color.transparent));
        // Runs for every dismissal, including the one the cancel button triggers, and forwards it
        // to whichever listener is set at that moment.
        customPopWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        // Showing is part of initialization, so every initPop call puts a new window on screen.
        show(locationView);
    }

    public void initPop(String content) {
        initPop(content, "", "");
    }

    public void show(View locationView) {
        // The y offset is the navigation bar height, which keeps the bottom-anchored window above
        // the bar. Clipping is disabled so that this offset is not limited by the screen bounds.
        customPopWindow.showAtLocation(locationView, Gravity.BOTTOM, 0, Util.getNavigationBarHeight(mContext));
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * A destroyed hosting Activity counts as dismissed even if the window object still exists.
     * Otherwise the popup counts as dismissed when it was never created, was cleared by the cancel
     * button or popDisMiss, or is not showing.
     */
    public boolean isDismiss() {
        if ((mContext != null)
                && (mContext instanceof Activity) && ((Activity) mContext).isDestroyed()) {
            return true;
        } else {
            return customPopWindow == null || !customPopWindow.isShowing();
        }
    }

    public void popDisMiss() {
        if (customPopWindow != null) {
            customPopWindow.dismiss();
            customPopWindow = null;
        }
    }

    public interface OnNoticePopClickListener {
        void sureClick();
    }
}
