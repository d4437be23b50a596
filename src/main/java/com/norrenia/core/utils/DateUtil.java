package com.norrenia.core.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * A time in milliseconds written in the given pattern, e.g. "yyyy-MM-dd HH:mm:ss".
     */
    public static String getlong2Time(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
