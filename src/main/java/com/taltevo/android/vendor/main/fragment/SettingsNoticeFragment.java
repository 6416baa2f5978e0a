/*
 * Shows whether notifications are enabled and links to the system page for changing that. The
 * status is read on each resume, so coming back from the system screen shows the new state.
 */
package com.taltevo.android.vendor.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.base.FragmentLaunch;
import com.taltevo.android.message.MessageNotificationUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.tools.StaticUtils;

/**
 * Notice settings: whether the system lets the app show notifications (new messages are announced
 * with them), and a row that opens the system's notification settings of the app.
 */
public class SettingsNoticeFragment extends BaseFragment {

    private TextView mTvNoticeStatus;

    public static void actionActivity(Context context) {
        FragmentLaunch.launch(context, SettingsNoticeFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_notice, container, false);
        // Kept for onResume, which fills it; the layout's own text shows until the first resume.
        mTvNoticeStatus = (TextView) view.findViewById(R.id.tv_notice_status);
        view.findViewById(R.id.layout_notice_system).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // Opens the system's notification settings screen instead of the general app
                // details page.
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // The package extra selects which app's notification page the system shows.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, StaticUtils.getPackageName());
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(R.string.settings_notice);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every return, since the user may have changed it in the system settings.
        mTvNoticeStatus.setText(MessageNotificationUtils.areNotificationsEnabled()
                ? R.string.settings_notice_on : R.string.settings_notice_off);
    }
}
