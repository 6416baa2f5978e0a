/*
 * Builds a vertical LinearLayout holding a title, with the section's controls appended by
 * subclasses through addContent. Subclasses supply getValues, setValues and reset. The enable flag
 * is read by FilterPanel.getValues, which leaves out the values of disabled sections.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;

/**
 * One section of a filter popup (FilterPopupView, FilterPopupWindow): a title and the section's
 * own controls. Data comes in through setValues and the choice goes out through getValues, both as
 * ContentValues under the section's keys.
 */
public abstract class BaseFilter {

    protected final Context mContext;
    private final LinearLayout mView;
    private final TextView mTitle;
    private boolean mFilterEnable = true;

    public BaseFilter(Context context, String title) {
        mContext = context;
        mView = new LinearLayout(context);
        mView.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels for the sides and half that for the top and bottom: at density
        // 2.0 that is 32px and 16px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding / 2, padding, padding / 2);
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextColor(ContextCompat.getColor(context, R.color.oa_filter_title));
        mView.addView(mTitle);
    }

    /**
     * Adds the section's controls below its title.
     */
    protected void addContent(View content) {
        // Content is appended after the title, in call order.
        mView.addView(content);
    }

    public View getView() {
        return mView;
    }

    public abstract ContentValues getValues();

    public abstract void setValues(ContentValues values);

    /**
     * Clears the choice made in this section.
     */
    public abstract void reset();

    public void setFilterEnable(boolean enable) {
        mFilterEnable = enable;
        // Disabling only dims the section to 40% and sets the flag; its controls can still be
        // touched.
        mView.setAlpha(enable ? 1f : 0.4f);
    }

    public boolean isFilterEnable() {
        return mFilterEnable;
    }
}
