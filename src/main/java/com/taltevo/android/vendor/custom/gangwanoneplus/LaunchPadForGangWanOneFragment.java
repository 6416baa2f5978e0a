/*
 * Builds a launchpad screen from a layout chosen by ID or by name from the fragment arguments,
 * using StandardLaunchPadLayoutViewHelper, with UiProgress for the loading, error and empty states
 * and a swipe layout for pull-to-refresh. onViewCreated runs parseArguments, prepare, initViews
 * and initListener in that order, because the helper needs the parsed layout key and the request
 * handler before it can load. When the layout changes, a second helper loads into a hidden scroll
 * view that then replaces the current one, with a fade when content is already on screen.
 * Scrolling sets the transparency of the toolbar, status bar and arc background and switches the
 * icon tint. Address and community changes re-title the toolbar and reload the data.
 */
package com.taltevo.android.vendor.custom.gangwanoneplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.message.session.SessionFragment;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutController;
import com.taltevo.android.modual.standardlaunchpad.StandardLaunchPadLayoutViewHelper;
import com.taltevo.android.modual.standardlaunchpad.events.ConfigLaunchPadRefreshEvent;
import com.taltevo.android.modual.standardlaunchpad.view.banner.BannerEvent;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.ObservableNestedScrollView;
import com.taltevo.android.sdk.widget.PerfectArcView;
import com.taltevo.android.sdk.widget.ZlSwipeRefreshLayout;
import com.taltevo.android.statistics.StatisticsUtils;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.NetHelper;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.main.fragment.container.BaseLaunchpadFragment;
import com.taltevo.android.vendor.main.fragment.container.LucencyNavigatorLaunchpadFragment;
import com.taltevo.android.vendor.main.model.LauncherActionData;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.VolleyTrigger;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the listener for the layout helper and controller, the address and community helpers,
 * the swipe layout, the toolbar menu, the main fragment's current-page taps and the UiProgress
 * retry actions, so every callback below runs against this one fragment's views.
 */
public class LaunchPadForGangWanOneFragment extends BaseLaunchpadFragment implements
        StandardLaunchPadLayoutViewHelper.OnDataListener,
        StandardLaunchPadLayoutController.OnLayoutListener,
        AddressHelper.OnAddressChangedListener,
        CommunityHelper.OnCommunityChangedListener,
        SwipeRefreshLayout.OnRefreshListener,
        Toolbar.OnMenuItemClickListener,
        StandardMainFragment.OnCurrentPageListener,UiProgress.Callback{
    /**
     * Argument key for a numeric layout ID, read only when present so that an absent key leaves
     * mLayoutId null rather than 0.
     */
    private static final String KEY_LAYOUT_ID = "layoutId";
    private static final String KEY_LAYOUT_NAME = "layoutName";
    /**
     * Argument key for the toolbar switch stored in mToolbarEnable.
     */
    private static final String KEY_INDEX = "key_index";
    /**
     * Argument key for a JSON string whose layoutName, when non-null, overrides the name argument.
     */
    private static final String KEY_PARAM = "param";
    /**
     * Layout name used when the arguments give neither a layout name nor a param layout name.
     */
    private static final String LAYOUT_NAME_DEFAULT = "ServiceMarketLayout";
    private String TAG = LucencyNavigatorLaunchpadFragment.class.getSimpleName();
    private RequestHandler mRequestHandler;
    private StandardLaunchPadLayoutViewHelper mLaunchPadLayoutViewHelper;
    private Toolbar mToolbar;
    private ObservableNestedScrollView mObservableScrollView;
    private UiProgress mUiProgress;
    private ZlSwipeRefreshLayout mSwipeRefreshLayout;

    private PerfectArcView mArcView;

    //标题栏（地址选择）
    private View mTitleView;
    private View mStatusBarHolder;
    private TextView mTvTitle;
    private RelativeLayout.LayoutParams mStatusBarParams = null;
    /**
     * Stays null unless the arguments hold KEY_LAYOUT_ID. A positive value makes each helper init
     * load by ID instead of by mLayoutName.
     */
    private Long mLayoutId;
    /**
     * Stays true when the fragment has no arguments at all, but becomes false when arguments exist
     * without KEY_INDEX, because parseArguments reads it with a false default.
     */
    private boolean mToolbarEnable = true;
    /**
     * Created with the fragment, so it posts to the looper of the constructing thread. Address and
     * community reloads and the 500 ms refresh reset run through it.
     */
    private Handler mHandler = new Handler();
    private FrameLayout mFrameRoot;
    /**
     * Refresh throttle: cleared when a refresh starts and set back to true 500 ms later, so a
     * second pull or tab tap inside that window does not start another load.
     */
    private boolean mRefreshEnable = true;
    private OnLaunchPadScrollListener mOnLaunchPadScrollListener;
    private String mLayoutName = LAYOUT_NAME_DEFAULT;
    private ChangeNotifier mChangeNotifier;
    /**
     * Read from the "first_index" argument. It decides whether the toolbar shows the address
     * title, the white background and the QR menu item.
     */
    private boolean isFirstIndex = false;
    /**
     * Makes the banner colour handler apply the sdk_color_001 tint once, on its first resize of
     * the arc view.
     */
    private boolean isFirstBannerColor = true;

    /**
     * Records which tint updateToolbarAlpha last applied: true after sdk_color_001 at low alpha,
     * false after sdk_color_009 at high alpha. This keeps scrolling from re-tinting on every
     * scroll event.
     */
    private Boolean isUpdateTint = false;

    /**
     * Maps scroll distance linearly onto 0..255 across the banner height, applies it, and returns
     * the alpha. With a 300 px banner, a distance of 150 gives 150 / 300 * 255 = 127.5, truncated
     * to 127; any distance of 300 or more gives 255.
     */
    public int updateToolbarAlphaByDistance(int distance) {//alpha 255
        float ratio = 1.0f * distance;
        int alpha = 0;
        // getDimension returns pixels as a float; the cast drops the fraction before the
        // comparison.
        int bannerHeight = (int) getResources().getDimension(R.dimen.launchpad_banner_height_gangwanone);
        if (distance < bannerHeight) {
            // ratio is a float, so the division keeps its fraction until the final cast; integer
            // division would give 0 for every distance below the banner height.
            alpha = (int) (ratio / bannerHeight * 255);
        } else {
            alpha = 255;
        }
        updateToolbarAlpha(alpha);
        return alpha;
    }

    /**
     * Registered in initListener for the message snapshot and session store cache URIs, and
     * unregistered with the notifier in onDestroyView.
     */
    private ChangeNotifier.ContentListener mContentListener = new ChangeNotifier.ContentListener() {
        @Override
        public void onContentDirty(Uri uri) {
            if (CacheProvider.CacheUri.MESSAGE_SNAPSHOT.equals(uri)) {

            } else if (CacheProvider.CacheUri.SESSION_STORE.equals(uri)) {

            }

        }
    };

    //需要等地址设置好以后再请求地址接口
    @Override
    public void onAddressChanged() {
        // With no current address there is nothing to show, so no title update or reload is posted
        // until an address is set.
        if (AddressHelper.getCurrent() == null) {
            return;
        }

        // Posting moves the title update and the reload out of the listener callback onto the
        // handler's looper, where views can be touched.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
                //重新设置数据
                if (mLaunchPadLayoutViewHelper != null) {
                    // Reloads the layout data so the content matches the new address.
                    mLaunchPadLayoutViewHelper.update();
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigLaunchPadRefreshEvent(ConfigLaunchPadRefreshEvent event) {

        // Stays 0 when the current helper has no layout ID, so only an event whose layoutId is 0
        // can match in that case.
        long active_layoutId = 0L;
        if (mLaunchPadLayoutViewHelper != null && mLaunchPadLayoutViewHelper.getLayoutId() != null) {
            active_layoutId = mLaunchPadLayoutViewHelper.getLayoutId();
        }

        // The == compares the event's Long with a primitive long, so it unboxes and compares
        // values, not references. Only the layout currently shown may change the refresh switch.
        if (event != null && event.layoutId != null && event.layoutId == active_layoutId) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setEnabled(event.refreshEnable);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigBannerThemeColor(BannerEvent event) {
        //根据banner的主色调来设置arcview的颜色和高度
        if(event != null && event.getThemeColor() != 0x00){
            mArcView.setColor(event.getThemeColor(), event.getThemeColor());
            //根据金刚位的高度调整arcview的高度
            int contentHeight = event.getHeight();
            // The resize happens only while the arc is still under 50 px tall and the content is
            // over 50 px, so in practice it happens once. Example: status bar 60, toolbar 140,
            // content 401 gives 401 / 4 = 100 by integer division, times 3 = 300, for an arc
            // height of 500.
            if(mArcView.getHeight() < 50 && contentHeight > 50) {
                int totalHeight = mStatusBarHolder.getHeight() + mToolbar.getHeight() + (contentHeight / 4 * 3);
                RelativeLayout.LayoutParams arcLayoutParams = (RelativeLayout.LayoutParams) mArcView.getLayoutParams();
                arcLayoutParams.height = totalHeight;
                mArcView.setLayoutParams(arcLayoutParams);
                mArcView.invalidate();
                // Only the first qualifying banner event switches the toolbar tint to
                // sdk_color_001; later events leave the tint to updateToolbarAlpha.
                if (mToolbarEnable && isFirstBannerColor) {
                    initToolbarTint(R.color.sdk_color_001);
                    isFirstBannerColor = false;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        // Skips the title refresh once the activity is gone or finishing, since updateAddress
        // reads a context when its delayed runnable runs.
        if(getActivity()!=null && !getActivity().isFinishing()){
            updateAddress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. Views are looked up in onViewCreated, so the fields stay null
        // until then.
        return inflater.inflate(R.layout.fragment_launchpad_for_gangwanone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be parsed before initViews, which picks ID or name loading and the
        // toolbar mode from them. prepare must come before initViews, which hands mRequestHandler
        // to the helper.
        parseArguments();
        prepare();
        initViews();
        initListener();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // Records launchpad type 2 globally whenever this page becomes visible; the same 2 is
            // passed to every helper init below.
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 with RESULT_OK clears the current address in both WorkbenchHelper and
        // AddressHelper, then installs the community from the "community" extra and lets
        // CommunityHelper update the address.
        switch (requestCode){
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    AddressModel addressModel = null;
                    WorkbenchHelper.setCurrent(addressModel);
                    AddressHelper.setCurrent(addressModel);

                    // data must not be null here, or getSerializableExtra throws a
                    // NullPointerException; an extra of another type fails the cast.
                    CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
                }
                break;
            default:
                // Any other request code goes to the base class unchanged.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }

    }

    @Override
    public void onDestroyView() {
        // Undoes the registrations made in initListener, so the address and community helpers and
        // the cache notifier no longer reach this fragment after its view is gone.
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
        if (mChangeNotifier != null) {
            mChangeNotifier.unregister();
        }
        super.onDestroyView();
    }

    /**
     * Fills mLayoutName, mLayoutId, mToolbarEnable, isFirstIndex and the inherited
     * mActionBarTitle. Precedence for the name: a non-null layoutName in the "param" JSON, then
     * the layout name argument, then LAYOUT_NAME_DEFAULT.
     */
    private void parseArguments() {
        if (getArguments() != null) {
            mLayoutName = getArguments().getString(KEY_LAYOUT_NAME, LAYOUT_NAME_DEFAULT);
            // The containsKey check matters because getLong would return 0 for a missing key,
            // turning "no ID" into an ID of 0.
            if (getArguments().containsKey(KEY_LAYOUT_ID)) {
                mLayoutId = getArguments().getLong(KEY_LAYOUT_ID);
            }
            mToolbarEnable = getArguments().getBoolean(KEY_INDEX, false);
            isFirstIndex = getArguments().getBoolean("first_index", false);
            mActionBarTitle = getArguments().getString("displayName");

            String param = getArguments().getString(KEY_PARAM);
            if (!TextUtils.isEmpty(param)) {
                // A param JSON that parses to null or has no layoutName leaves the name from the
                // arguments in place.
                LauncherActionData launcherActionData = GsonHelper.fromJson(param, LauncherActionData.class);
                if (launcherActionData != null) {
                    if (launcherActionData.getLayoutName() != null) {
                        mLayoutName = launcherActionData.getLayoutName();
                    }
                }
            }
        }
    }

    /**
     * The toolbar is built first because updateAddress needs mTvTitle. The helper is then created,
     * the loading state shown, and the first load started.
     */
    private void initViews() {
        //标题栏
        initToolbar();

        updateAddress();

        mFrameRoot = (FrameLayout) findViewById(R.id.frame_root);
        mObservableScrollView = (ObservableNestedScrollView) findViewById(R.id.observablescrollview);
        mSwipeRefreshLayout = (ZlSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Tells the swipe layout which child to check for the top position before it lets a pull
        // start.
        mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color_scheme);
        mSwipeRefreshLayout.setEnabled(true);
        mLaunchPadLayoutViewHelper = new StandardLaunchPadLayoutViewHelper();
        mLaunchPadLayoutViewHelper.setLayoutInflater(getLayoutInflater());
        // A positive layout ID takes priority over the layout name; null or non-positive IDs fall
        // back to loading by name.
        if (mLayoutId != null && mLayoutId > 0) {
            mLaunchPadLayoutViewHelper.init(getActivity(), mObservableScrollView, 2, mLayoutId, mRequestHandler, this);
        } else {
            mLaunchPadLayoutViewHelper.init(getActivity(), mObservableScrollView, 2, mLayoutName, mRequestHandler, this);
        }
        mLaunchPadLayoutViewHelper.setOnDataListener(this);

        // UiProgress shares mFrameRoot with the scroll view and shows the loading state until a
        // layout callback reports success, empty or failure.
        mUiProgress = new UiProgress(getContext(), this).setLayoutInflater(getLayoutInflater())
                .attach(mFrameRoot, mObservableScrollView);
        mUiProgress.loading();

        mLaunchPadLayoutViewHelper.update();
    }

    /**
     * With the toolbar disabled, the status bar holder and toolbar are hidden and nothing else is
     * set up, so mTitleView and mTvTitle stay null. Otherwise the status bar holder is sized, the
     * title view and menu are installed, and the initial alpha and tint are applied.
     */
    private void initToolbar() {
        //状态栏
        mStatusBarHolder = findViewById(R.id.status_bar_holder);
        mToolbar = (Toolbar) findViewById(R.id.tool_bar);
        mArcView = (PerfectArcView) findViewById(R.id.bg_arcview);

        if (!mToolbarEnable) {
            mStatusBarHolder.setVisibility(View.GONE);
            mToolbar.setVisibility(View.GONE);
        } else {
            if (null != mStatusBarHolder) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && null != getView()) {
                    // The cached params make the status bar height get applied only once per
                    // fragment instance.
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

            //工作台的标题
            mTitleView = getLayoutInflater().inflate(R.layout.layout_main_page_title, null);
            mTvTitle = (TextView) mTitleView.findViewById(R.id.tv_title);

            //标题栏
            mToolbar = (Toolbar) findViewById(R.id.tool_bar);
            mToolbar.setTitle("");
            // The toolbar's own title is emptied so that only the inflated title view shows text.
            mToolbar.addView(mTitleView);
            // On the first index the title shows the address (filled by updateAddress) and stays
            // clickable. On other pages it shows displayName, is disabled and loses its compound
            // drawables.
            if (isFirstIndex) {
                mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_white));
            } else {
                mTvTitle.setText(mActionBarTitle);
                mTvTitle.setClickable(false);
                mTvTitle.setEnabled(false);
                mTvTitle.setCompoundDrawables(null, null, null, null);
                mToolbar.setBackgroundResource(R.drawable.uikit_navigator_divider_icon);
            }
            mToolbar.inflateMenu(R.menu.menu_main);
            //是否是首页
            mToolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(isFirstIndex);
            mToolbar.setOnMenuItemClickListener(this);
            mToolbar.setVisibility(View.VISIBLE);

            //设置初始透明度
            updateToolbarAlpha(0);
            initToolbarTint(R.color.sdk_color_009);
        }
    }

    /**
     * Applies one colour resource to the search and QR icons, the message provider icon, the
     * title's right-hand drawable and the title text. It is called again whenever the toolbar
     * crosses the alpha thresholds or the banner colour arrives.
     */
    private void initToolbarTint(int id) {
        tintDrawableToolbar(R.id.menu_action_search, id);
        tintDrawableToolbar(R.id.menu_action_qrcode, id);

        Drawable messageDrawable = ContextCompat.getDrawable(getContext(), R.drawable.uikit_navigator_message_btn_normal);
        // The menu_alert item's action provider must be a MessageAlterProvider, or this cast
        // fails. A fresh message drawable is tinted and set on it each time.
        MessageAlterProvider messageAlterProvider = (MessageAlterProvider) MenuItemCompat.getActionProvider(mToolbar.getMenu().findItem(R.id.menu_alert));
        TintUtils.tintDrawable(messageDrawable, ContextCompat.getColor(getContext(), id));
        messageAlterProvider.setIcon(messageDrawable);

        // Index 2 of getCompoundDrawables is the right-hand drawable; it is tinted in place and
        // set back without the other three.
        Drawable rightDrawable = mTvTitle.getCompoundDrawables()[2];
        TintUtils.tintDrawable(rightDrawable, ContextCompat.getColor(getContext(), id));
        mTvTitle.setCompoundDrawables(null, null, rightDrawable, null);
        
        mTvTitle.setTextColor(ContextCompat.getColor(TaltevoApp.getContext(), id));
    }

    /**
     * Tints the item's current icon with the colour resource and sets it back on the same menu
     * item.
     */
    private void tintDrawableToolbar(int id, int color) {
        MenuItem menuItem = mToolbar.getMenu().findItem(id);
        Drawable searchDrawable = menuItem.getIcon();
        TintUtils.tintDrawable(searchDrawable, ContextCompat.getColor(getContext(), color));
        menuItem.setIcon(searchDrawable);
    }

    /**
     * Handles taps on the title. The address switch opens only with location permission. Otherwise
     * a dialog explains the need, and its confirm button requests the permission with code 1,
     * which onRequestPermissionsResult answers by opening the switch.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_title) {
                StatisticsUtils.logNavigationClick("地址认证");
                if (PermissionUtils.hasPermissionForLocation(getContext())) {
                    AddressSwitchUtils.actionAddressSwitch(LaunchPadForGangWanOneFragment.this);
                } else {
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.address_community_request_permission_title)
                            .setMessage(R.string.address_community_request_permission_message)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                LaunchPadForGangWanOneFragment.this.requestPermissions(
                                        PermissionUtils.PERMISSION_LOCATION, 1);
                            })
                            .create()
                            .show();
                }
            }
        }
    };

    /**
     * Registers the fragment with the community and address helpers, the main fragment's page-tap
     * callback, the swipe layout, the title click, the cache notifier and the scroll listener.
     * onDestroyView removes the helper and notifier registrations.
     */
    private void initListener() {
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        //添加刷新接口
        if(getActivity() != null && getActivity() instanceof MainActivity){
            StandardMainFragment standardMainFragment = ((MainActivity)getActivity()).getMainFragment();
            if (standardMainFragment != null){
                standardMainFragment.registOnCurrentPageListener(this, this);
            }
        }
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // While the user pulls, the toolbar is hidden, and it reappears on release or cancel.
        // Refresh end paths also set it visible again.
        mSwipeRefreshLayout.setOnDragListener(new ZlSwipeRefreshLayout.onDragListener() {
            @Override
            public void onDrag(boolean dragging) {
                if (mToolbarEnable) {
                    mToolbar.setVisibility(dragging ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onCancel() {
                if (mToolbarEnable) {
                    mToolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        // mTitleView exists only when the toolbar was built, so a disabled toolbar gets no click
        // listener.
        if (mTitleView != null) {
            mTitleView.findViewById(R.id.tv_title).setOnClickListener(mMildClickListener);
        }
        // register() returns the notifier, which is kept so onDestroyView can unregister it.
        mChangeNotifier = new ChangeNotifier(getActivity(), new Uri[]{
                CacheProvider.CacheUri.MESSAGE_SNAPSHOT,
                CacheProvider.CacheUri.SESSION_STORE
        }, mContentListener).register();
        initScrollViewListener();
    }

    /**
     * The listener belongs to one scroll view instance, so this must run again after every swap of
     * mObservableScrollView, or the alpha would stop following the new view.
     */
    private void initScrollViewListener() {
        if (mObservableScrollView != null) {
            mObservableScrollView.setOnScrollListener(new ObservableNestedScrollView.OnScrollChangedListener() {
                @Override
                public void onScrollChanged(int x, int y, int oldx, int oldy) {
                    if (mOnLaunchPadScrollListener != null) {
                        mOnLaunchPadScrollListener.onLaunchPadScroll(x, y, oldx, oldy);
                    }
                    // y is the absolute vertical offset of the content, so the alpha follows how
                    // far the banner has scrolled away.
                    updateToolbarAlphaByDistance(y);
                }
            });
        }
    }

    /**
     * 对网络接口进行初始化的业务
     */
    private void prepare() {
        // The handler survives view recreation because it is a field; returning here reuses it
        // rather than building a second one.
        if (mRequestHandler != null) {
            return;
        }

        mRequestHandler = new RequestHandler(getActivity()) {
            @Override
            public void cancel(Request request) {

            }

            @Override
            public void progressShow() {
                // Shows the fragment's progress indicator with mode 7 whenever a request run
                // through this handler asks for it.
                LaunchPadForGangWanOneFragment.this.showProgress(7);
            }

            @Override
            public void progressHide() {
                LaunchPadForGangWanOneFragment.this.hideProgress();
            }

            @Override
            public void call(Request request) {
                // Requests issued by the layout helpers are run through the fragment's own
                // executeRequest.
                LaunchPadForGangWanOneFragment.this.executeRequest(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {

            }

            @Override
            public boolean onError(RestRequestBase request, int error, String message) {
                return false;
            }

            @Override
            public void requestForResult(OnRequestForResultListener listener, Intent intent, int requestCode) {
            }
        };

    }

    /**
     * Ends any refresh, then takes one of two paths. If the UiProgress state is still 1, any
     * container built by onLayoutChanged is swapped in at once. Otherwise a newer container fades
     * in over the shown content.
     */
    @Override
    public void onDataLoadFinished(StandardLaunchPadLayoutViewHelper viewHelper) {
        swipeRefreshComplete();

        //先根据状态判断
        int currentProgress = mUiProgress.getProgress();

        //这里一定要注意线程安全问题
        synchronized (this) {
            if (currentProgress == 1) {
                mUiProgress.loadingSuccess();
            }
        }

        if (mToolbarEnable) {
            //更新toolbar为可见
            mToolbar.setVisibility(View.VISIBLE);
        }

        if (currentProgress == 1) {
            synchronized (this) {
                //更新contentview
                if (viewHelper.getContentContainer() != null && mObservableScrollView != viewHelper.getContentContainer()) {
                    mLaunchPadLayoutViewHelper.destroy();
                    mFrameRoot.removeView(mObservableScrollView);
                    mLaunchPadLayoutViewHelper = viewHelper;
                    mObservableScrollView = viewHelper.getContentContainer();
                    mObservableScrollView.setVisibility(View.VISIBLE);
                    initScrollViewListener();
                }
            }
            // The swipe layout and UiProgress must point at whichever scroll view is current, or
            // the pull check and state overlay would target a removed view.
            mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
            mSwipeRefreshLayout.setEnabled(true);
            mUiProgress.attach(mFrameRoot, mObservableScrollView);
        } else { //该界面当前已经加载了数据
            //当前界面显示的是旧数据内容，则动画切换显示
            if (viewHelper == null) {
                // A null helper or an identical container means there is nothing to replace; a
                // plain reload of the visible view ends here.
                return;
            }
            if (viewHelper.getContentContainer() == mObservableScrollView) {
                return;
            }
            // No animation is started for a finishing or detached activity, since loadAnimation
            // needs the activity.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            final StandardLaunchPadLayoutViewHelper finalViewHelper = viewHelper;
            // The old view fades out over 500 ms, overriding the resource's own duration. The new
            // container was added at index 0, behind it, so the fade reveals it.
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
            animation.setDuration(500);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Pull-to-refresh is off during the fade so that no refresh starts on a view
                    // about to be removed.
                    mSwipeRefreshLayout.setEnabled(false);
                    finalViewHelper.getContentContainer().setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //更新contentview
                    if (mLaunchPadLayoutViewHelper != null) {
                        // At the end of the fade the old helper is destroyed, its view removed,
                        // and the new helper and view adopted, with the scroll listener, swipe
                        // layout and UiProgress re-pointed at them.
                        mLaunchPadLayoutViewHelper.destroy();
                    }
                    mLaunchPadLayoutViewHelper = finalViewHelper;
                    mFrameRoot.removeView(mObservableScrollView);
                    mObservableScrollView = finalViewHelper.getContentContainer();
                    initScrollViewListener();
                    mSwipeRefreshLayout.setScrollableChild(mObservableScrollView);
                    mSwipeRefreshLayout.setEnabled(true);
                    mUiProgress.attach(mFrameRoot, mObservableScrollView);
                }
            });
            mObservableScrollView.startAnimation(animation);
        }
    }

    @Override
    public void onLayoutFinished(StandardLaunchPadLayoutController layoutController) {

        // Finishes the loading state only while UiProgress is still in state 1; a later layout
        // finish leaves the current state alone.
        if (mUiProgress != null && mUiProgress.getProgress() == 1) {
            //完全加载完成
            mUiProgress.loadingSuccess();
        }

    }

    @Override
    public void onLayoutDataLoaded(StandardLaunchPadLayoutController layoutController) {
    }

    @Override
    public void onLayoutStart() {

    }

    @Override
    public void onLayoutFailed(int code, String desc) {
        swipeRefreshComplete();
        if (VolleyTrigger.getNetHelper().isConnected()) {
            mUiProgress.error(-1, getStaticString(R.string.server_error), getString(R.string.webview_retry));
        } else {
            mUiProgress.networkblocked();
        }
    }

    @Override
    public void onLayoutEmpty() {
        swipeRefreshComplete();
        // This runs after swipeRefreshComplete, which re-enables refreshing, so the empty state
        // ends with pull-to-refresh off.
        mSwipeRefreshLayout.setEnabled(false);
        mUiProgress.loadingSuccessButEmpty();
    }

    @Override
    public void onLayoutChanged() {
        // Detaching the data listener keeps the old helper's later loads from reaching
        // onDataLoadFinished, where they could be mistaken for the new layout.
        if (mLaunchPadLayoutViewHelper != null) {
            mLaunchPadLayoutViewHelper.setOnDataListener(null);
        }
        if (getActivity() != null) {
            if (!getActivity().isFinishing()) {
                // The replacement scroll view starts invisible and never overscrolls. It gets its
                // own helper, loading by the same ID or name rule as initViews.
                ObservableNestedScrollView newView = new ObservableNestedScrollView(getContext());
                newView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                newView.setVisibility(View.INVISIBLE);
                StandardLaunchPadLayoutViewHelper helper = new StandardLaunchPadLayoutViewHelper();
                if (mLayoutId != null && mLayoutId > 0) {
                    helper.init(getActivity(), newView, 2, mLayoutId, mRequestHandler, this);
                } else {
                    helper.init(getActivity(), newView, 2, mLayoutName, mRequestHandler, this);
                }
                helper.setOnDataListener(this);
                //不用弹进度条。
                helper.update(false);
                // Index 0 puts the new container beneath the current content until
                // onDataLoadFinished swaps or fades to it.
                mFrameRoot.addView(helper.getContentContainer(), 0);
            }
        }
    }

    @Override
    public void onCommunityChanged() {
        // Same posted title update and reload as onAddressChanged, but without the null-address
        // check.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                updateAddress();
                //重新设置数据
                if (mLaunchPadLayoutViewHelper != null) {
                    mLaunchPadLayoutViewHelper.update();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // With no network, the spinner stops at once and the toolbar, hidden by the drag listener,
        // is shown again.
        if (!NetHelper.isNetworkConnected(getActivity())) {
            mSwipeRefreshLayout.setRefreshing(false);
            if (mToolbarEnable) {
                //更新toolbar为可见
                mToolbar.setVisibility(View.VISIBLE);
            }
            return;
        }

        // Throttle example: a pull at t = 0 starts a load, and a second pull at t = 300 ms takes
        // the else branch and only stops the spinner; from t = 500 ms pulls load again.
        if (mRefreshEnable) {
            mRefreshEnable = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshEnable = true;
                }
            }, 500);
            if (mLaunchPadLayoutViewHelper != null) {
                // When update() returns false, the spinner is stopped here instead of by a data or
                // layout callback.
                if (!mLaunchPadLayoutViewHelper.update()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            if (mToolbarEnable) {
                //更新toolbar为可见
                mToolbar.setVisibility(View.VISIBLE);
            }
            return;
        }
    }

    /**
     * Called on every load outcome. It re-enables pulling, stops the spinner and restores the
     * toolbar that dragging may have hidden.
     */
    private void swipeRefreshComplete() {
        mSwipeRefreshLayout.setEnabled(true);
        mSwipeRefreshLayout.setRefreshing(false);
        if (mToolbarEnable) {
            //更新toolbar为可见
            mToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断当前是不是在列表顶端
     *
     * @return true为在顶端
     */
    private boolean isPageAlreadyTop() {
        // Reads the helper's own container, which is the same view as mObservableScrollView after
        // any swap.
        return mLaunchPadLayoutViewHelper.getContentContainer().getScrollY() == 0;
    }

    @Override
    public void onCurrentPageClick() {
        // A tap on the current tab refreshes when already at the top, with the spinner shown
        // programmatically and the same 500 ms throttle as onRefresh; when scrolled down it only
        // scrolls back to the top.
        if (isPageAlreadyTop()) {
            if (mRefreshEnable) {
                //触发刷新
                mRefreshEnable = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mRefreshEnable = true;
                    }
                }, 500);
                mSwipeRefreshLayout.setRefreshing(true);
                mLaunchPadLayoutViewHelper.update();//触发刷新动作
            }
        } else {
            mLaunchPadLayoutViewHelper.smoothScrollToTop();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Search passes the current helper's layout ID and type plus the community ID. QR scanning
        // needs the AUTH access check, then camera permission. Messages open the session screen.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_action_search) {
            if (mLaunchPadLayoutViewHelper != null) {
                SearchV2Activity.actionActivity(getActivity(), mLaunchPadLayoutViewHelper.getLayoutId(), mLaunchPadLayoutViewHelper.getType()
                        , CommunityHelper.getCommunityId());
            }
            StatisticsUtils.logNavigationClick("搜索");
        } else if (itemId == R.id.menu_action_qrcode) {
            StatisticsUtils.logNavigationClick("扫一扫");
            if (AccessController.verify(getContext(), Access.AUTH)) {
                // The result of the camera check is returned only when access is granted; a failed
                // access check falls through to true like the other items.
                return checkCameraPermission(getContext());
            }
        } else if (itemId == R.id.menu_alert) {
            FragmentLaunch.launch(getActivity(), SessionFragment.class);

            StatisticsUtils.logNavigationClick("消息");
        }
        return true;
    }

    //校验摄像头权限
    private boolean checkCameraPermission(Context context) {
        // Without camera permission the request goes out with code 4 and false is returned; the
        // scan then starts from onRequestPermissionsResult once the permission is granted.
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            LaunchPadForGangWanOneFragment.this.requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
            return false;
        }

        //扫码源
        QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
        CaptureActivity.actionActivity(getActivity());
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only the codes this fragment requests: 4 for the camera and 1 for location. An
        // empty grantResults array counts as a denial and shows the settings dialog.
        switch (requestCode) {
            case 4:
                // 获取相机权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
                    CaptureActivity.actionActivity(getActivity());
                } else {
                    // 权限不够时，提示用户去设置里打开。
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                }
                break;
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AddressSwitchUtils.actionAddressSwitch(LaunchPadForGangWanOneFragment.this);
                } else {
                    PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
                }
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Retry from the error view: UiProgress leaves the error state first, then the helper
        // reloads. Nothing happens if no helper exists.
        if (mLaunchPadLayoutViewHelper != null) {

            mUiProgress.loadingSuccess();

            mLaunchPadLayoutViewHelper.update();
        }


    }

    @Override
    public void todoAfterNetworkBlocked() {
        if (mLaunchPadLayoutViewHelper != null) {

            mUiProgress.loadingSuccess();

            mLaunchPadLayoutViewHelper.update();
        }

    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null stops forwarding.
     */
    public void setOnLaunchPadScrollListener(OnLaunchPadScrollListener listener) {
        this.mOnLaunchPadScrollListener = listener;
    }

    public interface OnLaunchPadScrollListener {
        void onLaunchPadScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    /**
     * Does nothing when the toolbar is disabled. Otherwise the toolbar and status bar backgrounds
     * share the alpha, and the arc view fades the other way: alpha 0 gives arc 1.0, 255 gives 0,
     * and 128 gives about 0.498.
     */
    public void updateToolbarAlpha(int alpha) {
        if (mToolbarEnable) {
            mToolbar.getBackground().setAlpha(alpha);
            mStatusBarHolder.getBackground().setAlpha(alpha);
            //设置arcView的透明度
            mArcView.setAlpha(1.0f - alpha / 255f);

            // The tint has hysteresis: sdk_color_001 at 50 or below, sdk_color_009 at 200 or
            // above, and no change between 51 and 199. Scrolling back and forth near one threshold
            // therefore does not flicker.
            if (alpha<=50 && !isUpdateTint) {
                isUpdateTint = true;
                initToolbarTint(R.color.sdk_color_001);
            } else if (alpha>=200 && isUpdateTint) {
                isUpdateTint = false;
                initToolbarTint(R.color.sdk_color_009);
            }

        }
    }

    public void updateAddress() {
        // Only the first-index toolbar shows an address, and mTvTitle is null when the toolbar is
        // disabled, so both cases return early.
        if (mTvTitle == null || !isFirstIndex) {
            return;
        }

        // The title text is read from AddressSwitchDialog 50 ms later rather than at once; the
        // runnable uses getContext at that moment.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvTitle.setText(AddressSwitchDialog.getAddressTitle(getContext()));
            }
        }, 50);
    }
}
