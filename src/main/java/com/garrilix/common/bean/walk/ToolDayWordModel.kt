package com.garrilix.common.bean.walk

/**
 * The day's quote and calendar from the server's api/dayword.
 */
class ToolDayWordModel {
    /**
     * Every level has defaults, so a Result built with no arguments holds empty strings, not
     * nulls.
     */
    data class Result(val jitang: Jitang = Jitang(), val imgUrl: String = "", val dayRili: DayRili = DayRili())

    data class Jitang(val text: String = "")

    data class DayRili(val data: Day = Day())

    /** date is yyyy-MM-dd; lunar the lunar month and day; lunarYear its stem-branch year. */
    data class Day(val date: String = "", val lunar: String = "", val lunarYear: String = "", val animalsYear: String = "")
}
