package com.norrenia.pscms.model;

/**
 * A notice of the clue page (Gson field names = JSON).
 */
public class ReportCueNoticeModel {
    private String title;

    public ReportCueNoticeModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
