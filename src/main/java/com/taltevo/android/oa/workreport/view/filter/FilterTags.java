/*
 * Builds the tag TextView that every filter section uses for its clickable entries, so all
 * sections share one look. The text colour and background come from state-list resources, which is
 * how a section marks a chosen value just by calling setSelected on the tag.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * The selectable tag the filter sections use.
 */
final class FilterTags {

    /**
     * Holds only the static helper and is never instantiated.
     */
    private FilterTags() {
    }

    static TextView newTag(Context context, String text) {
        // Sizes are in dp scaled by density: at density 2.0 the padding becomes 24 px across and
        // 12 px down, and the margins become 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView tag = new TextView(context);
        tag.setText(text);
        tag.setGravity(Gravity.CENTER);
        tag.setTextColor(ContextCompat.getColorStateList(context, R.color.oa_filter_tag_text));
        tag.setBackgroundResource(R.drawable.oa_filter_tag_bg_selector);
        tag.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only the top and right margins are set, so consecutive tags space apart from each other
        // and from the section title above.
        params.setMargins(0, (int) (8 * density), (int) (8 * density), 0);
        tag.setLayoutParams(params);
        return tag;
    }
}
