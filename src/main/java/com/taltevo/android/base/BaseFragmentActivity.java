/*
 * Provides shared behaviour for AppCompat activities: app locale, a fixed font scale, title bars,
 * progress dialogs, top tips and session handling. onCreate applies an orientation workaround on
 * API 26 and reads the displayName and backToMain extras. It then builds a custom action bar over
 * the support one, registers with EventBus and schedules onDelayInit once the first frame is about
 * to draw. Auth changes arrive as AuthChangedEvent and are debounced through mMainHandler for 200
 * ms while the window has focus. They then lead to a re-login, a kick-off dialog or a forced
 * logout. onResume and onPause connect and disconnect the message client unless that is turned
 * off, and onDestroy undoes the registrations, pending callbacks and requests set up earlier.
 */
package com.taltevo.android.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.Constant;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.i18n.LanguageUtils;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.common.navigationbar.model.HomeMenuItem;
import com.taltevo.android.common.navigationbar.model.Parameter;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.manager.CrashMonitorManager;
import com.taltevo.android.rest.RestConfigs;
import com.taltevo.android.rest.user.LogonByTokenRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.tools.NotificationUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.AppManager;
import com.taltevo.android.utils.Logger;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.AuthorizationState;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonByTokenCommand;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseFragmentActivity extends AppCompatActivity implements Constant {
    private static final String TAG = BaseFragmentActivity.class.getSimpleName();

    // message
    private static final int MSG_CODE_AUTH_STATUS_CHANGED = 1;

    // key
    private static final String KEY_AUTH_STATE = "state";
    private static final String KEY_AUTH_DESC = "desc";

    /**
     * A single dialog shared by every showProgress and showProgressDialog call; it is created
     * lazily, dismissed in onPause and dropped in onDestroy.
     */
    protected ProgressDialog mProgressDialog;
    /**
     * When true, the home menu item and the custom bar's back button finish this activity; when
     * false, the back button forwards a HomeMenuItem to onOptionsItemSelected instead.
     */
    protected boolean mSupportHomeMenuFinish = true;
    /**
     * Filled from the displayName intent extra in parseArguments; it is null when the extra is
     * absent.
     */
    protected String mActionBarTitle;
    /**
     * Built in initActionBar only when a support action bar exists; setTitle, setSubtitle and
     * getPageTitle prefer it over mBaseToolbar.
     */
    private BaseActionBar mBaseActionBar;
    public BaseToolbar mBaseToolbar;
    /**
     * The fragment that last started an activity through startActivityFromFragment; it gets the
     * next result and is then cleared, so only one pending caller is tracked and a later call
     * replaces an earlier one.
     */
    private Fragment mFragmentCaller;
    /**
     * Both flags default to true and are read on each onResume and onPause; the logout paths clear
     * the pause flag so that onPause does not issue disconnect(false) after their
     * disconnect(true).
     */
    private boolean mConnectMessageClientOnResume = true;
    private boolean mDisconnectMessageClientOnPause = true;
    /**
     * Set from the backToMain extra; when true, back navigation opens MainActivity first if it is
     * not already running.
     */
    public boolean mBackToMain = false;
    /**
     * True between onResume and onPause, and exposed through isForeground().
     */
    private boolean isForeground;


    /**
     * Posted 150 ms after the first pre-draw. The isFinishing check keeps onDelayInit off an
     * activity already closing, and onDestroy removes the runnable if it is still queued.
     */
    private Runnable delayInitRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                onDelayInit();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // On API 26 exactly, the platform rejects a fixed orientation for a translucent or
        // floating activity, so the orientation in the activity's info is reset to unspecified
        // before super.onCreate runs its checks.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            boolean result = fixOrientation();
            Logger.i(TAG, "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        // Intent extras are read after super.onCreate, so mBackToMain is set before any back press
        // can reach backToMain.
        parseArguments();
        ActionBar actionBar = getSupportActionBar();
        // Without a support action bar no BaseActionBar is created, and title calls fall back to
        // mBaseToolbar or to nothing.
        if(actionBar != null) {
            actionBar.setElevation(0);
            initActionBar();
        }

        // Guarded because registering the same subscriber twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        updateLocale();
        // The pre-draw listener removes itself on its first call, so onDelayInit is scheduled once
        // per onCreate, after the first layout. Returning true lets that frame draw.
        final View view = getWindow().getDecorView().findViewById(android.R.id.content);
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                if (!isFinishing()) {
                    TaltevoApp.getMainHandler().postDelayed(delayInitRunnable, 150);
                }
                return true;
            }
        });
    }

    /**
     * if SDK_LEVEL [24, 25], re-apply the current app locale to the resources.
     */
    private void updateLocale(){
        // Applies only on API 24 and 25, in addition to the wrap that attachBaseContext does on
        // every level; a null app locale leaves the resources as they are.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1){
            Locale currentAppLocale = LanguageUtils.getCurrentAppLocale();
            if (currentAppLocale != null){
                LanguageUtils.setAppLocale(this,currentAppLocale);
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's chosen locale before any resources are loaded;
        // with no chosen locale the system context is used unchanged.
        Locale currentAppLocale = LanguageUtils.getCurrentAppLocale();
        if (currentAppLocale != null){
            super.attachBaseContext(LanguageUtils.wrap(newBase, currentAppLocale));
        }else {
            super.attachBaseContext(newBase);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Mirrors the onCreate workaround: on API 26, translucent or floating activities drop
        // every orientation request instead of passing it to the platform.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            Logger.i(TAG, "avoid calling setRequestedOrientation when Oreo.");
            return;
        }
        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Reaches the private mActivityInfo field of Activity by reflection and sets its
     * screenOrientation to unspecified. It returns false when the field is missing or
     * inaccessible, which leaves the orientation as declared.
     */
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            o.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {    //getDeclaredField也有可能出现NoSuchFieldException而不是IllegalAccessException
            e.printStackTrace();
        }

        return false;
    }

    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the framework's internal Window styleable so that
            // ActivityInfo.isTranslucentOrFloating can judge this activity's theme; any reflection
            // failure yields false, and the API 26 workarounds are then skipped.
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray typedArray = this.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // The method is static, so invoke takes null as its receiver.
            isTranslucentOrFloating = (boolean) m.invoke(null, typedArray);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isTranslucentOrFloating;
    }

    /**
     * init mActionBar
     */
    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }
        // The support bar's current title seeds the custom bar, with null turned into an empty
        // string; type 0 is passed through as given.
        CharSequence title = actionBar.getTitle() == null ? "" : actionBar.getTitle();
        mBaseActionBar = new BaseActionBar(this);
        Parameter parameter = new Parameter();
        parameter.setType(0);
        parameter.setTitle(title.toString());
        mBaseActionBar.setParameter(parameter);
        mBaseActionBar.setOnToolbarClickListener(new BaseActionBar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                ELog.e("mBaseActionBar nfc","mBackToMain=" + mBackToMain);
                // backToMain is checked first: when it opens MainActivity, this activity is
                // already finished and nothing else runs.
                if (backToMain()) {
                    return;
                }
                if (mSupportHomeMenuFinish) {
                    finish();
                } else {
                    // Routes back through onOptionsItemSelected with a HomeMenuItem, so subclasses
                    // handle it like a menu tap; since mSupportHomeMenuFinish is false here, the
                    // item goes on to the click throttle.
                    onOptionsItemSelected(new HomeMenuItem());
                }
            }

            @Override
            public void onTitleClick(String title) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;

        // The network state is refreshed each time the activity returns to the foreground.
        TaltevoApp.getNetHelper().updateState();

        if(mConnectMessageClientOnResume) {
            TaltevoApp.getClientController().connect();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        // Dismisses any progress dialog so that it is not left showing while the activity is
        // paused.
        hideProgressDialog();

        if(mDisconnectMessageClientOnPause) {
            TaltevoApp.getClientController().disconnect(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the dialog reference; a later showProgress on this instance would build a new
        // dialog.
        mProgressDialog = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Queued auth messages and the delayed init are removed so that neither runs against a
        // destroyed activity.
        if (mMainHandler != null) {
            mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
        }
        TaltevoApp.getMainHandler().removeCallbacks(delayInitRunnable);

        // Cancels image loads and REST requests tagged with this activity; executeRequest tags
        // requests with it.
        RequestManager.cancelAll(this);
        RestRequestManager.cancelAll(this);

        // The crash reporting scene tag is reset only when isChangeSceneTag reports that this
        // activity changed it.
        if(CrashMonitorManager.isChangeSceneTag(this)){
            CrashMonitorManager.resetBuglySceneTag(this);
        }
        super.onDestroy();
    }

    /**
     * Hook for subclasses, run on the app main handler about 150 ms after the first draw unless
     * the activity is finishing; it is empty here.
     */
    protected void onDelayInit(){

    }
    /**
     * mActionBar title method
     */
    @Override
    public void setTitle(int titleId) {
        // getString returns a String, so this call resolves to the setTitle(String) overload below
        // and goes through the custom bars.
        setTitle(getString(titleId));
    }

    public void setSupportHomeButtonFinish(boolean supportHomeMenuFinish) {
        mSupportHomeMenuFinish = supportHomeMenuFinish;
    }

    /**
     * Last accepted click time per menu item id, used by onOptionsItemSelected to throttle
     * repeated taps; the entries live as long as the activity.
     */
    private Map<Integer, Long> mClickTimeMap = new HashMap<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When mSupportHomeMenuFinish is set, home finishes at once, before the throttle and
        // outside it.
        if (mSupportHomeMenuFinish) {
            if (item.getItemId() == android.R.id.home) {
                finish();
                return true;
            }
        }

        // A missing entry counts as time 0, so a first tap passes. Example: with a stored 1000 and
        // a tap at 1000 + RESPONSE_GAP_TIME, the gap equals the limit and the tap is not accepted;
        // one millisecond later it is, and the entry moves to the new time.
        long currentTime = System.currentTimeMillis();
        long gap = currentTime - (mClickTimeMap.containsKey(item.getItemId()) && mClickTimeMap.get(item.getItemId()) != null ? mClickTimeMap.get(item.getItemId()) : 0);
        if (gap > MildClickListener.RESPONSE_GAP_TIME) {
            mClickTimeMap.put(item.getItemId(), currentTime);
            return onOptionsItemMildSelected(item);
        }
        // Throttled taps never reach onOptionsItemMildSelected and go to the framework's handling
        // instead.
        return super.onOptionsItemSelected(item);
    }

    /**
     * 对重要的按钮点击事件添加防执行过快限制（必须自己在onOptionsItemMildSelected中手动判断item id）
     */
    public boolean onOptionsItemMildSelected(MenuItem item) {
        // Returns false by default; overriding code checks the item id itself and returns true
        // when it handled the item.
        return false;
    }

    @Override
    public void startActivityFromFragment(Fragment fragment, Intent intent,
                                          int requestCode) {
        // Stores the fragment and passes the request code to the activity unchanged, so
        // onActivityResult can hand the result straight to that fragment.
        mFragmentCaller = fragment;
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With a stored caller, the result goes only to that fragment and not through super, and
        // the caller is cleared after one result.
        if (mFragmentCaller != null) {
            mFragmentCaller.onActivityResult(requestCode, resultCode, data);
            mFragmentCaller = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A non-default font scale is forced back by calling getResources, whose override rewrites
        // the configuration; the return value is not needed.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // When backToMain has opened MainActivity and finished, the default back handling is
        // skipped.
        if (backToMain()) {
            //back to main
            // do nothing
        } else {
            super.onBackPressed();
        }

    }

    /**
     * back to main
     */
    private boolean backToMain() {
        // Acts only when the backToMain extra was true and MainActivity is not already running. It
        // then starts MainActivity, finishes this activity and reports true; otherwise normal back
        // handling continues.
        if (mBackToMain) {
            if (!AppManager.isActivityLaunched(this, MainActivity.class)) {
                MainActivity.actionActivity(this);
                finish();
                return true;
            }
        }
        return false;
    }

    @Override
    public Resources getResources() {
        // Pins fontScale to 1 on every call, so text size ignores the system font setting.
        Resources resources = super.getResources();
        try {
            // 设置字体大小不随手机设置改变
            Configuration configuration = resources.getConfiguration();

            // From API 23 the configuration is written back on every call, even when fontScale was
            // already 1; below that it is updated only when a change was made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (resources.getConfiguration().fontScale != 1) {

                    configuration.fontScale = 1f;
                }
                resources.updateConfiguration(configuration,
                        resources.getDisplayMetrics());
            } else {
                if (resources.getConfiguration().fontScale != 1) {
                    configuration.fontScale = 1f;
                    resources.updateConfiguration(configuration,
                            resources.getDisplayMetrics());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resources;
    }

    public Resources getParentResources() {
        // Calls the superclass getResources directly, skipping the font scale rewrite that this
        // class's override does.
        return super.getResources();
    }

    /**
     * 通过反射获取默认显示密度
     */
    private int getDefaultDisplayDensity() {
        // Asks the window manager service, through reflection, for the initial density of display
        // 0; any failure returns -1. invoke ignores its receiver because getWindowManagerService
        // is static.
        try {
            Class<?> clazz = Class.forName("android.view.WindowManagerGlobal");
            Method getWindowManagerService = clazz.getMethod("getWindowManagerService");
            getWindowManagerService.setAccessible(true);
            Object iwindowManager = getWindowManagerService.invoke(clazz);
            Method getInitialDisplayDensity = iwindowManager.getClass().getMethod("getInitialDisplayDensity",
                    int.class);
            getInitialDisplayDensity.setAccessible(true);
            Object densityObj = getInitialDisplayDensity
                    .invoke(iwindowManager, 0);
            return (int) densityObj;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    public void showTopTip(String text) {
        showTopTip(text, false);
    }

    public void showTopTip(int resId) {
        showTopTip(getString(resId), false);
    }

    public void showTopTip(String text, boolean pin) {
        // Nothing is shown once the activity is finishing; pin is passed to TopTip unchanged.
        if (isFinishing()) {
            return;
        }
        TopTip.Param param = new TopTip.Param();
        param.message = text;
        param.pin = pin;
        TopTip.show(this, param);
    }

    public void showWarningTopTip(String text) {
        // Passes style 1 through to TopTip, while the plain overloads leave the style at its
        // default.
        showTopTip(text, false, 1);
    }

    public void showWarningTopTip(int resId) {
        showTopTip(getString(resId), false, 1);
    }


    public void showTopTip(String text, boolean pin, int style) {
        if (isFinishing()) {
            return;
        }
        TopTip.Param param = new TopTip.Param();
        param.message = text;
        param.style = style;
        param.pin = pin;
        TopTip.show(this, param);
    }

    public void showProgress() {
        showProgress(getString(R.string.waiting));
    }

    public void showProgress(String text) {
        // A null text or a finishing activity shows nothing. Otherwise the one shared dialog is
        // reused with its message replaced and made modal: touches outside are ignored, and
        // mProgressDialogListener consumes the back key.
        if (text == null || isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(text);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    public void showProgress(int resId) {
        showProgress(getString(resId));
    }

    public void showWaitingDialog() {
        // Message type 7 is passed as given to Utils.getProgressDialogMsg.
        showProgressDialog(7);
    }

    /**
     * 显示ProgressDialog
     *
     * @param msgType 提示文字类型
     */
    public void showProgressDialog(int msgType) {
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        // The text comes from Utils.getProgressDialogMsg for msgType; apart from that, the dialog
        // is set up as in showProgress.
        mProgressDialog.setMessage(Utils.getProgressDialogMsg(this, msgType));
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setOnKeyListener(mProgressDialogListener);
        mProgressDialog.show();
    }

    public void hideProgressDialog() {
        // Does nothing before the first dialog exists; the dismissed dialog object is kept for
        // reuse.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void hideProgress() {
        hideProgressDialog();
    }

    public void executeRequest(Request request) {
        // Passing this activity as the tag lets onDestroy cancel the request through
        // RestRequestManager.cancelAll.
        RestRequestManager.addRequest(request, this);
    }

    public void executeRequest(Object body, RestCallback callback, int requestId) {
        RestConfigs.executeCommand(this, body, callback, requestId, this);
    }

    public void executeCancel(Request request) {
        RestRequestManager.cancelRequest(request);
    }

    private void parseArguments() {
        // Both extras are optional: a missing displayName leaves the field null, and a missing
        // backToMain gives false.
        mActionBarTitle = getIntent().getStringExtra("displayName");
        mBackToMain = getIntent().getBooleanExtra("backToMain", false);
    }

    /**
     * 设置页面标题信息
     */
    public void setTitle(String title) {
        // Null or empty titles become empty strings, so the bars are cleared rather than left
        // unchanged. Priority is mBaseActionBar, then mBaseToolbar, then the support bar; when a
        // custom bar shows the text, the support bar's own title and subtitle are blanked so that
        // the text appears once.
        if (Utils.isNullString(title)) {
            title = "";
        }
        if (mBaseActionBar != null) {
            mBaseActionBar.setTitle(title);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setSubtitle("");
            }
        } else if (mBaseToolbar != null) {
            mBaseToolbar.setTitle(title);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setSubtitle("");
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title);
            }
        }
    }

    public String getPageTitle() {
        // Reads in the same priority as setTitle and returns an empty string when no bar holds a
        // title.
        if (mBaseActionBar != null) {
            return mBaseActionBar.getTitle();
        } else if (mBaseToolbar != null) {
            return mBaseToolbar.getTitle();
        } else if (getSupportActionBar() != null && getSupportActionBar().getTitle() != null) {
            return getSupportActionBar().getTitle().toString();
        } else {
            return "";
        }
    }

    /**
     * 设置sub title
     */
    public void setSubtitle(String subTitle) {
        // Unlike setTitle, a null or empty subtitle is ignored and the previous one stays.
        if (Utils.isNullString(subTitle)) {
            return;
        }

        if (mBaseActionBar != null) {
            mBaseActionBar.setSubtitle(subTitle);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setSubtitle("");
            }
        } else if (mBaseToolbar != null) {
            mBaseToolbar.setSubtitle(subTitle);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle("");
                getSupportActionBar().setSubtitle("");
            }
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setSubtitle(subTitle);
            }
        }
    }

    public void setSubtitle(int resId) {
        setSubtitle(getString(resId));
    }

    public void hideSoftInputFromWindow() {
        // Uses the application context to get the service; nothing happens without a focused view
        // or when that view has no window token.
        InputMethodManager imm = (InputMethodManager) TaltevoApp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = getCurrentFocus();
            if (view != null) {
                IBinder ib = view.getWindowToken();
                if (ib != null) {
                    imm.hideSoftInputFromWindow(ib, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    }

    public void setConnectMessageClientOnResume(boolean connectMessageClientOnResume) {
        this.mConnectMessageClientOnResume = connectMessageClientOnResume;
    }

    public void setDisconnectMessageClientOnPause(boolean disconnectMessageClientOnPause) {
        this.mDisconnectMessageClientOnPause = disconnectMessageClientOnPause;
    }

    /**
     * Created with no Looper argument, so it uses the looper of the main thread that constructs
     * the activity. On delivery it unpacks the state and description, then removes any auth
     * messages still queued.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CODE_AUTH_STATUS_CHANGED:
                    Bundle data = msg.getData();
                    if (data != null) {
                        authStatusChanged(AuthorizationState.fromCode(data.getInt(KEY_AUTH_STATE)),
                                data.getString(KEY_AUTH_DESC));
                    }
                    mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                    break;
            }
        }
    };

    /**
     * 对message的事件注册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthStatusChangedEvent(AuthChangedEvent event) {
        // Events are dropped while the window lacks focus. Each accepted event replaces any queued
        // one and is delivered 200 ms later, so with two events 50 ms apart only the second
        // reaches authStatusChanged. Any exception is printed and the event is lost.
        if (event == null) {
            return;
        }

        try {
            AuthorizationState authorizationState = AuthorizationState.fromCode(event.status);
            String desc = event.desc;
            if (mMainHandler == null) {
                return;
            }
            // 只在窗口有焦点时处理
            if (!hasWindowFocus()) {
                return;
            }
            Bundle data = new Bundle();
            data.putInt(KEY_AUTH_STATE, authorizationState.code);
            data.putString(KEY_AUTH_DESC, desc);

            Message message = new Message();
            message.what = MSG_CODE_AUTH_STATUS_CHANGED;
            message.setData(data);

            if (mMainHandler != null) {
                mMainHandler.removeMessages(MSG_CODE_AUTH_STATUS_CHANGED);
                mMainHandler.sendMessageDelayed(message, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void authStatusChanged(AuthorizationState authState, String desc) {
        // A null state or a finishing activity ends here; states without a case, such as SUCCESS,
        // also do nothing.
        if (authState == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        switch (authState) {
            case IDLE:
                // IDLE hands off to AccessController with Access.AUTH.
                AccessController.verify(this, Access.AUTH);
                break;
            case INVALID:
                // INVALID tries a silent re-login with the cached token and the configured
                // namespace. Success posts a SUCCESS AuthChangedEvent through EventBus; failure
                // logs out, shuts down the message client and opens the logon screen.
                LogonByTokenCommand cmd = new LogonByTokenCommand();
                cmd.setLoginToken(UserInfoCache.getToken());
                cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
                LogonByTokenRequest request = new LogonByTokenRequest(this, cmd);
                request.setRestCallback(new RestCallback() {
                    @Override
                    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                        EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.SUCCESS.code));
                        return true;
                    }

                    @Override
                    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                        //如果登录失败 就直接跳到登录页面
                        NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                        // Logout order: cancel notification 1, go offline, stop onPause from
                        // disconnecting again, disconnect with true, open LogonActivity, then
                        // finish.
                        LogonHelper.offLine(BaseFragmentActivity.this);
                        // logout, and disconnect message client
                        BaseFragmentActivity.this.setDisconnectMessageClientOnPause(false);
                        TaltevoApp.getClientController().disconnect(true);

                        LogonActivity.actionActivity(BaseFragmentActivity.this);
                        BaseFragmentActivity.this.finish();
                        return true;
                    }

                    @Override
                    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

                    }
                });

                // setIgnoreHistory(true) is applied to the built call; when call() returns null,
                // null is passed on to executeRequest.
                executeRequest(request.call() != null ? request.call().setIgnoreHistory(true) : null);
                break;
            case KICK_OFF:
                // 在退出了登录或者token失效之后，忽略被踢下线的消息
                if(!LogonHelper.isLoggedIn() && Utils.isNullString(UserInfoCache.getToken())){
                    return;
                }
                // logout, and disconnect message client
                AlertDialog.Builder b = new AlertDialog.Builder(this);
                b.setTitle(R.string.prompt_dialog_title);
                b.setMessage(desc);
                b.setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        NotificationUtils.cancelNotification(BaseFragmentActivity.this, 1);
                        LogonHelper.offLine(BaseFragmentActivity.this);
                        BaseFragmentActivity.this.setDisconnectMessageClientOnPause(false);
                        TaltevoApp.getClientController().disconnect(true);

                        LogonActivity.actionActivity(BaseFragmentActivity.this);
                    }
                });
                AlertDialog d = b.create();
                d.setCancelable(false);
                d.setCanceledOnTouchOutside(false);
                d.show();
                break;
            case EXIT:
                // EXIT runs the forced logout and finishes, except when the base context is a
                // LogonActivity.
                if (!(getBaseContext() instanceof LogonActivity)) {
                    NotificationUtils.cancelNotification(this, 1);
                    LogonHelper.offLine(this);
                    // logout, and disconnect message client
                    BaseFragmentActivity.this.setDisconnectMessageClientOnPause(false);
                    TaltevoApp.getClientController().disconnect(true);

                    LogonActivity.actionActivity(this);
                    finish();
                }
                break;
        }
    }

    public boolean isForeground() {
        return isForeground;
    }

    /**
     * Consumes the back key so that progress dialogs cannot be closed with it; every other key is
     * left to the dialog.
     */
    private DialogInterface.OnKeyListener mProgressDialogListener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 屏蔽返回键
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        }
    };

    /**
     * Null when onCreate found no support action bar.
     */
    public BaseActionBar getBaseActionBar() {
        return mBaseActionBar;
    }

}
