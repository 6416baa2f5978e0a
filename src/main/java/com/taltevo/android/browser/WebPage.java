package com.taltevo.android.browser;

import com.taltevo.android.support.json.JSONObject;

/**
 * One web page of the web container around its web view. Pages are recycled by the Controller: a
 * recycled page keeps its web view, blank, for the next page to open.
 */
public class WebPage {

    private MyWebView webView;

    public void init(MyWebView webView) {
        this.webView = webView;
    }

    public MyWebView getWebView() {
        return webView;
    }

    public void onResume() {
        if (webView != null) {
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Hands a device event to the page's scripts as a DOM event "zlEvent" whose detail is the JSON.
     */
    public void sendEvent(JSONObject json) {
        if (webView == null || json == null) {
            return;
        }
        final String script = "window.dispatchEvent(new CustomEvent('zlEvent', {detail: " + json.toString() + "}));";
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (webView != null) {
                    webView.evaluateJavascript(script, null);
                }
            }
        });
    }

    /**
     * Leaves the web view blank for reuse; the view clears the history left before the next page
     * once that page has loaded (MyWebView.recycle).
     */
    public void recycle() {
        if (webView != null) {
            webView.recycle();
            webView.stopLoading();
            webView.loadUrl("about:blank");
            webView.clearHistory();
        }
    }

    public void destroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
