/*
 * Shows a list of Bluetooth devices handed over by the caller and, when the user taps one, opens
 * AclinkQrRelativeActivity with that device and the same door id, alid, phone and model this
 * screen was started with. Everything it needs arrives through intent extras written by
 * actionActivity and read back in onCreate under matching keys.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.bluetooth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.adapter.ActiveCompareAdapter;
import com.taltevo.ble.data.BleDevice;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;

public class AclinkActiveCompareActivity extends BaseFragmentActivity {

    private RecyclerView mRecyclerView;

    private ActiveCompareAdapter mAdapter;

    /**
     * The phone number travels under the extra key "data", not "phone"; onCreate reads it back
     * under "data", so the two sides must be renamed together.
     */
    public static void actionActivity(Context context, ArrayList<BleDevice> list, long doorId, String alid, String phone, String model) {
        Intent intent = new Intent(context, AclinkActiveCompareActivity.class);
        intent.putParcelableArrayListExtra("ble_devices", list);
        intent.putExtra("doorId", doorId);
        intent.putExtra("alid", alid);
        intent.putExtra("data", phone);
        intent.putExtra("model", model);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aclink_activity_active_compare);

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init();

        Intent intent = getIntent();
        // getParcelableArrayListExtra returns null when the extra is absent, and that value is
        // passed to the adapter unchanged; doorId falls back to 0 in the same case.
        ArrayList<BleDevice> bleDevices = intent.getParcelableArrayListExtra("ble_devices");
        long doorId = intent.getLongExtra("doorId", 0L);
        String alid = intent.getStringExtra("alid");
        String phone = intent.getStringExtra("data");
        String model = intent.getStringExtra("model");

        // Must run before setAdapter below, because it is what assigns mRecyclerView.
        setupRecyclerView();

        mAdapter = new ActiveCompareAdapter(bleDevices);
        mRecyclerView.setAdapter(mAdapter);
        // The null check skips taps on positions for which the adapter returns no item, so no
        // screen is opened for them.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            BleDevice item = (BleDevice) adapter.getItem(position);
            if (null != item) {
                AclinkQrRelativeActivity.actionActivity(this, item, doorId, alid, phone, model);
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.aclink_layer_list_divider_with_margin_xl_e0e0e0));
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void finish() {
        // Called after super.finish so the close animation pair replaces the default exit
        // transition for this screen.
        super.finish();
        overridePendingTransition(R.anim.aclink_activity_close_enter, R.anim.aclink_activity_bottom_exit);
    }
}
