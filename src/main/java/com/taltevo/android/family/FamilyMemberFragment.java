/*
 * Shows the members of one family in a list loaded from the server, and lets the current user
 * remove any other member through a long-press confirmation dialog. initData, run from
 * onViewCreated, reads the family id from the fragment arguments, binds the shared mArrayList to
 * the adapter and starts the list request. onRestComplete tells the two request kinds apart by the
 * id set on each outgoing request. A list result is reordered so the current user's entry comes
 * first, then replaces the list contents. A revoke result removes the row whose position was saved
 * in deleteIndex when the dialog was confirmed, so that field links the dialog to the later
 * response.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.contacts.groups.adapter.FamilyMemberAdapter;
import com.taltevo.android.rest.family.ListOwningFamilyMembersRequest;
import com.taltevo.android.rest.family.RevokeMemberRequest;
import com.taltevo.android.sdk.widget.mildlistener.OnMildItemClickListener;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.family.FamilyMemberDTO;
import com.taltevo.rest.family.ListOwningFamilyMembersCommand;
import com.taltevo.rest.family.ListOwningFamilyMembersRestResponse;
import com.taltevo.rest.family.RevokeMemberCommand;

import java.util.ArrayList;
import java.util.List;

public class FamilyMemberFragment extends BaseFragment implements
        AdapterView.OnItemLongClickListener, RestCallback {
    public static final String KEY_FAMILY_ID = "key_family_id";

    /**
     * Ids set on each outgoing request and read back in onRestComplete to tell list responses from
     * revoke responses.
     */
    private static final int REST_LIST_FAMILY_MEMBERS = 1;
    private static final int REST_REVOKE_MEMBER = 2;

    private long familyId;
    private ListView mListView;
    private ArrayList<FamilyMemberDTO> mArrayList;
    private FamilyMemberAdapter mAdapter;
    /**
     * Position of the member being revoked: written when the delete dialog is confirmed and read
     * when the revoke response arrives, so a second confirm before the first response overwrites
     * it.
     */
    private int deleteIndex = 0;

    /**
     * Starts FragmentLaunch with this class name under "fragmentName" and the family id under
     * KEY_FAMILY_ID, which initData later reads from the arguments.
     */
    public static void actionActivity(Context context, long familyId) {
        Intent intent = new Intent(context, FragmentLaunch.class);
        intent.putExtra("fragmentName", FamilyMemberFragment.class.getName());
        intent.putExtra(KEY_FAMILY_ID, familyId);
        context.startActivity(intent);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.left_family_member);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_members, container, false);
        mListView = (ListView) view.findViewById(R.id.contacts_family_member_list);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * A tap on a row opens the detail screen for that row's member uid.
     */
    private OnMildItemClickListener mOnMildItemClickListener = new OnMildItemClickListener() {
        @Override
        public void onMildItemClick(AdapterView<?> parent, View view, int i, long l) {
            FamilyMemberDTO familyMemberDTO = (FamilyMemberDTO) mListView.getItemAtPosition(i);
            FamilyMemberInfoFragment.actionActivity(getActivity(), familyMemberDTO.getMemberUid());
        }
    };

    private void initData() {
        // The family id falls back to 0 when the key is absent, but getArguments() must be
        // non-null here or this line throws.
        familyId = getArguments().getLong(KEY_FAMILY_ID, 0);
        mArrayList = new ArrayList<>();
        // The adapter holds this same list instance, so each response edits mArrayList in place
        // and then calls notifyDataSetChanged instead of creating a new adapter.
        mAdapter = new FamilyMemberAdapter(getActivity(), mArrayList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mOnMildItemClickListener);
        mListView.setOnItemLongClickListener(this);
        listMembers();
    }

    private void listMembers() {
        ListOwningFamilyMembersCommand cmd = new ListOwningFamilyMembersCommand();
        cmd.setId(familyId);
        ListOwningFamilyMembersRequest request = new ListOwningFamilyMembersRequest(getActivity(), cmd);
        request.setId(REST_LIST_FAMILY_MEMBERS);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    private void revokeMember(long memberId) {
        RevokeMemberCommand cmd = new RevokeMemberCommand();
        cmd.setId(familyId);
        cmd.setMemberUid(memberId);
        RevokeMemberRequest request = new RevokeMemberRequest(getActivity(), cmd);
        request.setId(REST_REVOKE_MEMBER);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    /**
     * Moves the current user's entry to index 0 and keeps the others in their relative order; for
     * uids [5, 9, 3] with own uid 9 the list becomes [9, 5, 3]. If no entry matches, the list is
     * left unchanged.
     */
    private void makeMeFirst(List<FamilyMemberDTO> list) {
        long myUid = UserInfoCache.getUid();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMemberUid() == myUid) {
                // remove(i) returns the element, which is reinserted at the front; the loop must
                // stop here because the indices have shifted.
                list.add(0, list.remove(i));
                break;
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final FamilyMemberDTO member = (FamilyMemberDTO) mListView.getItemAtPosition(position);
        // The current user's own row cannot be deleted; returning true still consumes the long
        // press, so no dialog opens.
        if (member.getMemberUid() == UserInfoCache.getUid()) {
            return true;

        }

        new AlertDialog.Builder(getActivity()).setTitle(R.string.button_delete)
                .setMessage(R.string.dialog_delete_member_introduce)
                .setNegativeButton(R.string.button_cancel, null)
                .setPositiveButton(R.string.button_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // position and member are final so the dialog listener sees the row that
                        // was long-pressed, even though it runs later.
                        deleteIndex = position;
                        revokeMember(member.getMemberUid());
                    }
                }).create().show();
        return true;
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        switch (request.getId()) {
            case REST_LIST_FAMILY_MEMBERS:
                // The list is cleared before the null check, so a null response body leaves the
                // list empty.
                mArrayList.clear();
                List<FamilyMemberDTO> list = ((ListOwningFamilyMembersRestResponse) response).getResponse();
                if (list != null) {
                    makeMeFirst(list);
                    mArrayList.addAll(list);
                }
                mAdapter.notifyDataSetChanged();
                return true;
            case REST_REVOKE_MEMBER:
                // The row is removed by its stored position, not by uid, so this depends on the
                // list not having changed between the confirm and the response.
                mArrayList.remove(deleteIndex);
                mAdapter.notifyDataSetChanged();
                return true;
        }
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String errorMessage) {
        // Errors are consumed with no visible change, and the list keeps its current contents.
        return true;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState restState) {
        // The progress indicator is shown while either request runs and hidden when it finishes or
        // quits.
        switch (restState) {
            case RUNNING:
                showProgress();
                break;
            case QUIT:
            case DONE:
                hideProgress();
                break;
        }
    }
}
