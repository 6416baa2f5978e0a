/*
 * Holds the app's pay settings in one lazily created, process-wide instance and starts the right
 * cashier screen for an order. Callers call init(...) once, optionally chaining setDebuggable, and
 * read the values back through the getters, which return null before init. Each pay overload
 * checks that it has an Activity and a non-null order, turns the order into JSON with GsonHelper,
 * and hands that string to the chosen cashier's actionActivity. In every other case it returns
 * without doing anything or reporting anything.
 */
package com.taltevo.android.pay;

import android.app.Activity;
import android.content.Context;

import com.taltevo.android.pay.v1.ZLPayActivity;
import com.taltevo.android.pay.v2.ZlPayV2Activity;
import com.taltevo.android.pay.v3.ZlPayV3Activity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.promotion.order.PreOrderDTO;

/**
 * The app's pay settings, set once at start: the realm the app pays in, the pay server and the
 * paths of its pay-style and pay-record pages, and the application id. pay(...) opens the cashier
 * for an order: v1 for a pay-server order, v2 (a dialog) or v3 (full screen) for a platform order.
 */
public class ZlPayManager {

    private static ZlPayManager sInstance;

    private String realm;
    private String payServerBase;
    private String zlPayStyle;
    private String zlPayRecord;
    private String applicationId;
    private boolean debuggable;

    private ZlPayManager() {
    }

    /**
     * Synchronized on the class so that two threads calling at the same first moment can't each
     * build their own instance; later calls just return the same one.
     */
    public static synchronized ZlPayManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZlPayManager();
        }
        return sInstance;
    }

    /**
     * Overwrites all five values on each call and returns this so setDebuggable can be chained; it
     * does not check the values, so nulls are kept as given.
     */
    public ZlPayManager init(String realm, String payServerBase, String zlPayStyle, String zlPayRecord, String applicationId) {
        this.realm = realm;
        this.payServerBase = payServerBase;
        this.zlPayStyle = zlPayStyle;
        this.zlPayRecord = zlPayRecord;
        this.applicationId = applicationId;
        return this;
    }

    public ZlPayManager setDebuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public boolean isDebuggable() {
        return debuggable;
    }

    public String getRealm() {
        return realm;
    }

    public String getPayServerBase() {
        return payServerBase;
    }

    public String getZlPayStyle() {
        return zlPayStyle;
    }

    public String getZlPayRecord() {
        return zlPayRecord;
    }

    public String getApplicationId() {
        return applicationId;
    }

    /** Opens the v1 cashier for a pay-server order; needs an Activity to start from. */
    public void pay(Activity activity, ZlPayOrderInfoDTO dto) {
        if (activity != null && dto != null) {
            ZLPayActivity.actionActivity(activity, GsonHelper.toJson(dto));
        }
    }

    /**
     * A Context that isn't an Activity, such as an application context, is silently ignored
     * because the cashier is started from an Activity; the null check on the order is left to the
     * Activity overload.
     */
    public void pay(Context context, ZlPayOrderInfoDTO dto) {
        if (context instanceof Activity) {
            pay((Activity) context, dto);
        }
    }

    /** Opens the v2 cashier (as a dialog) for a rental pre-order (com.taltevo.rest.order). */
    public void pay(Context context, com.taltevo.rest.order.PreOrderDTO dto) {
        if (context instanceof Activity && dto != null) {
            ZlPayV2Activity.actionActivity((Activity) context, GsonHelper.toJson(dto));
        }
    }

    /** Opens the cashier for a platform order: full screen (v3) or as a dialog (v2). */
    public void pay(Context context, PreOrderDTO dto, boolean fullScreen) {
        // The overloads differ only by the static type of the order, so a bare null order needs a
        // cast to pick one.
        if (!(context instanceof Activity) || dto == null) {
            return;
        }
        // The JSON is built once and the same string goes to whichever screen fullScreen picks.
        String json = GsonHelper.toJson(dto);
        if (fullScreen) {
            ZlPayV3Activity.actionActivity((Activity) context, json);
        } else {
            ZlPayV2Activity.actionActivity((Activity) context, json);
        }
    }
}
