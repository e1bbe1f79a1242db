package com.selritro.weather.commonservice.calendar.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 日历的IProvider服务
 */
public interface CalendarInfoService extends IProvider {
}
