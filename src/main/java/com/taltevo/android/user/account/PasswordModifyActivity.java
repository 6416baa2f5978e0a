/*
 * Lets the signed-in user replace their password. actionActivity passes the namespace's password
 * rule and notice as extras, and onCreate reads them back and wires the button to submit. submit
 * checks the three fields in order, stopping at the first problem with an error on that field.
 * Only when all three pass does it send SHA-256 digests of the old and new passwords. The activity
 * is its own callback, so a successful answer shows a toast and closes the screen.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.ResetPasswordByOldPasswordRequest;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.ModifyPasswordCommand;

/**
 * Changes the password of the signed-in user: the old one, the new one twice. The new one must
 * match the namespace's password rule (passwordRegex, told by passwordNoticeMsg) when it has one.
 */
public class PasswordModifyActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Extra keys shared by actionActivity and onCreate; both sides must use the same strings, or
     * the rule and notice arrive as null.
     */
    private static final String KEY_PASSWORD_REGEX = "password_regex";
    private static final String KEY_PASSWORD_NOTICE = "password_notice";

    private EditText mEtOld;
    private EditText mEtNew;
    private EditText mEtConfirm;
    private String mPasswordRegex;
    private String mPasswordNotice;

    public static void actionActivity(Context context, String passwordRegex, String passwordNoticeMsg) {
        Intent intent = new Intent(context, PasswordModifyActivity.class);
        intent.putExtra(KEY_PASSWORD_REGEX, passwordRegex);
        intent.putExtra(KEY_PASSWORD_NOTICE, passwordNoticeMsg);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_modify);
        setTitle(R.string.password_modify_title);
        // Either extra may be missing. A null regex means no rule is enforced, and a null notice
        // makes submit fall back to the default new-password hint.
        mPasswordRegex = getIntent().getStringExtra(KEY_PASSWORD_REGEX);
        mPasswordNotice = getIntent().getStringExtra(KEY_PASSWORD_NOTICE);
        mEtOld = findViewById(R.id.et_password_old);
        mEtNew = findViewById(R.id.et_password_new);
        mEtConfirm = findViewById(R.id.et_password_confirm);
        ((TextView) findViewById(R.id.tv_password_notice)).setText(mPasswordNotice);
        findViewById(R.id.btn_password_modify).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Text is not trimmed, so leading or trailing spaces are part of the password and of the
        // comparison with the confirm field.
        String oldPassword = mEtOld.getText().toString();
        String newPassword = mEtNew.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            mEtOld.setError(getString(R.string.password_modify_old_hint));
            return;
        }
        // The rule applies only when a regex was passed, and String.matches needs the whole text
        // to match: with "\\d{6}", "123456" passes but "123456a" fails.
        if (TextUtils.isEmpty(newPassword) || (!TextUtils.isEmpty(mPasswordRegex) && !newPassword.matches(mPasswordRegex))) {
            // The namespace notice is preferred because it states the actual rule; the generic
            // hint is used only when no notice was passed.
            mEtNew.setError(TextUtils.isEmpty(mPasswordNotice) ? getString(R.string.password_modify_new_hint) : mPasswordNotice);
            return;
        }
        // An empty confirm field fails here too, since the new password is known to be non-empty
        // at this point.
        if (!newPassword.equals(mEtConfirm.getText().toString())) {
            mEtConfirm.setError(getString(R.string.password_modify_not_same));
            return;
        }
        ModifyPasswordCommand cmd = new ModifyPasswordCommand();
        // Both passwords are hashed with digestSHA256 before going into the command, so the
        // request carries digests rather than the typed text.
        cmd.setOldPassword(EncryptUtils.digestSHA256(oldPassword));
        cmd.setNewPassword(EncryptUtils.digestSHA256(newPassword));
        ResetPasswordByOldPasswordRequest request = new ResetPasswordByOldPasswordRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Reached only on success. On error, onRestError returns false and the form stays open
        // with its fields intact.
        ToastManager.show(this, R.string.password_modify_success);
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
