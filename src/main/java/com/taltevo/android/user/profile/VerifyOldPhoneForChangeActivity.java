/*
 * Verifies the user's current phone number as the first step of changing it. The screen shows the
 * cached number; tapping the change button fades that block out and inflates a form from a stub.
 * In the form, requesting a code starts a 60-second countdown, and submitting the entered code
 * sends it to the server; success opens the new-number screen and closes this one. REST results
 * come back through one set of callbacks and are routed by request id, while startTime drives the
 * countdown. An appeal link in the form opens an appeal screen, and a RESULT_OK from it also
 * closes this screen.
 */
package com.taltevo.android.user.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.rest.user.SendVerificationCodeByResetIdentifierRequest;
import com.taltevo.android.rest.user.VerifyResetIdentifierCodeRequest;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.TopTip;
import com.taltevo.android.utils.LoginUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.region.RegionCodeDTO;
import com.taltevo.rest.user.SendVerificationCodeByResetIdentifierCommand;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.rest.user.VerifyResetIdentifierCodeCommand;

/**
 * 用途：修改手机号页面
 */


public class VerifyOldPhoneForChangeActivity extends BaseFragmentActivity implements RestCallback {

    private LinearLayout mLayoutCurrentPhone;
    private TextView mTvCurrentPhone;
    private Button mBtnChange;
    private ViewStub mViewStubChangePhone;
    /**
     * This field and the ones below it stay null until initEditView inflates the stub, so nothing
     * may touch them before the change button is tapped.
     */
    private TextView mTvPhone;
    private TextView mTvVCodeTriggle;
    private TextView mTvAppeal;
    private EditText mEtVCode;
    private SubmitMaterialButton mSmbCommit;

    /**
     * Time in milliseconds when the last code was sent. 0 means no countdown, because 0 + 60000 -
     * now is negative, which enables the trigger again.
     */
    private long startTime;

    /**
     * These ids are set on each request so the shared callbacks can tell a send-code reply from a
     * verify-code reply.
     */
    private final int REST_SEND_VERIFICATION_CODE = 0x01;
    private final int REST_VERIFY_RESET_IDENTIFIER_CODE = 0x02;

  /**
   * The cooldown between code requests: 60 × 1000 = 60,000 ms.
   */
  private final long TIME_LIMT = 60 * 1000L;

    // 用户信息
    private UserInfo mUserInfo;
    /**
     * This holds the first cached phone. mRegionCode is set only when foreign phones are supported
     * and a non-null region code is cached.
     */
    private String mPhone;
    private RegionCodeDTO mRegionCode;


    /**
     * The runnable calls updateButtonState, which posts it again while time remains, so the two
     * form the countdown loop.
     */
    Handler timeHandler =new Handler();
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            updateButtonState();
        }
    };

    /**
     * No extras are passed; the screen reads everything it shows from the user info cache.
     */
    public static void actionActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, VerifyOldPhoneForChangeActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, and views must be found before listeners and
        // data use them, so this order is needed.
        setContentView(R.layout.fragment_verify_old_phone_for_change);
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the one AppealUrlSpan uses. A successful appeal closes this screen,
        // any other result leaves it open, and other request codes go to the base class.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initViews() {
        setTitle(R.string.change_phone_page_title);

        mLayoutCurrentPhone = (LinearLayout) findViewById(R.id.layout_current_phone);
        mTvCurrentPhone = (TextView) findViewById(R.id.tv_current_phone);
        mBtnChange = (Button) findViewById(R.id.btn_change);
    }

    private void initListeners() {

        mLayoutCurrentPhone.setOnClickListener(mMildClickListener);
        mBtnChange.setOnClickListener(mMildClickListener);
    }

    private void initEditView() {
        // The null check and the mTvPhone check together make repeat calls do nothing, so
        // listeners and spans are not added twice.
        mViewStubChangePhone =(ViewStub) findViewById(R.id.view_stub_change_phone);

        //此方法可能被多次调用，只在首次调用时 inflate
        if (mViewStubChangePhone != null && mTvPhone == null){

            setTitle(R.string.change_phone_authentication);

            mViewStubChangePhone.inflate();

            mTvPhone = (TextView) findViewById(R.id.tv_phone);
            mTvVCodeTriggle = (TextView) findViewById(R.id.tv_vcode_triggle);
            mEtVCode = (EditText) findViewById(R.id.et_vcode);
            mSmbCommit = (SubmitMaterialButton) findViewById(R.id.smb_commit);

            // The number shown here is mPhone passed through ProfileUtils.hidePhone, with no
            // region prefix.
            mTvPhone.setText(getString(R.string.change_phone_current_phone, ProfileUtils.hidePhone(mPhone)));

            mTvVCodeTriggle.setOnClickListener(mMildClickListener);
            mSmbCommit.setOnClickListener(mMildClickListener);

            findViewById(R.id.tv_appeal).setOnClickListener(mMildClickListener);

            // 输入事件监听
            mEtVCode.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty input gives state 0 and any text gives state 1. Verification sets
                    // state 2 while it runs, and the error paths put it back to 1.
                    mSmbCommit.updateState(Utils.isNullString(s.toString()) ? 0 : 1);
                }
            });

            // 申诉渠道
            mTvAppeal = (TextView) findViewById(R.id.tv_appeal);
            // Html.fromHtml turns the resource's anchor tags into URLSpans. The transparent
            // highlight hides the tint a tapped link would otherwise get.
            mTvAppeal.setText(Html.fromHtml(getString(R.string.change_phone_create_appeal)));
            mTvAppeal.setMovementMethod(LinkMovementMethod.getInstance());
            mTvAppeal.setHighlightColor(getResources().getColor(android.R.color.transparent));

            CharSequence html = mTvAppeal.getText();
            // Each URLSpan is swapped for an AppealUrlSpan over the same range, so a tap opens the
            // appeal screen instead of a URL. For example, a link over characters 10 to 14 gets a
            // clickable span over 10 to 14.
            if (html instanceof Spannable) {
                // 实例化样式
                int flags = Spannable.SPAN_EXCLUSIVE_INCLUSIVE;
                int end = html.length();
                // Positions come from the original text, because the copy has its spans cleared.
                // clearSpans also removes any other styling the HTML produced.
                Spannable spannable = (Spannable) mTvAppeal.getText();
                URLSpan[] urls = spannable.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(html);
                style.clearSpans();
                for (URLSpan url : urls) {
                    ClickableSpan clickableSpan = new AppealUrlSpan();
                    style.setSpan(clickableSpan, spannable.getSpanStart(url), spannable.getSpanEnd(url), flags);
                }
                mTvAppeal.setText(style);
            }
        }
    }

    private void initData() {

        // 获取用户信息
        mUserInfo = UserInfoCache.getUserInfo();


        // With no cached phone, mPhone stays null and the current-phone text keeps whatever the
        // layout set.
        if(mUserInfo !=null && mUserInfo.getPhones() !=null && mUserInfo.getPhones().size() >0){
            mPhone = mUserInfo.getPhones().get(0);

            if (TaltevoApp.getBaseConfig().isSupportForeignPhone()){

                if(mUserInfo.getRegionCodes() !=null && mUserInfo.getRegionCodes().size()>0 && mUserInfo.getRegionCodes().get(0) !=null)
                {
                    mRegionCode = new RegionCodeDTO();
                    mRegionCode.setCode(mUserInfo.getRegionCodes().get(0));
                }

                // Both DTO fields are passed to the display helper, or null when no region code is
                // cached. The result is joined with a space to the number before hidePhone.
                mTvCurrentPhone.setText(ProfileUtils.hidePhone(LoginUtils.getRegionCodeDisplay(mRegionCode == null? null :mRegionCode.getRegionCode(),
                        mRegionCode == null? null :mRegionCode.getCode()) + " " + mPhone));
            }else{
                mTvCurrentPhone.setText(ProfileUtils.hidePhone(mPhone));
            }
        }
    }


    /**
     * This runs only after a send succeeds. Clearing the input also fires the TextWatcher, which
     * puts the commit button back to state 0.
     */
    private void startTimer() {
        //清空输入内容
        mEtVCode.setText("");
        // 开始计时
        startTime = System.currentTimeMillis();
        // 获取验证码剩余重试时间
        updateButtonState();
    }


    /**
     * The isFinishing check ends the 500 ms polling once the screen is leaving. Example: sent at
     * t, checked at t+12,300, remainTime is 47,700, which shows 47. When startTime is 0 the
     * trigger is re-enabled with the reacquire text.
     */
    private void updateButtonState() {
        if (isFinishing()) {
            return;
        }
        long remainTime = startTime + TIME_LIMT - System.currentTimeMillis();
        if (remainTime > 0) {
            mTvVCodeTriggle.setEnabled(false);
            mTvVCodeTriggle.setText(getString(R.string.vcode_sended_countdown, String.valueOf(remainTime / 1000)));
            timeHandler.postDelayed(timeRunnable, 500);
        } else {
            mTvVCodeTriggle.setEnabled(true);
          mTvVCodeTriggle.setText(R.string.reacquire);
        }
    }

    private void sendVerificationCodeByResetIdentifier() {
        // 请求发送验证码
        SendVerificationCodeByResetIdentifierCommand cmd = new SendVerificationCodeByResetIdentifierCommand();

        // No fields are set on the command here. The reply reaches onRestComplete or onRestError
        // under REST_SEND_VERIFICATION_CODE.
        SendVerificationCodeByResetIdentifierRequest request = new SendVerificationCodeByResetIdentifierRequest(this, cmd);
        request.setId(REST_SEND_VERIFICATION_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());

    }

    private void verifyResetIdentifierCode(){
        // 切换成状态进行中
        mSmbCommit.updateState(2);
        // The text is sent as typed, without trimming. State 2 is set first so the button shows
        // progress during the request.
        String verificationCode = mEtVCode.getText().toString();
        VerifyResetIdentifierCodeCommand cmd = new VerifyResetIdentifierCodeCommand();
        cmd.setVerificationCode(verificationCode);

        VerifyResetIdentifierCodeRequest request = new VerifyResetIdentifierCodeRequest(this, cmd);
        request.setId(REST_VERIFY_RESET_IDENTIFIER_CODE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

        // Replies are routed by the id set when each request was built.
        switch (request.getId()){
            case REST_SEND_VERIFICATION_CODE:
                // The countdown starts only after a confirmed send, so a failed request never
                // locks the trigger for 60 seconds.
                startTimer();
                TopTip.showTopTip(this, getString(R.string.vcode_has_sended));
                break;

            case REST_VERIFY_RESET_IDENTIFIER_CODE:

                // 跳转至修改电话页面
                VerifyNewPhoneForChangeActivity.actionActivity(this);

                // 退出自己页面
                this.finish();

                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

        // 提示错误原因
        TopTip.showTopTip(this, errorDescription);

        // A failed send sets startTime to 0, so updateButtonState enables the trigger at once. A
        // failed verify returns the commit button to state 1 so the user can submit again.
        switch (request.getId()){
            case REST_SEND_VERIFICATION_CODE:
                startTime = 0L;
                updateButtonState();
                break;

            case REST_VERIFY_RESET_IDENTIFIER_CODE:
                mSmbCommit.updateState(1);
                break;
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // RUNNING and DONE show and hide the progress indicator. QUIT is shown as a network error
        // and recovers each request type the same way onRestError does.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
                hideProgress();
                break;
            case QUIT:
                hideProgress();
                TopTip.showTopTip(this, getString(R.string.net_error_wait_retry));

                switch (request.getId()) {
                    case REST_SEND_VERIFICATION_CODE:
                        startTime = 0L;
                        updateButtonState();
                        break;

                    case REST_VERIFY_RESET_IDENTIFIER_CODE:
                        mSmbCommit.updateState(1);
                        break;
                }

                break;
        }
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            // The three branches cover the change button, the code trigger and the commit button.
            if (v.getId() == R.id.btn_change ) {
                showEditView();
            } else if(v.getId() == R.id.tv_vcode_triggle){
              sendVerificationCodeByResetIdentifier();
            }else if(v.getId() == R.id.smb_commit){
                verifyResetIdentifierCode();
            }
        }
    };

    private void showEditView() {
        // The form is inflated first so it is in place before the current-phone block fades out.
        initEditView();

        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An alpha animation changes only how the view is drawn, so the view is set to
                // GONE at the end to take it out of the layout; otherwise it would show again.
                mLayoutCurrentPhone.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLayoutCurrentPhone.startAnimation(animation);
    }

    //申诉链接
    private class AppealUrlSpan extends ClickableSpan {

        public AppealUrlSpan() {
        }

        @Override
        public void onClick(View view) {
            // Request code 0 matches the check in onActivityResult.
            CreateResetIdentifierAppealActivity.actionActivityForResult(VerifyOldPhoneForChangeActivity.this, 0);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The appeal text is drawn in the link colour, without the underline URL links usually
            // get.
            super.updateDrawState(ds);
            ds.setColor(ContextCompat.getColor(VerifyOldPhoneForChangeActivity.this, R.color.sdk_color_link));
            ds.setUnderlineText(false);
        }
    }
}
