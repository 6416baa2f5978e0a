/*
 * Shows a titled screen that hosts the punch exception request list as a child fragment and passes
 * on the extras of the activity that opened it.
 */
package com.taltevo.android.oa.approval.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.oa.punch.fragment.PunchExceptionRequestListFragment;

/**
 * The abnormal-punch approval of the approvals list: the user's punch exceptions in the
 * organization, from which a correction can be requested.
 */
public class PunchExceptionApprovalFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_exception_approval, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.approval_punch_exception);
        // After a configuration change the child fragment manager restores the list fragment
        // itself; adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            PunchExceptionRequestListFragment fragment = new PunchExceptionRequestListFragment();
            // The child gets the same extras the host activity was started with; getActivity must
            // be non-null here, as it is while the view is being created.
            fragment.setArguments(getActivity().getIntent().getExtras());
            getChildFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }
}
