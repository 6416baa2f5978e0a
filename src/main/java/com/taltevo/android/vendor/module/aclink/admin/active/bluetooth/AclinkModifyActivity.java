/*
 * Edits one text field of a door, and the type extra decides whether the screen is labeled and
 * saved as the name or the description. The current value arrives under "content" and prefills the
 * field. On save, the text is trimmed and checked, and an UpdateDoorAccessRequest is sent carrying
 * the door id and only that one field. When the request succeeds, RESULT_OK is set and the screen
 * closes, so the caller can update its view without reloading.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.UpdateDoorAccessCommand;
import com.taltevo.aclink.rest.aclink.UpdateDoorAccessRequest;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.Utils;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.ble.data.BleDevice;
import com.taltevo.rest.RestResponseBase;

/**
 * Edits the name (type 1) or the description (type 2) of a door; the saved text goes back to the
 * caller under "content".
 */
public class AclinkModifyActivity extends BaseFragmentActivity {
    public static final int TYPE_NAME = 1;
    public static final int TYPE_DESC = 2;

    /**
     * The door id from the launch intent; it is 0 when the extra is missing, and it is sent as it
     * is.
     */
    private long mDoorId;
    private int mType;
    private EditText mEtContent;

    public static void actionActivityForResult(Activity activity, BleDevice device, long doorId, int type, String content, int requestCode) {
        Intent intent = new Intent(activity, AclinkModifyActivity.class);
        intent.putExtra("device", device);
        intent.putExtra("doorId", doorId);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_modify);
        mDoorId = getIntent().getLongExtra("doorId", 0L);
        // A missing type defaults to the name. Any value other than TYPE_NAME is treated as the
        // description everywhere in this screen.
        mType = getIntent().getIntExtra("type", TYPE_NAME);
        setTitle(mType == TYPE_NAME ? R.string.aclink_door_name : R.string.aclink_door_description);
        ((TextView) findViewById(R.id.tv_label)).setText(mType == TYPE_NAME ? R.string.aclink_door_name : R.string.aclink_door_description);
        mEtContent = findViewById(R.id.et_content);
        // A null content extra leaves the field empty.
        mEtContent.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.btn_save).setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String content = mEtContent.getText().toString().trim();
        // A door needs a name; the description may be cleared.
        if (mType == TYPE_NAME && Utils.isNullString(content)) {
            ToastManager.showToastShort(this, R.string.aclink_door_name_empty);
            return;
        }
        UpdateDoorAccessCommand cmd = new UpdateDoorAccessCommand();
        // Only one of the two fields is set below, so the command always carries the other one
        // unset.
        cmd.setId(mDoorId);
        if (mType == TYPE_NAME) {
            cmd.setName(content);
        } else {
            cmd.setDescription(content);
        }
        UpdateDoorAccessRequest request = new UpdateDoorAccessRequest(this, cmd);
        request.setRestCallback(new RestCallback() {
            @Override
            public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
                Intent data = new Intent();
                // The trimmed text is what goes back, so it may differ from the content the caller
                // passed in.
                data.putExtra("content", content);
                setResult(Activity.RESULT_OK, data);
                finish();
                return false;
            }

            @Override
            public boolean onRestError(RestRequestBase request, int errorCode, String message) {
                // On error nothing is returned, and the screen stays open for another try.
                return false;
            }

            @Override
            public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
                // Progress is shown while the state is RUNNING and hidden on every other state.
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
