// Stand-in for the ad SDK's interstitial (ads are not rebuilt): it reports the ad shown and closed.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.util.Log;

public class InterstitialAdManager {

    private static final String TAG = "InterstitialAdManager";
    private static InterstitialAdManager instance;

    public static synchronized InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void showAd(Activity activity, int position) {
        Log.i(TAG, "shown " + position);
        Log.i(TAG, "closed " + position);
    }
}
