/*
 * Provides the overtime form field, with start and end time pickers, a duration worked out by the
 * server, and a hint that links to the user's punch rule page. createView inflates the layout,
 * reads the organization id, restores any saved JSON value and then asks for the rule URL. Each
 * duration request cancels the one before it. While a request is pending, a Timer animates the
 * hint every 500 ms on the UI thread. A success shows the returned text, while an error or a later
 * time change shows a recount button and zeroes the duration, so checkInput fails until the user
 * recounts. getInput writes the times, duration and flag back into the field as JSON.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.content.Context;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.editor.rest.CalculateOverTimeDurationRequest;
import com.taltevo.android.editor.rest.GetUserPunchRuleInfoUrlRequest;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.oa.base.picker.AskForOvertimeDurationPickerView;
import com.taltevo.android.oa.base.picker.form.DateTimePicker;
import com.taltevo.android.oa.base.picker.form.PickerDialog;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.base.utils.WebViewUtils;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentOverTimeValue;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCalculateOverTimeDurationRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetUserPunchRuleInfoUrlRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CalculateOverTimeDurationCommand;
import com.taltevo.officeauto.rest.techpark.punch.CalculateOverTimeDurationResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetUserPunchRuleInfoUrlCommand;
import com.taltevo.officeauto.rest.techpark.punch.GetUserPunchRuleInfoUrlResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 加班useview
 */
public class OvertimeInputView extends BaseComponent {

    // 时长核算状态 定义
    private final static int LOADING = 0;
    /**
     * LOADING and LOAD_SUCCESS are the only values given to mState; only LOADING starts the
     * animated hint.
     */
    private final static int LOAD_SUCCESS = 1;

    private View mRootView;
    private TextView mTvStartTime;
    private TextView mTvEndTime;

    private TextView mTvHint;
    private TextView mTvAutomaticCount;
    private String mDurationDisPlay;
    /**
     * Minutes of overtime, either restored or from the server. It is reset to 0 by
     * updateRecountUI, and checkInput rejects any value of 0 or less.
     */
    private long mDurationInMinute;
    /**
     * Restored from the saved value, reset to 0 after each successful server calculation and
     * written back in getInput.
     */
    private byte mCustomEditFlag;
    private TextView mTvRecount;
    /**
     * 请求接口用 开始和结束时间
     */
    private long start;
    /**
     * Same unit as start, epoch milliseconds, where 0 means the time has not been chosen or could
     * not be parsed.
     */
    private long end;

    private int mBlueColor;
    private int mTransparentColor;
    private ComponentOverTimeValue mOverTimeValue;
    private AskForOvertimeDurationPickerView durationPickerView;

    private String mOverTimeRuleUrl;
    private Long mOrganizationId;

    /**
     * Holds the last duration request so the next calculation can cancel it before sending a new
     * one.
     */
    private GsonRequest mGsonRequest;
    private int mState;
    /**
     * Non-null only while the loading animation runs; stopLocatingTimer cancels it and sets it
     * back to null.
     */
    private Timer mTimer;
    /**
     * Set on detach when the animation was running, so reattaching starts it again; the network
     * request itself is not sent again.
     */
    private boolean mLocatingPaused;
    /**
     * Stays true until the first calculation starts. After that, picking a time shows the recount
     * button instead of recalculating right away.
     */
    private boolean isFirstCount = true;

    /**
     * Both time fields move focus to the start view and hide the keyboard before opening the
     * picker; recount runs the same checks as a picker change.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_start_time) {
                mTvStartTime.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mTvStartTime);
                showDatePickerByHourUnit(true);
            } else if (v.getId() == R.id.tv_end_time) {
                mTvStartTime.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mTvStartTime);
                showDatePickerByHourUnit(false);
            } else if (v.getId() == R.id.tv_recount) {
                toCalculateOverTimeDuration(false);
            } else if (v.getId() == R.id.tv_automatic_count) {
            }
        }
    };

    /**
     * Cycles through four states of dots, from none to three, one step per timer tick, so a full
     * cycle takes 2 seconds at 500 ms.
     */
    private String mPointStr = "";
    private TimerTask mTimerTask;
    /**
     * Posted from the timer thread to the view, so it runs on the UI thread; it moves the dots on
     * one step and redraws the loading hint.
     */
    private Runnable mLocatingRunnable = () -> {
        int length = mPointStr.length();
        if (length == 0) {
            mPointStr = ".";
        } else if (length == 1) {
            mPointStr = "..";
        } else if (length == 2) {
            mPointStr = "...";
        } else {
            mPointStr = "";
        }
        updateLocationUI(mState);
    };

    public OvertimeInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO generalFormFieldDTO) {
        super(context, formLayoutController, generalFormFieldDTO);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_overtime, null, false);
        parseArgument();
        initView();
        initListener();
        // Called before the URL is known, so the hint first shows the message that no rule has
        // been set; the rule response replaces it.
        updateRuleUI();
        // Any exception while parsing the saved value skips both restoring the data and fetching
        // the rule URL, with nothing shown to the user.
        try {
            mOverTimeValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentOverTimeValue.class);
            initData();
            getUserPunchRuleInfoUrl();
        } catch (Exception e) {

        }

        return mRootView;
    }

    private void parseArgument() {
        mBlueColor = ContextCompat.getColor(mContext, R.color.sdk_color_099);
        mTransparentColor = ContextCompat.getColor(mContext, android.R.color.transparent);
        FormLayoutController.Config config = mFormLayoutController.getConfig();
        // With no config, mOrganizationId stays null and is sent as null in both the rule request
        // and the duration request.
        if (null != config) {
            mOrganizationId = config.orgId;
        }
    }

    private void initView() {
        mTvStartTime = mRootView.findViewById(R.id.tv_start_time);
        mTvEndTime = mRootView.findViewById(R.id.tv_end_time);
        mTvHint = mRootView.findViewById(R.id.tv_hint);
        mTvAutomaticCount = mRootView.findViewById(R.id.tv_automatic_count);
        mTvRecount = mRootView.findViewById(R.id.tv_recount);
        setHintVisibility(true);
        // Stops the animation timer while the view is off screen and starts it again on reattach
        // if it was running.
        mRootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (mLocatingPaused) {
                    mLocatingPaused = false;
                    updateAutomaticUI(LOADING);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Read before stopLocatingTimer, because that call clears mLocatingPaused.
                boolean running = null != mTimer;
                stopLocatingTimer();
                mLocatingPaused = running;
            }
        });
    }

    private void stopLocatingTimer() {
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        // A cancelled TimerTask cannot be scheduled again, and updateAutomaticUI only schedules
        // when mTimerTask is null, so it must be cleared here.
        mTimerTask = null;
        mLocatingPaused = false;
    }

    private void initListener() {
        mTvStartTime.setOnClickListener(mildClickListener);
        mTvEndTime.setOnClickListener(mildClickListener);
        mTvRecount.setOnClickListener(mildClickListener);
        mTvAutomaticCount.setOnClickListener(mildClickListener);
        // Posts a FormInputUpdateEvent on each change to the duration text, so the form hears
        // about every duration shown or cleared.
        mTvAutomaticCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
    }

    private void initData() {
        if (null == mOverTimeValue) {
            return;
        }
        String sTime = mOverTimeValue.getStartTime();
        String eTime = mOverTimeValue.getEndTime();
        Long durationDisPlay = mOverTimeValue.getDurationInMinute();
        mDurationDisPlay = mOverTimeValue.getDurationInMinuteDisplay();
        // A missing duration becomes 0, which checkInput rejects until a calculation succeeds.
        mDurationInMinute = null == durationDisPlay ? 0 : durationDisPlay;
        mCustomEditFlag = null == mOverTimeValue.getCustomEditFlag() ? 0 : mOverTimeValue.getCustomEditFlag();

        String startTimeStr = "";
        String endTimeStr = "";

        if (Utils.isNullString(sTime)) {
            start = 0;
        } else {
            // A date string that cannot be parsed leaves the time at 0 (unset) while its text
            // still shows in the field.
            Date date = DateUtils.changeString2DateDetail2(sTime);
            start = null == date ? 0 : date.getTime();
            startTimeStr = sTime;
        }
        if (Utils.isNullString(eTime)) {
            end = 0;
        } else {
            Date date = DateUtils.changeString2DateDetail2(eTime);
            end = null == date ? 0 : date.getTime();
            endTimeStr = eTime;
        }
        mTvStartTime.setText(startTimeStr);
        mTvEndTime.setText(endTimeStr);
        // Shows the restored display text first; the recalculation below may replace it.
        updateAutomaticUI(LOAD_SUCCESS);
        //两个时间都有效时进行初始时长计算
        if (this.start > 0L && this.end > 0L) {
            // Passing true skips the range checks, so a saved pair is sent as it is, even with end
            // before start. This also clears isFirstCount.
            toCalculateOverTimeDuration(true);
        }
    }

    /**
     * 得到用户考勤规则
     */
    private void getUserPunchRuleInfoUrl() {

        // Asks for the rule URL using the organization, the current time and the device's time
        // zone ID.
        GetUserPunchRuleInfoUrlCommand getUserPunchRuleInfoUrlCommand = new GetUserPunchRuleInfoUrlCommand();
        getUserPunchRuleInfoUrlCommand.setOwnerId(mOrganizationId);
        getUserPunchRuleInfoUrlCommand.setPunchDate(System.currentTimeMillis());
        getUserPunchRuleInfoUrlCommand.setTimeZone(TimeZone.getDefault().getID());
        GetUserPunchRuleInfoUrlRequest getUserPunchRuleInfoUrlRequest = new GetUserPunchRuleInfoUrlRequest(mContext, getUserPunchRuleInfoUrlCommand);
        getUserPunchRuleInfoUrlRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof TechparkPunchGetUserPunchRuleInfoUrlRestResponse) {
                    GetUserPunchRuleInfoUrlResponse getUserPunchRuleInfoUrlResponse = ((TechparkPunchGetUserPunchRuleInfoUrlRestResponse) response).getResponse();
                    // A null or empty URL makes updateRuleUI show the message that no rule has
                    // been set.
                    mOverTimeRuleUrl = getUserPunchRuleInfoUrlResponse.getUrl();
                    updateRuleUI();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // Errors are ignored, so the hint keeps whatever it showed before.
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        RestRequestManager.addRequest(getUserPunchRuleInfoUrlRequest.call(), this);
    }

    private void calculateOverTimeDuration() {
        if (null != mGsonRequest) {
            // Cancels the pending request so a late result from an older time pair does not arrive
            // after the new one.
            mGsonRequest.cancel();
        }
        CalculateOverTimeDurationCommand calculateOverTimeDurationCommand = new CalculateOverTimeDurationCommand();
        calculateOverTimeDurationCommand.setOrganizationId(mOrganizationId);
        calculateOverTimeDurationCommand.setOverTimeBeginTime(start);
        calculateOverTimeDurationCommand.setOverTimeEndTime(end);
        CalculateOverTimeDurationRequest calculateOverTimeDurationRequest = new CalculateOverTimeDurationRequest(mContext, calculateOverTimeDurationCommand);
        calculateOverTimeDurationRequest.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof TechparkPunchCalculateOverTimeDurationRestResponse) {
                    CalculateOverTimeDurationResponse calculateOverTimeDurationResponse = ((TechparkPunchCalculateOverTimeDurationRestResponse) response).getResponse();
                    mDurationDisPlay = calculateOverTimeDurationResponse.getDurationDisPlay();
                    mDurationInMinute = null == calculateOverTimeDurationResponse.getDurationInMinute() ? 0 : calculateOverTimeDurationResponse.getDurationInMinute();
                    // A value from the server counts as automatic, so the custom edit flag goes
                    // back to 0.
                    mCustomEditFlag = 0;
                    updateAutomaticUI(LOAD_SUCCESS);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // A failure hides the duration, shows the recount button and zeroes the minutes.
                updateRecountUI();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // QUIT shows a network error toast and falls back to the recount button, the
                    // same as onRestError.
                    case QUIT:
                        ToastManager.show(mContext, R.string.net_error_wait_retry);
                        updateRecountUI();
                        break;
                    default:
                        break;
                }
            }
        });
        mGsonRequest = calculateOverTimeDurationRequest.call();
        RestRequestManager.addRequest(mGsonRequest, this);
    }

    /**
     * Rebuilds the hint as a clickable rule link or a warning; it does nothing until the views
     * exist and a context is set.
     */
    private void updateRuleUI() {
        if (null == mTvHint) {
            return;
        }
        if (null == mContext) {
            return;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                WebViewUtils.openWebViewActivity(mContext, mOverTimeRuleUrl, "考勤规则");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mBlueColor);
                ds.setUnderlineText(false); //去掉下划线
            }
        };

        SpanUtils spanUtils = new SpanUtils();
        if (!Utils.isNullString(mOverTimeRuleUrl)) {
            spanUtils.append("查看规则").setClickSpan(clickableSpan);
        } else {
            spanUtils.append("管理员未设置你的考勤规则，申请无法生效。");
        }

        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight hides the tap highlight.
        mTvHint.setClickable(true);
        mTvHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTvHint.setHighlightColor(mTransparentColor);
        mTvHint.setText(spanUtils.create());
    }

    /**
     * Calls made by the user need both times set and end not before start; equal times are allowed
     * and give a zero duration.
     */
    private void toCalculateOverTimeDuration(boolean fromInitData) {
        if (!fromInitData) {
            if (start <= 0L) {
                return;
            }
            if (end <= 0L) {
                return;
            }
            if (end < start) {
                return;
            }
        }
        // Cleared before the request, so from now on picker changes show recount rather than
        // recalculating.
        isFirstCount = false;
        updateAutomaticUI(LOADING);
        calculateOverTimeDuration();
    }

    private void updateAutomaticUI(int loadPointSuccess) {
        this.mState = loadPointSuccess;
        if (mState == LOAD_SUCCESS) {
            stopLocatingTimer();
            mTvAutomaticCount.setText(TextUtils.isEmpty(mDurationDisPlay) ? "" : mDurationDisPlay);
        } else if (mState == LOADING) {
            // The timer and task are created once per loading run and cancelled when loading
            // ends or the view detaches; updateLocationUI only changes the text while
            // mState is LOADING.
            if (null == mTimer) {
                mTimer = new Timer();
            }
            // An existing task means the animation is already running, so it is not scheduled
            // twice; it fires at once and then every 500 ms.
            if (null == mTimerTask) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Runs on the Timer's background thread, so the view update is posted to
                        // the UI thread.
                        mTvAutomaticCount.post(mLocatingRunnable);
                    }
                };
                mTimer.schedule(mTimerTask, 0, 500);
            }
            updateLocationUI(mState);
        }
        // In both states the duration text is shown and the recount button hidden; updateRecountUI
        // does the reverse.
        mTvRecount.setVisibility(View.GONE);
        mTvAutomaticCount.setVisibility(View.VISIBLE);
    }

    /**
     * 动态显示...
     *
     * @param state
     */
    private void updateLocationUI(int state) {
        if (state == LOADING) {
            // Clears the text so the hint, which carries the loading message, shows through.
            mTvAutomaticCount.setText("");
            mTvAutomaticCount.setHint("核算中" + mPointStr);
        }
    }

    public void setHintVisibility(boolean isVisibility) {
        if (null == mTvHint) {
            return;
        }
        if (isVisibility) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
    }

    private void updateRecountUI() {
        stopLocatingTimer();
        // Zeroing the minutes makes checkInput fail until a new calculation succeeds. The old
        // display text stays, but its view is hidden.
        mDurationInMinute = 0L;
        mTvRecount.setVisibility(View.VISIBLE);
        mTvAutomaticCount.setVisibility(View.GONE);
    }

    private void showDatePickerByHourUnit(final boolean isStartTime) {
        PickerDialog pickerDialog = new PickerDialog(mContext);
        // Opens the picker at the current value of the chosen field; 0 means nothing has been
        // picked yet.
        long getBeginTime = isStartTime ? start : end;
        String title = isStartTime ? "开始时间" : "结束时间";
        pickerDialog.setPanelFragmentBuilder(DateTimePicker.newBuilder(getBeginTime, title));
        pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(long dayTime, int pos2, int pos3) {
                //拼接文本
                String timeStr = DateUtils.getYearMonthDay(dayTime) + " " + FormatUtils.getFormatNum2(pos2) + ":" + FormatUtils.getFormatNum2(pos3);
                // Adds the hour and minute to the start of the day, for example 18:30 gives day
                // start + 18×3,600,000 + 30×60,000 = day start + 66,600,000 ms.
                long timeInMillis = DateUtils.getDayMinTimes(dayTime) + pos2 * 60 * 60 * 1000 + pos3 * 60 * 1000;
                if (isStartTime) {
                    mTvStartTime.setText(timeStr);
                    start = timeInMillis;
                    // A start later than the end pulls the end up to the start, which keeps end ≥
                    // start.
                    if (end > 0L && end < start) {
                        mTvEndTime.setText(timeStr);
                        end = start;
                    }
                } else {
                    mTvEndTime.setText(timeStr);
                    end = timeInMillis;
                    // An end picked with no start, or before the start, moves the start to the
                    // end, so the pair is never reversed.
                    if (start == 0L || start > end) {
                        mTvStartTime.setText(timeStr);
                        start = end;
                    }
                }
                if (isFirstCount) {
                    toCalculateOverTimeDuration(false);
                } else {
                    updateRecountUI();
                }

            }
        });
        pickerDialog.show(mContext);
    }

    @Override
    public int getTitleViewWidth() {
        return super.getTitleViewWidth();
    }

    @Override
    public boolean isInputEmpty() {
        // Empty only when both time texts are blank; one filled time counts as input.
        boolean isStartTimeEmpty = TextUtils.isEmpty(mTvStartTime.getText().toString().trim());
        boolean isEndTimeEmpty = TextUtils.isEmpty(mTvEndTime.getText().toString().trim());
        return isStartTimeEmpty && isEndTimeEmpty;
    }

    @Override
    public CheckResult checkInput(boolean needVerify) {
        if (TextUtils.isEmpty(mTvStartTime.getText().toString().trim())) {
            return new CheckResult(true, false, "开始时间必填");
        }
        if (TextUtils.isEmpty(mTvEndTime.getText().toString().trim())) {
            return new CheckResult(true, false, "结束时间必填");
        }
        // Runs after both times are present; it also catches the zeroed duration after a time
        // change that has not been recounted.
        if (mDurationInMinute <= 0) {
            return new CheckResult(false, false, "加班时长不能为0");
        }
        return super.checkInput(needVerify);
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // Builds a new value when none was parsed, then overwrites every field from the current
        // view state before serializing it.
        if (null == mOverTimeValue) {
            mOverTimeValue = new ComponentOverTimeValue();
        }
        String startTime = mTvStartTime.getText().toString().trim();
        String endTime = mTvEndTime.getText().toString().trim();
        mOverTimeValue.setStartTime(startTime);
        mOverTimeValue.setEndTime(endTime);
        mOverTimeValue.setDurationInMinute(mDurationInMinute);
        mOverTimeValue.setDurationDisPlay(mDurationDisPlay);
        mOverTimeValue.setCustomEditFlag(mCustomEditFlag);
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mOverTimeValue));
        return mFormFieldDTO;
    }
}
