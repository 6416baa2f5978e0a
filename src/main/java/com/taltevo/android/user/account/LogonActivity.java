/*
 * Validates the phone and password, sends a LogonRequest, and judges success by the logged-on
 * state once the response arrives rather than by the response itself. Two requests share one
 * callback and are told apart by their ids. REST_LOGON drives the progress view, the button and
 * navigation. REST_GET_USER_REGISTER_SETTING runs without progress and opens sign-up or password
 * retrieval with the namespace's password rule and notice. After a logon it posts LogonEvent(3),
 * opens the main screen unless it was started from a tourist, and closes; it also closes when
 * another screen posts that event.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.rest.user.LogonRequest;
import com.taltevo.android.user.account.rest.GetUserRegisterSettingRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserRegisterSettingCommand;
import com.taltevo.rest.user.GetUserRegisterSettingResponse;
import com.taltevo.rest.user.GetUserRegisterSettingRestResponse;
import com.taltevo.rest.user.LogonCommand;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Log on with phone number and password (route login/index). Opened from the app's start it goes on
 * to the main screen; opened "from a tourist" (a user looking round who needs to log on for a
 * function) it returns to where the user was. Sign up and forgotten password go, as on the first-run
 * guidance, through the namespace's sign-up settings (password rule) to their screens.
 */
public class LogonActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Read in onCreate. When true, a successful logon only closes this screen.
     */
    private static final String KEY_FROM_TOURIST = "key_from_tourist";
    /**
     * Request ids that the callbacks check to tell the two requests apart.
     */
    private static final int REST_LOGON = 1;
    private static final int REST_GET_USER_REGISTER_SETTING = 2;

    private EditText mEtPhone;
    private EditText mEtPassword;
    private Button mBtnLogon;
    private boolean mFromTourist;

    public static void actionActivity(Context context) {
        start(context, false);
    }

    public static void fromTourist(Context context) {
        start(context, true);
    }

    private static void start(Context context, boolean fromTourist) {
        Intent intent = new Intent(context, LogonActivity.class);
        intent.putExtra(KEY_FROM_TOURIST, fromTourist);
        // Starting an activity from a non-activity context, such as the application, needs
        // NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        mFromTourist = getIntent().getBooleanExtra(KEY_FROM_TOURIST, false);
        mEtPhone = findViewById(R.id.et_logon_phone);
        mEtPassword = findViewById(R.id.et_logon_password);
        mBtnLogon = findViewById(R.id.btn_logon);
        mBtnLogon.setOnClickListener(v -> {
            // The request is sent only when check passes; check shows its own error.
            if (check()) {
                logon();
            }
        });
        // 0 leads to sign-up and 1 to password retrieval. The value travels on the request and is
        // read back in onRestComplete.
        findViewById(R.id.tv_regist).setOnClickListener(v -> getUserRegisterSettingReq(0));
        findViewById(R.id.tv_password_forgetten).setOnClickListener(v -> getUserRegisterSettingReq(1));
    }

    private boolean check() {
        if (!LoginUtils.checkPhone(mEtPhone, this)) {
            return false;
        }
        // Only an empty password is refused here; no rule is applied to it on this screen.
        if (TextUtils.isEmpty(mEtPassword.getText())) {
            ToastManager.showToastShort(this, R.string.login_password_empty);
            return false;
        }
        return true;
    }

    private void logon() {
        LogonCommand cmd = new LogonCommand();
        cmd.setUserIdentifier(mEtPhone.getText().toString().trim());
        // The password is sent as a SHA-256 digest, never as typed text.
        cmd.setPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(AppMMKV.getDeviceID(this));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        // No region is picked on this screen, so the code LoginUtils gives for no region is sent.
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        LogonRequest request = new LogonRequest(this, cmd);
        request.setRestCallback(this);
        request.setId(REST_LOGON);
        // The button stays disabled until either callback re-enables it, which prevents a second
        // logon request.
        mBtnLogon.setEnabled(false);
        showProgress();
        executeRequest(request.call());
    }

    private void getUserRegisterSettingReq(int from) {
        GetUserRegisterSettingCommand cmd = new GetUserRegisterSettingCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetUserRegisterSettingRequest request = new GetUserRegisterSettingRequest(this, cmd, from);
        request.setRestCallback(this);
        request.setId(REST_GET_USER_REGISTER_SETTING);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The settings request shows no progress, so this branch returns before touching the
        // progress view and the button. When the settings come back null, nothing opens.
        if (request.getId() == REST_GET_USER_REGISTER_SETTING) {
            GetUserRegisterSettingResponse setting = ((GetUserRegisterSettingRestResponse) response).getResponse();
            if (setting != null) {
                // Any value of from other than 1 leads to sign-up.
                if (((GetUserRegisterSettingRequest) request).getFrom() == 1) {
                    PasswordForgottenActivity.actionActivity(this, setting.getPasswordRegex(), setting.getPasswordNoticeMsg());
                } else {
                    SignUpActivity.actionActivity(this, setting.getPasswordRegex(), setting.getPasswordNoticeMsg());
                }
            }
            return true;
        }
        hideProgress();
        mBtnLogon.setEnabled(true);
        // The logged-on state decides success. On failure a toast is shown and the user can try
        // again.
        if (!LogonHelper.isLoggedIn()) {
            ToastManager.show(this, R.string.logon_failed);
            return true;
        }
        EventBus.getDefault().post(new LogonEvent(3));
        if (!mFromTourist) {
            MainActivity.actionByLogon(this);
        }
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        if (request.getId() == REST_GET_USER_REGISTER_SETTING) {
            return false;
        }
        hideProgress();
        mBtnLogon.setEnabled(true);
        // After a failed logon, LogonHelper.offLine is also called; a failed settings request
        // skips this step.
        LogonHelper.offLine(this);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * A logon made elsewhere (e.g. sign up) closes this screen too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonEvent(LogonEvent event) {
        // The isFinishing check stops this screen's own posted event from finishing it a second
        // time.
        if (event != null && event.state == 3 && !isFinishing()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showLicenseExpire(LicenseExpireEvent event) {
        // The expiry date is passed as null when no event object arrives.
        TaltevoApp.showLicenseExpiredHint(event == null ? null : event.getExpireDate());
    }
}
