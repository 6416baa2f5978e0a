/*
 * Shows the account screen with avatar, nickname, an address/occupation line and counters for
 * points, member level, tasks, orders and coupons. onViewCreated binds the views, registers
 * listeners, fills the profile from the cached UserInfo and sends the GetUserTreasureForRuiAn
 * request. The response fills the counters and supplies the URLs that some rows open when tapped.
 * Address, community, content-URI and EventBus notifications all lead back to showAddressInfo.
 * Every registration made in initListener is undone in onDestroyView.
 */
package com.taltevo.android.vendor.custom.innoplus;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.taltevo.android.R;
import com.taltevo.android.access.Access;
import com.taltevo.android.access.AccessController;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.browser.oauth.UrlHandler;
import com.taltevo.android.cache.observer.ChangeNotifier;
import com.taltevo.android.cache.provider.CacheProvider;
import com.taltevo.android.events.app.UserSystemInfoChangedEvent;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.modual.address.AddressOpenHelper;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.mine.fragment.EnrollOfMineActivity;
import com.taltevo.android.modual.mine.fragment.PostAndActivityOfMineFragment;
import com.taltevo.android.rest.user.GetUserTreasureForRuiAnRequest;
import com.taltevo.android.router.Route;
import com.taltevo.android.router.Router;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.services.DataSync;
import com.taltevo.android.user.UpdateUserCacheEvent;
import com.taltevo.android.user.profile.MyProfileEditorActivity;
import com.taltevo.android.utils.ToolBarUtils;
import com.taltevo.android.utils.UrlUtils;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.fragment.SettingsFragment;
import com.taltevo.android.vendor.main.fragment.StandardMainFragment;
import com.taltevo.android.vendor.modual.task.activity.TaskManageActivity;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.flow.FlowCaseLocationType;
import com.taltevo.rest.user.GetUserTreasureForRuiAnResponse;
import com.taltevo.rest.user.GetUserTreasureForRuiAnRestResponse;
import com.taltevo.rest.user.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountForRuiAnFragment extends BaseFragment implements ChangeNotifier.ContentListener, RestCallback, View.OnClickListener, AddressHelper.OnAddressChangedListener, CommunityHelper.OnCommunityChangedListener {

    private Toolbar mToolbar;
    private NetworkImageView mIvAavatar;
    private TextView mTvNickName;
    private TextView mTvCompanyInfo;
    private TextView mTvIntegration;
    private TextView mTvMemberLevel;
    private TextView mTvTaskCount;
    private TextView mTvOrderCount;
    private TextView mTvCardsCount;

    private ChangeNotifier mNotifier;

    private UserInfo mUserInfo;
    /**
     * Stays null until the first successful response, so until then taps on the points, member,
     * order and card-bag rows do nothing.
     */
    private GetUserTreasureForRuiAnResponse mGetUserTreasureForRuiAnResponse;

    /**
     * Dispatches taps by view id. Branches that call AccessController.verify(Access.AUTH) only
     * navigate when it returns true. The settings row has no such check. Each target page title is
     * read from the row's own label view.
     */
    private MildClickListener mOnMildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (v.getId() == R.id.iv_avatar || v.getId() == R.id.layout_user_info) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    MyProfileEditorActivity.actionActivity(getActivity());
                }
            } else if (v.getId() == R.id.tv_add_address) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    AddressOpenHelper.actionActivity(getActivity(), "");
                }
            } else if (v.getId() == R.id.layout_integration) {
                if (mGetUserTreasureForRuiAnResponse != null) {
                    redirectUrl(mGetUserTreasureForRuiAnResponse.getPointUrl(), getPageTitleByLayout(R.id.tv_integration_title));
                }
            } else if (v.getId() == R.id.layout_member) {
                if (mGetUserTreasureForRuiAnResponse != null) {
                    redirectUrl(mGetUserTreasureForRuiAnResponse.getVipUrl(), getPageTitleByLayout(R.id.tv_member_level_title));
                }
            } else if (v.getId() == R.id.layout_task) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    // The workflow page is opened by route path, and the task row's label is
                    // passed as its displayName.
                    Router.open(new Route.Builder(getActivity())
                            .path("zl://workflow/index")
                            .withParam("displayName", getPageTitleByLayout(R.id.tv_task_title))
                            .build());
                }
            } else if (v.getId() == R.id.layout_order) {
                if (mGetUserTreasureForRuiAnResponse != null) {
                    redirectUrl(mGetUserTreasureForRuiAnResponse.getOrderUrl(), getPageTitleByLayout(R.id.tv_order_title));
                }
            } else if (v.getId() == R.id.layout_card_bag) {
                if (mGetUserTreasureForRuiAnResponse != null) {
                    redirectUrl(mGetUserTreasureForRuiAnResponse.getCouponUrl(), getPageTitleByLayout(R.id.tv_cardbag_title));
                }
            } else if (v.getId() == R.id.layout_my_apply) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    TaskManageActivity.actionActivity(getContext(), 0L, FlowCaseLocationType.PERSONAL_CENTER, getString(R.string.task_manage_service_apply));
                }
            } else if (v.getId() == R.id.layout_my_activities) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    EnrollOfMineActivity.actionActivity(getActivity(), getPageTitleByLayout(R.id.tv_my_activities));
                }
            } else if (v.getId() == R.id.layout_my_post) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    // The same activity is opened here with 0 and below with 1; only the index and
                    // the title differ between the post and collection rows.
                    PostAndActivityOfMineFragment.actionActivity(getActivity(), 0, getPageTitleByLayout(R.id.tv_my_post));
                }
            } else if (v.getId() == R.id.layout_my_collection) {
                if (AccessController.verify(getActivity(), Access.AUTH)) {
                    PostAndActivityOfMineFragment.actionActivity(getActivity(), 1, getPageTitleByLayout(R.id.tv_my_collection));
                }
            } else if (v.getId() == R.id.layout_setting) {
                SettingsFragment.actionActivity(getActivity(), getPageTitleByLayout(R.id.tv_setting));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_for_ruian, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initListener();
        initUserInfo();
        showAddressInfo();
        updateData();
    }

    @Override
    public void onDestroyView() {
        // Cleared after unregistering so the notifier is released once. The listener removals and
        // the EventBus unregister pair with the registrations in initListener.
        if (mNotifier != null) {
            mNotifier.unregister();
            mNotifier = null;
        }
        AddressHelper.removeAddressListener(this);
        CommunityHelper.removeOnCommunityChangedListener(this);
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews() {
        mToolbar = findViewById(R.id.toolbar);
        mToolbar.setNavigationIcon(ToolBarUtils.getNavigationBackDrawable(getContext(), R.color.sdk_color_black_light, R.drawable.ic_ab_back_mtrl_am_alpha));
        // The navigation icon reuses this fragment's onClick, which only closes the main drawer.
        mToolbar.setNavigationOnClickListener(this);
        mIvAavatar = findViewById(R.id.iv_avatar);
        mTvNickName = findViewById(R.id.tv_nickname);
        mTvCompanyInfo = findViewById(R.id.tv_company_info);
        mTvIntegration = findViewById(R.id.tv_integration);
        mTvMemberLevel = findViewById(R.id.tv_member_level);
        mTvTaskCount = findViewById(R.id.tv_task_count);
        mTvOrderCount = findViewById(R.id.tv_order_count);
        mTvCardsCount = findViewById(R.id.tv_cards_count);
    }

    private void initListener() {
        AddressHelper.addAddressListener(this);
        CommunityHelper.addOnCommunityChangedListener(this);

        findViewById(R.id.layout_user_info).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.iv_avatar).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.tv_add_address).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_integration).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_member).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_task).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_order).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_card_bag).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_my_apply).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_my_activities).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_my_post).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_my_collection).setOnClickListener(mOnMildClickListener);
        findViewById(R.id.layout_setting).setOnClickListener(mOnMildClickListener);

        // Watches only the ADDRESS cache URI. Changes arrive in onContentDirty.
        mNotifier = new ChangeNotifier(this.getActivity(), new Uri[]{
                CacheProvider.CacheUri.ADDRESS,}, this).register();

        EventBus.getDefault().register(this);
    }

    /**
     * Falls back to the default avatar and the login/sign-up text when logged out or when no
     * cached UserInfo exists. Otherwise it loads the portrait URL, with the same drawable as the
     * placeholder.
     */
    private void initUserInfo() {
        this.mUserInfo = UserInfoCache.getUserInfo();
        if (!LogonHelper.isLoggedIn() || mUserInfo == null) {
            mIvAavatar.setImageResource(R.drawable.user_avatar_icon);
            mTvNickName.setText(R.string.login_or_signup);
        } else {
            RequestManager.applyPortrait(mIvAavatar, R.drawable.user_avatar_icon, mUserInfo.getAvatarUrl());
            mTvNickName.setText(mUserInfo.getNickName());
        }
    }

    /**
     * Public so it can be called from outside to refresh. It re-sends the counters request and
     * starts a DataSync run with the fixed argument 2.
     */
    public void updateData() {
        getUserTreasureForRuiAn();
        DataSync.startService(getContext(), 2);
    }

    /**
     * Joins the current address display name and the user's occupation with "/". For example,
     * "Block A" and "Engineer" give "Block A/Engineer", and an occupation alone gives "Engineer".
     * When both are empty the line is hidden with GONE. mUserInfo is loaded lazily if initUserInfo
     * found none.
     */
    private void showAddressInfo() {
        String address = "";

        AddressModel addressModel = AddressHelper.getCurrent();
        if (addressModel != null && !Utils.isNullString(addressModel.getDisplayName())) {
            address = addressModel.getDisplayName();
        }

        String title = "";
        if (mUserInfo == null) {
            mUserInfo = UserInfoCache.getUserInfo();
        }
        if (mUserInfo != null) {
            title = mUserInfo.getOccupation();
        }
        if (!Utils.isNullString(title)) {
            if (Utils.isNullString(address)) {
                address = title;
            } else {
                address = address + "/" + title;
            }
        }
        mTvCompanyInfo.setText(address);
        mTvCompanyInfo.setVisibility(Utils.isNullString(address) ? View.GONE : View.VISIBLE);
    }

    /**
     * Takes a view id, not a layout. It returns the current text of that TextView, or "" if the
     * view is not in this fragment.
     */
    private String getPageTitleByLayout(int layoutResId) {
        TextView tv = findViewById(layoutResId);
        return tv == null ? "" : tv.getText().toString();
    }

    /**
     * The fragment is the callback, so the result comes back through onRestComplete or
     * onRestError.
     */
    private void getUserTreasureForRuiAn() {
        GetUserTreasureForRuiAnRequest request = new GetUserTreasureForRuiAnRequest(getContext());
        request.setRestCallback(this);
        this.executeRequest(request.call());
    }

    private void updateUI() {
        // Null counts are shown as 0 and then padded by getItalicDisplayString. For example, a
        // point count of 12 is shown as " 12 ". The member level text is set as returned, without
        // padding.
        mTvIntegration.setText(getItalicDisplayString(String.valueOf(mGetUserTreasureForRuiAnResponse.getPoint() == null ? 0 : mGetUserTreasureForRuiAnResponse.getPoint())));
        mTvMemberLevel.setText(mGetUserTreasureForRuiAnResponse.getVipLevelText());
        mTvTaskCount.setText(getItalicDisplayString(String.valueOf(mGetUserTreasureForRuiAnResponse.getTask() == null ? 0 : mGetUserTreasureForRuiAnResponse.getTask())));
        mTvOrderCount.setText(getItalicDisplayString(String.valueOf(mGetUserTreasureForRuiAnResponse.getOrder() == null ? 0 : mGetUserTreasureForRuiAnResponse.getOrder())));
        mTvCardsCount.setText(getItalicDisplayString(String.valueOf(mGetUserTreasureForRuiAnResponse.getCoupon() == null ? 0 : mGetUserTreasureForRuiAnResponse.getCoupon())));
    }

    /**
     * Wraps non-empty text in one space on each side; empty or null text gives "".
     */
    private String getItalicDisplayString(String text) {
        if (!Utils.isNullString(text)) {
            return " " + text + " ";
        } else {
            return "";
        }
    }

    @Override
    public void onContentDirty(Uri uri) {
        // Skips the refresh when the fragment has no host activity or the activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (CacheProvider.CacheUri.ADDRESS.equals(uri)) {
            showAddressInfo();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The counters request is the only request sent with this fragment as its callback, so the
        // response is cast straight to its type before the stored response and the counters are
        // replaced.
        mGetUserTreasureForRuiAnResponse = ((GetUserTreasureForRuiAnRestResponse) response).getResponse();
        updateUI();
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // Errors are absorbed: the counters keep their current text, and the URL rows keep using
        // the previous response, or do nothing if none has arrived.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserSystemInfoChanged(UserSystemInfoChangedEvent event) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The rebuild is posted on the text view with a 50 ms delay, so it runs on the main thread
        // after the current event has finished.
        mTvCompanyInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAddressInfo();
            }
        }, 50);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserCacheEvent(UpdateUserCacheEvent event) {
        // Reloads both the avatar/nickname and the address line, because each one reads the cached
        // UserInfo.
        if (event == null) {
            return;
        }

        initUserInfo();
        showAddressInfo();
    }

    /**
     * Does nothing for an empty URL. Otherwise it appends the app context URL parameters and hands
     * the URL and title to UrlHandler under the keys "url" and "displayName".
     */
    private void redirectUrl(String redirectUrl, String displayName) {
        if (Utils.isNullString(redirectUrl)) {
            return;
        }

        String appContext = ContextHelper.getAppContextUrlParams();
        redirectUrl = UrlUtils.appendParameters(redirectUrl, appContext);

        Bundle bundle = new Bundle();
        bundle.putString("url", redirectUrl);
        bundle.putString("displayName", displayName);
        UrlHandler.redirect(getContext(), bundle);
    }

    @Override
    public void onClick(View v) {
        closeDrawerLayout();
    }

    private void closeDrawerLayout() {
        // Only acts when the host is MainActivity and its main fragment exists; in any other host
        // the click is ignored.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            StandardMainFragment fragment = ((MainActivity) getActivity()).getMainFragment();
            if (fragment != null) {
                fragment.closeDrawerLayout();
            }
        }
    }

    @Override
    public void onAddressChanged() {
        mTvCompanyInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAddressInfo();
            }
        }, 50);
    }

    @Override
    public void onCommunityChanged() {
        mTvCompanyInfo.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAddressInfo();
            }
        }, 50);
    }
}
