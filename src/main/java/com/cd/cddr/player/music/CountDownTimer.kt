/*
 * Runs a countdown on a background coroutine that reports progress on the main thread every
 * interval until the elapsed time passes duration or the timer is cancelled. The running and
 * cancelled flags are volatile because the loop reads them off the main thread.
 */
package com.cd.cddr.player.music

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CountDownTimer(
    private val duration: Long,
    private val interval: Long
) {
    @Volatile
    private var running = false

    @Volatile
    private var cancelled = false

    // 计时状态更新回调（0 开始，1 完成，2 取消）
    var stateListener: (Int) -> Unit = {}

    // 计时时间更新回调
    var updateListener: (Long, Long) -> Unit = { _, _ -> }

    /**
     * 循环逻辑
     */
    private fun loop() {
        GlobalScope.launch(Dispatchers.IO) {
            var current = 0L
            while (true) {
                // The check runs before each tick, so ticks are reported up to the last step at or
                // below duration; with duration 1000 and interval 300, updates report 0, 300, 600
                // and 900, then 1200 ends the loop.
                if (current > duration || cancelled) {
                    // 计时完成
                    running = false
                    withContext(Dispatchers.Main) {
                        stateListener(1)
                    }
                    break
                }
                withContext(Dispatchers.Main) {
                    updateListener(duration, current)
                }
                delay(interval)
                current += interval
            }
        }
    }

    /**
     * 开始计时
     */
    @Synchronized
    fun start() {
        // Once cancelled, the timer can't start again, but after it finishes normally it can.
        if (running || cancelled) {
            return
        }
        running = true
        GlobalScope.launch(Dispatchers.Main) {
            // 计时开始
            stateListener(0)
        }
        loop()
    }

    /**
     * 取消计时
     */
    @Synchronized
    fun cancel() {
        if (running) {
            running = false
            GlobalScope.launch(Dispatchers.Main) {
                // The loop picks this flag up at its next check, after the current delay.
                cancelled = true
                // 计时取消
                stateListener(2)
                stateListener = {}
            }
        }
    }
}
