/*
 * Hosts a launchpad page whose content comes from a StandardLaunchPadLayoutViewHelper that each
 * subclass configures. It pairs a scrollable toolbar with a pinned one: the pinned toolbar's
 * background fades in as the app bar collapses, and pull-to-refresh is allowed only when the bar
 * is fully expanded. When the layout changes, a second helper builds a hidden scroll view; once
 * its data loads, the old view fades out and the new helper takes its place. Content changes on
 * the message cache URIs are routed through mHandler to refresh the alert menu item. onViewCreated
 * runs initData, prepare, initViews and initListener in that order, and onDestroy undoes the
 * listener registrations.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.google.android.material.appbar.AppBarLayout;

import org.apache.commons.lang.ArrayUtils;

public abstract class BaseToolbarAnimationLaunchpadFragment extends BaseLaunchpadFragment implements StandardLaunchPadLayoutController.OnLayoutListener, Toolbar.OnMenuItemClickListener, AppBarLayout.OnOffsetChangedListener, CommunityHelper.OnCommunityChangedListener, AddressHelper.OnAddressChangedListener, StandardLaunchPadLayoutViewHelper.OnDataListener, SwipeRefreshLayout.OnRefreshListener, StandardMainFragment.OnCurrentPageListener, ChangeNotifier.ContentListener {
    /**
     * The only message code mHandler acts on; it triggers updateAlerts.
     */
    private static final int MSG_NEW_HINT = 0x2;

    private AppBarLayout mAppBarLayout;
    protected Toolbar mScrollalbeToolbar;
    private Toolbar mPinToolbar;
    private CoordinatorLayout mCoordinatorLayout;

    protected ZlSwipeRefreshLayout mSwipeRefreshLayout;
    private ObservableNestedScrollView mObservableScrollView;
    protected TextView mTvTitle;
    private LinearLayout.LayoutParams mStatusBarLayoutParams = null;
    /**
     * A value of 0 means the scrollable toolbar's resting Y has not been captured yet;
     * onOffsetChanged fills it in lazily.
     */
    private float mToolbarOriginYPosition = 0;
    /**
     * A value of -1 means the pinned toolbar's Y has not been captured yet; it is set on the first
     * offset callback.
     */
    private float mToolbarFinalYPosition = -1;

    /**
     * It is created in initListener, and onDestroy unregisters it without a null check, so
     * initListener must have run first.
     */
    private ChangeNotifier mObserver; // 观察新消息的到达。

    /**
     * Read from the "first_index" argument; this class only stores it.
     */
    protected boolean isFirstIndex;

    protected StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;

    /**
     * onRefresh and onCurrentPageClick clear it, and a Runnable posted on mHandler sets it back
     * 500 ms later. While it is false, onOffsetChanged also keeps swipe refresh disabled.
     */
    protected boolean mRefreshEnable = true; // 防止刷新过于频繁。
    /**
     * Read from the "key_index" argument; it decides whether search and scan clicks are logged to
     * statistics.
     */
    private boolean mIsIndex = false;

    /**
     * prepare creates it at most once per fragment instance, so it survives view recreation.
     */
    protected RequestHandler mRequestHandler;

    protected abstract void initData();
    protected abstract void initTitle();
    protected abstract int getLaunchpadType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_community_launchpad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            mIsIndex = getArguments().getBoolean("key_index", false);
            isFirstIndex = getArguments().getBoolean("first_index", false);
            // mActionBarTitle is an inherited field, filled from the "displayName" argument.
            mActionBarTitle = getArguments().getString("displayName");
        }

        initData();
        prepare();
        // initViews must run before initListener, because initListener registers listeners on the
        // toolbar, app bar, title and scroll view that initViews looks up.
        initViews();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        /* 填充 Android 4.4 以上透明状态栏占位View的高度 */
        View statusBar = findViewById(R.id.status_bar_bg);
        // The placeholder view behind a translucent status bar is sized only on KitKat and later
        // while the fragment has a view; on older versions it is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT &&  null != getView()) {
            // The height is measured and applied only on the first resume, and later resumes just
            // show the view again.
            if (mStatusBarLayoutParams == null) {
                mStatusBarLayoutParams = (LinearLayout.LayoutParams)statusBar.getLayoutParams();
                mStatusBarLayoutParams.height = DensityUtils.getStatusBarHeight(getActivity());
                statusBar.setLayoutParams(mStatusBarLayoutParams);
            }
            statusBar.setVisibility(View.VISIBLE);
        } else {
            statusBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Records this page's launchpad type globally each time the page becomes visible to
            // the user.
            ContextHelper.setCurrentLaunchpadType(getLaunchpadType());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from the observer and the static helpers, which would otherwise keep sending
        // callbacks to this destroyed fragment.
        mObserver.unregister();
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        super.onDestroy();
    }

    protected void initViews() {
        mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mAppBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        mPinToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The pinned toolbar starts with a fully transparent background; onOffsetChanged raises
        // its alpha as the bar collapses.
        mPinToolbar.getBackground().setAlpha(0);

        mScrollalbeToolbar = (Toolbar) findViewById(R.id.toolbar_scrollable);
        // The menu is inflated here so that updateAlerts further down can find the menu_alert
        // item.
        mScrollalbeToolbar.inflateMenu(R.menu.menu_main);

        mObservableScrollView = (ObservableNestedScrollView) findViewById(R.id.observablescrollview);

        mSwipeRefreshLayout = (ZlSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // The refresh layout checks this child to decide whether a pull can start;
        // onDataLoadFinished replaces it after a helper swap.
        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setEnabled(true);

        mLaunchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
        initLaunchPadLayoutViewHelper(mLaunchPadLayoutViewHelper, mObservableScrollView);
        mLaunchPadLayoutViewHelper.setOnDataListener(this);
        // Starts the first load. Its onDataLoadFinished callback only stops the spinner, because
        // this helper is already the current one.
        mLaunchPadLayoutViewHelper.update();

        mTvTitle = (TextView) findViewById(R.id.tv_toolbar_title_scrollable);
        // The title may be at most the display width minus 116 dp. For example, a 1080 px wide
        // display at density 3 gives 1080 − 348 = 732 px.
        mTvTitle.setMaxWidth(DensityUtils.displayWidth(getContext()) - DensityUtils.dp2px(getContext(), 116));

        updateAlerts();

        initTitle();
    }

    /**
     * 初始化监听
     */
    private void initListener() {
        if (null != getActivity()) {
            // The cast requires the host activity to be MainActivity.
            StandardMainFragment standardMainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (null != standardMainFragment) {
                // Registers for onCurrentPageClick, which fires when the page that is already
                // current is tapped again.
                standardMainFragment.registOnCurrentPageListener(this, this);
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mScrollalbeToolbar.setOnMenuItemClickListener(this);
        mAppBarLayout.addOnOffsetChangedListener(this);
        mTvTitle.setOnClickListener(mMildClickListener);
        mObservableScrollView.setOnScrollListener(mOnScrollListener);
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);
        // Any earlier notifier is unregistered before a new one is made, so running initListener
        // again does not leave two registered.
        if (null != mObserver) {
            mObserver.unregister();
        }
        // Three URIs are watched, but onContentDirty acts only on the two message URIs. COMMUNITY
        // changes are received and ignored here.
        mObserver = new ChangeNotifier(getContext(), new Uri[] {CacheProvider.CacheUri.CONVERSATION_MESSAGE, CacheProvider.CacheUri.MESSAGE_SNAPSHOT, CacheProvider.CacheUri.COMMUNITY}, this).register();
    }

    protected abstract void onClickTitle();

    private void prepare() {
        if (null != mRequestHandler) {
            return;
        }
        // Requests are forwarded to executeRequest and progress to showProgress/hideProgress. The
        // completion, cancel and result callbacks do nothing, and onError returns false.
        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request request) {
                executeRequest(request);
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
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int errorCode, String errorMessage) {
                return false;
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestType) {

            }
        };
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that constructs
     * the fragment.
     */
    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEW_HINT) {
                updateAlerts();
            }
        }
    };

    @Override
    public void onContentDirty(Uri uri) {
        if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(uri)
                || CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {
            // Removing any pending message before sending folds a burst of change notifications
            // into a single updateAlerts call.
            mHandler.removeMessages(MSG_NEW_HINT);
            mHandler.sendEmptyMessage(MSG_NEW_HINT);
        }
    }

    private void updateAlerts() {
        // Returns early if initViews has not yet set up the toolbar.
        if (null == mScrollalbeToolbar) {
            return;
        }
        Menu menu = mScrollalbeToolbar.getMenu();
        MenuItem item = menu.findItem(R.id.menu_alert);
        // The cast requires menu_main to declare a MessageAlterProvider as the action provider of
        // menu_alert.
        MessageAlterProvider messageAlterProvider = (MessageAlterProvider) MenuItemCompat.getActionProvider(item);
        messageAlterProvider.update();
    }

    /**
     * 属于 Toolbar.OnMenuItemClickListener 接口的实现方法
     *
     * @return true则消耗此事件，false则不消耗
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Search and any other item return true. The scan item returns the result of the camera
        // check, or false when the user lacks the AUTH access.
        if (item.getItemId() == R.id.menu_action_search) {
            if (mLaunchPadLayoutViewHelper != null)
                SearchV2Activity.actionActivity(getActivity(), mLaunchPadLayoutViewHelper.getLayoutId(), mLaunchPadLayoutViewHelper.getType(), CommunityHelper.getCommunityId());
            if (mIsIndex)
                StatisticsUtils.logNavigationClick("搜索");
        } else if (item.getItemId() == R.id.menu_action_qrcode){
            // 统计扫一扫点击次数
            if (mIsIndex)
                StatisticsUtils.logNavigationClick("扫一扫");
            // Scanning is offered only when AccessController grants Access.AUTH.
            boolean hasCorrectRole = AccessController.verify(getContext(), Access.AUTH);
            if (hasCorrectRole){
                return checkCameraPermission(getContext());
            }
            return false;
        }
        return true;
    }

    private boolean checkCameraPermission(Context context) {
        if(!PermissionUtils.hasPermissionForCamera(context)) {
            // Request code 4 ties this request to the branch in onRequestPermissionsResult that
            // opens the scanner once permission is granted.
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
            return false;
        } else {
            // Marks the scan as started from the index page before opening the capture screen.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty when the permission request is cancelled, and then nothing
        // happens.
        if(ArrayUtils.isEmpty(grantResults)) {
            return;
        } else {
            // Only the first result is checked. A denial, or any other request code, shows the
            // permission explanation dialog.
            if(requestCode == 4 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                CaptureActivity.actionActivity(getActivity());
            } else {
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
            }

        }
    }

    /**
     * 属于AppBarLayout.OnOffsetChangedListener接口的实现方法
     *
     * 注意，offset不能大于0
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Positions are captured on the first callback, once layout has given the toolbars real Y
        // values. If the scrollable toolbar really sits at Y 0, the capture repeats on every call
        // and the method keeps returning early.
        if (mToolbarOriginYPosition == 0) {
            mToolbarOriginYPosition = mScrollalbeToolbar.getY();
        }
        if (mToolbarFinalYPosition == -1) {
            mToolbarFinalYPosition = mPinToolbar.getY();
        }
        if (mToolbarOriginYPosition == 0 || mToolbarFinalYPosition == -1) {
            return;
        }
        // Pull-to-refresh is enabled only when the scrollable toolbar is back at its resting Y,
        // meaning the app bar is fully expanded, and the throttle is not active.
        mSwipeRefreshLayout.setEnabled(mRefreshEnable && mScrollalbeToolbar.getY() == mToolbarOriginYPosition);

        // Take a rest Y of 200, a pinned Y of 50 and a current Y of 125. Then alpha = 75/150 =
        // 0.5, and the background alpha becomes (1 − 0.5)·255 = 127. When fully collapsed (Y =
        // 50), the background is opaque at 255.
        float alpha = (mScrollalbeToolbar.getY() - mToolbarFinalYPosition) * 1.0f / (mToolbarOriginYPosition - mToolbarFinalYPosition);
        mPinToolbar.getBackground().setAlpha((int) ((1 - alpha) * 255));
    }

    /**
     * 实现StandardLaunchPadLayoutController.OnLayoutListener接口的方法
     */
    @Override
    public void onLayoutDataLoaded(StandardLaunchPadLayoutController controller) {
        // Saves the controller's display name into the inherited field so that initTitle can show
        // it.
        mLaunchPadDisplayName = controller.getDisplayName();
        initTitle();
    }
    @Override
    public void onLayoutFailed(int errorCode, String errorMessage) {
        // Both the failure and the empty-layout callbacks only stop the refresh spinner.
        swipeRefreshComplete();
    }

    @Override
    public void onLayoutStart() {}

    @Override
    public void onLayoutFinished(StandardLaunchPadLayoutController controller) {}

    @Override
    public void onLayoutEmpty() {
        swipeRefreshComplete();
    }

    @Override
    public void onLayoutChanged() {
        if (mLaunchPadLayoutViewHelper != null) {
            // Detaches the old helper so that its late loads cannot trigger a swap; only the new
            // helper reports to this fragment.
            mLaunchPadLayoutViewHelper.setOnDataListener(null);
        }
        if (getActivity() == null || getActivity().isFinishing()) {return;}

        final ObservableNestedScrollView nsv = new ObservableNestedScrollView(getContext());
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Uses the same scrolling behavior as the original so that the new view sits under the app
        // bar. It stays invisible until the swap animation starts.
        layoutParams.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        nsv.setLayoutParams(layoutParams);
        nsv.setVisibility(View.INVISIBLE);

        StandardLaunchPadLayoutViewHelper helper = new StandardLaunchPadLayoutViewHelper();
        initLaunchPadLayoutViewHelper(helper, nsv);
        helper.setOnDataListener(this);
        helper.update(false);
        // Inserting at the current scroll view's index puts the new container before it in child
        // order, so it is drawn underneath while the old one fades out.
        mCoordinatorLayout.addView(helper.getContentContainer(), mCoordinatorLayout.indexOfChild(mObservableScrollView));
    }

    protected abstract void initLaunchPadLayoutViewHelper(StandardLaunchPadLayoutViewHelper helper, ObservableNestedScrollView nsv);

    private void swipeRefreshComplete() {
        // Re-enables swipe even while the app bar is collapsed; the next offset change applies the
        // usual rule again.
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDataLoadFinished(final StandardLaunchPadLayoutViewHelper helper) {
        swipeRefreshComplete();
        // Nothing is swapped when the finished helper is already the current one, as after an
        // initial load or a refresh.
        if (getActivity() == null || getActivity().isFinishing() || mLaunchPadLayoutViewHelper == helper) {return;}

        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        // 500 ms overrides the fade_out resource's own duration.
        a.setDuration(500);

        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Refresh stays disabled during the crossfade, and the new content becomes visible
                // under the fading view.
                mSwipeRefreshLayout.setEnabled(false);
                helper.getContentContainer().setVisibility(View.VISIBLE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mLaunchPadLayoutViewHelper != null) {
                    // The old helper is destroyed, and its view is then removed, before the new
                    // helper and container become current. Later refreshes then go to the new
                    // helper.
                    mLaunchPadLayoutViewHelper.destroy();
                }
                mLaunchPadLayoutViewHelper = helper;
                mCoordinatorLayout.removeView(mObservableScrollView);
                mObservableScrollView = helper.getContentContainer();
                mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
                mSwipeRefreshLayout.setEnabled(true);
            }
        });
        mObservableScrollView.startAnimation(a);
    }

    @Override
    public void onRefresh() {
        if (!NetHelper.isNetworkConnected(getActivity())) {
            // Without a network connection the spinner is just stopped and no update is made.
            mSwipeRefreshLayout.setRefreshing(false);
        } else if (mRefreshEnable) {
            // Blocks any further refresh for 500 ms, so a quick second pull only stops the spinner
            // in the else branch.
            mRefreshEnable = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshEnable = true;
                }
            }, 500);
            // 更新数据
            if (null != mLaunchPadLayoutViewHelper) {
                mLaunchPadLayoutViewHelper.update();
            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCurrentPageClick() {
        // Tapping the current page when it is scrolled to the top starts a throttled refresh with
        // the spinner shown. Otherwise the page smoothly scrolls back to the top.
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

    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            // Only the scrollable title is routed here, and it goes to the subclass's
            // onClickTitle.
            switch (v.getId()) {
                case R.id.tv_toolbar_title_scrollable:
                    onClickTitle();
                    break;
            }
        }
    };

    private ObservableNestedScrollView.OnScrollListener mOnScrollListener = new ObservableNestedScrollView.OnScrollListener() {
        @Override
        public void onStartScroll() {
            // Calls the main fragment's updateECardAlpha with true when scrolling starts and with
            // false when it stops, but only while the activity is alive and has a main fragment.
            if (null != getActivity() && !getActivity().isFinishing() && null != ((MainActivity) getActivity()).getMainFragment()) {
                ((MainActivity) getActivity()).getMainFragment().updateECardAlpha(true);
            }
        }

        @Override
        public void onStopScroll() {
            if (null != getActivity() && !getActivity().isFinishing() && null != ((MainActivity) getActivity()).getMainFragment()) {
                ((MainActivity) getActivity()).getMainFragment().updateECardAlpha(false);
            }
        }
    };
}
