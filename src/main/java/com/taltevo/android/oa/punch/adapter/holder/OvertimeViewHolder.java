/*
 * Renders one overtime punch entry in a timeline list: the punch type name, the HH:mm punch time,
 * where the punch was made, and a status dot. bindData chooses a punched or a not-punched look
 * depending on whether the punch time is positive. setLine is called separately by the adapter. It
 * draws the connecting lines above and below the dot and shows the end marker on the last row.
 */
package com.taltevo.android.oa.punch.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.Utils;
import com.taltevo.officeauto.rest.techpark.punch.PunchLogDTO;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OvertimeViewHolder extends RecyclerView.ViewHolder {

    /**
     * One static formatter is shared by every instance of this holder. It formats with the default
     * locale and time zone.
     */
    private static final SimpleDateFormat HHMM_FORMAT = new SimpleDateFormat("HH:mm");
    private final View mViewLine1;
    private final View mViewLine2;
    private final TextView mTvOverTimeName;
    private final TextView mTvOverTimeTime;
    private final TextView mTvOverTimeAddress;
    private final ImageView mIvStatedot;
    private final ImageView mIvBottom;

    public OvertimeViewHolder(@NonNull View itemView) {
        super(itemView);
        mViewLine1 = itemView.findViewById(R.id.view_line_1);
        mViewLine2 = itemView.findViewById(R.id.view_line_2);
        mTvOverTimeName = itemView.findViewById(R.id.tv_over_time_name);
        mTvOverTimeTime = itemView.findViewById(R.id.tv_oa_punch_record_overtime_time);
        mTvOverTimeAddress = itemView.findViewById(R.id.tv_oa_punch_record_overtime_address);
        mIvStatedot = itemView.findViewById(R.id.iv_punch_statedot);
        mIvBottom = itemView.findViewById(R.id.iv_bottom);
    }

    public void bindData(PunchLogDTO dto){
        // A null log returns early and leaves the views untouched, so a recycled row keeps its
        // previous content.
        if (dto == null) {
            return;
        }
        //字符串数据
        String name = dto.getPunchTypeDisplay() == null ? "" : dto.getPunchTypeDisplay();
        Long pushTime = dto.getPunchTime();
        String address = dto.getLocationInfo();
        // WiFi text is built only when WiFi info is present; otherwise it is empty. When a
        // location exists, the location text wins over the WiFi text.
        String wifi = Utils.isNullString(dto.getWifiInfo()) ? "" : itemView.getContext().getString(R.string.oa_punch_wifi_clock_format,dto.getWifiInfo());
        //有位置信息时优先显示位置，否则显示 WiFi
        String adressWifi = Utils.isNullString(address) ? wifi : itemView.getContext().getString(R.string.oa_punch_location_clock_format,address);
        mTvOverTimeName.setText(name);

        //设置颜色状态
        if(pushTime != null && pushTime > 0){
            mIvStatedot.setImageResource(R.drawable.shape_punchclock_punch_statedot_overtime_set_icon);
            mTvOverTimeName.setTextColor(itemView.getResources().getColor(R.color.sdk_color_104));
            mTvOverTimeAddress.setText(adressWifi);
            mTvOverTimeTime.setText(HHMM_FORMAT.format(new Date(pushTime)));
            mTvOverTimeTime.setTextColor(itemView.getResources().getColor(R.color.sdk_color_104));
        }else {
            mIvStatedot.setImageResource(R.drawable.shape_punchclock_punch_statedot_unset_icon);
            mTvOverTimeName.setTextColor(itemView.getResources().getColor(R.color.sdk_color_gray_light));
            // The address is cleared explicitly so a recycled row does not keep the location from
            // an earlier punched entry.
            mTvOverTimeAddress.setText("");
            mTvOverTimeTime.setText(R.string.oa_punch_not_clock_in);
            mTvOverTimeTime.setTextColor(itemView.getResources().getColor(R.color.sdk_color_gray_light));
        }
    }

    /**
     * isFirst hides the line above the dot. isLast hides the line below and shows the bottom
     * marker. A single-item list passes both as true and shows neither line.
     */
    public void setLine(boolean isFirst, boolean isLast){
        mViewLine1.setVisibility(isFirst ? View.INVISIBLE : View.VISIBLE);
        mViewLine2.setVisibility(isLast ? View.INVISIBLE : View.VISIBLE);
        mIvBottom.setVisibility(isLast ? View.VISIBLE : View.GONE);
    }
}
