/*
 * Lets the user pick one of their own shift days on a month calendar, lists the colleagues that
 * day can be swapped with, and returns the chosen target to the caller as JSON. Setup runs
 * parseArgument, initView, initListener and initData in that order, because each step uses fields
 * the previous one filled. A month change requests that month's day statuses, which a background
 * task copies into 31 per-day decorators indexed by day minus one. A date click checks its
 * decorator's status and, if eligible, requests exchange targets. A list click stores the target
 * and enables confirm, and confirm returns the target. mSelectedDto and exchangeDate are shared
 * between the UI callbacks, the REST callbacks and the retry callbacks.
 */
package com.taltevo.android.oa.punch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.punch.adapter.OAExchangeSelectListAdapter;
import com.taltevo.android.oa.punch.adapter.holder.OAExchangeSelecteHolder;
import com.taltevo.android.oa.punch.decorator.PunchDefualtRecordDecorator;
import com.taltevo.android.oa.punch.decorator.PunchExchangeDecorator;
import com.taltevo.android.oa.punch.rest.ListPunchMonthStatusRequest;
import com.taltevo.android.oa.punch.rest.ListPunchScheduleExchangeTargetsRequest;
import com.taltevo.android.oa.punch.view.PunchExchangeView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.thread.ThreadUtil;
import com.taltevo.android.volley.vendor.thread.WeakAsyncTask;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchMonthStatusRestResponse;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListPunchScheduleExchangeTargetsRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ExchangeTargetDTO;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMonthStatusCommand;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchMonthStatusResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchScheduleExchangeTargetsCommand;
import com.taltevo.officeauto.rest.techpark.punch.MonthDayStatusDTO;
import com.taltevo.officeauto.rest.techpark.punch.PunchRuleType;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.UserInfo;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 换班页面
 */
public class PunchExchangeClassActivity extends BaseFragmentActivity implements OnDateSelectedListener,
        OnMonthChangedListener, RestCallback, UiProgress.Callback, PunchExchangeView.OnPunchExchangeListener {

    /**
     * Id given to the month status request and matched in onRestComplete and onRestError to route
     * its reply.
     */
    public static final int REQUEST_LIST_PUNCH_MONTH_STATUS = 0;

    /**
     * Id of the exchange target request. A failure or quit for this id shows a retry page instead
     * of a toast.
     */
    private static final int LIST_PUNCH_SCHEDULE_EXCHANGE_TARGETS_REQUEST = 1;

    /**
     * Built in parseArgument from a string resource and read by setDateTitle, so no title can be
     * set before parseArgument has run.
     */
    private static SimpleDateFormat YYYYM_FORMAT;

    private UiProgress mProgress;
    /**
     * Stays 0 when the intent has no organizationId extra.
     */
    private long mOrganizationId;
    /**
     * Holds 31 entries, where index i stands for day i + 1. They are built once in initData.
     */
    private List<PunchDefualtRecordDecorator> mPunchDefaultRecoratorList;
    /**
     * Holds 31 entries, where index i carries the server status for day i + 1 of the displayed
     * month. parsePunchMonthStatus rewrites them and onDateSelected reads them.
     */
    private List<PunchExchangeDecorator> mPunchRecordDecoratorList;
    /**
     * Makes initDecorators attach both lists to the calendar only on the first month status reply.
     */
    private boolean isInitDecorators;
    /**
     * The day the user is giving away. It is set only when onDateSelected finds the day eligible
     * and is cleared on reset.
     */
    private MonthDayStatusDTO mInitiatorMonthDayStatusDTO;

    /**
     * Year and month of the last month status request. onMonthChanged compares against it to skip
     * repeated requests for the same month.
     */
    private CalendarDay mSelectedMonth;
    /**
     * Stays null when no user info is cached.
     */
    private Long mUserId;
    private LinearLayout mllPunchChangeClass;
    private MaterialCalendarView mMcvRecordMonth;
    private SubmitMaterialButton mSmbConfirm; //提交
    private TextView mTvDate; //标题
    private Handler mHandler = new Handler();
    private LinearLayout mllSelectClassContainer;
    private LinearLayout mllExchangeClassContainer;
    private PunchExchangeView mExchangeView;
    private TextView mTvCanExchangeTitle; //可换班人员标题
    private OAExchangeSelectListAdapter mAdapter;
    /**
     * The chosen exchange target. It can arrive as JSON in the intent, is replaced by a list
     * click, and is returned on confirm.
     */
    private ExchangeTargetDTO mSelectedDto;
    /**
     * Date of the last exchange target request, kept so the retry callbacks can repeat it.
     */
    private Long exchangeDate;
    /**
     * Selectable range, from the first day of this month to the last day of next month.
     */
    private Calendar minimumCalendar, maximumCalendar;

    /**
     * Opens the screen with only an organization id. The chosen target comes back through the
     * caller's onActivityResult under requestId. The bottom-enter animation is paired with the
     * exit animation in finish.
     */
    public static void actionActivityForResult(int requestId, Activity activity, long organizationId) {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        Intent intent = new Intent(activity, PunchExchangeClassActivity.class);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestId);
        activity.overridePendingTransition(R.anim.activity_bottom_enter, R.anim.activity_open_exit);
    }

    /**
     * Builds a launch intent that can carry an already chosen target, serialized with Gson under
     * the same key the confirm handler writes, so the screen reopens in summary mode.
     */
    public static Intent buildIntent(Activity activity, long organizationId, ExchangeTargetDTO selectedDto) {
        Bundle bundle = new Bundle();
        bundle.putLong("organizationId", organizationId);
        bundle.putBoolean("is_bottom_into_anim", true);
        if (selectedDto!=null) {
            bundle.putString("ExchangeTargetDTO", GsonHelper.newGson().toJson(selectedDto));
        }
        Intent intent = new Intent(activity, PunchExchangeClassActivity.class);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_exchange_class);
        initialize();
    }

    /**
     * Order matters: initView reads the calendars and the format built in parseArgument,
     * initListener needs the adapter made in initView, and initData needs all views.
     */
    private void initialize () {

        parseArgument();
        initView();
        initListener();
        initData();
    }

    private void parseArgument() {
        // Example: on 15 March the minimum becomes 1 March.
        minimumCalendar = Calendar.getInstance();
        minimumCalendar.set(Calendar.DAY_OF_MONTH, 1);

        maximumCalendar = Calendar.getInstance();
        // Adding one month first and then asking that month's actual maximum gives its true last
        // day. From 15 March the maximum becomes 30 April, and from 31 January, Calendar clamps to
        // February before picking the 28th or 29th.
        maximumCalendar.add(Calendar.MONTH, +1);
        int lastDayOfMonth = maximumCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        maximumCalendar.set(Calendar.DAY_OF_MONTH, lastDayOfMonth);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {

            // The current field value, 0, is the fallback.
            mOrganizationId = bundle.getLong("organizationId", mOrganizationId);

            String content = bundle.getString("ExchangeTargetDTO");
            // A preselected target is restored only from a non-empty JSON string.
            if (!TextUtils.isEmpty(content)) {
                mSelectedDto = GsonHelper.newGson().fromJson(content, ExchangeTargetDTO.class);
            }
        }

        UserInfo userInfo = UserInfoCache.getUserInfo();
        if(userInfo != null){
            mUserId = userInfo.getId();
        }
        // The pattern comes from resources, so the title format follows the app locale.
        YYYYM_FORMAT = new SimpleDateFormat(getString(R.string.oa_punch_date_format_1));
    }

    /**
     * Asks for the displayed month's day statuses in the device time zone. The query time sent
     * here is later compared with the displayed month in onRestComplete so that late replies can
     * be dropped.
     */
    private void listPunchMonthStatus() {
        ListPunchMonthStatusCommand cmd = new ListPunchMonthStatusCommand();
        cmd.setEnterpriseId(mOrganizationId);
        cmd.setUserId(mUserId);
        cmd.setTimeZone(TimeZone.getDefault().getID());
        cmd.setQueryTime(getCurrentDate().getDate().getTime());
        ListPunchMonthStatusRequest request = new ListPunchMonthStatusRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_PUNCH_MONTH_STATUS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Records the date for retries and shows the loading state over the list before sending the
     * request.
     */
    private void listPunchScheduleExchangeTargetsRequest(Long date) {
        this.exchangeDate = date;
        mProgress.loading();
        ListPunchScheduleExchangeTargetsCommand cmd = new ListPunchScheduleExchangeTargetsCommand();
        cmd.setExchangeDate(date);
        cmd.setOrganizationId(mOrganizationId);
        ListPunchScheduleExchangeTargetsRequest request = new ListPunchScheduleExchangeTargetsRequest(this, cmd);
        request.setId(LIST_PUNCH_SCHEDULE_EXCHANGE_TARGETS_REQUEST);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * UiProgress is attached to the frame around the RecyclerView, so loading, empty, error and
     * blocked pages replace only the list. The calendar allows a single selection, hides its own
     * top bar because tv_date shows the title, and is limited to the range built in parseArgument.
     */
    private void initView() {

        mTvDate = (TextView) findViewById(R.id.tv_date);
        mllPunchChangeClass = (LinearLayout) findViewById(R.id.ll_punch_change_class);
        mMcvRecordMonth = (MaterialCalendarView) findViewById(R.id.mcv_punch_record_month);

        mSmbConfirm = (SubmitMaterialButton) findViewById(R.id.smb_commit);
        mSmbConfirm.setText(R.string.confirm);

        FrameLayout flContainer = (FrameLayout) findViewById(R.id.fl_container);
        mllSelectClassContainer = (LinearLayout) findViewById(R.id.ll_select_class_container);
        mllExchangeClassContainer = (LinearLayout) findViewById(R.id.ll_exchange_class_container);
        mTvCanExchangeTitle = (TextView) findViewById(R.id.tv_can_exchange_title);
        RecyclerView rvList = (RecyclerView) findViewById(R.id.rv_list);
        mProgress = new UiProgress(this, this);
        // The list area is handed to UiProgress here, before the first exchange target request can
        // call loading.
        mProgress.attach(flContainer, rvList);

        mMcvRecordMonth.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        mMcvRecordMonth.setTopbarVisible(false);
        mMcvRecordMonth.setTileHeight(StaticUtils.dpToPixel(53));
        mMcvRecordMonth.state().edit()
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .setMinimumDate(minimumCalendar)
                .setMaximumDate(maximumCalendar)
                .commit();

        initExchangeView();

        rvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OAExchangeSelectListAdapter();
        rvList.setAdapter(mAdapter);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    /**
     * The exchange view is added into ll_punch_change_class. It starts with the initiator side in
     * select mode, which shows the calendar and disables confirm, and the accepter side showing
     * hints.
     */
    private void initExchangeView() {
        mExchangeView = new PunchExchangeView(this);
        mExchangeView.setOnPunchExchageListener(this);
        mllPunchChangeClass.addView(mExchangeView.getView());

        updateInitiatorSelectedUI(null, true);
        updateAccepterSelectedUI(null, false);
    }

    private void initListener() {
        mMcvRecordMonth.setOnDateChangedListener(this);
        mMcvRecordMonth.setOnMonthChangedListener(this);

        mSmbConfirm.setOnClickListener(mildClickListener);
        // A row click stores the target, shows it in the accepter slot, which enables confirm, and
        // highlights that row.
        mAdapter.setOnModelListClickListener(new OAExchangeSelecteHolder.OnItemClickListener() {
            @Override
            public void onItemClick(ExchangeTargetDTO s, int position) {
                mSelectedDto = s;

                updateAccepterSelectedUI(mSelectedDto, true);

                mAdapter.setSelectedItem(position);
            }
        });
    }

    /**
     * Confirm does nothing until a target is chosen. The target is then returned as JSON under the
     * key buildIntent uses, with RESULT_OK.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.smb_commit) {
                if(mSelectedDto!=null){
                    //返回选中的数据
                    Intent intent = new Intent();
                    String json = GsonHelper.newGson().toJson(mSelectedDto);
                    Bundle bundle = new Bundle();
                    bundle.putString("ExchangeTargetDTO", json);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    };

    /**
     * With no target, the accepter slot shows placeholder text in either the selected or the hint
     * style. With a target, a missing name or rule name shows as empty text and a missing date
     * falls back to now. Only the non-null branch changes confirm, and it always enables it.
     */
    private void updateAccepterSelectedUI(ExchangeTargetDTO model, boolean isSelect) {
        if (model == null) {
            if(isSelect){
                mExchangeView.setAccepterNameSelect(getString(R.string.oa_punch_exchange_class_people));
                mExchangeView.setAccepterClassesSelect(getString(R.string.oa_punch_date_and_classes));
            }else{
                mExchangeView.setAccepterNameHint(getString(R.string.oa_punch_exchange_class_people));
                mExchangeView.setAccepterClassesHint(getString(R.string.oa_punch_date_and_classes));
            }
        } else {
            String accepterName = model.getTargetContactName()==null?"":model.getTargetContactName();
            String accepterTimeRuleName = model.getTargetTimeRuleName()==null?"":model.getTargetTimeRuleName();
            Long accepterDate = model.getExchangeDate()!=null?model.getExchangeDate():System.currentTimeMillis();
            if(isSelect){
                mExchangeView.setAccepterNameSelect(accepterName);
                mExchangeView.setAccepterClassesSelect(accepterDate, accepterTimeRuleName);
            }else{
                mExchangeView.setAccepterName(accepterName);
                mExchangeView.setAccepterClasses(accepterDate, accepterTimeRuleName);
            }
            mSmbConfirm.setEnabled(true);
        }
    }


    /**
     * Builds the decorators, then moves the calendar to today. A preselected target skips the
     * first month load and goes straight to summary mode.
     */
    private void initData() {
        mPunchDefaultRecoratorList = factoryPunchDefualtRecordDecoratorList();
        mPunchRecordDecoratorList = factoryPunchRecordDecoratorList();
        Date currentDate = Calendar.getInstance().getTime();
        mMcvRecordMonth.setCurrentDate(currentDate);

        // The initiator side is rebuilt from the target's exchange date and request rule name,
        // which also starts the target list request for that date. The accepter call must come
        // second: the initiator update disables confirm, and the accepter update enables it again.
        if(mSelectedDto != null ){ //需要更换
            Long date = mSelectedDto.getExchangeDate()!=null?mSelectedDto.getExchangeDate():System.currentTimeMillis();
            MonthDayStatusDTO monthDayStatusDTO = new MonthDayStatusDTO();
            monthDayStatusDTO.setPunchDate(date);
            monthDayStatusDTO.setTimeRuleName(mSelectedDto.getRequestTimeRuleName());
            updateInitiatorSelectedUI(monthDayStatusDTO, false);
            updateAccepterSelectedUI(mSelectedDto, true);
        }
        else{
            // mSelectedMonth is still null, so this first call always requests the month and sets
            // the title.
            onMonthChanged(mMcvRecordMonth, getCurrentDate()); //刚加载页面时的第一次调用
        }
    }

    private List<PunchDefualtRecordDecorator> factoryPunchDefualtRecordDecoratorList() {
        List<PunchDefualtRecordDecorator> list = new ArrayList<>();
        // One of seven columns after 9dp margins on each side. For example, a 1080 px screen at
        // density 3 gives (1080 - 54) / 7 = 146 px.
        int widget = (getWindowManager().getDefaultDisplay().getWidth()-StaticUtils.dpToPixel(9) * 2)/7;
        for (int i = 0; i < 31; i++) {
            // Only the day number is set. Year and month are left as 0.
            PunchDefualtRecordDecorator defualtRecordDecorator = new PunchDefualtRecordDecorator(this, new CalendarDay(0, 0, i+1)); //默认日历的日期从1号开始
            defualtRecordDecorator.setWidth(widget);
            list.add(defualtRecordDecorator);
        }
        return list;
    }

    /**
     * Starts with today's year and month. parsePunchMonthStatus rewrites each CalendarDay to the
     * displayed month.
     */
    private List<PunchExchangeDecorator> factoryPunchRecordDecoratorList() {
        List<PunchExchangeDecorator> list = new ArrayList<>();
        int widget = (getWindowManager().getDefaultDisplay().getWidth()-StaticUtils.dpToPixel(9) * 2)/7;
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        for (int i = 0; i < 31; i++) {
            PunchExchangeDecorator recordDecorator = new PunchExchangeDecorator(this, new CalendarDay(year, month, i+1));
            recordDecorator.setWidth(widget);
            list.add(recordDecorator);
        }
        return list;
    }

    /**
     * Reads the widget's current selection rather than the callback argument. The decorator at day
     * - 1 supplies that day's status. A status whose punch date falls in another year or month,
     * left over from the previously shown month, is ignored, so the click does nothing until the
     * new month's data arrives.
     */
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        CalendarDay selectedDate = getSelectedDate();
        if (selectedDate == null)
            return;
        int day = selectedDate.getDay();
        PunchExchangeDecorator punchExchangeDecorator = mPunchRecordDecoratorList.get(day - 1);
        MonthDayStatusDTO monthDayStatusDTO = punchExchangeDecorator.getMonthDayStatusDTO();
        if (monthDayStatusDTO != null && monthDayStatusDTO.getPunchDate() != null) {
            Calendar statusCalendar = Calendar.getInstance();
            statusCalendar.setTimeInMillis(monthDayStatusDTO.getPunchDate());
            if (statusCalendar.get(Calendar.YEAR) != selectedDate.getYear()
                    || statusCalendar.get(Calendar.MONTH) != selectedDate.getMonth()) {
                monthDayStatusDTO = null;
            }
        }
        if (monthDayStatusDTO != null) {

            //判断当前的这一天能否进行选择
            Long timeRuleId = monthDayStatusDTO.getTimeRuleId();
            Long date1 = monthDayStatusDTO.getPunchDate();
            Byte ruleType = monthDayStatusDTO.getRuleType();
            PunchRuleType punchRuleType = ruleType == null ? null : PunchRuleType.fromCode(ruleType);

            long currentTimeMillis = PunchExchangeDecorator.getTimeMillis();

            // A day is eligible only if it has a non-zero time rule id, a punch date no earlier
            // than PunchExchangeDecorator.getTimeMillis(), and a known rule type other than
            // GUDING. Days that fail only reset the initiator classes text.
            boolean enableSelectedDate = (timeRuleId != null && timeRuleId != 0) && (date1 != null && date1 >= currentTimeMillis)
                    && punchRuleType != null && !punchRuleType.equals(PunchRuleType.GUDING); //此处添加可以选择的条件

            // An eligible day switches to the exchange layout and starts the target request
            // through updateInitiatorSelectedUI. The accepter slot returns to placeholder text,
            // but mSelectedDto is left as it is.
            if (enableSelectedDate) {
                mInitiatorMonthDayStatusDTO = monthDayStatusDTO;
                updateInitiatorSelectedUI(mInitiatorMonthDayStatusDTO, false);
                updateAccepterSelectedUI(null, true);
            } else {
                mInitiatorMonthDayStatusDTO = null;
                mExchangeView.setInitiatorClassesSelect(getString(R.string.oa_punch_date_and_classes));
            }
        }
    }

    /**
     *  更新发起人选中日期的UI
     * @param monthDayStatusDTO
     * @param isSelect 是否是选择的状态
     */
    private void updateInitiatorSelectedUI(MonthDayStatusDTO monthDayStatusDTO, boolean isSelect){
        // With null, confirm is disabled and placeholders appear in the selected or hint style.
        // With a status, the date and rule name are shown, a missing rule name showing as empty
        // text, the list title is set for that day, and the exchange target request is sent.
        if (monthDayStatusDTO == null) { //表示没有选中状态
            mSmbConfirm.setEnabled(false);
            if(isSelect){
                mExchangeView.setInitiatorNameSelect(getString(R.string.oa_punch_me));
                mExchangeView.setInitiatorClassesSelect(getString(R.string.oa_punch_date_and_classes));
            }else{
                mExchangeView.setInitiatorClassesHint(getString(R.string.oa_punch_date_and_classes));
                mExchangeView.setInitiatorNameHint(getString(R.string.oa_punch_me));
            }
        } else {
            Long date = monthDayStatusDTO.getPunchDate();
            String timeRuleName = monthDayStatusDTO.getTimeRuleName()==null?"":monthDayStatusDTO.getTimeRuleName();

            if(isSelect){
                mExchangeView.setInitiatorClassesSelect(date, timeRuleName);
                mExchangeView.setInitiatorNameSelect(getString(R.string.oa_punch_me));
            }else{
                mExchangeView.setInitiatorClasses(date, timeRuleName);
                mExchangeView.setInitiatorName(getString(R.string.oa_punch_me));
            }
            // Disabled until a target is picked, because the target list is about to be reloaded.
            mSmbConfirm.setEnabled(false); //初始化确认按钮

            //设置可换班人员标题
            mTvCanExchangeTitle.setText(getString(R.string.oa_punch_shiftable_personnel_format, DateUtils.changeMonthDayStrCN(date)));

            //获取可换班人员列表
            listPunchScheduleExchangeTargetsRequest(date);
        }
        // Select mode shows the calendar container; otherwise the exchange list container is shown
        // in its place.
        mllSelectClassContainer.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        mllExchangeClassContainer.setVisibility(isSelect ? View.GONE  : View.VISIBLE);
    }

    private CalendarDay getSelectedDate() {
        return mMcvRecordMonth.getSelectedDate();
    }

    private CalendarDay getCurrentDate() {
        return mMcvRecordMonth.getCurrentDate();
    }

    /**
     * month change call back
     * @param view
     * @param calendarDay
     */
    @Override
    public void onMonthChanged(MaterialCalendarView view, CalendarDay calendarDay) {
        // The first call always passes because mSelectedMonth starts null. Later calls for the
        // same year and month return early, so paging back to a month only reloads it after
        // another month was shown in between.
        if (mSelectedMonth != null && calendarDay != null  ) {
            if (mSelectedMonth.getYear() == calendarDay.getYear() && mSelectedMonth.getMonth() == calendarDay.getMonth()) {
                return;
            }
        }
        mSelectedMonth = calendarDay;
        setDateTitle(calendarDay);
        listPunchMonthStatus();
    }

    /**
     * 设置标题
     * @param calendarDay
     */
    private void setDateTitle(CalendarDay calendarDay) {
        // Formats the displayed month with the pattern loaded in parseArgument.
        String text = YYYYM_FORMAT.format(calendarDay.getDate());
        mTvDate.setText(text);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // A month status reply is applied only when its query time falls in the same year and
        // month the calendar now shows, so a late reply for a month the user already left is
        // discarded. initDecorators runs even for discarded replies, so the decorators are
        // attached after the first reply of any kind.
        switch (request.getId()) {
            case REQUEST_LIST_PUNCH_MONTH_STATUS:
                ListPunchMonthStatusCommand listPunchMonthStatusCommand = (ListPunchMonthStatusCommand) request.getCommand();
                Long cquestQueryTime = listPunchMonthStatusCommand.getQueryTime();
                Date requestQueryTime = new Date(cquestQueryTime);
                Date currentDate = getCurrentDate().getDate();
                if (currentDate.getYear() == requestQueryTime.getYear() && currentDate.getMonth() == requestQueryTime.getMonth()) {
                    TechparkPunchListPunchMonthStatusRestResponse listPunchMonthStatusRestResponse = (TechparkPunchListPunchMonthStatusRestResponse) response;
                    ListPunchMonthStatusResponse monthStatusResponse = listPunchMonthStatusRestResponse.getResponse();
                    parsePunchMonthStatus(monthStatusResponse);
                }
                initDecorators();
                break;
            // Replies of another type are ignored. A non-empty list replaces the adapter data and
            // re-highlights the row matching mSelectedDto; an empty or null list shows the empty
            // page.
            case LIST_PUNCH_SCHEDULE_EXCHANGE_TARGETS_REQUEST:
                if (!(response instanceof TechparkPunchListPunchScheduleExchangeTargetsRestResponse)) {
                    break;
                }
                TechparkPunchListPunchScheduleExchangeTargetsRestResponse restResponse = (TechparkPunchListPunchScheduleExchangeTargetsRestResponse)response;
                List<ExchangeTargetDTO> targets = restResponse.getResponse().getTargets();
                if(targets != null && !targets.isEmpty()){
                    mAdapter.setData(targets);
                    int position = mAdapter.getPositionBySelectedDto(mSelectedDto, targets);
                    mAdapter.setSelectedItem(position);
                    loadingSuccess();
                }
                else{
                    loadingSuccessEmpty();
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        switch (request.getId()) {
            case REQUEST_LIST_PUNCH_MONTH_STATUS:
                ToastManager.showToastShort(this, message);
                break;
            case LIST_PUNCH_SCHEDULE_EXCHANGE_TARGETS_REQUEST:
                error(message);
                break;
        }
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase base, com.taltevo.android.volley.vendor.RestRequestBase.RestState state) {
        switch (state) {
            case QUIT:
                switch (base.getId()){
                    case LIST_PUNCH_SCHEDULE_EXCHANGE_TARGETS_REQUEST:
                        networkBlocked();
                        break;
                }
                break;
        }
    }

    private void loadingSuccess() {
        mProgress.loadingSuccess();
    }

    private void error(String message) {
        mProgress.error(R.drawable.uikit_blankpage_error_interface_icon, message, getString(R.string.retry));
    }

    private void loadingSuccessEmpty() {
        mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.oa_punch_no_people_can_classes), null);
    }

    private void networkBlocked() {
        mProgress.networkblocked();
    }

    /**
     * Runs on a background task. For each decorator index i, the inner loop looks for the status
     * whose punch date falls on day i + 1: a status dated the 5th lands on index 4. Non-matching
     * passes set null before a match breaks the loop, so each decorator ends with its match or
     * null. Each decorator is then moved to the displayed year and month.
     */
    private void parsePunchMonthStatus(final ListPunchMonthStatusResponse listPunchMonthStatusResponse) {
        ThreadUtil.executeAsyncTask(new WeakAsyncTask<Object, Object, Object, Object>(this.toString()) {
            @Override
            protected Object doInBackground(Object ref, Object... params) {
                Date date = getCurrentDate().getDate();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);

                List<MonthDayStatusDTO> dayStatus = listPunchMonthStatusResponse.getDayStatus();
                if (dayStatus != null) {
                    int dayStatusSize = dayStatus.size();
                    int mOldPunchRecordDecoratorListSize = mPunchRecordDecoratorList.size();
                    for (int i = 0; i < mOldPunchRecordDecoratorListSize; i++) {
                        PunchExchangeDecorator recordDecorator = mPunchRecordDecoratorList.get(i);  //从1号开始
                        if (dayStatusSize > 0) {
                            for (int j = 0; j < dayStatusSize; j++) {
                                MonthDayStatusDTO monthDayStatusDTO = dayStatus.get(j);
                                // The calendar object is reused here, after year and month were
                                // read from it, so overwriting it does not affect the CalendarDay
                                // values set below.
                                calendar.setTimeInMillis(monthDayStatusDTO.getPunchDate());
                                int day = calendar.get(Calendar.DAY_OF_MONTH);
                                if (day == (i + 1)) {
                                    recordDecorator.setMonthDayStatusDTO(monthDayStatusDTO);
                                    recordDecorator.setGetPunchDayStatusResponse(null);
                                    break;
                                }
                                recordDecorator.setMonthDayStatusDTO(null);
                                recordDecorator.setGetPunchDayStatusResponse(null);
                            }
                        } else {
                            recordDecorator.setMonthDayStatusDTO(null);
                            recordDecorator.setGetPunchDayStatusResponse(null);
                        }
                        recordDecorator.setCalendarDay(new CalendarDay(year, month, i + 1));
                    }
                } else {
                    int mOldPunchRecordDecoratorListSize = mPunchRecordDecoratorList.size();
                    for (int i = 0; i < mOldPunchRecordDecoratorListSize; i++) {
                        PunchExchangeDecorator recordDecorator = mPunchRecordDecoratorList.get(i);
                        recordDecorator.setMonthDayStatusDTO(null);
                        recordDecorator.setGetPunchDayStatusResponse(null);
                        recordDecorator.setCalendarDay(new CalendarDay(year, month, i + 1));
                    }
                }
                // mHandler was created with the activity on the main thread, so the redraw runs
                // there 300 ms after the decorators were updated.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mMcvRecordMonth.invalidateDecorators();
                    }
                }, 300);

                return null;
            }
        });
    }

    /**
     * Adding is posted to the calendar's own queue and guarded by isInitDecorators, so each list
     * is added once. The default decorators go in before the status decorators.
     */
    private void initDecorators() {
        if (!isInitDecorators) {
            isInitDecorators = true;
            mMcvRecordMonth.post(new Runnable() {
                @Override
                public void run() { //初始化日历数据
                    mMcvRecordMonth.addDecorators(mPunchDefaultRecoratorList);
                    mMcvRecordMonth.addDecorators(mPunchRecordDecoratorList);
                }
            });
        }
    }

    /**
     * Repeats the last target request with the stored date.
     */
    @Override
    public void todoAfterError() {
        listPunchScheduleExchangeTargetsRequest(exchangeDate);
    }

    /**
     * An empty list needs no follow-up.
     */
    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        listPunchScheduleExchangeTargetsRequest(exchangeDate);
    }

    @Override
    public void onPunchAccpter() {/*接受事件的方法，此处不需要做实现*/ }

    /**
     * Resets the screen to its opening state: the list shows content again, the chosen target and
     * row highlight are cleared, the calendar selection is dropped, the initiator returns to
     * select mode with confirm disabled, and the accepter shows hints. Then a month reload is
     * requested.
     */
    @Override
    public void onPunchInitiator() {//重置Ui到初始状态
        loadingSuccess();

        mSelectedDto = null;
        mAdapter.setSelectedItem(-1);

        mInitiatorMonthDayStatusDTO = null;
        mMcvRecordMonth.clearSelection();

        updateInitiatorSelectedUI(null, true);
        updateAccepterSelectedUI(null, false);

        // Returns early without a request when the displayed month equals mSelectedMonth.
        onMonthChanged(mMcvRecordMonth, getCurrentDate()); //打卡日历布局需要去加载当前月份的数据
    }


    /**
     * Plays the closing half of the bottom animation on every exit path, including the confirm
     * result.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_bottom_exit);
    }
}
