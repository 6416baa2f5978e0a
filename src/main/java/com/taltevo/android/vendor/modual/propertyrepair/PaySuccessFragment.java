/*
 * Hosts a success message showing the task id, opened in a FragmentLaunch host activity. The
 * layout is inflated in onCreateView and bound in onViewCreated. The button ends the host with
 * RESULT_OK for its caller. Only the taskId argument is read.
 */
package com.taltevo.android.vendor.modual.propertyrepair;

import android.app.Activity;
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
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * Shows that the payment of a property-repair task succeeded (route property-repair/paysuccess); the button closes the page with RESULT_OK.
 */
public class PaySuccessFragment extends BaseFragment {

    /**
     * An empty Bundle replaces a null parameters, so the launch always carries arguments.
     */
    public static void actionActivity(Context context, Bundle parameters) {
        FragmentLaunch.launch(context, PaySuccessFragment.class.getName(), parameters == null ? new Bundle() : parameters);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_property_repair_pay_success, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the empty Bundle makes taskId default to 0, which is what the text
        // then shows.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        ((TextView) view.findViewById(R.id.tv_task)).setText(String.valueOf(args.getLong("taskId", 0L)));
        view.findViewById(R.id.btn_confirm).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // A click that comes after detachment finds no activity and does nothing.
                // RESULT_OK is set before finish so the caller receives it on close.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }
        });
    }
}
