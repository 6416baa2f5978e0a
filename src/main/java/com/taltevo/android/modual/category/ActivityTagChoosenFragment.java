package com.taltevo.android.modual.category;

import android.content.Context;
import android.content.Intent;

import com.taltevo.rest.activity.ActivityCategoryDTO;

/**
 * The activity categories (tags) an activity can be filed under; a pick is returned as
 * "key_activity_category_id" and "key_activity_category_name". The "all" entry has ALL_CATEGORY_ID.
 */
public class ActivityTagChoosenFragment extends CategoryChoosenFragment {
    public static final long ALL_CATEGORY_ID = 0L;

    /** As CategoryChoosenFragment's, opening this chooser. */
    public static Intent buildIntent(Context context, int type, long parentId, Long selectedId, boolean showAll) {
        return CategoryChoosenFragment.buildIntent(context, type, parentId, selectedId, showAll)
                .putExtra("fragmentName", ActivityTagChoosenFragment.class.getName());
    }

    @Override
    protected void putResult(Intent data, ActivityCategoryDTO dto) {
        data.putExtra("key_activity_category_id", dto.getId() == null ? ALL_CATEGORY_ID : dto.getId());
        data.putExtra("key_activity_category_name", dto.getName());
    }
}
