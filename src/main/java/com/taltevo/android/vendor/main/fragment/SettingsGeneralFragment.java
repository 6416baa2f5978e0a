/*
 * Shows the general settings layout; its only wired row opens the log upload page as a screen of
 * its own. The title is set once the host activity exists.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.sdk.widget.MildClickListener;

/**
 * General settings: problem diagnosis, which uploads the log file with a description
 * (ProblemLogUploadFragment).
 */
public class SettingsGeneralFragment extends BaseFragment {

    /**
     * Opens this page as a screen of its own through FragmentLaunch, with no arguments.
     */
    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, SettingsGeneralFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_general, container, false);
        view.findViewById(R.id.layout_log_upload).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Launched from the host activity, so the upload page is a separate screen rather
                // than a child of this fragment.
                FragmentLaunch.launch(getActivity(), ProblemLogUploadFragment.class.getName());
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here, after the host activity is created, in the same way as the other settings
        // pages.
        setTitle(R.string.settings_general);
    }
}
