package com.selritro.weather.weather.service;

import cn.jpush.android.service.JCommonService;

/**
 * 推送
 */
public class JPushService extends JCommonService{
}
