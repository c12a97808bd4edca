/*
 * Android activity whose lifecycle work is setting its layout in onCreate; beside it sit
 * standalone sample methods that print "Hello", return a Date, compare clock readings, wrap a
 * checked exception and run empty loops, none of which onCreate calls.
 */
package com.welmerio.ui.samples;

import android.app.Activity;
import android.os.Bundle;

import com.xiaojingling.health.R;

import java.util.Date;

public class SampleActivity extends Activity {

    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void printWelcome(String[] args) {
        System.out.println("Hello");
    }

    public static void printFarewell(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate() {
        return new Date();
    }

    /**
     * Each test reads the clock again, so the branch depends on the millisecond each reading falls
     * in.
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
     * Always throws a RuntimeException with the checked "Failed" Exception as its cause.
     */
    void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must be called and runs before the layout resource is inflated as the
        // content view.
        super.onCreate(savedInstanceState);
        setContentView( R.layout.cddr_com_welmerio_ui_aetjjkb36_activity_aosfck10);
    }

    void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty iterations, no delay.
     */
    void spinWait() {
        for (int i = 0; i < 10; i++) {
        }
    }

    void pauseBriefly() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
