package com.garrilix.common.bean.walk;

/** A flow exchange message for the home page. */
public class FlowExchangeBean {
    /**
     * type is 0 and msg is null until their setters run.
     */
    private int type;
    private String msg;

    public void setType(int type) {
        this.type = type;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
