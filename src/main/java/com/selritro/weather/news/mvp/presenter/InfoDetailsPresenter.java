/*
 * Drives a news detail screen: it fetches one article's detail for the view and sends two kinds of
 * reading report to the backend. Each request first builds a fresh timestamp, nonce and signature
 * from SignatureHelper, and returns silently if that fails. It then passes these values with
 * AppConstants.partner to the injected model. The reports read the access token saved in SpUtils
 * under AppConstants.accessTokenKey, and reportShow also reads the shared AppConstants.infoList,
 * so both depend on values stored elsewhere before they are called. Each subscription is handed to
 * addDispose so it belongs to the presenter's lifetime.
 */
package com.selritro.weather.news.mvp.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.news.mvp.model.bean.PostBackBean;
import com.selritro.weather.information.bean.PostBackParamsBean;
import com.selritro.weather.information.bean.SignatureBean;

import com.selritro.weather.commonsdk.utils.SpUtils;
import app.weather.base.news.config.AppConstants;
import app.weather.base.news.mvp.contract.InfoDetailsModel;
import app.weather.base.news.mvp.contract.InfoDetailsView;
import app.weather.base.news.utils.SignatureHelper;
import com.google.gson.Gson;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * ================================================
 * {@link IPresenter} 的实现类, 用于管理 {@link IModel} 的数据, 并处理 {@link android.app.Activity} 的部分逻辑
 */
@ActivityScope
public class InfoDetailsPresenter extends BasePresenter<InfoDetailsModel, InfoDetailsView> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader dataManager;
    @Inject
    public AppManager appManager;

    /**
     * Dagger builds this presenter from the activity-scoped model and view, and the base class
     * keeps them as mModel and mRootView.
     */
    @Inject
    public InfoDetailsPresenter(InfoDetailsModel model, InfoDetailsView view) {
        super(model, view);
    }

    /**
     * Adds nothing of its own; the teardown that releases the disposables collected by addDispose
     * happens in the base presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests the detail of item_id with the given token and source, and passes the fixed value
     * "6" as the model's last argument.
     */
    public void loadInfoDetail(String source, String item_id, String token) {
        SignatureBean signatureBean = null;
        try {
            signatureBean = SignatureHelper.createSignature();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Every call needs a signature, so if creating one throws, the request is dropped and the
        // view receives neither onInfoLoaded nor onInfoFailed.
        if (signatureBean == null) {
            return;
        }
        String timestamp = signatureBean.timestamp;
        String nonce = signatureBean.nonce;
        String signature = signatureBean.signature;
        // Results move to the main thread because both callbacks call into mRootView.
        Disposable disposable = mModel.getInfoDetail(item_id, token,
                timestamp, signature, nonce, AppConstants.partner, source, "6")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InfoBean>() {
                    @Override
                    public void accept(InfoBean infoBean) throws Exception {
                        Log.w("lpb", String.valueOf(infoBean.getMsg()));
                        mRootView.onInfoLoaded(infoBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.w("lpb", String.valueOf(throwable.getMessage()));
                        mRootView.onInfoFailed(throwable);
                    }
                });
        addDispose(disposable);
    }

    /**
     * Reports how long the reader stayed on the item identified by groupId; duration is passed to
     * the model unchanged.
     */
    public void reportStayTime(Context mContext, Long groupId, Long duration) {
        if (mContext == null) {
            return;
        }
        // Falls back to an empty token when none has been saved, and the report is still sent.
        String aouth = SpUtils.getString(AppConstants.accessTokenKey, "");
        SignatureBean signatureBean = null;
        try {
            signatureBean = SignatureHelper.createSignature();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (signatureBean == null) {
            return;
        }
        String timestamp = signatureBean.timestamp;
        String nonce = signatureBean.nonce;
        String signature = signatureBean.signature;
        String category = AppConstants.category;
        // Event time is the current epoch milliseconds sent as decimal text.
        String eventTime = System.currentTimeMillis() + "";

        // Only logs the outcome; the view is never told whether the report succeeded.
        Disposable disposable = mModel.postStayTime(timestamp, signature, nonce, AppConstants.partner, aouth,
                duration, category, eventTime, groupId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PostBackBean>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void accept(PostBackBean infoBean) throws Exception {
                        Log.w("lpb-->jrttInfoDetailsStayTime", String.valueOf(infoBean.getMsg()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    @SuppressLint("LongLogTag")
                    public void accept(Throwable throwable) throws Exception {
                        Log.w("lpb----jrttInfoDetailsStayTime", String.valueOf(throwable.getMessage()));
                    }
                });
        addDispose(disposable);//每次调用 Http 请求后,会 add 到 CompositeDispose 中统一管理
    }

    /**
     * Sends one show report for the item at position in the shared AppConstants.infoList, with the
     * given duration. A missing or empty list, a position at or past the end, or a null entry ends
     * the call without sending anything.
     */
    public void reportShow(Context mContext, int position, Long duration) {
        List<InfoBean.DataBean> infoList = AppConstants.infoList;
        if (infoList == null||infoList.size()==0||position>=infoList.size()) {
            return;
        }
        InfoBean.DataBean clickInfo = infoList.get(position);
        if (clickInfo == null) {
            return;
        }
        String aouth = SpUtils.getString(AppConstants.accessTokenKey, "");
        SignatureBean signatureBean = null;
        try {
            signatureBean = SignatureHelper.createSignature();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (signatureBean == null) {
            return;
        }
        String timestamp = signatureBean.timestamp;
        String nonce = signatureBean.nonce;
        String signature = signatureBean.signature;
        String category = AppConstants.category;
        Long group_id = clickInfo.getGroup_id();
        Long groupid = group_id;
        Long event_time = System.currentTimeMillis();
        String vid = "";
        // The video id is read only for items flagged as having video; otherwise vid stays empty,
        // and from_vid below is set only in that same case.
        if (clickInfo.isHas_video()) {
            vid = clickInfo.getVideo_id();
        }
        // max_duration is always reported as zero.
        Long max_duration = 0l;
        PostBackParamsBean postBackParamsBean = new PostBackParamsBean();
        PostBackParamsBean.ParamsBean paramsBean = new PostBackParamsBean.ParamsBean();
        List<PostBackParamsBean> records = new ArrayList<>();
        List<PostBackParamsBean.ParamsBean> paramsBeans = new ArrayList<>();
        postBackParamsBean.category = category;
        postBackParamsBean.from_gid = groupid;
        if (clickInfo.isHas_video()) {
            postBackParamsBean.from_vid = vid;
        }
        paramsBean.duration = duration;
        paramsBean.event_time = event_time;
        paramsBean.group_id = groupid;
        paramsBean.max_duration = max_duration;
        paramsBean.vid = vid;
        paramsBeans.add(paramsBean);
        postBackParamsBean.params = paramsBeans;
        records.add(postBackParamsBean);
        // Gson writes the one-record list as "[{...}]", but the server is sent only the single
        // object inside it.
        Gson serializer = new Gson();
        String newJson = serializer.toJson(records);
        // Guards the substring below, which needs at least the two bracket characters to cut.
        if (newJson.length() < 2) {
            return;
        }
        // strip the enclosing array brackets
        String realJson = newJson.substring(1, newJson.length() - 1);
        // The record goes out as a raw JSON request body, not as separate query or form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                realJson);
        // There is no observeOn here because the callbacks only log and never touch the view.
        Disposable disposable = mModel.postShow(timestamp, signature, nonce, AppConstants.partner, aouth, body)
                .subscribe(new Consumer<PostBackBean>() {
                    @Override
                    public void accept(PostBackBean postBackBean) throws Exception {
                        Log.w("lpb---jrttShow", postBackBean.toString());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.w("lpb---jrttShow", String.valueOf(throwable.getMessage()));
                    }
                });
        addDispose(disposable);
    }
}
