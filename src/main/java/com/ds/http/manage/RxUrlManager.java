package com.ds.http.manage;

import com.ds.app.R;
import com.ds.http.RxHttpUtils;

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
            String domain = RxHttpUtils.getInstance().getContext().getString(R.string.DOMAIN_NAME);
            return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
        }
        return urls.get(key);
    }
}
