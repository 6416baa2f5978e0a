/*
 * Shows a week or month calendar above the reminders of one selected day for a target user within
 * an organization, as either a RecyclerView list or an hour timeline (WeekView). Selecting a day,
 * returning to view, switching target user or changing organization recomputes the visible date
 * range in updateMaterialCalendarView. Badge dots are then requested for that range. The filter
 * settings are fetched, and their response triggers the day's reminder request. Each network
 * request is paired with a thread-pool read of the cached copy under the same api key, and both
 * feed the same handlers. onRestComplete routes results by request id and drops any whose request
 * object is no longer the latest one stored. A ChangeNotifier reloads whichever cache changed.
 */
package com.taltevo.android.vendor.modual.remind.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.cache.RemindCache;
import com.taltevo.android.cache.RemindFilterCache;
import com.taltevo.android.cache.RemindRedBadgesCache;
import com.taltevo.android.cache.RemindTrusteesMeCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.core.threadpool.Future;
import com.taltevo.android.core.threadpool.FutureListener;
import com.taltevo.android.core.threadpool.ThreadPool;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.LunarCalendar;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.sdk.widget.panel.base.OnDialogStatusListener;
import com.taltevo.android.sdk.widget.panel.dialog.PanelFullDialog;
import com.taltevo.android.sdk.widget.weekview.DateTimeInterpreter;
import com.taltevo.android.sdk.widget.weekview.DayLoader;
import com.taltevo.android.sdk.widget.weekview.WeekView;
import com.taltevo.android.sdk.widget.weekview.WeekViewEvent;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.modual.remind.RemindFilterSettingBean;
import com.taltevo.android.vendor.modual.remind.RemindUtils;
import com.taltevo.android.vendor.modual.remind.adapter.RemindAdapter;
import com.taltevo.android.vendor.modual.remind.request.GetRemindFilterSettingRequest;
import com.taltevo.android.vendor.modual.remind.request.GetSelfRemindsByDateRequest;
import com.taltevo.android.vendor.modual.remind.request.ListRemindRedBadgesRequest;
import com.taltevo.android.vendor.modual.remind.view.RemindSettingDrawerPopupView;
import com.taltevo.android.vendor.modual.task.fragment.LazyloadFragment;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.module.AccessControlType;
import com.taltevo.rest.remind.GetRemindFilterSettingRestResponse;
import com.taltevo.rest.remind.GetSelfRemindsByDateRestResponse;
import com.taltevo.rest.remind.ListRemindRedBadgesRestResponse;
import com.taltevo.rest.remind.RemindDTO;
import com.taltevo.rest.remind.command.GetRemindFilterSettingCommand;
import com.taltevo.rest.remind.command.GetSelfRemindsByDateCommand;
import com.taltevo.rest.remind.command.ListRemindRedBadgesCommand;
import com.taltevo.rest.remind.dto.RemindRedBadgeDTO;
import com.taltevo.rest.remind.dto.RemindTagsDTO;
import com.taltevo.rest.remind.dto.RemindTrusteesDTO;
import com.taltevo.rest.remind.response.GetSelfRemindsByDateResponse;
import com.taltevo.rest.remind.response.RemindFilterSettingResponse;
import com.google.android.material.button.MaterialButton;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.collections4.CollectionUtils;

/**
 * Subclasses must supply updateCalendarSize and may override isFilterValid, isSetListStyleValid,
 * isWorkbenchShow and updateRemindCount to switch the filter drawer, style switching, retry
 * buttons and the reminder count on or off.
 */
public abstract class BaseRemindListFragment extends LazyloadFragment implements RestCallback, WorkbenchHelper.OnOrganizationChangedListener, ChangeNotifier.ContentListener {
    /**
     * Used for the title above the calendar, with a pattern taken from a string resource;
     * FORMAT_YYYY_MM_DD below produces the dateTime value sent with the reminders command.
     */
    private final SimpleDateFormat FORMAT_YYYY_MM = new SimpleDateFormat(TaltevoApp.getContext().getString(R.string.date_format_yyyyMM_cn), Locale.CHINA);
    private final SimpleDateFormat FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * Values for currentStyle: LIST_STYLE shows the RecyclerView and TIME_LINE_STYLE shows the
     * lazily inflated WeekView.
     */
    public static final int TIME_LINE_STYLE = 1;
    public static final int LIST_STYLE = 0;

    /**
     * Starts at -1, matching neither style, so the first setCurrentStyle call always passes its
     * equality guard and applies the visibility changes.
     */
    private int currentStyle = -1;

    /**
     * Values for currentMode; the mode decides how wide a range updateMaterialCalendarView
     * computes and whether the list is visible under the calendar.
     */
    public static final int WEEK_MODE = 0;
    public static final int MONTH_MODE = 1;

    protected int currentMode = WEEK_MODE;

    /**
     * Overwritten from the calendar's selected date at the start of every reminders request, so
     * between requests it still holds the day that was last loaded.
     */
    protected Date currentSelectedDate;
    /**
     * Refreshed to the current time in updateMaterialCalendarView and by the today button, and
     * used by updateLunar to decide whether the year is printed.
     */
    private Date todayDate;

    protected MaterialCalendarView materialCalendarView;
    /**
     * First and last day of the visible page, set only by updateMaterialCalendarView; every path
     * that formats them for a badge request calls that method first, because before it they are
     * null.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;

    private TextView tvLunar;
    private TextView tvDate;
    private ImageView btnCalendarToday;
    private ImageView btnCalendarMode;

    protected NestedScrollView scrollCalendar;

    /**
     * Days whose badge flag is TRUE; read by both badge decorators and rebuilt in place by
     * handlerRemindBadgeDays, staying null until the first badge result.
     */
    private List<CalendarDay> remindRedBadgeDays;

    private ViewGroup layoutRemindListContainer;
    protected FrameLayout layoutRemindList;
    protected RecyclerView recyclerView;
    private RemindAdapter adapter;

    private MaterialButton btnInvite;

    private WeekView timeLineView;

    /**
     * Debounces the organization, month and decorator runnables; onDestroyView removes all three
     * so none runs against destroyed views.
     */
    private Handler handler = new Handler();
    /**
     * Defaults to the workbench organization, may be overridden by the arguments in parseData, and
     * is reset whenever the organization changes.
     */
    protected Long organizationId = WorkbenchHelper.getOrgId();
    protected Long targetUserId;
    protected Long targetUserDetailId;
    protected String targetUserName;

    private RemindSettingDrawerPopupView settingDrawerPopupView;
    private RemindFilterSettingBean remindFilterSettingBean;
    private List<RemindTrusteesDTO> trusteesList;

    private ChangeNotifier changeNotifier;

    /**
     * The list currently shown; it is replaced wholesale by cache and network results and handed
     * to the adapter through refresh, and may be null after the filter-empty case or destruction.
     */
    protected List<RemindDTO> remindDTOS;
    private List<RemindRedBadgeDTO> remindRedBadgeDTOS;

    /**
     * Request ids that onRestComplete, onRestError and onRestStateChanged switch on.
     */
    public static final int REST_LIST = 1;
    public static final int REST_GET_FILTER = 2;
    public static final int REST_GET_BADGES = 3;

    /**
     * Always the most recently sent request of each kind; callbacks compare identity against these
     * to drop responses from requests that were superseded, and their api keys select the matching
     * cache entries.
     */
    private GetSelfRemindsByDateRequest remindsByDateRequest;
    private ListRemindRedBadgesRequest listRemindRedBadgesRequest;

    private ActivityCallback activityCallback;

    private ViewGroup layoutContainer;

    protected UiProgress uiProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the removal in onDestroy, so organization changes are received for the whole
        // fragment lifetime, even while the view is gone; onOrganizationChanged checks
        // isFragmentValid before acting.
        WorkbenchHelper.addOrganizationListener(this);
    }

    protected abstract void updateCalendarSize();

    private boolean isFragmentValid(){
        // Guards every asynchronous entry point, since callbacks can arrive after the fragment is
        // detached, when getContext and the views would no longer be usable.
        return getActivity() != null && getContext() != null && isAdded() && !isFinishing();
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The drawer receives results only while it reports that it is waiting for one.
        if (null != settingDrawerPopupView && settingDrawerPopupView.isListenerOnActivityResult()) {
            settingDrawerPopupView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onHide() {

    }

    @Override
    public void onDestroy() {
        WorkbenchHelper.removeOrganizationListener(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregisters the cache observer so onContentDirty stops firing after the views it updates
        // are gone.
        if (changeNotifier != null) {
            changeNotifier.unregister();
        }
        if (remindDTOS != null) {
            remindDTOS.clear();
            remindDTOS = null;
        }
        // recycler() releases the drawer's resources; the drawer object itself stays referenced.
        if (settingDrawerPopupView != null) {
            settingDrawerPopupView.recycler();
        }

        // Pending runnables use materialCalendarView and the range calendars, so they are
        // cancelled here to avoid running after view destruction.
        handler.removeCallbacks(organizationChangedRunnable);
        handler.removeCallbacks(monthChangedRunnable);
        handler.removeCallbacks(invalidateDecoratorsRunnable);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_remind_layout;
    }

    @Override
    protected void parseData() {
        // Defaults the target to the signed-in user; when arguments exist, the getLong call with a
        // default keeps this id if no targetUserId was passed.
        targetUserId = UserInfoCache.getUid();

        Bundle arguments = getArguments();
        if (null == arguments)
            return;

        targetUserId = arguments.getLong("targetUserId", targetUserId);
        // Bundle.getLong without a default yields 0 when the key is absent, so the detail id
        // becomes 0 rather than null.
        targetUserDetailId = arguments.getLong("targetUserDetailId");
        targetUserName = arguments.getString("targetUserName");

        // Keeps the organization from the workbench unless the arguments carry one.
        organizationId = arguments.getLong("organizationId", organizationId);
    }

    @Override
    protected void initViews() {
        // Watches the four cache URIs handled in onContentDirty; registration lasts until
        // onDestroyView.
        changeNotifier = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.REMIND_CACHE, CacheProvider.CacheUri.REMIND_RED_BADGES, CacheProvider.CacheUri.REMIND_TRUSTEES_ME, CacheProvider.CacheUri.REMIND_FILTER_SETTINGS}, this).register();

        layoutContainer = findViewById(R.id.layout_container);

        materialCalendarView = (MaterialCalendarView) findViewById(R.id.calendarView);
        // material-calendarview 1.4.3 has no setShowWeekDays: the week-day row stays, with empty labels
        materialCalendarView.setWeekDayFormatter(dayOfWeek -> "");
        // Single selection with a transparent selection color, because the selected and today
        // circles are drawn as bitmaps by the decorators.
        materialCalendarView.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        materialCalendarView.setSelectionColor(android.R.color.transparent);
        // Both dates start at the same instant, so the today button begins hidden and the first
        // request loads today.
        currentSelectedDate = todayDate = Calendar.getInstance(Locale.CHINA).getTime();
        materialCalendarView.setSelectedDate(todayDate);
        materialCalendarView.setTopbarVisible(false);
        // Days of neighbouring months are shown and clickable, so picking one moves the selection
        // across months.
        materialCalendarView.setAllowClickDaysOutsideCurrentMonth(true);
        materialCalendarView.setShowOtherDates(MaterialCalendarView.SHOW_OTHER_MONTHS);

        // add decorators
        materialCalendarView.addDecorators(new TodayDayViewDecorator(), new SelectedDayViewDecorator(),
                new RedBadgesViewDecorator(), new RedBadgesSelectedViewDecorator());

        // Called after the calendar is configured so the subclass can size it with decorators and
        // display options in place.
        updateCalendarSize();

        tvLunar = findViewById(R.id.tv_lunar);
        tvDate = findViewById(R.id.tv_date);
        // The collapsed title style matches the week mode that changeWeekMode sets below.
        tvDate.setTextAppearance(getContext(), R.style.tab_workbench_remind_calendar_date_title_collapsed);

        btnCalendarToday = findViewById(R.id.btn_calendar_today);
        // Tints the today icon with a state-list color so pressed and normal states differ, then
        // sets bounds from the drawable's minimum size.
        Drawable drawable = TintUtils.tintDrawableStateList(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.workplatform_calendar_today_btn_selector)), ContextCompat.getColorStateList(getContext(), R.color.selector_sdk_theme_color));
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnCalendarToday.setImageDrawable(drawable);
        // Hidden while today is selected and visible; updateMaterialCalendarView shows it once the
        // selection or page moves away.
        btnCalendarToday.setVisibility(View.GONE);
        btnCalendarMode = findViewById(R.id.btn_calendar_mode);

        scrollCalendar = findViewById(R.id.scroll_calendar);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Adds a 7dp gap above every item, including the first.
                outRect.set(0, DensityUtils.dp2px(getContext(), 7), 0 ,0);
            }
        });
        remindDTOS = new ArrayList<>();
        // The adapter starts with this empty list; later lists arrive through adapter.refresh in
        // handleRemindList.
        adapter = new RemindAdapter(remindDTOS);
        adapter.setOpenAnimationEnable(false);
        recyclerView.setAdapter(adapter);

        layoutRemindListContainer = findViewById(R.id.layout_remind_list_container);
        layoutRemindList = findViewById(R.id.layout_remind_list);
        // Empty, error and network-blocked states each retry the day's reminders with the loading
        // state shown.
        uiProgress = new UiProgress(getContext(), new UiProgress.Callback() {
            @Override
            public void todoAfterEmpty() {
                getSelfRemindsByDateRequest(true);
            }

            @Override
            public void todoAfterError() {
                getSelfRemindsByDateRequest(true);
            }

            @Override
            public void todoAfterNetworkBlocked() {
                getSelfRemindsByDateRequest(true);
            }
        });
        // The progress views overlay the list container and swap with the RecyclerView.
        uiProgress.attach(layoutRemindList, recyclerView);

        // Starts collapsed to a single week with the list visible below.
        changeWeekMode();
        updateLunar();

        initSettingView();
        setListener();
    }

    private void setListener() {
        materialCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Recomputes the range and title immediately so they follow the page swipe without
                // waiting.
                updateMaterialCalendarView();

                // A 500ms debounce: swiping quickly across several pages sends a single badge
                // request, for the page the user stops on.
                handler.removeCallbacks(monthChangedRunnable);
                handler.postDelayed(monthChangedRunnable, 500);
            }
        });

        materialCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // The listener also fires for deselection; only the newly selected day matters.
                if (!selected) {
                    return;
                }

                // Picking a day in month view collapses back to week view, which reveals the list
                // again.
                if (currentMode == MONTH_MODE)
                    changeWeekMode();

                updateMaterialCalendarView();
                // Redraws at once because the selected and badge-selected decorators depend on the
                // selected date.
                invalidateDecorators(false);

                // currentSelectedDate still holds the previously loaded day here, so the loading
                // state appears only when the day actually changes; reselecting the same day
                // refreshes quietly.
                getSelfRemindsByDateRequest(!DateUtils.isSameDay(currentSelectedDate, date.getDate()));
                // Runs after the request because the request copies the new selection into
                // currentSelectedDate, which updateLunar reads.
                updateLunar();

                if (activityCallback != null) {
                    activityCallback.onDateSelected();
                }

                // The timeline builds events only for currentSelectedDate, so it must be redrawn
                // when the selection changes.
                if (timeLineView != null && currentStyle == TIME_LINE_STYLE)
                    timeLineView.invalidate();
            }
        });

        tvDate.setOnClickListener(mildClickListener);
        btnCalendarToday.setOnClickListener(mildClickListener);
        btnCalendarMode.setOnClickListener(mildClickListener);

        adapter.setOnItemClickListener(new OnMildItemClickListener() {
            @Override
            public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
                RemindDTO remindDTO;
                // The position can fall outside the list if it was replaced since the click was
                // dispatched; any failure simply ignores the click.
                try {
                    remindDTO = remindDTOS.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    remindDTO = null;
                }
                if (null == remindDTO)
                    return;
                // Opens the reminder's router target with the LOGON access type.
                ModuleDispatchingController.forward(getContext(), Byte.valueOf(AccessControlType.LOGON.getCode()), remindDTO.getRemindRouter());
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Tracks the scroll state so onScrolled reports a start only while the user or a fling
            // is scrolling; layout-driven onScrolled calls happen in the idle state and are not
            // reported.
            private int state = RecyclerView.SCROLL_STATE_IDLE;

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (activityCallback != null && state != RecyclerView.SCROLL_STATE_IDLE) {
                    activityCallback.onStartVerticalScroll();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                state = newState;

                // Each return to idle reports the end of a vertical scroll.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && activityCallback != null) {
                    activityCallback.onEndVerticalScroll();
                }
            }
        });
    }

    private void updateLunar() {
        // Builds the label as the solar date, written without the year when it falls in the same
        // year as todayDate (changeDate2StringCN2) and with it otherwise (changeDate2StringCN3),
        // then a space and the lunar date.
        LunarCalendar lunarCalendar = LunarCalendar.solar2Lunar(currentSelectedDate);
        StringBuilder sb = new StringBuilder();
        if (DateUtils.isSameYear(todayDate, currentSelectedDate)) {
            sb.append(DateUtils.changeDate2StringCN2(currentSelectedDate));
        } else {
            sb.append(DateUtils.changeDate2StringCN3(currentSelectedDate));
        }

        sb.append(" ");
        sb.append(lunarCalendar.getLunar(true));
        tvLunar.setText(sb);
    }

    public void changeTargetUser(RemindTrusteesDTO remindTrusteesDTO) {
        // A null trustee is ignored and leaves the current target unchanged.
        if (remindTrusteesDTO == null)
            return;

        targetUserName = remindTrusteesDTO.getTargetContactName();
        targetUserId = remindTrusteesDTO.getTargetUid();
        targetUserDetailId = remindTrusteesDTO.getTargetDetailId();
        // Clears the old user's badges and redraws immediately, so no dots from the previous
        // target remain while the new ones load.
        if (remindRedBadgeDTOS != null)
            remindRedBadgeDTOS.clear();
        if (remindRedBadgeDays != null)
            remindRedBadgeDays.clear();

        updateMaterialCalendarView();
        invalidateDecorators(false);

        // The range is fresh from updateMaterialCalendarView just above.
        listRemindRedBadgesRequest(DateUtils.changeDate2String1(startCalendar.getTime()), DateUtils.changeDate2String1(endCalendar.getTime()));

        // With filters, the cached filter for the new target is pushed to the drawer at once; the
        // filter request then chains into the reminders request in onRestComplete. Without
        // filters, reminders load directly with the loading state.
        if (isFilterValid()) {
            remindFilterSettingBean = RemindFilterCache.getByApiKey(getContext(), getSettingRequest().getApiKey());

            if (settingDrawerPopupView != null) {
                settingDrawerPopupView.setData(organizationId, targetUserId, targetUserDetailId, targetUserName);
                settingDrawerPopupView.setRemindFilterSettingBean(remindFilterSettingBean);
            }

            getRemindFilterSettingRequest();
        } else {
            getSelfRemindsByDateRequest(true);
        }
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Dispatches the shared click handler for the today button, the date title, the mode
            // button and the invite button.
            int id = v.getId();
            if (id == R.id.btn_calendar_today) {
                // Resets both dates to now, pages to and selects today, hides the button, and
                // collapses month view before reloading with the loading state.
                Calendar today = Calendar.getInstance(Locale.CHINA);
                currentSelectedDate = todayDate = today.getTime();
                materialCalendarView.setCurrentDate(todayDate);
                materialCalendarView.setSelectedDate(todayDate);
                btnCalendarToday.setVisibility(View.GONE);
                if (currentMode == MONTH_MODE)
                    changeWeekMode();
                updateMaterialCalendarView();
                invalidateDecorators(false);
                getSelfRemindsByDateRequest(true);
                updateLunar();
            } else if (id == R.id.tv_date || id == R.id.btn_calendar_mode) {
                if (currentMode == WEEK_MODE) {
                    changeMonthMode();
                } else {
                    changeWeekMode();
                }
            } else if (id == R.id.btn_invite) {
                // Opens the invite form for the current target and the selected day; dismissing
                // the panel runs onVisible to reload the calendar and list.
                new PanelFullDialog.Builder(getActivity())
                        .setDraggable(false)
                        .setPanelFragmentBuilder(CreateRemindFragment.invite(organizationId, targetUserId, targetUserDetailId, targetUserName, getCurrentSelectedDate()))
                        .setOnDialogStatusListener(new OnDialogStatusListener() {
                            @Override
                            public void onShow() {

                            }

                            @Override
                            public void onDismiss() {
                                onVisible();
                            }
                        })
                        .show();
            }
        }
    };

    public void inflateButtonInvite() {
        // Idempotent: the stub can be inflated once, so later calls return early.
        if (btnInvite != null) {
            return;
        }

        ViewStub container = findViewById(R.id.view_stub_button_container);
        View inflate = null;
        // ViewStub.inflate throws once the stub has already been replaced, and a missing stub
        // fails here too; either failure leaves btnInvite null.
        try {
            inflate = container.inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (inflate == null) {
            return;
        }

        btnInvite = inflate.findViewById(R.id.btn_invite);
        btnInvite.setOnClickListener(mildClickListener);
    }

    public void inflateWeekView() {
        // Inflated lazily on the first switch to the timeline style; later calls return early.
        if (timeLineView != null) {
            return;
        }

        ViewStub container = findViewById(R.id.view_stub_week_view);
        View inflate = null;
        try {
            inflate = container.inflate();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (inflate == null) {
            return;
        }

        timeLineView = inflate.findViewById(R.id.week_view);
        // Forwards the timeline's vertical scroll start and end to the host, the same as the
        // RecyclerView scroll listener.
        timeLineView.setScrollListener(new WeekView.ScrollListener() {
            @Override
            public void onStartVerticalScroll() {
                if (activityCallback != null) {
                    activityCallback.onStartVerticalScroll();
                }
            }

            @Override
            public void onEndVerticalScroll() {
                if (activityCallback != null) {
                    activityCallback.onEndVerticalScroll();
                }
            }

            @Override
            public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {

            }
        });
        timeLineView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                SimpleDateFormat format = new SimpleDateFormat(" M/d", Locale.getDefault());
                return weekday.toUpperCase() + format.format(date.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Two-digit hour labels: hour 9 gives "09:00" and hour 14 gives "14:00".
                DecimalFormat decimalFormat = new DecimalFormat("00");
                String format = decimalFormat.format((hour));
                return format + ":00";
            }
        });

        // Builds events only for the day equal to currentSelectedDate; every other day the
        // timeline asks about gets an empty list.
        timeLineView.setWeekViewLoader(new DayLoader(new DayLoader.DayChangeListener() {
            @Override
            public List<? extends WeekViewEvent> onDayChange(long targetDay) {
                List<WeekViewEvent> remindWeekEvents = new ArrayList<>();
                if (DateUtils.isSameDay(currentSelectedDate, new Date(targetDay))) {
                    if (CollectionUtils.isNotEmpty(remindDTOS)) {
                        for (RemindDTO remindDTO : remindDTOS) {
                            WeekViewEvent weekViewEvent = new WeekViewEvent();
                            // A missing id becomes 0.
                            weekViewEvent.setId(remindDTO.getId() == null ? 0 : remindDTO.getId());
                            // A missing or unparsable display colour makes parseColor throw, and
                            // the default event colour is used instead.
                            try {
                                weekViewEvent.setHeaderColor(Color.parseColor(remindDTO.getDisplayColour()));
                            } catch (Exception e) {
                                weekViewEvent.setHeaderColor(RemindUtils.getDefaultEventColor());
                            }
                            // The footer colour is derived from whichever header colour was
                            // chosen, using factor 0.2.
                            weekViewEvent.setFooterColor(RemindUtils.calculateAlphaColor(weekViewEvent.getHeaderColor(), 0.2f));
                            // Start is planDate plus planTime and end is planEndDate, each
                            // treating null as 0.
                            long startMils = remindDTO.getPlanDate() == null ? 0 : remindDTO.getPlanDate();
                            startMils += remindDTO.getPlanTime() == null ? 0 : remindDTO.getPlanTime();
                            long endMils = remindDTO.getPlanEndDate() == null ? 0 : remindDTO.getPlanEndDate();

                            weekViewEvent.setRouter(remindDTO.getRemindRouter());

                            StringBuilder description = new StringBuilder();
                            // Description cases: start and end both on this day give "start~end";
                            // only the start gives the start time with a start hint; only the end
                            // gives the end time with an end hint; neither, meaning the reminder
                            // spans the whole day, gives the all-day text.
                            if (DateUtils.isSameDay(startMils, targetDay) && DateUtils.isSameDay(endMils, targetDay)) {
                                description.append(DateUtils.getHourAndMinTime(startMils));
                                description.append("~");
                                description.append(DateUtils.getHourAndMinTime(endMils));
                            } else if (DateUtils.isSameDay(startMils, targetDay)) {
                                description.append(DateUtils.getHourAndMinTime(startMils));
                                description.append(" ");
                                description.append(getString(R.string.form_datetime_range_hint_start));
                            } else if (DateUtils.isSameDay(endMils, targetDay)) {
                                description.append(DateUtils.getHourAndMinTime(endMils));
                                description.append(" ");
                                description.append(getString(R.string.form_datetime_range_hint_end));
                            } else {
                                description.append(getString(R.string.remind_all_day));
                            }

                            StringBuilder title = new StringBuilder();
                            // The reminder's own user and trustees get enabled events titled with
                            // a bracketed category name when there is no source type, or else a
                            // bracketed source name, then the plan description and a full-width
                            // comma.
                            if (RemindUtils.isOwnSelfRemind(remindDTO) || RemindUtils.isTrusteeRemind(remindDTO)) {
                                weekViewEvent.setEnabled(true);

                                if (TextUtils.isEmpty(remindDTO.getSourceType())) {
                                    if (remindDTO.getDisplayCategoryName() != null && !TextUtils.isEmpty(remindDTO.getDisplayCategoryName().trim())) {
                                        title.append("[").append(remindDTO.getDisplayCategoryName()).append("]");
                                    }
                                } else {
                                    if (remindDTO.getSourceName() != null && !TextUtils.isEmpty(remindDTO.getSourceName().trim())) {
                                        title.append("[").append(remindDTO.getSourceName()).append("]");
                                    }
                                }

                                title.append(remindDTO.getPlanDescription()).append("，");
                            } else if (RemindUtils.isRelationWorkmateRemind(remindDTO)) {
                                weekViewEvent.setEnabled(true);

                                if (TextUtils.isEmpty(remindDTO.getSourceType())) {
                                    weekViewEvent.setFooterColor(RemindUtils.getDisEnabledEventFooterColor());
                                    weekViewEvent.setHeaderColor(RemindUtils.getDisEnabledEventHeaderColor());
                                } else {
                                    if (remindDTO.getSourceName() != null && !TextUtils.isEmpty(remindDTO.getSourceName().trim())) {
                                        title.append("[").append(remindDTO.getSourceName()).append("]");
                                    }
                                }

                                title.append(remindDTO.getPlanDescription()).append("，");
                            } else {
                                weekViewEvent.setEnabled(false);
                                weekViewEvent.setFooterColor(RemindUtils.getDisEnabledEventFooterColor());
                                weekViewEvent.setHeaderColor(RemindUtils.getDisEnabledEventHeaderColor());

                                if (remindDTO.getBusyStatusInfo() != null && remindDTO.getBusyStatusInfo().getText() != null && !TextUtils.isEmpty(remindDTO.getBusyStatusInfo().getText().trim())) {
                                    title.append(remindDTO.getBusyStatusInfo().getText());
                                } else {
                                    title.append(getString(R.string.remind_busy));
                                }

                                title.append("，");
                            }

                            // The time description always ends the title, after the comma.
                            title.append(description);

                            weekViewEvent.setName(title.toString());

                            // diffMins holds milliseconds. A start within the last 30 minutes of
                            // the day is pulled back so the block fits: a start at 23:50 leaves 10
                            // minutes, so it becomes 23:30.
                            if (DateUtils.isSameDay(targetDay, startMils)) {
                                long startNextDayMils = DateUtils.getDayStartTime(DateUtils.getNextDay(targetDay, 1));
                                long diffMins = startNextDayMils - startMils;
                                if (diffMins < 30 * 60 * 1000L) {
                                    startMils = startMils + diffMins - 30 * 60 * 1000L;
                                }
                            }
                            // An end within the first 30 minutes of the day is pushed to 00:30: an
                            // end at 00:10 has a 10-minute gap, which is raised to 30.
                            if (DateUtils.isSameDay(targetDay, endMils)) {
                                long endTodayMils = DateUtils.getDayStartTime(targetDay);
                                long diffMins = endMils - endTodayMils;
                                if (diffMins < 30 * 60 * 1000L) {
                                    endMils = endMils - diffMins + 30 * 60 * 1000L;
                                }
                            }

                            // Every block is at least 30 minutes tall: start 09:00 with end 09:10
                            // becomes 09:00–09:30, and a null end date, read as 0, likewise
                            // becomes start plus 30 minutes.
                            if (endMils - startMils < 30 * 60 * 1000L) {
                                endMils = startMils + 30 * 60 * 1000L;
                            }

                            // Calendars in the default time zone carry the adjusted instants to
                            // the event.
                            Calendar startTime = Calendar.getInstance();
                            startTime.setTimeInMillis(startMils);
                            Calendar endTime = Calendar.getInstance();
                            endTime.setTimeInMillis(endMils);

                            weekViewEvent.setStartTime(startTime);
                            weekViewEvent.setEndTime(endTime);

                            remindWeekEvents.add(weekViewEvent);
                        }
                    }
                }

                return remindWeekEvents;
            }
        }));

        timeLineView.setOnEventClickListener(new WeekView.EventClickListener() {
            @Override
            public void onEventClick(WeekViewEvent event, RectF eventRect) {
                // Only enabled events navigate; the greyed busy events do nothing when clicked.
                if (event != null && event.isEnabled()) {
                    ModuleDispatchingController.forward(getContext(), Byte.valueOf(AccessControlType.LOGON.getCode()), event.getRouter());
                }
            }
        });

        // Scrolls to the current hour the first time the timeline exists in timeline style.
        localNearTime();
    }

    private void initSettingView(){
        // The drawer exists only when the subclass allows filters; otherwise
        // settingDrawerPopupView stays null.
        if(isFilterValid()) {
            // A right-side XPopup drawer with a status-bar shadow, holding the fragment so it can
            // forward results back to it.
            settingDrawerPopupView = (RemindSettingDrawerPopupView) new XPopup.Builder(getContext())
                    .popupPosition(PopupPosition.Right)
                    .hasStatusBarShadow(true)
                    .asCustom(new RemindSettingDrawerPopupView(BaseRemindListFragment.this, getContext()));

            // Routes the drawer's progress, requests and reloads through this fragment; its reload
            // uses false, so the loading state appears only if the list is empty or the filter
            // changed.
            settingDrawerPopupView.setCallback(new RemindSettingDrawerPopupView.Callback() {
                @Override
                public void showProgress(String message) {
                    BaseRemindListFragment.this.showProgress(message);
                }

                @Override
                public void hideProgress() {
                    BaseRemindListFragment.this.hideProgress();
                }

                @Override
                public void executeRequest(Request request) {
                    BaseRemindListFragment.this.executeRequest(request);
                }

                @Override
                public void getRemindFilterRequest() {
                    BaseRemindListFragment.this.getRemindFilterSettingRequest();
                }

                @Override
                public void getSelfRemindsByDateRequest() {
                    BaseRemindListFragment.this.getSelfRemindsByDateRequest(false);
                }

                @Override
                public void onChangeListStyle(int style) {
                    // Style changes are ignored while the fragment is invalid, on its first load,
                    // or when the subclass disallows switching.
                    if (!isFragmentValid() || isFirst())
                        return;

                    if (!isSetListStyleValid())
                        return;

                    setCurrentStyle(style);

                    // After switching, the one-time positioning for the newly shown style may run:
                    // the current hour for the timeline, or the first valid reminder for the list.
                    localNearTime();
                    localNearValidRemind();
                }
            });

            // Seeds the drawer with the current target, trustees, filter and style.
            settingDrawerPopupView.setData(organizationId, targetUserId, targetUserDetailId, targetUserName);
            settingDrawerPopupView.setTrusteesList(trusteesList);
            settingDrawerPopupView.setRemindFilterSettingBean(remindFilterSettingBean);
            settingDrawerPopupView.setCurStyle(currentStyle);
        }

    }

    public void actionSettingView() {
        if (!isFragmentValid())
            return;

        // Opens or closes the filter drawer.
        settingDrawerPopupView.toggle();
    }

    public void setCurrentStyle(int style) {
        // Re-applying the current style does nothing.
        if (currentStyle == style)
            return;

        currentStyle = style;
        if (settingDrawerPopupView != null) {
            settingDrawerPopupView.setCurStyle(currentStyle);
        }

        switch (currentStyle) {
            case LIST_STYLE:
                // List style shows the list container and hides the timeline if it was ever
                // inflated.
                layoutRemindList.setVisibility(View.VISIBLE);
                if (timeLineView != null)
                    timeLineView.setVisibility(View.GONE);
                break;

            case TIME_LINE_STYLE:
                // Timeline style inflates the WeekView on demand and swaps views only if inflation
                // succeeded; otherwise the list stays visible although currentStyle is already
                // TIME_LINE_STYLE.
                inflateWeekView();
                if (timeLineView != null) {
                    layoutRemindList.setVisibility(View.GONE);
                    timeLineView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void listRemindTrusteesMeCache() {
        // Returns unless targetUserId equals UserInfoCache.getUid(), so trustees are loaded only
        // for the signed-in user, and only when a settings api key exists.
        if (targetUserId != UserInfoCache.getUid())
            return;
        final String apiKey = getSettingRequest().getApiKey();
        if (apiKey == null)
            return;
        // Reads the cached trustees on the thread pool, then stores them and passes them to the
        // drawer when the future completes.
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<RemindTrusteesDTO>>() {
            @Override
            public List<RemindTrusteesDTO> run(ThreadPool.JobContext jc) {
                return RemindTrusteesMeCache.getRemindTrusteesDTOS(getContext(), apiKey);
            }
        }, new FutureListener<List<RemindTrusteesDTO>>() {
            @Override
            public void onFutureDone(Future<List<RemindTrusteesDTO>> future) {
                trusteesList = future.get();
                if (settingDrawerPopupView != null)
                    settingDrawerPopupView.setTrusteesList(trusteesList);
            }
        }, true);
    }

    private void listRemindRedBadgesCache() {
        // Uses the api key of the latest badge request, so only its cached entry is read; before
        // any request there is nothing to read.
        if (listRemindRedBadgesRequest == null)
            return;
        final String apiKey = listRemindRedBadgesRequest.getApiKey();
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<RemindRedBadgeDTO>>() {
            @Override
            public List<RemindRedBadgeDTO> run(ThreadPool.JobContext jc) {
                return RemindRedBadgesCache.getRemindRedBadges(getContext(), apiKey);
            }
        }, new FutureListener<List<RemindRedBadgeDTO>>() {
            @Override
            public void onFutureDone(Future<List<RemindRedBadgeDTO>> future) {
                // Cached badges go through the same steps as network badges: rebuild the days,
                // recompute the range, then redraw decorators after the 500ms delay.
                remindRedBadgeDTOS = future.get();
                handlerRemindBadgeDays();
                updateMaterialCalendarView();
                invalidateDecorators(true);
            }
        }, true);
    }

    private void handlerRemindBadgeDays() {
        // The list instance is reused and cleared, so the decorators keep reading the same object.
        if (remindRedBadgeDays == null)
            remindRedBadgeDays = new ArrayList<>();

        remindRedBadgeDays.clear();

        if (CollectionUtils.isNotEmpty(remindRedBadgeDTOS)) {
            for (RemindRedBadgeDTO each : remindRedBadgeDTOS) {
                if (each == null)
                    continue;
                // Only entries whose badge flag decodes to TRUE become dots; null entries are
                // skipped.
                if (!(TrueOrFalseFlag.TRUE == TrueOrFalseFlag.fromCode(each.getBadgeFlag())))
                    continue;

                // The badge date string is parsed into a CalendarDay so contains() in the
                // decorators can compare it with calendar days.
                CalendarDay calendarDay = CalendarDay.from(DateUtils.changeStringToDate(each.getRemindDate()));
                remindRedBadgeDays.add(calendarDay);
            }
        }
    }

    private void listRemindRedBadgesRequest(String startDate, String endDate) {
        ListRemindRedBadgesCommand cmd = new ListRemindRedBadgesCommand();
        cmd.setOwnerId(organizationId);
        cmd.setTargetId(targetUserId);
        cmd.setDateStartTime(startDate);
        cmd.setDateEndTime(endDate);

        // Replacing the field makes any in-flight badge response stale, and onRestComplete ignores
        // it.
        listRemindRedBadgesRequest = new ListRemindRedBadgesRequest(getContext(), cmd);
        listRemindRedBadgesRequest.setId(REST_GET_BADGES);
        listRemindRedBadgesRequest.setRestCallback(this);
        executeRequest(listRemindRedBadgesRequest.call());

        // Reads the cache for the same key right after sending, so cached dots can appear before
        // the network answers.
        listRemindRedBadgesCache();
    }

    /**
     * Builds a fresh settings request for the current organization and target; besides sending,
     * callers use it only to get the api key for the filter cache.
     */
    private GetRemindFilterSettingRequest getSettingRequest() {
        GetRemindFilterSettingCommand cmd = new GetRemindFilterSettingCommand();
        cmd.setOwnerId(organizationId);
        cmd.setTargetId(targetUserId);

        return new GetRemindFilterSettingRequest(getContext(), cmd);
    }

    private void getRemindFilterSettingRequest() {
        GetRemindFilterSettingRequest settingRequest = getSettingRequest();
        settingRequest.setId(REST_GET_FILTER);
        settingRequest.setRestCallback(this);
        executeRequest(settingRequest.call());
    }

    private void getSelfRemindsByDateCache() {
        // Only reads the cache once a reminders request has set the key.
        if (remindsByDateRequest == null)
            return;
        final String apiKey = remindsByDateRequest.getApiKey();
        TaltevoApp.getThreadPool().submit(new ThreadPool.Job<List<RemindDTO>>() {
            @Override
            public List<RemindDTO> run(ThreadPool.JobContext jc) {
                return RemindCache.getRemindList(getContext(), apiKey);
            }
        }, new FutureListener<List<RemindDTO>>() {
            @Override
            public void onFutureDone(Future<List<RemindDTO>> future) {
                // Replaces the list with the cached one, which may be null, and renders it in
                // cache mode so an empty cache does not show the empty state.
                remindDTOS = future.get();

                handleRemindList(true);
            }
        }, true);
    }

    public void getSelfRemindsByDateRequest(boolean loading) {
        // The loading state shows when asked for, when nothing is displayed yet, or when the
        // drawer reports a changed filter; the change flag is then cleared so it counts only once.
        if (loading || CollectionUtils.isEmpty(remindDTOS) || (settingDrawerPopupView != null && settingDrawerPopupView.isChangeFilter())) {
            uiProgress.loading();
        }

        if (settingDrawerPopupView!= null) {
            settingDrawerPopupView.setChangeFilter(false);
        }

        // The calendar's selection is the source of truth for the requested day.
        currentSelectedDate = materialCalendarView.getSelectedDate().getDate();

        GetSelfRemindsByDateCommand cmd = new GetSelfRemindsByDateCommand();
        cmd.setOwnerId(organizationId);
        cmd.setTargetId(targetUserId);

        // Each selected tag id becomes a tag DTO holding only that id; source and creator types
        // are passed through as the drawer stored them.
        if (isFilterValid() && remindFilterSettingBean != null) {
            if (remindFilterSettingBean.getSelectedTagsList() != null) {
                List<RemindTagsDTO> remindTagsDTOS = new ArrayList<>();
                for (Long each : remindFilterSettingBean.getSelectedTagsList()) {
                    RemindTagsDTO dto = new RemindTagsDTO();
                    dto.setId(each);
                    remindTagsDTOS.add(dto);
                }

                cmd.setIncludedRemindTagsList(remindTagsDTOS);
            }

            cmd.setIncludedSourceTypesList(remindFilterSettingBean.getSelectedSourceTypeList());
            cmd.setIncludedCreatorTypesList(remindFilterSettingBean.getSelectedCreatorTypeList());

            // When a filter exists but all three lists are null or empty, nothing can match, so no
            // request is sent and the list is shown empty right away.
            if (CollectionUtils.isEmpty(cmd.getIncludedRemindTagsList()) && CollectionUtils.isEmpty(cmd.getIncludedSourceTypesList()) && CollectionUtils.isEmpty(cmd.getIncludedCreatorTypesList())) {
                remindDTOS = null;
                handleRemindList(false);

                return;
            }
        }
        // The day is sent as yyyy-MM-dd text, built with FORMAT_YYYY_MM_DD.
        cmd.setDateTime(FORMAT_YYYY_MM_DD.format(currentSelectedDate));

        // Storing the request makes earlier reminder responses stale; the cache read after sending
        // shows the saved list for this key meanwhile.
        remindsByDateRequest = new GetSelfRemindsByDateRequest(getContext(), cmd);
        remindsByDateRequest.setId(REST_LIST);
        remindsByDateRequest.setRestCallback(this);
        executeRequest(remindsByDateRequest.call());

        getSelfRemindsByDateCache();
    }

    protected boolean isFilterValid(){
        // Hook for subclasses; true enables the filter drawer and the filter request before each
        // reminders load.
        return true;
    }

    protected boolean isSetListStyleValid(){return true;}

    /**
     * Hook for subclasses; true shows the error and no-network states without their retry buttons.
     */
    protected boolean isWorkbenchShow() {
        return false;
    }

    private Runnable monthChangedRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses the range that onMonthChanged last computed.
            listRemindRedBadgesRequest(DateUtils.changeDate2String1(startCalendar.getTime()), DateUtils.changeDate2String1(endCalendar.getTime()));
        }
    };

    private Runnable invalidateDecoratorsRunnable = new Runnable() {
        @Override
        public void run() {
            materialCalendarView.invalidateDecorators();
        }
    };

    /**
     * Debounced redraw: badge results wait 500ms, other changes redraw immediately. Each call
     * cancels any pending one, so an immediate call also drops a waiting badge redraw.
     */
    private void invalidateDecorators(boolean hasRemindBadges) {
        handler.removeCallbacks(invalidateDecoratorsRunnable);
        handler.postDelayed(invalidateDecoratorsRunnable, hasRemindBadges ? 500 : 0);
    }

    private void updateMaterialCalendarView() {
        Calendar calendar;

        // Also refreshes todayDate, so leaving the screen open past midnight moves "today"
        // forward.
        calendar = Calendar.getInstance(Locale.CHINA);
        todayDate = calendar.getTime();

        // The calendar's current date is the first day shown on its page; endCalendar copies that
        // day's year, month and day.
        CalendarDay currentCalendarDay = CalendarDay.from(materialCalendarView.getCurrentDate().getDate());
        startCalendar = currentCalendarDay.getCalendar();
        endCalendar = Calendar.getInstance(Locale.CHINA);
        endCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR));
        endCalendar.set(Calendar.MONTH, startCalendar.get(Calendar.MONTH));
        endCalendar.set(Calendar.DAY_OF_MONTH, startCalendar.get(Calendar.DAY_OF_MONTH));

        CalendarDay startCalendarDay;
        CalendarDay endCalendarDay;

        if (currentMode == WEEK_MODE) {
            // In week mode the range is that day plus six more, seven days in all.
            endCalendar.add(Calendar.DAY_OF_MONTH, 6);

            startCalendarDay = currentCalendarDay;
            endCalendarDay = CalendarDay.from(endCalendar);
        } else {
            // In month mode the start moves back to the preceding Sunday and the end moves past
            // month's end to fill six rows. For a 30-day month starting on Wednesday, page is 3,
            // so the start moves back 3 days, and 30+3 is below 42, so the end moves 9 days past
            // the 30th, giving 42 days.
            int actualMaximum = endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            endCalendar.set(Calendar.DAY_OF_MONTH, actualMaximum);

            int dayOfWeek = startCalendar.get(Calendar.DAY_OF_WEEK);
            int page = 0;
            if (dayOfWeek != Calendar.SUNDAY) {
                page = dayOfWeek - Calendar.SUNDAY;
                startCalendar.add(Calendar.DAY_OF_MONTH, -page);
            }

            if (actualMaximum + page < 6 * 7) {
                endCalendar.add(Calendar.DAY_OF_MONTH, 6 * 7 - actualMaximum - page);
            }

            startCalendarDay = CalendarDay.from(startCalendar);
            endCalendarDay = CalendarDay.from(endCalendar);
        }

        // The today button shows whenever the selection is not today, and also when today is
        // selected but its page has been swiped out of the range.
        if (!DateUtils.isSameDay(calendar, CalendarDay.from(materialCalendarView.getSelectedDate().getDate()).getCalendar())) {
            btnCalendarToday.setVisibility(View.VISIBLE);
        } else {
            btnCalendarToday.setVisibility(materialCalendarView.getSelectedDate().isInRange(startCalendarDay, endCalendarDay) ? View.GONE : View.VISIBLE);
        }
        
        // The title follows the selected day in week mode while that day is on screen, and
        // otherwise the month of the page being viewed.
        if (materialCalendarView.getSelectedDate().isInRange(startCalendarDay, endCalendarDay) && currentMode == WEEK_MODE) {
            tvDate.setText(FORMAT_YYYY_MM.format(materialCalendarView.getSelectedDate().getDate()));
        } else {
            tvDate.setText(FORMAT_YYYY_MM.format(materialCalendarView.getCurrentDate().getDate()));
        }
    }

    private void changModeAnimation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Transition changeBounds = new ChangeBounds();
            // A 200ms ChangeBounds transition on the container animates the calendar growing or
            // shrinking when the mode changes.
            changeBounds.setDuration(200);
            TransitionManager.beginDelayedTransition(layoutContainer, changeBounds);
        }
    }

    protected void changeWeekMode() {
        changModeAnimation();

        btnCalendarMode.setImageResource(R.drawable.workplatform_calendar_down_btn_selector);
        currentMode = WEEK_MODE;
        // Week mode shows one row and the reminder list; month mode shows the full month and hides
        // the list.
        materialCalendarView.state().edit().setCalendarDisplayMode(CalendarMode.WEEKS).commit();
        layoutRemindListContainer.setVisibility(View.VISIBLE);
        tvDate.setTextAppearance(getContext(), R.style.tab_workbench_remind_calendar_date_title_collapsed);
    }

    protected void changeMonthMode() {
        changModeAnimation();

        btnCalendarMode.setImageResource(R.drawable.workplatform_calendar_up_btn_selector);
        currentMode = MONTH_MODE;
        materialCalendarView.state().edit().setCalendarDisplayMode(CalendarMode.MONTHS).commit();
        layoutRemindListContainer.setVisibility(View.GONE);
        tvDate.setTextAppearance(getContext(), R.style.tab_workbench_remind_calendar_date_title_expanded);
    }

    protected boolean isShowDialogFragment(){
        // True when the last fragment in the activity's manager is a DialogFragment, i.e. a dialog
        // sits on top.
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        return CollectionUtils.isNotEmpty(fragments) && fragments.get(fragments.size() - 1) instanceof DialogFragment;
    }

    @Override
    public void onVisible() {
        if (!isFragmentValid())
            return;

        // Skips reloading while a dialog fragment is on top of this one.
        if (isShowDialogFragment()) {
            return;
        }

        updateMaterialCalendarView();

        // Refreshes the badges for the range just computed, then the filter-and-reminders chain,
        // or reminders alone without the forced loading state.
        listRemindRedBadgesRequest(DateUtils.changeDate2String1(startCalendar.getTime()), DateUtils.changeDate2String1(endCalendar.getTime()));

        if (isFilterValid()) {
            // The cached filter is pushed to the drawer at once, before the network settings
            // arrive.
            remindFilterSettingBean = RemindFilterCache.getByApiKey(getContext(), getSettingRequest().getApiKey());

            if (settingDrawerPopupView != null) {
                settingDrawerPopupView.setRemindFilterSettingBean(remindFilterSettingBean);
            }

            getRemindFilterSettingRequest();
        } else {
            getSelfRemindsByDateRequest(false);
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Ignores notifications until the fragment is valid and no longer on its first load.
        if (!isFragmentValid() || isFirst()) {
            return;
        }

        // Each watched URI reloads only its own data from the cache, without any network request.
        if (uri == CacheProvider.CacheUri.REMIND_CACHE) {
            getSelfRemindsByDateCache();
        }

        if (uri == CacheProvider.CacheUri.REMIND_RED_BADGES) {
            listRemindRedBadgesCache();
        }

        if (uri == CacheProvider.CacheUri.REMIND_TRUSTEES_ME) {
            listRemindTrusteesMeCache();
        }

        if (uri == CacheProvider.CacheUri.REMIND_FILTER_SETTINGS) {
            // Filter changes are reloaded on the calling thread and pushed to the drawer; the list
            // is not reloaded here.
            remindFilterSettingBean = RemindFilterCache.getByApiKey(getContext(), getSettingRequest().getApiKey());
            if (settingDrawerPopupView != null) {
                settingDrawerPopupView.setRemindFilterSettingBean(remindFilterSettingBean);
            }
        }
    }

    @Override
    public void onOrganizationChanged() {
        if (!isFragmentValid() || isFirst()) {
            return;
        }

        // A 20ms debounce collapses several organization notifications into one reload.
        handler.removeCallbacks(organizationChangedRunnable);
        handler.postDelayed(organizationChangedRunnable, 20);
    }

    private Runnable organizationChangedRunnable = new Runnable() {
        @Override
        public void run() {
            // Takes the new organization and clears the target's detail id and name, keeping
            // targetUserId; the list response can fill them again from its target user info.
            organizationId = WorkbenchHelper.getOrgId();
            targetUserDetailId = null;
            targetUserName = null;

            updateMaterialCalendarView();

            listRemindRedBadgesRequest(DateUtils.changeDate2String1(startCalendar.getTime()), DateUtils.changeDate2String1(endCalendar.getTime()));

            if (isFilterValid()) {
                remindFilterSettingBean = RemindFilterCache.getByApiKey(getContext(), getSettingRequest().getApiKey());

                if (settingDrawerPopupView != null) {
                    settingDrawerPopupView.setData(organizationId, targetUserId, targetUserDetailId, targetUserName);
                    settingDrawerPopupView.setRemindFilterSettingBean(remindFilterSettingBean);
                }

                getRemindFilterSettingRequest();
            } else {
                getSelfRemindsByDateRequest(false);
            }
        }
    };

    /**
     * Each automatic positioning runs once per fragment instance: the first valid reminder in the
     * list, the current hour in the timeline.
     */
    private boolean isFirstLocalList = true;
    private boolean isFirstLocalTimeLine = true;

    // 定位到最近一个有效的事件
    private void localNearValidRemind() {
        // Runs only in list style with items; the flag is consumed only then, so an empty first
        // result lets a later load try again.
        if (isFirstLocalList && recyclerView != null && CollectionUtils.isNotEmpty(remindDTOS) && currentStyle == LIST_STYLE) {
            isFirstLocalList = false;

            int local = 0;
            for (int i = 0; i < remindDTOS.size(); i++) {
                RemindDTO dto = remindDTOS.get(i);
                if (dto == null)
                    continue;

                // Stops at the first reminder whose invalid flag is not TRUE; if every entry is
                // invalid, local ends at the last index. Flags TRUE, TRUE, FALSE give index 2;
                // TRUE, TRUE give 1. Null entries are skipped without updating local.
                if (TrueOrFalseFlag.fromCode(dto.getInvalidFlag()) != TrueOrFalseFlag.TRUE) {
                    local = i;
                    break;
                }

                local = i;
            }
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(local, 0);
        }
    }

    // 定位到当当前时间
    private void localNearTime() {
        // Scrolls the timeline to the current hour once, and only while it is inflated and
        // showing.
        if (isFirstLocalTimeLine && timeLineView != null && currentStyle == TIME_LINE_STYLE) {
            isFirstLocalTimeLine = false;

            Calendar now = Calendar.getInstance();

            timeLineView.goToHour(now.get(Calendar.HOUR_OF_DAY));
        }
    }

    private void handleRemindList(boolean isCache)  {
        // The adapter gets the day as well as the list; a null list is replaced by an empty one.
        adapter.setCurrentDate(currentSelectedDate);
        adapter.refresh(remindDTOS == null ? new ArrayList<>() : remindDTOS);

        if (CollectionUtils.isNotEmpty(remindDTOS)) {
            updateRemindCount(remindDTOS == null ? 0 : remindDTOS.size());

            uiProgress.loadingSuccess();
        } else  {
            // Only network results show the empty state, so an empty cache does not hide the
            // loading state while the request is pending.
            if (!isCache) {
                uiProgress.loadingSuccessButEmpty(getString(R.string.workbench_remind_empty));
            }

            updateRemindCount(0);
        }

        // Moves the timeline to the selected day so its loader builds events for
        // currentSelectedDate.
        if (timeLineView != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(currentSelectedDate);
            timeLineView.goToDate(calendar);
        }

        // The one-time list positioning waits for network results.
        if (!isCache) {
            localNearValidRemind();
        }
    }

    public Long getCurrentSelectedDate() {
        // The selected day in milliseconds, or null before any selection.
        return currentSelectedDate == null ? null : currentSelectedDate.getTime();
    }

    /**
     * Hook for subclasses; called with the list size, or 0 when the list is empty or null.
     */
    protected void updateRemindCount(int count) {}

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Results arriving after detachment or during the first load are consumed without touching
        // views.
        if (!isFragmentValid() || isFirst()) {
            return true;
        }

        switch (request.getId()) {
            case REST_GET_BADGES:
                // Only the latest badge request may update the dots.
                if (listRemindRedBadgesRequest != request)
                    return true;
                ListRemindRedBadgesRestResponse badgesRestResponse = (ListRemindRedBadgesRestResponse) response;
                remindRedBadgeDTOS = badgesRestResponse.getResponse();
                handlerRemindBadgeDays();
                updateMaterialCalendarView();
                invalidateDecorators(true);

                break;

            case REST_GET_FILTER:
                // The settings response has no stale check; it updates trustees, hands the cached
                // filter bean and the response to RemindUtils.handleFilter under the settings api
                // key, and then always loads reminders, even when the response is null.
                GetRemindFilterSettingRestResponse filterSettingRestResponse = (GetRemindFilterSettingRestResponse) response;
                RemindFilterSettingResponse remindFilterSettingResponse = filterSettingRestResponse.getResponse();
                if (remindFilterSettingResponse != null) {
                    trusteesList = remindFilterSettingResponse.getTrusteesList();
                    if (settingDrawerPopupView != null)
                        settingDrawerPopupView.setTrusteesList(trusteesList);
                    RemindUtils.handleFilter(getContext(), getSettingRequest().getApiKey(), remindFilterSettingBean, remindFilterSettingResponse);
                }

                getSelfRemindsByDateRequest(false);
                break;

            case REST_LIST:
                // Only the latest reminders request may update the list.
                if (remindsByDateRequest != request)
                    return true;
                GetSelfRemindsByDateRestResponse remindsByDateRestResponse = (GetSelfRemindsByDateRestResponse) response;
                GetSelfRemindsByDateResponse getSelfRemindsByDateResponse = remindsByDateRestResponse.getResponse();
                if(getSelfRemindsByDateResponse != null){
                    // Target user info from the server overrides the target id, detail id and
                    // name, and is pushed to the drawer.
                    if (getSelfRemindsByDateResponse.getTargetUserInfo() != null) {
                        targetUserId = getSelfRemindsByDateResponse.getTargetUserInfo().getUserId();
                        targetUserDetailId = getSelfRemindsByDateResponse.getTargetUserInfo().getUserDetailId();
                        targetUserName = getSelfRemindsByDateResponse.getTargetUserInfo().getContactName();

                        if (settingDrawerPopupView != null) {
                            settingDrawerPopupView.setData(organizationId, targetUserId, targetUserDetailId, targetUserName);
                        }
                    }
                    // A null response leaves whatever list the cache produced and still renders it
                    // as a network result.
                    remindDTOS = getSelfRemindsByDateResponse.getDtos();
                }

                handleRemindList(false);
                break;

            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Only the latest reminders request changes the progress state; items already on screen
        // are kept and the error state is shown only for an empty list.
        if (request.getId() == REST_LIST) {
            if (remindsByDateRequest != request)
                return false;

            if (CollectionUtils.isNotEmpty(remindDTOS)) {
                uiProgress.loadingSuccess();
            } else {
                if (isWorkbenchShow()) {
                    uiProgress.apiErrorWithoutBtn();
                } else {
                    uiProgress.apiError();
                }
            }
        }

        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        if (request.getId() == REST_LIST) {
            if (remindsByDateRequest != request)
                return;

            // On QUIT with nothing shown, the state distinguishes no connection from a connected
            // but blocked network, each with or without a retry button depending on
            // isWorkbenchShow.
            if (state == RestRequestBase.RestState.QUIT) {
                if (CollectionUtils.isNotEmpty(remindDTOS)) {
                    uiProgress.loadingSuccess();
                } else {
                    if (!TaltevoApp.getNetHelper().isConnected()) {
                        if (isWorkbenchShow()) {
                            uiProgress.networkNoWithoutBtn();
                        } else {
                            uiProgress.networkNo();
                        }
                    } else {
                        if (isWorkbenchShow()) {
                            uiProgress.networkblockedWithoutBtn();
                        } else {
                            uiProgress.networkblocked();
                        }
                    }
                }
            }
        }
    }

    public Long getTargetUserDetailId() {
        return targetUserDetailId;
    }

    public Long getTargetUserId() {
        return targetUserId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    /**
     * Optional; every use is null-checked, so without it date selections and scrolls are simply
     * not reported.
     */
    public void setActivityCallback(ActivityCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    /**
     * Draws today's number bold in the theme color inside a 1dp theme-colored ring.
     */
    private class TodayDayViewDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return day.equals(CalendarDay.today());
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (getContext() == null)
                return;

            view.addSpan(new StyleSpan(Typeface.BOLD));
            view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.theme)));

            int width = materialCalendarView.getTileWidth();
            int height = materialCalendarView.getTileHeight();
            // Tiles not yet measured report 0, so only the text spans are applied until a later
            // redraw.
            if (width <= 0 || height <= 0)
                return;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.theme));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(DensityUtils.dp2px(getContext(), 1));

            float cx = width / 2f;
            float cy = height / 2f;
            int cellSize = DensityUtils.dp2px(getContext(), 37);
            // The radius is the smaller of half the tile and 18.5dp: a 48x40px tile at density 2
            // gives min(24, 20, 37), so 20px.
            canvas.drawCircle(cx, cy, Math.min(Math.min(cx, cy), cellSize / 2f), paint);

            view.setSelectionDrawable(new BitmapDrawable(bitmap));
        }
    }

    private class SelectedDayViewDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Depends on the selected date, which is why selection changes call
            // invalidateDecorators.
            return day.equals(materialCalendarView.getSelectedDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (getContext() == null)
                return;

            view.addSpan(new StyleSpan(Typeface.BOLD));
            // White bold text over a filled theme-colored circle, sized the same way as the today
            // ring.
            view.addSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.bg_white)));

            int width = materialCalendarView.getTileWidth();
            int height = materialCalendarView.getTileHeight();
            if (width <= 0 || height <= 0)
                return;

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.theme));
            paint.setStyle(Paint.Style.FILL);

            float cx = width / 2f;
            float cy = height / 2f;
            int cellSize = DensityUtils.dp2px(getContext(), 37);
            canvas.drawCircle(cx, cy, Math.min(Math.min(cx, cy), cellSize / 2f), paint);

            view.setSelectionDrawable(new BitmapDrawable(bitmap));
        }
    }

    private class RedBadgesViewDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // No badges have loaded yet, so no day is decorated.
            if (remindRedBadgeDays == null)
                return false;

            return remindRedBadgeDays.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (getContext() == null)
                return;

            // A 2dp theme-colored dot marks each badged day.
            view.addSpan(new DotSpan(DensityUtils.dp2px(getContext(), 2), ContextCompat.getColor(getContext(), R.color.theme)));
        }
    }

    private class RedBadgesSelectedViewDecorator implements DayViewDecorator {
        @Override
        public boolean shouldDecorate(CalendarDay day) {
            if (remindRedBadgeDays == null)
                return false;

            // A badged day that is also selected gets a white dot, matching the white text on the
            // filled circle.
            return remindRedBadgeDays.contains(day) && day.equals(materialCalendarView.getSelectedDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            if (getContext() == null)
                return;

            view.addSpan(new DotSpan(DensityUtils.dp2px(getContext(), 2), ContextCompat.getColor(getContext(), R.color.bg_white)));
        }
    }

    /**
     * Lets the host react to a new date selection and to vertical scrolling that starts or ends in
     * either the list or the timeline.
     */
    public interface ActivityCallback {
        void onDateSelected();
        void onStartVerticalScroll();
        void onEndVerticalScroll();
    }
}
