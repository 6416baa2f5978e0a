/*
 * Reads the current and target firmware versions from the intent and shows them, with a
 * placeholder text when the current version is empty. The upgrade button is enabled only when
 * compare finds the current version older than the target. A tap sends the door id and the current
 * version in a CheckFirmwareVersionRequest. The request's state callback shows progress while the
 * request runs and hides it on every other state, and success shows a toast.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.CheckFirmwareVersionCommand;
import com.taltevo.aclink.rest.aclink.CheckFirmwareVersionRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;

/**
 * Shows a door device's firmware version next to the version it can be brought to, and asks the
 * server for the firmware when the device is older.
 */
public class AclinkUpgradeActivity extends BaseFragmentActivity {

    public static void actionActivity(Context context, com.taltevo.ble.data.BleDevice device, long doorId, String version, String newVersion) {
        Intent intent = new Intent(context, AclinkUpgradeActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("doorId", doorId);
        intent.putExtra("version", version);
        intent.putExtra("newVersion", newVersion);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_upgrade);
        String version = getIntent().getStringExtra("version");
        String newVersion = getIntent().getStringExtra("newVersion");
        ((TextView) findViewById(R.id.tv_version)).setText(Utils.isNullString(version) ? getString(R.string.aclink_null) : version);
        ((TextView) findViewById(R.id.tv_new_version)).setText(newVersion);
        View button = findViewById(R.id.btn_upgrade);
        // With 1.2 against 1.10 the parts 2 and 10 are compared, so the button is enabled; with
        // equal or newer versions it stays off, as it does when the target is missing but the
        // current version is known.
        button.setEnabled(compare(version, newVersion) < 0);
        button.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                checkFirmware();
            }
        });
    }

    /** Compares dotted versions part by part; an unknown version is the oldest. */
    static int compare(String a, String b) {
        // When both versions are missing they compare equal; a missing first version against a
        // present second one counts as older.
        if (Utils.isNullString(a)) {
            return Utils.isNullString(b) ? 0 : -1;
        }
        if (Utils.isNullString(b)) {
            return 1;
        }
        // The split is on literal dots, because split takes a regex and a bare dot would match
        // every character.
        String[] x = a.trim().split("\\.");
        String[] y = b.trim().split("\\.");
        // Missing trailing parts count as 0, so 1.2 equals 1.2.0 and 1.2.1 is newer than 1.2.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0;
            int q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                // The first part that differs decides the result, and no later part is read.
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * A part that doesn't parse as a number counts as 0, so 1.2b compares equal to 1.0.
     */
    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void checkFirmware() {
        CheckFirmwareVersionCommand cmd = new CheckFirmwareVersionCommand();
        // Sends 0 as the door id when the intent has no doorId extra.
        cmd.setDoorId(getIntent().getLongExtra("doorId", 0));
        cmd.setVersion(getIntent().getStringExtra("version"));
        CheckFirmwareVersionRequest request = new CheckFirmwareVersionRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                ToastManager.showToastShort(AclinkUpgradeActivity.this, R.string.aclink_upgrade_requested);
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Every state other than RUNNING hides the progress, so both a success and an
                // error close it.
                if (state == RestRequestBase.RestState.RUNNING) {
                    showProgress(R.string.aclink_upgrading);
                } else {
                    hideProgress();
                }
            }
        });
        executeRequest(request.call());
    }
}
