/*
 * Runs the launch screen's logic. startLaunchFlow checks policy agreement and whether the two
 * database files exist with the expected sizes. If needed, it initializes the database on an io
 * thread, then checks again on the main thread and tells the view which page to open. The three
 * request methods each fetch one item from the model and store it through UserHelper or SpUtils.
 * isDatabaseValid is used by both stages of the launch flow and can delete files while it checks.
 */
package com.selritro.weather.app.mvp.presenter;

import android.app.Application;
import android.util.Log;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.selritro.weather.information.bean.AllChannelBean;
import com.selritro.weather.information.bean.LocationBean;
import com.selritro.weather.commonsdk.app.App;
import com.selritro.weather.commonsdk.bean.LoginBean;
import com.tencent.bugly.crashreport.CrashReport;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.utils.LogUtils;
import e.y.a.a.c.a.LaunchModelContract;
import e.y.a.a.c.a.LaunchViewContract;
import e.y.a.b.e.NetworkUtils2;
import com.selritro.weather.commonsdk.utils.DatabaseUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;
import com.selritro.weather.commonsdk.utils.UserHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

/**
 * 启动页的presenter
 */
@ActivityScope
public class LaunchPresenter extends BasePresenter<LaunchModelContract, LaunchViewContract> {
    @Inject
    public ImageLoader imageLoader;
    @Inject
    public RxErrorHandler rxErrorHandler;
    @Inject
    public Application application;
    @Inject
    public AppManager dataManager;

    @Inject
    public LaunchPresenter(LaunchModelContract model, LaunchViewContract rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these fields after super.onDestroy means any callback that arrives later sees
        // null for the handler and the application.
        this.rxErrorHandler = null;
        this.application = null;
    }

    public void requestLogin() {
        mModel.fetchLogin().subscribe(new ErrorHandleSubscriber<LoginBean>(rxErrorHandler) {
            @Override
            public void onNext(LoginBean loginBean) {
                if (loginBean != null) {
                    // The login result is marked as a visitor before it is saved, so the stored
                    // copy always carries that flag.
                    loginBean.setVisitor(true);
                    UserHelper.saveLogin(application, loginBean);
                }
            }

            // This overrides onError without calling super, so a failed login is ignored here
            // instead of being passed to the injected error handler.
            @Override
            public void onError(Throwable t) {
            }
        });
    }

    public void requestLocation() {
        mModel.fetchLocation().subscribe(new ErrorHandleSubscriber<LocationBean>(rxErrorHandler) {
            @Override
            public void onNext(LocationBean locationBean) {
                LogUtils.debugInfo("requestLocation:" + Thread.currentThread());

                // Stores the whole location result under this key, replacing any earlier cached
                // value.
                SpUtils.put("sp_info_location_cache", locationBean);
            }

            @Override
            public void onError(Throwable t) {
                Log.w("lpb", "requestLocation  onError" + t.getMessage());
            }
        });
    }

    public void requestAllChannel() {
        mModel.fetchAllChannels().subscribe(new ErrorHandleSubscriber<AllChannelBean>(rxErrorHandler) {
            @Override
            public void onNext(AllChannelBean allChannelBean) {
                LogUtils.debugInfo("requestAllChannel:" + Thread.currentThread());

                // Stores the channel list under its own key, in the same way as the location
                // cache.
                SpUtils.put("sp_info_all_channel_cache", allChannelBean);
            }

            @Override
            public void onError(Throwable t) {
                Log.w("lpb", "requestAllChannel  onError" + t.getMessage());
            }
        });
    }

    /**
     * 启动流程：校验数据库，必要时初始化数据库，然后根据结果跳转页面
     */
    public void startLaunchFlow() {

        // With defer, the policy flag and the file check are read only when the chain is
        // subscribed. Because no subscribeOn is applied, this callable runs on the thread that
        // calls startLaunchFlow. It emits true when initialization is needed. If the policy is not
        // agreed, it emits true without checking files. If the policy is agreed and the files are
        // valid, it emits false.
        addDispose(Observable.defer(new Callable<ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> call() throws Exception {
                //是否同意政策
                boolean isPolicyAgreed = SpUtils.get("sp_agree_policy", false);
                //已同意政策时再校验数据库是否被正常初始化
                return Observable.just(!isPolicyAgreed || !isDatabaseValid());
            }
        }).observeOn(Schedulers.io()).flatMap(new Function<Boolean, ObservableSource<Integer>>() {
            // Emits 1 only when initDatabase ran during this flow. Otherwise it emits 0. For
            // example, when the policy is agreed and the files are valid, 0 goes on to the
            // consumer.
            @Override
            public ObservableSource<Integer> apply(Boolean aBoolean) throws Exception {
                //数据库是否被初始化过的标识，0代表未初始化过，1代表初始化过
                return aBoolean ? initDatabase() : Observable.just(0);

            }
        }).observeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer isDatabaseInitialized) throws Exception {
                // Checks the files again after any initialization. If they are still invalid, the
                // failure is reported to the crash reporter and no navigation happens.
                if (!isDatabaseValid()) {
                    CrashReport.postCatchedException(new Throwable("数据库初始化失败"));
                } else {
                    //数据库状态正常
                    if (isDatabaseInitialized == 1) {  //是否初始化过, 1 : 初始化过
                        if (mRootView != null) {

                            mRootView.goToMain();
                        }
                    } else {//未初始化过
                        // This branch is reached when no initialization was needed and the files
                        // are valid. It opens the loading page only when the network is available
                        // and goes to the main page otherwise.
                        if (NetworkUtils2.isNetworkAvailable()) {
                            //有网络
                            if (mRootView != null) {
                                mRootView.goToLoadingPage();
                            }
                        } else {//无网络
                            if (mRootView != null) {
                                mRootView.goToMain();
                            }
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An exception from any earlier stage, including initDb, ends up here. It is
                // reported, and the view is not told to navigate.
                CrashReport.postCatchedException(throwable);
            }
        }));
    }

    /**
     * 校验数据库数据
     */
    public boolean isDatabaseValid() {
        // Returns true only when both database files exist and each has exactly its expected byte
        // length. If an exception is caught, result keeps its last value, so it stays false when
        // the exception happens before the sizes are compared.
        long startTime = System.currentTimeMillis();
        boolean isCalendarVaildPass = false;//判断老黄历文件大小是否正确
        boolean isCityFileVaildPass = false;//判断城市文件大小是否正确
        File calendaFile, cityFile;
        boolean result = false;
        try {
            calendaFile = App.p.getDatabasePath("calendar.db");//获取路径
            cityFile = App.p.getDatabasePath("city.db");//获取路径
            // A missing file returns false before any file is deleted, so a correctly sized file
            // next to a missing one is kept.
            if (!calendaFile.exists() || !cityFile.exists()) {//其中一个未找到，直接返回false
                LogUtils.debugInfo("validDB duration：" + (System.currentTimeMillis() - startTime) + " result:" + result + " isCalendarVaildPass:" + isCalendarVaildPass + " isCityFileVaildPass:" + isCityFileVaildPass);
                return false;
            }
            LogUtils.debugInfo(" calendarFile length:" + calendaFile.length());
            LogUtils.debugInfo(" cityFile length:" + cityFile.length());

            isCalendarVaildPass = calendaFile.length() == 9011200L;
            isCityFileVaildPass = cityFile.length() == 1323008L;
            result = isCalendarVaildPass && isCityFileVaildPass;

            // A file with the wrong length is deleted, so the next check finds it missing. The
            // result already computed above is not changed.
            if (!isCalendarVaildPass) {      //日历文件错误删除
                calendaFile.delete();
            }
            if (!isCityFileVaildPass) {
                cityFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.debugInfo("validDB duration：" + (System.currentTimeMillis() - startTime) + " result:" + result + " isCalendarVaildPass:" + isCalendarVaildPass + " isCityFileVaildPass:" + isCityFileVaildPass);
        return result;

    }

    /**
     * Deferred, so DatabaseUtils.initDb runs only when subscribed. Inside startLaunchFlow that
     * happens in flatMap on the io thread. It always emits 1, and an exception from initDb reaches
     * the flow's error consumer.
     */
    public Observable<Integer> initDatabase() {
        return Observable.defer(new Callable<ObservableSource<Integer>>() {
            @Override
            public ObservableSource<Integer> call() throws Exception {
                long startTime = System.currentTimeMillis();
                LogUtils.debugInfo("initDb start");
                DatabaseUtils.initDb(App.p);
                LogUtils.debugInfo("initDb:" + Thread.currentThread() + " duration:" + (System.currentTimeMillis() - startTime));
                return Observable.just(1);
            }
        });
    }
}
