/*
 * Shows the list of spaces for rent in its records mode for one settle-in category. Of the three
 * extras written by actionActivity, only categoryId is read; it is handed to a
 * ListForRentsFragment placed in fl_container. A RefreshRecordsEvent rebuilds that list by
 * replacing the fragment with a new one.
 */
package com.taltevo.android.vendor.modual.enterprisesettled;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.modual.enterprisesettled.event.RefreshRecordsEvent;
import com.taltevo.android.vendor.modual.enterprisesettled.fragment.ListForRentsFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The spaces the user published for rent (the "showings" records), reloaded when a record changed.
 */
public class ShowingsRecordActivity extends BaseFragmentActivity {
    private static final String KEY_DISPLAY_NAMES = "displayNames";
    private static final String KEY_DISPLAY_ORDERS = "displayOrders";
    private static final String KEY_CATEGORY_ID = "categoryId";

    /**
     * Kept so that every rebuilt list uses the same category; it is null when the extra is
     * missing.
     */
    private Long mCategoryId;

    public static void actionActivity(Activity activity, ArrayList<String> displayNames, ArrayList<Integer> displayOrders, Long categoryId) {
        Intent intent = new Intent(activity, ShowingsRecordActivity.class);
        intent.putStringArrayListExtra(KEY_DISPLAY_NAMES, displayNames);
        intent.putIntegerArrayListExtra(KEY_DISPLAY_ORDERS, displayOrders);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showings_record);
        mCategoryId = (Long) getIntent().getSerializableExtra(KEY_CATEGORY_ID);
        // On recreation the fragment manager restores the list, so it is added only on first
        // creation.
        if (savedInstanceState == null) {
            showList();
        }
    }

    /**
     * replace() drops the current list fragment, so each call starts a fresh list with no scroll
     * position kept.
     */
    private void showList() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, ListForRentsFragment.newInstance(null, null, (byte) 1, null, null, null, mCategoryId, null))
                .commit();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the UI thread, where the fragment transaction is committed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshRecordsEvent(RefreshRecordsEvent event) {
        showList();
    }
}
