/*
 * Hosts the weather screen in the content frame and a full-width left-menu drawer; both are
 * fragments supplied by services the router injects in initData. Each resume refreshes config,
 * signals the weather fragment, resubscribes user info and runs the first-run prompts: a policy
 * dialog whose confirm starts one combined runtime permission request, then a notification dialog.
 * Stored flags record which prompts have run. MainHandler delivers delayed work, with code 12
 * showing the notification dialog and code 15 starting the update download. String events open and
 * close the drawer; back closes it or needs a second press to exit.
 */
package com.selritro.weather.app.mvp.ui.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.LogUtils;
import com.selritro.weather.app.R;
import com.selritro.weather.app.R2;
import com.selritro.weather.commonres.base.DefaultActivity;
import com.selritro.weather.weather.net.bean.ControlBean.AndroidSoftwareUpdateBean;
import com.selritro.weather.commonres.service.DownloadService;
import com.selritro.weather.commonres.ui.DownloadDialogActivity;
import com.selritro.weather.commonservice.me.service.MeInfoService;
import com.selritro.weather.commonservice.weather.service.WeatherInfoService;
import com.selritro.weather.weather.ext.AppExtKt;
import com.selritro.weather.weather.helper.ConfigStore;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.fenvenex.xm.XMMarker;

import e.app.base.ui.dialog.DialogBase;
import e.y.a.b.e.ActivityHelper;
import e.y.a.b.e.CityEditStatistics;
import e.app.base.ui.helper.ConfigHelper;
import e.y.a.b.e.v.AppLiveData;
import com.selritro.weather.commonsdk.core.AppState;
import com.selritro.weather.commonsdk.utils.LocationUtils;
import com.selritro.weather.commonsdk.utils.SpUtils;
import lib.weather.app.main.mvp.ui.dialog.NotificationDialog;
import lib.weather.app.main.mvp.ui.dialog.PolicyDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import me.jessyan.autosize.internal.CancelAdapt;

import org.simple.eventbus.Subscriber;

/***
 * 主页（天气）
 */

@Route(path = "/app/MainActivity")
public class MainActivity extends DefaultActivity implements CancelAdapt {

  /**
   * Bound by MainActivity_ViewBinding; onBackPressed, onPause and onResume use mainDl with no null
   * check, so the binding must run first.
   */
  @BindView(R2.id.left_menu_view)
  public FrameLayout leftMenuView;
  @BindView(R2.id.main_dl)
  public DrawerLayout mainDl;
  @BindView(R2.id.fl_content)
  public FrameLayout flContent;
  /**
   * Filled by the router inject call at the start of initData; both fragment setups return early
   * while it is null.
   */
  @Autowired(name = "/public_weather/service/WeatherInfoService")
  public WeatherInfoService weatherInfoService;
  @Autowired(name = "/me/service/UserInfoService")
  public MeInfoService meInfoService;
  /**
   * 天气界面
   **/
  public BaseFragment weatherFragment;

  /**
   * Time of the last back press that showed the exit prompt; it starts at 0, so the first press
   * always prompts.
   */
  public long lastBackPressTime;

  public PolicyDialog policyDialog;

  public NotificationDialog notificationDialog;

  public RxPermissions rxPermissions;

  public BaseFragment leftMenuFragment;
  /**
   * Holds the permission request subscription so that onDestroy can dispose of it.
   */
  public Disposable permissionDisposable;

  /**
   * Created in initData; checkPermissionState, scheduleAdMessage and the permission completion all
   * post to it, so they rely on it existing, and onDestroy sets it back to null.
   */
  public MainHandler mainHandler;

  /**
   * These static accessors let the anonymous listeners and MainHandler reach these members.
   */
  public static NotificationDialog getNotificationDialog(MainActivity activity) {
    return activity.notificationDialog;
  }

  public static void showNotificationDialogFrom(MainActivity activity) {
    activity.showNotificationDialog();
  }

  public static RxPermissions getRxPermissions(MainActivity activity) {
    return activity.rxPermissions;
  }

  /**
   * Runs on every resume; onDestroy unsubscribes.
   */
  public void initUserInfo() {
    meInfoService.subscribe(this);
  }

  public final void initDrawerListener() {
    mainDl.addDrawerListener(new DrawerLayout.DrawerListener() {
      @Override
      public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
      }

      // Opening and closing pass opposite flags to the left menu, flip the paired set and calendar
      // tracking, and switch the status bar style; closing also passes true to the weather
      // fragment.
      @Override
      public void onDrawerOpened(@NonNull View drawerView) {
        leftMenuFragment.setData(true);
        CityEditStatistics.track("set", true);
        CityEditStatistics.track("calendar", false);
        ActivityHelper.applyDefaultStatusBar(MainActivity.this);
      }

      @Override
      public void onDrawerClosed(@NonNull View drawerView) {
        leftMenuFragment.setData(false);
        weatherFragment.setData(true);
        CityEditStatistics.track("set", false);
        CityEditStatistics.track("calendar", true);
        ActivityHelper.applyStatusBar(MainActivity.this, 0);
      }

      @Override
      public void onDrawerStateChanged(int newState) {

      }
    });
  }

  public final void initLeftMenuFragment() {
    // Returns early when the service, its fragment or the container is missing, which can leave
    // leftMenuFragment null.
    if (meInfoService == null) {
      return;
    }
    leftMenuFragment = (BaseFragment) meInfoService.getLeftMenuFragment();
    if (leftMenuFragment == null || leftMenuView == null) {
      return;
    }
    getSupportFragmentManager().beginTransaction().add(R.id.left_menu_view, leftMenuFragment).commit();
  }

  public void checkPermissionState() {
    boolean permissionReqBefore = SpUtils.getBoolean("sp_permission_has_request", false);
    boolean notificationReqBefore = SpUtils.getBoolean("sp_notification_has_request", false);
    boolean notificationOpen = LocationUtils.isNotificationEnabled(this);
    // If notifications were asked before and are now enabled, any open dialog is dismissed. If
    // they were never asked, are disabled and permissions were already requested, code 12 is
    // posted after 1200 ms. Any other mix does nothing here; until the permission request
    // completes, its completion posts code 12 instead.
    if (notificationReqBefore || notificationOpen) {
      if (notificationReqBefore && notificationOpen) {
        if (notificationDialog != null) {
          notificationDialog.dismiss();
        }
      }
    } else if (permissionReqBefore) {
      mainHandler.sendMessageDelayed(mainHandler.obtainMessage(12), 1200);
    }
  }

  public final void scheduleAdMessage() {
    // Posts code 15 after 1500 ms when ConfigHelper reports a new version, which leads to
    // autoDownloadUpdate.
    if (ConfigHelper.hasNewVersion(true)) {
      mainHandler.sendMessageDelayed(mainHandler.obtainMessage(15), 1500);
    }
  }

  public final void showNotificationDialog() {
    if (notificationDialog == null) {
      notificationDialog = new NotificationDialog();
    }
    // The listener is replaced on each call, so a reused dialog keeps working; confirm opens the
    // system notification settings.
    notificationDialog.setListener(new DialogBase.DialogListener() {
      @Override
      public void onConfirm() {
        LocationUtils.openNotificationSettings(MainActivity.this);
      }

      @Override
      public void onClose() {
        getNotificationDialog(MainActivity.this).dismiss();
      }
    });
    // Shows only when the activity is not finishing and the dialog is not already open; the stored
    // flag then stops checkPermissionState from posting the prompt again.
    if (!isFinishing() && !notificationDialog.isShowing()) {
      notificationDialog.show(getSupportFragmentManager());
      SpUtils.putBoolean("sp_notification_has_request", true);
    }
  }

  /**
   * Holds the activity weakly so that pending delayed messages don't keep it alive; a cleared
   * reference or an unknown code is ignored.
   */
  public static class MainHandler extends Handler {
    public WeakReference<MainActivity> activityRef;

    public MainHandler(MainActivity activity) {
      super();
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);

      if (activityRef == null || activityRef.get() == null) {
        return;
      }

      MainActivity activity = activityRef.get();
      if (msg.what == 12) {
        showNotificationDialogFrom(activity);
      } else if (msg.what == 15) {
        activity.autoDownloadUpdate();
      }
    }
  }

  public final void showPolicyDialog() {
    boolean permissionReqBefore = SpUtils.getBoolean("sp_permission_has_request", false);
    // Shown on every resume until the permission request completes and sets this flag; the
    // isShowing check stops duplicates.
    if (!permissionReqBefore) {
      /**
       * 请求权限
       */
      if (policyDialog == null) {
        policyDialog = new PolicyDialog();
      }
      policyDialog.setListener(new DialogBase.DialogListener() {
        @Override
        public void onConfirm() {
          // Confirm records agreement, then starts the permission request and sets the insert
          // count to 1, unless the activity is finishing.
          SpUtils.putBoolean("sp_agree_policy", true);
          if (!isFinishing()) {
            requestPermissions(MainActivity.this);
            SpUtils.putInt("sp_insert_counts", 1);
          }
        }

        @Override
        public void onClose() {
          // Declining the policy records the refusal and closes the screen.
          SpUtils.putBoolean("sp_agree_policy", false);
          finish();
        }
      });
      if (!isFinishing() && !policyDialog.isShowing()) {
        policyDialog.show(getSupportFragmentManager());
        AppState.policyShown = true;
      }
    }
  }

  public void autoDownloadUpdate() {
    LogUtils.debugInfo("useServiceAutoDownload");
    AndroidSoftwareUpdateBean data = AppLiveData.softwareUpdate.getValue();
    // Uses the latest update posted to AppLiveData.softwareUpdate; nothing happens when there is
    // none or its URL is empty.
    if (data == null || TextUtils.isEmpty(data.getUrl())) {
      return;
    }
    try {
      DownloadService.startAndBind(this, new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
          if (service != null) {
            DownloadService.DownloadBinder downloadBinder = (DownloadService.DownloadBinder) service;
            // Once bound, the binder resumes any pending download for this activity; a failure to
            // start is only printed.
            downloadBinder.resumePendingDownload(MainActivity.this);
          }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscriber
  public void eventBus(String type) {
    // Only these two strings act; any other posted string is ignored.
    switch (type) {
      // 打开左侧菜单
      case "app/MainActivity/openLeftMenu":
        if (mainDl != null) {
          mainDl.openDrawer(Gravity.LEFT);
        }
        break;
      case "app/MainActivity/closeLeftMenu":
        if (mainDl != null) {
          mainDl.closeDrawer(Gravity.LEFT);
        }
        break;
    }
  }

  /**
   * first is passed through to the service; the fragment is added only if both it and the content
   * frame exist.
   */
  public final void showWeatherFragment(boolean first) {
    if (weatherInfoService == null) {
      return;
    }
    weatherFragment = (BaseFragment) weatherInfoService.getWeatherFragment(first);
    if (weatherFragment == null || flContent == null) {
      return;
    }
    getSupportFragmentManager().beginTransaction().add(R.id.fl_content, weatherFragment).commit();
  }

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.app_activity_main;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // Injecting first means the services exist before the fragment setups below.
    ARouter.getInstance().inject(this);
    if (leftMenuView != null) {
      ViewGroup.LayoutParams layoutParams = leftMenuView.getLayoutParams();
      // The drawer is widened to the full screen width.
      layoutParams.width = ArmsUtils.getScreenWidth(this);
      leftMenuView.setLayoutParams(layoutParams);
    }
    initLeftMenuFragment();
    DownloadDialogActivity.downloadDialogEnabled = true;
    EventBusManager.getInstance().register(this);
    showWeatherFragment(true);
    initDrawerListener();
    XMMarker.marker4();
    // The handler is created before scheduleAdMessage, which posts to it.
    mainHandler = new MainHandler(this);
    scheduleAdMessage();
    // Each control config that arrives posts its app update, as the program's MainActivity offers it.
    AppExtKt.appViewModel().getControlLiveData().observe(this, control -> AppLiveData.softwareUpdate.setValue(control.getAndroid_software_update()));
  }

  @Override
  public void onBackPressed() {
    // An open drawer takes the back press.
    if (mainDl.isDrawerOpen(Gravity.START)) {
      mainDl.closeDrawer(Gravity.START);
      return;
    }
    long currentTimeMillis = System.currentTimeMillis();
    // Example: a press at 10000 ms prompts; one at 11500 ms is 1500 ms later, within 2000 ms, and
    // exits; one at 12500 ms would prompt again.
    if ((currentTimeMillis - lastBackPressTime) > 2000L) {
      ArmsUtils.makeText(getApplicationContext(), "再按一次退出" + ArmsUtils.getString(getApplicationContext(), R.string.app_name));
      lastBackPressTime = currentTimeMillis;
    } else {
      XMMarker.marker6();
      super.onBackPressed();
    }
  }

  /**
   * Nothing is injected here; the services come from the router in initData.
   */
  @Override
  public void setupActivityComponent(@NonNull AppComponent appComponent) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBusManager.getInstance().unregister(this);
    if (mainHandler != null) {
      // Removing queued messages stops a pending code 12 or 15 from running after destruction.
      mainHandler.removeCallbacksAndMessages(null);
      mainHandler = null;
    }
    notificationDialog = null;
    meInfoService.unsubscribe(this);
    if (permissionDisposable != null) {
      permissionDisposable.dispose();
    }
    XMMarker.marker5();
    DownloadDialogActivity.release();
  }

  @Override
  public void onPause() {
    super.onPause();
    Message message = new Message();
    message.what = 2;
    // The weather fragment gets code 2 on pause and code 1 on resume.
    weatherFragment.setData(message);
    if (mainDl.isDrawerOpen(Gravity.START)) {
      CityEditStatistics.track("set", false);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    ConfigStore.INSTANCE.refresh();
    Message message = new Message();
    message.what = 1;
    weatherFragment.setData(message);
    initUserInfo();
    // On a first run this check posts nothing, since no permission request has completed, and the
    // policy dialog below shows instead.
    checkPermissionState();
    if (mainDl.isDrawerOpen(Gravity.START)) {
      CityEditStatistics.track("set", true);
    }
    showPolicyDialog();
    Log.d("MainAc", "marker3 sHotOrCold:" + AppState.hotOrCold);
    boolean externalStorageGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    if (!AppState.hotOrCold && externalStorageGranted) {
      XMMarker.marker3();
    }
  }

  @Override
  public void handleSoftwareUpdate(AndroidSoftwareUpdateBean data) {
    leftMenuFragment.setData(data);
  }

  public void requestPermissions(FragmentActivity activity) {
    try {
      // RxPermissions is built once, lazily, with the activity passed in.
      if (rxPermissions == null) {
        rxPermissions = new RxPermissions(activity);
      }

      // requestEachCombined emits one result for all four permissions, which is granted only if
      // every one of them is granted.
      permissionDisposable = rxPermissions.requestEachCombined(
          Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.ACCESS_FINE_LOCATION,
          Manifest.permission.ACCESS_COARSE_LOCATION)
          .subscribe(new Consumer<Permission>() {
                       @Override
                       public void accept(Permission permission) throws Exception {
                         if (permission.granted) {
                           // 用户已经同意该权限
                           LogUtils.debugInfo("用户同意了");
                           AppLiveData.permissionGrantedLiveData.setValue(true);
                         } else if (permission.shouldShowRequestPermissionRationale) {
                           // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                           LogUtils.debugInfo("用户拒绝了");
                           // A denial that can still be asked again counts as granted when both
                           // location permissions are held.
                           if (getRxPermissions(MainActivity.this).isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                               getRxPermissions(MainActivity.this).isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                             AppLiveData.permissionGrantedLiveData.setValue(true);
                           }
                         } else {
                           // 用户拒绝了该权限，并且选中『不再询问』
                           LogUtils.debugInfo("用户永久拒绝了");
                         }
                       }
                     }, throwable -> LogUtils.debugInfo("throwable" + throwable.getMessage()),
              () -> {
                // Completion marks the request done, which stops the policy dialog and lets
                // checkPermissionState post later; an error skips this block, so the flag stays
                // unset.
                SpUtils.putBoolean("sp_permission_has_request", true);
                boolean notificationReqBefore = SpUtils.getBoolean("sp_notification_has_request", false);
                boolean notificationOpen = LocationUtils.isNotificationEnabled(MainActivity.this);
                if (!notificationReqBefore && !notificationOpen) {
                  // With notifications never asked and disabled, code 12 shows the notification
                  // dialog 420 ms later.
                  mainHandler.sendMessageDelayed(mainHandler.obtainMessage(12), 420);
                }
              });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
