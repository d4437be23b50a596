/*
 * Shows short or long toasts on the application context taken from CoreApp, so callers need no
 * Context of their own and no Activity is held by the toast.
 */
package com.norrenia.core.utils;

import android.widget.Toast;

import com.norrenia.core.CoreApp;

/**
 * Toasts on the application's context.
 */
public class ToastTools {
    public static void showShort(String msg) {
        Toast.makeText(CoreApp.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String msg) {
        Toast.makeText(CoreApp.getInstance().getApplication(), msg, Toast.LENGTH_LONG).show();
    }
}
