/*
 * Single-choice list adapter: each option is shown through getText and marked through isSelected
 * against the selection given to the constructor. Rows reuse recycled views.
 */
package com.taltevo.android.modual.form.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a single-choice list, the chosen one marked; subclasses say how an option is
 * shown and which one is chosen.
 */
public abstract class BaseListSingleSelectAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mList;
    /**
     * Fixed when the adapter is built: setList changes the options but not the selection.
     */
    protected T mSelected;

    public BaseListSingleSelectAdapter(Context context, List<T> list, T selected) {
        mContext = context;
        // A null list becomes an empty one, so getCount never needs a null check.
        mList = list == null ? new ArrayList<>() : list;
        mSelected = selected;
    }

    /** The text of an option. */
    protected abstract String getText(T option);

    /** Whether option is the chosen one. */
    protected abstract boolean isSelected(T option, T selected);

    /**
     * Replaces the options and redraws the list. An option equal to the kept selection is marked
     * again.
     */
    public void setList(List<T> list) {
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_form_single_select, parent, false);
        }
        T option = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(getText(option));
        // With no selection, nothing is marked and isSelected is never called, so subclasses never
        // receive a null selected value.
        convertView.findViewById(R.id.iv_selected).setVisibility(mSelected != null && isSelected(option, mSelected) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
