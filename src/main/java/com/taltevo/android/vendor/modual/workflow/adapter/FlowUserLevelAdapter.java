/*
 * Binds a row of level names. Every name before the last is shown in the theme colour with an
 * arrow and is clickable; the last is grey with no arrow and ignores clicks.
 */
package com.taltevo.android.vendor.modual.workflow.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taltevo.android.R;
import com.taltevo.android.sdk.widget.MildClickListener;

public class FlowUserLevelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;

    public FlowUserLevelAdapter(Context context) {
        super(R.layout.item_oa_contacts_level);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_name, s);
        // Compares the position with the current item count when the row is bound.
        if (baseViewHolder.getAdapterPosition() < getItemCount() - 1) {
            baseViewHolder.setGone(R.id.iv_arrow, false);
            baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.theme));
        } else {
            baseViewHolder.setGone(R.id.iv_arrow, true);
            baseViewHolder.setTextColor(R.id.tv_name, ContextCompat.getColor(context, R.color.sdk_color_008));
        }

        baseViewHolder.itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View v) {
                // The position is checked again at click time, so only rows before the last call
                // back. The callback receives no position.
                if (baseViewHolder.getAdapterPosition() < getItemCount() - 1) {
                    if (callback != null) {
                        callback.onClick();
                    }
                }
            }
        });
    }

    /**
     * Optional; clicks do nothing while it is null.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onClick();
    }

}
