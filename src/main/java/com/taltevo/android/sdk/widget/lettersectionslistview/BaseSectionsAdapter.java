/*
 * Turns the subclass's sections into one flat list for ListView, giving each section a header slot
 * followed by its rows. Every position query goes through locate, a linear scan that calls
 * getSectionCount and getCountForSection afresh each time, so those must answer consistently while
 * the list is shown. Headers are disabled and use their own view type, one above the row types.
 */
package com.taltevo.android.sdk.widget.lettersectionslistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A list adapter of sections: each section is a header row followed by its rows. Subclasses give
 * the sections, their rows and the views; the flat list positions are mapped to (section, row).
 */
public abstract class BaseSectionsAdapter extends BaseAdapter {

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract Object getItem(int section, int row);

    public abstract View getItemView(int section, int row, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public boolean isRowEnabled(int section, int row) {
        return true;
    }

    /** The view type of a row, below {@link #getItemViewTypeCount()}. */
    public int getItemViewType(int section, int row) {
        return 0;
    }

    /** The number of row view types; by default the type count less the header type. */
    public int getItemViewTypeCount() {
        return Math.max(getViewTypeCount() - 1, 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        int count = 0;
        // Each section takes one slot for its header plus its rows. For example, sections of 2 and
        // 3 rows give 3 + 4 = 7.
        for (int section = 0; section < getSectionCount(); section++) {
            count += getCountForSection(section) + 1;
        }
        return count;
    }

    /** The section of a flat position. */
    public int getSectionForPosition(int position) {
        return locate(position)[0];
    }

    /** The row in its section of a flat position, or -1 for the section's header. */
    public int getPositionInSectionForPosition(int position) {
        return locate(position)[1];
    }

    public boolean isSectionHeader(int position) {
        return locate(position)[1] == -1;
    }

    /** The flat position of a section's header. */
    public int getPositionForSection(int section) {
        int position = 0;
        // Sections past the last are ignored. With sections of 2 and 3 rows, section 1 starts at
        // position 3.
        for (int i = 0; i < section && i < getSectionCount(); i++) {
            position += getCountForSection(i) + 1;
        }
        return position;
    }

    /**
     * Returns {section, row}, with row -1 for a header. Take sections of 2 and 3 rows and position
     * 4: section 0 spans positions 0 to 2, so start becomes 3. Then 4 < 3 + 4 puts it in section
     * 1, at row 4 - 3 - 1 = 0. Positions past the end give {-1, -1}.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            int size = getCountForSection(section) + 1;
            if (position < start + size) {
                return new int[]{section, position - start - 1};
            }
            start += size;
        }
        return new int[]{-1, -1};
    }

    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        // Headers and positions past the end have no item.
        return at[0] < 0 || at[1] < 0 ? null : getItem(at[0], at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        int[] at = locate(position);
        // Headers are never enabled, so they cannot be clicked.
        return at[0] >= 0 && at[1] >= 0 && isRowEnabled(at[0], at[1]);
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) {
            // Headers get the type just above the row types: 1 by default, against row type 0,
            // which stays below getViewTypeCount.
            return getItemViewTypeCount();
        }
        return getItemViewType(at[0], at[1]);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        if (at[1] < 0) {
            return getSectionHeaderView(at[0], convertView, parent);
        }
        return getItemView(at[0], at[1], convertView, parent);
    }
}
