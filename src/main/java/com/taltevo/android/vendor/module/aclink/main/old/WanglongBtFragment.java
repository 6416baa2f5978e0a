/*
 * Lists nearby Wanglong door devices and opens the one tapped, all through the shared
 * WanglongController. The view is a plain ListView whose adapter is handed mDevices. The fragment
 * registers itself with the controller in onViewCreated and removes itself in onDestroyView, so
 * callbacks only arrive between those two. Scan reports refill mDevices from the controller's scan
 * list; other successes and all failures become short toasts.
 */
package com.taltevo.android.vendor.module.aclink.main.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.model.WanglongDevice;
import com.taltevo.android.vendor.module.aclink.main.old.adapter.WanglongBtAdapter;
import com.taltevo.android.vendor.module.aclink.main.tikong.controller.WanglongController;
import com.taltevo.android.utils.manager.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wanglong Bluetooth doors: lists the Wanglong door devices found nearby; tapping one opens it.
 * Loading the user's Wanglong keys starts the scan.
 */
public class WanglongBtFragment extends Fragment implements WanglongController.WLListener {
    /**
     * Final, so the list handed to the adapter stays the same object; onSuccess refills it in
     * place instead of replacing it.
     */
    private final List<WanglongDevice> mDevices = new ArrayList<>();
    private WanglongBtAdapter mAdapter;

    public static WanglongBtFragment newInstance() {
        return new WanglongBtFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        // Each tap passes the row's five values straight to openDoor with this fragment as
        // listener, so the outcome comes back through onSuccess or onFailed.
        mAdapter = new WanglongBtAdapter(inflater.getContext(), mDevices, (uuid, userId, keyU, openCmd, tikongKey) ->
                WanglongController.instance().openDoor(uuid, userId, keyU, openCmd, tikongKey, this));
        listView.setAdapter(mAdapter);
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before loadData, so reports set off by the load already find this fragment as
        // a listener.
        WanglongController.instance().registerListtener(this);
        WanglongController.instance().loadData(requireContext());
    }

    @Override
    public void onDestroyView() {
        WanglongController.instance().unRegisterListener(this);
        super.onDestroyView();
    }

    @Override
    public void onSuccess(int what, WanglongDevice device, String result) {
        if (what == WanglongController.DEVICE_ACCESS) {
            // A scan report: the list shows the door devices found so far.
            mDevices.clear();
            mDevices.addAll(WanglongController.instance().getScanAcDevices());
            mAdapter.notifyDataSetChanged();
        } else if (result != null && isAdded()) {
            // Reached for any other code with a non-null result, which is taken as an opened door;
            // isAdded guards requireContext, which throws once the fragment is detached.
            ToastManager.showToastShort(requireContext(), getString(R.string.text_open_success));
        }
    }

    @Override
    public void onFailed(String error) {
        if (isAdded() && error != null) {
            ToastManager.showToastShort(requireContext(), error);
        }
    }
}
