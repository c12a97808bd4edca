package com.garrilix.common.bean;

/** The server's answer to the RTA check: whether the user is an RTA target. */
public class RtaIsTargetBean {
    private boolean is_rta_target;

    /**
     * False when the server omits the field.
     */
    public boolean is_rta_target() {
        return is_rta_target;
    }
}
