/*
 * Wraps one REST call. It holds the command payload, the token read at construction, the target
 * api and the error state, and call() builds a GsonRequest whose Volley listeners drive the
 * RestState transitions and the onComplete and onError hooks. A result goes first to the optional
 * RestCallback, which can claim it by returning true, then to subclass overrides or a default
 * toast. HTTP 401 and code 100018 are caught before the callback and become AuthChangedEvent posts
 * on the default EventBus, leaving the request in QUIT. getEntry() and the 401 handling read the
 * request that call() creates, so call() has to run first.
 */
package com.taltevo.android.volley.vendor;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.utils.Logger;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.R;
import com.taltevo.android.volley.VolleyTrigger;
import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class RestRequestBase implements Cloneable {

    /**
     * Lifecycle values: call() moves to RUNNING or QUIT, the listeners end in DONE, and cancel or
     * auth handling moves to QUIT; READY, INVALID and ERROR are not assigned anywhere in this
     * class.
     */
    public enum RestState {
        IDEL, RUNNING, DONE,
        QUIT, READY, INVALID, ERROR
    }

    /**
     * Starts as IDEL and normally changes through notityStateChanged, but handleError writes QUIT
     * directly, so no onRestStateChanged fires for that change.
     */
    protected RestState restState = RestState.IDEL;
    private static final String TAG = RestRequestBase.class.getSimpleName();
    private final Context context;
    private RestCallback restCallback;
    private String api;
    private String apiKey;
    private RestResponseBase restResponse;
    private int errCode;
    private String errDesc;
    private boolean error;
    // POST
    private int method = 1;
    /**
     * Payload exposed through getCommand; together with api it derives the default apiKey, and the
     * one-argument constructor uses a bare Object.
     */
    private final Object command;
    /**
     * Read once at construction, so a token saved to NetworkSdkPreferences later is not seen by
     * this instance.
     */
    private final String token;
    private boolean isSignature = true;
    private boolean tokenBanned = false;
    private GsonRequest request;
    private int id;
    private boolean isMute = false;
    private Class restResponseClazz = StringRestResponse.class;
    /**
     * Codes for which the 401 and 100018 auth handling is skipped, letting them reach the callback
     * instead; setIgnoreErrorCodes may store null here, which handleError and setIgnoreErrorCode
     * recreate lazily.
     */
    private List<Integer> mIgnoreErrorCodes = new ArrayList<>();

    public RestRequestBase(Context context) {
        this.context = context;
        this.command = new Object();

        token = NetworkSdkPreferences.getToken(context);
    }

    public RestRequestBase(Context context, Object cmd) {
        this.context = context;
        this.command = cmd;

        token = NetworkSdkPreferences.getToken(context);
    }

    /**
     * Assigns and notifies only on a real change, so repeated DONE or QUIT requests fire
     * onRestStateChanged once.
     */
    protected void notityStateChanged(RestState state) {
        if (restState == state)
            return;

        restState = state;
        if (restCallback != null)
            restCallback.onRestStateChanged(this, restState);
    }

    public void setMethod(int method) {
        this.method = method;
    }

    /**
     * Refreshes the net helper, then when offline shows a toast, moves to QUIT and returns null;
     * otherwise it moves to RUNNING, builds the GsonRequest, keeps it in request and returns it.
     */
    public final GsonRequest call() {
        if (VolleyTrigger.getNetHelper() != null) {
            VolleyTrigger.getNetHelper().updateState();
        }

        // With no net helper registered the connectivity check is skipped and the request is
        // always built.
        if (VolleyTrigger.getNetHelper() != null && !VolleyTrigger.getNetHelper().isConnected()) {
            if (context != null) {
                //离线
                ToastManager.show(context, R.string.network_unavailable);
            }

            notityStateChanged(RestState.QUIT);
            Logger.i(TAG, "call() -> notityStateChanged quit[1] " + getApi());
            return null;
        }

        notityStateChanged(RestState.RUNNING);

        request = new GsonRequest<>(this.method,
                this, new Response.Listener() {
            @Override
            public void onResponse(Object result) {
                // A null result ends in DONE without running handleComplete or handleError.
                if (result == null) {
                    notityStateChanged(RestState.DONE);
                } else if (!(result instanceof RestResponseBase)) {
                    // Any result that is not a RestResponseBase counts as a parse failure with the
                    // local code -100.
                    errCode = -100;
                    errDesc = context == null ? "数据解析错误" : context.getString(R.string.data_parse_error);
                    Logger.i(TAG, "onResponse() 数据解析错误");
                    handleError();
                    notityStateChanged(RestState.DONE);
                } else {
                    restResponse = (RestResponseBase) result;

                    // Both 0 and 200 count as success; any other body code, for example 401, goes
                    // to handleError and may trigger auth handling.
                    if (restResponse.getErrorCode() != 0
                            && restResponse.getErrorCode() != 200) {
                        errCode = restResponse.getErrorCode();
                        errDesc = restResponse.getErrorDescription();

                        // handleError runs before DONE so its QUIT guards see the live state; if
                        // it sets QUIT for an auth event, the following DONE still replaces it and
                        // notifies the callback.
                        handleError();
                        notityStateChanged(RestState.DONE);
                    } else {
                        // Subclasses may process the result here and may cancel; the state then
                        // stays QUIT and handleComplete skips onComplete.
                        onBackgroundResult();

                        if (restState != RestState.QUIT)
                            notityStateChanged(RestState.DONE);

                        handleComplete();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error != null) {
                    Logger.e(TAG, "onErrorResponse() url:" + api + " message:" + error.getMessage());
                }

                // The HTTP status becomes errCode only when a network response exists; on timeouts
                // errCode keeps its previous value, 0 on a fresh request, and errDesc is always
                // the timeout text.
                if (error != null && error.networkResponse != null)
                    errCode = error.networkResponse.statusCode;
                errDesc = context == null ? "连接超时,请检查您的网络设置或稍后重试"
                        : context.getString(R.string.network_timeout);

                // DONE is set before handleError here, so its QUIT guard does not block error
                // handling and a 401 status still posts the auth event.
                notityStateChanged(RestState.DONE);
                handleError();
            }
        }, this.isSignature);

        return request;
    }

    /**
     * Does nothing once the request has finished or quit; otherwise it asks RestRequestManager to
     * drop the request and moves to QUIT, which suppresses later error toasts and onComplete.
     */
    public GsonRequest cancel() {
        if (restState == RestState.QUIT || restState == RestState.DONE)
            return request;
        RestRequestManager.cancelRequest(request);
        notityStateChanged(RestState.QUIT);
        Logger.i(TAG, "cancel() -> notityStateChanged quit[2] " + getApi());
        return request;
    }

    protected void onBackgroundResult() {
    }

    public void onComplete() {
    }

    public boolean onError() {
        return false;
    }

    /**
     * The callback gets first refusal: returning true from onRestComplete stops here; otherwise
     * onComplete runs unless the request was quit meanwhile.
     */
    private void handleComplete() {
        if ((restCallback != null && restCallback.onRestComplete(this,
                getRestResponse())))
            return;

        if (restState == RestState.QUIT)
            return;

        onComplete();
    }

    /**
     * Order: an already-quit request is ignored, 401 and 100018 not listed in mIgnoreErrorCodes
     * post auth events and stop, the callback may then claim the error, and only then the toast
     * runs.
     */
    private void handleError() {
        if (restState == RestState.QUIT)
            return;

        //token
        if(mIgnoreErrorCodes == null){
            mIgnoreErrorCodes = new ArrayList<>();
        }

        // The 401 event depends on whether a token was sent: a token in the POST params or URL
        // query, or params that could not be read, means the token was rejected; no token means no
        // login.
        if (errCode == 401 && !mIgnoreErrorCodes.contains(errCode) ) {

            Map<String, String> params = null;
            try {
                params = request.getParams();
            } catch (AuthFailureError ignore) {
            }

            // Captures the value after token= up to the next &, e.g. ?a=1&token=abc&b=2 gives abc;
            // with no match the local token stays empty.
            String regex = "token=([^&]*)&?";
            Pattern p = Pattern.compile(regex);
            Matcher matcher = p.matcher(request.getUrl());
            String token = "";
            if (matcher.find()) {
                token = matcher.group(1);
            }

            if (params == null || !TextUtils.isEmpty(params.get("token")) || !TextUtils.isEmpty(token)) {
                // A rejected token on the token-login endpoint maps to EXIT instead of INVALID.
                if (request.getUrl().contains("/user/logonByToken")) {//logonByToken failed
                    EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.EXIT.code, this.errDesc));
                    restState = RestState.QUIT;
                } else {//token过期
                    EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.INVALID.code, this.errDesc));
                    restState = RestState.QUIT;
                }
            } else {//not logged in
                EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.IDLE.code, this.errDesc));
                restState = RestState.QUIT;
            }
            return;
        }

        //kick off
        if (errCode == 100018 && !mIgnoreErrorCodes.contains(errCode)) {
            EventBus.getDefault().post(new AuthChangedEvent(AuthorizationState.KICK_OFF.code, this.errDesc));
            restState = RestState.QUIT;
            return;
        }

        // A callback returning true suppresses the default toast.
        if ((restCallback != null && restCallback.onRestError(this, errCode,
                errDesc)))
            return;

        if (restState == RestState.QUIT)
            return;

        handleErrorDefault();
    }

    private void handleErrorDefault() {
        if (context != null) {
            if (!isMute) {
                ToastManager.show(context, errDesc);
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getApi() {
        return this.api;
    }

    /**
     * The stored prefix is concatenated with no separator, so the argument must carry any slash it
     * needs; setOriginApi stores the value unchanged.
     */
    public void setApi(final String api) {
        String prefix = NetworkSdkPreferences.getPrefix(context);
        this.api = prefix + api;
    }

    public void setOriginApi(final String api) {
        this.api = api;
    }

    public void setApiKey(String api) {
        this.apiKey = api;
    }

    public RestResponseBase getRestResponse() {
        return this.restResponse;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int code) {
        this.errCode = code;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String msg) {
        this.errDesc = msg;
    }

    public Context getContext() {
        return context;
    }

    public RestCallback getRestCallback() {
        return restCallback;
    }

    public void setRestCallback(RestCallback restCallback) {
        this.restCallback = restCallback;
    }

    public void setResponseClazz(Class responseClazz) {
        restResponseClazz = responseClazz;
    }

    public Class getRestResponseClazz() {
        return restResponseClazz;
    }

    public Class getResponseClazz() {
        return restResponseClazz;
    }

    public Object getCommand() {
        return command;
    }

    public String getToken() {
        return token;
    }

    public boolean isSignature() {
        return this.isSignature;
    }

    public void setSignature(boolean isSignature) {
        this.isSignature = isSignature;
    }

    /**
     * Derived from api and the command on first use when unset or empty, then cached, so a later
     * api change does not alter the key unless setApiKey is used.
     */
    public String getApiKey() {
        if (Utils.isNullString(this.apiKey)) {
            this.apiKey = GsonHelper.apiKey(api, getCommand());
        }

        return this.apiKey;
    }

    public boolean isTokenBanned() {
        return tokenBanned;
    }

    public void setTokenBanned(boolean tokenBanned) {
        this.tokenBanned = tokenBanned;
    }

    public void setMute(boolean isMute) {
        this.isMute = isMute;
    }

    /**
     * Reads the cache entry of the request built by call().
     */
    public Cache.Entry getEntry() {
        return request.getCacheEntry();
    }

    public GsonRequest getRequest() {
        return request;
    }

    public RestState getRestState() {
        return restState;
    }

    public void setIgnoreErrorCodes(List<Integer> errorCodes){
        mIgnoreErrorCodes = errorCodes;
    }

    public void setIgnoreErrorCode(int errorCode){
        if(mIgnoreErrorCodes == null){
            mIgnoreErrorCodes = new ArrayList<>();
        }

        mIgnoreErrorCodes.add(errorCode);
    }
}
