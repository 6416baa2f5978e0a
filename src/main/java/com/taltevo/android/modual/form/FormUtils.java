/*
 * Static helpers shared by the form components.
 */
package com.taltevo.android.modual.form;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * Helpers of the form components.
 */
public class FormUtils {

    /** Shows the title of a field, with a red star after it when the field is required. */
    public static void formatTitle(TextView textView, String title, boolean isRequire) {
        // A null title becomes "", so a required field with no title shows just " *".
        SpannableStringBuilder builder = new SpannableStringBuilder(title == null ? "" : title);
        if (isRequire) {
            // The span starts at the end of the title, so only " *" turns red. For "Name", the
            // span covers positions 4 to 6.
            int start = builder.length();
            builder.append(" *");
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(textView.getContext(), R.color.sdk_color_red)),
                    start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }
}
