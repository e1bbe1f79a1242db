/*
 * Implements the network config by routing GET and JSON POST through NetworkRequestUtils and
 * returning fixed values for everything else. GxxGxQxI and QnGGxinQ catch request failures, log
 * them and return an empty string. The host getters and the map and list POST variants log and
 * return null. IQGQ passes the url through unchanged, and nIix returns 0 for every throwable.
 */
package app.alvenix.bridge;

import android.content.Context;
import android.util.Pair;

import com.bytedance.common.utility.Logger;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ug.product.luckycat.impl.config.ILuckyCatToBNetworkConfig;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 *描 述：兼容TTnet 的服务
 */
public class NetworkConfigAdapter implements ILuckyCatToBNetworkConfig {

    public String GxxGxQxI(int flags, String url) {
        Logger.d("IAlveNix", "get url:" + url);
        String responseStr = "";
        try {
            // The passed flags are not forwarded; the helper gets -1, noHttps and session follow
            // set to true, no headers and no common-param update. A null from the helper, for an
            // empty or unparsable url, is returned as is.
            responseStr = NetworkRequestUtils.executeGetWithContext(-1, url, true, true, null, false, null);
        } catch (Exception e) {
            Logger.e("IAlveNix", "exception executeGet():" + e.getMessage());
            e.printStackTrace();
        }
        return responseStr;
    }

    public String QiIGIQiQG() {
        Logger.e("IAlveNix", "getHost() null");
        return null;
    }

    public String ZalreLix() {
        Logger.e("IAlveNix", "getAccountHost() null");
        return null;
    }

    public String IQGQ(Context context, String url) {
        Logger.d("IAlveNix", "filter:" + url);
        return url;
    }

    public int nIix(Throwable throwable) {
        String msg = (throwable == null) ? "null" : throwable.getMessage();
        Logger.e("IAlveNix", "checkResponseException:" + msg);
        return 0;
    }

    public String QnGGxinQ(int flags, String url, JSONObject json) {
        Logger.d("IAlveNix", "post url:" + url);
        String responseStr = "";
        // A null json leaves a null body, which compressBody passes through unchanged; if UTF-8
        // encoding fails, the body stays this empty array.
        byte[] body = new byte[0];
        if (json == null) {
            body = null;
        } else {
            try {
                body = json.toString().getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.e("IAlveNix", "exception executePost():" + e.getMessage());
                e.printStackTrace();
            }
        }
        try {

            // GZIP is applied only to bodies longer than 128 bytes: a 200-byte JSON goes out
            // gzipped with Content-Encoding gzip, while a 50-byte one goes out plain.
            responseStr = NetworkRequestUtils.executePost(-1, url, body, RetrofitUtils.CompressType.GZIP, "application/json; charset=utf-8", null, null);

        } catch (Exception e) {
            Logger.e("IAlveNix", "exception request executePost():" + e.getMessage());
            e.printStackTrace();
        }

        return responseStr;
    }

    public String GQQQ(int flags, String url, Map<String, String> params) {
        Logger.e("IAlveNix", "post null map url :" + url);
        return null;
    }

    public String InxGxnIGG(int flags, String url, List<Pair<String, String>> params) {
        Logger.e("IAlveNix", "post null list url:" + url);
        return null;
    }

}
