/*
 * Shows the enterprise-side summary for QR activation, reusing the parent's arguments and show().
 * Only the label, the owner (the current company name) and the place differ.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;

/**
 * The enterprise form of the QR activation's last step: the company the door is linked to and its
 * office address, read from the activation command.
 */
public class RelativeQrEnterpriseFragment extends RelativeQrCommunityFragment {

    public static RelativeQrEnterpriseFragment newInstance(BleDevice device, String data, String model, String alid) {
        RelativeQrEnterpriseFragment fragment = new RelativeQrEnterpriseFragment();
        fragment.setArguments(arguments(device, data, model, alid));
        return fragment;
    }

    /**
     * This replaces the parent's setup entirely: the place is the command's address alone, with no
     * floor, and a null parse result leaves the placeholder. show() still enables the host's
     * button.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        DoorAccessActivingV2Command cmd = GsonHelper.fromJson(requireArguments().getString("data"), DoorAccessActivingV2Command.class);
        show(view, getString(R.string.aclink_active_label_enterprise), WorkbenchHelper.getCompanyName(),
                cmd == null ? null : cmd.getAddress(), requireArguments().getString("model"));
    }
}
