/*
 * Gives the network state, the first IPv4 address and the Android release as strings for request
 * parameters. Both network-type methods go through activeNetwork. getNetType takes its context
 * from AppContextHolder, so that holder must be set up first; the other methods use the caller's
 * context.
 */
package app.weather.base.news.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.melrivik.baselibrary.utils.AppContextHolder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** The network and system facts the news partner's list requests carry. */
public class DeviceInfoUtils {
    /** "wifi", "mobile", or "" when offline. */
    public static String getNetType() {
        NetworkInfo info = activeNetwork(AppContextHolder.Initializer.getContext());
        // A network that exists but is not connected counts as offline and gives "".
        if (info == null || !info.isConnected()) return "";
        // Any other connected type, ethernet included, reports "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /** The active network's type name (WIFI, MOBILE...), or "" when offline. */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = activeNetwork(context);
        // There is no connected check here, so a network that is still connecting yields its name.
        return info == null ? "" : info.getTypeName();
    }

    /** The device's first non-loopback IPv4 address, or "". */
    public static String getIpAddress(Context context) {
        try {
            // Returns on the first match, in the order the platform lists its interfaces. A null
            // interface list makes Collections.list throw, and the catch below turns that into "".
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
