/*
 * A plain data holder for one item of the floating player. Being Serializable, an entry or a list
 * of entries can travel in an Intent or a Bundle. Until a setter runs, its number fields read 0,
 * its text fields null and its flag false.
 */
package com.norrenia.core.model;

import java.io.Serializable;

/**
 * One entry of the floating radio player's list: what it shows and the audio it plays.
 */
public class FloatViewEntity implements Serializable {
    private long id;
    private String title;
    private String audioUrl;
    private String thumbUrl;
    private String desc;
    private String type;
    private boolean live;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLive(boolean live) {
        this.live = live;
    }
}
