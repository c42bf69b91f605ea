/*
 * Formats a millisecond timestamp as text using a caller-supplied SimpleDateFormat pattern,
 * through one instance created on first use.
 */
package com.BribeNor.PhotoPerfectSelfie.utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimeUtils {
    private static DateTimeUtils dateTimeUtils;

    private DateTimeUtils() {

    }

    public static DateTimeUtils getInstance() {
        if (dateTimeUtils == null) {
            dateTimeUtils = new DateTimeUtils();
        }
        return dateTimeUtils;
    }

    /**
     * gives formatted date based on the format
     */
    public String getDate(long timeStamp, String dateFormat) {

        // A new formatter is built on each call because the pattern varies; it uses the default
        // locale and time zone, and an invalid pattern throws IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeStamp);
        return sdf.format(calendar.getTime());
    }
}
