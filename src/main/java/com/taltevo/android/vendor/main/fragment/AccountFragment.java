/*
 * Shows the account tab: it loads settings that describe what the tab contains, lays them out in
 * three sub-views, and fetches the user's treasure data. Settings start from a copy read from
 * AccountPreferences. A settings request then replaces them with the server result, or with a
 * built-in default list when the call fails. Both REST requests report back through the shared
 * callback methods, which tell them apart by request id. Treasure results are posted on EventBus
 * as GetUserTreasureEvent rather than applied here. A content observer on the user cache URI
 * rebuilds the sub-views and refreshes the treasure data when user data changes.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.main.DrawerLayoutChildViewClickEvent;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.widget.BounceTouchListener;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.user.account.AccountPreferences;
import com.taltevo.android.user.account.GetUserTreasureEvent;
import com.taltevo.android.user.account.config.AccountConfigType;
import com.taltevo.android.user.account.rest.GetUserTreasureNewRequest;
import com.taltevo.android.user.account.rest.ListActivePersonalCenterSettingsRequest;
import com.taltevo.android.user.account.view.AccountBlockListView;
import com.taltevo.android.user.account.view.AccountGroupListView;
import com.taltevo.android.user.account.view.AccountNickInfoView;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.personal_center.ListActivePersonalCenterSettingsCommand;
import com.taltevo.rest.personal_center.ListActivePersonalCenterSettingsResponse;
import com.taltevo.rest.personal_center.ListActivePersonalCenterSettingsRestResponse;
import com.taltevo.rest.personal_center.PersonalCenterSettingDTO;
import com.taltevo.rest.user.GetUserTreasureNewResponse;
import com.taltevo.rest.user.GetUserTreasureNewRestResponse;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;

public class AccountFragment extends BaseFragment implements ChangeNotifier.ContentListener, RestCallback {
    private static final String TAG = AccountFragment.class.getSimpleName();

    /**
     * Request ids are set on each request before call(), so onRestComplete, onRestError and
     * onRestStateChanged can tell the settings request from the treasure request.
     */
    private static final int NET_ID_ACCOUNT_CONFIG = 1; // 个人中心相关设置
    private static final int NET_ID_USER_TREASURE = 2; // 获取用户财富信息

    /**
     * Registered in initData for the user cache URI and unregistered and cleared in onDestroyView,
     * so it is non-null only while the view exists.
     */
    private ChangeNotifier mNotifier;

    private FrameLayout layoutNickInfoContainer;
    private FrameLayout layoutBlockListContainer;
    private FrameLayout layoutGroupListContainer;
    /**
     * The three sub-views are created lazily by updateView; setting them to null makes the next
     * updateView build and add fresh ones instead of updating the old ones.
     */
    private AccountNickInfoView accountNickInfoView;
    private AccountBlockListView accountBlockListView;
    private AccountGroupListView accountGroupListView;
    private RelativeLayout layoutContent;
    private View layoutTopContainer;
    /**
     * Created only when no stored settings were found at startup, so every use checks for null;
     * its retry callbacks all reissue the settings request.
     */
    private UiProgress progress;

    /**
     * Current settings: taken from preferences in parseArgument, then replaced by the server
     * payload or the default. While it is null, updateView does nothing.
     */
    private ListActivePersonalCenterSettingsResponse listActivePersonalCenterSettingsResponse;
    private Button mBtnBackRight;
    /**
     * True only when this fragment has a parent fragment and sits in MainActivity; it is passed to
     * each sub-view together with the tab position.
     */
    private boolean mIsIndexTab = false;
    /**
     * Stays -1 unless initViews finds this fragment's index through the main fragment.
     */
    private int mIndexTabPosition = -1;
    private boolean backRightEnable = false;

    /**
     * 0 means no drawer id was supplied; in that case the back-right button click posts nothing.
     */
    private int drawerLayoutId = 0;
    /**
     * Kept so that getUserTreasureRequest can skip starting a new request while this one is still
     * RUNNING.
     */
    private GetUserTreasureNewRequest getUserTreasureNewRequest;
    /**
     * Last treasure payload; it is posted again after each settings response, once updateView has
     * run.
     */
    private GetUserTreasureNewResponse getUserTreasureNewResponse;

    /**
     * Handles only the back-right button, posting a DrawerLayoutChildViewClickEvent with the
     * drawer id and a null second argument.
     */
    private MildClickListener mMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back_right:
                    if (drawerLayoutId != 0) {
                        EventBus.getDefault().post(new DrawerLayoutChildViewClickEvent(drawerLayoutId, null));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static AccountFragment newInstance() {
        return new AccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: parseArgument sets the tab flag, drawer id and stored settings that
        // initViews and initData read, and initViews finds the containers that updateView, called
        // from initData, adds views to.
        super.onViewCreated(view, savedInstanceState);
        parseArgument();
        initViews();
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The dark status bar font is applied again on every visibility change, hidden or shown.
        useStatusBarDarkFont();

        if (isVisibleToUser) {
            // Each time the tab becomes visible the treasure data is refreshed; a running request
            // is not duplicated. A launchpad type of 3 is also switched to 2.
            this.getUserTreasureRequest();

            if (ContextHelper.getCurrentLaunchpadType() == 3) {
                ContextHelper.setCurrentLaunchpadType(2);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        useStatusBarDarkFont();
    }

    private void useStatusBarDarkFont() {
        // Does nothing when the fragment is not attached or its activity is finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            ImmersionBar.with(getActivity()).statusBarDarkFont(true).init();
        }
    }

    @Override
    public void onDestroyView() {
        // Unregister before the view goes away so cache changes no longer reach a fragment without
        // containers.
        if (mNotifier != null) {
            mNotifier.unregister();
            mNotifier = null;
        }
        // Cleared so that a recreated view gets new sub-views instead of ones bound to the old
        // containers.
        this.accountNickInfoView = null;
        this.accountBlockListView = null;
        this.accountGroupListView = null;
        super.onDestroyView();
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Reacts only to the user cache URI and only while the fragment is added, since the
        // containers are needed below.
        if (isAdded() && CacheProvider.CacheUri.CONTENT_USER_URI.equals(uri)) {
            // Containers are emptied and the sub-views dropped so updateView builds new ones from
            // the current settings; treasure data is then fetched again.
            layoutNickInfoContainer.removeAllViewsInLayout();
            layoutBlockListContainer.removeAllViewsInLayout();
            layoutGroupListContainer.removeAllViewsInLayout();
            this.accountNickInfoView = null;
            this.accountBlockListView = null;
            this.accountGroupListView = null;
            updateView();
            getUserTreasureRequest();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Returns false on every path, including null input.
        if (request == null || response == null)
            return false;

        switch (request.getId()) {
            case NET_ID_ACCOUNT_CONFIG:
                ListActivePersonalCenterSettingsResponse listActivePersonalCenterSettingsResponse = ((ListActivePersonalCenterSettingsRestResponse) response).getResponse();
                // A null payload falls back to the default settings, which have three list entries
                // and no basic or block entries.
                if (null == listActivePersonalCenterSettingsResponse) {
                    this.listActivePersonalCenterSettingsResponse = getDefaultResponse();
                } else {
                    this.listActivePersonalCenterSettingsResponse = listActivePersonalCenterSettingsResponse;
                }
                // The loading indicator is replaced as soon as settings arrive, before the views
                // are built.
                if (progress != null) {
                    progress.loadingSuccess();
                }
                updateView();

                // Posted again after updateView so the treasure data follows the freshly built
                // sub-views.
                if (null != getUserTreasureNewResponse) {
                    EventBus.getDefault().post(new GetUserTreasureEvent(getUserTreasureNewResponse));
                }
                break;
            case NET_ID_USER_TREASURE:
                // Stored even when null, so an empty payload clears the previous value and nothing
                // is posted.
                getUserTreasureNewResponse = ((GetUserTreasureNewRestResponse) response).getResponse();
                if (null != getUserTreasureNewResponse) {
                    EventBus.getDefault().post(new GetUserTreasureEvent(getUserTreasureNewResponse));
                }
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Only settings errors are handled: the indicator is cleared and existing settings, such
        // as the stored copy, are kept. Defaults are used only when nothing is held. Treasure
        // errors are ignored.
        switch (request.getId()) {
            case NET_ID_ACCOUNT_CONFIG:
                if (progress != null) {
                    progress.loadingSuccess();
                }

                if (listActivePersonalCenterSettingsResponse == null) {
                    listActivePersonalCenterSettingsResponse = getDefaultResponse();
                    updateView();
                }
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // A settings request that reaches QUIT is handled like an error; other states and the
        // treasure request are ignored.
        switch (state) {
            case QUIT:
                switch (request.getId()) {
                    case NET_ID_ACCOUNT_CONFIG:
                        if (progress != null) {
                            progress.loadingSuccess();
                        }

                        if (listActivePersonalCenterSettingsResponse == null) {
                            listActivePersonalCenterSettingsResponse = getDefaultResponse();
                            updateView();
                        }
                        break;
                }
                break;
        }
    }

    private void initData() {
        // The observer watches only the user cache URI and calls back onContentDirty.
        mNotifier = new ChangeNotifier(getActivity(), new Uri[]{
                CacheProvider.CacheUri.CONTENT_USER_URI

        }, this).register();

        this.getUserTreasureRequest();
        // The first settings request is issued before the progress view exists, so its loading()
        // call is skipped; loading() is called explicitly after attach instead.
        getAccountConfigRequest();
        // With no stored settings the screen shows a progress view until the first response;
        // otherwise the stored settings are drawn at once and the request later refreshes them.
        if (listActivePersonalCenterSettingsResponse == null) {
            progress = new UiProgress(getContext(), new UiProgress.Callback() {
                @Override
                public void todoAfterEmpty() {
                    getAccountConfigRequest();
                }

                @Override
                public void todoAfterError() {
                    getAccountConfigRequest();
                }

                @Override
                public void todoAfterNetworkBlocked() {
                    getAccountConfigRequest();
                }
            });
            // The progress view is attached to the root frame with the scroll view as its content.
            progress.attach((FrameLayout) findViewById(R.id.root), findViewById(R.id.scrollView));
            progress.loading();
        } else {
            updateView();
        }

    }

    private void parseArgument() {
        // Both conditions must hold: nested in a parent fragment and hosted by MainActivity.
        if (getParentFragment() != null && getActivity() instanceof MainActivity) {
            mIsIndexTab = true;
        }

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave the button hidden and the drawer id at 0.
            backRightEnable = bundle.getBoolean("back_right_enable", false);
            drawerLayoutId = bundle.getInt("drawerlayout_id", 0);
        }

        // May be null when nothing is stored, which initData takes as the cue to show progress.
        listActivePersonalCenterSettingsResponse = AccountPreferences.getAccountConfig();
    }

    private void initViews() {
        // As an index tab the fragment records its position in the main fragment; otherwise it
        // sets its own title.
        if (mIsIndexTab) {
            if (getActivity() instanceof MainActivity) {
                StandardMainFragment mainFragment = ((MainActivity) getActivity()).getMainFragment();
                if (mainFragment != null) {
                    mIndexTabPosition = mainFragment.getFragmentIndex(this);
                }
            }
        } else {
            setTitle(R.string.combo_account);
        }
        mBtnBackRight = (Button) findViewById(R.id.btn_back_right);
        mBtnBackRight.setOnClickListener(mMildClickListener);
        mBtnBackRight.setVisibility(backRightEnable ? View.VISIBLE : View.GONE);

        // On API 19 and above the button's top margin grows by the status bar height. The margin
        // is increased rather than set, so each call adds the height again; this relies on
        // initViews running once per view.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (getView() != null) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtnBackRight.getLayoutParams();
                layoutParams.topMargin += DensityUtils.getStatusBarHeight(getActivity());
                mBtnBackRight.setLayoutParams(layoutParams);
            }
        }

        layoutContent = (RelativeLayout) findViewById(R.id.layout_content);
        layoutNickInfoContainer = (FrameLayout) findViewById(R.id.layout_nick_info_container);
        layoutBlockListContainer = (FrameLayout) findViewById(R.id.layout_block_list_container);
        layoutGroupListContainer = (FrameLayout) findViewById(R.id.layout_group_list_container);
        layoutTopContainer = findViewById(R.id.layout_top_container);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView);
        BounceTouchListener touchListener = new BounceTouchListener(scrollView);
        // Overscroll bounce on the scroll view is limited to 45dp.
        touchListener.setMaxAbsTranslation(DensityUtils.dp2px(getContext(), 45));
        scrollView.setOnTouchListener(touchListener);
    }

    private void updateView() {
        // Skips drawing until settings exist and the fragment is attached with a context, because
        // the sub-views need an activity.
        if (listActivePersonalCenterSettingsResponse == null) {
            return;
        }
        if (!isAdded() || getContext() == null) {
            return;
        }
        List<PersonalCenterSettingDTO> basicDtos = listActivePersonalCenterSettingsResponse.getBasicDtos();
        List<PersonalCenterSettingDTO> blockDtos = listActivePersonalCenterSettingsResponse.getBlockDtos();
        List<PersonalCenterSettingDTO> listDtos = listActivePersonalCenterSettingsResponse.getListDtos();

        // Only the list group falls back to defaults when null or empty; basic and block lists are
        // passed to their views as they are, null included.
        if (CollectionUtils.isEmpty(listDtos)) {
            listDtos = getDefaultListDtos();
        }

        if (accountNickInfoView == null) {
            accountNickInfoView = new AccountNickInfoView(getActivity(), layoutContent, mIsIndexTab, mIndexTabPosition, drawerLayoutId);
            layoutNickInfoContainer.addView(accountNickInfoView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        accountNickInfoView.update(basicDtos);

        if (accountBlockListView == null) {
            accountBlockListView = new AccountBlockListView(getActivity(), layoutContent, mIsIndexTab, mIndexTabPosition, drawerLayoutId);
            layoutBlockListContainer.addView(accountBlockListView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        accountBlockListView.update(blockDtos);

        // Looked up again in case it was not found in initViews.
        if (null == layoutTopContainer) {
            layoutTopContainer = findViewById(R.id.layout_top_container);
        }

        // When the block list is shown the top container has no padding; when it is hidden the
        // container gets 14dp bottom padding.
        if (accountBlockListView.isShow()) {
            layoutBlockListContainer.setVisibility(View.VISIBLE);
            if (null != layoutTopContainer) {
                layoutTopContainer.setPadding(0, 0, 0, 0);
            }
        } else {
            layoutBlockListContainer.setVisibility(View.GONE);
            if (null != layoutTopContainer) {
                layoutTopContainer.setPadding(0, 0, 0, DensityUtils.dp2px(getContext(), 14));
            }
        }

        if (accountGroupListView == null) {
            accountGroupListView = new AccountGroupListView(getActivity(), layoutContent, mIsIndexTab, mIndexTabPosition, drawerLayoutId);
            layoutGroupListContainer.addView(accountGroupListView.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The group list view is built last and always receives a non-empty list because of the
        // fallback above.
        accountGroupListView.update(listDtos);

    }

    /**
     * 获取账户配置信息
     */
    private void getAccountConfigRequest() {
        // Each call, including retries from the progress callbacks, shows loading and sends a new
        // settings request for the app's namespace. Unlike the treasure request, there is no check
        // for one already in flight.
        if (progress != null) {
            progress.loading();
        }
        ListActivePersonalCenterSettingsCommand cmd = new ListActivePersonalCenterSettingsCommand();
        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        ListActivePersonalCenterSettingsRequest request = new ListActivePersonalCenterSettingsRequest(getContext(), cmd);
        request.setRestCallback(this);
        request.setId(NET_ID_ACCOUNT_CONFIG);
        executeRequest(request.call());
    }

    private void getUserTreasureRequest() {
        // Skipped when logged out, and while a previous treasure request is RUNNING, so repeated
        // visibility changes and cache notifications do not stack requests.
        if (!LogonHelper.isLoggedIn()) {
            return;
        }
        if (null != this.getUserTreasureNewRequest && this.getUserTreasureNewRequest.getRestState() == RestRequestBase.RestState.RUNNING) {
            return;
        }
        this.getUserTreasureNewRequest = new GetUserTreasureNewRequest(getContext());
        this.getUserTreasureNewRequest.setRestCallback(this);
        this.getUserTreasureNewRequest.setId(NET_ID_USER_TREASURE);
        this.executeRequest(this.getUserTreasureNewRequest.call());
    }


    /**
     * 获取失败后加载默认数据
     */
    private ListActivePersonalCenterSettingsResponse getDefaultResponse() {
        // Only the list group is filled; basic and block lists stay unset, so updateView passes
        // them as they are to their views.
        ListActivePersonalCenterSettingsResponse defaultResponse = new ListActivePersonalCenterSettingsResponse();
        defaultResponse.setListDtos(getDefaultListDtos());
        return defaultResponse;
    }

    /**
     * Builds three visible entries typed MY_APPLY, MY_ADDRESS and SETTING. The first two are in
     * group type 0 and the last in group type 1, and all are marked showable with 1. Each type
     * code is narrowed to a byte and then widened to int.
     */
    private List<PersonalCenterSettingDTO> getDefaultListDtos() {
        List<PersonalCenterSettingDTO> listDtos = new ArrayList<>();

        PersonalCenterSettingDTO listDto1 = new PersonalCenterSettingDTO();
        // Names come from the application context, so building defaults does not depend on this
        // fragment being attached.
        listDto1.setName(TaltevoApp.getContext().getString(R.string.account_service_application));
        listDto1.setType((int)AccountConfigType.MY_APPLY.getCode().byteValue());
        listDto1.setGroupType((byte) 0);
        listDto1.setShowable((byte) 1);
        listDtos.add(listDto1);

        PersonalCenterSettingDTO listDto2 = new PersonalCenterSettingDTO();
        listDto2.setName(TaltevoApp.getContext().getString(R.string.account_auth_info));
        listDto2.setType((int)AccountConfigType.MY_ADDRESS.getCode().byteValue());
        listDto2.setGroupType((byte) 0);
        listDto2.setShowable((byte) 1);
        listDtos.add(listDto2);

        PersonalCenterSettingDTO listDto3 = new PersonalCenterSettingDTO();
        listDto3.setName(TaltevoApp.getContext().getString(R.string.account_setting));
        listDto3.setType((int)AccountConfigType.SETTING.getCode().byteValue());
        listDto3.setGroupType((byte) 1);
        listDto3.setShowable((byte) 1);
        listDtos.add(listDto3);

        return listDtos;
    }
}
