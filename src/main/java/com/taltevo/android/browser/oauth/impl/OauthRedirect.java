/*
 * Handles an OAuth2 authorize URL shown in a WebView in two REST steps. oauthStrategy asks the
 * server whether the client_id app is trusted. onRestComplete, which tells the requests apart by
 * id, then either sends the authorization request or loads a consent page built from the same
 * query parameters plus the session token. The authorization response is a URL that is loaded into
 * the WebView. REST errors and network loss are reported as EventBus events carrying the WebView,
 * and subscribers decide what to show.
 */
package com.taltevo.android.browser.oauth.impl;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.browser.oauth.IOauthStrategy;
import com.taltevo.android.browser.oauth.OauthStrategyBase;
import com.taltevo.android.events.webview.NetworkBlockedEvent;
import com.taltevo.android.events.webview.OauthRedirectCancelEvent;
import com.taltevo.android.events.webview.ReceivedErrorEvent;
import com.taltevo.android.rest.appkey.IsTrustAppRequest;
import com.taltevo.android.rest.user.OAuth2AuthroizeRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.app.TrustedAppCommand;
import com.taltevo.rest.oauth2.AuthorizationCommand;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;

public class OauthRedirect extends OauthStrategyBase implements IOauthStrategy, RestCallback {

    /**
     * These ids let the single shared callback in onRestComplete tell the trust check from the
     * authorization request.
     */
    private static final int REST_ID_IS_TRUST_APP = 1001;
    private static final int REST_ID_OAUTH2AUTHROIZE = 1002;

    /**
     * Read once, when the class is initialised, from the application context.
     */
    private static String sOAuthTitle = TaltevoApp.getContext().getResources().getString(R.string.oauth_title);
    private static String sOAuthContent = TaltevoApp.getContext().getResources().getString(R.string.oauth_scope_base);

    public OauthRedirect(Activity context, WebView webView, String url) {
        super(context, webView, url);
    }

    @Override
    public boolean oauthStrategy() {
        // Always returns true, taking over the URL; the real outcome arrives later through the
        // REST callbacks.
        isTrustApp();
        return true;
    }

    private void isTrustApp() {
        String clientId = uri.getQueryParameter("client_id");
        TrustedAppCommand command = new TrustedAppCommand();
        command.setThirdPartyAppKey(clientId);
        IsTrustAppRequest request = new IsTrustAppRequest(context, command);
        request.setId(REST_ID_IS_TRUST_APP);
        request.setRestCallback(this);
        // Runs asynchronously; the flow resumes in onRestComplete under REST_ID_IS_TRUST_APP.
        RestRequestManager.addRequest(request.call(), this);
    }

    private void oAuth() {
        // The trust response can arrive after the Activity has finished, in which case no
        // authorization request is sent.
        if(context==null || context.isFinishing()){
            return;
        }
        // Parameters are sent as read from the URL; a missing one is null.
        String clientId = uri.getQueryParameter("client_id");
        String redirectUri = uri.getQueryParameter("redirect_uri");
        String responseType = uri.getQueryParameter("response_type");
        String scope = uri.getQueryParameter("scope");
        String state = uri.getQueryParameter("state");

        AuthorizationCommand command = new AuthorizationCommand();
        command.setclient_id(clientId);
        command.setredirect_uri(redirectUri);
        command.setresponse_type(responseType);
        command.setScope(scope);
        command.setState(state);
        OAuth2AuthroizeRequest request = new OAuth2AuthroizeRequest(context, command);
        request.setId(REST_ID_OAUTH2AUTHROIZE);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_ID_IS_TRUST_APP:
                String result = ((StringRestResponse) response).getResponse();
                // Only the exact string YES counts as trusted; null or any other text leads to the
                // consent page.
                if(result!=null && result.equals("YES")){
                    //授权
                    oAuth();
                }else{
                    //跳转授权页面
                    String clientId = uri.getQueryParameter("client_id");
                    String redirectUri = uri.getQueryParameter("redirect_uri");
                    String responseType = uri.getQueryParameter("response_type");
                    String scope = uri.getQueryParameter("scope");
                    String state = uri.getQueryParameter("state");

                    StringBuilder url = new StringBuilder(NetworkSdkPreferences
                            .getUrl("/evh/appkey/redirect2AuthPage"));
                    // Example: if the configured URL already ends in ?a=1, parameters join with &,
                    // giving ?a=1&realAppKey=…; otherwise ? starts the query.
                    if(url.toString().contains("?")) {
                        url.append("&");
                    } else {
                        url.append("?");
                    }
                    // client_id is sent twice, under realAppKey and under client_id.
                    url.append("realAppKey=").append(encodeParam(clientId))
                            .append("&client_id=").append(encodeParam(clientId))
                            .append("&response_type=").append(encodeParam(responseType))
                            .append("&scope=").append(encodeParam(scope)).append("&state=")
                            .append(encodeParam(state))
                            .append("&token=").append(encodeParam(NetworkSdkPreferences.getToken(context)));

                    try {
                        // A missing redirect_uri is sent as an empty value.
                        url.append("&redirect_uri=").append(URLEncoder.encode(redirectUri != null ? redirectUri : "", "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    webView.loadUrl(url.toString());
                }
                break;
            case REST_ID_OAUTH2AUTHROIZE:
                // The response body is treated as the redirect URL that carries the authorization
                // result.
                String authorizedUrl = ((StringRestResponse) response).getResponse();
                // 授权成功
                webView.loadUrl(authorizedUrl);
                break;
        }
        return true;
    }

    /**
     * Form-encodes with UTF-8, so a space becomes + and & becomes %26.
     */
    private static String encodeParam(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMsg) {
        // The original URL and the server message go to whichever subscriber shows errors for this
        // WebView.
        EventBus.getDefault().post(new ReceivedErrorEvent(webView, uri.toString(), errorMsg));
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                // QUIT is the only state handled; the connection state is refreshed first, and the
                // blocked-network event is posted only when no connection is found.
                TaltevoApp.getNetHelper().updateState();
                if (!TaltevoApp.getNetHelper().isConnected()) {
                    EventBus.getDefault().post(new NetworkBlockedEvent(webView));
                }
                break;
        }
    }

    /**
     * Confirming runs oAuth, while the cancel button and a back-press cancel both post the same
     * OauthRedirectCancelEvent, so subscribers see one outcome either way.
     */
    private void oAuthPage(final String tip) {
        if(context==null || context.isFinishing()){
            return;
        }

        new AlertDialog.Builder(context).setTitle(sOAuthTitle)
                .setMessage(tip)
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new OauthRedirectCancelEvent(webView));
                    }
                })
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        oAuth();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        EventBus.getDefault().post(new OauthRedirectCancelEvent(webView));
                    }
                })
                .create().show();
    }
}
