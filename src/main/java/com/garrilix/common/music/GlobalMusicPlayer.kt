/*
 * Wraps one shared MediaPlayer for app-wide music, tracking its lifecycle as a numeric state and
 * pushing each change to onStateListener. initPlayer must run first; until then every control call
 * does nothing because the player is null. play only prepares a track, and resume starts it once
 * onPrepared has set state 4. While playing, a background executor computes a percentage and posts
 * it to progressListener on the main thread.
 */
package com.garrilix.common.music

import android.media.AudioManager
import android.media.MediaPlayer
import android.media.MediaPlayer.OnBufferingUpdateListener
import android.media.MediaPlayer.OnCompletionListener
import android.media.MediaPlayer.OnErrorListener
import android.media.MediaPlayer.OnInfoListener
import android.media.MediaPlayer.OnPreparedListener
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

   object GlobalMusicPlayer : OnPreparedListener, OnErrorListener, OnCompletionListener, OnInfoListener, OnBufferingUpdateListener {

    private var mediaPlayer: MediaPlayer? = null
   // 1 idle, 2 data source set, 3 preparing, 4 prepared, 5 started, 6 paused, 7 completed, 8 stopped, 9 error
   @Volatile
   var state = 0
       private set
   var currentMusic: MusicData? = null

    /**
     * Defaults to an empty lambda, so state changes are ignored until a caller replaces it.
     */
    var onStateListener: ((state: Int) -> Unit)? = {}
    var progressListener: ((progress: Int) -> Unit)? = null

    private val mainHandler = Handler(Looper.getMainLooper())
    private val progressRunnable = ProgressUpdater()
    private var progressExecutor: ScheduledExecutorService? = null

    fun initPlayer() {
        // The flag makes repeated calls no-ops, so the player is created and its listeners are
        // registered once.
        if (!initialized) {
            initialized = true
            mediaPlayer = MediaPlayer().apply {
                setOnPreparedListener(this@GlobalMusicPlayer)
                setOnErrorListener(this@GlobalMusicPlayer)
                setOnCompletionListener(this@GlobalMusicPlayer)
                setOnInfoListener(this@GlobalMusicPlayer)
                setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            state = 1
            onStateListener?.invoke(state)
        }
    }

    fun setLooping(isLooping: Boolean) {
       mediaPlayer?.setLooping(isLooping)
    }

    override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {}

    override fun onCompletion(mp: MediaPlayer?) {
       state = 7
       onStateListener?.invoke(state)
    }

    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
       state = 9
       onStateListener?.invoke(state)
        // Reset returns the player to idle so play can set a new source; state becomes 1 without
        // another listener call.
        try {
            mediaPlayer?.reset()
            state = 1
        }catch (e: Exception) {
            e.printStackTrace()
        }
       // The error is handled here; returning false would make MediaPlayer also call onCompletion,
       // moving the idle player to 7.
       return true
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        return false
    }

    override fun onPrepared(mp: MediaPlayer?) {
       state = 4
       onStateListener?.invoke(state)
    }

    /**
     * 播放音乐
     */
    fun play(musicData: MusicData) {
        this.mediaPlayer?.also {
            currentMusic = musicData
            try {
                it.reset()
                it.setDataSource(currentMusic?.musicUrl ?: "")
                state = 2
                onStateListener?.invoke(state)
                // prepareAsync returns at once, and onPrepared later sets state 4. If
                // setDataSource or prepareAsync throws, the state keeps its last value.
                it.prepareAsync()
                state = 3
                onStateListener?.invoke(state)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * start
     */
    fun resume() {
        this.mediaPlayer?.also {
            // Starting from prepared or paused also begins progress polling. From completed, the
            // track is rewound to 0 and restarted. Any other state is ignored.
            if (state == 4 || state == 6) {
                it.start()
                state = 5
                onStateListener?.invoke(state)
                startPolling()
            } else if (state == 7) {
                it.seekTo(0)
                it.start()
                state = 5
                onStateListener?.invoke(state)
            }
        }
    }

    /**
     * pause
     */
    fun pause() {
        this.mediaPlayer?.also {
            if (state == 5) {
                it.pause()
                state = 6
                onStateListener?.invoke(state)
            }
        }
    }

    /**
     * stop
     */
    fun stop() {
        this.mediaPlayer?.also {
            // Stops whatever the current state is. Once the state is 8, resume does nothing, so
            // play must be called again to restart.
            it.stop()
            state = 8
            onStateListener?.invoke(state)
        }
        stopPolling()
    }

    @Synchronized
    fun isPlaying(): Boolean {

        return if (state != 10) {
            try {
               mediaPlayer!!.isPlaying
            }catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else {
            return false
        }

    }

    @Synchronized
    private fun getCurrentPosition(): Int {
        return mediaPlayer?.currentPosition ?: 0
    }

    @Synchronized
    private fun getDuration(): Int {
        return mediaPlayer?.duration ?: 0
    }

    private fun startPolling() {
        // Polling starts only if progressListener is set at this moment; setting it later has no
        // effect until the next start.
        if (progressListener == null) return
        // A shut-down executor cannot be reused, so a new one is created after each stopPolling.
        if (this.progressExecutor == null || this.progressExecutor!!.isShutdown) {
            this.progressExecutor = Executors.newSingleThreadScheduledExecutor().apply {
                this.scheduleAtFixedRate(pollRunnable, 0, 1, TimeUnit.MILLISECONDS)
            }
        }
    }

    private fun stopPolling() {
        if (this.progressExecutor != null && !this.progressExecutor!!.isShutdown) {
            this.progressExecutor!!.shutdownNow()
        }
    }

    private fun isActiveState(): Boolean {
        return state != 1 && state != 10 && state != 3
    }

    private val pollRunnable = object : Runnable {
        override fun run() {
            if (!isActiveState()) return
            if (mediaPlayer == null || !isPlaying()) return

            // Gives the elapsed percentage. The added 0.9 lets positions near the end reach 100:
            // 59950 of 60000 ms gives 99.92 + 0.9 = 100.8, shown as 100, and 30000 of 60000 gives
            // 50.9, shown as 50.
            progressRunnable.progress = getCurrentPosition() * 1.0f / getDuration() * 1.0f * 100 + 0.9f
            // One shared ProgressUpdater is posted on each tick, so the main thread reads whatever
            // progress was written last.
            mainHandler.post(progressRunnable)
        }
    }

    /**
     * Runs on the main thread through mainHandler and truncates progress to an int before calling
     * progressListener.
     */
    class ProgressUpdater: Runnable {
        var progress = 0f
        override fun run() {
            progressListener?.invoke(progress.toInt())
        }
    }

    private var initialized = false
}
