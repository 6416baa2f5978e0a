/*
 * An editor row for attendance approval forms that collects a start time, an end time and a
 * duration in days. getView inflates the layout once and wires the listeners. Tapping a time row
 * opens a single shared date-time picker, whose callback writes the display text and keeps the
 * millisecond fields start and end in order. Duration input is trimmed by formatDay as it is typed
 * and shown to three decimals when focus leaves the field. getString turns the three values into
 * JSON through a value class chosen by aprovalType, and setText reads that JSON back. getView must
 * run before any method that touches the views.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.oa.base.picker.DateTimePickerView;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentAskForLeaveValue;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentBusinessTripValue;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentGoOutValue;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentOverTimeValue;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 请假 外出 出差 加班 考勤审批
 * 时间选择、时长输入
 */
@Deprecated
public class EditAttendanceApproval extends EditView {

    /**
     * Shared pattern object for minutes-precision timestamps.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Seconds in a day (86,400) and in an hour (3,600); the trailing l makes each product a long.
     */
    private static final long TIME_DAY = 24 * 60 * 60l;
    private static final long TIME_HOUR = 60 * 60l;

    private ViewGroup mView;
    private LinearLayout mLlStartTime;
    private TextView mTvStartTimeTitle;
    private TextView mTvStartTimeIsImportant;
    private TextView mTvStartTimeContent;
    private LinearLayout mLlEndTime;
    private TextView mTvEndTimeTitle;
    private TextView mTvEndTimeIsImportant;
    private TextView mTvEndTimeContent;
    private LinearLayout mLlIntervalTime;
    private TextView mTvIntervalTimeTitle;
    private TextView mTvIntervalTimeIsImportant;
    private android.widget.EditText mEtIntervalDayContent;
    private TextView mTvIntervalTimeDay;
    private TextView mTvHint;

    private String tag;
    private Activity activity;
    private ViewGroup windowView;
    private DateTimePickerView dateTimePickerView;

    /**
     * Remembered so that a setHintVisibility call made before getView still takes effect when
     * getView applies it.
     */
    private boolean isShow = true;

    /**
     * 1, 2 and 3 pick their own labels and JSON class; 4 only changes the duration title in
     * getView and, like any other value, uses the leave class in getString and setText.
     */
    private int aprovalType;
    private boolean isRequire;

    /**
     * Epoch milliseconds of the picked times, with 0 meaning not set; the picker callback and
     * setText keep them in step with the displayed text.
     */
    private long start;
    private long end;

    /**
     * Only stores arguments; the views do not exist until getView is called.
     */
    public EditAttendanceApproval(Activity act, String tag, String title, int aprovalType, boolean isRequire) {
        super(title);
        this.activity = act;
        this.tag = tag;
        this.aprovalType = aprovalType;
        this.isRequire = isRequire;
    }

    /**
     * Drafts are not kept: saveDraft stores nothing and useDraft restores nothing.
     */
    @Override
    public void saveDraft(String tag, SparseArray<String> sparseArray) {
    }

    @Override
    public void useDraft(String tag, SparseArray<String> sparseArray) {
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The view is built once; later calls return the same instance, so the listeners and
        // entered text persist.
        if (null == mView) {
            mView = (ViewGroup) layoutInflater.inflate(
                    R.layout.topic_editer_attendance_approval,
                    viewGroup, false);
            mLlStartTime = mView.findViewById(R.id.linear_start_time);
            mTvStartTimeTitle = mView.findViewById(R.id.tv_start_time_title);
            mTvStartTimeIsImportant = mView.findViewById(R.id.tv_start_time_is_important);
            mTvStartTimeContent = mView.findViewById(R.id.tv_start_time_content);
            mLlEndTime = mView.findViewById(R.id.linear_end_time);
            mTvEndTimeTitle = mView.findViewById(R.id.tv_end_time_title);
            mTvEndTimeIsImportant = mView.findViewById(R.id.tv_end_time_is_important);
            mTvEndTimeContent = mView.findViewById(R.id.tv_end_time_content);
            mLlIntervalTime = mView.findViewById(R.id.linear_interval_time);
            mTvIntervalTimeTitle = mView.findViewById(R.id.tv_interval_time_title);
            mTvIntervalTimeIsImportant = mView.findViewById(R.id.tv_interval_time_is_important);
            mEtIntervalDayContent = mView.findViewById(R.id.et_edit_text_interval_day_content);
            mTvIntervalTimeDay = mView.findViewById(R.id.tv_interval_time_day);
            mTvHint = mView.findViewById(R.id.tv_hint);

            // The activity's content frame; showDateTimePicker adds the picker's view here as an
            // overlay.
            windowView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);

            initListener();

            // Applies any visibility stored through setHintVisibility before the view existed.
            setHintVisibility(isShow);

            switch (aprovalType) {
                case 1: // 加班
                    mTvIntervalTimeTitle.setText("加班时长");
                    mTvHint.setText("请按实际情况填写时长。" +
                            "例：上班时长8小时，加班4小时，则时长为 4/8=0.5天。");
                    break;
                case 2: //出差
                    mTvIntervalTimeTitle.setText("出差时长");
                    mTvHint.setText("请按实际情况填写时长。" +
                            "例：上班时长8小时，出差4小时，则时长为 4/8=0.5天。");
                    break;
                case 3: // 外出
                    mTvIntervalTimeTitle.setText("外出时长");
                    mTvHint.setText("请按实际情况填写时长。" +
                            "例：上班时长8小时，外出4小时，则时长为 4/8=0.5天。");
                    break;
                // No hint text is set for this case or for the default case.
                case 4: //销假
                    mTvIntervalTimeTitle.setText("销假时长");
                    break;
                default: //请假
                    mTvIntervalTimeTitle.setText("请假时长");
                    break;
            }

            mTvStartTimeContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int before, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int before, int start, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Clears any error shown on this field once new text arrives, for example
                    // after a fresh pick.
                    mTvStartTimeContent.setError(null);
                }
            });

            mTvEndTimeContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int before, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int before, int start, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mTvEndTimeContent.setError(null);
                }
            });

            mEtIntervalDayContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //监听改变方法
                    String str = s.toString();
                    // Because setText below fires this listener again with the already filtered
                    // string, the second pass finds no change and stops; "1234" becomes "123", and
                    // "123" then passes through untouched.
                    String str_2 = formatDay(str);//这里才是真正的过滤
                    if (!s.toString().equals(str_2)) {
                        mEtIntervalDayContent.setText(str_2);
                        // Replacing the text resets the cursor, so it is moved back to the end.
                        mEtIntervalDayContent.setSelection(str_2.length());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mEtIntervalDayContent.setError(null);
                }
            });

            // When the field loses focus, a non-blank value is parsed and shown with exactly three
            // decimals, for example "1.5" becomes "1.500".
            mEtIntervalDayContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        String tc = mEtIntervalDayContent.getText().toString();
                        if (!Utils.isNullString(tc)) {
                            double dayHour = Double.parseDouble(tc);
                            DecimalFormat df2 = new DecimalFormat("#0.000");
                            tc = df2.format(dayHour);
                        }
                        // Skips setText when nothing changed, which avoids a needless pass through
                        // the text watcher.
                        if (!mEtIntervalDayContent.getText().toString().equals(tc)) {
                            mEtIntervalDayContent.setText(tc);
                        }
                    }
                }
            });
        }
        return mView;
    }

    /**
     * Both time rows behave the same way: focus goes to the row's display text, the soft keyboard
     * is hidden, and the picker opens for that row.
     */
    private void initListener() {
        mLlStartTime.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                mTvStartTimeContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mView);
                // true means the start time is being picked; false means the end time.
                showDateTimePicker(true);
            }
        });

        mLlEndTime.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                mTvEndTimeContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mView);
                showDateTimePicker(false);
            }
        });
    }

    /**
     * The picker is created and added to the content frame only on first use. Each call replaces
     * the positive listener, so the flag from the most recent call decides which field receives
     * the pick.
     */
    private void showDateTimePicker(boolean flag) {
        if (dateTimePickerView == null) {
            dateTimePickerView = new DateTimePickerView(activity);
            windowView.addView(dateTimePickerView.getView());
        }

        dateTimePickerView.setOnPositiveClickListener((dayMills, hour, minute) -> {
            String dayStr = DateUtils.getYearMonthDay(dayMills);
            String hourStr = FormatUtils.getFormatNum2(hour);
            String minStr = FormatUtils.getFormatNum2(minute);
            String s = dayStr + " " + hourStr + ":" + minStr;
            // Milliseconds are taken as the DateUtils day value plus hour × 3,600,000 and minute ×
            // 60,000. For 09:30, that adds 34,200,000. The L suffix keeps the multiplication in
            // long.
            long times = DateUtils.getDayMinTimes(dayMills) + hour * 3600000L + minute * 60000L;
            if (flag) { // 开始时间
                mTvStartTimeContent.setText(s);
                start = times;
                // A start picked after an existing end pulls the end up to match. When end is 0
                // (not set), it is left alone.
                if (end > 0 && end < start) {
                    mTvEndTimeContent.setText(s);
                    end = start;
                }
            } else { // 结束时间
                mTvEndTimeContent.setText(s);
                end = times;
                // An end picked with no start, or earlier than the start, also becomes the start.
                // For example, with start at 10:00, picking an end of 09:00 sets both to 09:00.
                if (start == 0 || start > end) {
                    mTvStartTimeContent.setText(s);
                    start = end;
                }
            }
        });
        dateTimePickerView.show();
    }

    /**
     * Filters typed duration text to at most three integer digits and three decimals. A leading
     * dot gets a "0" prefix, and the result is cut to five characters, so ".12345" becomes
     * "0.123". Text without a dot is cut to three characters and reformatted as an integer, so
     * "0123" becomes "012" and then "12".
     */
    private String formatDay(String str) {
        if (str.startsWith(".")) {
            str = "0" + str;
            if (str.length() > 5) {
                str = str.substring(0, 5);
            }
        } else {
            int indexP = str.indexOf(".");
            if (indexP < 0) { //没有小数点
                if (str.length() > 3) { //不能超过3位,比如999
                    str = str.substring(0, 3);
                }
                if (!Utils.isNullString(str)) {
                    double dayHour = Double.parseDouble(str);
                    DecimalFormat df = new DecimalFormat("#0");
                    str = df.format(dayHour);
                }

            } else {//重点处理小数点后面位数不能超过3位
                // True when more than three digits follow the dot. For example, "1.23456" is
                // formatted as "1.2346", and the cut at indexP + 4 leaves "1.234".
                if (str.length() - indexP > 4) {
                    double dayHour = Double.parseDouble(str);
                    DecimalFormat df = new DecimalFormat("#0.000#");
                    String formatted = df.format(dayHour);
                    int max = indexP + 4;
                    // indexP comes from the input string, so the cut point is clamped in case the
                    // formatted string is shorter than the input.
                    max = max > formatted.length() ? formatted.length() : max;
                    str = formatted.substring(0, max);
                }
                // When more than three digits precede the dot, only the last three are kept, so
                // "12345.6" becomes "345.6".
                if (indexP > 3) {//超过3位,只取3位
                    str = str.substring(indexP - 3, str.length());
                }
            }
        }
        return str;
    }


    /**
     * 格式化时间
     */
    public static String formatTime(int cuTime) {
        // Pads a single-digit value with a leading zero: 5 gives "05", and 12 gives "12".
        String result = "0" + cuTime;
        if (cuTime > 9) {
            result = "" + cuTime;
        }
        return result;

    }

    /**
     * Checks run only when the field is required and stop at the first failure, in this order:
     * start, end, then duration. Each failure shows a toast built from that row's title and
     * returns false. The duration must also parse to a value above zero, so "0.000" fails.
     */
    @Override
    public boolean checkValid() {
        // 检查必填项
        if (isRequire) {
            if (TextUtils.isEmpty(mTvStartTimeContent.getText().toString().trim())) {// 不能为空
                ToastManager.showToastShort(
                        TaltevoApp.getContext(),
                        mTvStartTimeTitle.getText() + "必填");
                return false;
            }
            if (TextUtils.isEmpty(mTvEndTimeContent.getText().toString().trim())) {// 不能为空
                ToastManager.showToastShort(
                        TaltevoApp.getContext(),
                        mTvEndTimeTitle.getText() + "必填");
                return false;
            }
            if (TextUtils.isEmpty(mEtIntervalDayContent.getText().toString().trim())) {// 不能为空
                ToastManager.showToastShort(
                        TaltevoApp.getContext(),
                        mTvIntervalTimeTitle.getText() + "必填");
                return false;
            } else {
                if (Double.valueOf(mEtIntervalDayContent.getText().toString().trim()) <= 0) { //不能为0
                    ToastManager.showToastShort(
                            TaltevoApp.getContext(),
                            mTvIntervalTimeTitle.getText() + "不能为0");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        boolean isStartTimeEmpty = Utils.isNullString(mTvStartTimeContent.getText().toString());
        boolean isEndTimeEmpty = Utils.isNullString(mTvEndTimeContent.getText().toString());
        boolean isIntervalTimeEmpty = Utils.isNullString(mEtIntervalDayContent.getText().toString());

        // A hidden view counts as empty whatever it holds; a visible one is empty only when all
        // three fields are blank.
        if (mView.getVisibility() != View.VISIBLE || (isStartTimeEmpty && isEndTimeEmpty && isIntervalTimeEmpty)) {
            return true;
        }
        return false;
    }

    /**
     * The start and end are sent as their displayed text, not as the millisecond fields. The
     * duration is null when the field is blank.
     */
    @Override
    public String getString() {
        String startTimeStr = mTvStartTimeContent.getText().toString().trim();
        String endTimeStr = mTvEndTimeContent.getText().toString().trim();
        String intervalDayStr = mEtIntervalDayContent.getText().toString();

        Double intervalDay = null;
        if (!Utils.isNullString(intervalDayStr)) {
            intervalDay = Double.valueOf(intervalDayStr);
        }

        switch (aprovalType) {
            case 1: // 加班
                ComponentOverTimeValue overTimeValue = new ComponentOverTimeValue();
                overTimeValue.setStartTime(startTimeStr);
                overTimeValue.setEndTime(endTimeStr);
                overTimeValue.setDuration(intervalDay);
                return GsonHelper.toJson(overTimeValue);
            case 2: // 出差
                ComponentBusinessTripValue tripValue = new ComponentBusinessTripValue();
                tripValue.setStartTime(startTimeStr);
                tripValue.setEndTime(endTimeStr);
                tripValue.setDuration(intervalDay);
                return GsonHelper.toJson(tripValue);
            case 3: // 外出
                ComponentGoOutValue goOutValue = new ComponentGoOutValue();
                goOutValue.setStartTime(startTimeStr);
                goOutValue.setEndTime(endTimeStr);
                goOutValue.setDuration(intervalDay);
                return GsonHelper.toJson(goOutValue);
            default: // 请假
                ComponentAskForLeaveValue leaveValue = new ComponentAskForLeaveValue();
                leaveValue.setStartTime(startTimeStr);
                leaveValue.setEndTime(endTimeStr);
                leaveValue.setDuration(intervalDay);
                return GsonHelper.toJson(leaveValue);
        }
    }

    public String getTag() {
        return tag;
    }

    /**
     * Fills the row from JSON in the shape getString writes. After the texts are set, start and
     * end are recomputed from the time strings. If a string fails to parse, its field becomes 0,
     * so the picker treats it as not set.
     */
    public void setText(String text) {

        String startTimeStr;
        String endTimeStr;

        switch (aprovalType) {
            case 1: // 加班
                ComponentOverTimeValue overTimeValue = GsonHelper.fromJson(text, ComponentOverTimeValue.class);
                startTimeStr = overTimeValue.getStartTime();
                endTimeStr = overTimeValue.getEndTime();
                mTvStartTimeContent.setText(overTimeValue.getStartTime());
                mTvEndTimeContent.setText(overTimeValue.getEndTime());
                // A Double such as 0.5 becomes "0.5". Setting it passes through the duration text
                // watcher and formatDay.
                mEtIntervalDayContent.setText(overTimeValue.getDuration() == null ? "" : String.valueOf(overTimeValue.getDuration()));
                break;
            case 2: //出差
                ComponentBusinessTripValue tripValue = GsonHelper.fromJson(text, ComponentBusinessTripValue.class);
                startTimeStr = tripValue.getStartTime();
                endTimeStr = tripValue.getEndTime();
                mTvStartTimeContent.setText(tripValue.getStartTime());
                mTvEndTimeContent.setText(tripValue.getEndTime());
                mEtIntervalDayContent.setText(tripValue.getDuration() == null ? "" : String.valueOf(tripValue.getDuration()));
                break;
            case 3: // 外出
                ComponentGoOutValue goOutValue = GsonHelper.fromJson(text, ComponentGoOutValue.class);
                startTimeStr = goOutValue.getStartTime();
                endTimeStr = goOutValue.getEndTime();
                mTvStartTimeContent.setText(goOutValue.getStartTime());
                mTvEndTimeContent.setText(goOutValue.getEndTime());
                mEtIntervalDayContent.setText(goOutValue.getDuration() == null ? "" : String.valueOf(goOutValue.getDuration()));
                break;
            default: // 请假
                ComponentAskForLeaveValue leaveValue = GsonHelper.fromJson(text, ComponentAskForLeaveValue.class);
                startTimeStr = leaveValue.getStartTime();
                endTimeStr = leaveValue.getEndTime();
                mTvStartTimeContent.setText(leaveValue.getStartTime());
                mTvEndTimeContent.setText(leaveValue.getEndTime());
                mEtIntervalDayContent.setText(leaveValue.getDuration() == null ? "" : String.valueOf(leaveValue.getDuration()));
                break;
        }

        // 时间戳
        if (Utils.isNullString(startTimeStr)) {
            start = 0;
            // Null start and end strings are replaced with "" so the final setText calls below do
            // not receive null.
            startTimeStr = "";
        } else {
            Date startTimeDate = DateUtils.changeString2DateDetail2(startTimeStr);
            start = startTimeDate == null ? 0 : startTimeDate.getTime();
        }

        if (Utils.isNullString(endTimeStr)) {
            end = 0;
            endTimeStr = "";
        } else {
            Date endTimeDate = DateUtils.changeString2DateDetail2(endTimeStr);
            end = endTimeDate == null ? 0 : endTimeDate.getTime();
        }

        // Writes the start and end text a second time, this time with null values replaced by
        // empty strings.
        mTvStartTimeContent.setText(startTimeStr);
        mTvEndTimeContent.setText(endTimeStr);
    }

    public void setHintVisibility(boolean isShow) {
        // The flag is stored before the null check so that getView can apply it later.
        this.isShow = isShow;
        if (mTvHint == null) {
            return;
        }
        if (isShow == true) {
            mTvHint.setVisibility(View.VISIBLE);
        } else {
            mTvHint.setVisibility(View.GONE);
        }
    }

    @Override
    public int getTitleSize() {
        // Returns the length of the longest trimmed title among the three rows.
        int startTitleSize = mTvStartTimeTitle.getText().toString().trim().length();
        int endTitleSize = mTvEndTimeTitle.getText().toString().trim().length();
        int intervalTitleSize = mTvIntervalTimeTitle.getText().toString().trim().length();
        int result = 0;
        if (startTitleSize > result)
            result = startTitleSize;
        if (endTitleSize > result)
            result = endTitleSize;
        if (intervalTitleSize > result)
            result = intervalTitleSize;
        return result;
    }

    @Override
    public void setTitleSize(int maxEms) {
        // Each title is capped at maxEms and cut with an ellipsis at the end.
        mTvStartTimeTitle.setMaxEms(maxEms);
        mTvStartTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvEndTimeTitle.setMaxEms(maxEms);
        mTvEndTimeTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvIntervalTimeTitle.setMaxEms(maxEms);
        mTvIntervalTimeTitle.setEllipsize(TextUtils.TruncateAt.END);

    }

    /**
     * false turns off clicks on both time rows and focus on the duration field, and removes the
     * time texts' compound drawables. true turns clicks and focus back on but does not restore the
     * drawables.
     */
    public void setEditable(boolean isEditable) {
        mLlStartTime.setClickable(isEditable);
        mLlEndTime.setClickable(isEditable);
        mEtIntervalDayContent.setFocusable(isEditable);
        mEtIntervalDayContent.setFocusableInTouchMode(isEditable);
        if (!isEditable) {
            mTvStartTimeContent.setCompoundDrawables(null, null, null, null);
            mTvStartTimeContent.setCompoundDrawablePadding(0);
            mTvEndTimeContent.setCompoundDrawables(null, null, null, null);
            mTvEndTimeContent.setCompoundDrawablePadding(0);
        }
    }

}
