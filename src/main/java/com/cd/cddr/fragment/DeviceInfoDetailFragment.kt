/*
 * Shows a device information screen that fills six text views, found through the host activity,
 * with the hardware name, total RAM, screen resolution, external storage free and total space,
 * boot timestamp and uptime. All values are read once, when onViewCreated calls fillDeviceInfo,
 * and are not refreshed afterwards. The back image finishes the host activity through onClick, and
 * onDestroyView unregisters the fragment from the default EventBus if it is registered.
 */
package com.cd.cddr.fragment

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cd.cddr.R
import com.garrilix.common.utils.ScreenUtils
import com.garrilix.walk.base.BaseFragment
import java.text.SimpleDateFormat
import java.util.Date
import org.greenrobot.eventbus.EventBus

class DeviceInfoDetailFragment : BaseFragment(), View.OnClickListener {
    /**
     * The views are looked up through the activity, not this fragment's view, on each access, so a
     * recreated view is the one that is filled.
     */
    private val deviceTypeText: TextView?
        get() = activity?.findViewById(R.id.textView1)
    private val memoryText: TextView?
        get() = activity?.findViewById(R.id.textView2)
    private val storageText: TextView?
        get() = activity?.findViewById(R.id.textView3)
    private val resolutionText: TextView?
        get() = activity?.findViewById(R.id.textView4)
    private val bootTimeText: TextView?
        get() = activity?.findViewById(R.id.textView5)
    private val uptimeText: TextView?
        get() = activity?.findViewById(R.id.textView6)

    @SuppressLint("SetTextI18n")
    private fun updateStorageInfo() {
        val statFs = android.os.StatFs(android.os.Environment.getExternalStorageDirectory().absolutePath)
        val blockSize = statFs.blockSize.toLong()
        val blockCount = statFs.blockCount.toLong()
        val availableCount = statFs.availableBlocks.toLong()
        // The sizes use Long arithmetic, and each division truncates. For example, 4096-byte
        // blocks × 15,000,000 blocks is 61,440,000,000 bytes, which gives 60,000,000, then 58,593,
        // then 57 GB, so fractions of a gigabyte are dropped.
        val totalGb = blockSize * blockCount / 1024 / 1024 / 1024
        val available = "${blockSize * availableCount / 1024 / 1024 / 1024}GB"
        val total = "${totalGb}GB"
        storageText?.text = "${available}可用" + '/' + total
    }

    private fun getTotalMemory(): String {
        val manager = activity?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        manager.getMemoryInfo(memoryInfo)
        // totalMem is in bytes, and formatFileSize turns it into a short string with a unit.
        return Formatter.formatFileSize(activity, memoryInfo.totalMem)
    }

    @SuppressLint("SimpleDateFormat")
    private fun updateTimeInfo() {
        val time = SystemClock.elapsedRealtime()
        // The boot moment is the current wall-clock time minus the milliseconds elapsed since
        // boot, including deep sleep, formatted to the second.
        val startTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(Date(System.currentTimeMillis() - time))
        uptimeText?.text = formatUptime(time)
        bootTimeText?.text = startTime
    }

    private fun formatUptime(uptime: Long): String {
        // Splits milliseconds into whole days, hours and minutes, and drops the seconds. For
        // example, 90,061,000 ms gives 1 day with 3,661,000 left, then 1 hour with 61,000 left,
        // then 1 minute, which is "1天1小时1分钟". A unit that is zero is left out, so an uptime under
        // one minute gives an empty string.
        val day = 86400000
        val days = uptime / day
        val leftDay = uptime - days * day
        val hour = 3600000
        val hours = leftDay / hour
        val leftHour = leftDay - hours * hour
        val minutes = leftHour / 60000
        val sb = StringBuffer()
        if (days > 0) {
            sb.append(days.toString() + "天")
        }
        if (hours > 0) {
            sb.append(hours.toString() + "小时")
        }
        if (minutes > 0) {
            sb.append(minutes.toString() + "分钟")
        }
        return sb.toString()
    }

    @SuppressLint("SetTextI18n")
    private fun fillDeviceInfo() {
        //设备类型
        deviceTypeText?.text = Build.SUPPORTED_ABIS[0]
        deviceTypeText?.text = Build.HARDWARE
        //运行内存
        memoryText?.text = getTotalMemory()
        //屏幕分辨率
        resolutionText?.text = ScreenUtils.screenWidth(activity).toString() + "X" + ScreenUtils.screenHeight(activity).toString()
        //可用空间/总空间
        updateStorageInfo()
        //开机时间、启动时间
        updateTimeInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the back image is handled, and a click on any other view does nothing.
            R.id.weight_play_add_back -> {
                activity?.finish()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater
            .inflate(R.layout.fragment_device_info_detail, container, false)
            .also {
                // The title is set while the layout is inflated, before the view is returned.
                title = "设备信息"
            }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.weight_play_add_back).setOnClickListener(this)
        // This runs after the layout exists, so the views found through the activity can be
        // filled.
        fillDeviceInfo()
    }
}
