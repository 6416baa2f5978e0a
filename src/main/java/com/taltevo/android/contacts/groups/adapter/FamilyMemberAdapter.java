/*
 * Shows a list of family members, putting each member's avatar, name and phone number into a row,
 * and lets the user tap the avatar to preview it or tap the phone icon to call. getView inflates a
 * row only when no recycled view is passed in, stores a ViewHolder in the row's tag, and then
 * rebinds that holder for the current position. The holder keeps the phone number and avatar URL
 * of the row it last bound, so its single click listener always acts on the member that row shows
 * now. The current user's uid is read once in the constructor and used to hide the call area on
 * the user's own row.
 */
package com.taltevo.android.contacts.groups.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.gallery.AlbumPreviewActivity;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DeviceUtils;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.family.FamilyMemberDTO;

import java.util.ArrayList;

public class FamilyMemberAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<FamilyMemberDTO> memberArray;
    private Resources mResource;
    /**
     * Read once from UserInfoCache when the adapter is built. setData compares each member's uid
     * with it.
     */
    private long mUid;

    public FamilyMemberAdapter(Context context, ArrayList<FamilyMemberDTO> memberArray) {
        mContext = context;
        this.memberArray = memberArray;
        mInflater = LayoutInflater.from(context);
        mResource = context.getResources();
        mUid = UserInfoCache.getUid();
    }

    @Override
    public int getCount() {
        return memberArray.size();
    }

    @Override
    public FamilyMemberDTO getItem(int position) {
        return memberArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        FamilyMemberDTO item = getItem(position);
        // A null item or a null id both give 0, so several rows can report the same id.
        return item != null && item.getId() != null ?
                item.getId() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_family_member, parent, false);
            ViewHolder holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Every call rebinds every field, because a recycled row still shows whatever member it
        // displayed before.
        holder.setData(memberArray.get(position), position);
        return convertView;
    }

    private class ViewHolder {
        // member data
        private String phone = null;
        /**
         * Overwritten on each setData call together with phone. The listener reads these fields at
         * click time, not at bind time.
         */
        private String avatarUrl = null;

        NetworkImageView imgAvatar;  // 头像
        TextView tvName;
        TextView tvPhone;
        ImageView imgPhone; // 电话
        LinearLayout layoutCall; // 拨号布局
        View divider; // 分割线
        FrameLayout.LayoutParams params;
        int marginLeft = 0;

        public ViewHolder(View view) {
            imgAvatar = (NetworkImageView) view.findViewById(R.id.contacts_listview_item_portrait); // 头像
            tvName = (TextView) view.findViewById(R.id.contacts_listview_item_name);
            tvPhone = (TextView) view.findViewById(R.id.contacts_listview_item_phone_number);
            imgPhone = (ImageView) view.findViewById(R.id.contacts_listview_item_ibtn_call);
            layoutCall = (LinearLayout) view.findViewById(R.id.contacts_listview_item_ll_call);
            divider = view.findViewById(R.id.divider);

            // Listeners are attached once per holder. They still act on the current member because
            // they read phone and avatarUrl only when a click happens.
            setListener();
        }

        public void setData(FamilyMemberDTO memberDTO, int position) {

            phone = memberDTO.getCellPhone();
            avatarUrl = memberDTO.getMemberAvatarUrl();

            RequestManager.applyPortrait(imgAvatar, R.drawable.default_avatar_person, avatarUrl);
            tvName.setText(memberDTO.getMemberName());
            tvPhone.setText(phone);
            // The user's own entry has no call button, and every other row makes it visible again,
            // so a recycled row cannot keep a hidden state.
            layoutCall.setVisibility(memberDTO.getMemberUid() == mUid ? View.GONE : View.VISIBLE);
            // 设置分割线的位置和长度
            params = (FrameLayout.LayoutParams) divider.getLayoutParams();
            // The last row's divider runs from the left edge, and every other row is indented by
            // sdk_spacing_medium. With 5 members, only position 4 gets a margin of 0.
            if (position == getCount() - 1) {
                marginLeft = 0;
            } else {
                marginLeft = (int) mContext.getResources().getDimension(R.dimen.sdk_spacing_medium);
            }

            params.setMargins(marginLeft, 0, 0, 0);
            // Both branches set the margin and the params are set again on every bind, so a
            // recycled row never keeps the indent from its earlier position.
            divider.setLayoutParams(params);
        }

        /**
         * 响应点击头像和拨号
         */
        private MildClickListener mMildClickListener = new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // One listener serves both the avatar and the call icon, so the view id chooses
                // the action.
                if (v.getId() == R.id.contacts_listview_item_portrait) {
                    AlbumPreviewActivity.activeActivity(mContext , avatarUrl);

                } else if (v.getId() == R.id.contacts_listview_item_ibtn_call) {
                    DeviceUtils.call(mContext, phone);
                }
            }
        };
        private void setListener() {
            imgAvatar.setOnClickListener(mMildClickListener);
            imgPhone.setOnClickListener(mMildClickListener);
        }
    }
}
