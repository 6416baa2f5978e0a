/*
 * Each check builds the expected application id from the fixed prefix and the edition suffix, then
 * compares it with BaseConfig's id. A missing BaseConfig makes every check false.
 */
package com.taltevo.android.app;

/**
 * The custom editions of the app. Each edition is its own build of the app, told apart by its
 * application id (com.taltevo.android.&lt;edition&gt;), which BaseConfig holds.
 */
public class NamespaceHelper {

    private static boolean isEdition(String edition) {
        // equals is called on the built string, so a null application id gives false rather than
        // throwing.
        return TaltevoApp.getBaseConfig() != null
                && ("com.taltevo.android." + edition).equals(TaltevoApp.getBaseConfig().getApplicationId());
    }

    public static boolean isZhiHuiRongJiang() {
        return isEdition("zhihuirongjiang");
    }

    public static boolean isWanZhiHui() {
        return isEdition("wanzhihui");
    }

    public static boolean isZhenZhiHui() {
        return isEdition("zhenzhihui");
    }

    public static boolean isDaDongWu() {
        return isEdition("dadongwu");
    }
}
