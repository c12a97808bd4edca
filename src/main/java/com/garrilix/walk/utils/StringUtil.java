package com.garrilix.walk.utils;

/** Texts from the server as the app keeps them. */
public class StringUtil {

    /** Gold kept as text; 0 when it is no number. */
    public static int parseGold(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** The text trimmed; "" for none. */
    public static String format(String value) {
        return value == null ? "" : value.trim();
    }
}
