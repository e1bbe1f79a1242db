/*
 * Searches the city table on an IO thread for rows matching the text wrapped in % on each side,
 * and turns each row into a CitySearchDataBean; get hands back the same single instance whatever
 * context it is given.
 */
package e.y.a.c.b;

import android.content.Context;

import com.selritro.weather.weather.db.AppDatabase;
import com.selritro.weather.weather.db.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

import app.weather.common.data.db.CitySearchDataBean;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The older generation's city search, over the program's city database (AppDatabase, asset
 * cbcaiyun.db): the places whose district, city, province or pinyin holds the text.
 */
public final class CitySearchDataHelper {
    private static final CitySearchDataHelper INSTANCE = new CitySearchDataHelper();

    private CitySearchDataHelper() {
    }

    public static CitySearchDataHelper get(Context context) {
        return INSTANCE;
    }

    /**
     * The query runs only once subscribed, on Schedulers.io(), and the list arrives on that thread
     * too, so a caller that updates views needs observeOn the main thread; a row whose code is not
     * a whole number ends the stream in onError.
     */
    public Observable<List<CitySearchDataBean>> searchCity(String query) {
        return Observable.fromCallable(() -> {
            List<CitySearchDataBean> found = new ArrayList<>();
            for (CityEntity row : AppDatabase.Companion.cityDao().findByText("%" + query + "%")) {
                CitySearchDataBean bean = new CitySearchDataBean();
                bean.setCode(Integer.parseInt(row.getCode()));
                bean.setName_cn(row.getDistrict());
                bean.setDistrict_cn(row.getCity());
                bean.setProv_cn(row.getProvince());
                bean.setName_search_cn(row.getDistrict());
                bean.setDistrict_search_cn(row.getCity());
                bean.setProvcn_search_cn(row.getDistrictFullName());
                found.add(bean);
            }
            return found;
        }).subscribeOn(Schedulers.io());
    }
}
