/*
 * Shows one detail line under an abnormal punch group. The line has its description text and a
 * divider that the adapter toggles through updateDivider.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusItemDetailDTO;

public class PunchAbnormalSubItemHolder extends RecyclerView.ViewHolder {

    private final TextView mTvTitle;
    private final View divider;

    public PunchAbnormalSubItemHolder(@NonNull View itemView) {
        super(itemView);
        mTvTitle = itemView.findViewById(R.id.tv_oa_punch_abnormal_sub_item_title);
        divider = itemView.findViewById(R.id.divider);
    }

    public void bindData(PunchStatusItemDetailDTO data){
        // A null or empty description shows as blank text.
        String title = Utils.isNullString(data.getDescription()) ? "" : data.getDescription();
        mTvTitle.setText(title);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden divider takes up no height.
     */
    public void updateDivider(boolean dividerVisible){
        divider.setVisibility(dividerVisible ? View.VISIBLE : View.GONE);
    }
}
