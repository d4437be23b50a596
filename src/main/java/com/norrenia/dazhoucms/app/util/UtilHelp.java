package com.norrenia.dazhoucms.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilHelp {

    /** A time in seconds, in the given date format. */
    public static String getTimeString(String format, long seconds) {
        return getTimeFormatText(format, seconds * 1000);
    }

    /** A time in milliseconds, in the given date format. */
    public static String getTimeFormatText(String format, long millis) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(millis));
    }
}
