/*
 * Asks the server once for a strategy switch and stores the resulting switch time in ObjectCache.
 * requestSwitch only proceeds when the cached strategy flag is on, no switch time is stored yet
 * (-1), and no request is already in flight. The running flag guards against overlapping calls and
 * is cleared in both callbacks. A status of "0" sets the switch time to now plus 15 to 29 random
 * days; any other status sets it to now.
 */
package app.common.platform.device.util

import com.base.common.log.AdLogger
import app.callback.NoOpCallback
import com.melrivik.baselibrary.utils.ObjectCache
import app.common.base.core.config.NetworkHelper
import app.common.base.core.config.WidgetConfig
import com.client.weather.core.util.ActivityUtil
import com.google.gson.JsonObject
import com.melrivik.thirdlibrary.net.bean.BaseResponse
import com.privovan.shunxin.weather.app.App
import java.util.Random

object RequestStrategy {
    private const val KEY_RANDOM = "SP_REQUEST_STRATEGY_RANDOM"
    const val KEY_SWITCH_TIME = "SP_REQUEST_STRATEGY_SWITCH_TIME"
    private const val KEY_SWITCH_REPORT = "SP_REQUEST_STRATEGY_SWITCH_REPORT"

    const val UPDATE_STRATEGY = "UPDATESTRATEGY"
    var running = false

    var switchTime = ObjectCache.getLong(KEY_SWITCH_TIME, -1L)

    /**
     * Picks 15 to 29 days, caches the day count under KEY_RANDOM and reports it as an event, then
     * returns it in milliseconds; for example, 20 days gives 20*86,400,000 = 1,728,000,000.
     */
    private fun Long.nextRandomDelay(): Long {
        val randomTime = Random().nextInt(15) + 15 //随机时间 15-29
        ObjectCache.put(KEY_RANDOM, randomTime)
        randomTime.reportRandom()
        AdLogger.log("randomTime:$randomTime 天", UPDATE_STRATEGY)
        return randomTime*24*60*60*1000L
    }

    private fun Int.reportRandom() {
            ActivityUtil.reportEvent(
                eventId = WidgetConfig.Events.STRATEGY_RANDOM.eventId(),
                eventValue = this.toString()
            )
    }

    /**
     * 请求开关接口
     */
    fun requestSwitch() {
        if (!ObjectCache.getBoolean(NetworkHelper.requestStrategyKey(), false)) return
        if (switchTime != -1L) return
        if (running) return
        running = true
        App.requester().request({
            ActivityUtil.apiService().requestStrategySwitch()
        }, object : NoOpCallback<BaseResponse<JsonObject>>() {
            override fun onSuccess(result: BaseResponse<JsonObject>?) {
                super.onSuccess(result)
                if (result != null && result.getData() != null && result.getData()
                        ?.getCode() == 0
                ) {
                    switchTime = if ("0" == result.data?.data?.get("status").toString().trim().toString()
                    ) {
                        switchTime.nextRandomDelay() + System.currentTimeMillis()
                    } else {
                        System.currentTimeMillis()
                    }
                    ObjectCache.put(KEY_SWITCH_TIME, switchTime)

                }
                // This is also cleared when the response code is nonzero or the data is null, in
                // which case switchTime stays -1 and a later call can retry.
                running = false
            }

            override fun onError(code: Int, msg: String) {
                super.onError(code, msg)
                running = false
            }
        })
    }
}
