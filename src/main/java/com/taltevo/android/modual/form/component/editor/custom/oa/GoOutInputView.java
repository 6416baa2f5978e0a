/*
 * Provides a form component for an outing entry: two tappable text fields take a start and end
 * date-time from a picker dialog, and an edit field takes a duration in days. createView inflates
 * the layout, attaches listeners, then tries to restore a saved value parsed from the field's
 * JSON. The start and end fields hold millisecond timestamps, shared by the picker callback and
 * the restore step, which the callback keeps ordered so start never exceeds end. Each text change
 * clears that field's error and posts a FormInputUpdateEvent. checkInput validates the three
 * inputs, and getInput writes them back as JSON into the field DTO.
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
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentGoOutValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.text.DecimalFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class GoOutInputView extends BaseComponent {
    private TextView mTvStartTimeContent;
    private TextView mTvEndTimeContent;
    private TextView mTvIntervalTimeTitle;
    private EditText mEtIntervalDayContent;
    /**
     * Epoch milliseconds of the chosen start and end; 0 means nothing is chosen yet, and the
     * picker callback tests for that.
     */
    private long start;
    private long end;
    private View mRootView;
    /**
     * Parsed saved value; stays null if the stored JSON did not parse, and getInput then creates
     * one.
     */
    private ComponentGoOutValue mGoOutValue;

    public GoOutInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_go_out, null, false);
        parseArgument();
        initView();
        initListener();

        // Listeners are attached before this, so text set by initData also runs the watchers,
        // including the duration reformatting. Any parse or restore failure is swallowed and the
        // view is returned with whatever fields were filled.
        try {
            mGoOutValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentGoOutValue.class);
            initData();
        } catch (Exception e) {
        }
        return mRootView;
    }

    private void parseArgument() {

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
                mTvStartTimeContent.requestFocus();
                // The soft keyboard is hidden before the picker dialog opens.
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

        // 监听EditText的输入变化。 以便Form error 提示可以消失
        mTvStartTimeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvStartTimeContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        mTvEndTimeContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mTvEndTimeContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        mEtIntervalDayContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Example: typing makes "0045", formatDay cuts it to "004" and then formats it to
                // "4". setText re-enters this watcher, formatDay("4") returns "4" unchanged, and
                // the recursion stops. setSelection puts the cursor back at the end.
                String finalText = formatDay(s.toString());

                if(!s.toString().equals(finalText)) {
                    // 这里会递归调用
                    mEtIntervalDayContent.setText(finalText);
                    mEtIntervalDayContent.setSelection(finalText.length());
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                mEtIntervalDayContent.setError(null);
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        // When the field loses focus, a non-empty value is padded to three decimals, e.g. "2"
        // becomes "2.000". The resulting setText passes through formatDay unchanged, because four
        // characters after the dot do not exceed its limit.
        mEtIntervalDayContent.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus) {
                String text = mEtIntervalDayContent.getText().toString();
                if(!Utils.isNullString(text)) {
                    double d = Double.parseDouble(text);
                    DecimalFormat fnum = new DecimalFormat("#0.000");
                    text = fnum.format(d);
                }
                if(!mEtIntervalDayContent.getText().toString().equals(text)) {
                    // 这里会递归调用
                    mEtIntervalDayContent.setText(text);
                }
            }
        });

    }

    private void showDateTimePicker(final boolean isStart) {

        PickerDialog picker = new PickerDialog(mContext);
        // Seeds the picker with the current timestamp for that side, or 0 when that side is unset.
        picker.setPanelFragmentBuilder(DateTimePicker.newBuilder(isStart ? start : end, isStart ?
                "开始时间" : "结束时间"));
        picker.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(long timeMillis, int hour, int minute) {
                String text = DateUtils.getYearMonthDay(timeMillis) + " " + FormatUtils.getFormatNum2(hour) + ":" +
                        FormatUtils.getFormatNum2(minute);

                // Rebuilds the time from midnight of the picked day plus hours and minutes, e.g.
                // 09:30 adds 9*3600000 + 30*60000 = 34,200,000 ms. The L suffix keeps the product
                // in long arithmetic.
                long txtMillis = DateUtils.getDayMinTimes(timeMillis) + hour * 60 * 60 * 1000L + minute * 60 * 1000L;

                if (isStart) {
                    mTvStartTimeContent.setText(text);
                    start = txtMillis;
                    // An unset end (0) is left alone; only an end earlier than the new start is
                    // pulled up to match it.
                    if(end > 0 && end < start) {
                        // 如果开始时间 > 结束时间则将结束时间和开始时间设置为一样
                        mTvEndTimeContent.setText(text);
                        end = start;
                    }
                } else {
                    mTvEndTimeContent.setText(text);
                    end = txtMillis;
                    // Unlike the start branch, an unset start is also filled, here with the end
                    // time.
                    if( start == 0 || start > end) {
                        // 如果开始时间 > 结束时间 或者 没选择开始日期则将开始时间和结束时间设置为一样
                        mTvStartTimeContent.setText(text);
                        start = end;
                    }
                }
            }

        });
        picker.show(mContext);
    }

    /**
     * The saved strings are shown as they are, while start and end are parsed from them. A null
     * date gives 0; if parsing throws, both keep their previous values.
     */
    private void initData() {
        String startTime = mGoOutValue.getStartTime();
        String endTime = mGoOutValue.getEndTime();

        mTvStartTimeContent.setText(startTime);
        mTvEndTimeContent.setText(endTime);
        // A null duration shows as empty text.
        mEtIntervalDayContent.setText(mGoOutValue.getDuration()==null?"":String.valueOf(mGoOutValue.getDuration()));

        try {
            Date startDate = DateUtils.changeString2DateDetail2(startTime);
            Date endDate = DateUtils.changeString2DateDetail2(endTime);
            start = startDate==null?0:startDate.getTime();
            end = endDate==null?0:endDate.getTime();
        } catch (Exception e) {

        }
    }


    /**
     * Limits the duration to at most three integer digits and three decimal digits. For example,
     * ".12345" becomes "0.12345" and is cut to "0.123", and "1.23456" is formatted to "1.2346" and
     * then cut to "1.234".
     */
    private String formatDay(String s) {
        String text = s;
        if(text.startsWith(".")) {
            // 如果输入的是小数点，则默认前面是0
            text = "0" + text;
            // Five characters, "0." plus three digits, is the longest allowed form of a
            // leading-dot value.
            if(text.length() > 5) {
                text = text.substring(0, 5);
            }
        } else {
            int index = text.indexOf(".");
            if(index < 0) {
                if(text.length() > 3) {
                    // 总时长不超过3位
                    text = text.substring(0, 3);
                }

                // 不输入小数点的情况下按格式化显示，例如 003 -> 3
                if(!Utils.isNullString(text)) {
                    double d = Double.parseDouble(text);
                    DecimalFormat fnum = new DecimalFormat("#0");
                    text = fnum.format(d);
                }

            } else {
                // This branch runs only when more than three digits follow the dot. The length is
                // the dot plus those digits.
                if(text.length() - index > 4) {
                    // 小数点后最多三位 0.123
                    double d = Double.parseDouble(text);
                    DecimalFormat fnum = new DecimalFormat("#0.000#");
                    text = fnum.format(d);

                    int endIndex = index + 4;
                    if(endIndex > text.length()) {
                        endIndex = text.length();
                    }
                    text = text.substring(0, endIndex);
                }
                // With more than three digits before the dot, the leading digits are dropped, e.g.
                // "1234.5" becomes "234.5".
                if(index > 3) {
                    // 总时长不超过3位
                    text = text.substring(index-3, text.length());
                }
            }

        }
        return text;
    }

    /**
     * Pads 0 to 9 with a leading zero, e.g. 7 becomes "07"; 10 and above are returned as they are.
     */
    public static String formatTime(int i) {
        return (i > 9 ? "" : "0") + i;
    }

    /**
     * Checks run in order and the first failure is returned; the base check runs only when every
     * field passes.
     */
    @Override
    public CheckResult checkInput(boolean showError) {
        if (TextUtils.isEmpty(mTvStartTimeContent.getText().toString().trim())) {
            return new CheckResult(true, false, "开始时间必填");
        }

        if (TextUtils.isEmpty(mTvEndTimeContent.getText().toString().trim())) {
            return new CheckResult(true, false, "结束时间必填");
        }

        if (TextUtils.isEmpty(mEtIntervalDayContent.getText().toString().trim())) {
            return new CheckResult(true, false, mTvIntervalTimeTitle.getText()  + "必填");
        }
        // The text has already been checked as non-empty here, so a zero value such as "0.000"
        // parses to 0.0 and fails the next check.
        Double intervalDays = Double.valueOf(mEtIntervalDayContent.getText().toString().trim());
        if (intervalDays <= 0) {
            return new CheckResult(false, false,mTvIntervalTimeTitle.getText() + "不能为0");
        }

        return super.checkInput(showError);
    }

    /**
     * Reuses the parsed value object, so any fields this method does not set are carried into the
     * JSON as they were loaded.
     */
    @Override
    public GeneralFormFieldDTO getInput() {
        String intervalDays = mEtIntervalDayContent.getText().toString();
        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();

        // An empty duration is stored as null, not 0.
        Double duration = Utils.isNullString(intervalDays)?null:Double.valueOf(intervalDays);
        if(mGoOutValue == null)
            mGoOutValue = new ComponentGoOutValue();

        mGoOutValue.setStartTime(startTime);
        mGoOutValue.setEndTime(endTime);
        mGoOutValue.setDuration(duration);

        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mGoOutValue));
        return mFormFieldDTO;
    }


    /**
     * Counts as empty only when all three fields are empty. The duration text is not trimmed, so
     * whitespace there makes the input non-empty.
     */
    @Override
    public boolean isInputEmpty() {

        String startTime = mTvStartTimeContent.getText().toString().trim();
        String endTime = mTvEndTimeContent.getText().toString().trim();

        boolean empty1 = TextUtils.isEmpty(startTime);
        boolean empty2 = TextUtils.isEmpty(endTime);
        boolean empty3 = TextUtils.isEmpty(mEtIntervalDayContent.getText().toString());
        return empty1 && empty2 && empty3;
    }

    /**
     * measure(0, 0) measures with an unspecified size, which gives the interval title's natural
     * width. That width is reported instead of the base title width.
     */
    @Override
    public int getTitleViewWidth() {
        if(mTvIntervalTimeTitle != null) {
            mTvIntervalTimeTitle.measure(0, 0);
            int wid = mTvIntervalTimeTitle.getMeasuredWidth();
            return wid;
        }
        return super.getTitleViewWidth();
    }
}
