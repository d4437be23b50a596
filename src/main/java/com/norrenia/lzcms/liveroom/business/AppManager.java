/*
 * Exposes one shared IApp whose methods ask the app's API and user managers on each call. The
 * live-room code therefore sees the current web address and login state, not values fixed at
 * creation.
 */
package com.norrenia.lzcms.liveroom.business;

import com.norrenia.core.global_config.api_config.AppApiManager;
import com.norrenia.core.global_config.user_config.AppUserManager;

/**
 * Hands the live-room library the app: its session's mobile web address and its user.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    private final IApp app = new IApp() {
        @Override
        public String getMobileWebUrl() {
            return AppApiManager.getInstance().getMobileWebUrl();
        }

        @Override
        public boolean isLogin() {
            return AppUserManager.getInstance().isLogin();
        }
    };

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public IApp getIApp() {
        return app;
    }
}
