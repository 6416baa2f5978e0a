/*
 * Lets an admin enter the Wi-Fi that a door device should join, and delivers it in two stages.
 * save() checks the SSID and sends the door id, SSID and password to the server. The reply's
 * encrypted payload goes to AclinkController.setWifi, which answers through this activity's
 * AclinkControlCallback methods. The progress dialog covers both stages: it appears when the
 * server request starts and hides only on an unusable reply, a request error, or a device answer,
 * connect failure or disconnect. A successful write posts the WifiConfig on EventBus and closes
 * the screen.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.taltevo.aclink.rest.aclink.AclinkMgmtCommand;
import com.taltevo.aclink.rest.aclink.ActivingRestResponse;
import com.taltevo.aclink.rest.aclink.DoorMessage;
import com.taltevo.aclink.rest.aclink.WifiMgmtRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.common.AclinkConfigCache;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.WifiConfig;
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the Wi-Fi a door device joins: the server wraps the SSID and password into an encrypted
 * command (wifiMgmt), which is written to the device over Bluetooth.
 */
public class AclinkWifiActivity extends BaseFragmentActivity implements AclinkController.AclinkControlCallback {
    /**
     * This is the target of the Bluetooth write made in onRestComplete.
     */
    private BleDevice mDevice;
    private long mDoorId;
    private EditText mEtSsid;
    private EditText mEtPwd;

    public static void actionActivity(Context context, BleDevice device, String ssid, long doorId) {
        Intent intent = new Intent(context, AclinkWifiActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("ssid", ssid);
        intent.putExtra("doorId", doorId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_wifi);
        mDevice = getIntent().getParcelableExtra("device");
        // A launch without a door id sends 0 in the command.
        mDoorId = getIntent().getLongExtra("doorId", 0L);
        mEtSsid = findViewById(R.id.et_ssid);
        mEtPwd = findViewById(R.id.et_pwd);
        String ssid = getIntent().getStringExtra("ssid");
        // Without the device's own SSID, the last one configured on this phone is offered.
        WifiConfig last = AclinkConfigCache.loadWifiConfig(this);
        // The cached SSID is used only when the intent's SSID is empty; the password field is
        // never prefilled.
        if (Utils.isNullString(ssid) && last != null) {
            ssid = last.getWifiSsid();
        }
        mEtSsid.setText(ssid);
        findViewById(R.id.btn_save).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The SSID is trimmed but the password is taken as typed, so leading or trailing spaces
        // stay part of it.
        String ssid = mEtSsid.getText().toString().trim();
        String pwd = mEtPwd.getText().toString();
        if (Utils.isNullString(ssid)) {
            ToastManager.showToastShort(this, R.string.aclink_wifi_ssid_empty);
            return;
        }
        AclinkMgmtCommand cmd = new AclinkMgmtCommand();
        cmd.setDoorId(mDoorId);
        cmd.setWifiSsid(ssid);
        cmd.setWifiPwd(pwd);
        WifiMgmtRequest request = new WifiMgmtRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                DoorMessage message = ((ActivingRestResponse) response).getResponse();
                // Any missing level of the reply counts as failure. With no encrypted payload
                // nothing is written to the device, so no Bluetooth callback follows and progress
                // must be hidden here.
                if (message == null || message.getBody() == null || message.getBody().getEncrypted() == null) {
                    hideProgress();
                    ToastManager.showToastShort(AclinkWifiActivity.this, R.string.aclink_wifi_setting_failed);
                    return false;
                }
                WifiConfig config = new WifiConfig(ssid, pwd);
                // The cache is written as soon as the server returns a payload, before the device
                // answers, so this SSID becomes the next suggestion whatever the write's outcome.
                AclinkConfigCache.cacheWifiConfig(AclinkWifiActivity.this, config);
                AclinkController.instance().setWifi(mDevice, message.getBody().getEncrypted(), AclinkWifiActivity.this);
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                hideProgress();
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // This only shows progress and never hides it, so the dialog stays up through the
                // Bluetooth stage; every other path hides it explicitly.
                if (state == RestRequestBase.RestState.RUNNING) {
                    showProgress();
                }
            }
        });
        executeRequest(request.call());
    }

    @Override
    public void aclinkControl(BleDevice device, byte cmdType, int which, String content) {
        // Progress is hidden first, so any answer, whatever its type or code, ends the wait.
        hideProgress();
        // As with the other write commands, 1 is the device's success code.
        if (cmdType == AclinkController.CMD_SET_WIFI && which == 1) {
            ToastManager.showToastShort(this, R.string.aclink_wifi_setting_success);
            // The fields are read again at this moment, so the posted values are whatever they
            // hold when the device answers.
            EventBus.getDefault().post(new WifiConfig(mEtSsid.getText().toString().trim(), mEtPwd.getText().toString()));
            finish();
        } else {
            ToastManager.showToastShort(this, R.string.aclink_wifi_setting_failed);
        }
    }

    @Override
    public void onConnectSuccess(BleDevice device, int status) {
    }

    @Override
    public void onConnectFail() {
        hideProgress();
        ToastManager.show(this, R.string.aclink_bluetooth_error_connect_fail);
    }

    @Override
    public void onDisConnected(boolean isActive, BleDevice device, int status) {
        // A disconnect ends the wait without any message.
        hideProgress();
    }
}
