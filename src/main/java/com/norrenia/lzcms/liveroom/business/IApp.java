package com.norrenia.lzcms.liveroom.business;

/**
 * What the live-room library asks of the app it runs in.
 */
public interface IApp {
    String getMobileWebUrl();

    boolean isLogin();
}
