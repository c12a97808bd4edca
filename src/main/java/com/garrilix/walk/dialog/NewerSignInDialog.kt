/*
 * Runs the newcomer sign-in popup. It shows a grid of daily gold entries, picks today's entry and
 * lets the user claim it in one of two ways. If jlsp_num is 1 it plays a reward video, and the
 * claim finishes when a matching HomeSignInEvent arrives over EventBus. Otherwise it claims
 * straight through todaySignInCallback. It also keeps a calendar-reminder switch in line with
 * SignRemindCalendarUtil: turning the switch on goes through refreshCalendar, and turning it off
 * goes through a confirm dialog first. onCreate binds the view and fills the list, and the
 * EventBus handlers run only between registration in onShow and unregistration in onDestroy.
 */
package com.garrilix.walk.dialog

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.animation.AnimationUtils
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import com.garrilix.common.app.AppInfo
import com.garrilix.common.bean.BottomADParam
import com.garrilix.common.bean.RewardVideoParam
import com.garrilix.common.bean.SignCalendarRemindEvent
import com.garrilix.common.bean.SignInDataHomeBean
import com.garrilix.common.bean.SignInDataHomeBean.DailyGold
import com.garrilix.common.event.EventCodes
import com.garrilix.common.event.HomeSignInEvent
import com.garrilix.common.utils.LoginUtils
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.common.utils.ToastUtil
import com.garrilix.walk.R
import com.garrilix.walk.databinding.DialogNewerSignInBinding
import com.garrilix.walk.home.adapter.NewerSignInAdapter
import com.garrilix.walk.utils.calendarutil.SignRemindCalendarUtil
import com.garrilix.walk.widget.GridSpacingItemDecoration
import com.lxj.xpopup.XPopup
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker

/**
 * @Description:     新手签到
 */
@SuppressLint("ViewConstructor")
class NewerSignInDialog(
    private val activity: Activity,
    private val signInData: SignInDataHomeBean?,
    private var signPermissionsLauncher: ActivityResultLauncher<Array<String>>,
    private val todaySignInCallback: (DailyGold) -> Unit,
    private val cancelCallback: () -> Unit,
) : BaseCenterPopup(activity, cancelCallback) {

    /**
     * Created lazily, the first time setupRecyclerView or setList touches it.
     */
    private val itemAdapter by lazy { NewerSignInAdapter() }
    /**
     * Stays null until onCreate, so every access uses safe calls and does nothing before binding.
     */
    private var binding: DialogNewerSignInBinding? = null
    private var calendarUtil: SignRemindCalendarUtil? = null
    /**
     * The first daily_gold entry flagged is_today, or null when no entry has that flag.
     */
    private var todayGold : DailyGold? = null
    /**
     * True when the switch is tapped with no reminders present, and false after the close is
     * confirmed; refreshCalendar passes it to setSignRemind.
     */
    private var pendingCalendarSync = false

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_newer_sign_in
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onAnswerHomeSignInEvent(event: HomeSignInEvent?) {
        // Acts only on events tagged with the position that playRewardVideo sets, so other sign-in
        // events are ignored.
        if (event?.position == EventCodes.NEWER_SIGN_IN_POSITION) {
            dismiss()
            todayGold?.apply {
                // Copies bind_zfb from the home data into today's entry before it goes to the
                // caller, with false as the default.
                this.bind_zfb = signInData?.bind_zfb ?: false
            }
            todaySignInCallback.invoke(todayGold!!)
        }
    }

    /**
     * 签到日历任务设置成功回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onSignCalendarRemindEvent(event: SignCalendarRemindEvent?) {
        // Skips view updates once the activity is destroyed or the popup has left the window.
        if (activity.isDestroyed || !isAttachedToWindow) return
        if (event != null) {
            // A null result counts as false, so the switch is unchecked, the label reads "关" and
            // the removal toast is shown.
            binding?.sts?.isChecked = event.result ?: false
            binding?.smallTrack?.text = if (event.result ?: false) "开" else "关"
            ToastUtil.showToast(if (event.result ?: false) "已成功添加至日历" else "已从日历中删除")
        }
    }

    override fun onShow() {
        super.onShow()
        // Registers on each showing, as dismissing unregisters; the guard stops a second
        // registration, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        EventTracker.getInstance().track(AppInfo.app, "signpopup-show")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreate() {
        super.onCreate()
        binding = DataBindingUtil.bind(popupImplView)

        showBottomAd(binding?.flAd, BottomADParam(true, "答题首页签到弹窗底部", ""))

        binding?.apply {

            varClick = ClickHandler()

            val textStr = "登录7日领32"

            // The true flag makes 43 a dip size, not pixels.
            val sizeSpan = AbsoluteSizeSpan(43, true)
            val span = SpannableString(textStr)
            // The range covers the last two characters. The text has seven characters, so 5 to 7
            // enlarges "32".
            span.setSpan(sizeSpan, span.length - 2, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            tvOpenTreasureBox.text = span

            sts.showText = false
            // The starting state is read from the calendar itself, not from a saved setting.
            sts.isChecked = SignRemindCalendarUtil.hasReminders(activity)
            smallTrack.text = if (sts.isChecked == true) "开" else "关"
            sts.setOnClickListener {
                // 检查日历是否被手动删除
                if (SignRemindCalendarUtil.hasReminders(activity)) {
                    // Undoes the toggle the tap just made, so the switch turns off only after the
                    // confirm dialog succeeds.
                    sts.isChecked = true
                    showCloseCalendarDialog()
                } else {
                    // Holds the switch off until the util callback re-checks the real calendar
                    // state.
                    sts.isChecked = false
                    pendingCalendarSync = true
                    refreshCalendar()
                }

            }

            val animation = AnimationUtils.loadAnimation(activity, R.anim.btn_scale_anim)
            btnSign.animation = animation

        }

        setupRecyclerView()

        signInData?.daily_gold?.takeIf { it.isNotEmpty() }?.let { dailyGoldList ->
            val filteredList = dailyGoldList.filter { it.is_today }
            if (filteredList.isNotEmpty()) {
                todayGold = filteredList[0]
                binding?.setJlspNum(filteredList[0].jlsp_num)
            }
            itemAdapter.setList(dailyGoldList)
        }
    }

    /**
     * 设置提醒事项
     */
    fun refreshCalendar() {
        // One util instance is reused across taps.
        if (calendarUtil == null) {
            calendarUtil = SignRemindCalendarUtil()
        }

        // The callback is set again on each call, so it always uses the current binding and
        // launcher.
        calendarUtil?.callBack = {
            // A callback value of 0 asks for calendar read and write permission. Any other value
            // re-checks hasReminders and syncs the switch and label to the real state.
            if (it == 0) {
                signPermissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.WRITE_CALENDAR,
                        Manifest.permission.READ_CALENDAR
                    )
                )
            } else {
                val hasReminders = SignRemindCalendarUtil.hasReminders(activity)
                if (hasReminders) ToastUtil.showToast("已成功添加至日历")
                binding?.smallTrack?.text = if (hasReminders) "开" else "关"
                binding?.sts?.isChecked = hasReminders
            }
        }
        calendarUtil?.setSignRemind(activity, pendingCalendarSync)
    }

    /**
     * 显示警告弹窗
     */
    private fun showCloseCalendarDialog() {
        val builder = XPopup.Builder(activity)
        // Sets the width to the screen width minus 80dp.
        builder.popupWidth(ScreenUtils.screenWidth(activity) - ScreenUtils.dp2px(activity, 80f))
        // On confirm, the flag is cleared and the reminder util runs again.
        val dialog = CloseCalendarConfirmDialog(activity) {
            pendingCalendarSync = false
            refreshCalendar()
        }
        builder.asCustom(dialog)
        dialog.show()
    }


    private fun playRewardVideo() {
        val param = RewardVideoParam()
        param.taskId = ""
        param.did = ""
        // This position ties the video's completion to onAnswerHomeSignInEvent.
        param.position = EventCodes.NEWER_SIGN_IN_POSITION
        param.type = 5000
        showRewardVideo(param)
    }


    inner class ClickHandler {
        fun onWithdrawClick() {
            // When logged out the tap does nothing at all, not even tracking.
            if (!LoginUtils.isLoggedIn())
                return
            EventTracker.getInstance().track(AppInfo.app, "signpopup-withdraw")

            // These checks run in order: no entry for today, already signed (is_signed 1), then a
            // reward video is needed. Only after all three does the claim go through directly.
            if (todayGold?.is_today != true) return

            if (todayGold?.is_signed == 1) return

            if (todayGold?.jlsp_num == 1) {
                playRewardVideo()
                return
            }
            // Dismisses first, then hands today's entry to the caller, following the same steps as
            // the event path.
            dismiss()
            todayGold?.apply {
                bind_zfb = signInData?.bind_zfb ?: false
            }
            todaySignInCallback.invoke(todayGold!!)
        }

        fun onCloseClick() {
            // Closing tracks the event, dismisses the popup and then notifies the caller.
            EventTracker.getInstance().track(AppInfo.app, "signpopup-close")
            dismiss()
            cancelCallback?.invoke()
        }
    }

    private fun setupRecyclerView() {
        binding?.listView?.apply {
            addItemDecoration(
                GridSpacingItemDecoration(4, ScreenUtils.dp2px(activity, 4f), ScreenUtils.dp2px(activity, 4f), false)
            )
            adapter = itemAdapter
        }
    }
}
