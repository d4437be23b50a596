package com.norrenia.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which counts a content page shows (the settings' contents_show_mode; all shown by default).
 */
public class ContentsShowModeBean {
    @SerializedName("comment_number")
    private boolean commentNumber = true;
    @SerializedName("like_number")
    private boolean likeNumber = true;
    @SerializedName("collect_number")
    private boolean collectNumber = true;
    @SerializedName("share_number")
    private boolean shareNumber = true;

    public boolean showContentCommentNumber() {
        return commentNumber;
    }

    public boolean showContentLikeNumber() {
        return likeNumber;
    }

    public boolean showContentCollectNumber() {
        return collectNumber;
    }

    public boolean showContentShareNumber() {
        return shareNumber;
    }
}
