package app.weather.base.news.utils;

import android.content.Context;
import android.provider.Settings;

import com.selritro.weather.information.bean.SignatureBean;
import com.selritro.weather.information.config.InfoConfig;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Signs the news partner's requests: a timestamp (seconds), a random nonce and the SHA-1 of the
 * app key, timestamp and nonce sorted and joined.
 */
public class SignatureHelper {
    public static SignatureBean createSignature() throws NoSuchAlgorithmException {
        SignatureBean bean = new SignatureBean();
        bean.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        bean.nonce = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String key = InfoConfig.INSTANCE.getAppKey() == null ? "" : InfoConfig.INSTANCE.getAppKey();
        String[] parts = {key, bean.timestamp, bean.nonce};
        Arrays.sort(parts);
        byte[] hash = MessageDigest.getInstance("SHA-1").digest(String.join("", parts).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : hash) hex.append(String.format("%02x", b));
        bean.signature = hex.toString();
        return bean;
    }

    /** A signature with the device's ids: uuid is the Android ID (OAID is not had here). */
    public static SignatureBean createDeviceSignature(Context context) throws NoSuchAlgorithmException {
        SignatureBean bean = createSignature();
        bean.uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        bean.oaid = "";
        return bean;
    }
}
