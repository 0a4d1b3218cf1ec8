/*
 * Converts between Date and the fixed text pattern and does small time arithmetic on top of that.
 * The String overloads parse with strToDate and hand the result to the Date versions. A new
 * SimpleDateFormat is made on every call, because that class keeps mutable state and is not
 * thread-safe.
 */
package com.fenlato.klidphoto.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具. Every text date is yyyy-MM-dd HH:mm:ss, the server's format.
 */
public final class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 字符串转时间; null when the text is not in the format.
     */
    public static Date strToDate(String strDate) {
        // Parsing with a ParsePosition returns null instead of throwing ParseException.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(strDate, new ParsePosition(0));
    }

    public static Date getNow() {
        return new Date();
    }

    /**
     * 当前时间字符串
     */
    public static String getStringDate() {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date());
    }

    /**
     * Seconds from b to a (a - b).
     */
    public static int getTwoSec(Date a, Date b) {
        // Positive when a is later. The division truncates toward zero, so 1999 ms becomes 1
        // second.
        return (int) ((a.getTime() - b.getTime()) / 1000);
    }

    public static int getTwoSec(String a, String b) {
        // If either text fails to parse, strToDate gives null and the Date overload throws
        // NullPointerException.
        return getTwoSec(strToDate(a), strToDate(b));
    }

    /**
     * The time minutes later than the given one, as text.
     */
    public static String getPreMin(String time, int minutes) {
        Date date = strToDate(time);
        // Text that does not parse leaves date null, and getTime then throws. The 1000L makes the
        // product a long, so 5 minutes adds 300000 ms, and negative minutes go back in time.
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(date.getTime() + minutes * 60 * 1000L));
    }

    /**
     * 倒计时文字, e.g. 125 -> "02:05".
     */
    public static String getTwoSecString(int seconds) {
        // Whole minutes and leftover seconds. Minutes past 99 print with more digits, so 6000
        // gives "100:00".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
