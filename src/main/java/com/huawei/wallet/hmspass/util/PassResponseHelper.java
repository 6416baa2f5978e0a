/*
 * Builds WalletPassApiResponse objects locally, without a service call, so callers get the same
 * response type whether the wallet answered or not.
 */
package com.huawei.wallet.hmspass.util;

import android.content.Context;
import android.util.Log;

import com.huawei.wallet.hmspass.service.WalletPassApiResponse;

/**
 * Responses that the pass client builds itself: the environment check before each call and the
 * error answer when a call fails.
 */
public class PassResponseHelper
{
    private static final String WALLET_PACKAGE = "com.huawei.wallet";

    /** Return code "0" when the wallet app is installed, otherwise "9" with a reason. */
    public static WalletPassApiResponse checkWalletEnvironment(Context ctx) {
        // A fresh response on every call; only the return code and, on failure, the reason are
        // set.
        WalletPassApiResponse response = new WalletPassApiResponse();
        if (!InstallChecker.isPackageInstalled(ctx, WALLET_PACKAGE)) {
            Log.i("PassResponseHelper", "checkWalletEnvironment wallet not installed");
            response.setReturnCode("9");
            response.setReturnRes("Please install wallet app");
        } else {
            response.setReturnCode("0");
        }
        return response;
    }

    /** Return code "90099" with the reason. */
    public static WalletPassApiResponse buildErrorResponse(String reason)
    {
        WalletPassApiResponse rsp = new WalletPassApiResponse();
        // One fixed code for every failure, so callers tell failures apart only by the reason
        // text.
        rsp.setReturnCode("90099");
        rsp.setReturnRes(reason);
        return rsp;
    }
}
