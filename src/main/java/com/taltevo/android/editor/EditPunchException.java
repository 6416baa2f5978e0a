/*
 * Displays a read-only record of one abnormal clock-in: its date, the punch type label and the
 * rule time. Callers set the date, rule time, punch type and interval number through the setters
 * and then call getView, which formats them into the layout once. Setters called after that do not
 * refresh the view. getString rebuilds a ComponentAbnormalPunchValue from the displayed text plus
 * the stored type and interval number, and returns it as JSON. Validation always passes, and
 * drafts and setText do nothing, so values come only from the setters.
 */
package com.taltevo.android.editor;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.utils.PunchUtils;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentAbnormalPunchValue;
import com.taltevo.officeauto.rest.techpark.punch.PunchType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <p>异常打卡编辑控件.</p>
 */
@Deprecated
public class EditPunchException extends EditView {

    public static final String KEY_PUNCH_EXCEPTION_DATE = "punch_exception_date";
    public static final String KEY_PUNCH_RULE_TIME = "punch_rule_time";
    public static final String KEY_PUNCH_TYPE = "punch_type";
    public static final String KEY_PUNCH_INTERVAL_NO = "punch_interval_no";
    /**
     * Static and shared by every instance; dates are rendered in the device's default time zone.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private String tag;

    /**
     * Epoch milliseconds; stays 0 until setExceptionDate is called.
     */
    private long mExceptionDate;
    private long mPunchRuleTime;
    private int mPunchIntervalNo;
    private PunchType mPunchType;

    private ComponentAbnormalPunchValue dto;
    private ViewGroup mView;

    private LinearLayout mLlExceptionDate;
    private TextView mTvExceptionStatusTitle;
    private TextView mTvExceptionStatusIsImportant;
    private TextView mTvExceptionStatusDate;

    private LinearLayout mLlExceptionInterval;
    private TextView mTvExceptionIntervalTitle;
    private TextView mTvExceptionIntervalIsImportant;
    private TextView mTvExceptionIntervalPunchType;
    private TextView mTvExceptionIntervalPunchRuleTime;

    public EditPunchException(String tag, String title) {
        super(title);
        this.tag = tag;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        if(mView == null) {
            mView = (ViewGroup) inflater.inflate(R.layout.topic_editer_punch_exception, container, false);
            mLlExceptionDate = (LinearLayout) mView.findViewById(R.id.linear_exception_date);
            mTvExceptionStatusTitle = (TextView) mView.findViewById(R.id.tv_exception_status_title);
            mTvExceptionStatusIsImportant = (TextView) mView.findViewById(R.id.tv_exception_status_is_important);
            mTvExceptionStatusDate = (TextView) mView.findViewById(R.id.tv_exception_status_date);
            mLlExceptionInterval = (LinearLayout) mView.findViewById(R.id.linear_exception_interval);
            mTvExceptionIntervalTitle = (TextView) mView.findViewById(R.id.tv_exception_interval_title);
            mTvExceptionIntervalIsImportant = (TextView) mView.findViewById(R.id.tv_exception_interval_is_important);
            mTvExceptionIntervalPunchType = (TextView) mView.findViewById(R.id.tv_exception_interval_punch_type);
            mTvExceptionIntervalPunchRuleTime = (TextView) mView.findViewById(R.id.tv_exception_interval_punch_rule_time);

            // Values are read once here, so the setters must run before the first getView.
            mTvExceptionStatusDate.setText(DATE_FORMAT.format(new Date(mExceptionDate)));
            mTvExceptionIntervalPunchType.setText(getPunchTypeString(mPunchType));
            mTvExceptionIntervalPunchRuleTime.setText(PunchUtils.getPreHHMMByMillisecond(mPunchRuleTime));
        }
        return mView;
    }

    /**
     * Maps ON_DUTY and OFF_DUTY to fixed labels; null or any other type gives an empty string.
     */
    private String getPunchTypeString(PunchType punchType) {
        String typeString = "";
        if(punchType != null) {
            switch (punchType) {
                case ON_DUTY:
                    typeString = "\u4e0a\u73ed";
                    break;
                case OFF_DUTY:
                    typeString = "\u4e0b\u73ed";
                    break;
                default:
                    break;
            }
        }
        return typeString;
    }

    @Override
    public String getString() {
        // Builds a fresh DTO on each call. The abnormal item joins the shown type label and the
        // rule time with one space. Text comes from views made by getView, and getCode needs a
        // non-null type, so getView and setPunchType must come first.
        dto = new ComponentAbnormalPunchValue();
        dto.setAbnormalDate(mTvExceptionStatusDate.getText().toString());
        dto.setAbnormalItem(mTvExceptionIntervalPunchType.getText().toString() + " " + mTvExceptionIntervalPunchRuleTime.getText().toString());
        dto.setPunchIntervalNo(mPunchIntervalNo);
        dto.setPunchType(mPunchType.getCode());
        return GsonHelper.toJson(dto);
    }

    public String getTag() {
        return tag;
    }

    @Override
    public boolean checkValid() {
        return true;
    }

    @Override
    public void saveDraft(String key, SparseArray<String> draft) {

    }

    @Override
    public void useDraft(String key, SparseArray<String> draft) {

    }

    public void setText(String json) {
    }

    @Override
    public int getTitleSize() {
        // Returns the longer of the two trimmed titles, e.g. lengths 4 and 6 give 6; zero if both
        // are empty.
        int lenWeek = mTvExceptionStatusTitle.getText().toString().trim().length();
        int lenInterval = mTvExceptionIntervalTitle.getText().toString().trim().length();
        int len = 0;
        if(lenWeek > len) len = lenWeek;
        if(lenInterval > len) len = lenInterval;
        return len;
    }

    @Override
    public void setTitleSize(int size) {
        // Both titles get the same width cap and end ellipsis.
        mTvExceptionStatusTitle.setMaxEms(size);
        mTvExceptionStatusTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTvExceptionIntervalTitle.setMaxEms(size);
        mTvExceptionIntervalTitle.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setExceptionDate(long exceptionDate) {
        mExceptionDate = exceptionDate;
    }

    public void setPunchRuleTime(long punchRuleTime) {
        mPunchRuleTime = punchRuleTime;
    }

    public void setPunchType(PunchType punchType) {
        mPunchType = punchType;
    }

    public void setPunchIntervalNo(int punchIntervalNo) {
        mPunchIntervalNo = punchIntervalNo;
    }
}
