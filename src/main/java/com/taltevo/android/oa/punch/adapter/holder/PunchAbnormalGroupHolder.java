/*
 * Shows one expandable group of abnormal punch statistics: a title, a count with its unit, and an
 * arrow that becomes a progress spinner while the group loads. The expand state is kept in a
 * field. The adapter reads it with getState and moves it between UNEXPAND, EXPAND and LOADING
 * through updateArrow. Every binData call resets the state to UNEXPAND.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PunchAbnormalGroupHolder extends RecyclerView.ViewHolder {

    /**
     * This source-only annotation lets lint check that updateArrow receives one of the three
     * constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({UNEXPAND, EXPAND, LOADING})
    public @interface UpdateState {
    }

    public static final int UNEXPAND = 0;
    public static final int EXPAND = 1;  //展开状态
    public static final int LOADING = 2; //加载状态

    private int state;
    private final ProgressBar progressBar;
    private final ImageView mIvArrow;
    private final TextView mTvTimes;
    private final TextView mTvTile;

    public PunchAbnormalGroupHolder(@NonNull View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progressbar);
        mIvArrow = itemView.findViewById(R.id.iv_punch_abnormal_group_item_arrow);
        mTvTimes = itemView.findViewById(R.id.tv_punch_abnormal_group_item_times);
        mTvTile = itemView.findViewById(R.id.tv_punch_abnormal_group_item_title);
    }

    public void binData(PunchStatusStatisticsItemDTO data){
        String unit = data.getUnit() == null ? "" : data.getUnit();
        String title = !Utils.isNullString(data.getItemName()) ? data.getItemName() : "";
        // The count and unit are joined directly: num 3 with unit "h" gives "3h". A null num shows
        // as 0.
        int times = data.getNum() == null ? 0 : data.getNum();
        mTvTile.setText(title);
        String value = times + unit;
        mTvTimes.setText(value);
        updateArrow(UNEXPAND);
    }

    /**
     * LOADING swaps the arrow for the spinner. Any other value shows the arrow, pointing up for
     * EXPAND and down otherwise, so an unknown value is drawn as collapsed.
     */
    public void updateArrow(@UpdateState int state) {
        this.state = state;
        if (state == LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            mIvArrow.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            mIvArrow.setVisibility(View.VISIBLE);
            if (state == EXPAND) {
                mIvArrow.setImageResource(R.drawable.ic_oa_punch_static_item_up);
            } else {
                mIvArrow.setImageResource(R.drawable.ic_oa_punch_static_item_down);
            }
        }
    }

    public int getState() {
        return state;
    }
}
