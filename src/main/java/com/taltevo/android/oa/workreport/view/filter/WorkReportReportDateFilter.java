/*
 * Holds a start and an end WorkReportDate, each mirrored on its own tag by setStartDate or
 * setEndDate, which are the only methods that write both the field and the text. The constructor
 * calls setFilterEnable(false), and tag clicks reach the listeners only while isFilterEnable() is
 * true, so the caller must enable the section before the pickers can open. Each listener gets just
 * the clicked view; the caller has to choose the date and pass it back through the setter.
 * getValues and setValues round-trip the two dates as JSON under KEY_START and KEY_END.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Filter section of the submit period: a start and an end field, each opening the caller's
 * picker; the chosen periods go out as JSON under "workreport_report_date_start" and
 * "workreport_report_date_end".
 */
public class WorkReportReportDateFilter extends BaseFilter {

    public static final String KEY_START = "workreport_report_date_start";
    public static final String KEY_END = "workreport_report_date_end";

    public interface OnWorkReportStartDateClickListener {
        void onClick(View view);
    }

    public interface OnWorkReportEndDateClickListener {
        void onClick(View view);
    }

    private final TextView mTvStart;
    private final TextView mTvEnd;
    private WorkReportDate mStartDate;
    private WorkReportDate mEndDate;
    private OnWorkReportStartDateClickListener mStartListener;
    private OnWorkReportEndDateClickListener mEndListener;

    public WorkReportReportDateFilter(Context context) {
        super(context, context.getString(R.string.oa_report_filter_date));
        // Both tags sit side by side in one horizontal row, which is added as the section's single
        // content view.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        mTvStart = FilterTags.newTag(context, context.getString(R.string.oa_report_filter_start_date));
        mTvEnd = FilterTags.newTag(context, context.getString(R.string.oa_report_filter_end_date));
        row.addView(mTvStart);
        row.addView(mTvEnd);
        addContent(row);
        mTvStart.setOnClickListener(v -> {
            // The enabled check runs at click time, so a later setFilterEnable call takes effect
            // without rewiring the listeners.
            if (isFilterEnable() && mStartListener != null) mStartListener.onClick(v);
        });
        mTvEnd.setOnClickListener(v -> {
            if (isFilterEnable() && mEndListener != null) mEndListener.onClick(v);
        });
        setFilterEnable(false);
    }

    public void setOnWorkReportStartDateClickListener(OnWorkReportStartDateClickListener listener) {
        mStartListener = listener;
    }

    public void setOnWorkReportEndDateClickListener(OnWorkReportEndDateClickListener listener) {
        mEndListener = listener;
    }

    public WorkReportDate getStartDate() {
        return mStartDate;
    }

    public void setStartDate(WorkReportDate startDate) {
        mStartDate = startDate;
        // Null brings back the placeholder text and clears the selected look; a date shows its own
        // text and looks selected.
        mTvStart.setText(startDate == null ? mContext.getString(R.string.oa_report_filter_start_date) : startDate.getText());
        mTvStart.setSelected(startDate != null);
    }

    public WorkReportDate getEndDate() {
        return mEndDate;
    }

    public void setEndDate(WorkReportDate endDate) {
        mEndDate = endDate;
        mTvEnd.setText(endDate == null ? mContext.getString(R.string.oa_report_filter_end_date) : endDate.getText());
        mTvEnd.setSelected(endDate != null);
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // Each end is put only when it is set, so a half-filled range sends just one of the two
        // keys.
        if (mStartDate != null) {
            values.put(KEY_START, GsonHelper.toJson(mStartDate));
        }
        if (mEndDate != null) {
            values.put(KEY_END, GsonHelper.toJson(mEndDate));
        }
        return values;
    }

    @Override
    public void setValues(ContentValues values) {
        // A null map leaves both dates exactly as they were.
        if (values == null) {
            return;
        }
        // A missing key leaves that date unchanged, unlike reset; a present key goes through the
        // setter so the tag stays in step with the field.
        if (values.containsKey(KEY_START)) {
            setStartDate(GsonHelper.fromJson(values.getAsString(KEY_START), WorkReportDate.class));
        }
        if (values.containsKey(KEY_END)) {
            setEndDate(GsonHelper.fromJson(values.getAsString(KEY_END), WorkReportDate.class));
        }
    }

    @Override
    public void reset() {
        // The setters are used instead of assigning the fields, so both tags also return to their
        // placeholders.
        setStartDate(null);
        setEndDate(null);
    }

    /**
     * A chosen period: the text shown, its first moment (time) and its last moment (lastTime).
     */
    public static class WorkReportDate {
        private String text;
        private long time;
        private long lastTime;

        public WorkReportDate(String text, long time, long lastTime) {
            this.text = text;
            this.time = time;
            this.lastTime = lastTime;
        }

        public String getText() {
            return text;
        }

        public long getTime() {
            return time;
        }

        public long getLastTime() {
            return lastTime;
        }
    }
}
