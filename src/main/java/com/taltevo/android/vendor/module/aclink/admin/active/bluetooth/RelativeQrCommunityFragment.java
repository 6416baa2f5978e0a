/*
 * Shows the community-side summary of a door being linked through QR activation. newInstance
 * stores the device, the activation command as JSON, the model and alid in the arguments.
 * onViewCreated parses that JSON, builds the place text with join, and hands everything to show().
 * show() fills four text views and enables the host activity's button.
 * RelativeQrEnterpriseFragment reuses arguments() and show() with its own label, owner and place.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;

/**
 * The community form of the QR activation's last step: the project the door is linked to and its
 * place (address, floor), read from the activation command.
 */
public class RelativeQrCommunityFragment extends Fragment {

    public static RelativeQrCommunityFragment newInstance(BleDevice device, String data, String model, String alid) {
        RelativeQrCommunityFragment fragment = new RelativeQrCommunityFragment();
        fragment.setArguments(arguments(device, data, model, alid));
        return fragment;
    }

    /**
     * RelativeQrEnterpriseFragment shares this method, so both read the same keys; "data" must be
     * the JSON of a DoorAccessActivingV2Command.
     */
    static Bundle arguments(BleDevice device, String data, String model, String alid) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("ble_device", device);
        bundle.putString("data", data);
        bundle.putString("model", model);
        bundle.putString("alid", alid);
        return bundle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aclink_fragment_relative_qr, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When parsing yields null, the place is null and show() puts the placeholder text there.
        DoorAccessActivingV2Command cmd = GsonHelper.fromJson(requireArguments().getString("data"), DoorAccessActivingV2Command.class);
        String place = cmd == null ? null : join(cmd.getAddress(), cmd.getFloorNum());
        show(view, getString(R.string.aclink_active_label_project), CommunityHelper.getCommunityName(), place,
                requireArguments().getString("model"));
    }

    /**
     * Joins the two parts with a single space and skips an empty side: ("Block 3", "12") gives
     * "Block 3 12", (null, "12") gives "12", and two empty sides return b unchanged.
     */
    static String join(String a, String b) {
        if (Utils.isNullString(a)) {
            return b;
        }
        return Utils.isNullString(b) ? a : a + " " + b;
    }

    /** Fills the form and, once it is shown, lets the host offer its link button. */
    void show(View view, String label, String owner, String place, String model) {
        ((TextView) view.findViewById(R.id.tv_label)).setText(label);
        ((TextView) view.findViewById(R.id.tv_owner)).setText(Utils.isNullString(owner) ? getString(R.string.aclink_null) : owner);
        ((TextView) view.findViewById(R.id.tv_place)).setText(Utils.isNullString(place) ? getString(R.string.aclink_null) : place);
        ((TextView) view.findViewById(R.id.tv_model)).setText(Utils.isNullString(model) ? "" : model);
        // Under any other host the form is filled but no button is enabled.
        if (getActivity() instanceof AclinkQrRelativeActivity) {
            ((AclinkQrRelativeActivity) getActivity()).setButtonEnable();
        }
    }
}
