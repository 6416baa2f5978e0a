/*
 * Inflates the shared panel layout once and looks up its parts by id on each call. addFilter adds
 * a section's view to the container, and getValues merges the choices. setState switches between
 * the sections, the loading line and the error line, while the button setters pass the caller's
 * click handlers through.
 */
package com.taltevo.android.oa.workreport.view.filter;

import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The body the filter popups share: the sections, a loading/error line with a retry button, and
 * the reset and confirm buttons. getValues merges the values of the enabled sections.
 */
public class FilterPanel {

    private final View mView;
    private final List<BaseFilter> mFilters = new ArrayList<>();

    public FilterPanel(Context context) {
        // Inflated without a parent, so the root's layout params in the XML are dropped until the
        // caller adds the view somewhere.
        mView = LayoutInflater.from(context).inflate(R.layout.layout_oa_filter_panel, null);
    }

    public View getView() {
        return mView;
    }

    public List<BaseFilter> getFilters() {
        return mFilters;
    }

    public void addFilter(BaseFilter filter) {
        mFilters.add(filter);
        // Sections appear in the order they were added, and getValues visits them in that same
        // order.
        LinearLayout container = mView.findViewById(R.id.ll_filter_container);
        container.addView(filter.getView());
    }

    public ContentValues getValues() {
        ContentValues values = new ContentValues();
        for (BaseFilter filter : mFilters) {
            if (filter.isFilterEnable()) {
                // Merged in section order, so when two sections use the same key the later
                // section's value wins.
                values.putAll(filter.getValues());
            }
        }
        return values;
    }

    public void setOnResetClick(View.OnClickListener listener) {
        Button reset = mView.findViewById(R.id.btn_filter_reset);
        reset.setOnClickListener(listener);
    }

    public void setOnConfirmClick(View.OnClickListener listener) {
        Button confirm = mView.findViewById(R.id.btn_filter_confirm);
        confirm.setOnClickListener(listener);
    }

    public void setOnRetryClick(View.OnClickListener listener) {
        Button retry = mView.findViewById(R.id.btn_filter_retry);
        retry.setOnClickListener(listener);
    }

    public void setOperateVisible(boolean visible) {
        LinearLayout operate = mView.findViewById(R.id.ll_filter_operate);
        operate.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 0 shows the sections, 1 the loading line, 2 the error line with its retry button.
     */
    public void setState(int state) {
        LinearLayout container = mView.findViewById(R.id.ll_filter_container);
        ProgressBar loading = mView.findViewById(R.id.pb_filter_loading);
        TextView error = mView.findViewById(R.id.tv_filter_error);
        Button retry = mView.findViewById(R.id.btn_filter_retry);
        // A state other than 0, 1 or 2 hides all four views.
        container.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        loading.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        error.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        retry.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
    }
}
