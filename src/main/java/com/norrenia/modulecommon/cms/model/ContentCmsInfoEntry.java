/*
 * Holds a CMS content's details as Gson fills them from JSON by field name. Only attitude_state
 * and the like and favorite counts have setters, so these can be updated in place after parsing;
 * the share and comment counts stay as parsed. LiveBean is a separate nested type for one live
 * stream and the three ad lists the player shows around it.
 */
package com.norrenia.modulecommon.cms.model;

import com.norrenia.videoijkplayer.media.MediaItem;

import java.util.List;

/**
 * A CMS content's details (Gson field names = JSON): counts, the reader's like state and, for a
 * TV or radio channel, its live streams.
 */
public class ContentCmsInfoEntry {
    private long id;
    private String title;
    private String type;
    private String thumb;
    private long publish_time;
    private long column_id;
    private int comment_mode;
    private int attitude_state;
    private long like_count;
    private long favorite_count;
    private long share_count;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getThumb() {
        return thumb;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public long getColumn_id() {
        return column_id;
    }

    public int getComment_mode() {
        return comment_mode;
    }

    public int getAttitude_state() {
        return attitude_state;
    }

    public void setAttitude_state(int attitude_state) {
        this.attitude_state = attitude_state;
    }

    public long getLike_count() {
        return like_count;
    }

    public void setLike_count(long like_count) {
        this.like_count = like_count;
    }

    public long getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(long favorite_count) {
        this.favorite_count = favorite_count;
    }

    public long getShare_count() {
        return share_count;
    }

    /**
     * These two are declared below the getters but Gson maps them by name like the other fields;
     * their position does not matter.
     */
    private String summary;
    private long comment_count;

    public String getSummary() {
        return summary;
    }

    public long getComment_count() {
        return comment_count;
    }

    /**
     * A live stream with the ads shown around it: header films before it, an image while paused
     * and a script image over it.
     */
    public static class LiveBean {
        private long id;
        /**
         * Read through getPlayUrl rather than a getter named after the field; setM3u8_url lets the
         * play URL be replaced after parsing.
         */
        private String m3u8_url;
        /**
         * The three ad lists have no initializer, so each is null when the JSON omits its key, not
         * an empty list.
         */
        private List<MediaItem> header_film_ad;
        private List<MediaItem> pause_ad;
        private List<MediaItem> script_ad;

        public long getId() {
            return id;
        }

        public String getPlayUrl() {
            return m3u8_url;
        }

        public void setM3u8_url(String m3u8_url) {
            this.m3u8_url = m3u8_url;
        }

        public List<MediaItem> getHeaderFilmAd() {
            return header_film_ad;
        }

        public List<MediaItem> getPauseAd() {
            return pause_ad;
        }

        public List<MediaItem> getScriptAd() {
            return script_ad;
        }
    }
}
