/*
 * Gson fills the four flags from the keys named in the annotations. Because the class has a
 * no-argument constructor, Gson runs the field initializers, so a key the JSON leaves out keeps
 * its count shown; only an explicit false hides it.
 */
package com.norrenia.core.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which counts a content page shows (the settings' contents_show_mode; all shown by default).
 */
public class ContentsShowModeBean {
    @SerializedName("show_content_comment_number")
    private boolean commentNumber = true;
    @SerializedName("show_content_like_number")
    private boolean likeNumber = true;
    @SerializedName("show_content_collect_number")
    private boolean collectNumber = true;
    @SerializedName("show_content_share_number")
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
