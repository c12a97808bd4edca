/*
 * Binds each DailyGold of the sign-in grid to an item_newer_sign_in cell, showing its day label,
 * its gold with a plus sign, and a selected state for today.
 */
package com.garrilix.walk.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garrilix.common.bean.SignInDataHomeBean;
import com.garrilix.walk.R;

/** The sign-in grid: each day's gold, and whether it is signed or today. */
public class NewerSignInAdapter extends BaseQuickAdapter<SignInDataHomeBean.DailyGold, BaseViewHolder> {

    public NewerSignInAdapter() {
        super(R.layout.item_newer_sign_in);
    }

    @Override
    protected void convert(BaseViewHolder holder, SignInDataHomeBean.DailyGold item) {
        // A signed day shows the signed label even when it is today; only an unsigned today gets
        // the today label, and every other day shows its day number.
        holder.setText(R.id.dayTv, item.is_signed() == 1 ? getContext().getString(R.string.sign_signed)
                : item.is_today() ? getContext().getString(R.string.sign_today) : getContext().getString(R.string.sign_day, item.getDay()));
        holder.setText(R.id.goldTv, "+" + item.getGold());
        holder.itemView.setSelected(item.is_today());
    }
}
