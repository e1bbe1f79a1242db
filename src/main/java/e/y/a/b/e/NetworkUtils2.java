package e.y.a.b.e;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selritro.weather.commonres.bean.Cps;
import com.selritro.weather.commonsdk.app.App;
import com.selritro.weather.commonsdk.utils.SpUtils;
import com.selritro.weather.weather.ext.AppExtKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lib.weather.app.common.util.NetworkUtils;

/** Network state, and opening a screen by its route. */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected(App.context);
    }

    /** Whether the app has a network connection now. */
    public static boolean isAvailable() {
        return isNetworkAvailable();
    }

    /** Whether the news feed is on: the control config names its channels. */
    public static boolean isNewsOpen() {
        List<?> streams = AppExtKt.getControlBean().getInfo_stream();
        return streams != null && !streams.isEmpty();
    }

    /** Whether ads may show (the control config's review switch). */
    public static boolean isAdOpen() {
        return AppExtKt.isAdOpen("");
    }

    /** Whether the life-index row shows; on unless switched off. */
    public static boolean isLifeIndexOpen() {
        return SpUtils.getBoolean("sp_life_index_switch", true);
    }

    /** The cps entries whose position is one of keys, by position. */
    public static Map<String, List<Cps>> buildCpsMap(List<Cps> cpsList, List<String> keys) {
        Map<String, List<Cps>> map = new HashMap<>();
        for (Cps cps : cpsList) {
            if (cps.position != null && keys.contains(cps.position)) {
                List<Cps> list = map.get(cps.position);
                if (list == null) {
                    list = new ArrayList<>();
                    map.put(cps.position, list);
                }
                list.add(cps);
            }
        }
        return map;
    }

    /** A weather condition code as the condition tables key it ("07" and " 7" are "7"). */
    public static String convertCode(String code) {
        return String.valueOf(toInt(code));
    }

    /** A number the server sends as text; 0 when there is none. */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Opens the screen of an ARouter path. */
    public static void navigate(String path) {
        ARouter.getInstance().build(path).navigation();
    }
}
