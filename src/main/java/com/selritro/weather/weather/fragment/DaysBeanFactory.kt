/*
 * Supplies a new, empty WidgetBean.DaysBean each time it is invoked.
 */
package com.selritro.weather.weather.fragment

import com.selritro.weather.weather.net.bean.WidgetBean

internal object DaysBeanFactory : () -> WidgetBean.DaysBean {
    override fun invoke() = WidgetBean.DaysBean()
}
