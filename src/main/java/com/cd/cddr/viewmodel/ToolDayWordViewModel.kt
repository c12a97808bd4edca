package com.cd.cddr.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garrilix.common.bean.walk.ToolDayWordModel
import unnamed.ChargeListener

/**
 * The daily quote page's data. The texts the page binds (textFirst, textOne...) are the values
 * the fragment fills under their meaning (jitang, solar...).
 */
class ToolDayWordViewModel : ViewModel() {

    /**
     * Holds the whole result. The page's texts are separate LiveData fields that the fragment
     * fills.
     */
    private val dayWord = MutableLiveData<ToolDayWordModel.Result>()

    val textFirst = MutableLiveData<String>()
    val textOne = MutableLiveData<String>()
    val textTwo = MutableLiveData<String>()
    val textThree = MutableLiveData<String>()
    val textFour = MutableLiveData<String>()

    fun dayWordLiveData() = dayWord

    /** The quote. */
    fun jitangLiveData() = textFirst

    /** Day, then month and year. */
    fun solarLiveData() = textOne

    fun weekLiveData() = textTwo

    /** Lunar month and day. */
    fun lunarLiveData() = textThree

    /** Lunar year and its animal. */
    fun lunarYearLiveData() = textFour

    /** Asks the server for the day's quote; a failure leaves the page empty. */
    fun loadDayWord() {
        ChargeListener().requestDayWord(object : ChargeListener.RequestCallback<ToolDayWordModel.Result> {
            override fun onSuccess(data: ToolDayWordModel.Result?, code: Int, msg: String?) {
                // A null result is ignored, so any earlier value stays. setValue must run on the
                // main thread, so this callback has to arrive there.
                data?.let { dayWord.value = it }
            }

            override fun onFail(serverError: Boolean, code: Int, msg: String?) {
            }
        })
    }
}
