/*
 * Checks a store developer API for a newer published build of this app and opens its store page.
 * checkUpdate builds a JSON body of account, timestamp, bizParam and sign. The sign is an
 * HMAC-SHA256 over buildSignString's sorted text of those same values, so the timestamp and
 * package name must match between body and signature. The reply's versionCode is compared with the
 * installed one, and the callback fires only when it is higher. openMarketDetail works
 * independently of the check.
 */
package app.common.upgrade.checker;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.tools.format.ParamFormatter;
import app.common.upgrade.core.AppVersion;
import app.common.upgrade.checker.UpdateCallback;

public class VivoUpdateHelper {

    /**
     * Builds "k=v&k=v" with keys in ascending String order, skipping "sign" and null values.
     * Example: account=a, timestamp=5 and bizParam give "account=a&bizParam=…&timestamp=5". An
     * empty map gives "".
     */
    public static String buildSignString(Map<String, Object> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if ("sign".equals(key)) {
                continue;
            }
            Object value = params.get(key);
            if (value == null) {
                continue;
            }
            sb.append(key).append("=");
            if ("bizParam".equals(key)) {
                sb.append(ParamFormatter.formatValue(value)).append("&");
                continue;
            }
            sb.append(value).append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Wraps a package name as the single-entry bizParam map used by buildSign.
     */
    public static Map<String, String> packageParams(String paramValue) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("packageName", paramValue);
        return paramMap;
    }

    /**
     * Encodes each byte as two lowercase hex digits. The loop lifts a negative byte into 0..255
     * (-1 becomes 255, "ff"), and values below 16 get a leading zero (10 becomes "0a").
     */
    private static String toHex(byte[] data) {
        final int size = data.length;
        StringBuilder result = new StringBuilder(size * 2);
        for (int i = 0; i < size; i++) {
            int v = data[i];
            while (v < 0) {
                v += 256;
            }
            if (v < 16) {
                result.append("0");
            }
            result.append(Integer.toString(v, 16));
        }
        return result.toString();
    }

    /**
     * Signs account, timestamp and a bizParam map holding the package name under accessKey, and
     * returns null when hmacSha256 fails. The Long timestamp prints as plain digits, the same text
     * checkUpdate puts in the body, so both sides see, for example, timestamp=5.
     */
    public static String buildSign(long _timestamp, String _packageName, String _account, String _accessKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("account", _account);
        map.put("timestamp", _timestamp);
        Map<String, String> bizMap = packageParams(_packageName);
        map.put("bizParam", bizMap);
        String signString = buildSignString(map);
        String sign = hmacSha256(signString, _accessKey);
        return sign;
    }

    /**
     * Copies each entry into a new JSONObject; an entry whose put throws is printed and skipped,
     * and the rest are kept.
     */
    public static JSONObject toJsonObject(Map<String, String> map) {
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    /**
     * name is the account and key the HMAC secret. Any exception while filling the body is
     * ignored, so a partial body is still posted.
     */
    public static void checkUpdate(Application application, final UpdateCallback callback, String name, String key) {
        JSONObject jsonObject = new JSONObject();
        try {
            // One timestamp value feeds both the body and the signature, keeping them equal.
            Long timestamp = System.currentTimeMillis();
            jsonObject.put("account", name);
            jsonObject.put("timestamp", "" + timestamp);
            jsonObject.put("sign", buildSign(timestamp, application.getApplicationContext().getPackageName(), name, key));
            JSONObject bizsParam = new JSONObject();
            bizsParam.put("packageName", application.getApplicationContext().getPackageName());
            jsonObject.put("bizParam", bizsParam);
        } catch (Exception e) {
        }
        // queryOnlineVersion sends the body as application/json to this helper's base URL.
        UpdateApi updateApi = createRetrofit().create(UpdateApi.class);
        Call<ResponseBody> call = updateApi.queryOnlineVersion(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString()));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        if ("0".equals(object.optString("code"))) {
                            JSONObject data = object.optJSONObject("data");
                            String version = data.optString("versionCode");
                            // Only a strictly higher versionCode triggers the callback: installed
                            // 105 with "106" calls onResult(true, "106"). Equal, lower, missing or
                            // non-numeric values end without a callback, the last through the
                            // caught NumberFormatException.
                            if (!TextUtils.isEmpty(version) && AppVersion.getVersionCode() < Integer.parseInt(version)) {
                                callback.onResult(true, version);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private static Retrofit createRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        return new Retrofit.Builder().baseUrl("https://developer-api.vivo.com.cn").client(client).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * Returns the lowercase hex HMAC-SHA256 of data under key, both as UTF-8 bytes; on any failure
     * it logs and returns null.
     */
    public static String hmacSha256(String data, String key) {
        // get an hmac_sha256 key from the raw key bytes
        SecretKeySpec signingKey = null;
        try {
            signingKey = new SecretKeySpec(key.getBytes(Charset.forName("UTF-8")), "HmacSHA256");
            // get an hmac_sha256 Mac instance and initialize with the signing key
            Mac mac = null;
            mac = Mac.getInstance("HmacSHA256");
            mac.init(signingKey);
            // compute the hmac on input data bytes
            byte[] rawHmac = mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
            return toHex(rawHmac);
        } catch (Exception e) {
            Log.e("HmacSHA256异常，data={}", data, e);
        }
        return null;
    }

    /**
     * Opens this app's details page in the store package set below. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context such as the Application start it, and a missing store is caught and
     * printed.
     */
    public static void openMarketDetail(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("vivomarket://details?id=" + context.getPackageName() + "&th_name=self_update"));
        intent.setPackage("com.bbk.appstore");
        // 跳转到应用商店详情页
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
