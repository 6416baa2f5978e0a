/*
 * A filter section that shows a hint line and a wrapping row of tag views, with at most one tag
 * selected at a time. setValues reads a JSON list of strings under the key chosen by the
 * constructor, rebuilds the tags and keeps the current selected position. Tapping a tag toggles it
 * through setSelectPosition and then tells the listener. getValues reports only the selected
 * position, where -1 means none, and reset clears it.
 */
package com.taltevo.android.vendor.modual.resourcereservation.view;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.reflect.TypeToken;
import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.view.filter.BaseFilter;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter section of tags of which one is selected: the capacity ranges (or the time kinds) of
 * the reservation list. The tags come in as a JSON list of names under {@link #KEY_PEOPLE_SPEC_LIST}.
 */
public class PeopleSpecFilter extends BaseFilter {
    public static final String KEY_PEOPLE_SPEC_LIST = "key_people_spec_list";
    public static final String KEY_SELECTED_POSITION = "key_selected_position";

    public interface OnTagSelectChangeListener {
        /** position: the tapped tag; count: the number of tags. */
        void onTagSelectChange(int position, View view, boolean isSelected, int count);
    }

    /**
     * This is the key of the JSON list read in setValues; subclasses pass their own key so the
     * same section can show a different list.
     */
    private final String mListKey;
    private final FlexboxLayout mTagContainer;
    private final TextView mTvTip;
    private final List<String> mTags = new ArrayList<>();
    /**
     * -1 means no tag is selected; any other value indexes both mTags and the container's
     * children, which are built in the same order.
     */
    private int mSelectPosition = -1;
    private OnTagSelectChangeListener mListener;

    public PeopleSpecFilter(Context context) {
        this(context, context.getString(R.string.reservation_filter_people_spec), KEY_PEOPLE_SPEC_LIST);
    }

    /**
     * The tip is added above the tag container and stays hidden until setTipText gets a non-empty
     * text.
     */
    protected PeopleSpecFilter(Context context, String title, String listKey) {
        super(context, title);
        mListKey = listKey;
        mTvTip = new TextView(context);
        mTvTip.setTextColor(ContextCompat.getColor(context, R.color.sdk_color_gray));
        mTvTip.setVisibility(View.GONE);
        addContent(mTvTip);
        mTagContainer = new FlexboxLayout(context);
        mTagContainer.setFlexWrap(FlexWrap.WRAP);
        addContent(mTagContainer);
    }

    public View getFilterView() {
        return getView();
    }

    public void setTipText(String tip) {
        mTvTip.setText(tip);
        mTvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    public void setOnTagSelectChangeListener(OnTagSelectChangeListener listener) {
        mListener = listener;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    /**
     * The range is not checked: a position beyond the last tag leaves every tag unselected but is
     * still stored and returned by getValues.
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        for (int i = 0; i < mTagContainer.getChildCount(); i++) {
            mTagContainer.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        // Only the selection is written out; the tag list itself is not put back into the values.
        values.put(KEY_SELECTED_POSITION, mSelectPosition);
        return values;
    }

    @Override
    public void setValues(ContentValues values) {
        // A null values object, a missing key and an empty string all lead to an empty tag list
        // and no tags.
        String json = values == null ? null : values.getAsString(mListKey);
        List<String> tags = TextUtils.isEmpty(json) ? null : GsonHelper.fromJson(json, new TypeToken<List<String>>() {}.getType());
        mTags.clear();
        if (tags != null) {
            mTags.addAll(tags);
        }
        mTagContainer.removeAllViews();
        // Converts 8 dp to pixels, truncated. Tags get 16 dp of side padding and 8 dp of top and
        // bottom padding; at density 1.5 that is 24 px and 12 px.
        int padding = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mTags.size(); i++) {
            final int position = i;
            TextView tag = new TextView(mContext);
            tag.setText(mTags.get(i));
            tag.setPadding(padding * 2, padding, padding * 2, padding);
            tag.setBackgroundResource(R.drawable.reservation_filter_tag_selector);
            tag.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_black_light));
            // The existing selection carries over, so a position set before the tags were built
            // still shows once they exist.
            tag.setSelected(i == mSelectPosition);
            tag.setOnClickListener(v -> {
                // Tapping the selected tag clears the selection to -1, and tapping another tag
                // moves the selection to it, so no more than one tag is ever selected.
                boolean selected = mSelectPosition != position;
                setSelectPosition(selected ? position : -1);
                if (mListener != null) {
                    // The listener is called after the selection has changed, so getSelectPosition
                    // already returns the new value inside the callback.
                    mListener.onTagSelectChange(position, v, selected, mTags.size());
                }
            });
            mTagContainer.addView(tag);
        }
    }

    @Override
    public void reset() {
        setSelectPosition(-1);
    }
}
