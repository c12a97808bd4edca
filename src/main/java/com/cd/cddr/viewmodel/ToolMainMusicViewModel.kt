/*
 * Holds the top music list fetched from the server in LiveData. loadTopMusic starts the request,
 * and only a successful, non-null result replaces the value.
 */
package com.cd.cddr.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.model.Result
import unnamed.ChargeListener

/**
 * The music tab's tracks from the server.
 */
class ToolMainMusicViewModel : ViewModel() {

    private val musicList = MutableLiveData<Result>()

    fun musicListLiveData() = musicList

    fun loadTopMusic() {
        ChargeListener().requestTopMusic(object : ChargeListener.RequestCallback<Result> {
            override fun onSuccess(data: Result?, code: Int, msg: String?) {
                // Null data leaves the previous list in place.
                data?.let { musicList.value = it }
            }

            // A failure also keeps the last list.
            override fun onFail(serverError: Boolean, code: Int, msg: String?) {
            }
        })
    }
}
