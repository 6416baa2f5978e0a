/*
 * A horizontally scrolling row of tags built from a list: setTags rebuilds one TextView per tag
 * and keeps the checked index when it still fits. A tap checks the tag, by marking its view
 * selected, and then tells the listener; checkTag called by code changes the check without telling
 * the listener. checkedIndex and the list are the state the taps and checkTag share.
 */
package com.taltevo.android.oa.punch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling row of tags of which one is checked at a time (e.g. the leave categories); checking
 * a tag by tap tells the OnTagListener.
 */
public class HorizontalTagGroupView extends HorizontalScrollView {

    public interface OnTagListener {
        void onTagCheckedChanged(Tag tag);

        /** The row's custom (free-entry) tag was tapped. */
        void onTagCustomClick();
    }

    /** A tag: an id, the text shown and a payload (JSON) kept with it. */
    public static class Tag {
        private final Long id;
        private final String name;
        private final String json;

        public Tag(Long id, String name, String json) {
            this.id = id;
            this.name = name;
            this.json = json;
        }

        public Long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getJson() {
            return json;
        }
    }

    private final LinearLayout container;
    /**
     * Kept by reference; the click handlers read it at tap time, so changing the list without
     * calling setTags can report the wrong tag or fail.
     */
    private List<Tag> tags = new ArrayList<>();
    /**
     * -1 means no tag checked; it survives setTags so the same position stays checked after a
     * rebuild.
     */
    private int checkedIndex = -1;
    private OnTagListener listener;

    public HorizontalTagGroupView(Context context) {
        this(context, null);
    }

    public HorizontalTagGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container);
    }

    public void setOnTagListener(OnTagListener listener) {
        this.listener = listener;
    }

    public void setTags(List<Tag> tags) {
        // A null list is treated as empty, leaving the row blank.
        this.tags = tags == null ? new ArrayList<>() : tags;
        container.removeAllViews();
        // Sizes are given in dp and converted here: at density 2, 12 dp of padding becomes 24 px.
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < this.tags.size(); i++) {
            // Each handler captures its own index, since the loop variable cannot be used in the
            // lambda.
            final int index = i;
            TextView view = new TextView(getContext());
            view.setText(this.tags.get(i).getName());
            view.setGravity(Gravity.CENTER);
            view.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.oa_filter_tag_text));
            view.setBackgroundResource(R.drawable.oa_filter_tag_bg_selector);
            view.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) (8 * density), (int) (8 * density), 0, (int) (8 * density));
            view.setOnClickListener(v -> {
                // The check is applied before the listener is told, so the listener sees the new
                // selection.
                checkTag(index);
                if (listener != null) listener.onTagCheckedChanged(this.tags.get(index));
            });
            container.addView(view, params);
        }
        // A checked index beyond the new list is dropped: with tag 3 checked and a new two-tag
        // list, nothing is checked.
        checkTag(checkedIndex < this.tags.size() ? checkedIndex : -1);
    }

    /** Checks the tag at the index (and unchecks the others) without telling the listener. */
    public void checkTag(int index) {
        // An index out of range is stored as is and selects no view.
        checkedIndex = index;
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setSelected(i == index);
        }
    }
}
