/*
 * Renders the header row of a collapsible group of abnormal-punch statistics. binData fills in the
 * title and count text, and updateArrow switches the trailing indicator among a collapsed arrow,
 * an expanded arrow and a spinner. The chosen state is kept in a field that getState returns, so
 * whoever drives the row can ask how it was last drawn. binData always ends by resetting to
 * UNEXPAND, so an expanded or loading look has to be reapplied with updateArrow after each bind.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.officeauto.rest.techpark.punch.PunchExceptionRequestStatisticsItemDTO;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ApplicationAbnormalGroupHolder extends RecyclerView.ViewHolder {

    /**
     * Limits updateArrow arguments to the three constants below. With SOURCE retention the
     * annotation is checked at build time only and is not kept at run time.
     */
    @IntDef(value = {
            UNEXPAND,
            EXPAND,
            LOADING
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateState{}

    public static final int UNEXPAND = 0;
    public static final int EXPAND = 1;
    public static final int LOADING = 2;

    private final TextView mTvTile;
    private final TextView mTvTimes;
    private final ImageView mIvArrow;
    private final ProgressBar progressBar;
    private int state;

    public ApplicationAbnormalGroupHolder(View itemView) {
        super(itemView);
        progressBar = itemView.findViewById(R.id.progressbar);
        mIvArrow = itemView.findViewById(R.id.iv_punch_abnormal_group_item_arrow);
        mTvTimes = itemView.findViewById(R.id.tv_punch_abnormal_group_item_times);
        mTvTile = itemView.findViewById(R.id.tv_punch_abnormal_group_item_title);
    }

    public void binData(PunchExceptionRequestStatisticsItemDTO statItemDTO) {
        String title = Utils.isNullString(statItemDTO.getItemName()) ? "" : statItemDTO.getItemName();
        String unit = statItemDTO.getUnit() != null ? statItemDTO.getUnit() : "";
        // A null count shows as 0. The number and unit are joined with no space, so a count of 3
        // with unit "h" reads "3h".
        int total = statItemDTO.getNum() == null ? 0 : statItemDTO.getNum();
        mTvTile.setText(title);
        mTvTimes.setText(total + unit);
        updateArrow(UNEXPAND);
    }

    public void updateArrow(@UpdateState int state) {
        this.state = state;
        // Loading and the arrow are exclusive: one is VISIBLE and the other INVISIBLE, so the row
        // width stays the same while switching.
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
