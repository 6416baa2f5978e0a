/*
 * Booking page for one rental site. onAttach builds a ResourceReserveHandler that sends requests
 * through the host activity. onViewCreated reads rentalSiteID from the arguments and requests the
 * site's items and attachments. onComplete then shows only whether any items came back, as one of
 * two fixed strings.
 */
package com.taltevo.android.vendor.modual.resourcereservation.fragment;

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
import com.taltevo.android.vendor.modual.resourcereservation.ResourceReserveHandler;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.rentalv2.FindRentalSiteItemsAndAttachmentsRestResponse;

import java.util.ArrayList;

/**
 * Booking of one resource (route booking-v2, parameter rentalSiteID): loads what the resource
 * offers and shows it.
 */
public class ReserveFragment extends BaseFragment {
    /**
     * Argument key for the site id. ResourceReserveActivity copies its intent extras into the
     * arguments, so the launcher must use this same key.
     */
    public static final String KEY_RENTAL_SITE_ID = "rentalSiteID";

    private TextView mTvContent;

    public static void actionActivity(Context context, Bundle parameters) {
        // A null parameter bundle is replaced with an empty one before it is passed to
        // FragmentLaunch.
        FragmentLaunch.launch(context, ReserveFragment.class.getName(), parameters == null ? new Bundle() : parameters);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reserve, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvContent = view.findViewById(R.id.tv_content);
        // A missing arguments bundle or a missing key both give site id 0.
        long rentalSiteId = getArguments() == null ? 0L : getArguments().getLong(KEY_RENTAL_SITE_ID, 0L);
        // mHandler is already set here, because onAttach always runs before onCreateView and
        // onViewCreated.
        mHandler.findRentalSiteItemsAndAttachments(rentalSiteId, new ArrayList<Long>());
    }

    private ResourceReserveHandler mHandler;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Requests are forwarded only when the host is a BaseFragmentActivity. With any other
        // host, call and cancel silently do nothing.
        mHandler = new ResourceReserveHandler(getActivity()) {
            @Override
            public void call(Request request) {
                if (getActivity() instanceof com.taltevo.android.base.BaseFragmentActivity) {
                    ((com.taltevo.android.base.BaseFragmentActivity) getActivity()).executeRequest(request);
                }
            }

            @Override
            public void cancel(Request request) {
                if (getActivity() instanceof com.taltevo.android.base.BaseFragmentActivity) {
                    ((com.taltevo.android.base.BaseFragmentActivity) getActivity()).executeCancel(request);
                }
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // The null check skips the update if a reply arrives before the view has been
                // created.
                if (request.getId() == REST_FIND_RENTAL_SITE_ITEMS_AND_ATTACHMENTS && mTvContent != null) {
                    Object items = ((FindRentalSiteItemsAndAttachmentsRestResponse) response).getResponse();
                    mTvContent.setText(items == null ? getString(R.string.reservation_no_items) : getString(R.string.reservation_items_loaded));
                }
            }
        };
    }
}
