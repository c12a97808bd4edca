// Stand-in for the ad SDK's interstitial (ads are not rebuilt): it reports the ad shown and closed, in
// the log and, on the main thread, to its listener.
package com.garrilix.ad.msdk.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import unnamed.RewardAdListener;

public class InterstitialAdManager {

    private static final String TAG = "InterstitialAdManager";
    private static InterstitialAdManager instance;
    private RewardAdListener listener;

    public static synchronized InterstitialAdManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    public void showAd(Activity activity, int position) {
        Log.i(TAG, "shown " + position);
        Log.i(TAG, "closed " + position);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
                listener.onAdClose();
            }
        });
    }

    public void setAdListener(RewardAdListener listener) {
        this.listener = listener;
    }
}
