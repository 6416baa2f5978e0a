/*
 * Builds WalletPassApiResponse objects that carry only a return code and message, either from an
 * installed-package check or for a given error reason.
 */
package com.huawei.wallet.hmspass.util;

import android.content.Context;
import android.util.Log;

import com.huawei.wallet.hmspass.service.WalletPassApiResponse;

public class WalletPassUtil
{
    public static WalletPassApiResponse checkPassSdk(Context ctx) {
        Log.i("WalletPassUtil", "checkPassSdkBusinish enter");
        WalletPassApiResponse mWalletPassApiResponse = new WalletPassApiResponse();
        // A failed check yields code "9" with an install prompt; success yields "0" and leaves
        // returnRes null.
        if (!InstallChecker.isPackageInstalled(ctx, "")) {
            Log.i("WalletPassUtil", "checkPassSdkBusinish setReturnCode RETURN_HAD_NOT_INSTALL_WALLET_APK");
            mWalletPassApiResponse.setReturnCode("9");
            mWalletPassApiResponse.setReturnRes("Please install wallet app");
        } else {
            mWalletPassApiResponse.setReturnCode("0");
            Log.i("WalletPassUtil", "checkPassSdkBusinish setReturnCode RETURN_OK");
        }

        return mWalletPassApiResponse;
    }

    public static WalletPassApiResponse errorResponse(String reason)
    {
        WalletPassApiResponse rsp = new WalletPassApiResponse();
        // Fixed code for every error built here; reason may be null and is stored as given.
        rsp.setReturnCode("90099");
        rsp.setReturnRes(reason);
        return rsp;
    }
}
