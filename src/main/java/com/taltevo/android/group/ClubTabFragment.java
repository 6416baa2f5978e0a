/*
 * Hosts the club tab for one club type, chosen from the arguments as guild or normal. When the
 * view is created it fetches the group parameters for the app namespace. Once they arrive it
 * stores the create, member-post, admin-broadcast and verify flags in ClubHelper and, for a
 * logged-in user, requests the joined groups to record their count. Logged-out users get an
 * AllClubFragment at once, while logged-in users see a loading view until EventBus events for the
 * same type swap in AllClubFragment or ClubFragment and end the loading state. Errors show an API
 * error in that view, and its retry callbacks restart the chain from the parameters request.
 */
package com.taltevo.android.group;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.events.user.LogonEvent;
import com.taltevo.android.group.event.ClubLaunchpadShowEvent;
import com.taltevo.android.group.event.UpdateLoadingStateEvent;
import com.taltevo.android.group.utils.ClubHelper;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.group.GetGroupParametersRequest;
import com.taltevo.android.rest.group.ListPublicGroupsRequest;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.impl.RestRequestManager;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.approval.TrueOrFalseFlag;
import com.taltevo.rest.group.ClubType;
import com.taltevo.rest.group.GetGroupParametersCommand;
import com.taltevo.rest.group.GetGroupParametersRestResponse;
import com.taltevo.rest.group.GroupDTO;
import com.taltevo.rest.group.GroupParametersResponse;
import com.taltevo.rest.group.ListPublicGroupCommand;
import com.taltevo.rest.group.ListPublicGroupsRestResponse;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClubTabFragment extends BaseFragment implements RestCallback, UiProgress.Callback {

    /**
     * Values for mCurFragmentType; the field starts at 0, which matches neither, so the first
     * launchpad event always replaces the child fragment.
     */
    private static final int ALL_CLUB_FRAGMENT = 1;
    private static final int CLUB_FRAGMENT = 2;

    /**
     * True when the tab is shown as a top-level page; it adds status-bar top padding and is passed
     * on to each child fragment.
     */
    public boolean mIndex = false;
    private int mCurFragmentType;

    private ClubType mType;
    private String mTitle;
    private UiProgress mUiProgress;

    /**
     * Opens the tab as its own page through FragmentLaunch; key_index is forced to false so the
     * root gets no status-bar padding, and the caller's bundle is changed in place.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        bundle.putBoolean("key_index", false);
        FragmentLaunch.launch(context, ClubTabFragment.class.getName(), bundle);
    }

    /**
     * An isGuild of 1 selects ClubType.GUILD in parseArguments; any other value selects NORMAL.
     */
    public static Fragment newInstance(boolean index, int isGuild, String displayName) {
        Fragment fragment = new ClubTabFragment();
        fragment.setArguments(newBundle(index, isGuild, displayName));
        return fragment;
    }

    public static Bundle newBundle(boolean index, int isGuild, String displayName) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("key_index", index);
        bundle.putString("displayName", displayName);
        bundle.putInt("isGuild", isGuild);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // EventBus throws if an object registers twice, so registration is guarded; onDestroy
        // unregisters to match.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        setTitle("");

        // Must run before onViewCreated, which reads mType for both requests and the child
        // fragments.
        parseArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_club_tab, container, false);
        // Only for a top-level tab: the status-bar height is added as top padding so the content
        // starts below the status bar.
        if(mIndex && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            root.setPadding(0, DensityUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Integer namespaceId = TaltevoApp.getBaseConfig().getNamespace();

        // Sent for every user; its completion also triggers the joined-group request for logged-in
        // users, so the parameters always go out first.
        getGroupParameters(namespaceId);

        // A logged-out user skips the loading view and sees all public clubs straight away; later
        // swaps rely on ClubLaunchpadShowEvent.
        if(!LogonHelper.isLoggedIn()) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.content, AllClubFragment.newInstance(mIndex, mType.getCode())).commitAllowingStateLoss();
            return;
        }

        init();
    }

    private void init() {
        // Clears the content container before attaching the progress view, which stays in loading
        // until an UpdateLoadingStateEvent for this type arrives; a logon event calls this again
        // to rebuild it.
        FrameLayout contentView = (FrameLayout) findViewById(R.id.content);
        contentView.removeAllViewsInLayout();
        mUiProgress = new UiProgress(getContext(), this);
        mUiProgress.attach(contentView, null);
        mUiProgress.loading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void parseArguments() {
        if(getArguments() != null) {
            // Defaults when keys are missing: not top-level, the combo_club string as title, and
            // the NORMAL type.
            mIndex = getArguments().getBoolean("key_index", false);
            mTitle = getArguments().getString("displayName", getString(R.string.combo_club));
            mType = getArguments().getInt("isGuild", 0) == 1 ? ClubType.GUILD : ClubType.NORMAL;
            ClubHelper.setTilt(mType, mTitle);
        }
    }

    private void listPublicGroups(Long userId) {
        ListPublicGroupCommand cmd = new ListPublicGroupCommand();
        cmd.setUserId(userId);
        cmd.setClubType(mType.getCode());
        ListPublicGroupsRequest request = new ListPublicGroupsRequest(TaltevoApp.getContext(), cmd);
        // The id 100 lets onRestComplete tell this response from the parameters one, which uses
        // 106.
        request.setId(100);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    private void getGroupParameters(Integer namespaceId) {
        GetGroupParametersCommand cmd = new GetGroupParametersCommand();
        cmd.setNamespaceId(namespaceId);
        cmd.setClubType(mType.getCode());
        GetGroupParametersRequest request = new GetGroupParametersRequest(getContext(), cmd);
        request.setId(106);
        request.setRestCallback(this);
        RestRequestManager.addRequest(request.call(), this);
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Responses are routed by the ids set when the requests were built.
        switch (request.getId()) {
            case 100:
                ListPublicGroupsRestResponse listPublicGroupsResponse = (ListPublicGroupsRestResponse) response;
                // A missing response or list records zero joined clubs; otherwise the list size is
                // stored, so three groups give a count of 3.
                if (listPublicGroupsResponse == null) {
                    ClubHelper.setJoinedCount(mType, 0);
                    return false;
                }

                if (listPublicGroupsResponse.getResponse() == null) {
                    ClubHelper.setJoinedCount(mType, 0);
                    return false;
                }

                List<GroupDTO> groupDTOList = listPublicGroupsResponse.getResponse();
                ClubHelper.setJoinedCount(mType, groupDTOList.size());
                return false;
            case 106:
                // The joined-group request is chained here, after the parameters arrive, and only
                // for a logged-in user.
                if(LogonHelper.isLoggedIn()) {
                    Long uid = UserInfoCache.getUid();
                    listPublicGroups(uid);
                }

                GetGroupParametersRestResponse parametersResponse = (GetGroupParametersRestResponse)response;
                GroupParametersResponse groupParametersResponse = parametersResponse.getResponse();
                if(groupParametersResponse == null) {
                    return false;
                }
                // Each flag is true only when its code is present and equals the code of
                // TrueOrFalseFlag.TRUE; a null field gives false. A null parameters body leaves
                // the stored flags as they were.
                ClubHelper.setCreateFlag(mType, groupParametersResponse.getCreateFlag() != null && TrueOrFalseFlag.TRUE.getCode().equals(groupParametersResponse.getCreateFlag()));
                ClubHelper.setMemberPostFlag(mType, groupParametersResponse.getMemberPostFlag() != null && TrueOrFalseFlag.TRUE.getCode().equals(groupParametersResponse.getMemberPostFlag()));
                ClubHelper.setAdminBroadcastFlag(mType, groupParametersResponse.getAdminBroadcastFlag() != null && TrueOrFalseFlag.TRUE.getCode().equals(groupParametersResponse.getAdminBroadcastFlag()));
                ClubHelper.setCreateVerifyFlag(mType, groupParametersResponse.getVerifyFlag() != null && TrueOrFalseFlag.TRUE.getCode().equals(groupParametersResponse.getVerifyFlag()));
                return false;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {

    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorDescription) {
        // the progress view only exists once init() has run (logged-in users)
        if (mUiProgress != null) {
            mUiProgress.apiError();
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClubLaunchpadShowEvent event) {
        if(event == null) {
            return;
        }

        if(event.getType() != mType) {
            return;
        }

        if(isFinishing()) {
            return;
        }

        int fragmentType;
        // isEmpty() true selects AllClubFragment; false selects ClubFragment.
        boolean show = event.isEmpty();

        if(show) {
            fragmentType = ALL_CLUB_FRAGMENT;
        } else {
            fragmentType = CLUB_FRAGMENT;
        }

        // Skips the transaction when the same kind of child is already showing, so repeated events
        // do not recreate it.
        if(fragmentType == mCurFragmentType) {
            return;
        }

        mCurFragmentType = fragmentType;

        // commitAllowingStateLoss lets the swap run even after the host state was saved, at the
        // cost of the swap being lost on restore.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.content, show ? AllClubFragment.newInstance(mIndex, mType.getCode()) :
                        ClubFragment.newInstance(mIndex, mType.getCode())).commitAllowingStateLoss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLoadingStateEvent event) {
        if(event == null) {
            return;
        }

        // Only events for this tab's club type end the loading state; events for other types are
        // ignored.
        if(event.getType() != mType) {
            return;
        }
        mUiProgress.loadingSuccess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogonEvent event) {
        if(event == null) {
            return;
        }
        // Only state 3 acts, re-running init to show the loading view again while the fragment is
        // attached; state 1 and other values do nothing.
        switch(event.state) {
            case 1:
                break;
            case 3:
                if(getActivity() != null && !getActivity().isFinishing() && isAdded()) {
                    init();
                }
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // A retry after an API error restarts from the parameters request, which in turn
        // re-requests the joined groups.
        Integer namespaceId = TaltevoApp.getBaseConfig().getNamespace();

        getGroupParameters(namespaceId);
    }

    @Override
    public void todoAfterNetworkBlocked() {
        Integer namespaceId = TaltevoApp.getBaseConfig().getNamespace();

        getGroupParameters(namespaceId);
    }
}
