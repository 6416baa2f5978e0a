/*
 * Shows the user's sign-up record for one activity, in a fragment opened through FragmentLaunch
 * with a bundle. onViewCreated binds the text views and sends one GetRosterSignUpDetailRequest for
 * the "activityId" argument, with this fragment as the callback. onRestStateChanged shows progress
 * while the request is RUNNING and hides it on every other state, and onRestComplete fills the
 * views from the response. The views must be bound before the request is sent, because the
 * callback writes to them.
 */
package com.taltevo.android.modual.activity.fragment;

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
import com.taltevo.android.modual.activity.rest.GetRosterSignUpDetailRequest;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.activity.GetRosterSignUpDetailActivityInfoDTO;
import com.taltevo.rest.activity.GetRosterSignUpDetailCommand;
import com.taltevo.rest.activity.GetRosterSignUpDetailResponse;
import com.taltevo.rest.activity.GetRosterSignUpDetailRestResponse;
import com.taltevo.rest.activity.GetRosterSignUpDetailUserInfoDTO;

/**
 * The user's enrolment in an activity (route activity/enroll-detail: activityId): the activity's
 * subject, time and place, who signed up and the state of the sign-up.
 */
public class ActivityEnrollDetailFragment extends BaseFragment implements RestCallback {
    private TextView mTvSubject;
    private TextView mTvTime;
    private TextView mTvLocation;
    private TextView mTvUser;
    private TextView mTvStatus;

    /**
     * The bundle should hold "activityId" as a long, since onViewCreated reads it with getLong.
     */
    public static void actionActivity(Context context, Bundle bundle) {
        FragmentLaunch.launch(context, ActivityEnrollDetailFragment.class.getName(), bundle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_activity_enroll_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.activity_enroll_detail);
        mTvSubject = view.findViewById(R.id.tv_subject);
        mTvTime = view.findViewById(R.id.tv_time);
        mTvLocation = view.findViewById(R.id.tv_location);
        mTvUser = view.findViewById(R.id.tv_user);
        mTvStatus = view.findViewById(R.id.tv_status);
        // With no arguments or no key, the request is still sent with activity id 0.
        long activityId = getArguments() == null ? 0L : getArguments().getLong("activityId", 0L);
        GetRosterSignUpDetailCommand cmd = new GetRosterSignUpDetailCommand();
        cmd.setActivityId(activityId);
        GetRosterSignUpDetailRequest request = new GetRosterSignUpDetailRequest(getContext(), cmd);
        request.setRestCallback(this);
        executeRequest(request.call());
    }

    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        GetRosterSignUpDetailResponse detail = ((GetRosterSignUpDetailRestResponse) response).getResponse();
        // An empty response leaves every view as the layout set it.
        if (detail == null) {
            return true;
        }
        GetRosterSignUpDetailActivityInfoDTO info = detail.getActivityDto();
        // Missing activity info leaves the subject, time and place unchanged, while the user and
        // status rows are still filled.
        if (info != null) {
            mTvSubject.setText(info.getSubject());
            mTvTime.setText(info.getActivityTime());
            mTvLocation.setText(info.getLocation());
        }
        GetRosterSignUpDetailUserInfoDTO user = detail.getUserInfo();
        // A missing user or username shows the none string instead of leaving the row blank.
        mTvUser.setText(user == null || user.getUsername() == null ? getString(R.string.none) : user.getUsername());
        // The status value goes through String.valueOf into the format string. A null status sets
        // null, which clears the row.
        mTvStatus.setText(detail.getStatus() == null ? null : getString(R.string.activity_enroll_status_format, String.valueOf(detail.getStatus())));
        return true;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // Any state other than RUNNING hides the progress, so it closes whether the request
        // succeeds or fails.
        if (state == RestRequestBase.RestState.RUNNING) {
            showProgress();
        } else {
            hideProgress();
        }
    }
}
