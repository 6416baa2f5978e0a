/*
 * Backs a ListView of WanglongDevice rows. getView inflates a row or reuses a recycled one, then
 * keeps that row's views in a Holder stored as the view's tag. bindView fills in the device name,
 * the unique id and an icon chosen by device type. Tapping the row's open area on a type "2"
 * device first dismisses bottomDialog if it is set. It then forwards the unique id, the current
 * user id, keyU and open command "1" to the listener given to the constructor.
 */
package com.taltevo.android.vendor.module.aclink.main.old.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.common.model.WanglongDevice;
import com.taltevo.android.vendor.module.aclink.main.tikong.BottomListViewDialog;

import java.util.List;

public class WanglongBtAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<WanglongDevice> dataList;
    /**
     * When this is set, it is dismissed before an open-door request is forwarded.
     */
    private BottomListViewDialog bottomDialog;

    public interface OnHandleDeviceListener {
        /**
         * The only call in this adapter passes openCmd "1" and a null tikongKey.
         */
        void openDoor(String uuid, String userId, String keyU, String openCmd, byte[] tikongKey);
    }

    private OnHandleDeviceListener onHandleDeviceListener;

    public WanglongBtAdapter(Context context, List<WanglongDevice> dataList, OnHandleDeviceListener onHandleDeviceListener) {

        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.onHandleDeviceListener = onHandleDeviceListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list yields a null item, and bindView then leaves the row's text and icon
        // untouched.
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row is reused. Inflating with attachToRoot false leaves adding the row to the
        // ListView itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.aclink_item_wanglong_bt, parent, false);
        }
        final WanglongDevice device = (WanglongDevice) getItem(position);
        Holder holder = getHolder(convertView);
        holder.bindView(position, device);
        return convertView;
    }

    public Holder getHolder(View convertView) {
        // Caching the Holder in the tag means the findViewById lookups run once per inflated row,
        // not on every bind.
        Holder holder = (Holder) convertView.getTag();
        if (null == holder) {
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }
        return holder;
    }

    private class Holder {


        TextView tvName;
        TextView tvId;
        ImageView imgLogo;


        RelativeLayout layoutOpen;

        private Holder(View view) {


            tvName = view.findViewById(R.id.tv_name);
            tvId = view.findViewById(R.id.tv_id);
            imgLogo = view.findViewById(R.id.img_key_logo);

            layoutOpen = view.findViewById(R.id.layout_open);

        }

        public void bindView(int position, final WanglongDevice device) {

            if (device != null) {
                // A null name or unique id is shown as a single space.
                tvName.setText(device.getDeviceName() == null ? " " : device.getDeviceName());
                tvId.setText(device.getDevUnique() != null ? device.getDevUnique() : " ");
                // Type "1" gets the bluetooth-control icon, and any other type gets the
                // door-control icon.
                if (device.getDevType().equalsIgnoreCase("1")) {
                    imgLogo.setImageResource(R.drawable.aclink_bluetooth_devices_bluetooth_control_enable_icon);
                } else {
                    imgLogo.setImageResource(R.drawable.aclink_bluetooth_devices_door_control_enable_icon);
                }


            }


            // The listener is set again on every bind, so a recycled row acts on the device it
            // currently shows.
            layoutOpen.setOnClickListener(view -> {

                if (device.getDevType().equalsIgnoreCase("2")) {
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                    final String devUnique = device.getDevUnique();
                    // The uid is turned into a String by concatenating it with an empty string.
                    final String userId = UserInfoCache.getUid() + "";
                    final String keyU = device.getKeyU();
                    if (null != onHandleDeviceListener) {
                        onHandleDeviceListener.openDoor(devUnique, userId, keyU, "1", null);
                    }
                }

            });


        }

    }
}
