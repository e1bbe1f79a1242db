package com.selritro.weather.commonservice.almanac.service;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 老黄历的IProvider服务
 */
public interface AlmanacInfoService extends IProvider {
}
