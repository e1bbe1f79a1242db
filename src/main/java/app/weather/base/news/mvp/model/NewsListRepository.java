/*
 * Implements the news tab model by passing each call's arguments in the same order to NewsService,
 * obtained from the repository manager, and subscribing on RxJava's io scheduler so the network
 * work leaves the caller's thread; results also arrive there, so the list presenter has to observe
 * them on the main thread before updating views.
 */
package app.weather.base.news.mvp.model;

import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.news.mvp.model.bean.PostBackBean;
import com.selritro.weather.news.mvp.model.bean.RegistBean;

import javax.inject.Inject;

import app.weather.base.news.mvp.contract.NewsListModel;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.RequestBody;

/** A news tab's model: the news partner's API through the app's Retrofit, off the main thread. */
public class NewsListRepository extends BaseModel implements NewsListModel {
    @Inject
    public NewsListRepository(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Fetched per call; nothing here keeps the service.
     */
    private NewsService service() {
        return mRepositoryManager.obtainRetrofitService(NewsService.class);
    }

    @Override
    public Observable<InfoBean> getNewsList(String timestamp, String signature, String nonce, String partner,
                                            String androidId, String oaid, String token, String netType, String netName,
                                            String isVip, String os, String osVersion, String ip, String channel, String category) {
        // Argument order must match NewsService.getNewsList exactly: every one is a string, so a
        // swapped pair still compiles but sends the wrong query values.
        return service().getNewsList(timestamp, signature, nonce, partner, androidId, oaid, token, netType, netName,
                isVip, os, osVersion, ip, channel, category).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RegistBean> registerDevice(String timestamp, String signature, String nonce, String partner,
                                                 String uuid, String oaid) {
        return service().registerDevice(timestamp, signature, nonce, partner, uuid, oaid).subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PostBackBean> postClick(String timestamp, String signature, String nonce, String partner,
                                              String auth, Long groupId, String category, String eventTime) {
        // A null groupId or category is left out of the form body by Retrofit.
        return service().postClick(timestamp, signature, nonce, partner, auth, groupId, category, eventTime)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PostBackBean> postShow(String timestamp, String signature, String nonce, String partner,
                                             String auth, RequestBody body) {
        return service().postShow(timestamp, signature, nonce, partner, auth, body).subscribeOn(Schedulers.io());
    }
}
