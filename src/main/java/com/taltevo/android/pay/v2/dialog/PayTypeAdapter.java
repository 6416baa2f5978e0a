/*
 * A RecyclerView adapter that lists payment methods under an optional header row, marks one as
 * checked, and disables a wallet method whose balance is below its paid amount. With mHeaderEnable
 * on, position 0 is the header and every method sits one position later; getItemViewType,
 * getItemCount and onBindViewHolder all apply that same offset. A row tap moves the check mark,
 * rebinds all rows and reports the method to OnPayTypeListener. The constructor sets null paid and
 * balance amounts to 0 in place on the caller's PayMethod objects so that binding can compare
 * them.
 */
package com.taltevo.android.pay.v2.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.taltevo.android.pay.PayUtils;
import com.taltevo.android.pay.v2.PayMethod;
import com.taltevo.android.sdk.pay.R;

import java.util.List;

public class PayTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 2;

    private boolean mHeaderEnable = true;
    private Context mContext;

    private OnPayTypeListener mOnPayTypeListener;
    private PayMethod mCheckedPayMethod;
    private List<PayMethod> mPayMethod;

    public PayTypeAdapter(Context context, List<PayMethod> payMethods) {
        this.mContext = context;
        this.mPayMethod = payMethods;

        // The list must be non-null and every item must have a payMethodDTO. The amounts are
        // changed on the same objects that PayConfirmDialog holds.
        for (PayMethod payMethod : mPayMethod) {
            if (payMethod.payMethodDTO.getPaidAmount() == null) {
                payMethod.payMethodDTO.setPaidAmount(0L);
            }

            if (payMethod.walletDTO != null && payMethod.walletDTO.getBalanceAmount() == null) {
                payMethod.walletDTO.setBalanceAmount(0L);
            }
        }
    }

    /**
     * bindView matches the checked state by reference, so this must be one of the objects in the
     * list.
     */
    public void setCheckedPayMethod(PayMethod checkedPayMethod) {
        this.mCheckedPayMethod = checkedPayMethod;
        notifyDataSetChanged();
    }

    public void setHeaderEnable(boolean headerEnable) {
        mHeaderEnable = headerEnable;
        notifyDataSetChanged();
    }

    public void setOnPayTypeListener(OnPayTypeListener onPayTypeListener) {
        mOnPayTypeListener = onPayTypeListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than TYPE_HEADER gets the item layout.
        if (viewType != TYPE_HEADER) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_dialog_pay_type, parent, false);
            holder = new TypeHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_dialog_pay_header, parent, false);
            holder = new HeaderHolder(itemView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header rows carry no data. With the header on, adapter position 3 maps to list index 2.
        if (holder instanceof TypeHolder) {
            ((TypeHolder) holder).bindView(position, mPayMethod.get(position - (mHeaderEnable ? 1 : 0)));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return mHeaderEnable ? TYPE_HEADER : TYPE_ITEM;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public int getItemCount() {
        // For example, 3 methods with the header give 4 rows, and a null list with the header
        // gives just the header.
        return (mPayMethod == null ? 0 : mPayMethod.size()) + (mHeaderEnable ? 1 : 0);
    }

    private class TypeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private PayMethod mPayMethod;

        private View mItemView;
        private ImageView mIvIcon;
        private TextView mTvName;
        private TextView mTvFundsHint;
        private ImageView mIvChecked;

        public TypeHolder(View view) {
            super(view);
            mItemView = view;
            mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mTvName = (TextView) view.findViewById(R.id.tv_title);
            mTvFundsHint = (TextView) view.findViewById(R.id.tv_funds_hint);
            mIvChecked = (ImageView) view.findViewById(R.id.iv_checked);

            view.setOnClickListener(this);
        }

        public void bindView(int position, PayMethod payMethod) {
            // Clears the background of the last row. With 3 methods and a header, count is 4 and
            // that row is position 3.
            int count = getItemCount();
            if (position == count - 1) {
                mItemView.setBackground(null);
            }

            mPayMethod = payMethod;

            // DiskCacheStrategy.DATA caches the fetched source data. An exception while starting
            // the load is only logged, and the icon stays as it was.
            try {
                Glide.with(mContext)
                        .load(mPayMethod.payMethodDTO.getPaymentLogo())
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .into(mIvIcon);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (mPayMethod.walletDTO != null) {
                // The row is enabled only while paid amount <= balance. Paid 1500 against balance
                // 1200 disables the row, dims the icon to 0.4 and shows the hint with 12.0; equal
                // amounts stay enabled.
                mItemView.setEnabled(mPayMethod.payMethodDTO.getPaidAmount() <= mPayMethod.walletDTO.getBalanceAmount());
                mIvIcon.setAlpha(mItemView.isEnabled() ? 1.0f : 0.4f);
                mTvName.setEnabled(mItemView.isEnabled());
                mTvName.setText(PayUtils.getPayMethodDisplayName(mContext, mPayMethod));
                mTvFundsHint.setVisibility(mItemView.isEnabled() ? View.GONE : View.VISIBLE);
                mTvFundsHint.setText(mContext.getString(R.string.pay_funds_hint, (float) mPayMethod.walletDTO.getBalanceAmount() / 100));
                mIvChecked.setEnabled(mItemView.isEnabled());
            } else {
                // Methods without a wallet are always selectable and use the DTO's payment name.
                mItemView.setEnabled(true);
                mIvIcon.setAlpha(1.0f);
                mTvName.setEnabled(true);
                mTvName.setText(mPayMethod.payMethodDTO.getPaymentName());
                mTvFundsHint.setVisibility(View.GONE);
                mIvChecked.setEnabled(true);
            }

            // Compared by reference, matching the object set by setCheckedPayMethod or by a tap.
            mIvChecked.setSelected(mCheckedPayMethod != null && mCheckedPayMethod == payMethod);
        }

        /**
         * Android does not fire click listeners on disabled views, so a wallet row short of funds
         * cannot be chosen. notifyDataSetChanged rebinds every row so the old check mark clears.
         */
        @Override
        public void onClick(View v) {
            mCheckedPayMethod = mPayMethod;
            notifyDataSetChanged();

            if (mOnPayTypeListener != null) {
                mOnPayTypeListener.onPayTypeChoose(mPayMethod);
            }
        }
    }

    private class HeaderHolder extends RecyclerView.ViewHolder {

        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnPayTypeListener {
        void onPayTypeChoose(PayMethod payMethod);
    }
}
