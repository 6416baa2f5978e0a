/*
 * Binds one approval to a list row: an icon chosen from the approval's attribute and optionally
 * tinted with the approval's color string, the approval name as the title, and a row click
 * handler. The handler hands the approval to the listener set through setOnItemClickListener.
 * showDivider toggles the separator view under the row when the layout has one.
 */
package com.taltevo.android.oa.approval.adapter.holder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.approval.ApprovalUtils;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.officeauto.rest.enterpriseApproval.EnterpriseApprovalDTO;

public class ApprovalListItemHolder extends RecyclerView.ViewHolder {

    private ImageView ivApprovalIcon;
    private TextView tvApprovalTitle;
    private View mDivider;
    private OnItemClickListener listener;

    public ApprovalListItemHolder(@NonNull View itemView) {
        super(itemView);
        ivApprovalIcon = itemView.findViewById(R.id.niv_approval_icon);
        tvApprovalTitle = itemView.findViewById(R.id.tv_approval_title);
        mDivider = itemView.findViewById(R.id.divider);
    }

    public void bindData(final EnterpriseApprovalDTO dto) {
        int icon = ApprovalUtils.getImageResourceId(dto.getApprovalAttribute());
        Drawable drawable = ContextCompat.getDrawable(itemView.getContext(), icon);
        try {
            // An empty color string means no tint. A string Color.parseColor cannot read throws,
            // and the catch absorbs it, so the icon keeps its untinted drawable. A parsed value of
            // 0, such as #00000000, is also treated as no tint.
            int color = TextUtils.isEmpty(dto.getColor()) ? 0 : Color.parseColor(dto.getColor());
            if (color != 0 && drawable != null) {
                drawable = TintUtils.tintDrawable(drawable, color);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivApprovalIcon.setImageDrawable(drawable);
        tvApprovalTitle.setText(dto.getApprovalName());
        itemView.setOnClickListener(new MildClickListener() {
            @Override
            public void onMildClick(View view) {
                // The listener field is read at click time, so a listener set after bindData still
                // receives this row's clicks.
                if (listener != null) {
                    listener.onItemClick(view, dto);
                }
            }
        });
    }

    public void showDivider(boolean show) {
        if (mDivider != null) {
            // INVISIBLE rather than GONE keeps the divider's space, so rows with and without a
            // divider have the same height.
            mDivider.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, EnterpriseApprovalDTO item);
    }
}
