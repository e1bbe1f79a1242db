package e.y.a.a.c.b.c;

import com.melrivik.baselibrary.net.bean.BaseResponse;
import com.selritro.weather.commonsdk.bean.LoginBean;
import com.selritro.weather.information.bean.AllChannelBean;
import com.selritro.weather.information.bean.LocationBean;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** What the launch screen asks the servers: a visitor login, the IP place and the news channels. */
public interface WeatherService {
    @GET("user/login")
    Observable<BaseResponse<LoginBean>> login(@Query("token") String token);

    @GET("info/location")
    Observable<LocationBean> location(@Query("partner") String partner);

    @GET("info/channels")
    Observable<AllChannelBean> allChannels(@Query("partner") String partner);
}
