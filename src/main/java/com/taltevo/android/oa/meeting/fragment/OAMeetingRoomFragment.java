/*
 * Lists the meeting rooms for one chosen day, 10 per page, and lets the user pick a room or open
 * it for booking. onViewCreated runs initialize, which reads the intent arguments, builds the
 * week-strip calendar and list, wires the listeners, and then initData sends the first request for
 * page 0. Any change of day (a tap on the week strip, closing the date popup, or the today button)
 * sets the static page back to 0, clears the adapter and calls listMeetingRoomDetailInfosByDay.
 * The REST callbacks then fill or extend the adapter and set the progress view and refresh layout,
 * using the shared page and sltCalendar fields. A reservation event from EventBus reloads the
 * list.
 */
package com.taltevo.android.oa.meeting.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.meeting.activity.OAMeetingRoomActivity;
import com.taltevo.android.oa.meeting.activity.OAMeetingUpdateRoomActivity;
import com.taltevo.android.oa.meeting.adapter.OAMeetingRoomAdapter;
import com.taltevo.android.oa.meeting.adapter.holder.OAMeetingOrderItemHolder;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomParameter;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomSelectParameter;
import com.taltevo.android.oa.meeting.decorators.MeetingBgDecorator;
import com.taltevo.android.oa.meeting.decorators.MeetingSelectedDecorator;
import com.taltevo.android.oa.meeting.decorators.MeetingTodayDecorator;
import com.taltevo.android.oa.meeting.rest.ListMeetingRoomDetailInfosByDayRequest;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomDatePopupWindow;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomNoticePopupWindow;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.meeting.reservation.MeetingReservationDetailDTO;
import com.taltevo.officeauto.rest.meeting.room.ListMeetingRoomDetailInfoCommand;
import com.taltevo.officeauto.rest.meeting.room.ListMeetingRoomDetailInfoResponse;
import com.taltevo.officeauto.rest.meeting.room.MeetingRoomDetailInfoDTO;
import com.taltevo.officeauto.rest.officeauto.meeting.MeetingListMeetingRoomDetailInfosByDayRestResponse;
import com.taltevo.rest.RestResponseBase;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own progress retry callback, REST callback and refresh/load-more listener,
 * so every one of these paths reads and writes the same page and sltCalendar fields.
 */
public class OAMeetingRoomFragment extends BaseFragment implements UiProgress.Callback, RestCallback, OnRefreshListener, OnRefreshLoadMoreListener{
    public static final String TAG = "OAMeetingRoomFragment";
    /**
     * Page size sent with each request; a reply with fewer items ends paging, e.g. 7 items on any
     * page calls finishLoadMoreWithNoMoreData.
     */
    private static final int PS = 10;
    private UiProgress progress;
    private RecyclerView mRvOAMeetingRoomList;
    private SmartRefreshLayout mRefresh;
    private TextView mTvOAMeetingRoomDateTitle;
    private TextView mTvOAMeetingRoomToday;
    private MaterialCalendarView mMcvOAMeetingRoomWeekly;
    private LinearLayout mContainer;
    private RelativeLayout mOAMeetingRoomDateTitleLayout;
    /**
     * Holds the date to highlight; after each setDate, invalidateDecorators must be called or the
     * old highlight stays drawn.
     */
    private MeetingSelectedDecorator decorator = new MeetingSelectedDecorator();
    private Calendar minimumCalendar;
    private Calendar maximumCalendar;
    /**
     * The day whose rooms are listed; replies whose query date differs from its time are ignored,
     * and every reload uses its time.
     */
    private Calendar sltCalendar;
    private TextView[] titles;
    private OAMeetingRoomAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Default organization, kept unless the select parameter carries a non-null id.
     */
    private Long mOrganizationId = WorkbenchHelper.getOrgId();
    /**
     * Set first from the parameter's source meeting id, then overwritten in initData from the
     * "meetingReservationId" extra, where a missing extra gives 0; it is passed on only when
     * greater than 0.
     */
    private Long mMeetingReservationId;

    private OAMeetingRoomDatePopupWindow popupWindow;
    /**
     * Zero-based page index shared by all callbacks and, being static, by all instances; requests
     * send page + 1 as the offset.
     */
    private  static int page;
    private OAMeetingRoomNoticePopupWindow mPopupWindow;
    /**
     * Mode from the select parameter; 1 makes a room tap return the room to the caller instead of
     * opening the booking screen.
     */
    private int mType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_oa_meeting_room, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialize looks up views, so it runs here, once the view exists, not in onCreate.
        initialize();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check stops EventBus from throwing on a second register; onDestroy
        // undoes it with the same check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Order matters: praseArgument sets the ids and mType first, initView creates the adapter and
     * sets sltCalendar, initListener needs both, and initData sends the first request with them.
     */
    private void initialize() {
        praseArgument();
        initView();
        initListener();
        initData();
    }

    /**
     * Sets the title, then reads the JSON extra "OAMeetingRoomSelectParameter"; if the activity,
     * the bundle or the string is missing or empty, the fields keep their defaults.
     */
    private void praseArgument() {
        setTitle(R.string.oa_meeting_select_meeting_room);
        FragmentActivity activity = getActivity();
        if(null != activity) {
            Bundle bundle = activity.getIntent().getExtras();
            if(null != bundle) {
                String jsonString = bundle.getString("OAMeetingRoomSelectParameter", "");
                if(!TextUtils.isEmpty(jsonString)) {
                    OAMeetingRoomSelectParameter parameter = GsonHelper.fromJson(jsonString, OAMeetingRoomSelectParameter.class);
                    // A null organization id in the parameter keeps the default from
                    // WorkbenchHelper.
                    mOrganizationId = null == parameter.getOrganizationId()? mOrganizationId :parameter.getOrganizationId() ;
                    mMeetingReservationId = parameter.getSourceMeetingId();
                    mType = parameter.getType();
                }
            }
        }
    }

    private void initView() {
        mContainer = (LinearLayout)findViewById(R.id.container);
        mTvOAMeetingRoomDateTitle = (TextView)findViewById(R.id.tv_oa_meeting_room_date_title);
        mTvOAMeetingRoomToday = (TextView)findViewById(R.id.tv_oa_meeting_room_today);
        mMcvOAMeetingRoomWeekly = (MaterialCalendarView)findViewById(R.id.mcv_oa_meeting_room_weekly);
        mRvOAMeetingRoomList = (RecyclerView) findViewById(R.id.rv_oa_meeting_room_list);
        mOAMeetingRoomDateTitleLayout = (RelativeLayout)findViewById(R.id.layout_oa_meeting_room_date_title);
        mRefresh = (SmartRefreshLayout)findViewById(R.id.srl_oa_meeting_room_refresh);

        // Seven header labels in display order; the loop below fills them starting from today's
        // weekday.
        titles = new TextView[]{
                (TextView) findViewById(R.id.tv_one),
                (TextView) findViewById(R.id.tv_two),
                (TextView) findViewById(R.id.tv_three),
                (TextView) findViewById(R.id.tv_four),
                (TextView) findViewById(R.id.tv_five),
                (TextView) findViewById(R.id.tv_six),
                (TextView) findViewById(R.id.tv_seven),
        };

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_container);
        progress = new UiProgress(getContext(), this);
        progress.attach(frameLayout, mRefresh);

        linearLayoutManager = new LinearLayoutManager(getContext());
        mRvOAMeetingRoomList.setLayoutManager(linearLayoutManager);
        adapter = new OAMeetingRoomAdapter();
        mRvOAMeetingRoomList.setAdapter(adapter);
        /*  初始化日期  */
        minimumCalendar = DateHelper.getCurrentCalendar();
        maximumCalendar = DateHelper.getMaximumCalendar();

        // firstDay is today's weekday as 0 to 6 (DAY_OF_WEEK minus 1), and the loop rotates the
        // names to start there. For a Wednesday, DAY_OF_WEEK is 4 and firstDay is 3, so i runs 3
        // to 9, i1 takes 3,4,5,6,0,1,2, and titles[0] gets weekdays[3] while titles[4] gets
        // weekdays[0].
        final int firstDay = (minimumCalendar.get(Calendar.DAY_OF_WEEK) - 1);
        String[] weekdays = getResources().getStringArray(R.array.custom_weekdays);
        for (int i = firstDay; i < (firstDay + 7); i++) {
            int i1 = i;
            if(i >= 7) i1 -= 7;
            titles[i - firstDay].setText(weekdays[i1]);
        }

        mMcvOAMeetingRoomWeekly.setTopbarVisible(false);
        mMcvOAMeetingRoomWeekly.setTileHeight(StaticUtils.dpToPixel(40));
        mMcvOAMeetingRoomWeekly.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Week mode limited to the range from today to the maximum date, with the first weekday
        // set to today's so the strip lines up with the header row filled above.
        mMcvOAMeetingRoomWeekly.state().edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .setMinimumDate(minimumCalendar)
                .setMaximumDate(maximumCalendar)
                .setFirstDayOfWeek(minimumCalendar.get(Calendar.DAY_OF_WEEK))
                .commit();
        mMcvOAMeetingRoomWeekly.setShowOtherDates(2);
        MeetingTodayDecorator todayDecorator = new MeetingTodayDecorator();
        // Background, today and selection decorators are added together; the selection decorator
        // is the field, so later setDate calls reach it.
        mMcvOAMeetingRoomWeekly.addDecorators(meetingBgDecorator(), todayDecorator, decorator);
        // sltCalendar starts as the same Calendar object as minimumCalendar; the today button
        // later compares the two with equals.
        sltCalendar = minimumCalendar;
        mMcvOAMeetingRoomWeekly.setCurrentDate(sltCalendar);
        updateSelectedDate(sltCalendar);
        mTvOAMeetingRoomDateTitle.setText(DateHelper.getStrByDate(minimumCalendar.getTime()));
        // false shows the fold arrow beside the date title.
        updateArrow(false);
    }

    /**
     * Keeps the calendar selection, the highlight decorator and the today button in step;
     * invalidateDecorators forces the new highlight to be drawn.
     */
    private void updateSelectedDate(Calendar calendar){
        mMcvOAMeetingRoomWeekly.setSelectedDate(calendar);
        decorator.setDate(new Date(calendar.getTimeInMillis()));
        mMcvOAMeetingRoomWeekly.invalidateDecorators();
        updateTodayUI(calendar);
    }

    private void updateTodayUI(Calendar pickCalendar){

        // The today button goes INVISIBLE, keeping its space in the layout, when the picked day is
        // today, and VISIBLE for any other day.
        boolean visible = DateHelper.isSampleday(System.currentTimeMillis(),pickCalendar.getTimeInMillis());
        mTvOAMeetingRoomToday.setVisibility(visible? View.INVISIBLE: View.VISIBLE);

    }

    private MeetingBgDecorator meetingBgDecorator(){
        // Tile width is the screen width less 9dp on each side, split into 7; if 9dp is 27px on a
        // 1080px screen, (1080 - 54) / 7 = 146 by integer division.
        int width = (StaticUtils.getDisplayWidth() - StaticUtils.dpToPixel(9) * 2 )/7;
        MeetingBgDecorator bgDecorator = new MeetingBgDecorator(getContext());
        bgDecorator.setWidth(width);
        return bgDecorator;
    }

    private void initListener() {
        // One listener takes both pull-to-refresh and load-more.
        mRefresh.setOnRefreshLoadMoreListener(this);
        mTvOAMeetingRoomDateTitle.setOnClickListener(mildClickListener);
        mTvOAMeetingRoomToday.setOnClickListener(mildClickListener);
        adapter.setOnItemClickLisenter(new OAMeetingOrderItemHolder.OnItemClickListener() {
            @Override
            public void onItemClick(MeetingRoomDetailInfoDTO roomDTO) {
                final FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // Type 1 returns the room's name and id to the caller as the activity result and
                // finishes; a null id is sent as 0.
                if (mType == 1){
                    Intent intent = new Intent();
                    String meetingRoomName = roomDTO.getName();
                    Long meetingRoomId = roomDTO.getId()!=null ? roomDTO.getId().longValue() : 0L;
                    intent.putExtra("meetingRoomName", meetingRoomName);
                    intent.putExtra("meetingRoomId", meetingRoomId);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                }else {
                	 // Otherwise opens the booking screen for the room, the resolved organization
                	 // and the selected day, adding the meeting id only when it is positive.
                	 OAMeetingRoomParameter parameter = new OAMeetingRoomParameter();
                     parameter.setMeetingRoomId(roomDTO.getId());
                     parameter.setOrganizationId(entityContextId);
                     parameter.setStartTimes(sltCalendar.getTimeInMillis());

                     if (mMeetingReservationId != null && mMeetingReservationId > 0) {
                         parameter.setMeetingId(mMeetingReservationId);
                     }

                     OAMeetingRoomActivity.actionActivity(getContext(), parameter);
                }
               
            }

            @Override
            public void onNoticeClick(MeetingRoomDetailInfoDTO roomDTO) {
                // Any notice popup still showing is dismissed first, so only one is on screen.
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                mPopupWindow = new OAMeetingRoomNoticePopupWindow(getActivity(), mRvOAMeetingRoomList, roomDTO);
                mPopupWindow.show();
            }
        });
        // Paging the week strip changes only the title text, not the selected day or the list.
        mMcvOAMeetingRoomWeekly.setOnMonthChangedListener((widget, date) -> {
            if (date != null) {
                updateTitileByDate(date.getDate());
            }
        });
        // The highlight always follows the tapped date, but a request is sent only when the date
        // differs from sltCalendar; page 0 also clears the adapter.
        mMcvOAMeetingRoomWeekly.setOnDateChangedListener((widget, date, selected) -> {
            decorator.setDate(date.getDate());
            mMcvOAMeetingRoomWeekly.invalidateDecorators();
            Calendar calendar = date.getCalendar();
            if (!sltCalendar.equals(calendar)) {
                sltCalendar = calendar;
                long timeInMillis = sltCalendar.getTimeInMillis();
                page = 0;
                listMeetingRoomDetailInfosByDay(timeInMillis, page);

                updateTodayUI(sltCalendar);
            }

        });
    }

    /**
     * Sets the title only when it is empty or differs from the formatted date, comparing against
     * the trimmed current text.
     */
    private void updateTitileByDate(Date targetDay){
        String stdate = DateHelper.getStrByDate(targetDay);
        String title = mTvOAMeetingRoomDateTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title) || !stdate.equals(title)){
            mTvOAMeetingRoomDateTitle.setText(stdate);
        }
    }

    /**已选日期*/
    private void initData() {
        // Resolves the organization from the "organizationId" extra, falling back to
        // mOrganizationId when it is 0 or less, e.g. a missing extra gives 0 and so the default.
        // If a reservation JSON is present, its meeting date becomes the selected day before the
        // first request. With no bundle the workbench organization is used.
        Bundle bundle = getActivity().getIntent().getExtras();
        meetingDetailJson = "";
        if(null != bundle) {
            entityContextId = bundle.getLong("organizationId", 0);
            entityContextId = entityContextId<=0 ? mOrganizationId : entityContextId;
            meetingDetailJson = bundle.getString("MeetingReservationDetailDTO","");
            // Overwrites the value set in praseArgument; 0 here means no meeting id is passed on a
            // room tap.
            mMeetingReservationId = bundle.getLong("meetingReservationId",0);
            if (!TextUtils.isEmpty(meetingDetailJson)){
                MeetingReservationDetailDTO meetingReservationDetailDTO = GsonHelper.newGson().fromJson(meetingDetailJson,MeetingReservationDetailDTO.class);
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(meetingReservationDetailDTO.getMeetingDate());
                sltCalendar = cal;
                mMcvOAMeetingRoomWeekly.setCurrentDate(sltCalendar.getTime());
                updateSelectedDate(sltCalendar);
                updateTitileByDate(mMcvOAMeetingRoomWeekly.getCurrentDate().getDate());
            }

        }else {
            entityContextId = WorkbenchHelper.getOrgId();
        }

        // First load, always page 0 of whichever day was chosen above.
        long timeInMillis = sltCalendar.getTimeInMillis();
        page = 0;
        listMeetingRoomDetailInfosByDay(timeInMillis, page);
      

    }

    /**
     * Handles both the date title and the today button, told apart by view id.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if(v.getId() == R.id.tv_oa_meeting_room_date_title){

                Calendar calendar = mMcvOAMeetingRoomWeekly.getCurrentDate().getCalendar();
                 // The popup is built once; later opens reuse it and only refresh its bounds,
                 // current week and selected day.
                 if (popupWindow == null) {
                     popupWindow = new OAMeetingRoomDatePopupWindow(getActivity(), mContainer, minimumCalendar, maximumCalendar, calendar, sltCalendar);
                     popupWindow.setOnDismissListener((calendar1, selectCal) -> {
                         // Closing with no choice or with the same day does nothing; otherwise the
                         // strip, highlight, title and sltCalendar move to the chosen day and page
                         // 0 is reloaded.
                         if (selectCal == null || DateHelper.isSampleday(sltCalendar.getTimeInMillis(), selectCal.getTimeInMillis())) {
                             return;
                         }
                         mMcvOAMeetingRoomWeekly.setCurrentDate(selectCal);
                         updateSelectedDate(selectCal);
                         updateTitileByDate(mMcvOAMeetingRoomWeekly.getCurrentDate().getDate());
                         sltCalendar = selectCal;
                         //日期选择组件里面选择了日期要在此处重新获取当前日前的会议室信息
                         listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(), page = 0);
                     });
                 } else {
                     popupWindow.setMinCalendar(minimumCalendar);
                     popupWindow.setMaxCalendar(maximumCalendar);
                     popupWindow.setCurrentCalendar(calendar);
                     popupWindow.setSelectedCalendar(sltCalendar);
                 }
                // The popup is shown only when the host is OAMeetingUpdateRoomActivity, dropped
                // down from its toolbar.
                if (getActivity() instanceof OAMeetingUpdateRoomActivity){
                    OAMeetingUpdateRoomActivity activity = (OAMeetingUpdateRoomActivity) getActivity();
                    Toolbar toolbar = activity.getToolbar();
                    popupWindow.showAsDropDown(toolbar);

                }
            }else if (v.getId() == R.id.tv_oa_meeting_room_today){
                Calendar calendar = mMcvOAMeetingRoomWeekly.getCurrentDate().getCalendar();
                // The strip moves back to today's week whenever it shows another week, but a
                // reload happens only if the selected day was not already today.
                if (!calendar.equals(minimumCalendar)){
                    /**将小区间改为当前日期*/
                    mMcvOAMeetingRoomWeekly.setCurrentDate(minimumCalendar);
                }
                if(!sltCalendar.equals(minimumCalendar)){
                    sltCalendar = minimumCalendar;

                    /**设置选择的小区间*/
                    updateSelectedDate(sltCalendar);
                    /**去调取选择时间的预约信息*/
                    long timeInMillis = sltCalendar.getTimeInMillis();
                    page = 0;
                    listMeetingRoomDetailInfosByDay(timeInMillis, page);
                }

            }
        }
    };

    private long entityContextId;
    private boolean isHideAddBtn;
    /**
     * On page 0 the adapter is cleared before the request, so a new day never shows the old day's
     * rooms.
     */
    private void listMeetingRoomDetailInfosByDay(long mqueryDate, int page) {
        if (page == 0){
            adapter.clearData();
        }
        listMeetingRoomDetailInfosByDay(mqueryDate, page, false);
    }

    /**
     * isQuiet is true for pull-to-refresh, whose header already shows progress, so the full-screen
     * loading state appears only for a non-quiet page 0 request.
     */
    private void listMeetingRoomDetailInfosByDay(long mqueryDate, int page, boolean isQuiet) {
        if(!isQuiet &&  page == 0) progress.loading();

        ListMeetingRoomDetailInfoCommand cmd = new ListMeetingRoomDetailInfoCommand();
        cmd.setOrganizationId(entityContextId);
        cmd.setQueryDate(mqueryDate);
        // The server offset is one-based: page 0 is sent as offset 1, page 2 as offset 3.
        cmd.setPageOffset(page+1);
        cmd.setPageSize(PS);
        ListMeetingRoomDetailInfosByDayRequest request = new ListMeetingRoomDetailInfosByDayRequest(getContext(), cmd);
        request.setRestCallback(this);
        // The reply comes back through onRestComplete, onRestError or onRestStateChanged on this
        // fragment.
        executeRequest(request.call());
    }

    /**
     * true picks the unfold icon, false the fold icon; bounds must be set because
     * setCompoundDrawables draws with them.
     */
    private void updateArrow(boolean foldOrUnfold){
        Drawable arrow = getResources().getDrawable(foldOrUnfold ? R.drawable.ic_unfold_grey : R.drawable.ic_fold_grey);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(),arrow.getMinimumHeight());
        mTvOAMeetingRoomDateTitle.setCompoundDrawables(null,null,arrow,null);
        mTvOAMeetingRoomDateTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }

    /**
     * Each of the three progress-view retry paths reloads page 0 of the selected day with the
     * loading state shown.
     */
    @Override
    public void todoAfterEmpty() {
        long timeInMillis = sltCalendar.getTimeInMillis();
        page = 0;
        listMeetingRoomDetailInfosByDay(timeInMillis, page);
    }

    @Override
    public void todoAfterError() {
        long timeInMillis = sltCalendar.getTimeInMillis();
        page = 0;
        listMeetingRoomDetailInfosByDay(timeInMillis, page);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        long timeInMillis = sltCalendar.getTimeInMillis();
        page = 0;
        listMeetingRoomDetailInfosByDay(timeInMillis, page);
    }

    /**
     * Only this success path turns pull-to-refresh back on.
     */
    public void loadSuccess(){
        progress.loadingSuccess();
        mRefresh.finishRefresh();
        mRefresh.setEnabled(true);
    }

    public void loadSuccessButEmpty(){
        progress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_meeting_no_meeting_room_available), null);
        mRefresh.finishRefresh();
    }

    public void netwrokBlock(){
        progress.networkblocked(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), getString(R.string.retry));
        mRefresh.finishRefresh();
    }

    public void error(){
        progress.error(R.drawable.uikit_blankpage_no_wifi_icon, getString(R.string.no_network_dialog), getString(R.string.retry));
        mRefresh.finishRefresh();
    }

    /**
     * Handles only day-list responses; any other response is consumed with no effect.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        if(response instanceof MeetingListMeetingRoomDetailInfosByDayRestResponse){
            // A reply for a date other than the one now selected is dropped.
            Long mqueryTime = ((ListMeetingRoomDetailInfoCommand) request.getCommand()).getQueryDate();
            if (mqueryTime != sltCalendar.getTimeInMillis()) {
                return true;
            }
            ListMeetingRoomDetailInfoResponse resultResponse = ((MeetingListMeetingRoomDetailInfosByDayRestResponse) response).getResponse();
            mRefresh.finishRefresh();
            // Page 0 replaces the adapter data, passing the query time, and shows the empty state
            // if the list has no items; later pages append. For example, page 1 returning 4 items
            // appends them and ends paging, since 4 is less than 10.
            if(null != resultResponse && null != resultResponse.getDtos()) {
                List<MeetingRoomDetailInfoDTO> dtoList = resultResponse.getDtos();
                int size = dtoList.size();
                if(page == 0){
                    adapter.setData(dtoList,mqueryTime);
                    if (size == 0){
                        loadSuccessButEmpty();
                    }else {
                        loadSuccess();
                    }
                }else {
                    adapter.addData(dtoList);
                    loadSuccess();
                }

                if (size < PS) {
                    mRefresh.finishLoadMoreWithNoMoreData();
                }else{
                    mRefresh.finishLoadMore();
                }
            }else {
                // A null response or list on page 0 shows the empty state; on a later page it ends
                // paging and keeps the shown rows.
                if (page == 0){
                    loadSuccessButEmpty();
                    mRefresh.finishLoadMore();
                }else {
                    mRefresh.finishLoadMoreWithNoMoreData();
                    loadSuccess();
                }
            }
        }
        return true;
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // On page 0 a list already showing is kept with a toast, or else the error view is shown.
        // A failed later page moves page back by one, so page 2 failing leaves 1 and the next
        // load-more asks for 2 again.
        mRefresh.finishRefresh();
        mRefresh.finishLoadMore();
        if (page == 0){
            List<MeetingRoomDetailInfoDTO> data = adapter.getData();
            if (data != null && data.size() > 0){
                ToastManager.show(getContext(), R.string.no_network_dialog);
                loadSuccess();
            }else {
                error();
            }
        }else {
            page--;
            loadSuccess();
        }

        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A QUIT state is treated like an error without the toast, including the page rollback.
        switch (state) {
            case QUIT:
               mRefresh.finishRefresh();
               mRefresh.finishLoadMore();
                if (page == 0){
                    List<MeetingRoomDetailInfoDTO> data = adapter.getData();
                    if (data != null && data.size() > 0){
                        loadSuccess();
                    }else {
                        error();
                    }
                }else {
                    page--;
                    loadSuccess();
                }
               break;
        }
    }

    private String meetingDetailJson;
  
    @Subscribe
    public void getMeetingReservationDetailDTO(MeetingReservationDetailDTO dto){
        mRefresh.autoRefresh();
        onRefresh(mRefresh);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        long timeInMillis = sltCalendar.getTimeInMillis();
        page = 0;
        listMeetingRoomDetailInfosByDay(timeInMillis, page,true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
       // Advances the shared page counter before requesting; a failed request rolls it back.
       listMeetingRoomDetailInfosByDay(sltCalendar.getTimeInMillis(),++page);
    }
}
