/*
 * Reads the log-on id and JSON string from the launching Intent, then waits for a button. Confirm
 * builds a LogonByScanCommand and runs it through LogonByScanRequest with this activity as
 * callback; cancel only closes. The request's state drives the progress indicator. Only a
 * completed request posts LogonSucByScanEvent and closes, and the response content is not read.
 */
package com.taltevo.android.scan.logon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.scan.logon.request.LogonByScanRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.LogonByScanCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Confirms the log-on of the computer whose QR code was scanned: confirm sends the log-on id and the
 * caller's JSON string to the server and, once it succeeds, posts LogonSucByScanEvent; cancel just closes.
 */
public class ScanLogonActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_LOGON_ID = "logonId";
    private static final String KEY_JSON_STRING = "jsonString";

    private String mLogonId;
    private String mJsonStr;

    /**
     * Both values travel as Intent extras and are passed to the command exactly as received, null
     * included.
     */
    public static void actionActivity(Activity activity, String logonId, String jsonString) {
        Intent intent = new Intent(activity, ScanLogonActivity.class);
        intent.putExtra(KEY_LOGON_ID, logonId);
        intent.putExtra(KEY_JSON_STRING, jsonString);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_logon);
        // Read once per creation; a recreated activity reads them again from the same Intent.
        mLogonId = getIntent().getStringExtra(KEY_LOGON_ID);
        mJsonStr = getIntent().getStringExtra(KEY_JSON_STRING);
        findViewById(R.id.btn_confirm).setOnClickListener(mMildClickListener);
        findViewById(R.id.btn_cancel).setOnClickListener(mMildClickListener);
    }

    /**
     * Initialized with the instance, before onCreate runs, so it is already set when the buttons
     * receive it; one listener serves both buttons by view id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.btn_confirm) {
                logonByScan();
            } else if (v.getId() == R.id.btn_cancel) {
                finish();
            }
        }
    };

    private void logonByScan() {
        LogonByScanCommand cmd = new LogonByScanCommand();
        cmd.setLogonId(mLogonId);
        cmd.setJsonString(mJsonStr);
        LogonByScanRequest request = new LogonByScanRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        EventBus.getDefault().post(new LogonSucByScanEvent());
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // On error the screen stays open, so the user can confirm again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Progress shows only while RUNNING and hides on every other state.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
