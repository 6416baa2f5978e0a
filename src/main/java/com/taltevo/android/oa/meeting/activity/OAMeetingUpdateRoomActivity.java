/*
 * Builds a toolbar in code inside the layout's container and places an OAMeetingRoomFragment in
 * content_container. Both launchers build the same intent, which carries the selection parameter
 * as a JSON string. The fragment reaches the toolbar through getToolbar.
 */
package com.taltevo.android.oa.meeting.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.common.navigationbar.BaseToolbar;
import com.taltevo.android.oa.meeting.bean.OAMeetingRoomSelectParameter;
import com.taltevo.android.oa.meeting.fragment.OAMeetingRoomFragment;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

/**
 * Picks a meeting room for a meeting being edited: hosts OAMeetingRoomFragment, which reads the
 * "OAMeetingRoomSelectParameter" extra and returns the chosen room as the result.
 */
public class OAMeetingUpdateRoomActivity extends BaseFragmentActivity {

    private BaseToolbar mBaseToolbar;

    public static void actionActivity(Activity activity, OAMeetingRoomSelectParameter parameter) {
        activity.startActivity(newIntent(activity, parameter));
    }

    public static void actionActivityForResult(Activity activity, OAMeetingRoomSelectParameter parameter, int requestCode) {
        activity.startActivityForResult(newIntent(activity, parameter), requestCode);
    }

    /**
     * The parameter is serialised with GsonHelper, so whatever reads the extra must parse it back
     * from JSON.
     */
    private static Intent newIntent(Activity activity, OAMeetingRoomSelectParameter parameter) {
        Intent intent = new Intent(activity, OAMeetingUpdateRoomActivity.class);
        intent.putExtra("OAMeetingRoomSelectParameter", GsonHelper.toJson(parameter));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oa_meeting_update_room);
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_container);
        mBaseToolbar = new BaseToolbar(this);
        // getView attaches the toolbar's view to ll_container before its colour is set.
        mBaseToolbar.getView(llContainer);
        mBaseToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.sdk_color_001));
        // The fragment is added only on a fresh start. After recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_container, new OAMeetingRoomFragment())
                    .commit();
        }
    }

    /** The toolbar the room fragment drops its date popup under. */
    public Toolbar getToolbar() {
        // mBaseToolbar is set in onCreate, so a call before that throws NullPointerException.
        return mBaseToolbar.getToolbar();
    }
}
