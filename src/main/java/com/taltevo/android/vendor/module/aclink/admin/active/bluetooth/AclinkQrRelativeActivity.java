/*
 * Final step of QR-based activation: shows the device MAC and, inside a fragment chosen by owner
 * type, the door's community or enterprise details. The intent carries the device, the door id, an
 * id string, the activation command as JSON and a model string, and the fragment receives the raw
 * JSON rather than the parsed command. Tapping the relate button posts the activation result for
 * this door and MAC. The button's state follows the request's state, and a completed request opens
 * the success screen.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType;
import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command;
import com.taltevo.aclink.rest.aclink.PostQrActiveResultCommand;
import com.taltevo.aclink.rest.aclink.PostQrActiveResultRequest;
import com.taltevo.aclink.rest.aclink.PostQrActiveResultRestResponse;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.SubmitMaterialButton;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;
import com.gyf.immersionbar.ImmersionBar;

public class AclinkQrRelativeActivity extends BaseFragmentActivity implements RestCallback {

    private BleDevice mBleDevice;
    private long mDoorId;
    private String mALID;
    private TextView mTvMacAddress;
    private TextView mTvCompany;
    private TextView mTvOfficeAddress;
    private SubmitMaterialButton mBtnRelative;
    private DoorAccessActivingV2Command cmd;

    public static void actionActivity(Context context, BleDevice bleDevice, long id, String alid, String data, String model) {
        Intent intent = new Intent(context, AclinkQrRelativeActivity.class);
        intent.putExtra("ble_device", bleDevice);
        intent.putExtra("doorId", id);
        intent.putExtra("alid", alid);
        intent.putExtra("data", data);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_qr_relative);
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();
        Intent intent = getIntent();
        mBleDevice = intent.getParcelableExtra("ble_device");
        mDoorId = intent.getLongExtra("doorId", 0l);
        mALID = intent.getStringExtra("alid");
        String json = intent.getStringExtra("data");
        cmd = GsonHelper.fromJson(json, DoorAccessActivingV2Command.class);
        String model = intent.getStringExtra("model");

        if (!TextUtils.isEmpty(mBleDevice.getName())) {
            this.setTitle(mBleDevice.getName());
        }

        // The owner type is compared as a boxed byte against the community code; every other
        // value, enterprise included, gets the enterprise fragment.
        if (cmd.getOwnerType().equals(AclinkValueOwnerType.COMMUNITY.getCode())) {

            getSupportFragmentManager().beginTransaction().replace(R.id.relative_container, RelativeQrCommunityFragment.newInstance(mBleDevice, json, model, mALID)).commit();

        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.relative_container, RelativeQrEnterpriseFragment.newInstance(mBleDevice, json, model, mALID)).commit();

        }
        mTvMacAddress = findViewById(R.id.tv_mac_address);
        mTvCompany = findViewById(R.id.tv_company);
        mTvOfficeAddress = findViewById(R.id.tv_office_address);
        mBtnRelative = (SubmitMaterialButton) findViewById(R.id.btn_relative);
        mTvMacAddress.setText(mBleDevice.getMac());
        // MildClickListener wraps the tap, and the button's state is then driven by
        // onRestStateChanged while the post runs.
        mBtnRelative.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                postQrActiveResult(mBleDevice.getMac());
            }


        });

    }

    private void postQrActiveResult(String mac) {
        PostQrActiveResultCommand command = new PostQrActiveResultCommand();
        command.setDoorId(mDoorId);
        command.setHardwareId(mac);
        // The report is stamped with the device's current clock time in milliseconds.
        command.setTime(System.currentTimeMillis());
        PostQrActiveResultRequest request = new PostQrActiveResultRequest(this, command);
        request.setId(43);
        request.setRestCallback(this);
        executeRequest(request.call());
    }


    @Override
    public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
        // The response body is read but not used; any completed call leads to the success screen
        // with the device name, and this screen is not finished.
        PostQrActiveResultRestResponse response1 = (PostQrActiveResultRestResponse) response;
        response1.getResponse();
        AclinkActiveSuccessActivity.actionActivity(this, mBleDevice.getName());
        return false;
    }

    @Override
    public boolean onRestError(RestRequestBase request, int errorCode, String message) {
        // A failed post returns the button to state 1 so the user can tap it again.
        mBtnRelative.updateState(1);
        return false;
    }

    @Override
    public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
        // The button shows state 2 while the request runs and returns to state 1 once it is idle,
        // done or quit.
        switch (state) {
            case RUNNING:
                mBtnRelative.updateState(2);
                break;
            case IDEL:
            case DONE:
            case QUIT:
                mBtnRelative.updateState(1);
                break;
            default:
                break;
        }
    }

    /**
     * Makes the container that holds the relate button visible.
     */
    public void setButtonEnable() {
        findViewById(R.id.button_container).setVisibility(View.VISIBLE);
    }

}
