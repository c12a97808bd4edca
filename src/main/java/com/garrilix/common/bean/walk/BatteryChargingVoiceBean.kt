package com.garrilix.common.bean.walk

/**
 * The charging sounds from the server's api/voices; isPlay and isUse are the page's own marks.
 */
class BatteryChargingVoiceBean {
    data class Result(val list: MutableList<MyList> = mutableListOf()) {
        /**
         * isPlay and isUse are var so the page can flip them in place; the server's fields stay
         * val.
         */
        data class MyList(
            val title: String = "",
            val time: String = "",
            val bgImg: String = "",
            val mp3Url: String = "",
            var isPlay: Boolean = false,
            var isUse: Boolean = false
        )
    }
}
