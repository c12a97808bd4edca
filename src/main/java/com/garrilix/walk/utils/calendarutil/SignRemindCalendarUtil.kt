/*
 * Keeps two daily calendar reminders, one at 9:30 and one at 20:30, in the device calendar for
 * seven days starting today, or removes them. setSignRemind is the entry point. It checks both
 * calendar permissions, then on an io thread checks that the calendar can be queried before
 * handing off to addReminders or removeReminders. Each of those runs its own io-thread job and
 * reports back on the main thread. Results reach callers through callBack, through a
 * SignCalendarRemindEvent posted on EventBus, or through the settings tip.
 */
package com.garrilix.walk.utils.calendarutil

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garrilix.common.bean.SignCalendarRemindEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class SignRemindCalendarUtil {

    /**
     * Receives 0 when either calendar permission is missing, and 1 when addReminders finds its
     * events after adding them. The default does nothing, so it must be assigned before
     * setSignRemind for callers to hear anything.
     */
    var callBack: (checkCode: Int) -> Unit = {}

    @SuppressLint("CheckResult")
    private fun addReminders(context: Context) {
        Observable.create<Boolean> {
            // Deleting by both titles before adding keeps repeated calls from stacking duplicate
            // events. The loop then adds 14 events, two for each of seven days.
            CalendarUtils.deleteEventsByTitle(context, "【充电达人】🧧可以登录提现啦~最高5元，看你能提多少")
            CalendarUtils.deleteEventsByTitle(context, "【充电达人】⚠️紧急提醒，您有金额未提现，将在24时失效！")
            // Today's local date as an eight-digit string, for example "20240315".
            var startTime = DateFormatUtils.formatMillis(System.currentTimeMillis(), "yyyyMMdd")

            for (i in 0..6) {
                //日期
                var date = startTime
                var year = date.substring(0, 4).toInt()
                // Calendar.MONTH is zero-based, so "20240315" gives year 2024, month 2 (March) and
                // day 15.
                var month = date.substring(4, 6).toInt() - 1
                var day = date.substring(6, 8).toInt()
                // Both times fall on the same local day; for the example date they are 2024-03-15
                // 09:30 and 20:30.
                val morningMillis = dateToMillis(year, month, day, 9, 30)
                val eveningMillis = dateToMillis(year, month, day, 20, 30)
                CalendarUtils.addEventWithReminder(
                    context,
                    "【充电达人】🧧可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://reminder.example/index.html",
                    morningMillis,
                    0
                )
                CalendarUtils.addEventWithReminder(
                    context,
                    "【充电达人】⚠️紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://reminder.example/index.html",
                    eveningMillis,
                    0
                )
                // Advances the "yyyyMMdd" string as a plain integer, so month and year ends are
                // not rolled over: 20240131 becomes 20240132. The Calendar in dateToMillis is
                // lenient by default and normalizes that to February 1, and 20241232 to January 1
                // of the next year.
                startTime = (startTime.toInt() + 1).toString()
            }
            // Emits true when at least one of the two title and description pairs is found after
            // adding.
            it.onNext(
                !CalendarUtils.lacksEventMatching(
                    context.applicationContext,
                    "【充电达人】🧧可以登录提现啦~最高5元，看你能提多少",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://reminder.example/index.html"
                ) || !CalendarUtils.lacksEventMatching(
                    context.applicationContext,
                    "【充电达人】⚠️紧急提醒，您有金额未提现，将在24时失效！",
                    "您有金额未提现，将在24时失效！赶快点击链接进入App提现 https://reminder.example/index.html"
                )
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Success is reported only after the events are read back; a failed read-back
                // shows the permission tip instead of calling callBack(0).
                if (it) callBack(1)
                else showCalendarPermissionTip(context)
            }
    }

    @SuppressLint("CheckResult")
    private fun removeReminders(context: Context?) {
        // A null context ends silently, with no event, tip or callback.
        if (context == null) return
        Observable.create<Boolean> { observableEmitter ->
            CalendarUtils.deleteEventsByTitle(context, "【充电达人】🧧可以登录提现啦~最高5元，看你能提多少")
            CalendarUtils.deleteEventsByTitle(context, "【充电达人】⚠️紧急提醒，您有金额未提现，将在24时失效！")
            // Emits true only when the calendar can be queried and no reminder with the first title
            // is left.
            observableEmitter.onNext(
                CalendarUtils.isQueryBlocked(context.applicationContext).not()
                        && CalendarUtils.lacksEvent(
                    context.applicationContext,
                    "【充电达人】🧧可以登录提现啦~最高5元，看你能提多少"
                )
            )
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // On success no callback runs; listeners learn of the removal only from this
                // event.
                if (it) EventBus.getDefault().post(SignCalendarRemindEvent(false))
                else showCalendarPermissionTip(context)
            }
    }

    /**
     * 设置签到提现日历提醒项
     * @param isOpen true 新增 false 移除
     */
    @SuppressLint("CheckResult")
    fun setSignRemind(activity: Activity, isOpen: Boolean) {
        // If the permission check throws, the method ends without calling callBack or showing a
        // tip.
        val writePermission = try {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        val readPermission = try {
            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR)
        } catch (e: RuntimeException) {
            e.printStackTrace()
            return
        }
        // Both read and write are needed because the work deletes, adds and then queries events.
        if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
            //权限申请失败
            callBack(0)
        } else {
            // addReminders and removeReminders start their own Observables, so true here means
            // only that the work was started. Their own subscribers report the final outcome.
            Observable.create<Boolean> {
                if (isOpen) {
                    // Both branches run their work only when the calendar can be queried; otherwise
                    // the settings tip shows instead.
                    if (!CalendarUtils.isQueryBlocked(activity)) {
                        addReminders(activity)
                        it.onNext(true)
                    } else it.onNext(false)
                } else {
                    if (!CalendarUtils.isQueryBlocked(activity)) {
                        removeReminders(activity)
                        it.onNext(true)
                    } else it.onNext(false)
                }
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // True needs no action here, since the started work reports its own result.
                    if (!it) showCalendarPermissionTip(activity)
                }
        }
    }

    private fun showCalendarPermissionTip(context: Context) {
        // Used for every failure that happens after permissions were granted, whether the calendar
        // query is blocked or a read-back finds no match.
        PermissionSettings.showTip(context, "请前往设置打开日历权限，否则将无法设置签到提现提醒。")
    }

    /**
     * These helpers need no instance, so callers can build times or check for existing reminders
     * without a SignRemindCalendarUtil.
     */
    companion object {

        /**
         * 日期转毫秒值
         */
        fun dateToMillis(year: Int, month: Int, day: Int, hour: Int, minute: Int): Long {
            //获取当前时间
            val calendar = Calendar.getInstance()
            // getInstance starts from the current time in the default time zone. Every field from
            // year to millisecond is then overwritten, so the result depends only on the arguments
            // and the zone. For example, (2024, 0, 1, 9, 30) gives 2024-01-01 09:30:00.000 local
            // time.
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, day)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            // Reading timeInMillis resolves any out-of-range fields set above.
            return calendar.timeInMillis
        }

        /**
         * 查询是否已有两个闹钟
         */
        fun hasReminders(context: Context): Boolean {
            // True only when both titles are found; a single missing reminder makes it false.
            return !(CalendarUtils.lacksEvent(
                context.applicationContext,
                "【充电达人】🧧可以登录提现啦~最高5元，看你能提多少"
            ) || CalendarUtils.lacksEvent(
                context.applicationContext,
                "【充电达人】⚠️紧急提醒，您有金额未提现，将在24时失效！"
            ))
        }
    }
}
