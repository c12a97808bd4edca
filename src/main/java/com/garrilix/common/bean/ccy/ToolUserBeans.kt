package com.garrilix.common.bean.ccy

/** One section of the "my" tab from the server's api/tooluser: 2 user, 5 links, 14 tool grid. */
data class ToolUserList(val type: Int = 0, val data: Any? = null)

/** The user: avatar, name, id and days of use. */
data class ToolUserData1(val userhead: String = "", val nickname: String = "", val uid: String = "", val use_day: Int = 0)
