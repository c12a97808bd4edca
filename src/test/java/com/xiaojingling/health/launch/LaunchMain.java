package com.xiaojingling.health.launch;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The app's start: a plain main() that runs LauncherRun (Robolectric as the host) through JUnitCore. */
public class LaunchMain {
    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(LauncherRun.class);
        for (Failure f : r.getFailures()) {
            System.out.println("FAILURE: " + f.getTestHeader());
            System.out.println(f.getTrace());
        }
        // The exit code is 0 only when every test in LauncherRun passed and 1 otherwise; failures
        // are printed before it.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
