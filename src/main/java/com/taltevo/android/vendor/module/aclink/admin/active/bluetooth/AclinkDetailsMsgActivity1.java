/*
 * Shows a door's details from two sources. The server record arrives as a JSON string and
 * GsonHelper parses it into a DoorAccessDTO. The scanned BleDevice, when present, supplies the MAC
 * and the version. Every field goes through show(), which puts a placeholder in place of empty
 * text.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.DoorAccessDTO;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;

/** Read-only details of a door device: the server's record (as JSON) and what the scan saw. */
public class AclinkDetailsMsgActivity1 extends BaseFragmentActivity {

    public static void actionActivity(Context context, BleDevice device, String data) {
        Intent intent = new Intent(context, AclinkDetailsMsgActivity1.class);
        intent.putExtra("device", device);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_details_msg);
        BleDevice device = getIntent().getParcelableExtra("device");
        DoorAccessDTO dto = GsonHelper.fromJson(getIntent().getStringExtra("data"), DoorAccessDTO.class);
        // A null parse result becomes an empty DTO, so the fields below show the placeholder
        // instead of failing on null.
        if (dto == null) {
            dto = new DoorAccessDTO();
        }
        show(R.id.tv_name, dto.getDisplayName());
        // The scan's MAC takes precedence over the server's hardware id whenever a device was
        // passed.
        show(R.id.tv_mac, device != null ? device.getMac() : dto.getHardwareId());
        // The version comes only from the scan; without a device the placeholder shows.
        show(R.id.tv_version, device != null ? device.getVersion() : null);
        show(R.id.tv_address, dto.getAddress());
        show(R.id.tv_description, dto.getDescription());
    }

    /**
     * Any text that Utils.isNullString rejects is replaced by the aclink_null string.
     */
    private void show(int id, String text) {
        ((TextView) findViewById(id)).setText(Utils.isNullString(text) ? getString(R.string.aclink_null) : text);
    }
}
