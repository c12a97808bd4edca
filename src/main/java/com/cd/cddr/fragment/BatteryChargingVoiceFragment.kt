/*
 * Shows the server's list of charging voices, lets the user preview one at a time, and lets them
 * choose one to play when charging starts. The chosen entry's mp3Url is stored under
 * KEY_BATTERY_CHARGING_VOICE. The list loader reads it back to mark the stored entry, and the
 * battery event handler reads it to play the voice. One MediaPlayer field is shared by previews
 * and the charge sound, and playingPosition remembers which row the player belongs to, so a second
 * tap on that row toggles pause and resume.
 */
package com.cd.cddr.fragment

import android.annotation.SuppressLint
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cd.cddr.R
import com.cd.cddr.adapter.BatteryChargingVoiceAdapter
import com.garrilix.common.bean.walk.BatteryChargingVoiceBean
import com.garrilix.common.bean.walk.ToolDayWordModel
import com.garrilix.mvvm.ext.init
import com.garrilix.walk.base.BaseFragment

import java.io.IOException

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppPrefs
import unnamed.ChargeListener
import unnamed.BatteryChangeEvent2
import unnamed.UserManager

class BatteryChargingVoiceFragment : BaseFragment() ,View.OnClickListener {
    /**
     * Looked up through the host activity on every access. It is null when the fragment is
     * detached or the activity has no view with this id, and the ?. call in setupRecyclerView then
     * skips setup.
     */
    private val rvBatteryChargingVoice: RecyclerView? get() = activity?.findViewById(R.id.rvBatteryChargingVoice)
    private val batteryAdapter: BatteryChargingVoiceAdapter by lazy { BatteryChargingVoiceAdapter() }
    private var mediaPlayer: MediaPlayer? = null
    /**
     * -1 means no row has been previewed in this view; otherwise it holds the adapter index last
     * tapped for play.
     */
    private var playingPosition = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_battery_charging_voice, container, false)
        pageName = "充电提示音界面"
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        initData()
    }

    private fun loadBatteryVoices(uid:String){
        ChargeListener().requestVoices(uid, object : ChargeListener.RequestCallback<BatteryChargingVoiceBean.Result> {
            @SuppressLint("NotifyDataSetChanged")
            override fun onSuccess(data: BatteryChargingVoiceBean.Result?, resultCode: Int, msg: String?) {
                // A null result leaves the list unchanged. setList replaces the rows, then the
                // first row whose mp3Url equals the stored value is marked in use and the loop
                // stops. When nothing is stored, the method returns before the loop.
                data?.let {
                    //后台数据列表
                    batteryAdapter.setList(it.list)
                    //刷新用户点击后的充电提示音
                    if (TextUtils.isEmpty(AppPrefs.getString("KEY_BATTERY_CHARGING_VOICE", ""))){
                        return
                    }
                    for (i in 0 until batteryAdapter.data.size){
                        if (batteryAdapter.data[i].mp3Url == AppPrefs.getString("KEY_BATTERY_CHARGING_VOICE", "")){
                            batteryAdapter.data[i].isUse = true
                            batteryAdapter.notifyDataSetChanged()
                            return
                        }
                    }
                }
            }

            override fun onFail(isNetWorkError: Boolean, resultCode: Int, msg: String?) {

            }
        })
    }

    private fun loadDayWord(){
        ChargeListener().requestDayWord(object : ChargeListener.RequestCallback<ToolDayWordModel.Result> {
            override fun onSuccess(data: ToolDayWordModel.Result?, resultCode: Int, msg: String?) {
                // Only stores the daily text and image URL in preferences; this fragment does not
                // read them back.
                data?.let {
                    AppPrefs.putString("KEY_DAY_WORD_TITLE",data.jitang.text)
                    AppPrefs.putString("KEY_DAY_WORD_IMAGE",data.imgUrl)
                }
            }

            override fun onFail(isNetWorkError: Boolean, resultCode: Int, msg: String?) {

            }
        })
    }

    private fun initData() {
        // Both requests write to shared state, the adapter and preferences, through callbacks, so
        // running them before setupRecyclerView does not change what the attached list ends up
        // showing.
        val uid = UserManager.getInstance().readUid()
        //后台充电提示音列表
        loadBatteryVoices(uid)
        //每日一言
        loadDayWord()
        //初始化充电提示音列表
        setupRecyclerView()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupRecyclerView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        rvBatteryChargingVoice?.init(layoutManager,batteryAdapter,false)

        batteryAdapter.setOnItemClickListener { adapter, view, position ->

        }
        batteryAdapter.setOnItemChildClickListener { adapter, view, position ->
            when(view.id){
                R.id.ivPlay->{
                    // Example: the first tap on row 2 (playingPosition -1) takes the else branch
                    // and starts row 2. A second tap pauses it and a third resumes it. A tap on
                    // row 4 then clears every isPlay, releases the row-2 player and starts row 4.
                    if (playingPosition == position){
                        //如果播放位置等于点击位置,那么当前为暂停或者播放切换状态
                        if (mediaPlayer?.isPlaying == true){
                            mediaPlayer?.pause()
                            batteryAdapter.data[position].isPlay = false
                            batteryAdapter.notifyDataSetChanged()
                        }else{
                            // Once playback has completed, calling start() on the same MediaPlayer
                            // plays the sound again from the beginning.
                            mediaPlayer?.start()
                            batteryAdapter.data[position].isPlay = true
                            batteryAdapter.notifyDataSetChanged()
                        }
                    }else{
                        //如果播放位置不等于点击的位置，那么直接开始播放新的音乐
                        for (index in 0 until batteryAdapter.data.size){
                            batteryAdapter.data[index].isPlay = false
                        }
                        batteryAdapter.data[position].isPlay = true
                        batteryAdapter.notifyDataSetChanged()
                        // Stops and releases the old player before playVoice overwrites the field,
                        // so no playing instance is left without a reference.
                        mediaPlayer?.let {
                            it.stop()
                            it.release()
                        }
                        playVoice(batteryAdapter.data[position].mp3Url,position)
                    }
                    playingPosition = position
                }
                R.id.tvUse->{
                    // At most one row is in use at a time. Choosing a row stores its URL and
                    // clears isUse on every other row, while tapping the row already in use clears
                    // the stored value.
                    if (batteryAdapter.data[position].isUse){
                        AppPrefs.putString("KEY_BATTERY_CHARGING_VOICE","")
                        batteryAdapter.data[position].isUse = false
                        batteryAdapter.notifyDataSetChanged()
                    }else{
                        AppPrefs.putString("KEY_BATTERY_CHARGING_VOICE",batteryAdapter.data[position].mp3Url)
                        for (i in 0 until batteryAdapter.data.size){
                            batteryAdapter.data[i].isUse = false
                        }
                        batteryAdapter.data[position].isUse = true
                        batteryAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Prepares the URL asynchronously and starts it from the prepared callback, so playback begins
     * only once preparation finishes. position ties the player to a row, so completion or an
     * IOException from setDataSource can reset that row's isPlay; the default -1 skips any row
     * update.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun playVoice(url:String,position: Int = -1) {
        // This replaces the field without releasing an earlier player; callers release the old
        // one first.
        mediaPlayer = MediaPlayer()
        try {
            mediaPlayer!!.setDataSource(url)
            mediaPlayer!!.prepareAsync()
            mediaPlayer!!.setOnPreparedListener{
                it.start()
            }
            mediaPlayer!!.setScreenOnWhilePlaying(true)
            mediaPlayer!!.setOnCompletionListener {
                //播放完重置播放状态
                if (position != -1){
                    batteryAdapter.data[position].isPlay = false
                    batteryAdapter.notifyDataSetChanged()
                }
            }
        } catch (e: IOException) {
            // On failure the player is released and the field is cleared, so later code sees no
            // player, and the row's icon goes back to play.
            e.printStackTrace()
            mediaPlayer?.release()
            mediaPlayer = null
            if (position != -1) {
                batteryAdapter.data[position].isPlay = false
                batteryAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the player and the adapter are touched
     * on the same thread as the click handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    fun onBatteryChangeEvent(event: BatteryChangeEvent2?){
        event?.let {
            if (it.isCharging){
                // Plays the stored voice only when the event reports charging, not a full battery.
                if (it.state == BatteryChangeEvent2.STATE_CHARGING){
                    //播放用户选择的充电提示音
                    val mp3Url = AppPrefs.getString("KEY_BATTERY_CHARGING_VOICE","")
                    // The stored value falls back to an empty string when unset; then nothing plays.
                    // A preview still playing is released first.
                    mp3Url?.takeIf { it.isNotEmpty() }?.let { it1->
                        mediaPlayer?.release()
                        // No row position is passed, so completion of the charge sound leaves the
                        // list's flags unchanged.
                        playVoice(it1)
                    }
                }
            }
        }
    }

    /**
     * Unregistering pairs with the registration in onViewCreated, so charge events stop once the
     * view is gone. Resetting playingPosition to -1 makes the next view treat its first play tap
     * as a new row.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        //注销事件订阅
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // 停止音乐播放，释放资源
        if (mediaPlayer != null) {
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        playingPosition = -1
    }

    override fun onClick(v: View) {
    }
}
