/*
 * Started for a result with the caller's keys as JSON. onCreate parses them, keeps only keys that
 * have a hardware id, and shows their names in a one-line list. Tapping a row returns that row's
 * name and hardware id with RESULT_OK and closes the screen. Leaving without a tap sets no result,
 * so the caller gets the platform's default RESULT_CANCELED.
 */
package com.taltevo.android.vendor.module.aclink.main.shake;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.base.BaseFragmentActivity;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the door that shaking the phone opens, from the user's Bluetooth keys (DoorAuthLiteDTO, a JSON list in the
 * "keys" extra). The choice goes back as "door_name" and "door_mac".
 */
public class ShakeDeviceChooseActivity extends BaseFragmentActivity {
    private static final String EXTRA_KEYS = "keys";

    public static void actionActivityForResult(Activity activity, String keysJson, int requestCode) {
        Intent intent = new Intent(activity, ShakeDeviceChooseActivity.class);
        intent.putExtra(EXTRA_KEYS, keysJson);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.aclink_door_name);
        List<DoorAuthLiteDTO> keys = GsonHelper.fromJson(getIntent().getStringExtra(EXTRA_KEYS),
                new TypeToken<List<DoorAuthLiteDTO>>() { }.getType());
        // doors and names are filled together, so one row position indexes both; a key skipped in
        // one list must be skipped in the other.
        final List<DoorAuthLiteDTO> doors = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (keys != null) {
            for (DoorAuthLiteDTO key : keys) {
                if (key != null && key.getHardwareId() != null) {
                    doors.add(key);
                    // A key with no door name is listed by its hardware id, which then also comes
                    // back as door_name.
                    names.add(key.getDoorName() == null ? key.getHardwareId() : key.getDoorName());
                }
            }
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent data = new Intent();
            data.putExtra("door_name", names.get(position));
            data.putExtra("door_mac", doors.get(position).getHardwareId());
            setResult(RESULT_OK, data);
            finish();
        });
        setContentView(listView);
        // If fromJson yields null or no key has a hardware id, the list stays empty and a toast
        // tells the user; the screen stays open.
        if (doors.isEmpty()) {
            com.taltevo.android.utils.manager.ToastManager.showToastShort(this, R.string.aclink_shake_empty_keys);
        }
    }
}
