/*
 * Started with a PayByPwdParams JSON string. onCreate parses it, finishes at once if that fails,
 * and otherwise shows PayInputNumberCodeDialog filled from the params. A completed password sends
 * payByPasswordRequest with this activity as both tag and callback, so replies come back to
 * onRestComplete and onRestError here. Every way of leaving the dialog (back, close or cancel)
 * finishes the activity. onDestroy then dismisses the dialog and cancels any request still
 * pending.
 */
package com.taltevo.android.pay;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.pay.base.BaseFragmentActivity;
import com.taltevo.android.pay.dialog.PayInputNumberCodeDialog;
import com.taltevo.android.pay.event.OnPayCompleteEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the user's pay password for an order (PayByPwdParams as JSON) and sends it to the order's
 * commit url; a paid order posts OnPayCompleteEvent, a wrong password shows the server's message
 * and lets the user try again. Closing the input closes the screen, leaving the order unpaid.
 */
public class ZlPayInputPasswordActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_PARAMS = "params";

    private PayByPwdParams mParams;
    private PayInputNumberCodeDialog mDialog;

    public static void actionActivity(Context context, String paramsJson) {
        Intent intent = new Intent(context, ZlPayInputPasswordActivity.class);
        intent.putExtra(KEY_PARAMS, paramsJson);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bad or missing JSON is caught and logged, leaving mParams null so the screen finishes
        // below.
        try {
            mParams = GsonHelper.fromJson(getIntent().getStringExtra(KEY_PARAMS), PayByPwdParams.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mParams == null) {
            finish();
            return;
        }
        mDialog = new PayInputNumberCodeDialog(this);
        mDialog.setTitle(mParams.getPayTitle());
        mDialog.setSubTitle(mParams.getPaySubTitle());
        mDialog.setTip(mParams.getPayTip());
        // The tip line is shown only for a non-empty tip.
        mDialog.showTip(mParams.getPayTip() != null && !mParams.getPayTip().isEmpty());
        mDialog.setOnPasswordCompleteListener(new PayInputNumberCodeDialog.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                // Every completed entry sends a new request, and all replies come back to the same
                // callbacks.
                RequestManager.payByPasswordRequest(ZlPayInputPasswordActivity.this, mParams, password,
                        ZlPayInputPasswordActivity.this);
            }
        });
        mDialog.setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        mDialog.show();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response body is not inspected: any completed request posts the event and closes the
        // screen.
        EventBus.getDefault().post(new OnPayCompleteEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the dialog stays open: the entered digits are cleared and the server's
        // description replaces the tip, shown even if there was no tip at first.
        mDialog.clearPassword();
        mDialog.setTip(errorDescription);
        mDialog.showTip(true);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    @Override
    protected void onDestroy() {
        // The null check covers the case where onCreate finished early, before the dialog was
        // created.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Cancels a pending password request so its reply does not reach a finished activity.
        RequestManager.onDestory(this);
        super.onDestroy();
    }
}
