package com.taltevo.android.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import com.taltevo.android.events.webview.PageFinishedEvent;
import com.taltevo.android.events.webview.PageStartedEvent;
import com.taltevo.android.events.webview.ProgressChangedEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.events.webview.ReceivedTitleEvent;
import com.taltevo.android.events.webview.VisitedHistoryUpdateEvent;
import com.taltevo.android.router.Router;
import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;
import com.taltevo.android.tools.StaticUtils;
import com.tencent.smtt.sdk.WebView;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's web view: a web view with the settings the web app needs, and the web app's version in
 * use. IS_DEBUG makes the web app load from its development address instead of the prepared local
 * files. It carries the page's FeatureProxy, which puts the JS bridge on it. Its page events (start,
 * finish, main-frame error, history, progress, title) go out on the EventBus for the screen showing
 * it; "zl://" links open their route.
 */
public class MyWebView extends WebView {

    public static boolean IS_DEBUG = false;

    /** Request code of the page's file chooser. */
    public static final int REQUEST_CHOOSE_FILE = 888;

    public interface OnScrollListener {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    private FeatureProxy featureProxy;
    private OnScrollListener onScrollListener;
    private boolean openByBrowser;
    private boolean onBackPressedInterceptSupport;
    private boolean valid = true;
    private boolean clearHistoryOnNextPage;
    private ValueCallback<Uri[]> fileCallback;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        getSettings().setUserAgentString(getSettings().getUserAgentString() + " " + StaticUtils.getUserAgent());
        featureProxy = new FeatureProxy(this);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.toLowerCase().startsWith("zl://")) {
                    Router.open(getContext(), url);
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                EventBus.getDefault().post(new PageStartedEvent(MyWebView.this, url));
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                // clearHistory keeps the page shown, so a recycled view's old page and its blank
                // page go only once the next page has loaded.
                if (clearHistoryOnNextPage && !"about:blank".equals(url)) {
                    clearHistoryOnNextPage = false;
                    view.clearHistory();
                }
                EventBus.getDefault().post(new PageFinishedEvent(MyWebView.this, url));
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    EventBus.getDefault().post(new ReceivedErrorEvent(MyWebView.this, request.getUrl().toString(),
                            String.valueOf(error.getDescription())));
                }
            }

            @Override
            public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
                EventBus.getDefault().post(new VisitedHistoryUpdateEvent(MyWebView.this));
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                EventBus.getDefault().post(new ProgressChangedEvent(MyWebView.this, newProgress));
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                EventBus.getDefault().post(new ReceivedTitleEvent(MyWebView.this, title));
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Activity activity = featureProxy.getActivityProxy() == null ? null : featureProxy.getActivityProxy().getActivity();
                if (activity == null) {
                    return false;
                }
                if (fileCallback != null) {
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = filePathCallback;
                activity.startActivityForResult(fileChooserParams.createIntent(), REQUEST_CHOOSE_FILE);
                return true;
            }
        });
    }

    public VersionController getVersionController() {
        return VersionController.get(getContext());
    }

    public FeatureProxy getFeatureProxy() {
        return featureProxy;
    }

    public void setActivityProxy(ActivityProxy activityProxy) {
        featureProxy.setActivityProxy(activityProxy);
    }

    public ActivityProxy getActivityProxy() {
        return featureProxy.getActivityProxy();
    }

    /**
     * Loads the page named by the "url" key of the JSON params.
     */
    public void loadPage(int flag, String params) {
        try {
            String url = new JSONObject(params).optString("url", null);
            if (url != null) {
                loadUrl(url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isOnBackPressedInterceptSupport() {
        return onBackPressedInterceptSupport;
    }

    public void setOnBackPressedInterceptSupport(boolean support) {
        this.onBackPressedInterceptSupport = support;
    }

    public boolean isOpenByBrowser() {
        return openByBrowser;
    }

    public void setOpenByBrowser(boolean openByBrowser) {
        this.openByBrowser = openByBrowser;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    /**
     * Hands the file chooser's answer to the page.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_FILE && fileCallback != null) {
            fileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            fileCallback = null;
        }
    }

    /**
     * Releases the page's features when the web view goes back to the pool; its history is cleared
     * once the next page has loaded in it.
     */
    public void recycle() {
        featureProxy.recycle();
        onBackPressedInterceptSupport = false;
        clearHistoryOnNextPage = true;
    }

    @Override
    public void destroy() {
        valid = false;
        featureProxy.recycle();
        super.destroy();
    }
}
