/*
 * Runs password retrieval as two requests that share one callback and are told apart by id. The
 * first sends the phone as a mobile sign-up that overrides an existing identity. The second sends
 * the verification code and the hashed new password, together with the token from UserInfoCache.
 * On success it posts LogonEvent(3), opens the main screen and closes. The region code comes from
 * the intent, or from LoginUtils's default, and is sent with both requests.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.rest.user.SignUpByAppKeyRequest;
import com.taltevo.android.rest.user.VerifyAndLogonRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SignupCommandByAppKey;
import com.taltevo.rest.user.VerifyAndLogonCommand;

import org.greenrobot.eventbus.EventBus;

/**
 * Retrieves the password of a registered phone: an SMS code is sent by a sign-up that overrides the
 * existing identity (ifExistsThenOverride 1), then the code and the new password verify and log on,
 * as SignUpActivity does. The new password must match the namespace's rule when it has one.
 */
public class PasswordForgottenActivity extends BaseFragmentActivity implements RestCallback {

    private static final String KEY_REGION_CODE = "region_code";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_PASSWORD_REGEX = "password_regex";
    private static final String KEY_PASSWORD_NOTICE = "password_notice";
    /**
     * Request ids that the callbacks check to tell the sign-up from the verify.
     */
    private static final int REST_SIGN_UP = 1;
    private static final int REST_VERIFY = 2;

    private EditText mEtPhone;
    private EditText mEtVCode;
    private EditText mEtPassword;
    /**
     * The int region code sent with both requests; the short actionActivity supplies LoginUtils's
     * default for it.
     */
    private int mRegionCode;
    private String mPasswordRegex;
    private String mPasswordNotice;

    public static void actionActivity(Activity activity, String passwordRegex, String passwordNoticeMsg) {
        // With no known phone, the phone field starts empty.
        actionActivity(activity, LoginUtils.getRegionCode(null), null, passwordRegex, passwordNoticeMsg);
    }

    public static void actionActivity(Activity activity, int regionCode, String phone, String passwordRegex, String passwordNoticeMsg) {
        Intent intent = new Intent(activity, PasswordForgottenActivity.class);
        intent.putExtra(KEY_REGION_CODE, regionCode);
        intent.putExtra(KEY_PHONE, phone);
        intent.putExtra(KEY_PASSWORD_REGEX, passwordRegex);
        intent.putExtra(KEY_PASSWORD_NOTICE, passwordNoticeMsg);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forgotten);
        setTitle(R.string.sign_in_retrieve_the_password);
        // The default applies only when the intent carries no region extra.
        mRegionCode = getIntent().getIntExtra(KEY_REGION_CODE, LoginUtils.getRegionCode(null));
        mPasswordRegex = getIntent().getStringExtra(KEY_PASSWORD_REGEX);
        mPasswordNotice = getIntent().getStringExtra(KEY_PASSWORD_NOTICE);
        mEtPhone = findViewById(R.id.et_forgotten_phone);
        mEtVCode = findViewById(R.id.et_forgotten_vcode);
        mEtPassword = findViewById(R.id.et_forgotten_password);
        mEtPhone.setText(getIntent().getStringExtra(KEY_PHONE));
        findViewById(R.id.btn_forgotten_vcode).setOnClickListener(v -> getVerificationCode());
        findViewById(R.id.btn_forgotten_submit).setOnClickListener(v -> verifyAndLogon());
    }

    private void getVerificationCode() {
        // Only emptiness is checked here; the number's format is not.
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            mEtPhone.setError(getString(R.string.sign_up_no_phone));
            return;
        }
        SignupCommandByAppKey cmd = new SignupCommandByAppKey();
        cmd.setType("mobile");
        cmd.setUserIdentifier(phone);
        // The value 1 asks the server to override the existing identity, which lets an already
        // registered phone get a code.
        cmd.setIfExistsThenOverride(1);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(mRegionCode);
        SignUpByAppKeyRequest request = new SignUpByAppKeyRequest(this, cmd);
        request.setId(REST_SIGN_UP);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void verifyAndLogon() {
        String password = mEtPassword.getText().toString();
        if (TextUtils.isEmpty(mEtVCode.getText())) {
            mEtVCode.setError(getString(R.string.sign_up_no_vcode));
            return;
        }
        // The rule applies only when a regex was passed. String.matches needs the whole password
        // to match, so with "[0-9]{6}" the password "123456" passes and "1234567" fails.
        if (TextUtils.isEmpty(password) || (!TextUtils.isEmpty(mPasswordRegex) && !password.matches(mPasswordRegex))) {
            // The namespace's notice is shown when one was given; otherwise a generic hint is
            // shown.
            mEtPassword.setError(TextUtils.isEmpty(mPasswordNotice) ? getString(R.string.password_modify_new_hint) : mPasswordNotice);
            return;
        }
        VerifyAndLogonCommand cmd = new VerifyAndLogonCommand();
        cmd.setSignupToken(UserInfoCache.getToken());
        cmd.setVerificationCode(mEtVCode.getText().toString());
        // The same SHA-256 digest that logon applies to the password.
        cmd.setInitialPassword(EncryptUtils.digestSHA256(password));
        cmd.setDeviceIdentifier(AppMMKV.getDeviceID(this));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(mRegionCode);
        VerifyAndLogonRequest request = new VerifyAndLogonRequest(this, cmd);
        // cache receives the phone and the already hashed password, never the typed one.
        request.cache(mEtPhone.getText().toString(), cmd.getInitialPassword());
        request.setId(REST_VERIFY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_SIGN_UP) {
            // Only a toast is shown; the user types the received code into the field.
            ToastManager.showToastShort(this, R.string.vcode_has_sended);
        } else if (request.getId() == REST_VERIFY) {
            // Completing the verify request counts as a logon. The event closes other logon
            // screens, and then the main screen opens.
            EventBus.getDefault().post(new LogonEvent(3));
            MainActivity.actionByLogon(this);
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Both failures leave the screen open with the values already entered.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
