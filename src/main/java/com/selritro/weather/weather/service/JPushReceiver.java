package com.selritro.weather.weather.service;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Jpush SDK消息（自定义消息、通知、通知点击事件等）的回调类
 */
public class JPushReceiver extends JPushMessageReceiver {
}
