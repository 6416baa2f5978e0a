/*
 * Form for filing an appeal to reset the account's phone. The caller starts it for a result, and
 * submit checks and sends the new phone and the reason. A successful answer shows a toast, sets
 * RESULT_OK and closes the form. On error the form stays open for another try. Leaving it any
 * other way gives the caller Android's default cancelled result.
 */
package com.taltevo.android.user.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.CreateResetIdentifierAppealRequest;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.CreateResetIdentifierAppealCommand;

/**
 * The appeal of a user whose old phone cannot get a code (VerifyOldPhoneForChangeActivity): the
 * new phone and why; RESULT_OK once it is filed.
 */
public class CreateResetIdentifierAppealActivity extends BaseFragmentActivity implements RestCallback {

    private EditText mEtPhone;
    private EditText mEtDescription;

    /**
     * requestCode comes back unchanged in the caller's onActivityResult, alongside the result set
     * here.
     */
    public static void actionActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CreateResetIdentifierAppealActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_reset_identifier_appeal);
        setTitle(R.string.appeal_title);
        mEtPhone = findViewById(R.id.et_appeal_phone);
        mEtDescription = findViewById(R.id.et_appeal_description);
        findViewById(R.id.btn_appeal_commit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed, so a phone made only of spaces counts as empty; no format check is made here.
        String phone = mEtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            // Reuses the change-phone hint as the error text for a missing phone.
            mEtPhone.setError(getString(R.string.change_phone_new_phone_hint));
            return;
        }
        CreateResetIdentifierAppealCommand cmd = new CreateResetIdentifierAppealCommand();
        cmd.setIdentifierToken(phone);
        // The reason is optional: an empty string is sent when nothing is typed.
        cmd.setDescription(mEtDescription.getText().toString().trim());
        CreateResetIdentifierAppealRequest request = new CreateResetIdentifierAppealRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ToastManager.show(this, R.string.appeal_success);
        // Set before finish so the caller sees RESULT_OK; only this success path sets it.
        setResult(RESULT_OK);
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
