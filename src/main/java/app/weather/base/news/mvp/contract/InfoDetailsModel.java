/*
 * Declares the article page's three calls: load an item's detail, report time spent reading it and
 * report impressions; each takes the timestamp, signature, nonce and partner values and returns an
 * Observable for the caller to subscribe to.
 */
package app.weather.base.news.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.news.mvp.model.bean.PostBackBean;

import io.reactivex.Observable;
import okhttp3.RequestBody;

/** The article page's requests to the news partner. */
public interface InfoDetailsModel extends IModel {
    Observable<InfoBean> getInfoDetail(String item_id, String token, String timestamp, String signature,
                                       String nonce, String partner, String source, String count);

    /**
     * duration and groupId are boxed, so null may be passed.
     */
    Observable<PostBackBean> postStayTime(String timestamp, String signature, String nonce, String partner,
                                          String auth, Long duration, String category, String eventTime, Long groupId);

    Observable<PostBackBean> postShow(String timestamp, String signature, String nonce, String partner,
                                      String auth, RequestBody body);
}
