/*
 * Hosts one child page inside a toolbar shell. The child page is a local fragment named in the
 * arguments or a remote page resolved from a JSON entry config. onCreate reads the arguments and
 * onCreateView builds and attaches the child. onViewCreated sets up the toolbar title, menu and
 * alert badge and registers the address, community and cache listeners; onDestroyView unregisters
 * them. Page click and page selection events from the main fragment are passed on to the child
 * when it is added and implements the matching listener.
 */
package com.taltevo.android.vendor.main.fragment;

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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.developer.ELog;
import com.taltevo.android.dispatcher.moduledispatcher.ModuleDispatchingController;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.router.Router;
import com.taltevo.android.router.RouterErrorFragment;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.support.qrcode.CaptureActivity;
import com.taltevo.android.support.qrcode.common.QRCodeConst;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.PermissionUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.AddressSwitchUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.MessageAlterProvider;
import com.taltevo.android.vendor.main.view.AddressSwitchDialog;
import com.taltevo.android.vendor.modual.associationindex.handler.BaseAssociationHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.InsideUrlHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OfflinePackageHandler;
import com.taltevo.android.vendor.modual.associationindex.handler.OutsideUrlHandler;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.android.vendor.modual.search.SearchV2Activity;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.launchpadbase.indexconfigjson.Application;
import com.taltevo.rest.portal.ClientHandlerType;
import com.taltevo.rest.qrcode.QRCodeSource;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens for address and community changes to refresh the title, and for main-page tab events to
 * pass them on to the hosted child.
 */
public class ApplicationTabFragment extends BaseFragment implements AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener,
        StandardMainFragment.OnCurrentPageListener, StandardMainFragment.OnCurrentPageSelectedListener {

    /**
     * Holds the remote entry config as a JSON string, parsed into an Application in onCreate.
     */
    public static final String KEY_APPLICATION_CONFIG = "applicationConfig";
    /**
     * Holds the title text; onCreateView also writes it into the child's arguments.
     */
    public static final String KEY_ACTIONBAR_TITLE = "displayName";
    /**
     * Both factory methods overwrite this flag, so a caller cannot choose it.
     */
    public static final String KEY_LOCAL_CONFIG = "isLocalConfig";//是否是本地., true:使用本地入口, false:使用远程入口

    private boolean isShowAddress= false;
    private boolean isShowToolbar = false;
    /**
     * Replaced in onCreate by the argument value, which defaults to false (remote) when the key is
     * missing.
     */
    private boolean isLocalConfig = true;//是否是本地., true:使用本地入口, false:使用远程入口
    protected String title;
    /**
     * Kept so toolbar clicks and page events can be forwarded to the child after it is attached.
     */
    private Fragment childFragment;

    /**
     * 远端入口配置
     */
    private Application application;
    protected Toolbar toolbar;

    /**
     * Watches the session cache URI and is created in onViewCreated; onDestroyView unregisters it
     * and sets it to null.
     */
    private ChangeNotifier observer;

    /**
     * Value 0, also passed as the delay in milliseconds when the alert refresh is posted, so the
     * refresh runs on the next loop turn.
     */
    private static final int DELAY_MSG = 0;
    /**
     * Evaluates to 2; it is the only message code the handler acts on.
     */
    private static final int MSG_NEW_HINT = DELAY_MSG + 2;
    private TextView tvTitle;
    private View titleView;

    /**
     * Each menu action first passes the auth check; when that fails, the click is reported as not
     * handled.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            //鉴权
            if (!AccessController.verify(getActivity(), Access.AUTH)) {
                return false;
            }

            // Search opens directly once auth passes.
            if (item.getItemId() == R.id.menu_action_search) {
                SearchV2Activity.actionActivity(getContext());
                return true;
            }
            // The QR item is hidden in onViewCreated, so this branch runs only if something makes
            // it visible again.
            if (item.getItemId() == R.id.menu_action_qrcode) {
                if (AccessController.verify(getContext(), Access.AUTH))
                    checkCameraPermission(getContext());
                return true;
            }
            return false;
        }
    };
    /**
     * Set to true in the child's arguments and appended as a query parameter to remote router
     * URLs, marking the page as an index page.
     */
    private static final String KEY_INDEX = "key_index";

    /**
     * Throttled click handler for the title text, which opens a community or address switcher.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.tv_title) {
                //标准版 跳转至小区切换页
                if (ContextHelper.isStandardApp()) {
                    // Request code 0 is handled in onActivityResult, which stores the chosen
                    // community.
                    CommunitySwitchActivity.actionActivityForResult(ApplicationTabFragment.this, 0);
                } else {
                    // The address switcher needs location permission; without it a dialog asks
                    // first, and the grant result comes back with request code 1.
                    if (PermissionUtils.hasPermissionForLocation(TaltevoApp.getContext())) {
                        AddressSwitchUtils.actionAddressSwitch(ApplicationTabFragment.this);
                    } else {
                        new AlertDialog.Builder(TaltevoApp.getContext())
                                .setTitle(R.string.address_community_request_permission_title)
                                .setMessage(R.string.address_community_request_permission_message)
                                .setNegativeButton(R.string.cancel, null)
                                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                                    // A grant for code 1 in onRequestPermissionsResult opens the
                                    // address switcher.
                                    requestPermissions(PermissionUtils.PERMISSION_LOCATION, 1);
                                }).create().show();
                    }
                }
            }
        }
    };

    /**
     * Child fragments may implement this to react when the visible toolbar is clicked.
     */
    public interface OnClickToolbarListener {
        void onClickToolbar();
    }

    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that creates
     * the fragment; the 50 ms address refreshes are posted here as well.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_NEW_HINT) {
                updateAlerts();
            }
        }
    };


    /**
     * Builds arguments for the remote entry path, with the config JSON and title, and the local
     * flag forced to false.
     */
    private static Bundle newArguments(String config, String title) {
        Bundle arguments = new Bundle();
        arguments.putString(KEY_APPLICATION_CONFIG, config);
        arguments.putString(KEY_ACTIONBAR_TITLE, title);
        arguments.putBoolean(KEY_LOCAL_CONFIG, false);//远端入口
        return arguments;
    }

    /**
     * Factory for a remote entry: the child is resolved from the config's router URL.
     */
    public static Fragment newInstance(String config, String title) {
        ApplicationTabFragment f = new ApplicationTabFragment();
        f.setArguments(newArguments(config, title));
        return f;
    }

    /**
     * Factory for a local entry; args should carry "fragmentName", which getLocalFragment
     * instantiates.
     */
    public static Fragment newInstance(Bundle args) {

        ApplicationTabFragment f = new ApplicationTabFragment();
        if (args == null) {
            args = new Bundle();
        }
        // A null args is replaced with an empty Bundle; the caller's bundle is changed in place.
        args.putBoolean(KEY_LOCAL_CONFIG, true);//本地入口
        f.setArguments(args);
        return f;
    }

    /**
     * Runs on the main thread; skipped when the activity is gone or finishing, so the title view
     * is not updated after teardown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        updateAddress();
    }
    /**
     * Copies the arguments into fields before onCreateView, which needs isLocalConfig, title and
     * application.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Defaults to remote when the key is absent, even though the field starts as true.
            isLocalConfig = args.getBoolean(KEY_LOCAL_CONFIG, false);
            title = args.getString(KEY_ACTIONBAR_TITLE);
            try {
                String config= args.getString(KEY_APPLICATION_CONFIG);
                if (!Utils.isNullString(config)) {
                    application = GsonHelper.fromJson(config, Application.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Declared final so subclasses cannot replace the child setup. The child is placed with
     * replace() on every view creation, so a recreated view gets a fresh child.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_application_tab_fragment, container, false);

        // The child manager ties the hosted page's lifecycle to this fragment.
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);

        // The child's existing arguments are reused when present, so the two extra keys are merged
        // in and do not replace them.
        childFragment = getFragment();
        Bundle bundle = childFragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(KEY_INDEX, true);
        bundle.putString(KEY_ACTIONBAR_TITLE, title);
        childFragment.setArguments(bundle);
        // Tagged with the child's class name in R.id.layout_content.
        fragmentTransaction.replace(R.id.layout_content, childFragment, childFragment.getClass().getName());
        // Allows the commit even after state is saved, at the cost of losing the transaction if
        // the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        return  view;
    }

    /**
     * Chooses the child source from isLocalConfig, which onCreate set.
     */
    private Fragment getFragment() {
        if (isLocalConfig) {
            return getLocalFragment();
        } else  {
            return getRemoteFragment();
        }
    }

    /**
     * Passes the whole argument bundle to the new fragment; if args or "fragmentName" is missing,
     * the class name given to instantiate is null.
     */
    private Fragment getLocalFragment() {
        String fragmentName = null;
        Bundle args = getArguments();
        if (args != null) {
            fragmentName = args.getString("fragmentName");
        }
        return Fragment.instantiate(TaltevoApp.getContext(), fragmentName, args);
    }

    /**
     * Tries a typed association handler first, then the router, then an error page, so this method
     * never returns null.
     */
    private Fragment getRemoteFragment() {
        Fragment fragment = null;
        // Default route used when there is no config or its router string is empty.
        String routerUrl = "zl://404";
        if (null != application && !Utils.isNullString(application.getRouter())) {
            routerUrl =  application.getRouter();
        }
        // clientHandlerType comes from the URI query; the router URL's extra query is also passed
        // to each handler.
        Uri uri = Uri.parse(routerUrl);
        String clientHandlerType = uri.getQueryParameter("clientHandlerType");

        // A missing or non-numeric query value makes Byte.valueOf throw NumberFormatException, so
        // handlerType stays null.
        Byte handlerType = null;
        try {
            handlerType = Byte.valueOf(clientHandlerType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        BaseAssociationHandler handler = null;

        // fromCode is called twice with the same value; only the three listed types create a
        // handler, and any other type falls through to the router.
        if (ClientHandlerType.fromCode(handlerType) != null) {
            switch (ClientHandlerType.fromCode(handlerType)) {
                case INSIDE_URL:
                    handler = new InsideUrlHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery(routerUrl));
                    break;
                case OUTSIDE_URL:
                    handler = new OutsideUrlHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery(routerUrl));
                    break;
                case OFFLINE_PACKAGE:
                    handler = new OfflinePackageHandler(getContext(), uri, ModuleDispatchingController.getExtraQuery(routerUrl));
                    break;
            }
            if (null != handler) {
                Fragment tmpFragment = handler.getFragment();
                if (null != tmpFragment) {
                    fragment = tmpFragment;
                }
            }
        }
        // A handler that was created but returned no fragment also falls through to the router.
        if (null != fragment) {
            return fragment;
        }

        String indexQuery;
        if (routerUrl.contains("?")) {
            indexQuery = routerUrl + "&key_index=true";
        } else {
            indexQuery = routerUrl + "?key_index=true";
        }
        try {
            // Any exception from the router is logged and treated the same as no match.
            fragment = Router.resolveFragment(Uri.parse(indexQuery));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Last resort, so onCreateView always has a fragment to attach.
        if (null == fragment) {
            fragment = new RouterErrorFragment();
        }

        return fragment;
    }

    /**
     * Builds the toolbar, menu and listeners; each registration here is undone in onDestroyView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.tool_bar);
        // The custom title view is inflated with no parent and added to the toolbar after the
        // title is cleared.
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.layout_main_page_title, null);
        tvTitle = titleView.findViewById(R.id.tv_title);
        // Fills the title with the community or address name before the isShowAddress check, which
        // may replace it with the plain title.
        updateAddress();

        // When true, the root is padded by the status bar height and the toolbar is shown; toolbar
        // clicks go to the child if it is added and implements OnClickToolbarListener.
        if (isShowToolbar) {//使用外层的toolbar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                view.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
            }
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setOnClickListener(new MildClickListener() {
                @Override
                public void onMildClick(View view) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    if (null != childFragment) {
                        if (!childFragment.isAdded()) {
                            return;
                        }
                        if (childFragment instanceof OnClickToolbarListener) {
                            OnClickToolbarListener onClickToolbarListener = (OnClickToolbarListener) childFragment;
                            onClickToolbarListener.onClickToolbar();
                        }
                    }
                }
            });
        } else {//使用内层标题
            toolbar.setVisibility(View.GONE);
        }
        // Clears the default title so only the added title view shows.
        toolbar.setTitle("");
        toolbar.addView(titleView);

        // When the address is not shown, the title is static: the text is the page title, the view
        // is disabled and its compound drawables are removed.
        if (!isShowAddress) {
            tvTitle.setText(title);
            tvTitle.setEnabled(false);
            tvTitle.setEnabled(false);
            tvTitle.setCompoundDrawables(null, null, null, null);
        }

        // Search and alert stay visible and the QR item is hidden; updateAlerts then refreshes the
        // alert item's provider.
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.getMenu().findItem(R.id.menu_action_search).setVisible(true);
        toolbar.getMenu().findItem(R.id.menu_action_qrcode).setVisible(false);
        toolbar.getMenu().findItem(R.id.menu_alert).setVisible(true);
        // Runs once here; later refreshes come from cache changes through mainHandler.
        updateAlerts();

        if (tvTitle != null) {
            tvTitle.setOnClickListener(mMildClickListener);
        }

        // Both listeners post a title refresh after 50 ms.
        CommunityHelper.addOnCommunityChangedListener(this);
        AddressHelper.addAddressListener(this);

        // 顶部菜单点击事件
        if (toolbar != null) {
            toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
        }

        // Only SESSION_STORE is observed, but the callback also accepts CONVERSATION_MESSAGE.
        observer = new ChangeNotifier(getContext(), new Uri[]{CacheProvider.CacheUri.SESSION_STORE}, new ChangeNotifier.ContentListener() {
            @Override
            public void onContentDirty(Uri selfUri) {
                // Removing pending MSG_NEW_HINT first merges bursts of change callbacks into a
                // single alert refresh.
                if (CacheProvider.CacheUri.CONVERSATION_MESSAGE.equals(selfUri) || CacheProvider.CacheUri.SESSION_STORE.equals(selfUri)) {
                    if (toolbar != null) {
                        mainHandler.removeMessages(MSG_NEW_HINT);
                        mainHandler.sendEmptyMessageDelayed(MSG_NEW_HINT, DELAY_MSG);
                    }
                }
            }
        });
        observer.register();

        // Tab events only arrive when hosted in MainActivity with a main fragment present;
        // otherwise an error is logged and no events are received.
        if (getActivity() instanceof MainActivity) {
            StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
            if (null != mainFragment) {
                mainFragment.registOnCurrentPageListener(this, this);
                mainFragment.registerOnCurrentPageSelectedListener(this, this);
            } else {
                ELog.e("ApplicationTabFragment", "getActivity.getMainFragment null");
            }
        }

    }

    /**
     * Each time this tab becomes visible, the launchpad type is set to 2.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            ContextHelper.setCurrentLaunchpadType(2);
        }
    }

    /**
     * Code 0 is the community switcher started from the title click; other codes go to the
     * superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                if (resultCode == Activity.RESULT_OK) {
                    // Clears the workbench and address selections before storing the chosen
                    // community, so the community becomes the current context.
                    WorkbenchHelper.setCurrent(null);
                    AddressHelper.setCurrent((AddressModel) null);
                    CommunityModel communityModel = (CommunityModel) data.getSerializableExtra("community");
                    CommunityHelper.setCurrentAndUpdateAddress(getContext(), communityModel);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Undoes the observer and helper registrations from onViewCreated, so a destroyed view gets no
     * more callbacks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (observer != null) {
            observer.unregister();
            observer = null;
        }
        CommunityHelper.removeOnCommunityChangedListener(this);
        AddressHelper.removeAddressListener(this);
    }

    /**
     * Ignores changes that leave no current address, and otherwise refreshes the title after 50 ms
     * through mainHandler.
     */
    @Override
    public void onAddressChanged() {
        AddressModel currentAddress = AddressHelper.getCurrent();
        if (currentAddress == null) {
            return;
        }
        // The delay runs the refresh after the current callback returns.
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                updateAddress();
            }
        }, 50L);

    }

    /**
     * Unlike onAddressChanged, this always refreshes, with the same 50 ms delay.
     */
    @Override
    public void onCommunityChanged() {
        mainHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                updateAddress();
            }
        }, 50L);
    }

    /**
     * Opens the scanner right away when the camera is allowed; otherwise it asks with request code
     * 4, and onRequestPermissionsResult finishes the step.
     */
    private void checkCameraPermission(Context context) {
        if (!PermissionUtils.hasPermissionForCamera(context)) {
            requestPermissions(PermissionUtils.PERMISSION_CAMERA, 4);
        } else {
            // Tags the scan as started from the index page before launching it.
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        }
    }

    /**
     * Code 4 opens the scanner and code 1 opens the address switcher, but only when the first
     * permission is granted; denials and any other code show the permission dialog if the activity
     * is still alive.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults can be empty if the request is interrupted, so its length is checked before
        // indexing.
        if (requestCode == 4 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            QRCodeConst.mQrCodeSource = QRCodeSource.INDEX;
            CaptureActivity.actionActivity(getActivity());
        } else if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            AddressSwitchUtils.actionAddressSwitch(this);
        } else {
            if (getActivity() != null && !getActivity().isFinishing()){
                PermissionUtils.showPermissionDialog(R.string.flavor_app_name, getActivity(), requestCode);
            }
        }
    }

    /**
     * Does nothing before onViewCreated has set tvTitle. The standard app shows the community
     * name; other builds show the address title from the dialog helper.
     */
    public void updateAddress() {

        if (tvTitle == null) {
            return;
        }

        //标准版 取小区名
        if (ContextHelper.isStandardApp()) {
            tvTitle.setText(CommunityHelper.getCommunityName());
        } else {
            tvTitle.setText(AddressSwitchDialog.getAddressTitle(getContext()));
        }
    }

    /**
     * Reads the alert item's action provider, cast to MessageAlterProvider, and asks it to
     * refresh; returns early before the toolbar exists.
     */
    private void updateAlerts(){
        if (toolbar == null) {
            return;
        }
        MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_alert);
        MessageAlterProvider action = (MessageAlterProvider) MenuItemCompat.getActionProvider(menuItem);
        action.update();
    }

    /**
     * Forwarded only when the activity is alive and the child is added and implements
     * OnCurrentPageListener.
     */
    @Override
    public void onCurrentPageClick() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (null != childFragment) {
            if (!childFragment.isAdded()) {
                return;
            }
            if (childFragment instanceof StandardMainFragment.OnCurrentPageListener) {
                ( (StandardMainFragment.OnCurrentPageListener) childFragment).onCurrentPageClick();
            }
        }

    }

    /**
     * Same guards as onCurrentPageClick, forwarding selection to a child that implements
     * OnCurrentPageSelectedListener.
     */
    @Override
    public void onCurrentPageSelected() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (null != childFragment) {
            if (!childFragment.isAdded()) {
                return;
            }
            if (childFragment instanceof StandardMainFragment.OnCurrentPageSelectedListener) {
                ((StandardMainFragment.OnCurrentPageSelectedListener) childFragment).onCurrentPageSelected();
            }
        }

    }
}
