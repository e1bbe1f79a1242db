/*
 * Implements the article model by handing each call unchanged to the NewsService Retrofit
 * interface and subscribing it on RxJava's io scheduler, so the request runs off the caller's
 * thread; results arrive on an io thread too, so whoever updates views has to observe them on the
 * main thread.
 */
package app.weather.base.news.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.news.mvp.model.bean.PostBackBean;

import javax.inject.Inject;

import app.weather.base.news.mvp.contract.InfoDetailsModel;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** The article page's model: the news partner's API through the app's Retrofit, off the main thread. */
public class InfoDetailsRepository extends BaseModel implements InfoDetailsModel {
    /**
     * The manager handed to BaseModel is the mRepositoryManager that service() reads.
     */
    @Inject
    public InfoDetailsRepository(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Asks the repository manager for the NewsService implementation on each call instead of
     * holding it in a field.
     */
    private NewsService service() {
        return mRepositoryManager.obtainRetrofitService(NewsService.class);
    }

    @Override
    public Observable<InfoBean> getInfoDetail(String item_id, String token, String timestamp, String signature,
                                              String nonce, String partner, String source, String count) {
        // subscribeOn only picks the thread the request starts on; nothing is sent until someone
        // subscribes.
        return service().getInfoDetail(item_id, token, timestamp, signature, nonce, partner, source, count)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PostBackBean> postStayTime(String timestamp, String signature, String nonce, String partner,
                                                 String auth, Long duration, String category, String eventTime, Long groupId) {
        return service().postStayTime(timestamp, signature, nonce, partner, auth, duration, category, eventTime, groupId)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PostBackBean> postShow(String timestamp, String signature, String nonce, String partner,
                                             String auth, RequestBody body) {
        // The caller's body is passed through untouched.
        return service().postShow(timestamp, signature, nonce, partner, auth, body).subscribeOn(Schedulers.io());
    }
}
