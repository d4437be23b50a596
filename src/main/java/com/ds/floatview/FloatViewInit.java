package com.ds.floatview;

import android.app.Application;

/**
 * Sets up the floating views shown over the app's activities: the radio player follows the
 * resumed activity.
 */
public class FloatViewInit {
    public static void init(Application application) {
        FloatRadioManager.getInstance().init(application);
    }
}
