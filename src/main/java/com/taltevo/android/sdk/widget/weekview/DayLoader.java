/*
 * Wraps a DayChangeListener so WeekView always gets a list: a missing listener and a null answer
 * both become an empty list.
 */
package com.taltevo.android.sdk.widget.weekview;

import java.util.Collections;
import java.util.List;

/**
 * Loads the events of one day (given as a time in milliseconds within it) for the time line.
 */
public class DayLoader {

    public interface DayChangeListener {
        List<? extends WeekViewEvent> onDayChange(long targetDay);
    }

    private final DayChangeListener listener;

    public DayLoader(DayChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the listener's own list object, not a copy.
     */
    public List<? extends WeekViewEvent> onLoad(long day) {
        List<? extends WeekViewEvent> events = listener == null ? null : listener.onDayChange(day);
        return events == null ? Collections.<WeekViewEvent>emptyList() : events;
    }
}
