/*
 * Holds app-wide configuration in one lazily created instance. Build values (application id, build
 * type, version name, source revision, debug flag) are set through chained setters. Other fields
 * are annotated with @Property keys and come with the "base_config" path passed to the
 * AssetsProperties superclass. Server, payment, prefix and locale getters return built-in defaults
 * when their field is empty, while realm and combos fall back to an empty string. setVersionName
 * also derives the major, minor and revision numbers returned by their getters.
 */
package com.taltevo.android.core.app;

import android.content.Context;
import android.text.TextUtils;

import com.taltevo.android.core.property.AssetsProperties;
import com.taltevo.android.core.property.Property;

public class BaseConfig extends AssetsProperties {

    private static final String CONFIG_PATH = "base_config";

    private static BaseConfig sConfigs;

    /**
     * The constructor is private, so instances come only from getInstance.
     */
    private BaseConfig(Context context) {
        super(context, CONFIG_PATH);
    }

    /**
     * get instance, created on first use.
     *
     * @return BaseConfig instance
     */
    public synchronized static BaseConfig getInstance(Context context) {
        // Only the first caller's context builds the instance, and later calls return the same
        // object whatever context they pass. The synchronized method keeps two concurrent first
        // calls from creating two instances.
        if (sConfigs == null) {
            sConfigs = new BaseConfig(context);
        }
        return sConfigs;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private String applicationId;

    public String getApplicationId() {
        return applicationId;
    }

    /**
     * Setters return this so they can be chained, e.g.
     * setApplicationId(id).setBuildType(type).setDebug(true).
     */
    public BaseConfig setApplicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    private String buildType;

    public String getBuildType() {
        return buildType;
    }

    public BaseConfig setBuildType(String buildType) {
        this.buildType = buildType;
        return this;
    }

    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }

    public BaseConfig setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return this;
    }

    private String versionName;

    public String getVersionName() {
        return versionName;
    }

    public BaseConfig setVersionName(String versionName) {
        this.versionName = versionName;
        // All three parts are reset first, so a new name that has no dot or fails to parse cannot
        // leave numbers from an earlier name.
        this.major = 0;
        this.minor = 0;
        this.revision = 0;

        //get major, minor, revision
        if (versionName != null && versionName.contains(".")) {
            String[] version = versionName.split("\\.");
            // The length guards matter because splitting "." yields an empty array, and "5.2" has
            // no third part.
            if (version.length > 0) {
                try {
                    // A part that is not a number only prints the exception and leaves that part
                    // at 0. For example, "5.x.1" gives major 5, minor 0 and revision 1, and
                    // "5.12.3-beta" gives a revision of 0.
                    major = Integer.parseInt(version[0]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (version.length > 1) {
                try {
                    minor = Integer.parseInt(version[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            if (version.length > 2) {
                try {
                    revision = Integer.parseInt(version[2]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return this;
    }

    /**
     * These stay 0 until setVersionName is called.
     */
    private int major; // 主版本
    private int minor; // 次版本
    private int revision; // 修订号

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getRevision() {
        return revision;
    }

    private String gitRevision;

    public BaseConfig setGitRevision(String gitRevision) {
        this.gitRevision = gitRevision;
        return this;
    }

    public String getGitRevision() {
        return gitRevision;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    private boolean isDebug = false;

    /**
     * The debug flag is false until this setter is called.
     */
    public BaseConfig setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    public boolean isDebug() {
        return this.isDebug;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    @Property("test_server")
    private String testServer;
    @Property("beta_server")
    private String betaServer;
    @Property("core_server")
    private String coreServer;
    @Property("prefix")
    private String prefix;

    /**
     * When the property is missing or empty, these server getters return a fixed default address,
     * so callers never get null or an empty string.
     */
    public String getTestServer() {
        if (TextUtils.isEmpty(testServer)) {
            return "http://dev.platform.example";
        }
        return testServer;
    }

    public String getBetaServer() {
        if (TextUtils.isEmpty(betaServer)) {
            return "http://beta.platform.example";
        }
        return betaServer;
    }

    public String getCoreServer() {
        if (TextUtils.isEmpty(coreServer)) {
            return "https://core.platform.example";
        }
        return coreServer;
    }

    /**
     * An empty prefix falls back to the "/evh" path.
     */
    public String getPrefix() {
        if (TextUtils.isEmpty(prefix)) {
            return "/evh";
        }
        return prefix;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    @Property("zl_pay")
    private String zlPay;
    @Property("zl_pay_test")
    private String zlPayTest;
    @Property("zl_pay_beta")
    private String zlPayBeta;
    @Property("zl_pay_record")
    private String zlPayRecord;

    @Property("zl_pay_style")
    private String zlPayStyle;

    /**
     * The payment getters follow the same pattern: an empty property is replaced by a built-in
     * address or REST path.
     */
    public String getZlPay() {
        if (TextUtils.isEmpty(zlPay)) {
            return "https://pay.platform.example/EDS_PAY";
        }
        return zlPay;
    }

    public String getZlPayTest() {
        if (TextUtils.isEmpty(zlPayTest)) {
            return "http://testpay.platform.example/EDS_PAY";
        }
        return zlPayTest;
    }

    public String getZlPayBeta() {
        if (TextUtils.isEmpty(zlPayBeta)) {
            return "http://pay-beta.platform.example/EDS_PAY";
        }
        return zlPayBeta;
    }

    public String getZlPayRecord() {
        if (TextUtils.isEmpty(zlPayRecord)) {
            return "/rest/pay_common/payInfo_record/save_payInfo_record";
        }
        return zlPayRecord;
    }

    public String getZlPayStyle() {
        if (TextUtils.isEmpty(zlPayStyle)) {
            return "/rest/pay_common/payInfo_record/listPayStyle";
        }
        return zlPayStyle;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    @Property("realm")
    private String realm;

    /**
     * This returns "" instead of null when realm was never set.
     */
    public String getRealm() {
        return this.realm == null ? "" : this.realm;
    }

    @Property("namespace")
    private int namespace;

    public int getNamespace() {
        return this.namespace;
    }

    /**
     * The scheme joins "zl" and the namespace number with a hyphen; a namespace of 3 gives "zl-3",
     * and an unset int field gives "zl-0".
     */
    public String getScheme() {
        return "zl" + "-" + namespace;
    }

    @Property("combos")
    private String combos;

    /**
     * Like getRealm, this returns "" instead of null.
     */
    public String getCombos() {
        return this.combos == null ? "" : combos;
    }
    //////////////////////////////////////////////////////////////////////////////////////////////

    @Property("copyright_insert_year")
    private boolean copyrightInsertYear;
    @Property("copyright_text")
    private String copyrightText;
    @Property("support_copyright")
    private boolean supportCopyright;
    @Property("support_foreign_phone")
    private boolean supportForeignPhone;
    @Property("support_beacon")
    private boolean supportBeacon;
    @Property("aclink_lingling")
    private boolean aclinkLingling;
    @Property("aclink_wanglong")
    private boolean aclinkWanglong;

    /**
     * The boolean flags have no fallback, and each getter returns its field's value, which is
     * false unless it was set.
     */
    public boolean isCopyrightInsertYear() {
        return copyrightInsertYear;
    }

    public String getCopyrightText() {
        return this.copyrightText;
    }

    public boolean isSupportCopyright() {
        return this.supportCopyright;
    }

    public boolean isSupportForeignPhone() {
        return this.supportForeignPhone;
    }

    public boolean isSupportBeacon() {
        return this.supportBeacon;
    }

    public boolean isAclinkLingling() {
        return this.aclinkLingling;
    }

    public boolean isAclinkWanglong() {
        return this.aclinkWanglong;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////

    //系统语言
    @Property("locale")
    private String locale;

    /**
     * An empty or missing locale falls back to "zh_CN".
     */
    public String getLocale() {
        if (TextUtils.isEmpty(locale)) {
            return "zh_CN";
        }
        return this.locale;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////


}
