/*
 * Event carrying whether a sign-in succeeded, fixed at construction and read back unchanged.
 */
package com.garrilix.common.event;

/** A sign-in has been made. */
public class SignEvent {
    private final boolean signSuccess;

    public SignEvent(boolean signSuccess) {
        this.signSuccess = signSuccess;
    }

    public boolean isSignSuccess() {
        return signSuccess;
    }
}
