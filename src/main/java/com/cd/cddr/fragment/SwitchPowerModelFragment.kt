/*
 * Lets the user pick one of four power modes, saves the choice under KEY_SET_BOOST_MODE, marks the
 * matching row and then runs that mode. Views are looked up lazily through the host activity, so
 * they resolve only once the activity holds this layout. After a tap, checkWriteSettings either
 * applies the mode at once or chains two prompts: usage access first, then system write settings.
 * Each prompt stores its next step in pendingCallbacks, and onActivityResult runs that step once
 * the settings screen returns with the permission granted. The chain ends in applyPowerMode, which
 * opens the DIY screen or a mode dialog.
 */
package com.cd.cddr.fragment

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cd.cddr.R
import com.cd.cddr.activity.ChargerDiyActivity
import com.cd.cddr.activity.SettingGuideActivity
import com.garrilix.walk.dialog.DialogAskPermission
import com.garrilix.walk.base.BaseFragment
import com.garrilix.walk.utils.PermissionUtils
import unnamed.AppPrefs
import java.util.concurrent.Callable

class SwitchPowerModelFragment : BaseFragment(), View.OnClickListener {

    /**
     * Mode codes follow updateSelection: 1 DIY, 2 smart, 3 super standby, 4 sleep; initViews
     * replaces the default with the stored value.
     */
    private var selectedMode = 1
    /**
     * Each request method clears the list before adding, so it holds at most one callable at a
     * time.
     */
    private val pendingCallbacks = mutableListOf<Callable<Void?>>()
    private var dialogFragment: SleepModeDialogFragment? = null
    /**
     * Kotlin lazy caches the first result, so if activity is null on first access this property
     * stays null for the fragment's lifetime.
     */
    private val cbSelectSleep: TextView? by lazy { activity?.findViewById(R.id.cb_select_sleep) }
    private val sleepName: TextView? by lazy { activity?.findViewById(R.id.textView4) }
    private val sleepIcon: ImageView? by lazy { activity?.findViewById(R.id.imageView4) }
    private val sleepLayout: ConstraintLayout? by lazy { activity?.findViewById(R.id.cl_power_sleep) }

    private val cbSelectSuper: TextView? by lazy { activity?.findViewById(R.id.cb_select_super) }
    private val superName: TextView? by lazy { activity?.findViewById(R.id.textView3) }
    private val superIcon: ImageView? by lazy { activity?.findViewById(R.id.imageView3) }
    private val superLayout: ConstraintLayout? by lazy { activity?.findViewById(R.id.cl_power_super) }

    private val cbSelectSmart: TextView? by lazy { activity?.findViewById(R.id.cb_select_smart) }
    private val smartName: TextView? by lazy { activity?.findViewById(R.id.textView2) }
    private val smartIcon: ImageView? by lazy { activity?.findViewById(R.id.imageView2) }
    private val smartLayout: ConstraintLayout? by lazy { activity?.findViewById(R.id.cl_power_smart) }

    private val cbSelectDiy: TextView? by lazy { activity?.findViewById(R.id.cb_select_diy) }
    private val diyName: TextView? by lazy { activity?.findViewById(R.id.textView) }
    private val diyIcon: ImageView? by lazy { activity?.findViewById(R.id.imageView) }
    private val diyLayout: ConstraintLayout? by lazy { activity?.findViewById(R.id.cl_power_diy) }


    private val toolbarTitle: TextView? by lazy {
        activity?.findViewById(R.id.tv_toolbar)
    }

    private val backButton: ImageView? by lazy {
        activity?.findViewById(R.id.im_back_toolbar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_switch_power_model, container, false)
        pageName = "切换模式界面"
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
    }


    private fun initViews() {
        toolbarTitle?.text = "切换模式"
        backButton?.visibility = View.GONE


        // A stored value outside 1–4 leaves every row unselected and makes applyPowerMode do
        // nothing.
        selectedMode = AppPrefs.getInt("KEY_SET_BOOST_MODE", 1)

        // 初始化选择状态
        updateSelection(true)

        // All four rows and the back button share this fragment as listener, and onClick tells
        // them apart by view id.
        diyLayout?.setOnClickListener(this)
        sleepLayout?.setOnClickListener(this)
        smartLayout?.setOnClickListener(this)
        superLayout?.setOnClickListener(this)

        backButton?.setOnClickListener(this)
    }


    /**
     * Clears all four marks and then sets one. Passing true on first load keeps the page from
     * prompting for permissions or launching a mode just by opening.
     */
    private fun updateSelection(isFirstInit: Boolean) {
        // 全部取消选中
        cbSelectSleep?.isSelected = false
        cbSelectSmart?.isSelected = false
        cbSelectDiy?.isSelected = false
        cbSelectSuper?.isSelected = false

        // 根据当前模式选中对应的
        when (selectedMode) {
            1 -> cbSelectDiy?.isSelected = true
            2 -> cbSelectSmart?.isSelected = true
            3 -> cbSelectSuper?.isSelected = true
            4 -> cbSelectSleep?.isSelected = true
        }

        // 如果不是首次初始化，才需要检查权限
        if (!isFirstInit) {
            checkWriteSettings()
        }
    }


    /**
     * Each row saves its mode before any permission check, so the choice persists even if the user
     * later declines a permission. For example, tapping cl_power_super stores 3, selects
     * cbSelectSuper and then calls checkWriteSettings.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_power_diy -> {
                selectedMode = 1
                AppPrefs.putInt("KEY_SET_BOOST_MODE", 1)
                updateSelection(false)
            }

            R.id.cl_power_smart -> {
                selectedMode = 2
                AppPrefs.putInt("KEY_SET_BOOST_MODE", 2)
                updateSelection(false)
            }

            R.id.cl_power_super -> {
                selectedMode = 3
                AppPrefs.putInt("KEY_SET_BOOST_MODE", 3)
                updateSelection(false)
            }

            R.id.cl_power_sleep -> {
                selectedMode = 4
                AppPrefs.putInt("KEY_SET_BOOST_MODE", 4)
                updateSelection(false)
            }

            R.id.im_back_toolbar -> {
                activity?.finish()
            }
        }
    }

    /**
     * When permissions are missing, the callables nest: requestPermission runs one that calls
     * requestWriteSettingsPermission, whose own callable is applyPowerMode. Exceptions thrown
     * while building this chain are printed, not rethrown.
     */
    private fun checkWriteSettings() {
        val canWriteSettings = PermissionUtils.hasRequiredPermissions(activity)
        if (!canWriteSettings) {
            try {
                requestPermission {
                    requestWriteSettingsPermission { applyPowerMode() }
                    // The lambda must return Void?, so it ends with null.
                    null
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            applyPowerMode()
        }
    }

    /**
     * Below Lollipop, or with usage access already granted, the callable runs at once. Otherwise
     * it waits for request 112 to return through onActivityResult.
     */
    @Throws(Exception::class)
    fun requestPermission(callable: Callable<Void?>) {
        pendingCallbacks.clear()
        pendingCallbacks.add(callable)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionUtils.hasUsageStatsPermission(activity)) {
            val dialog =
                DialogAskPermission.newInstance(
                    Settings.ACTION_USAGE_ACCESS_SETTINGS
                ) { openUsageAccessSettings(this) }!!
            // The !! throws if the fragment is detached, and checkWriteSettings catches that.
            dialog.show(activity?.supportFragmentManager!!, DialogAskPermission::class.java.name)
        } else {
            callable.call()
        }
    }

    /**
     * Opens usage access settings under request 112, then starts SettingGuideActivity right after
     * it.
     */
    private fun openUsageAccessSettings(switchPowerModelFragment: SwitchPowerModelFragment) {
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
        switchPowerModelFragment.startActivityForResult(intent, 112)
        switchPowerModelFragment.startActivity(Intent(activity, SettingGuideActivity::class.java))
    }

    /**
     * Before Android M, write settings needs no grant at runtime, so the callable runs directly.
     * Clearing the list here drops the usage-access callable, which by then is already executing.
     */
    @Throws(Exception::class)
    fun requestWriteSettingsPermission(callable: Callable<Void?>) {
        pendingCallbacks.clear()
        pendingCallbacks.add(callable)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(activity)) {
                val dialog = DialogAskPermission.newInstance(
                    Settings.ACTION_MANAGE_WRITE_SETTINGS
                ) { openWriteSettings(this) }!!
                dialog.show(activity?.supportFragmentManager!!, DialogAskPermission::class.java.name)
            } else {
                callable.call()
            }
        } else {
            callable.call()
        }
    }

    private fun openWriteSettings(switchPowerModelFragment: SwitchPowerModelFragment) {
        val intent = Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        // The package: URI opens the write-settings page for this app rather than the general
        // list.
        intent.data = Uri.parse("package:" + switchPowerModelFragment.activity?.packageName)
        switchPowerModelFragment.startActivityForResult(intent, 115)
    }

    /**
     * Returns Void? so it can serve directly as the body of a Callable<Void?>. Mode 1 opens a
     * separate activity, while 2–4 share one dialog that differs only in its label.
     */
    private fun applyPowerMode(): Void? {

        when (selectedMode) {
            1 -> {
                startActivity(Intent(activity, ChargerDiyActivity::class.java))
            }

            2 -> {
                showPowerModeDialog("PowerModeType", "智能省电模式")
            }

            3 -> {
                showPowerModeDialog("PowerModeType", "超长待机模式")
            }

            4 -> {
                showPowerModeDialog("PowerModeType", "睡眠模式")
            }
        }

        return null
    }

    /**
     * A new instance replaces any earlier one in dialogFragment. Arguments are set before show so
     * the dialog can read them when it is created.
     */
    private fun showPowerModeDialog(key: String, modeName: String) {
        dialogFragment = SleepModeDialogFragment.getInstance()

        val bundle = Bundle().apply {
            putString(key, modeName)
        }
        dialogFragment!!.arguments = bundle

        // 显示弹窗（使用 activity?.supportFragmentManager）
        dialogFragment!!.show(
            activity?.supportFragmentManager!!,
            SwitchPowerModelFragment::class.java.name
        )
    }

    /**
     * Each callable runs inside its own try, so one failure does not stop the rest. The list is
     * not cleared here, so a second matching result would run the same callable again.
     */
    fun runPendingCallbacks() {
        for (callable in pendingCallbacks) {
            try {
                callable.call()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Each request code reruns the stored step only if its permission is now granted. When the
     * check fails nothing runs, and the callable stays stored until the next request replaces it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            112 -> if (PermissionUtils.hasUsageStatsPermission(activity)) {
                this.runPendingCallbacks()
            }
            113 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(activity)) {
                this.runPendingCallbacks()
            }
            114 -> if (PermissionUtils.hasNotificationPolicyAccess(activity)) {
                this.runPendingCallbacks()
            }
            115 -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(activity)) {
                this.runPendingCallbacks()
            }
        }
    }

    /**
     * Only the first grant result is checked. Unlike onActivityResult, this path clears the list
     * after running it, so the step cannot run twice.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 111 || requestCode == 118) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.runPendingCallbacks()
                pendingCallbacks.clear()
            }
        }
    }

}
