/*
 * Provides an overtime-approval form field made of start and end time pickers, an overtime
 * duration that the server calculates, and a hint that links to the user's attendance rule. The
 * constructor reads organization details from the launching Intent and requests the rule link.
 * getView inflates the layout once and wires up click handling. Picking times fills the start and
 * end millisecond fields and keeps end no earlier than start; the first complete pair requests a
 * duration, and later changes zero the duration and show a recount button. getString and setText
 * convert the state to and from ComponentOverTimeValue JSON.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.editor.rest.CalculateOverTimeDurationRequest;
import com.taltevo.android.editor.rest.GetUserPunchRuleInfoUrlRequest;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.oa.base.picker.AskForOvertimeDurationPickerView;
import com.taltevo.android.oa.base.picker.DateTimePickerView;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.salary.utils.SpanUtils;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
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
import com.taltevo.officeauto.rest.general_approval.GeneralFormSourceType;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchCalculateOverTimeDurationRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetUserPunchRuleInfoUrlRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.CalculateOverTimeDurationCommand;
import com.taltevo.officeauto.rest.techpark.punch.CalculateOverTimeDurationResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetUserPunchRuleInfoUrlCommand;
import com.taltevo.officeauto.rest.techpark.punch.GetUserPunchRuleInfoUrlResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.EntityType;

import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Form component for overtime requests; its picked times are held both as display strings in the
 * two content TextViews and as epoch milliseconds in start and end.
 */
@Deprecated
public class EditOvertimeApproval extends EditView {
    /**
     * The hosting Activity supplies the Intent extras, the window that hosts the pickers, and the
     * context for requests and routing.
     */
    private Activity activity;
    private String tag;
    /**
     * Holds the in-flight duration request so a newer calculation can cancel it.
     */
    private GsonRequest mGsonRequest;

    private ViewGroup mView;
    private LinearLayout mLlStartTime;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTimeContent;
    private LinearLayout mLlEndTime;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTimeContent;
    private TextView mTvIntervalTimeTitle;
    private TextView mTvIntervalTimeIsImportant;
    private TextView mTvHint;
    private TextView mTvAutomaticCount;
    private TextView mTvRecount;


    private DateTimePickerView dateTimePickerView;
    private AskForOvertimeDurationPickerView mAskForOvertimeDurationPickerView;
    private boolean isFirstCount = true;//是否第一次计算加班时长

    /**
     * Epoch milliseconds of the chosen start and end; 0 means that side has not been picked yet.
     */
    private long start, end;
    private long mDurationInMinute;//加班时长（分钟）
    private String mDurationDisPlay;//加班时长（显示）
    /**
     * Set to 0 whenever the server result is applied and serialized as is in getString.
     */
    private byte customEditFlag;//是否由用户自行修改（1是）

    private String mSourceType;
    private long mOwnerId;
    private String mOwnerType;
    private String mOverTimeRuleUrl;
    /**
     * The activity's content container, to which the picker views are added as overlays.
     */
    private ViewGroup windowView;
    private int mTransparentColor;
    private int mBlueColor;
    /**
     * Values passed to updateAutomaticUI; LOADING runs the animated hint and LOAD_SUCCESS shows
     * mDurationDisPlay.
     */
    private static final int LOADING = 0;
    private static final int LOAD_SUCCESS = 1;

    /**
     * Reused across getString calls and replaced by the parsed object in setText.
     */
    private ComponentOverTimeValue overTimeValue;

    /**
     * Milliseconds per minute (60,000) and per hour (3,600,000), used to turn a picked hour and
     * minute into a timestamp offset.
     */
    public static long ONE_MINUTE = 1 * 60 * 1000;
    public static long ONE_HOUE = 60 * ONE_MINUTE;

    /**
     * initData runs here, before any view exists, so the rule-link request can finish before or
     * after getView; updateRuleUI copes with both orders.
     */
    public EditOvertimeApproval(Activity activity, String tag, String hint) {
        super(hint);
        this.activity = activity;
        this.tag = tag;
        initData();
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflates and binds only on the first call and returns the cached view afterwards, so
        // repeated calls keep the same state and listeners.
        if (this.mView == null) {
            mView = (ViewGroup) inflater.inflate(R.layout.topic_editer_overtime_approval, container, false);
            mLlStartTime = mView.findViewById(R.id.linear_start_time);
            mTvStartTimeTitle = mView.findViewById(R.id.tv_start_time_title);
            mTvStartTimeContent = mView.findViewById(R.id.tv_start_time_content);
            mLlEndTime = mView.findViewById(R.id.linear_end_time);
            mTvEndTimeTitle = mView.findViewById(R.id.tv_end_time_title);
            mTvEndTimeContent = mView.findViewById(R.id.tv_end_time_content);
            mTvIntervalTimeTitle = mView.findViewById(R.id.tv_interval_time_title);
            mTvIntervalTimeIsImportant = mView.findViewById(R.id.tv_interval_time_is_important);
            mTvHint = mView.findViewById(R.id.tv_hint);
            mTvAutomaticCount = mView.findViewById(R.id.tv_automatic_count);
            mTvRecount = mView.findViewById(R.id.tv_recount);
            windowView = activity.getWindow().getDecorView().findViewById(android.R.id.content);

            // parseArgument must run before updateRuleUI because the clickable span reads
            // mBlueColor and mTransparentColor. The closing updateRuleUI call paints the hint in
            // case the rule request already finished while mTvHint was still null.
            setHintVisibility(true);
            mTvIntervalTimeTitle.setText("加班时长");
            mTvIntervalTimeIsImportant.setText("");
            parseArgument();
            initListener();
            updateRuleUI();
        }
        return this.mView;
    }

    private void parseArgument() {
        // Caches the link colour and the transparent press highlight used by updateRuleUI.
        mBlueColor = ContextCompat.getColor(mView.getContext(), R.color.sdk_color_099);
        mTransparentColor = ContextCompat.getColor(activity, android.R.color.transparent);
    }

    private void initListener() {
        mLlStartTime.setOnClickListener(mildClickListener);
        mLlEndTime.setOnClickListener(mildClickListener);
        mTvRecount.setOnClickListener(mildClickListener);
        mTvAutomaticCount.setOnClickListener(mildClickListener);
    }

    /**
     * Routes clicks by view id: the two time rows open the shared date picker in start or end
     * mode, and the recount text starts a new calculation.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.linear_start_time) {
                // Focus moves to the content view and the soft keyboard is hidden so it does not
                // cover the picker overlay.
                mTvStartTimeContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mLlStartTime);
                showDatePickerByHourUnit(true);
            } else if (v.getId() == R.id.linear_end_time) {
                mTvEndTimeContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mLlEndTime);
                showDatePickerByHourUnit(false);
            } else if (v.getId() == R.id.tv_recount) {
                toCalculateOverTimeDuration();
            } else if (v.getId() == R.id.tv_automatic_count) {
                //时长不可手动修改
            }
        }
    };

    private void showDurationPicker() {
        if (mAskForOvertimeDurationPickerView == null) {
            mAskForOvertimeDurationPickerView = new AskForOvertimeDurationPickerView(activity, (int) mDurationInMinute);
            windowView.addView(mAskForOvertimeDurationPickerView.getView());
        } else {
            mAskForOvertimeDurationPickerView.setMinutes((int) mDurationInMinute);
        }
        mAskForOvertimeDurationPickerView.setOnPositiveClickListener((minute) -> {
            mDurationInMinute = minute;
            customEditFlag = 1;
            long hour = (minute + 60) / 60 - 1;
            long min = minute % 60;
            StringBuilder sb = new StringBuilder();
            if (hour > 0) {
                sb.append(String.format("%1$d小时", hour));
            }
            if (min > 0) {
                sb.append(String.format("%1$d分钟", min));
            }
            mDurationDisPlay = sb.toString();
            updateAutomaticUI(LOAD_SUCCESS);
        });
        mAskForOvertimeDurationPickerView.show();
    }

    /**
     * Creates the picker once and adds it to windowView. The positive-click listener is replaced
     * on every call, so isStartTime always reflects the row that was tapped last.
     */
    private void showDatePickerByHourUnit(final boolean isStartTime) {
        if (dateTimePickerView == null) {
            dateTimePickerView = new DateTimePickerView(activity);
            windowView.addView(dateTimePickerView.getView());
        }
        dateTimePickerView.setOnPositiveClickListener((timestamp, hour, minute) -> {
            String timeStr = DateUtils.getYearMonthDay(timestamp) + " " + FormatUtils.getFormatNum2(hour) + ":" + FormatUtils.getFormatNum2(minute);
            // The timestamp is the start of the picked day plus the hour and minute offsets; for
            // 18:30 that is day start + 18 × 3,600,000 + 30 × 60,000 = day start + 66,600,000 ms.
            long currentTime = DateUtils.getDayMinTimes(timestamp) + hour * ONE_HOUE + minute * ONE_MINUTE;
            if (isStartTime) {
                //设置开始时间，如果结束时间不为空并且在开始时间之前，那么把结束时间赋成开始时间的值，同时显示在界面上。
                mTvStartTimeContent.setText(timeStr);
                start = currentTime;
                // A later start pulls the end up to the same instant, but only when an end exists,
                // since end 0 means it is not set.
                if (end > 0 && end < start) {
                    mTvEndTimeContent.setText(timeStr);
                    end = start;
                }
            } else {
                //设置结束时间，如果开始时间为空或者在结束时间之后，那么把开始时间赋成结束时间的值，同时显示在界面上。
                mTvEndTimeContent.setText(timeStr);
                end = currentTime;
                // When end is picked first, start is copied from it, so after any end pick both
                // fields are set and start ≤ end.
                if (start == 0 || start > end) {//一个是0，一个不是0，或者开始时间大于结束时间，时间都要同步
                    mTvStartTimeContent.setText(timeStr);
                    start = end;
                }
            }

            // isFirstCount turns false only once toCalculateOverTimeDuration passes its guard.
            // Until then, every pick tries an automatic calculation. After that, a change only
            // clears the duration and the user must tap recount.
            if (isFirstCount) {
                toCalculateOverTimeDuration();
            } else {
                updateRecountUI();
            }
        });
        dateTimePickerView.show();
    }

    /**
     * Stops the loading animation and zeroes the duration, so checkValid rejects the form until a
     * recount succeeds.
     */
    private void updateRecountUI() {
        cancelLoadingTimer();
        mDurationInMinute = 0;
        mTvRecount.setVisibility(View.VISIBLE);
        mTvAutomaticCount.setVisibility(View.GONE);
    }

    private void toCalculateOverTimeDuration() {
        // Runs only with both times set and end ≥ start; equal times still send a request.
        if (start > 0 && end > 0 && end >= start) {
            isFirstCount = false;
            updateAutomaticUI(LOADING);
            calculateOverTimeDuration();
        }
    }

    /**
     * Cancelling the previous request keeps an older response from overwriting the duration for
     * times the user has since changed.
     */
    private void calculateOverTimeDuration() {
        if (mGsonRequest != null)
            mGsonRequest.cancel();
        CalculateOverTimeDurationCommand command = new CalculateOverTimeDurationCommand();
        command.setOrganizationId(mOwnerId);
        command.setOverTimeBeginTime(start);
        command.setOverTimeEndTime(end);
        CalculateOverTimeDurationRequest request = new CalculateOverTimeDurationRequest(activity, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof TechparkPunchCalculateOverTimeDurationRestResponse) {
                    CalculateOverTimeDurationResponse response_result = ((TechparkPunchCalculateOverTimeDurationRestResponse) response).getResponse();
                    mDurationDisPlay = response_result.getDurationDisPlay();
                    // A missing minute count becomes 0, which checkValid then reports as a zero
                    // duration.
                    mDurationInMinute = response_result.getDurationInMinute() == null ? 0 : response_result.getDurationInMinute();
                    // Marks the duration as server-calculated.
                    customEditFlag = 0;
                    updateAutomaticUI(LOAD_SUCCESS);
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDesc) {
                // On failure, the recount button comes back in place of the loading hint so the
                // user can retry.
                updateRecountUI();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    // QUIT shows a network-retry toast and restores the recount button; other
                    // states need no action here.
                    case QUIT:
                        ToastManager.show(activity, R.string.net_error_wait_retry);
                        updateRecountUI();
                        break;
                    default:
                        break;
                }
            }
        });
        mGsonRequest = request.call();
        // Registering with this component as the tag ties the request to this object in
        // RestRequestManager.
        RestRequestManager.addRequest(mGsonRequest, this);
    }

    private void initData() {
        Intent intent = activity.getIntent();
        Bundle bundle = intent.getExtras();
        // Extras are read only when no approvalId is present. Otherwise, and for any missing
        // value, the defaults below apply: general-approval source, the workbench organization id,
        // and the organizations entity type.
        if (bundle != null && bundle.get("approvalId") == null) {
            mSourceType = bundle.getString("sourceType");//来源标识（用于区分入口）,可忽略,默认工作台审批入口
            mOwnerId = bundle.getLong("ownerId", 0);//组织ID
            mOwnerType = bundle.getString("ownerType");//组织类型
        }
        mSourceType = TextUtils.isEmpty(mSourceType) ? GeneralFormSourceType.GENERAL_APPROVE.getCode() : mSourceType;
        mOwnerId = mOwnerId <= 0 ? WorkbenchHelper.getOrgId() : mOwnerId;//如果传值为空，默认公司
        mOwnerType = TextUtils.isEmpty(mOwnerType) ? EntityType.ORGANIZATIONS.getCode() : mOwnerType;

        getUserPunchRuleInfoUrl();
    }

    /**
     * 获取考勤规则链接
     */
    private void getUserPunchRuleInfoUrl() {
        GetUserPunchRuleInfoUrlCommand command = new GetUserPunchRuleInfoUrlCommand();
        command.setOwnerId(mOwnerId);
        // Asks for the rule that applies at the current moment, in the device's default time zone.
        command.setPunchDate(System.currentTimeMillis());
        command.setTimeZone(TimeZone.getDefault().getID());
        GetUserPunchRuleInfoUrlRequest request = new GetUserPunchRuleInfoUrlRequest(activity, command);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                if (response instanceof TechparkPunchGetUserPunchRuleInfoUrlRestResponse) {
                    GetUserPunchRuleInfoUrlResponse response_result = ((TechparkPunchGetUserPunchRuleInfoUrlRestResponse) response).getResponse();
                    // The URL may be empty. updateRuleUI then shows the notice that no attendance
                    // rule is set instead of the link.
                    mOverTimeRuleUrl = response_result.getUrl();
                    updateRuleUI();
                }
                return true;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDesc) {
                // Errors are ignored, so the hint keeps showing the no-rule notice.
                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    private void updateRuleUI() {
        // Returns early when called from the rule callback before getView has bound mTvHint.
        if (mTvHint == null || activity == null) {
            return;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openWebViewActivity(mOverTimeRuleUrl, "考勤规则");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mBlueColor);
                ds.setUnderlineText(false);
            }
        };
        SpanUtils spanUtils = new SpanUtils();
        // With a URL, the hint is a blue, non-underlined "查看规则" link. Without one, it is plain
        // text saying the administrator has not set a rule and the request cannot take effect.
        if (!Utils.isNullString(mOverTimeRuleUrl)) {
            spanUtils.append("查看规则").setClickSpan(clickableSpan);
        } else {
            spanUtils.append("管理员未设置你的考勤规则，申请无法生效。");
        }
        mTvHint.setClickable(true);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // avoids a tinted box on press.
        mTvHint.setMovementMethod(LinkMovementMethod.getInstance());
        mTvHint.setHighlightColor(mTransparentColor);
        mTvHint.setText(spanUtils.create());
    }

    /**
     * Dot suffix for the loading hint; each tick of mLocatingRunnable cycles it "" → "." → ".." →
     * "..." → "".
     */
    private String mPointStr = "";
    /**
     * Last state given to updateAutomaticUI, read by the runnable on the UI thread.
     */
    private int mState;
    private Runnable mLocatingRunnable = () -> {
        int len = mPointStr.length();
        if (len == 0) {
            mPointStr = ".";
        } else if (len == 1) {
            mPointStr = "..";
        } else if (len == 2) {
            mPointStr = "...";
        } else {
            mPointStr = "";
        }
        // The state is read when the post runs, so a tick queued before LOAD_SUCCESS leaves the
        // result text untouched.
        updateLocationUI(mState);
    };
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * LOADING starts a 500 ms timer. LOAD_SUCCESS cancels it. Both states show the duration view
     * and hide the recount button.
     */
    private void updateAutomaticUI(int state) {
        mState = state;
        if (mState == LOAD_SUCCESS) {
            cancelLoadingTimer();
            mTvAutomaticCount.setText(TextUtils.isEmpty(mDurationDisPlay) ? "" : mDurationDisPlay);
        } else if (mState == LOADING) {
            if (mTimer == null) {
                mTimer = new Timer();
            }
            if (mTimerTask == null) {
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The TimerTask runs on the Timer's background thread, so it posts the
                        // text change to the view's UI thread.
                        mTvAutomaticCount.post(mLocatingRunnable);
                    }
                };
                // Scheduled only when no task exists, so repeated LOADING calls do not stack extra
                // ticks.
                mTimer.schedule(mTimerTask, 0, 500);
            }
            updateLocationUI(mState);
        }
        mTvRecount.setVisibility(View.GONE);
        mTvAutomaticCount.setVisibility(View.VISIBLE);
    }

    /**
     * Timer.cancel ends the thread. Both references are cleared so the next LOADING builds a fresh
     * timer and task.
     */
    private void cancelLoadingTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        mTimerTask = null;
    }


    private void updateLocationUI(int state) {
        if (state == LOADING) {
            // The text is cleared so the hint "核算中" with the current dots is what shows.
            mTvAutomaticCount.setText("");
            mTvAutomaticCount.setHint("核算中" + mPointStr);
        }
    }

    /**
     * Zero-pads to two digits, e.g. 7 → "07" and 12 → "12".
     */
    public static String formatTime(int n) {
        String date = n > 9 ? n + "" : "0" + n;
        return date;
    }

    @Override
    public boolean checkValid() {

        // Checks run in order and stop at the first problem: missing start, missing end, then a
        // duration of 0 minutes or less. The toast for a missing time uses that row's title text.
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();
        if (TextUtils.isEmpty(startTime)) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mTvStartTimeTitle.getText() + "必填");
            return false;
        } else if (TextUtils.isEmpty(endTime)) {
            ToastManager.showToastShort(TaltevoApp.getContext(), mTvEndTimeTitle.getText() + "必填");
            return false;
        } else if (mDurationInMinute <= 0) {
            ToastManager.showToastShort(TaltevoApp.getContext(), "加班时长不能为0");
            return false;
        }
        return true;
    }

    @Override
    public void saveDraft(String s, SparseArray<String> sparseArray) {

    }

    @Override
    public void useDraft(String s, SparseArray<String> sparseArray) {

    }

    @Override
    public boolean isEmpty() {
        String startTime = mTvStartTimeContent.getText().toString();
        String endTime = mTvEndTimeContent.getText().toString();
        // A hidden component counts as empty, as does one where neither time has been picked.
        return mView.getVisibility() != View.VISIBLE || (Utils.isNullString(startTime) && Utils.isNullString(endTime));
    }

    @Override
    public String getString() {
        // Writes the displayed time strings, not the millisecond fields, together with the
        // duration, display text and edit flag, then serializes them with GsonHelper.
        if (overTimeValue == null) {
            overTimeValue = new ComponentOverTimeValue();
        }
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();
        overTimeValue.setStartTime(startTime);
        overTimeValue.setEndTime(endTime);
        overTimeValue.setDurationInMinute(mDurationInMinute);
        overTimeValue.setDurationDisPlay(mDurationDisPlay);
        overTimeValue.setCustomEditFlag(customEditFlag);
        return GsonHelper.toJson(overTimeValue);
    }

    public String getTag() {
        return tag;
    }

    /**
     * Needs getView to have run first, since it writes to the content views. Missing duration and
     * flag values become 0, and unparsable times give 0, which the pickers treat as unset.
     */
    public void setText(String s) {
        overTimeValue = GsonHelper.fromJson(s, ComponentOverTimeValue.class);
        String startTime = overTimeValue.getStartTime();
        String endTime = overTimeValue.getEndTime();
        Long durationInMinute = overTimeValue.getDurationInMinute();
        mDurationDisPlay = overTimeValue.getDurationDisPlay();
        mDurationInMinute = durationInMinute == null ? 0 : durationInMinute;
        customEditFlag = overTimeValue.getCustomEditFlag() == null ? 0 : overTimeValue.getCustomEditFlag();

        if (Utils.isNullString(startTime)) {
            startTime = "";
            start = 0L;
        } else {
            Date date = DateUtils.changeString2DateDetail(startTime);
            start = date == null ? 0 : date.getTime();
        }
        if (Utils.isNullString(endTime)) {
            endTime = "";
            end = 0L;
        } else {
            Date date = DateUtils.changeString2DateDetail(endTime);
            end = date == null ? 0 : date.getTime();
        }

        mTvStartTimeContent.setText(startTime);
        mTvEndTimeContent.setText(endTime);
        // Shows the restored display text in the duration view and hides the recount button.
        // isFirstCount is left unchanged, so later picks still follow its current value.
        updateAutomaticUI(LOAD_SUCCESS);
    }

    public void setHintVisibility(boolean visibility) {
        // Has no effect before getView binds the hint view.
        if (mTvHint == null) {
            return;
        }
        if (visibility) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTitleSize() {
        // Returns the longest trimmed title length of the three rows, e.g. titles of 4, 4 and 4
        // characters give 4.
        int startLength;
        int endLength;
        int intervalLength;
        startLength = mTvStartTimeTitle.getText().toString().trim().length();
        endLength = mTvEndTimeTitle.getText().toString().trim().length();
        intervalLength = mTvIntervalTimeTitle.getText().toString().trim().length();
        int val;
        if (startLength > 0) {
            val = startLength;
        } else {
            val = 0;
        }
        if (endLength > val) {
            val = endLength;
        }
        if (intervalLength > val) {
            val = intervalLength;
        }
        return val;
    }

    @Override
    public void setTitleSize(int ems) {
        // Caps each title at the given ems and ends longer titles with an ellipsis.
        mTvStartTimeTitle.setMaxEms(ems);
        mTvStartTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvEndTimeTitle.setMaxEms(ems);
        mTvEndTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvIntervalTimeTitle.setMaxEms(ems);
        mTvIntervalTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    public boolean isShow() {
        // Reports only the date picker's visibility.
        if (dateTimePickerView != null) {
            return dateTimePickerView.isShow();
        }
        return false;
    }

    public void hide() {
        if (dateTimePickerView != null) {
            dateTimePickerView.hide();
        }
    }

    public void setEditable(boolean editable) {
        // Turning editing off makes both time rows unclickable and removes the content views'
        // compound drawables and their padding. Turning it on only restores clickability.
        mLlStartTime.setClickable(editable);
        mLlEndTime.setClickable(editable);
        if (!editable) {
            mTvStartTimeContent.setCompoundDrawables(null, null, null, null);
            mTvStartTimeContent.setCompoundDrawablePadding(0);
            mTvEndTimeContent.setCompoundDrawables(null, null, null, null);
            mTvEndTimeContent.setCompoundDrawablePadding(0);
        }
    }

    private void openWebViewActivity(String baseUrl, String name) {
        // Opens the in-app browser route with the rule URL and a display title, and does nothing
        // when the URL is null or empty.
        if (!Utils.isNullString(baseUrl)) {
            Router.open(new Route.Builder(activity)
                    .path("zl://browser/i")
                    .withParam("displayName", name)
                    .withParam("url", baseUrl)
                    .build());
        }
    }

    //运算加班时间
    private String getmOvertimeHour(long timeDelta) {
        StringBuilder builder = new StringBuilder();
        if (timeDelta <= 0) {
            builder.append("0分钟");
        } else if (timeDelta >= ONE_HOUE) {
            builder.append(timeDelta / ONE_HOUE)
                    .append("小时");
            if (timeDelta % ONE_HOUE > 0) {
                builder.append(timeDelta % ONE_HOUE / ONE_MINUTE)
                        .append("分钟");
            }//mOvertimeHour分钟也显示了，如6小时30分钟。
        } else {
            builder.append(timeDelta / ONE_MINUTE)
                    .append("分钟");
        }
        return builder.toString();
    }

}
