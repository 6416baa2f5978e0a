/*
 * Renders one punch record in a timeline list with its type name, HH:mm time and location, and
 * forwards taps to the record adapter's OnItemClickListener. bindData fills the views and binds a
 * click handler to that record. setLine is called by the adapter and decides which connecting
 * lines and end marker to show for the row's place in the list.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.punch.adapter.PunchRecordAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.officeauto.rest.techpark.punch.PunchLogDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PunchOutViewHolder extends RecyclerView.ViewHolder {

    private final View mViewLine1;
    private final View mViewLine2;
    private final ImageView mIvBottom;
    private TextView mTvNumberName;
    private TextView mTvPunchTime;
    private TextView mTvPunchStation;
    /**
     * This formatter is shared by every instance and formats with the default locale and time
     * zone.
     */
    private static final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm");
    private PunchRecordAdapter.OnItemClickListener listener;

    public PunchOutViewHolder(@NonNull View itemView) {
        super(itemView);
        mTvNumberName = (TextView) itemView.findViewById(R.id.tv_number_name);
        mViewLine1 = itemView.findViewById(R.id.view_line_1);
        mViewLine2 = itemView.findViewById(R.id.view_line_2);
        mTvPunchTime = (TextView)itemView.findViewById(R.id.tv_punch_time);
        mTvPunchStation = (TextView)itemView.findViewById(R.id.tv_punch_station);
        mIvBottom = itemView.findViewById(R.id.iv_bottom);
    }

    public void bindData(final PunchLogDTO dto){
        //字符串数据
        String name = dto.getPunchTypeDisplay() == null ? "" : dto.getPunchTypeDisplay();
        // A missing punch time falls back to now, so the row shows the current clock time instead
        // of failing on unboxing.
        Long pushTime = dto.getPunchTime() == null ? System.currentTimeMillis() : dto.getPunchTime();
        String address = dto.getLocationInfo() == null ? "" : dto.getLocationInfo();;

        mTvNumberName.setText(name);
        mTvPunchTime.setText(HHMM_FORMAT.format(new Date(pushTime)));
        mTvPunchStation.setText(address);

        // The handler is replaced on each bind so it captures this record. The listener is read at
        // click time, so setting it after binding still works.
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                if (listener != null){
                    listener.onItemClick(dto);
                }
            }
        });
    }

    /**
     * The first row hides the line above and the last row hides the line below and shows the
     * bottom marker. Rows in between show both lines, and a lone row shows neither.
     */
    public void setLine(boolean isFirst, boolean isLast){
        mViewLine1.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
        mViewLine2.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        mIvBottom.setVisibility(isLast ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(PunchRecordAdapter.OnItemClickListener listener){
        this.listener = listener;
    }
}
