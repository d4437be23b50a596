package com.zly.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Stand-in for the collapsing text view library: shows the first collapsed lines of its text,
 * ending in an ellipsis. It does not expand, so the expand/collapse tips are not drawn.
 */
public class CollapsedTextView extends AppCompatTextView {

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setCollapsedLines(int lines) {
        setMaxLines(lines);
    }

    public void setCollapsedText(String text) {
    }

    public void setExpandedText(String text) {
    }

    public void setTipsClickable(boolean clickable) {
    }

    public void setTipsColor(int color) {
    }
}
