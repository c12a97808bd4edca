// Stand-in for the ad SDK's reward video (ads are not rebuilt): each video is reported as shown,
// watched to the end (the reward earned) and closed, on the main thread.
package com.garrilix.ad.msdk.presenter

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import unnamed.AdRequest

class BestInterFullRewardAdPresenter private constructor() {

    companion object {
        private const val TAG = "RewardVideoAd"
        private val instance = BestInterFullRewardAdPresenter()

        fun getInstance(context: Context) = instance
    }

    fun loadAd() {
        Log.i(TAG, "loaded")
    }

    fun show(activity: Activity, request: AdRequest, listener: RewardVideoListener) {
        Handler(Looper.getMainLooper()).post {
            Log.i(TAG, "shown " + request.source)
            listener.onRewardEarned()
            Log.i(TAG, "closed " + request.source)
        }
    }
}

/** Told when a reward video has been watched to the end. */
fun interface RewardVideoListener {
    fun onRewardEarned()
}
