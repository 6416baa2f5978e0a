/*
 * Collects device, display and build-type facts into static fields and serves them, with values
 * derived from them, through static getters. init must run first: it sets the debug flag and reads
 * the serial number, MAC address, manifest meta-data and IMEI, then the display metrics. It then
 * chooses the server base and switches ELog and VolleyTrigger logging. Server and payment hosts
 * are chosen by the build type from TaltevoApp's base config, and getUrl and setServerBase share
 * the serverBase field. The device-ID helpers build a text fingerprint from Build fields and the
 * IMEI and cut it from the front to a length limit; getUserAgent joins realm, version, namespace,
 * network type and IMEI.
 */
package com.taltevo.android.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserSettingCache;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.cache.CacheUtil;
import com.taltevo.android.developer.DeveloperCache;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.VolleyTrigger;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.common.ActivityListStyleFlag;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.version.VersionDTO;

import java.lang.reflect.Method;

public final class StaticUtils {

    private static final String TAG = StaticUtils.class.getSimpleName();

    /**
     * Set to true only by init, and only when the build type is "debug" in any letter case; it
     * reads false until init has run.
     */
    private static boolean isDebuggable = false;
    private static String serailID;
    private static String macAddress;
    private static String imei;
    private static String imsi;
    private static float sPixelDensity;
    private static int displayWidth;
    private static int displayHeight;
    /**
     * Null until init or setServerBase runs; getUrl dereferences it, so one of them must come
     * first.
     */
    private static String serverBase;
    private static int trackPid;
    private static String appIdWechat;

    public static final int DELAY_INIT_TIME = 150;

    /**
     * Default list-style code, replaced only through setActivityDefaultListStyle with a non-null
     * value.
     */
    private static byte activityDefaultListStyle = ActivityListStyleFlag.ZUOLIN_COMMON.getCode();

    public static void init(Context context) {
        // Every step in this try shares one catch, so a failure at any point skips the rest of the
        // block. For example, a null metaData bundle or a missing WifiManager leaves trackPid,
        // appIdWechat and the cached imei unset. The display and logging setup below still runs.
        try {
            //判断是否启用调试日志
            if (TaltevoApp.getBaseConfig().getBuildType() != null &&
                    TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("debug")) {

                isDebuggable = true;
            }

            //获取设备的SerialID
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // SystemProperties is reached through reflection; the second argument "unknown" is
            // what comes back when ro.serialno has no value.
            serailID = (String) (get.invoke(c, "ro.serialno", "unknown"));

            //获取设备的MAC地址
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            macAddress = info.getMacAddress();

            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Bundle.getInt gives 0 when the TALTEVO_PID key is absent.
            trackPid = appInfo.metaData.getInt("TALTEVO_PID");

            //获取wechat的app_id
            appIdWechat = appInfo.metaData.getString("APP_ID_WECHAT");

            // Called only to fill the cached imei field; the returned value is not used here.
            getIMEI();
        } catch (Exception e) {
            e.printStackTrace();
        }

        DisplayMetrics outMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(outMetrics);

        sPixelDensity = outMetrics.density;

        displayWidth = outMetrics.widthPixels;
        displayHeight = outMetrics.heightPixels;

        // Release builds always keep the configured default host. Every other build type lets
        // DeveloperCache replace it, with the default passed in.
        serverBase = getDefaultServerBase();
        if(!isReleasePackage()) {
            serverBase = DeveloperCache.getServerBase(serverBase);
        }

        if (isDebuggable()) {
            ELog.setLoggable(true);
            ELog.setNetworkLoggable(true);
            ELog.setDebugInfoLoggable(true);
            ELog.setPushServerLoggable(false);
            ELog.setWebSocketLoggable(false);
            ELog.setWriteLogToSDCard(true);
            VolleyTrigger.setCheckoutLogToSDCard(true);
        } else {
            ELog.setLoggable(false);
            ELog.setNetworkLoggable(false);
            ELog.setDebugInfoLoggable(false);
            ELog.setPushServerLoggable(false);
            ELog.setWebSocketLoggable(false);
            // Outside debug builds, writing logs to the SD card is on only when the user setting
            // "open_log_collections" is stored as true.
            ELog.setWriteLogToSDCard(UserSettingCache.mmkv.decodeBool("open_log_collections"));
            VolleyTrigger.setCheckoutLogToSDCard(UserSettingCache.mmkv.decodeBool("open_log_collections"));
        }
    }

    public static String getDefaultServerBase(){
        String serverBase;
        // The build type is matched in any letter case; any type other than debug or beta,
        // including release, gets the core server. getBuildType is not null-checked here, unlike
        // in init.
        if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("debug")) {
            //开发环境
            serverBase = TaltevoApp.getBaseConfig().getTestServer();
        } else if(TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("beta")) {
            //体验版
            serverBase = TaltevoApp.getBaseConfig().getBetaServer();
        } else if(TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("release")) {
            //正式版
            serverBase = TaltevoApp.getBaseConfig().getCoreServer();
        } else {
            serverBase = TaltevoApp.getBaseConfig().getCoreServer();
        }

        return serverBase;
    }

    // 获取不同环境下的支付域名
    public static String getPayServerBase() {
        String serverBase;
        // Same build-type mapping as getDefaultServerBase, but returning the payment hosts.
        if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("debug")) {
            //开发环境
            serverBase = TaltevoApp.getBaseConfig().getZlPayTest();
        } else if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("beta")) {
            //体验版
            serverBase = TaltevoApp.getBaseConfig().getZlPayBeta();
        } else if (TaltevoApp.getBaseConfig().getBuildType().equalsIgnoreCase("release")) {
            //正式版
            serverBase = TaltevoApp.getBaseConfig().getZlPay();
        } else {
            serverBase = TaltevoApp.getBaseConfig().getZlPay();
        }

        return serverBase;
    }

    public static boolean isDebuggable() {
        return isDebuggable;
    }

    public static boolean isReleasePackage(){

        String BUILD_TYPE = TaltevoApp.getBaseConfig().getBuildType();
        if (BUILD_TYPE != null && BUILD_TYPE.equalsIgnoreCase("release")){
            return true;
        }

        return false;
    }

    public static String getVersionName() {
        return TaltevoApp.getBaseConfig().getVersionName();
    }

    public static String getPackageName() {
        return TaltevoApp.getBaseConfig().getApplicationId();
    }

    public static int getVersionCode() {
        return TaltevoApp.getBaseConfig().getVersionCode();
    }

    public static String getVersion() {
        // For example, major 2, minor 1 and revision 3 give "2.1.3".
        return getMajor() + "." + getMinor() + "." + getRevision();
    }

    public static String getGitRevision() {
        return TaltevoApp.getBaseConfig().getGitRevision();
    }

    public static String getIMEI() {
        // The IMEI is looked up only while the cached value is empty. The ANDROID_ID fallback is
        // used only when the lookup throws, for example without phone permission. A null result
        // becomes "" below, so the next call tries again.
        if(Utils.isNullString(imei)) {
            try {
                TelephonyManager tm = (TelephonyManager) TaltevoApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            } catch (Exception e) {
                imei = getDeviceId(TaltevoApp.getContext());
                e.printStackTrace();
            }
        }
        if (imei == null)
            imei = "";

        ELog.d("imei", "imei: " + imei);

        return imei;
    }

    public static String getDeviceId(Context context) {

        String devId;

        // Reads the Settings.Secure.ANDROID_ID key through Settings.System; null is returned as
        // is.
        devId = Settings.System.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        return devId;
    }

    public static String getImsi() {
        // Same caching as getIMEI but with no fallback, so "" comes back whenever the subscriber
        // ID is unavailable.
        if(Utils.isNullString(imsi)) {
            try {
                TelephonyManager tm = (TelephonyManager) TaltevoApp.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                imsi = tm.getSubscriberId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (imsi == null)
            imsi = "";

        return imsi;
    }

    public static String getSerailID() {
        return serailID;
    }

    public static String getMacAddress() {
        return macAddress;
    }

    /**
     * 主版本号
     */
    public static int getMajor() {
        return TaltevoApp.getBaseConfig().getMajor();
    }

    /**
     * 修订版本号
     */
    public static int getRevision() {
        return TaltevoApp.getBaseConfig().getRevision();
    }


    /**
     * 次版本号
     */
    public static int getMinor() {
        return TaltevoApp.getBaseConfig().getMinor();
    }

    /**
     * 将dp转换为px值
     * @param dp
     * @return
     */
    public static int dpToPixel(int dp) {
        // For example, density 2.75 and 16 dp give 44.0, rounded to 44. Before init the density is
        // 0, so every result is 0.
        return Math.round(sPixelDensity * dp);
    }

    public static String getServerBase() {
        return serverBase;
    }

    /**
     * @param path 接口路径，拼接在 serverBase 之后
     */
    public static String getUrl(String path) {
        // Joins with exactly one slash: base "host/api" with path "/user", and base "host/api/"
        // with path "user", both give "host/api/user". Only the first leading slash of path is
        // dropped.
        StringBuilder url = new StringBuilder(serverBase);

        if (!serverBase.endsWith("/"))
            url.append("/");

        //过滤重复的斜线
        if (path.startsWith("/"))
            url.append(path.substring(1));
        else
            url.append(path);

        return url.toString();
    }

    public static void setServerBase(String serverBase) {
        // The value is saved to DeveloperCache only when it changes, but NetworkSdkPreferences is
        // always re-initialized with the new base, prefix and cache dir. A null argument throws
        // here.
        if(!serverBase.equals(StaticUtils.serverBase)) {
            DeveloperCache.saveServerBase(serverBase);
        }

        StaticUtils.serverBase = serverBase;
        NetworkSdkPreferences.initialize(TaltevoApp.getContext(), serverBase, TaltevoApp.getBaseConfig().getPrefix(), CacheUtil.generateCacheDir(TaltevoApp.getContext()));
    }

    public static int getTrackPid() {
        return trackPid;
    }

    public static int getDisplayWidth() {
        return displayWidth;
    }

    public static int getDisplayHeight() {
        return displayHeight;
    }

    public static String getAppIdWechat() {
        return appIdWechat;
    }

    public static String getDeviceID(Context context) {

        // Namespace 0 gets the bare fingerprint capped at 128 characters. Any other namespace gets
        // an "ns:<namespace>:" prefix on a fingerprint capped at 110 characters.
        int namespace = TaltevoApp.getBaseConfig().getNamespace();
        if (namespace == 0)
            return compatDeviceID(context);
        return "ns:" + namespace + ":" + genarateDeviceId(context);
    }

    private static String compatDeviceID(Context context) {

        StringBuilder sb = StaticUtils.originalDeviceId(context);

        int len = sb.toString().length();
        // Keeps the last 128 characters, so text is lost from the manufacturer end first; a
        // 150-character fingerprint keeps characters 22 to 149.
        if(len > 128) {
            return sb.toString().substring(len - 128, len);
        }
        return sb.toString();
    }

    private static String genarateDeviceId(Context context) {
        StringBuilder sb = originalDeviceId(context);

        int len = sb.toString().length();
        // 128 - 18 = 110, so only the last 110 characters are kept.
        if (len > (128 - 18))
            return sb.toString().substring(len - (128 - 18), len);
        return sb.toString();
    }

    private static StringBuilder originalDeviceId(Context context) {
        StringBuilder sb = new StringBuilder();

        sb.append("manufacturer:");
        sb.append(Build.MANUFACTURER);
        sb.append(",brand:");
        sb.append(Build.BRAND);
        sb.append(",model:");
        sb.append(Build.MODEL);

        try {
            sb.append(",serial:");
            // From Android O onward, Build.getSerial is called only with phone permission,
            // otherwise Build.SERIAL is read. Because the ",serial:" label is already appended, an
            // exception yields "serial:unknown".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    && PermissionUtils.hasPermissionForPhone(context)) {
                sb.append(Build.getSerial());
            } else {
                sb.append(Build.SERIAL);
            }
        } catch (Exception e) {
            sb.append("unknown");
        }

        try {
            sb.append(",deviceId:");
            // getIMEI returns "" rather than null, so an empty IMEI leaves the fingerprint ending
            // in ",deviceId:".
            sb.append(getIMEI());
        } catch (SecurityException e) {
            sb.append("unknown");
        }

        ELog.d("originalDeviceId", sb.toString());
        return sb;
    }

    public static boolean hasUpgradle(VersionDTO versionDTO) {
        // A null DTO never counts as an upgrade.
        if (versionDTO == null)
            return false;

        // Parts are compared in order: major first, then minor, then revision, so 1.5.0 is not
        // an upgrade over a current 2.1.0.
        if (versionDTO.getMajor() > getMajor())
            return true;
        if (versionDTO.getMajor() < getMajor())
            return false;

        if (versionDTO.getMinor() > getMinor())
            return true;
        if (versionDTO.getMinor() < getMinor())
            return false;

        // Reached only when major and minor are equal; an equal revision also gives false, so the
        // same version is not an upgrade.
        return (versionDTO.getRevision() > getRevision());
    }

    /**
     * 生成 user-agent，多个部分以空格分隔
     * 工作空间/版本号 ns/命名空间 上网类型/手机的 IMEI 号 env/taltevo
     * taltevo/2.1.3 ns/0 wifi/000000000000000 env/taltevo
     * @return 返回 user agent 字符串
     */
    public static String getUserAgent() {
        //工作空间
        String realm = TaltevoApp.getBaseConfig().getRealm().trim();
        String version = StaticUtils.getVersion().trim();
        //命名空间
        int ns = TaltevoApp.getBaseConfig().getNamespace();
        //nettype
        String netType = new NetHelper(TaltevoApp.getContext()).getCurrentNetworkType().trim();
        String imei = getIMEI().trim();
        StringBuilder sb = new StringBuilder();
        // Parts are joined as "realm/version ns/namespace nettype/imei env/taltevo"; an empty IMEI
        // leaves nothing after the network type's slash.
        sb.append(realm).append('/').append(version);
        sb.append(' ').append("ns").append('/').append(ns);
        sb.append(' ').append(netType).append('/').append(imei);

        sb.append(' ').append("env").append('/').append("taltevo");

        return sb.toString();
    }

    public static byte getActivityDefaultListStyle() {
        return StaticUtils.activityDefaultListStyle;
    }

    /**
     * A boxed Byte lets callers pass null, which keeps the current style.
     */
    public static void setActivityDefaultListStyle(Byte defaultStyle) {
        if (defaultStyle != null){
            StaticUtils.activityDefaultListStyle = defaultStyle;
        }
    }

    /**
     * 用户当前使用的支付平台，未知时返回 0
     */
    public static long currentPaymentPlatform() {
        SystemInfoResponse systemInfo = UserSystemInfoMMKV.getUserSystemInfo();
        // The payment platform is a boxed value, so it is null-checked before being unboxed to
        // long.
        if (systemInfo != null && systemInfo.getPaymentPlatform() != null) {
            return systemInfo.getPaymentPlatform();
        }
        return 0;
    }
}
