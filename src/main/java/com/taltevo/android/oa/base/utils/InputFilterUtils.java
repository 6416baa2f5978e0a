/*
 * Wraps the platform length filter so that whenever it shortens or rejects input, a toast reports
 * the limit.
 */
package com.taltevo.android.oa.base.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.taltevo.android.R;
import com.taltevo.android.utils.manager.ToastManager;

/**
 * Input filters for the OA edit screens.
 */
public class InputFilterUtils {

    /**
     * A length filter that cuts input at max characters and tells the user with a toast when
     * text was cut.
     */
    public static InputFilter getLengthFilter(final Context context, final int max) {
        return new InputFilter.LengthFilter(max) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The superclass returns null when the change fits as typed, and otherwise the
                // replacement text, which may be empty. So the toast shows only when input was
                // cut. Example: with max 5 and 4 characters present, pasting 3 keeps 1 and shows
                // the toast.
                CharSequence result = super.filter(source, start, end, dest, dstart, dend);
                if (result != null && context != null) {
                    ToastManager.show(context, context.getString(R.string.oa_input_length_limit, max));
                }
                return result;
            }
        };
    }
}
