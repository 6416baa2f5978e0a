/*
 * Builds the resignation application field of a form. It shows the applicant's name, department
 * and job from the field's JSON value, and lets the user pick a leave date, pick a reason from a
 * server-supplied list and type a remark. createView inflates the layout, binds views and
 * listeners, and parses the value. It then calls initData, which fills the views and sends the
 * category request whose reply fills mList for the reason picker. Every edit posts a
 * FormInputUpdateEvent on the default EventBus, and checkInput, isInputEmpty and getInput all read
 * the current view text, with getInput writing the edited fields back into the same value object
 * as JSON.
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
import com.taltevo.android.oa.approval.rest.ListArchivesDismissCategoriesRequest;
import com.taltevo.android.oa.base.picker.form.OADatePicker;
import com.taltevo.android.oa.base.picker.form.PickerDialog;
import com.taltevo.android.oa.base.picker.form.SingleChoosePicker;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.ValidatorUtil;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.archives.ListDismissCategoriesResponse;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentDismissApplicationValue;
import com.taltevo.officeauto.rest.officeauto.archives.ArchivesListArchivesDismissCategoriesRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 离职申请
 */
public class DimissionInputView extends BaseComponent {

    private View mRootView;

    //申请人
    private TextView mTvProposer;
    //所在部门
    private TextView mTvDepartmentName;
    //岗位
    private TextView mTvJobName;
    //申请离职时间title
    private TextView mTvApplyDimissionTimeTitle;
    //申请离职时间
    private TextView mTvApplyDimissionTime;
    //离职原因
    private TextView mTvDimissionReason;
    //备注
    private EditText mEditDimissionReasonRemark;
    //备注文本限制
    private TextView mTvTextLimit;

    /**
     * Maximum remark length; at 500 the counter is shown, and it turns red once the remark reaches
     * 500 characters.
     */
    private int mInputTextLimit = 500;

    /**
     * Parsed field value; it keeps the applicant fields as read so getInput sends them back
     * unchanged alongside the three edited ones.
     */
    private ComponentDismissApplicationValue mDismissionApplicationValue;

    private Calendar calendar = Calendar.getInstance();

    /**
     * Earliest selectable leave date, set to the current time in initData, so the picker offers no
     * date before the moment the view was bound.
     */
    private long mMinTime;
    /**
     * Initial selection for the date picker; it starts at construction time and is replaced by
     * each picked date, while the saved date text is never parsed into it.
     */
    private long mTimeMillis = System.currentTimeMillis();


    /**
     * Index of the last chosen reason, handed back to the picker when it reopens; starts at 0.
     */
    private int selectPosition;
    /**
     * Reason names from the category request; null until a reply with a non-null list arrives, and
     * replaced by each such reply.
     */
    private List<String> mList;




    public DimissionInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO formFieldDTO) {
        super(context, formLayoutController, formFieldDTO);
    }

    @Override
    public View createView() {
        // The layout is inflated before the value is parsed, so the views exist even when parsing
        // fails.
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_dimission, null, false);
        parseArgument();
        initView();
        initListener();

        try {

            // A non-empty fieldValue, such as the JSON written by getInput, is read in preference
            // to fieldExtra; fieldExtra is used only when fieldValue is null or empty.
            String fieldValue = mFormFieldDTO.getFieldValue();
            String fieldExtra = mFormFieldDTO.getFieldExtra();

            if (!TextUtils.isEmpty(fieldValue)) {
                mDismissionApplicationValue = GsonHelper.fromJson(fieldValue, ComponentDismissApplicationValue.class);
            } else {
                mDismissionApplicationValue = GsonHelper.fromJson(fieldExtra, ComponentDismissApplicationValue.class);
            }

        } catch (Exception e) {

        }

        // An empty or unparsable value falls back to a blank object, so the fields still bind and
        // the category request is still sent.
        if (mDismissionApplicationValue == null) {
            mDismissionApplicationValue = new ComponentDismissApplicationValue();
        }
        // initData needs both the bound views and a non-null value object, so it runs after
        // parsing and the null fallback.
        initData();

        return mRootView;
    }


    private void initView() {
        mTvProposer = mRootView.findViewById(R.id.tv_proposer);
        mTvDepartmentName = mRootView.findViewById(R.id.tv_department_name);
        mTvJobName = mRootView.findViewById(R.id.tv_job_name);

        mTvApplyDimissionTimeTitle = mRootView.findViewById(R.id.tv_apply_dimission_time_title);
        mTvApplyDimissionTime = mRootView.findViewById(R.id.tv_apply_dimission_time);

        mTvDimissionReason = mRootView.findViewById(R.id.tv_dimission_reason);
        mEditDimissionReasonRemark = mRootView.findViewById(R.id.edit_dimission_reason_remark);
        mTvTextLimit = mRootView.findViewById(R.id.tv_text_limit);


    }

    private void initListener() {
        // Both pickers share one MildClickListener and are told apart by view id.
        mTvApplyDimissionTime.setOnClickListener(mildClickListener);
        mTvDimissionReason.setOnClickListener(mildClickListener);

        mEditDimissionReasonRemark.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Posts on every change, including the setText call in initData, because this
                // watcher is added before initData runs.
                EventBus.getDefault().post(new FormInputUpdateEvent());
                mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, editable.length(), mInputTextLimit));
                // Red at or above the limit, for example 500 of 500, and gray below it, for
                // example 499 of 500.
                mTvTextLimit.setTextColor(editable.length() >= mInputTextLimit ? ContextCompat.getColor(mContext, R.color.sdk_color_red) : Color.parseColor("#B2B2B2"));
            }
        });

    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {

            // Focus moves to the tapped view and the keyboard is hidden before the picker dialog
            // opens.
            if (v.getId() == R.id.tv_apply_dimission_time) {
                //申请离职时间
                mTvApplyDimissionTime.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mTvApplyDimissionTime);
                showDayPickerView();
            } else if (v.getId() == R.id.tv_dimission_reason) {
                //离职原因
                mTvDimissionReason.requestFocus();
                SoftInputUtils.hideSoftInputFromWindow(mTvDimissionReason);
                showDimissionReasonPicker();
            }
        }
    };


    /**
     * 离职原因-单选器
     */
    private void showDimissionReasonPicker() {
        PickerDialog pickerDialog = new PickerDialog(mContext);

        // mList may still be null here if the category reply has not arrived; selectPosition
        // passes the previous choice to the picker.
        pickerDialog.setPanelFragmentBuilder(SingleChoosePicker.newBuilder(mList, selectPosition));
        pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(int position) {
                // The index is stored even when the guard below rejects it.
                selectPosition = position;
                // Only an index inside the current list updates the text; a null entry is shown as
                // an empty string.
                if (mList != null && mList.size() > position) {
                    String dimissionReason = mList.get(position);
                    mTvDimissionReason.setText(dimissionReason == null ? "" : dimissionReason);
                    EventBus.getDefault().post(new FormInputUpdateEvent());

                }
            }
        });
        pickerDialog.show(mContext);
    }


    /**
     * 离职时间-选择框
     */
    private void showDayPickerView() {
        PickerDialog pickerDialog = new PickerDialog(mContext);

        // 50 years of 365-day years in milliseconds: 1000*60*60*24*365*50 = 1,576,800,000,000; the
        // 1000L literal keeps the product in long arithmetic, which would overflow an int.
        long maxTime = System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 365 * 50;//最大+50年的时间
        pickerDialog.setPanelFragmentBuilder(OADatePicker.newBuilder(mMinTime, maxTime, mTimeMillis, "申请离职日期"));
        pickerDialog.setOnCallBackListener(new PickerDialog.SimpleCallbackListener() {
            @Override
            public void onClick(long timeMillis) {
                // The picked time becomes the next initial selection, and the view shows it
                // through DateUtils' year-month-day formatting.
                mTimeMillis = timeMillis;
                mTvApplyDimissionTime.setText(DateUtils.getYearMonthDay(mTimeMillis));
                EventBus.getDefault().post(new FormInputUpdateEvent());
            }
        });
        pickerDialog.show(mContext);
    }









    private void initData() {

        // A missing name shows as empty text, while a missing or empty department or job shows the
        // none string resource.
        String applierName = mDismissionApplicationValue.getApplierName() == null ? "" : mDismissionApplicationValue.getApplierName();
        String applierDepartment = TextUtils.isEmpty(mDismissionApplicationValue.getApplierDepartment()) ? mContext.getString(R.string.none) : mDismissionApplicationValue.getApplierDepartment();
        String applierJobPosition = TextUtils.isEmpty(mDismissionApplicationValue.getApplierJobPosition()) ? mContext.getString(R.string.none) : mDismissionApplicationValue.getApplierJobPosition();

        String dismissTime = mDismissionApplicationValue.getDismissTime() == null ? "" : mDismissionApplicationValue.getDismissTime();
        String dimissionReason = mDismissionApplicationValue.getDismissReason() == null ? "" : mDismissionApplicationValue.getDismissReason();
        String dismissRemark = mDismissionApplicationValue.getDismissRemark() == null ? "" : mDismissionApplicationValue.getDismissRemark();

         mMinTime = System.currentTimeMillis();

        mTvProposer.setText(applierName);
        mTvDepartmentName.setText(applierDepartment);
        mTvJobName.setText(applierJobPosition);

        mTvApplyDimissionTime.setText(dismissTime);
        mTvDimissionReason.setText(dimissionReason);

        mEditDimissionReasonRemark.setText(dismissRemark);



        // The counter is hidden only for a limit of zero or less, or of Integer.MAX_VALUE; 500
        // passes, so the counter is shown and the same limit is handed to ValidatorUtil for the
        // remark field.
        if (mInputTextLimit < Integer.MAX_VALUE && mInputTextLimit > 0) {
            mTvTextLimit.setVisibility(View.VISIBLE);
            mTvTextLimit.setText(mContext.getString(R.string.form_count_limit, mEditDimissionReasonRemark.getText().toString().length(), mInputTextLimit));
            ValidatorUtil.lengthFilterIgnoreChineseOrEnglish(mContext, mEditDimissionReasonRemark, mInputTextLimit, "");
        } else {
            mTvTextLimit.setVisibility(View.GONE);
        }

        //查询列表
        listArchivesDismissCategoriesRequest();

        // Final post lets form listeners see the state once all views are bound.
        EventBus.getDefault().post(new FormInputUpdateEvent());

    }


    private void listArchivesDismissCategoriesRequest() {
        // A new request is sent on each initData call, and only a successful reply changes mList.
        ListArchivesDismissCategoriesRequest request = new ListArchivesDismissCategoriesRequest(mContext);
        request.setRestCallback(new RestCallback(){

            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {

                if (response instanceof ArchivesListArchivesDismissCategoriesRestResponse) {
                    ArchivesListArchivesDismissCategoriesRestResponse res = (ArchivesListArchivesDismissCategoriesRestResponse) response;
                    ListDismissCategoriesResponse listDismissCategoriesResponse = res.getResponse();
                    // A reply without a body or without reasons leaves mList as it was.
                    if (listDismissCategoriesResponse != null && null != listDismissCategoriesResponse.getReasons()) {
                        mList = listDismissCategoriesResponse.getReasons();
                    }
                }

                return true;
            }

            // Errors are not shown to the user, and mList keeps its previous contents.
            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {

                return true;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

            }
        });
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public CheckResult checkInput(boolean isSubmit) {
        // Fields are checked in the order date, reason, remark after trimming, so whitespace-only
        // input counts as blank. The first blank field returns a failed result with its message,
        // and only when all three are filled does the base class check run.
        String dismissTime = mTvApplyDimissionTime.getText().toString().trim();
        String dismissReason = mTvDimissionReason.getText().toString().trim();
        String dismissRemark = mEditDimissionReasonRemark.getText().toString().trim();

//    判空提示
        if(TextUtils.isEmpty(dismissTime)){
            return new CheckResult(true,false,"申请离职日期必填");
        }

        if (TextUtils.isEmpty(dismissReason)) {
            return new CheckResult(true, false, "离职原因正必填");
        }

        if (TextUtils.isEmpty(dismissRemark)) {
            return new CheckResult(true, false, "离职原因备注必填");
        }


        return super.checkInput(isSubmit);
    }

    /**
     * 表单提交
     */
    @Override
    public GeneralFormFieldDTO getInput() {

        // If createView has not run the value is still null, so a fresh object is built and only
        // the three edited fields are sent.
        if (mDismissionApplicationValue == null) {
            mDismissionApplicationValue = new ComponentDismissApplicationValue();
        }

        // Only the three edited fields are overwritten; applicant fields stay as parsed.
        mDismissionApplicationValue.setDismissTime(mTvApplyDimissionTime.getText().toString().trim());
        mDismissionApplicationValue.setDismissReason(mTvDimissionReason.getText().toString().trim());
        mDismissionApplicationValue.setDismissRemark(mEditDimissionReasonRemark.getText().toString().trim());
        // The JSON replaces fieldValue, which a later createView on the same DTO reads before
        // fieldExtra.
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mDismissionApplicationValue));

        return mFormFieldDTO;
    }

    @Override
    public boolean isInputEmpty() {
        boolean dismissTime = TextUtils.isEmpty(mTvApplyDimissionTime.getText().toString().trim());
        boolean dismissReason = TextUtils.isEmpty(mTvDimissionReason.getText().toString().trim());
        boolean dismissRemark = TextUtils.isEmpty(mEditDimissionReasonRemark.getText().toString().trim());

        // True only when all three trimmed fields are blank; one filled field makes it false.
        return dismissTime && dismissReason && dismissRemark;
    }

    public static String formatTime(int time) {
        // Pads one-digit values with a zero: 7 gives "07", and 12 gives "12".
        return time > 9 ? "" + time : "0" + time;
    }

    private void parseArgument() {

    }

    @Override
    public int getTitleViewWidth() {
        if (mTvApplyDimissionTimeTitle != null) {
            // Measuring with UNSPECIFIED lets the title take its natural width, which is returned.
            int specSize = View.MeasureSpec.UNSPECIFIED;
            mTvApplyDimissionTimeTitle.measure(specSize, specSize);
            return mTvApplyDimissionTimeTitle.getMeasuredWidth();
        }

        // Before createView has bound the title view it is null, and the base width is used.
        return super.getTitleViewWidth();
    }
}
