/*
 * Wraps OAMeetingRoomDatePopupWindow with bounds from DateHelper, running from
 * getCurrentCalendar() to getMaximumCalendar(). The given calendar seeds both the shown month and
 * the selected day. The setters pass straight through to the wrapped popup. showAsDropDown
 * recomputes both bounds just before showing, so a popup built earlier uses limits taken at show
 * time.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.oa.meeting.utils.DateHelper;

import java.util.Calendar;

/**
 * The date popup of the room schedule: a month calendar from today to the last bookable day.
 */
public class OAMeetingRoomActivityDatePopupWindow {

    private final OAMeetingRoomDatePopupWindow popupWindow;

    public OAMeetingRoomActivityDatePopupWindow(Activity activity, ViewGroup container, Calendar calendar) {
        // The same Calendar object is stored as both current and selected, so changing that object
        // affects both.
        popupWindow = new OAMeetingRoomDatePopupWindow(activity, container, DateHelper.getCurrentCalendar(),
                DateHelper.getMaximumCalendar(), calendar, calendar);
    }

    public void setCurrentCalendar(Calendar calendar) {
        popupWindow.setCurrentCalendar(calendar);
    }

    public void setSelectedCalendar(Calendar calendar) {
        popupWindow.setSelectedCalendar(calendar);
    }

    public void setOnDismissListener(OAMeetingRoomDatePopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    public void showAsDropDown(View anchor) {
        popupWindow.setMinCalendar(DateHelper.getCurrentCalendar());
        popupWindow.setMaxCalendar(DateHelper.getMaximumCalendar());
        popupWindow.showAsDropDown(anchor);
    }
}
