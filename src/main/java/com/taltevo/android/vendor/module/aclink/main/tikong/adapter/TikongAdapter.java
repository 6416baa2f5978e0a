/*
 * Backs a list with one row per elevator access group, showing the group name, its default floor
 * and a call button that is enabled only when a device of the group is near. Tapping that button
 * on a row with a near device opens a BottomListViewDialog of the group's floors. Choosing a floor
 * encodes it, together with the group's full floor list, into a byte payload that is handed to
 * OnHandleDeviceListener.openDoor. Row views are recycled through a Holder kept in each view's
 * tag. The context must be a TikongActivity, because the dialog callback casts it to show
 * progress.
 */
package com.taltevo.android.vendor.module.aclink.main.tikong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.utils.manager.ToastManager;
import com.taltevo.android.vendor.module.aclink.R;
import com.taltevo.android.vendor.module.aclink.main.tikong.BottomListViewDialog;
import com.taltevo.android.vendor.module.aclink.main.tikong.TikongActivity;
import com.taltevo.android.vendor.module.aclink.main.tikong.model.TikongModel;
import com.taltevo.rest.user.UserInfo;

import java.util.List;

public class TikongAdapter extends BaseAdapter {

    private List<TikongModel> dataList;
    private LayoutInflater mInflater;
    private Context context;
    /**
     * This stays 0 when no cached user info or id is available.
     */
    private long mUserId;
    private OnHandleDeviceListener onHandleDeviceListener;

    public interface OnHandleDeviceListener {
        /**
         * showSheet passes the near device's unique id, the current user id as a string, the
         * group's keyU, the fixed target "2" and the floor payload.
         */
        void openDoor(String identify, String deviceId, String keyU, String targetId, byte[] dataTail);
    }


    public TikongAdapter(Context context, List<TikongModel> dataList, OnHandleDeviceListener onHandleDeviceListener){
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.onHandleDeviceListener = onHandleDeviceListener;
        UserInfo userInfo = UserInfoCache.getUserInfo();
        if(userInfo != null && userInfo.getId() != null){
            mUserId = userInfo.getId();
        }
    }
    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public TikongModel getItem(int position) {
        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the ListView cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.aclink_item_tikong_key, parent, false);
        }
        TikongModel model = getItem(position);
        getHolder(convertView).bindView(model);
        return convertView;
    }

    /**
     * The holder is stored in the view tag, so findViewById runs only once per inflated row, and
     * recycled rows reuse it.
     */
    public Holder getHolder(View view){
        Holder holder = (Holder)view.getTag();
        if(holder == null){
            holder = new Holder(view);
            view.setTag(holder);
        }
        return holder;
    }

    private void showSheet(TikongModel model){

        // A group that has no floors gets the unavailable-floor toast instead of a dialog.
        if(model != null
                && model.getDto() != null
                && model.getDto().getFloors() != null
                && model.getDto().getFloors().size() > 0) {
            BottomListViewDialog listViewDialog = new BottomListViewDialog(context, model.getDto().getGroupName(), model.getDto().getFloors(), (position, floorDTO) -> {

                String choosen = floorDTO.getFloor();
                String  mOwnerId = UserInfoCache.getUid() + "";
                // getNearDevice is non-null here, because the click handler in bindView only opens
                // the sheet when a near device exists.
                String mDeviceIdentify = model.getNearDevice().getDevUnique();
                String keyU = model.getDto().getKeyU();

                // Floor strings must be decimal numbers within -128 to 127; otherwise the choice
                // is rejected with a toast before the progress overlay is shown.
                byte b;

                // One byte per floor, in list order; a null floor string is encoded as 1, while
                // any floor outside -128..127 or not numeric rejects the whole choice.
                byte[] allowFloor = new byte[model.getDto().getFloors().size()];
                try {
                    b = Byte.parseByte(choosen);
                    for (int i = 0; i < model.getDto().getFloors().size(); i++) {
                        if (model.getDto().getFloors().get(i).getFloor() != null) {
                            allowFloor[i] = Byte.parseByte(model.getDto().getFloors().get(i).getFloor());
                        } else {
                            allowFloor[i] = 1;
                        }
                    }
                } catch (NumberFormatException e) {
                    ToastManager.showToastShort(context, R.string.aclink_tikong_error_unavailable_floor);
                    return;
                }

                ((TikongActivity)context).showProgress(context.getString(R.string.aclink_tikong_calling_msg));

                // The payload is the chosen floor, the first allowed floor and the floor count,
                // followed by every allowed floor. For example, floors "1","3","5" with "3" chosen
                // give head {3,1,3} and data {3,1,3,1,3,5}.
                byte[] head = new byte[]{b, allowFloor[0], (byte) allowFloor.length};
                byte[] data = new byte[head.length + allowFloor.length];
                // 将两个数组合并为一个
                System.arraycopy(head, 0, data, 0, head.length);
                System.arraycopy(allowFloor, 0, data, head.length, allowFloor.length);
                // The progress overlay is already showing at this point; with no listener, nothing
                // is sent.
                if(onHandleDeviceListener !=null){
                    onHandleDeviceListener.openDoor(mDeviceIdentify, mOwnerId, keyU, "2", data);
                }


            });

            listViewDialog.show();
        }else{
            ToastManager.showToastShort(context, R.string.aclink_tikong_error_unavailable_floor);
        }

    }


    private class Holder{
        TextView tvName;
        TextView tvFloor;
        RelativeLayout layoutOpen;
        TextView textView;

        private Holder(View itemView){
            tvName = (TextView)itemView.findViewById(R.id.tv_name);
            tvFloor = (TextView)itemView.findViewById(R.id.tv_floor);
            layoutOpen = (RelativeLayout)itemView.findViewById(R.id.layout_open);
            textView = (TextView)itemView.findViewById(R.id.textView);
        }

        private void bindView(TikongModel model){
            if(model != null){
                // getDto must be non-null here; a null group name is shown as a single space.
                tvName.setText(model.getDto().getGroupName() == null ? " " : model.getDto().getGroupName());
                if(model.getDefaultFloor() != null) {
                    tvFloor.setVisibility(View.VISIBLE);
                    // The default floor string is filled into the formatted string resource.
                    tvFloor.setText(tvFloor.getContext().getString(R.string.aclink_tilong_default_floor_no, model.getDefaultFloor() != null ? model.getDefaultFloor().getFloor() : " "));
                }else{
                    tvFloor.setVisibility(View.GONE);
                }

                // Near groups get theme colors and a clickable button, while other groups are
                // grayed out and not clickable.
                if(model.isNear()){
                    layoutOpen.setBackgroundResource(R.drawable.bg_circle_theme);
                    layoutOpen.setClickable(true);
                    tvName.setTextColor(context.getResources().getColor(R.color.sdk_color_104));
                    textView.setTextColor(context.getResources().getColor(R.color.sdk_color_theme));
                }else{
                    layoutOpen.setBackgroundResource(R.drawable.aclink_bg_circle_gray);
                    layoutOpen.setClickable(false);
                    tvName.setTextColor(Color.parseColor("#9B9B9B"));
                    textView.setTextColor(Color.parseColor("#4D494949"));
                }
                // The listener is set again on each bind, so a recycled row always acts on the
                // model it currently shows.
                layoutOpen.setOnClickListener(v -> {
                    if(model.getNearDevice() != null) {
                        showSheet(model);
                    }
                });
            }
        }
    }
}
