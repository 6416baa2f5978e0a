/*
 * Keeps one column's data in public fields that SectionSelectView reads directly, drawing each
 * entry with getName and the colour fields.
 */
package com.taltevo.android.contacts.widget.module;

import java.util.List;

/**
 * One column of a SectionSelectView: its entries, the selected one and the colours it is drawn
 * with. Subclasses say what an entry's label is.
 */
public abstract class SectionList<T> {
    public List<T> dtoList;
    /**
     * -1 means nothing is selected; getSelected returns null for it and for any position outside
     * dtoList.
     */
    public int currentSelectedPosition = -1;

    public int listBackgroundColor;
    public int defaultItemColor;
    public int defaultTextColor;
    public int selectedItemColor;
    public int selectedTextColor;
    public int selectedDotColor;

    /** The label shown for an entry. */
    public abstract String getName(T dto);

    public int size() {
        return dtoList == null ? 0 : dtoList.size();
    }

    public T getSelected() {
        if (dtoList == null || currentSelectedPosition < 0 || currentSelectedPosition >= dtoList.size()) {
            return null;
        }
        return dtoList.get(currentSelectedPosition);
    }
}
