/*
 * Reuses the single-choice tag section of PeopleSpecFilter with the room-layout title, reading its
 * tags from the structure list key instead; the selection is still reported under the shared
 * selected-position key.
 */
package com.taltevo.android.vendor.modual.resourcereservation.view;

import android.content.Context;

import com.taltevo.android.R;

/**
 * The filter section of the room layouts of the reservation timeline; tags come in as a JSON list
 * of names under {@link #KEY_STRUCTURE_LIST}.
 */
public class StructureFilter extends PeopleSpecFilter {
    public static final String KEY_STRUCTURE_LIST = "key_structure_list";

    public StructureFilter(Context context) {
        super(context, context.getString(R.string.reservation_filter_structure), KEY_STRUCTURE_LIST);
    }
}
