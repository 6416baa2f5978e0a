/*
 * Binds one row of a filter tag list for the moments feed. It shows the tag name and marks the row
 * when the tag's id equals the selected id. It picks an icon from that id and forwards row clicks
 * to a listener set through setOnItemClickListener. The listener is read only when a click
 * happens, so it can be set before or after bindData.
 */
package com.taltevo.android.oa.associates.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.enterprisemoment.MomentTagDTO;

/**
 * <ul>
 * <li>item爱办公-个性化-协同圈筛选</li>
 * </ul>
 */

public class OAAssociatesFilterHolder extends RecyclerView.ViewHolder {

    private final TextView mTvTitle;
    private final ImageView mIvTagLogo;
    private final ImageView mIvChooseTime;
    private OnItemClickListener listener;

    public OAAssociatesFilterHolder(@NonNull View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_title);
        mIvTagLogo = itemView.findViewById(R.id.iv_tag_logo);
        mIvChooseTime = itemView.findViewById(R.id.iv_oa_remind_choose_time);
    }

    public void bindData(final MomentTagDTO dto, Long selectId) {
        String title = dto.getName();
        // A null id becomes 0, and that 0 is used both for the selection check and for the icon
        // switch. For example, a tag with a null id and selectId 0L shows the check mark and the
        // "all" icon.
        long id = dto.getId()==null?0:dto.getId();

        mTvTitle.setText(title);
        // Long.equals compares against the boxed id, so a null selectId never marks a row.
        // INVISIBLE, unlike GONE, keeps the mark's layout space.
        if(selectId != null && selectId.equals(id)){
            mIvChooseTime.setVisibility(View.VISIBLE);
        }else{
            mIvChooseTime.setVisibility(View.INVISIBLE);
        }
        // Each bind installs a new click listener that captures the current dto. A recycled holder
        // therefore reports the item it was last bound to.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if(listener!=null){
                    listener.onItemClick(dto);
                }

            }
        });
        // The ids 0, -1, -2 and -3 each select a fixed icon. Any other id, such as a real tag id
        // of 42, falls to the default icon.
        switch ((int)id){
            case 0:
                mIvTagLogo.setImageResource(R.drawable.colleague_circle_filter_tag_all_icon);
                break;
            case -1:
                mIvTagLogo.setImageResource(R.drawable.colleague_circle_filter_tag_edit_icon);
                break;
            case -2:
                mIvTagLogo.setImageResource(R.drawable.colleague_circle_filter_tag_like_icon);
                break;
            case -3:
                mIvTagLogo.setImageResource(R.drawable.colleague_circle_filter_tag_comment_icon);
                break;
            default:
                mIvTagLogo.setImageResource(R.drawable.colleague_circle_filter_tag_others_icon);
        }
    }

    /**
     * Stores the listener that row clicks forward to; while it is null, clicks do nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public interface OnItemClickListener{
        void onItemClick(MomentTagDTO dto);
    }


}
