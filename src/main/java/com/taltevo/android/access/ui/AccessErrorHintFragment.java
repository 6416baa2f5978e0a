/*
 * actionActivity stores the type in a Bundle and hands it, with this class's name, to
 * FragmentLaunch. onCreateView inflates the hint layout and wires its button to LogonActivity.
 * onResume checks the login state each time the page comes back, so returning from a successful
 * logon closes the host activity.
 */
package com.taltevo.android.access.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.LogonHelper;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.user.account.LogonActivity;

/**
 * The page shown instead of one that needs a logged-in user: a hint and a button to the logon
 * screen. Type 0 is "not logged in"; the page closes itself once the user has logged in.
 */
public class AccessErrorHintFragment extends BaseFragment {

    /**
     * This is the Bundle key under which actionActivity stores the int type.
     */
    private static final String KEY_TYPE = "key_type";

    public static void actionActivity(Context context, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        FragmentLaunch.launch(context, AccessErrorHintFragment.class.getName(), bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_access_error_hint, container, false);
        TextView hint = view.findViewById(R.id.tv_access_error_hint);
        hint.setText(R.string.access_error_hint_not_logged_in);
        // getActivity() is read when the button is clicked, not when the view is created, so the
        // current host is used.
        view.findViewById(R.id.btn_access_error_logon).setOnClickListener(v -> LogonActivity.actionActivity(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() can be null once the fragment is detached. Finishing the host activity
        // removes this page along with it.
        if (LogonHelper.isLoggedIn() && getActivity() != null) {
            getActivity().finish();
        }
    }
}
