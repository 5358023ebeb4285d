package com.velravik.video.util;

import java.util.regex.Pattern;

/**
 * Account and password format checks.
 */
public class PatternMatchUtil {

    private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isNumber(String s) {
        return s != null && NUMBER.matcher(s).matches();
    }

    public static boolean isEmailAddress(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /**
     * True when s is at least min characters long.
     */
    public static boolean isNumberLengthLess(String s, int min) {
        return s != null && s.length() >= min;
    }

    /**
     * True when s is at most max characters long.
     */
    public static boolean isNumberLengthMore(String s, int max) {
        return s != null && s.length() <= max;
    }

    public static boolean isNumberLengthInRange(String s, int min, int max) {
        return isNumberLengthLess(s, min) && isNumberLengthMore(s, max);
    }
}
