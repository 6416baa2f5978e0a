/*
 * Shows one web page inside a fragment and drives the loading state around it. refresh takes the
 * URL from the arguments, from a JSON "param" block, or from a cached preference. It then loads
 * the URL directly, hands it to the OAuth controller, requests a signature first, or fetches an
 * entry URL when none is known. The web view's callbacks arrive as EventBus events, each filtered
 * to this fragment's mWebView, and they update a WebViewProgress overlay, a one-minute load timer,
 * the title and the toolbar. An ActivityProxy gives the web view a way to start activities, post
 * titles, toggle bars and submit jobs to the app thread pool. onCreateView must run before
 * onViewCreated, which builds the view and calls refresh; onDestroy undoes the registrations they
 * make.
 */
package com.taltevo.android.browser.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.actions.EHAction;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.ActivityProxy;
import com.taltevo.android.browser.Controller;
import com.taltevo.android.browser.MyWebView;
import com.taltevo.android.browser.RequestProxy;
import com.taltevo.android.browser.WebPage;
import com.taltevo.android.browser.event.HideMenuEvent;
import com.taltevo.android.browser.event.ShowMenuEvent;
import com.taltevo.android.browser.event.StartLoadUrlEvent;
import com.taltevo.android.browser.features.MenuFeature;
import com.taltevo.android.browser.oauth.FragmentFilter;
import com.taltevo.android.browser.oauth.Oauth;
import com.taltevo.android.browser.oauth.OauthController;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.browser.utils.WebUtils;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.webview.JsCallbackEvent;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.events.webview.WebViewChooseFileResultEvent;
import com.taltevo.android.events.webview.WebViewH5ConfigTitleEvent;
import com.taltevo.android.nirvana.base.BaseFragment;
import com.taltevo.android.nirvana.utils.ActivityUtils;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.rest.user.ListTreasureRequest;
import com.taltevo.android.sdk.widget.MildMenuItemClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.WhiteListUtils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.ComboType;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.user.ListTreasureResponse;
import com.taltevo.rest.user.ListTreasureRestResponse;

import java.util.WeakHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RestCallback for the entry and signature requests, scroll and progress callbacks from
 * the web view and its overlay, and app foreground and background changes.
 */
public class WebViewFragment extends BaseFragment implements RestCallback,
        MyWebView.OnScrollListener, WebViewProgress.Callback, TaltevoApp.OnAppListener {

    /**
     * Log tag for the ELog calls in refresh, loadPage and proxyJob.
     */
    private static final String TAG = WebViewFragment.class.getSimpleName();

    /**
     * "url" is both a Bundle key and the JSON key in the "param" block and in the payload that
     * loadPage hands to the web view.
     */
    private static final String KEY_TARGET_URL = "url";
    /**
     * Preference key: when set, refresh replaces mUrl with the value stored under it, and a signed
     * URL is saved back under it.
     */
    private static final String KEY_CACHE_KEY = "key_cache_key";
    /**
     * Read from the Bundle or the "param" JSON; it picks the nested layout, the wrap-content
     * height with margins, the picture listener and the suppression of titles.
     */
    private static final String KEY_IS_NESTED = "key_is_nested";
    private static final String KEY_DISPLAY_NAME = "key_display_name";
    private static final String KEY_INDEX = "key_index";
    /**
     * Byte flag read in onViewCreated; the disclaimer dialog is considered only when it equals
     * TrueOrFalseFlag.TRUE.
     */
    private static final String KEY_DECLARE_FLAG = "declareFlag";
    /**
     * Request code for activities the web view starts through activityProxy; onJsCallbackEvent
     * hands back results only for this code.
     */
    public static final int REQUEST_JS = 999;

    /**
     * 链接 key，统一为 mUrl
     */
    private String mUrl;

    /**
     * Set by refresh from the JSON block or the Bundle.
     */
    private String mCacheKey;
    /**
     * Set by parseArguments before any layout is inflated.
     */
    private boolean isNested;

    /**
     * Title used on the first history entry; onReceivedTitle prefers it over the page's own title
     * there.
     */
    private String mDisplayName;
    private MyWebView mWebView;
    /**
     * Obtained from Controller in onCreateView and returned to it in onDestroy or when the view is
     * recreated.
     */
    private WebPage webPage;

    /**
     * Overlay created in onViewCreated; its getProgress values (1 to 5) select the branches in the
     * load, error and back handlers.
     */
    private WebViewProgress mProgress;
    private ProgressBar mProgressBar;

    /**
     * Request ids that onRestComplete, onRestError and onRestStateChanged switch on to tell the
     * entry request from the signature request.
     */
    private static final int REST_ID_LOAD_ENTRY = 1;
    private static final int REST_ID_SIGNATURE = 2;

    /**
     * Pending result holder from the last startActivityForResult through the proxy; it is cleared
     * once a result is set, so each holder receives at most one result.
     */
    private RequestProxy.RequestResult RequestResult;
    /**
     * True between onResume and onPause; the page and menu events return early while it is false,
     * and proxyJob uses it to set or clear the foreground bit.
     */
    private boolean isActive;

    /**
     * Fetched lazily from TaltevoApp the first time proxyJob runs.
     */
    private ThreadPool threadPool;
    /**
     * Futures from proxyJob held as weak keys, so they are kept only while the caller still
     * references them; onResume, onPause and onDetach walk this set.
     */
    private WeakHashMap<Future, Void> subThread = new WeakHashMap<>();

    /**
     * Runs the 200 ms delayed check in onPageFinished.
     */
    private Handler mHandler = new Handler();

    // 网页标题
    private String mHtmlTitle;

    /**
     * Boxed flag, defaulting to true from the Bundle; it gates the menu events, the status-bar
     * padding, the search statistics and the login prompt.
     */
    private Boolean isKeyIndex;

    private FrameLayout mFrameRoot;
    private LinearLayout mLayoutContainer;

    private boolean mGotoLoginWhileError = false;

    /**
     * Toggled by ShowMenuEvent and HideMenuEvent; h5ConfigToolbar inflates the menu only while it
     * is true.
     */
    private boolean mShowMenu = true;

    /**
     * Looked up again on each h5ConfigToolbar call; it stays null when the layout has no toolbar,
     * and updateAlerts then does nothing.
     */
    private Toolbar mToolbar;
    /**
     * 在主线程刷新消息提示
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEW_HINT) {
                updateAlerts();
            }
        }
    };

    /**
     * Only message code mainHandler handles.
     */
    private static final int MSG_NEW_HINT = 1;
    /**
     * Zero delay: the message is queued at once, and removeMessages before each send drops a copy
     * that is still waiting.
     */
    private static final int DELAY_MSG = 0;

    public WebViewFragment() {
    }

    /**
     * Arguments for a plain page: the URL, an optional cache key and the nested flag; the display
     * name and declare flag are absent, so the defaults in parseArguments and onViewCreated apply.
     */
    public static WebViewFragment newInstance(String url, String cacheKey, boolean isNested) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TARGET_URL, url);
        args.putString(KEY_CACHE_KEY, cacheKey);
        args.putBoolean(KEY_IS_NESTED, isNested);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 附带显示标题参数（KEY_DISPLAY_NAME）
     */
    public static WebViewFragment newInstance(String url, String cacheKey, boolean isNested, String displayName) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TARGET_URL, url);
        args.putString(KEY_CACHE_KEY, cacheKey);
        args.putBoolean(KEY_IS_NESTED, isNested);
        args.putString(KEY_DISPLAY_NAME, displayName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the key-index flag and the disclaimer flag; a TRUE flag makes onViewCreated consider
     * the disclaimer dialog.
     */
    public static WebViewFragment newInstance(String url, String cacheKey, boolean isNested, boolean keyIndex, byte declareFlag) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TARGET_URL, url);
        args.putString(KEY_CACHE_KEY, cacheKey);
        args.putBoolean(KEY_IS_NESTED, isNested);
        args.putBoolean(KEY_INDEX, keyIndex);
        args.putByte(KEY_DECLARE_FLAG, declareFlag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Applies a page-supplied toolbar title, but only in MainActivity, while active, for this
     * fragment's web view, and when isKeyIndex is set; the menu is rebuilt, then the toolbar is
     * shown and the view is padded by the status-bar height.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebviewConfigTitleEvent(WebViewH5ConfigTitleEvent event) {
        if (event == null) {
            return;
        }
        // Every event handler below checks isFinishing first, so events posted while the host is
        // closing change nothing.
        if (isFinishing()) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            if (!isActive) {
                return;
            }
            if (event.webView == null) {
                return;
            }
            if (event.webView != mWebView) {
                return;
            }
            // Unboxes isKeyIndex, which parseArguments always sets before events can arrive.
            if (!isKeyIndex) {
                return;
            }
            h5ConfigToolbar();
            if (mToolbar != null) {
                mToolbar.setVisibility(View.VISIBLE);
                mToolbar.setTitle(event.title);
                if (getView() != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                    }
                }
            }
        }
    }

    /**
     * Starts the load timeout for this web view and turns on zoom for URLs that ask for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageStarted(PageStartedEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (!isActive) {
            return;
        }
        if (event.webView != mWebView) {
            return;
        }

        // Kept so that onReceivedError can tell a main-frame failure from the failure of any other
        // resource.
        pageStartedUrl = event.startUrl;
        // 60 000 ms timeout with one-second ticks that do nothing; only onFinish matters.
        mCountDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (getActivity() == null
                        || getActivity().isFinishing()) {
                    return;
                }
                // Progress states 2 and 3 count as already settled, so the timeout leaves them
                // alone; any other state is replaced by the load error with a retry button.
                if (mProgress.getProgress() == 2
                        || mProgress.getProgress() == 3) {
                    return;
                }
                setWebTitle("");
                mProgress.error(-1, getString(R.string.load_error), getString(R.string.webview_retry));
                cancelCountDownTimer();
            }
        };

        if (mCountDownTimer != null) {
            mCountDownTimer.start();
        }
        Uri uri = Uri.parse(pageStartedUrl);
        if (!Utils.isNullString(uri.getHost()) && !Utils.isNullString(uri.getQueryParameter("supportZoom"))) {
            mWebView.getSettings().setSupportZoom(true);
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setDisplayZoomControls(false);
        }
    }

    /**
     * URL reported by the latest PageStartedEvent; null until the first page starts.
     */
    private String pageStartedUrl;

    /**
     * Sets the title and ends the loading state when this web view finishes a page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageFinished(PageFinishedEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (!isActive) {
            return;
        }
        if (event.webView != mWebView) {
            return;
        }

        // The title is set here only on the first history entry: the HTML title if one was
        // received, else the display name, else an empty string.
        if (!mWebView.canGoBack()) {
            if (!Utils.isNullString(mHtmlTitle)) {
                setWebTitle(mHtmlTitle);
            } else {
                setWebTitle(Utils.isNullString(mDisplayName) ? "" : mDisplayName);
            }
        }
        cancelCountDownTimer();
        // State 1 is switched to success after 200 ms, and the state is checked again inside the
        // runnable because an error or another load can change it in between.
        if (ActivityUtils.checkNotNull(mProgress).getProgress() == 1) {
            mHandler.postDelayed(() -> {
                if (ActivityUtils.checkNotNull(mProgress).getProgress() == 1) {
                    ActivityUtils.checkNotNull(mProgress).loadingSuccess();
                }
            }, 200);
        }
    }

    /**
     * Shows the error page only when the failing URL is the one most recently started, so failures
     * of sub-resources or older loads are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedError(ReceivedErrorEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        String errorUrl = event.errorUrl;
        if (isFinishing()) {
            return;
        }
        if (!isActive) {
            return;
        }
        if (event.webView != mWebView) {
            return;
        }
        if (null != pageStartedUrl && errorUrl.equals(pageStartedUrl)) {
            // A plain load error, so retry reloads the page instead of opening login.
            mGotoLoginWhileError = false;
            cancelCountDownTimer();
            ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, event.errorDesc, getString(R.string.webview_retry), mWebView.canGoBack());
            //网页加载失败时，给title设置为""，防止网页挂了之后显示网页之前一个页面的title
            activityProxy.setTitle("");
        }
    }

    /**
     * Delivers the result of an activity started through activityProxy.startActivityForResult to
     * the waiting holder, then clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJsCallbackEvent(JsCallbackEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (REQUEST_JS == event.requestCode) {
            if (RequestResult != null) {
                RequestResult.setResultData(event.resultCode, event.intent);
                RequestResult = null;
            }
        }
    }

    /**
     * Passes file-chooser results with request code 888 to the web view; other codes are ignored
     * here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseFileResultEvent(WebViewChooseFileResultEvent event) {
        if (event == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }
        //上传文件返回时
        if (888 == event.requestCode) {
            mWebView.onActivityResult(event.requestCode, event.resultCode, event.intent);
        }
    }

    /**
     * While the overlay is in state 4 or 5, keeps its back button in step with whether the web
     * view can go back after a history change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVisitedHistoryUpdate(VisitedHistoryUpdateEvent event) {
        if (event == null) {
            return;
        }
        if (event.webView == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (event.webView != mWebView) {
            return;
        }

        if (ActivityUtils.checkNotNull(mProgress).getProgress() == 4) {
            ActivityUtils.checkNotNull(mProgress).setBackEnable(mWebView.canGoBack());
        } else if (ActivityUtils.checkNotNull(mProgress).getProgress() == 5) {
            ActivityUtils.checkNotNull(mProgress).setBackEnable(mWebView.canGoBack());
        }
    }

    /**
     * Mirrors page progress on the thin bar, hiding it and resetting it to zero once it reaches
     * its maximum, so the next load starts from empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChanged(ProgressChangedEvent event) {
        if (event == null) {
            return;
        }
        if (event.webView == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (event.webView != mWebView) {
            return;
        }
        if (mProgressBar != null) {
            mProgressBar.setProgress(event.progress);
            if (mProgressBar.getProgress() == mProgressBar.getMax()) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar.setProgress(0);
            } else {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * The network-blocked page is shown even while the fragment is inactive, since this handler
     * does not check isActive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkBlocked(NetworkBlockedEvent event) {
        if (event == null) {
            return;
        }
        if (event.webView == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (event.webView != mWebView) {
            return;
        }
        cancelCountDownTimer();
        ActivityUtils.checkNotNull(mProgress).networkblocked();
        ActivityUtils.checkNotNull(mProgress).setBackEnable(mWebView.canGoBack());

        //网页加载失败时，给title设置为""，防止网页挂了之后显示网页之前一个页面的title
        activityProxy.setTitle("");
    }

    /**
     * activityProxy.setTitle also ends up here, because it posts a ReceivedTitleEvent, so the
     * empty titles set by the error paths pass through the same rules.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTitle(ReceivedTitleEvent event) {
        if (event == null) {
            return;
        }
        if (event.webView == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (event.webView != mWebView) {
            return;
        }

        // On the first entry a display name wins and the page title is not stored; otherwise the
        // page title is kept in mHtmlTitle for onPageFinished.
        if (!mWebView.canGoBack()) {   // 回到第一页面
            if (!Utils.isNullString(mDisplayName)) {
                setWebTitle(mDisplayName);
                return;
            }
        }
        mHtmlTitle = event.title;
        setWebTitle(event.title);
    }

    /**
     * @see com.taltevo.android.browser.oauth.OauthController#handle(Activity, MyWebView, String)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOauthRedirectCancelEvent(OauthRedirectCancelEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (event.webView == mWebView) {
            getActivity().finish();
        }
    }

    /**
     * Restores the toolbar menu for this web view under the same MainActivity, active and
     * key-index conditions as the title event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowMenuEvent(ShowMenuEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            if (!isActive) {
                return;
            }
            if (event.mWebView == null) {
                return;
            }
            if (event.mWebView != mWebView) {
                return;
            }
            if (!isKeyIndex) {
                return;
            }
            mShowMenu = true;
            h5ConfigToolbar();
        }
    }

    /**
     * Rebuilds the toolbar with an empty menu; with mShowMenu false, h5ConfigToolbar also skips
     * registering the alert observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHideMenuEvent(HideMenuEvent event) {
        if (event == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }
        if (getActivity() instanceof MainActivity) {
            if (!isActive) {
                return;
            }
            if (event.mWebView == null) {
                return;
            }
            if(event.mWebView != mWebView) {
                return;
            }
            if(!isKeyIndex) {
                return;
            }
            mShowMenu = false;
            h5ConfigToolbar();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Must run before the layout choice below, because isNested and isKeyIndex come from it.
        parseArguments();
        View view;
        if (isNested) {
            view = inflater.inflate(R.layout.fragment_webview_nested, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_webview, container, false);
            /**
             * 隐藏上导航栏时不预留上导航栏空间
             */
            if(ComboType.STATION.isShowActionBar()) {
                if (getActivity() instanceof MainActivity) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                    }
                }
            } else if(getActivity() instanceof MainActivity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isKeyIndex) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
        }

        // A recreated view, as when the fragment comes back from the back stack, returns the
        // previous page to Controller before a fresh one is made.
        if (webPage != null) {
            Controller.get().recycle(webPage);
        }
        webPage = Controller.get().createPage();
        mFrameRoot = (FrameLayout) view.findViewById(R.id.frame_root);
        mLayoutContainer = (LinearLayout) view.findViewById(R.id.layout_container);

        // The check keeps a second onCreateView from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Builds the web view after the layout exists, then starts loading through refresh; mProgress
     * must be attached before refresh, since the load paths write to it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new MyWebView is made for every view creation and bound to the fresh webPage and the
        // proxy.
        mWebView = new MyWebView(getContext());
        webPage.init(mWebView);
        mWebView.setActivityProxy(activityProxy);

        LinearLayout.LayoutParams lp;

        if (isNested) {
            /**
             * Defines the width of Nested WebView
             */
            lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Nested pages are inset by the xl spacing on all four sides and sized to content;
            // non-nested pages fill the container.
            int spacing = getResources().getDimensionPixelSize(R.dimen.sdk_spacing_xl);
            lp.setMargins(spacing, spacing, spacing, spacing);
        } else {
            lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        }

        if (mWebView != null) {
            mLayoutContainer.addView(mWebView, lp);
        }

        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The overlay sits over mFrameRoot and mLayoutContainer and reports retry and back actions
        // to this fragment through WebViewProgress.Callback.
        mProgress = new WebViewProgress(getActivity(), this).attach(mFrameRoot, mLayoutContainer);

        initListeners();
        refresh();

        /**
         * 轻应用免责提示
         */
        if (TrueOrFalseFlag.TRUE.getCode().byteValue() == getArguments().getByte(KEY_DECLARE_FLAG, TrueOrFalseFlag.FALSE.getCode().byteValue())) {
            // Runs after refresh, so the check uses the resolved mUrl, which may already be the
            // cached or signed value.
            showDisclaimerDialog(getContext(), mUrl);
        }
    }

    /**
     * 从新的H5处获取配置的导航栏信息
     */
    private void h5ConfigToolbar() {
        // Rebuilds the toolbar menu from scratch; when the layout has no toolbar, nothing happens.
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        if (mToolbar == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate menu items.
        mToolbar.getMenu().clear();
        if (mShowMenu) {
            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.getMenu().findItem(R.id.menu_action_search).setVisible(true);
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
            mToolbar.getMenu().findItem(R.id.menu_alert).setVisible(true);
            // The listener demands the AUTH access level before handling any item; search
            // statistics are logged only on key-index pages.
            mToolbar.setOnMenuItemClickListener(new MildMenuItemClickListener() {
                @Override
                public void onMildClick(MenuItem item) {
                    if (!AccessController.verify(getActivity(), Access.AUTH)) {
                        return;
                    }
                    if (item.getItemId() == R.id.menu_action_search) {
                        // 搜索
                        SearchV2Activity.actionActivity(getContext());
                        if(isKeyIndex) {
                            StatisticsUtils.logNavigationClick("搜索");
                        }
                    } else if (item.getItemId() == R.id.menu_action_qrcode) {
                        if(isKeyIndex) {
                            StatisticsUtils.logNavigationClick("扫一扫");
                        }
                        if (!AccessController.verify(getContext(), Access.AUTH)) {
                            return;
                        }
                        checkCameraPermission(getContext());
                    }
                }
            });
            // Any earlier observer is unregistered before a new one is made and registered on
            // every show, and onDestroy unregisters the last one.
            if (mObserver != null) {
                mObserver.unregister();
            }
            // The notifier watches SESSION_STORE, and both that URI and CONVERSATION_MESSAGE
            // trigger an alert refresh on the main handler.
            mObserver = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.SESSION_STORE}, new ChangeNotifier.ContentListener() {
                @Override
                public void onContentDirty(Uri uri) {
                    if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri) || CacheProvider.CacheUri.SESSION_STORE.equals(uri)) {
                        if (mToolbar != null) {
                            // Dropping any queued message first means a burst of changes still
                            // waiting in the queue becomes a single updateAlerts call.
                            mainHandler.removeMessages(MSG_NEW_HINT);
                            mainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                        }
                    }
                }
            }).register();
        }
    }

    @Override
    public void onResume() {
        // Set before the loop so that jobs submitted through proxyJob from here on also get the
        // foreground bit.
        isActive = true;
        webPage.onResume();
        // Running futures get the same bit that proxyJob adds while active; finished or cancelled
        // ones are skipped.
        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                // 前台标记
                future.addFlag(0x40000000);
            }
        }

        super.onResume();
    }

    @Override
    public void onPause() {
        // Cleared first so new jobs are submitted without the foreground bit, and unfinished ones
        // lose it in the loop below.
        isActive = false;

        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                future.removeFlag(0x40000000);
            }
        }

        webPage.onPause();
        super.onPause();
    }

    @Override
    public void onDetach() {
        // Cancels every unfinished job still referenced, so results are not delivered to a
        // detached fragment.
        for (Future future : subThread.keySet()) {
            if (!future.isCancelled() && !future.isDone()) {
                future.cancel();
            }
        }

        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Unregistered first, so events that arrive after webPage and mWebView are nulled cannot
        // reach the handlers.
        EventBus.getDefault().unregister(this);

        Controller.get().recycle(webPage);
        webPage = null;
        mWebView = null;

        if (mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }

        TaltevoApp.removeOnAppListener(this);

        // Stops a pending timeout, whose onFinish would otherwise use mProgress after the fragment
        // is gone.
        cancelCountDownTimer();

        super.onDestroy();
    }

    private CountDownTimer mCountDownTimer;

    /**
     * Nulling the field after cancel makes repeated calls no-ops.
     */
    private void cancelCountDownTimer() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    /**
     * The Bundle values are read first; a non-empty "param" JSON string then replaces all three,
     * and a block that fails to parse leaves the Bundle values in place.
     */
    private void parseArguments() {
        isNested = getArguments().getBoolean(KEY_IS_NESTED, false);
        mDisplayName = getArguments().getString(KEY_DISPLAY_NAME, "");
        isKeyIndex = getArguments().getBoolean(KEY_INDEX, true);
        String block = getArguments().getString("param");
        if (!Utils.isNullString(block)) {
            try {
                JSONObject json = new JSONObject(block);
                isNested = json.optBoolean(KEY_IS_NESTED);
                isKeyIndex = json.optBoolean(KEY_INDEX);
                mDisplayName = json.optString(KEY_DISPLAY_NAME);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initListeners() {
        // Scroll positions feed onScroll, which fades the WebViewActivity navigator.
        mWebView.setOnScrollListener(this);
        // 嵌套时按内容高度调整 WebView 高度
        if(isNested && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mWebView.setPictureListener(new WebView.PictureListener() {
                @Override
                public void onNewPicture(WebView webView, Picture picture) {
                    if(mWebView != null) {
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWebView.getLayoutParams();
                        if(lp != null) {
                            lp.height = (int) (mWebView.getContentHeight() * mWebView.getScale());
                            mWebView.setLayoutParams(lp);
                        }
                    }
                }
            });
        }
        // Paired with removeOnAppListener in onDestroy; it delivers the foreground and background
        // callbacks at the end of the class.
        TaltevoApp.addOnAppListener(this);
    }

    /**
     * Current change observer; at most one is registered, and onDestroy unregisters it.
     */
    private ChangeNotifier mObserver;

    /**
     * Asks the alert item's action provider to refresh; without a toolbar, or with a menu whose
     * alert item has no MessageAlterProvider, nothing happens.
     */
    private void updateAlerts() {
        if (mToolbar == null) {
            return;
        }
        MessageAlterProvider provider = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        if (provider != null) {
            provider.update();
        }
    }

    /**
     * Without camera permission, asks for it with request code 4 and leaves the scan to
     * onRequestPermissionsResult; with it, starts the scanner with the source set to INDEX.
     */
    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    /**
     * Request code 4 opens the scanner and 1 opens the address switch when granted; any denial or
     * other code falls through to the permission dialog, so a denied code 4 shows that dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android can deliver when a request is interrupted, is
        // ignored.
        if (grantResults.length == 0) {
            return;
        }
        if (requestCode == 4) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                CaptureActivity.actionActivity(getActivity());
                return;
            }
        } else if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AddressSwitchUtils.actionAddressSwitch(this);
                return;
            }
        }
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
    }

    /**
     * Retry action from the error overlay: open login for tourists when the failure was a missing
     * login, else reload the current page.
     */
    @Override
    public void todoAfterError() {
        if (mGotoLoginWhileError) {
            LogonActivity.fromTourist(getContext());
        } else {
            reloadCurrentPage();
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Retry from the network-blocked page goes through the same reload path as a load error.
     */
    @Override
    public void todoAfterNetworkBlocked() {
        reloadCurrentPage();
    }

    @Override
    public void todoWhileNetworkBlocked() {

    }

    @Override
    public void todoWhileReconnect() {

    }
    @Override
    public void onBack() {
        // canGoBack() 在可回退时已执行 goBack
        canGoBack();
    }
    @Override
    public void todoWhileSceneChanged() {

    }

    /**
     * Both request types continue the load pipeline: the entry request supplies a URL and moves on
     * to signing, and the signature request signs the URL and loads it. Every branch returns true.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_LOAD_ENTRY:
                if (null != response) {
                    // The cast relies on REST_ID_LOAD_ENTRY being set only on ListTreasureRequest,
                    // which returns a ListTreasureRestResponse.
                    ListTreasureResponse rsp = ((ListTreasureRestResponse) response).getResponse();
                    if (null != rsp) {
                        mUrl = rsp.getBusinessUrl();
                        // The business URL and realm are stored under fixed preference keys,
                        // separate from mCacheKey.
                        BasePreferences.saveString(getActivity(), "key_biz_entry_cache", mUrl);
                        BasePreferences.saveString(getActivity(), "key_biz_realm", rsp.getBusinessRealm());
                    }
                }

                // With a null response or payload mUrl keeps its earlier value, which on the
                // refresh path is empty, so the coming-soon page appears instead of a load.
                if (Utils.isNullString(mUrl)) {
                    cancelCountDownTimer();
                    ActivityUtils.checkNotNull(mProgress).loadingSuccessButEmpty(R.drawable.uikit_blankpage_coming_soon_icon, getString(R.string.webview_coming_soon), null);
                } else {
                    signature();
                }
                break;

            case REST_ID_SIGNATURE:
                GetBizSignatureRequest r = (GetBizSignatureRequest) request;
                // The URL is replaced by OauthHelper.sign over the signature request's query
                // parameters, then cached under mCacheKey when one is set, so the next refresh
                // starts from it.
                mUrl = OauthHelper.sign(mUrl, r.getQueryParameters());
                if (!Utils.isNullString(mCacheKey)) {
                    BasePreferences.saveString(getActivity(), mCacheKey, mUrl);
                }
                loadPage();
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Read before the switch so the error pages can enable their back button when the web view
        // has history.
        boolean canBack = mWebView.canGoBack();
        switch (request.getId()) {
            case REST_ID_LOAD_ENTRY:
                mGotoLoginWhileError = false;
                cancelCountDownTimer();
                ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.webview_api_error), getString(R.string.webview_retry), canBack);
                //网页加载失败时，给title设置为""，防止网页挂了之后显示网页之前一个页面的title
                activityProxy.setTitle("");
                break;

            case REST_ID_SIGNATURE:
                // A failed signature on a key-index page while logged out becomes a login prompt,
                // and retry then opens login; other failures show an auth error with retry.
                if (isKeyIndex && !LogonHelper.isLoggedIn()) {
                    mGotoLoginWhileError = true;
                    showNeedLoginHint();
                } else {
                    mGotoLoginWhileError = false;
                    cancelCountDownTimer();
                    ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.webview_auth_failed), getString(R.string.webview_retry), canBack);
                }
                //网页加载失败时，给title设置为""，防止网页挂了之后显示网页之前一个页面的title
                activityProxy.setTitle("");
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * Only requests that quit while the device is offline are handled: a signature request falls
     * back to loading the unsigned URL, and any other request shows the network-blocked page.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    switch (request.getId()) {
                        default:
                            cancelCountDownTimer();
                            ActivityUtils.checkNotNull(mProgress).networkblocked();
                            //网页加载失败时，给title设置为""，防止网页挂了之后显示网页之前一个页面的title
                            activityProxy.setTitle("");
                            break;

                        case REST_ID_SIGNATURE:
                            loadPageIgnoreSignSuffix();
                            break;
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Resolves mUrl in this order: the JSON "param" block, then the Bundle, then a stored value
     * under mCacheKey, which wins over both when a key is present.
     */
    public void refresh() {
        // 获取浏览器 AddressBar 传递过来的链接
        Bundle args = getArguments();
        String block = (null == args) ? "" : getArguments().getString("param");
        // 浏览器 AddressBar 传递过来的链接
        if (!Utils.isNullString(block)) {
            try {
                JSONObject json = new JSONObject(block);
                mUrl = json.optString(KEY_TARGET_URL);
                mCacheKey = json.optString(KEY_CACHE_KEY);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (args != null) {
            mUrl = getArguments().getString(KEY_TARGET_URL);
            mCacheKey = getArguments().getString(KEY_CACHE_KEY);
        }

        ELog.d(TAG, "mUrl = " + mUrl);
        ELog.d(TAG, "cacheKey = " + mCacheKey);

        // 启动缓存
        if (!Utils.isNullString(mCacheKey)) {
            // With a cache key "k" and nothing stored, mUrl becomes "" here and the entry request
            // runs below.
            mUrl = BasePreferences.getString(getActivity(), mCacheKey, "");
        }
        // 临时移除掉可能存在的用于显示截取的空格
        mUrl = null != mUrl ? mUrl.replace(" ", "") : mUrl;
        // A known URL goes to signing; an empty one fetches the business entry first.
        if (!Utils.isNullString(mUrl)) {
            signature();    // 有链接时进行签名
        } else {
            loadCacheEntry();   // 没有链接时进行获取
        }
    }

    /**
     * States 4 and 5 switch back to loading with a loading title; otherwise the overlay is marked
     * successful before reloading.
     */
    public void reloadCurrentPage() {
        if (null != mWebView) {
            if (getActivity() != null && !(getActivity() instanceof MainActivity)) {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    actionBar.setDisplayShowTitleEnabled(true);
                }
            }
            if(ActivityUtils.checkNotNull(mProgress).getProgress() == 4
                    || ActivityUtils.checkNotNull(mProgress).getProgress() == 5) {
                ActivityUtils.checkNotNull(mProgress).loading();
                setWebTitle(getString(R.string.loading));
            } else {
                ActivityUtils.checkNotNull(mProgress).loadingSuccess();
            }
            // A web view with no URL yet, for example after the entry or signature request failed,
            // restarts the whole resolution in refresh; otherwise the loaded page is reloaded.
            if (Utils.isNullString(mWebView.getUrl())) {
                refresh();
            } else {
                mWebView.reload();
            }
        }
    }

    /**
     * 本地缓存没有签名过的链接时需要重新加载并获取签名过后的链接
     */
    private void loadCacheEntry() {
        // Starts the entry request; its result arrives in onRestComplete or onRestError under
        // REST_ID_LOAD_ENTRY.
        ELog.d(TAG, "loadCacheEntry");
        ListTreasureRequest request = new ListTreasureRequest(getActivity());
        request.setId(REST_ID_LOAD_ENTRY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * OauthController.handle is consulted only when signCompact does not take the URL, and
     * loadPage runs only when neither one does.
     */
    private void signature() {
        // 签名
        if (!signCompact() && !OauthController.handle(getActivity(), mWebView, mUrl)) {
            loadPage();
        }
    }

    /**
     * 需要签名时发起签名请求或提示登录
     *
     * @return true: signCompact completed
     */
    private boolean signCompact() {
        // Returns true whenever the URL needs a signature and the tourist skip does not apply,
        // whether a request was started or the login prompt was shown.
        if (needSignature() && !skipSignatureWhileTourist()) {

            if (isKeyIndex && !LogonHelper.isLoggedIn()) {
                // 未登录
                mGotoLoginWhileError = true;
                showNeedLoginHint();
            } else {
                mGotoLoginWhileError = false;
                GetBizSignatureRequest request = new GetBizSignatureRequest(getActivity());
                request.setId(REST_ID_SIGNATURE);
                request.setRestCallback(this);
                // A 401 response is passed to setIgnoreErrorCode on the request, so it is treated
                // differently from other error codes.
                request.setIgnoreErrorCode(401);
                executeRequest(request.call());
            }
            return true;
        }
        return false;
    }

    /**
     * Compares the URL's fragment, as extracted by FragmentFilter, with the sign-suffix fragment,
     * ignoring case.
     */
    private boolean needSignature() {
        return mUrl != null && FragmentFilter.parse(mUrl).equalsIgnoreCase(Oauth.SIGN_SUFFIX.getFragment());
    }

    /**
     * 游客访问时，使用 tourist_skip_sign=1 跳过登入
     */
    private boolean skipSignatureWhileTourist() {
        // Applies only while logged out and only for the exact value "1": tourist_skip_sign=1
        // skips signing, tourist_skip_sign=true does not.
        if (mUrl != null && !LogonHelper.isLoggedIn()) {
            Uri uri = Uri.parse(mUrl);
            String skipSign = uri.getQueryParameter("tourist_skip_sign");
            if (!Utils.isNullString(skipSign) && skipSign.equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * The error page has its back button off, and retry goes to login because the callers set
     * mGotoLoginWhileError first.
     */
    private void showNeedLoginHint() {
        setWebTitle("");
        cancelCountDownTimer();
        ActivityUtils.checkNotNull(mProgress).error(R.drawable.uikit_blankpage_error_interface_icon, getString(R.string.webview_login_require),
                getString(R.string.webview_goto_login), false);
    }

    /**
     * A null URL is dropped silently; otherwise StartLoadUrlEvent is posted before the web view
     * gets a JSON payload whose "url" key holds mUrl.
     */
    private void loadPage() {
        if (mUrl == null) {
            return;
        }
        ELog.d(TAG, "loadPage, mUrl = " + mUrl);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put(KEY_TARGET_URL, mUrl);
        EventBus.getDefault().post(new StartLoadUrlEvent(getActivity(), System.currentTimeMillis()));
        mWebView.loadPage(0, jsonObject.toString());
    }

    private void loadPageIgnoreSignSuffix() {
        if (mUrl == null) {
            return;
        }
        mUrl = mUrl.replace("#"+ Oauth.SIGN_SUFFIX.getFragment(), "");
        loadPage();
    }

    /**
     * Goes back in history as a side effect and returns true, or returns false without changing
     * anything when there is no history.
     */
    public boolean canGoBack() {
        if (mWebView != null && mWebView.canGoBack()) {
            // States 4 and 5 switch to loading, since going back starts a new page load.
            if(ActivityUtils.checkNotNull(mProgress).getProgress() == 5
                    || ActivityUtils.checkNotNull(mProgress).getProgress() == 4) {
                ActivityUtils.checkNotNull(mProgress).loading();
            }
            if (getActivity() != null && !(getActivity() instanceof MainActivity)) {
                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
            }
            mWebView.goBack();
            return true;
        }

        return false;
    }

    /**
     * When the page asks to handle the back key, a local broadcast is sent and true tells the
     * caller the press was used.
     */
    public boolean onBackPressedInterceptSupport() {
        if(mWebView != null && mWebView.isValid() && mWebView.isOnBackPressedInterceptSupport() && getActivity() != null) {
            Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_WEBVIEW_BACK_PRESSED);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            return true;
        }
        return false;
    }

    public MyWebView getWebView() {
        return mWebView;
    }

    /**
     * Bridge through which the web view reaches the host activity; each call reads getActivity
     * anew, so it follows the fragment's current host.
     */
    private final ActivityProxy activityProxy = new ActivityProxy() {

        @Override
        public Activity getActivity() {
            return WebViewFragment.this.getActivity();
        }

        @Override
        public Context getContext() {
            // The activity doubles as the context, so this is null while the fragment is detached.
            return getActivity();
        }

        @Override
        public void startActivityForResult(RequestProxy.RequestResult requestResult) {
            // Stored before launching, so onJsCallbackEvent can find the holder; if the activity
            // is missing or finishing, the holder stays pending and nothing is started.
            RequestResult = requestResult;
            try {
                Activity activity = getActivity();
                if (requestResult != null && activity != null && !activity.isFinishing()) {
                    activity.startActivityForResult(requestResult.getIntent(), REQUEST_JS);
                }
            } catch (ActivityNotFoundException e) {
                // When no activity can handle the intent, the user is told, and the holder gets
                // RESULT_CANCELED at once so the page is not left waiting.
                Toast.makeText(TaltevoApp.getContext(), R.string.not_application_and_not_deal_with,
                        Toast.LENGTH_SHORT).show();
                RequestResult.setResultData(Activity.RESULT_CANCELED, null);
                RequestResult = null;
            }
        }

        @Override
        public void startActivity(Intent intent) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.startActivity(intent);
            }
        }

        @Override
        public void setDataForResult(int resultCode, Intent data) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.setResult(resultCode, data);
            }
        }

        @Override
        public void finish() {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }

        @Override
        public void setTitle(String title) {
            // Routed as a ReceivedTitleEvent for this web view, so the rules in onReceivedTitle
            // decide what is shown.
            EventBus.getDefault().post(new ReceivedTitleEvent(mWebView, title));
        }

        @Override
        public void showTitleBar(boolean show) {
            // On the main thread, MainActivity hosts also get their padding changed: action-bar
            // plus status-bar height when shown, status-bar height alone when hidden. Calls from
            // other threads only toggle the bars.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                if (show) {
                    showNavigatorBar();
                    if (getActivity() instanceof MainActivity) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            getView().setPadding(0, DensityUtils.getActionBarHeight(getActivity()) + DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                        }
                    }
                } else {
                    hidNavigatorBar();
                    if (getActivity() instanceof MainActivity) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            getView().setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
                        }
                    }
                }
            } else {
                getActivity().runOnUiThread(() -> {
                    if (show) {
                        showNavigatorBar();
                    } else {
                        hidNavigatorBar();
                    }
                });
            }
        }

        @Override
        public void showWaitingDialog(String msg) {
            Waiting(false, msg);
        }

        @Override
        public void dismissWaitingDialog() {
            CancelWaiting();
        }

        @Override
        public void invalidateOptionsMenu(MenuFeature feature) {
            Activity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.invalidateOptionsMenu();
            }
        }

        // Submits a job to the app pool with the foreground bit set when active and cleared
        // otherwise; priority 5 while active becomes 0x40000005.
        @Override
        public <T> Future<T> proxyJob(ThreadPool.Job<T> job, FutureListener<T> listener, boolean isLongTime, int priority) {
            if (threadPool == null) {
                threadPool = TaltevoApp.getThreadPool();
            }
            // 前台标记
            if (isActive) {
                priority |= 0x40000000;
            } else {
                priority &= ~0x40000000;
            }

            Future<T> future = threadPool.submit(job, listener, isLongTime, priority);
            // Futures are tracked for the lifecycle loops only while the host is not finishing.
            if (!WebViewFragment.this.isFinishing()) {
                subThread.put(future, null);
            } else {
                ELog.w(TAG, "proxyJob, You'd better not use proxyJob when Activity.Finished");
            }

            return future;
        }

        // Back first walks the web history and closes the activity only when none is left.
        @Override
        public void onBackPressed() {
            if(WebViewFragment.this.canGoBack()) {
                return;
            }
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
    };

    /**
     * In a WebViewActivity, the navigator turns opaque (255) past 64 dp of scroll and transparent
     * (0) above it; if 64 dp is 192 px, t = 300 gives 255.
     */
    @Override
    public void onScroll(int l, int t, int oldl, int oldt) {
        if (getActivity() != null && getActivity() instanceof WebViewActivity) {
            ((WebViewActivity) getActivity()).updateNavigatorByAlpha(t > DensityUtils.dp2px(getActivity(), 64) ? 255 : 0);
        }
    }

    /**
     * A WebViewActivity uses its own navigation bar; any other AppCompatActivity shows its support
     * action bar when it has one.
     */
    private void showNavigatorBar() {
        if (getActivity() != null) {
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).showNavigationBar();
            } else if (getActivity() instanceof AppCompatActivity) {
                if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                }
            }
        }
    }

    /**
     * Mirror of showNavigatorBar, hiding the same bar.
     */
    private void hidNavigatorBar() {
        if (getActivity() != null) {
            if (getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).hideNavigationBar();
            } else if (getActivity() instanceof AppCompatActivity) {
                if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                }
            }
        }
    }

    /**
     * 显示免责弹窗；官方链接或已点过「知道了」的链接不再显示
     */
    public boolean showDisclaimerDialog(Context context, String appUrl) {
        // Returns true only when the dialog was actually shown.
        if (Utils.isNullString(appUrl)) {
            return false;
        } else if (WhiteListUtils.isOfficial(appUrl) || WebUtils.isDisclaimerAccepted(appUrl)) {
            // 官方链接或记录为：已点「知道了」
            return false;
        } else {
            // Acceptance is recorded only through the positive button, so a dismissal by the back
            // key shows the dialog again next time.
            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(R.string.browser_disclaimer_title)
                    .setMessage(R.string.browser_disclaimer_dialog_hint)
                    .setPositiveButton(R.string.known, (dlg, which) -> {
                        WebUtils.setDisclaimerAccepted(appUrl);     // 本地记录「已点知道了」
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            return true;
        }
    }

    /**
     * Nested pages never set titles, and MainActivity hosts are skipped; other
     * BaseFragmentActivity hosts show the title.
     */
    public void setWebTitle(String title){
        if(isNested){
            return;
        }
        if(getActivity()!=null && getActivity() instanceof BaseFragmentActivity && !(getActivity() instanceof MainActivity)){
            ((BaseFragmentActivity)getActivity()).setTitle(title);
        }
    }

    /**
     * Tells page code through a local broadcast that the app returned to the foreground, unless
     * the host is gone or finishing.
     */
    @Override
    public void onBackgroundToForeground() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(EHAction.EH_LOCAL_ACTION_WEBVIEW_BACKGROUND_TO_FOREGROUND);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }

    /**
     * Going to the background needs no action here.
     */
    @Override
    public void onForegroundToBackground() {

    }
}
