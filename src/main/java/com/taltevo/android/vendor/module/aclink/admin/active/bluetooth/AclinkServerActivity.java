/*
 * Lists the owner's local servers and, when one is tapped, moves the door to it in two steps.
 * First, a GetWifiMgmtRequest asks for a management message for this door and the chosen server.
 * Then the encrypted body of that message is written to the BleDevice through AclinkController,
 * which reports back through this activity's AclinkControlCallback methods. The progress dialog
 * appears when the server request starts and stays up across the Bluetooth write, until whichever
 * callback ends the flow hides it.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltevo.aclink.rest.aclink.AclinkMgmtCommand;
import com.taltevo.aclink.rest.aclink.AclinkServerDTO;
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.ActivingRestResponse;
import com.taltevo.aclink.rest.aclink.DoorMessage;
import com.taltevo.aclink.rest.aclink.GetWifiMgmtRequest;
import com.taltevo.aclink.rest.aclink.ListLocalServerByOrgCommand;
import com.taltevo.aclink.rest.aclink.ListLocalServerByOrgRequest;
import com.taltevo.aclink.rest.aclink.ListLocalServerByOrgRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.modual.address.standard.CommunityHelper;
import com.taltevo.android.modual.workbench.WorkbenchHelper;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the edge server a door device talks to: the organization's local servers are listed (the
 * current one marked), and the chosen one is written to the device as a management command.
 */
public class AclinkServerActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback {
    private BleDevice mDevice;
    private long mDoorId;
    private long mServerId;
    private String mOldServer;
    /**
     * mServers and mLabels are parallel lists: the label at index i describes the server at index
     * i, which the click handler relies on.
     */
    private final List<AclinkServerDTO> mServers = new ArrayList<>();
    private final List<String> mLabels = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    /**
     * serverId and oldServer identify the current server, by id and by IP address respectively.
     */
    public static void actionActivity(Context context, BleDevice device, long doorId, String oldServer, long serverId) {
        Intent intent = new Intent(context, AclinkServerActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("doorId", doorId);
        intent.putExtra("oldServer", oldServer);
        intent.putExtra("serverId", serverId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_server);
        mDevice = getIntent().getParcelableExtra("device");
        mDoorId = getIntent().getLongExtra("doorId", 0L);
        // This is 0 when the extra is missing.
        mServerId = getIntent().getLongExtra("serverId", 0L);
        mOldServer = getIntent().getStringExtra("oldServer");
        ListView listView = findViewById(R.id.list_view);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLabels);
        listView.setAdapter(mAdapter);
        // The position indexes mServers because the adapter shows mLabels, and both lists are
        // filled in the same order.
        listView.setOnItemClickListener((parent, view, position, id) -> choose(mServers.get(position)));
        loadServers();
    }

    private void loadServers() {
        // The owner follows the type the admin screens stored, as the other activation screens do.
        byte ownerType = (byte) MMKV.mmkvWithID("aclink").decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.getCode());
        ListLocalServerByOrgCommand cmd = new ListLocalServerByOrgCommand();
        cmd.setOwnerType(ownerType);
        // Only the community type uses the community id; every other type uses the workbench
        // organization id.
        cmd.setOwnerId(ownerType == AclinkValueOwnerType.COMMUNITY.getCode() ? CommunityHelper.getCommunityId() : WorkbenchHelper.getOrgId());
        ListLocalServerByOrgRequest request = new ListLocalServerByOrgRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ListLocalServerByOrgRestResponse restResponse = (ListLocalServerByOrgRestResponse) response;
                // Both lists are cleared together before refilling, which keeps them the same
                // length.
                mServers.clear();
                mLabels.clear();
                if (restResponse.getResponse() != null && restResponse.getResponse().getListServer() != null) {
                    for (AclinkServerDTO dto : restResponse.getResponse().getListServer()) {
                        mServers.add(dto);
                        // A server is current if its id matches mServerId or its IP address equals
                        // mOldServer. For example, a server with id 7 and serverId 7 is marked
                        // even when its IP differs.
                        boolean current = (dto.getId() != null && dto.getId() == mServerId)
                                || (mOldServer != null && mOldServer.equals(dto.getIpAddress()));
                        String label = dto.getName() + (dto.getIpAddress() == null ? "" : "  " + dto.getIpAddress());
                        // The current server's label is placed inside the aclink_server_current
                        // format string.
                        mLabels.add(current ? getString(R.string.aclink_server_current, label) : label);
                    }
                }
                mAdapter.notifyDataSetChanged();
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            }
        });
        executeRequest(request.call());
    }

    private void choose(AclinkServerDTO server) {
        AclinkMgmtCommand cmd = new AclinkMgmtCommand();
        cmd.setDoorId(mDoorId);
        // The chosen server's id is sent together with the door id, so the message that comes back
        // is built for this door and this server.
        cmd.setServerId(server.getId());
        GetWifiMgmtRequest request = new GetWifiMgmtRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                DoorMessage message = ((ActivingRestResponse) response).getResponse();
                // Only a message with an encrypted body goes on to the Bluetooth write. Otherwise
                // the flow stops, and progress is hidden without a toast.
                if (message != null && message.getBody() != null && message.getBody().getEncrypted() != null) {
                    // mServerId now names the chosen server, and it is set before the write result
                    // is known.
                    mServerId = server.getId();
                    // Progress stays up here; aclinkControl or one of the connection callbacks
                    // hides it.
                    AclinkController.instance().setWifi(mDevice, message.getBody().getEncrypted(), AclinkServerActivity.this);
                } else {
                    hideProgress();
                }
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // A failed request ends the flow, so the dialog shown on RUNNING is hidden here.
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Progress is only ever shown here; every path that ends the request or the
                // Bluetooth write hides it.
                if (state == RestRequestBase.RestState.RUNNING) {
                    showProgress();
                }
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void aclinkControl(BleDevice device, byte cmdType, int which, String content) {
        hideProgress();
        // A which value of 1 means success: the screen toasts and closes. Any other value toasts a
        // failure and keeps the list open, so another server can be tried.
        if (which == 1) {
            ToastManager.showToastShort(this, R.string.aclink_server_setting_success);
            finish();
        } else {
            ToastManager.showToastShort(this, R.string.aclink_server_setting_failed);
        }
    }

    @Override
    public void onConnectSuccess(BleDevice device, int status) {
    }

    @Override
    public void onConnectFail() {
        // A failed connection ends the flow, so progress is hidden before the toast.
        hideProgress();
        ToastManager.show(this, R.string.aclink_bluetooth_error_connect_fail);
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice device, int status) {
        // A disconnect also ends the wait, but no message is shown.
        hideProgress();
    }
}
