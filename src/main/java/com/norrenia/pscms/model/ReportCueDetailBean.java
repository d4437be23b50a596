package com.norrenia.pscms.model;

/**
 * One clue as the clue lists show it (Gson field names = JSON).
 */
public class ReportCueDetailBean {
    private long id;
    private String title;
    private boolean quoted;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Whether the newsroom has used the clue. */
    public boolean isQuoted() {
        return quoted;
    }
}
