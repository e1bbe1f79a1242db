/*
 * Loads the list of news tabs and hands it to the view. On the first loadTabs call of each
 * presenter, the shared TabCacheManager merges tabs, adds the default tabs and refreshes before
 * the list is read. Later calls only read the cached tabs. Threading comes from
 * RxUtils.applySchedulers, and the subscription is kept through addDispose.
 */
package com.selritro.weather.news.mvp.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.selritro.weather.information.bean.TabBean;

import lib.weather.app.common.util.RxUtils;
import app.weather.base.news.mvp.contract.NewsFragmentModel;
import app.weather.base.news.mvp.contract.NewsFragmentView;
import app.weather.base.news.utils.TabCacheManager;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * {@link IPresenter} 的实现类, 用于管理 {@link IModel} 的数据, 并处理 Fragment 的部分逻辑
 */
@FragmentScope
public class NewsFragmentPresenter extends BasePresenter<NewsFragmentModel, NewsFragmentView> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader dataManager;
    @Inject
    public AppManager appManager;

    /**
     * Cleared by the first loadTabs run, so cache preparation happens once for each presenter
     * instance.
     */
    public boolean firstLoad = true;
    @Inject
    public NewsFragmentPresenter(NewsFragmentModel model, NewsFragmentView view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void loadTabs() {
        // The work runs only when subscribed, so the flag check and cache steps happen on whatever
        // scheduler RxUtils.applySchedulers assigns.
        Disposable subscribe = Observable.create(new ObservableOnSubscribe<List<TabBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<TabBean>> emitter) throws Exception {
                // The three cache steps run in this order before getAllTabs, so the first read
                // already sees merged and default tabs.
                if (firstLoad){
                    firstLoad = false;
                    TabCacheManager.getInstance().mergeTabs();
                    TabCacheManager.getInstance().addDefaultTabs();
                    TabCacheManager.getInstance().refreshTabs();
                }
                List<TabBean> allTabs = TabCacheManager.getInstance().getAllTabs();
                emitter.onNext(allTabs);
            }
        }).compose(RxUtils.applySchedulers())
                .subscribe(new Consumer<List<TabBean>>() {
                    @Override
                    public void accept(List<TabBean> tabBeans) throws Exception {
                        // If the view is already gone when the result arrives, the tabs are
                        // dropped.
                        if (mRootView!=null){
                            mRootView.showTabs(tabBeans);
                        }
                    }
                });
        addDispose(subscribe);
    }
}
