/*
 * Shows the success page of a temporary parking fee payment with the order's plate and price and a
 * button that closes the page. newInstance stores the order JSON in the arguments and
 * onViewCreated parses it.
 */
package com.taltevo.android.vendor.modual.park.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.parking.rest.parking.ParkingRechargeOrderDTO;

/**
 * The result page of a temporary parking fee payment that succeeded.
 */
public class TempCardRechargeSuccessFragment extends Fragment {
    private static final String KEY_JSON = "json";
    private static final String KEY_ERROR = "error";

    /**
     * Only the order JSON goes into the arguments, under KEY_JSON.
     */
    public static TempCardRechargeSuccessFragment newInstance(String json) {
        TempCardRechargeSuccessFragment fragment = new TempCardRechargeSuccessFragment();
        Bundle args = new Bundle();
        args.putString(KEY_JSON, json);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_temp_card_recharge_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments become an empty Bundle, so the JSON read from it is null.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ParkingRechargeOrderDTO order = null;
        // Any parse exception is caught and printed, so order stays null and only the done button
        // does anything.
        try {
            order = GsonHelper.fromJson(args.getString(KEY_JSON), ParkingRechargeOrderDTO.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView tvPlate = view.findViewById(R.id.tv_plate_number);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        // Without an order the plate and price views keep their layout text.
        if (order != null) {
            tvPlate.setText(order.getPlateNumber());
            // A null price shows an empty text; otherwise toPlainString writes it without exponent
            // notation.
            tvPrice.setText(order.getPrice() == null ? "" : order.getPrice().toPlainString());
        }

        // Done finishes the host activity; the null check covers a fragment that is no longer
        // attached.
        view.findViewById(R.id.btn_done).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }
}
