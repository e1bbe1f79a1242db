/*
 * Base class for widget providers: the standard broadcast dispatch runs inside a try block, so any
 * Throwable from subclass callbacks stops here.
 */
package com.app.core.common.widget.pin

import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

/**
 * 安全隔离的小部件基类
 * 包装所有广播事件的处理
 */
abstract class SafeWidgetProvider : AppWidgetProvider() {
    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            super.onReceive(context, intent)
        } catch (t: Throwable) {
            // 在此处吞下小部件异常
        }
    }
}
