/*
 * Builds a toast whose view is a padded white-on-colour text label, centred on screen and shown
 * for the short duration.
 */
package com.norrenia.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.norrenia.core.utils.PixelUtil;

/**
 * A centred toast telling of a success (green) or a failure (red).
 */
public class MyToast extends Toast {

    public MyToast(Context context, boolean success, String msg) {
        super(context);
        TextView text = new TextView(context);
        // 12dp in pixels, e.g. 24 at density 2 (12 × 2 + 0.5, truncated).
        int pad = PixelUtil.dp2px(context, 12);
        text.setPadding(pad, pad, pad, pad);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(success ? 0xDD2E9E4F : 0xDDD0413A);
        text.setText(msg);
        setView(text);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(LENGTH_SHORT);
    }
}
