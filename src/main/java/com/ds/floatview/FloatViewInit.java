package com.ds.floatview;

import android.app.Application;

/**
 * Sets up the floating views shown over the app's activities.
 */
public class FloatViewInit {
    public static void init(Application application) {
    }
}
