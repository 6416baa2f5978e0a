/*
 * Shows the user's vehicles as ViewPager pages, followed by one more page for adding a vehicle.
 * bindData copies the list and rebuilds every page, getSelectDto reads the page on show, and the
 * taps on each card go through one listener. getView must run before the pager exists, and until
 * then getSelectDto returns null.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.parking.rest.parking.ParkingCarVerificationDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's vehicles as swipeable cards (plate, brand, verification status), with an "add" card
 * at the end. The card on show is the selected vehicle.
 */
public class VehicleManagementBanner {

    /**
     * Gets the card's vehicle; onAddVehicleClick always gets null, as the add page has no vehicle.
     */
    public interface OnItemClickListener {
        void onMoreClick(ParkingCarVerificationDTO dto);

        void onAttestationClick(ParkingCarVerificationDTO dto);

        void onVehicleTypeClick(ParkingCarVerificationDTO dto);

        void onAddVehicleClick(ParkingCarVerificationDTO dto);
    }

    private Activity mActivity;
    private ViewPager mViewPager;
    /**
     * Copy of the bound vehicles; page positions index into it, and the last page lies past its
     * end.
     */
    private final List<ParkingCarVerificationDTO> mDTOs = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public VehicleManagementBanner(Activity activity) {
        mActivity = activity;
    }

    /**
     * Inflates with the container for layout params and then adds the view itself, so callers must
     * not add it again.
     */
    public View getView(ViewGroup container) {
        View view = mActivity.getLayoutInflater().inflate(R.layout.view_vehicle_management_banner, container, false);
        mViewPager = view.findViewById(R.id.view_pager);
        mViewPager.setAdapter(mAdapter);
        container.addView(view);
        return view;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Copies the list, so later changes to the caller's list don't reach the pages until bindData
     * runs again; null counts as no vehicles.
     */
    public void bindData(List<ParkingCarVerificationDTO> dtos) {
        mDTOs.clear();
        if (dtos != null) {
            mDTOs.addAll(dtos);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The vehicle on show; null on the "add" card or without vehicles. */
    public ParkingCarVerificationDTO getSelectDto() {
        // Without a pager the index is -1. With 2 vehicles and the add page on show, the index is
        // 2, which is not below the size 2, so null comes back.
        int index = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        return index >= 0 && index < mDTOs.size() ? mDTOs.get(index) : null;
    }

    private final PagerAdapter mAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            // One page more than the vehicles, so with none there is still the add page.
            return mDTOs.size() + 1;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Every page reports as gone, so after notifyDataSetChanged the pager rebuilds all
            // pages from mDTOs rather than keeping stale cards.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view;
            // Positions below the vehicle count get a vehicle card and the last position gets the
            // add page.
            if (position < mDTOs.size()) {
                final ParkingCarVerificationDTO dto = mDTOs.get(position);
                view = mActivity.getLayoutInflater().inflate(R.layout.item_vehicle_management_card, container, false);
                ((TextView) view.findViewById(R.id.tv_plate_number)).setText(dto.getPlateNumber());
                TextView tvType = view.findViewById(R.id.tv_vehicle_type);
                tvType.setText(dto.getCarBrand());
                // The action numbers pick the callback in click: 0 more, 1 attestation, 2 vehicle
                // type, any other the add page.
                tvType.setOnClickListener(click(dto, 2));
                view.findViewById(R.id.tv_attestation).setOnClickListener(click(dto, 1));
                view.findViewById(R.id.iv_more).setOnClickListener(click(dto, 0));
            } else {
                view = mActivity.getLayoutInflater().inflate(R.layout.item_vehicle_management_add, container, false);
                view.setOnClickListener(click(null, 3));
            }
            // The page view is returned as its own key, which isViewFromObject compares by
            // identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    };

    private MildClickListener click(final ParkingCarVerificationDTO dto, final int action) {
        return new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The listener is read at tap time, so taps before setOnItemClickListener are
                // dropped.
                if (mOnItemClickListener == null) {
                    return;
                }
                switch (action) {
                    case 0:
                        mOnItemClickListener.onMoreClick(dto);
                        break;
                    case 1:
                        mOnItemClickListener.onAttestationClick(dto);
                        break;
                    case 2:
                        mOnItemClickListener.onVehicleTypeClick(dto);
                        break;
                    default:
                        mOnItemClickListener.onAddVehicleClick(dto);
                        break;
                }
            }
        };
    }
}
