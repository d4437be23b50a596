package com.norrenia.core.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every period until stopped; starting again replaces the task.
 */
public class GlobalTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tick;

    public void start(long periodMillis, Runnable task) {
        stop();
        tick = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, periodMillis);
                task.run();
            }
        };
        handler.postDelayed(tick, periodMillis);
    }

    public void stop() {
        if (tick != null) {
            handler.removeCallbacks(tick);
            tick = null;
        }
    }
}
