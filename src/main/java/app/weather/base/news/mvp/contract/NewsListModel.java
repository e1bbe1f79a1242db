/*
 * Declares a news tab's four calls: fetch a page of items for a category, register the device, and
 * report clicks and impressions; each starts with the timestamp, signature, nonce and partner
 * values and returns an Observable.
 */
package app.weather.base.news.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.news.mvp.model.bean.PostBackBean;
import com.selritro.weather.news.mvp.model.bean.RegistBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/** A news tab's requests to the news partner. */
public interface NewsListModel extends IModel {
    /**
     * All fifteen parameters are strings, isVip and osVersion included, so the caller formats
     * every value itself.
     */
    Observable<InfoBean> getNewsList(String timestamp, String signature, String nonce, String partner,
                                     String androidId, String oaid, String token, String netType, String netName,
                                     String isVip, String os, String osVersion, String ip, String channel, String category);

    Observable<RegistBean> registerDevice(String timestamp, String signature, String nonce, String partner,
                                          String uuid, String oaid);

    /**
     * groupId is a boxed Long, so it may be null.
     */
    Observable<PostBackBean> postClick(String timestamp, String signature, String nonce, String partner,
                                       String auth, Long groupId, String category, String eventTime);

    Observable<PostBackBean> postShow(String timestamp, String signature, String nonce, String partner,
                                      String auth, RequestBody body);
}
