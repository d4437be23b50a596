package com.norrenia.core.model;

/**
 * A sub-area: a sub-app with its own site (api_address) and TMS app key. Gson field names = JSON.
 */
public class SubArea {
    private String key;
    private String name;
    private String api_address;
    private String tms_app_key;

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getApiAddress() {
        return api_address;
    }

    public String getTmsAppKey() {
        return tms_app_key;
    }
}
