/*
 * Lets the user set up a custom boost profile and then apply it in one tap. Each switch
 * (Bluetooth, sound, touch, vibration) writes its state to AppPrefs as soon as it is toggled. The
 * brightness seek bar changes the screen brightness live and shows its value in a label. Pressing
 * tv_boost saves that brightness, sets a five-minute screen-off timeout and applies the Bluetooth,
 * ringer and vibration settings read back from AppPrefs. It then closes the screen.
 */
package com.cd.cddr.activity

import android.app.Activity
import android.app.NotificationManager
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.cd.cddr.R
import com.gyf.immersionbar.ImmersionBar
import com.garrilix.common.utils.PowerModeUtils
import com.garrilix.common.utils.SleepTimerUtils
import com.garrilix.walk.base.BaseFragmentActivity
import com.xw.repo.BubbleSeekBar

import unnamed.AppPrefs

/**
 * Handles clicks on both the boost label and the toolbar back icon through its single onClick.
 */
class ChargerDiyActivity : BaseFragmentActivity(),View.OnClickListener{



    /**
     * Each view is looked up lazily on first access, so no view field may be read before
     * setContentView in onCreate has run.
     */
    private  val mTvBoost: TextView by lazy {
        findViewById(R.id.tv_boost)
    }

    private  val mSwVibration: SwitchCompat by lazy {
        findViewById(R.id.sw_vibration)
    }

    private  val mLlVibration: LinearLayout by lazy {
        findViewById(R.id.ll_vibration)
    }

    private  val mSwTouch: SwitchCompat by lazy {
        findViewById(R.id.sw_touch)
    }

    private  val mLlTouch: LinearLayout by lazy {
        findViewById(R.id.ll_touch)
    }

    private  val mSwSound: SwitchCompat by lazy {
        findViewById(R.id.sw_sound)
    }

    private  val mLlSound: LinearLayout by lazy {
        findViewById(R.id.ll_sound)
    }

    private  val mSwBluetooth: SwitchCompat by lazy {
        findViewById(R.id.sw_bluetooth)
    }

    private  val mLlBluetooth: LinearLayout by lazy {
        findViewById(R.id.ll_bluetooth)
    }

    private  val mTvLock: TextView by lazy {
        findViewById(R.id.tv_lock)
    }

    private  val mLlLock: LinearLayout by lazy {
        findViewById(R.id.ll_lock)
    }

    private  val mTvLight: TextView by lazy {
        findViewById(R.id.tv_light)
    }

    private  val mLlLight: LinearLayout by lazy {
        findViewById(R.id.ll_light)
    }

    private  val mTvToolbar: TextView by lazy {
        findViewById(R.id.tv_toolbar)
    }

    private  val mImBack: ImageView by lazy {
        findViewById(R.id.im_back_toolbar)
    }

    private  val mBubbleSeekbar: BubbleSeekBar by lazy {
        findViewById(R.id.bubble_seekbar)
    }



    // 1. 声明变量
    private var lightSeekSuppressed = true
    /**
     * Assigned in onCreate before setupViews, because the seek bar callback uses it as the Context
     * for setBrightness.
     */
    private  lateinit  var activity: Activity


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must come before setupViews, since the lazy view lookups need this layout to be
        // inflated.
        setContentView(R.layout.activity_charger_diy)


        // 3. 初始化
        activity = this
        setupViews()
    }

    private fun setupViews() {
        mTvToolbar.setText("自定义模式")
        mTvBoost.setOnClickListener(this)
        mImBack.setOnClickListener(this)
        //在这里初始化已经设置过加速的开关
        mSwBluetooth.isChecked = AppPrefs.getBoolean("KEY_SET_BOOST_BLUETOOTH",true)
        mSwSound.isChecked = AppPrefs.getBoolean("KEY_SET_BOOST_SOUND",true)
        mSwTouch.isChecked = AppPrefs.getBoolean("KEY_SET_BOOST_TOUCH",false)
        mSwVibration.isChecked = AppPrefs.getBoolean("KEY_SET_BOOST_VIBRATION",true)

        // Listeners are attached only after the stored states are restored, so restoring the
        // states does not write back to AppPrefs.
        mSwBluetooth.setOnCheckedChangeListener(::onBluetoothBoostChanged)
        mSwSound.setOnCheckedChangeListener(::onSoundBoostChanged)
        mSwTouch.setOnCheckedChangeListener(::onTouchBoostChanged)
        mSwVibration.setOnCheckedChangeListener(::onVibrationBoostChanged)
            // The flag lightSeekSuppressed starts true and is cleared on the first callback, and
            // nothing sets it back to true. That first call therefore only refreshes the label,
            // and every later call also changes the brightness.
            mBubbleSeekbar.setOnProgressChangedListener(object : BubbleSeekBar.OnProgressChangedListenerAdapter() {
                override fun onProgressChanged(
                    bubbleSeekBar: BubbleSeekBar,
                    progress: Int,
                    progressFloat: Float,
                    fromUser: Boolean
                ) {
                    mTvLight.text = progress.toString()
                    // 首次回调只更新文字
                    if (lightSeekSuppressed) {
                        lightSeekSuppressed = false
                        return
                    }
                    // Progress is passed as a float, so a progress of 80 becomes 80.0f.
                    PowerModeUtils.setBrightness(activity,progress.toFloat())
                }
            })
            // Restores the saved brightness, or 50 if none is stored yet, as the float that
            // setProgress expects.
            mBubbleSeekbar.setProgress(AppPrefs.getInt("KEY_SET_BOOST_LIGHT",50).toFloat())

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * White status and navigation bars with dark status icons; the content is not fitted to the
     * system windows.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .fitsSystemWindows(false)
            .keyboardEnable(false)
            .statusBarDarkFont(true)
            .statusBarColor("#ffffff")
            .navigationBarColor("#ffffff")
            .init()
    }
    /**
     * Each switch handler only persists its state; the boost action reads the values back from
     * AppPrefs rather than from the switches.
     */
    private fun onBluetoothBoostChanged(button: CompoundButton?, isChecked: Boolean) {
        AppPrefs.putBoolean("KEY_SET_BOOST_BLUETOOTH", isChecked)
    }
    private fun onSoundBoostChanged(button: CompoundButton?, isChecked: Boolean) {


        AppPrefs.putBoolean("KEY_SET_BOOST_SOUND",isChecked)
    }
    private fun onTouchBoostChanged(button: CompoundButton?, isChecked: Boolean) {
        AppPrefs.putBoolean("KEY_SET_BOOST_TOUCH", isChecked)
    }
    private fun onVibrationBoostChanged(button: CompoundButton?, isChecked: Boolean) {
        AppPrefs.putBoolean("KEY_SET_BOOST_VIBRATION", isChecked)
    }
    //处理选择加速的情况
    override fun onClick(v: View) {
       // Dispatches by view id; any other id is ignored.
       when(v.id){
           R.id.tv_boost ->{
               // The brightness comes from the label text, which always holds an integer progress
               // such as "50"; it is stored as the int that setupViews restores the seek bar from.
               AppPrefs.putInt("KEY_SET_BOOST_LIGHT",mTvLight.text.toString().toInt())
               // The same label text is parsed as a float, so "50" gives 50.0f.
               PowerModeUtils.setBrightness(this, mTvLight.text.toString().toFloat())
               // 300 * 1000 ms is 300,000 ms, which is five minutes.
               SleepTimerUtils.setScreenOffTimeout(this,300 * 1000)
               // Uses the same default (true) as setupViews, so a key that was never written
               // behaves like a checked switch.
               if(AppPrefs.getBoolean("KEY_SET_BOOST_BLUETOOTH",true))
                   enableBluetooth() else disableBluetooth()

               // Sound on selects the normal ringer, and sound off selects vibrate-only.
               if(AppPrefs.getBoolean("KEY_SET_BOOST_SOUND",true))
                   setRingerNormal() else setRingerVibrate()

               if(AppPrefs.getBoolean("KEY_SET_BOOST_VIBRATION",true))
                   enableVibrateMode() else disableVibrateMode()
               // Finishes even when a ringer helper has just opened the notification policy
               // settings screen instead of changing the mode.
               finish()
           }
           R.id.im_back_toolbar ->{
               finish()
           }
       }
    }
    private fun disableBluetooth() {
        // getDefaultAdapter returns null on devices without Bluetooth; there is nothing to switch.
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (adapter.isEnabled) {
            adapter.disable()
        }
    }

    /**
     * Returns when there is no adapter, and calls enable only when Bluetooth is currently off.
     */
    private fun enableBluetooth() {
        val adapter = BluetoothAdapter.getDefaultAdapter() ?: return
        if (!adapter.isEnabled) {
            adapter.enable()
        }
    }


    /**
     * On API 24 and above without notification policy access, this opens the settings screen where
     * that access is granted and leaves the ringer mode unchanged for this press.
     */
    private fun setRingerNormal() {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !nm.isNotificationPolicyAccessGranted) {
            startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
        } else {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.ringerMode = AudioManager.RINGER_MODE_NORMAL

            audioManager.getStreamVolume(AudioManager.STREAM_RING)

        }
    }

    /**
     * Uses the same access check as setRingerNormal, but switches to vibrate-only when the mode
     * can be changed.
     */
    private fun setRingerVibrate() {
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !nm.isNotificationPolicyAccessGranted) {
            startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
        } else {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.ringerMode = AudioManager.RINGER_MODE_VIBRATE

            audioManager.getStreamVolume(AudioManager.STREAM_RING)

        }
    }

    /**
     * Turns vibration on for the ringer vibrate type only; the ringer mode itself is left as it
     * is.
     */
    private fun enableVibrateMode() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_ON)
    }
    /**
     * Turns ringer vibration off.
     */
    private fun disableVibrateMode() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.setVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER,AudioManager.VIBRATE_SETTING_OFF)
    }
}
