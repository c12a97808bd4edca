package com.garrilix.common.bean;

/** A bottom ad in a popup: whether to show it, and the place it is shown at. */
public class BottomADParam {
    public final boolean show;
    public final String place;
    /**
     * The ad unit's id for place. It is stored as given, null included.
     */
    public final String codeId;

    public BottomADParam(boolean show, String place, String codeId) {
        this.show = show;
        this.place = place;
        this.codeId = codeId;
    }
}
