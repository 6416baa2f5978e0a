/*
 * Application hub whose onCreate, given the host Application and BaseConfig, sets up storage,
 * crash capture, networking, payment, the map SDK and the default event bus on the main thread. It
 * then hands beacon, message, push, crash-monitor and web-core setup to a pool thread, which in
 * turn schedules service start-up back on the main thread. Static getters lazily build shared
 * helpers on the one instance held in mTaltevoApp. Activity lifecycle callbacks count started
 * activities to detect moves between foreground and background, notify registered listeners, and
 * keep GlobalActivityManager's activity list. A static block also sets how every refresh layout
 * behaves by default.
 */
package com.taltevo.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.baidu.mapapi.SDKInitializer;
import com.taltevo.android.R;
import com.taltevo.android.base.i18n.LanguageUtils;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.cache.provider.CacheDBHelper;
import com.taltevo.android.common.tools.CrashHandler;
import com.taltevo.android.core.app.BaseConfig;
import com.taltevo.android.core.app.ModuleApplication;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.BaseLibEventBusIndex;
import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.manager.FileManager;
import com.taltevo.android.message.MessageManager;
import com.taltevo.android.message.UserMessageApp;
import com.taltevo.android.pay.ZlPayManager;
import com.taltevo.android.push.ZlPushManager;
import com.taltevo.android.sdk.message.core.ClientController;
import com.taltevo.android.sdk.message.core.MessageApp;
import com.taltevo.android.sdk.widget.CustomToast;
import com.taltevo.android.sdk.widget.refresh.RefreshConstant;
import com.taltevo.android.sdk.widget.refresh.SmartRefreshFooter;
import com.taltevo.android.sdk.widget.refresh.SmartRefreshHeader;
import com.taltevo.android.services.GetUserInfoService;
import com.taltevo.android.statistics.StatisticsIntentService;
import com.taltevo.android.support.audio.PlayVoice;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.NetStateHelper;
import com.taltevo.android.utils.OSUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.utils.shortcutbadger.ShortcutBadger;
import com.taltevo.android.volley.VolleyTrigger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.WeakHashMap;

import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.BeaconParser;
import org.altbeacon.beacon.Region;
import org.altbeacon.beacon.powersave.BackgroundPowerSaver;
import org.altbeacon.beacon.startup.BootstrapNotifier;
import org.altbeacon.beacon.startup.RegionBootstrap;
import org.greenrobot.eventbus.EventBus;

/**
 * Implementing BootstrapNotifier lets the beacon RegionBootstrap deliver region events to this
 * object. The three region callbacks at the end are empty.
 */
public class TaltevoApp extends ModuleApplication implements BootstrapNotifier {

    public static final String TAG = TaltevoApp.class.getSimpleName();

    /**
     * Set in onCreate. getInstance creates a bare instance only if it is called before that.
     */
    private static TaltevoApp mTaltevoApp;

    private ClientController clientController;
    private PlayVoice mPlayVoice;
    private ThreadPool mThreadPool;
    private NetHelper mNetHelper;
    /**
     * Activities started and not yet stopped. Zero means no activity is visible, which counts as
     * background.
     */
    private int activityCount = 0;

    private WeakReference<Activity> mLastPausedActivity;
    /**
     * The maps serve as sets through their keys. Strong listeners stay until removeOnAppListener,
     * while weak ones disappear once nothing else holds them.
     */
    private HashMap<OnAppListener, Void> mAppListener = new HashMap<OnAppListener, Void>();
    private WeakHashMap<OnAppListener, Void> mWeakAppListener = new WeakHashMap<OnAppListener, Void>();
    private static Resources mResources;
    /**
     * Bound to the main looper when the class loads, so posted work always runs on the UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public TaltevoApp() {

    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onCreate(Application application, BaseConfig baseConfig) {
        // Runs first because every later step reads mContext and mBaseConfig.
        super.onCreate(application, baseConfig);
        // Assigned before any getter runs, so getInstance returns this object rather than a bare
        // new one.
        mTaltevoApp = this;
        // Must come before any MMKV store is opened, including the one ContextHelper opens.
        MMKV.initialize(application);
        StaticUtils.init(mContext);
        CrashHandler crashHandler = CrashHandler.getInstance();
        // Crash files go to a folder under external storage, and debug mode follows whether the
        // build is debuggable.
        crashHandler.init(mContext)
                .setCrashFileSavePath(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + FileManager.PATH_CRASH_FILE)
                .setDebug(StaticUtils.isDebuggable());

        registerActivityLifecycleCallbacks();
        initializeVolley();
        ZlPayManager.getInstance()
                .init(mBaseConfig.getRealm(),
                        StaticUtils.getPayServerBase(), mBaseConfig.getZlPayStyle(),
                        mBaseConfig.getZlPayRecord(), mBaseConfig.getApplicationId())
        .setDebuggable(mBaseConfig.isDebug());
        // This work runs on the pool thread so it does not block start-up. Beacon setup happens
        // only when the config supports beacons. Any X5 initialization exception is swallowed, so
        // the later steps still run. delayInit runs last.
        getThreadPool().submit(new ThreadPool.Job<Void>() {
            @Override
            public Void run(ThreadPool.JobContext jc) {
                if (mBaseConfig.isSupportBeacon()) {
                    initBeaconManager();
                }
                MessageManager.init();
                ZlPushManager.init();
                CrashMonitorManager.init(mContext);
                try {
                    QbSdk.initX5Environment(mContext, null);
                }catch (Exception  e){
                }
                delayInit();
                return null;
            }
        });
        SDKInitializer.initialize(mContext);

        // The default bus is installed once with the generated index. installDefaultEventBus
        // throws if a default bus already exists, so nothing may call EventBus.getDefault before
        // this line. Subscriber exceptions are rethrown only in debug.
        EventBus.builder()
                .addIndex(new BaseLibEventBusIndex())
                .throwSubscriberException(mBaseConfig.isDebug()).installDefaultEventBus();

    }

    /**
     * Called from the pool thread, but the Runnable is posted to the main handler, so both
     * services start on the main thread about 150 ms later.
     */
    private void delayInit() {
        // run after delay
        getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // start get user info service
                GetUserInfoService.startService(mContext);
                StatisticsIntentService.startService(ModuleApplication.getContext(), 0);
            }

        }, 150);
    }

    /**
     * The calling thread must have a Looper. Returning false removes the idle handler, so the
     * preload runs once, at the first idle moment.
     */
    public static void preloadWebPage() {
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                Controller controller = Controller.get();
                controller.preloadWebPage();
                return false;
            }
        });
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    @Override
    public Context getApplicationContext() {
        return mContext;
    }

    /**
     * Replaces the default parsers with a single parser for the given layout. A Region with
     * all-null identifiers matches any beacon. The RegionBootstrap routes its events to this
     * object's region callbacks, and the BackgroundPowerSaver lowers scanning while the app is in
     * the background.
     */
    private void initBeaconManager() {
        BeaconManager beaconManager = BeaconManager.getInstanceForApplication(mContext);
        beaconManager.getBeaconParsers().clear();
        BeaconParser ibeaconParser = new BeaconParser();
        ibeaconParser.setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24");
        beaconManager.getBeaconParsers().add(ibeaconParser);

        Region wildcardRegion = new Region("all-region-beacon", null, null, null);
        RegionBootstrap regionBootstrap = new RegionBootstrap(this, wildcardRegion);
        BackgroundPowerSaver backgroundPowerSaver = new BackgroundPowerSaver(mContext);
    }

    /**
     * Reads mBaseConfig, so it can only run after onCreate has set it. The net-state helper is
     * resumed before Volley receives it. Network logging is on only when ELog is loggable and its
     * network flag is set as well.
     */
    public static void initializeVolley() {
        NetStateHelper netStateHelper = new NetStateHelper(getContext());
        netStateHelper.resume();

        VolleyTrigger.initialize(getContext(), StaticUtils.getServerBase(), mBaseConfig.getPrefix(), CacheUtil.generateCacheDir(getContext()), netStateHelper);
        VolleyTrigger.setUserAgent(StaticUtils.getUserAgent());
        VolleyTrigger.setDeviceId(StaticUtils.getIMEI());
        VolleyTrigger.setLogWriteOutPath(com.taltevo.android.developer.Controller.OUT_PATH_LOG);
        if (ELog.isLoggable()) {
            VolleyTrigger.setDebuggable(ELog.isNetworkLoggable());
        } else {
            VolleyTrigger.setDebuggable(false);
        }
    }

    /**
     * The lazy getters share one pattern: synchronized creation on getInstance(), built on the
     * first call and reused afterwards.
     */
    public static synchronized ClientController getClientController() {

        if (getInstance().clientController == null) {
            getInstance().clientController = new ClientController(getContext());
        }

        return getInstance().clientController;
    }

    public static UserMessageApp getUserMessageApp() {
        return MessageManager.mUserMessageApp;
    }

    public static synchronized PlayVoice getPlayVoice() {

        if (getInstance().mPlayVoice == null) {
            getInstance().mPlayVoice = new PlayVoice(getContext(), FileManager.getVoiceFileDir(getContext()).getAbsolutePath());
        }

        return getInstance().mPlayVoice;
    }

    @Override
    public void onTerminate() {
        showUnreadMsgBadge();
        CacheDBHelper.destroyInstance();
        // Clears the static dialog reference, so the dialog and the activity it was built on are
        // not held past shutdown.
        mLicenseExpiredAlertDialog = null;
        super.onTerminate();
    }

    /**
     * If this runs before onCreate, onCreate then overwrites mTaltevoApp, so helpers built on the
     * earlier instance are not carried over.
     */
    public synchronized static TaltevoApp getInstance() {

        if (mTaltevoApp == null) {
            mTaltevoApp = new TaltevoApp();
        }

        return mTaltevoApp;
    }

    public static BaseConfig getBaseConfig() {
        return mBaseConfig;
    }

    public static synchronized NetHelper getNetHelper() {

        if (getInstance().mNetHelper == null) {
            getInstance().mNetHelper = new NetHelper(getContext());
            // Resumed once, at creation, and never again by this getter.
            getInstance().mNetHelper.resume();
        }

        return getInstance().mNetHelper;
    }

    public synchronized static ThreadPool getThreadPool() {

        if (getInstance().mThreadPool == null) {
            getInstance().mThreadPool = new ThreadPool();
        }

        return getInstance().mThreadPool;
    }

    public WeakReference<Activity> getLastPausedActivity() {
        return mLastPausedActivity;
    }

    /**
     * Asks the message receiver to query messages, passing 1L. Nothing happens when no receiver is
     * set.
     */
    public static void getMessageManual() {
        if (MessageApp.getMessageReceiver() != null) {
            MessageApp.getMessageReceiver().onRequireQueryMessage(1L);
        }
    }

    /**
     * Caches the context's Resources on the first call. This hides the Application method of the
     * same name through a static one.
     */
    public synchronized static Resources getResources() {
        if (mResources == null) {
            mResources = mContext.getResources();
        }
        return mResources;
    }

    public static void addOnAppListener(OnAppListener appListener) {
        if (appListener == null) {
            return;
        }
        // A null listener is ignored, and adding the same listener twice keeps a single entry.
        getInstance().mAppListener.put(appListener, null);
    }

    public static void removeOnAppListener(OnAppListener appListener) {
        if (appListener == null) {
            return;
        }
        getInstance().mAppListener.remove(appListener);
    }

    /**
     * There is no matching remove method. The entry goes away only when the listener is garbage
     * collected.
     */
    public static void addOnWeakAppListener(OnAppListener appListener) {
        if (appListener == null) {
            return;
        }
        getInstance().mWeakAppListener.put(appListener, null);
    }

    /**
     * Runs on a new thread. The badge prefers the count without muted notices and falls back to
     * the full count. For example, 5 unread with 0 unmuted shows 5, 5 unread with 2 unmuted shows
     * 2, and 0 with 0 removes the badge. Logged out, the badge is removed.
     */
    public void showUnreadMsgBadge() {
        if (ShortcutBadger.isBadgeCounterSupported(getContext())) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    if (LogonHelper.isLoggedIn()) {
                        int unreadCount = getUserMessageApp().getUnreadCount();
                        int unreadCountWithoutMuteNotice = getUserMessageApp().getUnreadCountWithoutMuteNotice();
                        if (unreadCountWithoutMuteNotice == 0) {
                            if (unreadCount == 0) {
                                ShortcutBadger.removeCount(ModuleApplication.getContext());
                            } else {
                                ShortcutBadger.applyCount(ModuleApplication.getContext(), unreadCount);
                            }
                        } else {
                            ShortcutBadger.applyCount(ModuleApplication.getContext(), unreadCountWithoutMuteNotice);
                        }
                    } else {
                        ShortcutBadger.removeCount(getContext());
                    }
                }
            }).start();
        }
    }

    /**
     * At most one license dialog is tracked. Its dismiss listener sets this back to null.
     */
    private static AlertDialog mLicenseExpiredAlertDialog = null;

    /**
     * Skips everything when there is no current activity or it is finishing. A dialog already
     * showing is kept, so its message is not refreshed. The dialog cannot be cancelled, and its
     * only button exits the app.
     */
    public synchronized static void showLicenseExpiredHint(Timestamp expiredTime) {
        Activity currentActivity = GlobalActivityManager.currentActivity();
        if (currentActivity == null || currentActivity.isFinishing()) {
            return;
        }
        String msg;
        if (expiredTime == null) {
            msg = getContext().getString(R.string.license_have_expired_msg);
        } else {
            msg = getContext().getString(R.string.license_have_expired_msg_with_date, DateUtils.changeDateStringCN(expiredTime.getTime()));
        }
        if (mLicenseExpiredAlertDialog == null
                || !mLicenseExpiredAlertDialog.isShowing()) {
            mLicenseExpiredAlertDialog = new AlertDialog.Builder(
                    currentActivity).setTitle(R.string.license_have_expired_title)
                    .setMessage(msg)
                    .setPositiveButton(R.string.license_exit_app, (dialog, which) ->  GlobalActivityManager.exitApp(getContext())
                    ).setOnDismissListener(dialog -> mLicenseExpiredAlertDialog = null).setCancelable(false)
                    .create();
        }
        if (!mLicenseExpiredAlertDialog.isShowing()) {
            mLicenseExpiredAlertDialog.show();
        }
    }

    private void registerActivityLifecycleCallbacks() {
        mApplication.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityStopped(Activity activity) {
                // Fires background only when the last started activity stops. For example, going
                // from A to B starts B (count 2) before A stops (count 1), so no false switch
                // occurs.
                activityCount--;
                if (activityCount == 0) {
                    // run in background
                    if (OSUtils.isMIUI()) {
                        // On MIUI the custom toast is shown only when overlays are allowed from
                        // API 23 (M) on, and always below it. An IllegalStateException from show
                        // is caught.
                        if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && Settings.canDrawOverlays(mContext)) || (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M)) {
                            try {
                                CustomToast.makeText(mContext, mContext.getString(R.string.app_run_in_background), 0L).show();
                            } catch (IllegalStateException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        ToastManager.show(mContext, R.string.app_run_in_background);
                    }
                    if (mAppListener != null) {
                        for (OnAppListener listener : mAppListener.keySet()) {
                            listener.onForegroundToBackground();
                        }
                    }

                    if (mWeakAppListener != null) {
                        for (OnAppListener listener : mWeakAppListener.keySet()) {
                            listener.onForegroundToBackground();
                        }
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Checked before the increment, so only the step from 0 to 1 counts as returning
                // to the foreground.
                if (activityCount == 0) {

                    if (mAppListener != null) {
                        for (OnAppListener listener : mAppListener.keySet()) {
                            listener.onBackgroundToForeground();
                        }
                    }

                    if (mWeakAppListener != null) {
                        for (OnAppListener listener : mWeakAppListener.keySet()) {
                            listener.onBackgroundToForeground();
                        }
                    }
                }

                activityCount++;

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Held weakly so a paused activity can still be garbage collected.
                mLastPausedActivity = new WeakReference<Activity>(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                GlobalActivityManager.removeActivity(activity);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The language is applied to both the application and the activity before the
                // activity is registered, so its resources use the chosen locale.
                LanguageUtils.applyAppLanguage(mApplication);
                LanguageUtils.applyAppLanguage(activity);
                GlobalActivityManager.addActivity(activity);
            }
        });

    }

    static {
        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        //enable refresh view
        SmartRefreshLayout.setDefaultRefreshInitializer(new DefaultRefreshInitializer() {
            @Override
            public void initialize(@NonNull Context context, @NonNull RefreshLayout layout) {
                // Set at class load, so every SmartRefreshLayout created afterwards gets these
                // defaults unless it overrides them.
                layout.setEnableAutoLoadMore(true);
                layout.setEnableOverScrollDrag(false);
                layout.setEnableOverScrollBounce(true);//是否启用越界回弹
                layout.setEnableLoadMoreWhenContentNotFull(false);
                layout.setEnableScrollContentWhenRefreshed(true);
                layout.setEnableFooterFollowWhenNoMoreData(true);
                layout.setReboundDuration(RefreshConstant.ANIM_DURATION_LONG);
                // A rate of 3.0 lets the header be dragged up to three times its height, while the
                // footer is limited to its own height.
                layout.setHeaderMaxDragRate(3.0f);
                layout.setFooterMaxDragRate(1.0f);
            }
        });
        //设置默认 Header
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Every refresh layout gets these app-specific header and footer views unless it
                // sets its own.
                return new SmartRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout refreshLayout) {
                return new SmartRefreshFooter(context);
            }
        });
    }

    /**
     * Called from the activity lifecycle callbacks on the main thread, once for each transition,
     * strong listeners first and then weak ones.
     */
    public interface OnAppListener {
        void onForegroundToBackground();

        void onBackgroundToForeground();
    }

    /**
     * Region events from the RegionBootstrap arrive here and in the two callbacks below. All three
     * are empty, so they are ignored.
     */
    @Override
    public void didEnterRegion(Region region) {

    }

    @Override
    public void didExitRegion(Region region) {

    }

    @Override
    public void didDetermineStateForRegion(int state, Region region) {

    }

}
