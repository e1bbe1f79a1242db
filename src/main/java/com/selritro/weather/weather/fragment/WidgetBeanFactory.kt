/*
 * Supplies a new, empty WidgetBean each time it is invoked.
 */
package com.selritro.weather.weather.fragment

import com.selritro.weather.weather.net.bean.WidgetBean

internal object WidgetBeanFactory : () -> WidgetBean {
    override fun invoke() = WidgetBean()
}
