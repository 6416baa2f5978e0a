/*
 * Horizontal bar inflated from a layout, holding a scope area with its label plus a category label
 * and a tag label. Callers attach a click listener to each filter and write back the chosen name.
 * Only the scope area can be hidden, which updateScopeFilter does when there is no community.
 */
package com.taltevo.android.forum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.rest.acl.ProjectDTO;

/**
 * The filter bar above the information flow: the scope (community), the category and the tag
 * filters, each showing what is chosen.
 */
public class ForumFilterView extends LinearLayout {
    private View mLayoutScopeFilter;
    private TextView mTvScope;
    private TextView mTvCategory;
    private TextView mTvTag;

    public ForumFilterView(Context context) {
        this(context, null);
    }

    public ForumFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Attaching to this view puts the layout's children inside it, so the findViewById calls
        // below find them.
        LayoutInflater.from(context).inflate(R.layout.view_forum_filter, this, true);
        mLayoutScopeFilter = findViewById(R.id.layout_scope_filter);
        mTvScope = findViewById(R.id.tv_scope);
        mTvCategory = findViewById(R.id.tv_category);
        mTvTag = findViewById(R.id.tv_tag);
    }

    /**
     * The scope listener goes on the whole scope area, while the category and tag listeners go on
     * their labels.
     */
    public void setLayoutScopeFilterClickListener(OnClickListener listener) {
        mLayoutScopeFilter.setOnClickListener(listener);
    }

    public void setLayoutCategoryFilterClickListener(OnClickListener listener) {
        mTvCategory.setOnClickListener(listener);
    }

    public void setLayoutTagFilterClickListener(OnClickListener listener) {
        mTvTag.setOnClickListener(listener);
    }

    public void setCategoryName(String name) {
        mTvCategory.setText(name);
    }

    public void setTagName(String name) {
        mTvTag.setText(name);
    }

    /**
     * Unlike updateScopeFilter, this always shows the scope area, even for a null name.
     */
    public void setScopeName(String name) {
        mLayoutScopeFilter.setVisibility(VISIBLE);
        mTvScope.setText(name);
    }

    public TextView getTvTag() {
        return mTvTag;
    }

    /** Shows the chosen community; the scope filter is shown only when there is one. */
    public void updateScopeFilter(ProjectDTO projectDTO) {
        if (projectDTO == null) {
            mLayoutScopeFilter.setVisibility(GONE);
            return;
        }
        mLayoutScopeFilter.setVisibility(VISIBLE);
        // The label shows the project's name; a ProjectDTO with a null name still keeps the area
        // visible.
        mTvScope.setText(projectDTO.getProjectName());
    }
}
