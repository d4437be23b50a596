/*
 * Holds the site settings that Gson reads from JSON. Each field is bound to its JSON key through
 * @SerializedName, so the Java names do not have to match the keys. Keys missing from the JSON
 * leave the Java defaults: false, 0 or null. There are no setters, so values come only from
 * deserialization. Pair holds a base URL with its key, used both for the api list and for the mweb
 * entry. ExternalLive holds an external live URL with its embed script.
 */
package com.ds.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewSettingModel {
    @SerializedName("phone_verification")
    private  boolean mPhoneVerification;
    @SerializedName("embed_system_cms_show_count")
    private int mSystemCmsShowCount;
    @SerializedName("wechat_mini_program_username")
    private String mWeChatUserName;
    @SerializedName("min_bc_api_version")
    private String mMinBcVersion;
    @SerializedName("api")
    private List<Pair> mApis;
    @SerializedName("name")
    private String mName;
    @SerializedName("api_version")
    private String mApiVersion;
    @SerializedName("mweb")
    private Pair mWeb;
    @SerializedName("youzan_client_id")
    private String mYouZanClientId;
    @SerializedName("ios_min_version")
    private String mIosMinVersion;
    @SerializedName("enable_black_and_white_mode")
    private boolean enableWhiteAndBlackMode;
    @SerializedName("android_min_version")
    private String mAndroidMinVersion;
    @SerializedName("ios_published")
    private boolean mIosPublished;
    @SerializedName("api_address")
    private String mApiAddress;
    @SerializedName("site_logo_url")
    private  String mSiteLogoUrl;

    @SerializedName("site_register")
    private String mSiteRegister;

    @SerializedName("api_cdn_address")
    private String mCdnAddress;

    @SerializedName("external_live")
    private ExternalLive mExternalLive;

    @SerializedName("shop_address")
    private String mShopAdress;

    @SerializedName("embed_system_api_url")
    private String mSystemApiUrl;

    public boolean isPhoneVerification() {
        return mPhoneVerification;
    }

    public String getYouZanClientId() {
        return mYouZanClientId;
    }

    public String getSiteLogoUrl() {
        return mSiteLogoUrl;
    }

    public boolean isEnableWhiteAndBlackMode() {
        return enableWhiteAndBlackMode;
    }

    public String getSiteRegister() {
        return mSiteRegister;
    }

    public String getApiVersion() {
        return mApiVersion;
    }

    /**
     * The string is parsed on every call, so "2.5" gives 2.5. A missing value throws
     * NullPointerException, and a value such as "2.5.1" throws NumberFormatException.
     */
    public double getMinBcVersion() {
        return Double.parseDouble(mMinBcVersion);
    }

    /**
     * Unlike the Android and minimum API versions, the iOS version is returned as the raw string,
     * without parsing.
     */
    public  String getIosMinVersion() {
        return mIosMinVersion;
    }

    /**
     * Parsed the same way as getMinBcVersion, and it fails the same way on null or non-numeric
     * text.
     */
    public double getAndroidMinVersion() {
        return Double.parseDouble(mAndroidMinVersion);
    }

    public boolean isIosPublished() {
        return mIosPublished;
    }

    public String getShopAdress() { return mShopAdress; }

    public String getWeChatUserName() {
        return mWeChatUserName;
    }

    public String getSystemApiUrl() {
        return mSystemApiUrl;
    }

    public int getSystemCmsShowCount() {
        return mSystemCmsShowCount;
    }

    public String getCdnAddress() {
        return mCdnAddress;
    }

    public List<Pair> getApis() {
        return mApis;
    }

    public Pair getWeb() {
        return mWeb;
    }

    public ExternalLive getExternalLive() {
        return mExternalLive;
    }

    public String getApiAddress() {
        return mApiAddress;
    }

    public String getName() {
        return mName;
    }

    /**
     * Read from objects with "base_url" and "key". Both getters return null when the JSON leaves
     * them out.
     */
    public static class Pair {

        @SerializedName("base_url")
        private String mUrl;
        @SerializedName("key")
        private String mKey;

        public String getUrl() {
            return mUrl;
        }

        public String getKey() {
            return mKey;
        }
    }
    public static class ExternalLive {
        @SerializedName("url")
        private String mUrl;
        @SerializedName("embed_js")
        private String mEmbedJs;

        public String getEmbedJs() {
            return mEmbedJs;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
