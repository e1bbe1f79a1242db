/*
 * Feeds a news list screen: it registers the device to obtain an access token, loads the list for
 * a channel, and reports clicks and shown items. registerDevice signs with a device signature,
 * saves the returned token in SpUtils under AppConstants.accessTokenKey, and then calls loadList
 * with it, so a list load can follow registration directly. The report methods read that saved
 * token and the shared AppConstants.infoList. Each request is built on a fresh timestamp, nonce
 * and signature, and is silently skipped if signing fails.
 */
package com.selritro.weather.news.mvp.presenter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.mvp.BasePresenter;
import com.selritro.weather.news.mvp.model.bean.InfoBean;
import com.selritro.weather.news.mvp.model.bean.PostBackBean;
import com.selritro.weather.information.bean.PostBackParamsBean;
import com.selritro.weather.news.mvp.model.bean.RegistBean;
import com.selritro.weather.information.bean.SignatureBean;

import com.selritro.weather.commonsdk.utils.SpUtils;
import app.weather.base.news.config.AppConstants;
import app.weather.base.news.mvp.contract.NewsListModel;
import app.weather.base.news.mvp.contract.NewsListView;
import app.weather.base.news.utils.ChannelUtils;
import app.weather.base.news.utils.DeviceInfoUtils;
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
 * {@link IPresenter} 的实现类, 用于管理 {@link IModel} 的数据, 并处理 Fragment 的部分逻辑
 */
@FragmentScope
public class NewsListFragmentPresenter extends BasePresenter<NewsListModel, NewsListView> {
    @Inject
    public RxErrorHandler errorHandler;
    @Inject
    public Application application;
    @Inject
    public ImageLoader dataManager;
    @Inject
    public AppManager appManager;

    @Inject
    public NewsListFragmentPresenter(NewsListModel model, NewsListView view) {
        super(model, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads the news list for channel using token, and sends device details gathered from
     * ChannelUtils, DeviceInfoUtils and the stored OAID. Results and errors reach the view on the
     * main thread through showNewsList or showError.
     */
    public void loadList(String token, Context context, String channel) {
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
        String androidId = ChannelUtils.getAndroidId(context);
        String oAid = app.common.core.util.OaidPrefs.getOaid();
        // When no OAID is stored, both device id arguments carry the Android id.
        if (TextUtils.isEmpty(oAid)) {
            oAid = androidId;
        }
        String net_type = DeviceInfoUtils.getNetType();
        String ip_address = DeviceInfoUtils.getIpAddress(context);
        String networkTypeName = DeviceInfoUtils.getNetworkTypeName(context);
        String systemVersion = DeviceInfoUtils.getSystemVersion();
        // channel must not be null. It is trimmed before use, so " news_local " still counts as
        // the local channel.
        String finalChannel = channel.trim();
        String category = "";
        // Only the local channel sends AppConstants.localCategory; every other channel sends an
        // empty category.
        if (!TextUtils.isEmpty(finalChannel) && "news_local".equals(finalChannel)) {
            category = AppConstants.localCategory;
        }
        Disposable disposable = mModel.getNewsList(timestamp, signature, nonce,
                AppConstants.partner, androidId, oAid, token,
                net_type, networkTypeName, "1", "Android",
                systemVersion, ip_address, finalChannel, category)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InfoBean>() {
                    @Override
                    public void accept(InfoBean infoBean) throws Exception {
                        Log.w("lpb", String.valueOf(infoBean.getMsg()));
                        mRootView.showNewsList(infoBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.w("lpb", String.valueOf(throwable.getMessage()));
                        mRootView.showError(throwable);
                    }
                });
        addDispose(disposable);
    }

    /**
     * Registers this device and, on success, stores the new access token and immediately loads the
     * channel's list with it. createDeviceSignature supplies the uuid and oaid that become the two
     * device ids.
     */
    public void registerDevice(Context context, String channel) {
        SignatureBean signatureBean = null;
        try {
            signatureBean = SignatureHelper.createDeviceSignature(context);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (signatureBean == null) {
            return;
        }
        String timestamp = signatureBean.timestamp;
        String nonce = signatureBean.nonce;
        String androidid = signatureBean.uuid;
        String imeiOrOAId = signatureBean.oaid;
        // With no OAID, the uuid is sent in both id fields.
        if (TextUtils.isEmpty(imeiOrOAId)) {
            imeiOrOAId = androidid;
        }
        String signature = signatureBean.signature;
        Disposable disposable = mModel.registerDevice(timestamp, signature, nonce,
                AppConstants.partner, androidid, imeiOrOAId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RegistBean>() {
                    @Override
                    public void accept(RegistBean infoBean) throws Exception {
                        Log.w("lpb", String.valueOf(infoBean.getMsg()));
                        if (infoBean != null) {
                            // Only ret 0 with non-null data stores a token and loads the list; a
                            // non-zero ret is just logged, and nothing reaches the view.
                            if (infoBean.getRet() == 0) {
                                if (infoBean.getData() != null) {
                                    String auth = infoBean.getData().getAccess_token();
                                    // The token is saved before loadList runs, so the report
                                    // methods, which read it back from SpUtils, use the same
                                    // value.
                                    SpUtils.putString(AppConstants.accessTokenKey, auth);
                                    loadList(auth, context, channel);
                                }
                            } else {
                                Log.w("lpb", String.valueOf(infoBean.getMsg()));
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed registration is only logged, so no list load follows and the
                        // view is not told.
                        Log.w("lpb", String.valueOf(throwable.getMessage()));
                    }
                });
        addDispose(disposable);//每次调用 Http 请求后,会 add 到 CompositeDispose 中统一管理
    }

    /**
     * Reports a click on clickInfo by its group id, using the saved token, or an empty one when
     * none is stored.
     */
    public void reportClick(Context context, InfoBean.DataBean clickInfo) {
        if (clickInfo == null || context == null) {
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
        String eventTime = System.currentTimeMillis() + "";

        // There is no observeOn here because the callbacks only log.
        Disposable disposable = mModel.postClick(timestamp, signature, nonce,
                AppConstants.partner, aouth, groupid, category, eventTime)
                .subscribe(new Consumer<PostBackBean>() {
                    @Override
                    public void accept(PostBackBean infoBean) throws Exception {
                        Log.w("lpb---jrttClick", String.valueOf(infoBean.getMsg()));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.w("lpb---jrttClick", String.valueOf(throwable.getMessage()));
                    }
                });
        addDispose(disposable);//每次调用 Http 请求后,会 add 到 CompositeDispose 中统一管理
    }

    /**
     * Reports as shown every item before position in AppConstants.infoList, as one record whose
     * params hold one entry per item. Example: position 3 sends entries for items 0, 1 and 2, with
     * durations read from the keys oldPositionEnd0 to oldPositionEnd2.
     */
    public void reportListShow(Context context, int position) {
        List<InfoBean.DataBean> infoList = AppConstants.infoList;
        // A position equal to or beyond the list size stops here. Position 0 passes and sends a
        // record with an empty params list.
        if (infoList == null||infoList.size()==0||position>=infoList.size()) {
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
        PostBackParamsBean postBackParamsBean = new PostBackParamsBean();
        List<PostBackParamsBean> records = new ArrayList<>();
        List<PostBackParamsBean.ParamsBean> paramsBeans = new ArrayList<>();
        for (int i = 0; i < position; i++) {
            InfoBean.DataBean clickInfo = infoList.get(i);
            // A null entry anywhere before position abandons the whole report, and nothing is
            // sent.
            if (clickInfo == null) {
                return;
            }
            Long group_id = clickInfo.getGroup_id();
            Long groupid = group_id;
            // Each entry takes the time at its own loop pass, so the event times of entries can
            // differ slightly.
            Long event_time = System.currentTimeMillis();
            String vid = "";
            if (clickInfo.isHas_video()) {
                vid = clickInfo.getVideo_id();
            }
            Long max_duration = 0l;
            // A missing key gives a duration of 0.
            Long duration = SpUtils.getLong("oldPositionEnd"+i, 0L);
            PostBackParamsBean.ParamsBean paramsBean = new PostBackParamsBean.ParamsBean();
            paramsBean.duration = duration;
            paramsBean.event_time = event_time;
            paramsBean.group_id = groupid;
            paramsBean.max_duration = max_duration;
            paramsBean.vid = vid;
            paramsBeans.add(paramsBean);
        }
        // Unlike the detail screen's show report, this record sets no from_gid or from_vid.
        postBackParamsBean.category = category;
        postBackParamsBean.params = paramsBeans;
        records.add(postBackParamsBean);
        Gson serializer = new Gson();
        String newJson = serializer.toJson(records);
        // Gson writes "[{...}]", which is cut to the inner object below; this check keeps
        // substring from failing on a string shorter than two characters.
        if (newJson.length() < 2) {
            return;
        }
        // strip the enclosing array brackets
        String realJson = newJson.substring(1, newJson.length() - 1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                realJson);
        // The body has the same single-record shape as InfoDetailsPresenter.reportShow, and the
        // callbacks only log.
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
