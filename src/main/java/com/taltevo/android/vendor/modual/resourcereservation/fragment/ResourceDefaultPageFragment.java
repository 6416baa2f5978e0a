/*
 * Shows a paged list of reservable resources (RentalSiteDTO) with address, time-type and
 * people-count filters, and opens a resource's detail page when a row is tapped. Startup is a
 * chain of requests through one ResourceReserveHandler: an organization or family lookup, then
 * getSceneType, then findRentalSites. Each step is started from onRequestComplete or from a
 * selection dialog when the previous request returns. Every list request reads the same filter
 * fields (community id, rental type, time range, half-day periods, people spec, scene type,
 * allow-rent flag) and the paging anchor, so filters, refresh and load-more only update fields and
 * call findRentalSites again. A response whose command has no anchor replaces the list; otherwise
 * the response is appended, and the two inner popup classes edit the fragment's own fields instead
 * of keeping state of their own.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.contacts.widget.view.SectionSelectView;
import com.taltevo.android.core.data.BasePreferences;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.mmkv.ReserveHelper;
import com.taltevo.android.oa.base.view.pop.FilterPopupView;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.selector.SelectorDialog;
import com.taltevo.android.utils.ACache;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.modual.park.util.FamilyHelper;
import com.taltevo.android.vendor.modual.park.util.OrganizationHelper;
import com.taltevo.android.vendor.modual.resourcereservation.AddressSectionList;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.taltevo.android.vendor.modual.resourcereservation.activity.ReservationRecordActivity;
import com.taltevo.android.vendor.modual.resourcereservation.adapter.ResourceDefaultPageAdapter;
import com.taltevo.android.vendor.modual.resourcereservation.utils.CustomReserveUtils;
import com.taltevo.android.vendor.modual.resourcereservation.view.DateTimePicker;
import com.taltevo.android.vendor.modual.resourcereservation.view.DateTimePickerUtil;
import com.taltevo.android.vendor.modual.resourcereservation.view.PeopleSpecFilter;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.common.TrueOrFalseFlag;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.enterprise.ListUserOrganizationsResponse;
import com.taltevo.rest.family.GroupMembersAndFamilyInfoDTO;
import com.taltevo.rest.family.ListActiveFamilyMebersByCommunityIdAndUidRestResponse;
import com.taltevo.rest.organization.ListUserOrganizationsRestResponse;
import com.taltevo.rest.organization.OrganizationDTO;
import com.taltevo.rest.portal.RentalInstanceConfig;
import com.taltevo.rest.rentalv2.CommunityDTO;
import com.taltevo.rest.rentalv2.FindRentalSitesCommand;
import com.taltevo.rest.rentalv2.FindRentalSitesCommandResponse;
import com.taltevo.rest.rentalv2.FindRentalSitesRestResponse;
import com.taltevo.rest.rentalv2.GetSceneTypeResponse;
import com.taltevo.rest.rentalv2.GetSceneTypeRestResponse;
import com.taltevo.rest.rentalv2.NormalFlag;
import com.taltevo.rest.rentalv2.RentalSiteDTO;
import com.taltevo.rest.rentalv2.RentalType;
import com.taltevo.rest.rentalv2.RentalV2ResourceType;
import com.taltevo.rest.user.AddressUserType;
import com.taltevo.rest.user.UserInfo;
import com.taltevo.util.StringHelper;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.apache.commons.collections4.CollectionUtils;

public class ResourceDefaultPageFragment extends BaseFragment implements UiProgress.Callback, OnRefreshLoadMoreListener {

    private static final String TAG = ResourceDefaultPageFragment.class.getSimpleName();
    /**
     * Page size sent with every findRentalSites call; whether more pages are offered depends on
     * the server's nextPageAnchor, not on this count.
     */
    private static final Integer PAGE_SIZE = 10;

    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSwipeRefreshLayout;
    private LinearLayoutManager mLayoutManager;
    private ResourceDefaultPageAdapter mAdapter;
    /**
     * Created in initData as an anonymous subclass that routes finished requests to
     * onRequestComplete; every network call on this page goes through it.
     */
    private ResourceReserveHandler mHandler;

    /**
     * Switches the content area between loading, empty, blocked and loaded states; attached in
     * initView, so it exists before any request result arrives.
     */
    private UiProgress mProgress;

    private Byte mCommunityFilterFlag;          //是否需要过滤园区，0-不需要，1-需要
    private Long mCurrentCommunityId;           //当前的园区Id，如果不需要过滤就为null
    private Long mResourceTypeId;               //场所类型id，用于同一个列表页面显示不同场所类型的资源
    private String mSceneType;                  //通过getSceneType接口获取

    /**
     * Compared with RentalV2ResourceType.CONFERENCE to decide whether the people-count filter is
     * shown; parseArguments keeps it non-null, using an empty string when absent.
     */
    private String mIdentify;
    /**
     * Family id taken from mCurrentFamily in toSceneType and sent with getSceneType; it stays null
     * on the organization path.
     */
    private Long mApartmentId;

    private RentalType mRentalType;             //预订类型
    private long mStartTime = -1L;              //预订类型为半天、周、月时表示开始时间；其余时间类型中表示时间戳区间的起始位置
    private long mEndTime = -1L;                //时间戳区间的结束位置
    private byte mStartHalfDayPeriod = -1;      //半天类型的时间段开始位置，0-上午，1-下午，2-晚上
    private byte mEndHalfDayPeriod = -1;        //半天类型的时间段结束位置，0-上午，1-下午，2-晚上

    private TextView mTimeTv;
    private TextView mNumberTv;
    private TextView mTimeTriangleTv;
    private TextView mNumberTriangleTv;
    private View mFilterContainer;
    private View mTimeFilterContainer;

    /**
     * When equal to TrueOrFalseFlag.TRUE, initView hides the address filter header.
     */
    private Byte mLimitCommunityFlag;
    private View mAddressFilterContainer;

    private AddressFilterPopupView addressFilterPopupView;
    private SectionSelectView mSectionSelectView;
    private TextView mAddressTv;
    private TextView mAddressTriangleTv;

    /**
     * Filled once from the first findRentalSites response that carries communities, with an extra
     * leading entry that has only its name set to the "all" string; these are the address filter's
     * rows.
     */
    private List<CommunityDTO> mCommunityDTOs = new ArrayList<>();

    private View mDivider;

    private Byte mPayMode;
    /**
     * Staging copies of the time filter fields: the pickers write only these, and the time popup's
     * submit copies them into mStartTime, mEndTime and the half-day periods once its checks pass.
     * -1 means not chosen, and the checks treat any value <= 0 as unset.
     */
    private long mTempStartTime = -1L;          //预订类型为半天、周、月时表示开始时间；其余时间类型中表示时间戳区间的起始位置
    private long mTempEndTime = -1L;            //时间戳区间的结束位置
    private byte mTempStartHalfDayPeriod = -1;  //半天类型的时间段开始位置，0-上午，1-下午，2-晚上
    private byte mTempEndHalfDayPeriod = -1;

    private TimeFilterPopupView timeFilterPopupView;

    /**
     * Guards initPopupViewData so the people filter's tags are built only on the first show of
     * mFilterPopupView.
     */
    private boolean isInitPopup;
    private int lastVisibleItem;

    /**
     * Taken from the first findRentalSites response with data (null until then), so later
     * responses do not change the people-count options or the filter visibility.
     */
    private List<Integer> mPeopleSpecList;
    /**
     * Index-aligned with the people filter's tags: index 0 holds null for the "all" tag, then each
     * non-null value of mPeopleSpecList in order.
     */
    private List<Integer> mPeopleSpecAllList;

    /**
     * People-count filter sent with findRentalSites; null means no limit. loadFirstPageFromRemote
     * resets it to null.
     */
    private Integer mPeopleSpec;
    private PeopleSpecFilter mPeopleTimeFilter;

    /**
     * Sent with findRentalSites. getSceneType may replace it, and the address and people filters
     * reset it to 0 before they refetch.
     */
    private Byte mAllowRent = (byte) 0;
    private long appId;

    /**
     * On non-standard apps initData replaces it with the first cached community's type, which
     * decides between the family lookup and the organization lookup.
     */
    private Byte mAddressUserType = AddressUserType.ORGANIZATION.getCode();
    private Byte mPageType;

    /**
     * Paging cursor. Null requests the first page and makes onRequestComplete clear the rows;
     * otherwise it holds the nextPageAnchor of the last response. Every filter change resets it to
     * null before fetching.
     */
    private Long pageAnchor = null;
    /**
     * The adapter is built on this same list, so the reference never changes; rows are only
     * cleared or appended to, followed by notifyDataSetChanged.
     */
    private final List<RentalSiteDTO> rentalSiteDTOs = new ArrayList<>();

    private boolean isLoadMore = false;
    /**
     * Id from RentalUtils.getSelectedId, used to pick a matching organization or family without
     * showing a dialog.
     */
    private long mSelectedId;
    /**
     * True for the initial load and after a pull-to-refresh; the next list result then attaches
     * the adapter and chooses the empty message. Every list result sets it back to false.
     */
    private Boolean isLastLoad = true;
    /**
     * Rental type codes from the first findRentalSites response; the time filter's tags and
     * getRentalType both walk this list in the same order.
     */
    private List<Byte> mRentalTypeList;

    /**
     * Passes appId 0 when no app id is given.
     */
    public static ResourceDefaultPageFragment newInstance(RentalInstanceConfig rentalInstanceConfig) {
        return newInstance(rentalInstanceConfig, 0L);
    }

    /**
     * Stores the config as a JSON string under key_rental_action_data. parseArguments turns it
     * back into a RentalInstanceConfig and lets it override the flat argument keys.
     */
    public static ResourceDefaultPageFragment newInstance(RentalInstanceConfig rentalInstanceConfig, long appId) {
        ResourceDefaultPageFragment fragment = new ResourceDefaultPageFragment();
        Bundle args = new Bundle();
        args.putString("key_rental_action_data", StringHelper.toJsonString(rentalInstanceConfig));
        args.putLong("key_app_id" ,  appId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Launches the fragment through FragmentLaunch with the same argument keys as newInstance,
     * plus displayName for the title.
     */
    public static void actionActivity(Context context, String title, RentalInstanceConfig rentalInstanceConfig, long appId) {
        Bundle args = new Bundle();

        args.putString("displayName", title);
        args.putString("key_rental_action_data", StringHelper.toJsonString(rentalInstanceConfig));
        args.putLong("key_app_id" ,  appId);

        FragmentLaunch.launch(context, ResourceDefaultPageFragment.class.getName(), args);
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are parsed in onCreate, so every field they set already exists when
        // onViewCreated builds views and starts requests.
        parseArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_resource_default_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!Utils.isNullString(mActionBarTitle)) {
            setTitle(mActionBarTitle);
        }
        // Order matters: initView creates the views and mProgress, initData creates mAdapter and
        // mHandler and starts the first request, and initListener then needs mAdapter for the item
        // click listener.
        initView();
        initData();
        initListener();
    }

    /**
     * Reads the flat argument keys first. Bundle.getByte and getLong return 0 for missing keys, so
     * these Byte fields are never null afterwards. When key_rental_action_data is present, the
     * decoded RentalInstanceConfig overrides resource type, pay mode, community limit, identify
     * and invoice flag, and turns community filtering off.
     */
    private void parseArguments() {
        mResourceTypeId = getArguments().getLong("resourceTypeId");
        mCommunityFilterFlag = getArguments().getByte("communityFilterFlag");
        mPayMode = getArguments().getByte("payMode");
        mLimitCommunityFlag = getArguments().getByte("limitCommunityFlag");
        appId = getArguments().getLong("appId");
        mPageType = getArguments().getByte("pageType");
        mIdentify = getArguments().getString("identify", "");
        byte isOpen = getArguments().getByte("invoiceEntryFlag");
        // The invoice flag is stored in ACache as a decimal string; the config branch below may
        // overwrite it with the config's value.
        ACache.get(getContext()).put("invoiceEntryFlag", isOpen+"");

        String rentalActionDataStr = getArguments().getString("key_rental_action_data");

        if (!Utils.isNullString(rentalActionDataStr)) {
            appId = getArguments().getLong("key_app_id");
            rentalActionDataStr = getArguments().getString("key_rental_action_data");
            if (!Utils.isNullString(rentalActionDataStr)) {
                RentalInstanceConfig rentalInstanceConfig = GsonHelper.fromJson(rentalActionDataStr, RentalInstanceConfig.class);

                mResourceTypeId = rentalInstanceConfig.getResourceTypeId();
                // The config path always turns community filtering off, so initData leaves
                // mCurrentCommunityId null until toSceneType sets it.
                mCommunityFilterFlag = NormalFlag.NONEED.getCode();
                mPayMode = rentalInstanceConfig.getPayMode();
                mLimitCommunityFlag = rentalInstanceConfig.getLimitCommunityFlag();
                mIdentify = rentalInstanceConfig.getIdentify();
                if (Utils.isNullString(mIdentify)) {
                    mIdentify = "";
                }

                byte invoiceEntryFlag = rentalInstanceConfig.getInvoiceEntryFlag();
                ACache.get(getContext()).put("invoiceEntryFlag", invoiceEntryFlag+"");
            }
        }
        // appId, taken from the flat key or the config branch, is saved to BasePreferences.
        BasePreferences.saveLong(getContext(), "appId", appId);
    }

    private void initView() {

        FrameLayout frameRoot = (FrameLayout) findViewById(R.id.frame_root);
        View contentContainer = findViewById(R.id.content_container);
        // The progress helper wraps content_container inside frame_root and stays in the loading
        // state until a request result changes it.
        mProgress = new UiProgress(getActivity(), this);
        mProgress.attach(frameRoot, contentContainer);
        mProgress.loading();

        mFilterContainer = findViewById(R.id.filter_container);

        mAddressFilterContainer = findViewById(R.id.address_filter_container);
        if (mLimitCommunityFlag != null && mLimitCommunityFlag.equals(TrueOrFalseFlag.TRUE.getCode())) {
            mAddressFilterContainer.setVisibility(View.GONE);
        }

        mTimeFilterContainer = findViewById(R.id.time_filter_container);
        mNumberFilterContainer = findViewById(R.id.number_filter_container);
        mAddressTv = (TextView) findViewById(R.id.address_tv);
        mAddressTriangleTv = (TextView) findViewById(R.id.address_triangle_tv);
        mTimeTv = (TextView) findViewById(R.id.time_tv);
        mNumberTv = (TextView) findViewById(R.id.number_tv);
        mTimeTriangleTv = (TextView) findViewById(R.id.time_triangle_tv);
        mNumberTriangleTv = (TextView) findViewById(R.id.number_triangle_tv);

        mDivider = findViewById(R.id.divider);

        mSwipeRefreshLayout = (SmartRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // A display wider than it is tall gets a three-column grid; otherwise the list uses a
        // single column.
        if (DensityUtils.displayWidth(getContext()) > DensityUtils.displayHeight(getContext())) {
            mLayoutManager = new GridLayoutManager(getContext(), 3);
        } else {
            mLayoutManager = new LinearLayoutManager(getContext());
        }
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Shared by the three filter headers and the record button, and dispatches on the clicked
     * view's id.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.address_filter_container) {
                showAddressFilter();
            } else if (v.getId() == R.id.time_filter_container) {
                showTimeFilter();
            } else if (v.getId() == R.id.reservation_record_btn) {
                ReservationRecordActivity.actionActivity(getContext(), mPayMode, mResourceTypeId);
            } else if (v.getId() == R.id.number_filter_container) {
                showNumberFilter();
            }
        }
    };

    private void initListener() {
        mAddressFilterContainer.setOnClickListener(mMildClickListener);
        mTimeFilterContainer.setOnClickListener(mMildClickListener);
        mNumberFilterContainer.setOnClickListener(mMildClickListener);
        findViewById(R.id.reservation_record_btn).setOnClickListener(mMildClickListener);

        // The fragment itself receives pull-to-refresh and load-more events through onRefresh and
        // onLoadMore.
        mSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);

        // The click handler indexes rentalSiteDTOs directly; that is the adapter's own list, so
        // positions match rows.
        mAdapter.setOnItemClickListener(position -> {
            RentalSiteDTO rentalSiteDTO = rentalSiteDTOs.get(position);

            ACache aCache = ACache.get(getContext());
            // alertRuleFlag is read from ACache using the rental site id as the key, and defaults
            // to 0 when nothing is cached there.
            byte alertRuleFlag = aCache.getAsObject(rentalSiteDTO.getRentalSiteId() + "") == null ? (byte) 0 : (byte) aCache.getAsObject(rentalSiteDTO.getRentalSiteId() + "");

            String url = mSceneType;

            if (!TextUtils.isEmpty(rentalSiteDTO.getDetailUrl())) {

                String detailUrl = rentalSiteDTO.getDetailUrl();
                // Only a detail URL that contains the #sign_suffix marker is opened. The part
                // before the first marker gets sceneType and alertRuleFlag appended as query
                // parameters, and the marker is put back. For example, P?id=7#sign_suffix with
                // scene type S and flag 0 becomes P?id=7&sceneType=S&alertRuleFlag=0#sign_suffix.
                // A URL without the marker does nothing on click.
                if (detailUrl.contains("#sign_suffix")) {
                    String[] strings = detailUrl.split("#sign_suffix");
                    String str = strings[0];
                    StringBuilder sb = new StringBuilder();
                    sb.append(str);
                    sb.append("&sceneType=");
                    sb.append(url);
                    sb.append("&alertRuleFlag=");
                    sb.append(alertRuleFlag);
                    sb.append("#sign_suffix");
                    url = sb.toString();
                    UrlHandler.redirect(getContext(), url);
                }
            }
        });
    }

    private void initData() {
        // Clears any organization or family left in the shared helpers, so the selection below
        // starts from nothing.
        OrganizationHelper.setCurrent(null);
        FamilyHelper.setCurrent(null);
        mSelectedId = RentalUtils.getSelectedId();

        mAdapter = new ResourceDefaultPageAdapter(rentalSiteDTOs);

        // Only these four request ids affect refresh and progress state here; other ids pass
        // through without effect.
        mHandler = new ResourceReserveHandler(getActivity()) {
            @Override
            public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                if (request.getId() == REST_FIND_RENTAL_SITES || request.getId() == REST_SELECT_COMPANY
                        || request.getId() == REST_GET_SCENE_TYPE || request.getId() == REST_SELECT_FAMILY) {
                    switch (state) {
                        // DONE only ends the pull-to-refresh. Load-more is ended in
                        // onRequestComplete according to nextPageAnchor.
                        case DONE:
                            isLoadMore = false;
                            mSwipeRefreshLayout.finishRefresh();
                            break;
                        // QUIT ends both refresh and load-more. For request id 2031 and for family
                        // lookups it always shows the no-network state; for the other ids it does
                        // so only when the list is still empty, so rows already loaded stay
                        // visible.
                        case QUIT:
                            isLoadMore = false;

                            mSwipeRefreshLayout.finishRefresh();
                            mSwipeRefreshLayout.finishLoadMore();

                            if (request.getId() == 2031
                                    || request.getId() == REST_SELECT_FAMILY) {
                                mProgress.networkNo();
                            } else {
                                if (mAdapter.getItemCount() <= 0) {
                                    mProgress.networkNo();
                                }
                            }
                            break;
                    }
                }
            }

            // call and cancel hand Volley requests to the fragment's executeRequest and
            // executeCancel, and onComplete sends every finished request to onRequestComplete.
            @Override
            public void call(Request request) {

                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {

                executeCancel(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

                onRequestComplete(request, response);
            }

            // For list and family requests, an error over an empty list shows the blocked state
            // and returns true. Over a non-empty list it returns false and keeps the rows on
            // screen. Any other request shows the blocked state and returns false.
            @Override
            public boolean onError(RestRequestBase request, int error, String msg) {
                if (request.getId() == REST_FIND_RENTAL_SITES || request.getId() == REST_SELECT_FAMILY) {
                    mSwipeRefreshLayout.finishLoadMore();
                    mSwipeRefreshLayout.finishRefresh();
                    if (mAdapter.getItemCount() <= 0) {
                        mProgress.networkblocked(error);
                        return true;
                    }

                    return false;
                } else {
                    mProgress.networkblocked(error);
                }
                return false;
            }

            @Override
            public void progressHide() {

            }

            @Override
            public void progressShow() {

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {

            }
        };

        // With community filtering on, the current community id comes from CommunityHelper;
        // toSceneType later sets it from CommunityHelper.getCommunityId() in either case.
        if (mCommunityFilterFlag != null && mCommunityFilterFlag == NormalFlag.NEED.getCode()) {
            mCurrentCommunityId = CommunityHelper.getCommunityId();
        } else {
            mCurrentCommunityId = null;
        }

        // Standard apps choose by community type and treat a missing type as 1. Only 0 leads to
        // the family lookup; any other value uses the organization lookup.
        if (ContextHelper.isStandardApp()) {
            byte communityType = CommunityHelper.getCommunityType() != null ? CommunityHelper.getCommunityType() : 1;
            if (communityType == 0) {
                mHandler.selectFamily();
            } else {
                mHandler.selectCompany(appId);
            }
        } else {
            // Other apps use the cached address: the first community in its JSON list decides
            // between FAMILY and ORGANIZATION. When that list is empty or missing no request is
            // made and the page stays in the loading state. With no cached address the
            // organization lookup is used.
            AddressModel currentAddressModel = AddressCache.getAddressById(getContext(), AddressHelper.getAddressId());
            if (currentAddressModel != null) {

                Type typeToken = new TypeToken<List<CommunityInfoDTO>>() {
                }.getType();
                // The TypeToken keeps the generic element type, so Gson builds CommunityInfoDTO
                // objects from the cached JSON.
                List<CommunityInfoDTO> communityInfoDTOList = (List<CommunityInfoDTO>) GsonHelper.fromJson(currentAddressModel.getCommunityInfoListJson(), typeToken);
                if (communityInfoDTOList != null && !communityInfoDTOList.isEmpty()) {
                    mAddressUserType = communityInfoDTOList.get(0).getCommunityType();

                    AddressUserType addressUserType = AddressUserType.fromCode(mAddressUserType);
                    switch (addressUserType) {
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
     * Moves the startup chain forward and renders list pages. Organization or family results lead
     * to toSceneType, the scene type result starts the first findRentalSites, and list results
     * fill the adapter.
     */
    private void onRequestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case ResourceReserveHandler.REST_FIND_RENTAL_SITES: // findRentalSites
                // A command without an anchor is a first-page request, so the old rows are dropped
                // before the new page is added.
                if (((FindRentalSitesCommand) request.getCommand()).getAnchor() == null) {
                    rentalSiteDTOs.clear();
                }
                FindRentalSitesCommandResponse data = ((FindRentalSitesRestResponse) response).getResponse();
                if (data != null) {

                    // Filter setup runs only on the first response with data. The people filter is
                    // shown only for conference resources with a non-empty spec list, and the time
                    // and address filters are made visible.
                    if (mPeopleSpecList == null) {
                        mPeopleSpecList = data.getPeopleSpecList();

                        if (CollectionUtils.isNotEmpty(mPeopleSpecList) && mIdentify.equals(RentalV2ResourceType.CONFERENCE.getCode())) {
                            mNumberFilterContainer.setVisibility(View.VISIBLE);
                        } else {
                            mNumberFilterContainer.setVisibility(View.GONE);
                        }
                        mTimeFilterContainer.setVisibility(View.VISIBLE);
                        mAddressFilterContainer.setVisibility(View.VISIBLE);
                    }

                    if (mRentalTypeList == null) {
                        mRentalTypeList = data.getRentalTypeList();
                    }

                    // The community list is built once. Its leading "all" entry is the one the
                    // address filter highlights by default at position 0.
                    if (mCommunityDTOs.size() == 0) {
                        if (CollectionUtils.isNotEmpty(data.getCommunityList())) {
                            mCommunityDTOs.clear();
                            CommunityDTO communityDTO = new CommunityDTO();
                            communityDTO.setCommunityName(TaltevoApp.getContext().getString(R.string.all));
                            mCommunityDTOs.add(communityDTO);
                            mCommunityDTOs.addAll(data.getCommunityList());
                        }
                    }

                    // The adapter is attached only on initial and refreshed loads; later pages
                    // reuse the attached adapter.
                    if (isLastLoad) {
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    // A non-null next anchor keeps load-more available, and null marks that there
                    // is no more data. onLoadMore sends this anchor back to the server.
                    pageAnchor = data.getNextPageAnchor();
                    if (pageAnchor != null) { //不置灰显示“点击加载更多”
                        mSwipeRefreshLayout.finishLoadMore();
                    } else {  //置灰不显示“点击加载更多”
                        mSwipeRefreshLayout.finishLoadMoreWithNoMoreData();
                    }
                    if (CollectionUtils.isNotEmpty(data.getRentalSites())) {
                        rentalSiteDTOs.addAll(data.getRentalSites());
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The empty state is shown only when a first-page request leaves the list empty.
                // isLastLoad picks the message: "temporarily no" with the title for initial or
                // refreshed loads, and "no results were found" for filter results. Any other
                // outcome shows the content and the filter bar.
                if (((FindRentalSitesCommand) request.getCommand()).getAnchor() == null && mAdapter.getItemCount() <= 0) {
                    if (isLastLoad) {
                        mProgress.loadingSuccessButEmpty(-1, String.format(getString(R.string.temporarily_no_format), mActionBarTitle), null);
                    } else {
                        mProgress.loadingSuccessButEmpty(-1, getString(R.string.no_results_were_found), null);
                    }
                } else {
                    mProgress.loadingSuccess();
                    mFilterContainer.setVisibility(View.VISIBLE);
                }
                isLastLoad = false;
                break;
            case ResourceReserveHandler.REST_GET_SCENE_TYPE: // getSceneType
                GetSceneTypeResponse getSceneTypeResponse = ((GetSceneTypeRestResponse) response).getResponse();
                // The scene type and allow-rent flag are cached with ReserveHelper only when
                // present; otherwise mSceneType keeps its earlier value.
                if (!TextUtils.isEmpty(getSceneTypeResponse.getSceneType())) {
                    mSceneType = getSceneTypeResponse.getSceneType();
                    ReserveHelper.saveString("pref_scene_type_id", mSceneType);
                }
                if (getSceneTypeResponse.getAllowRent() != null) {
                    mAllowRent = getSceneTypeResponse.getAllowRent();
                    ReserveHelper.saveString("pref_allow_rent_id", getSceneTypeResponse.getAllowRent().toString());
                    // A returned allowRent of 0 hides the address filter.
                    if(mAllowRent == 0){
                        mAddressFilterContainer.setVisibility(View.GONE);
                    }
                }
                // Starting from a null anchor makes this a first-page request, so the next list
                // result replaces the rows.
                pageAnchor = null;
                mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(),
                        mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor, mSceneType, mAllowRent, PAGE_SIZE, mPeopleSpec);
                break;
            case ResourceReserveHandler.REST_SELECT_COMPANY: // user organizations
                // Set to 0 here, then replaced by toSceneType once an organization is chosen or
                // none is returned.
                mCurrentCommunityId = 0L;
                ListUserOrganizationsResponse listUserOrganizationsResponse = ((ListUserOrganizationsRestResponse) response).getResponse();
                if (listUserOrganizationsResponse != null && CollectionUtils.isNotEmpty(listUserOrganizationsResponse.getDtos())) {
                    List<OrganizationDTO> organizationList = listUserOrganizationsResponse.getDtos();

                    // An organization matching mSelectedId is used directly. With several
                    // organizations and no match, the user picks one in a dialog. With a single
                    // organization, or a match, no dialog is shown. An empty or missing list skips
                    // straight to toSceneType with no organization set.
                    OrganizationDTO current = RentalUtils.getOrganizationById(mSelectedId, organizationList);

                    if (organizationList.size() > 1 && current == null) {
                        try {
                            // The dialog needs getActivity and getString, so the fragment must
                            // still be added; if it is not, the chain stops here.
                            if (!isAdded()) {
                                return;
                            }
                            new SelectorDialog<OrganizationDTO>(getActivity(), getString(R.string.please_select_organization), organizationList, new SelectorDialog.OnItemSelectListener<OrganizationDTO>() {
                                @Override
                                public void onItemSelect(int pos, OrganizationDTO item) {
                                    // The choice is kept in mCurrentOrg, which refresh and retry
                                    // test, and in OrganizationHelper, which toSceneType reads.
                                    mCurrentOrg = item;
                                    OrganizationHelper.setCurrent(item);
                                    toSceneType();
                                }
                            }, new SelectorDialog.OnCancelSelectListener() {
                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (current == null) {
                            // Falls back to the first organization only when nothing matched
                            // mSelectedId.
                            current = organizationList.get(0);
                        }
                        OrganizationHelper.setCurrent(current);
                        mCurrentOrg = current;
                        toSceneType();
                    }

                } else {
                    toSceneType();
                }
                break;
            case ResourceReserveHandler.REST_SELECT_FAMILY: // active families
                // Follows the same selection rules as the organization branch, using families and
                // mSelectedId. The chosen family's id becomes mApartmentId in toSceneType, and
                // cancelling the dialog also finishes the activity.
                mCurrentCommunityId = 0L;
                List<GroupMembersAndFamilyInfoDTO> apartmentList = ((ListActiveFamilyMebersByCommunityIdAndUidRestResponse) response)
                        .getResponse();

                if (CollectionUtils.isNotEmpty(apartmentList)) {
                    GroupMembersAndFamilyInfoDTO current = RentalUtils.getFamilyInfoDTOById(mSelectedId, apartmentList);
                    if (apartmentList.size() > 1 && current == null) {
                        try {
                            if (!isAdded()) {
                                return;
                            }
                            new SelectorDialog<GroupMembersAndFamilyInfoDTO>(getActivity(), getString(R.string.please_select_an_apartment), apartmentList, new SelectorDialog.OnItemSelectListener<GroupMembersAndFamilyInfoDTO>() {
                                @Override
                                public void onItemSelect(int pos, GroupMembersAndFamilyInfoDTO item) {
                                    mCurrentFamily = item;
                                    FamilyHelper.setCurrent(item);
                                    toSceneType();
                                }
                            }, new SelectorDialog.OnCancelSelectListener() {
                                @Override
                                public void onCancel() {
                                    getActivity().finish();
                                }
                            }).show();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    } else {
                        if (current == null) {
                            current = apartmentList.get(0);
                        }
                        mCurrentFamily = current;
                        FamilyHelper.setCurrent(current);
                        toSceneType();
                    }
                } else {
                    toSceneType();
                }


                break;
            default:
                break;

        }
    }

    /**
     * Non-null once an organization is chosen. onRefresh and the retry handler use it to decide
     * between restarting from the organization lookup and reloading only the list.
     */
    private OrganizationDTO mCurrentOrg;
    private GroupMembersAndFamilyInfoDTO mCurrentFamily;

    /**
     * Header of the people-count filter; it is shown only for conference resources that report
     * people specs.
     */
    private View mNumberFilterContainer;

    /**
     * Sends getSceneType with the user id (0 when no user info is cached), the current community,
     * the organization id from OrganizationHelper, appId, the resource type and the apartment id.
     * Its result, handled in onRequestComplete, starts the first list request.
     */
    private void toSceneType() {
        UserInfo userInfo = UserInfoCache.getUserInfo();
        long userId = userInfo != null && userInfo.getId() != null ? userInfo.getId() : 0L;
        // Overwrites any community id set earlier in initData or by the lookups.
        mCurrentCommunityId = CommunityHelper.getCommunityId();
        if (mCurrentFamily != null) {
            // When no family is chosen, mApartmentId keeps its earlier value.
            mApartmentId = mCurrentFamily.getFamilyId();
        }
        Long organizationId = OrganizationHelper.getOrganizationId();
        mHandler.getSceneType(mCurrentCommunityId, organizationId, appId, mResourceTypeId, userId, mApartmentId);
    }

    /**
     * 无网络时点击重试按钮或下拉刷新之后的操作
     */
    @Override
    public void todoAfterNetworkBlocked() {
        // Retry restarts from the organization lookup while no organization is chosen; otherwise
        // it reloads only the first list page.
        if (mCurrentOrg == null) {
            mHandler.selectCompany(appId);
        } else {
            loadFirstPageFromRemote();
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Marks this as a fresh load, so the next list result attaches the adapter again and uses
        // the "temporarily no" empty message.
        isLastLoad = true;
        mProgress.loading();
        if (mCurrentOrg == null) {
            mHandler.selectCompany(appId);
        } else {
            loadFirstPageFromRemote();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from pageAnchor with the current filters. The result is appended because the
        // command carries an anchor.
        mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(),
                mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor, mSceneType, mAllowRent, PAGE_SIZE, mPeopleSpec);
    }

    /**
     * Clears the anchor and the people spec, so the first page loads with no people filter; the
     * other filters and mSceneType keep their values.
     */
    private void loadFirstPageFromRemote() {
        pageAnchor = null;
        mPeopleSpec = null;
        mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(),
                mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor, mSceneType, mAllowRent, PAGE_SIZE, mPeopleSpec);
    }


    /**
     * Built lazily. The section view and its listener are created on the first call, and the popup
     * after them, because AddressFilterPopupView.onCreate adds the section view's RecyclerView.
     * Returns early when the fragment has no activity.
     */
    private void showAddressFilter() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        if (mSectionSelectView == null) {
            mSectionSelectView = new SectionSelectView<>(getActivity());
            mSectionSelectView.setIsWrapContent(true);
            // Choosing a community closes the popup, shows the community's name and reloads the
            // first page for that community, with mAllowRent reset to 0.
            mSectionSelectView.setRefreshSectionListener((SectionSelectView.RefreshSectionListener<CommunityDTO>) (dto, groupDTO) -> {
                if (addressFilterPopupView != null) {
                    addressFilterPopupView.dismiss();
                }
                mCurrentCommunityId = dto.getCommunityId();

                mAddressTv.setText(dto.getCommunityName());

                pageAnchor = null;
                mAllowRent = 0;
                mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(),
                        mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor, mSceneType, mAllowRent, PAGE_SIZE, mPeopleSpec);
            });
        }
        // The section list is cleared and re-added from mCommunityDTOs on each call, so the
        // highlight returns to the first entry every time the popup opens.
        mSectionSelectView.clear();
        AddressSectionList addressSectionList = new AddressSectionList();
        // The list background, row, text and selection dot colors all come from the sdk palette.
        addressSectionList.listBackgroundColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001);
        addressSectionList.defaultItemColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_001);
        addressSectionList.defaultTextColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008);
        addressSectionList.selectedItemColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_003);
        addressSectionList.selectedTextColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008);
        addressSectionList.selectedDotColor = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme);
        addressSectionList.dtoList = mCommunityDTOs;
        addressSectionList.currentSelectedPosition = 0;

        mSectionSelectView.addSectionList(addressSectionList);

        mSectionSelectView.expand();

        // Anchored under mDivider. The callbacks switch the triangle glyph and move the header
        // text between the theme color and sdk_color_008 while the popup is open.
        if (addressFilterPopupView == null) {
            addressFilterPopupView = (AddressFilterPopupView) new XPopup.Builder(activity)
                    .atView(mDivider)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            mAddressTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_up));
                            mAddressTriangleTv.setTextColor(ContextCompat.getColor(activity, R.color.sdk_color_theme));
                            mAddressTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            // View updates are skipped once the activity is finishing.
                            if (activity.isFinishing()) {
                                return;
                            }
                            mAddressTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_down));
                            mAddressTriangleTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                            mAddressTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                        }
                    })
                    .asCustom(new AddressFilterPopupView(activity));
        }
        // The same popup instance is reused on every later call.
        addressFilterPopupView.show();

    }

    /**
     * Uses the same lazy pattern as the address filter. The popup's content, including tags taken
     * from getTimeFilterList, is built in TimeFilterPopupView.onCreate.
     */
    private void showTimeFilter() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (timeFilterPopupView == null) {
            timeFilterPopupView = (TimeFilterPopupView) new XPopup.Builder(activity)
                    .atView(mDivider)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            mTimeTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_up));
                            mTimeTriangleTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme));
                            mTimeTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme));
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            mTimeTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_down));
                            mTimeTriangleTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                            mTimeTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                        }
                    })
                    .asCustom(new TimeFilterPopupView(activity));
        }
        timeFilterPopupView.show();
    }

    /**
     * Edits the mTemp* staging fields through date pickers and copies them into the committed time
     * fields only when submit passes its checks.
     */
    public class TimeFilterPopupView extends PartShadowPopupView {
        private TextView mStartTv;
        private TextView mEndTv;

        public TimeFilterPopupView(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_resource_time_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            FrameLayout mPeopleSpecFilterContainer = (FrameLayout) findViewById(R.id.tag_flow_people_spec);
            mStartTv = (TextView) findViewById(R.id.start_tv);
            mEndTv = (TextView) findViewById(R.id.end_tv);

            // The tags come from getTimeFilterList, so they reflect mRentalTypeList as it is when
            // this runs. Position 0 is the "all" tag and starts selected.
            mPeopleTimeFilter = new PeopleSpecFilter(getContext());

            ContentValues values = new ContentValues();
            values.put("key_people_spec_list", getTimeFilterList());
            mPeopleTimeFilter.setValues(values);
            mPeopleTimeFilter.setTipText(getString(R.string.layout_resource_time_filter_text_0));
            mPeopleTimeFilter.setSelectPosition(0);
            mPeopleSpecFilterContainer.addView(mPeopleTimeFilter.getFilterView());

            mPeopleTimeFilter.setOnTagSelectChangeListener(new PeopleSpecFilter.OnTagSelectChangeListener() {
                @Override
                public void onTagSelectChange(int position, View view, boolean isSelected, int total) {
                    // Selecting any tag discards the staged times and periods. The "all" tag also
                    // greys the start and end fields to 0.3 alpha.
                    if (isSelected) {
                        float alpha = position == 0 ? 0.3F : 1;
                        mTempStartTime = -1;
                        mTempEndTime = -1;
                        mTempStartHalfDayPeriod = -1;
                        mTempEndHalfDayPeriod = -1;

                        mStartTv.setText("");
                        mStartTv.setAlpha(alpha);
                        mEndTv.setText("");
                        mEndTv.setAlpha(alpha);
                    }
                }
            });

            MildClickListener clickListener = new MildClickListener() {
                @Override
                public void onMildClick(View v) {
                    if (v.getId() == R.id.submint_tv) {
                        // With a specific time type, both staged times must be set and the start
                        // must not be earlier than DateUtils.getDayMinTimes of the current time.
                        // With the "all" tag neither check applies, and the committed times take
                        // the staged values.
                        if ((mTempStartTime <= 0 || mTempEndTime <= 0) && mPeopleTimeFilter.getSelectPosition() != 0) {
                            ToastManager.show(getActivity(), R.string.resource_reservation_blank_time);
                        } else if (mTempStartTime < DateUtils.getDayMinTimes(System.currentTimeMillis()) && mPeopleTimeFilter.getSelectPosition() != 0) {
                            ToastManager.show(getActivity(), getString(R.string.reservation_can_not_select_past_time));
                        } else {
                            // Maps the tag to a RentalType, or to null for "all", before the
                            // staged values are copied.
                            if (mPeopleTimeFilter.getSelectPosition() > 0) {
                                mRentalType = getRentalType(mPeopleTimeFilter.getSelectPosition());
                            } else {
                                mRentalType = null;
                            }

                            mStartTime = mTempStartTime;
                            mEndTime = mTempEndTime;

                            // The committed type and range are also saved with CustomReserveUtils;
                            // reset clears them with cleanTimeModel.
                            CustomReserveUtils.saveTimeModel(getContext(), mRentalType, mStartTime, mEndTime);

                            mStartHalfDayPeriod = mTempStartHalfDayPeriod;
                            mEndHalfDayPeriod = mTempEndHalfDayPeriod;
                            // A new time filter always reloads from the first page.
                            pageAnchor = null;
                            mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(),
                                    mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor, mSceneType, mAllowRent, PAGE_SIZE, mPeopleSpec);
                            dismiss();
                        }
                    } else if (v.getId() == R.id.reset_tv) {
                        // Reset clears the staged values and the saved time model and sets
                        // mRentalType to null. The committed times and the list stay as they are
                        // until the next submit.
                        mPeopleTimeFilter.setSelectPosition(0);
                        mRentalType = null;
                        mTempStartTime = -1;
                        mTempEndTime = -1;
                        mTempStartHalfDayPeriod = -1;
                        mTempEndHalfDayPeriod = -1;

                        mStartTv.setText("");
                        mStartTv.setAlpha(0.3F);
                        mEndTv.setText("");
                        mEndTv.setAlpha(0.3F);
                        CustomReserveUtils.cleanTimeModel(getContext());
                    } else if (v.getId() == R.id.start_tv) {
                        // The start and end fields open a picker only when a specific time type is
                        // selected; the tag decides which picker opens.
                        if (mPeopleTimeFilter.getSelectPosition() > 0) {
                            mRentalType = getRentalType(mPeopleTimeFilter.getSelectPosition());
                            chooseTime(R.id.start_tv, mRentalType);
                        }
                    } else if (v.getId() == R.id.end_tv) {
                        if (mPeopleTimeFilter.getSelectPosition() > 0) {
                            mRentalType = getRentalType(mPeopleTimeFilter.getSelectPosition());
                            chooseTime(R.id.end_tv, mRentalType);
                        }
                    }
                }
            };

            // Clicks on the content container and on the popup itself go to the same listener,
            // which ignores ids it does not handle.
            findViewById(R.id.content_container).setOnClickListener(clickListener);
            findViewById(R.id.submint_tv).setOnClickListener(clickListener);
            findViewById(R.id.reset_tv).setOnClickListener(clickListener);
            mStartTv.setOnClickListener(clickListener);
            mEndTv.setOnClickListener(clickListener);
            setOnClickListener(clickListener);
        }

        /**
         * Computes two times for the picker. now is the current time, except for HALFDAY where it
         * starts at 0. value is a staged time to open on. For the end field, a staged start
         * becomes now (for WEEK only when no end is staged), a staged end becomes value, and for
         * MONTH now then moves back one month. For the start field, value is the staged start, or
         * else the staged end.
         */
        private void chooseTime(int viewId, RentalType rentalType) {

            long now = 0;
            // HALFDAY keeps now at 0 so that its case below can compute its own default.
            if (rentalType != RentalType.HALFDAY) {
                now = System.currentTimeMillis();
            }
            long value = 0;
            if (viewId == R.id.end_tv) {
                if (mTempEndTime > 0 || mTempStartTime > 0) {
                    if (mTempEndTime > 0) {
                        if (rentalType != RentalType.WEEK) {
                            if (mTempStartTime > 0) {
                                now = mTempStartTime;
                            }
                            value = mTempEndTime;
                        }
                    } else {
                        if (mTempStartTime > 0) {
                            now = mTempStartTime;
                        }
                    }
                    switch (rentalType) {
                        case MONTH:
                            Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
                            calendar1.setTimeInMillis(now);
                            calendar1.add(Calendar.MONTH, -1);
                            now = calendar1.getTimeInMillis();
                            break;
                    }
                }
            } else if (viewId == R.id.start_tv) {
                if (mTempStartTime > 0) {
                    value = mTempStartTime;
                } else if (mTempEndTime > 0) {
                    value = mTempEndTime;
                }
            }
            //都未选择时默认进入的是当前时间
            switch (rentalType) {
                // The hour pick must not be earlier than the current time and must pass
                // validTime's order checks. A start equal to or later than the staged end is
                // refused with its own toast and returns before dismiss, so the picker stays open.
                case HOUR:
                    DateTimePickerUtil.showHourPicker(getActivity(), now, value, new DateTimePickerUtil.OnPickResultListener() {
                        @Override
                        public void onResult(DateTimePicker dateTimePicker, long result, String resultFormat) {

                            if (!validTime(viewId, result, System.currentTimeMillis())) {

                            } else {
                                if (viewId == R.id.start_tv && mTempEndTime > 0 && mTempEndTime <= result) {
                                    ToastManager.show(getActivity(), getString(R.string.start_time_must_less_than_end));
                                    return;
                                } else {
                                    if (viewId == R.id.start_tv) {
                                        mTempStartTime = result;
                                        mStartTv.setText(resultFormat);
                                        mStartTv.setAlpha(1.0f);
                                    } else {
                                        mTempEndTime = result;
                                        mEndTv.setText(resultFormat);
                                        mEndTv.setAlpha(1.0f);
                                    }
                                }
                            }
                            if (dateTimePicker.isShowing()) {
                                dateTimePicker.dismiss();
                            }
                        }
                    });
                    break;
                case DAY:
                    DateTimePickerUtil.showDayPicker(getActivity(), now, value, new DateTimePickerUtil.OnPickResultListener() {
                        @Override
                        public void onResult(DateTimePicker dateTimePicker, long result, String resultFormat) {

                            // The lower bound is midnight today, so today itself may be picked. A
                            // start is stored as picked. An end moves to the last second of its
                            // day: a day returned at 00:00:00 becomes 23:59:59 of that day, so the
                            // range covers the whole end day.
                            Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
                            calendar1.set(Calendar.HOUR_OF_DAY, 0);
                            calendar1.clear(Calendar.MINUTE);
                            calendar1.clear(Calendar.SECOND);
                            calendar1.clear(Calendar.MILLISECOND);
                            long currDayLastMinTime = calendar1.getTimeInMillis();
                            if (!validTime(viewId, result, currDayLastMinTime)) {

                            } else {
                                if (viewId == R.id.start_tv) {
                                    mTempStartTime = result;
                                    mStartTv.setText(resultFormat);
                                    mStartTv.setAlpha(1.0f);
                                } else {
                                    calendar1.setTimeInMillis(result);
                                    calendar1.add(Calendar.DATE, 1);
                                    calendar1.add(Calendar.SECOND, -1);
                                    mTempEndTime = calendar1.getTimeInMillis();
                                    mEndTv.setText(resultFormat);
                                    mEndTv.setAlpha(1.0f);
                                }
                            }
                            if (dateTimePicker.isShowing()) {
                                dateTimePicker.dismiss();
                            }
                        }
                    });
                    break;
                case HALFDAY:
                    if (now == 0) {
                        long currentTime = System.currentTimeMillis();
                        Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
                        calendar1.setTimeInMillis(currentTime);
                        int hour = calendar1.get(Calendar.HOUR_OF_DAY);
                        // When no staged start set now, the picker opens 12 hours ahead before
                        // 06:00 and 6 hours ahead otherwise. At 03:00 that gives 15:00; at 10:00
                        // it gives 16:00.
                        now = currentTime + (hour >= 0 && hour < 6 ? (12 * 60 * 60 * 1000) : (6 * 60 * 60 * 1000));
                    }
                    DateTimePickerUtil.showHalfDayPicker(getActivity(), now, value, new DateTimePickerUtil.OnPickResultListener() {
                        @Override
                        public void onResult(DateTimePicker dateTimePicker, long result, String resultFormat) {

                            // Two bounds are built. currDayMinTime is today's midnight.
                            // currDayLastMinTime is one second earlier and serves as the validTime
                            // minimum, so any time today passes that check.
                            Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
                            //获取当天0点
                            calendar1.set(Calendar.HOUR_OF_DAY, 0);
                            calendar1.clear(Calendar.MINUTE);
                            calendar1.clear(Calendar.SECOND);
                            calendar1.clear(Calendar.MILLISECOND);
                            long currDayMinTime = calendar1.getTimeInMillis();
                            //获取前一天23：59：59
                            calendar1.add(Calendar.SECOND, -1);
                            long currDayLastMinTime = calendar1.getTimeInMillis();

                            String[] words = resultFormat.split(" ");
                            if (words.length > 0) {
                                // The period is the last space-separated word of resultFormat. The
                                // current period is AM before 12:00, PM before 18:00, and night
                                // after that.
                                String state = words[words.length - 1];
                                if (DateTimePickerUtil.STRING_PERIOD_AM.equals(state)) {

                                } else if (DateTimePickerUtil.STRING_PERIOD_PM.equals(state)) {

                                }

                                calendar1.setTimeInMillis(System.currentTimeMillis());
                                int hour = calendar1.get(Calendar.HOUR_OF_DAY);
                                String currnetState = DateTimePickerUtil.STRING_PERIOD_AM;
                                if (hour >= 0 && hour < 12) {
                                    currnetState = DateTimePickerUtil.STRING_PERIOD_AM;
                                } else if (hour >= 12 && hour < 18) {
                                    currnetState = DateTimePickerUtil.STRING_PERIOD_PM;
                                } else {
                                    currnetState = DateTimePickerUtil.STRING_PERIOD_NIGHT;
                                }

                                // The stored time is the picked day at the start of its period:
                                // 00:00 for AM, 12:00 for PM and 18:00 for any other label.
                                calendar1.setTimeInMillis(result);

                                if (state.equals(DateTimePickerUtil.STRING_PERIOD_AM)) {
                                    calendar1.set(Calendar.HOUR_OF_DAY, 0);
                                } else if (state.equals(DateTimePickerUtil.STRING_PERIOD_PM)) {
                                    calendar1.set(Calendar.HOUR_OF_DAY, 12);
                                } else {
                                    calendar1.set(Calendar.HOUR_OF_DAY, 18);
                                }

                                calendar1.clear(Calendar.MINUTE);
                                calendar1.clear(Calendar.SECOND);
                                calendar1.clear(Calendar.MILLISECOND);
                                long resultDayMinTime = calendar1.getTimeInMillis();

                                if (Utils.isNullString(resultFormat)) {
                                    return;
                                } else if (!validTime(viewId, resultDayMinTime, currDayLastMinTime)) {
                                    return;
                                } else if (resultDayMinTime == currDayMinTime && state.compareTo(currnetState) <= 0) {
                                    ToastManager.show(getActivity(), getString(R.string.cannot_select_earlier_than_current));
                                    return;
                                } else {
                                    if (viewId == R.id.start_tv) {
                                        mTempStartTime = resultDayMinTime;
                                        mStartTv.setText(resultFormat);
                                        mStartTv.setAlpha(1.0f);
                                        // Periods are stored as 0 for AM, 1 for PM and 2 for any
                                        // other label, the same codes the half-day fields use.
                                        mTempStartHalfDayPeriod = (byte) (DateTimePickerUtil.STRING_PERIOD_AM.equals(state) ? 0 : DateTimePickerUtil.STRING_PERIOD_PM.equals(state) ? 1 : 2);
                                    } else {
                                        mTempEndTime = resultDayMinTime;
                                        mEndTv.setText(resultFormat);
                                        mEndTv.setAlpha(1.0f);
                                        mTempEndHalfDayPeriod = (byte) (DateTimePickerUtil.STRING_PERIOD_AM.equals(state) ? 0 : DateTimePickerUtil.STRING_PERIOD_PM.equals(state) ? 1 : 2);
                                    }
                                }
                            }
                            if (dateTimePicker.isShowing()) {
                                dateTimePicker.dismiss();
                            }
                        }
                    });
                    break;
                case MONTH:
                    DateTimePickerUtil.showMonthPicker(getActivity(), now, value, new DateTimePickerUtil.OnPickResultListener() {
                        @Override
                        public void onResult(DateTimePicker dateTimePicker, long result, String resultFormat) {
                            // On the lenient default Calendar, day 0 becomes the last day of the
                            // previous month, which after adding one month is the last day of the
                            // current month. Set to 00:00 and reduced by one second, the bound is
                            // 23:59:59 on the day before that: the 29th in a 30-day month. A start
                            // earlier than this fails validTime.
                            Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
                            calendar1.add(Calendar.MONTH, 1);
                            calendar1.set(Calendar.DAY_OF_MONTH, 0);
                            calendar1.set(Calendar.HOUR_OF_DAY, 0);
                            calendar1.clear(Calendar.MINUTE);
                            calendar1.clear(Calendar.SECOND);
                            calendar1.clear(Calendar.MILLISECOND);
                            calendar1.add(Calendar.SECOND, -1);
                            long currMonthLastMinTime = calendar1.getTimeInMillis();
                            if (!validTime(viewId, result, currMonthLastMinTime)) {

                            } else {
                                if (viewId == R.id.start_tv) {
                                    mTempStartTime = result;
                                    mStartTv.setText(resultFormat);
                                    mStartTv.setAlpha(1.0f);
                                } else {
                                    // An end is stored as one month after the result, less one
                                    // second; when the result is a month's first instant, that is
                                    // the last second of the same month.
                                    calendar1.setTimeInMillis(result);
                                    calendar1.add(Calendar.MONTH, 1);
                                    calendar1.add(Calendar.SECOND, -1);
                                    mTempEndTime = calendar1.getTimeInMillis();
                                    mEndTv.setText(resultFormat);
                                    mEndTv.setAlpha(1.0f);
                                }
                            }

                            if (dateTimePicker.isShowing()) {
                                dateTimePicker.dismiss();
                            }

                        }
                    });
                    break;
                case WEEK:
                    // A WEEK pick sets both ends at once from a single result. The picker opens on
                    // the staged start if there is one, or else on value.
                    long weekStartTime = mTempStartTime > 0 ? mTempStartTime : value;
                    DateTimePickerUtil.showWeekPicker(getActivity(), now, weekStartTime, new DateTimePickerUtil.OnPickResultListener() {
                        @Override
                        public void onResult(DateTimePicker dateTimePicker, long result, String resultFormat) {
                            Calendar calendar1 = Calendar.getInstance(Locale.CHINA);
                            // The bound is the Monday of the calendar's current week, moved
                            // forward seven days to 00:00 and reduced by one second. Any result
                            // earlier than that bound is refused.
                            calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                            calendar1.add(Calendar.DATE, 7);
                            calendar1.set(Calendar.HOUR_OF_DAY, 0);
                            calendar1.clear(Calendar.MINUTE);
                            calendar1.clear(Calendar.SECOND);
                            calendar1.clear(Calendar.MILLISECOND);
                            calendar1.add(Calendar.SECOND, -1);
                            long currWeekLastMinTime = calendar1.getTimeInMillis();
                            if (result < currWeekLastMinTime) {
                                ToastManager.show(getActivity(), R.string.cannot_select_earlier_than_current);
                            } else {
                                // Splitting resultFormat on "-" gives the labels for the start and
                                // end fields; with fewer than two parts nothing is stored. The end
                                // is the start plus seven days, less one second.
                                String[] splitArray = resultFormat.split("-");
                                if (splitArray.length >= 2) {
                                    mTempStartTime = result;
                                    calendar1.setTimeInMillis(result);
                                    calendar1.add(Calendar.DATE, 7);
                                    calendar1.add(Calendar.SECOND, -1);
                                    mTempEndTime = calendar1.getTimeInMillis();
                                    mStartTv.setText(splitArray[0]);
                                    mStartTv.setAlpha(1.0f);
                                    mEndTv.setText(splitArray[1]);
                                    mEndTv.setAlpha(1.0f);
                                }
                            }
                            if (dateTimePicker.isShowing()) {
                                dateTimePicker.dismiss();
                            }
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Only hosts the RecyclerView of mSectionSelectView, which showAddressFilter creates before
     * building this popup.
     */
    public class AddressFilterPopupView extends PartShadowPopupView {

        public AddressFilterPopupView(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_resource_address_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            FrameLayout container = (FrameLayout) findViewById(R.id.fl_container);
            container.addView(mSectionSelectView.getRecyclerView());
        }
    }

    /**
     * Maps a filter tag position to a RentalType. Position 0 is the "all" tag, so tag i maps to
     * the i-th entry of mRentalTypeList with a code of 0, 1, 2, 4 or 5; other codes are skipped.
     */
    private RentalType getRentalType(int position) {
        // Only known codes are counted, so tag positions line up with getTimeFilterList. For
        // example, the list [0,3,2] gives the tags all, hour and day. Position 2 passes code 3
        // without counting it, because && skips ++tag for a null type, and returns DAY. Position
        // 0, or any position past the last tag, returns null.
        int tag = 0;
        for (int i = 0; i < mRentalTypeList.size(); i++) {
            byte b = mRentalTypeList.get(i);
            RentalType type = null;
            switch (b) {
                case 0:
                    type = RentalType.HOUR;
                    break;
                case 1:
                    type = RentalType.HALFDAY;
                    break;
                case 2:
                    type = RentalType.DAY;
                    break;
                case 4:
                    type = RentalType.MONTH;
                    break;
                case 5:
                    type = RentalType.WEEK;
                    break;
            }
            if (type != null && ++tag == position) {
                return type;
            }
        }
        return null;
    }

    /**
     * Builds the tag text for the time filter as "[all,label,...]" in the same order as
     * mRentalTypeList. getRentalType relies on this order, and unknown codes are skipped both
     * here and there. Returns "" while mRentalTypeList is
     * null, which is before the first findRentalSites response.
     */
    private String getTimeFilterList() {
        if (mRentalTypeList == null) {
            return "";
        }
        // For example, the codes [0,2] give "[" then the all label, the hour label and the day
        // label joined by commas, then "]".
        StringBuffer buffer = new StringBuffer("[");
        buffer.append(getString(R.string.all));
        for (int i = 0; i < mRentalTypeList.size(); i++) {
            byte b = mRentalTypeList.get(i);
            switch (b) {
                case 0:
                    buffer.append(",").append(getString(R.string.reservation_by_the_hour));
                    break;
                case 1:
                    buffer.append(",").append(getString(R.string.reservation_by_half_day));
                    break;
                case 2:
                    buffer.append(",").append(getString(R.string.reservation_by_the_day));
                    break;
                case 4:
                    buffer.append(",").append(getString(R.string.reservation_by_the_month));
                    break;
                case 5:
                    buffer.append(",").append(getString(R.string.reservation_by_the_week));
                    break;
                default:
                    break;
            }
        }
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * Runs three checks in order and stops at the first one that fails; each failing check shows
     * its own toast. Equal start and end pass here.
     */
    private boolean validTime(int viewId, long param, long minTime) {
        if (isBeforeMinTime(param, minTime)) {
            return false;
        }

        if (isStartAfterEnd(viewId, param)) {
            return false;
        }

        if (isEndBeforeStart(viewId, param)) {
            return false;
        }

        return true;
    }

    /**
     * Applies only to the end field, and fails when a staged start is strictly later than the
     * result.
     */
    private boolean isEndBeforeStart(int viewId, long result) {
        if (viewId == R.id.end_tv) {
            if (mTempStartTime > 0 && mTempStartTime > result) {
                ToastManager.show(getActivity(), getString(R.string.end_time_cannot_earlier_than_start));
                return true;
            }
        }
        return false;
    }

    /**
     * Applies only to the start field, and fails when a staged end is strictly earlier than the
     * result.
     */
    private boolean isStartAfterEnd(int viewId, long result) {
        if (viewId == R.id.start_tv) {
            if (mTempEndTime > 0 && mTempEndTime < result) {
                ToastManager.show(getActivity(), getString(R.string.start_time_cannot_later_than_end));
                return true;
            }
        }
        return false;
    }

    /**
     * Fails when the result is earlier than minTime, which each picker callback supplies.
     */
    private boolean isBeforeMinTime(long result, long minTime) {
        if (result < minTime) {
            ToastManager.show(getActivity(), R.string.cannot_select_earlier_than_current);
            return true;
        }
        return false;
    }

    /**
     * People-count popup, created on first use; initPopupViewData adds its filter view once.
     */
    private FilterPopupView mFilterPopupView;
    List<Integer> mSpecList;

    /**
     * Creates the popup once, with its operate row hidden. The tags are built on the first show,
     * and setResetDismiss(false) is applied on every show.
     */
    private void showNumberFilter() {

        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mFilterPopupView == null) {
            mFilterPopupView = (FilterPopupView) new XPopup.Builder(activity)
                    .atView(mDivider)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onShow(BasePopupView popupView) {
                            // Runs the tag setup once, on the first show; it reads
                            // mPeopleSpecList, which the first list response fills.
                            if (!isInitPopup) {
                                isInitPopup = true;
                                initPopupViewData(activity);
                            }
                            mNumberTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_up));
                            mNumberTriangleTv.setTextColor(ContextCompat.getColor(activity, R.color.sdk_color_theme));
                            mNumberTv.setTextColor(ContextCompat.getColor(getContext(), R.color.sdk_color_theme));

                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                            if (activity.isFinishing()) {
                                return;
                            }
                            mNumberTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_down));
                            mNumberTriangleTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                            mNumberTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                        }
                    })
                    .asCustom(new FilterPopupView(activity));
            mFilterPopupView.setFilterOperateVisible(false);

        }

        mFilterPopupView.setResetDismiss(false);
        mFilterPopupView.show();
    }

    /**
     * Builds the labels and mPeopleSpecAllList side by side and skips null specs, so a tag
     * position indexes its value directly. For example, the specs [10,null,20] give the tags all,
     * 10 and 20 and the values [null,10,20]; position 2 sends 20 and position 0 sends null.
     */
    private void initPopupViewData(FragmentActivity activity) {
        PeopleSpecFilter mPeopleSpecFilter = new PeopleSpecFilter(activity);

        List<String> peopleSpecList = new ArrayList<>();
        mSpecList = new ArrayList<>();
        mPeopleSpecAllList = new ArrayList<>();
        mPeopleSpecAllList.add(null);
        peopleSpecList.add(getContext().getString(R.string.all));
        for (Integer e : mPeopleSpecList) {
            if (e != null) {
                peopleSpecList.add(getString(R.string.num_people_format, e));
                mPeopleSpecAllList.add(e);
            }
        }
        String json = GsonHelper.toJson(peopleSpecList);
        ContentValues values = new ContentValues();
        values.put("key_people_spec_list", json);
        mPeopleSpecFilter.setValues(values);
        mPeopleSpecFilter.setSelectPosition(0);
        mFilterPopupView.addFilterView(mPeopleSpecFilter);

        mPeopleSpecFilter.setOnTagSelectChangeListener(new PeopleSpecFilter.OnTagSelectChangeListener() {
            @Override
            public void onTagSelectChange(int position, View view, boolean isSelected, int total) {
                // A selection closes the popup, restores the header's look and reloads the first
                // page with the new people spec and mAllowRent reset to 0.
                if (isSelected) {
                    mFilterPopupView.dismiss();
                    mNumberTriangleTv.setText(TaltevoApp.getContext().getString(R.string.solid_triangle_down));
                    mNumberTriangleTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                    mNumberTv.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008));
                    pageAnchor = null;
                    mAllowRent = 0;
                    Integer peopleSpec = mPeopleSpecAllList.get(position);
                    mPeopleSpec = peopleSpec;
                    mHandler.findRentalSites(mCurrentCommunityId, mResourceTypeId, mRentalType == null ? null : mRentalType.getCode(),
                            mStartTime, mEndTime, mStartHalfDayPeriod, mEndHalfDayPeriod, pageAnchor, mSceneType, mAllowRent, PAGE_SIZE, mPeopleSpec);
                }
            }
        });
    }
}
