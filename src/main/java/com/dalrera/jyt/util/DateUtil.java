/*
 * Date helpers on Calendar and SimpleDateFormat: the gap in days, formatting with a pattern or in
 * the app's MM-dd HH:mm style, parsing, and writing a duration as days, hours and minutes. Each
 * call builds its own SimpleDateFormat with the default locale and time zone; showDateString
 * chains parseDate and format2.
 */
package com.dalrera.jyt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

    /**
     * 计算两日期间间隔的天数
     */
    public static int daysBetween(Calendar s, Calendar e) {
        // The absolute gap in fractional days. A gap under a day counts as 0 when both dates share
        // a day of month and 1 otherwise, e.g. 23:00 to 01:00 the next day gives 1; longer gaps
        // are truncated, so 36 hours gives 1.
        double between = Math.abs(s.getTimeInMillis() - e.getTimeInMillis()) / 1000l / (24 * 3600.0);
        if (between > 0 && between < 1) {
            if (s.get(Calendar.DAY_OF_MONTH) == e.get(Calendar.DAY_OF_MONTH)) {
                return 0;
            } else {
                return (int) Math.ceil(between);
            }
        }
        return (int) between;
    }

    public static String formatCurrentTime() {
        return format2(Calendar.getInstance(), "MM-dd HH:mm");
    }

    public static String formatCurrentTime(String pattern) {
        return format2(Calendar.getInstance(), pattern);
    }

    public static String format2(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /**
     * A server's date ("yyyy-MM-dd HH:mm:ss") as the app shows times, "MM-dd HH:mm"; other text,
     * such as a stored message's time, as it is.
     */
    public static String showDateString(String date) {
        // Only 19-character text is parsed, and a failed parse returns null from parseDate, which
        // also leaves the text unchanged.
        Calendar calendar = date.length() == 19 ? parseDate(date, "yyyy-MM-dd HH:mm:ss") : null;
        return calendar == null ? date : format2(calendar, "MM-dd HH:mm");
    }

    /**
     * Returns null, after printing the stack trace, when the text does not parse.
     */
    public static Calendar parseDate(String date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(sdf.parse(date));
            return cal;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 剩余时长，如"1天2小时3分钟"；不足一分钟为空串
     */
    public static String formatDuration(long millis) {
        // Whole minutes only, with zero parts left out: 93784000 ms is 1563 minutes, giving 1 day,
        // 123 / 60 = 2 hours and 1563 % 60 = 3 minutes, so "1天2小时3分钟"; 3600000 ms gives only
        // "1小时".
        long minutes = millis / 60000;
        StringBuilder sb = new StringBuilder();
        if (minutes / 1440 > 0) {
            sb.append(minutes / 1440).append("天");
        }
        if (minutes % 1440 / 60 > 0) {
            sb.append(minutes % 1440 / 60).append("小时");
        }
        if (minutes % 60 > 0) {
            sb.append(minutes % 60).append("分钟");
        }
        return sb.toString();
    }
}
