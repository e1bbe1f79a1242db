package e.y.a.b.e.v;

import androidx.lifecycle.MutableLiveData;

import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;
import com.selritro.weather.weather.livedata.SafeMutableLiveData;
import com.selritro.weather.commonres.bean.GpsBean;
import com.selritro.weather.commonres.bean.ConfigDataCCTV;

/** The older generation's app-wide live values. */
public final class AppLiveData {
    private AppLiveData() {
    }

    /** The update the config offers, once it has arrived. */
    public static final MutableLiveData<AndroidSoftwareUpdateBean> softwareUpdate = new MutableLiveData<>();

    /** A channel picked in the news tabs' channel dialog (its index). */
    public static final SafeMutableLiveData<Integer> channelEvent = new SafeMutableLiveData<>();

    /** Whether the news list asks for its back-to-top button (scrolled up) or not (scrolled down). */
    public static final MutableLiveData<Boolean> showTopButton = new MutableLiveData<>();

    /** Each location fix (LocationManager), with its region code or error code. */
    public static final MutableLiveData<GpsBean> gpsData = new MutableLiveData<>();

    /** Set true when the drawer MainActivity's permission request is granted. */
    public static final MutableLiveData<Boolean> permissionGrantedLiveData = new MutableLiveData<>();

    /** Whether the no-network, location-off and no-permission location tips were shown once already. */
    public static boolean networkErrorShown;
    public static boolean gpsErrorShown;
    public static boolean permissionErrorShown;
    public static boolean tipsShown;

    /** The CCTV forecast entry of the config, once it has arrived. */
    public static ConfigDataCCTV configDataCCTV;
}
