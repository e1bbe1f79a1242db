/*
 * Supplies the network library's dependency config: a lazily created singleton holding the
 * Application, fixed domain tables and host suffixes, and settings kept in the private "demo"
 * SharedPreferences file. GIninnGi writes values to that file, and xGx and QQxIxQ read them back
 * from it, so all three must use the same file name. Simple GET requests go through
 * NetworkRequestUtils, and most reporting hooks have empty bodies.
 */
package app.alvenix.bridge;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttnet.ITTNetDepend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *描 述：兼容TTnet 的服务
 */
public class TTNetDependAdapter implements ITTNetDepend {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    public volatile static TTNetDependAdapter instance = null;
    public Application application;

    public TTNetDependAdapter(Application application) {
        this.application = application;
    }

    /**
     * Only the first call's app is kept; later calls return the same instance whatever they pass.
     */
    public static TTNetDependAdapter getInstance(Application app) {
        if (null == instance) {
            synchronized (TTNetDependAdapter.class) {
                if (null == instance) {
                    instance = new TTNetDependAdapter(app);
                }
            }
        }
        return instance;
    }

    /**
     * Only Integer, Long, Float, Boolean and String values are written; any other type, such as a
     * Double, is skipped. A null map writes and commits nothing. commit() writes synchronously on
     * the calling thread, and any exception is swallowed.
     */
    public void GIninnGi(Context context, Map<String, ?> values) {
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences("demo", Context.MODE_PRIVATE).edit();
            if (values != null) {
                for (Map.Entry<String, ?> entry : values.entrySet()) {
                    Object v = entry.getValue();
                    if (v instanceof Integer) {
                        edit.putInt(entry.getKey(), (Integer) v);
                    } else if (v instanceof Long) {
                        edit.putLong(entry.getKey(), (Long) v);
                    } else if (v instanceof Float) {
                        edit.putFloat(entry.getKey(), (Float) v);
                    } else if (v instanceof Boolean) {
                        edit.putBoolean(entry.getKey(), (Boolean) v);
                    } else if (v instanceof String) {
                        edit.putString(entry.getKey(), (String) v);
                    }
                }
                edit.commit();
            }
        } catch (Throwable throwable) {
        }
    }

    public String[] ZalreLix() {
        return new String[]{"dm.toutiao.com", "dm.bytedance.com", "dm.pstatp.com"};
    }

    public void inn() {

    }

    public Map<String, String> iGiGGQ() {
        // A new map from each host to its short key is built on every call.
        Map<String, String> sAppDomainMap = new HashMap<>();
        sAppDomainMap.put("ib.snssdk.com", "ib");
        sAppDomainMap.put("log.snssdk.com", "log");
        sAppDomainMap.put("security.snssdk.com", "security");
        sAppDomainMap.put("ichannel.snssdk.com", "ichannel");
        sAppDomainMap.put("isub.snssdk.com", "isub");
        sAppDomainMap.put("mon.snssdk.com", "mon");
        return sAppDomainMap;
    }

    public Map<String, String> nIInGxx() {
        Map<String, String> httpDns = new HashMap<>();
        httpDns.put("httpdns", "cat.1234567.net");
        httpDns.put("netlog", "fish.456789.com");
        httpDns.put("boe", ".boe-dog.5643215.org");
        return httpDns;
    }

    public ArrayList<String> nxxx() {
        return null;
    }

    public int QnGGxinQ() {
        return 99999;
    }

    public boolean IInninxn() {
        return true;
    }

    public void QxixQGn(JSONObject json, boolean rst) {

    }

    public void GIGiiI(String tag, JSONObject json) {

    }

    public void QGG(Context context, String key, String value, JSONObject extra) {

    }

    public void IIxQIiG(Context context, JSONObject json) {

    }

    public String InxGxnIGG(int flags, String url) {
        String responseStr = "";
        try {
            // The passed flags are replaced by -1. An exception yields an empty string, while an
            // empty url yields null from the helper.
            responseStr = NetworkRequestUtils.executeGetSimple(-1, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseStr;
    }

    public String QIIQQiGnI() {
        return "snssdk.com";
    }

    public String xQiiQxG() {
        return ".snssdk.com";
    }

    public String GQQQ() {
        return "ib";
    }

    public String IQGQ() {
        return ".pstatp.com";
    }

    public int xGx(Context context, String key, int defVal) {
        // Reads the file that GIninnGi writes; a key stored there under another type makes getInt
        // throw ClassCastException.
        return context.getSharedPreferences("demo", Context.MODE_PRIVATE).getInt(key, defVal);
    }

    public String QQxIxQ(Context context, String key, String defVal) {
        return context.getSharedPreferences("demo", Context.MODE_PRIVATE).getString(key, defVal);
    }

    public int GxxGxQxI(Throwable throwable, String[] remoteIp) {
        return -1;
    }

    public Context QiIGIQiQG() {
        // Returns the Application captured when the singleton was created.
        return application;
    }

    public boolean Gi() {
        return false;
    }
}
