package com.cd.cddr.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import unnamed.AppPrefs

/**
 * The charging-station map's data: the picked address, which the page binds as text.
 */
class ToolBaiDuChargeMapViewModel : ViewModel() {

    /**
     * Read once when created; later saves to the pref do not update it.
     */
    val text = MutableLiveData(AppPrefs.getString("SELECT_CITY_NAME_DETAIL", "北京市朝阳区"))

    fun addressLiveData() = text
}
