/*
 * Shows a read-only business trip as three label-value rows for start time, end time and duration.
 * createView builds the rows through initView, then parses the field value JSON into the trip
 * value and fills the rows in initData. Any exception thrown while parsing or filling is caught
 * and ignored, so the labels stay with empty values. All labels take the width of the widest one
 * so the values line up.
 */
package com.taltevo.android.modual.form.component.viewer.oa;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltevo.android.R;
import com.taltevo.android.modual.form.FormLayoutController;
import com.taltevo.android.modual.form.component.BaseComponent;
import com.taltevo.android.volley.vendor.tools.GsonHelper;
import com.taltevo.officeauto.rest.enterpriseApproval.ComponentBusinessTripValue;
import com.taltevo.rest.generalformv2.GeneralFormFieldDTO;

public class HBusinessTripComponent extends BaseComponent {

    private LinearLayout mllContent;
    private ComponentBusinessTripValue mBusinessTripValue;

    private String[] mTitles = new String[]{
            "开始时间",
            "结束时间",
            "出差时长"
    };
    private TextView mTvTitles[] = new TextView[mTitles.length];
    private TextView mTvValues[] = new TextView[mTitles.length];

    public HBusinessTripComponent(Context context, FormLayoutController controller, GeneralFormFieldDTO formFieldDTO) {
        super(context, controller, formFieldDTO);
    }

    @Override
    public View createView() {
        final View view = mLayoutInflator.inflate(R.layout.form_component_oa_common_horizontal, null, false);
        mllContent = (LinearLayout) view.findViewById(R.id.ll_content);

        initView();

        try {
            // A null or failed parse ends in the empty catch below, so the rows keep blank values.
            mBusinessTripValue = GsonHelper.fromJson(mFormFieldDTO.getFieldValue(), ComponentBusinessTripValue.class);
            initData();
        } catch (Exception e) {

        }
        return view;
    }

    private void initData() {
        String startTime = mBusinessTripValue.getStartTime() == null ? "" : mBusinessTripValue.getStartTime();
        String endTime = mBusinessTripValue.getEndTime() == null ? "" : mBusinessTripValue.getEndTime();
        // The int 0 and the unboxed duration are promoted to double, so a missing duration becomes
        // 0.0 and prints as "0.0天", and a duration of 2 prints as "2.0天".
        Double dayStr = mBusinessTripValue.getDuration() == null ? 0 : mBusinessTripValue.getDuration();

        mTvValues[0].setText(startTime);
        mTvValues[1].setText(endTime);
        mTvValues[2].setText(dayStr + "天");
    }

    private void initView ()  {
        final int margin = (int) (mContext.getResources().getDimension(R.dimen.margin_small));
        int titleMaxWidth = 0;
        for (int i=0; i<mTitles.length; i++) {
            // Inflating against mllContent without attaching it supplies
            // LinearLayout.LayoutParams, which the cast in addMarginTop needs.
            View valueView = mLayoutInflator.inflate(R.layout.form_oa_common_component_view_item, mllContent, false);
            TextView tvTitle = (TextView) valueView.findViewById(R.id.tv_title);
            TextView tvValue = (TextView) valueView.findViewById(R.id.tv_value);

            tvTitle.setText(mTitles[i] + "：");
            mTvTitles[i] = tvTitle;
            mTvValues[i] = tvValue;

            mllContent.addView(valueView);

            // The first row is skipped so that gaps appear only between rows.
            if ( i != 0 ) {
                addMarginTop(margin, valueView);
            }

            tvTitle.measure(0, 0);
            if (tvTitle.getMeasuredWidth() > titleMaxWidth) {
                titleMaxWidth = tvTitle.getMeasuredWidth();
            }
        }

        // The largest measured label width goes to every title so the value views start in one
        // column.
        for (TextView tvTitle : mTvTitles) {
            tvTitle.setWidth(titleMaxWidth);
        }

    }

    private void addMarginTop(int marginTop, View view) {
        // Changes the params already on the view and sets them again so the next layout pass picks
        // up the new margin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.topMargin = marginTop;
        view.setLayoutParams(layoutParams);
    }
}
