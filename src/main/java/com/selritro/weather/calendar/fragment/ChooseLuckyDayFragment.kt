/*
 * Shows the lucky-day categories for one mode, suitable (宜) or avoid (忌). A caller creates it with
 * newInstance, which stores the mode string in the arguments. initView reads the mode back, asks
 * the injected model for that mode's categories and hands them to a vertical group list, along
 * with a flag saying whether the mode is suitable.
 */
package com.selritro.weather.calendar.fragment

import android.os.Bundle
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.melrivik.baselibrary.base.AacFragment
import com.selritro.weather.R
import com.selritro.weather.calendar.adapter.ChooseLuckyDayGroupAdatper
import com.selritro.weather.calendar.model.ChooseLuckyDayFragmentModel

import kotlinx.android.synthetic.main.almanac_fragment_choose_lucky_day.*

import org.koin.android.ext.android.inject

/**
 * 选择吉日
 */
class ChooseLuckyDayFragment : AacFragment<ChooseLuckyDayFragmentModel>() {

    companion object {
        private var TYPE = "TYPE"
        private var suitableText: String = "宜"
        private var avoidText: String = "忌"
        fun getTypeKey(): String {
            return TYPE
        }

        fun getSuitableText(): String {
            return suitableText
        }

        fun getAvoidText(): String {
            return avoidText
        }

        const val ONE_H = "宜"
        const val TWO_H = "忌"

        fun getInstance(type: String): ChooseLuckyDayFragment = newInstance(type)

        fun newInstance(type: String): ChooseLuckyDayFragment {
            val fragment = Bundle().apply {
                putString(getTypeKey(), type)
            }.let {
                ChooseLuckyDayFragment().apply {
                    arguments = it
                }
            }
            return fragment
        }
    }

    override val model by inject<ChooseLuckyDayFragmentModel>()

    private var type: String = suitableText

    override fun getLayoutId(): Int = R.layout.almanac_fragment_choose_lucky_day

    override fun initView() {
        // A missing argument falls back to the suitable mode, so a fragment made without
        // newInstance lists suitable days.
        type = arguments?.getString(TYPE) ?: suitableText

        val data = model.buildCategories(type)
        // Only the exact string 宜 makes the flag true; 忌 or any other string passed to newInstance
        // gives false.
        alamanac_rv_choose_lucky_day_group.adapter = ChooseLuckyDayGroupAdatper(data, isSuitableType())

        alamanac_rv_choose_lucky_day_group.layoutManager = LinearLayoutManager(context)
    }

    /**
     * 是否是宜的类型
     * true：宜
     * false：忌
     */
    private fun isSuitableType() = !TextUtils.isEmpty(type) && TextUtils.equals("宜", type)
}
