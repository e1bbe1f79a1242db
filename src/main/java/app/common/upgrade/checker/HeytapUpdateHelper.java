/*
 * Checks for a newer app build through a token request followed by a signed version query, and
 * separately opens a store details page. checkUpdate fetches an access token, and only a reply
 * with code "0" leads on to requestUpdate, which builds signed headers, and then checkSelfUpdate,
 * which queries this package's latest version. tokenKey serves both as client_secret and as the
 * HMAC key for X-Api-Sign. The callback fires only for a higher version, and every other outcome
 * ends silently.
 */
package app.common.upgrade.checker;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import app.common.upgrade.core.AppVersion;
import app.common.upgrade.checker.UpdateCallback;

public class HeytapUpdateHelper {

    /**
     * Opens the store details page for this app, with the given version string in the URI.
     * startActivityForResult needs an Activity, and the result comes back under request code
     * 10086.
     */
    public static void openOppoMarket(Activity context, String versionCode) {
        String uri = "market://details?id=" + context.getApplication().getPackageName() + "&caller=" + context.getApplication().getPackageName() + "&v_code=" + versionCode + "&atd=true";
        Uri webpage = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        // 通过包名设置指定启动应用商店
        PackageManager packageManager = context.getPackageManager();
        // The intent is pinned to the first store package only when that package is installed and
        // enabled. If it is installed but disabled, no package is set and the system picks any
        // handler of the market scheme.
        try {
            ApplicationInfo applicationInfo;
            PackageInfo packageInfo = packageManager.getPackageInfo("com.oppo.market", 0);
            if (packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null && applicationInfo.enabled) {
                intent.setPackage("com.oppo.market");
            }
        } catch (Throwable ignored) {
            // The second store package is tried only when the first lookup throws, for example
            // NameNotFoundException when it is not installed.
            try {
                ApplicationInfo applicationInfo;
                PackageInfo packageInfo = packageManager.getPackageInfo("com.heytap.market", 0);
                if (packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null && applicationInfo.enabled) {
                    intent.setPackage("com.heytap.market");
                }
            } catch (Throwable ignored1) {

            }

        }
        try {
            context.startActivityForResult(intent, 10086);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static Retrofit createRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder().build();
        return new Retrofit.Builder().baseUrl("https://openapi.heytapmobi.com").client(client).addConverterFactory(GsonConverterFactory.create()).build();
    }

    /**
     * token is sent as client_id and tokenKey as client_secret. The call is asynchronous, so this
     * method returns at once and any callback happens later from the nested handlers.
     */
    public static void checkUpdate(Application context, final UpdateCallback callback, final String token, final String tokenKey) {
        final UpdateApi api = createRetrofit().create(UpdateApi.class);
        Call<ResponseBody> call = api.fetchToken(token, tokenKey, "client_credentials");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // Only a reply with code "0" continues. A missing data object throws a
                        // NullPointerException that the catch swallows, so no callback happens.
                        if ("0".equals(object.optString("code"))) {
                            JSONObject data = object.optJSONObject("data");
                            String authorization = data.optString("access_token");
                            requestUpdate(api, authorization, context, callback, tokenKey);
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

    /**
     * Returns the lowercase hex HMAC-SHA256 of data under key, both read as UTF-8, which is 64
     * characters. Any failure, including a null argument, is printed and null is returned instead.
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
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The timestamp (milliseconds) and the nonce (0 to 19999) are sent as headers and also signed,
     * so the server can recompute X-Api-Sign from what it receives.
     */
    public static void requestUpdate(UpdateApi api, String authorization, Application context, UpdateCallback callback, String tokenKey) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("Content-Type", "application/json");
        paramsMap.put("Authorization", authorization);
        String utsNow = String.valueOf(System.currentTimeMillis());
        paramsMap.put("X-Client-Send-Utc-Ms", utsNow);
        int randomId = new Random().nextInt(20000);
        paramsMap.put("X-Nonce", String.valueOf(randomId));
        Map<String, Object> apiMap = new HashMap<>();
        String paramSign = buildApiSign(authorization, utsNow, String.valueOf(randomId), tokenKey, apiMap);
        paramsMap.put("X-Api-Sign", paramSign);
        checkSelfUpdate(api, paramsMap, context, callback);
    }

    /**
     * The three fixed fields keep this order and are not sorted. Example:
     * "access_token=T&timestamp=1000&nonce=42". Extra params are appended after them in sorted key
     * order.
     */
    private static String buildApiSign(String authorization, String utsNow, String randomId, String secretKey, Map<String, Object> paramsMap) {
        // Extra keys are sorted in natural String order so the signed text does not depend on
        // HashMap iteration order. Entries with null values are left out.
        List<String> keys = new ArrayList<>(paramsMap.keySet());
        Collections.sort(keys);

        List<String> list = new ArrayList<>();
        for (String key : keys) {
            Object value = paramsMap.get(key);
            if (value == null) {
                continue;
            }
            list.add(key + "=" + value);
        }
        String params = "access_token=" + authorization + "&timestamp=" + utsNow + "&nonce=" + randomId;
        if (!list.isEmpty()) {
            params += "&" + String.join("&", list);
        }
        return hmacSha256(params, secretKey);
    }

    private static void checkSelfUpdate(UpdateApi api, Map<String, String> paramsMap, Application context, final UpdateCallback callback) {
        final Call<ResponseBody> call = api.querySelfUpdate(paramsMap, context.getPackageName());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body().string());
                        // status is compared as text, so a numeric 200 in the JSON also matches,
                        // because optString converts numbers to strings.
                        if ("200".equals(object.optString("status"))) {
                            JSONObject data = object.optJSONObject("result");
                            String version = data.optString("fullVersionCode");
                            // Only a strictly newer build triggers the callback: installed 105
                            // with "106" gives onResult(true, "106"), while "105" gives nothing. A
                            // non-numeric value makes parseInt throw, and the catch swallows it.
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

    /**
     * Turns each byte into two lowercase hex digits. Masking with 0xFF maps a signed byte such as
     * -1 to 255, giving "ff", and a one-digit result such as "a" for 10 is padded to "0a".
     */
    private static String toHex(byte[] data) {
        final int size = data.length;
        StringBuilder result = new StringBuilder(size * 2);
        for (int i = 0; i < size; i++) {
            String h = Integer.toHexString(data[i] & 0xFF);
            if (h.length() == 1) {
                h = "0" + h;
            }
            result.append(h);
        }
        return result.toString();
    }
}
