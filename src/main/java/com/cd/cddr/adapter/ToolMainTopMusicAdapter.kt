/*
 * Binds each Ylist entry to a row, putting mb3Txt1 and mb3Txt2 into the title and content text
 * views and loading mb3Img1 into the image view as a rounded image, passing 16.
 */
package com.cd.cddr.adapter

import com.cd.cddr.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.model.Result

import unnamed.ImageLoader

class ToolMainTopMusicAdapter : BaseQuickAdapter<Result.Ylist,BaseViewHolder>(R.layout.tool_item_music_list){
    override fun convert(holder: BaseViewHolder, item: Result.Ylist) {
        holder.setText(R.id.tvTopTitle,item.mb3Txt1)
        holder.setText(R.id.tvTopContent,item.mb3Txt2)
        ImageLoader.loadRoundImage(context,item.mb3Img1,holder.getView(R.id.ivTopMusic),16)
    }
}
