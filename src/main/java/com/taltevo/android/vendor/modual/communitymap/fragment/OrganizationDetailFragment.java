/*
 * Enterprise card: newInstance stores the organization id, the building id and an apartment name
 * in the arguments. onViewCreated shows the apartment name in its label; the two ids stay in the
 * arguments as longs.
 */
package com.taltevo.android.vendor.modual.communitymap.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;

/**
 * The card of an enterprise found on the community map: where in its building it is.
 */
public class OrganizationDetailFragment extends Fragment {
    private static final String KEY_ORGANIZATION_ID = "organizationId";
    private static final String KEY_BUILDING_ID = "buildingId";
    private static final String KEY_APARTMENT_NAME = "apartmentName";

    public static OrganizationDetailFragment newInstance(Long organizationId, Long buildingId, String apartmentName) {
        OrganizationDetailFragment fragment = new OrganizationDetailFragment();
        Bundle args = new Bundle();
        // Stored as primitive longs, so a null id becomes 0 rather than being left out of the
        // bundle.
        args.putLong(KEY_ORGANIZATION_ID, organizationId == null ? 0L : organizationId);
        args.putLong(KEY_BUILDING_ID, buildingId == null ? 0L : buildingId);
        args.putString(KEY_APARTMENT_NAME, apartmentName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_community_map_organization_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments an empty bundle is used, and the apartment name then reads as null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.tv_apartment)).setText(args.getString(KEY_APARTMENT_NAME));
    }
}
