/*
 * Stacks a centred spinner and one optional load-over view in a frame, and loading and loadOver
 * swap which of the two is visible. Instances come only from newInstance, because the constructor
 * is private.
 */
package com.norrenia.lzcms.liveroom.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A list's empty state: a progress spinner while loading, then the load-over view.
 */
public class EmptyView extends FrameLayout {
    private final ProgressBar progress;
    private View loadOverView;

    private EmptyView(Context context) {
        super(context);
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static EmptyView newInstance(Context context) {
        return new EmptyView(context);
    }

    public void setLoadOverView(View view) {
        // The old view is removed first, so the frame never holds more than one load-over view.
        if (loadOverView != null) {
            removeView(loadOverView);
        }
        loadOverView = view;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added hidden, so a view set after loadOver stays out of sight until loadOver runs again.
        view.setVisibility(GONE);
    }

    public void loading() {
        progress.setVisibility(VISIBLE);
        if (loadOverView != null) {
            loadOverView.setVisibility(GONE);
        }
    }

    public void loadOver() {
        progress.setVisibility(GONE);
        if (loadOverView != null) {
            loadOverView.setVisibility(VISIBLE);
        }
    }
}
