/*
 * Displays a read-only attendance exception in a form: the date of the abnormal punch and a text
 * naming the punch. The data comes from the field's saved JSON value if it carries an item.
 * Otherwise it is built from the JSON in mBusinessData, using the punch type, query date, rule
 * time and interval number. getInput reads the two texts back, adds the interval number and punch
 * type code, and stores the result as JSON in the field. isInputEmpty always reports empty.
 */
package com.taltevo.android.modual.form.component.editor.custom.oa;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.oa.punch.bean.PunchAbnormalParameter;
import com.taltevo.android.oa.punch.bean.PunchFormV2Parameter;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentAbnormalPunchValue;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 考勤异常
 */
public class PunchAbnormalInputView extends BaseComponent {
    /**
     * Formats the query time as year-month-day for the date view.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private View mRootView;
    private TextView mTvExceptionStatusDate;
    private TextView mTvExceptionClass;

    private int mPunchIntervalNo;//第几次打卡
    private PunchType mPunchType;
    private ComponentAbnormalPunchValue mAbnormalPunchVaue;

    public PunchAbnormalInputView(Context context, FormLayoutController formLayoutController, GeneralFormFieldDTO generalFormFieldDTO) {
        super(context, formLayoutController, generalFormFieldDTO);
    }

    @Override
    public View createView() {
        mRootView = mLayoutInflator.inflate(R.layout.form_component_input_punch_abnormal, null, false);
        initView();
        try {
            // A parse exception skips initData and leaves both views empty.
            mAbnormalPunchVaue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentAbnormalPunchValue.class);
            initData();
        } catch (Exception e) {
        }
        return mRootView;
    }

    private void initView() {
        mTvExceptionStatusDate = mRootView.findViewById(R.id.tv_exception_status_date);
        mTvExceptionClass = mRootView.findViewById(R.id.tv_exception_class);
    }

    private void initData() {
        // The business data fallback is used when there is no saved value or when the saved value
        // has no abnormal item.
        if (null == mAbnormalPunchVaue || null == mAbnormalPunchVaue.getAbnormalItem()) {
            if (!TextUtils.isEmpty(mBusinessData)) {
                PunchFormV2Parameter punchFormV2Parameter = null;
                try {
                    punchFormV2Parameter = GsonHelper.fromJson(mBusinessData, PunchFormV2Parameter.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Business data that cannot be parsed leaves the views empty and the punch type
                // null.
                if (null == punchFormV2Parameter) {
                    return;
                }
                PunchAbnormalParameter abnormalParameter = punchFormV2Parameter.getAbnormalParameter();
                // Missing numbers become 0. A query time of 0 formats as the epoch day, and a rule
                // time of 0 as the start of the day.
                Byte punchType = null == abnormalParameter.getPunchType() ? 0 : abnormalParameter.getPunchType();
                long queryDateTimes = null == abnormalParameter.getQueryDateTimes() ? 0 : abnormalParameter.getQueryDateTimes();
                long ruleTime = abnormalParameter.getRuleTime() == null ? 0 : abnormalParameter.getRuleTime();
                mPunchIntervalNo = abnormalParameter.getPunchIntervalNo() == null ? 0 : abnormalParameter.getPunchIntervalNo();

                mPunchType = PunchType.fromCode(punchType);
                mTvExceptionStatusDate.setText(DATE_FORMAT.format(new Date(queryDateTimes)));
                // Joins the punch type's string form with the rule time as hours and minutes,
                // separated by a space.
                String time = mPunchType.toString() + " " + PunchUtils.getPreHHMMByMillisecond(ruleTime);
                mTvExceptionClass.setText(time);
            }
        } else {
            // The saved path shows the stored date and item text as they are, with null replaced
            // by an empty string.
            String date = null == mAbnormalPunchVaue.getAbnormalDate() ? "" : mAbnormalPunchVaue.getAbnormalDate();
            String item = null == mAbnormalPunchVaue.getAbnormalItem() ? "" : mAbnormalPunchVaue.getAbnormalItem();
            mPunchIntervalNo = null == mAbnormalPunchVaue.getPunchIntervalNo() ? 0 : mAbnormalPunchVaue.getPunchIntervalNo();
            mPunchType = PunchType.fromCode(null == mAbnormalPunchVaue.getPunchType() ? 0 : mAbnormalPunchVaue.getPunchType());
            mTvExceptionStatusDate.setText(date);
            mTvExceptionClass.setText(item);
        }


    }

    @Override
    public int getTitleViewWidth() {
        return super.getTitleViewWidth();
    }

    @Override
    public void updateTitleViewWidth(int titleWidth) {
        super.updateTitleViewWidth(titleWidth);
    }

    @Override
    public boolean isInputEmpty() {
        // Always true, whatever the views show.
        return true;
    }

    @Override
    public GeneralFormFieldDTO getInput() {
        // The displayed texts are saved back, so the text from the fallback path becomes the
        // stored date and item.
        String date = mTvExceptionStatusDate.getText().toString();
        String item = mTvExceptionClass.getText().toString();
        if (null == mAbnormalPunchVaue) {
            mAbnormalPunchVaue = new ComponentAbnormalPunchValue();
        }
        mAbnormalPunchVaue.setAbnormalDate(date);
        mAbnormalPunchVaue.setAbnormalItem(item);
        mAbnormalPunchVaue.setPunchIntervalNo(mPunchIntervalNo);
        // The punch type is null only if initData never set it, in which case any stored type code
        // is left unchanged.
        if (null != mPunchType) {
            mAbnormalPunchVaue.setPunchType(mPunchType.getCode());
        }
        mFormFieldDTO.setFieldValue(GsonHelper.toJson(mAbnormalPunchVaue));
        return mFormFieldDTO;
    }
}
