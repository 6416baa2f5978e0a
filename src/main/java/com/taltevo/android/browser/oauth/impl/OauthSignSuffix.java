/*
 * Asynchronous strategy: oauthStrategy sends the signature request and returns at once,
 * onRestComplete loads the URL signed by OauthHelper, and onRestError posts a ReceivedErrorEvent
 * for the screen instead.
 */
package com.taltevo.android.browser.oauth.impl;

import android.app.Activity;
import android.webkit.WebView;

import com.taltevo.android.browser.oauth.IOauthStrategy;
import com.taltevo.android.browser.oauth.OauthHelper;
import com.taltevo.android.browser.oauth.OauthStrategyBase;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.rest.user.GetBizSignatureRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * "#sign_suffix": the page wants the business signature in its query; it is fetched and the
 * signed URL loaded.
 */
public class OauthSignSuffix extends OauthStrategyBase implements IOauthStrategy, RestCallback {

    public OauthSignSuffix(Activity context, WebView webView, String url) {
        super(context, webView, url);
    }

    @Override
    public boolean oauthStrategy() {
        GetBizSignatureRequest request = new GetBizSignatureRequest(context);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
        // Returns true right away, so the caller does not load the unsigned URL while the request
        // is pending.
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The request is this class's own GetBizSignatureRequest, and its query parameters are
        // merged into the URL by OauthHelper.
        webView.loadUrl(OauthHelper.sign(url, ((GetBizSignatureRequest) request).getQueryParameters()));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        // The web view, page URL and server message go out on the default EventBus.
        EventBus.getDefault().post(new ReceivedErrorEvent(webView, url, errorMsg));
        return true;
    }

    /**
     * Request state changes are ignored.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
