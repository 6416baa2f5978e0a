/*
 * Collects a visitor's name, phone, optional note, custom form fields and either a start/end
 * window or a use count, then sends a door-visitor authorization request and moves on to
 * AuthorizeresultActivity. Launch extras are read in onCreate before the views are built, because
 * they decide which rows appear and which custom rows exist. For authorize type 2 the submit first
 * needs an SMS code checked through VerifyCodeViewModel, unless the "verified" flag in the aclink
 * MMKV store is already true; other types submit straight away. The create request's outcome comes
 * back through onRestComplete or onRestError, which reset the confirm button and lead to the
 * result screen. The contact picker, the select-item chooser and the permission callbacks feed
 * their values back into the form through onActivityResult.
 */
package com.taltevo.android.vendor.module.aclink.main.key;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.taltevo.aclink.rest.aclink.AclinkFormTitlesDTO;
import com.taltevo.aclink.rest.aclink.AclinkFormTitlesStatus;
import com.taltevo.aclink.rest.aclink.CreateCustomFieldCommand;
import com.taltevo.aclink.rest.aclink.CreateDoorVisitorCommand;
import com.taltevo.aclink.rest.aclink.CreateDoorVisitorRequest;
import com.taltevo.aclink.rest.aclink.CreateDoorVistorRestResponse;
import com.taltevo.aclink.rest.aclink.DoorAuthDTO;
import com.taltevo.aclink.rest.aclink.GetShortMessageCommand;
import com.taltevo.aclink.rest.aclink.GetShortMessagesRequest;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.sdk.widget.picker.PickerView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.key.item.KeyEditItem;
import com.taltevo.android.vendor.module.aclink.main.key.item.KeySelectItem;
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraCustomFieldModel;
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnBackListener;
import com.taltevo.android.vendor.module.aclink.main.password.dialog.VerifyCodeInputNumberDialog;
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.VerifyCodeViewModel;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mmkv.MMKV;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

import timber.log.Timber;

/**
 * 授权
 */
public class AuthorizeTempActivity extends BaseFragmentActivity implements RestCallback, PermissionUtils.PermissionListener {

    private static final String TAG = AuthorizeTempActivity.class.getSimpleName();

    /**
     * Activity request codes matched in onActivityResult together with GET_CONTACT. An OK result
     * for INTENT_REQUEST finishes this screen; one for INTENT_REQUEST_CHOOSE fills a select row.
     */
    private static final int INTENT_REQUEST = 1; // 临时授权
    private static final int INTENT_REQUEST_CHOOSE = 2; // 选择项
    /**
     * REST request ids matched by request.getId() in onRestComplete and onRestError. They reuse
     * the numbers 1 and 2 from the activity codes above, but the two sets are compared in
     * different places and never mix.
     */
    private static final int REQUEST_CREATE_SMS_AUTH = 1;
    private static final int REQUEST_GET_SHORT_MESSAGE = 2;


    /**
     * Extra keys written by both actionActivity overloads and read back in parseArguments. The
     * authorize type travels under the literal key "authorize_type" instead of a constant.
     */
    public static final String EXTRA_DOOR_ID = "door_id";
    public static final String EXTRA_DOOR_NAME = "door_name";
    private static final String EXTRA_MAC = "mac";
    private static final String EXTRA_TIME_AUTHORIZE = "time";
    private static final String EXTRA_TIME_AUTHORIZE_COUNT = "count";
    private static final String EXTRA_AUTH_DURATION = "auth_duration";
    private static final String EXTRA_JSON = "json";

    private long doorId;
    private String doorName;
    private String mMacAddress;
    private EditText inputName;
    private EditText inputPhone;
    private LinearLayout starttimeLinear;
    private LinearLayout endtimeLinear;
    private TextView showStartTime;
    private TextView showEndTime;
    /**
     * One minute-precision pattern both shows the chosen times and parses them back on submit, so
     * seconds are lost: a pick at 09:30:45 is sent as 09:30:00. Because of the fixed locale,
     * formatting and parsing use the same digits and separators.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
    private TimePickerDialog startTimePickerDialog;
    private TimePickerDialog endTimePickerDialog;
    private SubmitMaterialButton confirmBtn;//确定管理员授权
    private TextView showKeyName;
    private EditText mEtNote;
    private static final int GET_CONTACT = 3;
    private ImageView mIvAddContact;
    private LinearLayout mLayoutContainer;
    /**
     * Custom field definitions taken from the json extra. This stays null when no json was passed,
     * and then no extra rows are built.
     */
    private List<AclinkFormTitlesDTO> mExtraData;
    private View mTimesLine;
    private LinearLayout mLayoutTimes;
    private TextView mTimes;
    private PickerView mCountPickerView;
    /**
     * Index picked in the count picker. Index 0 is the unlimited entry, so the index equals the
     * use count. A value of zero leaves the total amount unset in the request.
     */
    private int mChooseCount;
    private ArrayList<String> countList = new ArrayList<>();
    /**
     * When true, the authorization is limited by a use count instead of a start/end window, and
     * the count row is shown.
     */
    private boolean mEnableAmount;
    /**
     * Longest allowed window in hours, checked by verifyTime. The default of 24 * 7 is one week,
     * or 604,800,000 ms.
     */
    private int mMaxDuration = 24 * 7;
    /**
     * Highest use count the picker offers. Zero stops the count row from opening the picker at
     * all.
     */
    private int mMaxCount = 2;

    private VerifyCodeViewModel mCodeViewModel;

    private VerifyCodeInputNumberDialog mDialog; //验证码对话框控件
    /**
     * Retry countdown for the verification dialog. updateTimer stops any running instance before
     * it starts a new one, so only one countdown drives the button.
     */
    private CustomCountDownTimer mTimer;
    /**
     * Stays empty unless the user's first stored phone has at least 11 characters; onCreate fills
     * it.
     */
    private String mSendCodeTip = "";
    private String mSecretPhone = ""; //存储手机号(脱敏后)
    //未收到验证码底下tip
    private String mUnreceiveCodeTip;

    /**
     * Stays 1 unless the launch passed a type. Type 2 puts an SMS verification step before the
     * create request. The value is also forwarded to the result screen.
     */
    private int authorizeType = 1;

    /**
     * Leaves "authorize_type" out, so parseArguments falls back to type 1 and no SMS verification
     * is asked for.
     */
    public static void actionActivity(Context context, String mac, long id, String name, boolean enableAmount, int maxCount, int maxDuration, String json) {
        Intent intent = new Intent(context, AuthorizeTempActivity.class);
        intent.putExtra(EXTRA_DOOR_ID, id);
        intent.putExtra(EXTRA_DOOR_NAME, name);
        intent.putExtra(EXTRA_MAC, mac);
        intent.putExtra(EXTRA_TIME_AUTHORIZE, enableAmount);
        intent.putExtra(EXTRA_TIME_AUTHORIZE_COUNT, maxCount);
        intent.putExtra(EXTRA_AUTH_DURATION, maxDuration);
        intent.putExtra(EXTRA_JSON, json);
        context.startActivity(intent);
    }

    /**
     * Same extras as the other overload, plus the authorize type; passing 2 enables the SMS
     * verification step on submit.
     */
    public static void actionActivity(Context context, int authorizeType, String mac, long id, String name, boolean enableAmount, int maxCount, int maxDuration, String json) {
        Intent intent = new Intent(context, AuthorizeTempActivity.class);
        intent.putExtra("authorize_type", authorizeType);
        intent.putExtra(EXTRA_DOOR_ID, id);
        intent.putExtra(EXTRA_DOOR_NAME, name);
        intent.putExtra(EXTRA_MAC, mac);
        intent.putExtra(EXTRA_TIME_AUTHORIZE, enableAmount);
        intent.putExtra(EXTRA_TIME_AUTHORIZE_COUNT, maxCount);
        intent.putExtra(EXTRA_AUTH_DURATION, maxDuration);
        intent.putExtra(EXTRA_JSON, json);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_accesscontrol_onecard_authorize);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .keyboardEnable(true, 20)
                .init();

        getBaseActionBar().setShowDivide(false);
        getBaseActionBar().setTitle("");
        getBaseActionBar().setBackgroundColor(Color.WHITE);

        // parseArguments must run before initView. initView reads doorName, mEnableAmount and
        // mExtraData to decide which rows to show and which custom rows to build.
        parseArguments();
        initView();
        // Sends the short-message request under REQUEST_GET_SHORT_MESSAGE. onRestComplete handles
        // only the create id and returns false for this reply.
        loadDesc();

        if (CollectionUtils.isNotEmpty(UserInfoCache.getUserInfo().getPhones())) {
            String phone = UserInfoCache.getUserInfo().getPhones().get(0);
            if (!TextUtils.isEmpty(phone) && phone.length() >= 11) {
                // Masks the middle four characters. For 12345678901, the first three characters
                // and everything from index 7 give 123****8901. A longer number keeps all of its
                // tail after the mask.
                mSecretPhone = String.format("%1$s****%2$s", phone.substring(0, 3), phone.substring(7));
                mSendCodeTip = getString(R.string.aclink_password_sms_sent_to, mSecretPhone);
            }
        }
    }

    private void initView() {
        showKeyName = findViewById(R.id.tv_keyname);
        starttimeLinear = findViewById(R.id.starttimeLinear);
        showStartTime = findViewById(R.id.showStartTime);

        endtimeLinear = findViewById(R.id.endtimeLinear);
        showEndTime = findViewById(R.id.showEndTime);

        confirmBtn = findViewById(R.id.btn_confirm);
        inputName = findViewById(R.id.et_name);
        inputPhone = findViewById(R.id.et_phone);
        mTimesLine = findViewById(R.id.line_times);
        mLayoutTimes = findViewById(R.id.layout_times);
        mTimes = findViewById(R.id.tv_times);
        mEtNote = findViewById(R.id.et_note);


        mLayoutContainer = findViewById(R.id.layout_container);

        //默认时间显示为当前时间 和 明天这个时候,
        Calendar myCalendar = Calendar.getInstance();
        // The default window runs from now to the same clock time tomorrow, for example 18:05
        // today to 18:05 tomorrow. That is 24 hours, which fits the default one-week limit.
        Date date = myCalendar.getTime();
        String nowTimeS = dateFormat.format(date);
        showStartTime.setText(nowTimeS);
        myCalendar.add(Calendar.DATE, 1);
        Date date1 = myCalendar.getTime();
        String AfterOneDay = dateFormat.format(date1);
        showEndTime.setText(AfterOneDay);
        if (doorName != null) {
            showKeyName.setText(doorName);
        }

        // The count row and its divider appear only in count mode. In window mode the count picker
        // can't be reached, and mChooseCount stays 0.
        if (mEnableAmount) {
            mTimesLine.setVisibility(View.VISIBLE);
            mLayoutTimes.setVisibility(View.VISIBLE);
        } else {
            mTimesLine.setVisibility(View.GONE);
            mLayoutTimes.setVisibility(View.GONE);
        }

        confirmBtn.setOnClickListener(new MildClickListener() {

            @Override
            public void onMildClick(View v) {
                // Any exception in the submit path is only logged and the tap ends, including a
                // displayed time that can't be parsed.
                try {
                    final String name = inputName.getText().toString().trim();
                    final String phone = inputPhone.getText().toString().trim();
                    String note = mEtNote.getText().toString().trim();


                    // Name and phone are checked in that order, and only for emptiness. The
                    // phone's format isn't validated here.
                    if (Utils.isNullString(name)) {
                        Toast.makeText(AuthorizeTempActivity.this, R.string.aclink_name_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (Utils.isNullString(phone)) {
                        Toast.makeText(AuthorizeTempActivity.this, R.string.aclink_phone_hint, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    final List<CreateCustomFieldCommand> customFields = new ArrayList<>();
                    // Walks the container in child order, so customFields follow the on-screen
                    // order. Divider views carry no tag and are skipped. The first required field
                    // that is empty aborts the submit with a toast naming that field.
                    if (mLayoutContainer != null) {
                        int childCount = mLayoutContainer.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = mLayoutContainer.getChildAt(i);
                            if (childAt.getTag() != null) {
                                if (childAt.getTag() instanceof KeySelectItem) {
                                    KeySelectItem item = (KeySelectItem) childAt.getTag();
                                    byte status = item.getData().getStatus();
                                    long id = item.getData().getId();
                                    String content = item.getContent();
                                    // A field counts as required when its status equals the
                                    // NECESSARY code. Optional fields are still sent when empty,
                                    // with their empty content as the name.
                                    if (status == (byte) AclinkFormTitlesStatus.NECESSARY.getCode() && Utils.isNullString(content)) {
                                        ToastManager.showToastShort(AuthorizeTempActivity.this, getString(R.string.aclink_common_hint, item.getData().getName()));
                                        return;
                                    }
                                    CreateCustomFieldCommand customFieldCommand = new CreateCustomFieldCommand();
                                    customFieldCommand.setId(id);
                                    // The command pairs the field definition's id with the text
                                    // the user entered or chose, stored in its name.
                                    customFieldCommand.setName(item.getContent());
                                    customFields.add(customFieldCommand);
                                }
                                if (childAt.getTag() instanceof KeyEditItem) {
                                    KeyEditItem item = (KeyEditItem) childAt.getTag();
                                    byte status = item.getData().getStatus();
                                    long id = item.getData().getId();
                                    String content = item.getContent();
                                    if (status == (byte) AclinkFormTitlesStatus.NECESSARY.getCode() && Utils.isNullString(content)) {
                                        ToastManager.showToastShort(AuthorizeTempActivity.this, getString(R.string.aclink_choose_hint2, item.getData().getName()));
                                        return;
                                    }
                                    CreateCustomFieldCommand customFieldCommand = new CreateCustomFieldCommand();
                                    customFieldCommand.setId(id);
                                    customFieldCommand.setName(item.getContent());
                                    customFields.add(customFieldCommand);
                                }
                            }
                        }
                    }

                    // The times are read back from the labels, not kept as numbers. Both pickers
                    // and the defaults in initView therefore have to write them in dateFormat's
                    // pattern.
                    final String startTimeText = showStartTime.getText().toString();
                    final String endTimeText = showEndTime.getText().toString();

                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(dateFormat.parse(startTimeText));
                    final long start = startTime.getTimeInMillis();
                    Calendar endTime = Calendar.getInstance();
                    endTime.setTime(dateFormat.parse(endTimeText));
                    final long end = endTime.getTimeInMillis();

                    // verifyTime parses the same texts again and shows its own toast on a bad
                    // window. The millisecond values above are only sent once it passes.
                    if (!verifyTime(startTimeText, endTimeText)) {
                        return;
                    }

                    // State 2 holds while the request or verification is pending. onRestComplete,
                    // onRestError and the dialog's back and close handlers set it back to 1.
                    confirmBtn.updateState(2);
                    hideSoftInputFromWindow();


                    // The view model is scoped to this activity. Repeated taps get the same
                    // instance, whose LiveData still holds its last value.
                    mCodeViewModel = new ViewModelProvider(AuthorizeTempActivity.this).get(VerifyCodeViewModel.class);

                    // The "verified" flag persists in the aclink MMKV store across launches. Once
                    // a successful code check sets it, later type 2 submits skip the dialog.
                    MMKV mmkv = MMKV.mmkvWithID("aclink");
                    if (authorizeType == 2) {
                        if (mmkv.decodeBool("verified", false)) {
                            createSmsAuth(phone, doorId, start, end, name, null, note, customFields);
                        } else {
                            showVerifyCodeDialog();
                        }
                    } else {
                        //扩展信息提交
                        createSmsAuth(phone, doorId, start, end, name, null, note, customFields);
                    }

                    //订阅发送结果
                    mCodeViewModel.getResult().removeObservers(AuthorizeTempActivity.this);
                    // Observers from an earlier tap are removed first. Otherwise a second submit
                    // would leave two check handlers, each able to call createSmsAuth with
                    // different form values.
                    mCodeViewModel.getCheckResult().removeObservers(AuthorizeTempActivity.this);
                    // Send results only report failures. Any code other than 1, including null,
                    // shows the server message or a generic send-failure tip. Success needs no
                    // action.
                    mCodeViewModel.getResult().observe(AuthorizeTempActivity.this, r -> {
                        if (r != null) {
                            Timber.i(r.toString());
                            if (r.getCode() == null || r.getCode() != 1) {
                                if (!TextUtils.isEmpty(r.getMsg())) {
                                    showWarningTopTip(r.getMsg());
                                } else {
                                    showWarningTopTip(R.string.aclink_send_fail);
                                }
                            }
                        }
                    });

                    //订阅验证结果
                    mCodeViewModel.getCheckResult().observe(AuthorizeTempActivity.this, r -> {
                        if (r != null) {
                            Timber.i(r.toString());
                            // Code 1 means the entered code matched. The dialog closes, the flag
                            // is stored, and the authorization is created from the name, phone,
                            // times and fields captured when this tap was handled.
                            if (r.getCode() != null && r.getCode() == 1) {
                                if (mmkv.decodeBool("verified", false)) return; // a success already acted on, handed again to this new observer
                                dismissMsgDialog();
                                mmkv.encode("verified", true);
                                createSmsAuth(phone, doorId, start, end, name, null, note, customFields); //验证成功后,调用创建授权接口
                            } else {
                                // Any other check result puts the dialog back to state 0 and
                                // clears its input, so the user can type the code again.
                                mDialog.updateState(0);
                                clearPasswordInput();
                                if (!TextUtils.isEmpty(r.getMsg())) {
                                    showWarningTopTip(r.getMsg());
                                } else {
                                    showWarningTopTip(R.string.aclink_check_fail);
                                }
                            }
                        }
                    });


                } catch (Exception e) {
                    Timber.i("confirmBtn...click...%s", e.toString());
                }
            }
        });

        // Each time row opens its own picker. A confirmed pick replaces the label text, which the
        // confirm handler later parses.
        starttimeLinear.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                showStartTimePicker();
            }
        });
        endtimeLinear.setOnClickListener(new MildClickListener() {

            @Override
            public void onMildClick(View v) {
                showEndTimePicker();
            }
        });
        mLayoutTimes.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // With a zero maximum there is nothing to pick, so the row ignores taps.
                if (mMaxCount != 0) {
                    showCountPickerview();
                }
            }
        });
        // Builds one row per field definition. Item type 2 becomes a select row that opens
        // TempAuthSelectItemActivity, type 1 becomes a free-text row, and other types add nothing.
        // Each row's view is tagged with its item so the submit code and onActivityResult can find
        // it. Dividers go before the first entry and between entries, so three fields give line,
        // row, line, row, line, row.
        if (mExtraData != null && mExtraData.size() > 0) {
            for (int i = 0; i < mExtraData.size(); i++) {
                if (i == 0) {
                    mLayoutContainer.addView(line(this));
                }
                final AclinkFormTitlesDTO dto = mExtraData.get(i);
                if (dto != null) {
                    if (dto.getItemType().byteValue() == 2) {
                        final KeySelectItem item = new KeySelectItem(this, dto);
                        item.setSelectListener(() -> {
                            if (dto == null) {
                                return;
                            }
                            // The chosen value comes back in onActivityResult under
                            // INTENT_REQUEST_CHOOSE, where it is matched to this row by field id.
                            TempAuthSelectItemActivity.actionActivityForRequest(this, INTENT_REQUEST_CHOOSE, GsonHelper.toJson(dto));
                        });

                        View view = item.getView();
                        view.setTag(item);
                        mLayoutContainer.addView(view);
                        // The required marker shows only for NECESSARY fields, which are the same
                        // fields the submit code refuses to leave empty.
                        if (dto.getStatus().byteValue() == AclinkFormTitlesStatus.NECESSARY.getCode()) {
                            item.hiddenOrShowSign(true);
                        } else {
                            item.hiddenOrShowSign(false);
                        }
                        // Rows start empty. Select rows are filled later from the chooser result,
                        // and text rows are read through getContent on submit.
                        item.bindData(dto.getName(), "");
                    } else if (dto.getItemType().byteValue() == 1) {
                        final KeyEditItem item = new KeyEditItem(this, dto);
                        View view = item.getView();
                        view.setTag(item);
                        mLayoutContainer.addView(view);
                        if (dto.getStatus().byteValue() == AclinkFormTitlesStatus.NECESSARY.getCode()) {
                            item.hiddenOrShowSign(true);
                        } else {
                            item.hiddenOrShowSign(false);
                        }
                        item.bindData(dto.getName(), "");
                    }
                    if (i < mExtraData.size() - 1) {
                        mLayoutContainer.addView(line(this));
                    }
                }
            }
        }

        mIvAddContact = findViewById(R.id.add_contact);
        mIvAddContact.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Without contacts permission, this asks for it with request code 5.
                // onPermissionGranted then launches the same phone picker. With the permission,
                // the picker opens directly and returns under GET_CONTACT.
                if (!PermissionUtils.hasPermissionForContacts(AuthorizeTempActivity.this)) {
                    PermissionUtils.requestPermissions(AuthorizeTempActivity.this, PermissionUtils.PERMISSION_CONTACTS, 5);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                        startActivityForResult(intent, GET_CONTACT);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Builds a new dialog on each call and replaces mDialog. Nothing is sent when it opens; the
     * retry button, labelled to get a code, sends one through toClickRetry. Confirm hands the
     * typed code to checkVerifyCode, and the outcome reaches the check-result observer that the
     * confirm handler registered.
     */
    private void showVerifyCodeDialog() {
        mDialog = new VerifyCodeInputNumberDialog(this);
        mDialog.setTitle(R.string.aclink_password_verification_code_hint);//标题
        mDialog.showTip(true); //是否显示底部提示文字
        mDialog.setTip(mSendCodeTip);
        mDialog.setRetryBtnText(R.string.aclink_password_get_verification_code);

        mDialog.setPlaintext(true);
        mDialog.updateState(0);
        mDialog.setShowUnreceivedCode(true);
        mDialog.setOnClickRetryListener(new VerifyCodeInputNumberDialog.OnClickRetryListener() {
            @Override
            public void onUnreceivedCode() {
                //未收到验证码
                showUnreceiveCodeDialog();
            }

            @Override
            public void onClickRetry() {
                //重试
                toClickRetry();
            }
        });
        mDialog.setOnConfirmListener(code -> {
                    confirmBtn.updateState(2);
                    mDialog.updateState(2);
                    mCodeViewModel.checkVerifyCode(code);
                }
        );
        // Backing out or closing the dialog re-enables the confirm button without submitting, and
        // leaves the verified flag unchanged.
        mDialog.setOnBackListener(new OnBackListener() {
            @Override
            public void onBack() {
                confirmBtn.updateState(1);
                mDialog.dismiss();
            }

            @Override
            public void onClose() {
                confirmBtn.updateState(1);
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    private void dismissMsgDialog() {
        // Safe to call before any dialog was built; a null mDialog is skipped.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void clearPasswordInput() {
        // Input is cleared only while the dialog is on screen.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.clearPassword();
        }
    }


    private void showUnreceiveCodeDialog() {
        SpanUtils spanUtils = new SpanUtils();
        spanUtils
                .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip1, mSecretPhone))
                .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip2))
                .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip3))
                .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip4))
                .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip5))
        ;
        // The five tip lines, the first containing the masked phone, are flattened to plain text
        // for the alert message, so any span styling is dropped.
        mUnreceiveCodeTip = spanUtils.create().toString();

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.aclink_password_verification_code_unreceived_hint)
                .setMessage(mUnreceiveCodeTip)
                .setCancelable(true)
                .setNegativeButton(R.string.aclink_known, null);
        alertDialog.show();
    }

    //倒数60秒重新获取
    private void toClickRetry() {
        //立即获取
        mCodeViewModel.refresh(true);
        //倒数60秒重新获取
        mDialog.setRetryEnabled(false);
        // The retry button stays disabled from this tap until the countdown's onFinish turns it
        // back on.
        updateTimer();
    }

    /**
     * Restarts a 60-second countdown with one-second ticks. With 42,700 ms left, the label shows
     * (42)s, since the division truncates. Nothing starts while the activity is finishing, and
     * ticks change nothing while mDialog is null.
     */
    private void updateTimer() {
        if (isFinishing()) return;
        if (mTimer != null) {
            mTimer.stop();
            mTimer = null;
        }

        mTimer = new CustomCountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mDialog != null) {
                    mDialog.setRetryBtnText(getString(R.string.verify_code_retry) + "(" + (millisUntilFinished / 1000) + ")s");
                    mDialog.setRetryEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                if (mDialog != null) {
                    mDialog.setRetryBtnText(getString(R.string.verify_code_retry));
                    mDialog.setRetryEnabled(true);
                }
            }
        };
        mTimer.start();
    }

    /**
     * Missing extras fall back to door id 0, one week, two uses, no count mode and authorize type
     * 1. A door id of 0 later makes createSmsAuth return without sending.
     */
    private void parseArguments() {
        Intent intent = getIntent();
        doorId = intent.getLongExtra(EXTRA_DOOR_ID, 0);
        doorName = intent.getStringExtra(EXTRA_DOOR_NAME);
        mMacAddress = intent.getStringExtra(EXTRA_MAC);
        mEnableAmount = intent.getBooleanExtra(EXTRA_TIME_AUTHORIZE, false);
        mMaxDuration = intent.getIntExtra(EXTRA_AUTH_DURATION, 24 * 7);
        mMaxCount = intent.getIntExtra(EXTRA_TIME_AUTHORIZE_COUNT, 2);
        String json = intent.getStringExtra(EXTRA_JSON);
        if (!Utils.isNullString(json)) {
            // The json extra holds an ExtraCustomFieldModel whose data list defines the custom
            // rows built in initView.
            ExtraCustomFieldModel extraField = GsonHelper.fromJson(json, ExtraCustomFieldModel.class);
            mExtraData = extraField.getData();
        }
        authorizeType = intent.getIntExtra("authorize_type", 1);
    }


    private void showStartTimePicker() {

        // Created once and reused. Each opening resets the wheel to the current time, not to the
        // time already shown. A confirmed pick is written back through dateFormat, so its seconds
        // are lost.
        if (startTimePickerDialog == null) {
            startTimePickerDialog = new TimePickerDialog(this, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);
            startTimePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                @Override
                public void onConfirm(String timeDisplay, long timeMillis) {
                    final String nowTimeS = dateFormat.format(new Date(timeMillis));
                    showStartTime.setText(nowTimeS);
                }

                @Override
                public void onClear() {

                }
            });
        }
        startTimePickerDialog.setInitialPickerTime(System.currentTimeMillis());
        startTimePickerDialog.show(this);
    }

    private void showEndTimePicker() {

        if (endTimePickerDialog == null) {
            endTimePickerDialog = new TimePickerDialog(this, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);
            endTimePickerDialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                @Override
                public void onConfirm(String timeDisplay, long timeMillis) {
                    final String nowTimeS = dateFormat.format(new Date(timeMillis));
                    showEndTime.setText(nowTimeS);
                }

                @Override
                public void onClear() {

                }
            });
        }
        // The end picker always opens one day ahead of now, matching the default end shown by
        // initView.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.add(Calendar.DATE, 1);
        endTimePickerDialog.setInitialPickerTime(myCalendar.getTimeInMillis());
        endTimePickerDialog.show(this);
    }

    private void showCountPickerview() {
        // The picker view is attached to the activity's content root only once; later calls reuse
        // it.
        if (mCountPickerView == null) {
            mCountPickerView = new PickerView(this);
            View view = mCountPickerView.getView();
            ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).addView(view);
            mCountPickerView.setCancelButtonVisibility(true);
            mCountPickerView.setPositiveTextColor(getResources().getColor(R.color.sdk_color_099));
        }
        // The list is rebuilt on every opening. With mMaxCount 2 it reads unlimited, 1, 2, so the
        // positions 0, 1 and 2 map directly to counts.
        countList.clear();
        countList.add(getString(R.string.aclink_unlimited));
        for (int i = 1; i < mMaxCount + 1; i++) {
            countList.add(getString(R.string.aclink_count, i));
        }
        mCountPickerView.setDataList(countList);
        mCountPickerView.setOnPositiveClickListener(position -> {
            mChooseCount = position;
            // The label shows the bare index, so choosing the unlimited entry displays 0.
            mTimes.setText(String.valueOf(mChooseCount));
        });

        mCountPickerView.show();
    }


    /**
     * Accepts a window only when end is after start and the gap is at most mMaxDuration hours.
     * With 168 hours, the gap may be up to 604,800,000 ms. Empty text, a parse failure or a
     * rejected window returns false, and the two rejected cases show a toast.
     */
    private boolean verifyTime(String startTime, String endTime) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            return false;
        }

        try {
            long start = dateFormat.parse(startTime).getTime();
            long end = dateFormat.parse(endTime).getTime();
            Timber.i("%d", mMaxDuration);
            // An end equal to or before the start is rejected before the length check, with the
            // start/end toast.
            if (end - start > 0) {
                if (end - start > (long) mMaxDuration * 60 * 60 * 1000) {
                    // Limits of 24 hours or more are shown in whole days using integer division,
                    // so 168 reads as 7 days and 36 as 1. Shorter limits are shown in hours.
                    Toast.makeText(AuthorizeTempActivity.this, mMaxDuration >= 24 ? getString(R.string.aclink_auth_time_limit_day, mMaxDuration / 24) : getString(R.string.aclink_auth_time_limit_hour, mMaxDuration), Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(AuthorizeTempActivity.this, R.string.aclink_start_end_time_limit, Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private void loadDesc() {
        // Queries short messages for the current namespace, with this activity as the REST
        // callback.
        GetShortMessageCommand cmd = new GetShortMessageCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetShortMessagesRequest request = new GetShortMessagesRequest(this, cmd);
        request.setId(REQUEST_GET_SHORT_MESSAGE);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void createSmsAuth(String phone, long doorId, long startTime, long endTime, String userName, String organization, String description, List<CreateCustomFieldCommand> customInputs) {
        // A null phone or a zero door id logs and returns without sending a request, so no REST
        // callback follows.
        if (null == phone || 0 == doorId) {
            Timber.i("createAuth...参数有null");
            return;
        }
        CreateDoorVisitorCommand cmd = new CreateDoorVisitorCommand();
        cmd.setPhone(phone);
        cmd.setDoorId(doorId);
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setUserName(userName);
        // Count mode sends rule type 1, plus the total only when a count other than unlimited was
        // picked, and omits the validity window. Window mode sends only the two millisecond
        // bounds.
        if (mEnableAmount) {
            cmd.setAuthRuleType((byte) 1);
            if (mChooseCount != 0) {
                cmd.setTotalAuthAmount(mChooseCount);
            }
        } else {
            cmd.setValidFromMs(startTime);
            cmd.setValidEndMs(endTime);
        }

        // A null organization or description is replaced by a single space. The trimmed note from
        // the form is never null, so an empty note is sent as an empty string.
        if (organization == null) {//防止为NULL
            organization = " ";
        }
        cmd.setOrganization(organization);
        if (description == null) {
            description = " ";
        }
        cmd.setDescription(description);
        cmd.setCustomInputs(customInputs);

        CreateDoorVisitorRequest request = new CreateDoorVisitorRequest(this, cmd);
        request.setId(REQUEST_CREATE_SMS_AUTH);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private View line(Context context) {
        // A one-pixel full-width divider, inset 16 dp from the left, placed between custom rows.
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_107));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.leftMargin = DensityUtils.dp2px(this, 16);
        view.setLayoutParams(layoutParams);
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled pick leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_REQUEST: {
                    finish();
                }
                break;
                case INTENT_REQUEST_CHOOSE: {
                    // Writes the chosen name into the select row whose field id matches the
                    // returned id. The chooser must return "name" and "id" extras. With no match,
                    // nothing changes.
                    String name = data.getStringExtra("name");
                    long id = data.getLongExtra("id", 0);
                    int childCount = mLayoutContainer.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        Object tag = mLayoutContainer.getChildAt(i).getTag();
                        if (tag != null) {
                            if (tag instanceof KeySelectItem) {
                                KeySelectItem keyItem = (KeySelectItem) tag;
                                AclinkFormTitlesDTO data1 = keyItem.getData();
                                if (data1 != null) {
                                    if (data1.getId().longValue() == id) {
                                        keyItem.setContent(name);
                                    }
                                }
                            }
                        }
                    }
                }
                break;
                case GET_CONTACT:
                    // Reads the picked contact's name and number into the form. When the picked
                    // URI gives no row, the fields are left as they were.
                    String contacts[] = getPhoneContacts(data.getData());
                    if (contacts != null) {
                        String name = contacts[0];
                        String phoneNumber = contacts[1];
                        inputName.setText(name);
                        // Spaces are stripped from the picked number, so 123 4567 8901 becomes
                        // 12345678901. Other separators are kept.
                        inputPhone.setText(phoneNumber.replace(" ", ""));
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 得到手机通讯录联系人信息
     **/
    private String[] getPhoneContacts(Uri uri) {
        // Returns the display name and number from the first row of the picked URI, or null when
        // the query gives no cursor or no row.
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            int phoneFieldColumn = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1);
            contact[1] = cursor.getString(phoneFieldColumn);
            Timber.i(contact[0]);
            Timber.i(contact[1]);
            cursor.close();

        } else {
            return null;
        }

        return contact;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Only the create request is handled; a null response returns false before the button is
        // reset. Any other reply finishes this screen. The result screen opens only when an auth
        // record came back, using its id or 0 when that id is null.
        switch (request.getId()){
            case REQUEST_CREATE_SMS_AUTH:
                if (response == null) return false;
                confirmBtn.updateState(1);
                CreateDoorVistorRestResponse restResponse = (CreateDoorVistorRestResponse) response;
                DoorAuthDTO auth = restResponse.getResponse();
                if (auth != null) {
                    AuthorizeresultActivity.actionActivity(this, auth.getId()==null ? 0 : auth.getId() , doorName, 0, authorizeType);
                }
                finish();
                return true;

        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorMessage) {
        // A create failure resets the confirm button and opens the result screen with a zero id
        // instead of finishing. Returning false leaves the error to the default handling.
        switch (request.getId()){
            case REQUEST_CREATE_SMS_AUTH:
                confirmBtn.updateState(1);
                AuthorizeresultActivity.actionActivityForResult(this, 1, 0L, doorName, 1, 1);
                break;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When PermissionUtils reports that it handled the result, the superclass is skipped.
        // Otherwise the result goes on to the normal handling.
        if (PermissionUtils.onRequestPermissionResult(requestCode, permissions, grantResults, this)) {
            return;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        try {
            // Runs after the contacts permission is granted, and opens the same phone picker as
            // the direct path in initView.
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            startActivityForResult(intent, GET_CONTACT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // Shows the permission explanation dialog with the app name for the denied request code.
        // No picker opens.
        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, this, requestCode);
    }
}
