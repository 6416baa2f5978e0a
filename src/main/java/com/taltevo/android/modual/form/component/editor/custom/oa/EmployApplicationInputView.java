/*
 * Builds an employment application field of a form. It shows applicant name, department, job and
 * entry date from the field's JSON, and lets the user pick an application date no earlier than the
 * entry date and type a reason. createView inflates the layout, binds views and listeners, parses
 * fieldValue (or fieldExtra when fieldValue is empty), and then calls initData to fill the views.
 * Edits post FormInputUpdateEvent on the default EventBus, and getInput writes the date and reason
 * back into the value object as JSON.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.modual.form.event.FormInputUpdateEvent;
import com.taltevo.android.modual.form.model.CheckResult;
import com.taltevo.android.oa.base.picker.form.OADatePicker;
import com.taltevo.android.oa.base.picker.form.PickerDialog;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentEmployApplicationValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 转正申请
 */
public class EmployApplicationInputView extends BaseComponent {

    private View mRootView;

    //申请人
    private TextView mTvProposer;
    //所在部门
    private TextView mTvDepartmentName;
    //岗位
    private TextView mTvJobName;
    //入职时间
    private TextView mTvEntryTime;
    //申请转正时间text
    private TextView mTvApplyEntryTime;
    //转正理由
    private EditText mEditApplyEntryReason;
    //理由文本限制
    private TextView mTvTextLimit;

    /**
     * Maximum reason length; at 500 the counter is shown and turns red when the text reaches it.
     */
    private int mInputTextLimit = 500;

    /**
     * Parsed value; the applicant and entry fields come from it and are sent back unchanged by
     * getInput.
     */
    private ComponentEmployApplicationValue mEmployApplicationValue;

    /**
     * Lower bound for the date picker: the parsed entry date, or 0 when DateUtils returns no date.
     */
    private long minTime;
    /**
     * Picker's initial selection; it stays 0 until a date is picked, and the saved date text is
     * not parsed into it.
     */
    private long mTimeMillis;

    public EmployApplicationInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_employ_application, null, false);
        parseArgument();
        initView();
        initListener();

        // initData sits inside the try, so a null parse result or any exception while binding
        // leaves the views as inflated with no text set.
        try {
            String fieldValue = mFormFieldDTO.getFieldValue();
            String fieldExtra = mFormFieldDTO.getFieldExtra();

            if (!TextUtils.isEmpty(fieldValue)) {
                mEmployApplicationValue = GsonHelper.fromJson(fieldValue, ComponentEmployApplicationValue.class);
            } else {
                mEmployApplicationValue = GsonHelper.fromJson(fieldExtra, ComponentEmployApplicationValue.class);
            }

            initData();
        } catch (Exception e) {

        }

        return mRootView;
    }


    private void initView() {
        mTvProposer = mRootView.findViewById(R.id.tv_proposer);
        mTvDepartmentName = mRootView.findViewById(R.id.tv_department_name);
        mTvJobName = mRootView.findViewById(R.id.tv_job_name);
        mTvEntryTime = mRootView.findViewById(R.id.tv_entry_time);
        mTvApplyEntryTime = mRootView.findViewById(R.id.tv_apply_entry_time);
        mEditApplyEntryReason = mRootView.findViewById(R.id.edit_apply_entry_reason);
        mTvTextLimit = mRootView.findViewById(R.id.tv_text_limit);
    }

    private void initListener() {
        // The date view is the only click target; the reason field reports edits through the
        // watcher below.
        mTvApplyEntryTime.setOnClickListener(mildClickListener);
        mEditApplyEntryReason.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Posts on each change, including the setText in initData, then refreshes the
                // count, red at or above the limit, for example 500 of 500.
                EventBus.getDefault().post(new FormInputUpdateEvent());
                mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, editable.length(), mInputTextLimit));
                mTvTextLimit.setTextColor(editable.length() >= mInputTextLimit ? ContextCompat.getColor(mContext, R.color.sdk_color_red) : Color.parseColor("#B2B2B2"));
            }
        });

    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            if (v.getId() == R.id.tv_apply_entry_time) {
                //申请转正时间
                mTvApplyEntryTime.requestFocus();
                // Hides the keyboard for the tapped view before the picker dialog opens.
                SoftInputUtils.hideSoftInputFromWindow(v);
                showDayPickerView();
            }
        }
    };


    /**
     * 申请转正时间
     */
    private void showDayPickerView() {
        PickerDialog pickerDialog = new PickerDialog(mContext);

        // Same fifty-year span, 1,576,800,000,000 ms; the 1000L literal keeps the product out of
        // int overflow.
        long maxTime = System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365 * 50;//最大+50年的时间
        pickerDialog.setPanelFragmentBuilder(OADatePicker.newBuilder(minTime, maxTime, mTimeMillis, "申请转正日期"));
        pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(long timeMillis) {
                // The picked time is kept as the next initial selection.
                mTimeMillis = timeMillis;
                mTvApplyEntryTime.setText(DateUtils.getYearMonthDay(mTimeMillis));
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        pickerDialog.show(mContext);
    }


    private void initData() {

        String applierName = mEmployApplicationValue.getApplierName() == null ? "" : mEmployApplicationValue.getApplierName();
        String applierDepartment = TextUtils.isEmpty(mEmployApplicationValue.getApplierDepartment()) ? mContext.getString(R.string.none) : mEmployApplicationValue.getApplierDepartment();
        String applierJobPosition = TextUtils.isEmpty(mEmployApplicationValue.getApplierJobPosition()) ? mContext.getString(R.string.none) : mEmployApplicationValue.getApplierJobPosition();
        String checkInTime = mEmployApplicationValue.getCheckInTime() == null ? "" : mEmployApplicationValue.getCheckInTime();
        // Entry date text is parsed for the picker's lower bound; when DateUtils returns null,
        // minTime below falls back to 0.
        Date date = DateUtils.changeStringToDate(checkInTime);
        String employmentTime = mEmployApplicationValue.getEmploymentTime() == null ? "" : mEmployApplicationValue.getEmploymentTime();
        String employmentReason = mEmployApplicationValue.getEmploymentReason() == null ? "" : mEmployApplicationValue.getEmploymentReason();

        minTime = date == null ? 0 : date.getTime();

        mTvProposer.setText(applierName);
        mTvDepartmentName.setText(applierDepartment);
        mTvJobName.setText(applierJobPosition);
        mTvEntryTime.setText(checkInTime);

        mTvApplyEntryTime.setText(employmentTime);
        mEditApplyEntryReason.setText(employmentReason);

        // The counter is hidden only for a limit of zero or less, or of Integer.MAX_VALUE.
        if (mInputTextLimit < Integer.MAX_VALUE && mInputTextLimit > 0) {
            mTvTextLimit.setVisibility(View.VISIBLE);
            mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, mEditApplyEntryReason.getText().toString().length(), mInputTextLimit));
            ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(mContext, mEditApplyEntryReason, mInputTextLimit, "");
        } else {
            mTvTextLimit.setVisibility(View.GONE);
        }

        // Lets form listeners see the state once all views are bound.
        EventBus.getDefault().post(new FormInputUpdateEvent());

    }

    @Override
    public CheckResult checkInput(boolean isSubmit) {
        // Date is checked before reason, both trimmed; the first blank one returns a failed result
        // with its message, otherwise the base check runs.
        String employmentTime = mTvApplyEntryTime.getText().toString().trim();
        String employmentReason = mEditApplyEntryReason.getText().toString().trim();


        if(TextUtils.isEmpty(employmentTime)){
            return new CheckResult(true,false,"申请转正日期必填");
        }

        if (TextUtils.isEmpty(employmentReason)) {
            return new CheckResult(true, false, "申请转正理由必填");
        }

        return super.checkInput(isSubmit);
    }

    @Override
    public boolean isInputEmpty() {
        boolean employmentTime = TextUtils.isEmpty(mTvApplyEntryTime.getText().toString().trim());
        boolean employmentReason = TextUtils.isEmpty(mEditApplyEntryReason.getText().toString().trim());

        // True only if both trimmed fields are blank.
        return employmentTime && employmentReason;
    }


    @Override
    public GeneralFormFieldDTO getInput() {

        // The value is null here when createView's parse produced nothing; a fresh object then
        // carries only the date and reason.
        if (mEmployApplicationValue == null) {
            mEmployApplicationValue = new ComponentEmployApplicationValue();
        }

        mEmployApplicationValue.setEmploymentTime(mTvApplyEntryTime.getText().toString().trim());
        mEmployApplicationValue.setEmploymentReason(mEditApplyEntryReason.getText().toString().trim());
        // Replaces fieldValue, which createView reads before fieldExtra.
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mEmployApplicationValue));

        return mFormFieldDTO;
    }


    public static String formatTime(int time) {
        // 7 gives "07", and 10 gives "10".
        return time > 9 ? "" + time : "0" + time;
    }

    private void parseArgument() {

    }

    @Override
    public int getTitleViewWidth() {
        // Uses the base width without measuring a title view.
        return super.getTitleViewWidth();
    }
}
