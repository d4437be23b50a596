package com.norrenia.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * The coordinator layout a page nests inside another scrolling page.
 */
public class NestedCoordinatorLayout extends CoordinatorLayout {
    public NestedCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
