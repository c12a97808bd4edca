/*
 * Holds standalone sample methods that print "Hello", create Dates, compare successive
 * System.currentTimeMillis readings and run empty loops, with no fields and no calls between
 * methods.
 */
package com.welmerio.ui.samples;

import java.util.Date;

public class DateClockDemo {

    /**
     * The args parameter is not read.
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * A fresh Date per call, set to the time of the call; nowDate is identical.
     */
    Date currentDate() {
        return new Date();
    }

    /**
     * The second and third readings are separate calls, so "stood still" appears only when the
     * reading used in that test equals the first.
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

    Date nowDate() {
        return new Date();
    }

    void checkClockStill() {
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
     * Runs ten empty iterations and returns; neither it nor the three loops after it sleep.
     */
    void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseBriefly() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void waitTicks() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void idleCycle() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
