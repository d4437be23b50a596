package com.ds.datacolleciton.constant;

/**
 * Stand-in for the analytics SDK's constants: the content kinds and the start/end status of an
 * event.
 */
public class Constants {
    public enum SOURCE_Content_TYPE {
        Live, Channel, CMS_News, CMS_Video
    }

    public enum STATUS {
        TRUE, FALSE
    }
}
