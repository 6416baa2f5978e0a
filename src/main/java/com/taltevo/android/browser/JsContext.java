/*
 * Parses one bridge call's params and answers it. The constructor takes the callbackId and args
 * from the JSON. Every answer method funnels into the private callback, which builds a call to the
 * page's callback function and posts it to the web view. Without a callbackId no answer is sent,
 * and without a web view no script runs.
 */
package com.taltevo.android.browser;

import com.taltevo.android.support.json.JSONException;
import com.taltevo.android.support.json.JSONObject;

/**
 * One call from the page: its arguments and the callback that answers it. The page sends
 * {"callbackId": id, "args": {...}}; answers go back through window.taltevo.callback(id, status, data)
 * with status 0 success, 1 fail, 2 cancel.
 */
public class JsContext {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAIL = 1;
    public static final int STATUS_CANCEL = 2;

    private final MyWebView webView;
    private final String params;
    private String callbackId;
    private JSONObject arg;

    public JsContext(MyWebView webView, String params) {
        this.webView = webView;
        this.params = params;
        JSONObject json = null;
        try {
            // Null or invalid JSON gives an empty object, so the call still proceeds with no
            // callbackId and empty args instead of failing.
            json = params == null ? new JSONObject() : new JSONObject(params);
        } catch (JSONException e) {
            json = new JSONObject();
        }
        callbackId = json.optString("callbackId", null);
        arg = json.optJSONObject("args");
        // Params without an "args" object count as the arguments themselves. {"a":1} gives arg
        // {"a":1} and no callbackId, while {"callbackId":"c1","args":{"a":1}} gives arg {"a":1}
        // and id c1.
        if (arg == null) {
            arg = json;
        }
    }

    public MyWebView getWebView() {
        return webView;
    }

    public JSONObject getArg() {
        return arg;
    }

    public void success(JSONObject data) {
        callback(STATUS_SUCCESS, data, true);
    }

    public void fail(JSONObject data) {
        callback(STATUS_FAIL, data, true);
    }

    public void fail() {
        callback(STATUS_FAIL, null, true);
    }

    /**
     * Fails the call with an error code and message (either may be null), e.g. when the page's
     * feature goes away before the answer came.
     */
    public void error(String errorCode, String errorMsg, boolean once) {
        JSONObject data = null;
        // When both are null, the page gets null data instead of an object of nulls.
        if (errorCode != null || errorMsg != null) {
            data = new JSONObject();
            try {
                data.put("errorCode", errorCode);
                data.put("errorMsg", errorMsg);
            } catch (JSONException e) {
                data = null;
            }
        }
        callback(STATUS_FAIL, data, once);
    }

    public void cancel() {
        callback(STATUS_CANCEL, null, true);
    }

    /**
     * Answers with success; the callback stays registered on the page unless once is true.
     */
    public void callback(JSONObject data, boolean once) {
        callback(STATUS_SUCCESS, data, once);
    }

    /**
     * Hands a beacon scan result to the page's bluetooth listener.
     */
    public void executeBluetoothJS(String data) {
        // data goes into the script as is, so it must already be a JS expression such as JSON
        // text.
        execute("window.taltevo && window.taltevo.onBluetooth && window.taltevo.onBluetooth(" + data + ");");
    }

    private void callback(int status, JSONObject data, boolean once) {
        // A call without a callbackId expects no answer, so every answer method does nothing for
        // it.
        if (callbackId == null) {
            return;
        }
        // The id is quoted as a JS string and the data is written as JSON text. For example, id c1
        // answered by success with no data runs callback("c1",0,null,true). The guards skip the
        // call when the page has not defined the function.
        execute("window.taltevo && window.taltevo.callback && window.taltevo.callback("
                + JSONObject.quote(callbackId) + "," + status + "," + (data == null ? "null" : data.toString())
                + "," + once + ");");
    }

    private void execute(final String script) {
        if (webView == null) {
            return;
        }
        // post moves evaluateJavascript onto the view's thread, so answers may come from any
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    @Override
    public String toString() {
        return "JsContext{callbackId=" + callbackId + ", params=" + params + "}";
    }
}
