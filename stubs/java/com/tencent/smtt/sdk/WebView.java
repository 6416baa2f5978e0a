// Stand-in for Tencent X5 / TBS (com.tencent.smtt.sdk): the X5 WebView is the platform android.webkit.WebView, so pages really load;
// setWebViewClient takes this package's WebViewClient (a platform WebViewClient).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {

    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
