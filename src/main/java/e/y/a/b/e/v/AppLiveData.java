package e.y.a.b.e.v;

import androidx.lifecycle.MutableLiveData;

import com.selritro.weather.commonres.bean.AndroidSoftwareUpdate;
import com.selritro.weather.weather.livedata.SafeMutableLiveData;

/** The older generation's app-wide live values. */
public final class AppLiveData {
    private AppLiveData() {
    }

    /** The update the config offers, once it has arrived. */
    public static final MutableLiveData<AndroidSoftwareUpdate> softwareUpdate = new MutableLiveData<>();

    /** A channel picked in the news tabs' channel dialog (its index). */
    public static final SafeMutableLiveData<Integer> channelEvent = new SafeMutableLiveData<>();

    /** Whether the news list asks for its back-to-top button (scrolled up) or not (scrolled down). */
    public static final MutableLiveData<Boolean> showTopButton = new MutableLiveData<>();
}
