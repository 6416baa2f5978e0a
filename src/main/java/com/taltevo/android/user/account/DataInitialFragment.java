/*
 * Runs the startup data load behind a loading screen as a chain of REST calls whose answers all
 * arrive in onRestComplete and are routed by request id. A logged-in user goes through user info,
 * then the community and address lists in parallel, then community selection, namespace detail and
 * system info. A guest goes through the default community and then system info. Profile, real-name
 * and community screens are opened for a result, and the chain picks up again when
 * onAccountInfoComplete or setCurrentCommunity is called. An error or quit state shows a
 * retry-or-exit dialog, and success hands off to MainActivity.onDataInitialDone.
 */
package com.taltevo.android.user.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.ContextHelper;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.NamespaceHelper;
import com.taltevo.android.app.mmkv.AppMMKV;
import com.taltevo.android.app.mmkv.UserSystemInfoMMKV;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.cache.AddressCache;
import com.taltevo.android.cache.RongJiangUserInfoCache;
import com.taltevo.android.core.log.Utils;
import com.taltevo.android.events.license.LicenseExpireEvent;
import com.taltevo.android.events.user.AuthChangedEvent;
import com.taltevo.android.modual.address.standard.AddressHelper;
import com.taltevo.android.modual.address.standard.AddressModel;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.address.standard.CommunityModel;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.push.PushPreferences;
import com.taltevo.android.rest.community.FindDefaultCommunityRequest;
import com.taltevo.android.rest.community.ListAllCommunitiesRequest;
import com.taltevo.android.rest.namespace.GetNamespaceDetailRequest;
import com.taltevo.android.rest.user.GetUserInfoRequest;
import com.taltevo.android.rest.user.GetUserSystemInfoRequest;
import com.taltevo.android.rest.user.ListUserAddressRequest;
import com.taltevo.android.sdk.message.core.MessagePreference;
import com.taltevo.android.tools.UserInfoUtils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.custom.rongjiang.activity.RjRealNameAuthenticationActivity;
import com.taltevo.android.vendor.custom.rongjiang.rest.GetUserAuthInfoRequest;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoHelper;
import com.taltevo.android.vendor.custom.rongjiang.util.RongJiangUserInfoModel;
import com.taltevo.android.vendor.main.MainActivity;
import com.taltevo.android.vendor.main.adapter.MainFragmentPagerAdapter;
import com.taltevo.android.vendor.main.adapter.StandardMainPagerAdapter;
import com.taltevo.android.vendor.main.model.AddressCategory;
import com.taltevo.android.vendor.modual.community.activity.CommunitySwitchActivity;
import com.taltevo.android.volley.AuthorizationState;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.android.volley.vendor.tools.NetworkSdkPreferences;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.community.CommunityInfoDTO;
import com.taltevo.rest.community.FindDefaultCommunityRestResponse;
import com.taltevo.rest.community.ListAllCommunitiesResponse;
import com.taltevo.rest.community.ListAllCommunitiesRestResponse;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangGetUserAuthInfoCommand;
import com.taltevo.rest.dingzhi.rongjiang.DingzhiRongjiangUserAuthDTO;
import com.taltevo.rest.launchpadbase.LicenseNoticeStatus;
import com.taltevo.rest.namespace.GetNamespaceDetailCommand;
import com.taltevo.rest.user.GetUserInfoRestResponse;
import com.taltevo.rest.user.ListAddressUsersCommand;
import com.taltevo.rest.user.ListAddressUsersResponse;
import com.taltevo.rest.user.ListUserAddressRestResponse;
import com.taltevo.rest.user.SystemInfoCommand;
import com.taltevo.rest.user.SystemInfoResponse;
import com.taltevo.rest.user.SystemInfoRestResponse;
import com.taltevo.rest.user.UserInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the callback for every request it starts, so each request sets its own id before it
 * runs.
 */
public class DataInitialFragment extends BaseFragment implements RestCallback {

    private static final String TAG = DataInitialFragment.class.getName();

    /**
     * onRestComplete matches on these ids to pick the next step. REST_GET_NAMESPACE_DETAIL (3) is
     * declared further down. All ids must stay distinct or a response would take another request's
     * branch.
     */
    private static final int REST_GET_USER_INFO = 2;
    private static final int REST_LIST_USER_ADDRESSES = 4;
    private static final int REST_LIST_ALL_COMMUNITIES = 5;
    private static final int REST_FIND_TOURIST_DEFAULT_COMMUNITY = 6;
    private static final int REST_GET_USER_SYSTEM_INFO = 7;
    private static final int REST_RONGJIANG_USER_AUTH_INFO = 8;

    /**
     * Set from the user info response and read later by getUserAuthInfo to build the RongJiang
     * lookup.
     */
    private UserInfo mUserInfo;
    /**
     * Held until both parallel list calls have succeeded, then written to the address cache and
     * cleared.
     */
    private ListUserAddressRestResponse listUserAddressRestResponse;
    /**
     * Kept across rounds for switchCommunity, which may pick a community from it without showing
     * the picker.
     */
    private ListAllCommunitiesResponse listAllCommunitiesResponse;
    /**
     * The two flags gate onAddressAndCommunityReqComplete so it proceeds only after both parallel
     * requests have succeeded. They are cleared each time the two requests are started.
     */
    private boolean isSucReqCommunities = false;
    private boolean isSucReqAddresses = false;

    /**
     * Hidden by initializeDone once the whole chain has finished.
     */
    private ProgressBar mLoadingProgress;

    /**
     * Reruns the whole chain when a token logon reports success. Null events and any other status
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogonByTokenSuccess(AuthChangedEvent event) {
        if (event == null) {
            return;
        }
        if (event.status != AuthorizationState.SUCCESS.code) {
            return;
        }
        init();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_launchpad_loading, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLoadingProgress = (ProgressBar) findViewById(R.id.progressbar);
        // Starts loading as soon as the view exists, so mLoadingProgress must be set first;
        // initializeDone hides it.
        init();
    }

    /**
     * Entry point for both the first load and the retry button. It does not clear the stored
     * responses, so values from a failed run stay until they are overwritten.
     */
    private void init() {
        if (LogonHelper.isLoggedIn()) {
            // 登录，获取用户信息。
            getUserInfo();
        } else {
            // 未登录，获取游客默认小区。
            findTouristDefaultCommunity();
        }
    }

    private void getUserAuthInfo() {
        if (!NamespaceHelper.isZhiHuiRongJiang()) {
            return;
        }
        // Both values default to empty strings. The phone number is copied only when the id card
        // number is present, so a DTO with a phone but no id sends two empty values.
        String idNumber = "";
        String phoneNumber = "";
        DingzhiRongjiangUserAuthDTO authDTO = UserInfoUtils.getRongjiangUserAuthDTO(mUserInfo);
        if (authDTO != null && !Utils.isEmpty(authDTO.getIdCardNumber())) {
            idNumber = authDTO.getIdCardNumber();
            phoneNumber = authDTO.getPhoneNumber();
        }
        DingzhiRongjiangGetUserAuthInfoCommand command = new DingzhiRongjiangGetUserAuthInfoCommand();
        command.setIdNumber(idNumber);
        command.setPhoneNumber(phoneNumber);
        GetUserAuthInfoRequest request = new GetUserAuthInfoRequest(getContext(), command);
        request.setId(REST_RONGJIANG_USER_AUTH_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listUserAddresses() {
        // Runs in parallel with listAllCommunities; the two results meet in
        // onAddressAndCommunityReqComplete.
        ListUserAddressRequest request = new ListUserAddressRequest(getContext(), new ListAddressUsersCommand());
        request.setId(REST_LIST_USER_ADDRESSES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void listAllCommunities() {
        ListAllCommunitiesRequest request = new ListAllCommunitiesRequest(getContext());
        request.setId(REST_LIST_ALL_COMMUNITIES);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getUserInfo() {
        GetUserInfoRequest request = new GetUserInfoRequest(getActivity());
        request.setId(REST_GET_USER_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void getNamespaceDetailRequest() {
        GetNamespaceDetailCommand command = new GetNamespaceDetailCommand();
        // The namespace id comes from the app's base config, the same value sent with the system
        // info request.
        command.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        GetNamespaceDetailRequest request = new GetNamespaceDetailRequest(getActivity(), command);
        request.setId(REST_GET_NAMESPACE_DETAIL);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private static final int REST_GET_NAMESPACE_DETAIL = 3;

    private void findTouristDefaultCommunity() {
        FindDefaultCommunityRequest request = new FindDefaultCommunityRequest(getActivity());
        request.setId(REST_FIND_TOURIST_DEFAULT_COMMUNITY);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Resumes the chain after a community has been chosen elsewhere. It reads the serialized
     * "community" entry, stores it as current and moves on to namespace detail. A null bundle or
     * an entry of another type lands in the catch and shows the failure dialog instead.
     */
    public void setCurrentCommunity(Bundle bundle) {
        CommunityModel currentCommunity;
        try {
            currentCommunity = (CommunityModel) bundle.getSerializable("community");
            CommunityHelper.setCurrent(currentCommunity);
        } catch (Exception e) {
            onDataInitialFailed();
            return;
        }
        getNamespaceDetailRequest();
    }

    private void getUserSystemInfo() {
        SystemInfoCommand cmd = new SystemInfoCommand();
        // Device id, namespace and push identity together identify this install to the system info
        // call.
        cmd.setDeviceIdentifier(AppMMKV.getDeviceID(getContext()));

        cmd.setNamespaceId(TaltevoApp.getBaseConfig().getNamespace());
        String pusherIdentify = PushPreferences.getPushIdentify();
        cmd.setPusherIdentify(pusherIdentify);

        GetUserSystemInfoRequest request = new GetUserSystemInfoRequest(getContext(), cmd);
        request.setId(REST_GET_USER_SYSTEM_INFO);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Clears both success flags so the gate in onAddressAndCommunityReqComplete opens only after
     * both lists answer again. The two calls may return in either order.
     */
    public void onAccountInfoComplete() {
        isSucReqCommunities = false;
        isSucReqAddresses = false;
        listAllCommunities();
        listUserAddresses();
    }

    /**
     * Runs after each of the two list responses. The first to arrive returns early, and the second
     * does the work.
     */
    private synchronized void onAddressAndCommunityReqComplete() {
        if (!isSucReqAddresses || !isSucReqCommunities) {// 两接口都成功才进行之后的逻辑
            return;
        }
        if (listUserAddressRestResponse != null) {
            ListAddressUsersResponse response = listUserAddressRestResponse.getResponse();
            if (response != null) {
                // Replaces the cached addresses with the fresh list. A response with no body
                // leaves the cache untouched.
                AddressCache.deleteOldThenInsertNew(getContext(), response.getDtos());
            }
            listUserAddressRestResponse = null;
        }

        if (ContextHelper.isStandardApp()) {
            //校验workbenchAddress
            List<AddressModel> addrs = AddressCache.getSupportWorkBenchValidAddresses(getContext());
            if (addrs != null && addrs.size() > 0) {
                AddressModel workbenchAddress = WorkbenchHelper.getCurrent();
                if (workbenchAddress == null || !addrs.contains(workbenchAddress)) {
                    workbenchAddress = addrs.get(0);
                    WorkbenchHelper.setCurrent(workbenchAddress);
                }
            }

            //校验当前Community
            if (CommunityHelper.isCurrentCommunityValid(getContext())) {
                getNamespaceDetailRequest();
            } else {
                switchCommunity();
            }
        } else {
            // RongJiang defers the rest to the auth info lookup, whose answer goes through
            // onRongjiangGetUserAuthInfoComplete.
            if (NamespaceHelper.isZhiHuiRongJiang()) {
                getUserAuthInfo();
                return;
            }
            customAccountInfoReqComplete();
            // customAccountInfoReqComplete has just picked the current address. If none was set,
            // the user has no company and must choose a community.
            if (AddressHelper.getCurrent() != null) {
                getNamespaceDetailRequest();
            } else {
                //用户无公司
                switchCommunity();
            }
        }
    }

    /**
     * Flattens every cached address into one category per community in its stored JSON. It then
     * makes current the address whose community matches the current community id, or else the
     * first category's address and community. It also repeats the workbench check done for
     * standard apps.
     */
    private void customAccountInfoReqComplete() {
        List<AddressModel> addrs = AddressCache.getSupportWorkBenchValidAddresses(TaltevoApp.getContext());
        if (CollectionUtils.isNotEmpty(addrs)) {
            AddressModel workbenchAddress = WorkbenchHelper.getCurrent();
            if (workbenchAddress == null || !addrs.contains(workbenchAddress)) {
                workbenchAddress = addrs.get(0);
                WorkbenchHelper.setCurrent(workbenchAddress);
            }
        }
        List<AddressModel> organizations = AddressCache.getAll(getActivity());
        Long communityId = CommunityHelper.getCommunityId();

        List<AddressCategory> categories = null;
        boolean has = false;
        if (organizations != null && organizations.size() > 0) {
            categories = new ArrayList<>();
            for (AddressModel addressModel : organizations) {
                // Each address stores its communities as a JSON array, parsed here into
                // CommunityInfoDTO objects.
                List<CommunityInfoDTO> communityInfoDTOList = GsonHelper.fromJson(addressModel.getCommunityInfoListJson(), new TypeToken<List<CommunityInfoDTO>>() {
                }.getType());
                for (CommunityInfoDTO communityInfoDTO : communityInfoDTOList) {
                    AddressCategory category = new AddressCategory();
                    category.setAddressModel(addressModel);
                    category.setCommunityId(communityInfoDTO.getId());
                    String communityAliasName = communityInfoDTO.getAliasName();
                    // A community without an alias shows its plain name instead.
                    if (TextUtils.isEmpty(communityAliasName)) {
                        communityAliasName = communityInfoDTO.getName();
                    }
                    category.setTitleName(communityAliasName);
                    category.setCommunityType(communityInfoDTO.getCommunityType().byteValue());
                    categories.add(category);
                }
            }

            // Example: address X has communities 10 and 11, and Y has 20. With current community
            // 20, Y becomes current and the community is left as is.
            if (communityId != null) {
                for (AddressCategory category : categories) {
                    if (communityId.equals(category.getCommunityId())) {
                        has = true;
                        AddressHelper.setCurrent(category.getAddressModel());
                        break;
                    }
                }
            }
            // With no match, for example a current id of 30 or none at all, the first category
            // wins: X becomes current, and community 10 is set. The flag passed with it is the
            // negation of what AddressHelper.setCurrent returned.
            if (!has && CollectionUtils.isNotEmpty(categories) && categories.get(0) != null) {
                // 获取默认的公司和小区，这里不是通过地址排序
                boolean needUpdate = AddressHelper.setCurrent(categories.get(0).getAddressModel());
                CommunityHelper.setCurrent(categories.get(0).getCommunityId(), !needUpdate);
            }
        } else {
            // No cached addresses: the current address and the workbench address are both cleared,
            // so the caller falls through to switchCommunity.
            AddressHelper.setCurrent((AddressModel) null);
            WorkbenchHelper.setCurrent(null);
        }
    }

    /**
     * Aligns the RongJiang user record with the current community after the auth lookup, then
     * always continues to namespace detail.
     */
    private void onRongjiangGetUserAuthInfoComplete() {
        List<RongJiangUserInfoModel> rongJiangUserInfoList = RongJiangUserInfoCache.getAll(getContext());
        // Runs first so the current address and community are settled before matching.
        customAccountInfoReqComplete();
        Long communityId = CommunityHelper.getCommunityId();
        if (CollectionUtils.isNotEmpty(rongJiangUserInfoList)) {
            boolean has = false;
            // A community id of 0 counts as none, the same as null, and skips matching.
            if (communityId != null && communityId != 0) {
                for (RongJiangUserInfoModel rongJiangUserInfo : rongJiangUserInfoList) {
                    if (rongJiangUserInfo.getProjectId().equals(communityId)) {
                        has = true;
                        RongJiangUserInfoHelper.setCurrent(rongJiangUserInfo);
                        break;
                    }
                }
            }
            // No record matches the current community, so the first record becomes current and its
            // project id becomes the current community.
            if (!has) {
                if (rongJiangUserInfoList.get(0) != null) {
                    RongJiangUserInfoHelper.setCurrent(rongJiangUserInfoList.get(0));
                    CommunityHelper.setCurrent(rongJiangUserInfoList.get(0).getProjectId());
                }
            }
        } else {
            // No RongJiang records at all: the RongJiang community id, if non-zero, becomes
            // current and the current record is cleared. A null or 0 id changes nothing.
            Long rongjiangCommunityId = RongJiangUserInfoHelper.getERongJiangCommunityId();
            if (rongjiangCommunityId != null && rongjiangCommunityId != 0) {
                CommunityHelper.setCurrent(rongjiangCommunityId);
                RongJiangUserInfoHelper.setCurrent((RongJiangUserInfoModel) null);
            }
        }
        getNamespaceDetailRequest();
    }

    /**
     * For the runchuang application id, the first non-null community from the all-communities list
     * is used without asking the user. Otherwise, or when none is found, the community picker is
     * opened with request code MainActivity.REQUEST_COMMUNITY.
     */
    private void switchCommunity() {
        if (TaltevoApp.getBaseConfig().getApplicationId().equals("com.taltevo.android.runchuang")) {
            if (listAllCommunitiesResponse != null) {
                List<CommunityInfoDTO> dtos = listAllCommunitiesResponse.getDtos();
                if (dtos != null) {
                    for (CommunityInfoDTO dto : dtos) {
                        if (dto != null) {
                            CommunityHelper.setCurrent(CommunityHelper.wrap(dto));
                            getNamespaceDetailRequest();
                            return;
                        }
                    }
                }
            }
        }

        // The picker's result comes back through the host activity with REQUEST_COMMUNITY, and the
        // chain stops here until then.
        CommunitySwitchActivity.actionActivityForResult(getActivity(), MainActivity.REQUEST_COMMUNITY);
    }

    /**
     * The last step of a successful chain. The handoff happens only when the host is MainActivity.
     */
    private void initializeDone() {
        mLoadingProgress.setVisibility(View.GONE);
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) getActivity()).onDataInitialDone();
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Each case starts the next request or pauses for a screen. Returning from a case without
        // starting anything ends the chain.
        switch (request.getId()) {

            case REST_GET_USER_INFO:
                mUserInfo = ((GetUserInfoRestResponse) response).getResponse();
                // A missing user or empty nickname sends the user to profile completion; a
                // non-real-name user goes to real-name authentication (the RongJiang screen in
                // that namespace). Both use MainActivity.REQUEST_ACCOUNT_INFO, and the chain pauses
                // until onAccountInfoComplete is called.
                if (mUserInfo == null || TextUtils.isEmpty(mUserInfo.getNickName())) {
                    AccountInfoCompleteActivity.request(getActivity(), MainActivity.REQUEST_ACCOUNT_INFO);
                } else if (!UserInfoUtils.isRealName(mUserInfo)) {
                    if (NamespaceHelper.isZhiHuiRongJiang()) {
                        RjRealNameAuthenticationActivity.actionActivity(getActivity(), MainActivity.REQUEST_ACCOUNT_INFO, 1);
                    } else {
                        RealNameAuthenticationActivity.request(getActivity(), MainActivity.REQUEST_ACCOUNT_INFO, 1);
                    }
                } else {
                    onAccountInfoComplete();
                }
                break;
            // The namespace detail response is not read; its success only moves the chain to
            // system info.
            case REST_GET_NAMESPACE_DETAIL:
                getUserSystemInfo();
                break;
            case REST_LIST_USER_ADDRESSES:
                // Each flag is set before the shared gate runs so that whichever list answers
                // second passes it.
                isSucReqAddresses = true;
                listUserAddressRestResponse = (ListUserAddressRestResponse) response;
                onAddressAndCommunityReqComplete();
                break;

            case REST_LIST_ALL_COMMUNITIES:
                isSucReqCommunities = true;
                // The flag is set even for a null response. In that case
                // listAllCommunitiesResponse keeps its value from an earlier round.
                if (response != null) {
                    listAllCommunitiesResponse = ((ListAllCommunitiesRestResponse) response).getResponse();
                }
                onAddressAndCommunityReqComplete();
                break;
            // Guest path: the server's default community becomes current, and user lists are
            // skipped. A response with no community shows the failure dialog.
            case REST_FIND_TOURIST_DEFAULT_COMMUNITY:
                FindDefaultCommunityRestResponse findDefaultCommunityRestResponse = (FindDefaultCommunityRestResponse) response;
                CommunityInfoDTO infoDTO = findDefaultCommunityRestResponse.getResponse();
                if (infoDTO == null) {
                    onDataInitialFailed();
                    return true;
                }
                CommunityHelper.setCurrent(CommunityHelper.wrap(infoDTO));
                getUserSystemInfo();
                break;

            case REST_GET_USER_SYSTEM_INFO:
                SystemInfoRestResponse systemInfoRestResponse = (SystemInfoRestResponse) response;
                final SystemInfoResponse info = systemInfoRestResponse.getResponse();
                // An empty payload is not saved; the checks below handle it.
                if (info != null) {
                    UserSystemInfoMMKV.saveUserSystemInfo(TaltevoApp.getContext(), systemInfoRestResponse.getResponse());

                    MessagePreference.saveAccessPoints(TaltevoApp.getContext(), systemInfoRestResponse.getResponse().getAccessPoints());
                    AppMMKV.mMMKV.encode("content_server", systemInfoRestResponse.getResponse().getContentServer());
                    NetworkSdkPreferences.saveString(TaltevoApp.getContext(), "pref_key_content_server", systemInfoRestResponse.getResponse().getContentServer());
                }

                // Posted sticky so that subscribers registered after this point still receive the
                // expiry notice.
                if (info != null && info.getLicenseNoticeStatus() != null &&
                        info.getLicenseNoticeStatus() == LicenseNoticeStatus.EXPIRED.getCode()) {
                    EventBus.getDefault().postSticky(new LicenseExpireEvent(info.getExpireDate()));
                }

                // With no configured index pages from system info and no combo types, there is
                // nothing to show. The user sees a toast and the failure dialog instead of the
                // main screen.
                if (StandardMainPagerAdapter.getConfigIndexCount(systemInfoRestResponse.getResponse()) <= 0
                        && MainFragmentPagerAdapter.getComboTypes().size() <= 0) {
                    ToastManager.show(getContext(), R.string.toast_empty_index);
                    onDataInitialFailed();
                    return true;
                }

                initializeDone();
                break;
            case REST_RONGJIANG_USER_AUTH_INFO:
                onRongjiangGetUserAuthInfoComplete();
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String restErrorMessage) {
        // Any failed request in the chain, whatever its id, ends in the same retry-or-exit dialog.
        onDataInitialFailed();
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        switch (restState) {
            // QUIT is the only state handled here, and it is treated like a request error.
            case QUIT://加载数据错误
                onDataInitialFailed();
                break;
            default:
                break;
        }
    }


    /**
     * Returns without a dialog when the host activity is gone or finishing, since the dialog needs
     * a live activity.
     */
    private void onDataInitialFailed() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Records the failure in MMKV under "initial_failed" before asking the user.
        AppMMKV.mMMKV.encode("initial_failed", true);
        // Retry reruns init from the top. Exit and back-cancel both log out and close the
        // activity.
        new AlertDialog.Builder(getActivity()).setTitle(R.string.prompt_dialog_title)
                .setMessage(R.string.account_initial_failed)
                .setNegativeButton(R.string.button_exit_to_logon, (dialog, id) -> exitApp())
                .setPositiveButton(R.string.button_retry, (dialog, id) -> init())
                .setOnCancelListener((dialog) -> exitApp())
                .create().show();
    }

    /**
     * Logs the user out through LogonHelper.offLine and finishes the host activity if it is still
     * alive.
     */
    private void exitApp() {
        LogonHelper.offLine(TaltevoApp.getContext());
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }

    }
}
