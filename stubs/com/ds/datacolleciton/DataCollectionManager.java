package com.ds.datacolleciton;

import android.util.Log;

import com.ds.datacolleciton.constant.Constants;

import java.util.Properties;

/**
 * Stand-in for the analytics SDK: records each event with its fields in the log (tag
 * "DataCollection").
 */
public class DataCollectionManager {
    public static final String TAG = "DataCollection";
    private static final DataCollectionManager INSTANCE = new DataCollectionManager();

    public static DataCollectionManager getDataCollection() {
        return INSTANCE;
    }

    public void newsInfoVisit(Constants.SOURCE_Content_TYPE type, long userId, long id, String title, String url,
                              Constants.STATUS status, int duration, Properties extra) {
        log("newsInfoVisit", type, userId, id, title, "url=" + url, status, "duration=" + duration, extra);
    }

    public void tvPlay(long userId, long id, String title, int duration, Constants.STATUS status, String endTime, Properties extra) {
        log("tvPlay", Constants.SOURCE_Content_TYPE.Live, userId, id, title, "duration=" + duration, status, "endTime=" + endTime, extra);
    }

    public void comment(Constants.SOURCE_Content_TYPE type, long userId, long id, String title, String text, Properties extra) {
        log("comment", type, userId, id, title, "text=" + text, null, "", extra);
    }

    public void thumbsUp(Constants.SOURCE_Content_TYPE type, long userId, long id, String title, Constants.STATUS status, Properties extra) {
        log("thumbsUp", type, userId, id, title, "", status, "", extra);
    }

    public void collect(Constants.SOURCE_Content_TYPE type, long userId, long id, String title, Constants.STATUS status, Properties extra) {
        log("collect", type, userId, id, title, "", status, "", extra);
    }

    private void log(String event, Constants.SOURCE_Content_TYPE type, long userId, long id, String title, String a,
                     Constants.STATUS status, String b, Properties extra) {
        Log.i(TAG, event + " type=" + type + " user=" + userId + " id=" + id + " title=" + title + " " + a
                + " status=" + status + " " + b + " extra=" + extra);
    }
}
