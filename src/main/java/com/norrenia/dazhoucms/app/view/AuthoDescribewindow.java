/*
 * Shows a long text in a full-screen, scrollable, translucent dark popup. The window is built once
 * in the constructor, and show places it centred over a parent view. A tap on the text closes it.
 */
package com.norrenia.dazhoucms.app.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norrenia.core.utils.PixelUtil;

/**
 * A popup with the whole of a description; a tap closes it.
 */
public class AuthoDescribewindow {
    private final PopupWindow popupWindow;

    public AuthoDescribewindow(Activity activity, String text) {
        TextView textView = new TextView(activity);
        int pad = PixelUtil.dp2px(activity, 16);
        textView.setPadding(pad, pad, pad, pad);
        textView.setTextColor(Color.WHITE);
        textView.setText(text);
        ScrollView scroll = new ScrollView(activity);
        // 0xCC000000 is black with alpha 204 of 255, about 80% opaque, so the screen behind shows
        // faintly.
        scroll.setBackgroundColor(0xCC000000);
        scroll.addView(textView);
        popupWindow = new PopupWindow(scroll, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Only the text view listens, so a tap on the dark area below a short text does not close
        // the popup.
        textView.setOnClickListener(v -> popupWindow.dismiss());
    }

    public void show(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
