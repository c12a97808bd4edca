/*
 * Builds and refreshes one custom battery notification that shows charge level, temperature, and
 * either the estimated time left to charge or the estimated usable time. Construction sets up the
 * channel, the click intent, the RemoteViews and the Notification once. After that,
 * updateNotification reads BatteryUtils, fills a new RemoteViews, swaps it into the stored
 * Notification and reposts it under the same fixed id. The notification, manager and remoteViews
 * fields link these two steps, and the init block makes sure building happens first. Both time
 * estimates grow in a straight line with the battery percentage and are split into hours and
 * minutes for the layout.
 */
package com.garrilix.walk.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import com.garrilix.common.app.AppHolder
import com.garrilix.common.utils.SingletonHolder
import com.garrilix.walk.R
import com.garrilix.walk.utils.BatteryUtils

import java.util.Locale
import kotlin.math.floor

import unnamed.MathUtils

/**
 * 充电通知
 */
class PowerNotifyHelper private constructor(private val context: Context) {
    /**
     * The constructor is private, so instances are made only through this companion, which is
     * given the constructor reference and a Context.
     */
    companion object : SingletonHolder<PowerNotifyHelper, Context>(::PowerNotifyHelper)

    private var notification: Notification? = null
    private var notificationManager: NotificationManager? = null
    private val packageName: String = AppHolder.app.packageName
    /**
     * A fixed id, so every notify call replaces the previous battery notification instead of
     * adding a new one.
     */
    private val notifyId: Int = 60007
    private var remoteViews: RemoteViews? = null

    /**
     * Building here means the notification, manager and remoteViews are set before any
     * updateNotification call can use them.
     */
    init {
        buildNotification()
    }

    /**
     * 通知栏显示电池温度格式，小数点保留一位，如果小数为0不显示
     */
    private fun formatValue(value: Double): String {
        // Rounds to one decimal first, so 32.46 becomes "32.5". The check below then prints a
        // value such as 30.0 as "30" when its whole part equals the rounded value.
        val roundedText: String = String.format(Locale.US, "%.1f", value)
        val rounded: Double = roundedText.toDouble()
        return if (MathUtils.wholePart(rounded) - rounded == 0.0) {
            "${rounded.toInt()}"
        } else {
            "$rounded"
        }
    }

    /*
     * 电池可用时间
     * 1% * 12.2 = 12.2分钟
     */
    private fun bindUsableTime(views: RemoteViews, context: Context) {
        // The level is treated as a percentage at 12.2 minutes each: a level of 75 gives 915.0
        // minutes, which is 15 hours and 15 minutes.
        val mins: Double = BatteryUtils.getBatteryLevel(context) * 12.2
        val hour: Int = floor(mins.div(60)).toInt()
        val min: Int = mins.toInt().rem(60)
        // The hour views are hidden when there is less than one hour, so the layout shows minutes
        // only.
        if (hour <= 0) {
            views.setViewVisibility(R.id.hourTv, View.GONE)
            views.setViewVisibility(R.id.hour, View.GONE)
        } else {
            views.setViewVisibility(R.id.hourTv, View.VISIBLE)
            views.setViewVisibility(R.id.hour, View.VISIBLE)
            views.setTextViewText(R.id.hourTv, "${hour}")
        }
        views.setViewVisibility(R.id.minuteTv, View.VISIBLE)
        views.setViewVisibility(R.id.minute, View.VISIBLE)
        views.setTextViewText(R.id.minuteTv, "${min}")
    }

    /*
     * 充电预计时间
     */
    private fun bindChargeTime(views: RemoteViews, context: Context) {
        // The missing percentage is scaled by 1.5 minutes. With scale 100 and level 90 this is
        // 15.0 minutes, so hour is 0 and only "15" minutes shows.
        val mins: Double = (BatteryUtils.getBatteryScale(context) - BatteryUtils.getBatteryLevel(context)) * 1.5
        val hour: Int = floor(mins.div(60)).toInt()
        val min: Int = mins.toInt().rem(60)
        if (hour <= 0) {
            views.setViewVisibility(R.id.hourTv, View.GONE)
            views.setViewVisibility(R.id.hour, View.GONE)
        } else {
            views.setViewVisibility(R.id.hourTv, View.VISIBLE)
            views.setViewVisibility(R.id.hour, View.VISIBLE)
            views.setTextViewText(R.id.hourTv, "${hour}")
        }
        views.setViewVisibility(R.id.minuteTv, View.VISIBLE)
        views.setViewVisibility(R.id.minute, View.VISIBLE)
        views.setTextViewText(R.id.minuteTv, "${min}")
    }

    @SuppressLint("RestrictedApi")
    private fun buildNotification(): Notification? {
        // The setup runs only on the first call. Later calls return the stored notification
        // unchanged.
        if (notification == null) {
            val name = context.getString(R.string.app_name)
            // The package name is the channel id, and the builder below uses that same id so the
            // notification posts to this channel.
            val channel = NotificationChannel(packageName, name, NotificationManager.IMPORTANCE_LOW)
            channel.description = "description"
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager?.createNotificationChannel(channel)

            val notificationIntent = Intent(context, Class.forName("com.walk.home.health.activity.HomeSplashActivity"))
            //随机请求码
            val requestCode = (Math.random() * 1000).toInt() + 1
            // FLAG_UPDATE_CURRENT keeps any existing PendingIntent with this request code but
            // replaces its extras with those of the new intent.
            val pendingIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            // A non-null remoteViews here is what lets updateNotification fill in the views later.
            if (remoteViews == null) {
                remoteViews = RemoteViews(context.packageName, R.layout.notice_power_view_layout)
            }
            val builder = NotificationCompat.Builder(context, packageName)
                .setSmallIcon(R.drawable.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.ic_launcher))
                .setContentTitle("")
                .setContentText("")
                .setOngoing(false)
                .setShowWhen(false)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)

            notification = builder.build()
        }
        return notification
    }

    fun updateNotification() {
        if (context == null) {
            return
        }
        // Fields are set on a fresh RemoteViews, so earlier updates' actions don't pile up, before
        // reposting under the same id, which replaces the previous notification.
        if (remoteViews != null) {
            remoteViews = RemoteViews(context.packageName, R.layout.notice_power_view_layout)
            // The Notification has already been built, so the new views are put straight into its
            // content fields. Without this, it would still show the old views.
            notification?.contentView = remoteViews
            notification?.bigContentView = remoteViews
            val level: Int = BatteryUtils.getBatteryLevel(context)
            // The raw reading is divided by ten before formatting: 325 becomes 32.5.
            val temperature: Double = BatteryUtils.getBatteryTemperature(context).toDouble() / 10
            remoteViews?.setTextViewText(R.id.batteryTv, "${level}%")
            remoteViews?.setTextViewText(R.id.temperatureTv, context.getString(R.string.notice_battery_temperature, formatValue(temperature)))
            if (BatteryUtils.isCharging(context)) {
                // At 100% while charging there is nothing left to estimate, so all four time views
                // are hidden and only the completion text shows.
                if (level >= 100) {
                    remoteViews?.setTextViewText(R.id.desTv, "充电已完成")
                    remoteViews?.setViewVisibility(R.id.hour, View.GONE)
                    remoteViews?.setViewVisibility(R.id.minuteTv, View.GONE)
                    remoteViews?.setViewVisibility(R.id.minute, View.GONE)
                    remoteViews?.setViewVisibility(R.id.hourTv, View.GONE)
                } else {
                    remoteViews?.setTextViewText(R.id.desTv, "预计充电剩余")
                    bindChargeTime(remoteViews!!, context)
                }
            } else {
                remoteViews?.setTextViewText(R.id.desTv, "预计可用时间")
                bindUsableTime(remoteViews!!, context)
            }
        }
        // Posting needs both the built notification and the manager, and both are set together in
        // buildNotification.
        if (notification != null && notificationManager != null) {
            notificationManager?.notify(notifyId, notification!!)
        }
    }
}
