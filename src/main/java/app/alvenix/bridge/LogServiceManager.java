/*
 * Holds one process-wide log service, which falls back to an AppLogAdapter the first time an event
 * is sent with none set.
 */
package app.alvenix.bridge;

import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthLog;

import org.json.JSONObject;

/**
 *描 述：依赖服务管理器
 */
public class LogServiceManager {
    /**
     * Public and unsynchronized; callers may assign it directly, otherwise sendEventV3 fills it.
     */
    public IPangrowthLog logService;

    public LogServiceManager() {
    }

    public static LogServiceManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public IPangrowthLog getLogService() {
        return this.logService;
    }

    /**
     * The instance is created when this holder class is first initialised, that is on the first
     * getInstance call.
     */
    public static class SingletonHolder {
        public static final LogServiceManager instance = new LogServiceManager();

        public static LogServiceManager getInstance() {
            return LogServiceManager.SingletonHolder.instance;
        }
    }

    public static void sendEventV3(String event, JSONObject params) {
        if (getInstance().getLogService() == null) {
            getInstance().logService = new AppLogAdapter();
        }

        // Each event goes to whichever service is set at call time.
        getInstance().logService.onEventV3(event, params);
    }

}
