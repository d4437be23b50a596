package com.norrenia.modulecommon.ad.model;

/**
 * Where an ad is shown: the live TV player's header films, pause image and script image.
 */
public enum RequestAdWareStyle {
    STYLE_TVLIVE_HEADER, STYLE_TVLIVE_PAUSE, STYLE_TVLIVE_SCRIPT
}
