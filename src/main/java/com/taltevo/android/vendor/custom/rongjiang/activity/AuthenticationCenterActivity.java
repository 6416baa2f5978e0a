/*
 * Shows the user's verification entries and their real-name status, and routes taps on each row to
 * the matching screen. onCreate wires the toolbar and click handlers and sets a default status
 * text and color, then calls loadUserInfo. loadUserInfo reads the cached user, and when a
 * Rongjiang auth record is present it switches the label to the authenticated text and color and
 * sets isRealnameState. The click listener reads that flag to choose between the real-name info
 * screen and the authentication flow. onRestart repeats loadUserInfo, so a result cached by the
 * authentication screens shows once the user comes back.
 */
package com.taltevo.android.vendor.custom.rongjiang.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.modual.address.AllAddressActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangUserAuthDTO;
import com.taltevo.rest.user.UserInfo;

/**
 * 认证中心
 *
 */

public class AuthenticationCenterActivity extends BaseFragmentActivity {

    private UserInfo mUserInfo;
    private RelativeLayout mRltRealname;
    private RelativeLayout mRltParkName;
    private RelativeLayout mRltCommunityName;
    private TextView mTvRealnameState;

    /**
     * Becomes true in loadUserInfo once an auth record is found. The click listener uses it to
     * pick the destination of the real-name row.
     */
    private Boolean isRealnameState = false;

    public static void actionActivity(Context context) {
        Intent intent = new Intent(context, AuthenticationCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_center);
        LinearLayout contentView = (LinearLayout) findViewById(R.id.ll_container);
        mBaseToolbar = new BaseToolbar(this);
        mBaseToolbar.getView(contentView);
        mBaseToolbar.setShowDivide(false);
        mBaseToolbar.setTitle("");

        mRltRealname = findViewById(R.id.rlt_realname);
        mRltParkName = findViewById(R.id.rlt_park_name);
        mRltCommunityName = findViewById(R.id.rlt_community_name);
        mTvRealnameState = findViewById(R.id.tv_realname_state);

        mRltRealname.setOnClickListener(mMildClickListener);
        mRltParkName.setOnClickListener(mMildClickListener);
        mRltCommunityName.setOnClickListener(mMildClickListener);

        // These are the default status text and color. loadUserInfo only replaces them when the
        // cached user has an auth record, so they remain for users without one.
        mTvRealnameState.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_016));
        mTvRealnameState.setText(R.string.activity_authentication_center_text_0);

        loadUserInfo();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // RjPhoneVerifyCodeActivity saves the authenticated user into UserInfoCache before
        // finishing. Reloading here lets the status label and isRealnameState pick that up without
        // recreating the screen.
        loadUserInfo();
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.rlt_realname) {
                // Authenticated users see their stored real-name info. Everyone else starts the
                // authentication flow with the request code and argument passed below.
                if (isRealnameState) {
                    RjRealNameInfoActivity.actionActivity(AuthenticationCenterActivity.this);
                } else {
                    RjRealNameAuthenticationActivity.actionActivity(AuthenticationCenterActivity.this,
                            2000,
                            2);
                }
            } else if (v.getId() == R.id.rlt_park_name) {
                Intent intent = new Intent(AuthenticationCenterActivity.this, AllAddressActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.rlt_community_name) {

            }
        }
    };

    private void loadUserInfo() {
        mUserInfo = UserInfoCache.getUserInfo();

        // Any non-null DTO counts as authenticated. The labels stay untouched when it is null.
        DingzhiRongjiangUserAuthDTO authDTO = UserInfoUtils.getRongjiangUserAuthDTO(mUserInfo);
        if (authDTO != null) {
            mTvRealnameState.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_106));
            mTvRealnameState.setText(R.string.authenticated);
            isRealnameState = true;
        }
    }
}
