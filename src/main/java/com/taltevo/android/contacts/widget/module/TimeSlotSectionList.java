/*
 * Uses each time-period string as its own label, with empty text for null.
 */
package com.taltevo.android.contacts.widget.module;

/**
 * A column of time periods, each entry its own label.
 */
public class TimeSlotSectionList extends SectionList<String> {
    @Override
    public String getName(String dto) {
        return dto == null ? "" : dto;
    }
}
