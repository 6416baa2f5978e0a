/*
 * Shows one member of a punch roster: avatar, name and department. It also shows a not-active tag
 * when the member has no positive user id and a no-rule tag when there is no positive rule id.
 * Colors are resolved once in the constructor and reused on each bind. A single click handler is
 * attached in the constructor and passes the DTO field to the listener. Because bindData updates
 * that field, clicks always report the most recently bound item.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.officeauto.rest.techpark.punch.PunchMemberDTO;

public class PunchMemberHolder extends RecyclerView.ViewHolder {

    private final CircleImageView mCivIcon;
    private final TextView mTvMemberName;
    private final TextView mTvOANotSetRule;
    private final TextView mTvMemberNotActive;
    private final TextView mTvDepartmentName;

    /**
     * These colors are resolved once per holder so bindData does not look them up for every row.
     */
    private final int inactiveNameColor;
    private final int activeNameColor;
    private final int inactiveDepartmentColor;
    private OnItemClickListener listener;
    private PunchMemberDTO dto;
    /**
     * This handler is created once and attached in the constructor. It reads dto and listener at
     * click time, so a click before bindData passes null.
     */
    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View v) {
            if (listener != null){
                listener.onItemClick(dto);
            }
        }
    };

    public PunchMemberHolder(@NonNull View itemView) {
        super(itemView);
        mCivIcon = itemView.findViewById(R.id.civ_oa_punch_member_icon);
        mTvMemberName = itemView.findViewById(R.id.tv_oa_punch_member_name);
        mTvOANotSetRule = itemView.findViewById(R.id.tv_oa_punch_member_not_set_rule);
        mTvMemberNotActive = itemView.findViewById(R.id.tv_oa_punch_member_not_active);
        mTvDepartmentName = itemView.findViewById(R.id.tv_oa_punch_member_department_name);

        Context context = itemView.getContext();
        inactiveNameColor = ContextCompat.getColor(context, R.color.sdk_color_007);
        activeNameColor = ContextCompat.getColor(context, R.color.sdk_color_104);
        inactiveDepartmentColor = ContextCompat.getColor(context, R.color.sdk_color_106);
        itemView.setOnClickListener(mildClickListener);
    }

    public void bindData(PunchMemberDTO data){
        dto = data;
        // A null id becomes 0, which the check below treats the same as a missing id.
        long userId = data.getUserId() == null ? 0 : data.getUserId();
        String userName = data.getContractName() == null ? "" : data.getContractName();
        String iconUrl = data.getContactAvatar() == null ? "" : data.getContactAvatar();
        String departmentName = data.getDepartmentName() == null ? "" : data.getDepartmentName();
        long ruleId = data.getRuleId() == null ? 0 : data.getRuleId();

        // A positive user id gives the name the active color. The department then takes
        // sdk_color_007, the same color used for inactive names. Otherwise the name takes that
        // color, the department gets sdk_color_106, and the not-active tag is shown.
        if (userId > 0){
            mTvMemberName.setTextColor(activeNameColor);
            mTvDepartmentName.setTextColor(inactiveNameColor);
            mTvMemberNotActive.setVisibility(View.GONE);
        } else {
            mTvMemberName.setTextColor(inactiveNameColor);
            mTvDepartmentName.setTextColor(inactiveDepartmentColor);
            mTvMemberNotActive.setVisibility(View.VISIBLE);
        }
        // The no-rule tag shows when ruleId is null, 0 or negative. For example, a ruleId of 12
        // hides it.
        mTvOANotSetRule.setVisibility(ruleId > 0 ? View.GONE : View.VISIBLE);
        mTvMemberName.setText(userName);
        mTvDepartmentName.setText(departmentName);
        // The avatar URL falls back to an empty string before being handed to RequestManager along
        // with the user_avatar drawable.
        RequestManager.applyPortrait(mCivIcon, R.drawable.user_avatar, iconUrl);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PunchMemberDTO dto);
    }
}
