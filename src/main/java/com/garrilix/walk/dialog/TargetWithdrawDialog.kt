/*
 * Shows a full-screen-capable popup with a configured target amount and a scaling withdraw button,
 * and drives a two-step Alipay withdrawal. A click either starts Alipay authorization through
 * AlipayHelper or asks the view model for the withdraw result. Successful authorization clears the
 * sign-in flag and sends the same query. Results come back through LiveData observed in onCreate
 * and are handled in handleWithdrawResult. A non-null result reports the money to the caller,
 * shows a toast and dismisses; a null result only shows a failure toast and leaves the popup open.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppInfo
import com.garrilix.common.bean.TargetWithdrawResultBean
import com.garrilix.common.hepler.ToastHelper
import com.garrilix.common.model.AdSwitchConfig
import com.garrilix.common.utils.LoginUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogTargetWithdrawBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView
import unnamed.AlipayCallback
import unnamed.AlipayHelper
import unnamed.EventTracker

/**
 * 目标提现弹窗
 * 显示目标金额和提现按钮，如果需要绑定支付宝则先进行授权
 */
@SuppressLint("ViewConstructor")
class TargetWithdrawDialog(
    private val mActivity: Activity,
    private val withdrawResultListener: (String) -> Unit,
    private val closeListener: () -> Unit
) : CenterPopupView(mActivity), AlipayCallback {

    companion object {

        /**
         * Created on first access and then shared by every popup instance for the life of the
         * process, which is why a result from an earlier popup can still be present when a new one
         * observes it.
         */
        private val vm by lazy { LoginViewModel() }

        /**
         * 显示目标提现弹窗
         * @param mActivity Activity实例
         * @param withdrawResultListener 提现结果回调
         * @param closeListener 关闭回调
         */
        @JvmStatic
        fun show(
            mActivity: Activity,
            withdrawResultListener: (String) -> Unit,
            closeListener: () -> Unit
        ) {
            // The maximum size is raised to the full screen so the custom layout is not clipped by
            // the library's default limits.
            val builder = XPopup.Builder(mActivity)
            builder.maxWidth(ScreenUtils.screenWidth(mActivity))
            builder.maxHeight(ScreenUtils.screenHeight(mActivity))

            val popup = TargetWithdrawDialog(
                mActivity,
                { withdrawResultListener(it) },
                { closeListener() }
            )

            builder.asCustom(popup).show()
            onPopupShown(popup)
        }

        private fun onPopupShown(popup: BasePopupView) {

        }
    }

    private var binding: DialogTargetWithdrawBinding? = null
    private var alipayHelper: AlipayHelper? = null


    private fun observeWithdrawResult() {
        // Observes with the popup as lifecycle owner; a result left in the shared LiveData by an
        // earlier instance is delivered first and skipped.
        var stale = vm.withdrawResult.isInitialized
        vm.withdrawResult.observe(this) { result ->
            if (stale) stale = false else handleWithdrawResult(result)
        }
    }

    /**
     * 处理提现结果
     */
    private fun handleWithdrawResult(result: TargetWithdrawResultBean?) {
        // Results and authorization callbacks can arrive after the host activity has gone, so they
        // are dropped here instead of touching it.
        if (mActivity.isDestroyed)   return
        if (result != null) {
            EventTracker.getInstance().track(AppInfo.app, "1yuanpopup-withdraw-success")
            AdSwitchConfig.appConfig.setRta_is_tx(true)
            // A null money field falls back to "0.00" both for the caller and for the toast text.
            withdrawResultListener(result.money ?: "0.00")
            ToastHelper.showToast("支付宝成功打款${result.money ?: "0.00"}元", true)
            dismiss()
        } else  ToastHelper.showToast("支付宝打款失败，请重试")
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_target_withdraw

    override fun onShow() {
        super.onShow()
        EventTracker.getInstance().track(AppInfo.app, "1yuanpopup-show")

    }

    override fun onAuthFail(message: String?) {
        if (mActivity.isDestroyed)   return
        ToastHelper.showToast("未授权成功，提现失败")

    }

    override fun onAuthSuccess() {
        if (mActivity.isDestroyed)   return
        EventTracker.getInstance().track(AppInfo.app, "1yuanpopup-alipay-success")
        // With this flag off, later withdraw clicks skip authorization and query the result
        // directly.
        AdSwitchConfig.appConfig.setIs_show_zfb_sign_in(false)
        ToastHelper.showToast("绑定支付宝成功")
        // The answer arrives through the withdrawResult observer, not as a return value.
        vm.queryWithdrawResult()
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)
        alipayHelper = AlipayHelper(mActivity, this)


        binding?.apply {
            clickHandler = WithdrawClickHandler()

            // 设置目标金额文本
            val targetAmount = AdSwitchConfig.appConfig?.rta_money ?: "0.00"
            val text = "${targetAmount}元"
            val spannable = SpannableString(text)

            // 单独设置"元"（最后一个字符）的字号
            val amountStart = text.length - 1  // "元"字符的位置
            val amountEnd = text.length

            spannable.setSpan(
                AbsoluteSizeSpan(27, true),
                amountStart,
                amountEnd,
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            tvAmount.text = spannable

            // 设置按钮动画
            val animation = AnimationUtils.loadAnimation(mActivity, R.anim.btn_scale_anim)
            btnWithdraw.animation = animation
        }

        // Observation starts only after the binding and the click handler exist, because handling
        // a result calls dismiss on this popup.
        observeWithdrawResult()
    }

    /**
     * 点击处理器
     */
    inner class WithdrawClickHandler {
        /**
         * 点击提现按钮
         */
        fun onWithdrawClick() {
            // A click without login is ignored with no message and no tracking event.
            if (!LoginUtils.isLoggedIn())   return
            EventTracker.getInstance().track(AppInfo.app, "1yuanpopup-withdraw")
            if (AdSwitchConfig.appConfig?.isIs_show_zfb_sign_in == true) {
                // The flow continues in onAuthSuccess or onAuthFail; a failed authorization only
                // shows a toast and does not query.
                alipayHelper?.authorize()
            } else   vm.queryWithdrawResult()

        }

        /**
         * 点击关闭按钮
         */
        fun onCloseClick() {
            EventTracker.getInstance().track(AppInfo.app, "1yuanpopup-close")
            dismiss()
            // The close callback runs only on this path, not when a successful withdrawal
            // dismisses the popup.
            closeListener()
        }
    }
}
