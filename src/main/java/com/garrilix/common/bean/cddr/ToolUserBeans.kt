package com.garrilix.common.bean.cddr

import com.garrilix.common.bean.ccy.ToolUserList

/** The "my" tab's sections from the server's api/tooluser. */
data class ToolUserResultBean(val list: List<ToolUserList> = emptyList())

/** The tool grid. */
data class ToolUserData2Bean(val list: List<ToolUserList2> = emptyList())

/**
 * Every parameter has a default, so Kotlin adds a no-arg constructor that a reflection-based
 * parser can use. Unset fields then stay empty, not null.
 */
data class ToolUserList2(val text: String = "", val icon: String = "")

/** The link list; a url of the form router://name opens an app page. */
data class ToolUserData4Bean(val list: List<ToolUserList4> = emptyList())

data class ToolUserList4(val text: String = "", val url: String = "")
