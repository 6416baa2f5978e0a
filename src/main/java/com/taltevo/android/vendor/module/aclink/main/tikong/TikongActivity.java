/*
 * Lists the user's elevator groups, each joined with its saved default floor and with a device
 * found by the scan. From this list the user can call an elevator or open the default-floor
 * setting. buildList rebuilds the list from three sources: the cached groups, the saved default
 * floors and the controller's scanned devices. It runs when the activity is created, when the
 * controller reports success, and when the setting screen returns RESULT_OK. The activity
 * registers itself with the shared controller in onCreate and unregisters in onDestroy. A call
 * from a row goes through the same controller, with a one-off listener that only reports the
 * outcome.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.DoorAccessDeviceDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessGroupDTO;
import com.taltevo.aclink.rest.aclink.DoorAccessGroupResp;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.model.WanglongDevice;
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl;
import com.taltevo.android.vendor.module.aclink.main.tikong.adapter.TikongAdapter;
import com.taltevo.android.vendor.module.aclink.main.tikong.controller.WanglongController;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.DefaultFloor;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.DefaultModel;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.TikongModel;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 梯控: the user's elevator groups, each with its default floor and whether one of its elevators
 * was found nearby. Calling a nearby elevator sends the chosen floor to it; the row's setting opens
 * the default-floor screen.
 */
public class TikongActivity extends BaseFragmentActivity implements WanglongController.WLListener {
    /**
     * The adapter's backing list. buildList clears and refills this same list in place, so the
     * adapter sees each rebuild once notifyDataSetChanged is called.
     */
    private final List<TikongModel> mData = new ArrayList<>();
    private TikongAdapter mAdapter;

    public static void actionActivity(Context context) {
        context.startActivity(new Intent(context, TikongActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        // The adapter hands back the values of the row being called, and they go to openDoor
        // unchanged. Both outcomes hide the progress and show a toast on this activity.
        mAdapter = new TikongAdapter(this, mData, (identify, deviceId, keyU, targetId, dataTail) ->
                WanglongController.instance().openDoor(identify, deviceId, keyU, targetId, dataTail, new WanglongController.WLListener() {
                    @Override
                    public void onSuccess(int what, WanglongDevice device, String result) {
                        hideProgress();
                        ToastManager.showToastShort(TikongActivity.this, R.string.aclink_tikong_call_success);
                    }

                    @Override
                    public void onFailed(String error) {
                        hideProgress();
                        // The controller's error text is put into the failure message.
                        ToastManager.showToastShort(TikongActivity.this, getString(R.string.aclink_tikong_call_fail_desc, error));
                    }
                }));
        listView.setAdapter(mAdapter);
        // A row opens the default-floor setting of its group; a saved change comes back in onActivityResult.
        listView.setOnItemClickListener((parent, view, position, id) ->
                TikongSettingDefaultActivity.actionActivityForResult(this, GsonHelper.toJson(mData.get(position)), 1));
        // Registered before loadData is called, so the answer to that load can reach onSuccess.
        WanglongController.instance().registerListtener(this);
        // Loading the user's elevator keys refreshes the cached groups (onSuccess rebuilds the list
        // when the answer comes) and starts the scan.
        WanglongController.instance().loadData(this);
        // Built at once from whatever is cached now, so the list is not blank while the load runs.
        // An empty cache shows the empty-data toast right away.
        buildList();
    }

    /** One row per cached elevator group, marked near when one of its devices was scanned. */
    private void buildList() {
        // Cleared first so that a rebuild replaces the rows instead of appending to them.
        mData.clear();
        DoorAccessGroupResp resp = CacheAccessControl.loadCacheWanglongDoorkey1(this);
        if (resp != null && resp.getGroups() != null) {
            DefaultModel defaults = CacheAccessControl.loadTikongSetting(this);
            List<WanglongDevice> scanned = WanglongController.instance().getScanTikongDevices();
            if (scanned == null) scanned = new ArrayList<>(); // no scan started yet: none found
            for (DoorAccessGroupDTO group : resp.getGroups()) {
                TikongModel model = new TikongModel();
                model.setDto(group);
                // The group id is checked for null before the comparison below, which unboxes it.
                // When several saved entries share a group id, the last one in the list is kept.
                if (defaults != null && defaults.getList() != null && group.getId() != null) {
                    for (DefaultFloor floor : defaults.getList()) {
                        if (floor.getGroupId() == group.getId()) {
                            model.setDefaultFloor(floor.getFloorDTO());
                        }
                    }
                }
                // A group is near as soon as any of its devices matches a scanned device by
                // devUnique, and scanned devices without devUnique never match. When several
                // match, the last match checked becomes the near device. Example: a group has
                // devices A and B and the scan found only B, so near is true and nearDevice is B.
                if (group.getDevices() != null) {
                    for (DoorAccessDeviceDTO device : group.getDevices()) {
                        for (WanglongDevice found : scanned) {
                            if (found.getDevUnique() != null && found.getDevUnique().equals(device.getDevUnique())) {
                                model.setNear(true);
                                model.setNearDevice(found);
                            }
                        }
                    }
                }
                mData.add(model);
            }
        }
        // Notified even when nothing was cached, so rows from an earlier build disappear.
        mAdapter.notifyDataSetChanged();
        if (mData.isEmpty()) {
            ToastManager.showToastShort(this, R.string.aclink_tikong_error_device_data_empty);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The default-floor screen saved a change: show it.
        if (resultCode == RESULT_OK) {
            buildList();
        }
    }

    @Override
    public void onSuccess(int what, WanglongDevice device, String result) {
        // Any success from the controller rebuilds the list, whatever its what code.
        buildList();
    }

    /**
     * Load or scan failures are ignored here; the list keeps what it last showed.
     */
    @Override
    public void onFailed(String error) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so the shared controller stops calling buildList on
        // this activity.
        WanglongController.instance().unRegisterListener(this);
        super.onDestroy();
    }
}
