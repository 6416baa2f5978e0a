/*
 * Builds one tag per report type from the JSON list that setValues reads under KEY_TYPE_LIST,
 * inside a wrapping flexbox so a long list flows onto new lines. mSelectedPosition indexes both
 * mTypes and the container's children, which stay in the same order because setValues rebuilds
 * them together. A tag click toggles the choice, repaints every tag and tells the listener, and
 * getValues then sends the chosen type under KEY_TYPE_SELECTED. setValues reads only the list key,
 * so every call clears the selection instead of restoring one.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter section of the report types: one tag per type from "workreport_type_list", at most one
 * selected; the selected type goes out as JSON under "workreport_type_selected".
 */
public class WorkReportTypeFilter extends BaseFilter {

    public static final String KEY_TYPE_LIST = "workreport_type_list";
    public static final String KEY_TYPE_SELECTED = "workreport_type_selected";

    public interface OnTagSelecteChangeListener {
        void onContentSelected(int position, View child, boolean selected, WorkReportType content);
    }

    private final FlexboxLayout mTagContainer;
    private List<WorkReportType> mTypes = new ArrayList<>();
    /**
     * -1 means nothing is selected; any other value is an index into both mTypes and the tag
     * container.
     */
    private int mSelectedPosition = -1;
    private OnTagSelecteChangeListener mListener;

    public WorkReportTypeFilter(Context context) {
        super(context, context.getString(R.string.oa_report_filter_type));
        mTagContainer = new FlexboxLayout(context);
        mTagContainer.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
        addContent(mTagContainer);
    }

    public void setOnTagSelecteChangeListener(OnTagSelecteChangeListener listener) {
        mListener = listener;
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // The range check keeps -1 out, and also any index beyond the current list.
        if (mSelectedPosition >= 0 && mSelectedPosition < mTypes.size()) {
            values.put(KEY_TYPE_SELECTED, GsonHelper.toJson(mTypes.get(mSelectedPosition)));
        }
        return values;
    }

    @Override
    public void setValues(ContentValues values) {
        String json = values == null ? null : values.getAsString(KEY_TYPE_LIST);
        List<WorkReportType> types = TextUtils.isEmpty(json) ? null
                : GsonHelper.newGson().fromJson(json, new TypeToken<List<WorkReportType>>() {}.getType());
        mTypes = types == null ? new ArrayList<>() : types;
        // Replacing the list drops the selection, because an old position would now point at a
        // different type.
        mSelectedPosition = -1;
        mTagContainer.removeAllViews();
        for (int i = 0; i < mTypes.size(); i++) {
            // Each click listener captures its own index; removeAllViews on the next setValues
            // discards these tags together with their listeners.
            final int position = i;
            TextView tag = FilterTags.newTag(mContext, mTypes.get(i).getName());
            tag.setOnClickListener(v -> select(position, v));
            mTagContainer.addView(tag);
        }
    }

    private void select(int position, View child) {
        // Clicking the selected tag again deselects it. With tag 2 selected, a click on 2 gives
        // selected false and position -1; a click on 0 then gives selected true and position 0.
        boolean selected = mSelectedPosition != position;
        mSelectedPosition = selected ? position : -1;
        for (int i = 0; i < mTagContainer.getChildCount(); i++) {
            // Every child is repainted, so at most one tag ever looks selected.
            mTagContainer.getChildAt(i).setSelected(i == mSelectedPosition);
        }
        if (mListener != null) {
            // The listener gets the clicked position and its type even when deselecting, and
            // selected says which of the two happened.
            mListener.onContentSelected(position, child, selected, mTypes.get(position));
        }
    }

    @Override
    public void reset() {
        mSelectedPosition = -1;
        for (int i = 0; i < mTagContainer.getChildCount(); i++) {
            mTagContainer.getChildAt(i).setSelected(false);
        }
    }

    /**
     * A report type: its name, report id and kind (WorkReportType code: day, week, month).
     */
    public static class WorkReportType {
        private String name;
        private long id;
        private byte type;

        public WorkReportType(String name, long id, byte type) {
            this.name = name;
            this.id = id;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public long getId() {
            return id;
        }

        public byte getType() {
            return type;
        }
    }
}
