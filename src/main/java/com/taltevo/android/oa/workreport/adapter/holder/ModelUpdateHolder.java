/*
 * Binds one report template summary into a list row that offers only an update action. bindData
 * stores the DTO and fills the title, receiver, type and time texts. A tap on the update area
 * calls the adapter listener's onUpdateModel with that DTO. As in the normal row, the type name
 * goes beside the title or onto its own view depending on measured widths after layout. The
 * refresh icon is tinted with the theme color once, in the constructor.
 */
package com.taltevo.android.oa.workreport.adapter.holder;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevo.android.R;
import com.taltevo.android.oa.workreport.adapter.WorkReportModelAdapter;
import com.taltevo.android.sdk.widget.MildClickListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.android.utils.TintUtils;
import com.taltevo.officeauto.rest.workReport.UserReportTemplateSimpleDTO;

public class ModelUpdateHolder extends RecyclerView.ViewHolder {

    private final LinearLayout mllModelContent;
    private final TextView mTvModelTitle;
    private final int dp16;
    private final int dp12;
    private final TextView mTvReceiver;
    private final TextView mTvLimitTime;
    private final TextView mTvModelType1;
    private final TextView mTvModelType2;
    private final LinearLayout mllModelTitle;
    /**
     * Set by bindData and null before it, so an update tap before binding passes null.
     */
    private UserReportTemplateSimpleDTO dto;
    /**
     * Stays null until setOnItemListener is called, and taps are ignored while it is null.
     */
    private WorkReportModelAdapter.OnItemClickListener listener;
    private final LinearLayout mllModelUpdate;
    private final ImageView mIvModelUpate;

    public ModelUpdateHolder(View itemView) {
        super(itemView);
        mllModelContent = itemView.findViewById(R.id.ll_model_content);
        mllModelTitle = itemView.findViewById(R.id.ll_model_title);
        mTvModelTitle = itemView.findViewById(R.id.tv_model_title);
        mTvModelType1 = itemView.findViewById(R.id.tv_model_type_1);
        mTvModelType2 = itemView.findViewById(R.id.tv_model_type_2);
        mTvReceiver = itemView.findViewById(R.id.tv_receiver);
        mTvLimitTime = itemView.findViewById(R.id.tv_limit_time);

        mllModelUpdate = itemView.findViewById(R.id.ll_model_update);
        mIvModelUpate = itemView.findViewById(R.id.iv_model_update);

        // Only the update area is clickable here. mildClickListener is already set, because field
        // initializers run before the constructor body continues.
        mllModelUpdate.setOnClickListener(mildClickListener);

        // dp16 is the gap kept between the title and the inline type label, and dp12 is the top
        // margin applied by showTopMargin.
        dp16 = DensityUtils.dp2px(itemView.getContext(), 16);
        dp12 = DensityUtils.dp2px(itemView.getContext(), 12);


        // The drawable resource is tinted with sdk_color_theme before it is set, so the icon takes
        // the theme color instead of its own.
        mIvModelUpate.setImageDrawable(TintUtils.tintDrawableRes(itemView.getContext(), R.drawable.workreport_template_refresh_icon, R.color.sdk_color_theme));
    }

    private MildClickListener mildClickListener = new MildClickListener() {
        @Override
        public void onMildClick(View view) {
            // Only ll_model_update is registered with this listener, so other ids never reach it.
            if (view.getId() == R.id.ll_model_update) {
                if (listener != null) {
                    listener.onUpdateModel(dto);
                }
            }
        }
    };

    public void bindData(UserReportTemplateSimpleDTO dto) {
        this.dto = dto;
        // An empty name, receiver list or time shows R.string.none. An empty type becomes "",
        // which hides both type views below.
        String title = TextUtils.isEmpty(dto.getName()) ? mTvModelTitle.getContext().getString(R.string.none) : dto.getName();
        String receiver = TextUtils.isEmpty(dto.getReceiverNames()) ? mTvModelTitle.getContext().getString(R.string.none) : dto.getReceiverNames();
        String type = TextUtils.isEmpty(dto.getReportName()) ? "" : dto.getReportName();
        String limitTime = TextUtils.isEmpty(dto.getReportTimeText()) ? mTvModelTitle.getContext().getString(R.string.none) : dto.getReportTimeText();

        mTvModelTitle.setText(title);
        // Receiver names are inserted into the receiver format string.
        mTvReceiver.setText(itemView.getContext().getString(R.string.oa_report_receiver_format, receiver));
        mTvModelType1.setText(type);
        mTvModelType2.setText(type);
        mTvLimitTime.setText(limitTime);

        // No type means no measuring: both views are hidden at once and nothing is posted.
        if (TextUtils.isEmpty(type)) {
            mTvModelType1.setVisibility(View.GONE);
            mTvModelType2.setVisibility(View.GONE);
        } else {
            // Posting defers the width check until after layout, when mllModelTitle.getWidth()
            // holds the real container width.
            mllModelTitle.post(() -> {
                TextPaint paint1 = mTvModelTitle.getPaint();
                // Each paint gets its view's text size so the measured widths match what is drawn.
                paint1.setTextSize(mTvModelTitle.getTextSize());
                int containerWidth = mllModelTitle.getWidth();
                float titleWidth = paint1.measureText(title);
                mTvModelType1.setVisibility(View.VISIBLE);
                TextPaint paint2 = mTvModelType1.getPaint();
                paint2.setTextSize(mTvModelType1.getTextSize());
                float typeWidth = paint2.measureText(type);
                boolean singleLine;
                // The type stays inline only if title width plus dp16 plus type width fits the
                // container. For example, 300 px minus 48 minus 60 leaves 192, so a 190 px title
                // fits and a 195 px title moves the type to the second view.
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
     * When isGone is true the row gets a dp12 top margin, otherwise 0. The cast expects
     * MarginLayoutParams from the parent.
     */
    public void showTopMargin(boolean isGone) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        params.topMargin = isGone ? dp12 : 0;
        itemView.setLayoutParams(params);
    }
}
