/*
 * Standalone sample methods that print "Hello", return Dates, compare clock readings and spin
 * through empty loops; no fields are shared.
 */
package com.welmerio.ui.samples;

import java.util.Date;

public class DateLoopDemo {

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Prints "Hello" as printHello does, ignoring args.
     */
    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Which message prints depends on a separate millisecond reading taken for each comparison;
     * within one millisecond it reports that time stood still.
     */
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
     * Returns a new Date for the current time; nowDate and dateSnapshot do the same.
     */
    Date currentDate() {
        return new Date();
    }

    Date nowDate() {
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

    Date dateSnapshot() {
        return new Date();
    }

    /**
     * Ten empty iterations with no delay or side effect.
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
}
