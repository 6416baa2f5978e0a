/*
 * A form field whose text is filled from system date and time picker dialogs and handed to the
 * form as a JSON text value. getView inflates the layout once and makes a tap anywhere on the row
 * hide the keyboard and open the dialogs that timeType selects; DATE_TIME opens the date dialog
 * and then the time dialog. Every dialog starts at the moment stored in calendar when the field
 * was built. setText reads a JSON value into dto, and getString writes the current text back into
 * that same object. Drafts save and restore only the shown text, under a key hashed from the draft
 * name and tagName.
 */
package com.taltevo.android.editor;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.general_approval.PostApprovalFormTextValue;

import java.util.Calendar;

@Deprecated
public class EditNewDateTimePicker extends EditView implements TextWatcher {

    /**
     * DATE gives "yyyy-MM-dd", DATE_TIME gives "yyyy-MM-dd HH:mm" and TIME gives "HH:mm", each
     * part padded to two digits by formatTime.
     */
    public enum TimeType {
        DATE, DATE_TIME, TIME
    }

    private TextView mTvTitle;

    public String mTitle;
    public String mContent;
    public String mHint;

    private TextView mTvContent;

    private View mView;
    public boolean mIsRequire;

    private String tag;
    private String tagName;

    /**
     * The value last read by setText or built by getString; getString only replaces its text, so
     * its other fields carry over into the output.
     */
    private PostApprovalFormTextValue dto;

    private TimeType timeType;
    /**
     * Taken once in the constructor; the dialogs open at that moment, not at the time of the tap
     * or at the value already shown.
     */
    private Calendar calendar;

    public EditNewDateTimePicker(int id, String tag, String tagName, String title, String hint, String content,
                                 boolean isRequire) {
        // Defaults to picking both a date and a time.
        this(id, tag, tagName, title, hint, content, isRequire, TimeType.DATE_TIME);
    }

    public EditNewDateTimePicker(int id, String tag, String tagName, String title, String hint, String content, boolean isRequire,
                                 TimeType timeType) {
        super(tagName);
        calendar = Calendar.getInstance();
        id_2 = id;
        this.tag = tag;
        this.tagName = tagName;
        this.mTitle = title;
        this.mContent = content;
        this.mHint = hint;
        this.mIsRequire = isRequire;
        this.timeType = timeType;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {

        // The view is inflated once, so title, content and hint are only applied on the first
        // call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.topic_editer_new_date_time_picker, container, false);
            mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
            mTvContent = (TextView) mView.findViewById(R.id.tv_edit_text_content);

            mTvTitle.setText(mTitle);
            if (!TextUtils.isEmpty(mContent)) {
                mTvContent.setText(mContent);
            }

            if (!Utils.isNullString(mHint)) {
                mTvContent.setHint(mHint);
            }

            mView.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    // Moves focus to the content and closes any open soft keyboard before a dialog
                    // is shown.
                    mTvContent.requestFocus();

                    InputMethodManager imm = (InputMethodManager) mView.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null && imm.isActive()) {
                        imm.hideSoftInputFromWindow(mView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // timeType is read when the row is tapped, so a change through setTimeType
                    // affects the next tap.
                    switch (timeType) {
                        case DATE:
                            new DatePickerDialog(mView.getContext(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // DatePicker months count from 0, hence the +1: monthOfYear 2
                                    // with dayOfMonth 7 gives "-03-07".
                                    mTvContent.setText(year + "-" + formatTime(monthOfYear + 1) + "-"
                                            + formatTime(dayOfMonth));
                                }
                            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                                    .get(Calendar.DAY_OF_MONTH)).show();
                            break;
                        case DATE_TIME:
                            new DatePickerDialog(mView.getContext(), new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                    // The time dialog opens only if the date picker is still on
                                    // screen when the date is set.
                                    if (view.isShown()) {
                                        new TimePickerDialog(mView.getContext(), new TimePickerDialog.OnTimeSetListener() {

                                            @Override
                                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                                // Year, month and day come from the enclosing date
                                                // callback, so the text is written only once the
                                                // time is also chosen.
                                                mTvContent.setText(year + "-" + formatTime(monthOfYear + 1) + "-"
                                                        + formatTime(dayOfMonth) + " " + formatTime(hourOfDay) + ":"
                                                        + formatTime(minute));
                                            }
                                        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true)
                                                .show();
                                    }
                                }
                            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar
                                    .get(Calendar.DAY_OF_MONTH)).show();
                            break;
                        case TIME:
                            new TimePickerDialog(mView.getContext(), new TimePickerDialog.OnTimeSetListener() {

                                @Override
                                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                    mTvContent.setText(formatTime(hourOfDay) + ":" + formatTime(minute));
                                }
                            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
                            break;
                        default:
                            break;
                    }
                }
            });
            // Registers this object as the text watcher; the three watcher callbacks below have
            // empty bodies.
            mTvContent.addTextChangedListener(this);

            // The inherited visibility flag may have been set before inflation, so it is applied
            // here.
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);

        }
        return mView;
    }

    /**
     * Pads a single digit with a leading zero: 7 gives "07" and 12 stays "12".
     */
    public static String formatTime(int time) {
        return (time > 9 ? "" : "0") + time;
    }

    @Override
    public void setVisibility(boolean visible) {
        super.setVisibility(visible);
        if (mView != null) {
            mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public String getString() {

        // Before getView has run there is no text to read, so an empty string is returned instead
        // of JSON.
        if (mTvContent != null) {
            if (dto == null) {
                dto = new PostApprovalFormTextValue();
            }
            String text = mTvContent.getText().toString();
            dto.setText(text);
            return GsonHelper.toJson(dto);
        }
        return "";
    }

    @Override
    public boolean checkValid() {
        // The required check applies whatever the field's state, and fails when the trimmed text
        // is empty, showing a toast that names the title.
        if (mIsRequire && TextUtils.isEmpty(mTvContent.getText().toString().trim())) {
            ToastManager.showToastShort(TaltevoApp.getContext(), TaltevoApp.getContext().getString(R.string.form_required_format, mTvTitle.getText()));
            return false;
        }
        return true;
    }

    @Override
    public boolean isEmpty() {
        // A hidden field always counts as empty; a visible one only when it has no text.
        return mView.getVisibility() == View.VISIBLE ? Utils.isNullString(mTvContent.getText().toString()) : true;
    }

    public TextView getContentView() {
        return mTvContent;
    }

    @Override
    public void useDraft(String draftName, SparseArray<String> draftWrapper) {
        if (mTvContent != null && this.tagName != null) {
            // The draft key is the hashCode of draftName joined with tagName, the same key
            // saveDraft writes.
            mTvContent.setText(draftWrapper.get((draftName + this.tagName).hashCode()));
        }
    }

    @Override
    public void saveDraft(String draftName, SparseArray<String> draftWrapper) {
        if (mTvContent != null && this.tagName != null) {
            draftWrapper.put((draftName + this.tagName).hashCode(), mTvContent.getText().toString());
        }
    }

    public String getTag() {
        return tag;
    }

    public void setText(String content) {
        if (content == null || mTvContent == null) {
            return;
        }
        // content must be JSON for a text value; a null parse result is replaced by an empty
        // object, and a null text is shown as "".
        dto = GsonHelper.newGson().fromJson(content, PostApprovalFormTextValue.class);
        if (dto == null) {
            dto = new PostApprovalFormTextValue();
        }
        String value = dto.getText() == null ? "" : dto.getText();
        mTvContent.setText(value);
    }

    /**
     * Text changes trigger no work here.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public TimeType getTimeType() {
        return timeType;
    }

    public void setTimeType(TimeType timeType) {
        this.timeType = timeType;
    }

    public void setRequire(boolean mIsRequire) {
        this.mIsRequire = mIsRequire;
    }

    @Override
    public int getTitleSize() {
        return mTvTitle.getText().toString().trim().length();
    }

    @Override
    public void setTitleSize(int size) {
        // Limits the title to size ems and cuts longer text with an ellipsis at its end.
        mTvTitle.setMaxEms(size);
        mTvTitle.setEllipsize(TextUtils.TruncateAt.END);
    }
}
