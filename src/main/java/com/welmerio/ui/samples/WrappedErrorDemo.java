/*
 * Standalone sample methods that print "Hello", wrap a checked exception, return Dates, compare
 * clock readings and run empty loops; no fields are shared.
 */
package com.welmerio.ui.samples;

import java.util.Date;

public class WrappedErrorDemo {

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Always throws; the checked Exception becomes the cause of the RuntimeException, and the
     * other two wrapping methods do the same.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    Date currentDate() {
        return new Date();
    }

    /**
     * A fresh clock reading per comparison decides the message; readings within one millisecond
     * print "Time stood still!".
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

    Date nowDate() {
        return new Date();
    }

    /**
     * Ten empty iterations; it does not wait, and neither do spinWait or waitTicks.
     */
    void idleCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void waitTicks() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
