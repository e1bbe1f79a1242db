/*
 * Sends an upgrade-polling request to a server the caller names and turns its JSON reply into an
 * UpdateInfo. checkUpdate adds the market name to the caller's parameters, serialises them with
 * Gson and encrypts the result into a pub field. It then wraps that with a client time in seconds,
 * encodes the whole payload and posts it as a form. After a successful HTTP response the callback
 * gets the parsed info, or a default with hasUpdate false when the reply is unusable. A failed
 * transport or a non-success status never calls back.
 */
package app.common.upgrade.checker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.common.upgrade.util.AppMarketInfo;
import app.common.upgrade.util.PayloadCodec;

public class UpdateChecker {

    public interface UpdateInfoCallback {
        void onResult(UpdateInfo info);
    }

    /**
     * paramMap is modified in place, so it must be mutable; an immutable map makes put throw
     * before any request is sent.
     */
    public static void checkUpdate(String baseUrl, Map<String, String> paramMap, UpdateInfoCallback callback) throws UnsupportedEncodingException {
        Retrofit retrofit = createRetrofit(baseUrl);
        UpdateApi api = retrofit.create(UpdateApi.class);
        JsonObject payload = new JsonObject();
        paramMap.put("app_market", AppMarketInfo.getAppMarket());
        Gson gson = new Gson();
        String jsonString = gson.toJson(paramMap);
        String encryptedData = PayloadCodec.encrypt(jsonString, -1);
        payload.addProperty("pub", encryptedData);
        JsonObject params = new JsonObject();
        // cust_client_time is in seconds, while the ts form field below is in milliseconds.
        long custClientTime = System.currentTimeMillis() / 1000;
        params.addProperty("cust_client_time", custClientTime);
        payload.add("params", params);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("ts", "" + System.currentTimeMillis());
        String data = payload.toString();
        formBuilder.add("data", PayloadCodec.encode(data));
        formBuilder.add("sign", "" + System.currentTimeMillis());
        formBuilder.add("service", "App.XYAppControl.UpgradePolling");
        Call<ResponseBody> call = api.pollUpgrade(formBuilder.build());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    boolean parsed = false;
                    try {
                        // The reply nests data twice: the outer object's data holds code, and its
                        // own data holds sw and info.
                        JSONObject data1 = new JSONObject(response.body().string()).optJSONObject("data");
                        if ("0".equals(data1.optString("code"))) {
                            // parsed is set before the fields are read, so an exception while
                            // reading them, such as a missing info object, leaves no callback at
                            // all. A code other than "0" or an unreadable body falls through to
                            // the default below.
                            parsed = true;
                            JSONObject dataObj = data1.optJSONObject("data");
                            String sw = dataObj.optString("sw");
                            UpdateInfo updateInfo = new UpdateInfo();
                            JSONObject infoObj = dataObj.optJSONObject("info");
                            updateInfo.hasUpdate = "on".equals(sw);
                            updateInfo.updateType = infoObj.optString("update_type");
                            updateInfo.updateDesc = infoObj.optString("update_desc");
                            updateInfo.interval = infoObj.optString("interval");
                            updateInfo.showNum = infoObj.optString("show_num");
                            updateInfo.upgradeVersion = infoObj.optString("upgrade_version");
                            callback.onResult(updateInfo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!parsed) {
                        UpdateInfo info = new UpdateInfo();
                        info.hasUpdate = false;
                        callback.onResult(info);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    public static Retrofit createRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder().build();
        return new Retrofit.Builder().baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
