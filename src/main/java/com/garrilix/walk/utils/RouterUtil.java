package com.garrilix.walk.utils;

/**
 * Links to app pages are written router://name (router://name?k=v may carry more).
 */
public class RouterUtil {

    private static final String SCHEME = "router://";

    public static boolean isRouter(String url) {
        return url != null && url.startsWith(SCHEME);
    }

    /** The page's name in a router link. */
    public static String getRouter(String url) {
        String name = url.substring(SCHEME.length());
        int query = name.indexOf('?');
        return query >= 0 ? name.substring(0, query) : name;
    }
}
