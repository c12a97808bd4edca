/*
 * Binds each charging voice entry to a list row: title and time text, a background image, a play
 * or pause icon chosen by the entry's isPlay flag, and an apply button whose label follows isUse
 * and whose text colour depends on the title. The fragment that owns the adapter sets these flags
 * and then refreshes the list, so each convert call only redraws from the current flags. Taps on
 * the play icon and the apply button reach that fragment as child clicks.
 */
package com.cd.cddr.adapter

import com.cd.cddr.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garrilix.common.bean.walk.BatteryChargingVoiceBean

import unnamed.ImageLoader

class BatteryChargingVoiceAdapter : BaseQuickAdapter<BatteryChargingVoiceBean.Result.MyList, BaseViewHolder>(
    R.layout.item_battery_charging_voice
) {
    override fun convert(holder: BaseViewHolder, item: BatteryChargingVoiceBean.Result.MyList) {
        // Marks the play icon and the apply button as child-click views; these are the ids the
        // owner's child click listener switches on.
        addChildClickViewIds(R.id.ivPlay,R.id.tvUse)
        holder.setText(R.id.tvTitle,item.title)
        holder.setText(R.id.tvContent,item.time)

        ImageLoader.loadImage(context,item.bgImg,holder.getView(R.id.ivBg))
        // The pause icon shows while the entry plays and the play icon otherwise, so the icon
        // shows what a tap would do.
        if (item.isPlay){
            ImageLoader.loadImage(context,R.drawable.icon_battery_voice_pause,holder.getView(R.id.ivPlay))
        }else{
            ImageLoader.loadImage(context,R.drawable.icon_battery_voice_play,holder.getView(R.id.ivPlay))
        }

        // The label only reflects isUse; storing or clearing the chosen voice happens in the
        // fragment's click handler.
        if (item.isUse){
            holder.setText(R.id.tvUse,"取消")
        }else{
            holder.setText(R.id.tvUse,"应用")
        }

        // The button colour is picked by an exact title match. Several titles share a colour, and
        // any title not listed gets the colour in the else branch.
        when(item.title){
            "冒泡泡提示音"->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_9795ff))
            }
            "赏金猎人充电提示音"->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_ffb86b))
            }
            "谁让你拔充电器的"->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_69da6a))
            }
            "猫猫云之歌"   ->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_68a3ef))
            }
            "女声充满了"  ->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_ff778a))
            }
            "悦耳动听的提示音"  ->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_68a3ef))
            }
            "嗒啦嗒音效" ->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_69da6a))
            }
            "LOL贾克斯还有谁"  ->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_9795ff))
            }
            "充上电啦？nice"  ->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_ffb86b))
            }
            "安妮来次熊抱"  ->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_ff778a))
            }
            else ->{
                holder.setTextColor(R.id.tvUse,context.getColor(R.color.color_28beff))
            }
        }

    }

}
