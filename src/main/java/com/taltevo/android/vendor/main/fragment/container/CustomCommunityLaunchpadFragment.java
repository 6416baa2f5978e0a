/*
 * Shows a community home screen: a toolbar titled with the current community, a launchpad layout
 * placed in the header of a post list, and an optional forum post feed under it. onViewCreated
 * reads the arguments, builds two request handlers and wires the views. Once the adapter exposes a
 * header view, a launchpad helper is created and its view is added to that header. The launchpad
 * layout callbacks decide whether the feed is turned on, and refreshPostDatas then either clears
 * the list or reloads cached posts, requests topic filters and pages through topics with
 * mPageAnchor. Community changes, pull-to-refresh, taps on the current tab and error retries all
 * lead into the same update-and-refresh path.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.cache.PostCache;
import com.taltevo.android.cache.TopicQueryFilterCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.forum.Post;
import com.taltevo.android.forum.PostHandler;
import com.taltevo.android.forum.adapter.PostRvAdapter;
import com.taltevo.android.forum.utils.ActionsMenuHelper;
import com.taltevo.android.forum.utils.ForumUtils;
import com.taltevo.android.forum.view.RecyclerViewNoBugLinearLayoutManager;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.forum.ListFilterTopicsRequest;
import com.taltevo.android.router.Router;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.android.vendor.modual.card.SmartCardActivity;
import com.taltevo.android.vendor.modual.card.SmartCardUtils;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.OPPushWidgetStyle;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.ui.forum.ForumGetTopicQueryFiltersRestResponse;
import com.taltevo.rest.ui.forum.TopicFilterDTO;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

/**
 * Listens for community changes, toolbar menu clicks and taps on its own tab in the main fragment;
 * each of these can start a reload of the launchpad and the post feed.
 */
public class CustomCommunityLaunchpadFragment extends BaseLaunchpadFragment implements CommunityHelper.OnCommunityChangedListener, Toolbar.OnMenuItemClickListener
        , StandardMainFragment.OnCurrentPageListener {


    private View mLaunchPadLayoutView;
    private ZlSwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Kept after the first onResume so the status bar height is applied to the background view
     * only once.
     */
    private LinearLayout.LayoutParams mStatusBarLayoutParams = null;
    private TextView mTvTitle;
    private ImageView mIvECard;
    private View mRecyclerHeaderView;

    private StandardMainFragment mMainFragment;

    private StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;
    private RequestHandler mRequestHandler;
    /**
     * Paging cursor for the post feed: null makes the next request fetch the first page, and after
     * a response it holds the anchor for the following page, or null when there is none.
     */
    private Long mPageAnchor = null;
    /**
     * Blocks a second pull-to-refresh inside the 500 ms window that mOnRefreshListener opens;
     * swipeRefreshComplete sets it back to true.
     */
    private boolean mRefreshEnable = true;

    private boolean mIsIndex = false;
    private Long mLayoutId;
    /**
     * Stays 1 until parseArguments runs; once arguments exist, a missing "launchpadType" key gives
     * 0 through getInt.
     */
    private int mLaunchPadType = 1;

    private ChangeNotifier mChangeNotifier;

    private PostHandler mPostHandler;
    private Toolbar mToolbar;
    private PostRvAdapter mAdapter;

    /**
     * Updated on every scroll event and compared with the adapter size to detect that the last row
     * is on screen.
     */
    private int mLastVisibleItem;
    private RecyclerViewNoBugLinearLayoutManager mLayoutManager;
    /**
     * Used only to re-enable refreshing after the 500 ms delay.
     */
    protected Handler mHandler = new Handler();

    private boolean isFirstIndex;

    private CommunityModel mCurrentCommunity;
    /**
     * Topic filter whose action URL builds the post requests; while it is null, no request is
     * built and the cache key is empty.
     */
    private TopicFilterDTO mCurrentItem;
    private ActionsMenuHelper mActionsMenuHelper;

    private UiProgress mLaunchpadProgress;
    private FrameLayout mLayoutLaunchpadContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_community_launchpad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters: the adapter built in initViews needs mPostHandler from
        // initPostHandler, and initListeners attaches listeners to views that initViews looks up.
        super.onViewCreated(view, savedInstanceState);

        parseArguments();
        prepare();
        initPostHandler();
        initViews();
        initListeners();
    }

    /**
     * Only asks for topic filters; the request that lists posts is sent from the handler's
     * onComplete once a default filter is chosen.
     */
    private void refreshPost() {
        if (mShowForumInfiniteScrollView) {
            this.mPostHandler.getTopicQueryFilters();
        }
    }

    private void initPostHandler() {
        // Handles forum requests for the feed and the post adapter, passing each request to the
        // fragment's executeRequest.
        mPostHandler = new PostHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
            }

            @Override
            public void progressHide() {
                // Sets status 3, which is the status the scroll listener requires before it asks
                // for the next page; an empty list keeps its current status.
                if (mAdapter.getItemCount() != 0) {
                    mAdapter.setLoadingStatus(3);
                }
            }

            @Override
            public void cancel(Request request) {
            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            // The topic-filter request returns the filters, id 13 returns one page of posts, and a
            // like or a cancelled like only redraws the list.
            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                if (request.getId() == REST_GET_TOPIC_QUERY_FILTERS) {
                    List<TopicFilterDTO> items = ((ForumGetTopicQueryFiltersRestResponse) response).getResponse();

                    // If no filter qualifies as the default scope, no post request is made and the
                    // list keeps what it already shows.
                    mCurrentItem = ForumUtils.getDefaultScope(items);
                    if (mCurrentItem != null) {
                        listFilterTopicsRequest();
                    }
                } else if (request.getId() == 13) {
                    ListFilterTopicsRequest req = (ListFilterTopicsRequest) request;
                    List<Post> posts = req.getPosts();

                    // A null anchor means this response is the first page, so it replaces the
                    // list; any later page is appended.
                    if (mPageAnchor == null) {
                        mAdapter.setPosts(posts);
                    } else {
                        mAdapter.addPosts(posts);
                    }

                    // The anchor returned by the server drives the next
                    // getListFilterTopicsRequest; with no anchor left the status becomes 4, which
                    // stops further page loads.
                    mPageAnchor = req.getNextAnchor();
                    mAdapter.setLoadingStatus(mPageAnchor == null ? 4 : 3);
                } else if (request.getId() == REST_LIKE || request.getId() == REST_CANCEL_LIKE) {
                    if (!isFinishing() && mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener l, Intent intent, int requestCode) {

            }
        };
    }

    /**
     * Only onLayoutDataLoaded assigns this field, and it only ever sets it to true.
     */
    boolean mShowForumInfiniteScrollView = false;

    /**
     * Sets loading status 2 before sending, and sends nothing when no filter is selected.
     */
    private void listFilterTopicsRequest() {
        ListFilterTopicsRequest request = getListFilterTopicsRequest();

        if (request != null) {
            mAdapter.setLoadingStatus(2);
            mPostHandler.call(request.call());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        View view = findViewById(R.id.status_bar_bg);
        if (null != view) {
            // On KitKat and later, when the fragment has a view, the background view is sized to
            // the status bar height once and shown; otherwise it is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getView() != null) {
                if (mStatusBarLayoutParams == null) {
                    mStatusBarLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    mStatusBarLayoutParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    view.setLayoutParams(mStatusBarLayoutParams);
                }
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Re-reads the arguments every time the page becomes visible, publishes its launchpad type
        // through ContextHelper and switches the status bar to dark icons.
        if (isVisibleToUser) {
            parseArguments();
            ContextHelper.setCurrentLaunchpadType(mLaunchPadType);
            useStatusBarDarkFont();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        //状态栏使用深色字体
        useStatusBarDarkFont();
    }

    private void useStatusBarDarkFont() {
        // ImmersionBar is only applied while the activity exists and is not finishing.
        if (null != getActivity() && !getActivity().isFinishing()) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
        }
    }

    @Override
    public void onDestroy() {

        // Removes the community listener added in initListeners and stops cache notifications, so
        // no callback reaches this fragment after it is destroyed.
        CommunityHelper.removeOnCommunityChangedListener(this);

        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }

        super.onDestroy();
    }

    private static final int MSG_NEW_HINT = 2;
    /**
     * A Handler built with no arguments uses the looper of the thread that creates the fragment,
     * so updateAlerts runs on that thread.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
                default:
                    break;
            }
        }
    };

    private void updateAlerts() {
        if (null == mToolbar) {
            return;
        }
        // Relies on the menu_alert item using a MessageAlterProvider as its action provider.
        MessageAlterProvider provider = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        provider.update();
    }

    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)
                    || CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
                // Removing any pending message before sending a new one merges a burst of cache
                // changes into a single alert update.
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessage(MSG_NEW_HINT);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 0 is the one the title click passes to CommunitySwitchActivity; the
            // returned community is handed to CommunityHelper as the current one.
            case 0:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    CommunityModel community = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrent(community);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_action_search:
                // Search opens only once the launchpad helper exists, because the layout id and
                // type come from it; the navigation click is logged only on the index page.
                if (this.mLaunchPadLayoutViewHelper != null) {
                    SearchV2Activity.actionActivity(getActivity(), this.mLaunchPadLayoutViewHelper.getLayoutId(), this.mLaunchPadLayoutViewHelper.getType(), CommunityHelper.getCommunityId());
                }
                if (mIsIndex) {
                    StatisticsUtils.logNavigationClick("搜索");
                }
                break;
            case R.id.menu_action_qrcode:
                if (mIsIndex) {
                    StatisticsUtils.logNavigationClick("扫一扫");
                }
                // Scanning requires the AUTH access check; the result of the camera check is
                // returned as the click result.
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    return checkCameraPermission(getContext());
                }
                return false;
        }

        // Search and any other item id are reported as handled.
        return true;
    }

    /**
     * Without camera permission, requests it with code 4 and returns false;
     * onRequestPermissionsResult then opens the scanner. With permission, marks the scan source as
     * INDEX and opens the scanner at once.
     */
    private boolean checkCameraPermission(Context context) {
        boolean hasPermissionForCamera = PermissionUtils.hasPermissionForCamera(context);
        if (!hasPermissionForCamera) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
        return hasPermissionForCamera;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array, as when the request is interrupted, is ignored without showing
        // the dialog.
        if (ArrayUtils.isEmpty(grantResults)) {
            return;
        }

        // Any other request code, or a denied camera request, shows the permission explanation
        // dialog.
        if (requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    @Override
    public void onCommunityChanged() {
        CommunityModel community = CommunityHelper.getCurrent();
        // A null community or null id counts as 0, so ids can be compared; for example, moving
        // from community 5 to one with a null id compares 0 with 5 and triggers a reload.
        long currentCommunityId = community != null && community.getId() != null ? community.getId() : 0;

        // Reloads only when a previous community was recorded and its id differs; the first call,
        // with no community recorded yet, just sets the title.
        if (mCurrentCommunity != null && currentCommunityId != (mCurrentCommunity.getId() != null ? mCurrentCommunity.getId() : 0)) {
            if (mLaunchpadProgress.getProgress() != 2) {
                mLaunchpadProgress.loadingSuccess();
            }

            if (mLaunchPadLayoutViewHelper != null) {
                mLaunchPadLayoutViewHelper.update();
            }
            refreshPostDatas();
        }

        // updateTitle also records the new community, so the next change is compared against it.
        updateTitle();
    }

    private void parseArguments() {

        // Runs from onViewCreated and every time the page becomes visible; with arguments present,
        // missing "layoutId" or "launchpadType" keys read as 0.
        if (getArguments() != null) {
            mIsIndex = getArguments().getBoolean("key_index", false);
            isFirstIndex = getArguments().getBoolean("first_index", false);
            mActionBarTitle = getArguments().getString("displayName");
            mLayoutId = getArguments().getLong("layoutId");
            mLaunchPadType = getArguments().getInt("launchpadType");
        }
    }

    private void prepare() {
        // Builds the handler only once; it is shared by every launchpad helper created later.
        if (null != mRequestHandler) {
            return;
        }
        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void progressShow() {
                showProgress(7);
            }

            @Override
            public void progressHide() {
                hideProgress();
            }

            @Override
            public void cancel(Request request) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {


			}

            @Override
            public void requestForResult(OnRequestForResultListener l, Intent intent, int requestCode) {

            }
        };
    }

    private void initViews() {
        // Registers with the main fragment only when hosted in MainActivity, so onCurrentPageClick
        // is called when this page's tab is tapped again.
        if (null != getActivity() && getActivity() instanceof MainActivity) {
            mMainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (null != mMainFragment) {
                mMainFragment.registOnCurrentPageListener(this, this);
            }
        }

        mSwipeRefreshLayout = (ZlSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setEnabled(true);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.inflateMenu(R.menu.menu_main);
        mTvTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        // Leaves 116 dp of the screen width for the toolbar items; on a 1080 px wide screen at
        // density 3 the title gets 1080 - 348 = 732 px.
        mTvTitle.setMaxWidth(DensityUtils.displayWidth(TaltevoApp.getContext()) - DensityUtils.dp2px(TaltevoApp.getContext(), 116));
        updateTitle();

        //// 初始化列表，关联 adapter
        // 初始化 recyclerView
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mLayoutManager = new RecyclerViewNoBugLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // Tells the swipe layout which child to check before it starts a pull.
        mSwipeRefreshLayout.setScrollableChild(mRecyclerView);

        // 初始化数据
        mCurrentItem = ForumUtils.getDefaultScope(TopicQueryFilterCache.get(TaltevoApp.getContext(), SceneHelper.getToken()));
        List<Post> datas = PostCache.queryAll(TaltevoApp.getContext(), generateApiKey());

        // The adapter shares mPostHandler, so likes and other post actions come back through its
        // onComplete.
        mAdapter = new PostRvAdapter(getActivity(), mPostHandler, true, datas);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(onScrollListener);

        mLayoutLaunchpadContainer = (FrameLayout) findViewById(R.id.layout_launchpad_container);
        mLaunchpadProgress = new UiProgress(getContext(), mLaunchpadProgressCallback);
        mLaunchpadProgress.setThemeColor(android.R.color.white);
        mLaunchpadProgress.setLayoutInflater(getLayoutInflater());
        // The progress view is attached to the launchpad container together with the list, so
        // loading, empty and error states are shown there.
        mLaunchpadProgress.attach(mLayoutLaunchpadContainer, mRecyclerView);

        mIvECard = (ImageView) findViewById(R.id.iv_ecard);
        // The e-card button is shown only when logged in, when the smart card icon is enabled, and
        // when this fragment is the first page of the main fragment.
        if (LogonHelper.isLoggedIn() && SmartCardUtils.isMainIconEnable() && null != mMainFragment && mMainFragment.getFragmentIndex(this) == 0) {
            mIvECard.setVisibility(View.VISIBLE);
            if (NamespaceHelper.isDaDongWu()) {
                mIvECard.setBackgroundResource(R.drawable.selector_card_homepage_btn_dark);
            }
        } else {
            mIvECard.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the action menu helper once and reuses it on later refreshes.
     */
    private void initPostActionMenu() {
        if (mActionsMenuHelper == null) {
            mActionsMenuHelper = new ActionsMenuHelper(this, (ViewGroup) findViewById(R.id.coordinator_layout), 0L);
        }
    }


    /**
     * Creates a new helper each time, bound to the shared request handler and to this fragment's
     * layout and data listeners; isBind is true for the first helper and false for a replacement
     * built in onLayoutChanged.
     */
    private StandardLaunchPadLayoutViewHelper createLaunchPadLayoutViewHelper(boolean isBind) {
        StandardLaunchPadLayoutViewHelper helper = new StandardLaunchPadLayoutViewHelper();
        helper.setLayoutInflater(getLayoutInflater());
        helper.init(getActivity(), null, mLaunchPadType, mLayoutId, mRequestHandler, mOnLaunchpadLayoutListener);
        helper.setOnDataListener(mOnDataListener);
        helper.update(isBind);
        return helper;
    }

    private void updateTitle() {
        // Stores the current community, which onCommunityChanged compares against on the next
        // change.
        mCurrentCommunity = CommunityHelper.getCurrent();
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitle.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mTvTitle.setLayoutParams(layoutParams);
        if (null != mTvTitle && null != mCurrentCommunity) {
            mTvTitle.setText(mCurrentCommunity.getName());
        }
    }

    private void initListeners() {
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mTvTitle.setOnClickListener(mMildClickListener);
        mIvECard.setOnClickListener(mMildClickListener);
        mToolbar.setOnMenuItemClickListener(this);
        CommunityHelper.addOnCommunityChangedListener(this);
        // Waits until the adapter exposes its header view, then removes itself so the launchpad
        // helper is created and added only once; before Jelly Bean the older removal method is
        // used.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRecyclerHeaderView = mAdapter.getHeadView();
                        if (null != mRecyclerHeaderView) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                            mLaunchPadLayoutViewHelper = createLaunchPadLayoutViewHelper(true);
                            addLaunchPadLayoutView();
                        }
                    }
                });

        // Message notifications are watched only when the alert menu item is visible; any earlier
        // notifier is unregistered first, so just one stays registered.
        if (null != mToolbar.getMenu()) {
            MenuItem item = mToolbar.getMenu().findItem(R.id.menu_alert);
            if (null != item && item.isVisible()) {
                if (null != mChangeNotifier) {
                    mChangeNotifier.unregister();
                }
                mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{
                        CacheProvider.CacheUri.CONVERSATION_MESSAGE,
                        CacheProvider.CacheUri.MESSAGE_SNAPSHOT}, mContentListener);
                mChangeNotifier.register();
            }
        }
    }

    private void addLaunchPadLayoutView() {
        // The view is kept so it can be removed from the header when a replacement helper takes
        // over.
        mLaunchPadLayoutView = mLaunchPadLayoutViewHelper.getLaunchPadLayoutView();
        mAdapter.addHeaderChildView(mLaunchPadLayoutView);
    }


    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Without a network, shows a toast, leaves refreshing enabled and stops the spinner at
            // once.
            if (!NetHelper.isNetworkConnected(getActivity())) {
                ToastManager.show(getActivity(), R.string.network_disconnect);
                mRefreshEnable = true;
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }

            // The first pull runs the reload and blocks further ones for 500 ms; a pull inside
            // that window only stops the spinner and sets the flag back to true, so the pull after
            // it goes through again.
            if (mRefreshEnable) {
                mRefreshEnable = false;
                if (mLaunchpadProgress.getProgress() != 2) {
                    mLaunchpadProgress.loading();
                }
                //延迟500毫秒
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mRefreshEnable = true;
                    }
                }, 500);

                // Both the launchpad layout and the post feed are reloaded.
                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
                refreshPostDatas();
            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                mRefreshEnable = true;
            }
        }
    };

    private MildClickListener mMildClickListener = new MildClickListener() {

        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_toolbar_title) {
                if (AccessController.verify(getContext(), Access.AUTH)) {
                    // Request code 0 ties this to onActivityResult, which applies the chosen
                    // community.
                    CommunitySwitchActivity.actionActivityForResult(CustomCommunityLaunchpadFragment.this, 0);
                    StatisticsUtils.logNavigationClick("地址认证");
                }
            } else if (v.getId() == R.id.iv_ecard) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    // The e-card opens the configured router URL when one is set, otherwise the
                    // default smart card screen.
                    String routerUrl = CardPreferences.getRouterUrl();
                    if (Utils.isNullString(routerUrl)) {
                        SmartCardActivity.actionActivity(getActivity());
                    } else {
                        Router.open(getContext(), routerUrl);
                    }
                }
            }
        }
    };


    /**
     * Called from each launchpad outcome so the spinner stops and pull-to-refresh works again.
     */
    private void swipeRefreshComplete() {
        mRefreshEnable = true;
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    private StandardLaunchPadLayoutController.OnLayoutListener mOnLaunchpadLayoutListener = new StandardLaunchPadLayoutController.OnLayoutListener() {

        @Override
        public void onLayoutStart() {

        }

        @Override
        public void onLayoutDataLoaded(StandardLaunchPadLayoutController controller) {
            List<ItemGroupDTO> itemGroupDTOs = controller.getItemGroupDTOs();
            // An empty item group list leaves the feed state unchanged.
            if (CollectionUtils.isEmpty(itemGroupDTOs)) {
                return;
            }

            // The old flag is saved so the feed is refreshed only when the scan turns it on; since
            // the flag is only ever set to true, this refresh happens at most once.
            boolean openForumScrollView = mShowForumInfiniteScrollView;
            for (ItemGroupDTO itemGroupDTO : itemGroupDTOs) {
                if (itemGroupDTO != null && itemGroupDTO.getWidget() != null
                        && itemGroupDTO.getWidget().equals(Widget.OPPUSH.getCode())
                        && itemGroupDTO.getStyle() != null
                        && itemGroupDTO.getStyle().equals(OPPushWidgetStyle.FORUM_INFINITE_SCROLL_VIEW.getCode())) {
                    // 看起来便利了多次但是也只是执行一次而已
                    mShowForumInfiniteScrollView = true;
                }
            }
            //帖子流开关状态变化时刷新帖子列表
            if (openForumScrollView != mShowForumInfiniteScrollView) {
                refreshPostDatas();
            }
        }

        @Override
        public void onLayoutChanged() {
            // Detaches the data listener from the current helper, so only the new helper's
            // finished load triggers the swap in onDataLoadFinished.
            if (null != mLaunchPadLayoutViewHelper) {
                mLaunchPadLayoutViewHelper.setOnDataListener(null);
            }

            if (null != getActivity() && !getActivity().isFinishing()) {
                // The replacement is built unbound and inserted invisibly at header position 0,
                // above the old view, until its data has loaded.
                final StandardLaunchPadLayoutViewHelper helper = createLaunchPadLayoutViewHelper(false);
                helper.getLaunchPadLayoutView().setVisibility(View.INVISIBLE);
                mAdapter.addHeaderChildView(0, helper.getLaunchPadLayoutView());
            }
        }

        @Override
        public void onLayoutFinished(StandardLaunchPadLayoutController controller) {
            swipeRefreshComplete();

            // The progress view shows the empty state when the controller reports no content, and
            // success otherwise.
            if (controller.isEmpty()) {
                mLaunchpadProgress.loadingSuccessButEmpty();
            } else {
                mLaunchpadProgress.loadingSuccess();
            }
        }

        @Override
        public void onLayoutEmpty() {
            swipeRefreshComplete();
        }

        @Override
        public void onLayoutFailed(int errorCode, String msg) {

            // Nothing is touched once the fragment is detached or finishing.
            if (isFinishing() || !isAdded()) {
                return;
            }

            swipeRefreshComplete();
            // Error code 904000 always shows the error page, with the server message when one is
            // given; for other codes the error page appears only when the launchpad has no item
            // groups to show.
            if (errorCode == 904000) {
                if (Utils.isNullString(msg)) {
                    mLaunchpadProgress.error();
                } else {
                    mLaunchpadProgress.error(msg);
                }
            } else {
                //Launchpad 没有数据时才显示错误页
                if (mLaunchPadLayoutViewHelper == null || CollectionUtils.isEmpty(mLaunchPadLayoutViewHelper.getItemGroupDTOs())) {
                    mLaunchpadProgress.error();
                }
            }
        }
    };

    private StandardLaunchPadLayoutViewHelper.OnDataListener mOnDataListener = new StandardLaunchPadLayoutViewHelper.OnDataListener() {

        @Override
        public void onDataLoadFinished(final StandardLaunchPadLayoutViewHelper helper) {
            swipeRefreshComplete();

            if (null != getActivity() && !getActivity().isFinishing() && mLaunchPadLayoutViewHelper != helper) {
                Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                // 500 ms matches the refresh window used in mOnRefreshListener.
                fadeOut.setDuration(500);
                fadeOut.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        helper.getLaunchPadLayoutView().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (null != mLaunchPadLayoutViewHelper) {
                            mLaunchPadLayoutViewHelper.destroy();
                        }
                        mLaunchPadLayoutViewHelper = helper;
                        mAdapter.removeHeaderChildView(mLaunchPadLayoutView);
                        mLaunchPadLayoutView = helper.getLaunchPadLayoutView();
                    }
                });
                helper.getLaunchPadLayoutView().startAnimation(fadeOut);
            }
        }
    };


    private RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling stops on the last row with status 3; with 20 items
            // and the last visible position at 19, 19 + 1 == 20 matches.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && mLastVisibleItem + 1 == mAdapter.getItemCount()
                    && mAdapter.getLoadingStatus() == 3) {
                // Without an anchor there is no next page, so the status is set to 4 instead of
                // sending a request.
                if (mPageAnchor != null) {
                    listFilterTopicsRequest();
                } else {
                    mAdapter.setLoadingStatus(4);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        }
    };

    @Override
    public void onCurrentPageClick() {
        if (mRecyclerView.canScrollVertically(-1)) {
            if (null != mAdapter && mAdapter.getItemCount() > 0) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        } else if (null != mOnRefreshListener) {
            mSwipeRefreshLayout.setRefreshing(true);
            mOnRefreshListener.onRefresh();
        }
    }

    private void refreshPostDatas() {
        // With the feed off, the post list is cleared and the action menu removed.
        if (!mShowForumInfiniteScrollView) {
            mAdapter.clearData();
            if (mActionsMenuHelper != null) {
                mActionsMenuHelper.removeFromView();
            }
            return;
        }

        // Resetting the anchor first makes both the cache key and the next request refer to the
        // first page.
        mPageAnchor = null;
        mCurrentItem = ForumUtils.getDefaultScope(TopicQueryFilterCache.get(TaltevoApp.getContext(), SceneHelper.getToken()));
        List<Post> datas = PostCache.queryAll(TaltevoApp.getContext(), generateApiKey());
        mAdapter.setPosts(datas);
        refreshPost();
        initPostActionMenu();
        // The action menu helper is created on first use and then asked to request the forum
        // service types.
        mActionsMenuHelper.listForumServiceTypesReq();
    }

    private String generateApiKey() {
        // The cache key is the api key of the request for the current filter and anchor, or empty
        // when there is no filter or no request.
        if (mCurrentItem == null) {
            return "";
        }

        String apiKey;
        ListFilterTopicsRequest request = getListFilterTopicsRequest();
        if (request != null) {
            apiKey = request.getApiKey();
        } else {
            apiKey = "";
        }
        return apiKey;
    }

    /**
     * Builds the request from the filter's action URL, the current community id and the current
     * anchor, routed through mPostHandler.
     */
    private ListFilterTopicsRequest getListFilterTopicsRequest() {
        if (mCurrentItem == null) {
            return null;
        }
        return ForumUtils.createRequest(getActivity(), mCurrentItem.getActionUrl(), CommunityHelper.getCommunityId(), null, 0L, null, mPageAnchor, mPostHandler);
    }
    
    /**
     * Retrying after an error or a blocked network runs the pull-to-refresh logic, including its
     * network check and 500 ms guard; the empty state does nothing.
     */
    private UiProgress.Callback mLaunchpadProgressCallback = new UiProgress.Callback() {
        @Override
        public void todoAfterError() {
            if (null != mOnRefreshListener) {
                mOnRefreshListener.onRefresh();
            }
        }

        @Override
        public void todoAfterNetworkBlocked() {
            if (null != mOnRefreshListener) {
                mOnRefreshListener.onRefresh();
            }
        }

        @Override
        public void todoAfterEmpty() {

        }
    };
}
