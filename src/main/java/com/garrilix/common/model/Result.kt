/*
 * Gson model for a response whose list entries carry level, image and text fields, plus a span
 * size and a view type for a multi-type list.
 */
package com.garrilix.common.model

import com.google.gson.annotations.SerializedName
import unnamed.MultiItem

data class Result(

    @SerializedName("ylist")
    val ylist: List<Ylist> = emptyList(),

    ) {
    /**
     * Every parameter has a default, so absent fields keep empty strings, and spanSize and
     * itemType start at 1.
     */
    data class Ylist(

        @SerializedName("level")
        val level: String = "",

        @SerializedName("mb3")
        val mb3: String = "",

        @SerializedName("mb3_img1")
        val mb3Img1: String = "",

        @SerializedName("mb3_img2")
        val mb3Img2: String = "",

        @SerializedName("mb3_txt1")
        val mb3Txt1: String = "",

        @SerializedName("mb3_txt2")
        val mb3Txt2: String = "",

        var spanSize: Int = 1,

        /**
         * 渲染类型
         */
        override var itemType: Int = 1

    ) : MultiItem
}
