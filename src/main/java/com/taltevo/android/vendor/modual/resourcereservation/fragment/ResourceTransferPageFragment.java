/*
 * Route target that chooses a reservation page. It reads the route parameters from the arguments
 * into a RentalInstanceConfig along with appId. It then places either the timeline page or the
 * default page inside its own FrameLayout, using the child fragment manager.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.base.BaseFragment;
import com.taltevo.rest.portal.RentalInstanceConfig;

/**
 * The target of the resource-reservation list/index routes: builds the reservation config from
 * the route's parameters and shows the page style it names (0 default list, 1 timeline) inside
 * itself, so the route can also be used as a tab.
 */
public class ResourceTransferPageFragment extends BaseFragment {
    /**
     * View.generateViewId returns an id that does not clash with resource ids. It is generated
     * once, when the class loads.
     */
    private static final int CONTAINER_ID = View.generateViewId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.setId(CONTAINER_ID);
        return layout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation, the child fragment manager restores the existing page, so a new one is
        // not built.
        if (savedInstanceState != null) {
            return;
        }
        Bundle extras = getArguments() == null ? new Bundle() : getArguments();
        // getByte returns 0 when pageType is absent, which selects the default page.
        byte pageType = extras.getByte("pageType");
        RentalInstanceConfig instanceConfig = new RentalInstanceConfig();
        instanceConfig.setResourceTypeId(extras.getLong("resourceTypeId", 0));
        instanceConfig.setPageType(pageType);
        instanceConfig.setPayMode(extras.getByte("payMode", (byte) 0));
        instanceConfig.setLimitCommunityFlag(extras.getByte("limitCommunityFlag", (byte) 0));
        instanceConfig.setInvoiceEntryFlag(extras.getByte("invoiceEntryFlag", (byte) 0));
        instanceConfig.setIdentify(extras.getString("identify"));
        long appId = extras.getLong("appId", 0);

        // Only pageType 1 selects the timeline page. Any other value, such as 0 or 5, gets the
        // default page.
        Fragment page = pageType == 1
                ? ResourceTimelinePageFragment.newInstance(instanceConfig, appId)
                : ResourceDefaultPageFragment.newInstance(instanceConfig, appId);
        getChildFragmentManager().beginTransaction().replace(CONTAINER_ID, page).commit();
    }
}
