package com.norrenia.core.utils;

import android.content.Context;

public class Util {
    public static int dp2px(Context context, float dp) {
        return PixelUtil.dp2px(context, dp);
    }

    /**
     * The height of the system navigation bar, 0 when the system has none.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
