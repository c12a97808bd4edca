// Stand-in for the ad SDK's feed ad view (ads are not rebuilt): a plain label in the ad's place, and a
// log line that the ad was shown.
package com.garrilix.walk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class TuiAAdView extends TextView {

    public TuiAAdView(Context context) {
        this(context, null);
    }

    public TuiAAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * place names the ad's spot and type where it was opened from; here both only go to the log.
     */
    public void loadAd(String place, int type) {
        setText("广告");
        Log.i("TuiAAdView", "shown " + place + " " + type);
    }
}
