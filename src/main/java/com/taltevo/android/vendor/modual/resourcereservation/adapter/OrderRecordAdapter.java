/*
 * Renders rental bills as rows in a RecyclerView, one bill per row. The adapter holds the bill
 * list, a Context for resources and a pay-mode byte given at construction. onCreateViewHolder
 * inflates the row layout, and onBindViewHolder hands the bill at that position to the holder's
 * bindData, which fills the reserve time, a status label, site name, use detail, rental count and
 * price. The pay mode matters only for bills in the PAYINGFINAL status, where it decides whether a
 * payment deadline label appears.
 */
package com.taltevo.android.vendor.modual.resourcereservation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.utils.DateUtils;
import com.taltevo.android.vendor.modual.resourcereservation.RentalUtils;
import com.taltevo.rest.rentalv2.RentalBillDTO;
import com.taltevo.rest.rentalv2.SiteBillStatus;
import com.taltevo.rest.rentalv2.admin.PayMode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Formats reserve times as year-month-day with 24-hour hours and minutes. The instance is
     * static, so every row of every adapter formats through this one object.
     */
    private static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    /**
     * Prints up to two fraction digits and drops trailing zeros: 3.456 gives "3.46", 12.5 gives
     * "12.5" and 20.0 gives "20". Both the rental count and the total price use it.
     */
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#.##");

    private Context mContext;
    private List<RentalBillDTO> rentalBills;
    /**
     * Compared with PayMode.ONLINE_PAY's code only when a bill is in the PAYINGFINAL status; every
     * other status ignores it.
     */
    private Byte mPayMode;

    /**
     * The given list itself is kept rather than copied. A null list is allowed and produces zero
     * rows through getItemCount.
     */
    public OrderRecordAdapter(Context context, List<RentalBillDTO> rentalBills, Byte payMode) {
        mContext = context;
        this.rentalBills = rentalBills;
        mPayMode = payMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_order_record, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders come only from onCreateViewHolder, which always builds this adapter's
        // ViewHolder, so the cast branch runs for every row.
        if (viewHolder instanceof ViewHolder) {
            ((ViewHolder) viewHolder).bindData(rentalBills.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (rentalBills != null) return rentalBills.size();
        return 0;
    }

    /**
     * Looks up the row's text views once, when the row is inflated, so binding a recycled row only
     * sets text, color and visibility.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvInfo;
        public TextView tvResourceName;
        public TextView tvUseDetail;
        public TextView tvReserveNum;
        public TextView tvOrderPrice;
        public TextView tvStatus;
        public TextView tvReserveTime;

        public ViewHolder(View itemView) {
            super(itemView);
            tvReserveTime = (TextView) itemView.findViewById(R.id.tv_reserve_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvResourceName = (TextView) itemView.findViewById(R.id.tv_resource_name);
            tvInfo = (TextView) itemView.findViewById(R.id.tv_info);
            tvUseDetail = (TextView) itemView.findViewById(R.id.tv_use_info);
            tvReserveNum = (TextView) itemView.findViewById(R.id.tv_reserve_num);
            tvOrderPrice = (TextView) itemView.findViewById(R.id.tv_order_price);
        }

        /**
         * Fields whose value is missing are cleared, so a recycled row never keeps the reserve
         * time, count or price of an earlier bill when this bill has none.
         */
        public void bindData(RentalBillDTO bill) {

            if (bill.getReserveTime() != null) {
                tvReserveTime.setText(FORMAT.format(bill.getReserveTime()));
            } else {
                tvReserveTime.setText("");
            }

            // Maps the bill's raw status code to the enum. Every listed branch sets visibility
            // itself because a recycled row may still carry a hidden or colored label from the
            // previous bill.
            SiteBillStatus siteBillStatus = SiteBillStatus.fromCode(bill.getStatus());
            switch (siteBillStatus) {
                case SUCCESS:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#91ABC5"));
                    tvStatus.setText(R.string.reservation_to_be_used);
                    break;
                case IN_USING:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#91ABC5"));
                    tvStatus.setText(R.string.reservation_in_the_use);
                    break;
                case COMPLETE:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#91ABC5"));
                    tvStatus.setText(R.string.order_completed);
                    break;
                // Refunding is the only status drawn in the red resource color; the other visible
                // states share the #91ABC5 text color.
                case REFUNDING:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_red));
                    tvStatus.setText(R.string.order_refunding);
                    break;
                case REFUNDED:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#91ABC5"));
                    tvStatus.setText(R.string.order_refunded);
                    break;
                case FAIL:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#91ABC5"));
                    tvStatus.setText(R.string.canceled);
                    break;
                case FAIL_PAID:
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setTextColor(Color.parseColor("#91ABC5"));
                    tvStatus.setText(R.string.cancelled_and_paid);
                    break;
                // Unlike the other statuses, this label text comes from the enum's own describe
                // value rather than from a string resource.
                case APPROVING:
                    tvStatus.setTextColor(Color.parseColor("#91ABC5"));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(siteBillStatus.getDescribe());
                    break;
                // The label appears only for online payment with a known unpay cancel time;
                // otherwise it is hidden. When it is shown, a null or zero total price produces
                // the to-be-confirmed message and any other price produces the to-be-paid message,
                // each with the cancel time shown as hours and minutes.
                case PAYINGFINAL:
                    if (mPayMode.byteValue() != PayMode.ONLINE_PAY.getCode()) {
                        tvStatus.setVisibility(View.GONE);
                    } else {
                        if (bill.getUnpayCancelTime() == null) {
                            tvStatus.setVisibility(View.GONE);
                        } else {
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.sdk_color_orange));
                            if (bill.getTotalPrice() == null || bill.getTotalPrice().doubleValue() == 0.0) {
                                // The unpay cancel time is a millisecond timestamp, so it is
                                // wrapped in a Date before being formatted.
                                String timeStr = DateUtils.changeDate2StringHourMinutes(new Date(bill.getUnpayCancelTime()));
                                String msg = mContext.getString(R.string.order_to_be_confirm_with_deadline, timeStr);
                                tvStatus.setText(msg);
                            } else {
                                String timeStr = DateUtils.changeDate2StringHourMinutes(new Date(bill.getUnpayCancelTime()));
                                String msg = mContext.getString(R.string.order_to_be_paid_with_deadline, timeStr);
                                tvStatus.setText(msg);
                            }
                        }
                    }
                    break;
                // Statuses not listed above show no label at all.
                default:
                    tvStatus.setVisibility(View.GONE);
                    break;
            }
            tvResourceName.setText(bill.getSiteName());
            String useDetail =  bill.getUseDetail();
            tvUseDetail.setText(RentalUtils.deleteNewLineSign(useDetail));
            // Every bill gets the same fixed label text here.
            tvInfo.setText(R.string.recycler_item_order_record_text_0);
            if (bill.getRentalCount() != null) {
                tvReserveNum.setText(DECIMAL_FORMAT.format(bill.getRentalCount()));
            } else {
                tvReserveNum.setText("");
            }

            // The formatted total is inserted into the reserve_price string resource, so a total
            // of 12.5 is passed in as "12.5".
            if (bill.getTotalPrice() != null) {
                tvOrderPrice.setText(mContext.getString(R.string.reserve_price, DECIMAL_FORMAT.format(bill.getTotalPrice())));
            } else {
                tvOrderPrice.setText("");
            }
        }
    }
}
