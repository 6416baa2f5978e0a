/*
 * Shows a dialog with two ways to add an address, a home or a company. Each opens the community
 * picker with the matching community type code, and cancel just closes the dialog. While the
 * fragment lives it listens on the default EventBus. When the authentication flow posts
 * AuthFinishEvent, it closes itself, so the user does not return to this choice after finishing.
 * showDialog is the entry point and tags the fragment with the class name.
 */
package com.taltevo.android.modual.address.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.taltevo.android.R;
import com.taltevo.android.modual.address.AuthChooseCommunityActivity;
import com.taltevo.android.modual.address.AuthFinishEvent;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.rest.community.CommunityType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "add an address" choice: a home (residential community) or a company (commercial
 * community); either starts the authentication flow, and the choice closes when it ends.
 */
public class AddAddressFragment extends DialogFragment {
    private static final String TAG = AddAddressFragment.class.getSimpleName();

    public static void showDialog(FragmentActivity activity) {
        new AddAddressFragment().show(activity.getSupportFragmentManager(), TAG);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_address, container, false);
        view.findViewById(R.id.tv_add_family).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AuthChooseCommunityActivity.actionActivity(getContext(), CommunityType.RESIDENTIAL.getCode());
            }
        });
        view.findViewById(R.id.tv_add_company).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                AuthChooseCommunityActivity.actionActivity(getContext(), CommunityType.COMMERCIAL.getCode());
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy covers the time the picker
        // screens are on top. The dialog is not in front then but must still hear the finish
        // event.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because the dialog must be dismissed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthFinishEvent(AuthFinishEvent event) {
        // Closes only when the dialog exists and the fragment is attached. Allowing state loss
        // lets it close even when the event arrives after the activity has saved its state.
        if (getDialog() != null && isAdded()) {
            dismissAllowingStateLoss();
        }
    }
}
