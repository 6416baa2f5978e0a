/*
 * Shows one member in a list of punch exception requests: avatar, name, department and a count
 * line. The count line is visible only when the list type is 1. bindData fills the views and
 * attaches a click handler that captures the bound item. The listener set through
 * setOnItemClickListener therefore receives the DTO bound most recently.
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

public class PunchExceptionRequestListHolder extends RecyclerView.ViewHolder {

    private final CircleImageView mCivAvatar;
    private final TextView mTvUserName;
    private final TextView mTvDeaprtmentName;
    private final TextView mTvTime;

    private OnItemClickListener listener;

    public PunchExceptionRequestListHolder(@NonNull View itemView) {
        super(itemView);
        mCivAvatar = itemView.findViewById(R.id.civ_user_avatar);
        mTvUserName = itemView.findViewById(R.id.tv_user_name);
        mTvDeaprtmentName = itemView.findViewById(R.id.tv_department_name);
        mTvTime = itemView.findViewById(R.id.tv_time);
    }

    /**
     * The type argument decides whether the count line appears: 1 shows it, and any other value
     * hides it with GONE.
     */
    public void bindData(PunchMemberDTO data, int type){
        String avatar = data.getContactAvatar() == null ? "" : data.getContactAvatar();
        String userName = data.getContractName() == null ? "" : data.getContractName();
        String departmentName = data.getDepartmentName() == null ? "" : data.getDepartmentName();
        int num = data.getStatisticsCount() == null ? 0 : data.getStatisticsCount();
        // The count is inserted into a format string resource. A null count shows as 0.
        String time = itemView.getContext().getString(R.string.oa_punch_num_times_format, num);

        mTvUserName.setText(userName);
        mTvDeaprtmentName.setText(departmentName);
        mTvTime.setText(time);
        mTvTime.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The avatar URL falls back to an empty string before being handed to RequestManager along
        // with the user_avatar drawable.
        RequestManager.applyPortrait(mCivAvatar, R.drawable.user_avatar, avatar);

        // A new click handler is set on every bind so it captures the current data. The listener
        // field is read at click time, so a listener set after binding still receives clicks.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null){
                    listener.onItemClick(data);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(PunchMemberDTO data);
    }
}
