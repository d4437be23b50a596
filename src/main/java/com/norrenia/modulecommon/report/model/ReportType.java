package com.norrenia.modulecommon.report.model;

/**
 * What kind of item a report is about.
 */
public enum ReportType {
    cms_content
}
