/*
 * Base activity that subclasses extend with a layout id from initView and setup in initData. It
 * wires ButterKnife binding, an optional LoadSir state page, a per-activity cache, a lifecycle
 * subject and slide animations. onCreate runs in a fixed order: enter animation, super, layout and
 * binding, LoadSir registration, initData, then registration of the software-update observer on
 * AppLiveData. That observer decides whether to open the download dialog from SharedPreferences
 * flags, the top activity and static flags on DownloadDialogActivity. onDestroy releases the
 * bindings and the presenter.
 */
package com.selritro.weather.commonres.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;
import com.selritro.weather.commonres.ui.DownloadDialogActivity;
import com.selritro.weather.commonres.widget.load.EmptyPage;
import com.selritro.weather.commonres.widget.load.NetErrorPage;
import com.selritro.weather.commonsdk.app.App;
import com.trello.rxlifecycle2.android.ActivityEvent;

import com.jess.arms.base.delegate.IActivity;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.cache.Cache;
import com.jess.arms.integration.cache.CacheType;
import com.jess.arms.integration.lifecycle.ActivityLifecycleable;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.ThirdViewUtil;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.selritro.weather.commonsdk.utils.LocationUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;
import e.app.base.ui.helper.ConfigHelper;
import e.y.a.b.e.v.AppLiveData;
import lib.weather.common.res.util.ApkInstaller;
import lib.weather.common.sdk.core.ViewOptions;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.io.File;

import javax.inject.Inject;

import me.jessyan.armscomponent.commonres.R;

public abstract class DefaultActivity<P extends IPresenter> extends AppCompatActivity implements IActivity, ActivityLifecycleable, ViewOptions {
    /**
     * Holds the concrete subclass's simple name, not DefaultActivity.
     */
    public final String tag = this.getClass().getSimpleName();
    /**
     * May stay null, so onDestroy checks it before calling its onDestroy and then clears it.
     */
    @Inject
    @Nullable
    public P presenter;
    /**
     * Built lazily on the first provideCache call, which is synchronized; null until then.
     */
    public Cache<String, Object> cache;

    /** The presenter, under the name the older pages read (mPresenter). */
    @Nullable
    public P getMPresenter() {
        return presenter;
    }
    /**
     * Set only when useLoadSir returns true and null otherwise, which showLoadState relies on.
     */
    public LoadService loadService;
    public Unbinder unbinder;
    public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();


    /**
     * Runs on each software-update value while registered. It returns early when the
     * permission-request flag is unset or the top activity is LaunchActivity. Otherwise
     * handleSoftwareUpdate always runs, and the dialog is considered only after it.
     */
    public Observer softwareUpdateObserver = new Observer<AndroidSoftwareUpdateBean>() {
        @Override
        public void onChanged(@Nullable AndroidSoftwareUpdateBean data) {
            if(!SpUtils.getBoolean("sp_permission_has_request",false)){
                return;
            }
            Activity topActivity = AppManager.getAppManager().getTopActivity();
            if(topActivity!=null){
                if(!TextUtils.isEmpty(topActivity.getClass().getSimpleName())&&topActivity.getClass().getSimpleName().equals("LaunchActivity")){
                    return;
                }
            }

            // Stays true unless the notification-request flag is unset and notifications are also
            // off. For example, a false flag with notifications enabled still gives true.
            boolean hasRequestNotificationPermission = true;
            if(!SpUtils.getBoolean("sp_notification_has_request",false)&&!LocationUtils.isNotificationEnabled(App.instance)){
                hasRequestNotificationPermission = false;
            }
            handleSoftwareUpdate(data);
            // The dialog flags are static, so once any activity has shown the dialog, the others
            // skip it. The observer is removed whenever this branch is entered, even if
            // checkPermission fails and no dialog opens.
            if(!DownloadDialogActivity.dialogShown
                    &&DownloadDialogActivity.dialogEnabled
                    &&hasRequestNotificationPermission){//通知权限已获取
                if (ConfigHelper.checkPermission(false)) {
                    DownloadDialogActivity.showDialog(DefaultActivity.this, false);
                    DownloadDialogActivity.dialogShown = true;
                }
                // getUpdateObserver returns this activity's own observer, so only this activity
                // stops getting updates.
                AppLiveData.softwareUpdate.removeObserver(getUpdateObserver(DefaultActivity.this));
            }

        }
    };

    public void handleSoftwareUpdate(AndroidSoftwareUpdateBean bean){
        //子类具体实现
    }


    public static Observer getUpdateObserver(DefaultActivity context){
        return context.softwareUpdateObserver;
    }

    /**
     * 描述 : 当前activity是否已失效：已销毁或正在结束
     */
    public boolean isActivityDestroyed() {
        boolean destroyed;
        if (android.os.Build.VERSION.SDK_INT >= 17) {
            destroyed = isDestroyed() || isFinishing();
        } else {
            destroyed = isFinishing();
        }
        return destroyed;
    }

    public final void observeSoftwareUpdate(){
        // Removing first leaves at most one registration after repeated calls. observe ties the
        // observer to this activity's lifecycle, and LiveData delivers the current value once the
        // activity is active.
        AppLiveData.softwareUpdate.removeObserver(softwareUpdateObserver);
        AppLiveData.softwareUpdate.observe(this, softwareUpdateObserver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        applyEnterAnimation();
        super.onCreate(savedInstanceState);
        try {
            // A returned 0 skips setContentView and ButterKnife binding, and unbinder stays null.
            int layoutResID = initView(savedInstanceState);
            if (layoutResID != 0) {
                setContentView(layoutResID);
                unbinder = ButterKnife.bind(this);
            }
        } catch (Exception e) {
            // Inflation failures still crash. Any other exception from initView is printed, and
            // setup continues to initData.
            if (e instanceof InflateException) throw e;
            e.printStackTrace();
        }
        if (useLoadSir()) {
            // Wraps the view from getLoadTargetView when there is one, else the whole activity.
            // Only a click on the view with id reload triggers retryLoad.
            loadService = LoadSir.getDefault().register(getLoadTargetView() == null ? this : getLoadTargetView(), (view) -> {
                if (view.getId() == R.id.reload) {
                    this.retryLoad();
                }
            });
        }
        // Runs after layout, binding and LoadSir registration, so subclasses can use loadService
        // and the bound views here.
        initData(savedInstanceState);
        observeSoftwareUpdate();
    }


    @Nullable
    @Override
    public View onCreateView(@Nullable String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        // ThirdViewUtil gets the first chance to create each view; a null result falls back to
        // normal AppCompat inflation.
        View view = ThirdViewUtil.convertAutoView(name, context, attrs);
        return view == null ? super.onCreateView(name, context, attrs) : view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        this.unbinder = null;
        if (presenter != null) {
            presenter.onDestroy();
        }
        this.presenter = null;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public synchronized Cache<String, Object> provideCache() {
        if (cache == null) {
            cache = ArmsUtils.obtainAppComponentFromContext(this).cacheFactory().build(CacheType.ACTIVITY_CACHE);
        }
        return cache;
    }

    @Override
    @NonNull
    public final Subject<ActivityEvent> provideLifecycleSubject() {
        return lifecycleSubject;
    }

    public void applyEnterAnimation() {
        overridePendingTransition(R.anim.public_translate_right_to_center, R.anim.public_translate_center_to_left);
    }

    public void applyExitAnimation() {
        overridePendingTransition(R.anim.public_translate_left_to_center, R.anim.public_translate_center_to_right);
    }

    @Override
    public void finish() {
        // The exit transition is set right after finish so that it applies to this close.
        super.finish();
        applyExitAnimation();
    }



    @Override
    public void showLoadState(boolean isEmpty, String msg) {
        // Does nothing without LoadSir. Otherwise true selects the empty page and false selects
        // the network-error page.
        if (loadService != null) {
            if (isEmpty) {
                loadService.showCallback(EmptyPage.class);
            } else {
                loadService.showCallback(NetErrorPage.class);
            }
        }
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 231 goes to ConfigHelper only on RESULT_OK. Code 2020 installs the APK path saved
        // under install_apk_file_key whatever the result, then clears the key so a later result
        // does not install the same file again.
        if (requestCode == 231 && RESULT_OK == resultCode) {
            ConfigHelper.onSettingsResult(this);
        } else if (requestCode == 2020) {
            String path = SpUtils.getString("install_apk_file_key", "");
            if (!TextUtils.isEmpty(path)) {
                File installDestPath = new File(path);
                ApkInstaller.install(this, installDestPath);
                SpUtils.put("install_apk_file_key", "");
            }

        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 是否使用 {@link LoadSir} 加载后的视图替换 {@link Activity#setContentView(int)}
     *
     * @return 默认不使用
     */
    public boolean useLoadSir() {
        return false;
    }

    /**
     * 如果需要在 {@link LoadSir} 替换视图后重新处理 {@link Activity} 视图的事件
     * 请重写此方法并返回 {@link LoadSir} 注册的目标 {@link View} 对象
     * 如果不使用 {@link LoadSir} 请不要重写此方法
     *
     * @return null
     */
    public View getLoadTargetView() {
        return null;
    }

    /**
     * 切换 {@link LoadSir} 状态页时会触发
     *
     * @see Callback.OnReloadListener
     */
    public void retryLoad() {

    }

    @Override
    public boolean useFragment() {
        return true;
    }
}
