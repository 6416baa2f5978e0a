/*
 * Binds one row of a like list: the liker's avatar, name and like time. Row clicks go to a
 * listener set separately, which is checked for null at click time. The holder keeps no state
 * apart from its views and that listener.
 */
package com.taltevo.android.oa.associates.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.imageloader.RequestManager;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.sdk.widget.imageview.CircleImageView;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.officeauto.rest.enterprisemoment.FavouriteDTO;

import java.util.Date;

/**
 * <ul>
 * <li>item爱办公-个性化-协同圈点赞列表</li>
 * </ul>
 */

public class OAAssociatesLikeHolder extends RecyclerView.ViewHolder {

    private final CircleImageView mCivAvator;
    private final TextView mTvName;
    private final TextView mTvDate;

    private OnItemClickListener listener;

    public OAAssociatesLikeHolder(@NonNull View itemView) {
        super(itemView);
        mCivAvator = itemView.findViewById(R.id.civ_user_avator);
        mTvName = itemView.findViewById(R.id.tv_name);
        mTvDate = itemView.findViewById(R.id.tv_date);
    }

    public void bindData(final FavouriteDTO dto) {
        // A null avatar URL or contact name is replaced by an empty string, so later calls never
        // receive null.
        String avatar = dto.getAvatarUrl()==null?"":dto.getAvatarUrl();
        String name = dto.getContactName()==null?"":dto.getContactName();
        // A missing create time falls back to the current clock, so such an entry shows the
        // present moment as its date.
        Long lastUpdateTime = dto.getCreateTime()==null? System.currentTimeMillis():dto.getCreateTime();

        // The placeholder drawable is passed along with the URL, so an empty URL still has an
        // image resource to fall back on.
        RequestManager.applyPortrait(mCivAvator, R.drawable.user_avatar_icon, avatar);
        mTvName.setText(name);
        mTvDate.setText(DateUtils.changeDate2String3(new Date(lastUpdateTime)));

        // A new listener is set on each bind and captures this row's dto; nothing is forwarded
        // until setOnItemClickListener has supplied a listener.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener!=null){
                    listener.onItemClick(dto);
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(FavouriteDTO dto);
    }


}
