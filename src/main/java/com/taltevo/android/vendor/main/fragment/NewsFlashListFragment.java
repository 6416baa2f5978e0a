/*
 * Shows a paged news list for one category in the current scene, where the rows come from a
 * CursorLoader over the news cache and NewsHandler drives the network requests. The loader keeps
 * only rows whose api key and tag match this fragment's request, and a ChangeNotifier restarts it
 * when the news cache URI changes. Paging is anchor based: loadFirstPageAndScrollToTop clears
 * mPageAnchor, each completed list request stores the next anchor, and a touch scroll to the
 * bottom loads the next page. The LoadingFooter state also acts as a lock, because loadData runs
 * only while it is Idle. In index mode the fragment adds a toolbar with an address title, a scan
 * action and a message alert item, and it follows address, community and session changes.
 */
package com.taltevo.android.vendor.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.NewsCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.scene.SceneHelper;
import com.taltevo.android.sdk.widget.LoadingFooter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.tools.StaticUtils;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.ListViewUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.newsfeed.News;
import com.taltevo.android.vendor.modual.newsfeed.NewsHandler;
import com.taltevo.android.vendor.modual.newsfeed.NewsInDetailActivity;
import com.taltevo.android.vendor.modual.newsfeed.rest.ListNewsBySceneRequest;
import com.taltevo.android.vendor.modual.newsflash.NewsFlashAdapter;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.launchpad.Widget;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.taltevo.rest.ui.news.ListNewsBySceneCommand;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯快讯
 */
public class NewsFlashListFragment extends BaseFragment implements ChangeNotifier.ContentListener, SwipeRefreshLayout.OnRefreshListener,
        LoaderManager.LoaderCallbacks<Cursor>, AbsListView.OnScrollListener
        , StandardMainFragment.OnCurrentPageListener, StandardMainFragment.OnCurrentPageSelectedListener
        , CommunityHelper.OnCommunityChangedListener, AddressHelper.OnAddressChangedListener, Toolbar.OnMenuItemClickListener {

    private static final String TAG = NewsFlashListFragment.class.getSimpleName();

    /**
     * Zero delay still posts through the message queue, so together with removeMessages a burst of
     * session changes is merged into one alert update on a later loop turn.
     */
    private static final int DELAY_MSG = 0;
    private static final int MSG_NEW_HINT = 2;

    /**
     * Argument keys written by newInstance and read back in parseArguments.
     */
    private static final String KEY_INDEX = "key_index";
    private static final String KEY_PARAM = "param";

    /**
     * Null asks for the first page. After each list response it holds that response's next anchor.
     * onError also reads it to choose between a footer error and a full-screen network error.
     */
    private Long mPageAnchor = null;

    /**
     * Mirrors the last response's hasNext flag. Further loads are actually stopped by the footer's
     * TheEnd state.
     */
    private boolean mHasNext = true;
    /**
     * Set to true when a touch scroll starts and to false only when the list goes idle, so a fling
     * after a drag still counts. Programmatic scrolls to the top never set it, so they cannot
     * trigger paging.
     */
    private boolean mIsUserOperation = false;

    private ListView mListView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private NewsFlashAdapter mAdapter;
    private NewsHandler mNewsHandler;
    private LoadingFooter mLoadingFooter;

    /**
     * The same tag is passed to listNews and used in the loader's selection, which ties the cached
     * rows to this list.
     */
    private String mCacheTag = Widget.NEWS_FLASH.getCode();

    private ChangeNotifier mObserver;

    /**
     * One-shot listener stored by NewsHandler.requestForResult and consumed by the next
     * onActivityResult.
     */
    private RequestHandler.OnRequestForResultListener mRequestForResultListener;

    /**
     * Category sent with every list request. It stays 0 unless the param JSON supplies one.
     */
    private long mCategoryId ;
    private UiProgress mProgress;

    /**
     * True when the fragment is the main page. Only then are mToolbar, mTitleView and mTvTitle
     * created; otherwise they stay null.
     */
    private boolean mIndex = false;
    private FrameLayout mTopLayout;
    private View mTitleView;
    private TextView mTvTitle;

    private Toolbar mToolbar;

    /**
     * Created with the fragment, and used to post title updates from the address and community
     * listener callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Delivered on the main thread. Refreshes the address title unless the activity is gone or
     * finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            updateAddress();
        }
    }

    /**
     * The param string is JSON read into NewsFlashActionData, for example {"categoryId":12}, which
     * sets mCategoryId to 12.
     */
    public static NewsFlashListFragment newInstance(boolean index, String param) {

        NewsFlashListFragment fragment = new NewsFlashListFragment();

        Bundle args = new Bundle();
        args.putBoolean(KEY_INDEX, index);
        args.putString(KEY_PARAM, param);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Arguments are parsed here, before any view exists, so mIndex and mCategoryId are already set
     * when initViews and initData run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initViews finds the list and refresh views, initData creates the
        // adapter and footer that later callbacks dereference, and initListeners then registers
        // the observers.
        View view = inflater.inflate(R.layout.activity_news_list, container, false);
        initViews(view);
        initData();
        initListeners();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Records launchpad type 2 each time this page becomes visible to the user.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    /**
     * A pending NewsHandler listener takes priority. It is cleared before dispatch, so the
     * callback can start another request for result. Request code 0 with RESULT_OK clears the
     * workbench and address selections, then applies the "community" extra.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mRequestForResultListener != null) {
            // 转向RequestHandler处理
            RequestHandler.OnRequestForResultListener listener = mRequestForResultListener;
            mRequestForResultListener = null;
            listener.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 0:
                if (Activity.RESULT_OK == resultCode) {
                    WorkbenchHelper.setCurrent((AddressModel) null);
                    AddressHelper.setCurrent((AddressModel) null);
                    CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Undoes the registrations made in initData and initListeners: the content observer, the
     * adapter observer, and the community and address listeners.
     */
    @Override
    public void onDestroy() {
        if(mObserver != null) {
            mObserver.unregister();
            mObserver = null;
        }
        if(mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        super.onDestroy();
    }

    /**
     * The api key is computed from a request built with the current scene token, category and
     * anchor. A different scene or category therefore matches different cache rows.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "api_key = '" + apiKey()+"'"
                + " AND tag = '" + mCacheTag + "'";
        return new CursorLoader(getContext(),
                CacheProvider.CacheUri.CONTENT_NEWS_CACHE,
                NewsCache.PROJECTION,
                selection,
                null,
                null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Swaps in the newly loaded cached rows. The adapter check covers callbacks that arrive
        // before initData has created it.
        if(mAdapter != null) {
            mAdapter.changeCursor(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        if(mAdapter != null) {
            mAdapter.changeCursor(null);
        }
    }

    /**
     * The news cache URI is compared by reference and the two message URIs with equals. A news
     * change restarts loader 0 unless finishing. A message change schedules an alert refresh only
     * in index mode, where mToolbar exists.
     */
    @Override
    public void onContentDirty(Uri uri) {
        if(uri == CacheProvider.CacheUri.CONTENT_NEWS_CACHE
                && !isFinishing()) {
            getActivity().getSupportLoaderManager().restartLoader(0, null, this);
        } else if ((CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)
                || CacheProvider.CacheUri.SESSION_STORE.equals(uri))
                && mToolbar != null) {
            mMainHandler.removeMessages(MSG_NEW_HINT);
            mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
        }
    }

    /**
     * Called by the swipe gesture. The footer check skips the reload until initData has created
     * it.
     */
    @Override
    public void onRefresh() {
        if(mLoadingFooter != null) {
            loadFirstPageAndScrollToTop();
        }
    }

    /**
     * The first visible position is stored before the user-operation check, so isPageAlreadyTop
     * stays current during programmatic scrolls. Example: 20 rows plus 1 footer give a total of
     * 21, and first 15 with 6 visible gives 21 ≥ 21, so the next page loads. A total equal to the
     * header and footer count means no data rows are present.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mPreviousVisibleItem = firstVisibleItem;
        if(!mIsUserOperation){
            return;
        }
        if(mLoadingFooter.getState() == LoadingFooter.State.Loading || mLoadingFooter.getState() == LoadingFooter.State.TheEnd)
            return;
        if (mPreviousVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount != 0
                && totalItemCount != mListView.getHeaderViewsCount() + mListView.getFooterViewsCount()
                && mAdapter.getCount() > 0) {
            loadData();
        }
    }

    /**
     * First visible position from the latest onScroll. It starts at 0, which counts as being at
     * the top.
     */
    private int mPreviousVisibleItem;

    /**
     * Only idle and touch-scroll change the flag. A fling keeps whatever value the preceding touch
     * set.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState){
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                mIsUserOperation = false;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                mIsUserOperation = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            default:
                break;
        }
    }

    private boolean isPageAlreadyTop() {
        return mPreviousVisibleItem == 0;
    }

    /**
     * Tapping the current tab at the top shows the refresh spinner and reloads, unless a refresh
     * or footer load is already running. Otherwise it scrolls up smoothly, provided the list has
     * rows.
     */
    @Override
    public void onCurrentPageClick() {
        if(isPageAlreadyTop()){
            if(!mSwipeRefreshLayout.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.Loading){
                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageAndScrollToTop();
            }
        }else if(mAdapter.getCount() > 0){
            ListViewUtils.smoothScrollListViewToTop(mListView);
        }
    }

    /**
     * Same behaviour as a repeat tap, triggered when this page becomes selected.
     */
    @Override
    public void onCurrentPageSelected() {
        if(isPageAlreadyTop()){
            if(!mSwipeRefreshLayout.isRefreshing() && mLoadingFooter.getState() != LoadingFooter.State.Loading){
                mSwipeRefreshLayout.setRefreshing(true);
                loadFirstPageAndScrollToTop();
            }
        }else if(mAdapter.getCount() > 0){
            ListViewUtils.smoothScrollListViewToTop(mListView);
        }
    }

    /**
     * Without authentication the click goes to the base mild-selection handler. Navigation clicks
     * are logged only in index mode. The search item is hidden in initViews, so in practice the
     * scan item is the one reached.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if(!AccessController.verify(getActivity(), Access.AUTH))
            return super.onOptionsItemMildSelected(item);

        if (item.getItemId() == R.id.menu_action_search) {
            SearchV2Activity.actionActivity(getContext());
            if (mIndex) {
                StatisticsUtils.logNavigationClick("搜索");
            }
            return true;
        }

        if (item.getItemId() == R.id.menu_action_qrcode) {
            if (mIndex) {
                StatisticsUtils.logNavigationClick("扫一扫");
            }
            if(AccessController.verify(getContext(), Access.AUTH)) {
                checkCameraPermission(getContext());
            }
            return true;
        }
        return false;

    }

    /**
     * Gson target for the param JSON. Only categoryId is read.
     */
    public class NewsFlashActionData {
        public long categoryId;
    }

    private void parseArguments() {
        Bundle args = getArguments();

        mIndex = getArguments().getBoolean(KEY_INDEX, false);

        String param = args.getString(KEY_PARAM);
        if (!TextUtils.isEmpty(param)) {
            NewsFlashActionData data = GsonHelper.fromJson(param, NewsFlashActionData.class);
            ELog.d("aaa",""+data.categoryId);
            // In non-debuggable builds a null parse result leaves mCategoryId at its default.
            // Debuggable builds assign the value directly.
            if (!StaticUtils.isDebuggable()) {
                if (data != null) {
                    mCategoryId = data.categoryId;
                }
            } else {
                mCategoryId = data.categoryId;
            }
        }
    }

    /**
     * Only index mode builds the toolbar: the title view, the menu with search hidden and a custom
     * scan icon, status-bar top padding on API 19 and above, and the initial alert state.
     */
    private void initViews(View view) {
        mTopLayout = (FrameLayout) view.findViewById(R.id.top_layout);
        if (mIndex) {
            mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
            mTvTitle = mTitleView.findViewById(R.id.tv_title);

            // Runs before mToolbar is assigned. It needs only mTvTitle, and the text is set after
            // a short delay.
            updateAddress();

            mToolbar = (Toolbar) view.findViewById(R.id.tool_bar);
            mToolbar.setVisibility(View.VISIBLE);
            mToolbar.setTitle("");
            mToolbar.addView(mTitleView);

            mToolbar.inflateMenu(R.menu.menu_main);
            mToolbar.getMenu().findItem(R.id.menu_action_search).setVisible(false);

            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_btn_normal);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                int statusBarHeight = DensityUtils.getStatusBarHeight(getActivity());
                view.setPadding(0, statusBarHeight, 0, 0);
            }

            updateAlerts();

        }
        mListView = (ListView) view.findViewById(R.id.list_shots);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The overlay covers the swipe layout inside the top layout. It starts in the loading
        // state until emptyCheck or onError replaces it.
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach(mTopLayout, mSwipeRefreshLayout);
        mProgress.loading();
    }

    private void initListeners() {
        if (mTvTitle != null) {
            mTvTitle.setOnClickListener(mMildClickListener);
        }
        // Only removals appear here: the fragment is dropped from the community and address
        // listener lists.
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);

        if (mToolbar != null) {
            mToolbar.setOnMenuItemClickListener(this);
        }

        // Watches the news cache and the session store. Changes arrive in onContentDirty.
        mObserver = new ChangeNotifier(getContext()
                , new Uri[]{CacheProvider.CacheUri.CONTENT_NEWS_CACHE
                , CacheProvider.CacheUri.SESSION_STORE}
                , this).register();

        // Tab reselect and select callbacks exist only when the host is MainActivity. Otherwise
        // this step is skipped, and an error is logged if the main fragment is null.
        if (getActivity() instanceof MainActivity) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(this, this);
                mainFragment.registerOnCurrentPageSelectedListener(this, this);
            } else {
                ELog.e(TAG, "getActivity.getMainFragment null");
            }
        }
    }

    /**
     * A click on the footer view yields a null item, which is ignored. A row click opens the
     * detail screen by newsToken.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            News item = (News) mListView.getItemAtPosition(position);
            if (item == null) {
                return;
            }
            NewsInDetailActivity.actionActivity(getContext(), item.newsToken);
        }
    };

    /**
     * Each adapter data change re-evaluates whether the overlay shows the list or the empty state.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            emptyCheck();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };

    /**
     * A null current address is ignored. The update is posted so the title changes run through
     * mHandler.
     */
    @Override
    public void onAddressChanged() {
        if (AddressHelper.getCurrent() == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    @Override
    public void onCommunityChanged() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
            }
        });
    }

    /**
     * Without location permission, a dialog is shown whose confirm button requests it with code 1.
     * onRequestPermissionsResult then opens the address switch when the permission is granted.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_title) {
                if (!PermissionUtils.hasPermissionForLocation(getContext())) {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.address_community_request_permission_title)
                            .setMessage(R.string.address_community_request_permission_message)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, (dialog, which)
                                    -> NewsFlashListFragment.this.requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1))
                            .create()
                            .show();
                    return;
                }
                AddressSwitchUtils.actionAddressSwitch(NewsFlashListFragment.this);
            }
        }
    };

    private void initData() {
        // Builds mNewsHandler first, so loadFirstPageAndScrollToTop below can send its request.
        prepare();
        mAdapter = new NewsFlashAdapter(getActivity(), mListView);
        mAdapter.registerDataSetObserver(mDataSetObserver);

        mLoadingFooter = new LoadingFooter(getContext());
        // The footer is added before setAdapter, which older Android releases require for
        // addFooterView.
        mListView.addFooterView(mLoadingFooter.getView());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnScrollListener(this);

        // Loader id 0 is the same id onContentDirty restarts. Cached rows load from the provider
        // while the first network page is requested.
        getActivity().getSupportLoaderManager().initLoader(0, null, this);
        loadFirstPageAndScrollToTop();
    }

    /**
     * Posting via mTvTitle runs the update on the UI thread after 50 ms. It requires mTvTitle,
     * which exists only in index mode.
     */
    public void updateAddress() {
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(AddressSwitchDialog.getAddressTitle(getContext()));
            }
        }, 50);
    }

    /**
     * Builds the NewsHandler that sends requests through executeRequest and reports their
     * progress, results and errors back to this fragment's list, footer and overlay.
     */
    private void prepare(){
        mNewsHandler = new NewsHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                showProgress();
            }

            @Override
            public void progressShow() {
                hideProgress();
            }


            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Only request id 6, the list request, updates paging. Example: hasNext false puts
                // the footer in TheEnd, which stops both onScroll and loadData. An empty result
                // clears the cursor and shows the empty state.
                if(request.getId() == 6) {
                    ListNewsBySceneRequest resquest = (ListNewsBySceneRequest) request;
                    mHasNext = resquest.isHasNext();
                    mPageAnchor = resquest.getNextAnchor();

                    if(!mHasNext) {
                        mLoadingFooter.setState(LoadingFooter.State.TheEnd);
                    } else {
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                    }
                    if(resquest.isEmpty()) {
                        mAdapter.changeCursor(null);
                        emptyCheck();
                    }
                }
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String errorDescription) {
                mSwipeRefreshLayout.setRefreshing(false);
                // A non-null anchor other than -1 means a later page failed, so only the footer
                // shows an error and the rows stay. Otherwise the whole list area shows the
                // network-blocked state.
                if(mPageAnchor != null && mPageAnchor != -1){
                    mLoadingFooter.setState(LoadingFooter.State.Error);
                }else{
                    mProgress.networkblocked();
                }
                return true;
            }

            // RUNNING sets the footer to Loading, which blocks loadData and emptyCheck. QUIT and
            // DONE release it to Idle and stop the refresh spinner.
            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                switch (state) {
                    case RUNNING:
                        mLoadingFooter.setState(LoadingFooter.State.Loading);
                        break;
                    case QUIT:
                    case DONE:
                        mLoadingFooter.setState(LoadingFooter.State.Idle);
                        mSwipeRefreshLayout.setRefreshing(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void requestForResult(RequestHandler.OnRequestForResultListener listener, Intent intent, int requestCode) {
                // Stored so that onActivityResult hands the next result back to the NewsHandler.
                mRequestForResultListener = listener;
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void progressHide() {
            }
        };
    }

    /**
     * The footer is reset to Idle because loadData does nothing from TheEnd or Error. Clearing the
     * anchor makes the request fetch the first page again.
     */
    private void loadFirstPageAndScrollToTop() {
        ListViewUtils.smoothScrollListViewToTop(mListView);
        mLoadingFooter.setState(LoadingFooter.State.Idle);
        mPageAnchor = null;
        mHasNext = true;
        loadData();
    }

    /**
     * The Idle check stops duplicate requests while a page is loading and after the last page.
     */
    private void loadData() {
        if(mLoadingFooter.getState() != LoadingFooter.State.Idle)
            return;
        ListNewsBySceneCommand listNewsBySceneCommand = new ListNewsBySceneCommand();
        listNewsBySceneCommand.setSceneToken(SceneHelper.getToken());
        listNewsBySceneCommand.setCategoryId(mCategoryId);
        listNewsBySceneCommand.setPageAnchor(mPageAnchor);

        mNewsHandler.listNews(listNewsBySceneCommand, mCacheTag);
    }

    /**
     * Builds a throwaway request with the same fields loadData sends, only to read its api key for
     * the cache selection.
     */
    private String apiKey() {
        ListNewsBySceneCommand listNewsBySceneCommand = new ListNewsBySceneCommand();
        listNewsBySceneCommand.setSceneToken(SceneHelper.getToken());
        listNewsBySceneCommand.setCategoryId(mCategoryId);
        listNewsBySceneCommand.setPageAnchor(mPageAnchor);

        ListNewsBySceneRequest request = new ListNewsBySceneRequest(getContext(), listNewsBySceneCommand);
        return request.getApiKey();
    }

    /**
     * Skipped while Loading, so the overlay does not switch to empty in the middle of a request.
     */
    private void emptyCheck() {
        if (!isFinishing()
                && (mLoadingFooter.getState() != LoadingFooter.State.Loading)) {
            if(mAdapter != null && mAdapter.getCount() > 0) {
                mProgress.loadingSuccess();
            } else {
                mProgress.loadingSuccessButEmpty();
            }
        }
    }

    /**
     * Request code 4 is the one onRequestPermissionsResult handles for the camera. The QR source
     * is set to INDEX before the scanner opens.
     */
    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    /**
     * Code 4 opens the scanner and code 1 opens the address switch when the first permission is
     * granted. Any denial, any other code, or empty results from a cancelled request shows the
     * permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0) {
            switch (requestCode) {
                case 4:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                        CaptureActivity.actionActivity(getActivity());
                    } else {
                        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                    }
                    break;
                case 1:
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        AddressSwitchUtils.actionAddressSwitch(this);
                    } else {
                        PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                    }
                    break;
                default:
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                    break;
            }
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    /**
     * 设置新消息提示
     */
    private Handler mMainHandler = new Handler() {
        // Processes the MSG_NEW_HINT messages queued by onContentDirty, running one alert refresh
        // for each delivered message.
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
            }
        }
    };

    /**
     * Asks the menu_alert action provider to refresh. Outside index mode there is no toolbar, so
     * nothing happens.
     */
    private void updateAlerts() {
        if (mToolbar == null) {
            return;
        }
        MessageAlterProvider provider = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        provider.update();
    }
}
