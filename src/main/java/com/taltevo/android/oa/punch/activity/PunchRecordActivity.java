/*
 * Shows a member's punch history: a calendar whose day cells are decorated with each day's status
 * for the displayed month, and below it a list of the selected day's punches. onCreate reads the
 * extras, builds 31 reusable decorators, then sends the month request and the day request. Picking
 * a day re-requests its punches. Moving to another month re-requests that month. Both requests
 * report back to this activity as RestCallback and are told apart by id. mUserId stays null when
 * no userId extra is given.
 */
package com.taltevo.android.oa.punch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.punch.adapter.PunchRecordAdapter;
import com.taltevo.android.oa.punch.decorator.PunchRecordDecorator;
import com.taltevo.android.oa.punch.rest.GetPunchDayStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchMonthStatusRequest;
import com.taltevo.android.oa.punch.utils.PunchDateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchGetPunchDayStatusRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchMonthStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.GetPunchDayStatusCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMonthStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.rest.RestResponseBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Punch records of a member (route attendance/punchClockRecord): a month calendar marking each
 * day's punch status, and the punches of the chosen day below it. Opens on the "date" extra (now
 * when absent); without a "userId" extra the records are the user's own.
 */
public class PunchRecordActivity extends BaseFragmentActivity implements RestCallback {

    /**
     * Request ids that onRestComplete uses to route each response.
     */
    private static final int REQUEST_MONTH_STATUS = 1;
    private static final int REQUEST_DAY_STATUS = 2;

    private long mOrganizationId;
    /**
     * Boxed so that a missing userId extra stays null, distinct from any real id, and goes into
     * both commands as null.
     */
    private Long mUserId;
    /**
     * Time in millis of the selected day. The day request sends it, and the list header is built
     * from it.
     */
    private long mDate;
    private MaterialCalendarView mMcvRecord;
    private PunchRecordAdapter mAdapter;
    /**
     * One decorator per day number 1 to 31. showMonthStatus points them at the displayed month and
     * updates them in place rather than creating new ones.
     */
    private final List<PunchRecordDecorator> mDecorators = new ArrayList<>();

    public static void actionActivity(Context context, long organizationId, long date) {
        actionActivity(context, organizationId, date, null, null, null);
    }

    /**
     * Optional values are put only when non-null, so onCreate can tell absent from present with
     * containsKey.
     */
    public static void actionActivity(Context context, long organizationId, long date, Long userId, Long detailId, String userName) {
        Intent intent = new Intent(context, PunchRecordActivity.class);
        intent.putExtra("organizationId", organizationId);
        intent.putExtra("date", date);
        if (userId != null) {
            intent.putExtra("userId", userId.longValue());
        }
        if (detailId != null) {
            intent.putExtra("detailId", detailId.longValue());
        }
        if (userName != null) {
            intent.putExtra("userName", userName);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_record);
        // Guards against an intent with no extras, so the getters below return their defaults.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        mOrganizationId = extras.getLong("organizationId", 0);
        // containsKey, rather than a default value, keeps an absent id null instead of 0.
        mUserId = extras.containsKey("userId") ? extras.getLong("userId") : null;
        // A missing or non-positive date falls back to now; for example, date 0 opens on today.
        mDate = extras.getLong("date", 0) > 0 ? extras.getLong("date") : System.currentTimeMillis();
        String userName = extras.getString("userName");
        setTitle(TextUtils.isEmpty(userName) ? getString(R.string.oa_punch_record_title) : userName);

        mMcvRecord = (MaterialCalendarView) findViewById(R.id.mcv_punch_record);
        RecyclerView rvRecord = (RecyclerView) findViewById(R.id.rv_punch_record);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new PunchRecordAdapter();
        // No userId extra counts as viewing one's own records.
        mAdapter.setIsMySelf(mUserId == null || mUserId == UserInfoCache.getUid());
        rvRecord.setAdapter(mAdapter);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mDate);
        // Decorators are created for day numbers 1 to 31 of the opening month, which is enough for
        // any month.
        for (int i = 0; i < 31; i++) {
            PunchRecordDecorator decorator = new PunchRecordDecorator(this,
                    CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), i + 1));
            mDecorators.add(decorator);
        }
        // A copy of the list is handed over. This activity keeps its own list so showMonthStatus
        // can update the same decorators.
        mMcvRecord.addDecorators(new ArrayList<>(mDecorators));
        // The shown month and the selected day both start on mDate.
        mMcvRecord.setCurrentDate(calendar);
        mMcvRecord.setSelectedDate(calendar);
        // The tapped day becomes mDate, which the day request sends as its query time.
        mMcvRecord.setOnDateChangedListener((widget, date, selected) -> {
            mDate = date.getCalendar().getTimeInMillis();
            getPunchDayStatus();
        });
        // Queries with the time of the month the calendar now shows. The selected day and its
        // punch list are left unchanged.
        mMcvRecord.setOnMonthChangedListener((widget, date) -> listPunchMonthStatus(date.getCalendar().getTimeInMillis()));

        // The two requests run independently, and each response is routed by id whichever arrives
        // first.
        listPunchMonthStatus(mDate);
        getPunchDayStatus();
    }

    /**
     * queryTime picks the month, and the device's time-zone id is sent along with it.
     */
    private void listPunchMonthStatus(long queryTime) {
        ListPunchMonthStatusCommand cmd = new ListPunchMonthStatusCommand();
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setUserId(mUserId);
        cmd.setTimeZone(TimeZone.getDefault().getID());
        cmd.setQueryTime(queryTime);
        ListPunchMonthStatusRequest request = new ListPunchMonthStatusRequest(this, cmd);
        request.setId(REQUEST_MONTH_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getPunchDayStatus() {
        GetPunchDayStatusCommand cmd = new GetPunchDayStatusCommand();
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setUserId(mUserId);
        cmd.setTimeZone(TimeZone.getDefault().getID());
        cmd.setQueryTime(mDate);
        GetPunchDayStatusRequest request = new GetPunchDayStatusRequest(this, cmd);
        request.setId(REQUEST_DAY_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Points decorator i at day i+1 of the month the calendar shows now, then attaches the status
     * whose punchDate falls on that day of month, or null. For example, a punchDate on the 5th
     * goes to decorator 4, and days with no status clear their old one.
     */
    private void showMonthStatus(ListPunchMonthStatusResponse response) {
        List<MonthDayStatusDTO> days = response == null ? null : response.getDayStatus();
        Calendar month = mMcvRecord.getCurrentDate().getCalendar();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < mDecorators.size(); i++) {
            PunchRecordDecorator decorator = mDecorators.get(i);
            decorator.setCalendarDay(CalendarDay.from(month.get(Calendar.YEAR), month.get(Calendar.MONTH), i + 1));
            MonthDayStatusDTO match = null;
            if (days != null) {
                for (MonthDayStatusDTO dto : days) {
                    // Statuses without a date are skipped, and the first match for a day wins.
                    if (dto.getPunchDate() == null) continue;
                    day.setTimeInMillis(dto.getPunchDate());
                    if (day.get(Calendar.DAY_OF_MONTH) == i + 1) {
                        match = dto;
                        break;
                    }
                }
            }
            decorator.setMonthDayStatusDTO(match);
        }
        // The decorators were changed in place, so the calendar has to re-apply them before the
        // cells update.
        mMcvRecord.invalidateDecorators();
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Each cast relies on that id being set only on the matching request type.
        if (request.getId() == REQUEST_MONTH_STATUS) {
            showMonthStatus(((TechparkPunchListPunchMonthStatusRestResponse) response).getResponse());
        } else if (request.getId() == REQUEST_DAY_STATUS) {
            // The header date is whatever mDate holds when the response arrives.
            mAdapter.setQueryDate(PunchDateUtils.getDateTimeByTime(mDate));
            mAdapter.setGetPunchDayStatusResponse(((TechparkPunchGetPunchDayStatusRestResponse) response).getResponse());
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        ToastManager.show(this, errorDescription);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only the QUIT state is reported to the user, as a no-network toast.
        if (state == RestRequestBase.RestState.QUIT) {
            ToastManager.show(this, getString(R.string.no_network_dialog));
        }
    }
}
