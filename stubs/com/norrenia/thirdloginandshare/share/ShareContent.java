package com.norrenia.thirdloginandshare.share;

/**
 * Stand-in for the third-party share library's content: what a share sends (title, description,
 * thumbnail path, link).
 */
public class ShareContent {
    public String title;
    public String disc;
    public String thumb;
    public String url;
}
