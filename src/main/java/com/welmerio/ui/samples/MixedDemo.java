/*
 * Standalone sample methods: five that each print "Hello", plus clock comparison, Date creation
 * and exception wrapping; there are no fields and no calls between methods.
 */
package com.welmerio.ui.samples;

import java.util.Date;

public class MixedDemo {

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void printBanner(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Prints "Hello", the same line as the other print methods.
     */
    public static void printFarewell(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Baseline reading first, then a fresh reading per comparison; readings within one millisecond
     * take the "stood still" branch.
     */
    void checkClockDirection() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Always throws; the checked Exception travels as the cause of an unchecked RuntimeException,
     * as in wrapFailure.
     */
    void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A new Date at the time of each call.
     */
    Date currentDate() {
        return new Date();
    }

    void compareClockTicks() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
