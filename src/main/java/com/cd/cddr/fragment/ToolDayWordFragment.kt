/*
 * Shows a daily quote page with lunar and solar calendar details. initData asks the view model to
 * load the day's data, and the observer in createObserver splits that data into several LiveData
 * fields and two vertical text views. initView only binds the model and title bar and loads a
 * fixed image.
 */
package com.cd.cddr.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import com.cd.cddr.R
import com.cd.cddr.viewmodel.ToolDayWordViewModel
import com.cd.cddr.databinding.ToolDayWordFragmentBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.garrilix.mvvm.base.BaseDbFragment
import com.garrilix.walk.utils.calendarutil.DateFormatUtils
import java.text.ParsePosition
import java.text.SimpleDateFormat
import unnamed.ImageLoader

class ToolDayWordFragment : BaseDbFragment<ToolDayWordViewModel, ToolDayWordFragmentBinding>() {

    override fun layoutId(): Int {
        return R.layout.tool_day_word_fragment
    }

    override fun createObserver() {
        super.createObserver()
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        mViewModel.dayWordLiveData()
            .observe(viewLifecycleOwner) { dayWord ->
                mViewModel.lunarLiveData().value = dayWord.dayRili.data.lunar
                // Joins lunarYear and animalsYear into one label; the same text is also written
                // straight to lunarYearView as vertical text.
                mViewModel.lunarYearLiveData().value = "${dayWord.dayRili.data.lunarYear}属${dayWord.dayRili.data.animalsYear}"
                mViewModel.jitangLiveData().value = dayWord.jitang.text
                mDatabind.lunarView.setVerticalText(dayWord.dayRili.data.lunar)
                mDatabind.lunarYearView.setVerticalText("${dayWord.dayRili.data.lunarYear}属${dayWord.dayRili.data.animalsYear}")

                @SuppressLint("SimpleDateFormat")
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                // The date is expected as yyyy-MM-dd, for example "2024-03-05". Other text gives
                // null, and the date fields are left unchanged.
                val date = formatter.parse(dayWord.dayRili.data.date, ParsePosition(0))

                // The solar text puts the formatted day on one line and a slash plus month and
                // year on the next; the weekday goes to its own LiveData.
                if (null != date) {
                    val day = DateFormatUtils.format(date, DateFormatUtils.FORMAT_DAY)
                    val monthYear = DateFormatUtils.format(date, DateFormatUtils.FORMAT_MONTH_YEAR)
                    mViewModel.solarLiveData().value = "$day\n/$monthYear"

                    val week = DateFormatUtils.format(date, DateFormatUtils.FORMAT_WEEKDAY)
                    mViewModel.weekLiveData().value = week
                }
            }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDatabind.model = mViewModel
        mDatabind.clickProxy = DayWordProxy()
        mDatabind.titleBar.titleBar.setTitle("每日一言")
        mDatabind.titleBar.titleBar.setOnTitleBarListener(object : OnTitleBarListener {

            override fun onLeftClick(view: TitleBar?) {
                activity?.finish()
            }

        })

        // Loads a bundled drawable, not data from the view model, into the header image.
        ImageLoader.loadImage(activity, R.drawable.pic_day_word, mDatabind.ivDayWord)
    }

    /**
     * The result arrives through dayWordLiveData, observed in createObserver.
     */
    override fun initData() {
        mViewModel.loadDayWord()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class DayWordProxy {

    }

}
