/*
 * Searches reminders by keyword and shows the results in a list: the user's own reminders when the
 * "remindType" extra is 0, shared ones otherwise. Launch extras are read once in onCreate. A
 * keyword submitted from the toolbar search field then sends two REST calls: one for undone
 * reminders with no paging, and one for the first page of done reminders. Both replies reach
 * onRestComplete, which picks the adapter list by request id and status, appends done pages and
 * stores the next page offset. Scrolling near the end loads further done pages, with isLocked and
 * mPageOffset shared between the loaders and the callbacks.
 */
package com.taltevo.android.oa.remind.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.oa.base.utils.SoftInputUtils;
import com.taltevo.android.oa.remind.adapter.OARemindSearchListAdapter;
import com.taltevo.android.oa.remind.bean.OARemindBean;
import com.taltevo.android.oa.remind.helper.OARemindBeanConvertHelper;
import com.taltevo.android.oa.remind.rest.ListSelfRemindsRequest;
import com.taltevo.android.oa.remind.rest.ListShareRemindsRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.NavigatorSearchView;
import com.taltevo.android.sdk.widget.SearchView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.remind.ListRemindResponse;
import com.taltevo.rest.remind.ListSelfRemindCommand;
import com.taltevo.rest.remind.ListSelfRemindsRestResponse;
import com.taltevo.rest.remind.ListShareRemindCommand;
import com.taltevo.rest.remind.ListShareRemindsRestResponse;
import com.taltevo.rest.remind.constants.RemindStatus;

import java.util.List;

/**
 * Acts as the UiProgress callback so the placeholder's retry actions rerun the search, and as the
 * RestCallback that receives every list reply and failure.
 */
@Deprecated
public class OARemindSearchActivity extends BaseFragmentActivity implements UiProgress.Callback, RestCallback {

    private BaseToolbar mSearchToolbar;
    private SearchView mSearchView;

    private NavigatorSearchView mNsvSearch;
    private LinearLayout mllContainer;
    private FrameLayout mRlOARemindContainer;
    private RecyclerView mRvOARemindSearchList;

    private UiProgress mOARemindProgress;

    private OARemindSearchListAdapter mOaRemindSearchListAdapter;
    /**
     * 0 selects the own-reminder requests and anything else the shared ones; it is read from the
     * launch extras.
     */
    private Byte mListType;
    /**
     * Stays null unless the launch extra is positive, so the self-list command carries no category
     * otherwise.
     */
    private Long mRemindCategoryId;
    /**
     * Default organization, replaced in parseArgument only by a positive "organizationId" extra.
     */
    private long mOrganizationId = WorkbenchHelper.getOrgId();

    /**
     * Last submitted keyword, reused by scroll paging, refresh and onResume.
     */
    private String mKeyword;
    /**
     * Stays null unless the "remindUserId" extra is positive; sent as the share user on
     * shared-list commands.
     */
    private Long mShareUserId;
    /**
     * Offset for the next page of done reminders; null means the next load is the first page of a
     * new search.
     */
    private Integer mPageOffset;
    /**
     * Page size sent for done reminders, and also used to decide how near the end scrolling must
     * get before the next page loads.
     */
    private int mPageSize = 50;
    /**
     * Set when a load starts and cleared by unlock. While set, further list calls do nothing, so
     * one batch is in flight at a time.
     */
    private Boolean isLocked = false;
    /**
     * Request ids that onRestComplete uses to tell self-list replies from shared-list replies.
     */
    private final static int REQUEST_LIST_SELF_REMINDS = 1;
    private final static int REQUEST_LIST_SHARE_REMINDS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_remind_search);
        initialize();
    }

    /**
     * Order matters: the search view from initViews is needed by initListenr, and the adapter
     * created in initListenr must exist before initData sets it on the list.
     */
    private void initialize() {
        parseArgument();
        initViews();
        initListenr();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Requests are queued with this activity as their tag, so cancelling that tag drops
        // any pending replies before the views go away.
        RestRequestManager.cancelAll(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page only once a keyword has been searched, so coming back from a
        // screen opened by an item shows fresh results.
        if(!Utils.isEmpty(mKeyword)){
            refresh();
        }
    }

    /**
     * Without extras every field keeps its default, including a null list type.
     */
    private void parseArgument() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            mListType = bundle.getByte("remindType", (byte) 0);
            long remindCategoryId = bundle.getLong("remind_category_id", 0L);
            if ( 0 < remindCategoryId) {
                mRemindCategoryId = remindCategoryId;
            }
            long remindUserId = bundle.getLong("remindUserId", 0L);
            if (0 < remindUserId) {mShareUserId = remindUserId;}

            long organizationId = bundle.getLong("organizationId", 0);
            // For example, an extra of 0 keeps the value from WorkbenchHelper.getOrgId(), while 42
            // replaces it.
            mOrganizationId = organizationId <= 0 ? mOrganizationId : organizationId;
        }
    }

    private void initViews() {
        mllContainer = (LinearLayout) findViewById(R.id.ll_container);
        mRlOARemindContainer = (FrameLayout)findViewById(R.id.frame_oa_remind_container);
        mRvOARemindSearchList = (RecyclerView)findViewById(R.id.rv_oa_remind_search_list);
        initToolbar();

        mOARemindProgress = new UiProgress(this, this);
        // The progress helper swaps between the list and its placeholder views inside the frame
        // container.
        mOARemindProgress.attach(mRlOARemindContainer, mRvOARemindSearchList);

        // Starts in the success state, before any search has run.
        mOARemindProgress.loadingSuccess();

    }


    private void initToolbar() {
        mSearchToolbar = new BaseToolbar(OARemindSearchActivity.this);
        View toolbar = mSearchToolbar.initToolbar(mllContainer);
        // Inserted at index 0 so the toolbar sits above the other children of the container.
        mllContainer.addView(toolbar, 0);
        mNsvSearch = new NavigatorSearchView(OARemindSearchActivity.this);
        mSearchToolbar.setCustomView(mNsvSearch);
        EditText editText = mNsvSearch.getEditText();
        editText.setTextSize(16);
        editText.setTextColor(getResources().getColor(R.color.sdk_color_008));
        editText.setEnabled(true);
        editText.setHint(R.string.search);
        mNsvSearch.showButton(true);
        mSearchToolbar.setShowDivide(true);

        mSearchView = mNsvSearch.getSearchView();
        mNsvSearch.setVisibility(View.VISIBLE);
        mSearchToolbar.setContainerTitleVisiable(false);
        // Expands the search view straight away so the search field is usable as soon as the
        // screen opens.
        mSearchView.onActionViewExpanded();
        mSearchToolbar.setOnToolbarClickListener(new BaseToolbar.OnToolbarClickListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }

            @Override
            public void onTitleClick(String title) {

            }
        });

    }

    private void initListenr() {
        mOaRemindSearchListAdapter = new OARemindSearchListAdapter(this);
        mOaRemindSearchListAdapter.setOnItemClickListener(new OARemindSearchListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OARemindBean remind, byte type) {
                // Null source type and route fall back to empty strings, so the checks below and
                // the router path never see null.
                String sourceType = remind.getSourceType() == null ? "" : remind.getSourceType();
                String routeUrl = remind.getRouteUrl() == null ? "" : remind.getRouteUrl();
                Intent intent;
                Bundle bundle = new Bundle();
                bundle.putLong("organizationId", mOrganizationId);
                // Any remind with a source type is opened through the router by its route URL,
                // whatever the list type.
                if (!TextUtils.isEmpty(sourceType)) {

                    Router.open(new Route.Builder(OARemindSearchActivity.this).path(routeUrl).build());
                } else {
                    // Type 0 is the own-reminder list. An item whose owner is the current user
                    // opens the create screen; any other item opens the share detail screen.
                    if (type == (byte) 0) {
                        //自己的

                        if (remind.getOwnerUserId().longValue() == UserInfoCache.getUid()) {
                            //为自己创建的
                            intent = new Intent(OARemindSearchActivity.this, OARemindCreateActivity.class);
                            // The create screen receives the remind's own id.
                            bundle.putLong("remindId", remind.getId());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            //他人分享的(全部参与人: 他人;参与本人)
                            intent = new Intent(OARemindSearchActivity.this, OARemindShareDetailActivity.class);
                            // For a remind shared into the own list, the detail screen gets the
                            // tracked remind id rather than the item id, together with the owner.
                            bundle.putLong("remindId", remind.getTrackRemindId());
                            bundle.putLong("remindUserId", remind.getOwnerUserId());
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }


                    } else {
                        //分享的
                        intent = new Intent(OARemindSearchActivity.this, OARemindShareDetailActivity.class);
                        // Items from the shared list pass their own id and owner to the detail
                        // screen.
                        bundle.putLong("remindId", remind.getId());
                        bundle.putLong("remindUserId", remind.getOwnerUserId());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });

        // The button next to the search field closes the screen.
        mNsvSearch.setButtonOnClickListener(v -> OARemindSearchActivity.this.finish());

        mNsvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener(){

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Trimmed, so a keyword of only spaces counts as empty and sends nothing.
                String keyword = mNsvSearch.getEditText().getText().toString().trim();

                if (!TextUtils.isEmpty(keyword)) {
                    SoftInputUtils.hideSoftInputFromWindow(OARemindSearchActivity.this);
                    // Clearing the lock and offset turns the submit into a new search even while
                    // an earlier load is still locked.
                    unlock();
                    mPageOffset = null;
                    mKeyword = keyword;
                    if (mListType == 0) {
                        listSelfReminds(keyword);
                    } else {
                        listShareReminds(keyword);
                    }
                }
                // Returns false, so the editor action is not marked as consumed here.
                return false;
            }
        });

        mRvOARemindSearchList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isSlidingToLast = false;
                boolean isLoadNext;
                // Paging is only considered once scrolling has come to rest.
                isSlidingToLast = newState == RecyclerView.SCROLL_STATE_IDLE;

                LinearLayoutManager manager = (LinearLayoutManager) mRvOARemindSearchList.getLayoutManager();
                // 当前屏幕最后一个可见子项的位置
                int lastVisibleItem = manager.findLastVisibleItemPosition();
                // 接近列表末尾时加载下一页
                if (lastVisibleItem > mOaRemindSearchListAdapter.getItemCount() - mPageSize/2) {
                    isLoadNext = true;
                } else {
                    isLoadNext = false;
                }

                // The list call itself ignores this while a load is locked or after the last page
                // has left the lock set.
                if (isSlidingToLast && isLoadNext) {
                    if (mListType == 0) {
                        listSelfReminds(mKeyword);
                    } else {
                        listShareReminds(mKeyword);
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

    }

    /**
     * The outer check skips the synchronized block in the common locked case; the inner check
     * repeats the test inside it. When mPageOffset is null, the undone list is fetched first; a
     * done page is always requested.
     */
    private void listShareReminds(String keyword) {
        if (!this.isLocked) {
            synchronized (this.isLocked){
                if (!this.isLocked) {
                    this.isLocked = true;
                    if (mPageOffset == null) {
                        // Drops pending replies for an earlier keyword so they cannot mix into the
                        // new results.
                        RestRequestManager.cancelAll(this);
                        //listShareRemind
                        ListShareRemindCommand command = new ListShareRemindCommand();
                        command.setOwnerId(mOrganizationId);
                        command.setKeyWord(keyword);
                        command.setShareUserId(mShareUserId);
                        // Undone shared reminders are requested without page size or offset, as
                        // one list.
                        command.setStatus(RemindStatus.UNDO.getCode());
                        ListShareRemindsRequest request = new ListShareRemindsRequest(TaltevoApp.getContext(), command);
                        request.setId(REQUEST_LIST_SHARE_REMINDS);
                        request.setRestCallback(this);
                        RestRequestManager.addRequest(request.call(), this);
                    }
                    ListShareRemindCommand command = new ListShareRemindCommand();
                    command.setOwnerId(mOrganizationId);
                    command.setKeyWord(keyword);
                    command.setShareUserId(mShareUserId);
                    // Done reminders are paged; a null offset asks for the first page.
                    command.setStatus(RemindStatus.DONE.getCode());
                    command.setPageSize(mPageSize);
                    command.setPageOffset(mPageOffset);
                    ListShareRemindsRequest request = new ListShareRemindsRequest(TaltevoApp.getContext(), command);
                    request.setId(REQUEST_LIST_SHARE_REMINDS);
                    request.setRestCallback(this);
                    RestRequestManager.addRequest(request.call(), this);
                }
            }
        }

    }

    /**
     * Same flow as listShareReminds, but for the user's own reminders filtered by the optional
     * category instead of a share user.
     */
    private void listSelfReminds(String keyword) {
        if (!this.isLocked) {
            synchronized (this.isLocked){
                if (!this.isLocked) {
                    this.isLocked = true;
                    if (mPageOffset == null) {
                        // Cancels outstanding requests tagged with this activity before a new
                        // first-page search.
                        RestRequestManager.cancelAll(this);
                        //listReminds
                        ListSelfRemindCommand command = new ListSelfRemindCommand();
                        command.setOwnerId(mOrganizationId);
                        command.setKeyWord(keyword);
                        command.setStatus(RemindStatus.UNDO.getCode());
                        command.setRemindCategoryId(mRemindCategoryId);
                        ListSelfRemindsRequest request = new ListSelfRemindsRequest(TaltevoApp.getContext(), command);
                        request.setId(REQUEST_LIST_SELF_REMINDS);
                        request.setRestCallback(this);
                        RestRequestManager.addRequest(request.call(), this);
                    }
                    ListSelfRemindCommand command = new ListSelfRemindCommand();
                    command.setOwnerId(mOrganizationId);
                    command.setKeyWord(keyword);
                    // Only the done request carries page size and offset; the undone one above has
                    // neither.
                    command.setStatus(RemindStatus.DONE.getCode());
                    command.setRemindCategoryId(mRemindCategoryId);
                    command.setPageSize(mPageSize);
                    command.setPageOffset(mPageOffset);
                    ListSelfRemindsRequest request = new ListSelfRemindsRequest(TaltevoApp.getContext(), command);
                    request.setId(REQUEST_LIST_SELF_REMINDS);
                    request.setRestCallback(this);
                    RestRequestManager.addRequest(request.call(), this);
                }
            }
        }


    }

    private void initData() {
        // Gives the adapter the list type so it knows which kind of list it holds.
        mOaRemindSearchListAdapter.setListType(mListType);
        mRvOARemindSearchList.setLayoutManager(new LinearLayoutManager(this));
        mRvOARemindSearchList.setAdapter(mOaRemindSearchListAdapter);
    }


    /**
     * Retry from the empty placeholder reruns the search from the first page.
     */
    @Override
    public void todoAfterEmpty() {
        refresh();

    }

    @Override
    public void todoAfterError() {
        // Retry after an error reruns the search from the first page.
        refresh();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        // Retry after a blocked network reruns the search from the first page.
        refresh();

    }

    /**
     * Works like a new submit with the stored keyword: the lock and offset are reset, so any
     * earlier state is ignored.
     */
    public void refresh() {
        unlock();
        mPageOffset = null;
        if(mListType == 0) {
            listSelfReminds(mKeyword);
        }else {
            listShareReminds(mKeyword);
        }

    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Detaches this activity from the finished request before its reply is handled.
        request.setRestCallback(null);
        switch(request.getId()) {
            case REQUEST_LIST_SELF_REMINDS:
                ListSelfRemindsRestResponse listSelfRemindsRestResponse = (ListSelfRemindsRestResponse) response;
                ListRemindResponse listRemindResponse = listSelfRemindsRestResponse.getResponse();
                ListSelfRemindCommand listSelfRemindCommand = (ListSelfRemindCommand) request.getCommand();
                listSelfRemindCommand.getRemindCategoryId();
                Byte remindStatus = listSelfRemindCommand.getStatus();
                List<OARemindBean> remindBeanList = OARemindBeanConvertHelper.transRemindDTOList2BeanList(listRemindResponse.getDtos());
                // An undone reply replaces the whole undone list, since that list is not paged.
                if(remindStatus.byteValue() == RemindStatus.UNDO.getCode()) {
                    mOaRemindSearchListAdapter.setSelfRemindUndoList(remindBeanList);
                }else{
                    // A null offset means this reply is the first done page of a new search, so
                    // older done results are cleared before appending.
                    if (mPageOffset == null) {
                        mOaRemindSearchListAdapter.clearSelfRemindDoneList();
                    }
                    mOaRemindSearchListAdapter.addSelfRemindDoneList(remindBeanList);
                    // For example, if the next offset comes back as 2, it is stored and the lock
                    // is released for the next scroll load. If it comes back null, the lock stays
                    // set, so scrolling stops paging until a refresh or a new search.
                    mPageOffset = listRemindResponse.getNextPageOffset();
                    if (mPageOffset != null) {
                        unlock();
                    }

                }
                mOaRemindSearchListAdapter.notifyDataSetChanged();
                // Shows the no-results placeholder when the adapter has no own reminders at all,
                // whichever reply arrived last.
                if (mOaRemindSearchListAdapter.isSelfEmpty()) {
                    mOARemindProgress.loadingSuccessButEmpty(R.drawable.schedule_blankpage_no_result_icon, "\u6ca1\u6709\u76f8\u5173\u7ed3\u679c", null);
                }else {
                    mOARemindProgress.loadingSuccess();
                }
                break;
            // Shared replies follow the same rules, using the adapter's shared lists.
            case REQUEST_LIST_SHARE_REMINDS:
                ListShareRemindsRestResponse listShareRemindsRestResponse = (ListShareRemindsRestResponse) response;
                ListRemindResponse listShareRemindResponse = listShareRemindsRestResponse.getResponse();
                ListShareRemindCommand listShareRemindCommand = (ListShareRemindCommand) request.getCommand();
                Byte remindShareStatus = listShareRemindCommand.getStatus();
                List<OARemindBean> remindShareBeanList = OARemindBeanConvertHelper.transRemindDTOList2BeanList(listShareRemindResponse.getDtos());
                if(remindShareStatus.byteValue() == RemindStatus.UNDO.getCode()) {
                    mOaRemindSearchListAdapter.setShareRemnidUndoList(remindShareBeanList);
                }else{
                    // First shared done page of a search, so earlier shared done results are
                    // dropped.
                    if (mPageOffset == null) {
                        mOaRemindSearchListAdapter.clearShareRemindDoneList();
                    }
                    mOaRemindSearchListAdapter.addShareRemindDoneList(remindShareBeanList);
                    // A null next offset leaves the lock set and ends shared paging.
                    mPageOffset = listShareRemindResponse.getNextPageOffset();
                    if (mPageOffset != null) {
                        unlock();
                    }

                }
                mOaRemindSearchListAdapter.notifyDataSetChanged();
                if (mOaRemindSearchListAdapter.isShareEmpty()) {
                    mOARemindProgress.loadingSuccessButEmpty(R.drawable.schedule_blankpage_no_result_icon, "\u6ca1\u6709\u76f8\u5173\u7ed3\u679c", null);
                }else {
                    mOARemindProgress.loadingSuccess();
                }
                break;
            default:
                break;
        }
        // Returns false in every case.
        return false;
    }

    /**
     * Lets the next list call send requests again.
     */
    private void unlock () {
        this.isLocked = false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        request.setRestCallback(null);
        mOARemindProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", "\u91cd\u8bd5");
        // Without this, the lock set by the failed load would block every later search and scroll
        // load until a new submit.
        unlock();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch(restState){
            // A request that quits is handled like an error: the callback is detached, the error
            // placeholder is shown and the lock is released.
            case QUIT:
                request.setRestCallback(null);
                mOARemindProgress.error(R.drawable.uikit_blankpage_no_wifi_icon, "\u7f51\u7edc\u8fde\u63a5\u5f02\u5e38", "\u91cd\u8bd5");
                unlock();
                break;
            default:break;
        }
    }
}
