package com.garrilix.common.bean

import com.google.gson.annotations.SerializedName

/**
 * The app's switches from the server's config; off until the server turns them on.
 */
class AppConfigBean {
    /** Interstitial ads. */
    @SerializedName("cpgg_switch")
    var isCpggSwitch: Boolean = false

    /** Percent of splash ads that go to the wrong-click path. */
    @SerializedName("kp_wrong_click_ratio")
    var kpWrongClickRatio: Int = 0
}
