/*
 * Gson fills the fields by their serialized names. A key the JSON lacks leaves its field at false
 * or 0, so that feature reads as switched off.
 */
package com.norrenia.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's public settings for comments and likes.
 */
public class PublicSettingsModel {
    @SerializedName("enable_comment_func")
    private boolean enableCommentFunc;
    @SerializedName("comment_mode")
    private int commentMode;
    @SerializedName("enable_like_func")
    private boolean enableLikeFunc;

    public boolean isEnableCommentFunc() {
        return enableCommentFunc;
    }

    public int getCommentMode() {
        return commentMode;
    }

    public boolean isEnableLikeFunc() {
        return enableLikeFunc;
    }
}
