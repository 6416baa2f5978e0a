/*
 * Both buttons go through send. It reads the new phone and builds one ResetUserIdentifierCommand
 * from it and the region code. The code button wraps it in a
 * SendVerificationCodeByNewIdentifierRequest; the commit button adds the typed code and wraps it
 * in a ResetUserIdentifierRequest. The request id tells onRestComplete which call finished. A sent
 * code only shows a tip, while a completed reset updates the cached user's phones, posts the
 * event, shows a toast and closes the screen. Errors from either request appear as a top tip.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.events.user.UserPhoneChangedEvent;
import com.taltevo.android.rest.user.ResetUserIdentifierRequest;
import com.taltevo.android.rest.user.SendVerificationCodeByNewIdentifierRequest;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ResetUserIdentifierCommand;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * The second step of changing the phone, once the old phone's code has passed
 * (VerifyOldPhoneForChangeActivity): a code is sent to the new phone, and with it the phone is
 * changed; UserInfoCache then holds the new phone and UserPhoneChangedEvent is posted.
 */
public class VerifyNewPhoneForChangeActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request ids, set on each request and read back in onRestComplete to tell the two calls
     * apart.
     */
    private static final int REST_SEND_VERIFICATION_CODE = 1;
    private static final int REST_RESET_IDENTIFIER = 2;

    private EditText mEtPhone;
    private EditText mEtVCode;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, VerifyNewPhoneForChangeActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_new_phone_for_change);
        setTitle(R.string.change_phone_title);
        mEtPhone = findViewById(R.id.et_new_phone);
        mEtVCode = findViewById(R.id.et_new_phone_vcode);
        findViewById(R.id.btn_new_phone_vcode).setOnClickListener(v -> send(REST_SEND_VERIFICATION_CODE));
        findViewById(R.id.btn_new_phone_commit).setOnClickListener(v -> send(REST_RESET_IDENTIFIER));
    }

    /**
     * id is one of the two REST_ constants; any value other than REST_SEND_VERIFICATION_CODE is
     * handled as a reset.
     */
    private void send(int id) {
        String phone = mEtPhone.getText().toString().trim();
        // The phone is required for both requests; if it is empty, the error is set on the field
        // and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            mEtPhone.setError(getString(R.string.change_phone_new_phone_hint));
            return;
        }
        ResetUserIdentifierCommand cmd = new ResetUserIdentifierCommand();
        cmd.setIdentifierToken(phone);
        cmd.setRegionCode(LoginUtils.getRegionCode(null));
        RestRequestBase request;
        if (id == REST_SEND_VERIFICATION_CODE) {
            request = new SendVerificationCodeByNewIdentifierRequest(this, cmd);
        } else {
            String code = mEtVCode.getText().toString().trim();
            // Only the reset needs the code, so requesting a code works with the code field still
            // empty.
            if (TextUtils.isEmpty(code)) {
                mEtVCode.setError(getString(R.string.change_phone_vcode_hint));
                return;
            }
            cmd.setVerificationCode(code);
            request = new ResetUserIdentifierRequest(this, cmd);
        }
        request.setId(id);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if (request.getId() == REST_SEND_VERIFICATION_CODE) {
            TopTip.showTopTip(this, getString(R.string.vcode_has_sended));
        } else {
            UserInfo userInfo = UserInfoCache.getUserInfo();
            if (userInfo != null) {
                // The phone field is read again here, and the cached user gets a one-item phone
                // list holding that trimmed text, which replaces any phones it had.
                userInfo.setPhones(Collections.singletonList(mEtPhone.getText().toString().trim()));
                UserInfoCache.saveUserInfo(userInfo);
            }
            // Posted even when no user was cached, so listeners hear of the change either way.
            EventBus.getDefault().post(new UserPhoneChangedEvent());
            ToastManager.show(this, R.string.change_phone_success);
            finish();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // Shows the server's description and returns true; the screen stays open with both fields
        // as typed.
        TopTip.showTopTip(this, errorDescription);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
