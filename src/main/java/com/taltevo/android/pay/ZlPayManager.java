package com.taltevo.android.pay;

/**
 * The app's pay settings, set once at start: the realm the app pays in, the pay server and the
 * paths of its pay-style and pay-record pages, and the application id.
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

    public static synchronized ZlPayManager getInstance() {
        if (sInstance == null) {
            sInstance = new ZlPayManager();
        }
        return sInstance;
    }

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
}
