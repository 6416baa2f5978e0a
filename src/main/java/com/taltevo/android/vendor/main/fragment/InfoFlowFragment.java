/*
 * Shows a paged feed of forum posts for the current community, refreshed by pulling down and
 * extended by pulling up. On view creation it builds the toolbar, views and listeners, fills the
 * list from PostCache and sends two requests, one for the user's related projects and one for the
 * topic query filters. Only when both responses are stored does initTopicQuery pick the default
 * scope, choose the admin or non-admin layout and load the first page. mPageAnchor and mHasNext
 * hold paging state: a null anchor means the first page, whose posts replace the adapter contents,
 * while later pages are appended. Tabs, hot-tag chips and bottom dialogs change the tag or
 * category and restart from the first page; address, community, network and cache callbacks
 * re-send the two requests or reload.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.forum.NewPostEvent;
import com.taltevo.android.forum.InformationType;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostRvAdapter;
import com.taltevo.android.forum.utils.ActionsMenuHelper;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.forum.view.RecyclerViewNoBugLinearLayoutManager;
import com.taltevo.android.forum.widget.ForumFilterView;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.rest.hottag.ListHotTagRequest;
import com.taltevo.android.rest.module.ListUserRelatedCategoryProjectByModuleIdRequest;
import com.taltevo.android.rest.scope.GetTopicQueryFiltersRequest;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.dialog.BottomDialogItem;
import com.taltevo.android.sdk.widget.dialog.BottomTagDialog;
import com.taltevo.android.sdk.widget.dialog.BottomUiDialog;
import com.taltevo.android.sdk.widget.refresh.utils.SmartRefreshUtils;
import com.taltevo.android.sdk.widget.zltablayout.OnTabSelectedListener;
import com.taltevo.android.sdk.widget.zltablayout.TabItem;
import com.taltevo.android.sdk.widget.zltablayout.ZLTextTabLayout;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.adapter.InformationAdapter;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.GsonRequest;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.acl.ProjectDTO;
import com.taltevo.rest.forum.ForumModuleType;
import com.taltevo.rest.hotTag.HotTagServiceType;
import com.taltevo.rest.hotTag.ListHotTagCommand;
import com.taltevo.rest.hotTag.ListHotTagRestResponse;
import com.taltevo.rest.hotTag.TagDTO;
import com.taltevo.rest.module.ListUserRelatedCategoryProjectByModuleId2RestResponse;
import com.taltevo.rest.module.ListUserRelatedProjectByModuleCommand;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.GetTopicQueryFilterCommand;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信息流Fragment
 */
public class InfoFlowFragment extends BaseFragment implements RestCallback, ChangeNotifier.ContentListener,
        AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener, InformationAdapter.OnItemClickListener, UiProgress.Callback, OnRefreshLoadMoreListener {
    private static final String TAG = InfoFlowFragment.class.getSimpleName();
    private static final String KEY_FORUM_ENTRY_ID = "key_forum_entry_id";
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_TAG = "key_tag";
    /**
     * Request id that routes the topic query filter response to its branch in onRestComplete.
     */
    private static final int REST_GET_TOPIC_QUERY_FILTERS = 3;
    /**
     * Request id that routes the hot tag response in onRestComplete.
     */
    private static final int LIST_HOT_TAG_REQUEST_ID = 1000;
    /**
     * Delay in milliseconds before MSG_NEW_HINT runs; any newer trigger within this window removes
     * the pending message and posts it again.
     */
    private static final int DELAY_MSG = 200;

    //社区权限列表请求的requestId
    public static final int LIST_USER_RELATED_CATEGORY_PROJECT_BY_MODULE_ID_REQUEST_ID = 5;

    /**
     * MSG_REFRESH_ADDRESS_HINT does not update anything itself; it only schedules a delayed
     * MSG_NEW_HINT, and that message runs updateMenu.
     */
    private static final int MSG_REFRESH_ADDRESS_HINT = 0;
    private static final int MSG_NEW_HINT = 1;

    /**
     * When true, this is a top-level page: initToolbar adds the custom title view and the status
     * bar padding, and updateMenu may refresh the alert menu item. parseArguments reads it with a
     * default of true.
     */
    public boolean mIndex = false;
    /**底部导航的位置**/
    public int mIndexTabPosition = -1;

    private View mView;
    private String mDisplayName;
    private Toolbar mToolbar;
    private TextView mTvTitle;
    private ForumFilterView forumFilterView;
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvContent, mRvTag;
    private ZLTextTabLayout mTabLayout;

    private GsonRequest gsonRequest;
    private PostHandler mPostHandler;
    private PostRvAdapter mAdapter;
    private ActionsMenuHelper mActionsMenuHelper;
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;
    private RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    private UiProgress mProgress;

    /**
     * Current scope filter, whose action URL builds the list request. While it is null, loadData
     * only runs emptyCheck and stops the refresh animation. It is set from cache in initData and
     * from the filters response in initTopicQuery, and is cleared on address or community change.
     */
    private TopicFilterDTO mCurrentItem;
    /**
     * Category passed to ForumUtils.createRequest. It starts at the first entry of
     * informationTypes and changes through a tab or the category dialog; onRefreshTag keeps it
     * when passed null.
     */
    private InformationType mCurrentInformationType;


    private long mForumEntryId;
    private long mAppId;
    /**
     * Tag name sent with the list request. An empty string means no tag, which is what the "all
     * tags" choice produces.
     */
    private String mTag;

    /**
     * The dialogs are built lazily on first click and then reused. Setting one to null forces a
     * rebuild: mSocpeDialog after a new project list, mBottomTagDialog after a category change.
     */
    private BottomUiDialog mCategoryDialog, mSocpeDialog;
    BottomTagDialog mBottomTagDialog;

    //请求到的社区权限列表
    private List<ProjectDTO> mProjectDTOs;
    //topicQueryFilters response
    private ForumGetTopicQueryFiltersRestResponse mForumGetTopicQueryFiltersRestResponse;
    //社区权限请求的response
    private ListUserRelatedCategoryProjectByModuleId2RestResponse mListUserRelatedProjectByMenuIdRestResponse;
    //请求的活动的社区
    private ProjectDTO mProjectDTO;

    //是否管理员
    private boolean isAdmin;

    //热词列表
    private InformationAdapter mInformationAdapter;
    /**
     * Hot tags from the latest hot tag response. They back both the horizontal chip row and the
     * tag dialog, and onItemClick indexes into this list by adapter position.
     */
    private List<TagDTO> mTotTags;

    //模块id
    private long mModuleId;

    private int mLastVisibleItem;
    //上拉加载
    private Long mPageAnchor = null;
    /**
     * Set from each list response. Every path that restarts at the first page sets it back to true
     * together with a null mPageAnchor.
     */
    private boolean mHasNext = true;

    /**
     * True while the list request is in its RUNNING state. emptyCheck returns early while it is
     * set, so the empty layout is not shown for a list that is still loading.
     */
    private boolean isRequestRunning;

    /**
     * The order here is shared: the tab index, the dialog item id minus one, and the index into
     * ActionsMenuHelper.categoryResourceId all refer to the same position.
     */
    private List<InformationType> informationTypes = new ArrayList<>();

    /**
     * Routes clicks from the filter bar to the scope, category and tag dialogs; a click on the
     * toolbar itself does nothing.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.toolbar) {

            } else if (v.getId() == R.id.layout_scope_filter) {
                onClickSocpeFilter();
            } else if (v.getId() == R.id.tv_category) {
                onClickCategoryFilter();
            } else if (v.getId() == R.id.tv_tag) {
                onClickTagFilter();
            }
        }
    };

    private Toolbar.OnMenuItemClickListener mOnMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Without AUTH access the click is still consumed by returning true, so the search
            // screen never opens.
            if(!AccessController.verify(getActivity(), Access.AUTH)){
                return true;
            }
            if (item.getItemId() == R.id.menu_action_search) {
                SearchV2Activity.actionActivity(getContext());
            }
            return true;
        }
    };

    /**
     * Runs on the main thread. It throttles refreshes of the alert menu so that bursts of triggers
     * lead to one updateMenu call.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_ADDRESS_HINT) {
                if (!isAdded()) {
                    return;
                }
                // Removing the pending MSG_NEW_HINT before posting it again collapses several
                // triggers into one update, DELAY_MSG milliseconds after the last one. For
                // example, triggers at 0 and 150 ms give one updateMenu at about 350 ms.
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }else if(msg.what == MSG_NEW_HINT){
                updateMenu();
            }
        }
    };

    //网络状态监听
    private NetHelper.NetStateListener mNetStateListener = new NetHelper.NetStateListener() {

        // A connection that comes back reloads from the first page. The listener is registered
        // only between onResume and onPause, so changes while the fragment is paused are ignored.
        @Override
        public void onStateChange(boolean availableNet) {
            if (availableNet) {
                resetPost();
            }
        }
    };

    public static InfoFlowFragment newInstance() {
        return newInstance(true);
    }

    /**
     * Only the index flag is stored, so displayName, the tag and the ids keep their defaults in
     * parseArguments.
     */
    public static InfoFlowFragment newInstance(boolean index) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_INDEX, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The bundle may carry displayName, key_tag, key_index, forumEntryId, appId and moduleId,
     * which parseArguments reads.
     */
    public static InfoFlowFragment newInstance(Bundle bundle) {
        InfoFlowFragment fragment = new InfoFlowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * autoRefresh triggers onRefresh, which reloads the first page and scrolls to the top. The
     * EventBus subscription starts in initData and ends in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPostEvent(NewPostEvent event) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.autoRefresh();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are parsed before inflation so every field is ready when onViewCreated runs
        // the init steps.
        parseArguments();

        mView = inflater.inflate(R.layout.fragment_info_flow, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any exception while tinting the action bar is printed and ignored, so the rest of the
        // setup still runs.
        try {
            if (getBaseActionBar() != null) {
                getBaseActionBar().setBackgroundColor( ContextCompat.getColor(getContext(),R.color.sdk_color_001));
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // The order matters: the PostHandler must exist before initData gives it to PostRvAdapter,
        // and initToolbar must create mTvTitle before initViews sets its text in index mode.
        initPostHandler();
        initToolbar();
        initViews();
        initListeners();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A weak listener is added on resume and removed in onPause, so only a visible fragment
        // reacts to network changes.
        TaltevoApp.getNetHelper().addWeakListener(mNetStateListener);
    }

    @Override
    public void onPause() {
        TaltevoApp.getNetHelper().removeWeakListener(mNetStateListener);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus registration in initData and the helper listeners added in
        // initListeners.
        EventBus.getDefault().unregister(this);
        AddressHelper.removeAddressListener(this);
        CommunityHelper.removeOnCommunityChangedListener(this);
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The pending listener is cleared before it is called, so one result reaches the listener
        // once and any later result goes to the default handling in super.
        if (mRequestForResultListener != null) {
            RequestHandler.OnRequestForResultListener requestForResultListener = mRequestForResultListener;
            mRequestForResultListener = null;
            requestForResultListener.onActivityResult(requestCode, resultCode, intent);
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * KEY_FORUM_ENTRY_ID is read first and replaced by "forumEntryId" when present. Missing longs
     * stay 0, and an mAppId of 0 means listUserRelatedCategoryProjectByModuleId sends no app id.
     */
    private void parseArguments() {
        Bundle bundle = getArguments();
        mIndex = bundle.getBoolean(KEY_INDEX, true);
        mDisplayName = bundle.getString("displayName");
        mTag = bundle.getString(KEY_TAG);
        mForumEntryId = bundle.getLong(KEY_FORUM_ENTRY_ID);
        if (bundle.containsKey("forumEntryId")) {
            mForumEntryId = bundle.getLong("forumEntryId");
        }
        if(bundle.containsKey("appId")){
            mAppId = bundle.getLong("appId");
        }
        if(bundle.containsKey("moduleId")){
            mModuleId = bundle.getLong("moduleId");
        }

    }

    private void initPostHandler() {
        // Connects post item actions in the adapter to this fragment: it sends their requests,
        // shows and hides the progress view, and forwards requests for an activity result through
        // onActivityResult.
        mPostHandler = new PostHandler(getActivity()) {

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public void progressShow() {
                showProgress();
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                int id = request.getId();
                // A like or a cancelled like is the only completion that redraws the list; the
                // redraw is skipped if the host is finishing.
                if (id == REST_LIKE || id == REST_CANCEL_LIKE) {
                    if (isFinishing()) {
                        return;
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener requestForResultListener, Intent intent, int requestCode) {
                // Stores the listener that onActivityResult takes and clears when the launched
                // activity returns.
                mRequestForResultListener = requestForResultListener;
                startActivityForResult(intent, requestCode);
            }
        };
    }

    /**
     * Does nothing unless mIndex is set; otherwise the toolbar keeps its layout defaults and
     * initViews uses setTitle.
     */
    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        if (mIndex) {
            // Status bar padding is added only inside MainActivity; other hosts get zero top
            // padding.
            getView().setPadding(0, getActivity() instanceof MainActivity ? DensityUtils.getStatusBarHeight(getActivity()) : 0, 0, 0);
            mToolbar.setVisibility(View.VISIBLE);
            View customView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
            mTvTitle = (TextView) customView.findViewById(R.id.tv_title);
            mTvTitle.setCompoundDrawables(null, null, null, null);
            mToolbar.addView(customView);
            mToolbar.setTitle("");
            if (getActivity()  instanceof MainActivity) {
                // The menu, which includes the alert item, is inflated only inside MainActivity.
                // updateMenu checks the same condition before it looks up menu_alert.
                mToolbar.inflateMenu(R.menu.menu_main_information);
            }
            mToolbar.setOnMenuItemClickListener(mOnMenuItemClickListener);
            mToolbar.setOnClickListener(mMildClickListener);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
            // Outside MainActivity the toolbar shows a back arrow that finishes the host activity.
            if (!(getActivity() instanceof MainActivity)) {
                mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getContext(), R.color.sdk_color_black_light, R.drawable.ic_ab_back_mtrl_am_alpha));
                mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
        }
    }

    private void initViews() {

        // mIndexTabPosition stays -1 unless the fragment is in index mode inside MainActivity and
        // that activity has a main fragment.
        if (mIndex && getActivity() instanceof MainActivity) {
            StandardMainFragment fragment = ((MainActivity)getActivity()).getMainFragment();
            if (null != fragment) {
                mIndexTabPosition = fragment.getFragmentIndex(this);
            }
        }
        forumFilterView = (ForumFilterView) findViewById(R.id.forum_filter_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mRvContent = (RecyclerView) findViewById(R.id.rv_shots);
        mTabLayout = (ZLTextTabLayout) findViewById(R.id.tablayout);
        mRvTag = (RecyclerView) findViewById(R.id.rv_info_flow_tag);
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvTag.setLayoutManager(layoutManager);

        mProgress = new UiProgress(getContext(), this);
        // The progress view is attached to root_container and wraps swipe_refresh_layout, so
        // loading, empty, error and no-network states take its place.
        mProgress.attach((FrameLayout) findViewById(R.id.root_container), findViewById(R.id.swipe_refresh_layout));

        mActionsMenuHelper = new ActionsMenuHelper(this, (FrameLayout)findViewById(R.id.flt_root), mForumEntryId);

        // Falls back to the discovery menu string when no display name was given.
        if (Utils.isNullString(mDisplayName)) {
            mDisplayName = getString(R.string.menu_discovery);
        }
        // mTvTitle exists only when mIndex is true, which is the same condition initToolbar uses
        // to create it.
        if (mIndex) {
            mTvTitle.setText(mDisplayName);
        } else {
            setTitle(mDisplayName);
        }

        updateMenu();
    }

    /**
     * The community and address listeners added here are removed in onDestroyView.
     */
    private void initListeners() {

        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        forumFilterView.setLayoutScopeFilterClickListener(mMildClickListener);
        forumFilterView.setLayoutCategoryFilterClickListener(mMildClickListener);
        forumFilterView.setLayoutTagFilterClickListener(mMildClickListener);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);

    }

    private void initData() {

        // The scope comes from the cached filters before any network call. generateApiKey on the
        // next line depends on it, so the cached posts shown match the current scope.
        mCurrentItem = ForumUtils.getDefaultScope(TopicQueryFilterCache.get(getActivity(), SceneHelper.getToken()));
        List<Post> posts = PostCache.queryAll(getContext(), generateApiKey());
        // Cached posts let the list show at once with success state; an empty cache shows the
        // loading view until the network answers.
        if (posts.size() > 0) {
            mProgress.loadingSuccess();
        } else {
            mProgress.loading();
        }
        mAdapter = new PostRvAdapter(getActivity(), mPostHandler, posts);
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerViewNoBugLinearLayoutManager.VERTICAL);
        mRvContent.setLayoutManager(mLayoutManager);
        mRvContent.setAdapter(mAdapter);
        mRvContent.setHasFixedSize(true);

        EventBus.getDefault().register(this);

        /**
         * 根据模块 id 获取当前社区所拥有的权限列表
         */
        requestTopicQueryOrAdmin();


        // Four categories with their ids: 0 for all posts, then topics, activities and votes.
        informationTypes.add(new InformationType(0L,getString(R.string.menu_all_post)));
        informationTypes.add(new InformationType(1001L,getString(R.string.menu_new_topic)));
        informationTypes.add(new InformationType(1010L,getString(R.string.menu_new_activity)));
        informationTypes.add(new InformationType(1011L,getString(R.string.menu_new_vote)));


        mCurrentInformationType = informationTypes.get(0);

        List<TabItem> tabs = new ArrayList<>();
        // The tab id and position both equal the list index, so onTabSelected can map a position
        // straight back into informationTypes.
        for (int i = 0; i < informationTypes.size(); i++) {
            InformationType informationType = informationTypes.get(i);
            TabItem tab = new TabItem();
            tab.setId(i);
            tab.setPosition(i);
            tab.setName(informationType.getTitle());
            tabs.add(tab);
        }

        mTabLayout.setTabItems(tabs);
        mTabLayout.setOnTabSelectedListener(new OnTabSelectedListener() {

            @Override
            public void onDoubleTap(int position) {

            }

            @Override
            public void onTabSelected(int position) {
                // Selecting a tab clears the list, resets the tag to empty and reloads with the
                // new category, then fetches hot tags for that category. "All posts" maps to an
                // empty service type in getTagType.
                InformationType informationType = informationTypes.get(position);
                forumFilterView.setCategoryName(informationType.getTitle());
                mAdapter.setPosts(null);
                onRefreshTag("",informationType);
                listHotTag(getTagType(informationType.getTitle()));
            }

            @Override
            public void onTabReselected(int position) {

            }

            @Override
            public void onTabUnselected(int position) {

            }
        });
    }

    /**
     * Both responses must be stored before anything loads, so the second one to arrive starts the
     * load whatever the order. Neither field is ever cleared, so after a later re-request each
     * single response triggers this at once, using the other's stored value.
     */
    private void initTopicQuery(){
        if (mForumGetTopicQueryFiltersRestResponse == null || mListUserRelatedProjectByMenuIdRestResponse == null) {
            return;
        }
        mCurrentItem = ForumUtils.getDefaultScope(mForumGetTopicQueryFiltersRestResponse.getResponse());

        initAdminView();

        refresh(mCurrentItem, false);
    }

    //是否管理员，加载不同布局
    private void initAdminView() {
        // Non-admin users get category tabs and use the current community as mProjectDTO. Admins
        // get the filter bar with scope, category and tag dialogs, and the chip row is hidden.
        if (!isAdmin) {
            mTabLayout.setVisibility(View.VISIBLE);
            forumFilterView.setVisibility(View.GONE);
            Long communityId = CommunityHelper.getCommunityId();
            //使用当前小区
            mProjectDTO = new ProjectDTO();
            mProjectDTO.setProjectId(communityId);

        } else {
            mTabLayout.setVisibility(View.GONE);
            mRvTag.setVisibility(View.GONE);
            forumFilterView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 加载新数据前需重新加载第一页
     */
    public void loadFirstPageAndScrollToTop() {
        // Scrolling first and clearing the anchor makes the response replace the adapter contents
        // instead of appending.
        mRvContent.scrollToPosition(0);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    /**
     * 根据模块 id 获取当前社区所拥有的权限列表
     */
    private void requestTopicQueryOrAdmin() {
        // Both requests are sent together; the gate in initTopicQuery makes their completion order
        // irrelevant.
        listUserRelatedCategoryProjectByModuleId();
        getTopicQueryFilters();
    }

    /**
     * 根据模块 id 获取当前社区所拥有的权限列表
     */
    public void listUserRelatedCategoryProjectByModuleId() {
        ListUserRelatedProjectByModuleCommand cmd = new ListUserRelatedProjectByModuleCommand();
        cmd.setOwnerType("EhOrganizations");
        cmd.setOwnerId(WorkbenchHelper.getOrgId());
        cmd.setOrganizationId(WorkbenchHelper.getOrgId());
        // The app id is sent only when nonzero; the organization id fills both owner and
        // organization fields.
        if (mAppId != 0) {
            cmd.setAppId(mAppId);
        }
        cmd.setUserId(UserInfoCache.getUid());
        cmd.setModuleId(mModuleId);

        ListUserRelatedCategoryProjectByModuleIdRequest request = new ListUserRelatedCategoryProjectByModuleIdRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(LIST_USER_RELATED_CATEGORY_PROJECT_BY_MODULE_ID_REQUEST_ID);
        RestRequestManager.addRequest(request.call(), this);
    }


    private void getTopicQueryFilters() {
        GetTopicQueryFilterCommand cmd = new GetTopicQueryFilterCommand();
        // The filter type "discovery" selects the forum's filter set; the response becomes
        // mCurrentItem through ForumUtils.getDefaultScope.
        cmd.setSceneToken(ForumUtils.getSceneToken());
        //论坛
        cmd.setFilterType("discovery");
        GetTopicQueryFiltersRequest request = new GetTopicQueryFiltersRequest(getContext(), cmd);
        request.setId(REST_GET_TOPIC_QUERY_FILTERS);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    /**
     * 获取热词列表
     */
    private void listHotTag(String serviceType) {
        ListHotTagCommand cmd = new ListHotTagCommand();
        // Asks for at most 10 hot tags for this service type, filtered by mForumEntryId as
        // category.
        cmd.setPageSize(10);
        cmd.setServiceType(serviceType);
        cmd.setModuleType(ForumModuleType.FORUM.getCode());
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        cmd.setCategoryId(mForumEntryId);
        ListHotTagRequest request = new ListHotTagRequest(getContext(), cmd);
        request.setId(LIST_HOT_TAG_REQUEST_ID);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    /**
     * Loads one page using the current scope, category, tag and anchor. A null anchor requests the
     * first page; otherwise the next page is requested.
     */
    private void loadData() {
        if (mCurrentItem == null) {
            emptyCheck();
            mSmartRefreshLayout.finishRefresh();
            return;
        }
        // The earlier list request is cancelled so a late response cannot overwrite the results of
        // a newer filter or page.
        if (null != gsonRequest) {
            RestRequestManager.cancelRequest(gsonRequest);
        }
        // Clears the "no more data" footer so load more works again after a previous end of list.
        SmartRefreshUtils.resetNoMoreData(mSmartRefreshLayout);
        ListFilterTopicsRequest listFilterTopicsRequest = getListFilterTopicsRequest();
        if (listFilterTopicsRequest != null) {
            gsonRequest = listFilterTopicsRequest.call();
        }
        RestRequestManager.addRequest(gsonRequest, this);
    }

    @Override
    public void onContentDirty(Uri uri) {
        // A change to CONTENT_NGROUP re-sends both initial requests on the UI thread, and only
        // while the fragment is added.
        if (uri == CacheProvider.CacheUri.CONTENT_NGROUP) {
            // 数据库有增删改查操作
            if (isAdded()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestTopicQueryOrAdmin();
                    }
                });
            }
        } else if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
            // A message snapshot change only refreshes the alert menu, throttled through
            // MSG_NEW_HINT.
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        }
    }

    /**
     * Restarts paging from the first page; ignored when the fragment is no longer added.
     */
    private void resetPost() {
        if (!isAdded()) {
            return;
        }
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    /**
     * Returns true for every response id.
     */
    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        ELog.e(TAG, "onRestComplete");
        int id = request.getId();
        switch (id) {
            case REST_GET_TOPIC_QUERY_FILTERS:
                // Store the response, then try the gate; nothing loads until the project response
                // is also stored.
                mForumGetTopicQueryFiltersRestResponse = (ForumGetTopicQueryFiltersRestResponse) response;
                initTopicQuery();
                break;
            case InfoFlowFragment.LIST_USER_RELATED_CATEGORY_PROJECT_BY_MODULE_ID_REQUEST_ID:
                mListUserRelatedProjectByMenuIdRestResponse = (ListUserRelatedCategoryProjectByModuleId2RestResponse) response;
                //获取活动权限的社区列表
                if (mListUserRelatedProjectByMenuIdRestResponse != null && mListUserRelatedProjectByMenuIdRestResponse.getResponse() != null) {
                    mProjectDTOs = mListUserRelatedProjectByMenuIdRestResponse.getResponse().getDtos();
                    // Dropping the scope dialog makes the next open rebuild it from the new
                    // project list. If the response is null, mProjectDTOs keeps the previous list.
                    mSocpeDialog = null;
                }
                // Admin status is recomputed on each response: it is true only when some project
                // id equals the current community id. For example, projects [7, 12] with community
                // 12 give admin.
                isAdmin = false;
                if (CollectionUtils.isNotEmpty(mProjectDTOs) && mProjectDTOs.size() > 0) {
                    //包含当前小区
                    Long currentCommunityId = CommunityHelper.getCommunityId();
                    for (int i = 0; i < mProjectDTOs.size(); i++) {
                        ProjectDTO proj = mProjectDTOs.get(i);
                        if (currentCommunityId != null && proj.getProjectId() != null && proj.getProjectId().longValue() == currentCommunityId.longValue()) {
                            isAdmin = true;
                            break;
                        }
                    }
                    if (isAdmin) {
                        //当前社区，不需要切换
                        mProjectDTO = mProjectDTOs.get(0);
                        forumFilterView.updateScopeFilter(mProjectDTO);
                    }
                }
                initTopicQuery();
                break;
            case LIST_HOT_TAG_REQUEST_ID:
                mTotTags = ((ListHotTagRestResponse) response).getResponse();
                // The chip row shows only for non-admin users with at least one tag. The adapter
                // is created once and afterwards only gets a new tag list.
                if (!isAdmin && CollectionUtils.isNotEmpty(mTotTags)) {
                    mRvTag.setVisibility(View.VISIBLE);
                    if (null == mInformationAdapter) {
                        mInformationAdapter = new InformationAdapter(getContext(), mTotTags);
                        mRvTag.setAdapter(mInformationAdapter);
                        mInformationAdapter.setOnItemClickListener(this);
                    }else{
                        mInformationAdapter.setHotTags(mTotTags);
                    }
                }else{
                    mRvTag.setVisibility(View.GONE);
                }
                break;
            case 13:
                // This id belongs to the topic list request, which is why the request is cast to
                // ListFilterTopicsRequest to read its paging results.
                mSmartRefreshLayout.finishRefresh();

                ListFilterTopicsRequest requestResult = (ListFilterTopicsRequest) request;
                mHasNext = requestResult.isHasNext();

                if (!requestResult.isEmpty()) {
                    // The anchor is checked before it is replaced: a null anchor means the first
                    // page and replaces the posts, otherwise they are appended. An empty first
                    // page clears the list.
                    if (mPageAnchor == null) {
                        mAdapter.setPosts(requestResult.getPosts());
                    } else {
                        mAdapter.addPosts(requestResult.getPosts());
                    }
                } else {
                    if (mPageAnchor == null) {
                        mAdapter.setPosts(new ArrayList<Post>());
                    }
                }

                // Stores the next anchor for onLoadMore. For example, the first page returns
                // anchor X, and the next load more sends X and appends.
                mPageAnchor = requestResult.getNextAnchor();

                // With more pages the load-more spinner just stops; otherwise the footer shows no
                // more data, and an empty result with no next anchor switches to the empty layout.
                if (mHasNext) {
                    mSmartRefreshLayout.finishLoadMore();
                } else {
                    mSmartRefreshLayout.finishLoadMoreWithNoMoreData();

                    //如果没有下一页并且没有任何数据
                    if (mPageAnchor == null) {
                        if (requestResult.isEmpty()) {
                            //显示mProgress的空布局
                            mProgress.loadingSuccessButEmpty(getString(R.string.not_yet_moment));
                        }
                    }
                }

                // emptyCheck settles the progress view from the adapter count, unless the request
                // is still running.
                emptyCheck();
                break;
        }
        return true;
    }

    /**
     * Only the list request is handled. Both animations stop, and the error view appears only for
     * the first page so posts already shown stay visible. Returns false.
     */
    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        ELog.e(TAG, "onRestError");
        int id = request.getId();
        if (id == 13) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
            if (mPageAnchor == null) {
                mProgress.error();
            }
        }
        return false;
    }

    /**
     * Tracks the list request's state in isRequestRunning. On QUIT it shows the no-network view
     * when the list is empty; for the project request, QUIT does the same.
     */
    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        ELog.e(TAG, "###### onRestStateChanged, state = " + state);
        if (request.getId() == 13) {
            switch (state) {
                case RUNNING:
                    isRequestRunning = true;
                    break;
                case QUIT:
                    if (mAdapter.getItemCount() == 0) {
                        mProgress.networkNo();

                    } else {
                        mSmartRefreshLayout.finishLoadMore();
                    }

                    hideProgress();
                    isRequestRunning = false;

                    break;
                case DONE:
                    hideProgress();
                    isRequestRunning = false;
                    break;
                default:
                    isRequestRunning = false;
                    break;
            }
        } else if (request.getId() == LIST_USER_RELATED_CATEGORY_PROJECT_BY_MODULE_ID_REQUEST_ID) {
            switch (state) {
                case QUIT:
                    if (mAdapter.getItemCount() == 0) {
                        mProgress.networkNo();
                    }
                    hideProgress();
                    isRequestRunning = false;
                    break;

            }
        }
    }

    /**
     * Shows the empty layout or the success state from the adapter count. It does nothing while
     * finishing or while a list request is running.
     */
    private void emptyCheck() {
        if (isFinishing() || isRequestRunning) {
            return;
        }
        if (mAdapter != null) {
            if (mAdapter.getItemCount() == 0) {
                mProgress.loadingSuccessButEmpty(getString(R.string.not_yet_moment));
            } else {
                mProgress.loadingSuccess();
            }
        }
    }

    /**
     * Replaces the scope and restarts from the first page. A null filter or a finishing host is
     * ignored, and the progress dialog shows only when asked.
     */
    private void refresh(TopicFilterDTO filter, boolean showProgress) {
        if (filter == null) {
            return;
        }

        if (isFinishing()) {
            return;
        }

        if (showProgress) {
            showProgress();
        }

        mCurrentItem = filter;
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    /**
     * The action provider is cast without a check, which relies on menu_alert having been
     * inflated; that happens only when mIndex is set inside MainActivity, the same condition as
     * here.
     */
    private void updateMenu() {
        if (null == mToolbar) {
            return;
        }
        if (mIndex && getActivity()  instanceof MainActivity) {
            ((MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert))).update();
        }
    }

    /**
     * Ignored until a project list has arrived. Item ids are the index plus one and onClick
     * subtracts one; for example, the third project has id 3 and maps to index 2. Picking one sets
     * mProjectDTO and reloads the current scope with the progress dialog.
     */
    private void onClickSocpeFilter() {

        if(CollectionUtils.isEmpty(mProjectDTOs)){
            return;
        }

        if (mSocpeDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            for (int i = 0; i < mProjectDTOs.size(); i++) {

                ProjectDTO dto = mProjectDTOs.get(i);
                BottomDialogItem item = new BottomDialogItem(i + 1, dto.getProjectName());

                item.setSelect(i == 0);
                items.add(item);
            }

            mSocpeDialog = new BottomUiDialog(getContext(), items);
            mSocpeDialog.setMessage(R.string.switch_community);
            mSocpeDialog.setOnBottomDialogClickListener(new BottomUiDialog.OnBottomDialogClickListener() {

                @Override
                public void onClick(BottomDialogItem item) {
                    int id = item.getId() - 1;
                    mProjectDTO = mProjectDTOs.get(id);
                    forumFilterView.setScopeName(mProjectDTO.getProjectName());
                    refresh(mCurrentItem, true);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        mSocpeDialog.show();
    }


    /**
     * Each item takes its icon from ActionsMenuHelper.categoryResourceId at the same index.
     * Picking a category resets the tag to "all tags" and drops the tag dialog so it is rebuilt
     * from the new hot tags. The tag control is hidden when the category has no service type.
     */
    private void onClickCategoryFilter() {

        if(CollectionUtils.isEmpty(informationTypes)){
            return;
        }

        if (mCategoryDialog == null) {
            ArrayList<BottomDialogItem> items = new ArrayList<>();
            for (int i = 0; i < informationTypes.size(); i++) {
                InformationType informationType = informationTypes.get(i);
                BottomDialogItem item = new BottomDialogItem(i + 1, informationType.getTitle());

                item.setImgResourceId(ActionsMenuHelper.categoryResourceId[i]);

                item.setSelect(i == 0);
                items.add(item);
            }

            mCategoryDialog = new BottomUiDialog(getContext(), items);
            mCategoryDialog.setMessage(R.string.post_category);
            mCategoryDialog.setOnBottomDialogClickListener(new BottomUiDialog.OnBottomDialogClickListener() {

                @Override
                public void onClick(BottomDialogItem item) {
                    int id = item.getId() - 1;
                    InformationType informationType = informationTypes.get(id);
                    forumFilterView.setCategoryName(informationType.getTitle());

                    /**1-刷新顶部数据；2-刷新热词**/

                    forumFilterView.setTagName(getString(R.string.all_tags));
                    mBottomTagDialog = null;
                    onRefreshTag("",informationType);
                    String serviceType = getTagType(informationType.getTitle());
                    listHotTag(serviceType);
                    forumFilterView.getTvTag().setVisibility(Utils.isNullString(serviceType) ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onCancel() {

                }
            });
        }

        mCategoryDialog.show();
    }

    /**
     * Ignored until hot tags have arrived. The dialog begins with an "all tags" entry; picking it
     * sends an empty tag, and any pick keeps the current category.
     */
    private void onClickTagFilter() {

        if(CollectionUtils.isEmpty(mTotTags)){
            return;
        }

        if (mBottomTagDialog == null) {
            List<TagDTO> items = new ArrayList<>();
            TagDTO dto = new TagDTO();
            dto.setName(getString(R.string.all_tags));
            items.add(dto);
            items.addAll(mTotTags);

            mBottomTagDialog = new BottomTagDialog(getContext(), items, forumFilterView.getWidth());
            mBottomTagDialog.setMessage(getString(R.string.all_tags));
            mBottomTagDialog.setOnBottomDialogClickListener(new BottomTagDialog.OnBottomDialogClickListener() {

                @Override
                public void onClick(TagDTO dto) {
                    String tag = dto.getName();
                    if (dto.getName().equals(getString(R.string.all_tags))) {
                        tag = "";
                    }
                    forumFilterView.setTagName(dto.getName());
                    onRefreshTag(tag,null);
                }
            });
        }

        mBottomTagDialog.show();
    }

    /**
     * Ignored when there is no current address. mCurrentItem is cleared so no load can run with
     * the old scope until the filters response returns; then both requests are sent again and the
     * loading view is shown.
     */
    @Override
    public void onAddressChanged() {
        if (AddressHelper.getCurrent() == null) {
            return;
        }
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 切换 location 后重新请求数据
                    mCurrentItem = null;
                    requestTopicQueryOrAdmin();
                    mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                    mProgress.loading();
                }
            });
        }
    }

    /**
     * Same steps as onAddressChanged, but without the null check on the address.
     */
    @Override
    public void onCommunityChanged() {
        if (isAdded() && getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 切换 community 后重新请求数据
                    mCurrentItem = null;
                    requestTopicQueryOrAdmin();
                    mMainHandler.sendEmptyMessage(MSG_REFRESH_ADDRESS_HINT);
                    mProgress.loading();
                }
            });
        }
    }


    /**
     * 跟进当前分类获取当前分类的类型：活动、话题、投票
     *
     * @param title
     * @return
     */
    private String getTagType(String title) {

        // Maps a category title to a hot tag service type by comparing it with the localized menu
        // strings. "All posts", null or any other title gives an empty string.
        if(Utils.isNullString(title)) return "";

        String tagType = "";
        if (title.equals(getString(R.string.menu_new_topic))) {
            tagType = HotTagServiceType.TOPIC.getCode();
        } else if (title.equals(getString(R.string.menu_new_activity))) {
            tagType = HotTagServiceType.ACTIVITY.getCode();
        }else if (title.equals(getString(R.string.menu_new_vote))) {
            tagType = HotTagServiceType.POLL.getCode();
        }
        return tagType;
    }

    /**
     * A chip click loads posts with that tag and keeps the category; positions outside mTotTags
     * are ignored.
     */
    @Override
    public void onItemClick(View view, int position) {

        TagDTO tagDTO = null;
        if(CollectionUtils.isNotEmpty(mTotTags) && position >= 0 && position < mTotTags.size()) {
            tagDTO = mTotTags.get(position);
        }
        if(null != tagDTO){
            onRefreshTag(tagDTO.getName(),null);
        }
    }

    /**
     * 切换标签或分类后重新加载数据
     */
    private void onRefreshTag(String tag,InformationType informationType){
        // The tag is always replaced, while a null informationType keeps the current category;
        // then paging restarts at the first page.
        mTag = tag;
        if (null != informationType) {
            this.mCurrentInformationType = informationType;
        }
        mProgress.loading();
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    /**
     * Returns the cache key of the request that the current state would build; without a scope the
     * key is empty.
     */
    private String generateApiKey() {
        if (mCurrentItem == null) {
            return "";
        }
        String apiKey = "";
        ListFilterTopicsRequest listFilterTopicsRequest = getListFilterTopicsRequest();
        if (listFilterTopicsRequest != null) {
            apiKey = listFilterTopicsRequest.getApiKey();
        }
        return apiKey;
    }

    /**
     * Uses the project chosen in mProjectDTO, or the current community when none is set. The
     * current mPageAnchor is passed, so a null anchor builds a first-page request.
     */
    private ListFilterTopicsRequest getListFilterTopicsRequest(){
        if(mCurrentItem == null){
            return null;
        }
        Long communityId;
        if (mProjectDTO == null) {
            communityId = CommunityHelper.getCommunityId();
        } else {
            communityId = mProjectDTO.getProjectId();
        }
        return ForumUtils.createRequest(getActivity(), mCurrentItem.getActionUrl(), communityId, mCurrentInformationType, mForumEntryId,mTag, mPageAnchor, this);
    }

    /**
     * The empty, error and network-blocked retry actions all re-send both initial requests, so
     * scope and admin state are rebuilt, not just the current page.
     */
    @Override
    public void todoAfterEmpty() {
        requestTopicQueryOrAdmin();
    }

    @Override
    public void todoAfterError() {
        requestTopicQueryOrAdmin();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        requestTopicQueryOrAdmin();
    }

    //上拉加载
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Continues from the stored anchor without resetting it, so the response is appended.
        loadData();
    }

    /**
     * A pull-down refresh always restarts from the first page and scrolls to the top.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadFirstPageAndScrollToTop();
    }
}
