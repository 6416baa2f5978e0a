/*
 * Shows a community launchpad screen: a collapsing app bar with a pinned and a scrollable toolbar
 * over a scroll view that a StandardLaunchPadLayoutViewHelper fills with content. onViewCreated
 * runs parseArguments, prepare, initData, initViews and initListener in that order. prepare must
 * come before initViews because the helper is given mRequestHandler, and initData must come before
 * initViews because the title is read from mCurrentCommunity. When the layout changes, a second
 * helper loads into a hidden scroll view; once its data arrives, the old view fades out and the
 * two are swapped. The mRefreshEnable flag is shared by the refresh gesture, the page-tab click,
 * config events and app bar offset changes.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.CommunityCache;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to layout loading, toolbar menu clicks, app bar offsets, community switches, helper data
 * completion, swipe refresh, current-tab clicks and community cache changes, and routes each of
 * them to the shared helper and refresh state.
 */
@Deprecated
public class CommunityLaunchpadFragment extends BaseFragment
        implements StandardLaunchPadLayoutController.OnLayoutListener, Toolbar.OnMenuItemClickListener,
        AppBarLayout.OnOffsetChangedListener, CommunityHelper.OnCommunityChangedListener,
        StandardLaunchPadLayoutViewHelper.OnDataListener, SwipeRefreshLayout.OnRefreshListener,
        StandardMainFragment.OnCurrentPageListener, ChangeNotifier.ContentListener {

    private ZlSwipeRefreshLayout mSwipeRefreshLayout;
    private RequestHandler mRequestHandler;
    private ChangeNotifier mObserver;

    private AppBarLayout mAppBarLayout;
    private CoordinatorLayout mCoordinatorLayout;
    private ObservableNestedScrollView mObservableScrollView;

    private Toolbar mPinToolbar;
    private Toolbar mScrollalbeToolbar;
    private TextView mTvTitle;

    private StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;

    private CommunityModel mCurrentCommunity;

    /**
     * A value of 0 means no layout id was passed, so the helper is built from mLayoutName instead.
     */
    private Long mLayoutId = 0L;
    private String mLayoutName;

    /**
     * Cached after the first onResume so the status bar spacer's height is only set once.
     */
    private LinearLayout.LayoutParams mStatusBarLayoutParams = null;

    /**
     * Starts at 0, which onOffsetChanged treats as "not yet measured".
     */
    private float mToolbarOriginYPosition = 0;
    /**
     * Starts at -1, which onOffsetChanged treats as "not yet measured".
     */
    private float mToolbarFinalYPosition = -1;

    /**
     * Gate for starting a reload. It is closed for 500 ms after each reload starts, and it is also
     * set by config events and checked when enabling swipe refresh on app bar offset changes.
     */
    private boolean mRefreshEnable = true;

    /**
     * Created with the no-argument constructor, so it posts to the Looper of the thread that
     * builds the fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * Tells the host's main fragment to change the e-card alpha while scrolling (true on start,
     * false on stop). It casts the activity to MainActivity, so the host must be that class.
     */
    private ObservableNestedScrollView.OnScrollListener mOnScrollListener =
            new ObservableNestedScrollView.OnScrollListener() {
                @Override
                public void onStartScroll() {
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        if (((MainActivity) getActivity()).getMainFragment() != null) {
                            ((MainActivity) getActivity()).getMainFragment().updateECardAlpha(true);
                        }
                    }
                }

                @Override
                public void onStopScroll() {
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        if (((MainActivity) getActivity()).getMainFragment() != null) {
                            ((MainActivity) getActivity()).getMainFragment().updateECardAlpha(false);
                        }
                    }
                }
            };

    //创建 社区/公司
    public static CommunityLaunchpadFragment newInstance(Long layoutId) {
        // A null layoutId leaves the key out, so parseArguments falls back to 0 and the helper is
        // initialized by name. No "layoutName" is put in, so that name reads as "".
        CommunityLaunchpadFragment fragment = new CommunityLaunchpadFragment();
        Bundle bundle = new Bundle();
        if (layoutId != null) {
            bundle.putLong("layoutId", layoutId);
        }

        fragment.setArguments(bundle);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        // Applies the event only when both the event's id and the helper's layout id are non-null
        // and equal. For example, event id 12 with helper id 12 applies, while 12 against 15, or
        // any null, is ignored.
        if (null == event) {
            return;
        }
        Long layoutId = mLaunchPadLayoutViewHelper.getLayoutId();
        if (null != event.layoutId && null != layoutId) {
            if (event.layoutId.longValue() != layoutId.longValue()) {
                return;
            }
        } else {
            return;
        }

        // The refresh gate is only updated when the swipe layout exists, so the gate and the
        // widget stay consistent.
        if (null != mSwipeRefreshLayout) {
            mSwipeRefreshLayout.setEnabled(event.refreshEnable);
            mRefreshEnable = event.refreshEnable;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to the container.
        View mView = inflater.inflate(R.layout.fragment_community_launchpad, container, false);

        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parseArguments();
        prepare();
        initData();
        initViews();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is looked up before the version check because both branches change its
        // visibility.
        View v = findViewById(R.id.status_bar_bg);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && null != getView()) {
            // On KITKAT and later, the spacer is sized to the status bar height the first time,
            // then just made visible.
            if (mStatusBarLayoutParams == null) {
                mStatusBarLayoutParams = (LinearLayout.LayoutParams) v.getLayoutParams();
                mStatusBarLayoutParams.height = DensityUtils.getStatusBarHeight(getActivity());
                v.setLayoutParams(mStatusBarLayoutParams);
            }
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Records launchpad type 1 whenever this page becomes visible to the user.
        if (isVisibleToUser) {
            ContextHelper.setCurrentLaunchpadType(1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // Request code 0 matches the one used by the title click when it opens
            // CommunitySwitchActivity; a successful result carries the chosen community under
            // "community".
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    CommunityModel communityModel = (CommunityModel) intent.getSerializableExtra("community");
                    CommunityHelper.setCurrent(communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;

        }
    }

    @Override
    public void onDestroy() {
        // mObserver is only assigned in initListener, so this relies on onViewCreated having run.
        mObserver.unregister();
        EventBus.getDefault().unregister(this);
        CommunityHelper.removeOnCommunityChangedListener(this);
        super.onDestroy();
    }

    private void parseArguments() {
        Bundle arguments = getArguments();
        if (null != arguments) {
            // Missing keys fall back to 0 and "", which send createLaunchPadLayoutViewHelper down
            // the by-name branch.
            mLayoutId = arguments.getLong("layoutId", 0L);
            mLayoutName = arguments.getString("layoutName", "");
        }
    }

    private void initData() {
        mCurrentCommunity = CommunityHelper.getCurrent();
    }

    private void initViews() {
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mPinToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The pinned toolbar starts fully transparent; onOffsetChanged raises its alpha as the app
        // bar collapses.
        mPinToolbar.getBackground().setAlpha(0);

        mScrollalbeToolbar = (Toolbar) findViewById(R.id.toolbar_scrollable);
        mScrollalbeToolbar.inflateMenu(R.menu.menu_main_standard_launchpad);

        mObservableScrollView = (ObservableNestedScrollView) findViewById(R.id.observablescrollview);

        mSwipeRefreshLayout = (ZlSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The swipe layout checks this child's scroll position to decide whether a pull starts a
        // refresh; it is rebound in onDataLoadFinished when the container is swapped.
        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setEnabled(true);

        mLaunchPadLayoutViewHelper = createLaunchPadLayoutViewHelper();

        mTvTitle = (TextView) findViewById(R.id.tv_toolbar_title_scrollable);
        // Caps the title at the display width minus 116 dp. For example, a 1080 px screen at
        // density 3 gives 1080 − 348 = 732 px.
        mTvTitle.setMaxWidth(DensityUtils.displayWidth(getContext()) - DensityUtils.dp2px(getContext(), 116));
        if (mCurrentCommunity != null) {
            mTvTitle.setText(mCurrentCommunity.getName());
        }
    }

    //创建启动面板
    //mObservableScrollView 容器
    //init 第一次启动
    private StandardLaunchPadLayoutViewHelper createLaunchPadLayoutViewHelper() {
        //新建 启动面板
        StandardLaunchPadLayoutViewHelper launchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
        launchPadLayoutViewHelper.setLayoutInflater(getLayoutInflater());
        // A null or 0 layout id initializes by layout name, otherwise by id. Both branches use
        // type 1 and place content into mObservableScrollView.
        if (null == mLayoutId || mLayoutId == 0) {
            launchPadLayoutViewHelper.init(getActivity(), mObservableScrollView, 1, mLayoutName, mRequestHandler, this);
        } else {
            launchPadLayoutViewHelper.init(getActivity(), mObservableScrollView, 1, mLayoutId, mRequestHandler, this);
        }
        launchPadLayoutViewHelper.setOnDataListener(this);
        // Starts the first load; its outcome comes back through onDataLoadFinished, onLayoutFailed
        // or onLayoutEmpty.
        launchPadLayoutViewHelper.update();

        return launchPadLayoutViewHelper;
    }

    private void initListener() {
        if (null != getActivity()) {
            // Registers with the main fragment so that a tap on the already-selected tab calls
            // onCurrentPageClick.
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (null != mainFragment) {
                mainFragment.registOnCurrentPageListener(this, this);
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mScrollalbeToolbar.setOnMenuItemClickListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mTvTitle.setOnClickListener(mMildClickListener);
        mObservableScrollView.setOnScrollListener(mOnScrollListener);
        CommunityHelper.addOnCommunityChangedListener(this);
        // Unregisters any earlier notifier before creating a new one, so a second onViewCreated
        // does not leave two registered.
        if (null != mObserver) {
            mObserver.unregister();
        }
        mObserver = new ChangeNotifier(getContext(), CacheProvider.CacheUri.COMMUNITY, this).register();
        // EventBus throws if a subscriber registers twice, so registration is skipped when it is
        // already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void prepare() {
        // Built once. Its requests go through executeRequest, progress uses showProgress(7) and
        // hideProgress, and onError returns false.
        if (null != mRequestHandler) {
            return;
        }
        mRequestHandler = new RequestHandler(getActivity()) {

            @Override
            public void call(Request request) {
                executeRequest(request);
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {

            }

            @Override
            public void cancel(Request request) {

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
            public boolean onError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }
        };
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Search opens with the helper's layout id and type plus the current community id. The QR
        // item requires AUTH access and returns whatever the camera check returns.
        if (item.getItemId() == R.id.menu_action_search) {
            if (mLaunchPadLayoutViewHelper != null) {
                SearchV2Activity.actionActivity(getActivity(), mLaunchPadLayoutViewHelper.getLayoutId(),
                        mLaunchPadLayoutViewHelper.getType(), CommunityHelper.getCommunityId());
            }
            StatisticsUtils.logNavigationClick("搜索");
        } else if (item.getItemId() == R.id.menu_action_qrcode) {
            StatisticsUtils.logNavigationClick("扫一扫");
            if (AccessController.verify(getContext(), Access.AUTH)) {
                return checkCameraPermission(getContext());
            }
            return false;
        }
        return true;
    }

    private boolean checkCameraPermission(Context context) {
        // Without the camera permission, it asks with request code 4 and returns false;
        // onRequestPermissionsResult then launches the scanner if the permission is granted.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
            return false;
        } else {
            // The scan source is set to INDEX before the capture screen opens.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 4 with a granted first result opens the scanner. Any other combination
        // shows the permission dialog with the given request code.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else {
            PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The first calls record the scrollable toolbar's resting Y and the pinned toolbar's Y. It
        // returns early while either one still holds its unmeasured value, so a resting Y of 0
        // counts as unmeasured.
        if (mToolbarOriginYPosition == 0) {
            mToolbarOriginYPosition = mScrollalbeToolbar.getY();
        }
        if (mToolbarFinalYPosition == -1) {
            mToolbarFinalYPosition = mPinToolbar.getY();
        }
        if (mToolbarOriginYPosition == 0 || mToolbarFinalYPosition == -1) {
            return;
        }
        // Pull-to-refresh works only while the gate is open and the app bar is fully expanded,
        // meaning the scrollable toolbar is back at its resting Y.
        mSwipeRefreshLayout.setEnabled(mRefreshEnable && mScrollalbeToolbar.getY() == mToolbarOriginYPosition);
        // The fraction of the way between the pinned Y and the resting Y. For example, resting
        // 200, pinned 50 and current 125 give 75 / 150 = 0.5, so alpha is (1 − 0.5) × 255 ≈ 127;
        // fully expanded gives alpha 0 and fully collapsed gives 255.
        float percent = ((mScrollalbeToolbar.getY() - mToolbarFinalYPosition) * 1.0f) / (mToolbarOriginYPosition - mToolbarFinalYPosition);
        mPinToolbar.getBackground().setAlpha((int) ((1 - percent) * 255));
    }

    @Override
    public void onCommunityChanged() {
        // The work is posted to mHandler, so it runs later on that handler's thread rather than
        // inside the notifier's call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                CommunityModel current = CommunityHelper.getCurrent();
                // A missing current community or id counts as 0.
                long currentId = 0;
                if (null != current && null != current.getId()) {
                    currentId = current.getId();
                }
                //仅在小区切换时刷新内容
                if (null != mCurrentCommunity && (null == mCurrentCommunity.getId() || currentId != mCurrentCommunity.getId()) && mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
                mCurrentCommunity = CommunityHelper.getCurrent();
                // The title width is reset to WRAP_CONTENT before the new name is set.
                Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) mTvTitle.getLayoutParams();
                layoutParams.width = Toolbar.LayoutParams.WRAP_CONTENT;
                mTvTitle.setLayoutParams(layoutParams);
                mTvTitle.setText(null == mCurrentCommunity ? "" : mCurrentCommunity.getName());
            }
        });
    }

    @Override
    public void onLayoutStart() {

    }

    @Override
    public void onLayoutDataLoaded(StandardLaunchPadLayoutController controller) {

    }

    @Override
    public void onLayoutFinished(StandardLaunchPadLayoutController controller) {

    }

    @Override
    public void onLayoutFailed(int errorType, String errorMsg) {
        //刷新完成
        swipeRefreshComplete();

    }

    @Override
    public void onLayoutEmpty() {
        //刷新完成
        swipeRefreshComplete();

    }

    @Override
    public void onLayoutChanged() {
        // Detaches the current helper's data listener so its later loads no longer reach
        // onDataLoadFinished; only the replacement helper's load triggers the swap.
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.setOnDataListener(null);
        }

        if (null != getActivity() && !getActivity().isFinishing()) {
            // The replacement container gets AppBarLayout.ScrollingViewBehavior so it sits under
            // the app bar, and stays invisible until the fade starts.
            ObservableNestedScrollView scrollView = new ObservableNestedScrollView(getContext());
            CoordinatorLayout.LayoutParams lp = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setBehavior(new AppBarLayout.ScrollingViewBehavior());
            scrollView.setLayoutParams(lp);
            scrollView.setVisibility(View.INVISIBLE);

            StandardLaunchPadLayoutViewHelper launchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
            if (null == mLayoutId || mLayoutId == 0) {
                launchPadLayoutViewHelper.init(getActivity(), scrollView, 1, mLayoutName, mRequestHandler, this);
            } else {
                launchPadLayoutViewHelper.init(getActivity(), scrollView, 1, mLayoutId, mRequestHandler, this);
            }
            launchPadLayoutViewHelper.setOnDataListener(this);
            // Loads the replacement via update(false) rather than the plain update() used
            // elsewhere.
            launchPadLayoutViewHelper.update(false);
            // Inserted at the current scroll view's index, which puts it below the old view in
            // drawing order so the old one can fade out on top of it.
            mCoordinatorLayout.addView(launchPadLayoutViewHelper.getContentContainer(), mCoordinatorLayout.indexOfChild(mObservableScrollView));
        }
    }

    @Override
    public void onDataLoadFinished(final StandardLaunchPadLayoutViewHelper helper) {
        //刷新完成
        swipeRefreshComplete();

        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        // The current helper reporting means a plain reload with nothing to swap; any other helper
        // is the replacement built in onLayoutChanged.
        if (mLaunchPadLayoutViewHelper == helper) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        animation.setDuration(500L);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Refresh is disabled and the new content shown as the 500 ms fade of the old view
                // begins.
                mSwipeRefreshLayout.setEnabled(false);
                helper.getContentContainer().setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the fade, the old helper is destroyed, its view removed, and the new
                // helper and container become current. The swipe layout is rebound to the new
                // container and re-enabled.
                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.destroy();
                }

                mLaunchPadLayoutViewHelper = helper;
                mCoordinatorLayout.removeView(mObservableScrollView);
                mObservableScrollView = helper.getContentContainer();
                mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
                mSwipeRefreshLayout.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mObservableScrollView.startAnimation(animation);
    }

    private void swipeRefreshComplete() {
        // Called on failure, empty layout and data completion. It reopens the gate, enables the
        // swipe layout and hides the spinner.
        mRefreshEnable = true;
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Offline pulls show a toast, hide the spinner and leave the gate open.
        if (!NetHelper.isNetworkConnected(getActivity())) {
            ToastManager.show(getActivity(), R.string.network_disconnect);
            mRefreshEnable = true;
            mSwipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The gate allows one reload per 500 ms. A second pull inside that window only hides the
        // spinner and reopens the gate.
        if (mRefreshEnable) {
            mRefreshEnable = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshEnable = true;
                }

            }, 500);
            if (mLaunchPadLayoutViewHelper != null) {
                mLaunchPadLayoutViewHelper.update();
            }


        } else {
            mRefreshEnable = true;
            mSwipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * Tapping the title requires AUTH access, then opens the community switcher with request code
     * 0, which onActivityResult handles.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            switch (v.getId()) {
                case R.id.tv_toolbar_title_scrollable:
                    StatisticsUtils.logNavigationClick("地址认证");
                    //住址认证
                    if (AccessController.verify(CommunityLaunchpadFragment.this.getContext(), Access.AUTH)) {
                        CommunitySwitchActivity.actionActivityForResult(CommunityLaunchpadFragment.this, 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCurrentPageClick() {
        // When the content is already at the top, this reloads behind the same 500 ms gate and
        // shows the spinner; otherwise it only scrolls back to the top.
        if (mLaunchPadLayoutViewHelper.getContentContainer().getScrollY() == 0) {
            if (mRefreshEnable) {
                mRefreshEnable = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshEnable = true;
                    }

                }, 500);
                mSwipeRefreshLayout.setRefreshing(true);
                mLaunchPadLayoutViewHelper.update();
            }
        } else {
            mLaunchPadLayoutViewHelper.smoothScrollToTop();
        }

    }

    @Override
    public void onContentDirty(Uri uri) {
        // Skips the refresh when there is no current community id to look up in the cache.
        if (mCurrentCommunity == null || mCurrentCommunity.getId() == null) {
            return;
        }
        // Re-reads the current community from the cache by id; when found, it replaces the local
        // copy, publishes it as current and updates the title.
        CommunityModel communityModel = CommunityCache.getCommunityModelById(getContext(), mCurrentCommunity.getId());
        if (communityModel != null) {
            mCurrentCommunity = communityModel;
            CommunityHelper.setCurrent(mCurrentCommunity);
            mTvTitle.setText(mCurrentCommunity.getName());
        }
    }
}
