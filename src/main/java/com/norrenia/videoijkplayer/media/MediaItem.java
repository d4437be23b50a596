package com.norrenia.videoijkplayer.media;

import com.google.gson.annotations.SerializedName;

/**
 * One thing the player shows: a film or image ad (id, ad id, link opened on a tap) or the
 * content itself. adType is the ad's place: 1 header film, 2 pause image, 3 script image.
 */
public class MediaItem {
    private long id;
    @SerializedName("ad_id")
    private long adid;
    private String url;
    @SerializedName("link_url")
    private String linkUrl;
    private boolean adware;
    private int adType;

    public long getId() {
        return id;
    }

    public long getAdid() {
        return adid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public boolean isAdware() {
        return adware;
    }

    public void setAdware(boolean adware) {
        this.adware = adware;
    }

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
