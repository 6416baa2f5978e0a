/*
 * Screen whose button sends CancelAccountRequest for the signed-in user, with the activity acting
 * as its own callback. Only a successful answer acts: it calls UserInfoUtils.exitOffline, opens
 * LogonActivity and closes this screen. On error, onRestError returns false and the screen stays
 * open.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.CancelAccountRequest;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.user.account.LogonActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Closes the signed-in user's account after the user has read what that means; then the app is
 * signed out and back at log-on.
 */
public class CancellationAccountActivity extends BaseFragmentActivity implements RestCallback {

    public static void actionActivity(Activity activity) {
        activity.startActivity(new Intent(activity, CancellationAccountActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_account);
        setTitle(R.string.cancellation_account_title);
        findViewById(R.id.btn_cancellation_account).setOnClickListener(v -> {
            // A fresh request is built on each tap; it carries no command, only the context.
            CancelAccountRequest request = new CancelAccountRequest(this);
            request.setRestCallback(this);
            executeRequest(request.call());
        });
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Order matters here: exitOffline runs first, then log-on is started, then this screen
        // finishes, so the screen closes only after log-on is on its way.
        UserInfoUtils.exitOffline(this);
        LogonActivity.actionActivity(this);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
