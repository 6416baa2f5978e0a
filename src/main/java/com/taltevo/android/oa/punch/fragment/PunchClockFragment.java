/*
 * Hosts the clock-in page: on first creation it adds PunchNormalFragment with this fragment's own
 * arguments, and when that child reports the day complete, showComplete swaps in
 * PunchCompleteFragment with the bundle it gave. After recreation the child fragment is restored
 * by the fragment manager, but its completion listener is not, so onViewCreated attaches it again.
 * isResume also asks the parent PunchFragment whether page 0 is showing.
 */
package com.taltevo.android.oa.punch.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;

/**
 * The clock-in page of the punch screen: shows PunchNormalFragment, and once the day's punches
 * are done swaps it for PunchCompleteFragment with the day's status.
 */
public class PunchClockFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_punch_clock, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Adding the child only on first creation stops a second copy being stacked on the
        // restored one.
        if (savedInstanceState == null) {
            PunchNormalFragment normalFragment = new PunchNormalFragment();
            normalFragment.setArguments(getArguments());
            normalFragment.setOnPunchCompleteListener(this::showComplete);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fl_punch_clock_container, normalFragment)
                    .commit();
        } else {
            // A restored child has lost its method-reference listener, so it is reattached here; a
            // restored PunchCompleteFragment needs none.
            Fragment child = getChildFragmentManager().findFragmentById(R.id.fl_punch_clock_container);
            if (child instanceof PunchNormalFragment) {
                ((PunchNormalFragment) child).setOnPunchCompleteListener(this::showComplete);
            }
        }
    }

    private void showComplete(Bundle args) {
        // Completion may be reported after this fragment is detached, when its child fragment
        // manager can no longer be used.
        if (!isAdded()) {
            return;
        }
        PunchCompleteFragment completeFragment = new PunchCompleteFragment();
        completeFragment.setArguments(args);
        // The swap may come after state was saved; allowing state loss avoids the exception commit
        // would throw then, at the cost of the swap being lost if the activity is recreated.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_punch_clock_container, completeFragment)
                .commitAllowingStateLoss();
    }

    /**
     * True while this page is resumed and is the page shown by the punch screen's pager.
     */
    public boolean isResume() {
        Fragment parent = getParentFragment();
        if (parent instanceof PunchFragment) {
            // Page 0 of the parent's pager is the clock-in page, so a resumed but off-screen page
            // counts as not resumed.
            return isResumed() && ((PunchFragment) parent).childIsResume(0);
        }
        return isResumed();
    }
}
