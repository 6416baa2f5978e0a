/*
 * Runs the SMS-code step of real-name authentication, using the name, ID card number and phone
 * passed in through actionActivity. onCreate masks the phone for display, starts a 60-second
 * resend countdown on the handler and requests an SMS code right away. A custom number keyboard
 * fills the SquareEditText, and once more than five characters are entered the next button is
 * switched to its active state; pressing it submits the identity command. Both requests report
 * back to this activity as RestCallback, routed by request id. On success the cached UserInfo gets
 * an ID-card identifier, which AuthenticationCenterActivity reads, and
 * RjRealNameAuthenticationActivity is asked to finish before this screen closes.
 */
package com.taltevo.android.vendor.custom.rongjiang.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardUtil;
import com.taltevo.android.sdk.widget.keyboard.SquareEditText;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.custom.rongjiang.rest.CreateUserIdentityInfoRequest;
import com.taltevo.android.vendor.custom.rongjiang.rest.SendSmsVerificationCodeRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.dingzhi.DingzhiCreateUserIdentityInfoCommand;
import com.taltevo.rest.dingzhi.DingzhiSendSmsVerificationCodeCommand;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangUserAuthDTO;
import com.taltevo.rest.user.IdentifierType;
import com.taltevo.rest.user.UserIdentifierDetailInfo;
import com.taltevo.rest.user.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证：手机验证码校验
 */
public class RjPhoneVerifyCodeActivity extends BaseFragmentActivity implements RestCallback, NumberKeyboardUtil.OnCodeFinishListener {

    /**
     * Request ids set on each request; onRestComplete, onRestError and onRestStateChanged switch
     * on them to tell the SMS send from the identity submission.
     */
    private static final int REST_SEND_SMS = 1;
    private static final int CREATE_USERIDENTITY_INFO = 2;

    private RelativeLayout mRltRoot;
    private TextView mTvPhoneVerification;
    private TextView mTvVcodeTriggle;
    private SquareEditText mEtPhoneVerificationList;
    private SubmitMaterialButton mBtnNext;

    private NumberKeyboardUtil numberKeyboardUtil;
    private LinearLayout mLltBtnApply;

    private UserInfo mUserInfo;
    /**
     * Countdown seconds for the resend trigger. Each handler tick decrements it, and it is reset
     * to 60 when the countdown ends.
     */
    private int mSecond = 60;
    private String mName;
    private String mIdCard;
    private String mPhone;

    public static void actionActivity(Activity activity, String name, String idCard, String phone, int requestCode) {
        Intent intent = new Intent(activity, RjPhoneVerifyCodeActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("idcard", idCard);
        intent.putExtra("phone", phone);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rongjiang_phone_verifycode);
        // Without these extras mPhone stays null, and getPhoneEncryption then shows an empty
        // string after the prompt text.
        if (getIntent() != null) {
            mName = getIntent().getStringExtra("name");
            mIdCard = getIntent().getStringExtra("idcard");
            mPhone = getIntent().getStringExtra("phone");
        }
        mRltRoot = (RelativeLayout) findViewById(R.id.rlt_root);
        FrameLayout keyboardView = (FrameLayout) findViewById(R.id.layout_keyboard);
        mTvVcodeTriggle = (TextView) findViewById(R.id.tv_vcode_triggle);
        numberKeyboardUtil = new NumberKeyboardUtil(this, keyboardView);
        mTvPhoneVerification = (TextView) findViewById(R.id.tv_phone_verification);
        mEtPhoneVerificationList = (SquareEditText) findViewById(R.id.et_phone_verification_list);
        mLltBtnApply = (LinearLayout) findViewById(R.id.llt_btn_apply);
        mBtnNext = (SubmitMaterialButton) findViewById(R.id.btn_realname_next);
        numberKeyboardUtil.attachTo(mEtPhoneVerificationList.getListEditText());

        mRltRoot.setOnClickListener(mildClickListener);
        mBtnNext.setOnClickListener(mildClickListener);
        // The button keeps state 0 until onCodeFinishComplete sees a complete code and switches it
        // to 1.
        mBtnNext.updateState(0);
        mEtPhoneVerificationList.setOnClickListener(mildClickListener);
        mTvVcodeTriggle.setOnClickListener(mildClickListener);
        numberKeyboardUtil.setOnCodeFinishListener(this);
        mTvPhoneVerification.setText(getString(R.string.activity_rongjiang_phone_verifycode_text_0) + "  " + getPhoneEncryption(mPhone));

        // The first tick fires one second later. After that the runnable keeps itself going
        // through updateTimeState until the count reaches zero.
        handler.postDelayed(runnable, 1000);
        sendSmsVerificationCode();
        initData();
    }

    private void initData() {
        mUserInfo = UserInfoCache.getUserInfo();
        // Tapping any single code box brings the keyboard back if it was hidden. Without this, a
        // dismissed keyboard could only be reopened through the list view's own click handler.
        for (KeyBoardEdtiText text : mEtPhoneVerificationList.getListEditText()) {
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!numberKeyboardUtil.isShowKeyboard()) {
                        numberKeyboardUtil.showKeyboard();
                    }
                }
            });
        }
    }

    private void sendSmsVerificationCode() {
        DingzhiSendSmsVerificationCodeCommand cmd = new DingzhiSendSmsVerificationCodeCommand();
        cmd.setPhoneNumber(mPhone);
        cmd.setHandler("rongjiang");
        SendSmsVerificationCodeRequest request = new SendSmsVerificationCodeRequest(this, cmd);
        request.setId(REST_SEND_SMS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    // 用户信息认证申请
    private void createUserIdentityInfo() {
        // The entered code is read from the view's toString(), the same way onCodeFinishComplete
        // reads it.
        String vCode = mEtPhoneVerificationList.toString();
        DingzhiCreateUserIdentityInfoCommand cmd = new DingzhiCreateUserIdentityInfoCommand();
        cmd.setName(mName);
        cmd.setPhoneNumber(mPhone);
        cmd.setIdCardNumber(mIdCard);
        cmd.setVerificationCode(vCode);
        cmd.setHandler("rongjiang");
        CreateUserIdentityInfoRequest request = new CreateUserIdentityInfoRequest(this, cmd);
        request.setId(CREATE_USERIDENTITY_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        int id = request.getId();
        switch (id) {
            case REST_SEND_SMS: {
                StringRestResponse _response = (StringRestResponse) response;
                // The "code sent" toast appears only when the server returns a non-empty string.
                if (!TextUtils.isEmpty(_response.getResponse())) {
                    ToastManager.showToastLong(this, getString(R.string.vcode_has_send_to, mPhone));
                }
            }
            break;
            case CREATE_USERIDENTITY_INFO: {
                // With no cached user, nothing is stored, but the finishing step below still runs.
                if (mUserInfo != null) {
                    List<UserIdentifierDetailInfo> userIdentityInfos = new ArrayList<>();

                    UserIdentifierDetailInfo userIdentifierInfo = new UserIdentifierDetailInfo();

                    DingzhiRongjiangUserAuthDTO authDTO = new DingzhiRongjiangUserAuthDTO();
                    authDTO.setName(mName);
                    authDTO.setPhoneNumber(mPhone);
                    authDTO.setIdCardNumber(mIdCard);
                    // The single identifier uses the ID card number as its token and ID_CARD as
                    // its type. Its extra info carries the DTO's string form with name, phone and
                    // ID card.
                    userIdentifierInfo.setIdentifierToken(mIdCard);
                    userIdentifierInfo.setIdentifierType(IdentifierType.ID_CARD.getCode());

                    userIdentifierInfo.setExtraInfo(authDTO.toString());
                    userIdentityInfos.add(userIdentifierInfo);

                    // This replaces the user's whole identifier list with the one new entry before
                    // the user is saved back to the cache.
                    mUserInfo.setIdentifiers(userIdentityInfos);

                    UserInfoCache.saveUserInfo(mUserInfo);
                }

                // This screen closes itself only when the static reference to the authentication
                // screen is set. Otherwise it stays open after a successful submission.
                if (RjRealNameAuthenticationActivity.mActivity != null) {
                    RjRealNameAuthenticationActivity.mActivity.finishIsRealname();
                    finish();
                }
            }
            break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        int id = request.getId();
        switch (id) {
            case CREATE_USERIDENTITY_INFO: {
                // For this error code a dialog is shown whose only button closes the screen.
                // Returning true here skips the toast of the error description.
                if (500001 == errorCode) {
                    showUserInfoDialog();
                    return true;
                }
                if (!Utils.isNullString(errorDescription))
                    ToastManager.show(this, errorDescription);
            }
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Both request types share one waiting dialog. It is shown when a request starts running
        // and hidden on DONE or QUIT.
        switch (state) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_SEND_SMS:
                    case CREATE_USERIDENTITY_INFO:
                        showWaitingDialog();
                        break;
                }
                break;
            case DONE:
            case QUIT:
                switch (request.getId()) {
                    case REST_SEND_SMS:
                    case CREATE_USERIDENTITY_INFO:
                        hideProgress();
                        break;
                }
                break;
        }
    }

    private void showUserInfoDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.verify_failed)
                .setMessage(R.string.auth_need_auth_info_check)
                .setPositiveButton(R.string.rongjiang_realname_auth_info_check, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        alertDialog.show();
    }

    // 点击事件监听
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.rlt_root) {
                numberKeyboardUtil.hideKeyboard();
            } else if (v.getId() == R.id.et_phone_verification_list) {
                numberKeyboardUtil.showKeyboard();
            } else if (v.getId() == R.id.btn_realname_next) {
                createUserIdentityInfo();
            } else if (v.getId() == R.id.tv_vcode_triggle) {
                // The trigger is disabled while counting down, so a restart normally only happens
                // after updateTimeState(true) has re-enabled it and reset mSecond to 60.
                handler.postDelayed(runnable, 1000);
                sendSmsVerificationCode();
            }
        }
    };

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            // Trace: from 60 the first tick gives 59 and shows the resend text with 59. Ticks
            // continue until the one taking 1 to 0, which calls updateTimeState(true) instead.
            mSecond--;
            if (mSecond > 0) {
                updateTimeState(false);
            } else {
                updateTimeState(true);
            }
        }
    };

    // 电话号码中间位用*遮挡
    private String getPhoneEncryption(String phone) {
        if (!Utils.isNullString(phone)) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < phone.length(); i++) {
                // Only the characters from index 3 up to length minus 5 are masked. For example,
                // "13812345678" (length 11) masks indices 3 to 6 and gives "138****5678". A phone
                // of 7 or fewer characters comes back unmasked.
                if (i >= 3 && i <= phone.length() - 5) {
                    stringBuffer.append("*");
                } else {
                    stringBuffer.append(phone.charAt(i));
                }
            }
            return stringBuffer.toString();
        }
        return "";
    }

    //更新倒计时状态
    private void updateTimeState(boolean isFinished) {
        if (isFinished) {
            mTvVcodeTriggle.setText(R.string.verify_code_retry);
            mTvVcodeTriggle.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme));
            mTvVcodeTriggle.setEnabled(true);
            mSecond = 60;
            // Clears any tick still queued, so the countdown stops and a later retry starts from a
            // single callback.
            handler.removeCallbacks(runnable);
        } else {
            mTvVcodeTriggle.setText(getString(R.string.resend, mSecond));
            mTvVcodeTriggle.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_106));
            mTvVcodeTriggle.setEnabled(false);
            // Each tick schedules the next one, so exactly one runnable stays queued while
            // counting down.
            handler.postDelayed(runnable, 1000);
        }
    }

    @Override
    public void onCodeFinishComplete() {
        String vCode = mEtPhoneVerificationList.toString();
        // More than five characters means at least six. Shorter input puts the button back to
        // state 0, for example after a digit is deleted.
        if (vCode.length() > 5) {
            mBtnNext.updateState(1);
            numberKeyboardUtil.hideKeyboard();
        } else {
            mBtnNext.updateState(0);
        }
    }
}
