/*
 * Forwards calls from two logging interfaces to the static AppLog API, so events from either path
 * reach the same AppLog.onEventV3. Methods that need a context take it from AppContextProvider,
 * and common parameters are applied at Level.L1.
 */
package app.alvenix.bridge;

import com.bytedance.applog.AppLog;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthLog;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBAppLogConfig;

import java.util.Map;

import org.json.JSONObject;

import app.analytics.component.Level;

/**
 *描 述：兼容applog 的服务
 */
public class AppLogAdapter implements IPangrowthLog, ILuckyCatToBAppLogConfig {

    @Override
    public void onEventV3(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    public String GQQQ() {
        return AppLog.getSsid();
    }

    public String GxxGxQxI() {
        return AppLog.getDid();
    }

    public void IQGQ(Map<String, String> map, boolean b) {
        AppLog.putCommonParams(AppContextProvider.getContext(), map, b, Level.L1);
    }

    public String InxGxnIGG() {
        return AppLog.getIid();
    }

    /**
     * Only userId reaches AppLog; extra is dropped.
     */
    public void QiIGIQiQG(String userId, String extra) {
        AppLog.setUserUniqueID(userId);
    }

    public void QnGGxinQ(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }

    /**
     * Returns the url with common parameters appended by AppLog, using the same context and level
     * as IQGQ.
     */
    public String nIix(String url, boolean b) {
        return AppLog.addNetCommonParams(AppContextProvider.getContext(), url, b, Level.L1);
    }

    public void ZalreLix(String version) {
        AppLog.setExternalAbVersion(version);
    }
}
