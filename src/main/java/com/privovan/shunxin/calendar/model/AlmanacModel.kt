/*
 * Builds an almanac data bean for one date by filling each field from static helper lookups, with
 * three fields taken from a single advice query.
 */
package com.privovan.shunxin.calendar.model

import lib.app.core.almanac.helper.AlmanacHelper
import lib.app.core.almanac.helper.AlmanacRepository

import com.melrivik.baselibrary.base.BaseViewModel
import com.privovan.shunxin.calendar.data.bean.AlmanacDataBean

import iGiGGQ.QnGGxinQ.nIix.IIxQIiG

class AlmanacModel : BaseViewModel() {

    suspend fun loadAlmanac(localDate: IIxQIiG?): AlmanacDataBean {
        return AlmanacDataBean().apply {
            pzbj = AlmanacHelper.getPzbj(localDate)
            // The advice is queried once and shared; if it is null, jsyq, xsyj and taishen stay
            // null.
            val advice = AlmanacRepository.queryAdvice(localDate)
            jsyq = advice?.jsyq
            xsyj = advice?.xsyj
            taishen = advice?.taishen
            wx = AlmanacHelper.getWx(localDate)
            cs = AlmanacHelper.getCs(localDate)
            zhishen = AlmanacHelper.getZhishen(localDate)
            jianchu = AlmanacHelper.getJianchu(localDate)
            stars28 = AlmanacHelper.getStars28(localDate)
        }
    }

}
