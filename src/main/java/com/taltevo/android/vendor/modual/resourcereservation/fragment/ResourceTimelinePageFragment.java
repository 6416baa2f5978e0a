/*
 * Lists the rental sites of one resource type for a chosen day, with a week calendar strip, a date
 * popup, a filter popup and paged pull-to-refresh and load-more. After onCreate reads the
 * arguments, onActivityCreated runs initData, which builds a ResourceReserveHandler and starts
 * either selectFamily or selectCompany. Their replies, handled in onRequestComplete, settle a
 * current organization or family (through a SelectorDialog when several exist and none is
 * preselected); then toSceneType requests the scene type, and that reply requests sites. Date
 * changes, filter confirms, refresh, retry and load-more request sites through findRentalSites2,
 * using shared fields: community, resource type, people and structure filters, the day window,
 * scene type, mAllowRent and pageAnchor. Pages land in rentalSiteDTOs, the list the adapter holds,
 * and a request whose anchor is null replaces that list instead of appending to it.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.mmkv.ReserveHelper;
import com.taltevo.android.oa.meeting.decorators.MeetingBgDecorator;
import com.taltevo.android.oa.meeting.decorators.MeetingSelectedDecorator;
import com.taltevo.android.oa.meeting.decorators.MeetingTodayDecorator;
import com.taltevo.android.oa.meeting.utils.DateHelper;
import com.taltevo.android.oa.meeting.view.OAMeetingRoomDatePopupWindow;
import com.taltevo.android.oa.workreport.view.filter.FilterPopupWindow;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.selector.SelectorDialog;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.ACache;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.modual.park.util.FamilyHelper;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ResourceTimelineAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.model.PeopleSpec;
import com.taltevo.android.vendor.modual.resourcereservation.model.Structure;
import com.taltevo.android.vendor.modual.resourcereservation.view.PeopleSpecFilter;
import com.taltevo.android.vendor.modual.resourcereservation.view.StructureFilter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.enterprise.ListUserOrganizationsResponse;
import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;
import com.taltevo.rest.family.ListActiveFamilyMebersByCommunityIdAndUidRestResponse;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.portal.RentalInstanceConfig;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;
import com.taltevo.rest.rentalv2.GetSceneTypeResponse;
import com.taltevo.rest.rentalv2.GetSceneTypeRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.user.AddressUserType;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.util.StringHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class ResourceTimelinePageFragment extends BaseFragment implements UiProgress.Callback, OnRefreshLoadMoreListener {
    private static final String TAG = ResourceTimelinePageFragment.class.getSimpleName();

    /**
     * Sent as the last argument of every findRentalSites2 call, so each page asks for at most this
     * many sites.
     */
    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private ResourceTimelineAdapter mAdapter;

    /**
     * Starts at 0 and is replaced only when the scene type reply carries a non-null allowRent;
     * every site request sends the current value.
     */
    private Byte mAllowRent = (byte) 0;
    private UiProgress mProgress;
    /**
     * True before the first site reply and again after a pull-to-refresh; it picks which empty
     * message an empty first page shows, and each site reply sets it back to false.
     */
    private Boolean isLastLoad = true;
    private ResourceReserveHandler mHandler;
    /**
     * Defaults to the organization code; outside the standard app it is overwritten with the
     * community type of the first cached community entry.
     */
    private Byte mAddressUserType = AddressUserType.ORGANIZATION.getCode();

    /**
     * Set when an organization is chosen; while it is null, onRefresh and the network-blocked
     * retry restart from selectCompany instead of requesting sites.
     */
    private OrganizationDTO mCurrentOrg;
    /**
     * Set when a family is chosen; toSceneType reads its family id as the apartment id.
     */
    private GroupMembersAndFamilyInfoDTO mCurrentFamily;

    private TextView mTvOAMeetingRoomDateTitle;
    private TextView mTvOAMeetingRoomToday;
    private MaterialCalendarView mMcvOAMeetingRoomWeekly;
    /**
     * Created on the first click on the date title and reused afterwards, with its bounds and
     * dates refreshed through setters.
     */
    private OAMeetingRoomDatePopupWindow popupWindow;

    /**
     * Marks the selected day on the week strip; each setDate must be followed by
     * invalidateDecorators before the strip redraws.
     */
    private MeetingSelectedDecorator decorator = new MeetingSelectedDecorator();

    /**
     * minimumCalendar is today at midnight, maximumCalendar the last day of the month three months
     * ahead, and sltCalendar the day whose sites are shown; the listeners compare these with
     * equals to decide whether a reload is needed.
     */
    private Calendar minimumCalendar;
    private Calendar maximumCalendar;
    private Calendar sltCalendar;

    private Long mApartmentId;
    /**
     * Null until a select reply sets it to 0, after which toSceneType replaces it with
     * CommunityHelper's community id before any site request is built.
     */
    private Long mCurrentCommunityId = null;

    private Long mResourceTypeId;
    private Byte mCommunityFilterFlag;
    private Byte mPayMode;
    private Byte mLimitCommunityFlag;

    private long appId;
    /**
     * Null asks for the first page; each site reply stores the next-page anchor here, and every
     * date or filter change and every refresh sets it back to null.
     */
    private Long pageAnchor = null;
    private RentalType mRentalType;
    /**
     * mStartTime, mEndTime and the two half-day periods start at -1 and mRentalType starts null,
     * and no member of this class assigns them again, so every site request sends -1 and a null
     * rental type code.
     */
    private long mStartTime = -1L;
    private long mEndTime = -1L;

    /**
     * Start and end of the shown day in milliseconds, always 24 hours apart; for a day starting at
     * midnight T the window is T to T + 86,400,000.
     */
    private long mShowTimeStart;
    private long mShowTimeEnd;

    private byte mStartHalfDayPeriod = -1;
    private byte mEndHalfDayPeriod = -1;
    /**
     * The adapter is built on this same instance, so clearing or adding here and then calling
     * notifyDataSetChanged is how the list view is updated; item clicks index into it by position.
     */
    private final List<RentalSiteDTO> rentalSiteDTOs = new ArrayList<RentalSiteDTO>();

    private FilterPopupWindow mFilterPopupWindow;
    private PeopleSpecFilter mPeopleSpecFilter;
    private StructureFilter mStructureFilter;
    /**
     * Structure indices chosen in the filter; together with peopleSpecLeast and peopleSpecMost,
     * where -1 means no people-count limit, they form the filter part of each site request.
     */
    private List<Long> structureList = new ArrayList<>();
    private ArrayList<String> peopleSpecTags = new ArrayList();
    private ArrayList<String> structureTags = new ArrayList();
    /**
     * The filter values from the last accepted confirm, used to skip a reload when the same values
     * are confirmed again.
     */
    private ContentValues mValues = new ContentValues();
    private int peopleSpecLeast = -1;
    private int peopleSpecMost = -1;
    private int lastVisibleItem;

    /**
     * Id returned by RentalUtils.getSelectedId, matched against the organization or family list so
     * a known choice skips the selector dialog.
     */
    private long mSelectedId;

    /**
     * Null until the scene type reply carries a non-empty scene type; it is sent with site
     * requests and appended to detail URLs.
     */
    private String mSceneType;

    /**
     * Packs the title, the config serialized to JSON and the app id into a bundle and opens this
     * fragment through FragmentLaunch; the config key is the one parseArguments checks before
     * overriding the plain argument values.
     */
    public static void actionActivity(Context context,  String title, RentalInstanceConfig config,long appId) {
        Bundle bundle = new Bundle();
        bundle.putString("displayName", title);
        bundle.putString("key_rental_action_data", StringHelper.toJsonString(config));
        bundle.putLong("key_app_id", appId);
        FragmentLaunch.launch(context, ResourceTimelinePageFragment.class.getName(), bundle);
    }

    /**
     * Builds the same config and app id arguments as actionActivity but without a title, for
     * hosting the fragment directly.
     */
    public static ResourceTimelinePageFragment newInstance(RentalInstanceConfig config,long appId){
        ResourceTimelinePageFragment resourceTimelinePageFragment = new ResourceTimelinePageFragment();
        Bundle args = new Bundle();
        args.putString("key_rental_action_data", StringHelper.toJsonString(config));
        args.putLong("key_app_id", appId);
        resourceTimelinePageFragment.setArguments(args);
        return resourceTimelinePageFragment;
    }


    /**
     * Reads the arguments, then sets the shown window to today: called at 15:20, the window runs
     * from 00:00 today to 00:00 tomorrow.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        parseArguments();

        // Locale.CHINA sets locale-dependent fields such as the first day of the week; the time
        // zone is still the device default.
        Calendar start = Calendar.getInstance(Locale.CHINA);
        start.set(Calendar.HOUR_OF_DAY, 0);
        // Hour is set to 0 and the smaller fields cleared so the start falls exactly on midnight.
        start.clear(Calendar.MINUTE);
        start.clear(Calendar.SECOND);
        start.clear(Calendar.MILLISECOND);

        mShowTimeStart = start.getTimeInMillis();

        start.add(Calendar.HOUR_OF_DAY, 24);
        mShowTimeEnd = start.getTimeInMillis();
    }

    /**
     * Reads the plain keys first, then, when a JSON config is supplied, lets the config override
     * the resource type, pay mode, community limit flag and invoice flag.
     */
    private void parseArguments(){
        Bundle arguments = getArguments();

        // Bundle returns 0 for a missing long or byte key, so without these keys the ids and flags
        // become 0 rather than null.
        mResourceTypeId = arguments.getLong("resourceTypeId");
        mCommunityFilterFlag = arguments.getByte("communityFilterFlag");
        mPayMode = arguments.getByte("payMode");
        mLimitCommunityFlag = arguments.getByte("limitCommunityFlag");
        appId = arguments.getLong("appId");

        // Cached as a string in ACache; a missing key gives 0 and stores "0", and the config
        // branch below overwrites it.
        byte invoiceEntryFlag = getArguments().getByte("invoiceEntryFlag");
        ACache.get(getContext()).put("invoiceEntryFlag", invoiceEntryFlag + "");

        // When a config is present the app id is read from the key_app_id key instead of appId.
        if (!Utils.isNullString(getArguments().getString("key_rental_action_data"))) {
            appId = getArguments().getLong("key_app_id");
            String reserveConfig = getArguments().getString("key_rental_action_data");
            if (!Utils.isNullString(reserveConfig)) {
                RentalInstanceConfig config = (RentalInstanceConfig) StringHelper.fromJsonString(reserveConfig, RentalInstanceConfig.class);
                mResourceTypeId = config.getResourceTypeId();
                // The config path always sets the community filter flag to NONEED, whatever the
                // config holds.
                mCommunityFilterFlag = NormalFlag.NONEED.getCode();
                mPayMode = config.getPayMode();
                mLimitCommunityFlag = config.getLimitCommunityFlag();
                byte invoiceEntry = config.getInvoiceEntryFlag();
                ACache.get(getContext()).put("invoiceEntryFlag", invoiceEntry + "");
            }

        }
        // The app id from whichever path ran is stored in BasePreferences under "appId".
        BasePreferences.saveLong(getContext(), "appId", appId);
    }

    /**
     * Inflates the page layout without attaching it, since the fragment manager adds the returned
     * view to the container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_timeline_page, container, false);
    }

    /**
     * initView must run before initListener, because the listeners are attached to the views and
     * the adapter that initView creates.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }

        initView();
        initListener();
    }

    /**
     * Clears the current organization and family held in OrganizationHelper and FamilyHelper, so
     * the choice is made again from this page's replies, then builds the request handler and
     * starts either the family or the company request.
     */
    private void initData() {

        OrganizationHelper.setCurrent(null);
        FamilyHelper.setCurrent(null);

        mSelectedId = RentalUtils.getSelectedId();

        // Requests are run and cancelled through the fragment's executeRequest and executeCancel,
        // and every completion is forwarded to onRequestComplete.
        mHandler = new ResourceReserveHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                executeCancel(request);
            }

            @Override
            public void progressShow() {

            }

            // Handles the site, company, scene type and family requests; other request ids are
            // ignored here.
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (request.getId()) {
                    case REST_FIND_RENTAL_SITES_2:
                    case REST_SELECT_COMPANY:
                    case REST_GET_SCENE_TYPE:
                    case REST_SELECT_FAMILY:

                        // DONE ends only the refresh animation; QUIT ends both refresh and
                        // load-more before choosing whether to show the no-network page.
                        switch (state) {
                            case DONE:
                                mSwipeRefreshLayout.finishRefresh();
                                break;
                            case QUIT:
                                mSwipeRefreshLayout.finishLoadMore();
                                mSwipeRefreshLayout.finishRefresh();
                                // For id 2031 or the family request the no-network page is shown
                                // in every case; for the others only when the list is still empty,
                                // so shown rows stay visible.
                                if(request.getId() == 2031 || request.getId() == REST_SELECT_FAMILY){
                                    mProgress.networkNo();
                                }else if(mAdapter.getItemCount() <= 0) {
                                    mProgress.networkNo();
                                }
                                break;
                        }
                        break;
                }
            }

            @Override
            public void progressHide() {

            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                onRequestComplete(request, response);
            }

            // Returns true only when it has shown the blocked page: a site error does so only with
            // an empty list, while family errors and id 2031 always do; other ids return false.
            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorDescription) {
                switch (request.getId()) {
                    case REST_FIND_RENTAL_SITES_2:

                        mSwipeRefreshLayout.finishRefresh();
                        mSwipeRefreshLayout.finishLoadMore();
                        if (mAdapter.getItemCount() <= 0) {
                            mProgress.networkblocked(errorCode);
                            return true;
                        }
                        break;
                    case REST_SELECT_FAMILY:
                    case 2031:
                        mSwipeRefreshLayout.finishRefresh();
                        mSwipeRefreshLayout.finishLoadMore();
                        mProgress.networkblocked(errorCode);
                        return true;
                }
                return false;
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };

        // 标准
        if (ContextHelper.isStandardApp()) {
            // A null community type counts as 1, so with no type known the company path is taken;
            // only type 0 takes the family path.
            Byte userType = CommunityHelper.getCommunityType() == null ? (byte) 1 : CommunityHelper.getCommunityType();
            if (userType == 0) {
                mHandler.selectFamily();
            } else {
                mHandler.selectCompany(appId);
            }
        } else {
            // 其他app
            AddressModel addressModel = AddressCache.getAddressById(getContext(), AddressHelper.getAddressId());

            // The cached address's community info JSON is parsed and only the first entry's type
            // is used; an empty list or a type other than family or organization starts no
            // request, and with no cached address the company path runs.
            if (addressModel != null) {
                List<CommunityInfoDTO> list = (List<CommunityInfoDTO>) GsonHelper.fromJson(addressModel.getCommunityInfoListJson(),
                        new TypeToken<List<CommunityInfoDTO>>() {
                        }.getType());
                if (list != null && !list.isEmpty()) {
                    mAddressUserType = list.get(0).getCommunityType();
                    AddressUserType userType = AddressUserType.fromCode(mAddressUserType);
                    switch (userType) {
                        case FAMILY:
                            mHandler.selectFamily();
                            break;
                        case ORGANIZATION:
                            mHandler.selectCompany(appId);
                            break;
                    }
                }
            } else {
                mHandler.selectCompany(appId);
            }

        }
    }

    /**
     * Wires the refresh layout, the date title popup, the Today button, the week strip, the
     * records button and row clicks; each path that changes the day reloads sites from the first
     * page.
     */
    private void initListener() {

        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // On the first click the popup is built with the current bounds, page date and selection;
        // later clicks update those values on the same popup before showing it below R.id.space.
        mTvOAMeetingRoomDateTitle.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                Calendar currentCalendar = mMcvOAMeetingRoomWeekly.getCurrentDate().getCalendar();
                if (popupWindow == null) {
                    popupWindow = new OAMeetingRoomDatePopupWindow(getActivity(), (ViewGroup) findViewById(R.id.container), minimumCalendar, maximumCalendar, currentCalendar, sltCalendar);
                    popupWindow.setOnDismissListener(new OAMeetingRoomDatePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss(Calendar currentCalendar, Calendar selectedCalendar) {
                            if (selectedCalendar != null && !DateHelper.isSampleday(sltCalendar.getTimeInMillis(), selectedCalendar.getTimeInMillis())) {

                                mProgress.loading();

                                mMcvOAMeetingRoomWeekly.setCurrentDate(selectedCalendar);
                                updateSelectedDate(selectedCalendar);
                                updateTitileByDate(mMcvOAMeetingRoomWeekly.getCurrentDate().getDate());
                                sltCalendar = selectedCalendar;

                                // Working on a clone keeps the 24-hour add from moving sltCalendar
                                // itself.
                                Calendar start = (Calendar) sltCalendar.clone();
                                mShowTimeStart = start.getTimeInMillis();
                                start.add(Calendar.HOUR_OF_DAY, 24);
                                mShowTimeEnd = start.getTimeInMillis();
                                // A date change restarts paging from the first page.
                                pageAnchor = null;
                                // The handler receives the null anchor set just above, so the
                                // reply replaces the list.
                                mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd, pageAnchor, mSceneType,mAllowRent,PAGE_SIZE);


                            }
                        }
                    });
                } else {
                    popupWindow.setMinCalendar(minimumCalendar);
                    popupWindow.setMaxCalendar(maximumCalendar);
                    popupWindow.setCurrentCalendar(currentCalendar);
                    popupWindow.setSelectedCalendar(sltCalendar);
                }
                popupWindow.showAsDropDown(findViewById(R.id.space));
            }
        });

        // Moves the strip back to the week of today, and reloads only when the selection was on
        // another day.
        mTvOAMeetingRoomToday.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (!mMcvOAMeetingRoomWeekly.getCurrentDate().getCalendar().equals(minimumCalendar)) {
                    mMcvOAMeetingRoomWeekly.setCurrentDate(minimumCalendar);
                }

                if (!sltCalendar.equals(minimumCalendar)) {



                    // sltCalendar now points to the same object as minimumCalendar, which is why
                    // the window below is built from a clone and not from sltCalendar directly.
                    sltCalendar = minimumCalendar;
                    pageAnchor = null;
                    updateSelectedDate(sltCalendar);

                    Calendar start = (Calendar) sltCalendar.clone();
                    mShowTimeStart = start.getTimeInMillis();
                    start.add(Calendar.HOUR_OF_DAY, 24);
                    mShowTimeEnd = start.getTimeInMillis();
                    Log.d("ddd",mShowTimeStart +","+mShowTimeEnd);

                    mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd, pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);

                }
            }
        });

        // Swiping to another week only retitles the header with that page's date; the selection
        // and the list stay as they were.
        mMcvOAMeetingRoomWeekly.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                if (date != null && date.getDate() != null) {
                    Date selectedDate = date.getDate();
                    updateTitileByDate(selectedDate);
                }
            }
        });

        // The decorator follows every tap, but sites reload only when the tapped day differs from
        // sltCalendar.
        mMcvOAMeetingRoomWeekly.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

                decorator.setDate(date.getDate());
                mMcvOAMeetingRoomWeekly.invalidateDecorators();

                Calendar calendar = date.getCalendar();
                Log.d("aaa",sltCalendar.getTimeInMillis() + "," + calendar.getTimeInMillis());
                if (!sltCalendar.equals(calendar)) {



                    mProgress.loading();

                    sltCalendar = calendar;
                    pageAnchor = null;
                    // The strip has already selected the tapped day itself, so only the Today
                    // button's visibility needs updating, not updateSelectedDate.
                    updateTodayUI(sltCalendar);

                    Calendar start = (Calendar) calendar.clone();
                    mShowTimeStart = start.getTimeInMillis();
                    start.add(Calendar.HOUR_OF_DAY, 24);
                    mShowTimeEnd = start.getTimeInMillis();

                    mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);

                }
            }
        });


        // Opens the reservation records page for the same pay mode and resource type.
        findViewById(R.id.reservation_record_btn).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                ReservationRecordActivity.actionActivity(getContext(),mPayMode,mResourceTypeId);
            }
        });

        // The position is checked against rentalSiteDTOs because the adapter and the click
        // listener share that list.
        mAdapter.setOnItemClickListener(position -> {
            if (position >= 0 && position < rentalSiteDTOs.size()) {
                RentalSiteDTO dto = rentalSiteDTOs.get(position);

                // 读取缓存的提醒规则标记
                ACache aCache = ACache.get(getContext());
                // A missing cached value for this site id gives flag 0.
                byte alertRuleFlag = aCache.getAsObject(dto.getRentalSiteId()+"") == null ? 0 : (byte) aCache.getAsObject(dto.getRentalSiteId()+"");

                if (!TextUtils.isEmpty(dto.getDetailUrl())) {
                    String url = dto.getDetailUrl();
                    // Only detail URLs containing the "#sign_suffix" marker are opened: the part
                    // before the marker gets the scene type and alert flag appended, and the
                    // marker is added back at the end, so "base?id=5#sign_suffix" becomes
                    // "base?id=5&sceneType=S&alertRuleFlag=0#sign_suffix".
                    if (url.contains("#sign_suffix")) {
                        String[] darray = url.split("#sign_suffix");
                        url = darray[0];
                        url = url + "&sceneType=" + mSceneType + "&alertRuleFlag=" + alertRuleFlag + "#sign_suffix";
                        UrlHandler.redirect(getContext(), url);

                    }
                }
            }
        });
    }

    /**
     * Builds the progress overlay, the list and the week strip; the content view starts hidden and
     * the overlay shows loading until a reply arrives.
     */
    private void initView() {

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame_root);
        View contentView = findViewById(R.id.content_container);
        mProgress = new UiProgress(getActivity(), this);
        contentView.setVisibility(View.GONE);
        mProgress.attach(frameLayout, contentView);
        mProgress.loading();

        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The adapter gets the fragment's own list instance, not a copy, so later changes to
        // rentalSiteDTOs reach it after a notify.
        mAdapter = new ResourceTimelineAdapter(rentalSiteDTOs);
        mRecyclerView.setAdapter(mAdapter);

        mTvOAMeetingRoomDateTitle = (TextView) findViewById(R.id.tv_oa_meeting_room_date_title);
        mTvOAMeetingRoomToday = (TextView) findViewById(R.id.tv_oa_meeting_room_today);
        mMcvOAMeetingRoomWeekly = (MaterialCalendarView) findViewById(R.id.mcv_oa_meeting_room_weekly);

        // The minimum date is today at midnight, computed the same way as the window in onCreate.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.clear(Calendar.MINUTE);
        calendar.clear(Calendar.SECOND);
        calendar.clear(Calendar.MILLISECOND);
        minimumCalendar = calendar;

        // Three months are added and the day moved to that month's last day, so if today is the
        // 14th and the month three ahead has 30 days, the maximum is its 30th.
        Calendar maximum = (Calendar) minimumCalendar.clone();
        maximum.add(Calendar.MONTH, 3);
        maximum.set(Calendar.DAY_OF_MONTH, maximum.getActualMaximum(Calendar.DAY_OF_MONTH));
        maximumCalendar = maximum;

        mMcvOAMeetingRoomWeekly.setTopbarVisible(false);
        mMcvOAMeetingRoomWeekly.setTileHeightDp(40);
        mMcvOAMeetingRoomWeekly.setSelectionMode(MaterialCalendarView.SELECTION_MODE_SINGLE);
        // Week mode bounded by the two dates, with the week starting on today's weekday, so if
        // today is a Wednesday each strip row runs Wednesday to Tuesday.
        mMcvOAMeetingRoomWeekly.state()
                .edit()
                .setCalendarDisplayMode(CalendarMode.WEEKS)
                .setMinimumDate(minimumCalendar)
                .setMaximumDate(maximumCalendar)
                .setFirstDayOfWeek(minimumCalendar.get(Calendar.DAY_OF_WEEK))
                .commit();
        mMcvOAMeetingRoomWeekly.setShowOtherDates(MaterialCalendarView.SHOW_OUT_OF_RANGE);
        MeetingTodayDecorator todayDecorator = new MeetingTodayDecorator();
        // The background decorator is added first and the selection decorator last, with the today
        // marker between them.
        mMcvOAMeetingRoomWeekly.addDecorators(meetingBgDecorator(), todayDecorator, decorator);
        // The selection starts on today, and the same day is shown in the title and the strip.
        sltCalendar = minimumCalendar;
        mMcvOAMeetingRoomWeekly.setCurrentDate(sltCalendar);
        updateSelectedDate(sltCalendar);
        mTvOAMeetingRoomDateTitle.setText(DateHelper.getStrByDate(minimumCalendar.getTime()));
        updateArrow(false);

    }

    /**
     * Each day tile is a seventh of the screen width less 9dp on each side; with a 1080 px screen
     * at 3x density, (1080 - 54) / 7 gives 146 px after integer division.
     */
    private MeetingBgDecorator meetingBgDecorator() {
        int dayTileWidth = (StaticUtils.getDisplayWidth() - StaticUtils.dpToPixel(9) * 2) / 7;
        MeetingBgDecorator meetingBgDecorator = new MeetingBgDecorator(getContext());
        meetingBgDecorator.setWidth(dayTileWidth);
        return meetingBgDecorator;
    }

    /**
     * Sets the title only when it is empty or differs from the date text, so an unchanged date
     * causes no setText.
     */
    private void updateTitileByDate(Date date) {
        String selectedDate = DateHelper.getStrByDate(date);
        String title = mTvOAMeetingRoomDateTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title) || !selectedDate.equals(title)) {
            mTvOAMeetingRoomDateTitle.setText(selectedDate);
        }
    }

    /**
     * Selects the day in the strip, moves the selection decorator to it, redraws the decorators
     * and updates the Today button.
     */
    private void updateSelectedDate(Calendar calendar) {
        mMcvOAMeetingRoomWeekly.setSelectedDate(calendar);
        decorator.setDate(new Date(calendar.getTimeInMillis()));
        mMcvOAMeetingRoomWeekly.invalidateDecorators();
        updateTodayUI(calendar);
    }

    /**
     * The Today button is hidden while the selected day is today; INVISIBLE keeps its space, so
     * the header layout does not shift.
     */
    private void updateTodayUI(Calendar selectedDate) {
        boolean isSampleday = DateHelper.isSampleday(System.currentTimeMillis(), selectedDate.getTimeInMillis());
        mTvOAMeetingRoomToday.setVisibility(isSampleday ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set to
     * its minimum size first; true shows the unfold icon, false the fold icon.
     */
    private void updateArrow(boolean isPopup) {
        Drawable drawable = ContextCompat.getDrawable(getContext(), isPopup ? R.drawable.ic_unfold_grey : R.drawable.ic_fold_grey);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvOAMeetingRoomDateTitle.setCompoundDrawables(null, null, drawable, null);
        mTvOAMeetingRoomDateTitle.setCompoundDrawablePadding(StaticUtils.dpToPixel(5));
    }



    /**
     * initData runs here, after onViewCreated, because the handler callbacks it sets up use the
     * refresh layout, adapter and progress views built in initView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * Replies that arrive while the host is finishing are ignored.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        if (isFinishing())
            return;

        switch (request.getId()) {
            case ResourceReserveHandler.REST_FIND_RENTAL_SITES_2:


                // First-page detection uses the anchor inside the sent command, not the pageAnchor
                // field, which later clicks may already have changed.
                FindRentalSitesCommand findRentalSitesCommand = ((FindRentalSitesCommand) request.getCommand());
                if (findRentalSitesCommand.getAnchor() == null) {
                    this.rentalSiteDTOs.clear();
                }

                FindRentalSitesRestResponse restResponse = (FindRentalSitesRestResponse) response;
                FindRentalSitesCommandResponse commandResponse = restResponse.getResponse();
                if (commandResponse != null) {
                    // A null next anchor switches the footer to no-more-data; any other value
                    // keeps load-more enabled.
                    pageAnchor = commandResponse.getNextPageAnchor();
                    if (pageAnchor == null) {
                        mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mSwipeRefreshLayout.finishLoadMore();
                    }
                    // Sites are appended, and the adapter is notified only when the page brought
                    // rows.
                    if (CollectionUtils.isNotEmpty(commandResponse.getRentalSites())) {
                        this.rentalSiteDTOs.addAll(commandResponse.getRentalSites());
                        mAdapter.notifyDataSetChanged();
                    }

                }
                // The empty page is shown only for a first page that left the list empty; the
                // first load or a pull-to-refresh shows the "temporarily no" message with the page
                // title, and a date or filter change shows "no results were found".
                if (findRentalSitesCommand.getAnchor() == null && mAdapter.getItemCount() <= 0) {
                    if (isLastLoad) {
                        mProgress.loadingSuccessButEmpty(-1, getString(R.string.temporarily_no_format, mActionBarTitle), null);
                    } else {
                        mProgress.loadingSuccessButEmpty(-1, getString(R.string.no_results_were_found), null);
                    }
                } else {
                    mProgress.loadingSuccess();
                }

                isLastLoad = false;
                break;

            case ResourceReserveHandler.REST_SELECT_COMPANY:
                // The 0 is a placeholder; toSceneType replaces it with CommunityHelper's community
                // id.
                mCurrentCommunityId = 0l;
                ListUserOrganizationsResponse orgRes = ((ListUserOrganizationsRestResponse) response).getResponse();
                // A null reply or an empty organization list goes straight to the scene type
                // request with no organization chosen.
                if (orgRes == null || CollectionUtils.isEmpty(orgRes.getDtos())) {
                    // 用户没有任何 organization 时的逻辑
                    toSceneType();
                    break;
                }

                List<OrganizationDTO> organizationDTOList = orgRes.getDtos();

                // 用户有 organization 的逻辑
                OrganizationDTO organizationDTO = RentalUtils.getOrganizationById(mSelectedId, organizationDTOList);
                // The dialog appears only when there are several organizations and none matches
                // mSelectedId; a single organization or a match is used directly, so one
                // organization never prompts.
                if (organizationDTOList.size() > 1 && organizationDTO == null) {
                    try {
                        // If the fragment is no longer added, the break leaves without a dialog
                        // and the chain stops here.
                        if (!isAdded()) {
                            break;
                        }
                        new SelectorDialog<>(getActivity(), getString(R.string.please_select_organization), organizationDTOList, new SelectorDialog.OnItemSelectListener<OrganizationDTO>()

                        {
                            @Override
                            public void onItemSelect(int which, OrganizationDTO organizationDTO) {
                                mCurrentOrg = organizationDTO;
                                OrganizationHelper.setCurrent(organizationDTO);
                                toSceneType();
                            }
                        }, new SelectorDialog.OnCancelSelectListener() {
                            @Override
                            public void onCancel() {
                                // Dismissing the organization dialog without a choice closes the
                                // whole activity.
                                getActivity().finish();
                            }
                        }).

                                show();
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                } else {
                    organizationDTO = organizationDTO == null ? organizationDTOList.get(0) : organizationDTO;
                    OrganizationHelper.setCurrent(organizationDTO);
                    mCurrentOrg = organizationDTO;
                    toSceneType();
                }
                break;
            case ResourceReserveHandler.REST_SELECT_FAMILY:
                // As for companies, the 0 is replaced in toSceneType.
                mCurrentCommunityId = 0l;
                ListActiveFamilyMebersByCommunityIdAndUidRestResponse familyRes = ((ListActiveFamilyMebersByCommunityIdAndUidRestResponse) response);
                List<GroupMembersAndFamilyInfoDTO> familyDTOList = familyRes.getResponse();
                // Unlike the company path, every family branch also calls findRentalSites2 right
                // after toSceneType, with the current scene type, mAllowRent and anchor; the scene
                // type reply then sends another site request with whatever pageAnchor holds by
                // then.
                if (CollectionUtils.isEmpty(familyDTOList)) {
                    toSceneType();
                    mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);
                } else {

                    // The family matching mSelectedId, if any, is used without asking.
                    GroupMembersAndFamilyInfoDTO familyDto = RentalUtils.getFamilyInfoDTOById(mSelectedId, familyDTOList);

                    // The apartment dialog appears only with several families and no match; one
                    // family or a match is used directly.
                    if (familyDTOList.size() > 1 && familyDto == null) {
                        try {
                            if (!isAdded()) {
                                break;
                            }
                            new SelectorDialog<>(getActivity(), getString(R.string.please_select_an_apartment), familyDTOList, new SelectorDialog.OnItemSelectListener<GroupMembersAndFamilyInfoDTO>()

                            {
                                @Override
                                public void onItemSelect(int which, GroupMembersAndFamilyInfoDTO familyInfoDTO) {
                                    mCurrentFamily = familyInfoDTO;
                                    FamilyHelper.setCurrent(familyInfoDTO);
                                    toSceneType();

                                    // A site request follows the scene type request once a family
                                    // is picked from the dialog.
                                    mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);

                                }
                            }, new SelectorDialog.OnCancelSelectListener() {
                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).

                                    show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With one family and no match, the first family is taken.
                        familyDto = familyDto == null ? familyDTOList.get(0) : familyDto;
                        FamilyHelper.setCurrent(familyDto);
                        mCurrentFamily = familyDto;
                        toSceneType();
                        mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);

                    }
                }
                break;
            case ResourceReserveHandler.REST_GET_SCENE_TYPE:
                GetSceneTypeResponse sceneTypeResponse =   ((GetSceneTypeRestResponse)response).getResponse();

                // A non-empty scene type is kept in mSceneType and stored in ReserveHelper; an
                // empty one leaves the previous value.
                if(!TextUtils.isEmpty(sceneTypeResponse.getSceneType())){
                    mSceneType = sceneTypeResponse.getSceneType();
                    ReserveHelper.saveString("pref_scene_type_id",mSceneType);
                }
                // allowRent is kept and stored as a string only when the reply carries one.
                if (sceneTypeResponse.getAllowRent() != null) {
                    mAllowRent = sceneTypeResponse.getAllowRent();
                    ReserveHelper.saveString("pref_allow_rent_id",sceneTypeResponse.getAllowRent().toString());
                }
                // Every scene type reply ends in a site request with the current anchor, which is
                // null on the first pass through the chain.
                mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);

                break;
        }
    }

    /**
     * Collects the ids for the scene type request and replaces the community id with
     * CommunityHelper's value, which every later site request uses.
     */
    private void toSceneType(){

        UserInfo userInfo = UserInfoCache.getUserInfo();
        // Without a cached user or user id, 0 is sent as the user id.
        long userId =  userInfo != null && userInfo.getId() != null ? userInfo.getId() : 0;
        // Reads whichever organization OrganizationHelper holds; initData cleared it, so it is
        // null until an organization is chosen.
        Long organizationId = OrganizationHelper.getOrganizationId();
        mCurrentCommunityId = CommunityHelper.getCommunityId();
        // The apartment id keeps its previous value, null at first, when no family has been
        // chosen.
        if(mCurrentFamily != null){
            mApartmentId = mCurrentFamily.getFamilyId();
        }
        mHandler.getSceneType(mCurrentCommunityId,organizationId,appId,mResourceTypeId,userId,mApartmentId);

    }

    /**
     * Adds the filter item from menu_filter to the options menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_filter, menu);
    }

    /**
     * Only the filter item is handled here; other items go to the base class.
     */
    @Override
    public boolean onOptionsItemMildSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_filter) {
            showFilters();
            return true;
        }
        return super.onOptionsItemMildSelected(item);
    }

    private void showFilters() {
        // The filter popup and its tag lists are built once. Building them again would append
        // duplicate tag names to peopleSpecTags and structureTags.
        if (mFilterPopupWindow == null) {
            // Each filter view receives its tag names as a JSON array under its list key, built
            // from the PeopleSpec and Structure constants in declaration order.
            mFilterPopupWindow = new FilterPopupWindow(getContext());
            mPeopleSpecFilter = new PeopleSpecFilter(getContext());
            mFilterPopupWindow.addFilterView(mPeopleSpecFilter);
            for (PeopleSpec peopleSpec : PeopleSpec.values()) {
                peopleSpecTags.add(peopleSpec.getName());
            }
            ContentValues values = new ContentValues();
            values.put("key_people_spec_list", GsonHelper.toJson(peopleSpecTags));
            mPeopleSpecFilter.setValues(values);
            mPeopleSpecFilter.setOnTagSelectChangeListener(new PeopleSpecFilter.OnTagSelectChangeListener() {
                @Override
                public void onTagSelectChange(int lastSelectedPosition, View view, boolean isSelected, int position) {
                    if (isSelected) {
                        Log.d("aaa", lastSelectedPosition + "," + peopleSpecTags.get(lastSelectedPosition));
                    }
                }
            });
            mStructureFilter = new StructureFilter(getContext());
            mFilterPopupWindow.addFilterView(mStructureFilter);
            for (Structure structure : Structure.values()) {
                structureTags.add(structure.getName());
            }
            ContentValues values2 = new ContentValues();
            values2.put("key_structure_list", GsonHelper.toJson(structureTags));
            mStructureFilter.setValues(values2);
            mStructureFilter.setOnTagSelectChangeListener(new StructureFilter.OnTagSelectChangeListener() {
                @Override
                public void onTagSelectChange(int lastSelectedPosition, View view, boolean isSelected, int position) {
                    if (isSelected) {
                        Log.d("aaa", lastSelectedPosition + "," + structureTags.get(lastSelectedPosition));
                    }
                }
            });
        }
        // The popup is shown below R.id.space, and its height and reset and confirm listeners are
        // set again on every open.
        mFilterPopupWindow.setResetDismiss(false);
        mFilterPopupWindow.showAsDropDown(findViewById(R.id.space));
        mFilterPopupWindow.setHeight(StaticUtils.dpToPixel(360));
        // Reset only clears the selections in the two filter views; the request fields keep their
        // values until a confirm.
        mFilterPopupWindow.setOnResetButtonClickListener(new FilterPopupWindow.OnResetButtonClickListener() {
            @Override
            public void onResetButtonClick() {
                mStructureFilter.reset();
                mPeopleSpecFilter.reset();
            }
        });
        mFilterPopupWindow.setOnConfirmButtonClickListener(new FilterPopupWindow.OnConfirmButtonClickListener() {
            @Override
            public void onConfirmButtonClick() {

                // Confirming values equal to the last accepted ones does nothing; since mValues
                // starts empty, confirming with nothing selected before any filter was ever
                // applied returns here without a reload.
                ContentValues values = mFilterPopupWindow.getValues();
                if (values.equals(mValues)) {
                    return;
                }
                mValues = values;
                Log.d("aaa", values.toString());

                mProgress.loading();

                // 已选择筛选条件
                if (values.size() > 0) {
                    // A selection rebuilds the filter fields from the values and reloads from the
                    // first page; an empty selection goes through reset(), which clears the
                    // filters and also reloads.
                    parseFilterValues(values);
                    pageAnchor = null;
                    mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType != null ? mRentalType.getCode() : null, mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);




                } else {
                    reset();

                }

            }
        });
    }

    /**
     * Clears the people-count limits and structure list back to no filter, then requests the first
     * page.
     */
    private void reset(){
        pageAnchor = null;
        peopleSpecLeast = -1;
        peopleSpecMost = -1;
        structureList.clear();
        mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType != null ? mRentalType.getCode() : null, mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);




    }
    /**
     * The people selection is a single name matched against PeopleSpec for its least and most
     * counts; the structure selection is a JSON array of names, each matching Structure constant
     * adding its index. Names that match nothing are skipped, so two names of which one matches
     * give one index.
     */
    private void parseFilterValues(ContentValues values) {
        // All filter fields are cleared first, so anything missing from these values ends up
        // unfiltered.
        structureList.clear();
        peopleSpecLeast = -1;
        peopleSpecMost = -1;
        String peopleSpecStr = values.getAsString("key_people_spec_selected");
        String structureStr = values.getAsString("key_structure_selected");
        if (!Utils.isNullString(peopleSpecStr)) {
            for (PeopleSpec peopleSpec : PeopleSpec.values()) {
                if (peopleSpec.getName().equals(peopleSpecStr)) {
                    peopleSpecLeast = peopleSpec.getLeast();
                    peopleSpecMost = peopleSpec.getMost();
                    break;
                }
            }
        }
        if (!Utils.isNullString(structureStr)) {
            ArrayList<String> list = new Gson().fromJson(structureStr, new TypeToken<ArrayList<String>>() {
            }.getType());
            for (String str : list) {
                for (Structure structure : Structure.values()) {
                    if (structure.getName().equals(str)) {
                        structureList.add(Long.valueOf(structure.getIndex()));
                    }
                }
            }
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks the next empty first page as a fresh load, shows loading and restarts from the
        // first page.
        isLastLoad = true;
        mProgress.loading();
        pageAnchor = null;

        // With no organization chosen the company request is sent again, rebuilding the whole
        // chain instead of requesting sites.
        if (mCurrentOrg == null) {
            mHandler.selectCompany(appId);
            return;
        }

        mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType != null ? mRentalType.getCode() : null, mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);

    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retry from the blocked page: it restarts from the first page like onRefresh, but leaves
        // isLastLoad and the loading page as they are.
        pageAnchor = null;
        if (mCurrentOrg == null) {
            mHandler.selectCompany(appId);
            return;
        }
        mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType != null ? mRentalType.getCode() : null, mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);

    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Asks for the next page with the anchor saved from the last reply, so the reply is
        // appended to the list rather than replacing it.
        mHandler.findRentalSites2(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(), mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, peopleSpecLeast, peopleSpecMost, structureList, mShowTimeStart, mShowTimeEnd,pageAnchor,mSceneType,mAllowRent,PAGE_SIZE);


    }


}
