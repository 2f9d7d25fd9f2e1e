// Stand-in for the host platform's class of this name, which the agent supplies at run time.
package com.glide.util;

import com.glide.collections.StringList;

import java.util.Collection;
import java.util.stream.Collectors;

public class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null or empty text.
     */
    public static boolean nil(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean notNil(String s) {
        return !nil(s);
    }

    /**
     * True only for "true", in any case.
     */
    public static boolean toBoolean(String s) {
        return "true".equalsIgnoreCase(s);
    }

    /**
     * True for null, empty or white-space-only text.
     */
    public static boolean isWhiteSpace(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * An optional minus sign followed by one or more digits.
     */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("-?\\d+");
    }

    public static int parseInt(String s, int defaultValue) {
        try {
            return s == null ? defaultValue : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long parseLong(String s, long defaultValue) {
        try {
            return s == null ? defaultValue : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String join(Collection<?> items, String separator) {
        return items.stream().map(String::valueOf).collect(Collectors.joining(separator));
    }

    /**
     * Comma-separated items, trimmed, with empty ones dropped; an empty list for null.
     */
    public static StringList split(String s) {
        StringList list = new StringList();
        if (s != null) {
            for (String item : s.split(",")) {
                if (!item.trim().isEmpty()) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }
}
