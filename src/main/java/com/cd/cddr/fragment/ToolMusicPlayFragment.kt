/*
 * Drives a music-playing screen whose playback state lives in the companion object: current track,
 * play mode, countdown timer and three callback slots, all of which outlive any single fragment
 * instance. On view setup the fragment stores the track passed in its arguments, starts it through
 * GlobalMusicPlayer, and fills the view model's LiveData fields from the player's state. Player
 * state changes reach the fragment through onStateListener and then timerStateCallback, while
 * countdown ticks and state changes reach it through timerDataCallback and timerStateUpdater.
 * initView assigns these lambdas and onDestroy clears them. Picking a mode in the timing dialog
 * sets playMode and calls startCountDownTimer with a duration derived from that mode.
 */
package com.cd.cddr.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import com.cd.cddr.R
import com.cd.cddr.databinding.ToolFragmentMusicPlayBinding
import com.cd.cddr.dialog.SelectMusicKeepTimeDialog
import com.cd.cddr.player.music.CountDownTimer
import com.cd.cddr.viewmodel.ToolMusicPlayViewModel
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.common.music.GlobalMusicPlayer
import com.garrilix.common.music.MusicData
import com.garrilix.mvvm.base.BaseDbFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView

import unnamed.ImageLoader
import com.garrilix.walk.utils.StatusBarUtils
import unnamed.ViewSizeUtil

class ToolMusicPlayFragment : BaseDbFragment<ToolMusicPlayViewModel, ToolFragmentMusicPlayBinding>() {

    companion object {
        /**
         * Invoked after every player state change, once the init block's mode handling has run.
         */
        var timerStateCallback: ((state: Int) -> Unit)? = null

        /**
         * Receives each countdown tick; while no fragment has assigned it, ticks are dropped.
         */
        var timerDataCallback: ((totalMillisUntilFinished: Long, millisUntilFinished: Long) -> Unit)? =
            null

        /**
         * Receives countdown state changes after startCountDownTimer has handled states 1 and 2
         * itself.
         */
        var timerStateUpdater: ((Int) -> Unit)? = null

        /**
         * Track replayed on state 7 when a timed mode is active; initView sets it from the
         * fragment arguments.
         */
        var currentMusic: MusicData? = null

        /**
         * Only one timer lives at a time, because startCountDownTimer cancels and drops the
         * previous one before building a new one.
         */
        var countDownTimer: CountDownTimer? = null

        /**
         * Shared by the player listener, the timer listener and the dialog; Default means no timer
         * label is shown.
         */
        var playMode: MusicPlayMode = MusicPlayMode.Default

        /**
         * This order is the order passed to the selection dialog; Default is not offered.
         */
        val playModeLabels = arrayOf(
            MusicPlayMode.PlayOnce.value,
            MusicPlayMode.Loop.value,
            MusicPlayMode.Play30Min.value,
            MusicPlayMode.Play60Min.value,
            MusicPlayMode.Play90Min.value
        )

        /**
         * Runs when the companion is first touched, so the player listener is registered once for
         * the process.
         */
        init {
            GlobalMusicPlayer.initPlayer()

            // state codes as reported by GlobalMusicPlayer
            GlobalMusicPlayer.onStateListener = { state ->
                when (state) {
                    // On state 7, PlayOnce resets to Default, Loop and Default do nothing, and the
                    // 30/60/90 minute modes replay currentMusic so playback continues until the
                    // timer acts.
                    7 -> {
                        if (playMode == MusicPlayMode.PlayOnce
                            || playMode == MusicPlayMode.Loop
                            || playMode == MusicPlayMode.Default
                        ) {
                            if (playMode == MusicPlayMode.PlayOnce) {
                                playMode = MusicPlayMode.Default
                            }
                        } else {
                            if (currentMusic != null) {
                                GlobalMusicPlayer.play(currentMusic!!)
                            }
                        }
                    }
                    // State 4 resumes playback at once.
                    4 -> {
                        GlobalMusicPlayer.resume()
                    }
                    else -> {

                    }
                }
                timerStateCallback?.invoke(state)
            }
        }

        // a negative duration loops playback, zero plays without a timer
        fun startCountDownTimer(millisInFuture: Long, countDownInterval: Long = 1000L) {
            // Cancelling first keeps two timers from both pausing playback or both reporting
            // ticks.
            countDownTimer?.cancel()
            countDownTimer = null

            // For example, 30 * 60 * 1000 = 1,800,000 ms from the dialog builds a timer ticking
            // every 1000 ms. Looping is off here because the state 7 handler restarts the track
            // for timed modes instead.
            if (millisInFuture > 0L) {
                GlobalMusicPlayer.setLooping(false)
                val timer = CountDownTimer(millisInFuture, countDownInterval)
                timer.updateListener = { totalMillisUntilFinished, millisUntilFinished ->
                    timerDataCallback?.invoke(totalMillisUntilFinished, millisUntilFinished)
                }
                timer.stateListener = { state ->
                    when (state) {
                        // Timer state 1 pauses playback and returns to Default, so
                        // onUpdateTimerState hides the timer label.
                        1 -> {
                            GlobalMusicPlayer.pause()
                            playMode = MusicPlayMode.Default
                        }
                        // State 2 resets the mode without pausing.
                        2 -> {
                            playMode = MusicPlayMode.Default
                        }
                        else -> {

                        }
                    }
                    timerStateUpdater?.invoke(state)
                }
                timer.start()
                countDownTimer = timer
            } else if (millisInFuture < 0L) {
                GlobalMusicPlayer.setLooping(true)
            } else {
                GlobalMusicPlayer.setLooping(false)
            }

            // Reached from all three branches, so choosing any mode also resumes playback.
            GlobalMusicPlayer.resume()
        }

        enum class MusicPlayMode(val value: String) {
            Default("默认"),
            PlayOnce("播放一次"),
            Loop("循环播放"),
            Play30Min("30分钟"),
            Play60Min("60分钟"),
            Play90Min("90分钟")
        }
    }

    /**
     * Instance copy of the argument track; the player listener uses the companion's currentMusic
     * instead.
     */
    private var musicData: MusicData? = null

    override fun initData() {
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.setClickProxy(ProxyClick())
        mDatabind.viewModel = mViewModel
        activity?.let {
            StatusBarUtils.setTransparent(it)
            ViewSizeUtil.setHeight(mDatabind.flTranslucent, StatusBarUtils.getStatusBarHeight(it, true))
        }
        arguments?.let {
            // Reads the "MusicData" argument; a missing key leaves the track null, which skips
            // playback below.
            musicData = it.getSerializable("MusicData") as MusicData?
            mViewModel.currentMusic.value = musicData
            currentMusic = musicData
        }

        mDatabind.titleBar.titleBarView.titleView.setTextColor(Color.parseColor("#0C0F1E"))
        mDatabind.titleBar.titleBarView.setLeftIcon(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.ic_finish_black,
                null
            )
        )
        mDatabind.titleBar.titleBarView.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) {
                activity?.finish()
            }
        })

        // Once the fragment is destroyed, a late progress update unregisters the listener instead
        // of touching the binding.
        GlobalMusicPlayer.progressListener = { progress ->
            if (!isFragmentDestroyed()) {
                mDatabind.musicProgressView.progress = progress
            } else {
                GlobalMusicPlayer.progressListener = null
            }
        }

        // On state 3 the cover and track are refreshed from the player; every state then re-syncs
        // the timer label and the playing flag.
        timerStateCallback = { state ->
            when (state) {
                3 -> {
                    val data = GlobalMusicPlayer.currentMusic
                    if (data != null) {
                        mDatabind.viewModel?.currentMusic?.value = data
                        ImageLoader.loadImage(mActivity, data.imageUrl, mDatabind.ivCover)
                    }
                }
            }

            mDatabind.viewModel?.timerEnabled?.value = playMode != MusicPlayMode.Default
            if (playMode != MusicPlayMode.Default) {
                mDatabind.viewModel?.timerText?.value = playMode.value
            }

            mDatabind.viewModel?.playing?.value = GlobalMusicPlayer.isPlaying()

        }

        // Starts the argument track each time the view is created.
        if (currentMusic != null) {
            GlobalMusicPlayer.play(currentMusic!!)
        }

        // Reads the track back from the player rather than musicData, so the screen shows what the
        // player holds.
        val data = GlobalMusicPlayer.currentMusic
        if (data != null) {
            mDatabind.viewModel?.currentMusic?.value = data
            ImageLoader.loadImage(mActivity, data.imageUrl, mDatabind.ivCover)
        }

        mDatabind.viewModel?.playing?.value = GlobalMusicPlayer.isPlaying()

        // Starts off, then turns on if a mode chosen on an earlier screen is still active, since
        // playMode survives in the companion.
        mDatabind.viewModel?.timerEnabled?.value = false
        if (playMode != MusicPlayMode.Default) {
            mDatabind.viewModel?.timerEnabled?.value = true
            mDatabind.viewModel?.timerText?.value = playMode.value
        }

        // Assigned last, so timer events before this point reach no fragment.
        timerStateUpdater = { state ->
            onUpdateTimerState(state)
        }

        timerDataCallback = { totalMillisUntilFinished, millisUntilFinished ->
            onUpdateTimerData(totalMillisUntilFinished, millisUntilFinished)
        }

    }


    /**
     * Clearing the companion slots stops the shared player and timer from calling into a destroyed
     * binding; the timer and the player keep running.
     */
    override fun onDestroy() {
        super.onDestroy()
        timerStateCallback = null
        timerDataCallback = null
        timerStateUpdater = null
        GlobalMusicPlayer.progressListener = null
    }

    private fun onUpdateTimerState(state: Int) {
        mDatabind.viewModel?.timerEnabled?.value = playMode != MusicPlayMode.Default
        if (playMode != MusicPlayMode.Default) {
            mDatabind.viewModel?.timerText?.value = playMode.value
        }
    }

    /**
     * Formats the first argument minus the second as mm:ss. With 1,800,000 and 1,725,000 the diff
     * is 75,000 ms, giving minutes 1 and seconds 15, shown as "01:15". Minutes do not wrap at 60,
     * so a 90-minute diff shows "90:00".
     */
    private fun onUpdateTimerData(totalMillisUntilFinished: Long, millisUntilFinished: Long) {
        val diff = totalMillisUntilFinished - millisUntilFinished
        val minutes = diff / (1000 * 60)
        val seconds = (diff / 1000) % 60
        val minutesText = if (minutes < 10L) "0$minutes" else minutes.toString()
        val secondsText = if (seconds < 10L) "0$seconds" else seconds.toString()
        mDatabind.viewModel?.timerText?.value = "${minutesText}:${secondsText}"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class ProxyClick {
        /**
         * The chosen label is matched back to a mode by comparing it against each mode's value
         * string.
         */
        fun toSetTiming() {
            val builder = XPopup.Builder(mActivity)
            val dialog: BasePopupView =
                SelectMusicKeepTimeDialog(mActivity, playModeLabels, {
                    // PlayOnce keeps 0 (no timer, no looping) and Loop uses -1 (looping). Timed
                    // modes use minutes × 60,000 ms, and an unmatched label falls back to Default
                    // with 0.
                    var millisInFuture = 0L
                    if (it == MusicPlayMode.PlayOnce.value) {
                        playMode = MusicPlayMode.PlayOnce
                    } else if (it == MusicPlayMode.Loop.value) {
                        playMode = MusicPlayMode.Loop
                        millisInFuture = -1L
                    } else if (it == MusicPlayMode.Play30Min.value) {
                        playMode = MusicPlayMode.Play30Min
                        millisInFuture = 30 * 60 * 1000L
                    } else if (it == MusicPlayMode.Play60Min.value) {
                        playMode = MusicPlayMode.Play60Min
                        millisInFuture = 60 * 60 * 1000L
                    } else if (it == MusicPlayMode.Play90Min.value) {
                        playMode = MusicPlayMode.Play90Min
                        millisInFuture = 90 * 60 * 1000L
                    } else {
                        playMode = MusicPlayMode.Default
                    }

                    mDatabind.viewModel?.timerEnabled?.value =
                        playMode != MusicPlayMode.Default

                    if (playMode != MusicPlayMode.Default) {
                        mDatabind.viewModel?.timerText?.value = playMode.value
                    }

                    startCountDownTimer(millisInFuture)
                })
            // The dialog is registered with the builder before show is called.
            builder.asCustom(dialog)
            dialog.show()
        }

        /**
         * Delegates to GlobalMusicPlayer.resume; pausing goes through stopPlaying.
         */
        fun togglePlaying() {
            GlobalMusicPlayer.resume()
        }

        fun stopPlaying() {
            GlobalMusicPlayer.pause()
        }
    }
}
