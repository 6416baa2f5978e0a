/*
 * Binds one report template summary into a list row and passes taps on to the adapter's listener.
 * bindData stores the DTO, fills the title, receiver, type and time texts, and then decides where
 * the type label goes. A tap on the row body calls onSelectModel and a tap on the edit text calls
 * onEditModel, each with the DTO from the latest bindData. The type name is shown either beside
 * the title (type 1) or in a separate view (type 2), chosen after layout by measuring the text
 * widths.
 */
package com.taltevo.android.oa.workreport.adapter.holder;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.adapter.WorkReportModelAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.officeauto.rest.workReport.UserReportTemplateSimpleDTO;

public class ModelNormalHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mllModelContent;
    private final TextView mTvModelTitle;
    private final TextView mTvModelEdit;
    private final int dp16;
    private final int dp12;
    private final TextView mTvReceiver;
    private final TextView mTvLimitTime;
    private final TextView mTvModelType1;
    private final TextView mTvModelType2;
    private final LinearLayout mllModelTitle;
    /**
     * Set by bindData and null until then, so a tap before the first bind passes null to the
     * listener.
     */
    private UserReportTemplateSimpleDTO dto;
    /**
     * Stays null until setOnItemListener is called, and taps are ignored while it is null.
     */
    private WorkReportModelAdapter.OnItemClickListener listener;

    public ModelNormalHolder(View itemView) {
        super(itemView);
        mllModelContent = itemView.findViewById(R.id.ll_model_content);
        mllModelTitle = itemView.findViewById(R.id.ll_model_title);
        mTvModelTitle = itemView.findViewById(R.id.tv_model_title);
        mTvModelType1 = itemView.findViewById(R.id.tv_model_type_1);
        mTvModelType2 = itemView.findViewById(R.id.tv_model_type_2);
        mTvReceiver = itemView.findViewById(R.id.tv_receiver);
        mTvLimitTime = itemView.findViewById(R.id.tv_limit_time);
        mTvModelEdit = itemView.findViewById(R.id.tv_model_edit);

        // The mildClickListener field is already assigned here, because instance field
        // initializers run before the rest of the constructor body.
        mllModelContent.setOnClickListener(mildClickListener);
        mTvModelEdit.setOnClickListener(mildClickListener);

        // Pixel values: dp16 is the gap kept between the title and the inline type, and dp12 is
        // the top margin used by showTopMargin.
        dp16 = DensityUtils.dp2px(itemView.getContext(), 16);
        dp12 = DensityUtils.dp2px(itemView.getContext(), 12);
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            // Both clickable views share one listener, so the tapped view's id picks the callback.
            if (view.getId() == R.id.ll_model_content) {
                if (listener != null) {
                    listener.onSelectModel(dto);
                }
            } else if (view.getId() == R.id.tv_model_edit) {
                if (listener != null) {
                    listener.onEditModel(dto);
                }
            }
        }
    };

    public void bindData(UserReportTemplateSimpleDTO dto) {
        this.dto = dto;

        Context context = mTvModelTitle.getContext();
        // An empty name, receiver list or time falls back to R.string.none. An empty type falls
        // back to "", which later hides both type views.
        String title = TextUtils.isEmpty(dto.getName()) ? context.getString(R.string.none) : dto.getName();
        String receiver = TextUtils.isEmpty(dto.getReceiverNames()) ? context.getString(R.string.none) : dto.getReceiverNames();
        String type = TextUtils.isEmpty(dto.getReportName()) ? "" : dto.getReportName();
        String limitTime = TextUtils.isEmpty(dto.getReportTimeText()) ? context.getString(R.string.none) : dto.getReportTimeText();

        mTvModelTitle.setText(title);
        // The receiver names are inserted into a format string rather than shown bare.
        mTvReceiver.setText(context.getString(R.string.oa_report_receiver_format, receiver));
        mTvModelType1.setText(type);
        mTvModelType2.setText(type);
        mTvLimitTime.setText(limitTime);

        // With no type there is nothing to measure, so both views are hidden at once and no
        // runnable is posted.
        if (TextUtils.isEmpty(type)) {
            mTvModelType1.setVisibility(View.GONE);
            mTvModelType2.setVisibility(View.GONE);
        } else {
            // The width check is posted so the container width is read after layout. On a fresh
            // holder it could still be 0 during binding.
            mllModelTitle.post(() -> {
                TextPaint paint1 = mTvModelTitle.getPaint();
                // Giving each paint its view's own text size makes measureText match the size the
                // text is drawn at.
                paint1.setTextSize(mTvModelTitle.getTextSize());
                int containerWidth = mllModelTitle.getWidth();
                float titleWidth = paint1.measureText(title);
                mTvModelType1.setVisibility(View.VISIBLE);
                TextPaint paint2 = mTvModelType1.getPaint();
                paint2.setTextSize(mTvModelType1.getTextSize());
                float typeWidth = paint2.measureText(type);
                boolean singleLine;
                // Example: container 300 px, dp16 48 px and type 60 px leave 192 px. A 180 px
                // title keeps the type inline (type 1), while a 200 px title moves it to type 2.
                if (titleWidth <= containerWidth - dp16 - typeWidth) {
                    singleLine = true;
                } else {
                    singleLine = false;
                }
                mTvModelType1.setVisibility(singleLine ? View.VISIBLE : View.GONE);
                mTvModelType2.setVisibility(singleLine ? View.GONE : View.VISIBLE);
            });
        }
    }

    public void setOnItemListener(WorkReportModelAdapter.OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * When isGone is true the top margin is dp12, otherwise 0. The cast requires the parent to
     * supply MarginLayoutParams, or a ClassCastException is thrown.
     */
    public void showTopMargin(boolean isGone) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.topMargin = isGone ? dp12 : 0;
        // The changed params are set back so the new margin is applied on the next layout.
        itemView.setLayoutParams(params);
    }
}
