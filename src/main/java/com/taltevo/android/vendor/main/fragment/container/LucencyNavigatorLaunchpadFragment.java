/*
 * Shows a launchpad page whose content a StandardLaunchPadLayoutViewHelper builds inside a scroll
 * view. The page also has a pull-to-refresh wrapper, a progress and error overlay, and a toolbar
 * that can be turned off. onViewCreated reads the arguments, then prepares the request handler,
 * builds the views and registers the listeners, in that order, and the first update starts the
 * load. Layout, address, community, cache-change and event-bus callbacks lead to helper updates or
 * toolbar refreshes. When the layout changes, a hidden second helper builds it and is swapped in
 * once its data arrives. The scroll position sets the toolbar's alpha and icon style, and that
 * style also picks the message icon.
 */
package com.taltevo.android.vendor.main.fragment.container;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.main.view.CurrentAddressInfoView;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.VolleyTrigger;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.qrcode.QRCodeSource;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 启动台
 */
public class LucencyNavigatorLaunchpadFragment extends BaseLaunchpadFragment
        implements StandardLaunchPadLayoutViewHelper.OnDataListener, StandardLaunchPadLayoutController.OnLayoutListener,
        AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener, SwipeRefreshLayout.OnRefreshListener,
        CurrentAddressInfoView.OnClick, Toolbar.OnMenuItemClickListener, StandardMainFragment.OnCurrentPageListener, UiProgress.Callback {
    private String TAG = LucencyNavigatorLaunchpadFragment.class.getSimpleName();

    /**
     * Argument keys read by parseArguments; each one is read with a default, so a bundle from
     * generateBundle, which holds only the layout name and index flag, still parses.
     */
    private static final String KEY_PARAM = "param";//包含的参数
    private static final String KEY_LAYOUT_NAME = "layoutName";
    private static final String KEY_LAYOUT_ID = "layoutId";
     public static final String KEY_LAUNCH_TYPE = "key_launch_type";
    /**
     * One flag feeds both mToolbarEnable and mIsIndex, so an index page always has the toolbar and
     * a non-index page never does.
     */
    private static final String KEY_INDEX = "key_index";//是否为首页

    private RequestHandler mRequestHandler;

    private FrameLayout mFrameRoot;
    private Toolbar mToolbar;
    private StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;
    private UiProgress mUiProgress;
    private ZlSwipeRefreshLayout mSwipeRefreshLayout;//滑动控件
    private ObservableNestedScrollView mObservableScrollView;
    private View mStatusBarHolder;//占位

    /**
     * Cached on the first toolbar setup, so the status-bar height is measured and applied to the
     * placeholder only once.
     */
    private RelativeLayout.LayoutParams mStatusBarParams = null;//状态栏params

    /**
     * Created only when the toolbar is enabled; each method that dereferences it first checks
     * mToolbarEnable or null.
     */
    private CurrentAddressInfoView mCurrentAddressInfoView;//地址控件
    private boolean mIsIndex = false;
    private boolean mToolbarEnable = true;//isIndex
    private boolean isFirstIndex;

    /**
     * Bound to the looper of the thread that builds the fragment; it defers address and community
     * updates and reopens the 500 ms refresh gate.
     */
    private Handler mHandler = new Handler();

    /**
     * Refresh gate: onRefresh and onCurrentPageClick clear it, and a delayed runnable, a rejected
     * second pull or swipeRefreshComplete set it back to true.
     */
    private boolean mRefreshEnable = true;
    /**
     * When greater than zero, helpers are initialised by this id; otherwise they are initialised
     * by mLayoutName.
     */
    private Long mLayoutId;
    private String mLayoutName = LAYOUT_NAME_DEFAULT;

    /**
     * Receives every scroll change of the current content view; it keeps working after a swap
     * because initScrollViewListener is attached again to the new view.
     */
    private OnLaunchPadScrollListener mOnLaunchPadScrollListener;

    public interface OnLaunchPadScrollListener {
        void onLaunchPadScroll(int x, int y, int oldX, int oldY);
    }

    public LucencyNavigatorLaunchpadFragment() {
    }

    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";//默认的布局

    /**
     * No layout id is written, so parseArguments gets 0 from getLong and the helper is built from
     * the layout name. Example: ("ServiceMarketLayout", true) gives an index page with its toolbar
     * shown.
     */
    public static Bundle generateBundle(String layoutName, boolean isIndex){
        Bundle bundle = new Bundle();
        bundle.putString(KEY_LAYOUT_NAME, layoutName);
        bundle.putBoolean(KEY_INDEX, isIndex);
        return bundle;
    }

    /**
     * The arguments must be set, because parseArguments calls getArguments() without a null check.
     */
    public static LucencyNavigatorLaunchpadFragment newInstance(Bundle bundle){
        LucencyNavigatorLaunchpadFragment navigatorLaunchpadFragment = new LucencyNavigatorLaunchpadFragment();
        navigatorLaunchpadFragment.setArguments(bundle);
        return navigatorLaunchpadFragment;
    }

    /**
     * Replaced by KEY_LAUNCH_TYPE during parsing (default 2) and passed to each helper's init.
     */
    private int mLaunchPadType = 2;//启动台类型

    private static final int MSG_NEW_HINT = 2;

    private static final int DELAY_MSG = 0;

    /**
     * Only MSG_NEW_HINT is acted on; it refreshes the message icon in the toolbar.
     */
    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NEW_HINT:
                    updateAlerts();
                    break;
            }
        }
    };

    /**
     * Reacts only to the message snapshot and session store URIs. Removing any pending
     * MSG_NEW_HINT before sending a new one folds a burst of notifications into a single
     * updateAlerts run on a later loop pass.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri changedUri) {
            if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(changedUri) || CacheProvider.CacheUri.SESSION_STORE.equals(changedUri)) {
                mMainHandler.removeMessages(MSG_NEW_HINT);
                mMainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
            }
        }
    };

    private ChangeNotifier mChangeNotifier;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {
        // Stays 0 when there is no helper or the helper has no id yet, so only an event carrying
        // id 0 can match in that case.
        long layoutId = 0;
        if (null != mLaunchPadLayoutViewHelper && null != mLaunchPadLayoutViewHelper.getLayoutId())
            layoutId = mLaunchPadLayoutViewHelper.getLayoutId();

        // Example: the helper's layout id is 12 and an event arrives with id 12 and refreshEnable
        // false, so pull-to-refresh is turned off; events for other ids are ignored.
        if (null != event && null != event.layoutId && event.layoutId == layoutId) {
            if (null != mSwipeRefreshLayout) {
                mSwipeRefreshLayout.setEnabled(event.refreshEnable);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // The address view is refreshed only while the fragment is attached to an activity that is
        // not finishing.
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }

        if (mCurrentAddressInfoView != null) {
            mCurrentAddressInfoView.update();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_standard_launchpad, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order matters. parseArguments sets the id, name and toolbar flag that the later
        // steps read. prepare creates the request handler before initViews passes it to the
        // helper. initListener uses the refresh layout and scroll view that initViews creates.
        super.onViewCreated(view, savedInstanceState);

        parseArguments();
        prepare();//进行前期的逻辑准备
        initViews();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, launchpad type 2 is recorded in ContextHelper and
        // the dark status-bar font is applied again.
        if (isVisibleToUser) {
            ContextHelper.setCurrentLaunchpadType(2);
            useStatusBarDarkFont();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Applies the dark status-bar font as early as possible; useStatusBarDarkFont does nothing
        // if the activity is gone or finishing.
        useStatusBarDarkFont();
    }

    private void useStatusBarDarkFont() {
        if (null == getActivity() || getActivity().isFinishing()) {
            return;
        }
        ImmersionBar.with(getActivity())
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled here; every other code goes to the superclass.
        if (requestCode != 0) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // On success, the current workbench and address are cleared before the community from the
        // "community" extra is set, and CommunityHelper then updates the address from it. data
        // must be non-null on this path.
        if (resultCode == Activity.RESULT_OK) {
            WorkbenchHelper.setCurrent((AddressModel) null);
            AddressHelper.setCurrent((AddressModel) null);
            CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
            CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the registrations that initListener made, so the static helpers and the change
        // notifier stop calling into this fragment once its view is gone.
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if (mChangeNotifier != null)
            mChangeNotifier.unregister();
        super.onDestroyView();
    }

    private void parseArguments(){
        mLayoutName = getArguments().getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
        // getLong returns 0 when the key is missing, so mLayoutId is never null after this point.
        mLayoutId = getArguments().getLong(KEY_LAYOUT_ID);
        mLaunchPadType = getArguments().getInt(KEY_LAUNCH_TYPE, 2);
        mToolbarEnable = getArguments().getBoolean(KEY_INDEX, false);
        mIsIndex = getArguments().getBoolean(KEY_INDEX, false);
        isFirstIndex = getArguments().getBoolean("first_index", false);
        mActionBarTitle = getArguments().getString("displayName");
        // An optional JSON "param" string can override the layout name. An empty string, a failed
        // parse or a null layout name keeps the value read above.
        String jsonString = getArguments().getString(KEY_PARAM);
        if (!TextUtils.isEmpty(jsonString)) {
            LauncherActionData actionData = GsonHelper.fromJson(jsonString, LauncherActionData.class);
            if (actionData != null) {
                if (actionData.getLayoutName() != null) {
                    mLayoutName = actionData.getLayoutName();
                }

            }
        }
    }

    private void initViews() {
        // The toolbar is set up first; updateToolbarAlpha(0), called at its end, touches only
        // toolbar views.
        initToolbar();

        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mObservableScrollView = (ObservableNestedScrollView) findViewById(R.id.observablescrollview);
        mSwipeRefreshLayout = (ZlSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setEnabled(true);

        mLaunchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
        mLaunchPadLayoutViewHelper.setLayoutInflater(getLayoutInflater());

        // Example: a bundle from generateBundle gives id 0, so the else branch initialises the
        // helper by layout name.
        if (mLayoutId != null && mLayoutId > 0){
            mLaunchPadLayoutViewHelper.init(getActivity(), mObservableScrollView, mLaunchPadType ,mLayoutId, mRequestHandler, this);
        }else {
            mLaunchPadLayoutViewHelper.init(getActivity(), mObservableScrollView, mLaunchPadType ,mLayoutName, mRequestHandler, this);
        }
        mLaunchPadLayoutViewHelper.setOnDataListener(this);

        mUiProgress = new UiProgress(getContext(), this);
        mUiProgress.setLayoutInflater(getLayoutInflater());
        mUiProgress.attach(mFrameRoot, mObservableScrollView);
        // The overlay is put into its loading state before the first update, so the first
        // onDataLoadFinished takes the immediate path, not the fade.
        mUiProgress.loading();


        mLaunchPadLayoutViewHelper.update();
    }

    //判断是否是首页再进行逻辑判断
    private void initToolbar(){
        mStatusBarHolder = findViewById(R.id.status_bar_holder);
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);

        // With the toolbar disabled, both views are hidden and setup stops here, which leaves
        // mCurrentAddressInfoView null.
        if (!mToolbarEnable){
            mStatusBarHolder.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
            return;
        }

        //状态栏占位
        if (mStatusBarHolder != null) {
            // On API 19 and above, the placeholder is sized to the real status-bar height and
            // shown; on older versions it is hidden.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && getView() != null) {
                //占位的params.height 通过代码设置
                if (mStatusBarParams == null) {
                    mStatusBarParams = (RelativeLayout.LayoutParams) mStatusBarHolder.getLayoutParams();
                    mStatusBarParams.height = DensityUtils.getStatusBarHeight(getActivity());
                    mStatusBarHolder.setLayoutParams(mStatusBarParams);
                }
                mStatusBarHolder.setVisibility(View.VISIBLE);
            } else {
                mStatusBarHolder.setVisibility(View.GONE);
            }
        }

        //设置当前地址信息的toolbar
        mCurrentAddressInfoView = new CurrentAddressInfoView(getContext(), this);
        mCurrentAddressInfoView.setStyle(1);
        // Only the first index page puts the address view in the toolbar and shows the QR menu
        // item. Other pages start with an empty title, and updateToolbarAlpha later fills it from
        // mActionBarTitle.
        if (isFirstIndex) {
            mToolbar.addView(mCurrentAddressInfoView.getView());
        } else {
            final String defaultTitle = "";
            mToolbar.setTitle(defaultTitle);
        }
        mToolbar.inflateMenu(R.menu.menu_main);
        mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(isFirstIndex);
        mToolbar.setOnMenuItemClickListener(this);
        mToolbar.setVisibility(View.VISIBLE);

        updateToolbarAlpha(0);//设置toolbar的透明度
    }

    private void initListener() {
        // Registers with the static community and address helpers, which onDestroyView undoes.
        // When hosted in MainActivity, it also registers with the main fragment so repeated taps
        // on the current page arrive in onCurrentPageClick.
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (mainFragment != null) {
                mainFragment.registOnCurrentPageListener(this, this);
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // While the user pulls to refresh, the toolbar is hidden, and it comes back when the drag
        // ends or is cancelled; this happens only when the toolbar is enabled.
        mSwipeRefreshLayout.setOnDragListener(new ZlSwipeRefreshLayout.onDragListener() {
            @Override
            public void onDrag(boolean isDragging) {
                if (mToolbarEnable)
                    mToolbar.setVisibility(isDragging ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onCancel() {
                if (mToolbarEnable)
                    mToolbar.setVisibility(View.VISIBLE);
            }
        });
        // Watches the two cache URIs and sends changes to mContentListener; onDestroyView
        // unregisters it.
        mChangeNotifier = new ChangeNotifier(
                getActivity(),
                new Uri[]{
                        CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                        CacheProvider.CacheUri.SESSION_STORE
                },
                mContentListener
        ).register();

        initScrollViewListener();

    }

    private void initScrollViewListener() {
        // Attaches to whichever scroll view is current at the time of the call, so it must run
        // again after every swap for the new view to drive the toolbar alpha.
        if (null != mObservableScrollView) {
            mObservableScrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int x, int y, int oldX, int oldY) {
                    if (mOnLaunchPadScrollListener != null) {
                        mOnLaunchPadScrollListener.onLaunchPadScroll(x, y, oldX, oldY);
                    }
                    updateToolbarAlphaByDistance(y);
                }
            });
        }
    }

    private void prepare() {
        // The handler is created only once, so it survives view recreation. Requests go to
        // executeRequest, and progress show and hide go to the fragment's progress methods. The
        // other callbacks do nothing, and onError returns false.
        if (null != mRequestHandler) {
            return;
        }
        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void call(Request<?> request) {
                executeRequest(request);
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
                //No use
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
                //No use
            }

            @Override
            public void cancel(Request<?> request) {
                //No use
            }

            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                return false;
            }
        };
    }

    @Override
    public void onDataLoadFinished(StandardLaunchPadLayoutViewHelper helper) {
        // Called by whichever helper currently has this fragment as its data listener, either the
        // initial helper or a replacement built by onLayoutChanged. The refresh spinner is stopped
        // first in both cases.
        swipeRefreshComplete();

        // 获取加载状态
        int progress;
        progress = mUiProgress.getProgress();

        synchronized (this){
            // A progress value of 1 is treated as still loading, just as in onLayoutFinished, so
            // the overlay is dismissed only then.
            if (progress == 1){
                mUiProgress.loadingSuccess();
            }
        }

        if (mToolbarEnable){
            mToolbar.setVisibility(View.VISIBLE);
        }

        // While still loading, no content is visible, so the swap happens at once. The old helper
        // is destroyed, its view removed, and the new helper's container adopted and shown. For
        // the initial helper the containers are the same, so only the lines that re-attach the
        // scroll view run.
        if (progress == 1){
            synchronized (this) {
                if (null != helper.getContentContainer() && mObservableScrollView != helper.getContentContainer()) {

                    mLaunchPadLayoutViewHelper.destroy();
                    mFrameRoot.removeView(mObservableScrollView);
                    mLaunchPadLayoutViewHelper = helper;
                    mObservableScrollView = helper.getContentContainer();
                    mObservableScrollView.setVisibility(View.VISIBLE);
                    initScrollViewListener();
                }

            }
            mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
            mSwipeRefreshLayout.setEnabled(true);
            mUiProgress.attach(mFrameRoot, mObservableScrollView);

        }else {
            // When content is already visible, the old view fades out over 500 ms while the new
            // container, added behind it at index 0, is made visible. The swap is finished when
            // the animation ends.
            if (null != helper && helper.getContentContainer() != mObservableScrollView && null != getActivity() && !getActivity().isFinishing()){

                Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
                loadAnimation.setDuration(500);

                loadAnimation.setAnimationListener(new Animation.AnimationListener(){
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Pull-to-refresh stays off for the whole fade and is turned back on once
                        // the new container is the scrollable child.
                        mSwipeRefreshLayout.setEnabled(false);
                        helper.getContentContainer().setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Same steps as the immediate path: destroy the old helper, remove the old
                        // view, adopt the new helper and its container, then hook up the scroll
                        // listener, the refresh child and the overlay again.
                        if (null != mLaunchPadLayoutViewHelper){
                            mLaunchPadLayoutViewHelper.destroy();
                        }
                        mLaunchPadLayoutViewHelper = helper;
                        mFrameRoot.removeView(mObservableScrollView);
                        mObservableScrollView = helper.getContentContainer();
                        initScrollViewListener();
                        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
                        mSwipeRefreshLayout.setEnabled(true);
                        mUiProgress.attach(mFrameRoot, mObservableScrollView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mObservableScrollView.startAnimation(loadAnimation);
            }
        }
    }

    @Override
    public void onLayoutStart() {

    }

    @Override
    public void onLayoutDataLoaded(StandardLaunchPadLayoutController controller) {
    }

    @Override
    public void onLayoutFinished(StandardLaunchPadLayoutController controller) {
        //仍在加载时关闭当前的进度loading
        if (null != mUiProgress && mUiProgress.getProgress() == 1) {
            mUiProgress.loadingSuccess();
        }
    }

    @Override
    public void onLayoutFailed(int id, String desc) {
        swipeRefreshComplete();
        if (VolleyTrigger.getNetHelper().isConnected()){
            mUiProgress.apiError();
        }else{
            mUiProgress.networkblocked();
        }
    }

    @Override
    public void onLayoutEmpty() {
        // Pull-to-refresh stays off until a later load result calls swipeRefreshComplete.
        swipeRefreshComplete();
        mSwipeRefreshLayout.setEnabled(false);
        mUiProgress.loadingSuccessButEmpty();
    }

    @Override
    public void onLayoutChanged() {
        // The current helper stops reporting data, so only the replacement built below can trigger
        // onDataLoadFinished. If the activity is gone, the listener is still removed but no
        // replacement is built.
        if (null != mLaunchPadLayoutViewHelper){
            mLaunchPadLayoutViewHelper.setOnDataListener(null);

        }

        if (null == getActivity() || getActivity().isFinishing()){
            return;
        }

        // The replacement view starts invisible. It is inserted at index 0 so it sits beneath the
        // current content until onDataLoadFinished swaps it in.
        ObservableNestedScrollView scrollView = new ObservableNestedScrollView(getContext());
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        scrollView.setVisibility(View.INVISIBLE);
        final StandardLaunchPadLayoutViewHelper helper = new StandardLaunchPadLayoutViewHelper();
        if (mLayoutId != null && mLayoutId > 0){
            helper.init(getActivity(), scrollView, mLaunchPadType ,mLayoutId, mRequestHandler, this);
        }else {
            helper.init(getActivity(), scrollView, mLaunchPadType, mLayoutName, mRequestHandler, this);
        }
        helper.setOnDataListener(this);
        helper.update(false);
        mFrameRoot.addView(helper.getContentContainer(), 0);

    }

    //当前地址为空时不刷新
    @Override
    public void onAddressChanged() {
        // A null current address is ignored. Otherwise the address view and the helper are updated
        // on mHandler, not inline in the callback.
        if (AddressHelper.getCurrent() == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentAddressInfoView != null) {
                    mCurrentAddressInfoView.update();
                }

                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
            }
        });
    }

    @Override
    public void onCommunityChanged() {
        // Same deferred update as onAddressChanged, but without checking whether a community is
        // set.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCurrentAddressInfoView != null) {
                    mCurrentAddressInfoView.update();
                }
                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // When offline, the user gets a toast, the spinner stops, and the toolbar hidden by the
        // drag listener is shown again.
        if (!NetHelper.isNetworkConnected(getActivity())) {
            ToastManager.show(getActivity(), R.string.network_disconnect);
            mRefreshEnable = true;
            mSwipeRefreshLayout.setRefreshing(false);
            //全屏被disable之后隐藏的toolbar取消隐藏
            if (mToolbarEnable)
                mToolbar.setVisibility(View.VISIBLE);
            return;
        }


        // Example: a pull at 0 ms passes the gate and starts update(); a second pull at 200 ms
        // finds the gate closed, stops the spinner and reopens it, so a third pull goes through. A
        // false return from update() stops the spinner at once; otherwise it spins until a load
        // callback calls swipeRefreshComplete.
        if (mRefreshEnable) {
            mRefreshEnable = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshEnable = true;
                }
            }, 500);

            if (null != mLaunchPadLayoutViewHelper) {
                if (!mLaunchPadLayoutViewHelper.update()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        } else {
            mRefreshEnable = true;
            mSwipeRefreshLayout.setRefreshing(false);
            //全屏被disable之后隐藏的toolbar取消隐藏
            if (mToolbarEnable)
                mToolbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick() {
        StatisticsUtils.logNavigationClick("地址认证");
        // With location permission, the address switch opens directly. Without it, a dialog asks
        // first, and confirming requests the permission with code 1, which
        // onRequestPermissionsResult handles.
        if (PermissionUtils.hasPermissionForLocation(getContext())) {
            AddressSwitchUtils.actionAddressSwitch(LucencyNavigatorLaunchpadFragment.this);
        } else {
            new AlertDialog.Builder(getContext())
                    .setTitle(R.string.address_community_request_permission_title)
                    .setMessage(R.string.address_community_request_permission_message)
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Search opens with the current helper's layout id and type and the current community id.
        // Scanning needs AccessController approval for Access.AUTH first, and the result of
        // checkCameraPermission is returned on that path. Every other path returns true, and
        // statistics are logged only on index pages.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_action_search) {
            if (null != mLaunchPadLayoutViewHelper) {
                SearchV2Activity.actionActivity(getActivity(), mLaunchPadLayoutViewHelper.getLayoutId(), mLaunchPadLayoutViewHelper.getType(), CommunityHelper.getCommunityId());
            }
            if (mIsIndex) {
                StatisticsUtils.logNavigationClick("搜索");
            }
        }else if (itemId == R.id.menu_action_qrcode) {
            if (mIsIndex) {
                StatisticsUtils.logNavigationClick("扫一扫");
            }

            if (AccessController.verify(getContext(), Access.AUTH)) {
                return checkCameraPermission(getContext());
            }
        }

        return true;
    }

    private boolean checkCameraPermission(Context context) {
        // Without camera permission, the code requests it with code 4 and returns false, and
        // scanning resumes in onRequestPermissionsResult. With permission, it sets the QR source
        // to INDEX before starting the capture screen.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
            return false;
        }
        QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
        CaptureActivity.actionActivity(getActivity());
        return true;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 is the location request from onClick and code 4 is the camera request from
        // checkCameraPermission. An empty grantResults array counts as a denial and opens the
        // permission dialog with that request code.
        switch (requestCode){
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    AddressSwitchUtils.actionAddressSwitch(LucencyNavigatorLaunchpadFragment.this);
                }else {
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                    CaptureActivity.actionActivity(getActivity());

                }else {
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                }
                break;
            default:
                break;
        }
    }

    //根据滑动的距离获取toolbar的透明度, 当滑出banner区域的时候,toolbar不透明
    public int updateToolbarAlphaByDistance(int y){
        // Example: with a banner height of 300 px, y=150 gives (0.5 × 255) → 127, which keeps the
        // style at 0. y=151 gives 128, which switches to style 1. Any y of 300 or more gives 255,
        // which is fully opaque.
        int toolbarAlpha = 0;
        int bannerHeight = (int)getResources().getDimension(R.dimen.launchpad_banner_height);
        if (y < bannerHeight){
            toolbarAlpha = (int)((y * 1.0f / bannerHeight) * 255);
        }else {
            toolbarAlpha = 255;
        }
        updateToolbarAlpha(toolbarAlpha);
        return toolbarAlpha;

    }

    //根据toolbar的透明度,设置toolbar的样式
    public void updateToolbarAlpha(int alpha){
        // Does nothing when the toolbar is disabled, which also keeps the null address view
        // untouched. Alpha 127 is the threshold: above it, style 1 makes the address view's
        // background transparent, uses the non-black icons and shows the title on non-first-index
        // pages. At 127 or below, style 0 and the black icons are used and the title is cleared.
        if (!mToolbarEnable){
          return;
        }
        mToolbar.getBackground().setAlpha(alpha);
        mStatusBarHolder.getBackground().setAlpha(alpha);
        if (alpha > 127){
            mCurrentAddressInfoView.setStyle(1);
            if (mCurrentAddressInfoView.getView() != null && mCurrentAddressInfoView.getView().getBackground() != null){
                mCurrentAddressInfoView.getView().getBackground().setAlpha(0);
            }
            mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_btn_normal);
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_btn_normal);
            if (!isFirstIndex) {
                mToolbar.setTitle(mActionBarTitle);
            }

        }else {
            mCurrentAddressInfoView.setStyle(0);
            if (mCurrentAddressInfoView.getView() != null && mCurrentAddressInfoView.getView().getBackground() != null){
                mCurrentAddressInfoView.getView().getBackground().setAlpha(255);
            }

            mToolbar.getMenu().findItem(R.id.menu_action_search).setIcon(R.drawable.uikit_navigator_search_black_btn_normal);
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setIcon(R.drawable.uikit_navigator_scan_black_btn_normal);
            if (!isFirstIndex) {
                mToolbar.setTitle("");
            }
        }

        // Runs after the style change, so the message icon follows the style that was just set.
        updateAlerts();

    }

    private void updateAlerts() {
        if (!mToolbarEnable){
            return;
        }
        // Reads the style back from the address view rather than the alpha, so the message icon
        // always matches the last setStyle call; style 1 gets the non-black icon and any other
        // style gets the black one.
        int style = mCurrentAddressInfoView.getStyle();

        // The menu must contain menu_alert backed by a MessageAlterProvider, because the cast is
        // unchecked.
        MessageAlterProvider messageActionProvider = (MessageAlterProvider) MenuItemCompat.getActionProvider(
                mToolbar.getMenu().findItem(R.id.menu_alert));
        messageActionProvider.update();
        if (style != 1){
            messageActionProvider.setIcon(R.drawable.uikit_navigator_message_black_btn_normal);
        }else {
            messageActionProvider.setIcon(R.drawable.uikit_navigator_message_btn_normal);
        }
    }


    /**
     * The helper is replaced at every layout swap, so a reference held from this getter can end up
     * pointing at a destroyed helper.
     */
    public StandardLaunchPadLayoutViewHelper getLaunchPadLayoutViewHelper(){
        return mLaunchPadLayoutViewHelper;
    }

    private void swipeRefreshComplete(){
        // Reopens the refresh gate, turns pull-to-refresh back on (undoing onLayoutEmpty or the
        // fade), stops the spinner and shows the toolbar again.
        mRefreshEnable = true;
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        if (mToolbarEnable)
            mToolbar.setVisibility(View.VISIBLE);
    }

    private boolean isPageAlreadyTop(){
        // After a swap, the helper's container is the same view as mObservableScrollView, so this
        // reads the visible page.
        return mLaunchPadLayoutViewHelper.getContentContainer().getScrollY() == 0;
    }

    @Override
    public void onCurrentPageClick() {
        // A repeated tap on the current page refreshes it when it is already at the top, with the
        // spinner shown and the same 500 ms gate as onRefresh. Otherwise the tap only scrolls
        // smoothly to the top.
        if (isPageAlreadyTop()){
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
        }else{
            mLaunchPadLayoutViewHelper.smoothScrollToTop();
        }

    }

    @Override
    public void todoAfterError() {
        // Retrying from the error overlay shows loading again, so the next onDataLoadFinished
        // swaps immediately instead of fading.
        if (mLaunchPadLayoutViewHelper != null){
            mUiProgress.loading();
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Override
    public void todoAfterNetworkBlocked() {
        if (mLaunchPadLayoutViewHelper != null){
            mUiProgress.loading();
            mLaunchPadLayoutViewHelper.update();
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    /**
     * Passing null stops scroll events from being forwarded; the listener stays in place across
     * layout swaps.
     */
    public void setOnLaunchPadScrollListener(OnLaunchPadScrollListener onLaunchPadScrollListener) {
        mOnLaunchPadScrollListener = onLaunchPadScrollListener;
    }
}
