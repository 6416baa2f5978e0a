package com.taltevo.android.oa.workreport.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.picker.SimpleTimePickerListener;
import com.taltevo.android.oa.base.picker.TimePicker;
import com.taltevo.android.oa.base.ui.OABaseFragment;
import com.taltevo.android.oa.base.view.pop.FilterPopupView;
import com.taltevo.android.oa.contacts.activity.OAContactsSelectActivity;
import com.taltevo.android.oa.contacts.bean.OAContactsSelectParamenter;
import com.taltevo.android.oa.contacts.bean.OAContactsSelected;
import com.taltevo.android.oa.contacts.utils.ListUtils;
import com.taltevo.android.oa.workreport.activity.WorkReportDetailActivity;
import com.taltevo.android.oa.workreport.adapter.WorkReportReciverListAdapter;
import com.taltevo.android.oa.workreport.event.WorkReportListDataEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUnReadCountChangeEvent;
import com.taltevo.android.oa.workreport.event.WorkReportUpdateUnReadCountEvent;
import com.taltevo.android.oa.workreport.rest.ListActiveWorkReportsRequest;
import com.taltevo.android.oa.workreport.rest.ListReceivedWorkReportsValRequest;
import com.taltevo.android.oa.workreport.rest.MarkWorkReportsValReadingRequest;
import com.taltevo.android.oa.workreport.utils.WorkReportDateUtil;
import com.taltevo.android.oa.workreport.view.filter.WorkReportContactsChooseFilter;
import com.taltevo.android.oa.workreport.view.filter.WorkReportReportDateFilter;
import com.taltevo.android.oa.workreport.view.filter.WorkReportTypeFilter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialog;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListActiveWorkReportsRestResponse;
import com.taltevo.officeauto.rest.officeauto.workReport.WorkReportListReceivedWorkReportsValRestResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsCommand;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsResponse;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValCommand;
import com.taltevo.officeauto.rest.workReport.ListWorkReportsValResponse;
import com.taltevo.officeauto.rest.workReport.WorkReportDTO;
import com.taltevo.officeauto.rest.workReport.WorkReportOrgIdCommand;
import com.taltevo.officeauto.rest.workReport.WorkReportReadStatus;
import com.taltevo.officeauto.rest.workReport.WorkReportType;
import com.taltevo.officeauto.rest.workReport.WorkReportValDTO;
import com.taltevo.rest.RestResponseBase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkReportReciverListFragment extends OABaseFragment implements WorkReportReciverListAdapter.OnWorkReportReciverListItemClickListener, UiProgress.Callback, RestCallback, OnRefreshLoadMoreListener {

    private static final String TAG = WorkReportReciverListFragment.class.getSimpleName();

    private static final int REQUEST_LIST_WORKREPORTS_VAL = 1;
    private static final int REQUEST_LIST_WORKREPORTS = 2;
    private static final int REQUEST_MARK_WORKREPORTS_VAL_READING = 3;

    private static final int REQUEST_CODE_ADD_CONTACTS = 0x22B8;  //添加 联系人

    private Activity mActivity;
    private FrameLayout mContainer;
    private RelativeLayout mRlWorkReportReciverListFunctionBar;
    private TextView mTvWorkReportReciverListUnRead;
    private RelativeLayout mRlWorkReportReciverListFilter;
    private TextView mTvWorkReportReciverListFilter;
    private ImageView mIvWorkReportReciverListFilter;
    private RecyclerView mRvReciverList;

    private long mOrganizationId = WorkbenchHelper.getOrgId();

    private WorkReportReadStatus mWorkReportReadStatus;
    private Long mReportId;
    private Long mStartTime;
    private Long mEndTime;
    private List<Long> mApplierIds;

    /**
     * load list
     **/
    private WorkReportReciverListAdapter mWorkReportReciverListAdapter;
    private int mPageSize = 20;
    private Integer mPageOffset;

    /**
     * pull & progress
     **/
    private SmartRefreshLayout mSrlRefresh;
    private FrameLayout mFlContentContainer;
    private UiProgress mProgress;
    private boolean isScrolling;

    private FilterPopupView mFilterPopupView;
    private boolean isInitPopup;
    private WorkReportTypeFilter mWorkReportTypeFilter;
    private WorkReportReportDateFilter mWorkReportReportDateFilter;
    private WorkReportContactsChooseFilter mWorkReportContactsChooseFilter;

    private TimePicker mMonthlyTimePicker;
    private TimePicker mWeeklyTimePicker;
    private TimePicker mDailyTimePicker;

    private BottomDialog mBottomDialog;

    private int count;
    private Menu mMenu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workreport_reciver_list, null);
        return view;
    }

    @Override
    protected void lazyFetchData() {
        parseArgument();
        initViews();
        initListener();
        initData();
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregistering here pairs with the registration in lazyFetchData, so events do not reach
        // a destroyed view.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_workreport_receiver_list, menu);
        mMenu =  menu;
        MenuItem menuItem = mMenu.findItem(R.id.menu_action_workreport_receiver_list_read);
        if(menuItem != null){
            // The mark-read menu item is enabled only when the last received unread count is above
            // zero.
            if (count <= 0  ) {
                menuItem.setEnabled(false);
            } else {
                menuItem.setEnabled(true);
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_action_workreport_receiver_list_read){
            if(mBottomDialog == null){
                List<BottomDialogItem> items = new ArrayList<>();
                BottomDialogItem markAllRead = new BottomDialogItem(0, getString(R.string.oa_report_mark_all_report_read), 2);
                BottomDialogItem mark = new BottomDialogItem(1, getString(R.string.oa_report_mark), 0);
                items.add(markAllRead);
                items.add(mark);

                mBottomDialog = new BottomDialog(mActivity, items, bottomDialogItem -> {
                    // Of the two dialog items, only the item with id 1 triggers a request; the
                    // other has no action here.
                    if(bottomDialogItem.getId() == 1){
                        markWorkReportsValReading();
                    }
                });
            }
            mBottomDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void parseArgument() {
        mActivity = getActivity();

        // An organization id of 0 or less in the activity extras is ignored, and the workbench
        // default is kept.
        Bundle args = mActivity.getIntent().getExtras();
        if (args != null) {
            long organizationId = args.getLong("organizationId", 0);
            mOrganizationId = organizationId <= 0 ? mOrganizationId : organizationId;
        }
    }

    private void initViews() {
        mContainer = (FrameLayout) findViewById(R.id.workreport_container);
        mSrlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_workreport_refresh);
        mRlWorkReportReciverListFunctionBar = (RelativeLayout) findViewById(R.id.relative_workreport_reciver_list_function_bar);
        mTvWorkReportReciverListUnRead = (TextView) findViewById(R.id.tv_workreport_reciver_list_unread);
        mRlWorkReportReciverListFilter = (RelativeLayout) findViewById(R.id.relative_workreport_reciver_list_filter);
        mIvWorkReportReciverListFilter = (ImageView) findViewById(R.id.iv_workreport_reciver_list_filter);
        mTvWorkReportReciverListFilter = (TextView) findViewById(R.id.tv_workreport_reciver_list_filter);
        mFlContentContainer = (FrameLayout) findViewById(R.id.content_container);

        mRvReciverList = (RecyclerView) findViewById(R.id.rv_workreport_reciver_list);
        mRvReciverList.setLayoutManager(new LinearLayoutManager(mActivity));
        mWorkReportReciverListAdapter = new WorkReportReciverListAdapter();
        mRvReciverList.setAdapter(mWorkReportReciverListAdapter);

        // consume touches on the list while refreshing
        mRvReciverList.setOnTouchListener((v, event) -> {
            // Returning true while a refresh is running consumes the touch, so the list cannot be
            // scrolled or tapped mid-refresh.
            boolean disallowIntercept = mSrlRefresh.getState() == RefreshState.Refreshing;
            return disallowIntercept;
        });
        mRvReciverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    isScrolling = true;
                } else {
                    isScrolling = false;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mProgress = new UiProgress(mActivity, this);
        mProgress.attach(mFlContentContainer, mRvReciverList);
        mProgress.loading();
    }

    private void initListener() {
        mWorkReportReciverListAdapter.setOnWorkReportReciverListItemClickListener(this);
        mSrlRefresh.setOnRefreshLoadMoreListener(this);
        mTvWorkReportReciverListUnRead.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The unread label toggles between no read filter and unread only; each toggle
                // reloads from page one.
                if (mWorkReportReadStatus == null) {
                    mWorkReportReadStatus = WorkReportReadStatus.UNREAD;
                    mTvWorkReportReciverListUnRead.setTextColor(getResources().getColor(R.color.sdk_color_theme));
                } else {
                    mWorkReportReadStatus = null;
                    mTvWorkReportReciverListUnRead.setTextColor(getResources().getColor(R.color.sdk_color_gray_light));
                }
                reload();
            }
        });
        mRlWorkReportReciverListFilter.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (mFilterPopupView == null) {
                    mFilterPopupView = (FilterPopupView) new XPopup.Builder(mActivity)
                            .atView(mRlWorkReportReciverListFunctionBar)
                            .setPopupCallback(new SimpleCallback() {
                                @Override
                                public void onShow(BasePopupView popupView) {
                                    // Filter contents are built once, on the first time the popup
                                    // is shown, and the report types are fetched then.
                                    if (!isInitPopup) {
                                        isInitPopup = true;
                                        initPopupViewData();
                                    }
                                    // The unread label is hidden while the filter popup is open
                                    // and shown again on dismiss.
                                    mTvWorkReportReciverListUnRead.setVisibility(View.GONE);
                                }

                                @Override
                                public void onDismiss(BasePopupView popupView) {
                                    mTvWorkReportReciverListUnRead.setVisibility(View.VISIBLE);
                                }
                            })
                            .asCustom(new FilterPopupView(mActivity));
                }

                // Called before every show so a dismissal does not reset the filter choices.
                mFilterPopupView.setResetDismiss(false);
                mFilterPopupView.show();
            }
        });
    }

    private void initPopupViewData() {
        listActiveWorkReports();
        /**just init popup view data.*/
        mFilterPopupView.setOnRetryButtonClickListener(new FilterPopupView.OnRetryButtonClickListener() {
            @Override
            public void onClick(View view) {
                listActiveWorkReports();
            }
        });
        mFilterPopupView.setOnResetButtonClickListener(new FilterPopupView.OnResetButtonClickListener() {
            @Override
            public void onClick() {
                mWorkReportReportDateFilter.reset();
            }
        });
        mFilterPopupView.setOnConfirmButtonClickListener(new FilterPopupView.OnConfirmButtonClickListener() {
            @Override
            public void onClick() {
                ContentValues values = mFilterPopupView.getValues();
                // An empty set of filter values resets the filter icon and text to the unselected
                // look.
                if(values.size() <= 0){
                    mIvWorkReportReciverListFilter.setSelected(false);
                    mTvWorkReportReciverListFilter.setTextColor(getResources().getColor(R.color.sdk_color_gray_light));
                }else{
                    mIvWorkReportReciverListFilter.setSelected(true);
                    mTvWorkReportReciverListFilter.setTextColor(getResources().getColor(R.color.sdk_color_theme));
                }
                //parse values
                parseFilterValues(values);
                //reload
                reload();
            }
        });
        mWorkReportTypeFilter = new WorkReportTypeFilter(mActivity);
        mFilterPopupView.addFilterView(mWorkReportTypeFilter);

        mWorkReportTypeFilter.setOnTagSelecteChangeListener(new WorkReportTypeFilter.OnTagSelecteChangeListener() {
            @Override
            public void onContentSelected(int position, View child, boolean selected, WorkReportTypeFilter.WorkReportType content) {
                //时间重置
                mWorkReportReportDateFilter.reset();
                mWorkReportReportDateFilter.setFilterEnable(selected);
            }
        });

        mWorkReportReportDateFilter = new WorkReportReportDateFilter(mActivity);
        mWorkReportReportDateFilter.setOnWorkReportStartDateClickListener(new WorkReportReportDateFilter.OnWorkReportStartDateClickListener() {
            @Override
            public void onClick(View view) {
                WorkReportTypeFilter.WorkReportType type = parseWorkReportType(mWorkReportTypeFilter.getValues());
                // Without a selected report type there is no picker to show, so the tap is
                // ignored.
                if (type == null) {
                    return;
                }
                WorkReportType workReportType = WorkReportType.fromCode(type.getType());
                long time = System.currentTimeMillis();
                WorkReportReportDateFilter.WorkReportDate startDate = mWorkReportReportDateFilter.getStartDate();
                // The picker opens at the chosen start date if one is set, otherwise at the
                // current time.
                if (startDate != null && startDate.getTime() > 0) {
                    time = startDate.getTime();
                }
                switch (workReportType) {
                    case MONTH:
                        showMonthlyPicker(time, true);
                        break;
                    case WEEK:
                        showWeeklyPicker(time, true);
                        break;
                    default:
                        showDailyPicker(time, true);
                        break;
                }
            }
        });

        mWorkReportReportDateFilter.setOnWorkReportEndDateClickListener(new WorkReportReportDateFilter.OnWorkReportEndDateClickListener() {
            @Override
            public void onClick(View view) {
                WorkReportTypeFilter.WorkReportType type = parseWorkReportType(mWorkReportTypeFilter.getValues());
                long time = System.currentTimeMillis();
                WorkReportReportDateFilter.WorkReportDate endDate = mWorkReportReportDateFilter.getEndDate();
                if (endDate != null && endDate.getTime() > 0) {
                    time = endDate.getTime();
                }
                if (type != null) {
                    WorkReportType workReportType = WorkReportType.fromCode(type.getType());
                    switch (workReportType) {
                        case MONTH:
                            showMonthlyPicker(time, false);
                            break;
                        case WEEK:
                            showWeeklyPicker(time, false);
                            break;
                        default:
                            showDailyPicker(time, false);
                            break;
                    }
                }
            }
        });

        mFilterPopupView.addFilterView(mWorkReportReportDateFilter);
        mWorkReportContactsChooseFilter = new WorkReportContactsChooseFilter(mActivity);
        mWorkReportContactsChooseFilter.setWorkReportContactsChooseListener(new WorkReportContactsChooseFilter.WorkReportContactsChooseListener() {
            @Override
            public void onAddContactsClick(List<OAContactsSelected> list) {
                OAContactsSelectParamenter oaContactsSelectParamenter = new OAContactsSelectParamenter();
                oaContactsSelectParamenter.setCanChooseUnSignup(false);
                oaContactsSelectParamenter.setOrganizationId(mOrganizationId);
                oaContactsSelectParamenter.setSelectType(2);
                // This request code is overwritten below; 10002 is the one onActivityResult
                // checks.
                oaContactsSelectParamenter.setRequestCode(10001);
                oaContactsSelectParamenter.setPreprocessList(list);
                oaContactsSelectParamenter.setMode(1);
                oaContactsSelectParamenter.setRequestCode(10002);
                oaContactsSelectParamenter.setTitle(getString(R.string.oa_report_select_recipient));
                OAContactsSelectActivity.actionActivityForResult(WorkReportReciverListFragment.this, oaContactsSelectParamenter);
            }
        });
        mFilterPopupView.addFilterView(mWorkReportContactsChooseFilter);

    }

    private void showWeeklyPicker(long selectTime, boolean isStart) {
        if (mWeeklyTimePicker == null) {
            // The second argument chooses the picker kind: 0 is used for monthly, 1 for weekly and
            // 2 for daily pickers in this class.
            mWeeklyTimePicker = new TimePicker(mActivity, 1);
        }
        // The listener is replaced on each call so that isStart reflects the field tapped this
        // time, even though the picker is reused.
        mWeeklyTimePicker.setOnTimePickerListener(new SimpleTimePickerListener() {
            @Override
            public void onWorkReportTimeLimit(long startTime, long endTime) {
                String time = WorkReportDateUtil.factoryWeekDate(startTime);
                if (isStart) {
                    WorkReportReportDateFilter.WorkReportDate startDate = new WorkReportReportDateFilter.WorkReportDate(time, startTime, endTime);
                    mWorkReportReportDateFilter.setStartDate(startDate);
                } else {
                    WorkReportReportDateFilter.WorkReportDate endDate = new WorkReportReportDateFilter.WorkReportDate(time, startTime, endTime);
                    mWorkReportReportDateFilter.setEndDate(endDate);
                }
            }
        });
        mWeeklyTimePicker.setSelectTimes(selectTime);
        mWeeklyTimePicker.show();
    }

    private void showDailyPicker(long selectTime, boolean isStart) {
        if (mDailyTimePicker == null) {
            mDailyTimePicker = new TimePicker(mActivity, 2);
        }
        mDailyTimePicker.setOnTimePickerListener(new SimpleTimePickerListener() {
            @Override
            public void onWorkReportTimeLimit(long startTime, long endTime) {
                String time = WorkReportDateUtil.factoryDayDate(startTime);
                if (isStart) {
                    WorkReportReportDateFilter.WorkReportDate startDate = new WorkReportReportDateFilter.WorkReportDate(time, startTime, endTime);
                    mWorkReportReportDateFilter.setStartDate(startDate);
                } else {
                    WorkReportReportDateFilter.WorkReportDate endDate = new WorkReportReportDateFilter.WorkReportDate(time, startTime, endTime);
                    mWorkReportReportDateFilter.setEndDate(endDate);
                }
            }
        });
        mDailyTimePicker.setSelectTimes(selectTime);
        mDailyTimePicker.show();
    }

    private void showMonthlyPicker(long selectTime, boolean isStart) {
        if (mMonthlyTimePicker == null) {
            mMonthlyTimePicker = new TimePicker(mActivity, 0);
        }
        mMonthlyTimePicker.setOnTimePickerListener(new SimpleTimePickerListener() {
            @Override
            public void onWorkReportTimeLimit(long startTime, long endTime) {
                String time = WorkReportDateUtil.factoryMonthDate(startTime);
                if (isStart) {
                    WorkReportReportDateFilter.WorkReportDate startDate = new WorkReportReportDateFilter.WorkReportDate(time, startTime, endTime);
                    mWorkReportReportDateFilter.setStartDate(startDate);
                } else {
                    WorkReportReportDateFilter.WorkReportDate endDate = new WorkReportReportDateFilter.WorkReportDate(time, startTime, endTime);
                    mWorkReportReportDateFilter.setEndDate(endDate);
                }
            }
        });
        mMonthlyTimePicker.setSelectTimes(selectTime);
        mMonthlyTimePicker.show();
    }


    /**
     * Turns the popup's values into request filters; every field is cleared first, so a filter
     * absent from the values is dropped rather than kept.
     */
    private void parseFilterValues(ContentValues values) {
        if (values == null) {
            mReportId = null;
            mStartTime = null;
            mEndTime = null;
            mApplierIds = null;
            return;
        }
        // 报表类型
        mReportId = null;
        WorkReportTypeFilter.WorkReportType workReportType = parseWorkReportType(values);
        if (workReportType != null) {
            mReportId = workReportType.getId();
        }
        //提交日期——开始时间
        mStartTime = null;
        String startTime = values.getAsString("workreport_report_date_start");
        if (!TextUtils.isEmpty(startTime)) {
            WorkReportReportDateFilter.WorkReportDate workReportDate = GsonHelper.fromJson(startTime, WorkReportReportDateFilter.WorkReportDate.class);
            if (workReportDate != null) {
                mStartTime = workReportDate.getTime();
            }

        }
        //提交日期-结束时间
        mEndTime = null;
        String endTime = values.getAsString("workreport_report_date_end");
        if (!TextUtils.isEmpty(endTime)) {
            WorkReportReportDateFilter.WorkReportDate workReportDate = GsonHelper.fromJson(endTime, WorkReportReportDateFilter.WorkReportDate.class);
            if (workReportDate != null) {
                // The end filter uses the last time of the chosen period, so the whole final
                // month, week or day is included.
                mEndTime = workReportDate.getLastTime();
            }
        }

        //接收人
        mApplierIds = null;
        String getWorkReportContactsList = values.getAsString("workreport_contacts_choose_list");
        if(!TextUtils.isEmpty(getWorkReportContactsList)){
            Gson gson = GsonHelper.newGson();
            List<OAContactsSelected> selectedList = gson.fromJson(getWorkReportContactsList, new TypeToken<List<OAContactsSelected>>() {}.getType());
            if(selectedList != null && selectedList.size() > 0){
                mApplierIds = new ArrayList<>();
                for (OAContactsSelected oaContactsSelected : selectedList) {
                    // Each selected contact must carry a detail DTO; its detail id is sent as an
                    // applier id.
                    mApplierIds.add(oaContactsSelected.getDetailDTO().getDetailId());
                }
            }

        }
    }

    @Nullable
    private WorkReportTypeFilter.WorkReportType parseWorkReportType(ContentValues values) {
        // Returns null when no type is stored under this key or its text is empty.
        String type = values.getAsString("workreport_type_selected");
        if(!TextUtils.isEmpty(type)){
            WorkReportTypeFilter.WorkReportType workReportType = GsonHelper.fromJson(type, WorkReportTypeFilter.WorkReportType.class);
            return workReportType;
        }
        return null ;
    }

    private void initData() {
        /**load data*/
        reload();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The chosen contacts are read from a shared static list, not from the result intent, and
        // stored in the contacts filter as JSON.
        if(requestCode == 10002 && resultCode == Activity.RESULT_OK){
            List<OAContactsSelected> contactsSelecteds = ListUtils.selectedStaticList;
            ContentValues contentValues = new ContentValues();
            String toJson = GsonHelper.toJson(contactsSelecteds);
            contentValues.put("workreport_contacts_choose_list", toJson);
            mWorkReportContactsChooseFilter.setValues(contentValues);
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void accountUnReadCount(List<WorkReportValDTO> data) {
    }


    @Override
    public void onWorkReportReciverListItemClick(View view, int pos) {

        List<WorkReportValDTO> data = mWorkReportReciverListAdapter.getData();
        int listType;
        WorkReportValDTO workReportValDTO = data.get(pos);
        if (workReportValDTO != null) {
            Byte readStatus = workReportValDTO.getReadStatus();
            // A null or non-positive read status counts as unread, so opening it lowers the unread
            // count by one before the row is marked read.
            if (readStatus == null || readStatus <= 0) {
                // 未读
                EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(-1));
            }
            // List type 0 means the list holds unread items only, 1 means all items; it is passed
            // to the detail screen and comes back in the list data event.
            if (mWorkReportReadStatus != null && mWorkReportReadStatus == WorkReportReadStatus.UNREAD) {
                // 仅未读
                listType = 0;
            } else {
                // 全部
                listType = 1;
            }

            // The row is marked read locally so the list shows it as read on return without a
            // reload.
            workReportValDTO.setReadStatus((byte) 1);

            // The list command is only passed when more pages exist (offset not null), so the
            // detail screen can keep paging with the same filters.
            ListWorkReportsValCommand cmd = null;
            if (mPageOffset!=null) {
                cmd = getListWorkReportsValCommand();
            }
            WorkReportDetailActivity.actionActivity(mActivity, mOrganizationId, workReportValDTO, data, cmd, listType);
        }
    }

    public void listWorkReportsVal() {
        ListWorkReportsValCommand cmd = getListWorkReportsValCommand();
        ListReceivedWorkReportsValRequest request = new ListReceivedWorkReportsValRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_WORKREPORTS_VAL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private ListWorkReportsValCommand getListWorkReportsValCommand() {
        ListWorkReportsValCommand cmd = new ListWorkReportsValCommand();
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(mOrganizationId);
        // Null filter fields are set as null, so an unset filter is not applied to the query.
        cmd.setApplierIds(mApplierIds);
        cmd.setStartTime(mStartTime);
        cmd.setEndTime(mEndTime);
        cmd.setPageOffset(mPageOffset);
        cmd.setPageSize(mPageSize);
        cmd.setReportId(mReportId);
        // The read-status filter is sent only when unread-only is on; null asks for all reports.
        cmd.setReadStatus(mWorkReportReadStatus == null ? null : Byte.valueOf(mWorkReportReadStatus.getCode()));
        return cmd;
    }

    public void listActiveWorkReports() {
        ListWorkReportsCommand cmd = new ListWorkReportsCommand();
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(mOrganizationId);
        // The module id is a fixed value sent with every active-report query.
        cmd.setModuleId(54000L);
        ListActiveWorkReportsRequest request = new ListActiveWorkReportsRequest(TaltevoApp.getContext(), cmd);
        request.setId(REQUEST_LIST_WORKREPORTS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    public void markWorkReportsValReading() {
        WorkReportOrgIdCommand cmd = new WorkReportOrgIdCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setOrganizationId(mOrganizationId);
        MarkWorkReportsValReadingRequest request = new MarkWorkReportsValReadingRequest(getContext(), cmd);
        request.setId(REQUEST_MARK_WORKREPORTS_VAL_READING);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REQUEST_LIST_WORKREPORTS_VAL:
                mSrlRefresh.finishRefresh();
                // The response is cast to the received-reports type; this case must only see
                // responses from ListReceivedWorkReportsValRequest.
                ListWorkReportsValResponse wrappedResponse = ((WorkReportListReceivedWorkReportsValRestResponse) response).getResponse();
                ListWorkReportsValCommand cmd = (ListWorkReportsValCommand) request.getCommand();
                // A null page offset in the sent command marks a first page, so the adapter
                // replaces its rows instead of appending; the offset the server returns is kept
                // for the next load-more call.
                boolean isRefresh = (cmd.getPageOffset() == null);
                mPageOffset = wrappedResponse.getNextPageOffset();
                // A null next offset means the server has no further pages, so load-more is
                // switched off until the next refresh resets it.
                if (mPageOffset == null) {
                    // finish load more with no more data
                    mSrlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    // finish load more
                    mSrlRefresh.finishLoadMore();
                }

                List<WorkReportValDTO> data = wrappedResponse.getReportVals();
                accountUnReadCount(data);

                mWorkReportReciverListAdapter.setData(data, isRefresh);
                mWorkReportReciverListAdapter.notifyDataSetChanged();

                if (mWorkReportReciverListAdapter.getItemCount() == 0) {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.load_data_empty_default), null);
                } else {
                    mProgress.loadingSuccess();
                }
                break ;

            case REQUEST_LIST_WORKREPORTS:
                // The popup is switched back to its normal state before its type list is filled,
                // which also clears any earlier error shown by it.
                mFilterPopupView.general();
                ListWorkReportsResponse wapperListActiveWorkReportsResponse = ((WorkReportListActiveWorkReportsRestResponse) response).getResponse();
                if (wapperListActiveWorkReportsResponse != null) {
                    List<WorkReportDTO> reports = wapperListActiveWorkReportsResponse.getReports();
                    if (reports != null) {
                        ContentValues values = new ContentValues();
                        List<WorkReportTypeFilter.WorkReportType> types = new ArrayList<>();
                        for (WorkReportDTO reportDTO : reports) {
                            // Report id and type are unboxed, so a report with a null id or type
                            // would throw here.
                            WorkReportTypeFilter.WorkReportType workReportType = new WorkReportTypeFilter.WorkReportType(reportDTO.getReportName(), reportDTO.getReportId().longValue(), reportDTO.getReportType().byteValue());
                            types.add(workReportType);
                        }
                        values.put("workreport_type_list", GsonHelper.toJson(types));
                        mWorkReportTypeFilter.setValues(values);
                    }
                }
                break;

            case REQUEST_MARK_WORKREPORTS_VAL_READING:
                // After marking all read, the list is reloaded and the unread count is refreshed.
                reload();
                WorkReportUnReadCountChangeEvent event = new WorkReportUnReadCountChangeEvent(0);
                EventBus.getDefault().post(event);
                break ;

            default:
                break;
        }
        // The callback is cleared once handled so this fragment is not called again for the same
        // request.
        request.setRestCallback(null);
        return true;

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        switch (request.getId()) {
            case REQUEST_LIST_WORKREPORTS_VAL:
                mSrlRefresh.finishRefresh();
                mSrlRefresh.finishLoadMore();
                mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
            break ;
            case REQUEST_LIST_WORKREPORTS:
                mFilterPopupView.error();
            break ;
            default:
                break;
        }
        request.setRestCallback(null);
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        switch (state) {
            // QUIT gets the same handling as an error so the spinner and refresh state are not
            // left hanging.
            case QUIT:
                switch (request.getId()) {
                    case REQUEST_LIST_WORKREPORTS_VAL:
                        mSrlRefresh.finishRefresh();
                        mSrlRefresh.finishLoadMore();
                        mProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, getResources().getString(R.string.workreport_request_error), getResources().getString(R.string.workreport_request_retry));
                        break;
                    case REQUEST_LIST_WORKREPORTS:
                        mFilterPopupView.error();
                    break ;
                    default:
                        break;
                }
                request.setRestCallback(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {
        reload();
    }

    @Override
    public void todoAfterError() {
        reload();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        reload();
    }

    public void reload() {
        // Shows the loading state and then fetches page one through the same path as
        // pull-to-refresh.
        mProgress.loading();
        onRefresh(mSrlRefresh);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWorkReportUpdateUnReadCountEvent(WorkReportUpdateUnReadCountEvent event) {
         // Stores the count so a menu created later also gets the right enabled state.
         count = event.getCount();
        if(mMenu != null ){
            MenuItem menuItem = mMenu.findItem(R.id.menu_action_workreport_receiver_list_read);
            if(menuItem != null){
                if ( count <= 0) {
                    menuItem.setEnabled(false);
                } else {
                    menuItem.setEnabled(true);
                }
            }
        }
    }

    /**
     * Subscribed without a thread mode, so this runs on the posting thread and touches views; it
     * must be posted from the main thread.
     */
    @Subscribe
    public void getWorkReportListDataEvent(WorkReportListDataEvent event) {

        List<WorkReportValDTO> data = event.getList();
        int type = event.getType();
        switch (type) {
            case 0:
                // 仅未读：移除已读项后继续按全部处理
                for(int i =0, size = data.size(); i < size; i++){
                    WorkReportValDTO workReportValDTO = data.get(i);
                    Byte status = workReportValDTO.getReadStatus();
                    if(status != null && status > 0){
                        data.remove(i);
                        i -- ;
                        size -- ;
                    }
                }
            // Case 0 has no break and falls through on purpose, so the filtered list is then shown
            // exactly like the "all" case.
            case 1:
                // 全部
                // 重置未读数量
                EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(0));

                // The paging position comes from the event, so a later load-more continues from
                // where the other screen stopped.
                mPageOffset = event.getmPageOffset();
                if (mPageOffset == null) {
                    // finish load more with no more data
                    mSrlRefresh.finishLoadMoreWithNoMoreData();
                } else {
                    // finish load more
                    mSrlRefresh.finishLoadMore();
                }

                // Always passed as a refresh, so the event's list replaces the current rows rather
                // than being appended.
                mWorkReportReciverListAdapter.setData(data,true);
                mWorkReportReciverListAdapter.notifyDataSetChanged();

                if (mWorkReportReciverListAdapter.getItemCount() == 0) {
                    mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.load_data_empty_default), null);
                } else {
                    mProgress.loadingSuccess();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clearing the offset makes the next request fetch page one, and the response handler then
        // treats it as a refresh that replaces the list.
        mPageOffset = null ;
        listWorkReportsVal();
        // 刷新未读数量
        EventBus.getDefault().post(new WorkReportUnReadCountChangeEvent(0));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more reuses the offset saved from the previous response; if it is still null this
        // fetches page one again and the adapter replaces the list.
        listWorkReportsVal();
    }
}
