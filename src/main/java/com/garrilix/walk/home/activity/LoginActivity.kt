/*
 * Drives a login screen whose WeChat, Alipay and skip paths all end in startHomeActivity, which
 * opens HomeActivity and finishes this screen. The presenters report results through the view
 * callbacks, and the WeChat auth code reaches the WeChat presenter as an EventBus BindWXEvent. A
 * jump wanted while the screen is not in front is recorded in loginPending or jumpPending, and
 * onResume performs it. The resumed flag tracks whether the screen is in front. After some Alipay
 * logins, the view model's withdrawResult observer decides the jump instead.
 */
package com.garrilix.walk.home.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import androidx.core.os.bundleOf
import com.alibaba.android.arouter.facade.annotation.Route
import com.garrilix.common.app.AppInfo
import com.garrilix.common.bean.tx.WechatBean
import com.garrilix.common.bean.walk.BindWXEvent
import com.garrilix.common.event.EventCodes
import com.garrilix.common.hepler.ToastHelper
import com.garrilix.common.model.AdSwitchConfig
import com.garrilix.common.webview.WebViewActivity
import com.garrilix.mvvm.base.BaseDbActivity
import com.garrilix.walk.R
import com.garrilix.walk.databinding.ActivityLoginBinding
import com.garrilix.walk.home.model.LoginViewModel
import com.garrilix.walk.utils.StatusBarUtils
import me.hgj.jetpackmvvm.ext.view.visible
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AlipayLoginView
import unnamed.AlipayPresenter
import unnamed.AppPrefs
import unnamed.click
import unnamed.EventTracker
import unnamed.ViewSizeUtil
import unnamed.WechatBindPresenter
import unnamed.WechatLoginView

@Route(path = "/b_walk_feed/LoginActivity")
class LoginActivity : BaseDbActivity<LoginViewModel, ActivityLoginBinding>(), WechatLoginView, AlipayLoginView {

    private var wechatPresenter: WechatBindPresenter? = null
    private var alipayPresenter: AlipayPresenter? = null
    /**
     * Mirrors the agreement checkbox; it is consulted only when AppInfo.app.isAgreementRequired()
     * is true.
     */
    private var agreeChecked = false
    /**
     * Set by a successful login so that, if the screen was not resumed, onResume opens home later.
     * In onResume it wins over jumpPending.
     */
    private var loginPending = false
    /**
     * The same deferral as loginPending, but for the withdraw-result path in createObserver.
     */
    private var jumpPending = false
    /**
     * True from onResume until onPause or onStop. Callbacks call startHomeActivity directly only
     * while it holds.
     */
    private var resumed = false

    /**
     * Registration is guarded because registering the same subscriber twice makes EventBus throw.
     * The presenters are built last; until then the button handlers' safe calls do nothing.
     */
    override fun initView(savedInstanceState: Bundle?) {
        loginPending = false
        jumpPending = false
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initStatusBar()
        initClickEvents()
        showNewMoney()
        wechatPresenter = WechatBindPresenter(this, this)
        alipayPresenter = AlipayPresenter(this, this)
    }

    override fun createObserver() {
        // Fires after queryWithdrawResult from onAlipayLoginSuccess. A null result still leads
        // home, and a missing money value is shown as 0.00. A non-null result also sets
        // isRta_is_tx, which makes the next Alipay success skip this query.
        mViewModel.withdrawResult.observe(this) { tx ->
            if (isDestroyed) return@observe
            if (tx != null) {
                EventTracker.getInstance().track(AppInfo.app, "loginpage-withdraw-success")
                AdSwitchConfig.appConfig.isRta_is_tx = true
                val money = tx.money ?: "0.00"
                ToastHelper.showToast("支付宝成功打款${money}元", false)
            }
            // Set before the resumed check so a result that arrives while paused is carried out by
            // onResume.
            jumpPending = true
            if (resumed) {
                startHomeActivity()
                jumpPending = false
            }
        }
    }

    override fun layoutId(): Int = R.layout.activity_login

    /**
     * Delivered on the main thread. Only non-empty codes tagged with the WX login position are
     * forwarded, so codes for other positions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBindWXEvent(event: BindWXEvent?) {
        if (isDestroyed) return
        if (wechatPresenter != null && event != null) {
            if (!TextUtils.isEmpty(event.code) &&
                TextUtils.equals(event.position, EventCodes.WX_LOGIN_POSITION.toString())
            ) {
                wechatPresenter?.bindWxCode(event.code)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onStop() {
        super.onStop()
        resumed = false
    }

    /**
     * A pending login is handled before a pending jump. Both call startHomeActivity, which
     * finishes this screen, but the lines below still run afterwards.
     */
    override fun onResume() {
        super.onResume()
        resumed = true
        if (loginPending) {
            loginPending = false
            startHomeActivity()
        } else if (jumpPending) {
            jumpPending = false
            startHomeActivity()
        }
        AppPrefs.putBoolean("KEY_IS_JUMP_LOGIN_PAGE", true)
        AppInfo.app.setLoginInProgress(true)
        EventTracker.getInstance().track(AppInfo.app, "loginpage-show")
        // Reveal the hidden WeChat login option after a delay
        if (mDatabind.gpWechatLogin.visibility == View.GONE) {
            // Each resume while the group is still GONE posts another 3000 ms reveal; repeated
            // reveals only set it visible again.
            mDatabind.root.postDelayed({
                showWechatLoginGroup()
            }, 3000)
        }
    }

    /**
     * loginPending is set first and cleared only if the jump happens now; otherwise onResume
     * consumes it.
     */
    override fun onWechatLoginSuccess(item: WechatBean) {
        if (isDestroyed) return
        ToastHelper.showToast("微信登录成功")
        EventTracker.getInstance().track(AppInfo.app, "loginpage-wechat-success")
        loginPending = true
        if (resumed) {
            startHomeActivity()
            loginPending = false
        }
    }

    /**
     * Clears the login-in-progress flag that the button handlers set.
     */
    override fun onWechatLoginFailed(msg: String) {
        if (isDestroyed) return
        loginPending = false
        AppInfo.app.setLoginInProgress(false)
        ToastHelper.showToast("微信登录失败")
    }

    private fun initClickEvents() {
        // The in-progress flag and the click event are recorded before the agreement check, so
        // they are also recorded when the toast blocks the attempt.
        mDatabind.sclWechatLogin.click {
            loginPending = false
            AppInfo.app.setLoginInProgress(true)
            EventTracker.getInstance().track(AppInfo.app, "loginpage-wechat-click")
            if (AppInfo.app.isAgreementRequired() && !agreeChecked) {
                ToastHelper.showToast("请先勾选同意协议")
                return@click
            }
            wechatPresenter?.requestLogin(EventCodes.WX_LOGIN_POSITION.toString())
        }
        mDatabind.dctvAlipayLogin.click {
            loginPending = false
            AppInfo.app.setLoginInProgress(true)
            EventTracker.getInstance().track(AppInfo.app, "loginpage-alipay-click")
            if (AppInfo.app.isAgreementRequired() && !agreeChecked) {
                ToastHelper.showToast("请先勾选同意协议")
                return@click
            }
            alipayPresenter?.requestAlipayLogin()
        }
        // Skipping bypasses the agreement check and any login.
        mDatabind.tvBtnJump.click {
            EventTracker.getInstance().track(AppInfo.app, "loginpage-skip-click")
            startHomeActivity()
        }
        mDatabind.cbAgree.setOnCheckedChangeListener { _, check ->
            agreeChecked = check
        }
    }

    private fun initStatusBar() {
        ViewSizeUtil.setHeight(mDatabind.flStatusBar, StatusBarUtils.getStatusBarHeight(this, true))
    }

    /**
     * A value of "0" is normalized to "0.00". For example, "1.5" renders as "1.5元" with only the
     * final 元 at 20 dp, because AbsoluteSizeSpan is built with dip = true.
     */
    private fun showNewMoney() {
        var money = AdSwitchConfig.appConfig?.userData?.new_money_text ?: "0.00"
        if (TextUtils.equals(money, "0")) {
            money = "0.00"
        }
        val ssb = SpannableString(money + "元")
        val last = ssb.length
        ssb.setSpan(AbsoluteSizeSpan(20, true), last - 1, last, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mDatabind.tvNewMoney.text = ssb
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim_login_badge)
        mDatabind.ivBadge.animation = anim
        // The badge is shown only when agreement is required, the same condition that gates the
        // login buttons.
        mDatabind.llBadge.visibility = if (AppInfo.app.isAgreementRequired()) View.VISIBLE else View.GONE
        applyAgreementText()
    }

    private fun startHomeActivity() {
        val intent = Intent(this, HomeActivity::class.java)
        startActivity(intent)
        // Passing zero for both animations removes the transition, and finish drops this screen
        // from the back stack.
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * Back and Home both go to the home screen and are consumed by returning true; other keys fall
     * through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_HOME -> {
                startHomeActivity()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The zfb sign-in flag is cleared on every success. The withdraw query runs only when
     * isIs_rta_target and isZfb_rta_switch are true and isRta_is_tx is false; otherwise this
     * behaves like the WeChat success.
     */
    override fun onAlipayLoginSuccess() {
        if (isDestroyed) return
        AdSwitchConfig.appConfig.setIs_show_zfb_sign_in(false)
        ToastHelper.showToast("支付宝登录成功")
        if (AdSwitchConfig.appConfig.isIs_rta_target && !AdSwitchConfig.appConfig.isRta_is_tx && AdSwitchConfig.appConfig.isZfb_rta_switch) {
            // Cleared so that an earlier pending jump cannot fire before the withdraw result
            // arrives.
            jumpPending = false
            mViewModel.queryWithdrawResult()
        } else {
            loginPending = true
            if (resumed) {
                startHomeActivity()
                loginPending = false
            }
        }
        EventTracker.getInstance().track(AppInfo.app, "loginpage-alipay-success")
    }

    override fun onAlipayLoginFailed(msg: String) {
        if (isDestroyed) return
        loginPending = false
        AppInfo.app.setLoginInProgress(false)
        ToastHelper.showToast("支付宝登录失败")
    }

    private fun showWechatLoginGroup() {
        mDatabind.gpWechatLogin.visible()
    }

    /**
     * Clears the in-progress flag and unregisters before super.onDestroy.
     */
    override fun onDestroy() {
        AppInfo.app.setLoginInProgress(false)
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }

    private fun applyAgreementText() {
        val text = getString(R.string.login_agree_protocol)
        val ssb = SpannableString(text)
        // Ranges of the user agreement title and of the trailing privacy policy title
        val protocolStart = 7
        val protocolEnd = 13
        val privacyStart = text.length - 6
        val privacyEnd = text.length
        applyProtocolSpan(ssb, 1, protocolStart, protocolEnd)
        applyProtocolSpan(ssb, 2, privacyStart, privacyEnd)
        // LinkMovementMethod is needed for ClickableSpan taps to be delivered. The transparent
        // highlight hides the pressed background.
        mDatabind.tvProtocol.movementMethod = LinkMovementMethod.getInstance()
        mDatabind.tvProtocol.text = ssb
        mDatabind.tvProtocol.highlightColor = Color.TRANSPARENT
    }

    /**
     * A type of 1 opens the user agreement; any other value opens the privacy policy. The colour
     * is also set in updateDrawState, which overrides ClickableSpan's default link colour and
     * underline.
     */
    private fun applyProtocolSpan(ssb: SpannableString, type: Int, start: Int, end: Int) {
        ssb.setSpan(
            ForegroundColorSpan(getColor(R.color.mainColor)),
            start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            StyleSpan(Typeface.BOLD),
            start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                openWebPage(type)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = getColor(R.color.mainColor)
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Uses the configured URL when non-empty, otherwise a built-in fallback. The title passed
     * along matches the same type choice.
     */
    private fun openWebPage(type: Int) {
        if (isDestroyed) return
        val config = AdSwitchConfig.appConfig
        val url = if (type == 1) {
            if (TextUtils.isEmpty(config.protocol_url)) {
                "https://agreement.example/xieyi/sdyonghu/index.html?id=27"
            } else config.protocol_url
        } else {
            if (TextUtils.isEmpty(config.conceal_url)) {
                "https://agreement.example/xieyi/yinsi/index.html?id=27"
            } else config.conceal_url
        }
        val intent = Intent(this, WebViewActivity::class.java)
            .putExtras(
                bundleOf(
                    "Url" to url,
                    "Title" to if (type == 1) "用户协议" else "隐私政策",
                    "Task" to "Login",
                    "isShowClose" to false
                )
            )
        startActivity(intent)
    }
}
