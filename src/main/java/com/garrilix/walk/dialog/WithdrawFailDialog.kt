/*
 * Shows a withdraw-failure popup whose wording and icon depend on withdrawType. A value of 2
 * selects the Alipay texts and icon, and any other value selects WeChat. In onCreate the layout is
 * bound and a bottom ad is requested for adContainer through the inherited showBottomAd. Retry and
 * close both dismiss first. Retry then hands withdrawType back to resultListener, and close calls
 * closeListener.
 */
package com.garrilix.walk.dialog

import android.annotation.SuppressLint
import androidx.databinding.DataBindingUtil
import com.garrilix.common.bean.BottomADParam
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogWithdrawFailBinding

@SuppressLint("ViewConstructor")
class WithdrawFailDialog protected constructor(): BaseCenterPopup() {


    private var binding : DialogWithdrawFailBinding? = null
    /**
     * Read only in onCreate, so the caller must set it before the popup is created for the texts
     * and icon to match.
     */
    var withdrawType = 0
    var resultListener : ((Int) -> Unit)? = null
    var closeListener : (() -> Unit)? = null



    override fun getImplLayoutId(): Int = R.layout.dialog_withdraw_fail

    override fun onCreate() {
        super.onCreate()

        binding = DataBindingUtil.bind(popupImplView)

        // 加载广告
        showBottomAd(binding?.adContainer,
            BottomADParam(true, "签到打款失败弹窗底部", ""))

        binding?.apply {

            clickHandler = WithdrawFailClickHandler()

            // 根据提现类型设置不同的文案
            tvContent.text = when (withdrawType) {
                2 -> "你的账号当前还未绑定支付宝，绑定成功后方可提现~"
                else -> "你的账号当前还未绑定微信，绑定成功后方可提现~"
            }

            // 设置标题和图标
            tvTitle.text = when (withdrawType) {
                2 -> "支付宝打款失败"
                else -> "微信打款失败"
            }

            // The icon goes in the top slot, above the title text, with no drawables on the other
            // sides.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,

                if (withdrawType == 2)  R.mipmap.icon_zhifubao_156
                else  R.mipmap.icon_weixin_156
                ,
                0,
                0
            )
        }
    }


    /**
     * 点击处理器
     */
    inner class WithdrawFailClickHandler {
        /**
         * 点击关闭按钮
         */
        fun onCloseClick() {
            dismiss()
            closeListener?.invoke()
        }

        /**
         * 关闭弹窗并回调提现类型
         */
        fun onRetryClick() {
            dismiss()
            // Both listeners are optional, so a missing one is skipped and the popup still closes.
            resultListener?.invoke(withdrawType)
        }
    }
}
