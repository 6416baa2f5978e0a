/*
 * Lets the user enter a business trip as a start time, an end time and a duration in days, and
 * stores the three as JSON in the form field's value. createView inflates the layout and wires the
 * listeners before it fills the widgets from the field's JSON, so the watchers already run during
 * that first fill. Each picked time is kept twice: as display text in a TextView, and as epoch
 * milliseconds in start or end, which the picker callback keeps in order. The duration box is
 * trimmed while typing and padded to three decimals on focus loss. checkInput, getInput and
 * isInputEmpty all read back from the widget text.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.oa.base.picker.form.DateTimePicker;
import com.taltevo.android.oa.base.picker.form.PickerDialog;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.FormatUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentBusinessTripValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class BusinessTripInputView extends BaseComponent {

    private View mRootView;
    /**
     * Parsed from the field's JSON in createView and stays null when that parse throws; getInput
     * then creates a new one. Reusing it means getInput sets only these three values and leaves
     * the object's other fields as they were parsed.
     */
    private ComponentBusinessTripValue mBusinessTripValue;
    private TextView mTvStartTimeContent;
    private TextView mTvEndTimeContent;
    private TextView mTvIntervalTimeTitle;
    private EditText mEtIntervalDayContent;
    /**
     * Chosen start and end as epoch milliseconds. They preset the picker and keep start no later
     * than end; 0 means no time has been chosen or parsed yet.
     */
    private long start,end;
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public BusinessTripInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_business_trip, null, false);
        parseArgument();
        initView();
        initListener();

        // If the parse throws, initData is skipped and all three widgets stay empty.
        try {
            mBusinessTripValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentBusinessTripValue.class);
            initData();
        } catch (Exception e) {

        }
        return mRootView;
    }

    /**
     * Zero-pads one-digit values to two characters: 7 gives "07", while 12 stays "12".
     */
    public static String formatTime(int time) {
        return (time > 9 ? "" : "0") + time;
    }

    private void initView() {
        mTvStartTimeContent = (TextView) mRootView.findViewById(R.id.tv_start_time_content);
        mTvEndTimeContent = (TextView) mRootView.findViewById(R.id.tv_end_time_content);
        mTvIntervalTimeTitle = (TextView) mRootView.findViewById(R.id.tv_interval_time_title);
        mEtIntervalDayContent = (EditText) mRootView.findViewById(R.id.edit_text_interval_day_content);
    }

    private void initListener() {
        mTvStartTimeContent.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Hides the soft keyboard before the start-time picker opens; the end-time
                // listener below does the same with isStart false.
                mTvStartTimeContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(v);
                showDateTimePicker(true);

            }
        });
        mTvEndTimeContent.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                mTvEndTimeContent.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(v);
                showDateTimePicker(false);
            }
        });
        mTvStartTimeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any change to the start text clears a shown error and posts
                // FormInputUpdateEvent; the end and duration watchers do the same.
                mTvStartTimeContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        mTvEndTimeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mTvEndTimeContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        mEtIntervalDayContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reformats on every keystroke. When formatDay changes the text, setText fires
                // this watcher again, and that second pass leaves the string as it is, e.g. ".5"
                // becomes "0.5", which then formats to itself. The cursor is then put at the end
                // of the new text.
                String str = formatDay(charSequence.toString());

                if (!charSequence.toString().equals(str)) {

                    mEtIntervalDayContent.setText(str);
                    mEtIntervalDayContent.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                mEtIntervalDayContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });

        mEtIntervalDayContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On losing focus, a non-empty value is padded to three decimals: "2" becomes
                // "2.000" and "0.5" becomes "0.500". The text is rewritten only when it differs.
                if (!b) {
                    String dayString = mEtIntervalDayContent.getText().toString();
                    if (!Utils.isNullString(dayString)) {
                        double day = Double.parseDouble(dayString);
                        dayString = new DecimalFormat("#0.000").format(day);
                    }
                    if (!mEtIntervalDayContent.getText().toString().equals(dayString)) {
                        mEtIntervalDayContent.setText(dayString);
                    }
                }
            }
        });
    }

    /**
     * The picker opens preset to the current start or end millis (0 when none is chosen) and is
     * titled for that side.
     */
    private void showDateTimePicker(final boolean isStart) {
        PickerDialog mPickerDialog = new PickerDialog(mContext);

        mPickerDialog.setPanelFragmentBuilder(DateTimePicker.newBuilder(isStart ? start : end,isStart?"开始时间":"结束时间"));
        mPickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(long value1, int value2, int value3) {
                // value1 is the chosen day, and value2 and value3 are the hour and minute. The
                // stored millis are getDayMinTimes(value1) plus the time of day: 09:30 adds
                // 9*3600000 + 30*60000 = 34,200,000 ms. The 1000l literal makes each product a
                // long.
                long s = DateUtils.getDayMinTimes(value1);
                long hourMillis = value2 * 60 * 60 * 1000l;
                long minuteMillis = value3 * 60 * 1000l;

                String date = FormatUtils.getFormatNum2(value2) + ":" + FormatUtils.getFormatNum2(value3);
                date = DateUtils.getYearMonthDay(value1) + " " + date;

                if(isStart) {
                    mTvStartTimeContent.setText(date);
                    start = s + hourMillis + minuteMillis;

                    // Keeps start no later than end: a new start after an already chosen end pulls
                    // end, text and millis, up to the same moment. When end is 0 no end has been
                    // chosen yet, so nothing moves.
                    if(end > 0 && end < start){
                        mTvEndTimeContent.setText(date);
                        end = start;
                    }

                }else{
                    mTvEndTimeContent.setText(date);
                    end = s + hourMillis + minuteMillis;
                    // The same rule from the end side: when no start is chosen yet (0), or start
                    // lies after the new end, start takes the end's text and millis.
                    if(start == 0 ||  start > end){
                        mTvStartTimeContent.setText(date);
                        start = end;
                    }

                }
            }
        });
        mPickerDialog.show(mContext);
    }

    /**
     * Copies the stored strings into the widgets and parses them back to millis so the picker
     * opens on them. A null Date leaves 0, and a null duration shows an empty box.
     */
    private void initData() {
        String startTimeStr = mBusinessTripValue.getStartTime();
        String endTimeStr = mBusinessTripValue.getEndTime();
        mTvStartTimeContent.setText(mBusinessTripValue.getStartTime());
        mTvEndTimeContent.setText(mBusinessTripValue.getEndTime());
        mEtIntervalDayContent.setText(mBusinessTripValue.getDuration() == null ? "" : String.valueOf(mBusinessTripValue.getDuration()));
        try {
            Date startTime = DateUtils.changeString2DateDetail2(startTimeStr);
            Date endTime = DateUtils.changeString2DateDetail2(endTimeStr);

            start = startTime == null ? 0 : startTime.getTime();
            end = endTime == null ? 0 : endTime.getTime();
        }catch (Exception e){

        }
    }

    /**
     * Limits typed duration text to three integer digits and three decimals. ".12345" gets a
     * leading zero and is cut to "0.123". "1234" is cut to "123", and "007" is reformatted as "7".
     * "1.23456" is formatted with "#0.000#" to "1.2346", then cut at index+4 to "1.234". "1234.5"
     * keeps the three digits before the dot, giving "234.5".
     */
    private String formatDay(String dayString) {
        if (dayString.startsWith(".")) {
            dayString = "0" + dayString;
            if (dayString.length() > 5) {
                dayString = dayString.substring(0, 5);
            }
        } else {
            int index = dayString.indexOf(".");
            if (index < 0) {
                if (dayString.length() > 3) {
                    dayString = dayString.substring(0, 3);
                }
                if (!Utils.isNullString(dayString)) {
                    double day = Double.parseDouble(dayString);
                    dayString = new DecimalFormat("#0").format(day);
                }
            } else {
                if (dayString.length() - index > 4) {
                    double day = Double.parseDouble(dayString);
                    String sday = new DecimalFormat("#0.000#").format(day);
                    int end = index + 4;
                    if (end > sday.length()) {
                        end = sday.length();
                    }
                    dayString = sday.substring(0, end);
                }
                if (index > 3) {
                    dayString = dayString.substring(index - 3, dayString.length());
                }
            }
        }

        return dayString;
    }

    @Override
    public CheckResult checkInput(boolean report) {
        // Checks start, then end, then duration, and returns the first failure. The base class
        // check runs only when all of them pass, and only it receives report.
        if (TextUtils.isEmpty(mTvStartTimeContent.getText().toString().trim())) {
            return new CheckResult(true, false, "开始时间必填");
        }
        if (TextUtils.isEmpty(mTvEndTimeContent.getText().toString().trim())) {
            return new CheckResult(true, false, "结束时间必填");
        }
        if (TextUtils.isEmpty(mEtIntervalDayContent.getText().toString().trim())) {
            return new CheckResult(true, false,mTvIntervalTimeTitle.getText()+"必填");
        }
        // A value that parses to 0, such as "0.000" left by the focus padding, is rejected below.
        double day = Double.valueOf(mEtIntervalDayContent.getText().toString().trim());
        if (day <= 0) {
            return new CheckResult(true, false, mTvIntervalTimeTitle.getText()+"不能为0");
        }
        return super.checkInput(report);
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        String startTime =  mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();
        String durationStr = mEtIntervalDayContent.getText().toString();

        // When Utils.isNullString reports the text empty, the duration is stored as null rather
        // than parsed.
        Double duration = Utils.isNullString(durationStr) ?  null : Double.valueOf(durationStr);
        if (null == mBusinessTripValue) {
            mBusinessTripValue = new ComponentBusinessTripValue();
        }
        mBusinessTripValue.setStartTime(startTime);
        mBusinessTripValue.setEndTime(endTime);
        mBusinessTripValue.setDuration(duration);

        // The field DTO is changed in place and also returned.
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mBusinessTripValue));
        return mFormFieldDTO;
    }

    @Override
    public boolean isInputEmpty() {
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();
        boolean startTimeEmpty = TextUtils.isEmpty(startTime) ;
        boolean endTimeEmpty = TextUtils.isEmpty(endTime);
        boolean durationEmpty = TextUtils.isEmpty(mEtIntervalDayContent.getText().toString());
        // Empty only when all three boxes are blank; start and end are trimmed, the duration is
        // not.
        return startTimeEmpty && endTimeEmpty && durationEmpty;
    }
    /**
     * 解析参数
     */
    private void parseArgument() {

    }

    @Override
    public int getTitleViewWidth() {
        if (null != mTvIntervalTimeTitle) {
            // measure(0, 0) passes an unspecified spec for both sides, so the title's natural
            // width is returned. Before createView the TextView is null and the base width is
            // used.
            mTvIntervalTimeTitle.measure(0, 0);
            return mTvIntervalTimeTitle.getMeasuredWidth();
        }
        return super.getTitleViewWidth();
    }
}
