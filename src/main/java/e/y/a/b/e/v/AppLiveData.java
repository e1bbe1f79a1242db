package e.y.a.b.e.v;

import androidx.lifecycle.MutableLiveData;

import com.selritro.weather.commonres.bean.AndroidSoftwareUpdate;
import com.selritro.weather.commonres.bean.ConfigDataCCTV;

/** The older generation's app-wide live values. */
public final class AppLiveData {
    private AppLiveData() {
    }

    /** The update the config offers, once it has arrived. */
    public static final MutableLiveData<AndroidSoftwareUpdate> softwareUpdate = new MutableLiveData<>();

    /** The CCTV forecast entry of the config, once it has arrived. */
    public static ConfigDataCCTV configDataCCTV;
}
