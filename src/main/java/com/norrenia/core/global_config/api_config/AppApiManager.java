package com.norrenia.core.global_config.api_config;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonParser;
import com.norrenia.core.CoreApp;
import com.norrenia.core.R;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the session. Its domain is the site the app was switched to, else R.string.DOMAIN_NAME.
 */
public class AppApiManager {
    public static final String SITE_PREFS = "app_site";
    public static final String KEY_SITE = "site";
    private static final AppApiManager INSTANCE = new AppApiManager();
    private ApiSession session;

    public static AppApiManager getInstance() {
        return INSTANCE;
    }

    public synchronized ApiSession getmSession() {
        if (session == null) {
            Context context = CoreApp.getInstance().getApplication();
            SharedPreferences prefs = context.getSharedPreferences(SITE_PREFS, Context.MODE_PRIVATE);
            session = new ApiSession(prefs.getString(KEY_SITE, context.getString(R.string.DOMAIN_NAME)));
        }
        return session;
    }

    /**
     * Drops the session, so the next read builds it from the current site.
     */
    public synchronized void resetSession() {
        session = null;
    }

    public String getMobileWebUrl() {
        return getmSession().getMobileWebUrl();
    }

    /**
     * Reads the server's settings into the session; blocking, so not on the main thread.
     */
    public void loadSettings() throws IOException {
        ApiSession current = getmSession();
        Request request = new Request.Builder().url(current.getDomain() + "/public/settings").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("settings: HTTP " + response.code());
            }
            current.setSettings(JsonParser.parseString(response.body().string()).getAsJsonObject());
        }
    }
}
