/*
 * Maps keys to base URLs in one shared instance; the "" key is always read from the current
 * session, so a URL added under "" is never returned.
 */
package com.ds.http.manage;

import com.norrenia.core.global_config.api_config.AppApiManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base URLs by key; the "" key is the session domain (no trailing slash).
 */
public class RxUrlManager {
    private static final RxUrlManager INSTANCE = new RxUrlManager();
    private final Map<String, String> urls = new HashMap<>();

    public static RxUrlManager getInstance() {
        return INSTANCE;
    }

    public void addUrl(String key, String url) {
        urls.put(key, url);
    }

    public String getUrlByKey(String key) {
        if ("".equals(key)) {
            return AppApiManager.getInstance().getmSession().getDomain();
        }
        // An unknown key gives null.
        return urls.get(key);
    }
}
