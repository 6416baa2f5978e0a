/*
 * Reports whether a package with the given name is installed, using PackageManager and treating a
 * null context or a failed lookup as not installed.
 */
package com.huawei.wallet.hmspass.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

public class InstallChecker
{
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        boolean bhas = true;
        Log.i("CheckInstallApk", "isInstallWalletApk");
        PackageInfo packageinfo = null;

        if (ctx == null) {
            return false;
        }
        PackageManager pm = ctx.getPackageManager();

        try {
            packageinfo = pm.getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.i("CheckInstallApk", "hasPackage false");
            bhas = false;
        }
        // True only when getPackageInfo returned an entry without throwing.
        if (packageinfo != null) {
            return bhas;
        }
        return false;
    }
}
