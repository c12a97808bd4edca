/*
 * Runs a target check through ChargeListener and passes the outcome to an RtaListener. On success,
 * it also records the returned flag in the app config.
 */
package com.garrilix.common.model

import com.garrilix.common.bean.RtaIsTargetBean
import unnamed.ChargeListener
import unnamed.LogUtils
import unnamed.RtaListener

class RtaTargetChecker(private var listener: RtaListener) : ChargeListener.RequestCallback<RtaIsTargetBean> {

    private val TAG = RtaTargetChecker::class.java.simpleName
    private var request = ChargeListener()

    override fun onFail(serverError: Boolean, errCode: Int, errMsg: String) {
        listener.onError(errMsg)
        LogUtils.d(TAG, "serverError = $serverError" + " errCode = $errCode" + " errMsg = $errMsg")
    }

    fun checkRtaTarget() {
        request.check(this)
    }

    /**
     * The flag is stored before the listener is called, so the listener already sees the updated
     * config; a null bean stores false.
     */
    override fun onSuccess(bean: RtaIsTargetBean?, status: Int, msg: String?) {

        LogUtils.d(TAG, "status = $status" + " msg = $msg")
        AdSwitchConfig.appConfig.setIs_rta_target(bean?.is_rta_target() ?: false)
        listener.onSuccess(bean)
    }
}
