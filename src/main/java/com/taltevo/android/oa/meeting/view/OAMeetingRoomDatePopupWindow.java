/*
 * Puts a MaterialCalendarView in a focusable PopupWindow that drops below an anchor. The setters
 * only store the bounds, shown month and selected day. They reach the calendar in showAsDropDown,
 * so set them before showing. Tapping a day records it and closes the popup. The PopupWindow
 * dismiss callback then reports the month on display and the picked day. The picked day is null
 * when the popup closed without a tap.
 */
package com.taltevo.android.oa.meeting.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.taltevo.android.R;

import java.util.Calendar;

/**
 * A month calendar dropped down under a bar, limited to [min, max]; picking a day closes it, and
 * the dismiss listener gets the month shown and the day picked (null when none was picked).
 */
public class OAMeetingRoomDatePopupWindow {

    public interface OnDismissListener {
        void onDismiss(Calendar currentCalendar, Calendar selectedCalendar);
    }

    private final PopupWindow popupWindow;
    private final MaterialCalendarView calendarView;
    private Calendar minCalendar;
    private Calendar maxCalendar;
    private Calendar currentCalendar;
    private Calendar selectedCalendar;
    /**
     * Day tapped during the current showing. It is reset on each show, so closing without a tap
     * reports null.
     */
    private Calendar pickedCalendar;
    private OnDismissListener onDismissListener;

    public OAMeetingRoomDatePopupWindow(Activity activity, ViewGroup container, Calendar minCalendar, Calendar maxCalendar,
                                        Calendar currentCalendar, Calendar selectedCalendar) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_oa_meeting_room_date, container, false);
        calendarView = view.findViewById(R.id.mcv_oa_meeting_room_date);
        // The last argument makes the popup focusable, so it receives back presses. Together with
        // outside touch and a background drawable, taps outside close it as well.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        this.minCalendar = minCalendar;
        this.maxCalendar = maxCalendar;
        this.currentCalendar = currentCalendar;
        this.selectedCalendar = selectedCalendar;
        // Dismissing here sends the pick through the dismiss callback below, which is the one
        // place results are reported.
        calendarView.setOnDateChangedListener((widget, date, selected) -> {
            pickedCalendar = date.getCalendar();
            popupWindow.dismiss();
        });
        popupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                // Falls back to the stored currentCalendar when the view reports no displayed
                // month.
                CalendarDay shown = calendarView.getCurrentDate();
                onDismissListener.onDismiss(shown == null ? currentCalendar : shown.getCalendar(), pickedCalendar);
            }
        });
    }

    public void setMinCalendar(Calendar minCalendar) {
        this.minCalendar = minCalendar;
    }

    public void setMaxCalendar(Calendar maxCalendar) {
        this.maxCalendar = maxCalendar;
    }

    public void setCurrentCalendar(Calendar currentCalendar) {
        this.currentCalendar = currentCalendar;
    }

    public void setSelectedCalendar(Calendar selectedCalendar) {
        this.selectedCalendar = selectedCalendar;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    public void showAsDropDown(View anchor) {
        pickedCalendar = null;
        // Bounds are committed on every show, so values set through setMinCalendar and
        // setMaxCalendar since construction take effect here.
        calendarView.state().edit()
                .setMinimumDate(minCalendar)
                .setMaximumDate(maxCalendar)
                .commit();
        // A null current or selected value leaves the calendar as it was, for example still on the
        // month shown at the last dismissal.
        if (currentCalendar != null) {
            calendarView.setCurrentDate(currentCalendar);
        }
        if (selectedCalendar != null) {
            calendarView.setSelectedDate(selectedCalendar);
        }
        popupWindow.showAsDropDown(anchor);
    }
}
