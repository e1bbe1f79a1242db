package e.y.a.a.c.a;

import com.jess.arms.mvp.IModel;
import com.selritro.weather.commonsdk.bean.LoginBean;
import com.selritro.weather.information.bean.AllChannelBean;
import com.selritro.weather.information.bean.LocationBean;

import io.reactivex.Observable;

/** The model of the launch screen: the visitor login, the IP place and the news channels. */
public interface LaunchModelContract extends IModel {
    Observable<LoginBean> fetchLogin();

    Observable<LocationBean> fetchLocation();

    Observable<AllChannelBean> fetchAllChannels();
}
