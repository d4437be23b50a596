package com.norrenia.core.global_config.router_config;

import android.content.Context;
import android.os.Bundle;

import com.norrenia.core.base.activity.WhiteTopBarActivity;

/**
 * Opens a fragment, named by class, under the white title bar.
 */
public class WhiteTopBarActRouter {
    public static void routeAct(Context context, String fragmentName, String title, String rightText, Bundle args) {
        WhiteTopBarActivity.startAct(context, fragmentName, title, rightText, args);
    }
}
