/*
 * Lists top music entries in a two-column grid and opens a player for the tapped one. initData
 * asks the view model to load the list, and the observer hands its ylist to the adapter. A tap
 * turns that row into MusicData and starts ToolMusicPlayFragment with it.
 */
package com.cd.cddr.fragment

import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.cd.cddr.R
import com.cd.cddr.adapter.ToolMainTopMusicAdapter
import com.cd.cddr.databinding.ToolFragmentMusicListBinding
import com.cd.cddr.viewmodel.ToolMainMusicViewModel
import com.garrilix.common.music.MusicData
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.mvvm.ext.init
import com.garrilix.walk.utils.StatusBarUtils
import unnamed.TranslucentHelper

class ToolMusicListFragment : BaseDbFragment<ToolMainMusicViewModel, ToolFragmentMusicListBinding>() {

    /**
     * Created lazily once per fragment instance, so it outlives a recreated view and is attached
     * again in setupRecyclerView.
     */
    private val topMusicAdapter by lazy {
        ToolMainTopMusicAdapter()
    }

    override fun createObserver() {
        mViewModel.musicListLiveData()
            .observe(viewLifecycleOwner) { musicItems ->
                topMusicAdapter.setList(musicItems.ylist)
            }
    }

    override fun initData() {
        super.initData()
        mViewModel.loadTopMusic()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.clickProxy = ProxyClick()
        mDatabind.setViewModel(mViewModel)

        applyStatusBarPadding()
        setupTopBar()
        setupRecyclerView()
    }

    /**
     * 设置透明状态栏，并为顶部留出状态栏高度
     */
    private fun applyStatusBarPadding() {
        // Does nothing when the fragment has no activity; otherwise it pads frameLayout by the
        // status bar height so content starts below the transparent bar.
        activity?.let { activity ->
            StatusBarUtils.setTransparent(activity)
            TranslucentHelper.applyTopPadding(
                mDatabind.frameLayout,
                StatusBarUtils.getStatusBarHeight(activity, true)
            )
        }
    }

    private fun setupTopBar() {
        mDatabind.componentBarView.run {
            titleView.setTextColor(Color.parseColor("#0C0F1E"))
            backView.setImageResource(R.drawable.ic_finish_black)
            backView.setOnClickListener {
                activity?.finish()
            }
        }
    }

    /**
     * In the tap handler the cast holds because initView sets clickProxy to a ProxyClick before
     * the list can be tapped; MusicData takes the item's mb3Txt1, mb3 and mb3Img1 in that order.
     */
    private fun setupRecyclerView() {
        // 配置主列表
        mDatabind.recyclerView.init(
            GridLayoutManager(context, 2),
            topMusicAdapter, false
        )

        // 设置主列表点击监听
        topMusicAdapter.setOnItemClickListener { _, _, position ->
            (mDatabind.clickProxy as ProxyClick).openPlayer(
                MusicData(
                    topMusicAdapter.data[position].mb3Txt1,
                    topMusicAdapter.data[position].mb3,
                    topMusicAdapter.data[position].mb3Img1
                )
            )
        }
    }

    inner class ProxyClick {
        fun openPlayer(data: MusicData) {
            startFragment(
                ToolMusicPlayFragment(),
                Bundle().apply {
                    // The data travels as a Serializable under the key MusicData, and the
                    // receiving fragment has to read the same key.
                    putSerializable("MusicData", data)
                }
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
