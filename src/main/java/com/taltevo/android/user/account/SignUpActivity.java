/*
 * Runs phone-number sign-up in two steps: requesting a verification code sends a sign-up request
 * for a signup token, and submitting the code and password sends a verify-and-logon request that,
 * on success, opens the main screen. A 60-second countdown is built from startTime and a Handler
 * that re-posts updateButtonState. While it runs, the region picker and phone field are locked.
 * isVcodeRetry, the region/phone snapshot taken in signUp and getTokenTime together decide whether
 * a later code request resends with the cached token or starts a fresh sign-up. All four REST
 * calls report back through the RestCallback methods, which dispatch on the request id.
 */
package com.taltevo.android.user.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.rest.user.GetAgreementProtocolRequest;
import com.taltevo.android.rest.user.ResendVerificationCodeByAppKeyRequest;
import com.taltevo.android.rest.user.SignUpByAppKeyRequest;
import com.taltevo.android.rest.user.VerifyAndLogonRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.user.account.widget.LinkCheckBox;
import com.taltevo.android.user.account.widget.SeePasswordToggleView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.EncryptUtils;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.StringRestResponse;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.service_agreement.GetProtocolUrlResponse;
import com.taltevo.rest.service_agreement.ServiceAgreementCommand;
import com.taltevo.rest.user.ResendVerificationCodeCommand;
import com.taltevo.rest.user.SignupCommandByAppKey;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.VerifyAndLogonCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SignUpActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request ids set on each outgoing request; the three RestCallback methods switch on them to
     * tell the four responses apart.
     */
    private static final int REST_SIGN_UP = 1;
    private static final int REST_VERIFY = 2;
    private static final int REST_RESEND_VCODE = 3;
    private static final int REST_APP_AGREEMENT = 4;
    /**
     * Intent extra keys read in parseData. A null or empty regex makes checkPswValid fall back to
     * the 6-to-20 length check, and an empty notice message hides the notice layout.
     */
    private static final String KEY_PASSWORD_REGEX = "passwordRegex";
    private static final String KEY_PASSWORD_NOTICE_MSG = "passwordNoticeMsg";
    /**
     * Extra carrying an opaque router string that is only handed on, unchanged, to
     * MainActivity.actionActivityBySignUp after a successful verify.
     */
    public static final String KEY_LOGON_ROUTER = "key_logon_router";
     /**
     * 注册token的有效时长，超过后重新注册获取新的token
     */
    private static final long MAX_TOKEN_VALID_TIME = 10 * 60 * 1000;
    /**
     * 获取验证码的倒计时时长，用于倒计时和输入框的状态控制
     */
    private static final long TIME_LIMT = 60000;
    /**
     * Request code for the region picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_REGION = 101;

    /**
     * 密码正则表达式，为空时使用默认，否则使用传递的
     */
    private String passwordRegex;
    /**
     * 密码不合法时的提示语
     */
    private String passwordNoticeMsg;
    /**
     * 是否已获取过验证码
     */
    private volatile boolean isVcodeRetry = false;
    /**
     * Start of the current countdown in epoch milliseconds. The countdown is active while
     * startTime + TIME_LIMT is later than now. Error handlers set it to 0 and the edit-phone
     * button moves it back by TIME_LIMT, both to end it at once.
     */
    private long startTime;
    /**
     * Null until a region is picked. Every use passes null to LoginUtils.getRegionCode in that
     * case instead of dereferencing it.
     */
    private RegionCodeDTO mCurrentRegion;
    /**
     * Region code and phone captured when signUp runs, compared by isRegionOrPhoneModified.
     * resendVerificationCode does not update them, so they always describe the request that
     * produced the current token.
     */
    private int mRegionToGetVCode = 0;
    private String mPhoneToGetVCode = "";
    /**
     * Label shown on the code button after the countdown ends, once a code was requested. The
     * edit-phone click switches it to vcode_get, and every running tick resets it to vcode_retry.
     */
    private int mRetryHintResId = R.string.vcode_retry;

    private String mLogonRouter;

    private View mTopLayout;
    private View mLayoutRegionCode;
    private TextView mTvRegionCode;
    private EditText mEtPhone;
    private EditText mEtVCode;
    private EditText mEtPassword;

    private ImageView mIvEditPhone;

    private Button mBtnVcodeTrigger;
    private SubmitButton mBtnSignUp;
    private SeePasswordToggleView mSeePasswordToggleView;
    private LinkCheckBox mTvProtocol;

    /**
     * Null until the first agreement request completes. After that, ProtocolUrlSpan clicks resolve
     * URLs from it without another request.
     */
    private GetProtocolUrlResponse mProtocolUrlResponse;

    /**
     * Same as the four-argument form with no router, so the success path passes null to
     * MainActivity.
     */
    public static void actionActivity(Context context, String regex, String msg) {
        actionActivity(context, regex, msg, null);
    }

    public static void actionActivity(Context context, String regex, String msg, String logonRouter) {
        Intent intent = new Intent(context, SignUpActivity.class);
        // With SINGLE_TOP, an instance already on top of the task is reused rather than a second
        // one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KEY_PASSWORD_REGEX, regex);
        intent.putExtra(KEY_PASSWORD_NOTICE_MSG, msg);
        intent.putExtra(KEY_LOGON_ROUTER, logonRouter);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent-navigation flag only exists from KITKAT onward, so older versions skip
        // clearing it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //取消导航栏透明
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.activity_sign_up);
        LogonHelper.offLine(this);
        // Must run before initViews, which reads passwordNoticeMsg to decide whether the notice
        // layout is shown.
        parseData();
        initViews();
        initListeners();
    }

    private void parseData() {
        Intent intent = getIntent();
        if (intent != null) {
            passwordRegex = intent.getStringExtra(KEY_PASSWORD_REGEX);
            passwordNoticeMsg = intent.getStringExtra(KEY_PASSWORD_NOTICE_MSG);
            mLogonRouter = intent.getStringExtra(KEY_LOGON_ROUTER);
        }
    }

    /**
     * Single click handler for the five views registered in initListeners. The soft keyboard is
     * hidden first for every one of them.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            hideSoftInputFromWindow();
            if (view.getId() == R.id.imagebutton_back) {
                finish();
            } else if (view.getId() == R.id.iv_edit_phone) {
                //当前时间-60秒后，将倒计时按钮变成"获取验证码"
                startTime = startTime - TIME_LIMT;
                // Moving startTime back by TIME_LIMT makes updateButtonState see a non-positive
                // remainder. For example, 25 s left becomes -35 s, which unlocks the phone and
                // region at once. The label is set to vcode_get first so the unlocked button reads
                // "get" rather than "retry".
                mRetryHintResId = R.string.vcode_get;
                updateButtonState();
                mEtPhone.requestFocus();//获取焦点
                mEtPhone.setSelection(mEtPhone.length());//移动到末尾
            } else if (view.getId() == R.id.layout_region_code) {
                ChoiceCountryAndRegionActivity.actionActivityForResult(SignUpActivity.this, REQUEST_CODE_REGION);
            } else if (view.getId() == R.id.btn_vcode_triggle) {
                // The phone format is checked only when the displayed region code is a China code.
                // Other regions go straight to the token decision.
                if(LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())) {//当且仅当中文区号的情况下才需要校验手机号格式
                    if (!LoginUtils.checkPhone(mEtPhone, SignUpActivity.this)) {
                        return;
                    }
                }
                // The cached token is reused only if a code was already requested, the snapshot
                // still matches, and fewer than 10 minutes have passed since the sign-up response.
                // For example, the same phone after 9 minutes resends, while a new phone or 10
                // minutes triggers a fresh sign-up.
                if (isVcodeRetry && !isRegionOrPhoneModified() && checkTokenValid()) {//如果国家/地区和手机号没有改变，且token未过期使用上一次获取的token
                    resendVerificationCode();
                } else {/*注册*/
                    // Clearing the cached token makes commit refuse with toast_vcode_needed until
                    // a non-empty token is cached again. Apart from this reset, this class only
                    // reads the token.
                    UserInfoCache.setToken("");
                    signUp();
                }

            } else if (view.getId() == R.id.btn_sign_up) {
                commit();
            }
        }

    };

    private void initViews() {
        // The notice row is hidden when the message is null or empty. The text is set either way.
        findViewById(R.id.layout_password_notice_msg).setVisibility(Utils.isNullString(passwordNoticeMsg) ? View.GONE : View.VISIBLE);
        ((TextView)findViewById(R.id.tv_password_notice_msg)).setText(passwordNoticeMsg);

        // back
        ImageButton ibtnBack = findViewById(R.id.imagebutton_back);
        // The back drawable is tinted with the logon colour and given bounds from its minimum size
        // before being used as the button background.
        Drawable backBtnDrawable = ContextCompat.getDrawable(this, R.drawable.uikit_navigator_logon_back_btn_normal);
        backBtnDrawable = TintUtils.tintDrawable(backBtnDrawable, ContextCompat.getColor(this, R.color.logon_back_icon_color));
        backBtnDrawable.setBounds(0, 0, backBtnDrawable.getMinimumWidth(), backBtnDrawable.getMinimumHeight());
        ibtnBack.setBackground(backBtnDrawable);

        mTopLayout = findViewById(R.id.top_layout);
        // Top padding equal to the status bar height keeps the top layout from drawing under the
        // status bar.
        mTopLayout.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);

        mLayoutRegionCode = findViewById(R.id.layout_region_code);
        mTvRegionCode = findViewById(R.id.tv_region_code);
        mEtPhone = findViewById(R.id.et_phone);
        mEtVCode = findViewById(R.id.et_vcode);
        mEtPassword = findViewById(R.id.et_password);
        mIvEditPhone = findViewById(R.id.iv_edit_phone);
        mBtnVcodeTrigger = findViewById(R.id.btn_vcode_triggle);
        mBtnSignUp = findViewById(R.id.btn_sign_up);
        mSeePasswordToggleView = (SeePasswordToggleView) findViewById(R.id.see_password_toggle_view);
        // Binds the visibility toggle to the password field so it can show or hide its text.
        mSeePasswordToggleView.setEditText(mEtPassword);

        initProtocal();

        // Shows or hides the region picker depending on whether the base config supports foreign
        // phones.
        LoginUtils.configRegionPickerVisible(findViewById(R.id.layout_region_code), findViewById(R.id.iv_phone), TaltevoApp.getBaseConfig().isSupportForeignPhone());
        // Initial states are set here because the text watchers are only attached later, in
        // initListeners.
        refreshVCodeButtonStatus();
        refreshSignUpButtonStatus();
    }

    /**
     * Rebuilds the HTML checkbox text, replacing each URLSpan with a ProtocolUrlSpan so that link
     * clicks go through this activity instead of opening the raw href.
     */
    private void initProtocal() {
        // protocol
        mTvProtocol = findViewById(R.id.tv_protocol);
        mTvProtocol.setCompoundDrawables(LogonColorUtils.getProtocolCheckDrawable(this), null, null, null);
        mTvProtocol.setText(Html.fromHtml(getString(R.string.sign_up_checkbox_contract)));
        mTvProtocol.setMovementMethod(LinkCheckBox.CustomLinkMovementMethod.getInstance());

        // A transparent highlight colour means tapping a link shows no selection background.
        mTvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
        CharSequence text = mTvProtocol.getText();
        // Rewriting happens only when the stored text is Spannable. Otherwise the default spans
        // from Html.fromHtml stay in place.
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable spannable = (Spannable) mTvProtocol.getText();

            URLSpan[] urlSpans = spannable.getSpans(0, end, URLSpan.class);
            // clearSpans removes every span from the copy, not just the links. So positions are
            // read from the original spannable, and only the link spans are re-added.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();

            for (URLSpan urlSpan: urlSpans) {
                ProtocolUrlSpan myURLSpan = new ProtocolUrlSpan(urlSpan.getURL());
                // EXCLUSIVE_INCLUSIVE means text inserted right after a link would extend it. The
                // text is not edited afterwards, so the flag only matters at these fixed ranges.
                style.setSpan(myURLSpan, spannable.getSpanStart(urlSpan),spannable.getSpanEnd(urlSpan), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            mTvProtocol.setText(style);
        }
    }

    /**
     * Clickable span that keeps the href of the replaced link as a key. It is passed to
     * GetAgreementProtocolRequest to pick the URL for that agreement.
     */
    private class ProtocolUrlSpan extends ClickableSpan {

        private String protocol;
        public ProtocolUrlSpan(String protocol) {
            this.protocol = protocol;
        }

        @Override
        public void onClick(View widget) {
            // The first click on any link fetches agreements, and onRestComplete then redirects
            // and caches the response. Later clicks redirect directly from the cache.
            if (mProtocolUrlResponse != null) {
                UrlHandler.redirect(SignUpActivity.this, GetAgreementProtocolRequest.getProtocolUrl(mProtocolUrlResponse, protocol));
            } else {
                getAgreements(protocol);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(SignUpActivity.this, R.color.logon_protocol_text_color));
            ds.setUnderlineText(true);
        }
    }

    private void initListeners() {
        setOnClickListener(R.id.imagebutton_back);
        setOnClickListener(R.id.iv_edit_phone);
        setOnClickListener(R.id.layout_region_code);
        setOnClickListener(R.id.btn_vcode_triggle);
        setOnClickListener(R.id.btn_sign_up);

        // The phone watcher refreshes both buttons because both depend on the phone. The code and
        // password fields share mTextWatcher, which refreshes only the sign-up button.
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshVCodeButtonStatus();
                refreshSignUpButtonStatus();
            }
        });
        mEtVCode.addTextChangedListener(mTextWatcher);
        mEtPassword.addTextChangedListener(mTextWatcher);
    }

    private void setOnClickListener(int view) {
        findViewById(view).setOnClickListener(mMildClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Any result other than OK is dropped before the switch, including results for request
        // codes that would otherwise go to super.
        if (resultCode != RESULT_OK) return;
        switch(requestCode){
            case REQUEST_CODE_REGION:
                if (intent != null){
                    // The picker returns the region as JSON under "region_json". The label shows
                    // its region code, which is also what the China-region phone check reads.
                    String json = intent.getStringExtra("region_json");
                    mCurrentRegion = GsonHelper.fromJson(json, RegionCodeDTO.class);
                    mTvRegionCode.setText(mCurrentRegion.getRegionCode());
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    /**
     * 监听"电话号码"文本框的变化，根据输入框内是否有电话号码确定"获取验证码"组件的可用状态， 输入框无电话号码的时候禁用组件，禁止点击,
     * 有电话号码的时候打开组件，允许对该组件进行点击。
     */

    private void refreshVCodeButtonStatus() {
        // The code button is enabled exactly when the phone field is non-empty. The countdown in
        // updateButtonState can disable it again on its next tick.
        if (mEtPhone != null
                && !Utils.isNullString(mEtPhone.getText().toString())) {
            mBtnVcodeTrigger.setEnabled(true);
        } else {
            mBtnVcodeTrigger.setEnabled(false);
        }
    }

    /**
     * 监听"手机号码"、"短信动态码"、"密码"文本框的变化，根据输入框内是否都有内容，确定"注册"组件的可用状态。
     */
    private void refreshSignUpButtonStatus() {
        // The button gets state 1 only when phone, code and password are all non-empty, and state
        // 0 otherwise. commit still validates each field itself.
        if (mEtPhone != null
                && !Utils.isNullString(mEtPhone.getText().toString())
                && mEtVCode != null
                && !Utils.isNullString(mEtVCode.getText().toString())
                && mEtPassword != null
                && !TextUtils.isEmpty(mEtPassword.getText().toString())) {
            mBtnSignUp.updateState(1);
        } else {
            mBtnSignUp.updateState(0);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            refreshSignUpButtonStatus();
        }
    };

    /**
     * 再次点击获得验证码，使用上一次获取的token重新发送验证码
     **/
    private void resendVerificationCode() {
        // Starting the countdown also clears the code field, so a code typed for an earlier
        // request cannot be submitted.
        startTimer();
        ResendVerificationCodeCommand cmd = new ResendVerificationCodeCommand();
        cmd.setSignupToken(UserInfoCache.getToken());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null == mCurrentRegion?null:mCurrentRegion.getCode()));
        ResendVerificationCodeByAppKeyRequest verifyRequest = new ResendVerificationCodeByAppKeyRequest(SignUpActivity.this, cmd);
        verifyRequest.setId(REST_RESEND_VCODE);
        verifyRequest.setRestCallback(SignUpActivity.this);
        executeRequest(verifyRequest.call());
        // Set after the request is queued. An error on resend leaves it true, while a sign-up
        // error or an empty token resets it.
        isVcodeRetry = true;
    }

    /**
     * 密码校验
     * @return
     */
    private boolean checkPswValid(){
        // With no custom regex, LoginUtils.checkPassword enforces the 6-to-20 length. Otherwise
        // the custom pattern decides.
        if (Utils.isNullString(passwordRegex)) {
            if(!LoginUtils.checkPassword(mEtPassword, SignUpActivity.this, 6, 20)) {
                return false;
            }
        } else {
            // The pattern is compiled on every call, and matches() requires the whole password to
            // match. For example, "[a-z]+" rejects "abc1". A failure shows passwordNoticeMsg as a
            // pinned tip.
            Pattern pattern = Pattern.compile(passwordRegex);
            Matcher matcher = pattern.matcher(mEtPassword.getText());
            if (!matcher.matches()) {
                TopTip.Param param = new TopTip.Param();
                param.message = passwordNoticeMsg;
                param.pin = true;
                TopTip.show(this, param);
                return false;
            }
        }
        return true;
    }

    private void commit() {
        // Checks run in a fixed order: phone, China format, code, password, agreement checkbox,
        // token. The first failure shows its message and stops without any request.
        if (TextUtils.isEmpty(mEtPhone.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_phone);
            return;
        }

        if(LoginUtils.isChinaRegion(mTvRegionCode.getText().toString())) {//当且仅当中文区号的情况下才需要校验手机号格式
            if (!LoginUtils.checkPhone(mEtPhone, this)) {
                return;
            }
        }

        if (TextUtils.isEmpty(mEtVCode.getText())) {
            ToastManager.showToastShort(this, R.string.sign_up_no_vcode);
            return;
        }

        if(!checkPswValid()){
            return;
        }

        if (!mTvProtocol.isChecked()) {
            TopTip.Param param = new TopTip.Param();
            param.message = getResources().getString(R.string.sign_up_read_service_agreement_and_privacy_statement);
            param.pin = true;
            TopTip.show(this, param);
            return;
        }

        // The token is empty when no sign-up has succeeded yet or right after the reset in the
        // code-button handler.
        if (Utils.isNullString(UserInfoCache.getToken())) {
            ToastManager.showToastShort(this, R.string.toast_vcode_needed);
            return;
        }

        verifyAndLogon();
    }



    private void signUp() {
        // The snapshot is taken before the request so isRegionOrPhoneModified compares against
        // exactly what was sent. The timer starts at once, without waiting for the server.
        String phone = mEtPhone.getText().toString();
        startTimer();
        mRegionToGetVCode = LoginUtils.getRegionCode(null == mCurrentRegion?null:mCurrentRegion.getCode());
        mPhoneToGetVCode = phone;
        SignupCommandByAppKey cmd = new SignupCommandByAppKey();
        cmd.setType("mobile");
        cmd.setUserIdentifier(phone);
        cmd.setIfExistsThenOverride(0);
        // The track pid is widened to long for the channel id field.
        cmd.setChannel_id((long) StaticUtils.getTrackPid());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null == mCurrentRegion?null:mCurrentRegion.getCode()));
        SignUpByAppKeyRequest signUpRequest = new SignUpByAppKeyRequest(SignUpActivity.this, cmd);
        signUpRequest.setId(REST_SIGN_UP);
        signUpRequest.setRestCallback(SignUpActivity.this);
        executeRequest(signUpRequest.call());
        isVcodeRetry = true;
    }

    /**
     * The protocol key travels with the request so the completion handler can read back the URL
     * for the clicked link with getUrl.
     */
    private void getAgreements(String protocol){
        ServiceAgreementCommand cmd = new ServiceAgreementCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetAgreementProtocolRequest protocolRequest = new GetAgreementProtocolRequest(SignUpActivity.this, cmd, protocol);
        protocolRequest.setId(REST_APP_AGREEMENT);
        protocolRequest.setRestCallback(SignUpActivity.this);
        executeRequest(protocolRequest.call());
    }

    private void verifyAndLogon() {
        VerifyAndLogonCommand cmd = new VerifyAndLogonCommand();
        cmd.setSignupToken(UserInfoCache.getToken());
        cmd.setVerificationCode(mEtVCode.getText().toString());
        // The password is sent as a SHA-256 digest. The same digest, not the plain text, is handed
        // to cache along with the phone.
        cmd.setInitialPassword(EncryptUtils.digestSHA256(mEtPassword.getText().toString()));
        cmd.setDeviceIdentifier(AppMMKV.getDeviceID(this));
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setRegionCode(LoginUtils.getRegionCode(null == mCurrentRegion?null:mCurrentRegion.getCode()));
        VerifyAndLogonRequest verifyRequest = new VerifyAndLogonRequest(SignUpActivity.this, cmd);
        verifyRequest.cache(mEtPhone.getText().toString(), cmd.getInitialPassword());
        verifyRequest.setId(REST_VERIFY);
        verifyRequest.setRestCallback(this);
        executeRequest(verifyRequest.call());
    }

    /**
     * Clears the code field, records the start time and runs the first update, which schedules the
     * following ticks.
     */
    private void startTimer() {
        mEtVCode.setText("");
        startTime = System.currentTimeMillis();
        updateButtonState();
    }

    /**
     * While time remains, it locks the region and phone, shows the edit icon, shows whole seconds
     * left and re-posts itself every 500 ms. For example, 59,700 ms left shows "59" and 400 ms
     * shows "0". Once time runs out, the controls unlock and no further tick is posted.
     */
    private void updateButtonState() {
        // Ticks stop once the activity is finishing, so views of a closing screen are not updated.
        if(isFinishing()){
            return;
        }
        long remainTime = startTime + TIME_LIMT - System.currentTimeMillis();
        if (remainTime > 0) {
            mLayoutRegionCode.setEnabled(false);
            mEtPhone.setEnabled(false);
            mIvEditPhone.setVisibility(View.VISIBLE);
            mBtnVcodeTrigger.setText(String.valueOf(remainTime / 1000));
            mBtnVcodeTrigger.setEnabled(false);
            timeHandler.postDelayed(timeRunnable, 500);
            // 重置为默认
            mRetryHintResId = R.string.vcode_retry;
        } else {
            mLayoutRegionCode.setEnabled(true);
            mEtPhone.setEnabled(true);
            mIvEditPhone.setVisibility(View.GONE);
            mBtnVcodeTrigger.setEnabled(true);
            // After a code was requested, the label is mRetryHintResId. Before that, or after an
            // empty-token response or sign-up error, it is vcode_get.
            if (isVcodeRetry) {/* 重新获取验证码 */
                mBtnVcodeTrigger.setText(mRetryHintResId);
            } else {/* 获取验证码 */
                mBtnVcodeTrigger.setText(R.string.vcode_get);
            }
        }
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so ticks
     * run on that thread.
     */
    Handler timeHandler = new Handler();
    Runnable timeRunnable = new Runnable() {

        @Override
        public void run() {
            updateButtonState();
        }
    };

    /**
     * Set when a sign-up response arrives, even one without a token. In that case isVcodeRetry is
     * false, so the time is not used for a resend.
     */
    private volatile long getTokenTime;
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch(request.getId()) {
            case REST_SIGN_UP:
                getTokenTime = System.currentTimeMillis();
                // An empty response string means no token was issued. Resetting isVcodeRetry makes
                // the next click run a fresh sign-up. The explanatory toast appears only in
                // debuggable builds.
                if (TextUtils.isEmpty(((StringRestResponse) response).getResponse())) {
                    isVcodeRetry = false;
                    if(StaticUtils.isDebuggable()) {
                        ToastManager.showToastShort(this, R.string.toast_sign_up_token_null);
                    }
                } else {
                    // Tells the user which number received the code, formatted with the region
                    // when foreign phones are supported.
                    ToastManager.showToastLong(this, getString(R.string.vcode_has_send_to
                            , LoginUtils.getPhoneWithRegionCode(null == mCurrentRegion?null:mCurrentRegion.getRegionCode(), null == mCurrentRegion?null:mCurrentRegion.getCode(),mEtPhone.getText().toString(), TaltevoApp.getBaseConfig().isSupportForeignPhone())));
                }
                return true;
            case REST_VERIFY:
                // On success, the button is restored, a LogonEvent(3) is posted, and the remote
                // privacy and service agreement versions are copied into the local record before
                // moving to the main screen.
                mBtnSignUp.updateState(1);
                EventBus.getDefault().post(new LogonEvent(3));

                //保存隐私协议和用户服务协议的版本
                SystemInfoResponse resp = UserSystemInfoMMKV.getUserSystemInfo();
                int privacyProtocolVersion = UserSystemInfoMMKV.getRemotePrivacyProtocolVersion(resp);
                UserSystemInfoMMKV.updateLocalPrivacyProtocolVersion(privacyProtocolVersion);
                int serviceProtocolVersion = UserSystemInfoMMKV.getRemoteServiceProtocolVersion(resp);
                UserSystemInfoMMKV.updateLocalServiceProtocolVersion(serviceProtocolVersion);

                // The router extra is passed on to the main screen, and this screen closes.
                MainActivity.actionActivityBySignUp(this, mLogonRouter);
                finish();
                return true;
            case REST_RESEND_VCODE:
                ToastManager.showToastLong(this, getString(R.string.vcode_has_send_to
                        , LoginUtils.getPhoneWithRegionCode(null == mCurrentRegion?null:mCurrentRegion.getRegionCode(), null == mCurrentRegion?null:mCurrentRegion.getCode(),mEtPhone.getText().toString(), TaltevoApp.getBaseConfig().isSupportForeignPhone())));
                return true;
            case REST_APP_AGREEMENT:
                GetAgreementProtocolRequest protocolRequest = (GetAgreementProtocolRequest)request;
                // Caches the response for later link clicks and opens the URL resolved for the
                // clicked protocol.
                mProtocolUrlResponse = protocolRequest.getProtocolUrlResponse();
                UrlHandler.redirect(this, protocolRequest.getUrl());
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode,
                               String errorDescription) {
        // Returns true only when the already-registered dialog is shown. Every other case returns
        // false after resetting its own state.
        switch(request.getId()) {
            case REST_SIGN_UP:
                // A failed sign-up ends the countdown and clears the retry flag, so the button
                // reads "get" and the next click sends a fresh sign-up.
                isVcodeRetry = false;
                startTime = 0;
                updateButtonState();
                // Error 400008 opens a dialog offering password recovery. It passes on the current
                // region, phone and password rules, then closes this screen if chosen.
                if (errorCode == 400008) {
                    new AlertDialog.Builder(this)
                            .setMessage(R.string.sign_up_already_registered)
                            .setPositiveButton(R.string.sign_in_retrieve_the_password,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            PasswordForgottenActivity.actionActivity(SignUpActivity.this, LoginUtils.getRegionCode(null == mCurrentRegion?null:mCurrentRegion.getCode()), mEtPhone.getText().toString(), passwordRegex, passwordNoticeMsg);
                                            finish();
                                        }
                                    }).setNegativeButton(R.string.cancel, null).show();
                    return true;
                }
                return false;
            case REST_RESEND_VCODE:
                // A failed resend ends the countdown but keeps isVcodeRetry. The next click may
                // resend again if the snapshot matches and the token is still within its 10
                // minutes.
                startTime = 0;
                updateButtonState();
                return false;
            case REST_VERIFY:

                // Returns the submit button to state 1 so the user can try again.
                mBtnSignUp.updateState(1);
                return false;
            case REST_APP_AGREEMENT:
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            case RUNNING:
                switch (request.getId()) {
                    case REST_VERIFY:
                        mBtnSignUp.updateState(2);
                        break;
                    default:
                        showWaitingDialog();
                        break;
                }
                break;
            case DONE:
            case QUIT:
                switch (request.getId()) {
                    case REST_VERIFY:
                        mBtnSignUp.updateState(1);
                        break;
                    default:
                        hideProgress();
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重新点击"获取验证码"时，用户是否修改了"国家/地区"或手机号
     * @return
     */
    private boolean isRegionOrPhoneModified() {
        // Returns true if either the region code or the phone text differs from the snapshot taken
        // by signUp. For example, a snapshot phone "12345" against a current "12346" is modified.
        int currentGetRegionCode = LoginUtils.getRegionCode(null == mCurrentRegion?null:mCurrentRegion.getCode());
        String currentPhone = mEtPhone.getText().toString();
        if (mRegionToGetVCode != currentGetRegionCode
                || !mPhoneToGetVCode.equals(currentPhone)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 上一次获取的注册token是否仍在有效期内
     * @return true 未过期
     */
    private boolean checkTokenValid() {
        // Valid while less than 600,000 ms (10 × 60 × 1000) has passed since the sign-up response.
        // For example, 599,999 ms is still valid and 600,000 ms is not.
        if (System.currentTimeMillis() - getTokenTime < MAX_TOKEN_VALID_TIME) {
            return true;
        }
        return false;
    }
}
