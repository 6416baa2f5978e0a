/*
 * Lets a user replace the plate number on a parking card after confirming with an SMS code sent to
 * the plate owner's phone. The caller passes a PlateChangeParameter as JSON through
 * actionActivity, and parseArgument unpacks it before the views are filled and a custom number
 * keyboard is bound to the code entry view. Typing at least seven characters enables submit, which
 * stores the new plate in carNo, opens the code dialog and requests a code. Entering the code
 * sends the change request through mHandler. The submit button's state, the dialog and the
 * countdown timer are shared fields that the request callbacks update.
 */
package com.taltevo.android.vendor.modual.park.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseActionBar;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.pay.OnBackListener;
import com.taltevo.android.pay.dialog.PayInputNumberCodeDialog;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer;
import com.taltevo.android.sdk.widget.keyboard.KeyBoardEdtiText;
import com.taltevo.android.sdk.widget.keyboard.NumberKeyboardView;
import com.taltevo.android.sdk.widget.keyboard.VerificationCodeView;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.ParkConstants;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.bean.PlateChangeParameter;
import com.taltevo.android.vendor.modual.park.event.MyChargeCardEvent;
import com.taltevo.android.vendor.modual.park.util.KeyboardNumberUtil;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;
import com.taltevo.parking.rest.parking.parking.ParkingChangePlateNumberRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PlateChangeActivity extends BaseFragmentActivity implements KeyboardNumberUtil.OnCodeFinishListener, UiProgress.Callback {
    /**
     * Built when the instance is created, from a format string in resources; parseArgument uses it
     * to render mEndTime.
     */
    private final SimpleDateFormat SDF = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.park_date_format_1), Locale.CHINA);
    private String carNo;
    /**
     * Only its first entry is read, by loadCarNumber, to prefill the keyboard.
     */
    private List<ParkingCarVerificationDTO> mParkingCarVerificationDTOs = new ArrayList<>();
    private VerificationCodeView mVerificationcodeview;
    private KeyboardNumberUtil mKeyboardUtil;
    private NumberKeyboardView mKeyboardView;
    private SubmitMaterialButton mSubmit;
    private PayInputNumberCodeDialog mDialog;
    private FrameLayout mFlContainer;
    private RelativeLayout mRlContainer;
    private CustomCountDownTimer mTimer;
    private long mParkingLotId;
    private String mParkingLotName;
    private String mOriginalPlate;
    private String mPlateOwnerPhone;
    private PlateChangeParameter mParameter;
    private TextView mTvPlateNumber;
    private TextView mTvCardType;
    private TextView mTvParkName;
    private TextView mTvValidityPeriod;
    private TextView mTvPhone;
    private String mCardType;
    private String mUnreceiveCodeTip;//无法接收验证码弹窗显示提示内容
    private String mSendCodeTip = "";//发送验证码弹窗提示语
    private String mSecretPhone = "";//车主的脱敏手机号
    private String mValidityPeriod = "";//到期时间
    private Long mEndTime;
    /**
     * Defaults to the current community id and is replaced by the parameter's owner id when an
     * argument is supplied.
     */
    private Long mOwnerId = CommunityHelper.getCommunityId();

    /**
     * The extra key must match the one parseArgument reads, because the parameter travels as a
     * JSON string.
     */
    public static void actionActivity(Activity activity, PlateChangeParameter prameter) {
        Intent intent = new Intent(activity, PlateChangeActivity.class);
        intent.putExtra("plateChangePrameter", GsonHelper.toJson(prameter));
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_change);
        initialize();
    }

    /**
     * Order matters: initView checks the parsed phone to decide on the empty page, and initData
     * writes parsed fields into views that initView has looked up.
     */
    private void initialize() {
        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        String prameterString = getIntent().getStringExtra("plateChangePrameter");
        // With no extra, the fields keep their defaults and the derived texts below stay empty.
        if (!TextUtils.isEmpty(prameterString)) {
            mParameter = GsonHelper.fromJson(prameterString, PlateChangeParameter.class);
            mParkingLotId = mParameter.getParkingLotId();
            mParkingLotName = mParameter.getParkingLotName();
            mOriginalPlate = mParameter.getPlateNumber();
            mPlateOwnerPhone = mParameter.getPlateOwnerPhone();
            mCardType = mParameter.getCardType();
            mOwnerId = mParameter.getOwnerId();
            mEndTime = mParameter.getEndTime();
        }
        // A null or non-positive end time leaves the validity text empty.
        if (mEndTime != null && mEndTime > 0) {
            mValidityPeriod = getString(R.string.park_will_be_valid_until_format, SDF.format(mEndTime));
        }
        // Keeps the first three characters and everything from index 7 on, so 12345678901 becomes
        // 123****8901; a shorter number leaves the masked phone and the send tip empty.
        if (mPlateOwnerPhone != null && mPlateOwnerPhone.length() >= 11) {
            mSecretPhone = String.format("%1$s****%2$s", mPlateOwnerPhone.substring(0, 3), mPlateOwnerPhone.substring(7));
            mSendCodeTip = getString(R.string.park_messages_will_sent_format, mSecretPhone);
        }
        // Builds the five tip lines shown by showUnreceiveCodeDialog; the first embeds the masked
        // phone, and toString keeps only the plain text.
        SpanUtils spanUtils = new SpanUtils();
        spanUtils.appendLine(getString(R.string.park_plate_change_tip_1, mSecretPhone));
        spanUtils.appendLine(getString(R.string.park_plate_change_tip_2));
        spanUtils.appendLine(getString(R.string.park_plate_change_tip_3));
        spanUtils.appendLine(getString(R.string.park_plate_change_tip_4));
        spanUtils.appendLine(getString(R.string.park_plate_change_tip_5));
        mUnreceiveCodeTip = spanUtils.create().toString();
    }

    private void initView() {
        mFlContainer = findViewById(R.id.fl_container);
        mRlContainer = findViewById(R.id.rl_container);
        mVerificationcodeview = findViewById(R.id.verification_code_view);
        mSubmit = findViewById(R.id.tv_submit);
        // Stays in state 0 until a plate of at least seven characters is entered, since the click
        // handler acts only in state 1.
        mSubmit.updateState(0);
        mKeyboardView = findViewById(R.id.keyboard_number_view);
        mTvPlateNumber = findViewById(R.id.tv_plate_number);
        mTvCardType = findViewById(R.id.tv_card_type);
        mTvParkName = findViewById(R.id.tv_park_name);
        mTvValidityPeriod = findViewById(R.id.tv_validity_period);
        mTvPhone = findViewById(R.id.tv_phone);

        // The same background colour is applied to both the status bar and the action bar.
        int colorForBackgroud = getResources().getColor(R.color.activity_bg);
        ImmersionBar.with(this)
                .statusBarColorInt(colorForBackgroud)
                .statusBarDarkFont(true)
                .init();
        BaseActionBar actionBar = getBaseActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundColor(colorForBackgroud);
        }

        UiProgress uiProgress = new UiProgress(this, this);
        uiProgress.attach(mFlContainer, mRlContainer);
        uiProgress.setThemeColor(R.color.white);
        // Without an owner phone no code can be sent, so an empty page with the reserve-phone hint
        // covers the content.
        if (TextUtils.isEmpty(mPlateOwnerPhone)) {
            uiProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.park_reserve_phone_number_tip), getString(R.string.known));
        }
    }

    private void initListener() {
        // The keyboard helper needs the code view's edit texts, which exist only after that view
        // finishes loading, so the helper is created and the plate prefilled only then.
        mVerificationcodeview.setOnEtLoadEndListener(() -> {
            ArrayList<KeyBoardEdtiText> mEts = mVerificationcodeview.getListEditText();
            mKeyboardUtil = new KeyboardNumberUtil(PlateChangeActivity.this, mKeyboardView, mEts, mVerificationcodeview);
            mKeyboardUtil.setOnCodeFinishListener(PlateChangeActivity.this);
            loadCarNumber();
        });
        mSubmit.setOnClickListener(mMildClickListener);
        // Tapping the content hides the custom keyboard. Before mKeyboardUtil exists the call
        // throws and the catch ignores it; returning false leaves the touch for other handlers.
        mFlContainer.setOnTouchListener((v, event) -> {
            try {
                if (mKeyboardUtil.isShow()) {
                    mKeyboardUtil.hideKeyboard();
                }
            } catch (Exception e) {
            }
            return false;
        });
    }

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_submit:
                    // Submission proceeds only in state 1, which onCodeFinishComplete and
                    // loadCarNumber set for plates of seven or more characters.
                    if (mSubmit.getState() == 1) {
                        if (mKeyboardUtil.isShow()) {
                            mKeyboardUtil.hideKeyboard();
                        }
                        // The new plate comes from the helper's toString and is kept in carNo for
                        // both the send-code and the change requests.
                        carNo = mKeyboardUtil.toString();
                        // The dialog is created before toClickRetry, which disables its retry
                        // button and runs the countdown on it.
                        showVerifyCodeDialog();
                        toClickRetry();
                    }
                    break;
            }
        }
    };

    /**
     * Each call builds a new dialog in mDialog, which the timer, dismissMsgDialog and
     * clearPasswordInput then act on.
     */
    private void showVerifyCodeDialog() {
        mDialog = new PayInputNumberCodeDialog(PlateChangeActivity.this);
        //title
        mDialog.setTitle(getString(R.string.park_input_verify_code_tip));
        mDialog.setSubTitle("");
        //重试按钮
        mDialog.showRetryBtn(true);
        //显示提示
        mDialog.showTip(true);
        mDialog.setTip(mSendCodeTip);
        //明文
        mDialog.setPlaintext(true);
        //无法接收验证码
        mDialog.setShowUnreceiveCode(true);
        mDialog.setOnClickRetryListener(new PayInputNumberCodeDialog.OnClickRetryListener() {
            @Override
            public void onClickRetry() {
                toClickRetry();
            }

            @Override
            public void onUnreceiveCode() {
                showUnreceiveCodeDialog();
            }
        });
        //输入完验证码，回调
        mDialog.setOnPasswordCompleteListener(new PayInputNumberCodeDialog.OnPasswordCompleteListener() {
            @Override
            public void onPasswordComplete(String password) {
                // State 2 is set before the request is sent; the entered verification code is
                // passed as the password argument.
                mSubmit.updateState(2);
                mHandler.changePlateNumber(mParkingLotId, mOriginalPlate, carNo, mPlateOwnerPhone, password, mOwnerId);
            }
        });
        mDialog.setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                mDialog.dismiss();
            }

            @Override
            public void onClose() {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Does nothing before the first dialog has been built.
     */
    private void dismissMsgDialog() {
        if (mDialog != null)
            mDialog.dismiss();
    }

    /**
     * Clears only while the dialog is showing, so the user can retype the code after a
     * verification error.
     */
    private void clearPasswordInput() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.clearPassword();
        }
    }

    private void showUnreceiveCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.park_cannot_receive_verification_code)
                .setMessage(mUnreceiveCodeTip)
                .setCancelable(true)
                .setNegativeButton(R.string.known, null);
        builder.show();
    }

    /**
     * Sends a code for the current carNo, then keeps retry disabled until the 60-second countdown
     * ends.
     */
    private void toClickRetry() {
        mHandler.sendCodeForChangePlateRequest(mOriginalPlate,carNo, mPlateOwnerPhone, mParkingLotId, mOwnerId);
        mDialog.setRetryEnabled(false);
        updateTimer();
    }

    /**
     * Stops any running timer first, so a retry never leaves two countdowns updating the same
     * button.
     */
    private void updateTimer() {
        if (isFinishing())
            return;

        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        // Runs for 60 seconds and ticks each second. With 42000 ms left the button reads the retry
        // text followed by 42s, and onFinish restores the bare text and re-enables retry.
        mTimer = new CustomCountDownTimer(60 * 1000, 1 * 1000) {
            public void onTick(long millisUntilFinished) {
                if (null != mDialog) {
                    mDialog.setRetryBtnText(getString(com.taltevo.android.sdk.pay.R.string.verify_code_retry) + millisUntilFinished / 1000 + "s");
                    mDialog.setRetryEnabled(false);
                }
            }

            public void onFinish() {
                if (null != mDialog) {
                    mDialog.setRetryBtnText(getString(com.taltevo.android.sdk.pay.R.string.verify_code_retry));
                    mDialog.setRetryEnabled(true);
                }
            }
        };
        mTimer.start();
    }

    /**
     * 加载车牌号码
     */
    private Boolean loadCarNumber() {
        // Returns false when the list is empty. Otherwise it returns true even if the first plate
        // is blank, and it enables submit only for plates of seven or more characters.
        if (mParkingCarVerificationDTOs.size() > 0) {
            String plateNumber = mParkingCarVerificationDTOs.get(0).getPlateNumber();
            if (!Utils.isNullString(plateNumber)) {
                mKeyboardUtil.setText(plateNumber);
                if (plateNumber.length() >= 7) {
                    setBtnUpdateState(1);
                }
            }
            return true;
        }
        return false;
    }

    protected void setBtnUpdateState(int state) {
        mSubmit.updateState(state);
    }

    /**
     * Routes this screen's requests through the activity's execute and cancel methods. The
     * progress callbacks are empty because the submit button's state shows progress instead.
     */
    private ParkHandler mHandler = new ParkHandler(this) {

        @Override
        public void call(Request request) {
            executeRequest(request);
        }

        @Override
        public void cancel(Request request) {
            executeCancel(request);
        }

        @Override
        public void progressShow() {

        }

        @Override
        public void progressHide() {

        }

        @Override
        public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int code) {

        }

        @Override
        public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            // Only the plate-change request affects the button; state changes of the send-code
            // request are ignored here.
            switch (state) {
                case RUNNING:
                    switch (request.getId()) {
                        case REST_CHANGE_PLATE_NUMBER:
                            mSubmit.updateState(2);
                            break;
                    }
                    break;
                // DONE returns the button to state 1 once a plate-change request ends.
                case DONE:
                    switch (request.getId()) {
                        case REST_CHANGE_PLATE_NUMBER:
                            mSubmit.updateState(1);
                            break;
                    }
                    break;
                // QUIT shows a network error toast, re-enables submit and closes the code dialog.
                case QUIT:
                    switch (request.getId()) {
                        case REST_CHANGE_PLATE_NUMBER:
                            ToastManager.show(PlateChangeActivity.this, R.string.net_error_wait_retry);
                            mSubmit.updateState(1);
                            dismissMsgDialog();
                            break;
                    }
                    break;
            }
        }

        @Override
        public void onComplete(RestRequestBase request, RestResponseBase response) {
            if (response instanceof ParkingChangePlateNumberRestResponse) {
                ParkingChangePlateNumberRestResponse changePlateNumberRestResponse = (ParkingChangePlateNumberRestResponse) response;
                Byte status = changePlateNumberRestResponse.getResponse().getStatus();
                // Status 1 is treated as success: the posted event lets other subscribers react to
                // the changed card before this activity finishes. Any other status, including
                // null, keeps the dialog open and re-enables submit.
                if (status != null && status == 1) {
                    mSubmit.updateState(0);
                    ToastManager.show(PlateChangeActivity.this, getString(R.string.park_change_of_success));
                    EventBus.getDefault().post(new MyChargeCardEvent());
                    dismissMsgDialog();
                    finish();
                } else {
                    mSubmit.updateState(1);
                    ToastManager.show(PlateChangeActivity.this, getString(R.string.park_system_error_tip));
                }
            }

        }

        @Override
        public boolean onError(RestRequestBase request, int errorCode, String description) {
            // Returns true for plate-change errors after showing the server's description; errors
            // from other requests return false.
            switch (request.getId()) {
                case REST_CHANGE_PLATE_NUMBER:
                    ToastManager.show(PlateChangeActivity.this, description);
                    mSubmit.updateState(1);
                    // A wrong code keeps the dialog open with its input cleared; any other error
                    // closes it.
                    if (errorCode == ParkConstants.ERROR_CODE_VERIFICATION_ERROR) {
                        clearPasswordInput();
                    } else {
                        dismissMsgDialog();
                    }
                    return true;
            }

            return false;
        }
    };

    private void initData() {
        mTvPhone.setText(String.format(getString(R.string.park_reserve_phone_format), mSecretPhone));
        // Inserts a middle dot after the first two characters, so AB12345 is shown as AB·12345;
        // plates of two characters or fewer leave the text unset.
        if (mOriginalPlate.length() > 2) {
            String startWord = mOriginalPlate.substring(0, 2);
            String endWord = mOriginalPlate.substring(2);
            mTvPlateNumber.setText(startWord + "·" + endWord);
        }
        mTvParkName.setText(mParkingLotName);
        mTvCardType.setText(mCardType);
        mTvValidityPeriod.setText(mValidityPeriod);
    }


    @Override
    public void onCodeFinishComplete(String code) {
        // Called by the keyboard helper with the typed plate. Seven or more characters give state
        // 1 and shorter ones give state 0, so deleting back to six characters disables submit
        // again.
        if (code.length() >= 7) {
            setBtnUpdateState(1);
        } else {
            setBtnUpdateState(0);
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press only hides the custom keyboard; the next one leaves the screen.
        if (mKeyboardUtil.isShow()) { //隐藏键盘
            mKeyboardUtil.hideKeyboard();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void todoAfterError() {

    }

    /**
     * Closes the screen from the empty page shown when the owner phone is missing.
     */
    @Override
    public void todoAfterEmpty() {
        finish();
    }

    @Override
    public void todoAfterNetworkBlocked() {

    }

}
