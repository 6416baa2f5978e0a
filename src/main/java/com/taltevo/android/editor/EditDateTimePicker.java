/*
 * Shows a titled date-and-time field that opens a minute-precision picker when its text or its
 * button is tapped, and keeps the chosen moment in one Calendar. getView inflates the layout once
 * and wires both views to the same click listener. The confirm callback writes the picked time
 * into the calendar, the text and any registered change listener. The calendar also carries the
 * value into and out of drafts, keyed by the hash of tag plus tagName, and getDateAndTimeInMilles
 * reads it back. getView must run before setTitle, setContent or getString, because those methods
 * touch views that getView creates.
 */
package com.taltevo.android.editor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialog;
import com.taltevo.android.sdk.widget.dialog.timepicker.TimePickerDialogCallback;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class EditDateTimePicker extends EditView {

    private Context mContext;

    public TextView mTvContent;
    public ImageButton mIbButton;
    public String mTitle;
    public String mHint;
    public Drawable mDrawable;
    private View view;
    /**
     * Chooses which of the two dividers getView shows: true makes the margined one visible, false
     * the one without.
     */
    private boolean hasMargin = false;

    /**
     * Stays null until the picker is first opened or a draft holding a time is applied;
     * getDateAndTimeInMilles falls back to the current time while it is null.
     */
    public Calendar mCalendar; //当前值
    /**
     * Formats to the minute, so the field text never shows seconds; the same instance serves
     * picker confirms and drafts.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public EditDateTimePicker(int id, String tagName, Context context, String title, String hint, Drawable drawable, boolean hasMargin) {
        super(tagName);
        mContext = context;
        mTitle = title;
        mHint = hint;
        mDrawable = drawable;
        this.hasMargin = hasMargin;
    }

    /**
     * Serves taps on both the content text and the button; a view with any other id is ignored.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            int id = v.getId();
            if (id == R.id.editer_date_time_picker_content || id == R.id.editer_date_time_picker_button) {
                if (mContext != null) {
                    // Creating the calendar here lets the picker open at the current time when
                    // nothing has been chosen; the confirm callback then writes into this same
                    // instance.
                    if (mCalendar == null) {
                        mCalendar = Calendar.getInstance();
                    }
                    TimePickerDialog dialog = new TimePickerDialog(mContext, TimePickerDialog.PickerType.YYYY_MM_DD_HH_MM);
                    dialog.setTimePickerDialogCallback(new TimePickerDialogCallback() {
                        @Override
                        public void onConfirm(String tag, long timeMillis) {
                            // A rejected past time leaves mCalendar and the text at their old value.
                            //期限判断
                            if (System.currentTimeMillis() > timeMillis) {
                                ToastManager.show(view.getContext(), mContext.getString(R.string.post_deadline_must_later_current));
                                return;
                            } else {
                                // The text is rendered from the calendar, so the field and the
                                // calendar agree, and any error shown on the text view is cleared.
                                mCalendar.setTimeInMillis(timeMillis);
                                mTvContent.setText(mDateFormat.format(mCalendar.getTime()));
                                mTvContent.setError(null);
                                if (mChangeListener != null) {
                                    mChangeListener.onDateValueChange(mCalendar.getTimeInMillis());
                                }
                            }
                        }

                        @Override
                        public void onClear() {
                        }
                    });
                    // The picker opens at the stored time, or at the moment the calendar was
                    // created above.
                    dialog.setInitialPickerTime(mCalendar.getTimeInMillis());
                    // mContext must be an Activity, since it is cast for show; showClear(false)
                    // comes after show, so the dialog offers no clear action.
                    dialog.show((Activity) mContext);
                    dialog.showClear(false);
                }
            }
        }
    };

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container) {
        // Inflates and binds only on the first call; later calls return the same view, with its
        // text and listeners intact.
        if (view == null) {
            view = inflater.inflate(R.layout.topic_editer_date_time_picker, container, false);

            mTvTitle = (TextView) view.findViewById(R.id.editer_date_time_picker_title);
            mTvContent = (TextView) view.findViewById(R.id.editer_date_time_picker_content);
            mIbButton = (ImageButton) view.findViewById(R.id.editer_date_time_picker_button);
            dividerMargin = view.findViewById(R.id.divider_margin);
            dividerNoMarin = view.findViewById(R.id.divider_no_margin);

            if (hasMargin) {
                dividerMargin.setVisibility(View.VISIBLE);
                dividerNoMarin.setVisibility(View.GONE);
            } else {
                dividerMargin.setVisibility(View.GONE);
                dividerNoMarin.setVisibility(View.VISIBLE);
            }


            mTvTitle.setText(mTitle);
            mTvContent.setHint(mHint);
            mIbButton.setImageDrawable(mDrawable);
            mTvContent.setOnClickListener(mMildClickListener);
            mIbButton.setOnClickListener(mMildClickListener);
        }
        return view;
    }

    @Override
    public boolean checkValid() {
        // Before getView runs, mTvContent is null and the field counts as valid; afterwards, empty
        // text shows the post_set_deadline_for_voting tip and fails.
        if(mTvContent!=null
                && TextUtils.isEmpty(mTvContent.getText())) {
            showDialogTip(mTvContent.getContext(),mContext.getString(R.string.post_set_deadline_for_voting));
            return false;
        }
        return true;
    }

    @Override
    public String getString() {
        // Returns whatever the text view shows, which after a pick is the formatted time rather
        // than milliseconds.
        return mTvContent.getText().toString();
    }

    public TextView mTvTitle;
    /**
     * Set through setOnDateValueChangeListener; notified after each accepted pick and when a draft
     * holding a time is applied.
     */
    private onDateValueChangeListener mChangeListener;

    private View dividerMargin;
    private View dividerNoMarin;


    @Override
    public void useDraft(String tag, SparseArray<String> draftMap) {
        if (mTvContent != null) {
            if (tagName != null) {
                // When Utils.isNullString matches the stored entry, the calendar, the text and the
                // listener are all left untouched.
                if (Utils.isNullString(draftMap.get((tag + tagName).hashCode()))) {
                    return;
                }
                mCalendar = Calendar.getInstance();
                if (mChangeListener != null) {
                    // The listener gets the stored string parsed with Long.valueOf, while the
                    // calendar and the text below use what DateUtils.timeStrToSecond returns for
                    // the same string.
                    mChangeListener.onDateValueChange(Long.valueOf(draftMap.get((tag + tagName).hashCode())));
                }
                Long timeMillis = DateUtils.timeStrToSecond(draftMap.get((tag + tagName).hashCode()));

                mCalendar.setTimeInMillis(timeMillis);
                mTvContent.setText(mDateFormat.format(timeMillis));
            }
        }

    }

    @Override
    public void saveDraft(String tag, SparseArray<String> draftMap) {
        if (mTvContent != null) {
            // Only a time the field shows is stored; opening the picker and leaving it stores none.
            if (tagName != null && mCalendar != null && !TextUtils.isEmpty(mTvContent.getText())) {
                // Stores epoch milliseconds as a decimal string under the hash of tag plus
                // tagName, the same key useDraft reads.
                draftMap.put((tag + tagName).hashCode(), String.valueOf(mCalendar.getTimeInMillis()));
            }
        }
    }

    public void setTitle(String content) {
        mTvTitle.setText(content);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }

    public long getDateAndTimeInMilles() {
        // Falls back to the current time when nothing is set, so callers always get a value; the
        // fallback is not kept in mCalendar.
        if (mCalendar != null) {
            return mCalendar.getTimeInMillis();
        }
        return System.currentTimeMillis();
    }

    /**
     * Callback that receives the chosen moment in epoch milliseconds.
     */
    public interface onDateValueChangeListener {
        void onDateValueChange(long timeInMillis);
    }

    public void setOnDateValueChangeListener(onDateValueChangeListener changeListener) {
        this.mChangeListener = changeListener;
    }

}
