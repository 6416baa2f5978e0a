/*
 * Creates one location service per activity before the layout and fragment exist. PunchFragment
 * and its areas reach it through this public field, and onDestroy stops it. The fragment is added
 * only on first creation. After recreation the fragment manager restores it, and a second copy is
 * not stacked on top.
 */
package com.taltevo.android.oa.punch.activity;

import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.oa.punch.fragment.PunchFragment;
import com.taltevo.android.sdk.map.OALocationService;

/**
 * The clock-in screen (routes attendance/punch and attendance/index): hosts PunchFragment, which
 * reads "organizationId" from this intent, and owns the location service its punch areas share.
 */
public class PunchActivity extends BaseFragmentActivity {

    /** Shared by the punch status areas, which register their listeners on it. */
    public OALocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the application context, so the service does not keep a reference to this activity.
        locationService = new OALocationService(getApplicationContext());
        setContentView(R.layout.activity_punch);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_punch_container, new PunchFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        if (locationService != null) {
            locationService.stop();
        }
        super.onDestroy();
    }
}
