/*
 * Binds one attendance-status statistic into a grid cell: its count, its name and a background
 * picked by a position code. The owner sets a listener; each bind installs a new click handler
 * that reports the bound statistic to that listener. Null counts and names are shown as 0 and
 * empty text.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.techpark.punch.PunchStatusStatisticsItemDTO;

/**
 * Grid cell for one attendance-status statistic; its position code picks a background with rounded
 * bottom corners.
 */
public class PunchStatisticsAttendanceHolder extends RecyclerView.ViewHolder {

    private final TextView mTvNum;
    private final TextView mTvTitle;
    /**
     * Read when the click happens, not when the row is bound, so a listener set after bindData is
     * still used.
     */
    private OnItemClickListener listener;

    /**
     * Position codes passed to bindData; only the two bottom corner cells get rounded backgrounds.
     */
    public static final int NORMAL = 0;
    public static final int BOTTOM_LEFT = 1;
    public static final int BOTTOM_RIGHT = 2;


    public PunchStatisticsAttendanceHolder(@NonNull View itemView) {
        super(itemView);
        mTvNum = itemView.findViewById(R.id.tv_punch_statistics_item_num);
        mTvTitle = itemView.findViewById(R.id.tv_punch_statistics_item_title);
    }

    /**
     * pos is a position code (NORMAL, BOTTOM_LEFT or BOTTOM_RIGHT), not an adapter index.
     */
    public void bindData(PunchStatusStatisticsItemDTO data, int pos){
        // A missing count is shown as "0" rather than left empty or left as a recycled row's old
        // value.
        int num = data.getNum() == null ? 0 : data.getNum();
        // Empty or null names become "" so the title is always overwritten on a recycled view.
        String title = TextUtils.isEmpty(data.getItemName()) ? "" : data.getItemName();

        mTvNum.setText(String.valueOf(num));
        mTvTitle.setText(title);

        // Any other code leaves the previous background in place, which a recycled view may carry
        // over.
        switch (pos) {
            case NORMAL : {
                itemView.setBackgroundResource(R.drawable.sdk_list_item_selector);
            break;}
            case BOTTOM_LEFT : {
                itemView.setBackgroundResource(R.drawable.selector_punch_statistics_item_radius_bootom_left);
            break;}
            case BOTTOM_RIGHT : {
                itemView.setBackgroundResource(R.drawable.selector_punch_statistics_item_radius_bootom_right);
            break;}
        }
        // A listener is rebuilt each bind so the click reports this bind's data.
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
        void onItemClick(PunchStatusStatisticsItemDTO dto);
    }
}
