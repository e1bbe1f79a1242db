package sdk.core.impl.helper;

import sdk.core.api.StringHelper;

import android.text.TextUtils;

import java.net.URLEncoder;
import java.security.MessageDigest;

public final class StringHelperImpl implements StringHelper {

    private static String nullLiteral = "null";

    /**
     * 是否是为空
     *
     * @param s 字符串
     * @return true，假如字符串为空，否则false
     */
    @Override
    public boolean isEmpty(String s) {
        // Null, blank, whitespace-only and the text "null" in any case all count as empty, e.g. "
        // NULL ".
        return s == null || "".equalsIgnoreCase(s.trim()) || nullLiteral.equalsIgnoreCase(s.trim());
    }

    @Override
    public String string(int i) {
        return String.valueOf(i);
    }

    /**
     * 返回安全字符串，确保一定有内容
     *
     * @param string 源字符串
     * @return 返回原字符串，假如为空，返回"null"
     */
    @Override
    public String notNull(String string) {
        // This uses TextUtils rather than isEmpty, so "  " is returned unchanged. Only null and ""
        // become "null".
        return TextUtils.isEmpty(string) ? nullLiteral : string;
    }

    @Override
    public String string(float dur) {
        return String.valueOf(dur);
    }

    /**
     * 输出字符串
     *
     * @param l 长整型数据
     * @return 字符串
     */
    @Override
    public String string(long l) {
        return String.valueOf(l);
    }

    /**
     * 输出字符串.
     *
     * @param on 布尔值
     * @return 字符串，on为true返回{@code 1}，否则返回{@code 0}
     */
    @Override
    public String string(boolean on) {
        // Booleans are encoded as "1" or "0", not "true" or "false".
        return on ? "1" : "0";
    }

    @Override
    public String md5(String value) {
        // Anything isEmpty rejects, including the text "null", returns null instead of a digest.
        if (isEmpty(value)) {
            return null;
        }
        try {
            //Create MessageDigest object for MD5
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //Update input string in message digest
            digest.update(value.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            for (byte b : messageDigest) {
                // %02x keeps leading zeros and prints negative bytes unsigned, e.g. 0x0a gives
                // "0a" and -1 gives "ff". A 16-byte digest becomes 32 lowercase hex characters.
                hexString.append(String.format("%02x", b));
            }
            return hexString.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 判断是否是深度链接.
     *
     * @param url 链接
     * @return true，假如是深度链接，否则false
     */
    @Override
    public boolean isDeeplink(String url) {
        // Any non-empty string that does not start with "http" counts as a deep link, including
        // text with no scheme at all.
        if (!isEmpty(url) && !isHttpUrl(url)) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否为http链接
     *
     * @param url 链接
     * @return true-http链接，false-不是http链接
     */
    @Override
    public boolean isHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"));

    }

    /**
     * 字符串转浮点数。
     *
     * @param strVal      浮点数字符串
     * @param defaultVale 默认浮点数
     * @return 浮点数值
     */
    @Override
    public double doubleValue(String strVal, double defaultVale) {
        double value;
        try {
            // The input is parsed as double, so "0.1" returns 0.1.
            // Null or unparseable input returns the default.
            value = Double.valueOf(strVal);
        } catch (Exception ignore) {
            return defaultVale;
        }
        return value;
    }

    /**
     * 字符串转浮点数。
     *
     * @param strVal      浮点数字符串
     * @param defaultVale 默认浮点数
     * @return 浮点数值
     */
    @Override
    public float floatValue(String strVal, float defaultVale) {
        float value;
        try {
            value = Float.valueOf(strVal);
        } catch (Exception ignore) {
            return defaultVale;
        }
        return value;
    }

    /**
     * 字符串转整形
     *
     * @param strVal      整形字符串
     * @param defaultVale 默认整数
     * @return 返回字符串转整形值，假如异常,返回默认值
     */
    @Override
    public int intValue(String strVal, int defaultVale) {
        int value;
        try {
            // Null, blank, decimal or out-of-range input such as "2147483648" returns the default.
            value = Integer.valueOf(strVal);
        } catch (Exception ignore) {
            return defaultVale;
        }
        return value;
    }

    /**
     * 字符串转长整型。
     *
     * @param strVal      整形字符串
     * @param defaultVale 默认长整数
     * @return 返回字符串转整形值，假如异常,返回默认值
     */
    @Override
    public long longValue(String strVal, long defaultVale) {
        long value;
        try {
            // Null, blank or decimal input, or a value outside the long range, returns the
            // default.
            value = Long.valueOf(strVal);
        } catch (Exception ignore) {
            return defaultVale;
        }
        return value;
    }

    /**
     * 对字符串进行URL编码.
     */
    @Override
    public String urlEncode(String string) {
        // Null and "" are returned as they are. If encoding throws, the input is returned
        // unencoded. Spaces encode as "+".
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        try {
            string = URLEncoder.encode(string, "UTF-8");
        } catch (Exception ignore) {

        }
        return string;
    }

    @Override
    public String shorterString(String a, String b) {
        // If one argument is null the other is returned, so the result is null only when both are.
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // When the lengths are equal, b is returned.
        if (a.length() >= b.length()) {
            return b;
        }
        return a;
    }

    @Override
    public String longerString(String a, String b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        // When the lengths are equal, a is returned.
        if (a.length() >= b.length()) {
            return a;
        }
        return b;
    }
}
