package com.norrenia.core.global_config.api_config;

import android.content.Context;
import android.content.Intent;

import com.norrenia.core.CoreApp;
import com.norrenia.core.global_config.user_config.AppUserManager;
import com.norrenia.fasttransfer.ImageTextFastPassInitHelper;
import com.norrenia.home.MainTabWrapper;

/**
 * Switches the app to another site (the main app's or a sub-app's) and restarts it there.
 */
public class TMSSubAppChangeHelper {
    public static final String KEY_APP_ID = "app_id";
    private static final TMSSubAppChangeHelper INSTANCE = new TMSSubAppChangeHelper();

    public static TMSSubAppChangeHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Drops the sub-app ticket the user is signed in with, so the user arrives signed out.
     */
    public void clearTicket() {
        AppUserManager.getInstance().saveLogin("", 0);
    }

    /**
     * Stores the site and app id, so the session (and RxUrlManager's default) is rebuilt on the site,
     * and restarts the app's HTTP client and its main activity there.
     */
    public void updateApp(String site, String appId) {
        Context context = CoreApp.getInstance().getApplication();
        context.getSharedPreferences(AppApiManager.SITE_PREFS, Context.MODE_PRIVATE).edit()
                .putString(AppApiManager.KEY_SITE, site)
                .putString(KEY_APP_ID, appId)
                .apply();
        AppApiManager.getInstance().resetSession();
        // the app's HTTP client starts again on the new site with the user now signed in
        ImageTextFastPassInitHelper.createImageTextFastPassInitHelper().init(CoreApp.getInstance().getApplication(),
                AppUserManager.getInstance().getCurrentToken(), AppApiManager.getInstance().getmSession().getDomain() + "/");
        context.startActivity(new Intent(context, MainTabWrapper.getInstance().getMainClass())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
