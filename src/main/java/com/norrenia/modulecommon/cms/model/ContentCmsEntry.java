/*
 * Holds one CMS content item as Gson fills it from JSON, each field under its JSON key except
 * fieldsMap, which takes the "fields" object; after parsing, only url and radioType can be
 * changed.
 */
package com.norrenia.modulecommon.cms.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A CMS content item; "fields" holds its extra fields as Gson parses them (numbers as Double).
 */
public class ContentCmsEntry implements Serializable {
    private long id;
    private String title;
    private String summary;
    private String thumb;
    private String thumb2;
    private String type;
    private String author_nickname;
    private long publish_time;
    private long view_count;
    @SerializedName("fields")
    private HashMap<String, Object> fieldsMap = new HashMap<>();
    private String url;
    private String radioType;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public String getThumb2() {
        return thumb2;
    }

    public String getType() {
        return type;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public long getPublish_time() {
        return publish_time;
    }

    public long getView_count() {
        return view_count;
    }

    /**
     * Returns the entry's own map, so a caller's changes show in this entry.
     */
    public HashMap<String, Object> getFieldsMap() {
        return fieldsMap;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRadioType() {
        return radioType;
    }

    public void setRadioType(String radioType) {
        this.radioType = radioType;
    }
}
