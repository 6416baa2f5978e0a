/*
 * Builds a new BuildingSectionList with no items and only its colours set from resources; each
 * call returns a separate instance, so a caller can fill or restyle it without touching other
 * lists.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.util;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.contacts.widget.module.BuildingSectionList;

/**
 * Helpers of the settle-in screens.
 */
public class EnterpriseUtil {

    /** An empty column of lease projects in the colours of the project filter. */
    public static BuildingSectionList createSectionListRank(Context context) {
        BuildingSectionList sectionList = new BuildingSectionList();
        // The list background and unselected items share sdk_color_001, so only a selected item
        // stands out, by its sdk_color_003 background and theme-coloured dot; text stays
        // sdk_color_008 either way.
        sectionList.listBackgroundColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultItemColor = ContextCompat.getColor(context, R.color.sdk_color_001);
        sectionList.defaultTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        sectionList.selectedItemColor = ContextCompat.getColor(context, R.color.sdk_color_003);
        sectionList.selectedTextColor = ContextCompat.getColor(context, R.color.sdk_color_008);
        sectionList.selectedDotColor = ContextCompat.getColor(context, R.color.sdk_color_theme);
        return sectionList;
    }
}
