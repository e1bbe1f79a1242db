/*
 * Base for rewarded-video ad bridges: subclasses request and show ads, while the shared helper
 * builds the external user id parameter as a JSON array string.
 */
package app.alvenix.bridge;

import android.content.Context;

import com.bytedance.pangrowthsdk.luckycat.impl.RedPackageManager;
import com.bytedance.ug.sdk.luckycat.api.callback.IExcitingVideoAdCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ExcitingVideoBridge {

    // The argument is not used.
    public ExcitingVideoBridge(String name) {
    }

    /**
     * The result always holds exactly one element: a valid id 42 gives
     * [{"name":"external_uid","value":"42"}], while an invalid id still adds an empty object,
     * giving [{}]. An empty string comes back only if building the JSON throws.
     */
    public String buildExternalUidParams(long userId){
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject excitingParamsObj = new JSONObject();

            if(RedPackageManager.getInstance().isValidUserId(userId)){
                excitingParamsObj.put("name", "external_uid");
                excitingParamsObj.put("value", String.valueOf(userId));
            }
            jsonArray.put(excitingParamsObj);
            return jsonArray.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public abstract void  requestExcitingVideoAd(String adCode,
                                                 ExcitingVideoRequest request,
                                                 IExcitingVideoAdCallback videoAdCallback);

    public abstract void  showExcitingVideoAd(String adCode,
                                              Context context);
}
