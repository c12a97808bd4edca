package com.cd.cddr;

/** Binding variable ids (the data binding compiler generates these in a Gradle build). */
public class BR {
    /**
     * _all (0) is the id that tells a binding every property changed.
     */
    public static final int _all = 0;
    public static final int click = 1;
    public static final int vm = 2;
    public static final int varClick = 3;
    public static final int jlspNum = 4;
    public static final int clickHandler = 5;
    public static final int controller = 6;
}
