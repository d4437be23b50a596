/*
 * Wraps a focusable PopupWindow set up through the nested builder, which copies its view, size and
 * dimming settings into the window on create. When dimming is enabled, showAtLocation lowers the
 * alpha of the activity's window before showing, and the dismiss listener sets it back to 1
 * however the popup closes.
 */
package com.norrenia.core.widget.procamera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window built by {@link PopupWindowBuilder}; it can dim the activity behind it while shown.
 */
public class CustomPopWindow {
    private final Context context;
    private final PopupWindow popupWindow;
    private boolean backgroundDark;
    private float bgDarkAlpha = 0.7f;

    private CustomPopWindow(Context context, View view, int width, int height) {
        this.context = context;
        // Focusable, with a background drawable and outside touches allowed, the popup closes on
        // back and on a touch outside it, and either way the dismiss listener runs.
        popupWindow = new PopupWindow(view, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The alpha is reset to 1 even when nothing was dimmed, which leaves the window unchanged.
        popupWindow.setOnDismissListener(() -> setDim(1f));
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        if (backgroundDark) {
            setDim(bgDarkAlpha);
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        popupWindow.dismiss();
    }

    private void setDim(float alpha) {
        // Only an Activity context has a window to change; with any other context the popup shows
        // undimmed.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = alpha;
            window.setAttributes(params);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private boolean backgroundDark;
        /**
         * Used only after enableBackgroundDark(true); e.g. 0.5 sets the window's alpha to 0.5
         * while the popup shows.
         */
        private float bgDarkAlpha = 0.7f;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        /**
         * The alpha of the activity's window while the popup shows (0 black, 1 unchanged).
         */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            this.bgDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * The window takes the builder's values at this call; later builder changes do not reach
         * it.
         */
        public CustomPopWindow create() {
            CustomPopWindow window = new CustomPopWindow(context, view, width, height);
            window.backgroundDark = backgroundDark;
            window.bgDarkAlpha = bgDarkAlpha;
            return window;
        }
    }
}
