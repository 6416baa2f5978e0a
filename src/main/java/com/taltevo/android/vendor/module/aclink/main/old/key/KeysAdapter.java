/*
 * Binds AclinkModel rows into the platform's two-line list item and needs no layout of its own.
 * The caller owns the list and the adapter reads that same list on every call, so changes to it
 * show after notifyDataSetChanged.
 */
package com.taltevo.android.vendor.module.aclink.main.old.key;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel;

import java.util.List;

/**
 * The keys of the old key list: the door name over the place that granted it; keys whose door
 * was found nearby are marked.
 */
public class KeysAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<AclinkModel> mData;

    public KeysAdapter(Context context, List<AclinkModel> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also keeps getItem from being reached.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public AclinkModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given; only a fresh row is inflated.
        View view = convertView != null ? convertView
                : View.inflate(mContext, android.R.layout.simple_list_item_2, null);
        AclinkModel model = getItem(position);
        DoorAuthLiteDTO dto = model.getDto();
        String name = dto == null || dto.getDoorName() == null ? "" : dto.getDoorName();
        // Example: a door named "Gate" with a found Bluetooth device shows "Gate  · " followed by
        // the aclink_ble string; without a device it shows just "Gate".
        if (model.getBleDevice() != null) {
            name = name + "  · " + mContext.getString(R.string.aclink_ble);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(name);
        ((TextView) view.findViewById(android.R.id.text2)).setText(dto == null || dto.getOwnerName() == null ? "" : dto.getOwnerName());
        return view;
    }
}
