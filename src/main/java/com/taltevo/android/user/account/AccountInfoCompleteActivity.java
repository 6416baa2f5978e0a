/*
 * Collects a nickname and sends it with SetUserInfoRequest. On success it writes the name into the
 * locally cached user info, then returns RESULT_OK to the activity that started it through
 * request. The typed name is kept in mNickName between submit and the response, because the
 * response itself is not read. An empty name is refused in the field and no request is sent.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.SetUserInfoRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.SetUserInfoCommand;
import com.taltevo.rest.user.UserInfo;

/**
 * Asked at start-up of an account without a nickname: the user gives one, it is saved on the
 * server, and the caller gets RESULT_OK to go on; leaving without one gives RESULT_CANCELED.
 */
public class AccountInfoCompleteActivity extends BaseFragmentActivity implements RestCallback {

    private EditText mEtNickName;
    /**
     * The trimmed name from the last submit, read by onRestComplete to update the cache.
     */
    private String mNickName;

    /**
     * The caller receives the outcome in its onActivityResult under requestCode.
     */
    public static void request(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AccountInfoCompleteActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info_complete);
        setTitle(R.string.account_info_complete_title);
        mEtNickName = findViewById(R.id.et_account_info_nick_name);
        findViewById(R.id.btn_account_info_complete).setOnClickListener(v -> submit());
    }

    private void submit() {
        mNickName = mEtNickName.getText().toString().trim();
        // Because the text is trimmed first, a name made only of spaces also counts as empty.
        if (TextUtils.isEmpty(mNickName)) {
            mEtNickName.setError(getString(R.string.account_info_complete_hint));
            return;
        }
        SetUserInfoCommand cmd = new SetUserInfoCommand();
        cmd.setNickName(mNickName);
        SetUserInfoRequest request = new SetUserInfoRequest(this, cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The cache is updated only when user info is already cached; otherwise the new name
        // exists only on the server.
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if (userInfo != null) {
            userInfo.setNickName(mNickName);
            UserInfoCache.saveUserInfo(userInfo);
        }
        setResult(RESULT_OK);
        finish();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On error the activity is not finished, so the user can submit again.
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }
}
