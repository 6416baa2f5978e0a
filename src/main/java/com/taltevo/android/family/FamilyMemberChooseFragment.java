/*
 * Lists the members of one family and lets the user pick one other member. The family id arrives
 * in the arguments. The list request fills a list that the adapter shares, and UiProgress switches
 * between the loading, empty, error and content states. Tapping any member except the current user
 * returns that member, wrapped in a one-element JSON list, as the activity result and finishes the
 * screen. The error and network-blocked retries run the list request again.
 */
package com.taltevo.android.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.family.adapter.FamilyMemberChooseAdapter;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.rest.family.ListOwningFamilyMembersRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyMemberDTO;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberChooseFragment extends BaseFragment implements RestCallback, UiProgress.Callback {

    /**
     * This is the same list object the adapter holds, so clearing or adding to it and calling
     * notifyDataSetChanged refreshes the view.
     */
    private ArrayList<FamilyMemberDTO> mArrayList;
    private FamilyMemberChooseAdapter mAdapter;
    private ListView mListView;

    private UiProgress mProgress;
    private FrameLayout mLayoutContainer;

    private long mFamilyId;

    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Entries with no member or no uid are ignored. Tapping the current user's own entry
            // does nothing, so a caller can never receive themselves.
            FamilyMemberDTO member =  (FamilyMemberDTO)mListView.getItemAtPosition(position);
            if(member != null && member.getMemberUid() != null) {
                if(member.getMemberUid() == UserInfoCache.getUid()) {
                    return;
                }
                List<FamilyMemberDTO> memberList = new ArrayList<>();
                memberList.add(member);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The picked member is sent as a JSON array of one element under
                // "key_family_member_choose_list", with RESULT_OK.
                bundle.putString("key_family_member_choose_list", GsonHelper.toJson(memberList));
                intent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        }
    };

    /**
     * Both launchers put the family id under "familyId" and start for a result, so the caller
     * receives the chosen member in its result callback for requestCode.
     */
    public static void actionActivity(Activity activity, int requestCode, long familyId) {
        Bundle bundle = new Bundle();
        bundle.putLong("familyId", familyId);
        FragmentLaunch.launchForResult(activity, FamilyMemberChooseFragment.class.getName(), bundle, requestCode);
    }

    public static void actionActivity(Fragment fragment, int requestCode, long familyId) {
        Bundle bundle = new Bundle();
        bundle.putLong("familyId", familyId);
        FragmentLaunch.launchForResult(fragment, FamilyMemberChooseFragment.class.getName(), bundle, requestCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_family_member_choose, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        parseArguments();
        initViews();
        initListener();
        listMembers();
    }

    private void parseArguments() {
        Bundle arguments = getArguments();
        // Without arguments the family id stays 0 and is still sent in the list request.
        if (arguments != null) {
            mFamilyId = arguments.getLong("familyId");
        }

    }

    private void initViews() {
        setTitle(R.string.left_family_member);
        mArrayList = new ArrayList<>();
        mListView = (ListView)findViewById(R.id.contacts_family_member_list);
        mAdapter = new FamilyMemberChooseAdapter(getActivity(), mArrayList);
        mListView.setAdapter(mAdapter);

        mLayoutContainer = (FrameLayout)findViewById(R.id.layout_container);
        mProgress = new UiProgress(getContext(), this);
        mProgress.attach(mLayoutContainer, mListView);
    }

    private void initListener() {
        mListView.setOnItemClickListener(mOnMildItemClickListener);
    }

    private void listMembers() {
        ListOwningFamilyMembersCommand command = new ListOwningFamilyMembersCommand();
        command.setId(mFamilyId);
        ListOwningFamilyMembersRequest request = new ListOwningFamilyMembersRequest(getActivity(), command);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Moves the first entry whose uid matches the current user to index 0 and keeps the others in
     * order. For example, [B, me, C] becomes [me, B, C]. If nothing matches, the list is
     * unchanged.
     */
    private void makeMeFirst(List<FamilyMemberDTO> result) {
        long uid = UserInfoCache.getUid();
        int size = result.size();
        for (int i = 0; i < size; i++) {
            FamilyMemberDTO familyMemberDTO = result.get(i);

            if (familyMemberDTO.getMemberUid() == uid) {

                result.add(0, result.remove(i));
                break;
            }
        }
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // Clearing first means a retry replaces the earlier entries instead of adding duplicates.
        mArrayList.clear();
        ListOwningFamilyMembersRestResponse res = (ListOwningFamilyMembersRestResponse)response;
        List<FamilyMemberDTO> result = res.getResponse();
        if (result != null) {
            mArrayList.addAll(result);
        }
        mAdapter.notifyDataSetChanged();
        // A null or empty result shows the empty state, and any other result shows the list.
        if(result == null || result.size() == 0) {
            mProgress.loadingSuccessButEmpty();
        }else {
            mProgress.loadingSuccess();
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        mProgress.error();
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Only QUIT is handled here. It shows the error state, so the user gets a retry that runs
        // listMembers again.
        switch (state) {
            case QUIT:
                mProgress.error();
                break;
        }
    }

    @Override
    public void todoAfterEmpty() {

    }

    @Override
    public void todoAfterError() {
        // Both the error and the network-blocked retries issue the same list request again.
        listMembers();
    }

    @Override
    public void todoAfterNetworkBlocked() {
        listMembers();
    }
}
