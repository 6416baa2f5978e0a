/*
 * Renders family members from a list the caller owns, with each row showing avatar, name and phone
 * number, the call button hidden and the divider left off the last row. getView inflates a row
 * layout only when there is no recycled view to reuse. It keeps a ViewHolder in the view's tag,
 * and setData then fills that holder for the current position.
 */
package com.taltevo.android.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.app.mmkv.UserInfoCache;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.volley.framwork.toolbox.NetworkImageView;
import com.taltevo.rest.family.FamilyMemberDTO;

import java.util.ArrayList;

public class FamilyMemberChooseAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's own list, assigned without copying, so the caller's changes show here after
     * notifyDataSetChanged.
     */
    private ArrayList<FamilyMemberDTO> memberArray;
    private long mUid;

    private class ViewHolder {
        private String phone = null;
        private String avatarUrl = null;

        NetworkImageView imgAvatar;
        TextView tvName;
        TextView tvPhone;
        View ivCall;
        View divider;

        public ViewHolder(View view) {
            imgAvatar = (NetworkImageView) view.findViewById(R.id.contacts_listview_item_portrait);
            tvName = (TextView) view.findViewById(R.id.contacts_listview_item_name);
            tvPhone = (TextView) view.findViewById(R.id.contacts_listview_item_phone_number);
            ivCall = view.findViewById(R.id.contacts_listview_item_ll_call);
            // The call button is hidden once, when the holder is created, so it stays hidden in
            // every row.
            ivCall.setVisibility(View.GONE);
            divider = view.findViewById(R.id.divider);
            setListener();
        }

        private void setListener() {

        }

        public void setData(FamilyMemberDTO memberDTO, int position) {
            phone = memberDTO.getCellPhone();
            avatarUrl = memberDTO.getMemberAvatarUrl();

            // Loads the member's avatar URL into the image view, passing user_avatar_icon as the
            // default image.
            RequestManager.applyPortrait(imgAvatar, R.drawable.user_avatar_icon, avatarUrl);
            tvName.setText(memberDTO.getMemberName());
            tvPhone.setText(phone);
            // With 3 members, positions 0 and 1 show the divider and position 2 hides it.
            // Visibility is set in both directions because a recycled row may still carry the
            // other state.
            divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

        }

    }

    public FamilyMemberChooseAdapter(Context context,
                               ArrayList<FamilyMemberDTO> memberList) {
        mContext = context;
        memberArray = memberList;
        mInflater = LayoutInflater.from(context);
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
        FamilyMemberDTO dto = getItem(position);
        // Falls back to 0 for a null entry or a null id, so item ids are not guaranteed to be
        // unique.
        return (dto != null && dto.getId() != null) ? dto.getId() : 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A row is inflated only when there is no recycled view; otherwise the holder stored in
        // the tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_family_member,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.setData(memberArray.get(position), position);
        return convertView;
    }
}
