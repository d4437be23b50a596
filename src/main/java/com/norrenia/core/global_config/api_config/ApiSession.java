/*
 * Keeps the domain, without a trailing slash, and the settings parsed from the server's answer.
 * Until settings arrive, each URL getter falls back to the domain. Base URLs are found by key in
 * the settings' api list, and the public-settings and show-mode models are read from the same JSON
 * object.
 */
package com.norrenia.core.global_config.api_config;

import com.ds.app.model.NewSettingModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norrenia.core.model.ContentsShowModeBean;
import com.norrenia.core.model.PublicSettingsModel;

/**
 * The app's connection to its server: the domain and the base URLs and settings it serves.
 */
public class ApiSession {
    private final String domain;
    private NewSettingModel newSettingModel;
    private PublicSettingsModel settingsModel;
    private ContentsShowModeBean showModeBean;

    public ApiSession(String domain) {
        // Only one trailing slash is cut. A domain ending in "/" loses it, so paths appended as
        // "/public/..." keep a single slash, while one ending in "//" keeps one slash.
        this.domain = domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
    }

    public String getDomain() {
        return domain;
    }

    /**
     * Takes the settings object the server answered.
     */
    void setSettings(JsonObject json) {
        Gson gson = new Gson();
        newSettingModel = gson.fromJson(json, NewSettingModel.class);
        settingsModel = gson.fromJson(json, PublicSettingsModel.class);
        // When the key is missing, the earlier show-mode bean stays in place, and it is null
        // before any settings arrive, so callers must handle null.
        if (json.has("contents_show_mode")) {
            showModeBean = gson.fromJson(json.get("contents_show_mode"), ContentsShowModeBean.class);
        }
    }

    /**
     * The base URL the settings give for a key; the domain when they give none.
     */
    public String getBaseUrl(String key) {
        if (newSettingModel != null && newSettingModel.getApis() != null) {
            for (NewSettingModel.Pair pair : newSettingModel.getApis()) {
                // The first pair whose key matches and whose URL is set wins. A matching pair with
                // a null URL is passed over, so a later pair can still match. Keys compare
                // case-sensitively.
                if (key.equals(pair.getKey()) && pair.getUrl() != null) {
                    return pair.getUrl();
                }
            }
        }
        return domain;
    }

    public String getContentcmsServerUrl() {
        return getBaseUrl("contentcms");
    }

    public String getCmsServerUrl() {
        return getBaseUrl("cms");
    }

    public String getMobileWebUrl() {
        if (newSettingModel != null && newSettingModel.getWeb() != null && newSettingModel.getWeb().getUrl() != null) {
            return newSettingModel.getWeb().getUrl();
        }
        // With no web URL in the settings, a domain "d" gives "d/m".
        return domain + "/m";
    }

    public PublicSettingsModel getSettingsModel() {
        return settingsModel;
    }

    public NewSettingModel getNewSettingModel() {
        return newSettingModel;
    }

    public ContentsShowModeBean getShowModeBean() {
        return showModeBean;
    }
}
