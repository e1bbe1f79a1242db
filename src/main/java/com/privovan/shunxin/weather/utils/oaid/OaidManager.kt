/*
 * Fetches the device OAID and AAID, caches a usable OAID, and schedules a throttled, repeated
 * request for install attribution info. init stores the listener, starts checkOaid, and then calls
 * startAttributionTimer at once without waiting for the fetch result. The fetch callback fills
 * IdProvider and ObjectCache and may send a one-time fallback install report. The timer polls
 * XMCommonManager until the shared callback succeeds and cancels it. The remaining helpers open
 * the OAID settings screen and call the permission methods through reflection.
 */
package com.privovan.shunxin.weather.utils.oaid

import common.core.base.utils.feature.oaid.OaidFetcher
import common.core.base.ids.IdProvider
import com.melrivik.baselibrary.utils.ObjectCache
import com.app.thirdlibrary.utils.SystemInfo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.CountDownTimer

import com.xm.xmcommon.XMCommonManager
import com.xm.xmcommon.interfaces.IAttributionInfoCallback
import com.xm.xmcommon.interfaces.IAttributionInfoListener
import com.xm.xmlog.XMLogManager
import com.xm.xmlog.bean.XMCustomInstallParamBean

import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier

object OaidManager {

    /**
     * Receives attribution results from callback; it stays null until init runs, and onSuccess
     * skips a null listener.
     */
    private var listener: IAttributionInfoListener? = null

    private const val VAGUE_ASCRIBE_KEY = "sp_vague_ascribe"

    private const val REQ_ASCRIBE_STAMP_KEY = "sp_req_ascribe_stamp"

    const val SRC_SUCCESS_KEY = "src_success"

    const val OAID_KEY = "sp_oaid_key"

    private var timer: CountDownTimer? = null

    /**
     * Length of each countdown in ms; onFinish sets it to 0, so a timer built later in the same
     * process counts down from zero.
     */
    private var timeoutMillis: Long = 6000

    private var tickCount: Int = 0

    const val OAID_REQUEST_CODE = 1055129

    /**
     * func always gets called once the supplier responds: with the real ids, or with two empty
     * strings when the supplier is null or reading it throws.
     */
    fun checkOaid(app: Application, func: (oaid: String, aaid: String) -> Unit) {
        OaidFetcher().fetch(app, object : IIdentifierListener {
            override fun onSupport(idSupplier: IdSupplier?) {
                try {
                    if (idSupplier != null) {
                        val deviceOaid: String = idSupplier.oaid
                        val deviceAaid: String = idSupplier.aaid
                        // Only an OAID that isInvalidOaid accepts is cached, so the stored value
                        // never becomes an all-zero placeholder.
                        if (!isInvalidOaid(deviceOaid)) {
                            ObjectCache.put(OAID_KEY, deviceOaid)
                        }
                        func(deviceOaid, deviceAaid)
                    } else {
                        func("", "")
                    }
                } catch (e: Throwable) {
                    func("", "")
                }
            }
        })
    }

    /**
     * Shared by every poll of the timer; the first success cancels the timer, so no more polls
     * follow.
     */
    private var callback = object : IAttributionInfoCallback {
        override fun onFail() {

        }

        override fun onSuccess(info: String?, extra: String?) {
            // When SRC_SUCCESS_KEY is already true, the listener is not called, but the timer is
            // still cancelled.
            if (!ObjectCache.getBool(SRC_SUCCESS_KEY)) {
                listener?.callback(info, extra)
            }
            cancelTimer()
        }

    }

    private fun startAttributionTimer() {
        val currentTime = System.currentTimeMillis()
        val requestAscribeHistoryTimestamp = ObjectCache.getLong(REQ_ASCRIBE_STAMP_KEY, 0L)
        //如果距离上次请求激活时间戳不足12小时则跳过激活请求
        if (currentTime - requestAscribeHistoryTimestamp <= 12 * 60 * 60 * 1000) {
            return
        }
        // The stamp is saved before any request goes out, so a run that never succeeds still
        // blocks new attempts for 12 hours.
        ObjectCache.put(REQ_ASCRIBE_STAMP_KEY, System.currentTimeMillis())
        // 超时计时器
        if (timer == null) {
            // With 6000 ms and a 1000 ms interval, onTick fires about once a second; ticks 1 and 2
            // return early, and later ticks poll until finish or success.
            timer = object : CountDownTimer(timeoutMillis, 1 * 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    tickCount++
                    if (tickCount <= 2) {
                        return
                    }
                    if (!ObjectCache.getBool(SRC_SUCCESS_KEY)) {
                        XMCommonManager.getInstance()
                            .fetchAttributionInfo(callback)
                    }
                }

                override fun onFinish() {
                    timeoutMillis = 0
                    tickCount = 0
                    timer?.cancel()
                    timer = null
                }
            }
            timer?.start()
        }
    }

    /**
     * Returns true for null, empty, or strings made only of '0' and '-', such as "0000-00"; "00a0"
     * returns false when it reaches 'a'.
     */
    fun isInvalidOaid(device: String?): Boolean {
        if (device.isNullOrEmpty()) {
            return true
        }
        for (element in device) {
            if (element != '0' && element != '-') {
                return false
            }
        }
        return true
    }

    fun init(app: Application, attributionInfoListener: IAttributionInfoListener) {
        listener = attributionInfoListener
        checkOaid(app, { oaid, aaid ->
            if (aaid.isNotEmpty()) {
                IdProvider.setAaid(aaid)
            }
            //用于保存OAID ，多次重启填写相同值
            if (oaid.isNotEmpty() && IdProvider.getOaid().isEmpty()) {
                IdProvider.setOaid(oaid)
            }

            if (!isInvalidOaid(oaid)) {
                // Overwrites the cache only when the stored OAID is missing or a placeholder, so a
                // valid earlier value is kept.
                if (isInvalidOaid(ObjectCache.getString(OAID_KEY, ""))) {
                    ObjectCache.put(OAID_KEY, oaid)
                }
            }
            // The fallback install report runs on every init where SystemInfo says unsupported,
            // but reportVagueAscribe sends it only once per stored flag.
            if (!SystemInfo.isSupported()) {
                reportVagueAscribe()
            }

        })
        startAttributionTimer()
    }

    fun reportVagueAscribe() {
        // The persisted flag makes the report one-time across launches.
        if (ObjectCache.getBoolean(VAGUE_ASCRIBE_KEY, false)) return
        XMLogManager.getInstance().reportCustomInstallLog(XMCustomInstallParamBean().apply {
            isreturn = "101"
        })
        ObjectCache.put(VAGUE_ASCRIBE_KEY, true)
    }

    fun openOaidSettings(context: Context) {
        try {
            val intent = Intent()
            intent.action = "oplus.intent.action.settings.OAID_MAIN"
            // Exceptions are swallowed, for example when no activity handles this action.
            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    fun requestOaidPermission(activity: Activity?, requestCode: Int) {
        try {
            // Calls a static method through reflection (the receiver is null); if the class or
            // method is missing, the request is silently skipped.
            val clazz = Class.forName("com.android.id.impl.IdProviderImpl")
            val declaredMethod = clazz.getDeclaredMethod(
                "requestOAIDPermission",
                Activity::class.java,
                Int::class.java
            )
            declaredMethod.invoke(null, activity, requestCode)
        } catch (e: Throwable) {
        }
    }

    fun getOaidPermissionStatus(context: Context?): Int {
        try {
            val clazz = Class.forName("com.android.id.impl.IdProviderImpl")
            val declaredMethod = clazz.getDeclaredMethod(
                "checkSelfOAIDPermission",
                Context::class.java
            )
            return declaredMethod.invoke(null, context) as Int
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // -2 is returned when the lookup, the call or the Int cast fails, so callers must tell it
        // apart from real status values.
        return -2
    }
}
