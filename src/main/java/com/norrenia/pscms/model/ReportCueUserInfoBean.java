package com.norrenia.pscms.model;

/**
 * The signed-in user's clue figures (Gson field names = JSON).
 */
public class ReportCueUserInfoBean {
    private int hot_total;

    /** How many of the user's clues are hot. */
    public int getHotTotal() {
        return hot_total;
    }
}
