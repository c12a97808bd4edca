package com.garrilix.common.event;

/** A gold reward to show: where it comes from, its type ("ad" for a video's) and its sources. */
public class GoldEvent {
    public static final int POSITION_CHARGE = 1;
    public static final int POSITION_VIDEO = 2;
    /** The charge reward's video. */
    public static final int POSITION_CHARGE_VIDEO = 3;
    /** The floating red packet's question, then its video. */
    public static final int POSITION_RED_PACK = 5;
    /** The phone verification of a withdrawal. */
    public static final int POSITION_USER_VERIFY = 6;

    /**
     * No constructor or setters, so every field stays false, 0 or null unless set reflectively.
     */
    private boolean showDialog;
    private int position;
    /**
     * "ad" marks a video's reward, compared as text.
     */
    private String type;
    private String dialogSource;
    private String source;
    private String dianSource;

    public boolean isShowDialog() {
        return showDialog;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }

    public String getDialogSource() {
        return dialogSource;
    }

    public String getSource() {
        return source;
    }

    public String getDianSource() {
        return dianSource;
    }
}
