/*
 * Collects a MAC address, a name and a description for a door device and sends a
 * DoorAccessActivingV2Request for it. When a scanned BleDevice is passed in, its MAC fills the
 * field and the field is locked; otherwise the admin types the MAC. The owner type read from the
 * "aclink" MMKV store decides whether the owner id is the current community or the workbench
 * organization. Both success and failure are posted as an ActiveResultEvent on the default
 * EventBus, and only success closes the screen.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Request;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ActiveResultEvent;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

/**
 * Activates a Bluetooth door device for the current project or enterprise. Type 1 activates the
 * device picked in the list; type 2 (no device) lets the admin enter the device's MAC address.
 * The result is posted as an ActiveResultEvent, which makes the lists rescan.
 */
public class AclinkActiveActivity1 extends BaseFragmentActivity {
    public static final int TYPE_DEVICE = 1;
    public static final int TYPE_SCAN = 2;

    private BleDevice mDevice;
    private EditText mEtMac;
    private EditText mEtName;
    private EditText mEtDesc;

    /**
     * The device travels as a Parcelable extra, which onCreate reads back with getParcelableExtra.
     * A null device leaves the MAC field editable.
     */
    public static void actionActivity(Context context, BleDevice device, int type) {
        Intent intent = new Intent(context, AclinkActiveActivity1.class);
        intent.putExtra("device", device);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_active);
        mDevice = getIntent().getParcelableExtra("device");
        mEtMac = findViewById(R.id.et_mac);
        mEtName = findViewById(R.id.et_name);
        mEtDesc = findViewById(R.id.et_desc);
        if (mDevice != null) {
            mEtMac.setText(mDevice.getMac());
            // Locking the field keeps the hardware id that is sent equal to the scanned device's
            // MAC.
            mEtMac.setEnabled(false);
            // The device name becomes the title only when it isn't empty; otherwise the default
            // title stays.
            if (!Utils.isNullString(mDevice.getName())) {
                setTitle(mDevice.getName());
            }
        }
        findViewById(R.id.btn_active).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                active();
            }
        });
    }

    /**
     * Both inputs are trimmed and the MAC is checked before the name, so when both are empty only
     * the MAC toast shows. The description may be empty.
     */
    private void active() {
        String mac = mEtMac.getText().toString().trim();
        String name = mEtName.getText().toString().trim();
        if (Utils.isNullString(mac)) {
            ToastManager.showToastShort(this, R.string.aclink_mac_empty);
            return;
        }
        if (Utils.isNullString(name)) {
            ToastManager.showToastShort(this, R.string.aclink_door_name_empty);
            return;
        }
        // The owner follows the type the admin screens stored, as the other activation screens do.
        byte ownerType = (byte) MMKV.mmkvWithID("aclink").decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.getCode());
        DoorAccessActivingV2Command cmd = new DoorAccessActivingV2Command();
        cmd.setHardwareId(mac);
        cmd.setName(name);
        // The same trimmed text is sent as both the name and the display name.
        cmd.setDisplayName(name);
        cmd.setDescription(mEtDesc.getText().toString().trim());
        cmd.setOwnerType(ownerType);
        // Only the community owner type uses the community id. Every other type, including the
        // enterprise default, uses the workbench organization id.
        cmd.setOwnerId(ownerType == AclinkValueOwnerType.COMMUNITY.getCode() ? CommunityHelper.getCommunityId() : WorkbenchHelper.getOrgId());
        DoorAccessActivingV2Request request = new DoorAccessActivingV2Request(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ToastManager.showToastShort(AclinkActiveActivity1.this, R.string.aclink_active_success);
                EventBus.getDefault().post(new ActiveResultEvent(true));
                finish();
                // On success, the screen toasts, posts true so that listening lists rescan, and
                // finishes.
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // A failure only posts false. The screen stays so the admin can correct the input
                // and try again.
                EventBus.getDefault().post(new ActiveResultEvent(false));
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Progress follows the request: it is shown while the state is RUNNING and hidden
                // on any other state.
                if (state == RestRequestBase.RestState.RUNNING) {
                    showProgress();
                } else {
                    hideProgress();
                }
            }
        });
        executeRequest(request.call());
    }
}
