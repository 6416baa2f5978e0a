/*
 * Lists the car series of one brand and returns the user's choice through the event bus.
 * onViewCreated reads the brand id and name from the arguments, registers for events, sets up the
 * ParkHandler whose reply fills the list, and asks for the first load; onDestroyView unregisters.
 * Rows live in two parallel lists kept in step by index: mSeries for the objects and mAdapter for
 * the shown names. A tap posts GetBrandEvent and finishes the host activity, while a
 * SelectCategoryEvent switches to another brand and reloads.
 */
package com.taltevo.android.vendor.modual.park.apply.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.park.ParkHandler;
import com.taltevo.android.vendor.modual.park.apply.event.GetBrandEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SelectCategoryEvent;
import com.taltevo.android.vendor.modual.park.apply.event.SubCategoryLoadedEvent;
import com.android.volley.Request;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.ListParkingCarSeriesResponse;
import com.taltevo.parking.rest.parking.ParkingCarSerieDTO;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingCarSeriesRestResponse;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The car series of one brand (arguments parentId, carBrand); picking one posts the brand and
 * series ({@link GetBrandEvent}) and closes the screen.
 */
public class SubCategoryFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read in onViewCreated.
     */
    public static final String KEY_PARENT_ID = "parentId";
    public static final String KEY_CAR_BRAND = "carBrand";

    /**
     * Holds the series in the same order as the names in mAdapter, so a tapped position indexes
     * straight into this list.
     */
    private final List<ParkingCarSerieDTO> mSeries = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private String mCarBrand;
    private ParkHandler mHandler;

    public static SubCategoryFragment newInstance(Long parentId, String carBrand) {
        SubCategoryFragment fragment = new SubCategoryFragment();
        Bundle args = new Bundle();
        // Bundle.putLong needs a primitive, so a null parentId is stored as 0 and the first
        // request then asks for brand id 0.
        args.putLong(KEY_PARENT_ID, parentId == null ? 0L : parentId);
        args.putString(KEY_CAR_BRAND, carBrand);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_park_sub_category, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so brand changes are only handled
        // while the view exists.
        EventBus.getDefault().register(this);
        // Without arguments an empty Bundle stands in, giving a null brand name and brand id 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        mCarBrand = args.getString(KEY_CAR_BRAND);
        ListView listView = view.findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(view.getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // Relies on onComplete adding to mSeries and mAdapter in the same order; filling or
            // clearing one without the other would make taps pick the wrong series or go out of
            // range.
            ParkingCarSerieDTO serie = mSeries.get(position);
            EventBus.getDefault().post(new GetBrandEvent(mCarBrand, serie.getName(), serie.getId()));
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        // Requests go through the host activity, so the fragment must be hosted by a
        // BaseFragmentActivity or the casts in call and cancel fail.
        mHandler = new ParkHandler(getActivity()) {
            @Override
            public void call(Request request) {
                ((BaseFragmentActivity) getActivity()).executeRequest(request);
            }

            @Override
            public void cancel(Request request) {
                ((BaseFragmentActivity) getActivity()).executeCancel(request);
            }

            @Override
            public void onComplete(RestRequestBase request, RestResponseBase response) {
                // The only request this handler sends is listParkingCarSeries, so the reply is
                // cast to that response type.
                ListParkingCarSeriesResponse res = ((ParkingListParkingCarSeriesRestResponse) response).getResponse();
                // Both lists are cleared before the refill so a new brand never shows rows of the
                // last one; a null reply or series list leaves the screen empty.
                mSeries.clear();
                mAdapter.clear();
                if (res != null && res.getCarSeries() != null) {
                    for (ParkingCarSerieDTO serie : res.getCarSeries()) {
                        mSeries.add(serie);
                        mAdapter.add(serie.getName());
                    }
                }
                // Posted after every reply, even an empty one.
                EventBus.getDefault().post(new SubCategoryLoadedEvent());
            }
        };
        mHandler.listParkingCarSeries(args.getLong(KEY_PARENT_ID));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /** Another brand was picked: show its series. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectCategoryEvent(SelectCategoryEvent event) {
        // A null parentId is ignored; otherwise the brand name is replaced at once and the list is
        // refilled when the reply arrives.
        if (event != null && event.parentId != null) {
            mCarBrand = event.carBrand;
            mHandler.listParkingCarSeries(event.parentId);
        }
    }
}
