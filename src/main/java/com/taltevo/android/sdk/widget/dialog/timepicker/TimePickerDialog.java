/*
 * Holds the settings (type, initial time, clear flag, callback); each show builds a new dialog
 * from a layout and adds six NumberPicker wheels, hiding those the type does not use. Year, month
 * and day wheels serve the two yyyy types, and a single day-offset wheel labelled with dates
 * serves MM_DD_E_HH_MM. Confirm turns the wheel values back into a Calendar, stores it as the next
 * initial time and hands text and milliseconds to the callback.
 */
package com.taltevo.android.sdk.widget.dialog.timepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.taltevo.android.sdk.widget.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A bottom dialog of wheels for picking a date or a date and time, in the fields its
 * {@link PickerType} names. Confirm reports the picked time to the callback (as text in the type's
 * pattern and in milliseconds); the clear button, shown with {@link #showClear(boolean)}, reports
 * {@link TimePickerDialogCallback#onClear()}.
 */
public class TimePickerDialog {

    /** How many days before and after the initial day the day wheel of MM_DD_E_HH_MM offers. */
    private static final int DAY_RANGE = 365;
    /**
     * The year wheel spans this many years either side of the initial year: initial year Y gives
     * Y-100 to Y+100.
     */
    private static final int YEAR_RANGE = 100;

    public enum PickerType {
        YYYY_MM_DD("yyyy-MM-dd"),
        YYYY_MM_DD_HH_MM("yyyy-MM-dd HH:mm"),
        MM_DD_E_HH_MM("MM-dd E HH:mm");

        private final String pattern;

        PickerType(String pattern) {
            this.pattern = pattern;
        }

        public String getPattern() {
            return pattern;
        }
    }

    private final Context mContext;
    private final PickerType mType;
    /**
     * Starts at the time the object was made and moves to each confirmed time, so showing the same
     * dialog again starts on the last pick.
     */
    private long mInitialTime = System.currentTimeMillis();
    private boolean mShowClear;
    private TimePickerDialogCallback mCallback;

    public TimePickerDialog(Context context, PickerType type) {
        mContext = context;
        mType = type;
    }

    public void setInitialPickerTime(long time) {
        mInitialTime = time;
    }

    public void setTimePickerDialogCallback(TimePickerDialogCallback callback) {
        mCallback = callback;
    }

    public void showClear(boolean showClear) {
        mShowClear = showClear;
    }

    public void show() {
        show(mContext);
    }

    public void show(Activity activity) {
        show((Context) activity);
    }

    private void show(Context context) {
        // Nothing is shown for a null context or for an activity that is finishing.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_time_picker);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        LinearLayout wheels = dialog.findViewById(R.id.time_picker_wheels);

        final Calendar initial = Calendar.getInstance();
        initial.setTimeInMillis(mInitialTime);
        // All six wheels are always created; the type only decides below which ones are visible.
        final NumberPicker year = addWheel(wheels, initial.get(Calendar.YEAR) - YEAR_RANGE, initial.get(Calendar.YEAR) + YEAR_RANGE, initial.get(Calendar.YEAR), null);
        final NumberPicker month = addWheel(wheels, 1, 12, initial.get(Calendar.MONTH) + 1, null);
        // The day wheel starts with the initial month's length, e.g. 1 to 29 for February of a
        // leap year.
        final NumberPicker day = addWheel(wheels, 1, initial.getActualMaximum(Calendar.DAY_OF_MONTH), initial.get(Calendar.DAY_OF_MONTH), null);
        // The offset wheel runs 0 to 730 and starts at 365; a value v stands for v - 365 days from
        // the initial day.
        final NumberPicker date = addWheel(wheels, 0, DAY_RANGE * 2, DAY_RANGE, dayLabels(initial));
        final NumberPicker hour = addWheel(wheels, 0, 23, initial.get(Calendar.HOUR_OF_DAY), null);
        final NumberPicker minute = addWheel(wheels, 0, 59, initial.get(Calendar.MINUTE), null);

        boolean dateWheel = mType == PickerType.MM_DD_E_HH_MM;
        year.setVisibility(dateWheel ? View.GONE : View.VISIBLE);
        month.setVisibility(dateWheel ? View.GONE : View.VISIBLE);
        day.setVisibility(dateWheel ? View.GONE : View.VISIBLE);
        date.setVisibility(dateWheel ? View.VISIBLE : View.GONE);
        boolean time = mType != PickerType.YYYY_MM_DD;
        hour.setVisibility(time ? View.VISIBLE : View.GONE);
        minute.setVisibility(time ? View.VISIBLE : View.GONE);

        // The day wheel follows the length of the picked month.
        NumberPicker.OnValueChangeListener monthLength = (picker, oldVal, newVal) -> {
            Calendar c = Calendar.getInstance();
            // clear() empties every field, so the month length depends only on the picked year and
            // month. If the current day is over the new maximum, setMaxValue lowers it, e.g. 31
            // becomes 30 when April is picked.
            c.clear();
            c.set(year.getValue(), month.getValue() - 1, 1);
            day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);

        // Cancel only dismisses; no callback runs.
        dialog.findViewById(R.id.time_picker_cancel).setOnClickListener(v -> dialog.dismiss());
        View clear = dialog.findViewById(R.id.time_picker_clear);
        clear.setVisibility(mShowClear ? View.VISIBLE : View.GONE);
        clear.setOnClickListener(v -> {
            // Clear dismisses and calls onClear, leaving mInitialTime as it was.
            dialog.dismiss();
            if (mCallback != null) {
                mCallback.onClear();
            }
        });
        dialog.findViewById(R.id.time_picker_confirm).setOnClickListener(v -> {
            dialog.dismiss();
            Calendar picked = Calendar.getInstance();
            // clear() zeroes every field, so the yyyy-MM-dd branch yields midnight and the
            // date-time branch zero seconds and milliseconds.
            picked.clear();
            if (mType == PickerType.MM_DD_E_HH_MM) {
                picked.setTimeInMillis(initial.getTimeInMillis());
                // Example: offset 367 gives the initial day plus 2. add rolls over month and year
                // ends the same way dayLabels did when it made the labels, so the result matches
                // the label shown.
                picked.add(Calendar.DAY_OF_MONTH, date.getValue() - DAY_RANGE);
                picked.set(Calendar.HOUR_OF_DAY, hour.getValue());
                picked.set(Calendar.MINUTE, minute.getValue());
                picked.set(Calendar.SECOND, 0);
                picked.set(Calendar.MILLISECOND, 0);
            } else if (mType == PickerType.YYYY_MM_DD) {
                picked.set(year.getValue(), month.getValue() - 1, day.getValue());
            } else {
                picked.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
            }
            mInitialTime = picked.getTimeInMillis();
            if (mCallback != null) {
                // The text uses the type's pattern in the default locale, so MM_DD_E_HH_MM text
                // carries no year while the milliseconds do.
                String text = new SimpleDateFormat(mType.getPattern(), Locale.getDefault()).format(picked.getTime());
                mCallback.onConfirm(text, picked.getTimeInMillis());
            }
        });
        dialog.show();
    }

    /** Labels of the day wheel: DAY_RANGE days before and after the initial day. */
    private static String[] dayLabels(Calendar initial) {
        // Day-of-week names come from the default locale, as in the confirm text.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd E", Locale.getDefault());
        // 731 labels, one for each wheel value from 0 to 730, so label i is the initial day plus i
        // - 365.
        String[] labels = new String[DAY_RANGE * 2 + 1];
        // Cloned so the caller's Calendar, which confirm reads later, is not moved.
        Calendar c = (Calendar) initial.clone();
        c.add(Calendar.DAY_OF_MONTH, -DAY_RANGE);
        for (int i = 0; i < labels.length; i++) {
            labels[i] = format.format(c.getTime());
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return labels;
    }

    private static NumberPicker addWheel(LinearLayout parent, int min, int max, int value, String[] labels) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        // Keeps the wheel's inner text field from taking focus, so no keyboard opens for typing a
        // value.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Set after min and max because the label array must cover the whole range, 731 labels for
        // 0 to 730; null keeps plain numbers.
        picker.setDisplayedValues(labels);
        picker.setValue(value);
        // Pads numbers to two digits, so 5 shows as 05; when labels are set, the labels are shown
        // instead.
        picker.setFormatter(v -> String.format(Locale.getDefault(), "%02d", v));
        // Width 0 lets the weights share the row: 1 for each number wheel and 2 for the wider
        // date-label wheel.
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, labels == null ? 1 : 2));
        return picker;
    }
}
