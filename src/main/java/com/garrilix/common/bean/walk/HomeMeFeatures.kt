package com.garrilix.common.bean.walk

/** The settings rows from the server's api/features. */
class HomeMeFeatures {
    /**
     * Fields are var, so a page can set hideDivider after parsing. All default to empty or false.
     */
    data class DataBean(val list: List<ListBean> = emptyList()) {
        /** A row: its text, where it leads (url, else h5Url), and a notice shown beside it. */
        data class ListBean(
            var text: String = "",
            var url: String = "",
            var h5Url: String = "",
            var notice: String = "",
            var hideDivider: Boolean = false
        )
    }
}
