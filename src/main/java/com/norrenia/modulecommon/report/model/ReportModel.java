package com.norrenia.modulecommon.report.model;

import java.io.Serializable;

/**
 * The item a user can report from the share popup: its kind, id and title.
 */
public class ReportModel implements Serializable {
    private final ReportType type;
    private final long id;
    private final String title;

    public ReportModel(ReportType type, long id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }
}
