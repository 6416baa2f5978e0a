// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk): a platform WebViewClient whose callbacks are passed on in the X5 form,
// with this package's WebView.
package com.tencent.smtt.sdk;

public class WebViewClient extends android.webkit.WebViewClient {

    public void onPageFinished(WebView view, String url) {
    }

    @Override
    public final void onPageFinished(android.webkit.WebView view, String url) {
        if (view instanceof WebView) {
            onPageFinished((WebView) view, url);
        }
    }
}
