/*
 * Shows one family member. actionActivity packs the uid into the arguments and launches this
 * fragment, and onCreateView binds the three views. onViewCreated reads the uid back and requests
 * the user snapshot, and onRestComplete fills the views from the reply. The fragment is itself the
 * request's callback, so onRestStateChanged shows the progress indicator while the call runs and
 * hides it when the call is done or quit. A missing or non-positive uid leaves the views empty and
 * sends no request.
 */
package com.taltevo.android.family;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.rest.user.GetUserSnapshotInfoRequest;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.GetUserSnapshotInfoCommand;
import com.taltevo.rest.user.GetUserSnapshotInfoRestResponse;
import com.taltevo.rest.user.UserInfo;

/**
 * Detail screen of one family member, opened from the member list: the member's avatar, name and
 * phone, loaded from the user snapshot of the member's uid.
 */
public class FamilyMemberInfoFragment extends BaseFragment implements RestCallback {
    private static final String KEY_MEMBER_UID = "key_member_uid";

    private CircleImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvPhone;

    public static void actionActivity(Context context, Long memberUid) {
        Bundle bundle = new Bundle();
        // A null uid is stored as 0, which onViewCreated treats as no member, so no request is
        // sent.
        bundle.putLong(KEY_MEMBER_UID, memberUid == null ? 0 : memberUid);
        FragmentLaunch.launch(context, FamilyMemberInfoFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_member_info, container, false);
        mIvAvatar = view.findViewById(R.id.family_member_info_avatar);
        mTvName = view.findViewById(R.id.family_member_info_name);
        mTvPhone = view.findViewById(R.id.family_member_info_phone);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.left_family_member);
        // Missing arguments also give 0. For example, a member launched with a null uid arrives
        // here as 0 and the method returns before any call.
        long uid = getArguments() == null ? 0 : getArguments().getLong(KEY_MEMBER_UID, 0);
        if (uid <= 0) {
            return;
        }
        GetUserSnapshotInfoCommand cmd = new GetUserSnapshotInfoCommand();
        cmd.setUid(uid);
        GetUserSnapshotInfoRequest request = new GetUserSnapshotInfoRequest(getActivity(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        UserInfo userInfo = ((GetUserSnapshotInfoRestResponse) response).getResponse();
        // Stops without touching the views when the reply has no user or the views were never
        // bound.
        if (userInfo == null || mTvName == null) {
            return true;
        }
        mTvName.setText(userInfo.getNickName());
        // Only the first phone is shown. A null or empty list shows an empty string rather than
        // leaving the old text in place.
        mTvPhone.setText(userInfo.getPhones() == null || userInfo.getPhones().isEmpty() ? "" : userInfo.getPhones().get(0));
        RequestManager.applyPortrait(mIvAvatar, R.drawable.default_avatar_person, userInfo.getAvatarUrl());
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // DONE and QUIT both hide the progress indicator, so a finished call and an abandoned call
        // both end it.
        switch (state) {
            case RUNNING:
                showProgress();
                break;
            case DONE:
            case QUIT:
                hideProgress();
                break;
            default:
                break;
        }
    }
}
