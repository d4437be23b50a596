package com.norrenia.videoijkplayer.customUtil;

/**
 * A playback error as the media player reported it.
 */
public class CustomErrorInfo {
    public final int what;
    public final int extra;

    public CustomErrorInfo(int what, int extra) {
        this.what = what;
        this.extra = extra;
    }
}
