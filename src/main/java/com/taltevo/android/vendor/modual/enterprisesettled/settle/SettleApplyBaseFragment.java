/*
 * Base of the settle-in forms: the form's views are set up once the fragment's view exists, and
 * commit() sends the form only when it is complete. A subclass supplies initViews, checkValid and
 * packageCmd. commit() calls packageCmd only after checkValid returns true, and only when the
 * fragment is hosted by SettleApplyActivity.
 */
package com.taltevo.android.vendor.modual.enterprisesettled.settle;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.rest.techpark.expansion.EnterpriseApplyEntryCommand;

/**
 * A settle-in application form (apply, renew, expand, book a viewing). The form builds the
 * application command; committing hands it to the hosting {@link SettleApplyActivity}.
 */
public abstract class SettleApplyBaseFragment extends BaseFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super, so subclasses can find their views through getView().
        initViews();
    }

    protected abstract void initViews();

    /** Whether the form is complete (telling the user what is missing). */
    protected abstract boolean checkValid();

    protected abstract EnterpriseApplyEntryCommand packageCmd();

    /** Sends the application when the form is complete. */
    public void commit() {
        // Outside SettleApplyActivity nothing is sent and packageCmd is not called.
        if (checkValid() && getActivity() instanceof SettleApplyActivity) {
            ((SettleApplyActivity) getActivity()).request(packageCmd());
        }
    }
}
