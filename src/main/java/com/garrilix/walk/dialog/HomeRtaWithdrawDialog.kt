/*
 * Shows a centered withdrawal popup whose action button runs doWithdraw, which opens the Alipay
 * binding dialog, plays an ad transition followed by a reward video, or calls the view model's
 * withdraw. On the video path the popup registers on EventBus and waits for a HomeSignInEvent with
 * the WITHDRAW position, which calls doWithdraw again with the ad gate skipped. A withdraw result
 * from the view model's LiveData passes the money to successListener and dismisses the popup.
 * initContentView binds the layout, creates adDialog and starts observing, so it must run before
 * any click, and onDestroy unregisters from EventBus.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppInfo
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.dialog.ADTransitionDialog
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.HomeSignInEvent
import com.garrilix.common.hepler.ToastHelper
import com.garrilix.common.model.AdSwitchConfig
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogHomeRtaWithdrawBinding
import com.garrilix.walk.home.model.HomeRtaWithdrawViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import me.hgj.jetpackmvvm.ext.view.invisible
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdDialog
import unnamed.AlipayBindListener
import unnamed.EventTracker

@SuppressLint("ViewConstructor")
class HomeRtaWithdrawDialog(
    private val mActivity: Activity,
    private var showAd: Boolean,
    private val successListener: (money: String) -> Unit,
    private val closeListener: () -> Unit
) : BaseCenterPopup(mActivity), AlipayBindListener {

    companion object {
        @JvmStatic
        fun showDialog(
            mActivity: Activity,
            showAd: Boolean,
            successListener: (money: String) -> Unit,
            closeListener: () -> Unit
        ): BasePopupView {
            // Width and height are capped at the screen size, and the caller's listeners are
            // wrapped in new lambdas that forward to them.
            return XPopup.Builder(mActivity)
                .maxWidth(ScreenUtils.screenWidth(mActivity))
                .maxHeight(ScreenUtils.screenHeight(mActivity))
                .asCustom(
                    HomeRtaWithdrawDialog(
                        mActivity,
                        showAd,
                        { successListener.invoke(it) },
                        { closeListener.invoke() })
                )
                .show()
        }
    }

    private var binding: DialogHomeRtaWithdrawBinding? = null
    private var adDialog: AdDialog? = null

    /**
     * The layout's click handlers reach this through the binding variable set in initContentView.
     */
    private val controller: ClickController by lazy { ClickController() }

    inner class ClickController {

        fun onWithdrawClick() {
            // Only an explicit false counts as unbound; a null appConfig or flag falls to the else
            // branch, the same as bound.
            if (AdSwitchConfig.appConfig?.isBind_zfb == false) {
                EventTracker.getInstance().track(AppInfo.app, "cashpopup-ljlq-click")
            } else {
                EventTracker.getInstance().track(AppInfo.app, "cashpopup-kxsx-click")
            }
            doWithdraw(false)
        }

        fun onCloseClick() {
            EventTracker.getInstance().track(AppInfo.app, "cashpopup-close-click")
            dismiss()
            closeListener.invoke()
        }
    }

    private val vm: HomeRtaWithdrawViewModel by lazy { HomeRtaWithdrawViewModel() }

    private fun observeResult() {
        // The popup is the LifecycleOwner, so delivery follows its lifecycle, and a null result
        // reports an empty money string.
        vm.resultLiveData.observe(this) {
            if (mActivity.isDestroyed) {
                return@observe
            }
            EventTracker.getInstance().track(AppInfo.app, "cashpopup-withdraw-success")
            successListener.invoke(it?.money ?: "")
            dismiss()
        }
    }

    private fun requestRewardVideo() {
        // Registration is deferred until a video is first requested, and the check avoids
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        val rewardVideoParam = RewardVideoParam().apply {
            taskId = ""
            did = ""
            position = EventCodes.WITHDRAW
            type = 5000
        }
        showRewardVideo(rewardVideoParam)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerHomeSignInEvent(event: HomeSignInEvent?) {
        // Events for other positions are ignored; a WITHDRAW event passes true so the ad gate is
        // not shown again.
        if (event?.position == EventCodes.WITHDRAW) {
            doWithdraw(true)
        }
    }

    private fun doWithdraw(adCompleted: Boolean) {
        // Example: unbound with showAd true opens binding first; onAlipayBindSuccess then calls
        // doWithdraw(false), which shows the ad, and the resulting event calls doWithdraw(true),
        // reaching vm.withdraw().
        if (AdSwitchConfig.appConfig?.isBind_zfb == false) {
            // 绑定支付宝
            AppInfo.app.setBindRequired(true)
            adDialog?.show()
        } else {
            if (showAd && !adCompleted) {
                ADTransitionDialog.show(mActivity) {
                    requestRewardVideo()
                }
            } else {
                vm.withdraw()
            }
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_home_rta_withdraw
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here stops events from reaching a destroyed popup; the check covers popups
        // that never requested a video.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun initContentView() {
        super.initContentView()
        binding = DataBindingUtil.bind(popupImplView)
        adDialog = AdDialog(mActivity, this)

        binding?.let { vb ->
            vb.controller = controller
            if (showAd) {
                vb.adHintTv.visible()
            } else {
                // invisible keeps the hint's layout space, so the button position does not shift.
                vb.adHintTv.invisible()
            }
            val taskHintsAnim = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            vb.actionButton.animation = taskHintsAnim
            if (AdSwitchConfig.appConfig?.isBind_zfb == false) {
                vb.actionTv.text = "立即提现至支付宝"
            } else {
                vb.actionTv.text = "开心收下"
            }
        }
        observeResult()
        EventTracker.getInstance().track(AppInfo.app, "cashpopup-show")
    }

    override fun onAlipayBindSuccess() {
        if (mActivity.isDestroyed) {
            return
        }
        EventTracker.getInstance().track(AppInfo.app, "cashpopup-alipay-success")
        ToastHelper.showToast("绑定支付宝成功")
        // Setting the local flag makes the retried doWithdraw take the withdraw branch instead of
        // reopening the binding dialog.
        AdSwitchConfig.appConfig?.let {
            it.isBind_zfb = true
        }
        doWithdraw(false)
    }

    override fun onBindFailed(msg: String?) {
        if (mActivity.isDestroyed) {
            return
        }
        ToastHelper.showToast("支付宝绑定不成功，打款失败")
    }

}
