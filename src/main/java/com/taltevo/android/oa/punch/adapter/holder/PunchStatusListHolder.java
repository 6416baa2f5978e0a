/*
 * Binds one member into a status-list row: avatar, name and department. The click handler is made
 * once in the constructor and reads the member from the dto field, which bindData replaces on each
 * bind. Taps before the first bind, or with no listener set, are ignored.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.officeauto.rest.techpark.punch.PunchMemberDTO;

/**
 * A member row of a punch status list (who had this status on the day or in the month): avatar,
 * name and department; a tap reports the member.
 */
public class PunchStatusListHolder extends RecyclerView.ViewHolder {

    private final CircleImageView mCivIcon;
    private final TextView mTvName;
    private final TextView mTvDepartment;
    private OnItemClickListener listener;
    /**
     * Last bound member; the constructor's click handler reads it at tap time, so the tap always
     * reports the row's current member.
     */
    private PunchMemberDTO dto;

    public PunchStatusListHolder(@NonNull View itemView) {
        super(itemView);
        mCivIcon = itemView.findViewById(R.id.civ_punch_status_member_icon);
        mTvName = itemView.findViewById(R.id.tv_punch_status_member_name);
        mTvDepartment = itemView.findViewById(R.id.tv_punch_status_member_department);
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // dto is null until the first bindData call, so this guard keeps early taps from
                // passing null to the listener.
                if (listener != null && dto != null) {
                    listener.onItemClick(dto);
                }
            }
        });
    }

    /**
     * queryType is 0 for a day's list and 1 for a month's; the row looks the same for both.
     */
    public void bindData(PunchMemberDTO data, int queryType) {
        // Stored before the views are filled so a tap during binding already reports the new
        // member.
        dto = data;
        mTvName.setText(data.getContractName() == null ? "" : data.getContractName());
        mTvDepartment.setText(data.getDepartmentName() == null ? "" : data.getDepartmentName());
        // A null avatar address is passed as empty text, and user_avatar_icon is handed over as
        // the fallback portrait resource.
        RequestManager.applyPortrait(mCivIcon, R.drawable.user_avatar_icon, data.getContactAvatar() == null ? "" : data.getContactAvatar());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PunchMemberDTO item);
    }
}
